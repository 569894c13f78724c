/*
 * Builds the showcase tour settings shared by fragments: a 100 ms delay, mask and text colors from
 * app resources, drawing over the navigation bar, and dismissal on any touch. Each call returns a
 * new config.
 */
package com.example.vladimir.activitygame.fragment;

import android.content.Context;

import com.example.vladimir.activitygame.R;

import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class FragmentHelper {

    public static ShowcaseConfig getDefaultShowcaseConfig(Context context) {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(100);
        config.setMaskColor(context.getResources().getColor(R.color.showCaseColor));
        config.setDismissTextColor(context.getResources().getColor(R.color.white));
        config.setContentTextColor(context.getResources().getColor(R.color.white));
        config.setRenderOverNavigationBar(true);
        config.setDismissOnTouch(true);

        return config;
    }
}
