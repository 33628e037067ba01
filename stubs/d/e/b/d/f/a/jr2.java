// Stand-in for the Google Mobile Ads SDK's request converter.
package d.e.b.d.f.a;

import android.content.Context;

public class jr2 {
    public static final jr2 a = new jr2();

    public j1 a(Context context, j1 request) {
        return request;
    }
}
