/*
 * Checks, through real screens, the Alias first-run tutorials, the once-a-day interstitial request
 * and the ads-free purchase. Tutorial overlays are found as the last child of the window's decor
 * view when its class is from the showcase library, and ad requests are counted through log tags.
 */
package com.example.vladimir.activitygame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.android.vending.billing.IInAppBillingService;
import com.example.vladimir.activitygame.activity.MainActivity;
import com.example.vladimir.activitygame.activity.SinglePlayerGameActivity;
import com.example.vladimir.activitygame.fragment.game.alias.BeforeGameFragmentAlias;
import com.example.vladimir.activitygame.timer.SingleGameTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsAndTutorialTest extends AppTestBase {
    private static View overlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        // Null when the top child is no showcase view, so assertNull means no tutorial is up.
        return last.getClass().getName().startsWith("uk.co.deanwild") ? last : null;
    }

    /**
     * Waits 100 ms for the overlay, checks its first visible text is the expected item, then taps
     * it so the next item, or none, follows.
     */
    private static void dismissTutorialItem(Activity activity, int textId) {
        idleFor(100);
        View overlay = overlay(activity);
        assertNotNull(activity.getString(textId), overlay);
        assertEquals(activity.getString(textId), visibleTexts(overlay).get(0));
        overlay.performClick();
        idle();
    }

    @Test
    public void theAliasTutorialsShowTheirItemsOnceAndTheFirstRoundTimerWaitsForThem() throws Exception {
        SinglePlayerGameActivity game = startNewGame(startMenu(), R.id.fragmentGameModeAliasView);
        // The before-round items, in the order they appear.
        for (int item : new int[]{R.string.currentTeam, R.string.gameInfo, R.string.skipRound, R.string.startRound})
            dismissTutorialItem(game, item);
        // The sequence is stored as fired, so it won't show again.
        assertTrue(new MaterialShowcaseSequence(game, BeforeGameFragmentAlias.SHOW_CASE_ID).hasFired());

        click(game, R.id.beforeGameStartRoundButton);
        for (int item : new int[]{R.string.youShouldExplain, R.string.forTimeLimit2, R.string.ifCurrentWord,
                R.string.increaseTotalPoints, R.string.alsoYouCanSkip, R.string.stopActivityGame}) {
            // The round's timer waits while any in-round item is up and starts once the last is
            // dismissed.
            assertFalse(SingleGameTimer.isTimerWorking());
            dismissTutorialItem(game, item);
        }
        assertNull(overlay(game));
        assertTrue(SingleGameTimer.isTimerWorking());

        click(game, R.id.fragmentGameAliasStopButton);
        answerDialog(DialogAction.POSITIVE);
        // After the first round is confirmed and reviewed, the next before-round screen shows no
        // tutorial and its timer stays stopped until start.
        click(game, R.id.fragmentAfterGameAliasDoneButton);
        idleFor(500);
        assertNull(overlay(game));
        assertFalse(SingleGameTimer.isTimerWorking());
        click(game, R.id.beforeGameStartRoundButton);
        assertTrue(SingleGameTimer.isTimerWorking());
        idleFor(500);
        // The second round shows no overlay either.
        assertNull(overlay(game));
    }

    @Test
    public void theMenuAsksForOneInterstitialADayAndWorksWithoutAnAd() {
        startMenu();
        // The first menu start asks for one interstitial, logged as a slot load; a second start
        // the same day asks for none.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("load slot"));
        MainActivity menu = startMenu();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        click(menu, R.id.fragmentMainMenuStartButton);
        // With no ad shown, the start button still opens the mode choice.
        assertTrue(menu.findViewById(R.id.fragmentGameModeActivityView).isShown());
    }

    @Test
    public void theAdsFreeButtonBuysNothingWhileUnpaidAndTurnsTheAdsOffOnceOwned() throws Exception {
        SharedPreferences ads = context.getSharedPreferences("adsPreferences", Context.MODE_PRIVATE);
        MainActivity menu = startMenu();
        click(menu, R.id.fragmentMainMenuAddsFreeButton);
        assertTrue(ads.getBoolean("isAdsEnabled", true));
        assertNotNull(menu.findViewById(R.id.fragmentMainMenuAddsFreeButton));
        // While nothing is owned the click changes nothing and shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // ads_free is owned only for this click; the finally resets the stub so later tests see
        // nothing owned.
        IInAppBillingService.Stub.setOwnedSkusForTest("ads_free");
        try {
            click(menu, R.id.fragmentMainMenuAddsFreeButton);
        } finally {
            IInAppBillingService.Stub.setOwnedSkusForTest();
        }
        assertEquals(context.getString(R.string.adHaveBeenDisabled), ShadowToast.getTextOfLatestToast());
        assertNull(menu.findViewById(R.id.fragmentMainMenuAddsFreeButton));
        // Once owned, ads are switched off in preferences, the button goes and a toast confirms.
        assertFalse(ads.getBoolean("isAdsEnabled", true));

        MainActivity later = startMenu();
        assertNull(later.findViewById(R.id.fragmentMainMenuAddsFreeButton));
        assertNotNull(startNewGame(later, R.id.fragmentGameModeActivityView));
        // A later menu keeps the button hidden, starting a game shows no interstitial, and the
        // only request stays the first menu's one.
        assertTrue(ShadowLog.getLogsForTag("INTERSTITIAL_SHOW").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
