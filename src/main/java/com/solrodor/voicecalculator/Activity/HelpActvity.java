/*
 * Shows the help screen and starts loading a Facebook interstitial ad as soon as the screen is
 * created. The activity is its own ad listener: showFbFullAd registers it, onAdLoaded shows the ad
 * once it arrives, and onDestroy releases it. The back key and the back image both close the
 * screen with a slide transition.
 */
package com.solrodor.voicecalculator.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.solrodor.voicecalculator.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class HelpActvity extends AppCompatActivity implements InterstitialAdListener {
    ImageView Iv_back_creation;
    private InterstitialAd interstitialAd;
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_actvity);
        // The ad request starts before the views are bound; its result arrives later through
        // onAdLoaded or onError.
        showFbFullAd();
        Iv_back_creation=findViewById(R.id.iv_back);

        Iv_back_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }
    @Override
    protected void onDestroy() {
        // Releases the ad tied to this activity; the null check covers an ad that was never
        // created.
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Shows the ad as soon as it loads, but only if the stored ad object exists and reports
        // itself loaded.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
