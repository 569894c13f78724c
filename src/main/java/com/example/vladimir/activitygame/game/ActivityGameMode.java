/*
 * Implements the GameMode interface for the Activity mode with a fixed id, name and color, and
 * gives new before-game and statistics fragments from the activity package. GameModesManager holds
 * one shared instance of it.
 */
package com.example.vladimir.activitygame.game;

import android.content.Context;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.fragment.game.activity.BeforeGameFragmentActivity;
import com.example.vladimir.activitygame.fragment.game.activity.GameStatFragmentActivity;
import com.example.vladimir.activitygame.game.interfaces.GameMode;

public class ActivityGameMode implements GameMode {
    /**
     * Id 0 must differ from AliasGameMode's id, because GameModesManager.getModeById returns this
     * mode for any id other than the alias one.
     */
    private static final int ID = 0;
    private static final String NAME = "Activity";

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getColor(Context context) {
        return context.getResources().getColor(R.color.activityModeColor);
    }

    @Override
    public BaseGameFragment getNewBeforeGameFragment() {
        return new BeforeGameFragmentActivity();
    }

    @Override
    public BaseGameFragment getNewGameStatFragment() {
        return new GameStatFragmentActivity();
    }

}
