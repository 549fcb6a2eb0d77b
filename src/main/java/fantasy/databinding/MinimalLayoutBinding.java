/*
 * Base binding with no view fields; the 0 passed up registers no observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MinimalLayoutBinding extends ViewDataBinding {

    public MinimalLayoutBinding(Object component, View view) {
        super(component, view, 0);
    }

}
