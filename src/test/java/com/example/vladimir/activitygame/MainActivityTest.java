/*
 * Checks how MainActivity decides what to show from the stored first-visit flag. With nothing
 * stored it starts MainIntroActivity and shows no menu. Once markVisited has stored the flag as
 * false, it shows the menu and starts nothing.
 */
package com.example.vladimir.activitygame;

import com.example.vladimir.activitygame.activity.MainActivity;
import com.example.vladimir.activitygame.activity.MainIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    @Test
    public void firstVisitOpensTheIntroAndALaterVisitTheMenu() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(MainIntroActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The start button belongs to the menu page, so its absence shows that no menu was added
        // on the first visit.
        assertNull(first.findViewById(R.id.fragmentMainMenuStartButton));

        markVisited();
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(later.findViewById(R.id.fragmentMainMenuStartButton));
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
