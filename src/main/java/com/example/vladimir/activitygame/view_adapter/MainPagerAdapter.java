/*
 * Drives the three-step setup wizard pager: choose a game mode, set its options, then create the
 * teams. All three fragments are created once in the constructor and given the same arguments
 * Bundle. getItem and getPageTitle share the position order 0, 1, 2, so each title matches its
 * page.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.main.wizard.GameModeSettingsFragment;
import com.example.vladimir.activitygame.fragment.main.wizard.GameModesFragment;
import com.example.vladimir.activitygame.fragment.main.wizard.TeamsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private GameModesFragment gameModesFragment;
    private GameModeSettingsFragment gameModeSettingsFragment;
    private TeamsFragment teamsFragment;
    private Context context;

    public MainPagerAdapter(FragmentManager fm, Context context, Bundle arguments) {
        super(fm);
        this.context = context;
        gameModesFragment = new GameModesFragment();
        // All three fragments receive the same Bundle instance.
        gameModesFragment.setArguments(arguments);
        teamsFragment = new TeamsFragment();
        teamsFragment.setArguments(arguments);
        gameModeSettingsFragment = new GameModeSettingsFragment();
        gameModeSettingsFragment.setArguments(arguments);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                fragment = gameModesFragment;
                break;
            case 1:
                // Position 1 is the mode-settings step, even though teamsFragment is created
                // before it.
                fragment = gameModeSettingsFragment;
                break;
            case 2:
                fragment = teamsFragment;
                break;
            default:
                // An out-of-range position falls back to the first step.
                fragment = gameModesFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 get an empty title.
        String pageTitle = "";
        switch (position){
            case 0:
                pageTitle = context.getString(R.string.step1Choose);
                break;
            case 1:
                pageTitle = context.getString(R.string.step2ChoosePoints);
                break;
            case 2:
                pageTitle = context.getString(R.string.Step3CreatTeams);
                break;
        }
        return pageTitle;
    }
}
