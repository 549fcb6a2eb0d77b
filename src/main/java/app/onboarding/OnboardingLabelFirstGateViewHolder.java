/*
 * Holds an onboarding tile's item view together with its card binding and a listener that takes a
 * view id. The holder stores them but sets no click handler itself, so taps reach the listener
 * only through code that uses these fields.
 */
package app.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An onboarding tile as ClickDispatcher kind 14 uses it: a tap on its card reports the card's view
 * id to the listener, as the winnings banner (kind 13) does with its card.
 */
public final class OnboardingLabelFirstGateViewHolder extends RecyclerView.ViewHolder {

    /** Receives the id of the tapped view. */
    public interface Listener {
        void onItemClick(int viewId);
    }

    /** The tile's views that the click uses. */
    public static final class Binding {
        public final View card;

        public Binding(View card) {
            this.card = card;
        }
    }

    public final Binding binding;
    public final Listener listener;

    public OnboardingLabelFirstGateViewHolder(View itemView, Binding binding, Listener listener) {
        super(itemView);
        this.binding = binding;
        this.listener = listener;
    }
}
