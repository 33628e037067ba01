// Stand-in for the Google Mobile Ads SDK's native ad.
package d.e.b.d.a.x;

import d.e.b.d.f.a.u1;

public class a {
    private final String headline, body, callToAction;
    private final u1 media = new u1();
    public boolean destroyed;

    public a(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public void a() { destroyed = true; }
    public String b() { return null; }
    public String c() { return body; }
    public String d() { return callToAction; }
    public String e() { return headline; }
    public Object f() { return null; }
    public u1 g() { return media; }
    public String h() { return null; }
    public Double i() { return null; }
    public String j() { return null; }

    /** Native-ad-loaded listener. */
    public interface c_2 {
        void a(a ad);
    }
}
