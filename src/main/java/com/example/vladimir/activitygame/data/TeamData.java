/*
 * Holds a team list as one Serializable object; the constructor keeps the given list itself, so
 * later changes to it show through getTeams.
 */
package com.example.vladimir.activitygame.data;

import com.example.vladimir.activitygame.team.Team;

import java.io.Serializable;
import java.util.List;

/**
 * The teams of a game, as GameManager hands them to its fragments.
 */
public class TeamData implements Serializable {
    private List<Team> teams;

    public TeamData(List<Team> teams) {
        this.teams = teams;
    }

    public List<Team> getTeams() {
        return teams;
    }
}
