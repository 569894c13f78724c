/*
 * Shows a list of teams in a RecyclerView, one card per team with its color and label. The adapter
 * passes itself to each ViewHolder as the listener and forwards card taps and delete taps to the
 * listener given in the constructor, so holders never reach that outer listener directly. The team
 * list is used as given, and the item count and bindings read it on each call.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.view_adapter.interfaces.TeamRecyclerViewAdapterListener;
import com.rey.material.widget.ImageButton;

import java.util.List;

public class TeamRecyclerViewAdapter extends RecyclerView.Adapter<TeamRecyclerViewAdapter.ViewHolder> implements TeamRecyclerViewAdapterListener {

    private List<Team> teams;
    private TeamRecyclerViewAdapterListener listener;

    public TeamRecyclerViewAdapter(List<Team> teams, TeamRecyclerViewAdapterListener listener) {
        this.teams = teams;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item_recycler, parent, false);
        return new ViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions map directly to indexes in teams.
        holder.setTeam(teams.get(position));
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onTeamEditButtonClicked(Team t) {
        // Called by holders when a card is tapped; the team is passed through unchanged to the
        // outer listener.
        listener.onTeamEditButtonClicked(t);
    }

    @Override
    public void onTeamDelete(Team team) {
        listener.onTeamDelete(team);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TeamRecyclerViewAdapterListener listener;
        private CardView containerView;
        private TextView labelTextView;
        private ImageButton deleteButton;

        ViewHolder(View itemView, TeamRecyclerViewAdapterListener listener) {
            super(itemView);
            this.listener = listener;
            containerView = itemView.findViewById(R.id.fragmentTeamHeaderContainer);
            labelTextView = itemView.findViewById(R.id.fragmentTeamHeaderLabelTextView);
            deleteButton = itemView.findViewById(R.id.teamItemRecyclerDeleteImageView);
        }

        public void setTeam(Team team) {
            containerView.setCardBackgroundColor(team.getColor());
            labelTextView.setText(team.getLabel());
            // Click listeners are set again on every bind, so a recycled holder acts on the team
            // it currently shows and not on one it showed earlier.
            containerView.setOnClickListener(v -> listener.onTeamEditButtonClicked(team));

            deleteButton.setOnClickListener(v -> listener.onTeamDelete(team));
        }
    }
}
