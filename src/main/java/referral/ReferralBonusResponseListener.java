/*
 * Renders the referral bonus screen from the promotion response. The loading shimmer is swapped
 * for the content and invite button. The "details" HTML is then split into a heading shown as
 * plain text and the paragraphs rendered below it. "image_url" feeds the banner, and "r" becomes
 * the referral code. A non-empty code gets a tinted dashed outline and a copy-on-click listener. A
 * missing key stops processing at that point, leaving the views filled so far.
 */
package referral;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.android.volley.Response;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReferralBonusResponseListener implements Response.Listener {
    public final ReferralBonusActivity activity;

    public ReferralBonusResponseListener(ReferralBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        // Views switch before parsing, so the content area shows even if the response cannot be
        // read.
        activity.findViewById(R.id.referral_bonus_shimmer).setVisibility(View.GONE);
        activity.findViewById(R.id.referral_bonus_scrollview).setVisibility(View.VISIBLE);

        activity.findViewById(R.id.invite_now_button_referral_bonus).setVisibility(View.VISIBLE);
        try {
            activity.referralMessage = responseObject.getString("image_url");

            activity.referralLink   = responseObject.getString("details");

            // The heading runs from just after the first "<h2>" to the first "</h2>"; for
            // "<h2>Earn</h2><p>…" this gives indices 4 and 8 and the text "Earn".
            int firstHeadingIndex = activity.referralLink.indexOf("<h2>") + (new String("<h2>")).length();
            int lastHeadingIndex = activity.referralLink.indexOf("</h2>");

            String firstHeading = activity.referralLink.substring(firstHeadingIndex, lastHeadingIndex);
            ((TextView) activity.findViewById(R.id.referral_bonus_head2_text)).setText(firstHeading);

            // Everything from the first "<p" to the end is passed to Html.fromHtml, so any markup
            // after the paragraphs is rendered too.
            int firstParagraphIndex = activity.referralLink.indexOf("<p");
            String firstParagraphs = activity.referralLink.substring(firstParagraphIndex);

            activity.howItWorksText.setText(Html.fromHtml(firstParagraphs));
            activity.bannerImage.setImageURI(activity.referralMessage);
            activity.referralCode = responseObject.getString("r");

            if (!activity.referralCode.equals("")) {
                activity.referralCodeText.setText(responseObject.getString("r"));
                TypedValue typedValue=new TypedValue();
                GradientDrawable gd = new GradientDrawable();
                activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                // Both colours come from the theme attribute ce_highlight_ac3: alpha 153 of 255
                // (60%) for the stroke and 30 (about 12%) for the fill.
                int strokeColor  = ColorUtils.setAlphaComponent(typedValue.data, 153);
                gd.setColor(ColorUtils.setAlphaComponent(typedValue.data, 30));
                // setStroke takes width, colour, dash length and dash gap, here 1, 2 and 3 sdp.
                gd.setStroke(activity.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor , activity.getResources().getDimensionPixelSize(R.dimen._2sdp), activity.getResources().getDimensionPixelSize(R.dimen._3sdp));
                gd.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
                activity.findViewById(R.id.activity_referral_bonus_referral_code).setBackground(gd);

                // The copy listener is attached only when a code exists, so otherwise tapping the
                // code area does nothing.
                activity.findViewById(R.id.activity_referral_bonus_referral_code).setOnClickListener(new ReferralCodeCopyListener(activity));

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
