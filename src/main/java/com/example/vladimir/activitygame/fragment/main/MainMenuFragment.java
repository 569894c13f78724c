/*
 * Main menu fragment that forwards each button tap to the host activity through Listener. The
 * Continue button is disabled when gameData's mode id is -1. The ads button is wired or removed
 * according to a boolean in the ads shared preferences.
 */
package com.example.vladimir.activitygame.fragment.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.BaseFragment;

import static com.example.vladimir.activitygame.AdsHelper.ADS_PREFENRECES_NAME;
import static com.example.vladimir.activitygame.AdsHelper.IS_ADS_ENABLED_DEFAULT;
import static com.example.vladimir.activitygame.AdsHelper.IS_ADS_ENABLED_PREFERENCES_KEY;

public class MainMenuFragment extends BaseFragment {
    private Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement Listener; otherwise this cast throws ClassCastException
        // when the fragment attaches.
        listener = (Listener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_menu, null);
        view.findViewById(R.id.fragmentMainMenuStartButton).setOnClickListener(v -> listener.onMainMenuStartNewGame());
        view.findViewById(R.id.fragmentMainMenuSettingsButton).setOnClickListener(v -> listener.onMainMenuSettings());

        Button continueButton = view.findViewById(R.id.fragmentMainMenuCountinueButton);
        // A mode id of -1 greys the button out with the disabled shape. The click listener below
        // is still set, but a disabled view does not deliver clicks.
        if (gameData.getGameModeId() == -1) {
            continueButton.setEnabled(false);
            continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_disable));
        }
        continueButton.setOnClickListener(v -> listener.onMainMenuContinueGame());

        //show/hide ads button according to the stored ads preference
        SharedPreferences sp = getActivity().getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE);
        // The default constant applies when the key has never been written.
        boolean showAds = sp.getBoolean(IS_ADS_ENABLED_PREFERENCES_KEY, IS_ADS_ENABLED_DEFAULT);

        if (showAds)
            view.findViewById(R.id.fragmentMainMenuAddsFreeButton).setOnClickListener(v -> listener.onMainMenuAds());
        else {
            View v = view.findViewById(R.id.fragmentMainMenuAddsFreeButton);
            ViewGroup parent = (ViewGroup) v.getParent();
            // Removed from its parent rather than hidden, so the layout no longer holds space for
            // it.
            parent.removeView(v);
        }
        return view;
    }

    public interface Listener {
        void onMainMenuStartNewGame();

        void onMainMenuContinueGame();

        void onMainMenuSettings();

        void onMainMenuAds();
    }
}
