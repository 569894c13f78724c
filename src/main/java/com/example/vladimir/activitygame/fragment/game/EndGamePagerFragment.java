/*
 * Builds the end-of-game screen in the shared view pager layout: an EndGamePagerAdapter over
 * gameManager supplies the pages, then the tab strip's indicator takes the colour of gameData's
 * current team.
 */
package com.example.vladimir.activitygame.fragment.game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.view_adapter.EndGamePagerAdapter;

/**
 * Pager of the end of the game: the winner, then one statistics page per team by rank.
 */
public class EndGamePagerFragment extends BaseGameFragment {
    /**
     * Writes nothing into outState, so saving this fragment stores no pager state of its own.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the wizard pager in MainViewPagerFragment.
        View rootView = inflater.inflate(R.layout.fragment_view_pager, container, false);

        // The adapter turns the game to the winner, so it is built before the strip takes its colour.
        EndGamePagerAdapter endGamePagerAdapter = new EndGamePagerAdapter(getChildFragmentManager(), getActivity(), gameManager);
        ((ViewPager) rootView.findViewById(R.id.viewPager)).setAdapter(endGamePagerAdapter);

        PagerTabStrip pagerTabStrip = rootView.findViewById(R.id.pagerTabStrip);
        // The underline then spans the whole strip rather than only the selected tab.
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(gameData.getCurrentTeam().getColor());

        return rootView;
    }
}
