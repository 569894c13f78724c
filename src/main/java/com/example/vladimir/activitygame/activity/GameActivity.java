/*
 * Hosts one game in a single fragment container. Creation shows a waiting fragment while the
 * subclass builds gameManager in the background, then opens the end-game or before-game pager.
 * Game fragments call back to swap screens or report a finished or skipped round, which is stored,
 * scored by the subclass and followed by the next team's screen. createGameManager must assign
 * gameManager, since every later step reads it.
 */
package com.example.vladimir.activitygame.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.fragment.game.BeforeGamePagerFragment;
import com.example.vladimir.activitygame.fragment.game.EndGamePagerFragment;
import com.example.vladimir.activitygame.fragment.game.fragment_interface.BaseGameFragmentListener;
import com.example.vladimir.activitygame.fragment.game.fragment_interface.EndGameMainFragmentListener;
import com.example.vladimir.activitygame.fragment.main.WaiterFragment;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.timer.SingleGameTimer;

import static com.example.vladimir.activitygame.fragment.BaseFragment.ARG_GAME_MANAGER;

public abstract class GameActivity extends AppCompatActivity implements BaseGameFragmentListener,
        EndGameMainFragmentListener {
    protected GameManager gameManager;

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_game);

        // onPreExecute and onPostExecute run on the main thread, so only the manager construction
        // runs in the background.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                getSupportFragmentManager().beginTransaction().add(R.id.main_game_fragment_container, new WaiterFragment()).commit();
            }

            @Override
            protected Void doInBackground(Void... params) {
                createGameManager();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Goes straight to the end screen when the loaded game already reports game over.
                if (gameManager.isGameOver())
                    onGameOver();
                else
                    initBeforeGamePagerFragment();
            }
        }.execute();
    }

    public void onGameOver() {
        Bundle bundle = new Bundle();
        // The end-game fragment gets the whole manager serialized into its arguments.
        bundle.putSerializable(ARG_GAME_MANAGER, gameManager);

        Fragment endGamePagerFragment = new EndGamePagerFragment();
        endGamePagerFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.main_game_fragment_container,
                endGamePagerFragment).commit();
    }

    protected abstract void createGameManager();

    protected void initBeforeGamePagerFragment() {
        // commitAllowingStateLoss because this can run from the async callback after the activity
        // state was saved, where a plain commit throws.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_game_fragment_container,
                BeforeGamePagerFragment.newInstance(BeforeGamePagerFragment.class, gameManager)).commitAllowingStateLoss();
    }


    @Override
    public void onNextFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_game_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onRoundSkip(GameData gameData) {
        onRoundFinished(gameData, false);
    }

    @Override
    public void onRoundFinished(GameData gameData, boolean guessed) {
        // Order matters: timer observers are cleared, the round's data is stored, the subclass
        // scores it through onRoundFinished(boolean), and only then is the next team chosen and
        // game over checked.
        SingleGameTimer.removeAllObservers();
        gameManager.setGameData(gameData);
        onRoundFinished(guessed);
        gameManager.getNextTeam(this);
        if (!gameManager.isGameOver())
            initBeforeGamePagerFragment();
        else
            onGameOver();
    }

    @Override
    public void onBackPressed() {
    }

    protected abstract void onRoundFinished(boolean guessed);
}
