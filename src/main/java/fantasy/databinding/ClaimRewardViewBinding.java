/*
 * Binds the layout whose views are listed in views1. The public constructor has mapBindings walk
 * the inflated tree into a seven-slot array, and the private constructor casts three of those
 * slots into the parent's fields. dirtyFlags is the only state: invalidateAll sets it and asks for
 * a rebind, and executeBindings just clears it, since there is nothing to bind.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class ClaimRewardViewBinding extends ClaimRewardBinding2 {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public ClaimRewardViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, views1));
  }

  private ClaimRewardViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // Slots 5, 3 and 4 become claimBtn, headingTxt and subHeadingTxt; slot 0 is the root, and
    // slots 1, 2 and 6 are mapped but not kept.
    super(bindingComponent, root, ((RelativeLayout) (bindings[5])), ((TextView) (bindings[3])), ((TextView) (bindings[4])));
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
    views1.put(R.id.lottie_view, 1);
    views1.put(R.id.img, 2);
    views1.put(R.id.heading, 3);
    views1.put(R.id.sub_heading, 4);
    views1.put(R.id.claim_btn, 5);
    views1.put(R.id.btn_txt, 6);
  }
}
