/*
 * Binds one coupon row. Coupons with depositCoupon 2 get a title computed from the bonus rule
 * JSON, the entered amount and the bonus balance; others show their own name and description. The
 * expiry line shows either the coupon's expiry text or how much more must be added to reach
 * minEligibleValue. The button reads Remove, with highlight colours, when the coupon's id equals
 * the selected id, and Apply otherwise. Taps go to a MultiClickListener built from this holder,
 * the coupon and the selected id.
 */
package xj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile.Coupon;
import app.fantasy.FantasyItem;
import app.checkout.MultiClickListener;
import app.util.TextBuilder;

import in.telnetec.fantasy.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CouponItemViewHolder extends BaseCouponViewHolder {
    public CouponCallback callback;
    public Context context;
    public View ctaParent;
    public TextView ctaText;
    public TextView expiryView;
    public TextView aboutView;
    public TextView titleView;
    public View backgroundView;
    public ImageView iconView;

    public CouponItemViewHolder(View itemView, Context context, CouponCallback callback) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.coupon_view_name);
        this.aboutView = itemView.findViewById(R.id.coupon_view_about);
        this.ctaParent = itemView.findViewById(R.id.coupon_view_cta_parent);
        this.ctaText = itemView.findViewById(R.id.coupon_cta_text);
        this.expiryView = itemView.findViewById(R.id.coupon_view_expiry_view);
        this.backgroundView = itemView.findViewById(R.id.coupon_view_bg);
        this.iconView = itemView.findViewById(R.id.coupon_view_icon);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void bind(FantasyItem item, int selectedCouponId, float amountEntered, float bonusBalance, String bonusJson) {
        Coupon coupon = (Coupon)item;
        if (coupon.depositCoupon == 2) {
            // Amounts are truncated toward zero before rule matching, so 149.9 becomes 149.
            int amountEnteredInt = (int)amountEntered;
            int bonusAmount = (int)bonusBalance;
            int maxDiscount = (int)coupon.maxDiscount;

            // Bonus from the first rule whose range holds the smaller of amount and bonus balance, capped at the coupon's maximum
            int bonusResult = 0;
            try {
                // A blank string yields an object with no rule array, so the bonus stays 0. A null
                // string throws here, and the outer catch likewise leaves the bonus at 0.
                JSONObject jsonObject = bonusJson.equals("") ? new JSONObject() : new JSONObject(bonusJson);
                int min = Math.min(amountEnteredInt, bonusAmount);
                JSONArray ruleArray = jsonObject.has("rule") ? jsonObject.getJSONArray("rule") : null;
                if (ruleArray != null) {
                    for(int i=0; i<ruleArray.length(); i++) {
                        try {
                            // A missing start, end, percent, static or diff falls back to 0,
                            // Integer.MAX_VALUE, 0, 0 and 0 respectively. A rule with only percent
                            // therefore matches any non-negative value.
                            int start = ruleArray.getJSONObject(i).has("start") ? ruleArray.getJSONObject(i).getInt("start") : 0;
                            int end = ruleArray.getJSONObject(i).has("end") ? ruleArray.getJSONObject(i).getInt("end") : Integer.MAX_VALUE;
                            float percent = ruleArray.getJSONObject(i).has("percent") ? (float)ruleArray.getJSONObject(i).getDouble("percent") : 0;
                            float staticAmount = ruleArray.getJSONObject(i).has("static") ? (float)ruleArray.getJSONObject(i).getDouble("static") : 0;
                            int diff = ruleArray.getJSONObject(i).has("diff") ? ruleArray.getJSONObject(i).getInt("diff") : 0;

                            // Bounds are inclusive and rules are tried in array order; a rule that
                            // fails to parse is skipped. Example: amount 500, balance 300, rule
                            // start 100, end 1000, percent 10, static 5, diff 50 gives min 300 and
                            // bonus (int)(0.1*250+5) = 30.
                            if (min>=start && min<=end) {
                                bonusResult = (int)(percent*0.01*(min-diff)+staticAmount);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                bonusResult = (int)Math.floor(bonusResult);
                // The cap uses maxDiscount truncated to int, so a result of 30 against a maximum
                // of 25.9 becomes 25.
                bonusResult = Math.min(bonusResult, maxDiscount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            titleView.setText("Get ₹" + bonusResult + " extra in deposit");
            // The convertible amount uses the untruncated float values of bonus balance and
            // maxDiscount, unlike the title.
            aboutView.setText(TextBuilder.create("You can convert up to ₹").append(Math.min(bonusBalance, coupon.maxDiscount)).toString());
        } else {
            titleView.setText(coupon.couponName);
            aboutView.setText(coupon.description);
        }

        if (!coupon.getExpiryText().equals("")) {
            expiryView.setText(coupon.getExpiryText());
            expiryView.setVisibility(View.VISIBLE);
        } else {
            // With no expiry text, the line is hidden once the amount reaches minEligibleValue.
            // Below that, it shows the shortfall.
            if (amountEntered >= coupon.minEligibleValue) {
                expiryView.setVisibility(View.GONE);
            } else {
                expiryView.setVisibility(View.VISIBLE);

                float difference = (coupon.minEligibleValue - amountEntered);
                // Whole shortfalls drop the decimal: 100 minus 40 prints 60, while 100 minus 40.5
                // prints 59.5.
                String label = ((difference% 1)== 0) ? TextBuilder.create("").append((int)difference).toString() : ("" + difference);
                expiryView.setText(TextBuilder.create("Add ₹").append(label).append(" more to avail this offer").toString());
            }
        }

        // Alpha is reset to fully opaque on each bind, so a recycled row starts from a known
        // state.
        ctaParent.setAlpha(1);
        ctaParent.setOnClickListener(new MultiClickListener(this, coupon, selectedCouponId, 2));

        // Color decider

        Drawable backgroundDrawable;
        int textColorInt;

        // A coupon whose id equals the selected id is shown as applied, so its button reads
        // Remove.
        if (coupon.couponId==selectedCouponId) {
            ctaText.setText("Remove");

            backgroundDrawable = context.getResources().getDrawable(R.drawable.only_stroke_fan_highlight_ac3_7sdp, context.getTheme());
            TypedValue textColor = new TypedValue();
            // The colour comes from a theme attribute, so textColor.data holds the value resolved
            // for the current theme.
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, textColor, true);
            textColorInt = textColor.data;
            iconView.setImageResource(R.drawable.ic_checked_coupon);
        } else {
            ctaText.setText("Apply");

            backgroundDrawable = context.getResources().getDrawable(R.drawable.only_stroke_text_cta_color_7sdp, context.getTheme());
            TypedValue textColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.text_cta_color, textColor, true);
            textColorInt = textColor.data;
            iconView.setImageResource(R.drawable.ic_coupon_unfilled);
        }

        backgroundView.setBackground(backgroundDrawable);
        ctaText.setTextColor(textColorInt);
    }
}
