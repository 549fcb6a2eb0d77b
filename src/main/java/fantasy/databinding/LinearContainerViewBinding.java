/*
 * Binds a layout that keeps no views as fields: mapBindings, given one slot and no id map,
 * captures only the root LinearLayout, whose tag is then cleared. The dirtyFlags value set by
 * invalidateAll is cleared by executeBindings.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class LinearContainerViewBinding extends LinearContainerBinding {
  public long dirtyFlags = -1;

  public LinearContainerViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private LinearContainerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // The parent constructor takes no views, so the root is reached only through bindings[0]
    // below.
    super(bindingComponent, root);
    ((LinearLayout) bindings[0]).setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
