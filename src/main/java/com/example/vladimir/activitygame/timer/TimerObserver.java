/*
 * Callbacks that SingleGameTimer sends on start, on each tick, and on finish or stop.
 */
package com.example.vladimir.activitygame.timer;

public interface TimerObserver {
    void onStart();
    void onTick(long timeLeft);
    void onFinish();
}
