/*
 * Concrete binding for a layout whose only mapped view is its LinearLayout root. Its dirty flag is
 * set by invalidateAll and cleared by executeBindings, which has nothing else to do.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class EmptyLayoutBindingImpl
        extends EmptyLayoutBinding {
    public long booleanFlags;

    public EmptyLayoutBindingImpl(DataBindingComponent component, View view) {
        // A slot count of 1 with no id table means mapBindings collects only the root, which ends
        // up in arguments[0].
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private EmptyLayoutBindingImpl(DataBindingComponent component, View view, Object[] arguments) {
        super(component, view);
        // Starts fully dirty; invalidateAll then narrows the flag to 1 and requests a rebind.
        this.booleanFlags = -1L;
        ((LinearLayout) arguments[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.booleanFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.booleanFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.booleanFlags = 1L;
        }
        super.requestRebind();
    }
}
