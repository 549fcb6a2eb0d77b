package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.b_2;

import in.telnetec.fantasy.R;

public final class EmptyLayoutBindingImpl
        extends EmptyLayoutBinding {
    public long booleanFlags;

    public EmptyLayoutBindingImpl(b_2 component, View view) {
        // One slot and no id table, so only the root view is bound.
        this(component, view, ViewDataBinding.l(component, view, 1, null, null));
    }

    private EmptyLayoutBindingImpl(b_2 component, View view, Object[] arguments) {
        super(component, view);
        // A nonzero value marks bindings as pending. d() clears it, and g() reports whether it is
        // still nonzero.
        this.booleanFlags = -1L;
        ((LinearLayout) arguments[0]).setTag(null);
        view.setTag(R.id_2.dataBinding, this);
        // Sets the flag to 1 and then calls the base m().
        this.i();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.booleanFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (this.booleanFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void i() {
        synchronized (this) {
            this.booleanFlags = 1L;
        }
        super.m();
    }
}
