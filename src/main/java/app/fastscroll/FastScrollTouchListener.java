/*
 * Drives a FastScroller from touches on its handle. Down and move events set scroller.n, convert
 * the finger's raw window coordinate into a position proportion and push it to both
 * setScrollerPosition and FastScroller.a. An up event clears scroller.n and restarts animations.
 * The scroll listener reads scroller.n and skips list-driven updates while it is set.
 */
package app.fastscroll;

import android.view.MotionEvent;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import d.d.a.d.d_2;

public class FastScrollTouchListener implements View.OnTouchListener {

    public final FastScroller scroller;

    public FastScrollTouchListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // don't allow parent views to intercept touchEvents
        scroller.requestDisallowInterceptTouchEvent(true);

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            // Only the first down event, and only when scroller.p is set, calls a() on each
            // provider view that exists.
            if (scroller.p != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (scroller.o.c() != null) {
                    scroller.o.c().a();
                }
                if (scroller.o.a() != null) {
                    scroller.o.a().a();
                }
            }

            scroller.n = true;
            float proportion;
            if (scroller.c()) {
                // getLocationInWindow overwrites both entries, so pos1 ends up as the window
                // position of the handle's parent. Example: raw y 400, parent top 100, scroller
                // height 1100 and handle height 100 give 300 / 1000 = 0.3.
                int[] pos1 = new int[]{0, (int) scroller.f.getY()};
                ((View) scroller.f.getParent()).getLocationInWindow(pos1);
                proportion = (motionEvent.getRawY() - pos1[1]) / (scroller.getHeight() - scroller.f.getHeight());
            } else {
                int[] pos1 = new int[]{(int) scroller.f.getX(), 0};
                ((View) scroller.f.getParent()).getLocationInWindow(pos1);
                proportion = (motionEvent.getRawX() - pos1[0]) / (scroller.getWidth() - scroller.f.getWidth());
            }
            scroller.setScrollerPosition(proportion);
            FastScroller.a(scroller, proportion);
            return true;
        }
        // up events clear the dragging flag and restart the animations
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            scroller.n = false;

            if (scroller.p != null) {
                if (scroller.o.c() != null) {
                    d_2 animationManager = scroller.o.c().a;
                    animationManager.a();
                    animationManager.b.start();
                }
                if (scroller.o.a() != null) {
                    d_2 animationManager = scroller.o.a().a;
                    animationManager.a();
                    animationManager.b.start();
                }
            }
            return true;
        }

        // Other actions are not consumed.
        return false;
    }
}
