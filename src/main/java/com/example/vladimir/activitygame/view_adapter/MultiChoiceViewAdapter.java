/*
 * Builds a vertical checklist from a string array and tracks the checked indices. It can require
 * that at least one row stays checked, and it reports each change to an optional Listener. Rows
 * whose text is empty get a hidden, disabled box and no handlers, so they act as spacers. The
 * selection is seeded from the defaults, and getSelectedIndex() returns it in the order the items
 * were added.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.Collections;

public class MultiChoiceViewAdapter  {
    private LinearLayout mainView;
    private OnItemTouchColorChanger colorChanger;
    private LayoutInflater inflater;
    private String[] values;
    /**
     * Holds indices into values in insertion order; checking adds an index only if it is absent.
     */
    private ArrayList<Integer> selected;
    private boolean mustOne = false;
    private Listener listener;

    public interface Listener{
        void onItemCheckedChanged(int index, boolean isChecked);
    }

    MultiChoiceViewAdapter(Context context, String[] values, Integer[] defaultSelected, boolean mustOne){
        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);
        colorChanger = new OnItemTouchColorChanger(context.getResources().getColor(R.color.touchColor));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.values = values;
        selected = new ArrayList<>();
        // The defaults are copied as given, duplicates included.
        Collections.addAll(selected, defaultSelected);
        this.mustOne = mustOne;
        for (int i = 0; i<values.length; i++){
            mainView.addView(getItemView(i));
        }
    }

    private View getItemView(final int position){
        // Inflated without a parent; mainView then adds it with LinearLayout's default params.
        View v = inflater.inflate(R.layout.dialog_muilty_choice, null);
        final CheckBox checkBox = v.findViewById(R.id.multi_choice_check_box);
        ((TextView)v.findViewById(R.id.multiChoiceTextView)).setText(values[position]);
        if (values[position].equals("")) {
            checkBox.setVisibility(View.INVISIBLE);
            checkBox.setEnabled(false);
        }
        else {
            // The initial state is set before the listener is attached, so building the rows does
            // not alter selected or notify anyone.
            checkBox.setChecked(false);
            if (selected.contains(position))
                checkBox.setChecked(true);
            v.setOnTouchListener(colorChanger);
            // Tapping anywhere on the row toggles its box, which runs the checked listener below.
            v.setOnClickListener(view -> {
                if (checkBox.isChecked())
                    checkBox.setChecked(false);
                else
                    checkBox.setChecked(true);
            });

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    // keep at least one item selected when required
                    if (mustOne && (selected.size() <= 1)) {
                        // Re-checking keeps the last remaining index: with selected [2] and
                        // mustOne set, unchecking 2 leaves the box checked and the list unchanged.
                        checkBox.setChecked(true);
                    } else {
                        // The index is boxed so remove works by value: with [3, 0], removing
                        // position 0 drops the 0, not the 3.
                        selected.remove(Integer.valueOf(position));
                    }
                } else {
                    if (!selected.contains(position))
                        selected.add(position);
                }
                if (listener != null)
                    listener.onItemCheckedChanged(position, isChecked);
            });
        }
        return v;
    }

    /**
     * Returns a new array in insertion order, defaults first.
     */
    Integer[] getSelectedIndex(){
        return selected.toArray(new Integer[selected.size()]);
    }

    public View getView() {
        return mainView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
