/*
 * Home menu screen that routes to the standard calculator, the voice calculator and the help
 * screen, and also offers a store rating link and a back button. onCreate loads a Facebook
 * interstitial that shows itself once loaded and prepares BaseActivity's AdMob interstitial and
 * native ad. It then binds the views in initialize and wires their clicks in action. action uses
 * the views that initialize bound, so it must run after it. Opening the standard calculator also
 * requests the AdMob interstitial, and the Facebook ad is released in onDestroy.
 */
package com.solrodor.voicecalculator.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.voicecalculator.R;
import com.solrodor.voicecalculator.adsplashexit.activity.BaseActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements InterstitialAdListener {
    private LinearLayout native_ad_container, adsContainerLayout;
    private ProgressBar progressBar;
    private Button button;
    private ImageView imageView;
    private ArrayList<View> viewArrayList;
    private TextView description;
    private TextView textView;
    private TextView rating;
    private InterstitialAd interstitialAd;
    ImageView normal, help, Voicecal, backBtn;
    ImageView rateBtn;

    private void action() {
        normal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(HomeActivity.this, Normal.class));
                showAdmobIntrestitial();

            }
        });
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme opens this app's store page. If no installed app handles it,
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                String url = "market://details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));


                try {
                    startActivity(i);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }
            }
        });
        Voicecal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, Voice.class));
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, HelpActvity.class));
            }
        });

        // Looks up again the same view that initialize already bound.
        backBtn = findViewById(R.id.Iv_back_creation);
        backBtn.setOnClickListener(new View.OnClickListener() {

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
    /**
     * Binds the views that action wires and the container that showAdmobAdvanceMedium fills.
     */
    public void initialize() {
        native_ad_container = findViewById(R.id.native_ad_container);
        rateBtn = findViewById(R.id.rateBtn);
        normal = findViewById(R.id.normal_cal);
        Voicecal = findViewById(R.id.voice_cal);
        backBtn = findViewById(R.id.Iv_back_creation);
        help = findViewById(R.id.help);



    }

    /**
     * Back closes the home screen itself with the slide animation instead of the default
     * transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The ad loads need only the content view, but showAdmobAdvanceMedium needs
        // native_ad_container, so it must stay after initialize.
        showFbFullAd();
        initAdmobInterstitial();
        loadAdmobInterstitial();
        initialize();
        showAdmobAdvanceMedium(native_ad_container);
        action();


    }

    @Override
    protected void onDestroy() {
        // Destroys the Facebook interstitial along with the activity; the field is null when it
        // was never created.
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

        // The ad appears as soon as it reports loaded, without waiting for any user action.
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
