/*
 * Shows one team's round statistics in a list, framed by a header with the team label and a footer
 * with its score, both drawn in the team color. onCreate reads the team from the arguments under
 * TEAM_ARGUMENT. newInstance does not put that key, so the caller must add it to the same Bundle.
 * Subclasses choose the list contents only through getRecyclerViewAdapter.
 */
package com.example.vladimir.activitygame.fragment.game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.team.Team;

public abstract class BaseGameStatFragment extends BaseGameFragment {

    public static final String TEAM_ARGUMENT = "team";
    protected Team currentTeam;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The team comes from this fragment's own arguments, not from the manager's current team,
        // so the screen can show any team.
        currentTeam = (Team) getArguments().getSerializable(TEAM_ARGUMENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_stat, container, false);

        initHeader(view, currentTeam);
        initBody(view, currentTeam);
        initFooter(view, currentTeam);

        return view;
    }

    /**
     * Being private, this does not override BaseGameFragment.initHeader(View); it uses the passed
     * team rather than the manager's current team.
     */
    private void initHeader(View view, Team team) {
        TextView headerTeamLabel = view.findViewById(R.id.fragmentGameStatHeaderTeamLabel);
        headerTeamLabel.setText(team.getLabel());
        headerTeamLabel.setTextColor(team.getColor());

        View headerLine = view.findViewById(R.id.fragmentGameStatHeaderLine);
        headerLine.setBackgroundColor(team.getColor());
    }

    private void initBody(View view, Team team) {
        RecyclerView recyclerView = view.findViewById(R.id.fragmentGameStatBody);
        recyclerView.setAdapter(getRecyclerViewAdapter());
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size,
        // letting it skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Children are kept attached when the RecyclerView detaches, and items are laid out top to
        // bottom in normal order.
        layoutManager.setRecycleChildrenOnDetach(false);
        layoutManager.setReverseLayout(false);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initFooter(View view, Team team) {
        TextView footerTextView = view.findViewById(R.id.fragmentGameStatFooterScoreTextVIew);
        // The score is shown as a plain number from the argument copy of the team.
        footerTextView.setText(String.valueOf(team.getScore()));
        footerTextView.setTextColor(team.getColor());

        View footerLine = view.findViewById(R.id.fragmentGameStatFooterLine);
        footerLine.setBackgroundColor(team.getColor());
    }

    /**
     * This is called during onCreateView, after onCreate has set currentTeam, so implementations
     * may read it.
     */
    protected abstract RecyclerView.Adapter getRecyclerViewAdapter();
}
