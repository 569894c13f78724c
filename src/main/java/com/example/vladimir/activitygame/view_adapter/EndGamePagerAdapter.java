/*
 * Feeds the end-of-game pager. Page 0 is the main end-game fragment, followed by one statistics
 * page for each team in descending score order. The constructor sorts the teams and advances the
 * GameManager's turn until the top scorer is current. Only then is the manager put into every
 * fragment's arguments, so those fragments see the leader as the current team. The other methods
 * shift positions by one to make room for the leading page.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameStatFragment;
import com.example.vladimir.activitygame.fragment.game.EndGameMainFragment;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.team.Team;

import java.util.ArrayList;
import java.util.List;

import static com.example.vladimir.activitygame.fragment.BaseFragment.ARG_GAME_MANAGER;
import static com.example.vladimir.activitygame.fragment.game.BaseGameStatFragment.TEAM_ARGUMENT;

public class EndGamePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private EndGameMainFragment endGameMainFragment;
    private List<BaseGameStatFragment> gameStatFragments;

    public EndGamePagerAdapter(FragmentManager fm, Context context, GameManager gameManager) {
        super(fm);
        this.context = context;

        List<Team> teamsList = gameManager.getTeams();
        // Sorting this array leaves the order of the manager's own list untouched.
        Team[] teams = teamsList.toArray(new Team[teamsList.size()]);
        // sort teams by score, highest first
        for (int i = 0; i < teams.length - 1; i++)
            for (int j = 0; j < teams.length - i - 1; j++)
                if (teams[j].getScore() < teams[j + 1].getScore()) {
                    // Swaps need a strictly lower score, so tied teams keep their list order:
                    // scores A3, B5, C5 sort to B, C, A.
                    Team temp = teams[j];
                    teams[j] = teams[j + 1];
                    teams[j + 1] = temp;
                }
        // Needs at least one team, since teams[0] is read; equals decides when the turn has
        // reached the leader.
        while (!gameManager.getCurrentTeam().equals(teams[0])) {
            gameManager.getNextTeam();
        }

        Bundle bundle = new Bundle();
        // The same manager object goes into the main page and every team page.
        bundle.putSerializable(ARG_GAME_MANAGER, gameManager);
        endGameMainFragment = new EndGameMainFragment();
        endGameMainFragment.setArguments(bundle);

        gameStatFragments = new ArrayList<>();

        for (Team t : teams) {
            Bundle teamBundle = new Bundle();
            teamBundle.putSerializable(TEAM_ARGUMENT, t);
            teamBundle.putSerializable(ARG_GAME_MANAGER, gameManager);
            // The game mode creates each statistics fragment, so the page type follows the mode
            // being played.
            BaseGameStatFragment gameStatFragment =
                    (BaseGameStatFragment) gameManager.getGameData()
                            .getGameMode().getNewGameStatFragment();
            gameStatFragment.setArguments(teamBundle);
            gameStatFragments.add(gameStatFragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position k above zero shows the team ranked k, held at index k - 1.
        return position == 0 ? endGameMainFragment : gameStatFragments.get(position - 1);
    }

    @Override
    public int getCount() {
        return gameStatFragments.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Team pages are titled by rank, for example "2 " followed by the position string for the
        // runner-up.
        return position == 0 ? context.getString(R.string.winner) : String.valueOf(position) + " " + context.getString(R.string.position);
    }
}
