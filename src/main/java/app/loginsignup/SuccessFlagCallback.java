/*
 * Play services task callback that records the outcome in the sheet's authInitialized flag: true
 * on success and false on failure. The result and the exception are otherwise ignored.
 */
package app.loginsignup;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

public final class SuccessFlagCallback implements OnFailureListener, OnSuccessListener<Object> {

    public final LoginSignupBottomSheet sheet;

    public SuccessFlagCallback(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(Object result) {
        sheet.authInitialized = true;
    }

    @Override
    public void onFailure(Exception e) {
        sheet.authInitialized = false;
    }
}
