// Stand-in for the Google Mobile Ads SDK's video options and their builder.
package d.e.b.d.a;

public class p {
    public p(a builder) {}

    public static class a {
        public boolean a;
    }
}
