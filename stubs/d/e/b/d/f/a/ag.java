// Stand-in for the Google Mobile Ads SDK's native ad image.
package d.e.b.d.f.a;

import android.graphics.drawable.Drawable;

public class ag {
    public Drawable b;
}
