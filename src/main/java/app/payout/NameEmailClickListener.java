/*
 * Checks the name and email entered in the withdraw bottom sheet and, if they pass, closes the
 * sheet and starts the withdrawal with those values. It first applies the activity's nameRequired
 * and emailRequired flags: an empty required field gets an error text and a shake animation. If no
 * required field is empty, any non-empty field is checked by format. The email must match
 * Android's EMAIL_ADDRESS pattern, and the name may contain only letters, spaces, dots,
 * apostrophes and hyphens. Error texts sit in the nameEmailView layout, and the withdrawal is sent
 * only when neither format check fails.
 */
package app.payout;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.Objects;
import java.util.regex.Pattern;

public final class NameEmailClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;
    public final View.OnClickListener clickListener;
    public final EditText emailEditText;
    public final EditText nameEditText;
    public final View nameEmailView;
    public final View transferView;

    @Override
    public final void onClick(View view) {
        boolean emailInvalid;
        boolean hasError;
        try {
            // True when any required field is empty, for example nameRequired with a blank name,
            // whatever the email holds.
            if (this.activity.nameRequired && (this.nameEditText.getText() == null || this.nameEditText.getText().toString().length() <= 0) || this.activity.emailRequired && (this.emailEditText.getText() == null || this.emailEditText.getText().toString().length() <= 0)) {
                // The name error is checked first, so at most one missing field is flagged per
                // click.
                if (this.activity.nameRequired && this.nameEditText.getText() != null && this.nameEditText.getText().toString().length() == 0) {
                    TextView textView = (TextView) this.nameEmailView.findViewById(R.id.name_error_message);
                    textView.setText("Please enter your full name");
                    this.nameEditText.startAnimation(StaticHelper.getErrorAnimation());
                    textView.setVisibility(View.VISIBLE);
                } else if (this.activity.emailRequired && this.emailEditText.getText() != null && this.emailEditText.getText().toString().length() == 0) {
                    TextView textView2 = (TextView) this.nameEmailView.findViewById(R.id.email_error_message);
                    textView2.setText("Please enter your email");
                    this.emailEditText.startAnimation(StaticHelper.getErrorAnimation());
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    this.activity.secondBottomSheet.dismiss();
                }
            } else {
                // An empty email that is not required is allowed, and any old email error is
                // cleared.
                if (this.emailEditText.getText() == null || this.emailEditText.getText().toString().length() <= 0) {
                    emailInvalid = false;
                    ((TextView) this.nameEmailView.findViewById(R.id.email_error_message)).setVisibility(View.INVISIBLE);
                } else {
                    Objects.requireNonNull(this.activity);
                    if (!Patterns.EMAIL_ADDRESS.matcher(this.emailEditText.getText().toString()).matches()) {
                        TextView textView3 = (TextView) this.nameEmailView.findViewById(R.id.email_error_message);
                        textView3.setText("Not a valid email address. eg: abc@xyz.com");
                        this.emailEditText.startAnimation(StaticHelper.getErrorAnimation());
                        textView3.setVisibility(View.VISIBLE);
                        emailInvalid = true;
                    } else {
                        emailInvalid = false;
                        ((TextView) this.nameEmailView.findViewById(R.id.email_error_message)).setVisibility(View.INVISIBLE);
                    }
                }
                if (this.nameEditText.getText() == null || this.nameEditText.getText().toString().length() <= 0) {
                    // hasError carries emailInvalid forward, so an email error still blocks sending
                    // even when the name is fine.
                    hasError = emailInvalid;
                    ((TextView) this.nameEmailView.findViewById(R.id.name_error_message)).setVisibility(View.INVISIBLE);
                } else {
                    Objects.requireNonNull(this.activity);
                    // \p{L} accepts letters of any script, so José O'Neil passes, while any name
                    // containing a digit fails.
                    if (!Pattern.matches("^[\\p{L} .'-]+$", this.nameEditText.getText().toString())) {
                        TextView textView4 = (TextView) this.nameEmailView.findViewById(R.id.name_error_message);
                        textView4.setText("You can only use characters A-Za-z-' and space");
                        this.nameEditText.startAnimation(StaticHelper.getErrorAnimation());
                        textView4.setVisibility(View.VISIBLE);
                        hasError = true;
                    } else {
                        hasError = emailInvalid;
                        ((TextView) this.nameEmailView.findViewById(R.id.name_error_message)).setVisibility(View.INVISIBLE);
                    }
                }
                // hasError already includes the email result, so either failure blocks the
                // request.
                if (!hasError) {
                    this.activity.secondBottomSheet.dismiss();
                    // The raw, untrimmed field text is passed on.
                    WithdrawMoneyActivity.requestWithdraw(this.activity, this.nameEditText.getText().toString(), this.emailEditText.getText().toString());
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The two EditTexts come name first, then email.
     */
    public NameEmailClickListener(final WithdrawMoneyActivity withdrawMoneyActivity, final EditText editText, final EditText editText2, final View view, final View.OnClickListener onClickListener, final View view2) {
        this.activity = withdrawMoneyActivity;
        this.nameEditText = editText;
        this.emailEditText = editText2;
        this.nameEmailView = view;
        this.clickListener = onClickListener;
        this.transferView = view2;
    }
}
