package holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import fantasy.databinding.ExpectedWinningOnboardingBaseBinding;
import listeners.ViewClickRelay;

/** The expected-winnings onboarding header; its close button is reported to the callback. */
public class OnboardingViewHolder extends RecyclerView.ViewHolder {
    public final ExpectedWinningOnboardingBaseBinding binding;
    public final Context context;
    public final ActionCallback callback;

    public OnboardingViewHolder(View view, ExpectedWinningOnboardingBaseBinding binding, Context context, ActionCallback callback) {
        super(view);
        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }

    public void setup() {
        binding.close.setOnClickListener(new ViewClickRelay(callback, this, 4));
    }
}
