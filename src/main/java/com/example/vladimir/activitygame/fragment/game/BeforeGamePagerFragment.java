/*
 * Hosts the pre-round screens as swipeable pages. It tints the tab strip's indicator in the
 * current team's color and fills the pager from BeforeGamePagerAdapter.
 */
package com.example.vladimir.activitygame.fragment.game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.view_adapter.BeforeGamePagerAdapter;

public class BeforeGamePagerFragment extends BaseGameFragment {
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_view_pager, container, false);

        PagerTabStrip pagerTabStrip = rootView.findViewById(R.id.pagerTabStrip);
        pagerTabStrip.setDrawFullUnderline(true);
        // This reads GameData's in-memory current team, which load does not restore, so it must be
        // set before this view is built.
        pagerTabStrip.setTabIndicatorColor(gameData.getCurrentTeam().getColor());


        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one. The adapter also receives the activity and the shared manager.
        BeforeGamePagerAdapter beforeGamePagerAdapter = new BeforeGamePagerAdapter(getChildFragmentManager(), getActivity(), gameManager);
        viewPager.setAdapter(beforeGamePagerAdapter);

        return rootView;
    }
}
