/*
 * Abstract binding holding six final view fields for the edit profile layout; the subclass passes
 * the views and the constructor stores them, registering no observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditProfileBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public EditProfileBaseBinding(Object bindingComponent, View root
            , android.widget.TextView headingText
            , android.widget.RelativeLayout btnTxt
            , android.widget.EditText confirmBtn
            , android.widget.TextView editProfileEmail
            , com.airbnb.lottie.LottieAnimationView emailErrorMessage
            , android.widget.EditText emailLay
    ) {
        super(bindingComponent, root, 0);
        this.headingText = headingText;
        // Parameter and field names differ here: btnTxt becomes btnLayout, confirmBtn becomes
        // confirmInput and emailLay becomes emailInput.
        this.btnLayout = btnTxt;
        this.confirmInput = confirmBtn;
        this.editProfileEmail = editProfileEmail;
        this.emailErrorMessage = emailErrorMessage;
        this.emailInput = emailLay;
    }

    public final android.widget.TextView headingText;

    public final android.widget.RelativeLayout btnLayout;

    public final android.widget.EditText confirmInput;

    public final android.widget.TextView editProfileEmail;

    public final com.airbnb.lottie.LottieAnimationView emailErrorMessage;

    public final android.widget.EditText emailInput;
}
