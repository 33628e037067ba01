// Stand-in for the fast-scroll library's view provider: the handle's and the bubble's behaviours.
package d.d.a.d;

import android.animation.ObjectAnimator;
import android.view.View;

public class c_2 {
    public final Behavior handle;
    public final Behavior bubble;

    public c_2(View handle, View bubble) {
        this.handle = new Behavior(handle, 0.5f);
        this.bubble = new Behavior(bubble, 0f);
    }

    public Behavior c() {
        return handle;
    }

    public Behavior a() {
        return bubble;
    }

    // a grab shows the view fully; the animation fades it back to its rest alpha on release
    public static class Behavior {
        public final View view;
        public final d_2 a;

        Behavior(View view, float restAlpha) {
            this.view = view;
            a = new d_2(ObjectAnimator.ofFloat(view, View.ALPHA, restAlpha));
        }

        public void a() {
            a.a();
            view.setAlpha(1f);
        }
    }
}
