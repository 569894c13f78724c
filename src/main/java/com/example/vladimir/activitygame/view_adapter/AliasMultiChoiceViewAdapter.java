/*
 * Builds a vertical list of text rows that can be toggled, and keeps the indices of checked rows
 * in selected. The constructor appends two blank rows, seeds selected from the given indices and
 * inflates every row at once. A checked row shows a thumb-up icon, an accent divider and plain
 * text. An unchecked row shows a thumb-down icon, a grey divider and struck-through text. Clicking
 * a row or its icon flips it, updates selected and tells the Listener.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;

import java.util.ArrayList;
import java.util.Collections;

public class AliasMultiChoiceViewAdapter {

    /**
     * The same span object is set on every struck-through row.
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();

    private LinearLayout mainView;

    private LayoutInflater inflater;
    private String[] values;
    private ArrayList<Integer> selected;

    private OnItemTouchColorChanger colorChanger;

    private Listener listener;

    public AliasMultiChoiceViewAdapter(Context context, String[] values, Integer[] selectedIndex) {
        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);

        colorChanger = new OnItemTouchColorChanger(context.getResources().getColor(R.color.touchColor));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // two empty invisible items are appended after the real values
        this.values = new String[values.length + 2];
        String[] temp = {"", ""};
        System.arraycopy(values, 0, this.values, 0, values.length);
        System.arraycopy(temp, 0, this.values, values.length, temp.length);

        selected = new ArrayList<>();

        // The given indices are taken as they are. With values a, b, c and selectedIndex 0 and 2,
        // rows a and c start checked and b is struck through, followed by two blank rows for five
        // rows in all.
        Collections.addAll(selected, selectedIndex);

        for (int i = 0; i < this.values.length; i++)
            mainView.addView(getItemView(i, context));
    }

    private View getItemView(int position, Context context) {

        View v = inflater.inflate(R.layout.view_alias_after_game_choice, null);

        ImageButton imageButton = v.findViewById(R.id.viewAliasMultiChoiceIcon);
        TextView textView = v.findViewById(R.id.viewAliasMultiChoiceTextView);
        View divider = v.findViewById(R.id.viewAliasMultiDivider);

        // Blank entries, the two padding ones included, become invisible disabled rows with no
        // listeners, so they take up space but never toggle.
        if (this.values[position].equals("")) {
            imageButton.setEnabled(false);
            v.setVisibility(View.INVISIBLE);
            v.setEnabled(false);
        } else {
            int checkedColor = context.getResources().getColor(R.color.aliasModeColor);
            int uncheckedColor = context.getResources().getColor(R.color.secondColor);

            if (isChecked(position)) {
                imageButton.setBackgroundResource(R.drawable.ic_thumb_up_black_48dp);
                divider.setBackgroundColor(checkedColor);
                textView.setText(values[position]);
            } else {
                imageButton.setBackgroundResource(R.drawable.ic_thumb_down_white_48dp);
                divider.setBackgroundColor(uncheckedColor);
                // The SPANNABLE buffer type makes getText return a Spannable, which the cast below
                // relies on.
                textView.setText(values[position], TextView.BufferType.SPANNABLE);

                Spannable spannable = (Spannable) textView.getText();
                spannable.setSpan(STRIKE_THROUGH_SPAN, 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            v.setOnTouchListener(colorChanger);

            View.OnClickListener onClickListener = clicked -> {
                if (isChecked(position)) {
                    imageButton.setBackgroundResource(R.drawable.ic_thumb_down_white_48dp);
                    divider.setBackgroundColor(uncheckedColor);
                    textView.setText(values[position], TextView.BufferType.SPANNABLE);
                    Spannable spannable = (Spannable) textView.getText();
                    spannable.setSpan(STRIKE_THROUGH_SPAN, 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The Integer cast makes remove drop the matching value rather than the
                    // element at index position.
                    selected.remove((Integer) position);
                } else {
                    imageButton.setBackgroundResource(R.drawable.ic_thumb_up_black_48dp);
                    divider.setBackgroundColor(checkedColor);
                    textView.setText(values[position]);
                    // The contains check keeps an index from being stored twice.
                    if (!selected.contains(position)) selected.add(position);
                }
                // The listener gets the state after the flip.
                if (listener != null) listener.onItemCheckedChanged(position, isChecked(position));
            };
            v.setOnClickListener(onClickListener);
            imageButton.setOnClickListener(onClickListener);
        }
        return v;
    }

    /**
     * A linear search through selected, so the order of the list does not matter.
     */
    private boolean isChecked(int position) {
        return selected.contains(position);
    }

    private void setChecked(int position) {
        selected.add(position);
    }

    public Integer[] getSelectedIndex() {
        // Returns the indices in the order they were added, not sorted.
        return selected.toArray(new Integer[0]);
    }

    public View getView() {
        return mainView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemCheckedChanged(int position, boolean isChecked);
    }
}
