/*
 * Binds a player detail layout: name and points texts, a close image, a RecyclerView of
 * description rows and an okay control. These are found once through mapBindings into a seven-slot
 * array and passed to PlayerDescriptionBindingBase. The dirty-flag methods only track whether a
 * rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class PlayerDescriptionBinding extends PlayerDescriptionBindingBase {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(R.id.player_name, 1);
    viewIdIndexes.put(R.id.points_rank_val, 2);
    viewIdIndexes.put(R.id.seperator, 3);
    viewIdIndexes.put(R.id.close_btn, 4);
    viewIdIndexes.put(R.id.desc_list_recycler, 5);
    viewIdIndexes.put(R.id.okay_btn, 6);
  }

  public PlayerDescriptionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdIndexes));
  }

  private PlayerDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor, not slot order: slot 4 goes first, then slots 5, 6, 1
    // and 2, matching the base's parameter types in that sequence.
    super(bindingComponent, root
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.dirtyFlags = -1;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Tagging the root with this binding lets later lookups from the view reuse it instead of
    // binding again.
    root.setTag(R.id.dataBinding, this);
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
