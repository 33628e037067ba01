/*
 * Keeps one shared AdManager, created by getInstance, that loads and shows full-screen
 * interstitial ads and loads native ads into a shimmer placeholder, logging each step through
 * AnalyticsLogger. loadInterstitial stores a successful result in interstitialAd and attaches an
 * InterstitialCallback to it. showInterstitial either shows the stored ad, recording the
 * DismissListener that the callback later invokes, or starts a new load when nothing is ready.
 * Native ads all go through the three-argument loadNativeAd. The one-argument form supplies
 * listeners that stop the shimmer and, on success, fill the activity's placeholder via
 * populateNativeAdView. refreshAd instead hands a container's shimmer to NativeAdLoadCallback and
 * NativeAdListener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import c.w.s;

import com.ads.control.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzady;
import com.google.android.gms.internal.ads.zzagy;

import app.ads.analytics.AnalyticsLogger;

import d.e.b.d.a.j;
import d.e.b.d.a.o;
import d.e.b.d.a.p;
import d.e.b.d.f.a.ag;
import d.e.b.d.f.a.bs2;
import d.e.b.d.f.a.cg;
import d.e.b.d.f.a.dr2;
import d.e.b.d.f.a.ds2;
import d.e.b.d.f.a.i1;
import d.e.b.d.f.a.j1;
import d.e.b.d.f.a.jr2;
import d.e.b.d.f.a.q;
import d.e.b.d.f.a.u1;
import d.e.b.d.f.a.wc;
import d.e.b.d.f.a.x1;
import d.e.b.d.f.a.y1;
import d.e.b.d.f.a.yr2;

import java.util.Objects;

public class AdManager {
    /**
     * Set by the first failed interstitial load, so a failure is retried at most once for this
     * object; it is only ever set to true here, so any later failure just clears interstitialAd.
     */
    public boolean loadRetried = false;

    public static AdManager instance;

    /**
     * Given to showInterstitial and called by InterstitialCallback when the shown ad's a()
     * override runs.
     */
    public interface DismissListener{
        void onDismissed();
    }

    /**
     * Holds the listener from the most recent showInterstitial call that found a ready ad; it is
     * not cleared after it has been called.
     */
    public DismissListener dismissListener;
    /**
     * The last loaded interstitial, or null before the first success and after a failed load;
     * showInterstitial checks it to choose between showing and loading.
     */
    public d.e.b.d.a.v.a interstitialAd;
    //----------------------------------插屏-----------------------------------//
    public static AdManager getInstance() {
        // The first call creates the manager; every later call returns that same object.
        if(instance == null){
            instance = new AdManager();
        }
        return instance;
    }
    // Called once the SDK is initialized: loads the first interstitial.
    public void init(Context context) {
        loadInterstitial(context);
    }

    /**
     * Requests one interstitial for the unit id in R.string.intersAd_ID_Admob1; the anonymous
     * callback captures context, so both the retry and the InterstitialHolder reuse the caller's
     * context.
     */
    public final void loadInterstitial(final Context context){
        d.e.b.d.a.e_2 adRequest = new d.e.b.d.a.e_2(new d.e.b.d.a.e_2.a());
        d.e.b.d.a.v.a.a(context,context.getResources().getString(R.string.intersAd_ID_Admob1), adRequest,
                new d.e.b.d.a.v.b_2() {
                    // On the first failure only, this starts one more load, and in every case it
                    // clears interstitialAd so showInterstitial sees no ready ad.
                    @Override
                    public void a(j loadAdError) {
                        if(!loadRetried){
                            loadRetried=true;
                            loadInterstitial(context);
                        }
                        interstitialAd = null;
                        AnalyticsLogger.getInstance().logEvent("On_Load_I_Fail", "");
                    }

                    // Stores the ad and attaches an InterstitialCallback holding this manager and
                    // the load's context, so the show-time callbacks can reach dismissListener and
                    // preload the next ad.
                    @Override
                    public void b(Object ad) {
                        AnalyticsLogger.getInstance().logEvent("On_Load_I_Succ", "");
                        interstitialAd = ((d.e.b.d.a.v.a) ad);

                        interstitialAd.b(new InterstitialCallback(new InterstitialHolder(AdManager.this, context)));
                    }
                });
    }
    /**
     * Pairs the manager with the Context used for loading, so InterstitialCallback can start the
     * next load with that same context.
     */
    public static class InterstitialHolder{
        final AdManager adManager;
        final Context context;
        public InterstitialHolder(AdManager adManager, Context context){
            this.adManager = adManager;
            this.context = context;
        }
    }


    /**
     * Last native ad delivered by the one-argument loadNativeAd; a newer one first calls a() on it
     * and then replaces it.
     */
    public d.e.b.d.a.x.a nativeAd;

    /**
     * Loads a native ad into the shimmer and placeholder of a view that is not the activity's
     * content, such as the disconnect dialog.
     */
    public void refreshAd(View adContainer, Activity activity) {
        // The shimmer is looked up inside adContainer rather than in the activity, and the same
        // instance goes to both listeners so either outcome can reach it.
        ShimmerFrameLayout shimmerLayout = adContainer.findViewById(R.id.shimmer_container);
        loadNativeAd(activity, new NativeAdLoadCallback(this, shimmerLayout, adContainer, activity),
                new NativeAdListener(this, shimmerLayout));
    }

    //----------------------------------原生开始------------------------------
    public void loadNativeAd(final Activity activity){
        // requireNonNull throws if AdManager2.getInstance returns null; otherwise only the effects
        // of that call remain.
        Objects.requireNonNull(AdManager2.getInstance());
        AnalyticsLogger.getInstance().logEvent("On_Native_Need_Succfalse", "");

        // Found in the activity's own content, so that layout must contain R.id.shimmer_container,
        // because both listeners below call this view directly.
        final ShimmerFrameLayout shimmerLayout = activity.findViewById(R.id.shimmer_container);

        d.e.b.d.a.x.a.c_2 nativeAdLoadedListener = new d.e.b.d.a.x.a.c_2() {
            @Override
            public void a(d.e.b.d.a.x.a nativeAd) {
                // 展示 Native Ad
                if (AdManager.this.nativeAd != null) {
                    // Calls a() on the previous ad and drops it before the new one is kept, so at
                    // most one native ad is held here.
                    AdManager.this.nativeAd.a();
                    AdManager.this.nativeAd = null;
                }

                // The shimmer is hidden on every successful load, whether or not a placeholder
                // exists.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                AdManager.this.nativeAd = nativeAd;
                FrameLayout frameLayout =
                        activity.findViewById(R.id.fl_adplaceholder);
                // Without fl_adplaceholder the ad is still kept in nativeAd but is neither shown
                // nor logged as loaded.
                if(frameLayout != null){
                    frameLayout.setVisibility(View.VISIBLE);
                    // Inflated with a null parent; it enters the frame through addView only after
                    // populateNativeAdView has filled it.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_admob_ad, null);

                    Objects.requireNonNull(AdManager2.getInstance());
                    AnalyticsLogger.getInstance().logEvent("On_Native_Load_Succfalse", "");

                    populateNativeAdView(nativeAd, adView);
                    // Removes any earlier ad view so the frame holds only the new one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }
        };
        // Each override only logs an event, except the one taking j, which also stops and hides
        // the shimmer.
        d.e.b.d.a.c_2 adListener = new d.e.b.d.a.c_2() {
                    @Override
                    public void c(j loadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);

                        AnalyticsLogger.getInstance().logEvent("Native_onAdFailedToLoad", "");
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
                    public void g() {
                        AnalyticsLogger.getInstance().logEvent("Native_onAdLoaded", "");
                    }

                    @Override
                    public void h() {
                        AnalyticsLogger.getInstance().logEvent("Native_onAdOpened", "");
                    }

                    @Override
                    public void r() {
                        AnalyticsLogger.getInstance().logEvent("Native_onAdClicked", "");
                    }
                };
        // Both listeners capture this activity and its shimmer, so the shared loader reports back
        // to this screen.
        loadNativeAd(activity, nativeAdLoadedListener, adListener);
    }

    /**
     * Loads one native ad for the placeholder of the activity or of the dialog view that the
     * listeners were made for.
     */
    public void loadNativeAd(Activity activity, d.e.b.d.a.x.a.c_2 nativeAdLoadedListener,
                             d.e.b.d.a.c_2 adListener) {
        // Each builder step has its own try, so a RemoteException is logged and the later steps
        // still run. If building fails, a loader made from x1 and y1 is used, so the final load
        // call always has an adLoader.
        p.a videoOptionsBuilder = new p.a();
        videoOptionsBuilder.a = false;
        p videoOptions = new p(videoOptionsBuilder);
        String unitID = activity.getResources().getString(R.string.nativeAd_ID_Admob1);

        s.k(activity, "context cannot be null");
        bs2 clientFactory = ds2.g.b;
        wc adapterCreator = new wc();
        Objects.requireNonNull(clientFactory);
        q loaderBuilder = (q) new yr2(clientFactory, activity, unitID, adapterCreator).d(activity, false);

        try {
            loaderBuilder.M2(new cg(nativeAdLoadedListener));
        } catch (RemoteException e) {
            d.e.b.d.c.o.s.b_2.K3("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.u0(new dr2(adListener));
        } catch (RemoteException e) {
            d.e.b.d.c.o.s.b_2.K3("Failed to set AdListener.", e);
        }

        try {
            loaderBuilder.M3(new zzagy(4, false, -1, false, 1, new zzady(videoOptions), false, 0));
        } catch (RemoteException e) {
            d.e.b.d.c.o.s.b_2.K3("Failed to specify native ad options", e);
        }

        d.e.b.d.a.d_2 adLoader;
        try {
            // The fallback below keeps adLoader assigned when b() throws.
            adLoader = new d.e.b.d.a.d_2(activity, loaderBuilder.b(), jr2.a);
        } catch (RemoteException e) {
            d.e.b.d.c.o.s.b_2.u3("Failed to build AdLoader.", e);
            adLoader = new d.e.b.d.a.d_2(activity, new x1(new y1()), jr2.a);
        }

        // The request is built from i1 only after one fixed entry has been added to its d list.
        i1 adRequestBuilder = new i1();
        adRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        j1 adRequest = new j1(adRequestBuilder);

        try {
            // Starts the load; results arrive only through the listeners wrapped above, and a
            // RemoteException here is logged and the method returns without retrying.
            adLoader.c.c0(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
            d.e.b.d.c.o.s.b_2.u3("Failed to load ad.", e);
        }
    }
    /**
     * Registers each asset view of R.layout.native_admob_ad first, then fills it. A null optional
     * asset hides its view: INVISIBLE for most, so the layout keeps its space, but GONE for the
     * icon, so it takes none. Headline and media are set without a null check.
     */
    public void populateNativeAdView(final d.e.b.d.a.x.a nativeAd,
                                      NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        adView.getMediaView().setMediaContent(nativeAd.g());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((ag) nativeAd.f()).b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        u1 mediaContent = (u1) nativeAd.g();
        try {
            if (mediaContent.a.e() != null) {
                mediaContent.b.b(mediaContent.a.e());
            }
        } catch (RemoteException e) {
            d.e.b.d.c.o.s.b_2.u3("Exception occurred while getting video controller", e);
        }
        o vc = mediaContent.b;

        // Only listen for video events when the ad has a video asset.
        boolean hasVideoContent;
        synchronized (vc.a) {
            hasVideoContent = vc.b != null;
        }
        if (hasVideoContent) {
            vc.a(new o.a() {
                @Override
                public void a() {
                    // Nothing to do when video playback ends.
                }
            });
        }


        // Logged once for each completed bind, after setNativeAd.
        AnalyticsLogger.getInstance().logEvent("Native_Show_Succ", "admob原生高级广告展示成功");
    }

    /**
     * With an ad ready, this stores the listener and shows the ad; interstitialAd is not cleared,
     * and the preload in InterstitialCallback.c replaces it. Without one, it starts a load and the
     * given listener is not stored, so it is not called for this request.
     */
    public void showInterstitial(Activity activity, DismissListener dismissListener){
        AnalyticsLogger.getInstance().logEvent("On_I_Need_Show", "");
        if(interstitialAd!=null){
            this.dismissListener=dismissListener;
            interstitialAd.d(activity);
            AnalyticsLogger.getInstance().logEvent("showInterstitialAd_succ", "");
        }else{
            loadInterstitial(activity);
            AnalyticsLogger.getInstance().logEvent("showInterstitialAd_fail", "");
        }
    }
}
