/*
 * Binds one discount-points row in a contest list: bindBonus picks one of three looks from the
 * DiscountBonus flags and then wires the click handlers, while the constructor only looks up the
 * views. The not-enough-balance case is checked first and disables the apply button, showing the
 * coupon card when a coupon is attached. Otherwise the button reads Remove when the bonus is
 * applied and Apply when it is not. Apply, get-now and coupon-card clicks are all forwarded to the
 * applyClickListener given at construction, and the last two also open AddMoneyActivity with the
 * coupon id. The info icon shows a themed tooltip built with the Balloon library.
 */
package app.contest;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.skydoves.balloon.Balloon;

import androidx.core.graphics.ColorUtils;
import app.text.TextConcat;
import app.util.TextBuilder;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.R;

public final class BonusViewHolder extends RecyclerView.ViewHolder {
    public ImageView infoIcon;
    public TextView applyButton, applyText, couponName, couponDesc;
    public LinearLayout couponLayout, getNowButton;
    /**
     * Receives every apply, get-now and coupon-card click; the holder adds no checks before
     * forwarding.
     */
    public View.OnClickListener applyClickListener;
    public Context context;
    /**
     * Shared scratch value for theme lookups. Every resolveAttribute call in bindBonus overwrites
     * it, so each color is read right after its own lookup and is not kept.
     */
    public TypedValue typedValue;

    public BonusViewHolder(View view, View.OnClickListener applyClickListener, Context context) {
        super(view);
        this.applyClickListener = applyClickListener;
        this.context = context;
        typedValue = new TypedValue();
        infoIcon = view.findViewById(R.id.info_icon);
        applyButton = view.findViewById(R.id.element_contest_apply_bonus_btn);
        applyText = view.findViewById(R.id.element_contest_apply_bonus_txt);
        couponLayout = view.findViewById(R.id.element_contest_coupon_lay);
        LottieAnimationView couponIcon = view.findViewById(R.id.coupon_icon_lottie);
        couponName = view.findViewById(R.id.coupon_name);
        couponDesc = view.findViewById(R.id.coupon_desc);
        getNowButton = view.findViewById(R.id.get_now_coupon_btn);
    }

    /**
     * Call on each bind. Listeners are set anew here, so they capture this bonus and replace the
     * ones from the holder's previous item.
     */
    public void bindBonus(DiscountBonus bonus) {
        // Low balance wins over isBonusApplied: when isEnoughBonusAvailable is false, the applied
        // flag is never read.
        if (!bonus.isEnoughBonusAvailable) {
            applyButton.setText("Apply");
            context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
            // Alpha 127 of 255 makes the disabled label about half transparent; for example,
            // 0xFF333333 becomes 0x7F333333.
            int applyTextColor = ColorUtils.setAlphaComponent(typedValue.data, 127);
            applyButton.setTextColor(applyTextColor);

            applyText.setText("Not enough discount points balance");
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
            applyText.setTextColor(typedValue.data);

            applyButton.setEnabled(false);

            // With no coupon the card is hidden; the other two branches always hide it.
            if (bonus.coupon != null) {
                couponLayout.setVisibility(View.VISIBLE);
                // A fresh drawable is made on each bind, filled with the ce_cta theme color and
                // rounded by the _13sdp dimension in pixels.
                GradientDrawable getBtnBg = new GradientDrawable();
                context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                getBtnBg.setColor(typedValue.data);
                getBtnBg.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._13sdp));
                getNowButton.setBackground(getBtnBg);

                couponName.setText(bonus.coupon.couponName);
                couponDesc.setText(bonus.coupon.description);
            } else {
                couponLayout.setVisibility(View.GONE);
            }

        } else if (bonus.isBonusApplied) {
            // Re-enabled explicitly, since a recycled holder may have been disabled by the
            // low-balance branch.
            applyButton.setEnabled(true);
            couponLayout.setVisibility(View.GONE);
            applyButton.setText("Remove");
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
            applyButton.setTextColor(typedValue.data);

            applyText.setText(bonus.bonusPer + "% Discount Points Applied");
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            applyText.setTextColor(typedValue.data);
        } else {
            applyButton.setEnabled(true);
            couponLayout.setVisibility(View.GONE);
            applyButton.setText("Apply");
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            applyButton.setTextColor(typedValue.data);

            // With bonusPer "10" the label reads "Apply 10% Discount Points".
            applyText.setText(TextBuilder.start("Apply ").append(bonus.bonusPer).append("% Discount Points").toString());
            context.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            applyText.setTextColor(typedValue.data);
        }


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyClickListener.onClick(view);
            }
        });
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tooltip text and colors are resolved at click time, from the bonus captured
                // at bind.
                String infoText = TextConcat.concat(new StringBuilder(), bonus.bonusPer,
                        "% discount applied on entry from the discount points wallet.");
                TypedValue textColor = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.typo, textColor, true);
                TypedValue backgroundColor = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.tool_tip_bg, backgroundColor, true);
                Balloon.Builder builder = new Balloon.Builder(context);
                builder.setArrowSize(10);
                builder.setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR);
                builder.setWidth(Integer.MIN_VALUE);
                builder.setPaddingLeft(8);
                builder.setPaddingTop(6);
                builder.setPaddingRight(8);
                builder.setPaddingBottom(6);
                builder.setMarginRight(10);
                builder.setTextSize(15.0f);
                builder.setCornerRadius(8f);
                builder.setAlpha(1.0f);
                builder.setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP);
                builder.setDismissWhenTouchOutside(true);
                builder.setAutoDismissDuration(5000L);
                builder.setText(infoText);
                builder.setTextColor(textColor.data);
                builder.setBackgroundColor(backgroundColor.data);
                builder.setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE);
                // The context must be a LifecycleOwner or this cast throws; the balloon is tied to
                // that owner's lifecycle.
                builder.setLifecycleOwner((androidx.lifecycle.LifecycleOwner) context);
                builder.build().showAlignTop(infoIcon);
            }
        });
        getNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forwarded click runs before the new screen starts. bonus.coupon is
                // dereferenced below, so this path expects a coupon to be present.
                applyClickListener.onClick(view);

                Intent intent = new Intent(context, AddMoneyActivity.class);
                intent.putExtra("cid", bonus.coupon.couponId);
                context.startActivity(intent);
            }
        });
        // Same action as the get-now button, so tapping anywhere on the coupon card behaves the
        // same way.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyClickListener.onClick(view);
                Intent intent = new Intent(context, AddMoneyActivity.class);
                intent.putExtra("cid", bonus.coupon.couponId);
                context.startActivity(intent);
            }
        });
    }

}
