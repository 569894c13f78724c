/*
 * Header fragment with two image buttons. The grade button opens a confirm dialog, and its
 * positive choice sends an ACTION_VIEW intent for the store URI. The help button starts
 * MainIntroActivity. The view is inflated in onCreateView and kept in rootView, which the init
 * methods read, so they must run after inflation.
 */
package com.example.vladimir.activitygame.fragment.main;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.activity.MainIntroActivity;

public class MainHeaderFragment extends Fragment {

    /**
     * A market: scheme URI. Opening it needs an installed app that handles that scheme; without
     * one, startActivity throws the exception caught below.
     */
    private static final String APP_URI = "market://details?id=com.example.activitygame";

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_main_header, container, false);
        initViews();

        return rootView;
    }

    private void initViews() {
        initGradeButton();
        initHelpButton();
    }

    private void initGradeButton() {
        ImageView imageView = rootView.findViewById(R.id.mainGradeImageView);
        imageView.setOnClickListener(v -> showRateAppSuggestionDialog());
    }

    /**
     * Only the positive button has a handler: it opens the store page and then lets the base
     * callback run.
     */
    public void showRateAppSuggestionDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.rateDialogTitle))
                .positiveText(getString(R.string.rateDialogPositive))
                .positiveColor(getResources().getColor(R.color.mainColor))
                .negativeText(getString(R.string.rateDialogNegative))
                .negativeColor(getResources().getColor(R.color.secondColor))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        goGooglePlayToRate();
                        super.onPositive(dialog);
                    }
                }).show();
    }

    /**
     * Where no app handles the intent, the tap does nothing.
     */
    protected void goGooglePlayToRate() {
    /*Goes to Google Play and shows Activity Game page, where user can rate game*/
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(APP_URI));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initHelpButton() {
        ImageView imageView = rootView.findViewById(R.id.mainHelpImageView);
        imageView.setOnClickListener(v -> goHelpActivity());
    }

    /**
     * Starts the intro screen as a new activity on top of the current one, with no extras.
     */
    private void goHelpActivity() {
        Intent intent = new Intent(getActivity(), MainIntroActivity.class);
        startActivity(intent);
    }
}
