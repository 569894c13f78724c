/*
 * At game end, shows the current team's label on a card in its color. It forwards the back and
 * refresh taps to the host activity, which in single-player returns to MainActivity or starts a
 * new game.
 */
package com.example.vladimir.activitygame.fragment.game;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.fragment_interface.EndGameMainFragmentListener;

public class EndGameMainFragment extends BaseGameFragment {

    /**
     * This second listener field, for the end-game callbacks, hides the inherited
     * BaseGameFragment.listener, so the host must implement both interfaces.
     */
    private EndGameMainFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach has already required the base listener. A failed cast here is rethrown
        // with a message naming the missing interface.
        try {
            listener = (EndGameMainFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implements EndGameMainFragmentListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_end_game, container, false);

        ((TextView) view.findViewById(R.id.fragmentEndGameTeamLabelTextView))
                .setText(gameData.getCurrentTeam().getLabel());
        ((CardView) view.findViewById(R.id.fragmentEndGameTeamContainer))
                .setCardBackgroundColor(gameData.getCurrentTeam().getColor());

        // Both buttons only delegate; the host decides what back and refresh do.
        view.findViewById(R.id.fragmentEndGameBackButton).setOnClickListener(v ->
                listener.onEndGameMainFragmentBackClicked());

        view.findViewById(R.id.fragmentEndGameRefreshButton).setOnClickListener(v ->
                listener.onEndGameMainFragmentRefreshClicked());

        return view;
    }
}
