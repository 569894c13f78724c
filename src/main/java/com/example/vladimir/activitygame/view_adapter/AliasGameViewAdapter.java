/*
 * Runs one alias round: it shows a random speaking word, counts guesses and misses in the shared
 * GameData, and follows SingleGameTimer for the countdown. The constructor sets up and subscribes
 * to the timer but does not start it, then binds the views in the team's colour and shows the
 * first word. Each word shown is appended to gameData's word list, and a yes press records that
 * word's index as guessed. On finish the adapter unsubscribes, plays the timer notification,
 * stores the elapsed time in gameData and calls the Listener.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.manager.TimerNotificationManager;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.timer.SingleGameTimer;
import com.example.vladimir.activitygame.timer.TimerObserver;
import com.example.vladimir.activitygame.word.Word;
import com.rey.material.widget.FloatingActionButton;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class AliasGameViewAdapter implements TimerObserver {

    private Context context;
    private ViewGroup container;
    private TextView wordTextView;
    private TextView scoreTextView;
    private TextView timerTimeTextView;

    private GameData gameData;
    private Team team;
    private AppSettings appSettings;

    private long time;
    private Listener listener;
    private Word currentWord;

    public AliasGameViewAdapter(Context context, ViewGroup container, GameManager gameManager, Listener listener) {
        this.context = context;
        this.container = container;
        this.gameData = gameManager.getGameData();
        this.listener = listener;
        this.team = gameData.getCurrentTeam();
        this.appSettings = gameManager.getAppSettings();
        this.time = 0;
        initTimer();
        initViews();
        refresh();
    }

    private void initViews() {
        timerTimeTextView = container.findViewById(R.id.fragmentGameAliasTimerTextView);
        wordTextView = container.findViewById(R.id.fragmentGameAliasWordTextView);
        wordTextView.setSelected(true);
        scoreTextView = container.findViewById(R.id.fragmentGameAliasScoreTextView);

        scoreTextView.setTextColor(team.getColor());
        timerTimeTextView.setTextColor(team.getColor());

        FloatingActionButton yesButton = container.findViewById(R.id.fragmentGameAliasYesButton);
        yesButton.setBackgroundColor(team.getColor());
        yesButton.setOnClickListener(v -> {
            gameData.setPoints(gameData.getPoints() + 1);
            // The word on screen is the last one that refresh added.
            gameData.getGuessedWordsId().add(gameData.getWords().size() - 1);
            refresh();
        });

        container.findViewById(R.id.fragmentGameAliasNoButton).setOnClickListener(v -> {
            // A miss costs a point but never pushes the score below zero: 0 stays 0, and 3 becomes
            // 2.
            gameData.setPoints(gameData.getPoints() > 0 ? gameData.getPoints() - 1 : 0);
            refresh();
        });

        // Finishing needs confirmation; stopTimer then calls onFinish on every observer, this
        // adapter included.
        container.findViewById(R.id.fragmentGameAliasStopButton).setOnClickListener(v -> new MaterialDialog.Builder(context)
                .title(context.getString(R.string.finish_game_q))
                .positiveText(context.getString(R.string.finish))
                .negativeText(context.getString(R.string.cancel))
                .onPositive((dialog, which) -> SingleGameTimer.stopTimer())
                .show());
    }

    @SuppressLint("SetTextI18n")
    private void refresh() {
        // Every word shown, guessed or not, is appended to gameData's list, so after three words
        // the one on screen has index 2.
        currentWord = AppManager.initInstance(context.getApplicationContext()).getRandomWord(GameAction.SPEAK.getId());
        wordTextView.setText(currentWord.getValue());
        gameData.getWords().add(currentWord);
        scoreTextView.setText("+" + String.valueOf(gameData.getPoints()));
    }

    @Override
    public void onStart() {

    }

    private void initTimer() {
        // The timer runs one second beyond the configured interval and counts down in 1000 ms
        // steps.
        SingleGameTimer.initTimer(appSettings.timerInterval + 1000L);
        SingleGameTimer.addTimerObserver(this);
    }


    @Override
    public void onTick(long timeLeft) {
        // Elapsed time is measured against the unpadded interval; with 60000 ms configured,
        // timeLeft 45000 gives 15000.
        time = appSettings.timerInterval - timeLeft;
        try {
            timerTimeTextView.setText(AppSettings.parseTime(timeLeft));
        } catch (Exception e) {
            Log.e(LOG_NAME, e.getMessage(), e);
        }
    }

    @Override
    public void onFinish() {
        // Unsubscribing stops later runs of the shared timer from calling this finished round.
        SingleGameTimer.removeObserver(this);
        new TimerNotificationManager().notify(context, appSettings.timerNotification);
        // gameData keeps the elapsed time from the last tick.
        gameData.setTime(time);
        // listener must not be null, because it is called without a check.
        listener.onFinish();
    }

    public interface Listener {
        void onFinish();
    }
}
