/*
 * Shows the words of the round just played as a checklist, lets the team fix which ones were
 * guessed, and recomputes the score on every change. The checked state and the points live in the
 * shared gameData, so the edits are what the round-finished callback receives when the done button
 * is pressed. On resume it clears every notification the app posted, including the timer
 * notification from the game screen.
 */
package com.example.vladimir.activitygame.fragment.game.alias;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.timer.SingleGameTimer;
import com.example.vladimir.activitygame.view_adapter.AliasMultiChoiceViewAdapter;
import com.rey.material.widget.FloatingActionButton;

public class AfterGameFragmentAlias extends BaseGameFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops every timer observer, including the one the game screen registers in onPause to
        // keep its notification ticking.
        SingleGameTimer.removeAllObservers();

        View view = inflater.inflate(R.layout.fragment_after_game_alias, container, false);
        initHeader(view);
        final ViewGroup viewGroup = view.findViewById(R.id.fragmentAfterGameAliasVG);
        // Copies the word texts into an array in list order, so a checklist position equals the
        // word's index in gameData.getWords().
        String[] values = new String[gameData.getWords().size()];
        for (int i = 0; i < gameData.getWords().size(); i++) {
            values[i] = gameData.getWords().get(i).getValue();
        }
        final TextView totalPoints = view.findViewById(R.id.fragmentAfterGAmeAliasTotalPoints);
        totalPoints.setText(String.valueOf(gameData.getPoints()));

        AliasMultiChoiceViewAdapter viewAdapter = new AliasMultiChoiceViewAdapter(getActivity(), values,
                gameData.getGuessedWordsId().toArray(new Integer[0]));
        viewGroup.addView(viewAdapter.getView());
        viewAdapter.setListener((position, isChecked) -> {
            if (isChecked) {
                gameData.getGuessedWordsId().add(position);
            } else {
                // The cast selects remove(Object), so the index value is removed rather than the
                // element at that position.
                gameData.getGuessedWordsId().remove((Integer) position);
            }
            // Two points per guessed word minus the word count; an unguessed last word costs nothing
            gameData.setPoints(gameData.getGuessedWordsId().size() * 2 - gameData.getWords().size()
                    + (gameData.getGuessedWordsId().contains(gameData.getWords().size() - 1) ? 0 : 1));
            // Clamps at zero: with 5 words and only 1 guessed (not the last), 2 - 5 + 1 = -2
            // becomes 0.
            gameData.setPoints(gameData.getPoints() > 0 ? gameData.getPoints() : 0);
            totalPoints.setText(String.valueOf(gameData.getPoints()));
        });

        FloatingActionButton doneButton = view.findViewById(R.id.fragmentAfterGameAliasDoneButton);
        doneButton.setBackgroundColor(gameData.getCurrentTeam().getColor());
        doneButton.setOnClickListener(v -> listener.onRoundFinished(gameData, true));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
