// Stand-in for the Google Mobile Ads SDK's client holder.
package d.e.b.d.f.a;

public class ds2 {
    public static final ds2 g = new ds2();
    public final bs2 b = new bs2();
}
