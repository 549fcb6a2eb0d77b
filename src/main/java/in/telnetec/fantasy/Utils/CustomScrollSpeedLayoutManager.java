/*
 * Horizontal linear layout manager whose programmatic smooth scrolls are run by a
 * SlowSmoothScroller instead of the stock scroller, so their pace comes from that class. The XML
 * constructor takes orientation from attributes, while the Context constructor fixes it to
 * horizontal.
 */
package in.telnetec.fantasy.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SlowSmoothScroller;

public class CustomScrollSpeedLayoutManager extends LinearLayoutManager {

    public CustomScrollSpeedLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomScrollSpeedLayoutManager(Context context) {
        // false keeps item order unreversed, with the first item at the start edge.
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    // Smooth-scrolls to the given position using a custom-speed scroller
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
