/*
 * Keeps handles to the views of the activity_pan layout as public final fields, so screen code can
 * read and change them directly. The constructor receives the views from a concrete subclass in
 * parameter order and stores each one in its own field. It registers no observable fields with
 * ViewDataBinding. The static inflate overloads turn the layout resource into a binding through
 * the data binding library, so callers get the generated subclass typed as this class.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPanVerificationBinding extends ViewDataBinding {
    /**
     * Matches the literal 0 the constructor passes to ViewDataBinding as its count of observed
     * local fields, so no observable-field listeners are set up.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    /**
     * Each view field is final and set once in the constructor, so a binding always refers to the
     * views of the layout it was built from. The declaration order here differs from the
     * constructor's parameter order.
     */
    public final TextView aadharStatusCloseBtn;
    public final AppCompatEditText activityDobCheckText;
    public final TextView activityDobEditText;
    public final AppCompatEditText activityNameCheckText;
    public final RelativeLayout activityNameEditText;
    public final TextView activityPanAddImageLayout;
    public final AppCompatEditText activityPanAddImageText;
    public final TextView activityPanAddressLine1;
    public final AppCompatEditText activityPanAddressLine1Header;
    public final TextView activityPanAddressLine2;
    public final AppCompatImageView activityPanAddressLine2Header;
    public final TextView activityPanBackButton;
    public final RelativeLayout activityPanActualImageMainLayout;
    public final TextView activityPanCity;
    public final TextView activityPanCityHeader;
    public final AppCompatImageView activityPanDoneButton;
    public final AppCompatEditText activityPanChangeImageButton;
    public final RelativeLayout activityPanImageView;
    public final TextView activityPanLoadingLottie;
    public final AppCompatEditText activityPanNumberCheckText;
    public final AppCompatEditText activityPanNumberEditText;
    public final TextView activityPanPincode;
    public final AppCompatEditText activityPanPincodeHeader;
    public final AppCompatImageView activityPanSeperator;
    public final TextView activityPanState;
    public final TextView activityPanStateArrow;
    public final RelativeLayout activityPanStateError;
    public final TextView activityPanStateHeader;
    public final TextView activityPanStateLay;
    public final AppCompatImageView activityPanImageAddedIcon;
    public final LinearLayout panContainer;
    public final RelativeLayout activityPanToolbar;

    /**
     * Arguments are matched by position, and the first view must be the LinearLayout for
     * panContainer. Many slots share a widget type, so swapping two TextViews still compiles but
     * puts each view in the other's field. Each of the 32 views goes into exactly one field.
     */
    public AbstractPanVerificationBinding(Object obj, View view, LinearLayout linearLayout, TextView textView, AppCompatEditText appCompatEditText, TextView textView2, AppCompatEditText appCompatEditText2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView3, AppCompatEditText appCompatEditText3, TextView textView4, AppCompatEditText appCompatEditText4, TextView textView5, AppCompatImageView lottiePlayerView, TextView textView6, AppCompatEditText appCompatEditText5, TextView textView7, TextView textView8, AppCompatImageView appCompatImageView, AppCompatImageView svgImageView, RelativeLayout relativeLayout3, TextView textView10, AppCompatEditText appCompatEditText6, AppCompatEditText appCompatEditText7, TextView textView11, AppCompatEditText appCompatEditText8, AppCompatImageView appCompatImageView2, TextView textView13, TextView textView14, RelativeLayout relativeLayout4, TextView textView15, TextView textView16, RelativeLayout relativeLayout5) {
        super(obj, view, 0);
        this.panContainer = linearLayout;
        this.aadharStatusCloseBtn = textView;
        this.activityDobCheckText = appCompatEditText;
        this.activityDobEditText = textView2;
        this.activityNameCheckText = appCompatEditText2;
        this.activityNameEditText = relativeLayout;
        this.activityPanActualImageMainLayout = relativeLayout2;
        this.activityPanAddImageLayout = textView3;
        this.activityPanAddImageText = appCompatEditText3;
        this.activityPanAddressLine1 = textView4;
        this.activityPanAddressLine1Header = appCompatEditText4;
        this.activityPanAddressLine2 = textView5;
        this.activityPanAddressLine2Header = lottiePlayerView;
        this.activityPanBackButton = textView6;
        this.activityPanChangeImageButton = appCompatEditText5;
        this.activityPanCity = textView7;
        this.activityPanCityHeader = textView8;
        this.activityPanDoneButton = appCompatImageView;
        this.activityPanImageAddedIcon = svgImageView;
        this.activityPanImageView = relativeLayout3;
        this.activityPanLoadingLottie = textView10;
        this.activityPanNumberCheckText = appCompatEditText6;
        this.activityPanNumberEditText = appCompatEditText7;
        this.activityPanPincode = textView11;
        this.activityPanPincodeHeader = appCompatEditText8;
        this.activityPanSeperator = appCompatImageView2;
        this.activityPanState = textView13;
        this.activityPanStateArrow = textView14;
        this.activityPanStateError = relativeLayout4;
        this.activityPanStateHeader = textView15;
        this.activityPanStateLay = textView16;
        this.activityPanToolbar = relativeLayout5;
    }

    /** Inflates activity_pan and binds it (the generated static inflate of this layout's binding). */
    public static AbstractPanVerificationBinding inflate(android.view.LayoutInflater inflater) {
        // A null root with attachToRoot false returns a binding whose root view is not added to
        // any parent, so the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null root and attachToRoot true, the inflated view is added to that parent. With
     * false, the root only supplies layout parameters, as with LayoutInflater.inflate.
     */
    public static AbstractPanVerificationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The trailing null means no DataBindingComponent is supplied. The generic result is cast
        // to this class, so if the layout maps to a binding that is not a subclass, the call
        // throws ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_pan, root, attachToRoot,
                null);
    }
}
