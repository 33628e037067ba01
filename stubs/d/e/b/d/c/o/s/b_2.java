// Stand-in for the Google Mobile Ads SDK's client logger.
package d.e.b.d.c.o.s;

import android.util.Log;

public class b_2 {
    public static void K3(String message, Throwable t) { Log.w("Ads", message, t); }
    public static void u3(String message, Throwable t) { Log.e("Ads", message, t); }
}
