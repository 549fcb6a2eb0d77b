/*
 * Binds the banner layout. mapBindings fills five slots from views1, with slot 0 as the root that
 * also becomes parentLayout, and the private constructor hands slots 0, 3, 4 and 1 to the parent
 * while slot 2 is not kept. invalidateAll sets dirtyFlags and executeBindings clears it, with
 * nothing to apply.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.R;

public final class WinningBannerViewBinding extends WinningBannerBinding {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public WinningBannerViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, views1));
  }

  private WinningBannerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    super(bindingComponent, root, ((RelativeLayout) (bindings[0])), ((TextView) (bindings[3])), ((SimpleDraweeView) (bindings[4])), ((TextView) (bindings[1])));
    // parentLayout is the root, so this clears the root's tag after mapBindings has read it.
    parentLayout.setTag(null);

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
    // Clearing to zero makes hasPendingBindings return false until invalidateAll runs again.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  static {
    views1 = new android.util.SparseIntArray();
    views1.put(R.id.winning_txt, 1);
    views1.put(R.id.winning_sub_text, 2);
    views1.put(R.id.join_now_btn, 3);
    views1.put(R.id.winning_img, 4);
  }
}
