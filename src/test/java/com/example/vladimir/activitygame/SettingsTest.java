/*
 * Drives the settings screen through Robolectric: each test opens it from the main menu, changes
 * values through its dialogs, and checks both the four values the screen shows and what
 * AppSettings stores and loads back. The helpers work on the most recent dialog, finding a row by
 * its visible label or a button by id. The @After method sets language 0 back, reloads the words,
 * enables type 0 only and restores the default time zone, so what one test changes does not reach
 * the next.
 */
package com.example.vladimir.activitygame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.vladimir.activitygame.activity.MainActivity;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.word.WordType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    @After
    public void restoreEnglishWordsAndNouns() {
        AppSettings.setAppLanguage(0, context);
        // loadWords runs after the language is set back, so the words it loads are those of
        // language 0.
        AppManager.initInstance(context).loadWords(context);
        WordType.setEnabledWordTypes(new Integer[]{0});
        // Passing null restores the JVM's original default zone, undoing the zone the first test
        // sets.
        TimeZone.setDefault(null);
    }

    /**
     * Each call starts a fresh MainActivity, so a second call stands for a restart: the values it
     * shows must come from storage.
     */
    private MainActivity openSettings() {
        MainActivity menu = startMenu();
        click(menu, R.id.fragmentMainMenuSettingsButton);
        return menu;
    }

    /**
     * The order is timer interval, language, time-up action, word types; the expected lists in the
     * tests follow it.
     */
    private static List<String> shown(MainActivity menu) {
        return Arrays.asList(text(menu, R.id.settingsTimersIntervalTextViewValue), text(menu, R.id.settingsLanguageTextViewValue),
                text(menu, R.id.settingsTimeUpTextViewValue), text(menu, R.id.settingsWordTypesViewValue));
    }

    /**
     * Depth-first search of the view tree for the first TextView whose whole text equals label;
     * returns null when nothing matches.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The click goes to the label's parent, the row that holds it, in the most recent dialog; a
     * label that is not found makes find return null and this call fail with a
     * NullPointerException.
     */
    private static void clickRow(String label) {
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).getParent()).performClick();
        idle();
    }

    /**
     * Clicks a view by id in the most recent dialog, such as the timer's plus and minus buttons.
     */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void settingsAreSavedAndShownAgainAfterARestartUntilSetToDefault() {
        // A zone half an hour off UTC leaves the shown times as they are.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MainActivity menu = openSettings();
        assertEquals(Arrays.asList("01:00", "English", "Vibrate and sound", "Nouns"), shown(menu));
        click(menu, R.id.settingsTimersIntervalLL);
        // Two second steps down and one minute step up must end on the 01:50 asserted below.
        clickInDialog(R.id.timerSecondMinusButton);
        clickInDialog(R.id.timerSecondMinusButton);
        clickInDialog(R.id.timerMinutePlusButton);
        answerDialog(DialogAction.POSITIVE);
        click(menu, R.id.settingsTimeUpActionsLL);
        // Vibrate is on, so clicking it leaves only Sound; clicking Verbs below adds it to Nouns.
        clickRow("Vibrate");
        answerDialog(DialogAction.POSITIVE);
        click(menu, R.id.settingsWordTypesLL);
        clickRow("Verbs");
        answerDialog(DialogAction.POSITIVE);
        click(menu, R.id.settingsLanguageLL);
        clickRow("Русский");
        answerDialog(DialogAction.POSITIVE);
        // Confirming the language reloads the word list, so a random word is already Russian.
        assertEquals("ru", AppManager.initInstance(context).getRandomWord(0).getLanguage());

        List<String> changed = Arrays.asList("01:50", "Русский", "Sound", "Nouns, Verbs");
        assertEquals(changed, shown(menu));
        // Clearing the enabled types in memory makes the reopened screen rely on stored settings,
        // and it must still show Verbs with Nouns.
        WordType.setEnabledWordTypes(new Integer[0]);
        menu = openSettings();
        assertEquals(changed, shown(menu));

        // Confirmed, set to default puts back every value and reloads the English words; reopening
        // then checks that the defaults were also stored.
        click(menu, R.id.settingsSetToDefaultButton);
        answerDialog(DialogAction.POSITIVE);
        List<String> defaults = Arrays.asList("01:00", "English", "Vibrate and sound", "Nouns");
        assertEquals(defaults, shown(menu));
        assertEquals("en", AppManager.initInstance(context).getRandomWord(0).getLanguage());
        assertEquals(defaults, shown(openSettings()));
    }

    @Test
    public void wordTypesKeepOneAndAreStoredAsDigitsBesideTheLanguageIndex() {
        MainActivity menu = openSettings();
        click(menu, R.id.settingsWordTypesLL);
        // Nouns is the only enabled type, so clicking it would leave none; both the screen and the
        // stored value, 1, still keep Nouns.
        clickRow("Nouns");
        answerDialog(DialogAction.POSITIVE);
        assertEquals("Nouns", text(menu, R.id.settingsWordTypesViewValue));
        assertEquals(1, AppSettings.load(context).wordsTypesEnabled);

        assertEquals(0, AppSettings.getLanguage(context));
        AppSettings settings = AppSettings.load(context);
        // Each type id is stored as the decimal digit id + 1, in the order given: {2, 0} gives 3
        // then 1, which is 31; {0} gave 1 above and an empty array gives 0.
        settings.setWordsTypesEnabled(new Integer[]{2, 0});
        assertEquals(31, settings.wordsTypesEnabled);
        settings.language = 1;
        settings.saveAll(context);
        WordType.setEnabledWordTypes(new Integer[0]);
        // load sets WordType's enabled types from the stored number in ascending order, so 31
        // comes back as [0, 2], not [2, 0].
        AppSettings.load(context);
        assertEquals(Arrays.asList(0, 2), Arrays.asList(WordType.getEnabledWordTypesId()));
        assertEquals(1, AppSettings.getLanguage(context));
        settings.setWordsTypesEnabled(new Integer[0]);
        assertEquals(0, settings.wordsTypesEnabled);
    }
}
