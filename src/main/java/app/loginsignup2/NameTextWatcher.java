package app.loginsignup2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import in.telnetec.fantasy.LoginSignup.NameEmailActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import app.util.TextBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates the full-name field on every edit and updates the greeting, the get-in button and the
 * error label on the activity.
 */
public final class NameTextWatcher implements TextWatcher {
    public final NameEmailActivity activity;

    public NameTextWatcher(final NameEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = String.valueOf(s).trim();

        // The greeting uses the first space-separated word of the trimmed text, e.g. "Ana Lee"
        // gives "Nice to meet you, Ana".
        if (text.length() > 0) {
            String shortName = text.split(" ")[0];
            activity.benTextView.setText("Nice to meet you, " + shortName);
            activity.getInButton.setEnabled(true);
            activity.getInButton.setBackgroundColor(activity.getResources().getColor(R.color.secondary));
        } else {
            activity.benTextView.setText("It’s time for you to open up");
            // Whitespace-only input leaves the button enabled but in the disabled colour; only a
            // truly empty field disables it.
            if (s.length() == 0) {
                activity.getInButton.setEnabled(false);
            } else {
                activity.getInButton.setEnabled(true);
            }
            activity.getInButton.setBackgroundColor(activity.getResources().getColor(R.color.disabled_state));
        }

        // Empty or whitespace-only text hides the error and skips every check below, which also
        // guarantees s is non-empty before charAt(s.length()-1).
        if (text.length() == 0 ) {
            activity.nameErrorText.setVisibility(View.INVISIBLE);

            return;
        }

        BaseInputConnection mInputConnection = new BaseInputConnection(activity.fullNameEditText, true);

        Pattern ps = Pattern.compile("^[\\p{L} .'-]+$");
        // Only the last raw character is matched against letters, space, dot, apostrophe and
        // hyphen; earlier characters are not checked again here.
        Matcher ms = ps.matcher(String.valueOf(TextBuilder.createBuilder("").append(s.charAt(s.length()-1))));
        boolean bs = ms.matches();

        if (!bs) {
            activity.nameErrorText.setText("You can only use characters A-Za-z-' and space");
            activity.nameErrorText.setVisibility(View.VISIBLE);
            // A synthetic delete key removes one character, undoing the rejected input.
            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            activity.fullNameEditText.startAnimation(StaticHelper.getShakeAnimation());
            activity.nameErrorText.startAnimation(StaticHelper.getShakeAnimation());
            activity.credentialPending = true;

            return;
        }

        // The limit counts the trimmed text, so leading and trailing spaces do not count toward
        // the 30.
        if (text.length() > 30) {
            activity.nameErrorText.setText("Name can not be of length greater than 30 characters");
            activity.nameErrorText.setVisibility(View.VISIBLE);
            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            activity.fullNameEditText.startAnimation(StaticHelper.getShakeAnimation());
            activity.nameErrorText.startAnimation(StaticHelper.getShakeAnimation());
            activity.credentialPending = true;

            return;
        }

        // After a rejection, the next passing edit keeps the error visible and only clears the
        // flag; a later passing edit then hides it.
        if (!activity.credentialPending) {
            activity.nameErrorText.setVisibility(View.INVISIBLE);
            activity.credentialPending = false;
        } else {
            activity.credentialPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
