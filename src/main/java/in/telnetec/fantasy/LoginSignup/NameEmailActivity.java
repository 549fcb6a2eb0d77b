/*
 * Runs a two-step signup screen: state 0 asks for a name and state 1 for an email. setState
 * switches the title, the visible field, the helper text and the button between the two states.
 * onCreate binds the views, copies match details from the intent when present, enters state 0 and
 * hands submit, back and text changes to listener classes that receive this activity. Entering
 * state 1 with an empty email opens the Play services hint picker, whose result returns in
 * onActivityResult and fills the email field. Pressing back in state 1 returns to state 0.
 */
package in.telnetec.fantasy.LoginSignup;

import app.prefs.PrefsHelper;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import app.loginsignup2.BackPressListener;
import app.loginsignup2.NameSubmitListener;
import app.loginsignup2.NameEmailTextWatcher;
import app.loginsignup2.NameTextWatcher;
import app.loginsignup2.LastNameTextWatcher;

public class NameEmailActivity extends AppCompatActivity {

    public final static int DEFAULT_INDEX = 0;

    /**
     * 0 is the name step and 1 the email step. Any other value shows the email title, hides both
     * fields and leaves the button untouched.
     */
    public int state = 0;
    public EditText fullNameEditText, lastNameEditText, emailEditText;
    public TextView  nameErrorText, lastNameErrorText, titleText, benTextView;
    public Button getInButton;
    public FirebaseAnalytics analytics;
    public MyApplication app;

    public final MyApplication getApp() {
        if(app == null) {
            app = (MyApplication) getApplication();
        }

        return app;
    }

    /**
     * Touches titleText, both fields, benTextView, the error texts and getInButton, so it may only
     * run after onCreate has bound them.
     */
    public final void setState(final int state) {
        this.state = state;
        // setting title
        titleText.setText(getResources().getString(this.state == 0 ? R.string.full_name : R.string.email));
        // edittext visibilities
        emailEditText.setVisibility(this.state == 1 ? View.VISIBLE : View.GONE);
        fullNameEditText.setVisibility(this.state == 0 ? View.VISIBLE : View.GONE);
        // ben texts
        benTextView.setText(state == 0 ?
                "It’s time for you to open up" :
                !StaticHelper.isValidEmail(emailEditText.getText()) ? "Provide your mail ID" : "Consider your data safe in my suitcase");
        // error message visibility
        nameErrorText.setVisibility(View.INVISIBLE);
        lastNameErrorText.setVisibility(View.INVISIBLE);
        // get in button state
        if (this.state == 0) {
            fullNameEditText.requestFocus();
            // Enabled and coloured only for a non-empty name. An empty field gives a disabled
            // button in the disabled_state colour.
            getInButton.setEnabled(fullNameEditText.getText().length() > 0);
            getInButton.setBackgroundColor(fullNameEditText.getText().length() > 0 ?
                    getResources().getColor(R.color.secondary) :
                    getResources().getColor(R.color.disabled_state));
            getInButton.setText("NEXT");
        }
        // state 1 stands for the email entry screen
        if (this.state == 1) {
            emailEditText.requestFocus();

            // The picker opens only when the field is empty, so returning to state 1 after typing
            // an email skips it.
            if(emailEditText.getText().length() == 0) {
                try {
                    CredentialPickerConfig hintConfig = new CredentialPickerConfig.Builder().setShowCancelButton(true).build();
                    String[] accountTypes = new String[0];
                    // An empty account-types array together with email support makes the request
                    // ask for email hints.
                    HintRequest hintRequest = new HintRequest.Builder().setHintPickerConfig(hintConfig).setEmailAddressIdentifierSupported(true).setAccountTypes(accountTypes).build();

                    @SuppressWarnings("deprecation") PendingIntent intent = Credentials.getClient(this, CredentialsOptions.DEFAULT).getHintPickerIntent(hintRequest);
                    try {
                        // The pick result returns to onActivityResult under credentialRequestCode.
                        // The outer catch covers building the request and client, the inner one
                        // covers the launch, and both only print, so the screen stays usable.
                        startIntentSenderForResult(intent.getIntentSender(), credentialRequestCode, null, 0, 0, 0);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In state 1 the button is always enabled and only its colour shows email validity, so
            // taps reach NameSubmitListener even with an invalid email.
            getInButton.setEnabled(true);
            getInButton.setBackgroundColor(StaticHelper.isValidEmail(emailEditText.getText()) ?
                    getResources().getColor(R.color.secondary) :
                    getResources().getColor(R.color.disabled_state));
            getInButton.setText("GET IN");
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().applyTheme(NameEmailActivity.this,getWindow());
        // by default state = 0 which means full name input screen
        setContentView(R.layout.activity_login_signup_name_email);

        // match and series details come with the intent when it carries log_name
        if (getIntent().hasExtra("log_name")) {
            // Read only when log_name is present. A missing individual extra replaces the ""
            // default with null.
            teamFormed = getIntent().getStringExtra("teamFormed");
            matchKey = getIntent().getStringExtra("matchFKey");
            seriesType = getIntent().getStringExtra("seriesType");
            team1Fantasy = getIntent().getStringExtra("t1f");
            team2Fantasy = getIntent().getStringExtra("t2f");
            fantasyTeamId = getIntent().getStringExtra("ftid");
            PrefsHelper.getBooleanPref(NameEmailActivity.this, "loginPrefs", "isLoggedIn");
        }

        fullNameEditText = findViewById(R.id.fullname_edittext);
        lastNameEditText = findViewById(R.id.last_name_edittext);

        fullNameEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lastNameEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        emailEditText = findViewById(R.id.email_edittext);
        nameErrorText = findViewById(R.id.name_error_message);
        lastNameErrorText = findViewById(R.id.lastname_error_message);
        titleText = findViewById(R.id.name_email_title);
        View lastNameEditTextSeparator = findViewById(R.id.lastname_edittext_separator);
        TextView lastNameTitleText = findViewById(R.id.lastname_title);
        getInButton = findViewById(R.id.get_in_button);
        ProgressBar progressBar = findViewById(R.id.login_progress);

        AppCompatImageView benView = findViewById(R.id.ben_view);
        AppCompatImageView benArrowButton = findViewById(R.id.ben_arrow);
        benTextView = findViewById(R.id.ben_text_view);

        findViewById(R.id.toolbar_back).setOnClickListener(new BackPressListener(NameEmailActivity.this));

        // Must follow all the findViewById calls above, because setState dereferences those views.
        setState(0);

        getInButton.setOnClickListener(new NameSubmitListener(NameEmailActivity.this));
        // Forces the disabled look after setState. This matches what setState gives for the empty
        // name field at creation.
        getInButton.setEnabled(false);
        getInButton.setBackgroundColor(getResources().getColor(R.color.disabled_state));

        emailEditText.addTextChangedListener(new NameEmailTextWatcher(NameEmailActivity.this));

        fullNameEditText.addTextChangedListener(new NameTextWatcher(NameEmailActivity.this));

        lastNameEditText.addTextChangedListener(new LastNameTextWatcher(NameEmailActivity.this));

        benTextView.animate().scaleX(1).setDuration(200);

        benTextView.setText("");
        benTextView.setText("It’s time for you to open up");
        benTextView.setOnClickListener(null);
    }

    public String teamFormed = "";
    public String matchKey = "";
    public String seriesType = "";
    public String team1Fantasy = "";
    public String team2Fantasy = "";
    public String fantasyTeamId = "";
    public boolean credentialPending = false;

    // codes for receiving submission from `HintRequest`
    public int credentialRequestCode = 999;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick under the hint request code is handled. Setting the text then
        // fires NameEmailTextWatcher like typed input.
        if(requestCode == credentialRequestCode && resultCode == RESULT_OK) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            String id = credential.getId();
            this.emailEditText.setText(id);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back from the email step returns to the name step instead of closing; from the name step
        // the activity closes normally.
        if(this.state == 1) {
            setState(0);
        } else super.onBackPressed();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
