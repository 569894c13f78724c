/*
 * First wizard step. Choosing the Activity or Alias card sends the host a Change that sets that
 * mode's id. The two help buttons open HelpActivity with that mode's help content and title. Back
 * cancels the wizard instead of stepping back, since there is no earlier step.
 */
package com.example.vladimir.activitygame.fragment.main.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.activity.HelpActivity;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.game.GameMode;

public class GameModesFragment extends BaseFragment {

    private static final String ID = "GameModesFragment";
    private NewGameWizardListener listener;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change or process restart.
     */
    public GameModesFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host must implement NewGameWizardListener; otherwise the cast throws on attach.
        listener = (NewGameWizardListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_mode, container, false);

        rootView.findViewById(R.id.fragmentGameModeActivityHelpButton).setOnClickListener(v -> {
            GameMode mode = GameMode.ACTIVITY;
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            // Both extras come from the enum constant, so HelpActivity shows help for the mode
            // chosen here.
            intent.putExtra(HelpActivity.CONTENT_ARGUMENT_KEY, mode.getHelpContentName());
            intent.putExtra(HelpActivity.TITLE_ARGUMENT_KEY, mode.getHelpActivityTitle());
            getActivity().startActivity(intent);

        });

        rootView.findViewById(R.id.fragmentGameModeAliasHelpButton).setOnClickListener(v -> {
            GameMode mode = GameMode.ALIAS;
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            intent.putExtra(HelpActivity.CONTENT_ARGUMENT_KEY, mode.getHelpContentName());
            intent.putExtra(HelpActivity.TITLE_ARGUMENT_KEY, mode.getHelpActivityTitle());
            getActivity().startActivity(intent);
        });

        // The mode id is not written now; the host applies the Change, so nothing in gameData
        // moves until it does.
        rootView.findViewById(R.id.fragmentGameModeActivityView).setOnClickListener(v -> listener.onNextStep(ID, new Change() {
            @Override
            public void apply(Context context, GameData gameData) {
                gameData.setGameModeId(GameMode.ACTIVITY.getId());
            }
        }));

        rootView.findViewById(R.id.fragmentGameModeAliasView).setOnClickListener(v -> listener.onNextStep(ID, new Change() {
            @Override
            public void apply(Context context, GameData gameData) {
                gameData.setGameModeId(GameMode.ALIAS.getId());
            }
        }));

        // onCancel rather than onBack, because this screen is the first step.
        rootView.findViewById(R.id.fragmentGameModeBackButton).setOnClickListener(v -> listener.onCancel());

        return rootView;
    }
}
