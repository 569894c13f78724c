/*
 * Checks the game's core rules against the app classes directly, without going through screens. It
 * covers turn order and the game-over condition in GameManager, storing teams and their round
 * statistics with TeamDataManager, the shipped word lists and WordsDictionary's draws, and how
 * TimerNotificationManager alerts when time runs out. Each test starts from the base class's fresh
 * context, with no stored data and with sound players recorded.
 */
package com.example.vladimir.activitygame;

import android.content.Context;
import android.os.Vibrator;

import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.manager.TimerNotificationManager;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;
import com.example.vladimir.activitygame.word.Word;
import com.example.vladimir.activitygame.word.WordLoader;
import com.example.vladimir.activitygame.word.WordType;
import com.example.vladimir.activitygame.word.WordsDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends AppTestBase {

    @Test
    public void turnsGoRoundTheTeamsAndTheGameEndsOnlyAfterAFullTurnWithOneLeader() {
        // Three default teams at score 0, playing to 10 points.
        List<Team> teams = new ArrayList<>();
        for (String label : new String[]{"A", "B", "C"})
            teams.add(TeamDataManager.getDefaultTeam(label, 0));
        GameData data = new GameData();
        data.setPointsToWin(10);
        GameManager game = new GameManager(data, teams, AppSettings.load(context));

        // The first call returns the team at index 1, so the current team starts at 0. Setting
        // skipped first checks that advancing to the next team clears the flag.
        data.setSkipped(true);
        assertSame(teams.get(1), game.getNextTeam(context));
        assertFalse(data.isSkipped());
        assertSame(teams.get(2), game.getNextTeam(context));
        assertEquals(1, data.getGameRound());
        // A new round is counted when the turn wraps back to the first team. Traced: A to B and B
        // to C stay in round 1, and C to A makes round 2.
        assertSame(teams.get(0), game.getNextTeam(context));
        assertEquals(2, data.getGameRound());
        // Wrapping also moves the action away from SPEAK. The context overload saves the data, so
        // a fresh load sees the same round and action.
        assertNotEquals(GameAction.SPEAK.getId(), data.getActionId());
        assertEquals(2, GameData.load(context).getGameRound());
        assertEquals(data.getActionId(), GameData.load(context).getActionId());

        // A has reached 10 with B on 4. The game is over only while the current team is index 0,
        // that is after a full turn. With the current team at 1 it is not over. A tie at 10 leaves
        // no single leader, and at 9, 9 and 8 nobody has reached the target, so neither case ends
        // the game.
        teams.get(0).setScore(10);
        teams.get(1).setScore(4);
        assertTrue(game.isGameOver());
        data.setCurrentTeamId(1);
        assertFalse(game.isGameOver());
        data.setCurrentTeamId(0);
        teams.get(1).setScore(10);
        assertFalse(game.isGameOver());
        teams.get(0).setScore(9);
        teams.get(1).setScore(9);
        teams.get(2).setScore(8);
        assertFalse(game.isGameOver());

        // Without a context a single team's turn still starts a new round, which is left unsaved.
        assertSame(teams.get(0), new GameManager(data, teams.subList(0, 1), AppSettings.load(context)).getNextTeam());
        // With a single team every call wraps, so the round goes from 2 to 3.
        assertEquals(3, data.getGameRound());
        assertEquals(2, GameData.load(context).getGameRound());
    }

    @Test
    public void teamsAreStoredWithTheirStatistics() throws Exception {
        // A fresh load gives the two default teams. A second load still finds two, so loading does
        // not add the defaults again.
        TeamDataManager manager = TeamDataManager.load(context);
        assertEquals(Arrays.asList("Raspberry", "Watermelon"), labels(manager.getTeams()));
        assertEquals(2, TeamDataManager.load(context).getTeams().size());

        Team raspberry = manager.getTeams().get(0);
        // Two rounds worth 1 and 2 points are saved one after the other, so the stored score is 1
        // + 2 = 3. The second round's words come back as a list in the same order.
        for (int points = 1; points <= 2; points++) {
            TeamGameInfoItem round = new TeamGameInfoItem();
            round.setTeam(raspberry);
            round.setPoints(points);
            round.setWords(Arrays.asList("cat", "dog"));
            raspberry.getGameStatistics().add(round);
            raspberry.setScore(raspberry.getScore() + points);
            TeamDataManager.saveTeamInData(raspberry, context);
        }
        List<Team> loaded = TeamDataManager.load(context).getTeams();
        assertEquals(3, loaded.get(0).getScore());
        assertEquals(2, loaded.get(0).getGameStatistics().size());
        assertEquals(Arrays.asList("cat", "dog"), loaded.get(0).getGameStatistics().get(1).getWordsList());
        assertEquals(0, loaded.get(1).getGameStatistics().size());

        // Removing a team deletes its statistics rows too. The other team had none, so the DAO
        // ends up empty.
        manager.removeTeamFromData(raspberry);
        assertEquals(Arrays.asList("Watermelon"), labels(TeamDataManager.load(context).getTeams()));
        assertTrue(manager.getTeamGameInfoDAO().getAll().isEmpty());
    }

    @Test
    public void wordsDoNotRepeatUntilUsedUpAndFallBackToTheNextLowerRate() {
        // Every app language is checked the same way. Nouns, verbs and adjectives must come in
        // equal numbers, and each type, action and rate from MIN_RATE to MAX_RATE must have at
        // least 15 words.
        String[] languages = context.getResources().getStringArray(R.array.language_short);
        for (int language = 0; language < languages.length; language++) {
            AppSettings.setAppLanguage(language, context);
            Map<String, Integer> counts = new HashMap<>();
            for (Word w : new WordLoader().load(context)) {
                // One map holds two kinds of key. A type's total sits under a key such as "NOUN",
                // and a type, action and rate sits under a key such as "NOUN speak 2".
                counts.merge(w.getType().name(), 1, Integer::sum);
                for (String rate : new String[]{"draw " + w.getDrawRate(), "show " + w.getShowRate(), "speak " + w.getSpeakRate()})
                    counts.merge(w.getType() + " " + rate, 1, Integer::sum);
            }
            // The set of the three counts has size 1 only when all three are equal. A type that
            // has no words puts null into the set, which also fails.
            assertEquals(languages[language], 1, new HashSet<>(Arrays.asList(counts.get("NOUN"), counts.get("VERB"),
                    counts.get("ADJECTIVE"))).size());
            for (WordType type : WordType.values())
                for (String action : new String[]{"draw", "show", "speak"})
                    for (int rate = Word.MIN_RATE; rate <= Word.MAX_RATE; rate++) {
                        String key = type + " " + action + " " + rate;
                        assertTrue(languages[language] + " " + key, counts.getOrDefault(key, 0) >= 15);
                    }
        }
        // Back to the first language for the draws below.
        AppSettings.setAppLanguage(0, context);

        AppSettings.load(context);
        List<Word> easy = new ArrayList<>();
        List<Word> harder = new ArrayList<>();
        // Nouns with speak rate 2 go into easy, and every other noun with a speak rate under 5
        // goes into harder. So harder holds no rate 2 and no rate 5.
        for (Word w : new WordLoader().load(context))
            if (w.getType() == WordType.NOUN && w.getSpeakRate() < 5)
                (w.getSpeakRate() == 2 ? easy : harder).add(w);
        // A fixed seed makes the draws repeatable.
        Random random = new Random(7);
        WordsDictionary dictionary = new WordsDictionary();

        dictionary.setWords(easy);
        Set<String> drawn = new HashSet<>();
        // easy.size() draws give easy.size() distinct words, so no word repeats before the list is
        // used up. One more draw still succeeds and returns one of those words, so the list is
        // used again after that.
        for (int i = 0; i < easy.size(); i++)
            drawn.add(dictionary.getRandomWord(random, 2, GameAction.SPEAK.getId()).getValue());
        assertEquals(easy.size(), drawn.size());
        assertTrue(drawn.contains(dictionary.getRandomWord(random, 2, GameAction.SPEAK.getId()).getValue()));

        dictionary.setWords(harder);
        // Each pair is a wanted rate and the rate the draw must give, checked in order on the same
        // dictionary. Asking for 5, which harder lacks, gives 4. Asking for 2, which it also
        // lacks, gives 4. Asking for 3 gives 3.
        int[][] wantedAndGiven = {{5, 4}, {2, 4}, {3, 3}};
        for (int[] rates : wantedAndGiven)
            assertEquals(rates[1], dictionary.getRandomWord(random, rates[0], GameAction.SPEAK.getId()).getSpeakRate());

        // A verb list shorter than the noun list still has a word to give after noun draws.
        List<Word> nounsAndOneVerb = new ArrayList<>(easy);
        // Only the first verb is appended, because the size check stops holding once one verb has
        // been added.
        for (Word w : new WordLoader().load(context))
            if (w.getType() == WordType.VERB && nounsAndOneVerb.size() == easy.size())
                nounsAndOneVerb.add(w);
        dictionary.setWords(nounsAndOneVerb);
        // With verbs enabled as well, a draw may ask for a verb. The single verb is used up after
        // one draw, yet all 200 draws must still end.
        WordType.setEnabledWordTypes(new Integer[]{WordType.NOUN.getId(), WordType.VERB.getId()});
        // Counts nextInt calls over all 200 draws together. A draw that keeps retrying fails the
        // assertion instead of hanging the test.
        Random counted = new Random(7) {
            private int draws;

            @Override
            public int nextInt(int bound) {
                assertTrue("the draw does not end", ++draws < 100000);
                return super.nextInt(bound);
            }
        };
        try {
            for (int i = 0; i < 200; i++)
                dictionary.getRandomWord(counted, 2, GameAction.SPEAK.getId());
        } finally {
            // The enabled types are set through a static method, so they outlive this test unless
            // restored to nouns only.
            WordType.setEnabledWordTypes(new Integer[]{WordType.NOUN.getId()});
        }
    }

    @Test
    public void timesUpVibratesOrSoundsAsSet() {
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));

        // Setting 1 vibrates for 500 ms and creates no sound player.
        new TimerNotificationManager().notify(context, 1);
        assertEquals(500, vibrator.getMilliseconds());
        assertTrue(sounds.isEmpty());

        // Clears the vibrator shadow so the second check sees only what setting 2 does.
        ShadowVibrator.reset();
        new TimerNotificationManager().notify(context, 2);
        // The player comes from the base class's create listener. It can reach STARTED only
        // because the base class registered media info for the notification sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        assertFalse(vibrator.isVibrating());
    }

    private static List<String> labels(List<Team> teams) {
        List<String> labels = new ArrayList<>();
        for (Team t : teams)
            labels.add(t.getLabel());
        return labels;
    }
}
