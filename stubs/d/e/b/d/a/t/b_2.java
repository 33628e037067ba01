// Stand-in for the Google Mobile Ads SDK's initialization status.
package d.e.b.d.a.t;

import java.util.Map;

public class b_2 {
    private final Map<String, a> statuses;

    public b_2(Map<String, a> statuses) {
        this.statuses = statuses;
    }

    public Map<String, a> a() { return statuses; }
}
