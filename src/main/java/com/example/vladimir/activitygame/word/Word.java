/*
 * A persisted word entry that keeps its word class as an integer id and three per-action rates for
 * draw, speak and pantomime. getRateById picks one of these rates by action id, and
 * WordsDictionary compares it when matching random draws. Only the id column is stored, so the
 * enum type is rebuilt lazily from it.
 */
package com.example.vladimir.activitygame.word;

import com.example.vladimir.activitygame.game.GameAction;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Word implements Serializable {

    @DatabaseField
    private int wordTypeId;
    /**
     * The word text is the primary key, so entries with the same text map to one row.
     */
    @DatabaseField(id = true)
    private String word;

    @DatabaseField
    private int speakRate;

    @DatabaseField
    private int drawRate;

    @DatabaseField
    private int showRate;

    @DatabaseField
    private String language;

    /**
     * Not a database column; getType fills it from wordTypeId on first use.
     */
    private WordType type;

    public static final int MAX_RATE = 5;
    public static final int MIN_RATE = 2;

    /**
     * Maps an action id to its rate; any action value other than DRAW, SPEAK and PANTOMIME yields
     * MAX_RATE.
     */
    int getRateById(int actionId) {
        int rate;
        switch (GameAction.getActionById(actionId)) {
            case DRAW:
                rate = drawRate;
                break;
            case SPEAK:
                rate = speakRate;
                break;
            case PANTOMIME:
                rate = showRate;
                break;
            default:
                rate = Word.MAX_RATE;
                break;
        }
        return rate;
    }

    public String getValue() {
        return word;
    }

    public void setValue(String word) {
        this.word = word;
    }

    public WordType getType() {
        if (type == null)
            type = WordType.getTypeById(wordTypeId);
        return type;
    }

    /**
     * Sets both the cached enum and the persisted id, so getType and the stored row agree.
     */
    public void setType(WordType type) {
        this.type = type;
        this.wordTypeId = type.getId();
    }

    public int getSpeakRate() {
        return speakRate;
    }

    void setSpeakRate(int speakRate) {
        this.speakRate = speakRate;
    }

    public int getDrawRate() {
        return drawRate;
    }

    void setDrawRate(int drawRate) {
        this.drawRate = drawRate;
    }

    public int getShowRate() {
        return showRate;
    }

    void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }
}
