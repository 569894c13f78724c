/*
 * Holds one shared instance of each game mode and looks a mode up by its id, which makes the
 * instances effectively app-wide singletons.
 */
package com.example.vladimir.activitygame.game;

import com.example.vladimir.activitygame.game.interfaces.GameMode;

import java.util.ArrayList;
import java.util.List;

public class GameModesManager {
    private static GameMode activityGameMode = new ActivityGameMode();
    private static GameMode aliasGameMode = new AliasGameMode();

    /**
     * Builds a new list on each call, Activity first, so callers may change it without affecting
     * the stored modes.
     */
    public static List<GameMode> getGameModes() {
        List<GameMode> gameModes = new ArrayList<>();
        gameModes.add(activityGameMode);
        gameModes.add(aliasGameMode);

        return gameModes;
    }

    /**
     * Only the alias id (1) returns Alias; every other id, e.g. 5, yields Activity.
     */
    public static GameMode getModeById(int id) {
        return (id == aliasGameMode.getId()) ? aliasGameMode : activityGameMode;
    }
}
