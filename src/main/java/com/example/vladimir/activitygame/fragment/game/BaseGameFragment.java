/*
 * Base for in-game screens. It binds the host activity as its listener, draws the current team's
 * header card and score progress bar, and offers a skip dialog that marks the round skipped and
 * hands it to the host. Subclasses override onGameFinished to react before the host is told about
 * a skip.
 */
package com.example.vladimir.activitygame.fragment.game;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.fragment.game.fragment_interface.BaseGameFragmentListener;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.view_adapter.GameStateAdapter;
import com.example.vladimir.activitygame.word.Word;

public class BaseGameFragment extends BaseFragment {

    protected BaseGameFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement BaseGameFragmentListener; otherwise attaching fails at
        // once with IllegalArgumentException.
        if (context instanceof BaseGameFragmentListener) {
            listener = (BaseGameFragmentListener) context;
        } else {
            throw new IllegalArgumentException(
                    context.toString() + "must implements BaseGameFragmentsListener");
        }
    }

    protected void initHeader(View v) {
        Team team = gameManager.getCurrentTeam();
        int teamColor = team.getColor();
        int teamScore = team.getScore();
        String labelText = team.getLabel();

        TextView label = v.findViewById(R.id.fragmentTeamHeaderLabelTextView);
        label.setText(labelText);

        CardView cardView = v.findViewById(R.id.fragmentTeamHeaderContainer);
        cardView.setCardBackgroundColor(teamColor);

        // Tapping the header opens a dialog whose content is a game-state view built from the same
        // manager.
        cardView.setOnClickListener(card -> {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.gameInfo)
                    .positiveText("Ok")
                    .onPositive((dialog, which) -> dialog.hide())
                    .customView(new GameStateAdapter(getContext(), gameManager).getView(), true)
                    .show();
        });

        ProgressBar progressBar = v.findViewById(R.id.progressBar);
        // Progress is the score as a truncated percentage of the target: 45 of 100 gives 45, and
        // 37 of 120 gives 30 (30.83). Double math keeps the fraction. A zero target gives NaN or
        // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        progressBar.setProgress((int) (((double) teamScore / gameData.getPointsToWin()) * 100));
        // The progress drawable must be a LayerDrawable whose progress layer is a ClipDrawable, or
        // these casts throw. SCREEN blends the team color into that layer only.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        ClipDrawable d = (ClipDrawable) progressDrawable.findDrawableByLayerId(android.R.id.progress);
        d.setColorFilter(teamColor, PorterDuff.Mode.SCREEN);
    }

    protected void showSkipGameDialog() {
        Team team = gameManager.getCurrentTeam();

        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.sureToSkip))
                .negativeText(getString(R.string.sureToSkipNeg))
                .positiveText(getString(R.string.sureToSkipPos))
                .negativeColor(team.getColor())
                .positiveColor(getResources().getColor(R.color.secondColor))
                .onPositive((dialog, which) -> {
                    // The placeholder word's text is the entry of the action string array at the
                    // SKIPPED enum id, so that array's order must match the GameAction ids.
                    Word w = new Word();
                    w.setValue(getResources().getStringArray(R.array.action)
                            [GameAction.SKIPPED.getId()]);
                    gameData.setWord(w);
                    // Time and points are zeroed and skipped is set, so the activity adds no score
                    // and stores an empty word list for this round.
                    gameData.setTime(0);
                    gameData.setPoints(0);
                    gameData.setSkipped(true);
                    // The subclass hook runs before the host is notified of the skip.
                    onGameFinished();
                    listener.onRoundSkip(gameData);
                }).show();
    }

    /**
     * Empty hook for subclasses, called from the skip dialog.
     */
    protected void onGameFinished() {
    }
}
