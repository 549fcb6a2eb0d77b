/*
 * Shows a scrolling list of coupons the user can pick for a payment amount passed in the launching
 * Intent, plus a field for typing a coupon code by hand. onCreate reads the amount, the
 * preselected index and the bonus data, builds the adapter, and then asks ProfileRepository for
 * two profile loads whose LiveData results are observed. refreshOffers merges the two coupon
 * lists, sorts them with CouponComparator and inserts section titles. A typed code goes to
 * CheckCouponValidityRepository, whose success and error LiveData are observed, and
 * showCouponError restyles the field on failure. A shared RefreshTicker redraws the list on each
 * tick while coupons are shown, and it is stopped on pause.
 */
package in.telnetec.fantasy.Payment.allcoupons;

import app.prefs.PrefsHelper;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fantasy.FantasyItem;
import app.fantasy.RefreshTicker;

import app.profile.Coupon;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.repositories.ProfileRepository;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import xj.CouponAdapter;
import xj.CouponCallback;
import xj.CouponDetailObserver;
import xj.CouponErrorObserver;
import xj.CouponListObserver;
import xj.OtherCouponListObserver;
import xj.TitleListItem;

public class AllCouponsActivity extends AppCompatActivity implements CouponCallback {

    /**
     * Holds 0, the same value Android uses for RESULT_CANCELED; returnResult sets 5 instead.
     */
    public static final int RESULT_NONE = 0;
    public CouponAdapter offersAdapter;
    public RecyclerView offersRecyclerView;
    public TypedValue typedValue;
    public ProfileRepository profileRepository;
    public MyApplication app;
    /**
     * refreshOffers clears and refills this same list rather than assigning a new one, because
     * this instance is the one handed to the adapter; it mixes Coupon rows with TitleListItem
     * headers.
     */
    public ArrayList<FantasyItem> offerItems =new ArrayList<FantasyItem>();
    /**
     * Neither coupon list is assigned anywhere in this class; refreshOffers reads whatever has
     * been stored in these public fields and skips either list when it is null or empty.
     */
    public ArrayList<Coupon> couponList;
    public ArrayList<Coupon> bonusCouponList;
    public EditText couponCodeEditText;
    public TextView removeCouponButton;
    public float amount=0, bonusBalance = 0;
    /**
     * Stays -1 when the launching Intent carries no "selectedCoupon" extra.
     */
    public int selectedCouponIndex = -1;
    public String bonusJson;
    public CheckCouponValidityRepository couponRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_all_offers);
        typedValue = new TypedValue();
        amount = getIntent().getFloatExtra("amount", 0);
        selectedCouponIndex = getIntent().getIntExtra("selectedCoupon", -1);
        bonusBalance = getIntent().getFloatExtra("bonusBal", 0);
        // Falls back to an empty string rather than null when no bonus JSON was passed.
        bonusJson = getIntent().hasExtra("bonusJSON")?getIntent().getStringExtra("bonusJSON"):"";
        offersRecyclerView = (RecyclerView) findViewById(R.id.activity_all_offers_recycler_view);
        RecyclerView.LayoutManager offersLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        offersRecyclerView.setLayoutManager(offersLayoutManager);
        offersAdapter = new CouponAdapter(this, this, offerItems, amount, selectedCouponIndex, bonusBalance, bonusJson);
        offersRecyclerView.setAdapter(offersAdapter);

        couponCodeEditText = findViewById(R.id.apply_coupon_code_edittext);
        removeCouponButton = findViewById(R.id.apply_remove_custom_coupon);


        GradientDrawable drawable = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
        drawable.setColor(typedValue.data);
        // GradientDrawable takes eight radii as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left, so the top corners stay square and only the bottom two are rounded by
        // _20sdp.
        drawable.setCornerRadii(new float[] {0,0,0,0,getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._20sdp)});
        findViewById(R.id.custom_coupon_lay).setBackground(drawable);

        findViewById(R.id.activity_all_offers_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // loadOffers has to run after the adapter is created above, because it sets the adapter's
        // loading flag; a JSONException is only printed.
        try {
            loadOffers();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        couponCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typed text gives the entry button the call-to-action color; empty text gives
                // the secondary color at alpha 177 of 255, about 69 percent opacity.
                if (charSequence.length() > 0 || couponCodeEditText.getText().length() > 0) {
                    getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                    removeCouponButton.setTextColor(typedValue.data);
                } else {
                    getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                    int color = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 177);
                    removeCouponButton.setTextColor(color);
                }

                // Every keystroke also resets the field border and hides any error text that
                // showCouponError put up.
                GradientDrawable drawable = new GradientDrawable();
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, typedValue, true);
                drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), typedValue.data);
                drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
                findViewById(R.id.coupon_widget).setBackground(drawable);
                findViewById(R.id.coupon_error_txt).setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The listener reads couponRepository only when clicked, so assigning that field further
        // down in onCreate is enough; an empty code sends nothing.
        removeCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponCodeEditText.getText().toString().equals("")) {
                    return;
                }
                String couponCode = couponCodeEditText.getText().toString();
                // The amount is sent as text, e.g. 49.5f becomes "49.5".
                couponRepository.requestValidity(couponCode, "" + amount);
            }
        });

        couponRepository = new CheckCouponValidityRepository(getApp(), this);
        couponRepository.validityResult.observe(AllCouponsActivity.this, new CouponDetailObserver(AllCouponsActivity.this));
        couponRepository.validityError.observe(AllCouponsActivity.this, new CouponErrorObserver(AllCouponsActivity.this));


        // Observing with this activity as owner ties both profile observers to its lifecycle, so
        // they stop receiving values once it is destroyed.
        getProfileRepository().icProfileSuccess.observe(AllCouponsActivity.this, new CouponListObserver(AllCouponsActivity.this));

        getProfileRepository().profileSuccess.observe(AllCouponsActivity.this, new OtherCouponListObserver(AllCouponsActivity.this));

        // Each tick of the shared ticker rebinds the whole list; refreshOffers and onResume start
        // the ticker, and onPause cancels it.
        RefreshTicker.getInstance().getTickLiveData().observe(AllCouponsActivity.this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (offersAdapter != null) {
                    offersAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * This method is static and takes the activity explicitly. The border uses the highlight color
     * at alpha 102 of 255 (40 percent), the error text is shown, and the entry button is dimmed.
     * It reuses c.typedValue, so the attribute resolved there is overwritten.
     */
    public static void showCouponError(AllCouponsActivity c, String msg) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(c.getResources().getDimensionPixelSize(R.dimen._7sdp));
        c.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, c.typedValue, true);
        int color = androidx.core.graphics.ColorUtils.setAlphaComponent(c.typedValue.data, 102);
        drawable.setStroke(c.getResources().getDimensionPixelSize(R.dimen._1sdp), color);
        c.findViewById(R.id.coupon_widget).setBackground(drawable);
        c.findViewById(R.id.coupon_error_txt).setVisibility(View.VISIBLE);
        ((TextView) c.findViewById(R.id.coupon_error_txt)).setText(msg);
        c.getTheme().resolveAttribute(R.attr.ce_secondary_txt, c.typedValue, true);
        color = androidx.core.graphics.ColorUtils.setAlphaComponent(c.typedValue.data, 177);
        c.removeCouponButton.setTextColor(color);

    }

    /**
     * Puts the adapter into its loading state and then requests both profile loads with argument
     * 0; only refreshOffers clears the loading flag again.
     */
    public void loadOffers() throws JSONException {
        offersAdapter.isLoading = true;
        offersAdapter.notifyDataSetChanged();
        JSONObject data = new JSONObject();
        data.put("user_id", PrefsHelper.getStringPref(getApp(), "loginPrefs", "uuid", ""));

        getProfileRepository().loadProfile(0);
        getProfileRepository().loadIcProfile(0);
    }

    /**
     * The cast assumes the application class is MyApplication; the result is cached after the
     * first call.
     */
    public MyApplication getApp() {
        if (app == null)
            app = (MyApplication) getApplication();
        return app;
    }

    /**
     * Created on first use and then cached, so the repository whose LiveData onCreate observes is
     * the same one that loadOffers asks to load.
     */
    public ProfileRepository getProfileRepository() {
        if (profileRepository == null)
            profileRepository = new ProfileRepository(getApp(), this, this);
        return profileRepository;
    }

    public void refreshOffers() {
        offerItems.clear();
        if (couponList != null && couponList.size() > 0)
            offerItems.addAll(couponList);
        if (bonusCouponList != null && bonusCouponList.size() > 0)
            offerItems.addAll(bonusCouponList);

        // Sorting runs before any title is added, so CouponComparator, which casts every item to
        // Coupon, only ever sees coupons.
        Collections.sort(offerItems, new CouponComparator());

        // Example: three sorted coupons A, B, C become [Best Offer, A, B, C]; size 4 is over 2, so
        // More Offers goes in at index 2, giving [Best Offer, A, More Offers, B, C]. A single
        // coupon gives [Best Offer, A] with no second header.
        if (offerItems.size() > 0)
            offerItems.add(0, new TitleListItem("Best Offer"));

        if (offerItems.size() > 2)
            offerItems.add(2, new TitleListItem("More Offers"));

        if (offerItems.size() > 0)
            RefreshTicker.getInstance().start();
        else
            RefreshTicker.getInstance().cancelTimer();

        offersAdapter.isLoading = false;
        offersAdapter.notifyDataSetChanged();
    }

    /**
     * Result code 5 is always set with the coupon and the flag, but the screen closes only when
     * isApplied is true; otherwise the result waits until the activity finishes some other way.
     */
    public void returnResult(Coupon c, boolean isApplied) {
        Intent intent = new Intent();
        intent.putExtra("coupon", c);
        intent.putExtra("isApplied", isApplied);
        setResult(5, intent);
        if (isApplied) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RefreshTicker.getInstance().cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticker is restarted only if coupons were already listed, which matches the start
        // rule in refreshOffers.
        if (offerItems != null && offerItems.size() > 0) {
            RefreshTicker.getInstance().start();
        }
    }
}
