package com.example.vladimir.activitygame.settings;

/**
 * Plain holder; minScore starts at 2 for every new instance.
 */
public class ActivityGameSettings {
    /**
     * Минимальное кол-во очков для выигрыша
     */
    public int minScore = 2;
}
