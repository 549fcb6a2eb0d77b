package app.loginsignup2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import in.telnetec.fantasy.LoginSignup.NameEmailActivity;
import in.telnetec.fantasy.StaticHelper;

import app.util.TextBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies the same character check as the full-name watcher with a 14-character limit, reporting
 * through the last-name error label.
 */
public final class LastNameTextWatcher implements TextWatcher {
    public final NameEmailActivity activity;

    public LastNameTextWatcher(final NameEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = String.valueOf(s).trim();

        // Empty or whitespace-only text hides the error and returns, so s is non-empty when its
        // last character is read below.
        if (text.length() == 0 ) {
            activity.lastNameErrorText.setVisibility(View.INVISIBLE);
            return;
        }

        BaseInputConnection mInputConnection = new BaseInputConnection(activity.lastNameEditText, true);
        Pattern namePattern = Pattern.compile("^[\\p{L} .'-]+$");
        // Only the final raw character is tested, not the whole field.
        Matcher lastCharMatcher = namePattern.matcher(String.valueOf(TextBuilder.createBuilder("").append(s.charAt(s.length()-1))));
        if (!lastCharMatcher.matches()) {
            activity.lastNameErrorText.setText("You can only use characters A-Za-z-' and space");
            activity.lastNameErrorText.setVisibility(View.VISIBLE);
            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            activity.lastNameEditText.startAnimation(StaticHelper.getShakeAnimation());
            activity.lastNameErrorText.startAnimation(StaticHelper.getShakeAnimation());
            activity.credentialPending = true;
        } else if (text.length()>14){
            activity.lastNameErrorText.setText("Last name can not be of length greater than 14 characters");
            activity.lastNameErrorText.setVisibility(View.VISIBLE);
            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            activity.lastNameEditText.startAnimation(StaticHelper.getShakeAnimation());
            activity.lastNameErrorText.startAnimation(StaticHelper.getShakeAnimation());
            activity.credentialPending = true;
        } else {
            // credentialPending is shared with the full-name watcher, so a rejection in either
            // field decides whether this edit hides the error.
            if (!activity.credentialPending) {
                activity.lastNameErrorText.setVisibility(View.INVISIBLE);
                activity.credentialPending = false;
            } else {
                activity.credentialPending = false;
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
