/*
 * Second wizard step: embeds a single-value editor seeded with the current points to win, and
 * reports Done or Back to the host.
 */
package com.example.vladimir.activitygame.fragment.main.wizard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.view_adapter.EditSingleValueDialogAdapter;

public class GameModeSettingsFragment extends BaseFragment {
    private static final String ID = "gameModeSettingsFragment";
    private NewGameWizardListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Host must implement NewGameWizardListener or the cast fails on attach.
        listener = (NewGameWizardListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mode_settings, null);

        // Only the start value comes from gameData; the other three arguments are passed to the
        // editor as given.
        EditSingleValueDialogAdapter valueDialogAdapter =
                new EditSingleValueDialogAdapter(getContext(), gameData.getPointsToWin(), 10, 300, 5);
        ((FrameLayout) view.findViewById(R.id.fragmentModeSettingsContainer)).addView(valueDialogAdapter.getView());

        // The Change reads the editor's value when the host applies it, not at tap time, so the
        // number used is whatever the editor holds at that moment.
        view.findViewById(R.id.fragmentModeSettingsDoneButton).setOnClickListener(v -> listener.onNextStep(ID, new Change() {
            @Override
            public void apply(Context context, GameData gameData) {
                gameData.setPointsToWin(valueDialogAdapter.getValue());
            }
        }));

        // The title names the step to return to.
        view.findViewById(R.id.fragmentModeSettingsBackButton).setOnClickListener(v -> listener.onBack(ID, "Step 1: Mode"));

        return view;
    }
}
