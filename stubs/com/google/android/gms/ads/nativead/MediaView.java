// Stand-in for the Google Mobile Ads SDK's native ad media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.e.b.d.f.a.u1;

public class MediaView extends FrameLayout {
    public u1 mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(u1 mediaContent) { this.mediaContent = mediaContent; }
}
