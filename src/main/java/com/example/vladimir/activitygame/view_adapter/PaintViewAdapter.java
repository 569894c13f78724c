/*
 * Wires the drawing screen's controls to a shared game timer. It finds the paint view, the
 * refresh, back and start/stop buttons and the timer label inside a parent view, tints them with
 * the team color, and registers itself with SingleGameTimer as a TimerObserver. The start flag
 * links the two sides: button presses start the timer, or stop it after confirmation, while timer
 * callbacks clear the canvas, correct the button state and write the remaining time. The back
 * button is only forwarded to an optional listener.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.timer.SingleGameTimer;
import com.example.vladimir.activitygame.timer.TimerObserver;
import com.rey.material.widget.FloatingActionButton;

public class PaintViewAdapter implements TimerObserver {

    /**
     * True while the next start/stop press should begin a round. It turns false when a round is
     * started here, when the timer is already running at setup, or on the first tick, and it turns
     * back to true only when the stop dialog is confirmed.
     */
    private boolean start = true;
    private View parentView;
    private TextView timerTextView;
    private PaintView paintView;
    private Context context;
    private PaintViewAdapterListener listener;

    public PaintViewAdapter(Context context, View parentView, int teamColor, long timerInterval) {
        this.context = context;
        this.parentView = parentView;

        // Views are looked up and wired before registering, so an early timer callback finds
        // paintView and timerTextView already set.
        initViews(teamColor, timerInterval);
        SingleGameTimer.addTimerObserver(this);

    }

    private void initViews(int teamColor, long timerInterval) {
        initPaintView(teamColor);
        initRefreshButton(teamColor);
        initBackButton(teamColor);
        initStartButton(teamColor);
        initTimerTextView(teamColor, timerInterval);


    }

    private void initPaintView(int teamColor) {
        paintView = parentView.findViewById(R.id.paintView);
        paintView.setTeamColor(teamColor);
    }

    private void initRefreshButton(int teamColor) {
        FloatingActionButton refreshButton = parentView.findViewById(R.id.paintRefreshButton);
        refreshButton.setBackgroundColor(teamColor);
        refreshButton.setOnClickListener(v -> {
            clearPaintView();
        });
    }

    private void initBackButton(int teamColor) {
        FloatingActionButton backButton = parentView.findViewById(R.id.paintBackButton);
        backButton.setBackgroundColor(teamColor);
        backButton.setOnClickListener(v -> {
            if (listener != null) listener.onPaintViewBackButtonClicked();
        });
    }

    private void initStartButton(int teamColor) {
        FloatingActionButton startButton = parentView.findViewById(R.id.paintStartStopButton);
        TextView startButtonText = parentView.findViewById(R.id.paintStartStopButtonText);
        startButton.setBackgroundColor(teamColor);

        // When the view is built while the timer is already running, the button starts in its stop
        // state, so a press asks to finish the round instead of restarting it.
        if (SingleGameTimer.isTimerWorking()) {
            startButton.setIcon(context.getResources().getDrawable(R.drawable.ic_stop_white_36dp), false);
            startButtonText.setText(context.getResources().getText(R.string.stop));
            start = false;
        }
        startButton.setOnClickListener(v -> {
            if (start) {
                start = false;
                // Starting a round wipes the previous drawing before the timer runs.
                clearPaintView();
                SingleGameTimer.startTimer();
                startButton.setIcon(context.getResources().getDrawable(R.drawable.ic_stop_white_36dp), false);
                startButtonText.setText(context.getResources().getText(R.string.stop));
            } else {
                // Stopping needs confirmation; cancelling the dialog leaves the timer running and
                // start still false.
                new MaterialDialog.Builder(context)
                        .title(context.getString(R.string.finish_game_q))
                        .positiveText(context.getString(R.string.finish))
                        .negativeText(context.getString(R.string.cancel))
                        .onPositive((dialog, which) -> {
                            start = true;
                            SingleGameTimer.stopTimer();
                        })
                        .show();
            }
        });
    }

    private void initTimerTextView(int teamColor, long timerInterval) {
        timerTextView = parentView.findViewById(R.id.paintTimerTextView);
        timerTextView.setTextColor(teamColor);
        // The hint shows the full interval until the first onTick writes real text over it.
        timerTextView.setHint(AppSettings.parseTime(timerInterval));
    }

    @Override
    public void onStart() {
        paintView.clear();
    }

    @Override
    public void onTick(long timeLeft) {
        // Covers a round started outside this button: the first tick flips the icon and the flag,
        // so the next press offers to stop.
        if (start) {
            FloatingActionButton startButton = parentView.findViewById(R.id.paintStartStopButton);
            startButton.setIcon(context.getResources().getDrawable(R.drawable.ic_stop_white_36dp), false);
            start = false;
        }
        timerTextView.setText(AppSettings.parseTime(timeLeft));
    }

    @Override
    public void onFinish() {
        // Once the round ends the adapter unregisters, so it receives no further callbacks from
        // the shared timer.
        SingleGameTimer.removeObserver(this);
    }

    private void clearPaintView() {
        paintView.clear();
    }

    /**
     * Optional; without a listener the back button does nothing.
     */
    public void setListener(PaintViewAdapterListener listener) {
        this.listener = listener;
    }


    public interface PaintViewAdapterListener {

        void onPaintViewBackButtonClicked();
    }
}
