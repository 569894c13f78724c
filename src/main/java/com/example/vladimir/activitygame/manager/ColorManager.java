/*
 * Loads the team color palette from the R.array.colors resource into a list of resolved color
 * ints. Lookups by index fall back to the default team color.
 */
package com.example.vladimir.activitygame.manager;

import android.content.Context;
import android.content.res.TypedArray;

import com.example.vladimir.activitygame.R;

import java.util.ArrayList;

public class ColorManager {
    private int defaultColor;
    private ArrayList<Integer> colors;

    public ColorManager(Context context) {
        TypedArray ta = context.getResources().obtainTypedArray(R.array.colors);
        colors = new ArrayList<>();
        // An entry that is not a resource falls back to teamDefaultColor through getResourceId's
        // default.
        for (int i = 0; i < ta.length(); i++) {
            colors.add(
                    context.getResources().getColor(
                            ta.getResourceId(i, R.color.teamDefaultColor)
                    )
            );
        }
        ta.recycle();
        defaultColor = context.getResources().getColor(R.color.teamDefaultColor);

        // Keeps the list non-empty, so a palette of size 0 still offers the default color at index
        // 0.
        if (colors.size() == 0) {
            colors.add(defaultColor);
        }
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }

    public int getColor(int id) {
        // Out-of-range ids, e.g. -1 or colors.size(), give the default color instead of throwing.
        return (id > -1 && id < colors.size()) ? colors.get(id) : defaultColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }
}
