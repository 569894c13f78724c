/*
 * Extends the Alias before-round screen: after the parent's view is built it labels the round's
 * action from gameData, adds a points slider, and rebinds the start button to store the picked
 * points in gameData and pass a GameFragmentActivity with the same arguments to the listener.
 */
package com.example.vladimir.activitygame.fragment.game.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.alias.BeforeGameFragmentAlias;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.view_adapter.EditSingleValueDialogAdapter;
import com.example.vladimir.activitygame.word.Word;

/**
 * Screen shown before an Activity round: what the Alias screen shows, plus the round's action and
 * the points the team's word is worth.
 */
public class BeforeGameFragmentActivity extends BeforeGameFragmentAlias {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The saved action id decides both the label text and its icon.
        GameAction action = GameAction.getActionById(gameData.getActionId());
        TextView actionTextView = rootView.findViewById(R.id.beforeGameActionTextView);
        actionTextView.setText(action.getString(getActivity()));
        actionTextView.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), 0, 0, 0);

        // The bounds come from Word's rate range with step 1, so any pick is a rate some word can
        // have.
        EditSingleValueDialogAdapter pointsAdapter =
                new EditSingleValueDialogAdapter(getActivity(), Word.MIN_RATE, Word.MIN_RATE, Word.MAX_RATE, 1);
        ViewGroup activityContainer = rootView.findViewById(R.id.beforeGameActivityContainer);
        activityContainer.addView(pointsAdapter.getView());
        activityContainer.setVisibility(View.VISIBLE);

        // ActivityGameViewAdapter takes these points both as the word's rate and as the round's score.
        rootView.findViewById(R.id.beforeGameStartRoundButton).setOnClickListener(v -> {
            // Stored before the round fragment is made, so the round reads the picked value from
            // gameData.
            gameData.setPoints(pointsAdapter.getValue());
            GameFragmentActivity gameFragment = new GameFragmentActivity();
            // Same arguments, so the round sees the same game setup.
            gameFragment.setArguments(getArguments());
            listener.onNextFragment(gameFragment);
        });
        return rootView;
    }
}
