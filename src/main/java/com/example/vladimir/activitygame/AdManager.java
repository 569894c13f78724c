/*
 * Persists one int, the day the interstitial was last asked for, in the private preferences file
 * named by AdsHelper's constant, so the value outlives restarts.
 */
package com.example.vladimir.activitygame;

import android.content.Context;
import android.content.SharedPreferences;

import static com.example.vladimir.activitygame.AdsHelper.ADS_PREFENRECES_NAME;

/**
 * Keeps, across starts, the day of the month on which the interstitial was last asked for.
 */
public class AdManager {
    private static final String DAY_KEY = "interstitialDay";

    private SharedPreferences preferences;

    public AdManager(Context context) {
        preferences = context.getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE);
    }

    public int getDay() {
        // Gives 0 until setDay has ever run, a value no day of the month takes.
        return preferences.getInt(DAY_KEY, 0);
    }

    public void setDay(int day) {
        preferences.edit().putInt(DAY_KEY, day).apply();
    }
}
