// Stand-in for the Google Mobile Ads SDK's interstitial ad.
package d.e.b.d.a.v;

import android.app.Activity;
import android.content.Context;

import c.w.s;

import d.e.b.d.a.e_2;
import d.e.b.d.a.i;
import d.e.b.d.a.j;

public class a {
    private i callback;

    public static void a(Context context, String unitId, e_2 request, b_2 loadCallback) {
        boolean fail = s.takeFailure();
        s.post(() -> {
            if (fail) loadCallback.a(new j(3, "No fill"));
            else loadCallback.b(new a());
        });
    }

    public void b(i callback) {
        this.callback = callback;
    }

    /** Shows the ad: the callback hears shown, then dismissed. */
    public void d(Activity activity) {
        s.post(() -> {
            callback.c();
            callback.a();
        });
    }
}
