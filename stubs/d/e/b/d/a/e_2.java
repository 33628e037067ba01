// Stand-in for the Google Mobile Ads SDK's ad request and its builder.
package d.e.b.d.a;

public class e_2 {
    public e_2(a builder) {}

    public static class a {}
}
