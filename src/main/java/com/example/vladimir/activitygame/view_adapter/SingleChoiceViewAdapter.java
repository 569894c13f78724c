/*
 * Builds a vertical list of radio rows for a single-choice dialog and tracks which row is chosen.
 * Each value gets an inflated row with its text and a RadioButton, and the button at the starting
 * index is checked. Clicking a row checks its button. The checked-change handler then unchecks the
 * previous button and records the new index, which the caller reads back with getSelectedIndex.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.rey.material.widget.RadioButton;

import java.util.ArrayList;

public class SingleChoiceViewAdapter {

    private LinearLayout mainView;
    /**
     * Position in values of the checked row. It keeps the constructor's value until the user picks
     * another row, even if that value matches no row.
     */
    private int selectedIndex;
    private RadioButton selectedButton;
    /**
     * Holds the buttons in the same order as values, so indexOf gives the selected position.
     */
    private ArrayList<RadioButton> radioButtons;

    SingleChoiceViewAdapter(Context context, String[] values, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        OnItemTouchColorChanger colorChanger = new OnItemTouchColorChanger(context.getResources().getColor(R.color.touchColor));
        radioButtons = new ArrayList<>();
        OnCheckedChangeHandler onCheckedChangeHandler = new OnCheckedChangeHandler();
        OnClickHandler onClickHandler = new OnClickHandler();
        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);
        int i = 0;
        for (String s : values) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.dialog_single_choice, null);
            RadioButton radioButton = v.findViewById(R.id.singleChoiceRadioButton);
            TextView textView = v.findViewById(R.id.singleChoiceTextView);
            textView.setText(s);

            // If selectedIndex matches no row, selectedButton stays null and no row starts
            // checked.
            if (i == selectedIndex) {
                selectedButton = radioButton;
                radioButton.setChecked(true);
            } else radioButton.setChecked(false);


            radioButton.setOnCheckedChangeListener(onCheckedChangeHandler);
            v.setOnClickListener(onClickHandler);
            radioButtons.add(radioButton);
            v.setOnTouchListener(colorChanger);
            mainView.addView(v);

            i++;
        }
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    public View getView() {
        return mainView;
    }


    private class OnCheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RadioButton radioButton = (RadioButton) buttonView;
            // This handler fires for both checking and unchecking. Unchecking the old button
            // re-enters it with the old button, which still equals selectedButton, so that nested
            // call does nothing. Reassigning selectedButton only after setChecked(false) is what
            // stops it looping.
            if (radioButton != selectedButton) {
                if (selectedButton != null) selectedButton.setChecked(false);
                selectedButton = radioButton;
                selectedIndex = radioButtons.indexOf(buttonView);
            }
        }
    }

    private class OnClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The whole row is clickable, not just the button; checking the button here goes
            // through the handler above.
            RadioButton rb = v.findViewById(R.id.singleChoiceRadioButton);
            rb.setChecked(true);
        }
    }
}
