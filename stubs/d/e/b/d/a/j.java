// Stand-in for the Google Mobile Ads SDK's load error.
package d.e.b.d.a;

public class j extends a {
    public j(int code, String message) {
        super(code, message);
    }
}
