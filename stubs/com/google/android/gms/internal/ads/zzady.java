// Stand-in for the Google Mobile Ads SDK's video options holder.
package com.google.android.gms.internal.ads;

import d.e.b.d.a.p;

public class zzady {
    public zzady(p videoOptions) {}
}
