/*
 * Receives a loaded native ad, swaps it into the owning AdManager, hides the shimmer and shows the
 * ad in the container's placeholder frame. Data flows from a() through owner.nativeAd and
 * owner.populateNativeAdView into a freshly inflated NativeAdView.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.control.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.analytics.AnalyticsLogger;

import java.util.Objects;

public class NativeAdLoadCallback implements d.e.b.d.a.x.a.c_2 {

    public final AdManager owner;
    public final ShimmerFrameLayout shimmerLayout;
    public final View adContainer;
    public final Activity activity;

    public NativeAdLoadCallback(AdManager owner, ShimmerFrameLayout shimmerLayout, View adContainer, Activity activity) {
        this.owner = owner;
        this.shimmerLayout = shimmerLayout;
        this.adContainer = adContainer;
        this.activity = activity;
    }

    @Override
    public void a(d.e.b.d.a.x.a nativeAd) {
        // Any ad the owner already holds gets a() and is cleared before the new one replaces it.
        if (owner.nativeAd != null) {
            owner.nativeAd.a();
            owner.nativeAd = null;
        }

        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // Continue setting up the native ad view...
        owner.nativeAd = nativeAd;
        FrameLayout frameLayout = adContainer.findViewById(R.id.fl_adplaceholder);
        // Without the placeholder, the ad is still stored in the owner, but nothing is inflated or
        // shown.
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_admob_ad, null);
            Objects.requireNonNull(AdManager2.getInstance());
            AnalyticsLogger.getInstance().logEvent("On_Native_Load_Succfalse", "");

            owner.populateNativeAdView(nativeAd, adView);
            // Clearing first keeps a single ad view in the frame when loads repeat.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }
}
