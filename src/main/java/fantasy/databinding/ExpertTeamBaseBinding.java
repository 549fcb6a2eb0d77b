/*
 * Abstract binding for the expert team screen with five final view fields. Its static inflate
 * methods build a binding from R.layout.activity_choose_expert_team and return it typed as this
 * class. The one-argument inflate forwards with no parent and no attachment, so the result is not
 * attached anywhere.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ExpertTeamBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public ExpertTeamBaseBinding(Object bindingComponent, View root
            , androidx.appcompat.widget.AppCompatImageView disclaimerIcon
            , android.widget.LinearLayout disclaimerBtn
            , androidx.appcompat.widget.AppCompatImageView categoryChipsIcon
            , androidx.recyclerview.widget.RecyclerView categoryChipsScroll
            , androidx.appcompat.widget.AppCompatImageView toolbarIcon
    ) {
        // Zero observable fields, so no listeners are set on any data object.
        super(bindingComponent, root, 0);
        this.disclaimerIcon = disclaimerIcon;
        this.disclaimerBtn = disclaimerBtn;
        this.categoryChipsIcon = categoryChipsIcon;
        this.categoryChipsScroll = categoryChipsScroll;
        this.toolbarIcon = toolbarIcon;
    }

    public final androidx.appcompat.widget.AppCompatImageView disclaimerIcon;

    public final android.widget.LinearLayout disclaimerBtn;

    public final androidx.appcompat.widget.AppCompatImageView categoryChipsIcon;

    public final androidx.recyclerview.widget.RecyclerView categoryChipsScroll;

    public final androidx.appcompat.widget.AppCompatImageView toolbarIcon;

    /** Inflates activity_choose_expert_team and binds it (the generated static inflate of this layout's binding). */
    public static ExpertTeamBaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExpertTeamBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal inflates through the data binding library, which builds the binding
        // registered for this layout id. No DataBindingComponent is passed.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_choose_expert_team, root, attachToRoot,
                null);
    }
}
