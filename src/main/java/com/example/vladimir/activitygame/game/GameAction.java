/*
 * Lists the turn actions (speaking, pantomime, drawing, plus a skipped marker) with numeric ids
 * that index the string array R.array.action. Each action also maps to a large icon and a small
 * white icon by id. getActionById turns a stored id back into a constant.
 */
package com.example.vladimir.activitygame.game;

import android.content.Context;

import com.example.vladimir.activitygame.R;

public enum GameAction {
    SPEAK(0),
    PANTOMIME(1),
    DRAW(2),

    SKIPPED(3);


    // Must be same order as indexes of arrays @arrays.xml
    private int id;

    GameAction(int id) {
        this.setId(id);
    }

    /**
     * Chooses by id rather than by constant, so SPEAK and any id outside 1–3 get the microphone
     * icon.
     */
    public int getIcon() {
        int iconId;
        switch (getId()) {
            case 1:
                iconId = R.drawable.ic_accessibility_black_48dp;
                break;
            case 2:
                iconId = R.drawable.ic_brush_black_48dp;
                break;
            case 3:
                iconId = R.drawable.ic_skip_next_white_36dp;
                break;
            default:
                iconId = R.drawable.ic_mic_black_48dp;
        }
        return iconId;
    }

    public int getSmallWhiteIcon() {
        int iconId;
        switch (getId()) {
            case 1:
                iconId = R.drawable.ic_accessibility_white_36dp;
                break;
            case 2:
                iconId = R.drawable.ic_brush_white_36dp;
                break;
            case 3:
                iconId = R.drawable.ic_skip_next_white_36dp;
                break;
            default:
                iconId = R.drawable.ic_mic_white_36dp;
        }
        return iconId;
    }

    /**
     * Reads the whole localized array and indexes it by id, so the array needs at least four
     * entries in enum order.
     */
    public String getString(Context context) {
        return context.getResources().getStringArray(R.array.action)[getId()];
    }

    public int getId() {
        return id;
    }

    /**
     * Any unknown id, including negative ones, falls back to SPEAK, so a stale stored action id
     * never gives null.
     */
    public static GameAction getActionById(int id) {
        GameAction action;
        switch (id) {
            case 1:
                action = GameAction.PANTOMIME;
                break;
            case 2:
                action = GameAction.DRAW;
                break;
            case 3:
                action = GameAction.SKIPPED;
                break;
            default:
                action = GameAction.SPEAK;
                break;
        }
        return action;
    }

    public void setId(int id) {
        this.id = id;
    }
}
