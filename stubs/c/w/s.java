// Stand-in for the Google Mobile Ads SDK's entry point (initialization, checks, load outcome).
package c.w;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.e.b.d.a.t.a;
import d.e.b.d.a.t.b_2;
import d.e.b.d.a.t.c_2;

import java.util.Collections;
import java.util.Objects;

public class s {
    private static int failing;

    public static void q(Context context, c_2 listener) {
        post(() -> listener.a(new b_2(Collections.singletonMap(s.class.getName(), new a("Ready", 0)))));
    }

    public static <T> T k(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /** Makes the next count loads (interstitial or native) fail with no fill; for tests. */
    public static void failNextLoads(int count) {
        failing = count;
    }

    /** Takes one pending failure, if any, for the load now starting. */
    public static boolean takeFailure() {
        return failing > 0 && failing-- > 0;
    }

    /** Answers arrive later on the main looper, as with the real SDK. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
