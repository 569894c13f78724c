/*
 * Drives the main menu and the new-game wizard through their views, the way a player would. It
 * covers opening and leaving settings, continuing a saved game, cancelling the wizard, choosing
 * mode, points and teams, and the help, intro and rating buttons. Menu pages swap inside
 * MainActivity's container, and the wizard pages sit in a ViewPager, so assertions look for a
 * page's views appearing or disappearing. Activities the menu starts are checked by class name or
 * opened with follow(). Dialogs are answered through the latest one shown.
 */
package com.example.vladimir.activitygame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.activity.ActivityInto;
import com.example.vladimir.activitygame.activity.AliasIntroActivity;
import com.example.vladimir.activitygame.activity.HelpActivity;
import com.example.vladimir.activitygame.activity.MainActivity;
import com.example.vladimir.activitygame.activity.MainIntroActivity;
import com.example.vladimir.activitygame.activity.SinglePlayerGameActivity;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.game.GameMode;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.rey.material.widget.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuAndWizardTest extends AppTestBase {

    private static String startedClass(Activity activity) {
        // Takes the next started intent off the queue, and throws if none was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void continueWaitsForAGameAndSettingsOpensAndReturns() throws Exception {
        MainActivity menu = startMenu();
        // No game has been saved yet, so continue stays disabled.
        assertFalse(menu.findViewById(R.id.fragmentMainMenuCountinueButton).isEnabled());

        click(menu, R.id.fragmentMainMenuSettingsButton);
        assertEquals(context.getString(R.string.settings_title), text(menu, R.id.mainAppLabel));
        assertNotNull(menu.findViewById(R.id.settingsTimersIntervalLL));
        click(menu, R.id.backSettingsButton);
        assertEquals(context.getString(R.string.main_title), text(menu, R.id.mainAppLabel));
        // Leaving settings removes its views from the hierarchy, not just hides them.
        assertNull(menu.findViewById(R.id.settingsTimersIntervalLL));

        // Starting a game saves it. A new MainActivity then enables continue, and continue opens
        // the game activity.
        startNewGame(menu, R.id.fragmentGameModeActivityView);
        MainActivity later = startMenu();
        assertTrue(later.findViewById(R.id.fragmentMainMenuCountinueButton).isEnabled());
        click(later, R.id.fragmentMainMenuCountinueButton);
        assertEquals(SinglePlayerGameActivity.class.getName(), startedClass(later));
    }

    @Test
    public void cancellingTheWizardLeavesOneMenuThatBackCloses() {
        MainActivity menu = startMenu();
        click(menu, R.id.fragmentMainMenuStartButton);
        click(menu, R.id.fragmentGameModeBackButton);
        // Back from the menu finishes the activity. The container holds a single child, so the
        // cancelled wizard left no page stacked behind the menu.
        menu.onBackPressed();
        idle();
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.main_activity_fragment_container)).getChildCount());
        assertTrue(menu.isFinishing());
    }

    private static void editTeamDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.rey.material.widget.EditText) dialog.findViewById(R.id.teamLabelEditText)).setText(label);
        answerDialog(DialogAction.POSITIVE);
        // The extra second of emulated time lets delayed work after the dialog closes, such as the
        // list updating, run before the next step.
        idleFor(1000);
    }

    private static void clickTeam(MainActivity menu, int position, int id) {
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list must already show that item.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idleFor(1000);
    }

    @Test
    public void wizardStartsAGameWithTheChosenModePointsAndTeams() throws Exception {
        MainActivity menu = startMenu();
        click(menu, R.id.fragmentMainMenuStartButton);
        click(menu, R.id.fragmentGameModeBackButton);
        assertNull(menu.findViewById(R.id.viewPager));
        click(menu, R.id.fragmentMainMenuStartButton);
        ViewPager pager = menu.findViewById(R.id.viewPager);

        click(menu, R.id.fragmentGameModeAliasView);
        // Choosing a mode turns the pager to the settings page, 1, and back returns to page 0.
        assertEquals(1, pager.getCurrentItem());
        click(menu, R.id.fragmentModeSettingsBackButton);
        assertEquals(0, pager.getCurrentItem());
        click(menu, R.id.fragmentGameModeAliasView);
        Slider slider = menu.findViewById(R.id.singleValueDialogSlider);
        // The value is set without animation and committed by the click. The text then shows 45
        // rather than 47, so the raw slider value is not taken as the points.
        slider.setValue(47, false);
        slider.performClick();
        idleFor(1000);
        assertEquals("45", text(menu, R.id.singleValueDialogTextView));
        click(menu, R.id.fragmentModeSettingsDoneButton);
        assertEquals(2, pager.getCurrentItem());
        idleFor(1000);

        clickTeam(menu, 1, R.id.teamItemRecyclerDeleteImageView);
        // Deleting the second team and then the last one makes the app ask for confirmation with
        // the last-team message instead of deleting straight away.
        clickTeam(menu, 0, R.id.teamItemRecyclerDeleteImageView);
        assertEquals(context.getString(R.string.delete_last_team_notification),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        answerDialog(DialogAction.POSITIVE);
        click(menu, R.id.fragmentTeamsListAddButton);
        // After the deletions and the two dialogs, the stored teams are exactly Foxes then Owls,
        // as the end of the test checks.
        editTeamDialog("Owls");
        clickTeam(menu, 0, R.id.fragmentTeamHeaderContainer);
        editTeamDialog("Foxes");

        click(menu, R.id.fragmentTeamsListDoneButton);
        SinglePlayerGameActivity game = follow(shadowOf(menu).getNextStartedActivity());
        List<String> shown = visibleTexts(game.getWindow().getDecorView());
        // The game screen's header names round 1 and the chosen 45 points, next to both team
        // labels.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Round 1 | up to 45", "Foxes", "Owls")));
        GameData saved = GameData.load(context);
        assertEquals(GameMode.ALIAS.getId(), saved.getGameModeId());
        assertEquals(45, saved.getPointsToWin());
        List<String> labels = new ArrayList<>();
        for (Team team : TeamDataManager.load(context).getTeams())
            labels.add(team.getLabel());
        assertEquals(Arrays.asList("Foxes", "Owls"), labels);
    }

    private String asset(String name) throws Exception {
        // Each asset line is followed by two newlines, the last line included, because the help
        // view is expected to show the guide laid out that way.
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)))) {
            for (String line; (line = reader.readLine()) != null; )
                text.append(line).append("\n\n");
        }
        return text.toString();
    }

    @Test
    public void helpButtonsOpenTheGuidesTheIntroAndTheStorePage() throws Exception {
        MainActivity menu = startMenu();
        click(menu, R.id.fragmentMainMenuStartButton);
        // Each mode's help button opens HelpActivity with that mode's guide title and text.
        click(menu, R.id.fragmentGameModeActivityHelpButton);
        HelpActivity help = follow(shadowOf(menu).getNextStartedActivity());
        assertEquals("Activity Guide", text(help, R.id.help_logo_text_view));
        assertEquals(asset("ActivityGameGuide_en.txt"), text(help, R.id.help_text_view));
        click(menu, R.id.fragmentGameModeAliasHelpButton);
        help = follow(shadowOf(menu).getNextStartedActivity());
        assertEquals("Alias Guide", text(help, R.id.help_logo_text_view));
        assertEquals(asset("AliasGameGuide_en.txt"), text(help, R.id.help_text_view));

        click(menu, R.id.mainHelpImageView);
        assertEquals(MainIntroActivity.class.getName(), startedClass(menu));
        // Rating asks for confirmation first. The positive answer starts a VIEW intent for the
        // store page.
        click(menu, R.id.mainGradeImageView);
        answerDialog(DialogAction.POSITIVE);
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.activitygame", rate.getDataString());
        // Where no app opens the store page, the tap leaves the menu as it was.
        shadowOf(menu.getApplication()).checkActivities(true);
        click(menu, R.id.mainGradeImageView);
        answerDialog(DialogAction.POSITIVE);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    private static List<String> slideTexts(Class<? extends Activity> intro) {
        Activity activity = Robolectric.buildActivity(intro).setup().get();
        // The view pager's id comes from the AppIntro library, not from the app's own resources.
        ViewPager pager = activity.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each slide is made current and idled in turn before its texts are read.
            pager.setCurrentItem(i, false);
            idle();
            texts.addAll(visibleTexts(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()));
        }
        return texts;
    }

    @Test
    public void modeIntrosShowTheirSlides() {
        // Each slide gives its title and then its description, in slide order.
        assertEquals(Arrays.asList("Alias", "Try to explain as many words as you can for time limit.", "Speaking",
                "Using only oral form of communication is allowed. Using derivatives or root words of the explained are prohibited.",
                "Order", "Explainer changes after each round accordin the oder"), slideTexts(AliasIntroActivity.class));
        assertEquals(Arrays.asList("Activity", "Try to explain one word for time limit accroding defenied actvity"),
                slideTexts(ActivityInto.class));
    }
}
