/*
 * Relays show-time events of one interstitial to the AdManager in its holder: a() calls the
 * manager's current DismissListener if one is set, b() logs a show failure, and c() logs the show
 * and loads the next interstitial with the holder's context.
 */
package app.ads;

import d.e.b.d.a.i;

import java.util.Objects;

import app.ads.analytics.AnalyticsLogger;

public class InterstitialCallback extends i{
    public final AdManager.InterstitialHolder adManagerHolder;

    public InterstitialCallback(AdManager.InterstitialHolder adManagerHolder){
        super();
        this.adManagerHolder = adManagerHolder;
    }

    @Override
    public void a(){
        // Reads the listener when the call happens, so it is whichever one showInterstitial stored
        // most recently.
        if(adManagerHolder.adManager.dismissListener!=null){
            adManagerHolder.adManager.dismissListener.onDismissed();
        }
    }

    @Override
    public void b(d.e.b.d.a.a adError) {
        // Called when fullscreen content failed to show.
        AnalyticsLogger.getInstance().logEvent("On_Show_I_Fail", "");
    }

    @Override
    public void c() {
        // Called when fullscreen content is shown.
        Objects.requireNonNull(AdManager2.getInstance());

        AnalyticsLogger.getInstance().logEvent("On_Show_I_Succ", "");
        // Preload the next interstitial.
        adManagerHolder.adManager.loadInterstitial(adManagerHolder.context);
    }
}
