package app.contest;

import android.content.Context;

/**
 * getVerticalSnapPreference() always returns -1, the same body as the other scrollers here.
 */
public final class ScrollerNoSnap extends androidx.recyclerview.widget.LinearSmoothScroller {
        public ScrollerNoSnap(final Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }
    }
