/*
 * Implements the GameMode interface for the Alias mode. It returns a fixed id, name and color, and
 * each call builds a new before-game or statistics fragment from the alias package.
 */
package com.example.vladimir.activitygame.game;

import android.content.Context;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.fragment.game.alias.BeforeGameFragmentAlias;
import com.example.vladimir.activitygame.fragment.game.alias.GameStatFragmentAlias;
import com.example.vladimir.activitygame.game.interfaces.GameMode;

public class AliasGameMode implements GameMode {
    /**
     * GameModesManager.getModeById returns this mode only for id 1; any other id falls back to the
     * Activity mode.
     */
    private static final int ALIAS_ID = 1;
    private static final String ALIAS_NAME = "Alias";

    @Override
    public int getId() {
        return ALIAS_ID;
    }

    @Override
    public String getName() {
        return ALIAS_NAME;
    }

    @Override
    public int getColor(Context context) {
        return context.getResources().getColor(R.color.aliasModeColor);
    }

    @Override
    public BaseGameFragment getNewBeforeGameFragment() {
        return new BeforeGameFragmentAlias();
    }

    @Override
    public BaseGameFragment getNewGameStatFragment() {
        return new GameStatFragmentAlias();
    }

}
