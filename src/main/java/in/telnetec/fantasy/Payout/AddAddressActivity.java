/*
 * Collects a payout address (pincode, two address lines and city) and enables the continue button
 * only when all of them are filled and the pincode is marked valid. Each edit to the address lines
 * or the city re-runs refreshContinueButton. Each pincode edit first clears the city and the
 * validity flag; once the trimmed pincode is exactly 6 characters, it queues a JSON GET lookup
 * whose reply goes to PincodeResponseListener. Tapping continue shows the loading overlay and
 * builds an AddAddressRequest whose success and error listeners are bound to this activity.
 */
package in.telnetec.fantasy.Payout;

import app.payout.AddAddressErrorListener;
import app.payout.AddAddressRequest;
import app.payout.AddAddressSuccessListener;
import app.payout.EmptyErrorListener;
import app.payout.PincodeResponseListener;
import app.prefs.DeepLinkManager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.android.volley.toolbox.JsonObjectRequest;

import text.StringFormatter;

import strings.PathUtil;

public class AddAddressActivity extends AppCompatActivity {
    /** Read by its listeners before each refresh; it holds no state. */
    public static final int initialIndex = 0;

    /**
     * Form inputs: the pincode field drives the lookup and the other three drive the button
     * refresh. cityField is cleared on every pincode change, so a city filled for an earlier
     * pincode never stays paired with a new one.
     */
    public AppCompatEditText pincodeField,addressLine1Field,addressLine2Field,cityField;
    /**
     * Overlay for the add-address request; this class only makes it visible and never hides it.
     */
    public RelativeLayout loadingLottie;
    public TextView continueButton;
    public MyApplication app;

    /**
     * Some states appear under more than one spelling, for example both Chattisgarh and
     * Chhattisgarh and three forms of Andaman and Nicobar, so an exact-string comparison against
     * this list accepts any of them.
     */
    public String[] indianStates = {"Arunachal Pradesh","Andaman and Nicobar Islands","Andaman & Nicobar","Andaman and Nicobar",
            "Bihar","Chandigarh","Chattisgarh","Chhattisgarh","Dadra & Nagar Haveli","Daman & Diu",
            "Dadra & Nagar Haveli and Daman & Diu","Delhi","Goa","Gujarat","Haryana","Himachal Pradesh",
            "Jammu and Kashmir","Jammu & Kashmir","Jharkhand","Karnataka","Kerala","Ladakh","Lakshadweep",
            "Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Puducherry","Pondicherry",
            "Punjab","Rajasthan","Tamil Nadu","Tripura","Uttar Pradesh","Uttarakhand","West Bengal"};

    /**
     * Gate for the continue button. Every pincode edit resets it to false, and
     * refreshContinueButton requires it to be true, so the button stays disabled until the flag is
     * set again.
     */
    public boolean pincodeValid = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an app reference that is already set; otherwise it takes getApplication(), which
        // must be a MyApplication or the cast throws.
        if (app == null) app = (MyApplication) getApplication();
        // Runs before setContentView, so the views are inflated after the theme step.
        app.applyTheme(this, getWindow());
        setContentView(R.layout.activity_add_address);

        pincodeField = (AppCompatEditText) findViewById(R.id.activity_basic_information_pincode);
        addressLine1Field = (AppCompatEditText) findViewById(R.id.activity_basic_information_address_line_1);
        addressLine2Field = (AppCompatEditText) findViewById(R.id.activity_basic_information_address_line_2);
        cityField = (AppCompatEditText) findViewById(R.id.activity_basic_information_city);
        loadingLottie = (RelativeLayout) findViewById(R.id.activity_basic_information_loading_lottie);
        continueButton = (TextView) findViewById(R.id.activity_basic_information_continue_button);

        View benLayout = findViewById(R.id.activity_basic_information_ben_layout);
        TextView textView = benLayout.findViewById(R.id.ben_textview);
        textView.setText("Enter your address to withdraw winnings\nfrom your wallet");

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLottie.setVisibility(View.VISIBLE);
                Request request = new AddAddressRequest(AddAddressActivity.this, new AddAddressSuccessListener(AddAddressActivity.this), new AddAddressErrorListener(AddAddressActivity.this));
                // The first attempt times out after 30 s; with backoff multiplier 1, the single
                // retry's timeout grows to 60 s. A failure therefore reaches the error listener
                // after up to about 90 s.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                DeepLinkManager.getInstance(AddAddressActivity.this).removeCachedRequest(request);
            }
        });


        // One watcher is shared by the three non-pincode fields. Only onTextChanged acts,
        // re-checking the button after every keystroke.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshContinueButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        addressLine1Field.addTextChangedListener(textWatcher);
        addressLine2Field.addTextChangedListener(textWatcher);
        cityField.addTextChangedListener(textWatcher);

        pincodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any pincode edit invalidates the previous lookup first, so the button is
                // disabled before the new length is even checked.
                pincodeValid = false;
                // Setting the city text also fires the shared watcher, which runs
                // refreshContinueButton once more with the same disabled result.
                cityField.setText("");
                refreshContinueButton();
                String pincode = StringFormatter.getText(pincodeField);
                findViewById(R.id.activity_basic_information_state_error).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.activity_basic_information_state_error)).setText("");
                // Only a trimmed length of exactly 6 triggers a lookup. For example, typing 56000
                // sends nothing, and the sixth digit (560001) sends one request. Longer input
                // leaves the city empty and the button disabled.
                if (pincodeField.getText().toString().trim().length() == 6){
                    cityField.setText("");
                    String url = "https://pincode.example/api/pincode/" + pincode;
                    findViewById(R.id.activity_basic_information_state_error).setVisibility(View.GONE);
                    // Method 0 is GET in Volley's Request.Method, and the request has no body.
                    // PincodeResponseListener receives the JSON reply and EmptyErrorListener
                    // receives any failure.
                    Request request = new JsonObjectRequest(0, url, null, new PincodeResponseListener(AddAddressActivity.this), new EmptyErrorListener());
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    DeepLinkManager.getInstance(AddAddressActivity.this).clearCache().add(request);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.activity_basic_information_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the disabled colour at start-up, because the watchers only run when text changes.
        refreshContinueButton();
    }

    public final String getAddress() {
        String line1 = StringFormatter.getText(addressLine1Field);
        String line2 = StringFormatter.getText(addressLine2Field);

        if (line1.isEmpty() && line2.isEmpty()){
            return "";
        }

        if (!line1.equals("") && line2.equals("")){
            return line1;
        }

        return PathUtil.join(line1, "\\n", line2);
    }

    /**
     * Chooses between the enabled and disabled look. Both colours are resolved from theme
     * attributes at call time, so they follow whatever applyTheme set.
     */
    public final void refreshContinueButton() {
        String pincode = StringFormatter.getText(pincodeField);
        String address = getAddress();
        String city = StringFormatter.getText(cityField);


        if (pincode.length() == 6
                && !address.isEmpty()
                && !city.isEmpty()
                && pincodeValid
        ){
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
            continueButton.setBackgroundColor(typedValue.data);
            continueButton.setEnabled(true);
        }else {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
            continueButton.setBackgroundColor(typedValue.data);
            continueButton.setEnabled(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
