/*
 * Contract each game mode fulfils: id, display name, color resolved from resources, and factories
 * for new fragments.
 */
package com.example.vladimir.activitygame.game.interfaces;

import android.content.Context;

import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;

public interface GameMode {
    int getId();

    String getName();

    int getColor(Context context);

    BaseGameFragment getNewBeforeGameFragment();

    BaseGameFragment getNewGameStatFragment();
}
