package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no child views. Zero local fields, so only the root is held.
 */
public abstract class LinearContainerBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public LinearContainerBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
