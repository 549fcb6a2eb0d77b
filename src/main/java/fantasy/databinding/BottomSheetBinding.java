/*
 * Declares the typed binding for the submitted_successfully_bs_lay layout, with six named views
 * plus localFieldCount as public final fields and static inflate helpers. BottomSheetBindingImpl
 * is the concrete subclass that maps the inflated views into this constructor.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TextView bsDescTxt;
    public final TextView bsHeadingTxt;
    public final RelativeLayout btn2;
    public final RelativeLayout celebrationConfetti;
    public final AppCompatTextView closeBtn;
    public final AppCompatImageView okayBtn;
    public final TextView localFieldCount;

    /**
     * A subclass must follow the parameter order, not the field order: localFieldCount comes
     * first, then the rest as listed.
     */
    public BottomSheetBinding(Object component, View view, TextView localFieldCount, TextView bsDescTxt,
                              TextView bsHeadingTxt, RelativeLayout btn2, RelativeLayout celebrationConfetti,
                              AppCompatTextView closeBtn, AppCompatImageView okayBtn) {
        super(component, view, 0);
        this.localFieldCount = localFieldCount;
        this.bsDescTxt = bsDescTxt;
        this.bsHeadingTxt = bsHeadingTxt;
        this.btn2 = btn2;
        this.celebrationConfetti = celebrationConfetti;
        this.closeBtn = closeBtn;
        this.okayBtn = okayBtn;
    }

    /** Inflates submitted_successfully_bs_lay and binds it (the generated static inflate of this layout's binding). */
    public static BottomSheetBinding inflate(android.view.LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent, so the sheet's root view comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    public static BottomSheetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.submitted_successfully_bs_lay, root, attachToRoot,
                null);
    }
}
