// Stand-in for the Google Mobile Ads SDK's binder object wrapper (a.k0 reads one from an IBinder).
package d.e.b.d.d;

import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    abstract class a {
        public static b_2 k0(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(b_2.class.getName());
            return local instanceof b_2 ? (b_2) local : () -> binder;
        }
    }
}
