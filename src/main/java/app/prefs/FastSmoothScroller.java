/*
 * A RecyclerView smooth scroller that moves at a fixed speed of one millisecond per inch, whatever
 * the screen density.
 */
package app.prefs;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {

    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        return super.computeScrollVectorForPosition(i);
    }

    public FastSmoothScroller(Context context) {
        super(context);
    }

    // one millisecond per inch, so the scroll is almost instant
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

        // At 480 dpi this gives 1/480 ms per pixel, so a 1440-pixel scroll takes 3 ms.
        return 1f/ displayMetrics.densityDpi ;

    }
}
