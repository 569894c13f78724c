/*
 * Highlights a view while it is being pressed and clears the highlight on release or cancel.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class OnItemTouchColorChanger implements View.OnTouchListener {
    private int touchColor;
    private int normalColor;

    OnItemTouchColorChanger(int color) {
        this.touchColor = color;
        this.normalColor = 0;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            v.setBackgroundColor(touchColor);
        else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction()
                == MotionEvent.ACTION_UP) {
            // Resource id 0 removes the background, not restoring any earlier one.
            v.setBackgroundResource(normalColor);
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
