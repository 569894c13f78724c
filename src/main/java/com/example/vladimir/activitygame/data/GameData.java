/*
 * Holds one game's state in two groups. The first is persistent: round, current team index, mode
 * id, points target, action id and skipped flag. The second is per-round and lives only in memory:
 * word, word list, guessed indices, time, points and current team. load and save move only the
 * first group to and from the private "GameData" preferences file, so after a reload the per-round
 * values must be set again by the caller. startNewGame rewinds the round and mode and wipes each
 * team's score and statistics.
 */
package com.example.vladimir.activitygame.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.game.GameModesManager;
import com.example.vladimir.activitygame.game.interfaces.GameMode;
import com.example.vladimir.activitygame.ormdata.TeamGameInfoDAO;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.example.vladimir.activitygame.word.Word;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class GameData implements Serializable {
    private static final String CURRENT_TEAM_ID = "currentTeam";
    private static final String ROUND = "round";
    private static final String PREFERENCES_NAME = "GameData";
    private static final String GAME_MODE = "gameMode";
    private static final String POINTS_TO_WIN = "pointsToWin";
    private static final String ACTION_ID = "actionId";
    private static final String SKIPPED = "skipped";

    /**
     * These defaults serve both the no-arg constructor and load's fallbacks, so a first launch
     * starts at round 1 with a 100-point target and mode -1.
     */
    private static final int CURRENT_TEAM_ID_DEFAULT = 0;
    private static final int ROUND_DEFAULT = 1;
    private static final int GAME_MODE_DEFAULT = -1;
    private static final int POINTS_TO_WIN_DEFAULT = 100;
    private static final int ACTION_ID_DEFAULT = GameAction.SPEAK.getId();

    private int gameRound;
    private int currentTeamId;
    private int gameModeId;
    private int pointsToWin;
    private long time;
    private int points;
    private int actionId;
    private boolean skipped = false;

    /**
     * None of these fields is written to preferences. The lazy getters for word, words and
     * guessedWordsId create empty values on demand, so those three getters never return null.
     */
    private Word word;
    private List<Word> words;
    private Team currentTeam;
    private List<Integer> guessedWordsId;

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public GameData() {
        gameRound = ROUND_DEFAULT;
        currentTeamId = CURRENT_TEAM_ID_DEFAULT;
        gameModeId = GAME_MODE_DEFAULT;
        pointsToWin = POINTS_TO_WIN_DEFAULT;
        actionId = ACTION_ID_DEFAULT;
        skipped = false;
    }

    public GameData(int gameRound, int currentTeamId, int gameModeId, int pointsToWin, int actionId, boolean skipped) {
        this.gameRound = gameRound;
        this.currentTeamId = currentTeamId;
        this.gameModeId = gameModeId;
        this.pointsToWin = pointsToWin;
        this.actionId = actionId;
        this.skipped = skipped;
    }

    /**
     * Each key falls back to its own default, so a missing file yields the same values as the
     * no-arg constructor.
     */
    public static GameData load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        int gameRound = sharedPreferences.getInt(ROUND, ROUND_DEFAULT);
        int currentTeamId = sharedPreferences.getInt(CURRENT_TEAM_ID, CURRENT_TEAM_ID_DEFAULT);
        int gameModeId = sharedPreferences.getInt(GAME_MODE, GAME_MODE_DEFAULT);
        int pointsToWin = sharedPreferences.getInt(POINTS_TO_WIN, POINTS_TO_WIN_DEFAULT);
        int actionId = sharedPreferences.getInt(ACTION_ID, ACTION_ID_DEFAULT);
        boolean skipped = sharedPreferences.getBoolean(SKIPPED, false);

        return new GameData(gameRound, currentTeamId, gameModeId, pointsToWin, actionId, skipped);
    }

    public void save(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // apply() writes to disk asynchronously, but the shared in-memory preferences update at
        // once, so a load right afterwards sees these values.
        sharedPreferences
                .edit()
                .putInt(ROUND, gameRound)
                .putInt(CURRENT_TEAM_ID, currentTeamId)
                .putInt(GAME_MODE, gameModeId)
                .putInt(POINTS_TO_WIN, pointsToWin)
                .putInt(ACTION_ID, actionId)
                .putBoolean(SKIPPED, skipped)
                .apply();
    }

    public void startNewGame(Context context, int gameModeId, TeamDataManager teamDataManager) {
        this.gameModeId = gameModeId;
        this.gameRound = ROUND_DEFAULT;
        // Set to -1 rather than CURRENT_TEAM_ID_DEFAULT (0), and saved that way, so a later load
        // returns -1 until another team id is stored.
        this.currentTeamId = -1;

        // The game fields are saved before the team loop, so they persist even if team cleanup
        // fails part way.
        save(context);

        TeamGameInfoDAO teamGameInfoDAO = teamDataManager.getTeamGameInfoDAO();

        List<Team> teams = teamDataManager.getTeams();
        // For each team, its stored statistics are removed first, then the list is cleared and the
        // team saved. A SQLException in either step is logged and the loop moves on, so one
        // failing team does not stop the others.
        for (Team t : teams) {
            t.setScore(0);
            try {
                teamGameInfoDAO.remove(t.getGameStatistics());
            } catch (SQLException e) {
                Log.e(LOG_NAME, e.getMessage(), e);
            }
            // The list is cleared only after the DAO call, because that call is handed this same
            // list of entries to delete.
            t.getGameStatistics().clear();
            try {
                teamDataManager.saveTeam(t);
            } catch (SQLException e) {
                Log.e(LOG_NAME, e.toString(), e);
            }
        }
    }

    public int getGameRound() {
        return gameRound;
    }

    public void setGameRound(int gameRound) {
        this.gameRound = gameRound;
    }

    public int getCurrentTeamId() {
        return currentTeamId;
    }

    public void setCurrentTeamId(int currentTeamId) {
        this.currentTeamId = currentTeamId;
    }

    public Word getWord() {
        // A placeholder word is created when none was set, so readers such as the round summary
        // can call getWord().getValue() without a null check.
        if (word == null) {
            word = new Word();
        }
        return word;
    }

    public void setWord(Word word) {
        this.word = word;
    }

    public List<Word> getWords() {
        if (words == null) {
            words = new ArrayList<>();
        }
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public Team getCurrentTeam() {
        return currentTeam;
    }

    public void setCurrentTeam(Team currentTeam) {
        this.currentTeam = currentTeam;
    }

    public int getPointsToWin() {
        return pointsToWin;
    }

    public void setPointsToWin(int pointsToWin) {
        this.pointsToWin = pointsToWin;
    }

    public int getGameModeId() {
        return gameModeId;
    }

    public void setGameModeId(int gameModeId) {
        this.gameModeId = gameModeId;
    }

    public GameMode getGameMode() {
        // The mode is resolved from gameModeId on each call, not cached, so it follows
        // setGameModeId and startNewGame immediately.
        return GameModesManager.getModeById(gameModeId);
    }

    /**
     * The list holds positions in getWords(), as the activity's round summary reads them, not word
     * ids.
     */
    public List<Integer> getGuessedWordsId() {
        if (guessedWordsId == null) {
            guessedWordsId = new ArrayList<>();
        }
        return guessedWordsId;
    }

    public void setGuessedWordsId(List<Integer> guessedWordsId) {
        this.guessedWordsId = guessedWordsId;
    }
}
