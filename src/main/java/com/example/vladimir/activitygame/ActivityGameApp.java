/*
 * Runs once per process before any activity: creates the AppManager singleton, then configures the
 * Parse SDK with the application id, client key and server URL read from the manifest's meta-data.
 */
package com.example.vladimir.activitygame;

import android.app.Application;
import android.os.Bundle;

import com.example.vladimir.activitygame.manager.AppManager;
import com.parse.ManifestInfo;
import com.parse.Parse;

public class ActivityGameApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // MainActivity later calls AppManager.initInstance with the application context on the
        // instance created here.
        AppManager.createInstance();

        // The game's Parse server, as the manifest's meta-data names it.
        Bundle parseSettings = ManifestInfo.getApplicationMetadata(this);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(parseSettings.getString("com.parse.APPLICATION_ID"))
                .clientKey(parseSettings.getString("com.parse.CLIENT_KEY"))
                .server(parseSettings.getString("com.parse.SERVER_URL"))
                .build());
    }
}
