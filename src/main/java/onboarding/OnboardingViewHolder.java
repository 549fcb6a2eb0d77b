/*
 * Row holder for the onboarding card that keeps its binding, context and callback. setup must be
 * called after construction to wire the close button, which then sends the close view's id to the
 * callback's onItemRemoved.
 */
package onboarding;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import fantasy.databinding.ExpectedWinningOnboardingBaseBinding;

/**
 * The one-time card that explains expected winnings (expected_winning_onboarding_item). Its close
 * button reports its own view id to the list's callback, which hides the card.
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
        binding.close.setOnClickListener(v -> {
            // The callback may be null; then a close tap does nothing and the card stays.
            if (listener != null) {
                listener.onItemRemoved(v.getId());
            }
        });
    }
}
