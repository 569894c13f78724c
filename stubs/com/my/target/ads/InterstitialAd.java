/*
 * Stand-in for the ad network's interstitial (com.my.target.ads), which no registry here serves.
 * There is no ad network here: a load is logged and answered that no ad came.
 */
package com.my.target.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("InterstitialAd", "load slot " + slotId);
        // Only onNoAd is ever called, straight from load; the library answers after a network
        // request, onLoad on success.
        if (listener != null)
            listener.onNoAd("no ad network", this);
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd interstitialAd);

        void onNoAd(String reason, InterstitialAd interstitialAd);

        void onClick(InterstitialAd interstitialAd);

        void onDismiss(InterstitialAd interstitialAd);

        void onVideoCompleted(InterstitialAd interstitialAd);

        void onDisplay(InterstitialAd interstitialAd);
    }
}
