/*
 * Abstract base holding five view references for the action dialog, set once in the constructor
 * and exposed as final fields; ActionDialogBinding supplies the views from its mapped slots.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActionDialogBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public ActionDialogBaseBinding(Object bindingComponent, View root
            , androidx.appcompat.widget.AppCompatImageView closeIcon
            , android.widget.TextView closeBtn
            , android.widget.TextView firstBtn
            , android.widget.TextView heading
            , android.widget.TextView secondBtn
    ) {
        // The 0 means no observable local fields, so no change listeners are registered on any
        // data object.
        super(bindingComponent, root, 0);
        this.closeIcon = closeIcon;
        this.closeBtn = closeBtn;
        this.firstBtn = firstBtn;
        this.heading = heading;
        this.secondBtn = secondBtn;
    }

    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    public final android.widget.TextView closeBtn;

    public final android.widget.TextView firstBtn;

    public final android.widget.TextView heading;

    public final android.widget.TextView secondBtn;
}
