package app.contest;

import android.content.Context;

/**
 * getVerticalSnapPreference() always returns -1, the same body as the other scrollers here.
 */
public final class TopSnapScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
        public TopSnapScroller(final Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }
    }
