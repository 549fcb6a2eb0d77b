/*
 * Collects a user's KYC basic details (name, date of birth, two address lines, pincode, city and
 * state), checks them as the user types, and submits them through a Volley-style request queue.
 * Every field watcher, the date picker and the state picker funnel into updateSubmitState, which
 * recomputes validity from scratch and recolours the continue button and inline hints. A six-digit
 * pincode queues a lookup and clears locationChecked until a later city edit sets it again.
 * onResume queues a fetch of stored info; onPause stashes field text on the application object,
 * and restoreFields writes it back in the same mapping.
 */
package in.telnetec.fantasy.KYC;

import app.prefs.DeepLinkManager;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import e.AnalyticsLogger;

import com.android.volley.toolbox.JsonObjectRequest;

import ob.StringFormatter;

import app.kyc.BasicInfoErrorHandler;
import app.kyc.BasicInfoRequest;
import app.kyc.BasicInfoSuccessHandler;
import app.kyc.BasicInfoErrorListener;
import app.kyc.SetBasicInfoRequest;
import app.kyc.CloseDialogClickListener;
import app.kyc.OpenWebViewClickListener;
import app.kyc.BasicInfoDismissListener;
import app.kyc.SetTextAndCloseClickListener;
import app.kyc.PinCodeResponseListener;
import app.kyc.PinCodeErrorListener;
import app.kyc.BasicInfoResponseListener;

import q.PathUtil;

/**
 * Its public fields are read and written by the listener and handler classes it passes itself to,
 * so a renamed or retyped field affects them too.
 */
public class BasicInformationActivity extends AppCompatActivity {

  /**
   * Set once in onCreate from the "isKycVerified" intent extra; when true, every input is locked
   * at half opacity.
   */
  public boolean kycVerified = false;
  public BottomSheetDialog statesDialog;
  public FirebaseAnalytics analytics;
  /**
   * Holds the last picked birth date, starting at the current time, so the picker reopens on the
   * previous choice.
   */
  public Calendar calendar;
  public AppCompatEditText firstName;
  public AppCompatEditText pincode;
  public AppCompatEditText addressLine1;
  public AppCompatEditText addressLine2;
  public AppCompatEditText city;
  public AppCompatEditText dob;
  public AppCompatEditText state;
  public static final int defaultIndex = 0;
  public TextView continueButton;
  public ImageView stateArrow;
  /**
   * Cleared on every pincode edit and set again by the city watcher, so submission waits until the
   * city has changed after the latest pincode.
   */
  public boolean locationChecked = false;
  /**
   * While true, city edits do not count as a location check; this class starts it true and never
   * clears it itself.
   */
  public boolean initializing = true;
  public RelativeLayout loadingLayout;
  public Pattern namePattern;
  public MyApplication app;
  public String[] states = {
      "Arunachal Pradesh",
      "Andaman & Nicobar",
      "Bihar",
      "Chandigarh",
      "Chattisgarh",
      "Dadra & Nagar Haveli and Daman & Diu",
      "Delhi",
      "Goa",
      "Gujarat",
      "Haryana",
      "Himachal Pradesh",
      "Jammu & Kashmir",
      "Jharkhand",
      "Karnataka",
      "Kerala",
      "Ladakh",
      "Lakshadweep",
      "Madhya Pradesh",
      "Maharashtra",
      "Manipur",
      "Meghalaya",
      "Mizoram",
      "Pondicherry",
      "Punjab",
      "Rajasthan",
      "Tamil Nadu",
      "Tripura",
      "Uttar Pradesh",
      "Uttarakhand",
      "West Bengal"
  };

  // Turns a yyyy-MM-dd date into dd-MM-yyyy; returns "" when the input can't be split that way.
  public static String reformatDob(BasicInformationActivity activity, String unformattedDob) {
    // Example: "1990-05-21" splits into three parts and gives "21-05-1990"; "21/05/1990" splits
    // into one part, index 2 throws, and the empty default comes back, as does a null input
    // through the caught NullPointerException.
    String dobReceived = "";
    try {
      String[] dobSplit = unformattedDob.split("-");
      dobReceived = dobSplit[2] + "-" + dobSplit[1] + "-" + dobSplit[0];
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dobReceived;
  }

  public String getAddress() {
    String l1 = StringFormatter.getText(addressLine1), l2 = StringFormatter.getText(addressLine2);
    if (l1.isEmpty()) return "";
    return PathUtil.concat(l1, "\\n", l2);
  }

  /**
   * Caches the application object on first use, so callers such as onPause and restoreFields go
   * through this getter rather than the field.
   */
  public MyApplication getApp() {
    if (app == null) {
      app = (MyApplication) getApplication();
    }
    return app;
  }

  /**
   * Recomputes every check from the current field text on each call, so the result never depends
   * on which field changed or on call order.
   */
  public void updateSubmitState() {
    boolean underAge = false;
    String firstNameText = StringFormatter.getText(firstName);
    String pincodeText = StringFormatter.getText(pincode);
    String address = getAddress();
    String cityName = StringFormatter.getText(city);
    String dobDate = StringFormatter.getText(dob);
    String stateName = StringFormatter.getText(state);

    // An empty or unparsable date can still come out under 18 here, which is why the hint below
    // also requires a non-empty date.
    if (StaticHelper.getAgeFromDob(dobDate) < 18) {
      underAge = true;
    }

    // The pattern also matches an empty string, so an empty name passes this check and is rejected
    // only by the isEmpty test: "abc def" is valid, "abc1" is not.
    boolean isNameValid = namePattern.matcher(firstNameText).matches();

    // Counts characters only, not digits: "56001" has length 5 and keeps the button disabled.
    boolean isPinCodeValid = pincodeText.length() == 6;

    // Any single failing check disables the button; the theme attribute is resolved into
    // typedValue.data, and reusing one TypedValue is fine because each resolve overwrites it.
    if (firstNameText.isEmpty() || !isPinCodeValid || !locationChecked || address.isEmpty()
        || cityName.isEmpty() || dobDate.isEmpty() || underAge || stateName.isEmpty() || !isNameValid) {
      //disable
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = getTheme();
      theme.resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
      continueButton.setBackgroundColor(typedValue.data);
      theme.resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
      continueButton.setTextColor(typedValue.data);
      continueButton.setEnabled(false);
    } else {
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = getTheme();
      theme.resolveAttribute(R.attr.ce_cta, typedValue, true);
      continueButton.setBackgroundColor(typedValue.data);
      theme.resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, typedValue, true);
      continueButton.setTextColor(typedValue.data);
      continueButton.setEnabled(true);
    }

    // The age hint appears only for a non-empty date under 18; an empty date gets the normal
    // colour with the hint hidden.
    if(!dobDate.isEmpty() && underAge) {
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = getTheme();
      theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
      dob.setTextColor(typedValue.data);
      findViewById(R.id.activity_basic_information_age_check_text).setVisibility(View.VISIBLE);
    }else {
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = getTheme();
      theme.resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
      dob.setTextColor(typedValue.data);
      findViewById(R.id.activity_basic_information_age_check_text).setVisibility(View.GONE);
    }

    if(isNameValid) {
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = getTheme();
      theme.resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
      firstName.setTextColor(typedValue.data);
      findViewById(R.id.activity_basic_information_first_name_check_text).setVisibility(View.GONE);
    }else{
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = getTheme();
      theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
      firstName.setTextColor(typedValue.data);
      findViewById(R.id.activity_basic_information_first_name_check_text).setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is applied before setContentView, so the layout inflates with it, and the
    // attributes resolved in updateSubmitState come from it.
    getApp().applyTheme(BasicInformationActivity.this, getWindow());
    setContentView(R.layout.activity_basic_information);
    calendar = Calendar.getInstance();
    namePattern = Pattern.compile("[a-zA-Z ]*");

    firstName = findViewById(R.id.activity_basic_information_first_name);
    pincode = findViewById(R.id.activity_basic_information_pincode);
    addressLine1 = findViewById(R.id.activity_basic_information_address_line_1);
    addressLine2 = findViewById(R.id.activity_basic_information_address_line_2);
    city = findViewById(R.id.activity_basic_information_city);
    dob = findViewById(R.id.activity_basic_information_dob);
    state = findViewById(R.id.activity_basic_information_state);
    continueButton = findViewById(R.id.activity_basic_information_continue_button);
    stateArrow = findViewById(R.id.activity_basic_information_state_arrow);
    loadingLayout = findViewById(R.id.activity_basic_information_loading_lottie);

    // City has two watchers: the shared one below calls updateSubmitState in onTextChanged, which
    // runs before this afterTextChanged, so this call recomputes with the updated locationChecked.
    city.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (!initializing) {
          locationChecked = true;
          updateSubmitState();
        }
      }
    });

    View benLayout = findViewById(R.id.activity_basic_information_ben_layout);
    TextView benText = benLayout.findViewById(R.id.ben_textview);
    benText.setText("Please provide your full name as per your govt ID.");

    DatePickerDialog.OnDateSetListener date =
        (view, year, monthOfYear, dayOfMonth) -> {
          calendar.set(Calendar.YEAR, year);
          calendar.set(Calendar.MONTH, monthOfYear);
          calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
          dob.setText(sdf.format(calendar.getTime()));
          updateSubmitState();
        };

    dob.setOnClickListener((View.OnClickListener) v -> {
      DatePickerDialog dialog = new DatePickerDialog(BasicInformationActivity.this,
          R.style.DialogTheme,
          date,
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH));
      // Capping the picker at now keeps future birth dates from being chosen.
      dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
      dialog.show();
    });

    // One watcher instance is shared by four fields; it keeps no per-field state, so sharing is
    // harmless.
    TextWatcher textWatcherBasicInfo = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateSubmitState();
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    };
    firstName.addTextChangedListener(textWatcherBasicInfo);
    addressLine1.addTextChangedListener(textWatcherBasicInfo);
    addressLine2.addTextChangedListener(textWatcherBasicInfo);
    city.addTextChangedListener(textWatcherBasicInfo);

    pincode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Resetting before updateSubmitState disables the button at once, so stale location data
        // cannot be submitted while a new lookup is pending.
        locationChecked = false;
        updateSubmitState();
        String pincodeText = StringFormatter.getText(pincode);
        //Pincode Check
        findViewById(R.id.activity_basic_information_state_error).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.activity_basic_information_state_error)).setText("");
        // The request fires only at exactly six trimmed characters; typing the sixth digit of
        // "560001" queues one lookup, and deleting a digit cancels nothing already queued.
        if (pincode.getText().toString().trim().length() == 6) {
          // method 0 is a GET request
          JsonObjectRequest request = new JsonObjectRequest(
              0,
              "https://pincode.example/api/pincode/" + pincodeText,
              null, new PinCodeResponseListener(BasicInformationActivity.this),
              new PinCodeErrorListener(BasicInformationActivity.this));

          DeepLinkManager.getInstance(BasicInformationActivity.this).addToRequestQueue(request);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    state.setOnClickListener((View.OnClickListener) v -> {
      // Dismissing an open sheet first stops a second tap from stacking two dialogs.
      if (statesDialog != null && statesDialog.isShowing()) {
        statesDialog.dismiss();
      }
      statesDialog = new BottomSheetDialog(BasicInformationActivity.this, R.style.BottomSheetDialog);
      View view = getLayoutInflater().inflate(R.layout.element_select_states_dialog, null);
      view.findViewById(R.id.element_create_team_times_up_dialog_close_button).setOnClickListener(new CloseDialogClickListener(BasicInformationActivity.this));
      view.findViewById(R.id.element_select_states_dialog_terms_and_conditions).setOnClickListener(new OpenWebViewClickListener(BasicInformationActivity.this));

      LinearLayout parent = view.findViewById(R.id.element_create_team_times_up_dialog_states_parent);
      // Clearing the container before filling it means the rows shown are exactly the entries of
      // states, in array order.
      parent.removeAllViews();

      for (int i = 0; i < states.length; i++) {
        String name = states[i];
        View item_view = LayoutInflater.from(BasicInformationActivity.this).inflate(R.layout.element_select_state_single_item, null);
        ((TextView) item_view.findViewById(R.id.element_select_state_single_item_name)).setText(name);
        // Each row's listener gets the state name it shows, so tapping a row uses that name rather
        // than an index.
        item_view.setOnClickListener(new SetTextAndCloseClickListener(BasicInformationActivity.this, name));

        parent.addView(item_view);
      }

      statesDialog.setOnDismissListener(new BasicInfoDismissListener(BasicInformationActivity.this));
      statesDialog.setContentView(view);
      // 3 is the expanded state
      statesDialog.getBehavior().setState(3);
      // With collapse skipped, dragging the expanded sheet down hides it instead of stopping
      // half-open.
      statesDialog.getBehavior().setSkipCollapsed(true);
      statesDialog.show();
    });

    continueButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The analytics instance is fetched lazily on the first tap and reused for later taps.
        if (analytics == null) {
          analytics = FirebaseAnalytics.getInstance(BasicInformationActivity.this);
        }
        AnalyticsLogger.logEvent(analytics, "kyc_continue_cta");
        // The loading overlay is shown here, but nothing in this class hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        SetBasicInfoRequest basicInfoRequest = new SetBasicInfoRequest(BasicInformationActivity.this,
            new BasicInfoSuccessHandler(BasicInformationActivity.this),
            new BasicInfoErrorListener(BasicInformationActivity.this));
        DeepLinkManager.getInstance(BasicInformationActivity.this).addToRequestQueue(basicInfoRequest);
      }
    });

    findViewById(R.id.activity_basic_information_back_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // Runs once before any watcher fires, so the button starts disabled and hints start correct
    // for the empty or restored fields.
    updateSubmitState();
    // Throws if the extra is missing, since equals is called on the returned string.
    kycVerified = getIntent().getStringExtra("isKycVerified").equals("1");

    if (kycVerified) {
      firstName.setEnabled(false);
      pincode.setEnabled(false);
      addressLine1.setEnabled(false);
      addressLine2.setEnabled(false);
      city.setEnabled(false);
      dob.setEnabled(false);
      state.setEnabled(false);
      firstName.setAlpha(0.5f);
      pincode.setAlpha(0.5f);
      addressLine1.setAlpha(0.5f);
      addressLine2.setAlpha(0.5f);
      city.setAlpha(0.5f);
      dob.setAlpha(0.5f);
      state.setAlpha(0.5f);
      // Hiding the continue button removes the only submit path for an already verified user.
      continueButton.setVisibility(View.GONE);
      stateArrow.setVisibility(View.GONE);
    } else {
      firstName.setEnabled(true);
      pincode.setEnabled(true);
      addressLine1.setEnabled(true);
      addressLine2.setEnabled(true);
      city.setEnabled(true);
      dob.setEnabled(true);
      state.setEnabled(true);
      firstName.setAlpha(1.0f);
      pincode.setAlpha(1.0f);
      addressLine1.setAlpha(1.0f);
      addressLine2.setAlpha(1.0f);
      city.setAlpha(1.0f);
      dob.setAlpha(1.0f);
      state.setAlpha(1.0f);
      continueButton.setVisibility(View.VISIBLE);
      stateArrow.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void onPause() {
    // Each field's text goes to an application property, and restoreFields must read back the same
    // property for each field.
    getApp().pendingSeriesId = StringFormatter.getText(firstName);
    getApp().userUuid = StringFormatter.getText(pincode);
    getApp().userEmail = StringFormatter.getText(addressLine1);
    getApp().userPhone = StringFormatter.getText(addressLine2);
    getApp().userName = StringFormatter.getText(city);
    getApp().pendingTeamId = StringFormatter.getText(dob);
    getApp().pendingPlayerId = StringFormatter.getText(state);
    // The text is saved before super.onPause.
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Queued on every resume, not only on first creation, so returning to the screen fetches the
    // stored info again.
    BasicInfoRequest basicInfoRequest = new BasicInfoRequest(BasicInformationActivity.this,
        new BasicInfoResponseListener(BasicInformationActivity.this),
        new BasicInfoErrorHandler(BasicInformationActivity.this));
    DeepLinkManager.getInstance(BasicInformationActivity.this).addToRequestQueue(basicInfoRequest);
  }

  /**
   * Writing each field triggers its text watchers, so updateSubmitState reruns and a restored
   * pincode of six characters queues a new lookup.
   */
  public static void restoreFields(BasicInformationActivity activity) {
    activity.firstName.setText(activity.getApp().pendingSeriesId);
    activity.pincode.setText(activity.getApp().userUuid);
    activity.addressLine1.setText(activity.getApp().userEmail);
    activity.addressLine2.setText(activity.getApp().userPhone);
    activity.city.setText(activity.getApp().userName);
    activity.dob.setText(activity.getApp().pendingTeamId);
    activity.state.setText(activity.getApp().pendingPlayerId);
  }
}
