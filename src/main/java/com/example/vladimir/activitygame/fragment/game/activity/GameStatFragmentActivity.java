/*
 * Gives the base statistics fragment its list adapter: a GameStatRecyclerViewAdapter over the
 * inherited currentTeam, tinted with the secondColor resource.
 */
package com.example.vladimir.activitygame.fragment.game.activity;

import android.support.v7.widget.RecyclerView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameStatFragment;
import com.example.vladimir.activitygame.view_adapter.GameStatRecyclerViewAdapter;

public class GameStatFragmentActivity extends BaseGameStatFragment {

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        // A new adapter on each call, reading currentTeam as it is at that moment.
        return new GameStatRecyclerViewAdapter(
                currentTeam,
                getResources().getColor(R.color.secondColor)
        );
    }

}
