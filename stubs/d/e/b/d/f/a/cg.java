// Stand-in for the Google Mobile Ads SDK's wrapper of a native-ad-loaded listener.
package d.e.b.d.f.a;

import d.e.b.d.a.x.a;

public class cg {
    final a.c_2 listener;

    public cg(a.c_2 listener) {
        this.listener = listener;
    }
}
