/*
 * Draws random words for a round from three lists: nouns, verbs and adjectives. setWords fills the
 * lists and must run before any draw. getRandomWord picks an enabled type at random, then draws
 * without repetition from that type's list until a word's rate for the given action equals the
 * wanted rate. The set of drawn positions persists across calls, so consecutive draws from one
 * list avoid repeating a position until the set resets.
 */
package com.example.vladimir.activitygame.word;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordsDictionary {

    /**
     * Must match the number of WordType constants, since type ids 0 to 2 are drawn from it.
     */
    private static final int WORD_TYPES_COUNT = 3;
    private ArrayList<Word> nouns = new ArrayList<>();
    private ArrayList<Word> verbs = new ArrayList<>();
    private ArrayList<Word> adjectives = new ArrayList<>();
    private ArrayList<Integer> usedWordsId = new ArrayList<>();

    public WordsDictionary() {
    }

    private void resetUsedWordsIdList() {
        this.usedWordsId = new ArrayList<>();
    }

    public Word getRandomWord(Random rnd, int rateValue, int actionId) {
        // At least one WordType must be enabled, because the loop redraws until it hits one.
        int wordTypeId = rnd.nextInt(WORD_TYPES_COUNT);
        while (!WordType.getTypeById(wordTypeId).isEnabled())
            wordTypeId = rnd.nextInt(WORD_TYPES_COUNT);
        // If the chosen verb or adjective list is empty, nouns are used instead; only when nouns
        // are empty as well does it recurse and draw again.
        if (wordTypeId == WordType.VERB.getId() && verbs.size() > 0)
            return getRandomVerb(rnd, rateValue, actionId);
        else if (wordTypeId == WordType.ADJECTIVE.getId() && adjectives.size() > 0)
            return getRandomAdjectives(rnd, rateValue, actionId);
        else if (nouns.size() > 0)
            return getRandomNoun(rnd, rateValue, actionId);
        else
            return getRandomWord(rnd, rateValue, actionId);
    }

    private Word getRandomNoun(Random rnd, int rateValue, int actionId) {
        return getRandomWord(rnd, nouns, rateValue, actionId);
    }

    private Word getRandomVerb(Random rnd, int rateValue, int actionId) {
        return getRandomWord(rnd, verbs, rateValue, actionId);
    }

    private Word getRandomAdjectives(Random rnd, int rateValue, int actionId) {
        return getRandomWord(rnd, adjectives, rateValue, actionId);
    }

    /**
     * Positions in usedWordsId are list indices, and the set is shared by all three lists, so a
     * shorter list that may have no free position left starts a fresh set. When every position has
     * been drawn without a match, the set resets and the wanted rate drops by one. For example,
     * wanting 4 tries 4, then 3, then 2, then wraps to 5.
     */
    private Word getRandomWord(Random rnd, ArrayList<Word> list, int rateValue, int actionId) {
        boolean finish = false;
        Word w = null;
        if (usedWordsId.size() >= list.size())
            resetUsedWordsIdList();
        while (!finish) {
            int id = rnd.nextInt(list.size());
            while (usedWordsId.contains(id))
                id = rnd.nextInt(list.size());
            usedWordsId.add(id);
            w = list.get(id);
            // A matching word keeps its position recorded, so later calls skip it until the set
            // resets.
            if (w.getRateById(actionId) == rateValue)
                finish = true;
            if (usedWordsId.size() >= list.size()) {
                resetUsedWordsIdList();
                if (rateValue > Word.MIN_RATE)
                    rateValue--;
                else
                    rateValue = Word.MAX_RATE;
            }
        }
        // w is non-null because the loop draws at least once; callers only reach here with a
        // non-empty list.
        return w;
    }

    /**
     * Sorts by getType, which for words read from the database resolves the type from the stored
     * id.
     */
    private void addWord(Word word) {
        if (word.getType() == WordType.NOUN)
            this.nouns.add(word);
        else if (word.getType() == WordType.VERB)
            this.verbs.add(word);
        else if (word.getType() == WordType.ADJECTIVE)
            this.adjectives.add(word);
    }

    /**
     * Replaces all content and clears the drawn-position set, since old positions refer to the
     * previous lists.
     */
    public void setWords(List<Word> words) {
        nouns.clear();
        verbs.clear();
        adjectives.clear();
        resetUsedWordsIdList();
        for (Word w : words)
            addWord(w);
    }

}
