// Stand-in for the fast-scroll library's scroller: a handle moved along a track that scrolls the
// attached RecyclerView, with a section title bubble while a title provider is set.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fastscroll.SectionTitleProvider;
import d.d.a.d.c_2;

public class FastScroller extends LinearLayout {
    public View f;
    public TextView bubble;
    public RecyclerView d;
    public boolean n;
    public SectionTitleProvider p;
    public c_2 o;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        f = new View(context);
        f.setBackgroundColor(Color.GRAY);
        addView(f, new LayoutParams(size, size));
        bubble = new TextView(context);
        bubble.setVisibility(GONE);
        addView(bubble);
        o = new c_2(f, bubble);
    }

    public c_2 getViewProvider() {
        return o;
    }

    public boolean c() {
        return getOrientation() == VERTICAL;
    }

    // a NaN or out-of-range proportion ends at the track's ends
    public void setScrollerPosition(float proportion) {
        if (c()) {
            float y = Math.min(proportion * (getHeight() - f.getHeight()), getHeight() - f.getHeight());
            f.setY(y > 0 ? y : 0);
            bubble.setY(f.getY());
        } else {
            float x = Math.min(proportion * (getWidth() - f.getWidth()), getWidth() - f.getWidth());
            f.setX(x > 0 ? x : 0);
            bubble.setX(f.getX());
        }
        int position = p == null ? -1 : position(proportion);
        bubble.setVisibility(position < 0 ? GONE : VISIBLE);
        if (position >= 0) {
            bubble.setText(p.getSectionTitle(position));
        }
    }

    public static void a(FastScroller scroller, float proportion) {
        int position = scroller.position(proportion);
        if (position >= 0) {
            scroller.d.scrollToPosition(position);
        }
    }

    // item position for a proportion, -1 without items
    int position(float proportion) {
        RecyclerView.Adapter<?> adapter = d == null ? null : d.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return count == 0 ? -1 : Math.max(0, Math.min((int) (proportion * count), count - 1));
    }
}
