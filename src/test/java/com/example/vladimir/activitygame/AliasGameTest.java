/*
 * Plays the Alias mode end to end with the two default teams, Raspberry and Watermelon, through
 * the before-round screen, the guessing round, the review of guessed words, the saved statistics,
 * game over, restart, continue and the notification shown while paused. playRound plays a whole
 * round with a chosen number of guesses, and awaitRounds polls the database until a team has the
 * expected number of saved rounds.
 */
package com.example.vladimir.activitygame;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.vladimir.activitygame.activity.MainActivity;
import com.example.vladimir.activitygame.activity.SinglePlayerGameActivity;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;
import com.example.vladimir.activitygame.word.Word;
import com.example.vladimir.activitygame.word.WordLoader;
import com.example.vladimir.activitygame.word.WordType;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliasGameTest extends AppTestBase {
    @Before
    public void setUpDevice() {
        // Both Alias showcase ids are marked fired so no tutorial overlay covers the buttons
        // clicked.
        context.getSharedPreferences("materialShowcaseSequences", Context.MODE_PRIVATE).edit()
                .putBoolean("beforeGameFragmentAlias", true).putBoolean("GameFragmentAlias", true).commit();
    }

    @Test
    public void aliasRoundIsPlayedReviewedAndRecorded() throws Exception {
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        assertEquals("Raspberry", text(game, R.id.fragmentTeamHeaderLabelTextView));
        // A new game starts at round 1 with a target of 100 points.
        assertEquals("Round 1 | up to 100", text(game, R.id.beforeGameRoundTextView));
        // The state list reads place, label and score for each team.
        assertEquals(Arrays.asList("1.", "Raspberry", "0", "2.", "Watermelon", "0"), gameState(game));
        assertTrue(visibleTexts(game.getWindow().getDecorView()).contains("Statistics"));
        assertEquals("Raspberry", text(game, R.id.fragmentGameStatHeaderTeamLabel));

        click(game, R.id.beforeGameStartRoundButton);
        click(game, R.id.fragmentGameAliasYesButton);
        click(game, R.id.fragmentGameAliasYesButton);
        click(game, R.id.fragmentGameAliasNoButton);
        // Two yeses and a no give +1, so a no takes a point off.
        assertEquals("+1", text(game, R.id.fragmentGameAliasScoreTextView));
        click(game, R.id.fragmentGameAliasStopButton);
        answerDialog(DialogAction.POSITIVE);

        // The review list is the first child of the container, one row per shown word in order.
        ViewGroup review = (ViewGroup) ((ViewGroup) game.findViewById(R.id.fragmentAfterGameAliasVG)).getChildAt(0);
        assertEquals("1", text(game, R.id.fragmentAfterGAmeAliasTotalPoints));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            words.add(((TextView) review.getChildAt(i).findViewById(R.id.viewAliasMultiChoiceTextView)).getText().toString());
        // Tapping the third, missed word turns it guessed: the total goes from 1 to 3, the minus
        // point undone and a plus added.
        review.getChildAt(2).performClick();
        assertEquals("3", text(game, R.id.fragmentAfterGAmeAliasTotalPoints));
        click(game, R.id.fragmentAfterGameAliasDoneButton);

        TeamGameInfoItem round = awaitRounds(0, 1).getGameStatistics().get(0);
        assertEquals(3, round.getPoints());
        // All three reviewed words are saved, in the order shown.
        assertEquals(words, round.getWordsList());
        assertEquals("Watermelon", text(game, R.id.fragmentTeamHeaderLabelTextView));
        // Raspberry's 3 now stands in the state list and the turn has passed to Watermelon.
        assertEquals(Arrays.asList("1.", "Raspberry", "3", "2.", "Watermelon", "0"), gameState(game));

        // Watermelon's round has no guesses, so the turn returns to Raspberry for round 2.
        playRound(game, 0);
        assertEquals("Raspberry", text(game, R.id.fragmentTeamHeaderLabelTextView));
        assertEquals("Round 2 | up to 100", text(game, R.id.beforeGameRoundTextView));
        assertEquals("3", text(game, R.id.fragmentGameStatFooterScoreTextVIew));
        // The saved words appear in one statistics row, joined by newlines.
        assertTrue(visibleTexts(game.findViewById(R.id.fragmentGameStatBody)).contains(String.join("\n", words)));
    }

    @Test
    public void aWordGuessedAgainIsCheckedAndCountedEachTime() throws Exception {
        // One more guess than there are nouns, so a round drawing nouns must repeat a word.
        int nouns = 0;
        for (Word w : new WordLoader().load(context))
            if (w.getType() == WordType.NOUN)
                nouns++;
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        click(game, R.id.beforeGameStartRoundButton);
        for (int i = 0; i <= nouns; i++)
            click(game, R.id.fragmentGameAliasYesButton);
        click(game, R.id.fragmentGameAliasStopButton);
        answerDialog(DialogAction.POSITIVE);

        ViewGroup review = (ViewGroup) ((ViewGroup) game.findViewById(R.id.fragmentAfterGameAliasVG)).getChildAt(0);
        for (int i = 0; i <= nouns; i++) {
            CharSequence word = ((TextView) review.getChildAt(i).findViewById(R.id.viewAliasMultiChoiceTextView)).getText();
            // A strikethrough span marks an unchecked word; no row may carry one, repeated words
            // included.
            assertFalse(word + " is not checked", word instanceof Spanned
                    && ((Spanned) word).getSpans(0, word.length(), StrikethroughSpan.class).length > 0);
        }
        click(game, R.id.fragmentAfterGameAliasDoneButton);
        TeamGameInfoItem round = awaitRounds(0, 1).getGameStatistics().get(0);
        // Every guess, repeats too, adds a point and a saved word: nouns + 1 of each.
        assertEquals(nouns + 1, round.getPoints());
        assertEquals(nouns + 1, round.getWordsList().size());
    }

    @Test
    public void skippedRoundIsRecordedWithoutPoints() throws Exception {
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        click(game, R.id.beforeGameSkipGameButton);
        answerDialog(DialogAction.POSITIVE);

        Team raspberry = awaitRounds(0, 1);
        TeamGameInfoItem round = raspberry.getGameStatistics().get(0);
        // A skip is saved as a SKIPPED round with 0 points and no score change, and the turn
        // passes on.
        assertEquals(GameAction.SKIPPED.getId(), round.getActionId());
        assertEquals(0, round.getPoints());
        assertEquals(0, raspberry.getScore());
        assertEquals("Watermelon", text(game, R.id.fragmentTeamHeaderLabelTextView));
    }

    @Test
    public void gameOverShowsTheRankingAndCanStartAgain() throws Exception {
        GameData lowTarget = new GameData();
        // Saving a GameData with a target of 10 before starting lowers the score that ends the
        // game.
        lowTarget.setPointsToWin(10);
        lowTarget.save(context);
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        playRound(game, 10);
        // Reaching 10 does not end the game at once: Watermelon still plays its turn, and the game
        // ends after its skip.
        assertEquals("Watermelon", text(game, R.id.fragmentTeamHeaderLabelTextView));
        click(game, R.id.beforeGameSkipGameButton);
        answerDialog(DialogAction.POSITIVE);

        // Page 0 names the winner.
        assertEquals("Raspberry", text(game, R.id.fragmentEndGameTeamLabelTextView));
        ViewPager pager = game.findViewById(R.id.viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Pages 1 and 2 rank the teams, titled by place.
        assertEquals(3, pages.getCount());
        List<String> ranking = new ArrayList<>();
        for (int i = 1; i < 3; i++) {
            // Each page is shown and idled before its view is read.
            pager.setCurrentItem(i);
            idle();
            ranking.add(pages.getPageTitle(i) + " " + ((TextView) pages.getItem(i).getView()
                    .findViewById(R.id.fragmentGameStatHeaderTeamLabel)).getText());
        }
        assertEquals(Arrays.asList("1 place Raspberry", "2 place Watermelon"), ranking);
        pager.setCurrentItem(0);
        idle();

        // Back opens the main menu.
        click(game, R.id.fragmentEndGameBackButton);
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // Both rounds must be saved first, so the reset is seen to clear real rows.
        awaitRounds(0, 1);
        awaitRounds(1, 1);
        click(game, R.id.fragmentEndGameRefreshButton);
        // Refresh zeroes every score and statistics list and restarts the same mode at round 1
        // with the same target of 10.
        for (Team team : TeamDataManager.load(context).getTeams()) {
            assertEquals(0, team.getScore());
            assertEquals(0, team.getGameStatistics().size());
        }
        Activity again = follow(shadowOf(game).getNextStartedActivity());
        assertEquals("Alias | ", text(again, R.id.beforeGameRoundGameModeTextView));
        assertEquals("Round 1 | up to 10", text(again, R.id.beforeGameRoundTextView));
        assertEquals("Raspberry", text(again, R.id.fragmentTeamHeaderLabelTextView));
    }

    @Test
    public void continueResumesTheLeftGame() throws Exception {
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        playRound(game, 1);
        // Waits for the round to be saved before leaving, so the game left behind holds it.
        awaitRounds(0, 1);
        click(game, R.id.beforeGameGoBackButton);

        MainActivity menu = follow(shadowOf(game).getNextStartedActivity());
        // Continue reopens the game at Watermelon's turn, still round 1, with Raspberry's 1 point.
        click(menu, R.id.fragmentMainMenuCountinueButton);
        Activity resumed = follow(shadowOf(menu).getNextStartedActivity());
        assertEquals("Watermelon", text(resumed, R.id.fragmentTeamHeaderLabelTextView));
        assertEquals("Round 1 | up to 100", text(resumed, R.id.beforeGameRoundTextView));
        assertEquals(Arrays.asList("1.", "Raspberry", "1", "2.", "Watermelon", "0"), gameState(resumed));
    }

    @Test
    public void leavingARunningRoundShowsTheTimeLeftUntilTimesUp() throws Exception {
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        click(game, R.id.beforeGameStartRoundButton);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // Pausing mid-round posts one notification: first with no time, then after a second with
        // the time left.
        device.callActivityOnPause(game);
        assertEquals("Raspberry | Alias", notificationText(notifications));
        idleFor(1000);
        assertEquals("Raspberry | Alias | 01:00", notificationText(notifications));
        idleFor(30000);
        // Thirty more seconds take the shown time from 01:00 to 00:30.
        assertEquals("Raspberry | Alias | 00:30", notificationText(notifications));

        device.callActivityOnResume(game);
        idleFor(1000);
        // Resuming removes the notification.
        assertEquals(0, notifications.size());
        idleFor(30000);
        // The remaining time runs out in the foreground: the device vibrates 500 ms, the first
        // sound plays and the review opens with 0 points.
        assertEquals(500, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        assertEquals("0", text(game, R.id.fragmentAfterGAmeAliasTotalPoints));
    }

    /**
     * Joins the one notification's title and text with " | "; fails if there is not exactly one.
     */
    private static String notificationText(ShadowNotificationManager notifications) {
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static List<String> gameState(Activity game) {
        // Texts of the before-round state list, in view order.
        return visibleTexts(game.findViewById(R.id.fragmentBeforeGameStateContainer));
    }

    /**
     * Starts a round, taps yes guessed times, stops, confirms and closes the review; with 0 it
     * still saves a round.
     */
    private static void playRound(Activity game, int guessed) {
        click(game, R.id.beforeGameStartRoundButton);
        for (int i = 0; i < guessed; i++)
            click(game, R.id.fragmentGameAliasYesButton);
        click(game, R.id.fragmentGameAliasStopButton);
        answerDialog(DialogAction.POSITIVE);
        click(game, R.id.fragmentAfterGameAliasDoneButton);
    }

    /**
     * Polls up to 100 times 20 ms apart for exactly rounds saved rounds; a count past rounds never
     * matches, so it waits out and fails.
     */
    private Team awaitRounds(int team, int rounds) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Team t = TeamDataManager.load(context).getTeams().get(team);
            if (t.getGameStatistics().size() == rounds)
                return t;
            Thread.sleep(20);
        }
        throw new AssertionError("the round was not saved");
    }
}
