/*
 * Binds a leaderboard row. Six child ids and the root are mapped into a seven-slot array, and the
 * views are handed to LeaderboardItemBindingBase in that constructor's order. Slots are not passed
 * in index order: slot 6 goes fourth, and the root in slot 0 becomes itemRank. With no bound
 * variables, the flag methods only record whether a rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class LeaderboardItemBinding extends LeaderboardItemBindingBase {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(R.id.leaderboard_item_image, 1);
    viewIdIndexes.put(R.id.leaderboard_item_name, 2);
    viewIdIndexes.put(R.id.leaderboard_item_points, 3);
    viewIdIndexes.put(R.id.wl_rank_lay, 4);
    viewIdIndexes.put(R.id.wl_winner_img, 5);
    viewIdIndexes.put(R.id.leaderboard_item_rank, 6);
  }

  public LeaderboardItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdIndexes));
  }

  private LeaderboardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (in.telnetec.fantasy.UserProfileView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        );
    this.dirtyFlags = -1;
    // itemRank holds bindings[0], the root, so this clears the tag left on the root view once it
    // has been mapped.
    this.itemRank.setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be fetched from the view
    // later.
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
