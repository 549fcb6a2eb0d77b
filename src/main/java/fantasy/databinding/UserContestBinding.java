/*
 * Binds a user contest screen: a toolbar with back button, title text and an icon, plus a
 * RecyclerView. These are found once through mapBindings into a six-slot array and handed to
 * UserContestBindingBase. No variables are bound, so the flag methods only track whether a rebind
 * is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class UserContestBinding extends UserContestBindingBase {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    viewIdIndexes = new SparseIntArray();
    // Slots 1 to 5 follow the ids in order; slot 0 is left for the root layout, which the
    // constructor reads as bindings[0].
    viewIdIndexes.put(R.id.user_contest_toolbar, 1);
    viewIdIndexes.put(R.id.user_contest_toolbar_back_btn, 2);
    viewIdIndexes.put(R.id.user_contests_txt, 3);
    viewIdIndexes.put(R.id.contest_suggestion_manual_points_cal_icon, 4);
    viewIdIndexes.put(R.id.user_contest_recycler_view, 5);
  }

  public UserContestBinding(DataBindingComponent bindingComponent, View root) {
    // Six is the highest slot plus one; adding an id means raising this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdIndexes));
  }

  private UserContestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // By position: backButton gets slot 2 (user_contest_toolbar_back_btn) and
    // userContestRecycler slot 5. calendarIcon gets slot 4 (contest_suggestion_manual_points_cal_icon)
    // and toolbarTitle slot 3.
    super(bindingComponent, root
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // The invalidateAll call below overwrites this with 1.
    this.dirtyFlags = -1;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // The R.id.dataBinding tag ties the root back to this binding for later lookups.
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
