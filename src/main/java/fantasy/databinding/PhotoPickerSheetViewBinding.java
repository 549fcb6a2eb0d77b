/*
 * Binds the photo sheet layout. mapBindings walks the inflated tree into five slots keyed by
 * views1, the private constructor casts slots 1 to 4 into the parent's fields, and the root
 * LinearLayout in slot 0 has its tag cleared. dirtyFlags records a pending rebind: invalidateAll
 * sets it and executeBindings clears it.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class PhotoPickerSheetViewBinding extends PhotoPickerSheetBinding {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public PhotoPickerSheetViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, views1));
  }

  private PhotoPickerSheetViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // Slot 1 is headingTxt, 3 the gallery button, 2 the delete button and 4 the camera button; the
    // order is the parent's parameter order.
    super(bindingComponent, root, ((TextView) (bindings[1])), ((LinearLayout) (bindings[3])), ((LinearLayout) (bindings[2])), ((LinearLayout) (bindings[4])));
    ((LinearLayout) bindings[0]).setTag(null);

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
    views1.put(R.id.bottomsheet_choose_photo_header, 1);
    views1.put(R.id.delete_photo, 2);
    views1.put(R.id.choose_photo_from_gallery, 3);
    views1.put(R.id.take_picture_from_camera, 4);
  }
}
