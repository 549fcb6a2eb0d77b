/*
 * A RecyclerView holder that stores what binding needs: the generated card binding, a context and
 * the click callback. The item view goes to the base class and is not kept separately.
 */
package winners;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import fantasy.databinding.ContestWinningsCardBinding;

/**
 * The "you missed these winnings" card of a match's contest list (contest_winnings_card); a tap on
 * it goes to the listener with the card's view id.
 */
public final class WinningsBannerViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ContestWinningsCardBinding binding;
    public final ActionCallback listener;

    public WinningsBannerViewHolder(View itemView, ContestWinningsCardBinding binding, Context context, ActionCallback listener) {
        super(itemView);
        this.binding = binding;
        this.context = context;
        this.listener = listener;
    }
}
