/*
 * Runs the turn order for a game. It holds GameData (current team index, round, action, score
 * target) and the team list. getNextTeam moves to the next team, and when the index wraps to 0 it
 * starts a new round with a fresh random action from AppManager. isGameOver is only checked at the
 * start of a round. With a Context the updated GameData is saved after each turn change.
 */
package com.example.vladimir.activitygame.manager;

import android.content.Context;

import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.data.TeamData;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.team.Team;

import java.io.Serializable;
import java.util.List;

public class GameManager implements Serializable {
    private GameData gameData;
    private List<Team> teams;
    private AppSettings appSettings;

    public GameManager(GameData gameData, List<Team> teams, AppSettings appSettings) {
        this.gameData = gameData;
        this.teams = teams;
        this.appSettings = appSettings;

        // Syncs GameData's team object with the index, which getCurrentTeam also clamps into
        // range.
        gameData.setCurrentTeam(getCurrentTeam());
    }

    /**
     * With no teams it returns null. Otherwise an out-of-range index is reset to 0 and stored
     * back, so this getter can change GameData.
     */
    public Team getCurrentTeam() {
        Team team;
        if (teams.size() == 0) {
            team = null;
        } else {
            if (gameData.getCurrentTeamId() < 0 ||
                    gameData.getCurrentTeamId() >= teams.size()) {
                gameData.setCurrentTeamId(0);
            }
            team = teams.get(gameData.getCurrentTeamId());
        }
        return team;
    }

    public Team getNextTeam(Context context) {
        // Going past the last team relies on getCurrentTeam's clamp; e.g. with 3 teams, index 2
        // becomes 3, is reset to 0, and the check below starts a new round.
        gameData.setCurrentTeamId(gameData.getCurrentTeamId() + 1);
        gameData.setSkipped(false);
        Team t = getCurrentTeam();

        if (gameData.getCurrentTeamId() == 0) {
            // New round
            gameData.setGameRound(gameData.getGameRound() + 1);

            // Get random action, retrying a limited number of times to differ from the previous one
            Context appContext = context == null ? null : context.getApplicationContext();
            GameAction action = AppManager.initInstance(appContext).getRandomAction();
            // Redraws at most 49 times while the action equals the previous round's, so a repeat
            // is possible but unlikely.
            for (int i = 50; action.getId() == gameData.getActionId() && --i > 0; ) {
                action = AppManager.initInstance(appContext).getRandomAction();
            }
            gameData.setActionId(action.getId());
        }

        gameData.setCurrentTeam(t);

        // The no-argument overload passes null, so changes stay in memory until a later call with
        // a Context.
        if (context != null) {
            // Save current team
            gameData.save(context);
        }
        return t;
    }

    public Team getNextTeam() {
        return getNextTeam(null);
    }

    /**
     * Checked only when the first team is current, so every team has had the same number of turns.
     * It needs one unique top score that reaches pointsToWin; e.g. scores 12 and 12 with a target
     * of 10 give two winners, so play goes on.
     */
    public boolean isGameOver() {
        if (teams.indexOf(getCurrentTeam()) == 0) {
            int maxScore = 0;
            int winners = 0;
            for (Team team : teams) {
                if (team.getScore() > maxScore) {
                    maxScore = team.getScore();
                    winners = 1;
                } else if (team.getScore() == maxScore) {
                    winners++;
                }
            }

            return (maxScore >= gameData.getPointsToWin() && winners == 1);
        }
        return false;
    }

    public GameData getGameData() {
        return gameData;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    /**
     * Wraps the live team list in a new TeamData on each call.
     */
    public TeamData getTeamData() {
        return new TeamData(teams);
    }

    public void setTeamData(TeamData teamData) {
        this.teams = teamData.getTeams();
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }
}
