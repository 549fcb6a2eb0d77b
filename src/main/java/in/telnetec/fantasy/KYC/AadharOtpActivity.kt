package `in`.telnetec.fantasy.KYC

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.Response
import app.prefs.DeepLinkManager
import app.prefs.OtpInputWatcher
import app.prefs.PrefsHelper
import app.prefs.StateCallback
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.fantasy.RefreshTicker
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import fantasy.databinding.AadharBinding
import fantasy.databinding.InfoDialogBaseBinding
import org.json.JSONObject
import app.kyc.AadharOtpClickHandler
import app.kyc.AadharOtpResponseHandler
import app.leaderboard.ActivityEventObserver
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

/**
 * Screen that takes an Aadhar number, requests an OTP for it, then collects the six-digit OTP one
 * digit per box.
 */
class AadharOtpActivity : AppCompatActivity() {

    var myApplication: MyApplication? = null
    /**
     * Caches the application on first use; the cast throws if the application is not a
     * MyApplication.
     */
    val myApp: MyApplication
        get() {
            if (myApplication == null) {
                myApplication = application as MyApplication
            }
            return myApplication!!
        }

    /**
     * At 1, back leaves directly; any other value shows the exit prompt first, and 2 also restarts
     * the ticker in onResume.
     */
    var otpState = 1
    var aadharNumber = ""
    lateinit var otpEditTexts: Array<EditText>
    var otpTimedOut = false
    val themeValue = TypedValue()
    var exitBottomSheet: BottomSheetDialog? = null
    lateinit var exitBinding: InfoDialogBaseBinding
    var otpSessionId: String = ""
    /**
     * sendOtp sets this and never clears it, so later calls return at once until something else
     * resets it.
     */
    var requestInProgress = false
    var countdownSeconds = 60
    var isResending = false

    companion object {
        init { System.loadLibrary("native-lib") }
        external fun a(): String
        external fun b(): String

        // Leaves the screen without showing the exit prompt
        @JvmStatic
        fun exitScreen(activity: AadharOtpActivity) = activity.handleBackPress()
    }
    lateinit var binding: AadharBinding

    /**
     * Body and headers are built when the queue asks for them, so they use whatever uuid and token
     * are stored at that moment.
     */
    private class AadharOtpRequest(
        url: String,
        private val activity: AadharOtpActivity,
        private val aadharNumber: String,
        responseListener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : JsonObjectRequest(1, url, null, responseListener, errorListener) {
        /**
         * The body carries user_id, platform "8" and aadhar, for example aadhar "234567890123"; a
         * missing uuid is sent as an empty string.
         */
        override fun getBody(): ByteArray {
            val obj = JSONObject()
            val uuid = PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", "")
            obj.put("user_id", uuid)
            activity.myApp
            obj.put("platform", "8")
            obj.put("aadhar", aadharNumber)
            return obj.toString().toByteArray(Charsets.UTF_8)
        }
        override fun getBodyContentType() = "application/json; charset=utf-8"
        override fun getHeaders(): MutableMap<String, String> {
            val map = mutableMapOf("Content-Type" to "application/json; charset=UTF-8")
            // A missing token still sends an authorization header, with an empty value.
            val token = PrefsHelper.getStringPref(activity, "loginPrefs", "token", "")
            map["authorization"] = token
            return map
        }
    }

    /**
     * Goes straight to the base back handling, so the exit prompt from the override below is not
     * shown again.
     */
    private fun handleBackPress() = super.onBackPressed()

    /**
     * Request-in-flight look: the button keeps the CTA colour and stays enabled, but submitText is
     * swapped for submitRaphael.
     */
    fun showTimerState() {
        binding.aadharOtpScreenResend.isEnabled = true
        val drawable = GradientDrawable().apply {
            theme.resolveAttribute(R.attr.ce_cta, themeValue, true)
            setColor(themeValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
        }
        binding.aadharOtpScreenResend.background = drawable
        binding.activityAadharBackButton.visibility = View.VISIBLE
        binding.activityAadharBackButton.playAnimation()
        binding.aadharSubmitBtn.visibility = View.GONE
    }

    fun showDisabledState() {
        binding.aadharOtpScreenResend.isEnabled = false
        val drawable = GradientDrawable().apply {
            theme.resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true)
            setColor(themeValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
        }
        binding.activityAadharBackButton.visibility = View.GONE
        binding.activityAadharBackButton.cancelAnimation()
        binding.aadharOtpScreenResend.background = drawable
        binding.aadharSubmitBtn.visibility = View.VISIBLE
    }

    fun showEnabledState() {
        binding.aadharOtpScreenResend.isEnabled = true
        val drawable = GradientDrawable().apply {
            theme.resolveAttribute(R.attr.ce_cta, themeValue, true)
            setColor(themeValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
        }
        binding.aadharOtpScreenResend.background = drawable
        binding.activityAadharBackButton.visibility = View.GONE
        binding.activityAadharBackButton.cancelAnimation()
        binding.aadharSubmitBtn.visibility = View.VISIBLE
    }

    /**
     * Needs exactly 12 digits, with a first digit from 2 to 9. "234567890123" passes;
     * "123456789012" and the 11-digit "23456789012" fail.
     */
    fun isValidAadhar(aadhar: String): Boolean {
        if (aadhar.isEmpty()) return false
        if (!Pattern.matches("^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}\$", aadhar)) return false
        return true
    }

    fun setIdleOtpBoxStyle(editText: EditText) {
        val bgValue = TypedValue()
        theme.resolveAttribute(R.attr.ce_low_contrast_fg_5, bgValue, true)
        val backgroundDrawable = GradientDrawable().apply {
            setStroke(resources.getDimensionPixelSize(R.dimen._1sdp), bgValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
            theme.resolveAttribute(R.attr.ce_primary_bg, bgValue, true)
            setColor(bgValue.data)
        }
        editText.background = backgroundDrawable
    }

    /**
     * Unlike the idle and focused styles, the stroke colour here is derived from ce_highlight_ac1
     * rather than used as resolved.
     */
    fun setActiveOtpBoxStyle(editText: EditText) {
        val activeValue = TypedValue()
        theme.resolveAttribute(R.attr.ce_highlight_ac1, activeValue, true)
        val strokeColor = androidx.core.graphics.ColorUtils.setAlphaComponent(activeValue.data, 51)
        val backgroundDrawable = GradientDrawable().apply {
            setStroke(resources.getDimensionPixelSize(R.dimen._1sdp), strokeColor)
            theme.resolveAttribute(R.attr.ce_primary_bg, activeValue, true)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
            setColor(activeValue.data)
        }
        editText.background = backgroundDrawable
    }

    fun setFocusedOtpBoxStyle(editText: EditText) {
        val bgValue = TypedValue()
        theme.resolveAttribute(R.attr.ce_low_contrast_fg, bgValue, true)
        val backgroundDrawable = GradientDrawable().apply {
            setStroke(resources.getDimensionPixelSize(R.dimen._1sdp), bgValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
            theme.resolveAttribute(R.attr.ce_primary_bg, bgValue, true)
            setColor(bgValue.data)
        }
        editText.background = backgroundDrawable
    }

    /**
     * Clears the timed-out flag and its message, then restyles each box by whether it holds focus.
     */
    fun highlightOtpFields() {
        otpTimedOut = false
        binding.aadharOtpLayout.visibility = View.GONE
        otpEditTexts.forEachIndexed { _, field ->
            if (field.hasFocus()) setFocusedOtpBoxStyle(field)
            else setIdleOtpBoxStyle(field)
        }
    }

    /**
     * Submit is enabled only when all six boxes hold text. After a timeout, an edit that leaves a
     * box empty also clears the timeout styling.
     */
    fun updateSubmitState() {
        val allFilled = otpEditTexts.all { it.text.length > 0 }
        if (!allFilled && otpTimedOut) {
            highlightOtpFields()
        }
        if (allFilled) showEnabledState() else showDisabledState()
    }

    fun sendOtp(aadhar: String) {
        // Stops repeat taps from queuing a second request while one is outstanding.
        if (requestInProgress) return
        requestInProgress = true

        // The request URL is decoded from the key held in native code
        val decoded = String(StaticHelper.decode(a()), StandardCharsets.UTF_8)
        // Strips every newline from the decoded text so none ends up in the URL.
        val url = decoded.replace("\n".toRegex(), "")
        showTimerState()

        // One handler class serves both success and error, told apart by the second argument.
        val listener = AadharOtpResponseHandler(this, 0)
        val errorListener = AadharOtpResponseHandler(this, 1)

        val aadharOtpRequest = AadharOtpRequest(url, this, aadhar, listener, errorListener)
        aadharOtpRequest.setRetryPolicy(DefaultRetryPolicy(120000, 0, 1f))
        DeepLinkManager.getInstance(this).addToRequestQueue(aadharOtpRequest)
    }

    /**
     * The ticker runs only while the screen is visible, and is restarted only once the OTP stage
     * is reached.
     */
    override fun onResume() {
        super.onResume()
        if (otpState == 2) startOtpTimer()
    }

    override fun onPause() {
        super.onPause()
        stopOtpTimer()
    }

    /**
     * The ticker is a shared instance, so it is stopped here or it would keep running after this
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        RefreshTicker.getInstance().stop()
    }

    fun startOtpTimer() = RefreshTicker.getInstance().start()
    fun stopOtpTimer() = RefreshTicker.getInstance().cancelTimer()

    /**
     * Any sheet already showing is dismissed before a new one is built, so only one exists.
     * Because it is not cancelable, it closes only through its buttons.
     */
    fun showExitDialog() {
        if (exitBottomSheet?.isShowing == true) exitBottomSheet?.dismiss()
        exitBottomSheet = BottomSheetDialog(this, R.style.BottomSheetDialog)
        if (!exitBottomSheet?.isShowing!!) {
            exitBinding = InfoDialogBaseBinding.inflate(LayoutInflater.from(this), null, false)
            exitBottomSheet?.setContentView(exitBinding.root)
            exitBottomSheet!!.behavior.state = 3
            exitBottomSheet?.setCancelable(false)
            exitBottomSheet?.show()
        }
        exitBinding.closeBtn.text = "The response time for generating an OTP is between 4 to 5 seconds " +
                "and it is only valid for 10 minutes. Do you still want to exit?"
        exitBinding.descTxt.setOnClickListener(AadharOtpClickHandler(this, 3))
        exitBinding.heading.setOnClickListener(AadharOtpClickHandler(this, 4))
        exitBinding.closeIcon.setOnClickListener(AadharOtpClickHandler(this, 5))
    }

    override fun onBackPressed() {
        if (otpState != 1) showExitDialog() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myApp.applyTheme(this, window)
        binding = AadharBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Revalidates the whole field on every edit, so the button and message always match the
        // current text.
        binding.aadharNumberCheckText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (!isValidAadhar(binding.aadharNumberCheckText.text.toString())) {
                    binding.aadharNoParentLayout.visibility = View.VISIBLE
                    binding.aadharNoParentLayout.text = "Please enter a valid Aadhar number"
                    showDisabledState()
                } else {
                    binding.aadharNoParentLayout.visibility = View.GONE
                    showEnabledState()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The boxes are listed in on-screen order, and each OtpInputWatcher receives the array in
        // this order.
        otpEditTexts = arrayOf(
            binding.activityAadharOtpToolbar,
            binding.loadingLottieView,
            binding.mobNoTitle,
            binding.otpEditBox1,
            binding.otpEditBox2,
            binding.otpEditBox3
        )

        // Each box gets its own watcher and callback so restyling targets that box; onReset
        // rechecks whether submit can be enabled.
        binding.activityAadharOtpToolbar.addTextChangedListener(OtpInputWatcher(binding.activityAadharOtpToolbar, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.activityAadharOtpToolbar)
                    else setIdleOtpBoxStyle(binding.activityAadharOtpToolbar)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.loadingLottieView.addTextChangedListener(OtpInputWatcher(binding.loadingLottieView, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.loadingLottieView)
                    else setIdleOtpBoxStyle(binding.loadingLottieView)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.mobNoTitle.addTextChangedListener(OtpInputWatcher(binding.mobNoTitle, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.mobNoTitle)
                    else setIdleOtpBoxStyle(binding.mobNoTitle)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.otpEditBox1.addTextChangedListener(OtpInputWatcher(binding.otpEditBox1, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.otpEditBox1)
                    else setIdleOtpBoxStyle(binding.otpEditBox1)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.otpEditBox2.addTextChangedListener(OtpInputWatcher(binding.otpEditBox2, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.otpEditBox2)
                    else setIdleOtpBoxStyle(binding.otpEditBox2)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.otpEditBox3.addTextChangedListener(OtpInputWatcher(binding.otpEditBox3, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.otpEditBox3)
                    else setIdleOtpBoxStyle(binding.otpEditBox3)
                }
                override fun onReset() = updateSubmitState()
            }))

        binding.aadharOtpScreenResend.setOnClickListener(AadharOtpClickHandler(this, 0))
        binding.aadharSubmitTxt.setOnClickListener(AadharOtpClickHandler(this, 1))
        // Starts disabled until a valid number has been typed.
        showDisabledState()
        // The observer is tied to this activity's lifecycle, so ticks stop reaching it once the
        // activity is destroyed.
        RefreshTicker.getInstance().tickLiveData.observe(this, ActivityEventObserver(this, 4))
        binding.aadharOtpScreenError.setOnClickListener(AadharOtpClickHandler(this, 2))
    }
}
