/*
 * Maps a team to an ORMLite table whose columns are id, label, colour and score, and is an
 * Observable whose observers notifyObserversItemChanged wakes.
 */
package com.example.vladimir.activitygame.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;
import java.util.Observable;

/**
 * A team row. Its game statistics are not a column: TeamDataManager fills them from the
 * TeamGameInfoItem table and saves them beside the team.
 */
@DatabaseTable
public class Team extends Observable implements Serializable {
    /**
     * Filled in by ORMLite on insert, so it is 0 on a team not yet saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String label;

    @DatabaseField
    private int color;

    @DatabaseField
    private int score;

    private List<TeamGameInfoItem> gameStatistics;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<TeamGameInfoItem> getGameStatistics() {
        // The list itself, not a copy.
        return gameStatistics;
    }

    public void setGameStatistics(List<TeamGameInfoItem> gameStatistics) {
        this.gameStatistics = gameStatistics;
    }

    public void notifyObserversItemChanged() {
        // notifyObservers does nothing unless the changed flag is set and clears the flag
        // afterwards, so every call needs setChanged first.
        setChanged();
        notifyObservers();
    }
}
