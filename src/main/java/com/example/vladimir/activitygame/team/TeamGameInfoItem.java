/*
 * Maps one round to an ORMLite row tied to its team by a foreign column. A one-word round uses
 * word, a several-word round the words list; points, guessed, time and actionId give its outcome.
 */
package com.example.vladimir.activitygame.team;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One recorded round of a team: its word (or the guessed words of an Alias round), points, time
 * and action.
 */
@DatabaseTable
public class TeamGameInfoItem implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Only the team's id is stored; a loaded item's Team holds just that id unless it is
     * refreshed.
     */
    @DatabaseField(foreign = true)
    private Team team;

    @DatabaseField
    private String word;

    /**
     * SERIALIZABLE stores the whole list as one value, which needs a Serializable type, hence
     * ArrayList rather than List.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> words = new ArrayList<>();

    @DatabaseField
    private int points;

    @DatabaseField
    private boolean guessed;

    @DatabaseField
    private long time;

    @DatabaseField
    private int actionId;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<String> getWordsList() {
        // Hands out the stored list itself, so a caller's edits change this item.
        return words;
    }

    public void setWords(List<String> words) {
        // Copies, so the caller's list stays separate and any List type is stored as an ArrayList.
        this.words = new ArrayList<>(words);
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isGuessed() {
        return guessed;
    }

    public void setIsGuessed(boolean guessed) {
        this.guessed = guessed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
