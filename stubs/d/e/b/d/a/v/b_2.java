// Stand-in for the Google Mobile Ads SDK's interstitial load callback.
package d.e.b.d.a.v;

import d.e.b.d.a.j;

public interface b_2 {
    void a(j error);
    void b(Object ad);
}
