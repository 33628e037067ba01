// Stand-in for the Google Mobile Ads SDK's adapter status.
package d.e.b.d.a.t;

public class a {
    private final String description;
    private final int latency;

    public a(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String a() { return description; }
    public int b() { return latency; }
}
