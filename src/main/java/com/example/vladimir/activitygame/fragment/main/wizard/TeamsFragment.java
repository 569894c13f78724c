/*
 * Final wizard step listing teams in a RecyclerView. Adds, edits and deletions show up in the list
 * at once, but their database writes are queued in changes as Change objects. Done hands the host
 * one Change that replays the queue in order and then starts a new game with the team manager. If
 * the host never applies that Change, none of the queued writes run.
 */
package com.example.vladimir.activitygame.fragment.main.wizard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.manager.ColorManager;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.example.vladimir.activitygame.view_adapter.EditTeamViewAdapter;
import com.example.vladimir.activitygame.view_adapter.TeamRecyclerViewAdapter;
import com.example.vladimir.activitygame.view_adapter.interfaces.TeamRecyclerViewAdapterListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class TeamsFragment extends BaseFragment implements TeamRecyclerViewAdapterListener {
    private static final String ID = "teamsFragment";
    /**
     * Rebuilt empty in each onAttach, so a fresh attach discards writes queued earlier.
     */
    private List<Change> changes;
    private FrameLayout rootView;
    private TeamDataManager teamDataManager;
    private TeamRecyclerViewAdapter teamRecyclerViewAdapter;
    private NewGameWizardListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        changes = new ArrayList<>();
        // Host must implement NewGameWizardListener or the cast throws on attach.
        listener = (NewGameWizardListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamDataManager = new TeamDataManager(getActivity());
        // Starts from the game manager's current teams; the recycler adapter is later built from
        // this manager's getTeams.
        teamDataManager.setTeams(gameManager.getTeams());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_teams_list, container, false);

        rootView.findViewById(R.id.fragmentTeamsListDoneButton).setOnClickListener(v -> listener.onStartGame(ID, new Change() {
            @Override
            public void apply(Context context, GameData gameData) {
                // Queued writes run first, in the order they were queued, so the new game starts
                // only after every queued save and removal has run.
                for (Change item : changes) {
                    item.apply(context, gameData);
                }
                gameData.startNewGame(context, gameData.getGameModeId(), teamDataManager);
            }
        }));
        rootView.findViewById(R.id.fragmentTeamsListCancelButton).setOnClickListener(v -> {
            listener.onBack(ID, "Step 2: Settings");
        });

        initRecyclerView();
        initButtons();

        return rootView;
    }

    private void initRecyclerView() {
        // Bound to the manager's team list, so rows follow its order.
        teamRecyclerViewAdapter = new TeamRecyclerViewAdapter(teamDataManager.getTeams(), this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(teamRecyclerViewAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setRecycleChildrenOnDetach(false);
        layoutManager.setReverseLayout(false);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initButtons() {
        rootView.findViewById(R.id.fragmentTeamsListAddButton).setOnClickListener(v -> addNewTeam());
    }

    private void addNewTeam() {
        // A default team is built but not stored; nothing is added unless the dialog is saved.
        Team team = TeamDataManager.getDefaultTeam("Super team", new ColorManager(getActivity()).getDefaultColor());
        editItemDialogShow(team, true);
    }

    public void editItemDialogShow(Team t, boolean isNew) {
        final EditTeamViewAdapter editTeamAdapter = new EditTeamViewAdapter(getActivity(), t);
        new MaterialDialog.Builder(getActivity())
                .positiveText(getString(R.string.saveDialogPositiveText))
                .negativeText(getString(R.string.cancelDialogNegativeText))
                .customView(editTeamAdapter.getView(), true)
                .onPositive((dialog, which) -> {
                    // Only a new team is added. If addTeam throws SQLException, it is logged and
                    // the insert is still announced at the last adapter position.
                    if (isNew) {
                        try {
                            teamDataManager.addTeam(t);
                        } catch (SQLException e) {
                            Log.e(LOG_NAME, e.getMessage(), e);
                        }

                        teamRecyclerViewAdapter.notifyItemInserted(teamRecyclerViewAdapter.getItemCount() - 1);
                    }
                    editTeamAdapter.save();


                    // Each Save tap queues one more save, so editing the same team twice queues
                    // two saves of it.
                    changes.add((context, gameData) -> {
                        try {
                            teamDataManager.saveTeam(t);
                        } catch (SQLException e) {
                            Log.e(LOG_NAME, e.getMessage(), e);
                        }
                    });

                    // The row is found by the team's current index in the manager's list.
                    teamRecyclerViewAdapter.notifyItemChanged(teamDataManager.getTeams().indexOf(editTeamAdapter.getTeam()));
                }
        ).show();
    }

    @Override
    public void onTeamEditButtonClicked(Team t) {
        editItemDialogShow(t, false);
    }

    @Override
    public void onTeamDelete(Team team) {
        // A delete never leaves the list empty here: with two teams it goes through, with one the
        // notice dialog shows instead.
        if (teamDataManager.getTeams().size() > 1) {
            // The position is read before removeTeam runs, while the team is still listed, and the
            // removal is announced before the list changes.
            int position = teamDataManager.getTeams().indexOf(team);
            teamRecyclerViewAdapter.notifyItemRemoved(position);

            teamDataManager.removeTeam(team);

            // The stored data is removed only when the queue is replayed.
            changes.add((context, gameData) -> {
                try {
                    teamDataManager.removeTeamFromData(team);
                } catch (SQLException e) {
                    Log.e(LOG_NAME, e.getMessage(), e);
                }
            });

        } else {
            onDeleteLastTeam();
        }
    }

    /**
     * A plain notice with an OK button; no team is touched.
     */
    public void onDeleteLastTeam() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.delete_last_team_notification)
                .positiveColor(getResources().getColor(R.color.mainColor))
                .positiveText(R.string.ok)
                .show();
    }
}
