package com.example.vladimir.activitygame.fragment.game.fragment_interface;

import com.example.vladimir.activitygame.word.Word;

public interface GameFragmentListener{
    /**
     * Reports a finished round with its word, its time and the points to add and remove.
     */
    void gameFragmentOnGameFinished(Word word, long time, int pointsToAdd, int pointsToRemove);

    void gameFragmentOnGoPaint();

    void gameFragmentOnSkip();
}
