/*
 * Checks that a word rating reaches a local HTTP server on the default port, and that a rating
 * made while it is down stays queued until a later WordUpdateManager sends it. The server is
 * stopped in finally, freeing its port even when a wait fails.
 */
package com.example.vladimir.activitygame;

import com.example.vladimir.activitygame.ormdata.DatabaseHelper;
import com.example.vladimir.activitygame.word.Word;
import com.example.vladimir.activitygame.word.WordLoader;
import com.example.vladimir.activitygame.word.WordUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ParseServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WordRatingSyncTest extends AppTestBase {
    /**
     * Polls up to 900 times, 100 ms apart (about 90 seconds), calling idle between polls; the last
     * assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aRatingIsSentAndTheWordTakesTheServersRates() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        List<Word> words = new WordLoader().load(context);
        Word word = words.get(0);
        ParseServerStandIn server = new ParseServerStandIn(ParseServerStandIn.DEFAULT_PORT);
        server.start();
        try {
            new WordUpdateManager(context, words).rateWordAsync(word, 5, 4, 3);
            // One row in the word table and an empty update queue mark an answered rating; the
            // server echoes the sent rates, so the stored word has 5, 4 and 3.
            waitFor(() -> db.getWordDAO().getAll().size() == 1 && db.getWordForUpdateDAO().getAll().isEmpty());
        } finally {
            server.stop();
        }
        Word stored = db.getWordDAO().queryForEq("word", word.getValue()).get(0);
        assertEquals(5, stored.getSpeakRate());
        assertEquals(4, stored.getDrawRate());
        assertEquals(3, stored.getShowRate());
    }

    @Test
    public void withoutTheServerTheRatingStaysQueuedUntilTheNextManagerSendsIt() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        List<Word> words = new WordLoader().load(context);
        Word word = words.get(0);
        int speakRate = word.getSpeakRate();

        // The new speak rate always differs from the old one, 2 if it was 5 and 5 otherwise, so
        // the last assertion can tell it changed.
        new WordUpdateManager(context, words).rateWordAsync(word, speakRate == 5 ? 2 : 5, 4, 3);
        waitFor(() -> ShadowLog.getLogsForTag("AG_log").size() > 0);

        assertEquals(word.getValue(), db.getWordForUpdateDAO().getAll().get(0).getWord());
        assertEquals(speakRate, word.getSpeakRate());
        assertTrue(db.getWordDAO().getAll().isEmpty());

        ParseServerStandIn server = new ParseServerStandIn(ParseServerStandIn.DEFAULT_PORT);
        server.start();
        try {
            // Constructing the manager is enough to send the queued rating.
            new WordUpdateManager(context, words);
            waitFor(() -> db.getWordForUpdateDAO().getAll().isEmpty());
        } finally {
            server.stop();
        }
        assertEquals(speakRate == 5 ? 2 : 5, word.getSpeakRate());
    }
}
