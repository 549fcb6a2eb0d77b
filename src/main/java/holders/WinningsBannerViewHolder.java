/*
 * A RecyclerView row holder that only stores a WinningBannerBinding and a Context; it sets no
 * listeners and binds no data itself, leaving that to whatever code reads its public fields.
 */
package holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fantasy.databinding.WinningBannerBinding;

/** The suggested-contests winnings banner row: its binding and the context it styles with. */
public class WinningsBannerViewHolder extends RecyclerView.ViewHolder {
    public final WinningBannerBinding binding;
    public final Context context;

    public WinningsBannerViewHolder(View view, WinningBannerBinding binding, Context context) {
        super(view);
        this.binding = binding;
        this.context = context;
    }
}
