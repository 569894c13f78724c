package com.example.vladimir.activitygame.fragment.game.fragment_interface;

import com.example.vladimir.activitygame.word.Word;

public interface GameFragmentListener{
    /**
     * Reports a finished round with its word, its time, the points to add and its action.
     */
    void gameFragmentOnGameFinished(Word word, long time, int pointsToAdd, int actionId);

    void gameFragmentOnGoPaint();

    void gameFragmentOnSkip();
}
