/*
 * Keeps the game settings (round timer length, word-count notification, enabled word types and
 * language) in a private SharedPreferences file, read by load and written back by saveAll. Enabled
 * word types are packed into one int, one decimal digit per type, by setWordsTypesEnabled and
 * unpacked by initWordsTypesEnabled, which turns on the matching WordType entries. Language is an
 * index into the language_short string array; its fallback is the position of the device language
 * in that array, or 0.
 */
package com.example.vladimir.activitygame.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.word.WordType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppSettings implements Serializable {
    /**
     * Set only in load, so refreshToDefault on an instance that did not come from load falls back
     * to language 0.
     */
    private int defaultLanguage;
    public static final String PREFERENCES_NAME = "settings";
    public static final String TIMER_INTERVAL = "timerInterval";
    public static final String TIMER_NOTIFICATION = "timerNotification";
    public static final String WORDS_TYPES_ENABLED = "wordsTypesEnabled";
    public static final String LANGUAGE = "language";
    private static final String TIME_FORMAT = "mm:ss";
    /**
     * Интервал времени, в мс
     */
    public long timerInterval;
    /**
     * Уведомлять о кол-ве слов
     */
    public int timerNotification;
    /**
     * Сложность слов
     */
    public int wordsTypesEnabled;
    /**
     * Язык
     */
    public int language;
    /**
     * One minute, 60000 ms.
     */
    private static final long TIMER_INTERVAL_DEFAULT = 1 * 60 * 1000;
    private static final int TIMER_NOTIFICATION_DEFAULT = 3;
    private static final int WORD_TYPES_ENABLED_DEFAULT = 1;

    /**
     * Преобразовать время в строку
     * @param time Время в мс
     */
    @SuppressLint("SimpleDateFormat")
    public static String parseTime(long time){
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        // UTC keeps the local offset out of the result, so a duration of 90000 ms formats as
        // "01:30".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /**
     * Считать настройки с приложения
     */
    @SuppressWarnings("ResourceType")
    public static AppSettings load(Context context){
        AppSettings settings = new AppSettings();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        settings.timerInterval = preferences.getLong(TIMER_INTERVAL, TIMER_INTERVAL_DEFAULT);
        // Must run before language is read, since it is the fallback when no language has been
        // stored.
        settings.defaultLanguage = getDefaultLanguage(context);
        settings.timerNotification = preferences.getInt(TIMER_NOTIFICATION, TIMER_NOTIFICATION_DEFAULT);
        settings.wordsTypesEnabled = preferences.getInt(WORDS_TYPES_ENABLED, WORD_TYPES_ENABLED_DEFAULT);
        settings.language = preferences.getInt(LANGUAGE, settings.defaultLanguage);
        // Enables exactly the types in the code.
        settings.initWordsTypesEnabled(settings.wordsTypesEnabled);
        return settings;
    }

    /**
     * Сохранить все данные
     */
    public void saveAll(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TIMER_INTERVAL, timerInterval);
        editor.putInt(LANGUAGE, language);
        editor.putInt(TIMER_NOTIFICATION, timerNotification);
        editor.putInt(WORDS_TYPES_ENABLED, wordsTypesEnabled);
        // apply writes in the background; the values are already visible to readers of the same
        // preferences.
        editor.apply();
    }

    private static int getDefaultLanguage(Context context){
        // Uses the device configuration from Resources.getSystem, not the app's resources, whose
        // locale setAppLanguage may have changed.
        String currentLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        String[] languages = context.getResources().getStringArray(R.array.language_short);
        for (int i = 0; i < languages.length; i ++){
            if (languages[i].equals(currentLanguage))
                return i;
        }
        // No match picks the first array entry.
        return 0;
    }

    /**
     * Перейти к значениям по умолчанию (кроме имен)
     */
    public void refreshToDefault(Context context){
        timerInterval = TIMER_INTERVAL_DEFAULT;
        timerNotification = TIMER_NOTIFICATION_DEFAULT;
        wordsTypesEnabled = WORD_TYPES_ENABLED_DEFAULT;
        language = defaultLanguage;
        // Changes the locale of the given context's resources at once, besides storing the index.
        setAppLanguage(defaultLanguage, context);
        initWordsTypesEnabled(WORD_TYPES_ENABLED_DEFAULT);
        saveAll(context);
    }

    /**
     * Установить язык
     * @param language Номер языка
     */
    public static void setAppLanguage(int language, Context context) {
        // The index must lie within the language_short array or the lookup throws
        // ArrayIndexOutOfBoundsException.
        String lang = context.getResources().getStringArray(R.array.language_short)[language];
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Задать активные типы слов
     * @param enabledTypes номера типов (с единицы), по одной десятичной цифре на тип
     */
    private void initWordsTypesEnabled(int enabledTypes){
        WordType.setEnabledWordTypes(new Integer[0]);
        // Reads digits from the lowest up: 13 gives 3, turning on type id 2, then 1, turning on
        // type id 0.
        while (enabledTypes > 0){
            int currentWordTypeNum = enabledTypes % 10;
            enabledTypes /= 10;
            WordType.getTypeById(currentWordTypeNum - 1).setEnabled(true);
        }
    }

    public void setWordsTypesEnabled(Integer[] wordsTypesEnabled) {
        int res = 0;
        for (int i : wordsTypesEnabled) {
            // Each zero-based id is stored as id+1 so no digit is 0: ids [0, 2] give (0+1)*10=10,
            // then (10+3)*10=130, and the final division by 10 yields 13.
            res = (res + (i + 1)) * 10;
        }
        this.wordsTypesEnabled = res / 10;
    }

    /**
     * Reads only the stored language, without building a full AppSettings.
     */
    public static int getLanguage(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(LANGUAGE, getDefaultLanguage(context));
    }
}
