/*
 * Robolectric tests of the launcher screen and the screens it opens. Each test starts the activity
 * that the manifest resolves for the launcher intent, clicks its views, and then checks which
 * screen opened, which ads were shown and how each screen finishes. start and open build
 * activities through Robolectric. facebookAdShown reads a private field by reflection, so these
 * tests depend on field names inside the activities.
 */
package com.solrodor.voicecalculator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.voicecalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Starts the activity that the manifest names for the launcher intent, as the launcher does. */
    static Activity start() throws ClassNotFoundException {
        // setPackage limits resolution to this app, so only its own launcher activity can match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity is required; if there are none or several, the test fails
        // here before any screen is built.
        assertEquals(1, found.size());
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume, so views and ads exist when the activity is
        // returned. The launcher intent is passed so that getIntent() matches a real launch.
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** Clicks a view of the activity and opens the screen that the click started. */
    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // Takes the intent that the click recorded. If the click started nothing, started is null
        // and the next line throws NullPointerException.
        Intent started = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static boolean facebookAdShown(Activity activity) {
        // Reads the private field named interstitialAd, so renaming it in an activity breaks this
        // at run time rather than at compile time. isShown becomes true only once show() has run
        // on a loaded ad.
        com.facebook.ads.InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        return ad.isShown();
    }

    @Test
    public void launcherOpensHomeWithItsAds() throws Exception {
        Activity home = start();
        assertTrue(home instanceof HomeActivity);
        assertTrue(home.findViewById(R.id.normal_cal) instanceof ImageView);
        assertTrue(facebookAdShown(home));
        ViewGroup adContainer = home.findViewById(R.id.native_ad_container);
        // The first child of the container must be the banner, whose text becomes "Ad" once it has
        // loaded.
        assertEquals("Ad", ((TextView) adContainer.getChildAt(0)).getText().toString());
    }

    @Test
    public void normalOpensNormalAndShowsTheAdmobInterstitial() throws Exception {
        Activity home = start();
        assertTrue(open(home, R.id.normal_cal) instanceof Normal);
        // The interstitial is checked on home, not on Normal, because the field belongs to the
        // screen the click came from.
        com.google.android.gms.ads.InterstitialAd admob = ReflectionHelpers.getField(home, "admobInterstitial");
        assertTrue(admob.isShown());
    }

    @Test
    public void voiceOpensVoice() throws Exception {
        Activity voice = open(start(), R.id.voice_cal);
        assertTrue(voice instanceof Voice);
        assertTrue(facebookAdShown(voice));
    }

    @Test
    public void helpOpensHelpAndItsBackArrowClosesIt() throws Exception {
        Activity help = open(start(), R.id.help);
        assertTrue(help instanceof HelpActvity);
        assertTrue(facebookAdShown(help));
        help.findViewById(R.id.iv_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrTellsThereIsNone() throws Exception {
        Activity home = start();
        home.findViewById(R.id.rateBtn).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.solrodor.voicecalculator"), market.getData());

        // checkActivities(true) makes an intent that nothing resolves fail to start. The second
        // click therefore takes the path where no market exists, and it must toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rateBtn).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesEachScreenWithTheSlide() throws Exception {
        Activity home = start();
        // All three screens are opened from the same home instance and built separately, so
        // finishing one does not affect the next.
        for (Activity screen : new Activity[]{open(home, R.id.normal_cal), open(home, R.id.voice_cal), open(home, R.id.help)}) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertEquals(R.anim.slide_in_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_out_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
        }
        // For home's own back arrow, only finishing and the enter animation are checked.
        home.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(home.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
    }
}
