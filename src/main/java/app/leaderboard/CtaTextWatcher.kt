/*
 * Watches one text field, copies its text into activity.inputText and restyles the call-to-action
 * button after each change. The button turns active only when that text is exactly 10 characters
 * long and activity.hasInput is true. InputTextWatcher sets hasInput and writes the same activity
 * fields, so an edit in either field can switch the state.
 */
package app.leaderboard

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import app.reflect.BundleHolder
import fantasy.databinding.EditProfileBaseBinding
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity

class CtaTextWatcher(val activity: WeeklyLeaderboardActivity, val drawableRef: BundleHolder<GradientDrawable>, val binding: EditProfileBaseBinding) : TextWatcher {
    /**
     * Example: typing a tenth character while hasInput is true gives the ce_cta fill, full heading
     * alpha and ctaEnabled true. Deleting one character brings back the low-contrast fill at alpha
     * 0.5.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.inputText = s.toString()
        if (activity.inputText.length == 10 && activity.hasInput) {
            drawableRef.value = GradientDrawable()
            // resolveAttribute writes into the shared activity.typedValue, so its data must be
            // read straight away, before any other resolve overwrites it.
            activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true)
            drawableRef.value.setColor(activity.typedValue.data)
            drawableRef.value.cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen._10sdp).toFloat()
            binding.headingText.setAlpha(1f)
            binding.btnLayout.background = drawableRef.value
            activity.ctaEnabled = true
        } else {
            drawableRef.value = GradientDrawable()
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true)
            drawableRef.value.setColor(activity.typedValue.data)
            drawableRef.value.cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen._10sdp).toFloat()
            binding.headingText.setAlpha(0.5f)
            binding.btnLayout.background = drawableRef.value
            activity.ctaEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }

}
