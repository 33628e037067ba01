// Stand-in for the Google Mobile Ads SDK's ad loader.
package d.e.b.d.a;

import android.content.Context;
import android.os.RemoteException;

import d.e.b.d.f.a.j1;
import d.e.b.d.f.a.jr2;

public class d_2 {
    public final jr2 a;
    public final Context b;
    public final Loader c;

    public d_2(Context context, Loader loader, jr2 requests) {
        a = requests;
        b = context;
        c = loader;
    }

    /** The built loader; c0 starts a load. */
    public interface Loader {
        void c0(j1 request) throws RemoteException;
    }
}
