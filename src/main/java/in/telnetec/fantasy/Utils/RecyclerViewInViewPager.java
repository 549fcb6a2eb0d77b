/*
 * RecyclerView that attaches, on construction, a RecyclerPagerTouchListener given a reference to
 * itself. The touch-down coordinates and the horizontallySwiped flag are public fields that this
 * class only initialises, so any updates come from outside it.
 */
package in.telnetec.fantasy.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.RecyclerPagerTouchListener;

public class RecyclerViewInViewPager extends RecyclerView {
    public float touchDownX = 0;
    public float touchDownY = 0;
    public boolean horizontallySwiped = false;

    public RecyclerViewInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerPagerTouchListener myTouchListener = new RecyclerPagerTouchListener(this);
        addOnItemTouchListener(myTouchListener);
    }
}
