/*
 * A RecyclerView row holder that keeps the row's binding, a context and the ActionCallback it
 * reports to. setup wires the binding's close button to an ActionClickListener built from that
 * callback, this holder and the number 5.
 */
package holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.payment.ActionClickListener;
import app.prefs.ActionCallback;
import fantasy.databinding.ExpectedWinningOnboardingBaseBinding;

/**
 * The my-contests list's expected-winnings onboarding row. Its close button reports the button's
 * view id (R.id.close) to the listener, through ActionClickListener kind 5.
 */
public final class OnboardingViewHolder extends RecyclerView.ViewHolder {
    public final ExpectedWinningOnboardingBaseBinding binding;
    public final Context context;
    public final ActionCallback listener;

    public OnboardingViewHolder(View itemView, ExpectedWinningOnboardingBaseBinding binding, Context context, ActionCallback listener) {
        super(itemView);
        this.binding = binding;
        this.context = context;
        this.listener = listener;
    }

    public void setup() {
        // The button does nothing until this runs; each call replaces the earlier listener rather
        // than adding another one.
        binding.close.setOnClickListener(new ActionClickListener(listener, this, 5));
    }
}
