/*
 * Supplies two pages: the game mode's before-game fragment and its statistics fragment. Both
 * fragments are created once in the constructor and returned on every getItem call. The statistics
 * fragment receives the current team and the game manager in its arguments, and the before-game
 * fragment receives only the game manager.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.game.interfaces.GameMode;
import com.example.vladimir.activitygame.manager.GameManager;

import static com.example.vladimir.activitygame.fragment.BaseFragment.ARG_GAME_MANAGER;
import static com.example.vladimir.activitygame.fragment.game.BaseGameStatFragment.TEAM_ARGUMENT;

public class BeforeGamePagerAdapter extends FragmentPagerAdapter {

    private BaseGameFragment beforeGameFragment;
    private BaseGameFragment gameStatFragment;

    private Context context;

    public BeforeGamePagerAdapter(FragmentManager fm, Context context, GameManager gameManager) {
        super(fm);

        Bundle bundle = new Bundle();
        GameMode gameMode = gameManager.getGameData().getGameMode();
        bundle.putSerializable(TEAM_ARGUMENT, gameManager.getGameData().getCurrentTeam());
        bundle.putSerializable(ARG_GAME_MANAGER, gameManager);

        // The fragment types come from the game mode, so each mode supplies its own pages.
        gameStatFragment = gameMode.getNewGameStatFragment();
        gameStatFragment.setArguments(bundle);

        // A separate bundle, because the before-game page is not given the team.
        Bundle beforeGameBundle = new Bundle();
        beforeGameBundle.putSerializable(ARG_GAME_MANAGER, gameManager);
        beforeGameFragment = gameMode.getNewBeforeGameFragment();
        beforeGameFragment.setArguments(beforeGameBundle);

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return beforeGameFragment;
            case 1:
                return gameStatFragment;
            // Positions other than 0 and 1 fall back to the before-game page.
            default:
                return beforeGameFragment;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so the pager only asks getItem and getPageTitle for positions 0 and
        // 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.round);
            case 1:
                return context.getString(R.string.statistics);
            case 2:
                return context.getString(R.string.game_field);
            default:
                return "";
        }
    }
}
