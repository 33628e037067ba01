/*
 * Keeps a FastScroller in step with a RecyclerView's scrolling. onScrolled checks the scroller's
 * state and calls updatePosition, which turns the list's scroll offset into a proportion, moves
 * the scroller and forwards the same value to every registered PositionListener.
 * onScrollStateChanged keeps the previous state in lastScrollState, so it acts only on transitions
 * into or out of idle.
 */
package app.fastscroll;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FastScrollScrollListener extends RecyclerView.OnScrollListener {

    public final FastScroller scroller;
    // listeners notified when the scroller position changes
    public List<PositionListener> listeners = new ArrayList<>();
    public int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public FastScrollScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Acts only on edges: a change between two non-idle states, such as dragging to settling,
        // matches neither branch.
        if (state == RecyclerView.SCROLL_STATE_IDLE && lastScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            d.d.a.d.c_2 viewProvider = scroller.getViewProvider();
            if (viewProvider.c() != null) {
                Objects.requireNonNull(viewProvider.c());
            }
            if (viewProvider.a() != null) {
                Objects.requireNonNull(viewProvider.a());
            }
        } else if (state != RecyclerView.SCROLL_STATE_IDLE && lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            d.d.a.d.c_2 viewProvider = scroller.getViewProvider();
            if (viewProvider.c() != null) {
                Objects.requireNonNull(viewProvider.c());
            }
            if (viewProvider.a() != null) {
                Objects.requireNonNull(viewProvider.a());
            }
        }
        // Recorded after the checks, so the next call compares against this state.
        lastScrollState = state;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // only follow the list while the scroller exists, isn't being dragged and has children
        boolean canUpdate = scroller.f != null && !scroller.n && scroller.d.getChildCount() > 0;

        if (canUpdate) {
            updatePosition(recyclerView);
        }
    }

    public void updatePosition(RecyclerView recyclerView) {
        int offset, extent, range;
        // scroller.c() picks the axis, and the same three measures are read either vertically or
        // horizontally.
        if (scroller.c()) {
            offset = recyclerView.computeVerticalScrollOffset();
            extent = recyclerView.computeVerticalScrollExtent();
            range = recyclerView.computeVerticalScrollRange();
        } else {
            offset = recyclerView.computeHorizontalScrollOffset();
            extent = recyclerView.computeHorizontalScrollExtent();
            range = recyclerView.computeHorizontalScrollRange();
        }
        //line up the scroller with the scrolled contents
        // Content that fits leaves nothing to scroll, and the handle stays at the top.
        float proportion = range == extent ? 0
                : (float) offset / (range - extent);
        // Example: offset 300, extent 500 and range 1500 give 300 / 1000 = 0.3. A range equal to
        // the extent would divide by zero, which is why that case yields 0.
        scroller.setScrollerPosition(proportion);
        // Listeners get the value after the scroller has moved.
        for (PositionListener listener : listeners) {
            listener.onPositionChanged(proportion);
        }
    }

    public interface PositionListener {
        void onPositionChanged(float position);
    }


}
