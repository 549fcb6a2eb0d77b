package app.feed;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The feed list's holder as ClickDispatcher kind 5 uses it: a tap on the row sets {@code clicked}
 * to true for whoever observes it. Nothing else of the feed list is named in the code.
 */
public final class FeedAdapter {

    public static final class FeedHolder extends RecyclerView.ViewHolder {
        public final MutableLiveData<Boolean> clicked = new MutableLiveData<>();

        public FeedHolder(View itemView) {
            super(itemView);
        }
    }
}
