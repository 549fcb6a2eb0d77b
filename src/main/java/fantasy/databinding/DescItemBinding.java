/*
 * Binds an item layout with a parent RelativeLayout and two TextViews. It finds them once through
 * mapBindings and passes them to the parent binding class. The layout has no bound variables, so
 * the dirty-flag methods only track whether a rebind pass is still pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class DescItemBinding extends AbstractTypeItemBinding {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(R.id.desc_item_parent, 1);
    viewIdIndexes.put(R.id.type_txt, 2);
    viewIdIndexes.put(R.id.type_val, 3);
  }

  public DescItemBinding(DataBindingComponent bindingComponent, View root) {
    // Asks for four slots: index 0 holds the root and indexes 1 to 3 hold the ids in
    // viewIdIndexes.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdIndexes));
  }

  private DescItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.dirtyFlags = -1;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets dirtyFlags to 1 and asks the library to schedule executeBindings, which clears the flag
    // again.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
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
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
