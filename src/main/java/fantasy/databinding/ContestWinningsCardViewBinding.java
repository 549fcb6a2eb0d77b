/*
 * Binds the winnings card layout. mapBindings fills a three-slot array, with slot 0 as the root,
 * and the private constructor hands all three slots to the parent as typed fields. invalidateAll
 * sets a pending-rebind flag, and executeBindings clears it, as there are no expressions to apply.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class ContestWinningsCardViewBinding extends ContestWinningsCardBinding {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  /**
   * Starts at -1, with every bit set, and is reset to 1 by the constructor's invalidateAll;
   * hasPendingBindings reports true while it is nonzero.
   */
  public long dirtyFlags = -1;

  public ContestWinningsCardViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, views1));
  }

  private ContestWinningsCardViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    super(bindingComponent, root, ((RelativeLayout) (bindings[0])), ((LinearLayout) (bindings[1])), ((TextView) (bindings[2])));
    // cardLayout is the root itself, so this clears the root's tag after mapBindings has read it.
    cardLayout.setTag(null);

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
    views1.put(R.id.contest_suggestion_winnings_btn, 1);
    views1.put(R.id.winnings_txt, 2);
  }
}
