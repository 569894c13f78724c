/*
 * Drives one round's screen: it binds the round's views, picks a word and an action, and follows
 * the shared SingleGameTimer as an observer. The constructor registers with the timer, sets up the
 * buttons, fills in the score, word, action and timer hint, then starts the timer at once through
 * onStartStopClicked. Ticks update the countdown and the elapsed time. A finish, whether natural
 * or through the stop dialog, unregisters the adapter and reports word, elapsed time, score and
 * action id to the GameFragmentListener. The score starts at the round's points and drops by one
 * for each paid refresh.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.fragment.game.fragment_interface.GameFragmentListener;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.manager.TimerNotificationManager;
import com.example.vladimir.activitygame.settings.ActivityGameSettings;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.timer.SingleGameTimer;
import com.example.vladimir.activitygame.timer.TimerObserver;
import com.example.vladimir.activitygame.word.Word;
import com.rey.material.widget.FloatingActionButton;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class ActivityGameViewAdapter implements TimerObserver {

    private int teamColor;

    private View mainView;

    private Context context;

    private TextView timerTextView;
    private TextView wordTextView;
    private TextView scoreTextView;
    private TextView actionTextView;

    private FloatingActionButton paintButton;
    private FloatingActionButton refreshButton;
    private FloatingActionButton startStopButton;

    private long time = 0;
    private boolean drawing = false;

    /**
     * True while this adapter has not started the timer; the start/stop button uses it to choose
     * between starting and asking to finish.
     */
    private boolean start = true;
    private Word word;
    private GameAction currentAction = null;

    private GameFragmentListener listener;
    private AppSettings appSettings;
    private GameData gameData;
    private ActivityGameSettings activityGameSettings;

    public ActivityGameViewAdapter(View mainView, int teamColor, Context context, AppSettings appSettings, GameData gameData) {
        this.teamColor = teamColor;
        this.context = context;
        this.mainView = mainView;
        this.appSettings = appSettings;
        this.gameData = gameData;
        // The score is set before initView because initRefreshButton reads it to decide whether
        // the refresh button is shown.
        this.score = gameData.getPoints();
        activityGameSettings = new ActivityGameSettings();

        initTimer();
        initView();
        refreshGame();
        // start is still true here, so the round's timer starts as soon as the adapter is built.
        onStartStopClicked();
    }

    /**
     * Called from onStart. When startTimer notifies observers, start is still true, so the icon
     * switches to stop here before onStartStopClicked sets it again.
     */
    public void checkIsTimerStarted() {
        if (SingleGameTimer.isTimerWorking()) {
            if (start) {
                startStopButton.setIcon(context.getResources().getDrawable(R.drawable.ic_stop_white_36dp), false);
                start = false;
            }
        }
    }

    private void initTimer() {
        // The timer runs one second longer than the configured interval; with a 60000 ms interval
        // it counts down from 61000 in 1000 ms steps.
        SingleGameTimer.initTimer(appSettings.timerInterval + 1000L);
        SingleGameTimer.addTimerObserver(this);
    }

    private void initView() {

        timerTextView = mainView.findViewById(R.id.gameTimerTextView);
        timerTextView.setTextColor(teamColor);

        wordTextView = mainView.findViewById(R.id.gameWordTextView);
        wordTextView.setSelected(true);

        scoreTextView = mainView.findViewById(R.id.gameScoreTextView);
        scoreTextView.setTextColor(teamColor);

        actionTextView = mainView.findViewById(R.id.gameActionTextView);

        initRefreshButton();
        initStartStopButton();
        initPaintButton();
        initHideButton();
    }

    private boolean hiden;
    private boolean isHiden = false;

    private void hideWord(TextView tv) {
        // Toggles by looking at the current text: text containing an asterisk is replaced with the
        // word, and anything else with five asterisks.
        tv.setText(tv.getText().toString().contains("*") ? word.getValue() : "*****");
    }

    private void initHideButton() {
        FloatingActionButton hideButton = mainView.findViewById(R.id.gameHideWordButton);
        TextView hideTextView = mainView.findViewById(R.id.gameHideWordText);

        hideButton.setBackgroundColor(teamColor);
        hideButton.setOnClickListener(v -> {
            if (!isHiden) {
                hideButton.setIcon(context.getResources().getDrawable(R.drawable.ic_visibility_white_24dp), false);
                hideTextView.setText(context.getResources().getText(R.string.show_word));
            } else {
                hideButton.setIcon(context.getResources().getDrawable(R.drawable.ic_visibility_off_white_24dp), false);
                hideTextView.setText(context.getResources().getText(R.string.hide_word));
            }
            // isHiden also tells refreshWord to keep new words masked.
            isHiden = !isHiden;
            hideWord(wordTextView);
        });
    }

    private void initPaintButton() {
        paintButton = mainView.findViewById(R.id.gamePaintButton);
        paintButton.setBackgroundColor(teamColor);
        paintButton.setOnClickListener(v -> {
            if (listener != null) listener.gameFragmentOnGoPaint();
        });
    }

    private void initStartStopButton() {
        startStopButton = mainView.findViewById(R.id.gameStartStopButton);
        startStopButton.setBackgroundColor(teamColor);
        startStopButton.setOnClickListener(v -> onStartStopClicked());
    }

    private void onStartStopClicked() {
        if (start) {
            SingleGameTimer.startTimer();
            startStopButton.setIcon(context.getResources().getDrawable(R.drawable.ic_stop_white_36dp), false);
            start = false;
        } else {
            // Stopping needs confirmation. On Finish, stopTimer calls every observer's onFinish,
            // which here leads to stopSingleGame.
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
    }

    /**
     * Slides the button 50 pixels left while fading it out over 600 ms; the button is disabled at
     * once, not after the animation.
     */
    private void hideRefreshButton() {
        refreshButton.animate()
                .translationX(-50)
                .alpha(0)
                .setDuration(600)
                .start();
        refreshButton.setEnabled(false);
    }

    private void hidePaintButton() {
        paintButton.animate()
                .translationX(-50)
                .alpha(0)
                .setDuration(600)
                .start();
        paintButton.setEnabled(false);
    }

    private void stopSingleGame() {
        // Unregistering first means a later run of the shared timer no longer reaches this
        // adapter.
        SingleGameTimer.removeObserver(this);
        new TimerNotificationManager().notify(context, appSettings.timerNotification);
        if (listener != null) listener.gameFragmentOnGameFinished(word, time, score, gameData.getActionId());
    }

    private int score;

    private void initRefreshButton() {
        refreshButton = mainView.findViewById(R.id.gameRefreshButton);
        refreshButton.setBackgroundColor(teamColor);
        // A round whose points are already at or below minScore gets no refresh button.
        if (score <= activityGameSettings.minScore) {
            refreshButton.setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.gameRefreshButtonText).setVisibility(View.INVISIBLE);
        }
        refreshButton.setOnClickListener(v -> {
            // Each refresh costs one point. For example, with score 3 and minScore 1, two
            // refreshes bring it to 1 and hide the button and its label.
            if (score > activityGameSettings.minScore) {
                score--;
                if (score <= activityGameSettings.minScore) {
                    refreshButton.setVisibility(View.INVISIBLE);
                    mainView.findViewById(R.id.gameRefreshButtonText).setVisibility(View.INVISIBLE);
                }
                refresh();
            } else if (listener != null) listener.gameFragmentOnSkip();
        });
    }

    private void refreshGame() {
        refresh();
        refreshTimer();
    }

    private void refresh() {
        String text = "+" + String.valueOf(score);
        scoreTextView.setText(text);

        refreshWord();
        refreshAction();
    }

    private void refreshWord() {
        // The word is chosen by the round's original points from gameData, not by the reduced
        // score, so refreshes keep the same word level.
        word = AppManager.initInstance(context.getApplicationContext()).getRandomWord(gameData.getPoints(), gameData.getActionId());
        wordTextView.setText(isHiden ? "*****" : word.getValue());
    }

    private void refreshAction() {
        GameAction action = GameAction.getActionById(gameData.getActionId());

        // The first call uses the round's own action. Later calls find the same id and replace it
        // with a random action from AppManager.
        if (currentAction != null && action.getId() == currentAction.getId()) {
            action = AppManager.initInstance(context.getApplicationContext()).getRandomAction();
        }

        currentAction = action;

        actionTextView.setText(action.getString(context));
        actionTextView.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), 0, 0, 0);
        // The paint button can only be used for the draw action; otherwise it is greyed with
        // secondColor and disabled.
        if (action == GameAction.DRAW) {
            drawing = true;
            paintButton.setBackgroundColor(teamColor);
            paintButton.setEnabled(true);
        } else {
            drawing = false;
            paintButton.setBackgroundColor(context.getResources().getColor(R.color.secondColor));
            paintButton.setEnabled(false);
        }
    }

    private void refreshTimer() {
        // The full interval is shown as a hint with empty text, so it stays visible until the
        // first tick writes the remaining time.
        timerTextView.setHint(AppSettings.parseTime(appSettings.timerInterval));
        timerTextView.setText("");
    }

    public View getView() {
        return mainView;
    }

    public int getScore() {
        return score;
    }

    @Override
    public void onStart() {
        checkIsTimerStarted();
    }

    @Override
    public void onTick(long timeLeft) {
        // Elapsed time is measured against the configured interval, not the padded timer length:
        // timeLeft 31000 with a 60000 interval gives 29000.
        time = appSettings.timerInterval - timeLeft;
        try {
            timerTextView.setText(AppSettings.parseTime(timeLeft));
        } catch (Exception e) {
            Log.e(LOG_NAME, e.getMessage(), e);
        }
    }

    @Override
    public void onFinish() {
        stopSingleGame();
    }

    public void setListener(GameFragmentListener listener) {
        this.listener = listener;
    }

    public Word getWord() {
        return word;
    }
}
