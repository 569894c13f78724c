/*
 * Callbacks from wizard steps to the host: advance, start, go back, or cancel.
 */
package com.example.vladimir.activitygame.fragment.main.wizard;

public interface NewGameWizardListener {
    void onNextStep(String fragmentId, Change change);

    void onStartGame(String fragmentId, Change change);

    void onBack(String fragmentId, String stepTitle);

    void onCancel();
}
