/*
 * Base binding for a layout with no named views; passing 0 upward registers no observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    public EmptyLayoutBinding(Object component, View view) {
        super(component, view, 0);
    }

}
