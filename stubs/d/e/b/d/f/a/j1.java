// Stand-in for the Google Mobile Ads SDK's ad request built from i1.
package d.e.b.d.f.a;

public class j1 {
    public j1(i1 builder) {}
}
