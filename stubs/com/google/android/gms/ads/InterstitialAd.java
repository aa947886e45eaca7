// Stand-in for Google Mobile Ads (no ad network exists here): an interstitial that loads at once
// and, when shown, only marks itself shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded, shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
