/*
 * Shows the wizard in the shared view pager layout, giving MainPagerAdapter this fragment's
 * arguments unchanged.
 */
package com.example.vladimir.activitygame.fragment.main.wizard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.view_adapter.MainPagerAdapter;

/**
 * The new game wizard: its steps are the pages of MainPagerAdapter.
 */
public class MainViewPagerFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_pager, container, false);

        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        // The child fragment manager owns the page fragments, so they are kept and restored with
        // this fragment and don't mix with the activity's own fragments.
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), getActivity(), getArguments()));

        return rootView;
    }
}
