/*
 * Abstract base that stores a rules row's three views; a subclass locates them and passes them in.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the wl_rules_item_lay binding: a rule's level colour bar, title and description.
 */
public abstract class RulesItemBinding extends ViewDataBinding {
    public final View colorView;
    public final TextView descriptionView;
    public final TextView titleView;

    public RulesItemBinding(Object bindingComponent, View root, View colorView, TextView descriptionView,
                            TextView titleView) {
        // The binding observes no fields, so the count is 0.
        super(bindingComponent, root, 0);
        this.colorView = colorView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }
}
