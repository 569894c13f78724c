/*
 * Gives fragments a shared way to receive the GameManager. newInstance builds a fragment of the
 * given class by reflection and stores the manager as a Serializable argument. onCreate then reads
 * the manager back and caches its game data, team data and settings for subclasses.
 */
package com.example.vladimir.activitygame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.data.TeamData;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.settings.AppSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BaseFragment extends Fragment {

    public static final String ARG_GAME_MANAGER = "gameManager";

    protected GameManager gameManager;
    protected GameData gameData;
    protected TeamData teamData;
    protected AppSettings appSettings;

    /**
     * The class needs a public no-argument constructor, since getConstructor() finds only public
     * ones. A reflection failure is printed and leaves fragment null.
     */
    public static <T extends Fragment> T newInstance(Class<T> tClass, GameManager gameManager) {
        T fragment = null;
        Bundle args = new Bundle();

        try {
            Constructor<T> ctor = tClass.getConstructor();
            fragment = ctor.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Only the manager goes into the Bundle; subclasses that need more arguments, such as a
        // team, must have the caller add them to this same Bundle.
        args.putSerializable(ARG_GAME_MANAGER, gameManager);

        assert fragment != null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires arguments set through newInstance; without them getArguments() returns
        // null and this line throws.
        gameManager = (GameManager) getArguments().getSerializable(ARG_GAME_MANAGER);

        assert gameManager != null;
        // Subclasses use these three cached references instead of asking the manager again.
        gameData = gameManager.getGameData();
        teamData = gameManager.getTeamData();
        appSettings = gameManager.getAppSettings();
    }
}
