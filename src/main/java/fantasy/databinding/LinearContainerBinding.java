/*
 * Base binding for a layout that exposes no views as fields; its static inflate methods create the
 * binding for the shimmer layout resource through ViewDataBinding.inflateInternal, with no
 * DataBindingComponent.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public LinearContainerBinding(Object _bindingComponent, View _root) {
    // Zero observable local fields, matching LOCAL_FIELD_COUNT.
    super(_bindingComponent, _root, 0);
  }

    /** Inflates wl_participant_shimmer_lay and binds it (the generated static inflate of this layout's binding). */
    public static LinearContainerBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false means the caller attaches the returned root.
        return inflate(inflater, null, false);
    }

    public static LinearContainerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.wl_participant_shimmer_lay, root, attachToRoot,
                null);
    }
}
