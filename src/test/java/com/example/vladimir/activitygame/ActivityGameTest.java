/*
 * Plays the Activity mode through its real screens: it sets the before-round slider, starts a
 * round and checks the shown action, the word's rate for that action, word refresh and hiding, the
 * paint screen, guessed and missed rounds and the statistics page. Saved rounds are read back by
 * polling the database, and each test starts from a freshly loaded dictionary with the tutorials
 * marked as seen.
 */
package com.example.vladimir.activitygame;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.example.vladimir.activitygame.activity.SinglePlayerGameActivity;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;
import com.example.vladimir.activitygame.word.Word;
import com.example.vladimir.activitygame.word.WordLoader;
import com.rey.material.widget.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LEGACY graphics give Canvas a shadow that records each drawn path and paint, which drawn reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ActivityGameTest extends AppTestBase {
    @Before
    public void freshWordsAndNoTutorial() {
        // The dictionary is process-wide: an earlier test's drawn words must not change this one's.
        AppManager.initInstance(context).loadWords(context);
        // The Activity before-round screen extends the Alias one, so both Alias showcase ids are
        // marked fired to keep tutorial overlays off the buttons clicked.
        context.getSharedPreferences("materialShowcaseSequences", Context.MODE_PRIVATE).edit()
                .putBoolean("beforeGameFragmentAlias", true).putBoolean("GameFragmentAlias", true).commit();
    }

    /**
     * Sets the slider inside the activity container, not any other slider on screen, without
     * animation, then starts the round.
     */
    private static SinglePlayerGameActivity pickPointsAndStart(SinglePlayerGameActivity game, int points) {
        ((Slider) game.findViewById(R.id.beforeGameActivityContainer).findViewById(R.id.singleValueDialogSlider))
                .setValue(points, false);
        click(game, R.id.beforeGameStartRoundButton);
        return game;
    }

    private SinglePlayerGameActivity startRound(int points) throws ClassNotFoundException {
        return pickPointsAndStart(startNewGame(startMenu(), R.id.fragmentGameModeActivityView), points);
    }

    /**
     * Finds the shown word in the bundled list and returns its rate for the action: draw rate for
     * DRAW, show rate for PANTOMIME, speak rate otherwise; a text that is no word, such as a
     * masked one, throws.
     */
    private static int rate(Context context, String value, GameAction action) {
        for (Word w : new WordLoader().load(context))
            if (w.getValue().equals(value))
                return action == GameAction.DRAW ? w.getDrawRate()
                        : action == GameAction.PANTOMIME ? w.getShowRate() : w.getSpeakRate();
        throw new AssertionError("not a word: " + value);
    }

    /**
     * Polls up to 100 times 20 ms apart, about 2 s, reloading the teams each time, until the team
     * at that index has at least count saved rounds.
     */
    private List<TeamGameInfoItem> savedRounds(int team, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<TeamGameInfoItem> rounds = TeamDataManager.load(context).getTeams().get(team).getGameStatistics();
            if (rounds.size() >= count)
                return rounds;
            Thread.sleep(20);
        }
        throw new AssertionError("team " + team + " has not " + count + " saved rounds");
    }

    @Test
    public void beforeRoundShowsTheActionAndStartsARoundWithAWordWorthThePickedPoints() throws Exception {
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeActivityView);
        // The new game's action is whatever GameData holds, so it is read rather than assumed.
        GameAction action = GameAction.getActionById(GameData.load(game).getActionId());
        assertEquals(action.getString(game), text(game, R.id.beforeGameActionTextView));
        assertTrue(game.findViewById(R.id.beforeGameActivityContainer).isShown());

        pickPointsAndStart(game, 4);
        // Four picked points show as +4 and draw a word rated 4 for this action.
        assertEquals("+4", text(game, R.id.gameScoreTextView));
        assertEquals(4, rate(game, text(game, R.id.gameWordTextView), action));
        String time = text(game, R.id.gameTimerTextView);
        // Two seconds of clock must change the timer text, proving the round's timer runs.
        idleFor(2000);
        assertNotEquals(time, text(game, R.id.gameTimerTextView));
    }

    @Test
    public void refreshCostsAPointDownToTheMinimumAndHideMasksTheWord() throws Exception {
        SinglePlayerGameActivity game = startRound(3);
        String word = text(game, R.id.gameWordTextView);
        click(game, R.id.gameRefreshButton);
        // Three points drop to +2 with one refresh, which also brings a different word.
        assertEquals("+2", text(game, R.id.gameScoreTextView));
        String newWord = text(game, R.id.gameWordTextView);
        assertNotEquals(word, newWord);
        // After that single refresh from 3 the refresh button is gone.
        assertFalse(game.findViewById(R.id.gameRefreshButton).isShown());

        click(game, R.id.gameHideWordButton);
        // Hiding shows five asterisks; a second press restores the same word, not a new one.
        assertEquals("*****", text(game, R.id.gameWordTextView));
        click(game, R.id.gameHideWordButton);
        assertEquals(newWord, text(game, R.id.gameWordTextView));
    }

    /**
     * A fresh canvas per call, so the record holds only what the view draws now.
     */
    private static ShadowCanvas drawn(View paintView) {
        Canvas canvas = new Canvas();
        paintView.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void drawRoundPaintsInTheTeamColourClearsAndGoesBackToTheRunningRound() throws Exception {
        // Writing DRAW into the GameData preferences before the game starts makes this a drawing
        // round, checked below through the draw rate.
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit()
                .putInt("actionId", GameAction.DRAW.getId()).commit();
        SinglePlayerGameActivity game = startRound(3);
        assertEquals(3, rate(game, text(game, R.id.gameWordTextView), GameAction.DRAW));
        String word = text(game, R.id.gameWordTextView);
        click(game, R.id.gamePaintButton);
        View paintScreen = game.findViewById(R.id.paintScreen);
        assertTrue(paintScreen.isShown());

        View paintView = game.findViewById(R.id.paintView);
        // Down, move and up at three points make one stroke, so the first recorded path has
        // points.
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 80, 0));
        assertFalse(shadowOf(drawn(paintView).getDrawnPath(0)).getPoints().isEmpty());
        // Team 0 plays first, so the stroke takes its colour.
        assertEquals(TeamDataManager.load(context).getTeams().get(0).getColor(),
                drawn(paintView).getDrawnPathPaint(0).getColor());
        click(game, R.id.paintRefreshButton);
        // After the paint refresh a path is still drawn, but with no points.
        assertTrue(shadowOf(drawn(paintView).getDrawnPath(0)).getPoints().isEmpty());

        String time = text(game, R.id.gameTimerTextView);
        click(game, R.id.paintBackButton);
        assertFalse(paintScreen.isShown());
        // Back from paint shows the same word and a timer that kept running.
        assertEquals(word, text(game, R.id.gameWordTextView));
        idleFor(2000);
        assertNotEquals(time, text(game, R.id.gameTimerTextView));
    }

    @Test
    public void stopThenCancelOnThePaintScreenKeepsTheRoundRunning() throws Exception {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit()
                .putInt("actionId", GameAction.DRAW.getId()).commit();
        SinglePlayerGameActivity game = startRound(3);
        click(game, R.id.gamePaintButton);
        // Five seconds pass first, so the paint timer has moved from its start.
        idleFor(5000);
        String time = text(game, R.id.paintTimerTextView);
        // Each stop press opens a dialog; cancelling it twice must leave the countdown running,
        // not paused by the second press.
        for (int i = 0; i < 2; i++) {
            click(game, R.id.paintStartStopButton);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            answerDialog(DialogAction.NEGATIVE);
        }
        idleFor(2000);
        // The timer counts down, so a running one shows text that sorts below the earlier text, as
        // 00:53 below 00:55.
        assertTrue(text(game, R.id.paintTimerTextView).compareTo(time) < 0);
    }

    @Test
    public void aGuessedRoundScoresItsPointsAndAMissedOneNoneBothAreRecordedAndTheNextTeamPlays() throws Exception {
        SinglePlayerGameActivity game = startRound(5);
        String word = text(game, R.id.gameWordTextView);
        idleFor(5000);
        click(game, R.id.gameStartStopButton);
        // The first positive confirms stopping, the second answers guessed.
        answerDialog(DialogAction.POSITIVE);
        answerDialog(DialogAction.POSITIVE);

        TeamGameInfoItem round = savedRounds(0, 1).get(0);
        assertEquals(word, round.getWord());
        assertEquals(5, round.getPoints());
        assertTrue(round.isGuessed());
        // Five seconds of play keep the saved time within 1 to 5000.
        assertTrue(round.getTime() > 0 && round.getTime() <= 5000);
        // No action was written beforehand, so the first round is SPEAK.
        assertEquals(GameAction.SPEAK.getId(), round.getActionId());
        assertEquals(5, TeamDataManager.load(context).getTeams().get(0).getScore());
        List<Team> teams = TeamDataManager.load(context).getTeams();
        assertEquals(teams.get(1).getLabel(), text(game, R.id.fragmentTeamHeaderLabelTextView));

        // The slider is left untouched here, so the round is worth its starting value, 2.
        click(game, R.id.beforeGameStartRoundButton);
        word = text(game, R.id.gameWordTextView);
        // 62 seconds let the countdown run out, so the guessed dialog comes with no stop
        // confirmation before it.
        idleFor(62000);
        answerDialog(DialogAction.NEGATIVE);
        round = savedRounds(1, 1).get(0);
        assertEquals(word, round.getWord());
        assertEquals(2, round.getPoints());
        assertFalse(round.isGuessed());
        // A missed round keeps its 2 points on record but adds none to the score.
        assertEquals(0, TeamDataManager.load(context).getTeams().get(1).getScore());
        assertEquals(teams.get(0).getLabel(), text(game, R.id.fragmentTeamHeaderLabelTextView));
        // The next round's action has moved on from SPEAK.
        assertNotEquals(GameAction.SPEAK.getString(game), text(game, R.id.beforeGameActionTextView));
    }

    @Test
    public void theStatisticsPageListsTheTeamsRoundsWithTheirWordsAndPoints() throws Exception {
        SinglePlayerGameActivity game = startRound(4);
        String word = text(game, R.id.gameWordTextView);
        click(game, R.id.gameStartStopButton);
        answerDialog(DialogAction.POSITIVE);
        answerDialog(DialogAction.POSITIVE);
        savedRounds(0, 1);
        // Team 1 skips, so play returns to team 0's before-round screen and its pager.
        click(game, R.id.beforeGameSkipGameButton);
        answerDialog(DialogAction.POSITIVE);
        savedRounds(1, 1);

        ((ViewPager) game.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        List<String> texts = visibleTexts(game.findViewById(R.id.fragmentGameStatBody));
        assertTrue(texts.toString(), texts.contains(word));
        assertTrue(texts.toString(), texts.contains("4"));
    }
}
