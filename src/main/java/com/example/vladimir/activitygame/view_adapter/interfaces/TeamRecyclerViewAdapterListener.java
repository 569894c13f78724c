/*
 * Callbacks that report a team's delete request or edit-button click to a listener.
 */
package com.example.vladimir.activitygame.view_adapter.interfaces;

import com.example.vladimir.activitygame.team.Team;

public interface TeamRecyclerViewAdapterListener {
    void onTeamDelete(Team team);
    void onTeamEditButtonClicked(Team team);
}
