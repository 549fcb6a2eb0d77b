/*
 * Four shared instances, numbered 0 to 3 by kind, serve as both activity-result and task-failure
 * callbacks. A result is cast to Boolean, so any other result type throws a ClassCastException. On
 * failure, kinds 1 and 2 return quietly, while kinds 0 and 3 fall through to the default branch,
 * which prints the stack trace.
 */
package app.home;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class PaymentVerificationDialog implements ActivityResultCallback, OnFailureListener {

    public static final PaymentVerificationDialog booleanListener;
    public static final PaymentVerificationDialog firstListener;
    public static final PaymentVerificationDialog secondListener;
    public static final PaymentVerificationDialog loginListener;

    static {

        // These are created once when the class loads, so every caller shares the same four
        // objects.
        booleanListener = new PaymentVerificationDialog(0);
        firstListener = new PaymentVerificationDialog(1);
        secondListener = new PaymentVerificationDialog(2);
        loginListener = new PaymentVerificationDialog(3);

    }

    public final int kind;

    public PaymentVerificationDialog(int what) {
        this.kind = what;
    }

    @Override
    public final void onActivityResult(Object _boolean) {

        final boolean acquired = (Boolean) _boolean;
    }

    @Override
    public final void onFailure(Exception e) {

        // The switch has no case 0 or case 3, so booleanListener and loginListener both take the
        // default branch.
        switch (this.kind) {

            case 1: {
                break;
            }

            case 2: {
                break;
            }

            default:
                int defaultInt = LoginSignupActivity.zeroValue;
                e.printStackTrace();
                break;

        }

    }

}
