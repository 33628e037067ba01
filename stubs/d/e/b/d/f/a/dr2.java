// Stand-in for the Google Mobile Ads SDK's wrapper of an ad listener.
package d.e.b.d.f.a;

import d.e.b.d.a.c_2;

public class dr2 {
    final c_2 listener;

    public dr2(c_2 listener) {
        this.listener = listener;
    }
}
