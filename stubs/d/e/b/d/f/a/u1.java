// Stand-in for the Google Mobile Ads SDK's native media content (a: its source, b: video controller).
package d.e.b.d.f.a;

import android.os.RemoteException;

import d.e.b.d.a.o;

public class u1 {
    public final Source a = new Source();
    public final o b = new o();

    public static class Source {
        /** The video; the stand-in's ads have none. */
        public Object e() throws RemoteException { return null; }
    }
}
