/*
 * Alias variant of the game statistics screen: the base fragment uses the Alias stat adapter,
 * built for the current team with the second theme color.
 */
package com.example.vladimir.activitygame.fragment.game.alias;

import android.support.v7.widget.RecyclerView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameStatFragment;
import com.example.vladimir.activitygame.view_adapter.GameStatRecyclerViewAdapterAlias;

public class GameStatFragmentAlias extends BaseGameStatFragment {

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        return new GameStatRecyclerViewAdapterAlias(
                currentTeam,
                getResources().getColor(R.color.secondColor)
        );
    }

}
