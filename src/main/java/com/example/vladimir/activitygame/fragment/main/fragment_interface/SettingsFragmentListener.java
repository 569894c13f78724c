/*
 * Host contract for settings: the adapter's language callbacks plus a back action.
 */
package com.example.vladimir.activitygame.fragment.main.fragment_interface;

import com.example.vladimir.activitygame.view_adapter.SettingsViewAdapter;

public interface SettingsFragmentListener extends SettingsViewAdapter.SettingsViewListener {
    void onBackClicked();
}
