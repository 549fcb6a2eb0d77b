/*
 * Makes RecyclerView smooth scrolls run at a fixed, slower pace, measured per inch of screen.
 */
package app.prefs;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel, 100 ms per inch: at 400 dpi that is 100 / 400 = 0.25 ms,
        // so 1000 pixels take about 250 ms.
        return 100.0F / (float) displayMetrics.densityDpi;
    }
}
