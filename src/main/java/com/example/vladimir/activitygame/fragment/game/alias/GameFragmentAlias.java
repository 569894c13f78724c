/*
 * Runs one timed Alias round. It resets the round's points, words and guessed list on creation and
 * hands the view to an adapter that reports back through onFinish. The shared timer starts at once
 * if the tutorial showcase has already been shown, otherwise only after the showcase finishes.
 * While the screen is paused it posts an ongoing notification and registers a timer observer that
 * rewrites its text on each tick and at time-up. On resume that observer is removed and the
 * notification cancelled.
 */
package com.example.vladimir.activitygame.fragment.game.alias;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.activity.SinglePlayerGameActivity;
import com.example.vladimir.activitygame.fragment.FragmentHelper;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.game.ActivityGameMode;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.timer.SingleGameTimer;
import com.example.vladimir.activitygame.timer.TimerObserver;
import com.example.vladimir.activitygame.view_adapter.AliasGameViewAdapter;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class GameFragmentAlias extends BaseGameFragment implements AliasGameViewAdapter.Listener {

    private static final String SHOW_CASE_ID = "GameFragmentAlias";
    /**
     * Fixed id, so each notify call replaces the same notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 2;
    ViewGroup rootView;
    /**
     * Static so an observer registered by one instance's onPause can be removed by whichever
     * instance resumes next.
     */
    private static TimerObserver timerObserver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the shared round state before play, so the after-game screen sees only this
        // round's words and guesses.
        gameData.setPoints(0);
        gameData.getWords().clear();
        gameData.getGuessedWordsId().clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_game_alias, container, false);
        initViews(rootView);
        showCaseInit();
        return rootView;
    }

    private void showCaseInit() {
        ShowcaseConfig config = FragmentHelper.getDefaultShowcaseConfig(getActivity());
        config.setMaskColor(getResources().getColor(R.color.showCaseColorAlias));
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOW_CASE_ID);
        // If the tutorial was already shown on an earlier run, the timer starts now; otherwise it
        // starts only in the fired callback, after the last item is dismissed.
        if (sequence.hasFired()) {
            SingleGameTimer.startTimer();
        } else {
            sequence.setOnSequenceFiredListener(shape -> {
                SingleGameTimer.startTimer();
            });
            sequence.setConfig(config);
            sequence.addSequenceItem(
                            rootView.findViewById(R.id.fragmentGameAliasWordTextView),
                            getResources().getString(R.string.youShouldExplain),
                            getResources().getString(R.string.next))
                    .addSequenceItem(
                            rootView.findViewById(R.id.fragmentGameAliasTimerTextView),
                            getResources().getString(R.string.forTimeLimit2),
                            getResources().getString(R.string.next))
                    .addSequenceItem(
                            rootView.findViewById(R.id.fragmentGameAliasYesButton),
                            getResources().getString(R.string.ifCurrentWord),
                            getResources().getString(R.string.next))
                    .addSequenceItem(
                            rootView.findViewById(R.id.fragmentGameAliasScoreTextView),
                            getResources().getString(R.string.increaseTotalPoints),
                            getResources().getString(R.string.next))
                    .addSequenceItem(
                            rootView.findViewById(R.id.fragmentGameAliasNoButton),
                            getResources().getString(R.string.alsoYouCanSkip),
                            getResources().getString(R.string.done))
                    .addSequenceItem(
                            rootView.findViewById(R.id.fragmentGameAliasStopButton),
                            getResources().getString(R.string.stopActivityGame),
                            getResources().getString(R.string.done))
                    .start();
        }
    }

    public void initViews(final ViewGroup rootView) {
        initHeader(rootView);
        // The adapter is not kept; it receives the root view, the game manager and this fragment
        // as its listener.
        new AliasGameViewAdapter(getActivity(), rootView, gameManager, this);
    }

    @Override
    public void onFinish() {
        Fragment fragment = new AfterGameFragmentAlias();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_GAME_MANAGER, gameManager);
        fragment.setArguments(bundle);
        listener.onNextFragment(fragment);
    }

    @Override
    public void onPause() {
        String notificationTextTemp = gameManager.getGameData().getGameMode().getName();
        // Only the Activity game mode adds an action name, taken from the action array at the
        // stored action id.
        if (gameManager.getGameData().getGameMode() instanceof ActivityGameMode) {
            notificationTextTemp += " | " + getResources().getStringArray(R.array.action)[gameManager.getGameData().getActionId()];
        }
        // Copied into an effectively final variable so the anonymous observer below can capture
        // it.
        String notificationText = notificationTextTemp;

        Intent intent = new Intent(getContext(), SinglePlayerGameActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        // Clear-top with single-top brings an existing activity instance to the front instead of
        // stacking a new one when the notification is tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Ongoing with no timestamp, so the user cannot swipe it away while the round is paused.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(getActivity())
                .setContentTitle(gameManager.getCurrentTeam().getLabel())
                .setContentText(notificationText)
                .setOngoing(true)
                .setShowWhen(false)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher);
        assert notificationManager != null;
        notificationManager.notify(
                NOTIFICATION_ID,
                notifyBuilder.build()
        );

        // Each pause creates a new observer and overwrites the static field, so only the latest
        // one can be removed on resume.
        timerObserver = new TimerObserver() {
            @Override
            public void onStart() {
                // should not react

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The text keeps the mode prefix and adds the remaining time as formatted by
                // AppSettings.parseTime.
                notifyBuilder.setContentText(notificationText + " | " + AppSettings.parseTime(millisUntilFinished));
                notificationManager.notify(
                        NOTIFICATION_ID,
                        notifyBuilder.build()
                );
            }

            @Override
            public void onFinish() {
                notifyBuilder.setContentText(notificationText + " | " + getString(R.string.timesUp));
                notificationManager.notify(
                        NOTIFICATION_ID,
                        notifyBuilder.build()
                );
            }
        };
        SingleGameTimer.addTimerObserver(timerObserver);

        super.onPause();
    }

    @Override
    public void onResume() {
        // Null on the first resume, before any pause has registered an observer.
        if (timerObserver != null) {
            SingleGameTimer.removeObserver(timerObserver);
        }
        // The notification is only meant while the screen is hidden, so it is removed as soon as
        // it is visible again.
        cancelNotification();
        super.onResume();
    }

    private void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
