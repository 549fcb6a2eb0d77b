/*
 * Binds the edit profile layout. mapBindings fills thirteen slots: slot 0 for the root and 1 to 12
 * from VIEW_IDS. The private constructor passes six slots to EditProfileBaseBinding and only
 * type-checks the other six. dirtyFlags then tracks a single pending-rebind bit, which
 * executeBindings clears without writing to any view.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class EditProfileBinding extends EditProfileBaseBinding {

    /**
     * Slots run in layout order, 1 to 12. Adding an id means raising the size passed to
     * mapBindings to the new largest slot plus one.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(in.telnetec.fantasy.R.id.heading, 1);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.sub_heading, 2);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.seperator, 3);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.mobile_no_lay, 4);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.mobile_no_parent_layout, 5);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.mobile_number_edit_text, 6);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.email_lay, 7);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.edit_profile_email, 8);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.email_error_message, 9);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.confirm_btn, 10);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.btn_txt, 11);
        VIEW_IDS.put(in.telnetec.fantasy.R.id.loading_lottie_view, 12);
    }

    public long dirtyFlags = -1L;

    public EditProfileBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the largest slot (12) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private EditProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields take slots by the base constructor's order: headingText gets 11 (btn_txt),
        // btnLayout 10 (confirm_btn), confirmInput 8 (edit_profile_email), editProfileEmail 9
        // (email_error_message), emailErrorMessage 12 (loading_lottie_view) and emailInput 6
        // (mobile_number_edit_text).
        super(bindingComponent, root, (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[12]
                , (android.widget.EditText) bindings[6]
        );
        // Views without fields are still type-checked.
        android.widget.LinearLayout emailLayout = (android.widget.LinearLayout) bindings[7];
        android.widget.TextView heading = (android.widget.TextView) bindings[1];
        android.widget.LinearLayout mobileNoLay = (android.widget.LinearLayout) bindings[4];
        android.widget.LinearLayout mobileNoParentLayout = (android.widget.LinearLayout) bindings[5];
        android.view.View separator = (android.view.View) bindings[3];
        android.widget.TextView subHeading = (android.widget.TextView) bindings[2];
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Registers this binding on the root under a keyed tag, so it can be looked up from the
        // view.
        root.setTag(in.telnetec.fantasy.R.id.dataBinding, this);
        // Runs last, after both tags are set, and leaves dirtyFlags at 1 until the scheduled pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
