/*
 * Watches a second field that matters only as empty or non-empty. Each change hides
 * editProfileEmail, records in activity.hasInput whether this field has text, and restyles the
 * button. The length check uses activity.inputText, the text CtaTextWatcher stores, not this
 * field's text. So the button is enabled only when that text is 10 characters long and this field
 * is non-empty.
 */
package app.leaderboard

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import fantasy.databinding.EditProfileBaseBinding
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity
import android.view.View

class InputTextWatcher(val binding: EditProfileBaseBinding, val activity: WeeklyLeaderboardActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val text = s.toString()
        // The email view is hidden on every change, whatever the outcome of the check below.
        binding.editProfileEmail.setVisibility(View.GONE)

        if (text.length > 0) activity.hasInput = true
        else activity.hasInput = false
        // Example: inputText "1234567890" with "a" in this field gives ctaEnabled true. Clearing
        // this field sets hasInput false and disables the button.
        if (activity.inputText.length == 10 && activity.hasInput) {
            var drawable = GradientDrawable()
            activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true)
            drawable.setColor(activity.typedValue.data)
            drawable.cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen._10sdp).toFloat()
            binding.headingText.setAlpha(1f)
            binding.btnLayout.background = drawable
            activity.ctaEnabled = true
        } else {
            var drawable = GradientDrawable()
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true)
            drawable.setColor(activity.typedValue.data)
            drawable.cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen._10sdp).toFloat()
            binding.headingText.setAlpha(0.5f)
            binding.btnLayout.background = drawable
            activity.ctaEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }

}
