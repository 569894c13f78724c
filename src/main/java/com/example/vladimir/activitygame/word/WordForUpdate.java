/*
 * A database row holding a word's pending rating (speak, draw and show rates), keyed by the word
 * text. WordUpdateManager writes it before sending a rating to the server and deletes it once the
 * server accepts, so unsent ratings survive to be retried later.
 */
package com.example.vladimir.activitygame.word;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class WordForUpdate {
    @DatabaseField(id = true)
    private String word;

    @DatabaseField
    private int speakRate;

    @DatabaseField
    private int drawRate;

    @DatabaseField
    private int showRate;

    public WordForUpdate() {
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    int getSpeakRate() {
        return speakRate;
    }

    void setSpeakRate(int speakRate) {
        this.speakRate = speakRate;
    }

    int getDrawRate() {
        return drawRate;
    }

    void setDrawRate(int drawRate) {
        this.drawRate = drawRate;
    }

    int getShowRate() {
        return showRate;
    }

    void setShowRate(int showRate) {
        this.showRate = showRate;
    }
}
