// Stand-in for the fast-scroll library's animation manager: one animation to start or cancel.
package d.d.a.d;

import android.animation.Animator;

public class d_2 {
    public final Animator b;

    public d_2(Animator b) {
        this.b = b;
    }

    public void a() {
        b.cancel();
    }
}
