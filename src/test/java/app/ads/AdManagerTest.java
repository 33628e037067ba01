/*
 * Robolectric tests for AdManager's interstitial and native ad flows on MainPanelActivity screens.
 * Each test counts analytics event names in TestSupport's log with n and drains queued work with
 * TestSupport.idle. It calls s.failNextLoads(k) before loads it expects to fail. Interstitials are
 * checked to load at start, to show only when the intent's isShow extra is true, and to reload
 * after each show. Native ads are checked to fill the screen and the connect dialog, to replace
 * and destroy the previous ad, and to hide the shimmer on failure. Screens built with started are
 * kept so tearDown can wind them down.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.w.s;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralritor.turboplusvpn.R;
import com.ralritor.turboplusvpn.TestSupport;
import com.ralritor.turboplusvpn.ui.MainPanelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.vpn.client.util.AdHelper;
import app.vpn.client.util.VpnSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Controllers of every fully set-up screen, kept so tearDown can pause, stop and destroy each
     * one.
     */
    final List<ActivityController<MainPanelActivity>> screens = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Stopping a screen cancels its 10 s ad timer, which would otherwise outlive the test.
        for (ActivityController<MainPanelActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        TestSupport.reset();
    }

    static long n(String event) {
        // Counts "name=<event>," in the analytics log; the trailing comma keeps one name from
        // matching a longer one. Split with limit -1 keeps trailing empty pieces, so k matches
        // always give k + 1 pieces. For example, "x name=A, y name=A," splits into "x ", " y " and
        // "", which is 3 pieces and a count of 2.
        return TestSupport.analytics().split("name=" + event + ",", -1).length - 1;
    }

    MainPanelActivity started() {
        // setup drives the screen through create, start and resume, and the controller is stored
        // for tearDown.
        screens.add(Robolectric.buildActivity(MainPanelActivity.class).setup());
        return screens.get(screens.size() - 1).get();
    }

    static Activity screen(boolean isShow) {
        // Only builds the activity around an intent with the isShow extra; it is not driven
        // through create or resume.
        return Robolectric.buildActivity(MainPanelActivity.class, new Intent().putExtra("isShow", isShow)).get();
    }

    @Test
    public void interstitialLoadsAtInitShowsOnlyWithIsShowAndPreloads() {
        // Lets the interstitial load begun at app start finish before the ad is read.
        TestSupport.idle();
        AdManager m = AdManager.getInstance();
        Object first = m.interstitialAd;
        assertNotNull(first);
        assertEquals(1, n("On_Load_I_Succ"));
        // With isShow false nothing is shown, so no On_I_Need_Show event is logged.
        AdHelper.showInterstitialOnShow(screen(false));
        TestSupport.idle();
        assertEquals(0, n("On_I_Need_Show"));
        // With isShow true the ad is shown once. After dismissal a new interstitial is preloaded,
        // which makes two successful loads and a different ad object.
        AdHelper.showInterstitialOnShow(screen(true));
        boolean[] dismissed = {false};
        // set after the call: AdHelper hands showInterstitial no listener
        m.dismissListener = () -> dismissed[0] = true;
        TestSupport.idle();
        assertEquals(1, n("On_Show_I_Succ"));
        assertTrue(dismissed[0]);
        assertEquals(2, n("On_Load_I_Succ"));
        assertNotNull(m.interstitialAd);
        assertNotSame(first, m.interstitialAd);
    }

    @Test
    public void failedInterstitialLoadIsRetriedExactlyOnce() {
        TestSupport.idle();
        AdManager m = AdManager.getInstance();
        // Armed only after the start-up load has finished, so the first ad still shows and the two
        // failures hit the loads that follow it.
        s.failNextLoads(2);
        boolean[] dismissed = {false};
        m.showInterstitial(screen(true), () -> dismissed[0] = true);
        TestSupport.idle();
        assertTrue(dismissed[0]);
        // the preload after the show fails, its one retry fails too, and no third load follows
        assertEquals(1, n("On_Show_I_Succ"));
        assertEquals(2, n("On_Load_I_Fail"));
        assertEquals(1, n("On_Load_I_Succ"));
        // With both loads failed, no interstitial is held.
        assertNull(m.interstitialAd);
        // Showing with no ad logs showInterstitialAd_fail and starts a fresh load, which now
        // succeeds; a null listener is accepted.
        m.showInterstitial(screen(true), null);
        TestSupport.idle();
        assertEquals(1, n("showInterstitialAd_fail"));
        assertEquals(2, n("On_Load_I_Succ"));
        assertNotNull(m.interstitialAd);
    }

    // Runs queued tasks one by one until the ad answer hides the shimmer: it ran until then and
    // stopped with it (Robolectric ends looping animations soon, so later checks tell nothing).
    static void answer(View root) {
        ShimmerFrameLayout shimmer = root.findViewById(R.id.shimmer_container);
        boolean ran = false;
        // Capped at 50 tasks, so a shimmer that never hides fails the assertions below instead of
        // looping forever.
        for (int i = 0; i < 50 && shimmer.getVisibility() == View.VISIBLE; i++) {
            // Sampled before each task, so a shimmer that started and stopped within the run still
            // counts as having run.
            ran |= shimmer.isShimmerStarted();
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ran);
        assertEquals(View.GONE, shimmer.getVisibility());
        assertFalse(shimmer.isShimmerStarted());
        // Drains whatever the answering task queued after itself.
        TestSupport.idle();
    }

    /**
     * Checks one loaded native ad under root. The shimmer must be hidden, and the placeholder must
     * hold exactly one NativeAdView bound to AdManager's current ad. Headline, body and
     * call-to-action text must be built from the unit id, the icon must be gone, and price, store,
     * rating and advertiser must be INVISIBLE rather than GONE.
     */
    static void assertLoaded(View root, String unit) {
        assertEquals(View.GONE, root.findViewById(R.id.shimmer_container).getVisibility());
        FrameLayout holder = root.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(1, holder.getChildCount());
        NativeAdView ad = (NativeAdView) holder.getChildAt(0);
        assertSame(AdManager.getInstance().nativeAd, ad.nativeAd);
        assertEquals("Headline " + unit, ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Body " + unit, ((TextView) ad.getBodyView()).getText().toString());
        assertEquals("Open " + unit, ((TextView) ad.getCallToActionView()).getText().toString());
        assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        for (View v : new View[]{ad.getPriceView(), ad.getStoreView(), ad.getStarRatingView(), ad.getAdvertiserView()}) {
            assertEquals(View.INVISIBLE, v.getVisibility());
        }
    }

    @Test
    public void nativeAdFillsScreenAndDialogReplacingTheLastOne() {
        // setup() idles: the screen's ad is in before its first layout (so only the dialog's
        // shimmer is seen running)
        MainPanelActivity a = started();
        String unit = a.getString(R.string.nativeAd_ID_Admob1);
        View content = a.findViewById(android.R.id.content);
        // The activity content already shows the ad loaded during setup.
        assertLoaded(content, unit);
        AdManager m = AdManager.getInstance();
        d.e.b.d.a.x.a old = m.nativeAd;
        // A reload replaces AdManager's ad and destroys the old one, while the screen still shows
        // exactly one ad.
        m.loadNativeAd(a);
        TestSupport.idle();
        assertLoaded(content, unit);
        assertNotSame(old, m.nativeAd);
        assertTrue(old.destroyed);
        old = m.nativeAd;
        // With connectState set to 1, clicking connect is expected to load an ad into
        // dialogLayout, destroying the ad shown before it.
        VpnSettings.getInstance().connectState = 1;
        a.connectButton.performClick();
        answer(a.dialogLayout);
        assertLoaded(a.dialogLayout, unit);
        assertTrue(old.destroyed);
        // A second click still leaves exactly one ad in the dialog, so a new ad view replaces the
        // old one instead of stacking.
        a.connectButton.performClick();
        TestSupport.idle();
        assertLoaded(a.dialogLayout, unit);
    }

    @Test
    public void failedNativeLoadStopsShimmerOnScreenAndDialog() {
        // One failure is armed for the screen's load during setup, and another below for the
        // dialog's load.
        s.failNextLoads(1);
        MainPanelActivity a = started();
        TestSupport.idle();
        s.failNextLoads(1);
        VpnSettings.getInstance().connectState = 1;
        a.connectButton.performClick();
        answer(a.dialogLayout);
        // Both the content and the dialog must end with the shimmer gone and an empty placeholder,
        // and two load failures must be logged.
        for (View root : new View[]{a.findViewById(android.R.id.content), a.dialogLayout}) {
            assertEquals(View.GONE, root.findViewById(R.id.shimmer_container).getVisibility());
            assertEquals(0, ((FrameLayout) root.findViewById(R.id.fl_adplaceholder)).getChildCount());
        }
        assertNull(AdManager.getInstance().nativeAd);
        assertEquals(2, n("Native_onAdFailedToLoad"));
    }
}
