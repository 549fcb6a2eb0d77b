package app.scorecard2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.scorecard.InningsCardBuilder;

import in.telnetec.fantasy.MyApplication;

/**
 * The scorecard's partnership row (view type 10, element_scorecard_partnership_item). A
 * PartnershipItem carries no data and the layout holds no views of its own, so a bind only keeps
 * the innings and the context the row was shown with.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public InningsCardBuilder innings;
    public Context context;

    public EmptyViewHolder(View view) {
        super(view);
    }

    public final void bind(InningsCardBuilder innings, int position, String matchStatus, int formatType,
                           Context context, MyApplication application) {
        this.innings = innings;
        this.context = context;
    }
}
