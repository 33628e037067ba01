// Stand-in for the Google Mobile Ads SDK's ad request builder (d: test device ids).
package d.e.b.d.f.a;

import java.util.ArrayList;
import java.util.List;

public class i1 {
    public final List<String> d = new ArrayList<>();
}
