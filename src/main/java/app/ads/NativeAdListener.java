/*
 * Reports native ad lifecycle callbacks to AnalyticsLogger, with one event name per overridden
 * method. On a load failure it also stops and hides the shimmer placeholder, so no loading
 * animation is left on screen.
 */
package app.ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads.analytics.AnalyticsLogger;

import d.e.b.d.a.j;

public class NativeAdListener extends d.e.b.d.a.c_2 {

    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Only the shimmer layout is kept, and it must be non-null because c dereferences it.
     */
    public NativeAdListener(AdManager adManager, ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void c(j adError) {
        // Hide the shimmer
        shimmerLayout.stopShimmer();
        // GONE rather than INVISIBLE, so the placeholder no longer takes layout space after the
        // failure.
        shimmerLayout.setVisibility(View.GONE);
        AnalyticsLogger.getInstance().logEvent("Native_onAdFailedToLoad", "");

    }

    @Override
    public void h() {
        AnalyticsLogger.getInstance().logEvent("Native_onAdOpened", "");
    }

    @Override
    public void b() {
        AnalyticsLogger.getInstance().logEvent("Native_onAdClosed", "");
    }

    @Override
    public void d() {
        AnalyticsLogger.getInstance().logEvent("Native_onAdImpression", "");
    }

    @Override
    public void r() {
        AnalyticsLogger.getInstance().logEvent("Native_onAdClicked", "");
    }
    @Override
    public void g() {
        AnalyticsLogger.getInstance().logEvent("Native_onAdLoaded", "");
    }
}
