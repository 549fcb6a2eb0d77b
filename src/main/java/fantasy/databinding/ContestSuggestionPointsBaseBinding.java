/*
 * Base for a search screen binding that keeps a cancel button, a clear-text icon, an edit box and
 * a recycler list. Static inflate helpers create the layout and return the binding typed as this
 * class. inflate(inflater) is shorthand for inflate(inflater, null, false). Both paths end in
 * ViewDataBinding.inflateInternal with the activity_contest_suggestion_on_points layout and a null
 * binding component.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContestSuggestionPointsBaseBinding extends ViewDataBinding {
    /**
     * Constant 0, assigned in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final TextView contestSuggestionPointsCancelBtn;
    public final AppCompatImageView contestSuggestionPointsClearTextButton;
    public final AppCompatEditText contestSuggestionPointsEditTxt;
    public final RecyclerView contestSuggestionPointsRecyclerview;

    static {
        DEFAULT_VALUE = 0;
    }

    public ContestSuggestionPointsBaseBinding(Object _bindingComponent, View _root,
            TextView contestSuggestionPointsCancelBtn,
            AppCompatImageView contestSuggestionPointsClearTextButton,
            AppCompatEditText contestSuggestionPointsEditTxt, RecyclerView contestSuggestionPointsRecyclerview) {
        // A local field count of 0 means the base tracks no observable fields for this layout.
        super(_bindingComponent, _root, 0);
        this.contestSuggestionPointsCancelBtn = contestSuggestionPointsCancelBtn;
        this.contestSuggestionPointsClearTextButton = contestSuggestionPointsClearTextButton;
        this.contestSuggestionPointsEditTxt = contestSuggestionPointsEditTxt;
        this.contestSuggestionPointsRecyclerview = contestSuggestionPointsRecyclerview;
    }

    /** Inflates activity_contest_suggestion_on_points and binds it (the generated static inflate of this layout's binding). */
    public static ContestSuggestionPointsBaseBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false inflates the view detached, so the caller must add
        // it to a hierarchy or set it as content.
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot true, the inflated layout is added to root as well as returned inside the
     * binding.
     */
    public static ContestSuggestionPointsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal is generic, so its result is converted to this return type here; the
        // concrete object is whichever binding class the data binding mapper pairs with this
        // layout.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_contest_suggestion_on_points, root, attachToRoot,
                null);
    }
}
