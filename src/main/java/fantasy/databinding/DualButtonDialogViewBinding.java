/*
 * Binds the two-button dialog layout. mapBindings places the root at slot 0 and the four ids in
 * views1 at slots 1 to 4, and the private constructor passes those four slots to the parent in the
 * parent's parameter order. The only state is dirtyFlags, which invalidateAll sets before
 * scheduling a rebind and executeBindings clears.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class DualButtonDialogViewBinding extends DualButtonDialogBinding {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public DualButtonDialogViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, views1));
  }

  private DualButtonDialogViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // Argument order follows the parent constructor, not slot order: slot 3 is firstBtn, 1 is
    // headingTxt, 4 is secondBtn and 2 is subHeadingTxt.
    super(bindingComponent, root, ((TextView) (bindings[3])), ((TextView) (bindings[1])), ((TextView) (bindings[4])), ((TextView) (bindings[2])));
    ((RelativeLayout) bindings[0]).setTag(null);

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

  static {
    views1 = new android.util.SparseIntArray();
    views1.put(R.id.heading, 1);
    views1.put(R.id.sub_heading, 2);
    views1.put(R.id.first_btn, 3);
    views1.put(R.id.second_btn, 4);
  }
}
