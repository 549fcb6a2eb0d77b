/*
 * Holds a RelativeLayout and two TextViews from the wl_item_desc_item_lay layout as final fields,
 * set by position in the constructor. The static inflate overloads create the binding from that
 * layout.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTypeItemBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TextView descItemParent;
    public final RelativeLayout itemRoot;
    public final TextView typeTxt;

    /**
     * The RelativeLayout comes first. The two TextViews share a type, so swapping them compiles
     * but fills descItemParent and typeTxt with each other's view.
     */
    public AbstractTypeItemBinding(Object obj, View view, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.itemRoot = relativeLayout;
        this.descItemParent = textView;
        this.typeTxt = textView2;
    }

    /** Inflates wl_item_desc_item_lay and binds it (the generated static inflate of this layout's binding). */
    public static AbstractTypeItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AbstractTypeItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.wl_item_desc_item_lay, root, attachToRoot,
                null);
    }
}
