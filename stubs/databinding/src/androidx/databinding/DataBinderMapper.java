// Stand-in for androidx.databinding.DataBinderMapper (the data-binding runtime is not served):
// maps a layout id to the generated binding class that binds it.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout id for a root tag "layout/<name>_0", or 0 when this mapper does not know it. The
     * generated mappers of this app do not answer it; DataBindingUtil resolves the name itself.
     */
    public int getLayoutId(String tag) {
        // Always 0 here; in the data-binding runtime this method is abstract, so every generated
        // mapper answers it.
        return 0;
    }

    /** The name of a BR field; this app's layouts have no variables. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules this one depends on; they are asked for layouts this one lacks. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
