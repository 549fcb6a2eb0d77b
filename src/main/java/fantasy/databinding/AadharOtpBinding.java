/*
 * Binds an inflated layout whose views carry the aadhar and otp ids. The public constructor has
 * ViewDataBinding.mapBindings walk the root and fill a 21-slot array: slot 0 holds the root and
 * slots 1 to 20 hold the views that VIEW_IDS lists. The private constructor casts those slots and
 * passes eighteen of them to AadharBinding's constructor. No expressions are bound, so dirtyFlags
 * is the only state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it, each under the binding's own lock.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class AadharOtpBinding extends AadharBinding {

    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is not listed because
     * mapBindings puts the root there, so the size passed below is the largest slot plus one (20 +
     * 1 = 21).
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(in.telnetec.fantasy.R.id.activity_aadhar_otp_toolbar, 1);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.activity_aadhar_back_button, 2);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.activity_aadhar_main_seperator, 3);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.mob_no_title, 4);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_desc_txt, 5);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_no_parent_layout, 6);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_number_edit_text, 7);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_number_check_text, 8);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_otp_layout, 9);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.otp_edit_box1, 10);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.otp_edit_box2, 11);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.otp_edit_box3, 12);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.otp_edit_box4, 13);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.otp_edit_box5, 14);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.otp_edit_box6, 15);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_otp_screen_error, 16);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_otp_screen_resend, 17);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_submit_btn, 18);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.aadhar_submit_txt, 19);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.loading_lottie_view, 20);
    }

    /**
     * Starts at -1, with all bits set, but the constructor's invalidateAll replaces it with 1
     * right after field initialisation.
     */
    public long dirtyFlags = -1L;

    public AadharOtpBinding(DataBindingComponent bindingComponent, View root) {
        // The count 21 must cover every value in VIEW_IDS plus the root slot. The null means the
        // layout has no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, VIEW_IDS));
    }

    private AadharOtpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow AadharBinding's constructor order, not slot order. Each cast must match
        // the view's type in the layout, or binding throws ClassCastException.
        super(bindingComponent, root, (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.EditText) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.RelativeLayout) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.airbnb.lottie.LottieAnimationView) bindings[20]
                , (android.widget.TextView) bindings[4]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[11]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[13]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[15]
        );
        // Views without fields are still type-checked.
        android.view.View mainSeparator = (android.view.View) bindings[3];
        android.widget.LinearLayout otpToolbar = (android.widget.LinearLayout) bindings[1];
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // The root's unkeyed tag was cleared just above; this keyed tag is separate, so both
        // coexist. The library reads it back to find this binding from the view.
        root.setTag(in.telnetec.fantasy.R.id.dataBinding, this);
        // Leaves dirtyFlags at 1, so hasPendingBindings reports true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used, since this binding has nothing else to track.
            dirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is held only while the flag changes.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is written because nothing is bound; clearing the flag is the whole pass,
            // and hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
