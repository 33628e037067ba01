// Stand-in for the Google Mobile Ads SDK's fallback ad loader (used when building fails).
package d.e.b.d.f.a;

import android.util.Log;

import d.e.b.d.a.d_2;

public class x1 implements d_2.Loader {
    public x1(y1 delegate) {}

    @Override
    public void c0(j1 request) {
        Log.w("Ads", "Fallback loader: no ad is loaded");
    }
}
