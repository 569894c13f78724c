/*
 * Names the preferences file and key that record whether ads are shown; a missing key means shown.
 */
package com.example.vladimir.activitygame;

public class AdsHelper {
    public static final String ADS_PREFENRECES_NAME = "adsPreferences";

    public static final String IS_ADS_ENABLED_PREFERENCES_KEY = "isAdsEnabled";

    public static final boolean IS_ADS_ENABLED_DEFAULT = true;
}
