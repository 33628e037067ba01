// Stand-in for the Google Mobile Ads SDK's video controller.
package d.e.b.d.a;

public class o {
    public final Object a = new Object();
    public Object b;
    private a callback;

    public void b(Object video) {
        synchronized (a) { b = video; }
    }

    public void a(a callback) {
        this.callback = callback;
    }

    /** Video lifecycle callback. */
    public static abstract class a {
        public void a() {}
    }
}
