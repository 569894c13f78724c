/*
 * Settings screen that hands its layout and appSettings to SettingsViewAdapter and relays that
 * adapter's language callbacks to the host activity. A reset to defaults goes through a confirm
 * dialog first. It then resets, saves and reloads the words. Finally it signals the host that
 * language changing has finished, the same signal a finished language change sends.
 */
package com.example.vladimir.activitygame.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.fragment.main.fragment_interface.SettingsFragmentListener;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.view_adapter.SettingsViewAdapter;

public class SettingsFragment extends BaseFragment implements SettingsViewAdapter.SettingsViewListener {

    private SettingsFragmentListener settingsListener;
    private View rootView;

    @Override
    public void onAttach(Context activity){
        super.onAttach(activity);

        // The host must implement SettingsFragmentListener; it is the target of every callback
        // relayed below.
        settingsListener = (SettingsFragmentListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        initViews();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    private void initViews() {

        SettingsViewAdapter adapter =
                new SettingsViewAdapter(getActivity(), rootView.findViewById(R.id.settingsMainRL), appSettings);

        // Registering this fragment routes the adapter's language events through refresh and
        // onStartLanguageChanging.
        adapter.setSettingsViewListener(this);

        rootView.findViewById(R.id.settingsSetToDefaultButton).setOnClickListener(v -> showSetToDefaultSettingsDialog());
        // Back is passed straight to the host, which decides where to go.
        rootView.findViewById(R.id.backSettingsButton).setOnClickListener(v -> {

            settingsListener.onBackClicked();});
    }

    private void showSetToDefaultSettingsDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.settingsSetToDefaultDialogTitle))
                .positiveText(getString(R.string.settingsSetToDefaultDialogPositiveText))
                .negativeText(getString(R.string.settingsSetToDefaultDialogNegativeText))
                .onPositive((dialog, which) -> setToDefault()).show();
    }

    private void setToDefault() {
        // Order matters: defaults are set in memory, then persisted, then words are reloaded, so
        // the reload follows the reset settings.
        appSettings.refreshToDefault(getActivity());
        appSettings.saveAll(getActivity());
        AppManager.initInstance(getActivity().getApplicationContext()).loadWords(getActivity());

        refresh();
    }

    public void refresh() {
        // The null check covers calls made before onAttach has set the listener.
        if (settingsListener != null)
            settingsListener.onFinishLanguageChanging();
    }

    @Override
    public void onFinishLanguageChanging() {
        refresh();
    }

    @Override
    public void onStartLanguageChanging() {
        if (settingsListener != null)
            settingsListener.onStartLanguageChanging();
    }
}
