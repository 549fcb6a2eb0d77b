/*
 * Abstract binding base that stores the sheet's two views; the inflate helpers hand the layout to
 * ViewDataBinding.inflateInternal, which builds the binding for it.
 */
package fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

/**
 * Base of the contest_suggestion_onboarding_bs binding (HomeDialogBindingImpl): the sheet's
 * "let's go" card button and its "no thanks" close image.
 */
public abstract class ContestSuggestionOnboardingBsBinding extends ViewDataBinding {
    public final CardView letsGoButton;
    public final AppCompatImageView noThanksButton;

    public ContestSuggestionOnboardingBsBinding(Object bindingComponent, View root, CardView letsGoButton,
                                                AppCompatImageView noThanksButton) {
        // The binding observes no fields, so the count is 0.
        super(bindingComponent, root, 0);
        this.letsGoButton = letsGoButton;
        this.noThanksButton = noThanksButton;
    }

    public static ContestSuggestionOnboardingBsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    public static ContestSuggestionOnboardingBsBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                               boolean attachToRoot) {
        // No binding component is passed, and the result is cast to this type, so the layout must
        // map to a subclass of this binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.contest_suggestion_onboarding_bs, root,
                attachToRoot, null);
    }
}
