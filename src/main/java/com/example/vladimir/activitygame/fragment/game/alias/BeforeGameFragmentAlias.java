/*
 * Screen shown before an Alias round starts: the team header, the game-state summary, and the
 * mode, round number and points needed to win. Its buttons start the round, go back, or open the
 * skip dialog. A first-run showcase walks through these controls in order. Nothing is written to
 * the saved-state bundle.
 */
package com.example.vladimir.activitygame.fragment.game.alias;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.FragmentHelper;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.view_adapter.GameStateAdapter;
import com.rey.material.widget.FloatingActionButton;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class BeforeGameFragmentAlias extends BaseGameFragment {

    /**
     * The showcase library records that a sequence has been shown under this id, so every instance
     * of this screen shares that record.
     */
    public static final String SHOW_CASE_ID = "beforeGameFragmentAlias";
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the init helpers and the showcase look their views up from it.
        rootView = inflater.inflate(R.layout.fragment_before_game, container, false);

        initViews(gameData.getCurrentTeam().getColor(), gameData.getGameRound());
        showCaseInit();
        return rootView;
    }

    private void showCaseInit() {
        ShowcaseConfig config = FragmentHelper.getDefaultShowcaseConfig(getActivity());
        config.setMaskColor(getResources().getColor(R.color.showCaseColorAlias));
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOW_CASE_ID);
        sequence.setConfig(config);
        // Items play in the order added: header, round info, skip button, then start button, whose
        // dismiss text is the done string instead of next.
        sequence.addSequenceItem(
                        rootView.findViewById(R.id.fragmentTeamHeaderRelativeLayout),
                        getResources().getString(R.string.currentTeam),
                        getResources().getString(R.string.next))
                .addSequenceItem(
                        rootView.findViewById(R.id.beforeGameRoundTextContainer),
                        getResources().getString(R.string.gameInfo),
                        getResources().getString(R.string.next))
                .addSequenceItem(
                        rootView.findViewById(R.id.beforeGameSkipGameButton),
                        getResources().getString(R.string.skipRound),
                        getResources().getString(R.string.next))
                .addSequenceItem(
                        rootView.findViewById(R.id.beforeGameStartRoundButton),
                        getResources().getString(R.string.startRound),
                        getResources().getString(R.string.done))
                .start();
    }

    /**
     * Does not call super, so neither fragment nor view state is put into the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Do nothing
    }

    /**
     * The color is the current team's and tints the start and back buttons and the round text.
     */
    private void initViews(int color, int gameRound) {
        initHeader(rootView);
        initGameState();
        initStartRoundButton(color);
        initSkipRoundButton(color);
        initGoBackButton(color);
        initRoundTextView(color, gameRound);
    }

    private void initGameState() {
        // The adapter is built from the whole game manager, not only this round's data.
        GameStateAdapter gameStateAdapter = new GameStateAdapter(getActivity(), gameManager);
        ((ScrollView) rootView.findViewById(R.id.fragmentBeforeGameStateContainer)).addView(gameStateAdapter.getView());
    }

    private void initStartRoundButton(int color) {
        FloatingActionButton startRound = rootView.findViewById(R.id.beforeGameStartRoundButton);
        startRound.setBackgroundColor(color);
        startRound.setOnClickListener(v -> {
            GameFragmentAlias aliasGameFragment = new GameFragmentAlias();
            // Reuses this fragment's argument bundle, so the game screen reads the same game
            // manager this screen was given.
            aliasGameFragment.setArguments(getArguments());
            listener.onNextFragment(aliasGameFragment);
        });
    }

    private void initSkipRoundButton(int color) {
        FloatingActionButton skipRound = rootView.findViewById(R.id.beforeGameSkipGameButton);
        skipRound.setOnClickListener(v -> showSkipGameDialog());
    }

    private void initGoBackButton(int color) {
        FloatingActionButton goBack = rootView.findViewById(R.id.beforeGameGoBackButton);
        goBack.setBackgroundColor(color);
        goBack.setOnClickListener(v -> listener.onGoBack());
    }

    private void initRoundTextView(int color, int gameRound) {
        TextView gameModeTextView = rootView.findViewById(R.id.beforeGameRoundGameModeTextView);
        gameModeTextView.setTextColor(gameData.getGameMode().getColor(getActivity()));
        // Only the mode name and a separator go here; the round details go in the second text view
        // next to it.
        String modeText = gameData.getGameMode().getName() +  " | " ;
        gameModeTextView.setText(modeText);

        TextView roundTextView = rootView.findViewById(R.id.beforeGameRoundTextView);
        roundTextView.setTextColor(color);
        // Appends to the label text already set by the layout: round number, a separator, the
        // up-to string and the target points.
        String text = roundTextView.getText() + " " + gameRound + " | "
                + getActivity().getString(R.string.up_to) + " " + gameData.getPointsToWin();
        roundTextView.setText(text);
    }

}
