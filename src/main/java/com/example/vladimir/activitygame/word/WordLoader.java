/*
 * Loads the word list for the device's current language from a bundled asset named
 * words_<lang>.txt and parses it with WordParser. An I/O error is logged and null is returned. The
 * stream is closed whenever it was opened.
 */
package com.example.vladimir.activitygame.word;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class WordLoader {
    /**
     * Holds the last parsed list. loadWordsFromAssets also assigns it, and load overwrites it on
     * each call, with null after a failure.
     */
    private List<Word> words;

    public List<Word> load(Context context) {
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        words = loadWordsFromAssets(context, lang);
        return words;
    }

    private List<Word> loadWordsFromAssets(Context context, String lang) {
        InputStream inputStream = null;
        List<Word> ws = null;
        String fileName = "words";
        fileName = fileName + "_" + lang + ".txt";
        AssetManager assetManager = context.getResources().getAssets();
        try {
            inputStream = assetManager.open(fileName);
            // Парсим слова
            WordParser parser = new WordParser();
            words = parser.getWords(inputStream, lang);

            // ws stays null unless parsing finished, so callers receive null on any I/O failure.
            ws = words;
        } catch (IOException e) {
            Log.e(LOG_NAME, e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_NAME, e.getMessage(), e);
                }
            }
        }

        return ws;
    }
}
