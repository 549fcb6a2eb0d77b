/*
 * Abstract binding with four final view fields for a dialog layout. Its static inflate methods
 * build a binding from R.layout.exit_bottomsheet_lay. The single-argument inflate forwards with a
 * null parent and no attachment.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InfoDialogBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public InfoDialogBaseBinding(Object bindingComponent, View root
            , androidx.appcompat.widget.AppCompatImageView closeIcon
            , android.widget.TextView closeBtn
            , android.widget.TextView descTxt
            , android.widget.TextView heading
    ) {
        // Zero observable fields; the four views are stored under their parameter names.
        super(bindingComponent, root, 0);
        this.closeIcon = closeIcon;
        this.closeBtn = closeBtn;
        this.descTxt = descTxt;
        this.heading = heading;
    }

    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    public final android.widget.TextView closeBtn;

    public final android.widget.TextView descTxt;

    public final android.widget.TextView heading;

    /** Inflates exit_bottomsheet_lay and binds it (the generated static inflate of this layout's binding). */
    public static InfoDialogBaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InfoDialogBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // No DataBindingComponent is passed, and the library picks the binding registered for this
        // layout id. The generic return is inferred as this class.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.exit_bottomsheet_lay, root, attachToRoot,
                null);
    }
}
