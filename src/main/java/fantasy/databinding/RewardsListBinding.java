/*
 * Binds a layout holding one RecyclerView. It is found by id into slot 1 of a two-slot array and
 * exposed through SingleRecyclerBindingBase as recyclerView. No variables are bound, so the flag
 * methods only mark whether a rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class RewardsListBinding extends SingleRecyclerBindingBase {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(R.id.rewards_recycler, 1);
  }

  public RewardsListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdIndexes));
  }

  private RewardsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.dirtyFlags = -1;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Stores the binding on the root so that a lookup from that view returns this object.
    root.setTag(R.id.dataBinding, this);
    // Leaves dirtyFlags at 1 with a rebind scheduled; that pass simply clears the flag.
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
