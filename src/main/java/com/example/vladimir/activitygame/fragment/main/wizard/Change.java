/*
 * A deferred edit that the wizard host applies to GameData later.
 */
package com.example.vladimir.activitygame.fragment.main.wizard;

import android.content.Context;

import com.example.vladimir.activitygame.data.GameData;

public interface Change {
    void apply(Context context, GameData gameData);
}
