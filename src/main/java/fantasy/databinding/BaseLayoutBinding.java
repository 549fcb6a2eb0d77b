/*
 * Abstract base for a binding with no view fields; it only forwards the root to ViewDataBinding
 * with zero observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    public BaseLayoutBinding(Object bindingComponent, View root
    ) {
        super(bindingComponent, root, 0);
    }

}
