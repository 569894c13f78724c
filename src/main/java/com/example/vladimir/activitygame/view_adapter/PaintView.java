/*
 * Keeps one Path that all touches add to and draws it with a 12-pixel round-capped stroke in the
 * colour setTeamColor gives.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A canvas the players draw on with a finger, in the team's colour.
 */
public class PaintView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setTeamColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void clear() {
        // Drops every sub-path, so the canvas is blank on the next draw.
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A down starts a new sub-path at the finger; moves, ups and cancels all add straight
        // segments, so a stroke ends where the finger lifts.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            path.moveTo(event.getX(), event.getY());
        else
            path.lineTo(event.getX(), event.getY());
        invalidate();
        // Claiming the down event keeps the rest of the gesture coming to this view.
        return true;
    }
}
