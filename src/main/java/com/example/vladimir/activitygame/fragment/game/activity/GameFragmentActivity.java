/*
 * Runs one Activity round: ActivityGameViewAdapter drives the word, score and timer and calls back
 * through GameFragmentListener, while a PaintViewAdapter, made on first use, drives the paint
 * screen in the same layout. At the round's end its word, time and points go into gameData and a
 * dialog asks whether the word was guessed; the answer and gameData go to
 * listener.onRoundFinished.
 */
package com.example.vladimir.activitygame.fragment.game.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.fragment.game.fragment_interface.GameFragmentListener;
import com.example.vladimir.activitygame.timer.SingleGameTimer;
import com.example.vladimir.activitygame.view_adapter.ActivityGameViewAdapter;
import com.example.vladimir.activitygame.view_adapter.PaintViewAdapter;
import com.example.vladimir.activitygame.word.Word;

/**
 * Plays one Activity round. The paint screen lies over the round in the same layout, so going to
 * paint and back keeps the round and its running timer.
 */
public class GameFragmentActivity extends BaseGameFragment implements GameFragmentListener,
        PaintViewAdapter.PaintViewAdapterListener {
    /**
     * Kept so the paint callbacks, which run after onCreateView, can reach the paint screen.
     */
    private View rootView;
    /**
     * Null until the first paint request, then reused, so each trip to paint finds the same
     * adapter and drawing.
     */
    private PaintViewAdapter paintViewAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_activity, container, false);
        initHeader(rootView);
        // The adapter starts the round's timer as it is built.
        new ActivityGameViewAdapter(rootView, gameManager.getCurrentTeam().getColor(), getActivity(), appSettings, gameData)
                .setListener(this);
        return rootView;
    }

    @Override
    public void gameFragmentOnGameFinished(Word word, long time, int pointsToAdd, int actionId) {
        // All three are set before the dialog, so either answer passes the same round data.
        gameData.setWord(word);
        gameData.setTime(time);
        gameData.setPoints(pointsToAdd);
        // With cancelable(false) the dialog closes only through one of its two buttons, so back or
        // an outside tap can't leave the round without an answer.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.was_word_guessed)
                .positiveText(R.string.guessed)
                .negativeText(R.string.not_guessed)
                .cancelable(false)
                .onPositive((dialog, which) -> listener.onRoundFinished(gameData, true))
                .onNegative((dialog, which) -> listener.onRoundFinished(gameData, false))
                .show();
    }

    @Override
    public void gameFragmentOnGoPaint() {
        View paintScreen = rootView.findViewById(R.id.paintScreen);
        if (paintViewAdapter == null) {
            paintViewAdapter = new PaintViewAdapter(getActivity(), paintScreen, gameManager.getCurrentTeam().getColor(),
                    appSettings.timerInterval);
            paintViewAdapter.setListener(this);
        }
        paintScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaintViewBackButtonClicked() {
        // Only hides the paint screen; the round under it is untouched.
        rootView.findViewById(R.id.paintScreen).setVisibility(View.GONE);
    }

    @Override
    public void gameFragmentOnSkip() {
        showSkipGameDialog();
    }

    /**
     * A skipped round stops its countdown, which would otherwise end the next round.
     */
    @Override
    protected void onGameFinished() {
        // Both calls are static, so they act on the one shared timer, not on anything this
        // fragment owns.
        SingleGameTimer.removeAllObservers();
        SingleGameTimer.stopTimer();
    }
}
