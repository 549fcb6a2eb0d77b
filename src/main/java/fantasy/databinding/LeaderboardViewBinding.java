/*
 * Binds the leaderboard screen layout. mapBindings fills seventeen slots, with the root at 0 and
 * the ids of views1 at 1 to 16, and the private constructor casts thirteen of them into the
 * parent's fields; slots 0, 1, 4 and 9 are mapped but not passed on. dirtyFlags is the single
 * state: invalidateAll sets it and requests a rebind, while executeBindings only clears it, since
 * there is nothing to bind.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.R;

public final class LeaderboardViewBinding extends WlLeaderboardBindingBase {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public LeaderboardViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, views1));
  }

  private LeaderboardViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 16 (claimed_btn) goes
    // first and slot 2 (wl_toolbar_back_btn) goes second to last. Reordering the views1 entries
    // would shift every index here.
    super(bindingComponent, root, ((RelativeLayout) (bindings[16])), ((AppCompatImageView) (bindings[6])), ((TextView) (bindings[5])), ((TextView) (bindings[7])), ((ViewPager2) (bindings[15])), ((SimpleDraweeView) (bindings[10])), ((RelativeLayout) (bindings[3])), ((TextView) (bindings[12])), ((TextView) (bindings[13])), ((TextView) (bindings[14])), ((AppCompatImageView) (bindings[8])), ((AppCompatImageView) (bindings[2])), ((LinearLayout) (bindings[11])));
    ((RelativeLayout) bindings[0]).setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so the flag set
    // above stays visible to hasPendingBindings until then.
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
    views1.put(R.id.wl_toolbar, 1);
    views1.put(R.id.wl_toolbar_back_btn, 2);
    views1.put(R.id.wl_drop_down_participant_val_lay, 3);
    views1.put(R.id.wl_all_leaderboard_dropdown, 4);
    views1.put(R.id.leaderboard_name_txt, 5);
    views1.put(R.id.drop_down_icon, 6);
    views1.put(R.id.total_participants, 7);
    views1.put(R.id.wl_support, 8);
    views1.put(R.id.wl_appBarLayout, 9);
    views1.put(R.id.wl_banner, 10);
    views1.put(R.id.wl_view_pager_tabs_parent_lay, 11);
    views1.put(R.id.wl_participants, 12);
    views1.put(R.id.wl_rewards, 13);
    views1.put(R.id.wl_rules, 14);
    views1.put(R.id.viewPager, 15);
    views1.put(R.id.claimed_btn, 16);
  }
}
