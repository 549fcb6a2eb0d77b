/*
 * Binds a home dialog layout to the ContestSuggestionOnboardingBsBinding base. Eight view ids get
 * slots 1 to 8, mapBindings fills a nine-slot array with the root at slot 0, and two of the slots
 * are passed to the base constructor. No variables are bound, so the dirty flag is set by
 * invalidateAll and cleared by executeBindings.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class HomeDialogBindingImpl extends ContestSuggestionOnboardingBsBinding {
    /**
     * The slot numbers are indexes into the arguments array that the private constructor reads.
     */
    public static final SparseIntArray viewIdIndexes;

    public long booleanFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdIndexes = sparseArray;
        sparseArray.put(R.id.element_home_dialog_close_button, 1);
        sparseArray.put(R.id.element_home_dialog_fair_image, 2);
        sparseArray.put(R.id.element_home_dialog_fair_text, 3);
        sparseArray.put(R.id.element_home_dialog_fun_image, 4);
        sparseArray.put(R.id.element_home_dialog_fun_text, 5);
        sparseArray.put(R.id.element_home_dialog_button, 6);
        sparseArray.put(R.id.activity_add_money_button_txt, 7);
        sparseArray.put(R.id.loading_lottie_view, 8);

    }

    public HomeDialogBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIdIndexes));
    }

    private HomeDialogBindingImpl(DataBindingComponent component, View view, Object[] arguments) {
        // Slot 6, filled from element_home_dialog_button, is passed as a CardView, and slot 1,
        // filled from element_home_dialog_close_button, is passed as an AppCompatImageView; the
        // other slots are not passed on.
        super(component, view, (CardView) arguments[6], (AppCompatImageView) arguments[1]);
        this.booleanFlags = -1L;
        ((RelativeLayout) arguments[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.booleanFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.booleanFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.booleanFlags = 1L;
        }
        super.requestRebind();
    }

}
