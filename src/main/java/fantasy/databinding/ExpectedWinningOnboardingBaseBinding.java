/*
 * Base for an onboarding tip binding that keeps a close icon, the parent RelativeLayout and the
 * tip text. Static inflate helpers create the expected_winning_onboarding_item layout through
 * ViewDataBinding.inflateInternal, with no binding component. The one-argument form inflates
 * detached, passing a null parent and false.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ExpectedWinningOnboardingBaseBinding extends ViewDataBinding {
    /**
     * Constant 0, assigned in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView close;
    public final RelativeLayout expectedWinningLayParent;
    public final TextView expectedWinningOnboardingTxt;

    static {
        DEFAULT_VALUE = 0;
    }

    public ExpectedWinningOnboardingBaseBinding(Object _bindingComponent, View _root, AppCompatImageView close,
            RelativeLayout expectedWinningLayParent, TextView expectedWinningOnboardingTxt) {
        // A local field count of 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.close = close;
        this.expectedWinningLayParent = expectedWinningLayParent;
        this.expectedWinningOnboardingTxt = expectedWinningOnboardingTxt;
    }

    /** Inflates expected_winning_onboarding_item and binds it (the generated static inflate of this layout's binding). */
    public static ExpectedWinningOnboardingBaseBinding inflate(android.view.LayoutInflater inflater) {
        // The result has no parent, so the caller must attach binding.getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static ExpectedWinningOnboardingBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal is generic, and its result is converted to this base type on return.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.expected_winning_onboarding_item, root, attachToRoot,
                null);
    }
}
