// Stand-in for the Google Mobile Ads SDK's native ad options holder.
package com.google.android.gms.internal.ads;

public class zzagy {
    public zzagy(int version, boolean returnUrlsOnly, int imageOrientation, boolean multipleImages,
            int adChoicesPlacement, zzady videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {}
}
