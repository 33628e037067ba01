// Stand-in for the Google Mobile Ads SDK's full-screen content callback.
package d.e.b.d.a;

public abstract class i {
    public void a() {}
    public void b(a error) {}
    public void c() {}
}
