/*
 * Shows the state of an Aadhaar verification and offers buttons to start it. onCreate builds the
 * view binding by hand from an inflated layout and fails with the name of the first missing view.
 * It then reads status strings from the launching Intent: "3" goes through showPendingStatus, and
 * "4" styles a failure card inline. Both paths tint GradientDrawable backgrounds from theme
 * attributes. Each click goes to VerifyAadharClickHandler with its own code, and results from
 * activityResultLauncher go to CallbackDispatcher.
 */
package `in`.telnetec.fantasy.KYC

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog

import fantasy.databinding.AadharStatusViews
import fantasy.databinding.BottomSheetBinding
import androidx.core.graphics.ColorUtils
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import app.callbacks.CallbackDispatcher
import app.kyc.VerifyAadharClickHandler
import androidx.viewbinding.ViewBindings

class VerifyAadharMainActivity : AppCompatActivity() {

    private var application: MyApplication? = null
    lateinit var binding: AadharStatusViews
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var verifyHelper: BottomSheetBinding
    lateinit var bottomSheet: BottomSheetDialog
    var kycVerified = ""
    var aadharStatus = ""
    var failedReason = ""
    private var ongoingStatus = 2
    private var failedStatus = 3
    /**
     * Reusable holder filled by theme.resolveAttribute; the status branches read its data field as
     * an ARGB color right after resolving.
     */
    private var highlightValue = TypedValue()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the process's application object is not a
        // MyApplication.
        if (application == null) application = getApplication() as MyApplication
        // Runs before the layout is inflated and before any theme attribute below is resolved.
        application!!.applyTheme(this@VerifyAadharMainActivity, window)

        // Inflated with no parent and attachToRoot false, so the root gets its layout params only
        // when setContentView attaches it.
        var view =
            layoutInflater
                .inflate(R.layout.activity_verify_aadhar_main, null, false)

        // Look up every child view in order; remember the id of the first one that is missing
        var missingId = R.id.aadhar_status_close_btn
        // The labeled run returns null at the first lookup that fails; missingId is set before
        // each lookup, so it always names the view that failed.
        val aadharStatusViews = run bind@{
            missingId = R.id.aadhar_status_close_btn
            val closeButton = ViewBindings.findChildViewById(view, R.id.aadhar_status_close_btn) as LinearLayout?
                ?: return@bind null
            missingId = R.id.activity_aadhar_main_back_button
            val backButton = ViewBindings.findChildViewById(view, R.id.activity_aadhar_main_back_button) as AppCompatImageView?
                ?: return@bind null
            missingId = R.id.activity_aadhar_main_seperator
            // The found view is discarded; only its presence is checked. Several later lookups
            // work the same way.
            ViewBindings.findChildViewById<View>(view, R.id.activity_aadhar_main_seperator) ?: return@bind null
            missingId = R.id.activity_aadhar_main_toolbar
            ViewBindings.findChildViewById(view, R.id.activity_aadhar_main_toolbar) as LinearLayout? ?: return@bind null
            missingId = R.id.heading_lay
            val separator = ViewBindings.findChildViewById(view, R.id.heading_lay) as LinearLayout?
                ?: return@bind null
            missingId = R.id.loading_lottie_aadhar_otp_view
            ViewBindings.findChildViewById(view, R.id.loading_lottie_aadhar_otp_view) as LottieAnimationView?
                ?: return@bind null
            missingId = R.id.loading_lottie_aadhar_upload_view
            ViewBindings.findChildViewById(view, R.id.loading_lottie_aadhar_upload_view) as LottieAnimationView?
                ?: return@bind null
            missingId = R.id.status_desc
            val statusDescView = ViewBindings.findChildViewById(view, R.id.status_desc) as TextView?
                ?: return@bind null
            missingId = R.id.status_heading
            val headingText = ViewBindings.findChildViewById(view, R.id.status_heading) as TextView?
                ?: return@bind null
            missingId = R.id.status_upload_aadhar
            val otpLoadingView = ViewBindings.findChildViewById(view, R.id.status_upload_aadhar) as RelativeLayout?
                ?: return@bind null
            missingId = R.id.verify_aadhar_otp_btn
            val uploadLoadingView = ViewBindings.findChildViewById(view, R.id.verify_aadhar_otp_btn) as RelativeLayout?
                ?: return@bind null
            missingId = R.id.verify_aadhar_otp_parent
            ViewBindings.findChildViewById(view, R.id.verify_aadhar_otp_parent) as LinearLayout? ?: return@bind null
            missingId = R.id.verify_aadhar_otp_txt
            ViewBindings.findChildViewById(view, R.id.verify_aadhar_otp_txt) as TextView? ?: return@bind null
            missingId = R.id.verify_aadhar_upload_btn
            val verifyUploadButton = ViewBindings.findChildViewById(view, R.id.verify_aadhar_upload_btn) as RelativeLayout?
                ?: return@bind null
            missingId = R.id.verify_aadhar_upload_parent
            ViewBindings.findChildViewById(view, R.id.verify_aadhar_upload_parent) as LinearLayout? ?: return@bind null
            missingId = R.id.verify_aadhar_upload_txt
            ViewBindings.findChildViewById(view, R.id.verify_aadhar_upload_txt) as TextView? ?: return@bind null
            // The root must be a RelativeLayout or the cast throws. The nine views are passed by
            // position, so their order has to match the AadharStatusViews constructor.
            AadharStatusViews(
                view as RelativeLayout, closeButton, backButton, separator, statusDescView,
                headingText, otpLoadingView, uploadLoadingView, verifyUploadButton
            )
        }
        // Fails fast with the resource name of the first missing view, for example
        // "in.telnetec.fantasy:id/status_desc".
        binding = aadharStatusViews
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)

        // The extra is only checked for null; the stored value is always empty
        if (intent.hasExtra("isKycVerified")) {
            intent.getStringExtra("isKycVerified")!!
        }
        kycVerified = ""

        if (intent.hasExtra("isAadharDone")) {
            // The `!!` throws if the extra is present but does not hold a String.
            aadharStatus = intent.getStringExtra("isAadharDone")!!
        } else {
            aadharStatus = ""
        }

        failedReason = if (intent.hasExtra("failedReason")) {
            intent.getStringExtra("failedReason")!!
        } else {
            ""
        }

        // String equals compares content. Only "3" and "4" are handled; any other value, including
        // the empty string used when the extra is absent, keeps the layout's defaults.
        if (aadharStatus.equals("3")) {
            showPendingStatus()
        }else if (aadharStatus.equals("4")) {
            // Mirrors showPendingStatus but uses ce_highlight_ac1, shows the close button and
            // statusDescView, and puts failedReason in the binding's toolbarText.
            binding.otpLoadingView.visibility = View.VISIBLE
            var drawable = GradientDrawable()
            theme.resolveAttribute(R.attr.ce_highlight_ac1, highlightValue, true)
            // setAlphaComponent keeps the RGB and replaces the alpha byte. 15 of 255 is about 6%,
            // so 0xFF2196F3 becomes 0x0F2196F3 for a faint fill.
            drawable.setColor(ColorUtils.setAlphaComponent(highlightValue.data, 15))
            var color = highlightValue.data
            // 77 of 255 is about 30%, so the same color becomes 0x4D2196F3 for the stroke.
            var colorWithAlpha = ColorUtils.setAlphaComponent(color, 77)
            drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), colorWithAlpha)
            drawable.cornerRadius = getResources().getDimensionPixelSize(R.dimen._6sdp).toFloat()
            binding.otpLoadingView.background = drawable
            binding.headingText.text = "Aadhaar verification failed"
            binding.toolbarText.text = failedReason
            binding.closeButton.visibility = View.VISIBLE
            // Code 3 is the close button's; the views wired below use 0, 1 and 2.
            binding.closeButton.setOnClickListener(VerifyAadharClickHandler(this, 3))
            binding.statusDescView.visibility = View.VISIBLE
        }
        var drawable = GradientDrawable()
        // This local shadows the field. The ce_cta and ce_highlight_ac3 lookups write into it, so
        // the field keeps whatever the status branch resolved.
        var highlightValue = TypedValue()
        theme.resolveAttribute(R.attr.ce_cta, highlightValue, true)
        drawable.setColor(highlightValue.data)
        drawable.cornerRadius = getResources().getDimensionPixelSize(R.dimen._13sdp).toFloat()
        binding.uploadLoadingView.background = drawable
        // Both views receive the same drawable instance rather than separate copies.
        binding.statusDescView.setBackground(drawable)

        var drawableSeparator = GradientDrawable()
        theme.resolveAttribute(R.attr.ce_highlight_ac3, highlightValue, true)
         drawableSeparator.setColor(ColorUtils.setAlphaComponent(highlightValue.data, 15))
        // The stroke uses the resolved color at full opacity, while the fill above uses alpha 15.
        drawableSeparator.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), highlightValue.data)
        drawableSeparator.cornerRadius = getResources().getDimensionPixelSize(R.dimen._7sdp).toFloat()
        binding.separator.background = drawableSeparator

        // One handler class serves every button; the integer tells it which view was tapped.
        binding.uploadLoadingView.setOnClickListener(VerifyAadharClickHandler(this, 0))
        binding.statusDescView.setOnClickListener(VerifyAadharClickHandler(this, 1))
        binding.backButton.setOnClickListener(VerifyAadharClickHandler(this, 2))

        // Registered in onCreate, since the Activity Result API requires registration before the
        // activity is started. The upload screen's 2 switches the screen to pending with the
        // submitted sheet; the OTP screen's 3 (verified) hands 2 on to add money
        // (CallbackDispatcher case 18).
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            CallbackDispatcher(this, 18).onActivityResult(result)
        }
    }

    /**
     * Called from onCreate when the status is "3"; it is public, and binding must already be
     * assigned or access throws UninitializedPropertyAccessException. The resolved color goes into
     * the highlightValue field.
     */
    @SuppressLint("SetTextI18n")
    fun showPendingStatus() {

        binding.otpLoadingView.visibility = View.VISIBLE
        var drawable = GradientDrawable()
        theme.resolveAttribute(R.attr.ce_highlight_ac2, highlightValue, true)
        drawable.setColor(ColorUtils.setAlphaComponent(highlightValue.data, 15)) // background color

        val color = highlightValue.data
        val colorWithAlpha = ColorUtils.setAlphaComponent(color, 77)  // ~30% alpha stroke color

        // Set stroke width and color
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), colorWithAlpha)
        drawable.cornerRadius = getResources().getDimensionPixelSize(R.dimen._6sdp).toFloat()
        binding.otpLoadingView.background = drawable
        binding.headingText.text = "Aadhaar verification under process"
        binding.toolbarText.text =
            "We will process your request and let you know the status as soon as possible. It takes max 1 working day to get Aadhaar verified."
        // Hiding the close button and statusDescView also makes their click handlers unreachable
        // while the status is pending.
        binding.closeButton.visibility = View.GONE
        binding.statusDescView.visibility = View.GONE
    }
}
