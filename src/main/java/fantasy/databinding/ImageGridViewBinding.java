/*
 * Binds the image layout. mapBindings walks the inflated tree into five slots keyed by views1, and
 * the private constructor casts slots 1 to 4 into the parent's image and layout fields; the root
 * in slot 0 only has its tag cleared. invalidateAll sets dirtyFlags, the single piece of state,
 * and executeBindings clears it, with nothing else to bind.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.R;

public final class ImageGridViewBinding extends ImageGridBinding {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public ImageGridViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, views1));
  }

  private ImageGridViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // Slot 1 is fullWidthImg, slots 3 and 4 are the two half-width images, and slot 2 is
    // twoImgLayout; a view of another type under one of these ids throws ClassCastException here.
    super(bindingComponent, root, ((SimpleDraweeView) (bindings[1])), ((SimpleDraweeView) (bindings[3])), ((SimpleDraweeView) (bindings[4])), ((LinearLayout) (bindings[2])));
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
    views1.put(R.id.full_width_img, 1);
    views1.put(R.id.two_img_lay, 2);
    views1.put(R.id.half_width_img_1, 3);
    views1.put(R.id.half_width_img_2, 4);
  }
}
