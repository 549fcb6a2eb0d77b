package app.loginsignup;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

public final class SuccessFlagCallback implements uc.d_2, uc.e_2 {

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
