/*
 * Binds the okay-dialog layout. mapBindings fills six slots using views1, and the private
 * constructor casts slots 1 to 4 into the parent's fields; slot 5 is left unused, and the root in
 * slot 0 only has its tag cleared. invalidateAll sets dirtyFlags and executeBindings clears it,
 * with nothing else to do.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class OkayDialogViewBinding extends OkayDialogBinding {
  // Position of each view in the bindings array, keyed by view id
  public static final SparseIntArray views1;

  public long dirtyFlags = -1;

  public OkayDialogViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, views1));
  }

  private OkayDialogViewBinding(androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, java.lang.Object[] bindings) {
    // Slot 3 is bsDescTxt, 2 is bsHeadingTxt, 4 is okayBtn and 1 is tickImg, following the
    // parent's parameter order.
    super(bindingComponent, root, ((TextView) (bindings[3])), ((TextView) (bindings[2])), ((RelativeLayout) (bindings[4])), ((AppCompatImageView) (bindings[1])));
    ((RelativeLayout) bindings[0]).setTag(null);

    root.setTag(R.id.dataBinding, this);
    // Runs last so the binding is fully built and registered on the root before the first rebind
    // request.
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
    views1.put(R.id.tick, 1);
    views1.put(R.id.bs_heading_txt, 2);
    views1.put(R.id.bs_desc_txt, 3);
    views1.put(R.id.okay_btn, 4);
    views1.put(R.id.okay_txt, 5);
  }
}
