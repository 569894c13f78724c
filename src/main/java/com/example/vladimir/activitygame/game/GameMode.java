/*
 * Enum with one constant per game mode. Each constant bundles an id, display name, color resource,
 * help content name and help screen title, and getColor resolves the color through the caller's
 * Context. The constructor also takes before-game, field and statistics fragment classes, but only
 * the id, name, color, help name and title are kept in fields.
 */
package com.example.vladimir.activitygame.game;

import android.content.Context;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;
import com.example.vladimir.activitygame.fragment.game.activity.BeforeGameFragmentActivity;
import com.example.vladimir.activitygame.fragment.game.activity.GameProgressFieldFragmentActivity;
import com.example.vladimir.activitygame.fragment.game.activity.GameStatFragmentActivity;
import com.example.vladimir.activitygame.fragment.game.alias.BeforeGameFragmentAlias;
import com.example.vladimir.activitygame.fragment.game.alias.GameStatFragmentAlias;

public enum GameMode {
    ACTIVITY(0, "Activity", R.color.activityModeColor, BeforeGameFragmentActivity.class,
            GameProgressFieldFragmentActivity.class, GameStatFragmentActivity.class, "ActivityGameGuide_", "Activity Guide"),
    ALIAS(1, "Alias", R.color.aliasModeColor, BeforeGameFragmentAlias.class,
            GameProgressFieldFragmentActivity.class, GameStatFragmentAlias.class, "AliasGameGuide_", "Alias Guide");

    private int id;
    private String name;
    /**
     * Resource id, not a color value; getColor turns it into an ARGB int.
     */
    private int colorId;

    /**
     * Passed to callers as-is through getHelpContentName; for example "ActivityGameGuide_" for
     * ACTIVITY.
     */
    private String helpContentName;
    private String helpActivityTitle;


    GameMode(int id, String name, int colorId, Class<? extends BaseGameFragment> beforeGameFragment,
             Class<? extends BaseGameFragment> gameFieldFragment,
             Class<? extends BaseGameFragment> gameStatFragment,
             String helpContentName,
             String helpActivityTitle) {
        this.id = id;
        this.name = name;
        this.colorId = colorId;
        this.helpContentName = helpContentName;
        this.helpActivityTitle = helpActivityTitle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Needs a non-null Context because the value comes from the app resources at call time.
     */
    public int getColor(Context context) {
        return context.getResources().getColor(this.colorId);
    }

    public String getHelpContentName() {
        return helpContentName;
    }

    public String getHelpActivityTitle() {
        return helpActivityTitle;
    }

}
