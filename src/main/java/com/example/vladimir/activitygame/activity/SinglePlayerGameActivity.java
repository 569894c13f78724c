/*
 * Runs a single-device game session on top of GameActivity. It builds the GameManager from stored
 * game data, teams and settings. After each round it records a statistics entry for the current
 * team, adds points on a guess, and persists both the team and the game state. The end-game
 * screen's back and refresh callbacks land here; refresh resets the game through
 * GameData.startNewGame and then restarts this activity.
 */
package com.example.vladimir.activitygame.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;
import com.example.vladimir.activitygame.word.Word;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.example.vladimir.activitygame.AdsHelper.ADS_PREFENRECES_NAME;
import static com.example.vladimir.activitygame.AdsHelper.IS_ADS_ENABLED_DEFAULT;
import static com.example.vladimir.activitygame.AdsHelper.IS_ADS_ENABLED_PREFERENCES_KEY;
import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class SinglePlayerGameActivity extends GameActivity {
    private static final int ADS_FREQUENCY = 5;
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ads flag lives in its own private preferences file, separate from game data, and
        // falls back to IS_ADS_ENABLED_DEFAULT when no value was ever stored.
        SharedPreferences sharedPreferences = getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(IS_ADS_ENABLED_PREFERENCES_KEY, IS_ADS_ENABLED_DEFAULT)) {
            requestNewInterstitial();
        }
    }

    @Override
    protected void createGameManager() {
        // Each source is loaded fresh. GameData.load restores only its persisted scalar fields
        // (round, team id, mode, target, action, skipped flag), not the per-round word data.
        gameManager = new GameManager(
                GameData.load(this),
                TeamDataManager.getTeamsFromData(this),
                AppSettings.load(this)
        );
    }

    @Override
    protected void onRoundFinished(boolean isGuessed) {
        Team team = gameManager.getCurrentTeam();
        GameData gameData = gameManager.getGameData();

        TeamGameInfoItem gameInfoItem = new TeamGameInfoItem();

        gameInfoItem.setWord(gameData.getWord().getValue());
        List<String> words = new ArrayList<>();
        // guessedWordsId holds positions in getWords(), not word ids; for example, words [a, b, c]
        // with guessed [0, 2] give [a, c].
        for (int i = 0; i < gameData.getWords().size(); i++) {
            if (gameData.getGuessedWordsId().contains(i)) {
                words.add(gameData.getWords().get(i).getValue());
            }
        }

        gameInfoItem.setPoints(gameData.getPoints());
        gameInfoItem.setIsGuessed(isGuessed);
        // Points are added to the team score only on a guessed round, but the entry records the
        // round's points either way.
        if (isGuessed) {
            team.setScore(team.getScore() + gameData.getPoints());
        }
        gameInfoItem.setTime(gameData.getTime());

        // A skipped round is stored with no words and the SKIPPED action id instead of the round's
        // own action.
        if (gameData.isSkipped()) {
            gameInfoItem.setWords(Collections.<String>emptyList());
            gameInfoItem.setActionId(GameAction.SKIPPED.getId());
        } else {
            gameInfoItem.setWords(words);
            gameInfoItem.setActionId(gameData.getActionId());
        }

        gameInfoItem.setTeam(team);
        // The entry is appended to the in-memory statistics before the save thread starts, so the
        // saved team includes it.
        team.getGameStatistics().add(gameInfoItem);

        // The team is written to the database off the main thread, and a SQLException there is
        // only logged. gameData.save below runs on this thread and does not wait for the team
        // save.
        new Thread(() -> {
            try {
                TeamDataManager.saveTeamInData(team, this);
            } catch (SQLException ex) {
                Log.d(LOG_NAME, ex.getMessage(), ex);
            }
        }).start();
        gameData.save(this);
        // Pre-increment then compare: with ADS_FREQUENCY 5, the sixth round brings count to 6 and
        // resets it to 0, so count cycles through 0 to 5.
        if (++count > ADS_FREQUENCY) {
            count = 0;
        }
    }

    @Override
    public void onGoBack() {
        Intent i = new Intent(SinglePlayerGameActivity.this,
                MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are finished, instead of a new copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void requestNewInterstitial() {
    }

    @Override
    public void onEndGameMainFragmentBackClicked() {
        onGoBack();
    }

    @Override
    public void onEndGameMainFragmentRefreshClicked() {
        // Scores and statistics are reset and the same mode id is saved before the relaunch, so
        // the new instance's createGameManager loads the fresh state.
        gameManager.getGameData().startNewGame(this, gameManager
                .getGameData().getGameModeId(), TeamDataManager.load(this));
        Intent i = new Intent(SinglePlayerGameActivity.this,
                SinglePlayerGameActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
