package app.kyc

import com.android.volley.DefaultRetryPolicy
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.prefs.DeepLinkManager
import app.prefs.PrefsHelper
import androidx.core.content.ContextCompat
import app.checkout.DismissDispatcher
import `in`.telnetec.fantasy.KYC.PanActivityKotlin
import `in`.telnetec.fantasy.Profile.ChangeProfilePicActivity
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import `in`.telnetec.fantasy.WebViewActivity
import app.checkout.payment.ActionClickListener
import androidx.core.app.ActivityCompat
import java.nio.charset.StandardCharsets
import java.util.HashMap

/**
 * Click handler whose behavior is fixed by the action code given at construction, so one class
 * serves every button on the PAN screen; each branch reads or changes state held on the
 * PanActivityKotlin instance (binding, dialogs, loading flag, chosen image).
 */
class PanClickListener(
    private val activity: PanActivityKotlin,
    private val action: Int
) : View.OnClickListener {

    /**
     * Dispatches on action; codes with no branch fall through to the else case, and 0 and 3 lead
     * to the same call.
     */
    override fun onClick(v: View) {
        when (action) {
            1 -> { // VALIDATE AND UPLOAD
                val binding = activity.binding

                // Stays true only if every check below passes; each failing check clears it and
                // outlines its field.
                var isOkay = true

                // Name Validation
                val namePattern = "^[\\p{L} .'-]+$"
                // The name may hold only Unicode letters, spaces, dots, apostrophes and hyphens,
                // so "Ab C.-D'e" matches while "Ab1" or an empty field fails; on failure the age
                // and PAN checks are skipped, so at most one error shows per click.
                if (!namePattern.toRegex().matches(binding.activityNameCheckText.text.toString())) {
                    val drawable = GradientDrawable().apply {
                        val typedValue = android.util.TypedValue()
                        activity.theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true)
                        // Alpha 51 of 255 draws the highlight outline at about 20% opacity, with a
                        // 1sdp stroke and 7sdp corners.
                        val outlineCol = ColorUtils.setAlphaComponent(typedValue.data, 51)
                        setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), outlineCol)
                        cornerRadius = activity.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
                    }
                    binding.activityNameCheckText.background = drawable
                    binding.activityDobEditText.visibility = View.VISIBLE
                    // The name error text is shown in binding.activityDobEditText, which the
                    // success branch hides again.
                    binding.activityDobEditText.text = "Please enter only letters (i.e. a-z)"
                    isOkay = false
                } else {
                    // A passing field gets the neutral rounded outline back, clearing any
                    // highlight from an earlier failed click.
                    binding.activityNameCheckText.background = activity.resources.getDrawable(
                        R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp,
                        activity.theme
                    )
                    binding.activityDobEditText.visibility = View.GONE

                    // PAN Validation
                    val panNumberValid = activity.panPattern!!.matcher(binding.activityPanNumberCheckText.text.toString()).matches()

                    // Age Validation
                    val dob = binding.activityDobCheckText.text.toString()
                    // The age comes from the raw date text; only values below 18 fail, so an age
                    // of exactly 18 passes.
                    val age = StaticHelper.getAge(dob)
                    if (age < 18) {
                        val drawable = GradientDrawable().apply {
                            val typedValue = android.util.TypedValue()
                            activity.theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true)
                            val outlineCol = ColorUtils.setAlphaComponent(typedValue.data, 51)
                            setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), outlineCol)
                            cornerRadius = activity.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
                        }
                        binding.activityDobCheckText.background = drawable
                        binding.aadharStatusCloseBtn.visibility = View.VISIBLE
                        binding.aadharStatusCloseBtn.text = "Age should be above 18"
                        isOkay = false
                    } else {
                        binding.activityDobCheckText.background = activity.resources.getDrawable(
                            R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp,
                            activity.theme
                        )
                        binding.aadharStatusCloseBtn.visibility = View.GONE

                        // panNumberValid was computed before the age check but is only acted on
                        // once the age passes, so the PAN error never shows alongside an age
                        // error.
                        if (!panNumberValid) {
                            val drawable = GradientDrawable().apply {
                                val typedValue = android.util.TypedValue()
                                activity.theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true)
                                val outlineCol = ColorUtils.setAlphaComponent(typedValue.data, 51)
                                setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), outlineCol)
                                cornerRadius = activity.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
                            }
                            binding.activityPanNumberCheckText.background = drawable
                            binding.activityPanLoadingLottie.visibility = View.VISIBLE
                            binding.activityPanLoadingLottie.text = "Please enter a valid PAN number"
                            isOkay = false
                        } else {
                            binding.activityPanNumberCheckText.background = activity.resources.getDrawable(
                                R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp,
                                activity.theme
                            )
                            binding.activityPanLoadingLottie.visibility = View.GONE
                        }
                    }
                }

                // Runs only when the name, age and PAN checks all passed.
                if (isOkay) {
                    val props = HashMap<String, Any?>()
                    // Only the PAN is trimmed; the name is sent exactly as typed.
                    props["PanNo"] = binding.activityPanNumberCheckText.text
                        .toString()
                        .trim()
                    props["GovName"] = binding.activityNameCheckText.text.toString()
                    // Slashes become hyphens before reformatDate, e.g. "01/02/2000" is passed as
                    // "01-02-2000".
                    props["Dob"] = activity.reformatDate(binding.activityDobCheckText.text.toString().replace("/", "-"))
                    // The analytics event is logged before the loading guard, so repeated taps
                    // during a request are still logged.
                    StaticHelper.logEvent("Pan Upload Click", props)

                    // Guard against double submission: while isLoading is set, a second tap
                    // returns here without building another request.
                    if (activity.isLoading) return
                    binding.activityPanImageView.visibility = View.VISIBLE
                    // The flag is set before the request is built; clearing it is left to code
                    // outside this file.
                    activity.isLoading = true

                    // decoded address with line breaks stripped
                    val body = String(StaticHelper.decode(PanActivityKotlin.a()), StandardCharsets.UTF_8)
                        .replace("\n".toRegex(), "")

                    // Result handling is split between two PanResponseHandler instances, built
                    // with codes 3 and 4.
                    val request = PanVerificationRequest(
                        body,
                        activity,
                        PanResponseHandler(activity, 3),
                        PanResponseHandler(activity, 4)
                    ).apply {
                        // A 30000 ms timeout with one retry and backoff multiplier 1 means Volley
                        // waits 30 s on the first attempt and, per its timeout growth rule, 60 s
                        // on the retry.
                        setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
                    }
                    // The request is handed to the DeepLinkManager instance tied to this activity;
                    // no other call in this branch submits it.
                    DeepLinkManager.getInstance(activity).removeCachedRequest(request)
                }
            }

            5 -> { // HIDE BOTTOM SHEET
                // Both the null check and isShowing are needed: the dialog field may never have
                // been created, or may already be closed.
                if (activity.bottomSheetDialog != null && activity.bottomSheetDialog!!.isShowing) {
                    activity.bottomSheetDialog!!.dismiss()
                }
            }

            4 -> { // SHOW STATES BOTTOM SHEET
                // Any open sheet is closed before the field is replaced, so a sheet no longer
                // referenced by activity.bottomSheetDialog is not left on screen.
                if (activity.bottomSheetDialog != null && activity.bottomSheetDialog!!.isShowing) {
                    activity.bottomSheetDialog!!.dismiss()
                }
                activity.bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
                val bottomSheetView = activity.layoutInflater.inflate(R.layout.element_select_states_dialog, null)
                // The close button reuses this class with code 5, which only dismisses the sheet.
                bottomSheetView.findViewById<View>(R.id.element_create_team_times_up_dialog_close_button)!!
                    .setOnClickListener(PanClickListener(activity, 5))

                // The terms link reuses this class with code 6 to open the web view.
                val termsBtn = bottomSheetView.findViewById<View>(R.id.element_select_states_dialog_terms_and_conditions)!!
                termsBtn.setOnClickListener(PanClickListener(activity, 6))

                val scrollViewParent = bottomSheetView.findViewById<LinearLayout>(R.id.element_create_team_times_up_dialog_states_parent)!!
                // The container is emptied before the rows are added, so its contents come only
                // from activity.stateNames.
                scrollViewParent.removeAllViews()

                // One row is inflated per state name, in list order; an empty list gives a sheet
                // with no rows.
                for (stateName in activity.stateNames) {
                    val singleItem = LayoutInflater.from(activity)
                        .inflate(R.layout.element_select_state_single_item, null)
                    singleItem.findViewById<TextView>(R.id.element_select_state_single_item_name)!!
                        .text = stateName
                    // Each row carries its own state name into ActionClickListener with code 4.
                    singleItem.setOnClickListener(ActionClickListener(activity, stateName, 4))
                    scrollViewParent.addView(singleItem)
                }

                // DismissDispatcher with code 1 runs on any dismissal, whether from code 5, code 4
                // replacing the sheet, or the user.
                activity.bottomSheetDialog!!.setOnDismissListener(DismissDispatcher(activity, 1))
                activity.bottomSheetDialog!!.setContentView(bottomSheetView)
                // Opening fully expanded and skipping the collapsed state means a drag down
                // dismisses the sheet instead of leaving it half open.
                activity.bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                activity.bottomSheetDialog!!.behavior.skipCollapsed = true
                activity.bottomSheetDialog!!.show()
            }

            8 -> { // REMOVE CHOSEN IMAGE
                // "-1" is written to the "added_pan_image" pref in the "extras" file in place of
                // the chosen image, alongside clearing panImage.
                PrefsHelper.putStringPref(activity, "extras", "added_pan_image", "-1")
                activity.panImage = null
                activity.refreshFormState()
                // The image chooser dialog is closed last, after the form has been refreshed
                // without an image.
                if (activity.chooseImageDialog != null && activity.chooseImageDialog!!.isShowing) {
                    activity.chooseImageDialog!!.dismiss()
                }
            }

            9 -> { // OPEN CAMERA
                if (activity.chooseImageDialog != null && activity.chooseImageDialog!!.isShowing) {
                    activity.chooseImageDialog!!.dismiss()
                }
                // Without the storage permission this click asks for it with request code 77 and
                // does not open the camera.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        77
                    )
                    // Returning here means the camera screen is not launched by this click even if
                    // the user grants the permission.
                    return
                }
                // The result arrives through the activity's mStartForResult launcher; the two
                // extras tell ChangeProfilePicActivity to open the camera and that it was started
                // from the PAN screen.
                activity.mStartForResult.launch(
                    Intent(activity, ChangeProfilePicActivity::class.java)
                        .putExtra("openCamera", true)
                        .putExtra("isFromPanActivity", true)
                )
            }

            7 -> { // CHOOSE IMAGE
                // The clicked view is passed on as is to the activity's own picker.
                activity.selectImage(v)
            }

            6 -> { // OPEN TERMS AND CONDITIONS IN WEBVIEW
                // openWhat 2 is the value WebViewActivity receives for the terms page.
                activity.startActivity(
                    Intent(activity, WebViewActivity::class.java)
                        .putExtra("openWhat", 2)
                )
            }

            2 -> { // CLOSE SCREEN
                // Closing simply finishes the activity with no result set here.
                activity.finish()
            }

            0 -> { // SHOW IMAGE CHOOSER
               // Codes 0 and 3 both show the image chooser.
               activity.showImageChooser()
            }
            3 -> { // SHOW IMAGE CHOOSER
                activity.showImageChooser()
            }
            else -> {
                // Any unlisted action code hides the toolbar instead of doing nothing.
                activity.binding.activityPanToolbar.visibility = View.GONE
                return
            }
        }

    }
}
