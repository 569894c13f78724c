/*
 * Keeps word rates in sync with a Parse Cloud backend. The constructor reads the last sync time
 * for the current language and runs updateAll at once. With no network, updateAll schedules a
 * retry in three minutes. Otherwise it fetches rate changes since that time, until one fetch
 * succeeds, and resends every locally queued rating. Each rating is saved as a WordForUpdate row
 * first and deleted only after the server confirms it, so failed sends stay queued for the next
 * retry. Server responses overwrite the in-memory Word objects and their database rows.
 */
package com.example.vladimir.activitygame.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.example.vladimir.activitygame.ormdata.DatabaseHelper;
import com.example.vladimir.activitygame.ormdata.WordDAO;
import com.example.vladimir.activitygame.ormdata.WordForUpdateDAO;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class WordUpdateManager {

    private static final String LAST_UPDATE = "lastUpdate";
    /**
     * Sync start used when no time has been stored for this language.
     */
    private static final String DEFAULT_LAST_UPDATE_DATE = "01.01.2015 00:00";
    private static final String DATE_FORMAT = "dd.MM.yyyy HH:mm";
    private static final String PARSE_FUNCTION_GET_UPDATES = "getUpdates";
    private static final String REQUEST_PARAM_DATE = "date";
    private static final String REQUEST_PARAM_LANGUAGE = "language";
    private static final String PARSE_FUNCTION_RATE_WORD = "rateWord";
    private static final String REQUEST_PARAM_VALUE = "value";
    private static final String REQUEST_PARAM_SPEAK_RATE = "speakRate";
    private static final String REQUEST_PARAM_DRAW_RATE = "drawRate";
    private static final String REQUEST_PARAM_SHOW_RATE = "showRate";
    /**
     * Retry delay in milliseconds, three minutes.
     */
    private static final int UPDATE_DELAY = 180000;
    private static final String UPDATE_MANAGER_PREFERENCES_NAME = "updateManagerPreferences";
    private Context context;
    private List<Word> words;
    private WordForUpdateDAO wordForUpdateDAO;
    private WordDAO wordDAO;
    /**
     * Shared by all instances; while it is non-null a retry is already pending and startTimer does
     * nothing.
     */
    private static Timer simpleTimer = null;
    private String lastUpdate;
    /**
     * Set false after the first successful getUpdates call, so later retries only resend queued
     * ratings.
     */
    private boolean isNeedUpdate;

    public WordUpdateManager(Context context, List<Word> words) {
        this.words = words;
        this.context = context;
        DatabaseHelper db = new DatabaseHelper(context);
        wordDAO = db.getWordDAO();
        wordForUpdateDAO = db.getWordForUpdateDAO();
        isNeedUpdate = true;
        SharedPreferences settings = context.getSharedPreferences(UPDATE_MANAGER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The key includes the language code, so each language keeps its own sync time.
        lastUpdate = settings.getString(LAST_UPDATE + context.getResources().getConfiguration().locale.getLanguage(), DEFAULT_LAST_UPDATE_DATE);
        updateAll();
    }

    private void updateAll() {
        if (!checkIsNetworkAvailable())
            startTimer();
        else {
            if (isNeedUpdate)
                updateWords();
            rateWords();
        }
    }

    private void startTimer() {
        if (simpleTimer == null) {
            simpleTimer = new Timer();
            simpleTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cleared before updateAll so that a failure inside the retry can schedule a
                    // new one; this runs on the timer's thread.
                    simpleTimer = null;
                    updateAll();
                }
            }, UPDATE_DELAY);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void updateWords() {
        HashMap<String, Object> params = new HashMap<>();
        try {
            // If parsing fails, params lacks both date and language and the cloud call is still
            // made.
            Date d = new SimpleDateFormat(DATE_FORMAT).parse(lastUpdate);
            params.put(REQUEST_PARAM_DATE, d);
            params.put(REQUEST_PARAM_LANGUAGE, context.getResources().getConfiguration().locale.getLanguage());
        } catch (ParseException e) {
            Log.e(LOG_NAME, e.getMessage(), e);
        }
        ParseCloud.callFunctionInBackground(PARSE_FUNCTION_GET_UPDATES, params, new FunctionCallback<Object>() {
            public void done(Object response, com.parse.ParseException e) {
                if (e == null) {
                    isNeedUpdate = false;
                    //noinspection unchecked
                    List<HashMap<String, Object>> updatedWords = (List<HashMap<String, Object>>) response;
                    for (HashMap<String, Object> updatedWord : updatedWords) {
                        // Words missing from the in-memory list come back null and are skipped by
                        // updateWord.
                        Word w = findWordByValue((String) updatedWord.get(REQUEST_PARAM_VALUE));
                        updateWord(updatedWord, w);
                    }
                    // The new sync time is the device's current time, taken after the response is
                    // applied, at minute precision.
                    lastUpdate = new SimpleDateFormat(DATE_FORMAT).format(new Date());
                    SharedPreferences settings = context.getSharedPreferences(UPDATE_MANAGER_PREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(LAST_UPDATE + context.getResources().getConfiguration().locale.getLanguage(), lastUpdate);
                    editor.apply();
                } else {
                    startTimer();
                    Log.e(LOG_NAME, e.getMessage(), e);
                }
            }
        });
    }

    private void rateWords() {
        // Resends each queued rating whose word is still in the in-memory list; rows for unknown
        // words stay queued.
        List<WordForUpdate> wordsForUpdate = wordForUpdateDAO.getAll();
        for (WordForUpdate wordForUpdate : wordsForUpdate) {
            Word w = findWordByValue(wordForUpdate.getWord());
            if (w != null) {
                rateWord(w, wordForUpdate.getSpeakRate(), wordForUpdate.getDrawRate(), wordForUpdate.getShowRate());
            }
        }
    }

    /**
     * Queues the rating before the network call. Because the word text is the key, createOrUpdate
     * replaces any earlier pending rating for the same word.
     */
    private void rateWord(final Word word, int speakRate, int drawRate, int showRate) {
        final WordForUpdate wordForUpdate = new WordForUpdate();
        wordForUpdate.setWord(word.getValue());
        wordForUpdate.setSpeakRate(speakRate);
        wordForUpdate.setDrawRate(drawRate);
        wordForUpdate.setShowRate(showRate);
        try {
            wordForUpdateDAO.createOrUpdate(wordForUpdate);
        } catch (SQLException e) {
            Log.e(LOG_NAME, e.getMessage(), e);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(REQUEST_PARAM_VALUE, word.getValue());
        params.put(REQUEST_PARAM_SPEAK_RATE, speakRate);
        params.put(REQUEST_PARAM_DRAW_RATE, drawRate);
        params.put(REQUEST_PARAM_SHOW_RATE, showRate);
        ParseCloud.callFunctionInBackground(PARSE_FUNCTION_RATE_WORD, params, new FunctionCallback<Object>() {
            public void done(Object updatedWordPlainObject, com.parse.ParseException e) {
                if (e == null) {
                    //noinspection unchecked
                    updateWord((HashMap<String, Object>) updatedWordPlainObject, word);
                    try {
                        // The row is removed only after success; on failure it remains and
                        // startTimer arranges another attempt.
                        wordForUpdateDAO.remove(wordForUpdate);
                    } catch (SQLException e1) {
                        Log.e(LOG_NAME, e1.getMessage(), e1);
                    }
                } else {
                    startTimer();
                    Log.e(LOG_NAME, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Copies the server's three rates into the shared Word object and persists it through WordDAO.
     * The map values must be Integer, and a null word is ignored.
     */
    private void updateWord(HashMap<String, Object> updatedWord, Word word) {
        if (word != null) {
            word.setSpeakRate((Integer) updatedWord.get(REQUEST_PARAM_SPEAK_RATE));
            word.setDrawRate((Integer) updatedWord.get(REQUEST_PARAM_DRAW_RATE));
            word.setShowRate((Integer) updatedWord.get(REQUEST_PARAM_SHOW_RATE));
            try {
                wordDAO.create(word, true);
            } catch (SQLException e1) {
                Log.e(LOG_NAME, e1.getMessage(), e1);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void rateWordAsync(final Word word, final int speakRate, final int drawRate, final int showRate) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                rateWord(word, speakRate, drawRate, showRate);
                return null;
            }
        }.execute();
    }

    /**
     * Linear search by exact text; returns null when nothing matches.
     */
    private Word findWordByValue(String value) {
        for (Word w : words) {
            if (w.getValue().equals(value))
                return w;
        }
        return null;
    }

    private boolean checkIsNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        assert connMgr != null;
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports itself connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
