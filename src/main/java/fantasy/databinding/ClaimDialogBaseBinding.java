/*
 * Keeps a reference to the claim button of a claim dialog layout; the base constructor gets a
 * local field count of 0, so no observable fields are tracked.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ClaimDialogBaseBinding extends ViewDataBinding {
    /**
     * Constant 0, assigned in the static block below.
     */
    public static final int DEFAULT_VALUE;
    public final RelativeLayout claimBtn;

    static {
        DEFAULT_VALUE = 0;
    }

    public ClaimDialogBaseBinding(Object _bindingComponent, View _root, RelativeLayout claimBtn) {
        super(_bindingComponent, _root, 0);
        this.claimBtn = claimBtn;
    }
}
