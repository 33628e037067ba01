// Stand-in for the Google Mobile Ads SDK's native ad loader builder.
package d.e.b.d.f.a;

import android.os.RemoteException;

import c.w.s;

import com.google.android.gms.internal.ads.zzagy;

import d.e.b.d.a.c_2;
import d.e.b.d.a.d_2;
import d.e.b.d.a.j;
import d.e.b.d.a.x.a;

public class q {
    private final String unitId;
    private a.c_2 loaded;
    private c_2 listener;

    q(String unitId) {
        this.unitId = unitId;
    }

    public void M2(cg loaded) throws RemoteException { this.loaded = loaded.listener; }
    public void u0(dr2 listener) throws RemoteException { this.listener = listener.listener; }
    public void M3(zzagy options) throws RemoteException {}

    /** Each load fills with a text-only ad for the unit id, unless a test asked for failures. */
    public d_2.Loader b() throws RemoteException {
        return request -> {
            boolean fail = s.takeFailure();
            s.post(() -> {
                if (fail) {
                    listener.c(new j(3, "No fill"));
                    return;
                }
                loaded.a(new a("Headline " + unitId, "Body " + unitId, "Open " + unitId));
                listener.g();
            });
        };
    }
}
