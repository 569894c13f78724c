/*
 * Callbacks a game fragment sends its host: go back, finish or skip a round with its GameData, or
 * show another fragment.
 */
package com.example.vladimir.activitygame.fragment.game.fragment_interface;

import android.support.v4.app.Fragment;

import com.example.vladimir.activitygame.data.GameData;

public interface BaseGameFragmentListener{
    void onGoBack();

    void onRoundFinished(GameData gameData, boolean isGuessed);

    void onNextFragment(Fragment fragment);

    void onRoundSkip(GameData gameData);
}
