// Stand-in for the Google Mobile Ads SDK's ad listener.
package d.e.b.d.a;

public abstract class c_2 {
    public void c(j error) {}
    public void b() {}
    public void d() {}
    public void g() {}
    public void h() {}
    public void r() {}
}
