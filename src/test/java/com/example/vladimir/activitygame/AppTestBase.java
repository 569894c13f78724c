/*
 * Sets up every app test the same way before it runs. AsyncTasks run synchronously, the
 * process-wide round timer is reset, and the emulated device gets a notification sound and a ring
 * volume; every media player the app creates is recorded. The helpers work against Robolectric's
 * paused main looper: click, follow and answerDialog act and then call idle(), so the next
 * assertion sees the result. startMenu stores the first visit as done, so MainActivity shows the
 * menu instead of the intro, and startNewGame builds on it to reach a running game.
 */
package com.example.vladimir.activitygame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.activity.MainActivity;
import com.example.vladimir.activitygame.activity.SinglePlayerGameActivity;
import com.example.vladimir.activitygame.timer.SingleGameTimer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: background tasks run in place, and a few ways to look at and touch
 * the screen as a player would.
 */
public abstract class AppTestBase {
    /**
     * Set anew before every test to the Robolectric application, and handed to the app code under
     * test.
     */
    protected Context context;
    /**
     * The players of the sounds played so far.
     */
    protected List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void runBackgroundTasksInPlace() {
        // Otherwise AsyncTask work would wait on a background executor. Running it in the calling
        // thread makes its results visible as soon as the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        // The round timer is process-wide: no observer of an earlier test may hear this one's.
        SingleGameTimer.removeAllObservers();
        // Re-initialising with 0 and then stopping leaves no timer from an earlier test still
        // ticking into this one.
        SingleGameTimer.initTimer(0);
        SingleGameTimer.stopTimer();
        giveTheDeviceANotificationSound();
    }

    /**
     * A device has a default notification sound and a ring volume; Robolectric has neither.
     */
    private void giveTheDeviceANotificationSound() {
        // The URI only has to be the one that RingtoneManager reports as the default and that
        // ShadowMediaPlayer has media info for. The info gives a 60000 ms duration with no
        // preparation delay, so a player can prepare and start at once.
        Uri sound = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, sound);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The listener is static but captures this test's list, so each created player's shadow is
        // added to the list of the test now running. This is how tests see whether a sound was
        // played and in what state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    protected static void idle() {
        // Runs everything due now on the main looper without moving the clock. Delayed posts stay
        // queued for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the emulated clock forward by millis and runs whatever falls due, such as delayed
        // posts and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void markVisited() {
        // commit() writes synchronously, so a MainActivity built right after reads the flag as
        // already false.
        context.getSharedPreferences(MainActivity.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(MainActivity.IS_FIRST_VISIT_VALUE_NAME, false).commit();
    }

    /**
     * Starts an activity with the intent that the app started, as a device would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        // The intent must name its component explicitly, otherwise getComponent() is null and this
        // throws. The unchecked cast is not checked here, so a wrong expected type only shows as a
        // ClassCastException where the caller uses the result.
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed on so the new activity sees its extras through getIntent().
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    protected MainActivity startMenu() {
        markVisited();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Goes through the new game wizard from the menu with the given mode view and the default
     * points and teams, and opens the game that it starts.
     */
    protected SinglePlayerGameActivity startNewGame(MainActivity menu, int modeViewId) throws ClassNotFoundException {
        // Each click matches one wizard page in order: the start button, the mode view, the mode
        // settings with their default points, and the teams list with its default teams. Every
        // click idles, so the next page's view exists before it is clicked.
        click(menu, R.id.fragmentMainMenuStartButton);
        click(menu, modeViewId);
        click(menu, R.id.fragmentModeSettingsDoneButton);
        click(menu, R.id.fragmentTeamsListDoneButton);
        // Fails if the last click started no activity, because getNextStartedActivity then returns
        // null.
        return follow(shadowOf(menu).getNextStartedActivity());
    }

    protected static void click(Activity activity, int id) {
        // findViewById gives null for a view that is not in the current hierarchy, so clicking a
        // page that is not shown fails with a NullPointerException.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void answerDialog(DialogAction action) {
        // This is the last dialog shown anywhere in the process, and it must be a MaterialDialog
        // or the cast fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(action).performClick();
        idle();
    }

    /**
     * Every text the screen shows.
     */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false if this view or any ancestor is hidden or detached. Returning here
        // therefore skips the whole subtree.
        if (!view.isShown())
            return texts;
        // The walk is depth-first: a view's own text comes before its children's texts, and
        // children follow their index order. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
