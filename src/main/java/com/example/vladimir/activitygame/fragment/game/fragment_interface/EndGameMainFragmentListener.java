/*
 * Host callbacks for the end-of-game screen's refresh and back actions.
 */
package com.example.vladimir.activitygame.fragment.game.fragment_interface;

public interface EndGameMainFragmentListener{
    void onEndGameMainFragmentRefreshClicked();

    void onEndGameMainFragmentBackClicked();
}
