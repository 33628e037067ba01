// Stand-in for the Google Mobile Ads SDK's native loader factory.
package d.e.b.d.f.a;

import android.content.Context;

public class yr2 {
    private final String unitId;

    public yr2(bs2 clients, Context context, String unitId, wc adapters) {
        this.unitId = unitId;
    }

    public q d(Context context, boolean unused) {
        return new q(unitId);
    }
}
