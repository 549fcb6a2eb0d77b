/*
 * Declares the typed binding for the activity_aadhar_otp layout: one public final field per bound
 * view, filled by the constructor from views that a concrete subclass supplies, plus static
 * inflate helpers that load the layout through ViewDataBinding. Each field's declared type is
 * fixed here, so a caller reads otpEditBox1 as an EditText without casting.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AadharBinding extends ViewDataBinding {
    /**
     * Zero matches the 0 passed to the ViewDataBinding constructor, so no observable data fields
     * are registered for this layout.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final LinearLayout aadharDescTxt;
    public final TextView aadharNoParentLayout;
    public final EditText aadharNumberCheckText;
    public final LinearLayout aadharNumberEditText;
    public final TextView aadharOtpLayout;
    public final TextView aadharOtpScreenError;
    public final RelativeLayout aadharOtpScreenResend;
    public final AppCompatTextView aadharSubmitBtn;
    public final AppCompatImageView aadharSubmitTxt;
    public final LottieAnimationView activityAadharBackButton;
    public final TextView activityAadharMainSeperator;
    public final EditText activityAadharOtpToolbar;
    public final EditText loadingLottieView;
    public final EditText mobNoTitle;
    public final EditText otpEditBox1;
    public final EditText otpEditBox2;
    public final EditText otpEditBox3;
    /**
     * A view reference, distinct from the int constant LOCAL_FIELD_COUNT despite the shared name;
     * it is the first view argument of the constructor.
     */
    public final TextView localFieldCount;

    /**
     * The parameter order differs from the field order, with localFieldCount coming first, so a
     * subclass must pass its views in this parameter order.
     */
    public AadharBinding(Object component, View view, TextView localFieldCount, LinearLayout aadharDescTxt,
                         TextView aadharNoParentLayout, EditText aadharNumberCheckText, LinearLayout aadharNumberEditText,
                         TextView aadharOtpLayout, TextView aadharOtpScreenError, RelativeLayout aadharOtpScreenResend,
                         AppCompatTextView aadharSubmitBtn, AppCompatImageView aadharSubmitTxt,
                         LottieAnimationView activityAadharBackButton, TextView activityAadharMainSeperator,
                         EditText activityAadharOtpToolbar, EditText loadingLottieView, EditText mobNoTitle,
                         EditText otpEditBox1, EditText otpEditBox2, EditText otpEditBox3) {
        super(component, view, 0);
        this.localFieldCount = localFieldCount;
        this.aadharDescTxt = aadharDescTxt;
        this.aadharNoParentLayout = aadharNoParentLayout;
        this.aadharNumberCheckText = aadharNumberCheckText;
        this.aadharNumberEditText = aadharNumberEditText;
        this.aadharOtpLayout = aadharOtpLayout;
        this.aadharOtpScreenError = aadharOtpScreenError;
        this.aadharOtpScreenResend = aadharOtpScreenResend;
        this.aadharSubmitBtn = aadharSubmitBtn;
        this.aadharSubmitTxt = aadharSubmitTxt;
        this.activityAadharBackButton = activityAadharBackButton;
        this.activityAadharMainSeperator = activityAadharMainSeperator;
        this.activityAadharOtpToolbar = activityAadharOtpToolbar;
        this.loadingLottieView = loadingLottieView;
        this.mobNoTitle = mobNoTitle;
        this.otpEditBox1 = otpEditBox1;
        this.otpEditBox2 = otpEditBox2;
        this.otpEditBox3 = otpEditBox3;
    }

    /** Inflates activity_aadhar_otp and binds it (the generated static inflate of this layout's binding). */
    public static AadharBinding inflate(android.view.LayoutInflater inflater) {
        // A null root with attachToRoot false returns the layout's root view unattached, and no
        // parent layout params are applied to it.
        return inflate(inflater, null, false);
    }

    public static AadharBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding registered for it; the final
        // null means no DataBindingComponent is supplied.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_aadhar_otp, root, attachToRoot,
                null);
    }
}
