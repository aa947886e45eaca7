package com.solrodor.voicecalculator.adsplashexit.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solrodor.voicecalculator.R;

/**
 * Screen with AdMob ads: an interstitial that is loaded early and shown later, and a medium ad
 * placed in a container.
 */
public class BaseActivity extends AppCompatActivity {
    private InterstitialAd admobInterstitial;

    public void initAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_inter));
    }

    public void loadAdmobInterstitial() {
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only when one has loaded.
     */
    public void showAdmobIntrestitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    public void showAdmobAdvanceMedium(LinearLayout container) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(getString(R.string.admob_medium));
        adView.loadAd(new AdRequest.Builder().build());
        container.removeAllViews();
        container.addView(adView);
    }
}
