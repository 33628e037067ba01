// Stand-in for the Google Mobile Ads SDK's initialization listener.
package d.e.b.d.a.t;

public interface c_2 {
    void a(b_2 status);
}
