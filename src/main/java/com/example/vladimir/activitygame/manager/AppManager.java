/*
 * Lazily created app-wide singleton that owns a Random and a WordsDictionary filled by WordLoader.
 * initInstance runs init once: it applies the saved language, loads the words and sets
 * isInitialised. Later word and action draws share the same Random.
 */
package com.example.vladimir.activitygame.manager;

import android.content.Context;

import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.word.Word;
import com.example.vladimir.activitygame.word.WordLoader;
import com.example.vladimir.activitygame.word.WordsDictionary;

import java.util.List;
import java.util.Random;

public class AppManager {
    private static AppManager appManager;

    private WordsDictionary wordsDictionary;
    private Random rnd;
    private boolean isInitialised = false;

    private void init(Context context) {
        rnd = new Random();

        // The language is applied before loadWords, so the words load after the saved language is
        // set.
        AppSettings.setAppLanguage(AppSettings.getLanguage(context), context);

        loadWords(context);

        isInitialised = true;
    }

    /**
     * Needs init or loadWords to have run first, since wordsDictionary is only set there.
     */
    public Word getRandomWord(int rate, int actionId) {
        return wordsDictionary.getRandomWord(rnd, rate, actionId);
    }

    public Word getRandomWord(int actionId) {
        int random = rnd.nextInt();
        if (random < 0) {
            random *= -1;
        }

        // random % 3 is 0..2, so the rate is MIN_RATE, MIN_RATE+1 or MIN_RATE+2; e.g. random 7
        // gives 7 % 3 = 1, rate MIN_RATE+1.
        int rate = random % 3 + Word.MIN_RATE;
        return wordsDictionary.getRandomWord(rnd, rate, actionId);
    }

    public GameAction getRandomAction() {
        // values().length is 4, so nextInt(3) yields 0..2 and only SPEAK, PANTOMIME or DRAW are
        // drawn; SKIPPED never is.
        int randAction = rnd.nextInt(GameAction.values().length - 1);
        return GameAction.getActionById(randAction);
    }

    /**
     * Replaces the dictionary with a new one, so calling it again reloads all words from scratch.
     */
    public void loadWords(Context context) {
        wordsDictionary = new WordsDictionary();
        WordLoader wordLoader = new WordLoader();
        List<Word> words = wordLoader.load(context);
        wordsDictionary.setWords(words);
    }

    public boolean isInitialised() {
        return isInitialised;
    }

    /**
     * Unlike initInstance, this never runs init, so the returned manager may have no words or
     * Random yet.
     */
    public static AppManager createInstance() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    public static AppManager initInstance(Context context) {
        if (appManager == null) {
            appManager = new AppManager();
        }
        if (!appManager.isInitialised) {
            appManager.init(context);
        }
        return appManager;
    }
}
