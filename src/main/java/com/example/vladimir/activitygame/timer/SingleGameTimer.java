/*
 * Wraps one Android CountDownTimer in static state that every caller shares, and passes its events
 * on to registered TimerObserver instances. Callers call initTimer first, then startTimer and, if
 * needed, stopTimer. The inner GameTimer forwards each one-second tick and the natural finish to
 * all observers. isTimerWorking records whether a run is in progress.
 */
package com.example.vladimir.activitygame.timer;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleGameTimer {
    private static GameTimer timer;
    private static final int timerStep = 1000;
    /**
     * A copy-on-write list, so each loop iterates over a snapshot and observers that remove
     * themselves inside onFinish do not disturb it.
     */
    private static final List<TimerObserver> timerObservers = new CopyOnWriteArrayList<>();
    private static boolean isTimerWorking = false;

    public static boolean isTimerWorking() {
        return isTimerWorking;
    }

    public static void initTimer(long millisInFuture) {
        timer = new GameTimer(millisInFuture, timerStep);
    }

    public static void startTimer() {
        isTimerWorking = true;
        timer.start();
        for (TimerObserver t : timerObservers)
            t.onStart();
    }

    public static void stopTimer() {
        isTimerWorking = false;
        // CountDownTimer.cancel does not call onFinish, so observers get their finish notice from
        // the loop below instead.
        timer.cancel();
        for (TimerObserver t : timerObservers)
            t.onFinish();
    }

    public static void removeObserver(int observerId) {
        if (observerId >= 0 && observerId < timerObservers.size()) {
            timerObservers.remove(observerId);
        }
    }

    public static void removeObserver(TimerObserver observer) {
        if (timerObservers.contains(observer)) {
            timerObservers.remove(observer);
        }
    }

    public static void removeAllObservers() {
        timerObservers.clear();
    }

    public static int addTimerObserver(TimerObserver observer) {
        timerObservers.add(observer);
        // Returns the new observer's position in the list, which removeObserver(int) accepts.
        return timerObservers.size() - 1;
    }

    private static class GameTimer extends CountDownTimer {
        GameTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            for (TimerObserver t : timerObservers)
                t.onTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            isTimerWorking = false;
            for (TimerObserver t : timerObservers)
                t.onFinish();
        }
    }
}
