/*
 * Robolectric test of a FastScroller wired to a RecyclerView of 100 rows, each 50 px high, laid
 * out at 500 x 1000. FastScrollScrollListener moves fs.f along the track as the list scrolls and
 * then calls each added listener with the scroll fraction, in order. FastScrollTouchListener moves
 * fs.f on drag, scrolls the list to the matching row and sets fs.bubble's text. While fs.n is set,
 * the list's own scroll events leave fs.f and the listeners alone.
 */
package app.fastscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.ralritor.turboplusvpn.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FastScrollTest {
    @After public void tearDown() throws Exception { TestSupport.reset(); }

    static void lay(View v, int w, int h) {
        // EXACTLY specs force the given size, so a view can be measured and laid out without a
        // parent.
        v.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY));
        v.layout(0, 0, w, h);
    }

    static MotionEvent touch(int action, float y) {
        // A single-pointer event with only the action and y set; x and both times are zero.
        return MotionEvent.obtain(0, 0, action, 0, y, 0);
    }

    @Test
    public void listScrollMovesHandleAndDragScrollsList() {
        Context c = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(c);
        LinearLayoutManager lm = new LinearLayoutManager(c);
        rv.setLayoutManager(lm);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(c);
                // -1 is MATCH_PARENT width; every row is 50 px, giving a scroll range of 100 * 50
                // = 5000 px.
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(v) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}
            public int getItemCount() { return 100; }
        });
        lay(rv, 500, 1000);
        FastScroller fs = new FastScroller(c);
        fs.d = rv;
        // The scroller is laid out at the list's height, so the track spans the same 1000 px.
        lay(fs, 50, 1000);
        // Track length is how far fs.f's top edge can travel: 1000 minus fs.f's own height.
        int track = 1000 - fs.f.getHeight();
        FastScrollScrollListener sl = new FastScrollScrollListener(fs);
        rv.addOnScrollListener(sl);
        List<String> calls = new ArrayList<>();
        // The first listener also records fs.f's y at call time, so the log shows whether fs.f had
        // already moved before the listeners ran.
        sl.listeners.add(p -> calls.add("a" + p + "@" + fs.f.getY()));
        sl.listeners.add(p -> calls.add("b" + p));

        // 20 rows of 50 px scrolled: offset 1000 / (range 5000 - extent 1000)
        rv.scrollBy(0, 1000);
        // Both listeners ran once, in the order added, and the first already saw fs.f at 0.25 *
        // track.
        assertEquals(Arrays.asList("a0.25@" + 0.25f * track, "b0.25"), calls);
        assertEquals(0.25f * track, fs.f.getY(), 0.01f);

        // fs.p is set to a lambda turning a position into "row <position>", the text the bubble is
        // expected to show.
        fs.p = position -> "row " + position;
        FastScrollTouchListener tl = new FastScrollTouchListener(fs);
        assertTrue(tl.onTouch(fs.f, touch(MotionEvent.ACTION_DOWN, track / 2f)));
        assertTrue(tl.onTouch(fs.f, touch(MotionEvent.ACTION_MOVE, track * 0.8f)));
        assertTrue(fs.n);
        // After the move, fs.f's y follows the touch to 0.8 of the track.
        assertEquals(track * 0.8f, fs.f.getY(), 0.01f);
        // 0.8 of 100 items: the bubble titles row 80
        assertEquals(View.VISIBLE, fs.bubble.getVisibility());
        assertEquals("row 80", fs.bubble.getText().toString());
        calls.clear();
        // A fresh layout brings the list to the dragged position: row 80 is attached and row 39 is
        // not. The scroll events from that layout must produce no listener calls.
        lay(rv, 500, 1000);
        assertNotNull(lm.findViewByPosition(80));
        assertNull(lm.findViewByPosition(39));
        // while dragging the list's own scrolling leaves the handle alone
        assertEquals(track * 0.8f, fs.f.getY(), 0.01f);
        assertTrue(calls.isEmpty());

        // Releasing clears fs.n, so the next scroll of one 50 px row moves fs.f again and calls
        // both listeners once.
        assertTrue(tl.onTouch(fs.f, touch(MotionEvent.ACTION_UP, 0)));
        assertFalse(fs.n);
        rv.scrollBy(0, -50);
        assertEquals(2, calls.size());
        assertNotEquals(track * 0.8f, fs.f.getY(), 0.01f);
    }
}
