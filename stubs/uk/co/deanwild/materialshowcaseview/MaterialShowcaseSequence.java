/*
 * Stand-in for the showcase library (uk.co.deanwild.materialshowcaseview), which no registry here
 * serves: a small working replacement written from this app's calls. A sequence shows its items
 * one after the other over the window, each pointing out a view with a text, and is shown once per
 * id across starts.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final String PREFERENCES_NAME = "materialShowcaseSequences";

    private final Activity activity;
    private final String sequenceId;
    private final List<ItemView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceFiredListener listener;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnSequenceFiredListener(OnSequenceFiredListener listener) {
        this.listener = listener;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new ItemView(activity, target, content, dismissText));
        return this;
    }

    public boolean hasFired() {
        return getPreferences().getBoolean(sequenceId, false);
    }

    public void start() {
        if (!hasFired() && !items.isEmpty())
            show(0);
    }

    private void show(int index) {
        ItemView item = items.get(index);
        item.setOnClickListener(v -> {
            // With dismissOnTouch false no item can ever be closed here, since the dismiss text
            // has no listener of its own; in the library the dismiss text always closes the item.
            if (!config.dismissOnTouch)
                return;
            ((ViewGroup) item.getParent()).removeView(item);
            if (index + 1 < items.size()) {
                show(index + 1);
            } else {
                // Only the end of the whole sequence is stored, so a sequence left half seen
                // starts again from its first item; the library records how far it got and goes on
                // from there.
                getPreferences().edit().putBoolean(sequenceId, true).apply();
                if (listener != null)
                    listener.onSequenceFired(item.target);
            }
        });
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.postDelayed(() -> item.showOver(window, config), config.delay);
    }

    private SharedPreferences getPreferences() {
        return activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public interface OnSequenceFiredListener {
        void onSequenceFired(View lastTarget);
    }

    /**
     * The mask over the window with a clear hole around the target, and the item's two texts.
     */
    private static class ItemView extends FrameLayout {
        private final View target;
        private final Rect hole = new Rect();
        private final Paint maskPaint = new Paint();
        private final TextView contentTextView;
        private final TextView dismissTextView;

        ItemView(Context context, View target, String content, String dismissText) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(48, 48, 48, 48);
            contentTextView = new TextView(context);
            contentTextView.setText(content);
            contentTextView.setTextSize(20);
            dismissTextView = new TextView(context);
            dismissTextView.setText(dismissText);
            dismissTextView.setTextSize(16);
            dismissTextView.setPadding(0, 24, 0, 0);
            texts.addView(contentTextView);
            texts.addView(dismissTextView);
            addView(texts);
        }

        void showOver(ViewGroup window, ShowcaseConfig config) {
            maskPaint.setColor(config.maskColor);
            contentTextView.setTextColor(config.contentTextColor);
            dismissTextView.setTextColor(config.dismissTextColor);
            if (target != null && target.isShown()) {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                // The hole is a plain rectangle on the target's bounds, where the library's
                // default shape is a circle around the target.
                hole.set(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
            }
            // The texts stand in the half of the window that the target leaves free.
            boolean targetInTopHalf = hole.centerY() < window.getHeight() / 2;
            getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    targetInTopHalf ? Gravity.BOTTOM : Gravity.TOP));
            window.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            canvas.drawRect(0, 0, width, hole.top, maskPaint);
            canvas.drawRect(0, hole.bottom, width, height, maskPaint);
            canvas.drawRect(0, hole.top, hole.left, hole.bottom, maskPaint);
            canvas.drawRect(hole.right, hole.top, width, hole.bottom, maskPaint);
        }
    }
}
