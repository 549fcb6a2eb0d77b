package winners;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import fantasy.databinding.ContestWinningsCardBinding;

/**
 * The contest list's winnings banner row. A click on its card reports the card's view id to the
 * listener (ClickDispatcher kind 13).
 */
public final class WinningsBannerViewHolder extends RecyclerView.ViewHolder {
    public final ContestWinningsCardBinding binding;
    public final Context context;
    public final ActionCallback listener;

    public WinningsBannerViewHolder(View itemView, ContestWinningsCardBinding binding, Context context, ActionCallback listener) {
        super(itemView);
        this.binding = binding;
        this.context = context;
        this.listener = listener;
    }
}
