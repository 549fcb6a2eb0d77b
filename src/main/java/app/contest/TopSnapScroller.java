package app.contest;

import android.content.Context;

/**
 * l() always returns -1, the same body as the other scrollers here.
 */
public final class TopSnapScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
        public TopSnapScroller(final Context context) {
            super(context);
        }

        @Override
        public int l() {
            return -1;
        }
    }
