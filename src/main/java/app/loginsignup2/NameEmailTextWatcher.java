/*
 * Watches a field whose text is checked as an email. On every change it hides the error text,
 * picks one of two helper messages and recolours the submit button, depending on
 * StaticHelper.isValidEmail.
 */
package app.loginsignup2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.NameEmailActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

public final class NameEmailTextWatcher implements TextWatcher {
  public final NameEmailActivity activity;

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    this.activity.nameErrorText.setVisibility(View.INVISIBLE);
    this.activity.benTextView.setText(StaticHelper.isValidEmail(s) ? "Consider your data safe in my suitcase" : "Provide your mail ID");
    // The button is enabled on every keystroke, whatever the input; validity changes only its
    // colour, and NameSubmitListener checks the email again on click.
    this.activity.getInButton.setEnabled(true);
    this.activity.getInButton.setBackgroundColor(StaticHelper.isValidEmail(s)
      ? this.activity.getResources().getColor(R.color.secondary)
      : this.activity.getResources().getColor(R.color.disabled_state));
  }

  public NameEmailTextWatcher(final NameEmailActivity activity) {
    super();
    this.activity = activity;
  }
}
