/*
 * Signals that a turn timer ended, by vibrating, playing the default notification sound, or both.
 * The choice comes from an integer setting.
 */
package com.example.vladimir.activitygame.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;

public class TimerNotificationManager {

    /**
     * Codes: 1 vibrates, 2 plays the sound, 3 does both; any other value, e.g. 0, does nothing.
     */
    public void notify(Context context, int timerNotification) {
        switch (timerNotification) {
            case 1:
                vibrate(context);
                break;
            case 2:
                playSound(context);
                break;
            case 3:
                vibrate(context);
                playSound(context);
                break;
            default:
                break;
        }

    }

    private void vibrate(Context context) {
        // Vibration length in milliseconds.
        final int DURATION = 500;

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assert vibrator != null;
        vibrator.vibrate(DURATION);
    }

    /**
     * Ringtone lookup and playback run on an AsyncTask's background thread.
     */
    private void playSound(Context context) {
        AsyncSound sound = new AsyncSound(context);
        sound.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class AsyncSound extends AsyncTask<Void, Void, Void> {

        private Context context;

        AsyncSound(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the user's current default notification sound, so what plays depends on device
            // settings.
            Uri currentRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            Ringtone currentRingtone = RingtoneManager.getRingtone(context, currentRingtoneUri);
            currentRingtone.play();
            return null;
        }
    }
}
