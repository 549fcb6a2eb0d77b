/*
 * Binds the PAN verification form: toolbar, name, PAN number and date-of-birth fields with their
 * check texts, an image upload area, a status panel, address, pincode, city and state inputs, a
 * done button and a loading view. mapBindings fills a 36-slot array once. The private constructor
 * casts each slot and passes it to AbstractPanVerificationBinding in that class's parameter order,
 * which differs from slot order. The layout binds no variables, so the flag methods only mark
 * whether a rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class PanVerificationBinding extends AbstractPanVerificationBinding {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    // Maps each view id to its slot; the slots run 1 to 35 with no gaps or repeats, and slot 0 is
    // left for the root that the constructor reads as bindings[0].
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(R.id.activity_pan_toolbar, 1);
    viewIdIndexes.put(R.id.activity_pan_back_button, 2);
    viewIdIndexes.put(R.id.activity_pan_seperator, 3);
    viewIdIndexes.put(R.id.activity_name_edit_text, 4);
    viewIdIndexes.put(R.id.activity_name_check_text, 5);
    viewIdIndexes.put(R.id.activity_pan_number_edit_text, 6);
    viewIdIndexes.put(R.id.activity_pan_number_check_text, 7);
    viewIdIndexes.put(R.id.activity_dob_edit_text, 8);
    viewIdIndexes.put(R.id.activity_dob_check_text, 9);
    viewIdIndexes.put(R.id.activity_pan_upload_header, 10);
    viewIdIndexes.put(R.id.activity_pan_add_image_layout, 11);
    viewIdIndexes.put(R.id.activity_pan_add_image_text, 12);
    viewIdIndexes.put(R.id.activity_pan_image_added_icon, 13);
    viewIdIndexes.put(R.id.activity_pan_actual_image_main_layout, 14);
    viewIdIndexes.put(R.id.activity_pan_change_image_button, 15);
    viewIdIndexes.put(R.id.activity_pan_image_view, 16);
    viewIdIndexes.put(R.id.status_upload_pan, 17);
    viewIdIndexes.put(R.id.status_heading, 18);
    viewIdIndexes.put(R.id.aadhar_status_close_btn, 19);
    viewIdIndexes.put(R.id.status_desc, 20);
    viewIdIndexes.put(R.id.activity_pan_address_line_1_header, 21);
    viewIdIndexes.put(R.id.activity_pan_address_line_1, 22);
    viewIdIndexes.put(R.id.activity_pan_address_line_2_header, 23);
    viewIdIndexes.put(R.id.activity_pan_address_line_2, 24);
    viewIdIndexes.put(R.id.activity_pan_pincode_header, 25);
    viewIdIndexes.put(R.id.activity_pan_pincode, 26);
    viewIdIndexes.put(R.id.activity_pan_state_error, 27);
    viewIdIndexes.put(R.id.activity_pan_city_header, 28);
    viewIdIndexes.put(R.id.activity_pan_city, 29);
    viewIdIndexes.put(R.id.activity_pan_state_header, 30);
    viewIdIndexes.put(R.id.activity_pan_state_lay, 31);
    viewIdIndexes.put(R.id.activity_pan_state_arrow, 32);
    viewIdIndexes.put(R.id.activity_pan_state, 33);
    viewIdIndexes.put(R.id.activity_pan_done_button, 34);
    viewIdIndexes.put(R.id.activity_pan_loading_lottie, 35);
  }

  public PanVerificationBinding(DataBindingComponent bindingComponent, View root) {
    // 36 is one more than the highest index in viewIdIndexes; a new id needs a new slot here and a
    // larger count, or the array is too small for it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, viewIdIndexes));
  }

  private PanVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are positional and many share a type: slot 19 comes first, slot 9 second and slot
    // 8 third. A reordered list would still compile but would hand fields the wrong views.
    super(bindingComponent, root
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[22]
        , (android.widget.TextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[24]
        , (android.widget.TextView) bindings[23]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[34]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (android.widget.RelativeLayout) bindings[35]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[33]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[30]
        , (android.widget.RelativeLayout) bindings[31]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.RelativeLayout) bindings[17]
        );
    // Set to -1 here, but the invalidateAll call below replaces it with 1, so the constructor ends
    // with one pending rebind.
    this.dirtyFlags = -1;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Registers this binding on the root under R.id.dataBinding, where data binding looks to
    // return an existing binding for a view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /**
   * Nothing is bound from expressions, so executing only clears the pending flag under the lock.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  /**
   * Reads dirtyFlags under the same lock that invalidateAll and executeBindings use to write it,
   * so it sees either the set or the cleared value.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  /**
   * requestRebind runs after the flag is set and outside the lock, so the scheduled pass finds
   * work pending.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
