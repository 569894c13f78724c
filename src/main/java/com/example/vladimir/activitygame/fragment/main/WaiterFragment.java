/*
 * Builds its view in code with no layout file: a FrameLayout holding one ProgressBar centred by
 * its layout params.
 */
package com.example.vladimir.activitygame.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading screen shown while an activity prepares its data.
 */
public class WaiterFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater's context carries the host's theme, so the bar is styled like the rest of
        // the screen.
        FrameLayout rootView = new FrameLayout(inflater.getContext());
        // A wrap-content size lets Gravity.CENTER place the bar in the middle of the frame.
        rootView.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return rootView;
    }
}
