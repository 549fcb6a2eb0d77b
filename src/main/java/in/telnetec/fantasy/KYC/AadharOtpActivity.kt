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
import fantasy.databinding.ExitBottomsheetLayBinding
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
    lateinit var exitBinding: ExitBottomsheetLayBinding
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
        binding.continueButton.isEnabled = true
        val drawable = GradientDrawable().apply {
            theme.resolveAttribute(R.attr.ce_cta, themeValue, true)
            setColor(themeValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
        }
        binding.continueButton.background = drawable
        binding.submitRaphael.visibility = View.VISIBLE
        binding.submitRaphael.playAnimation()
        binding.submitText.visibility = View.GONE
    }

    fun showDisabledState() {
        binding.continueButton.isEnabled = false
        val drawable = GradientDrawable().apply {
            theme.resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true)
            setColor(themeValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
        }
        binding.submitRaphael.visibility = View.GONE
        binding.submitRaphael.cancelAnimation()
        binding.continueButton.background = drawable
        binding.submitText.visibility = View.VISIBLE
    }

    fun showEnabledState() {
        binding.continueButton.isEnabled = true
        val drawable = GradientDrawable().apply {
            theme.resolveAttribute(R.attr.ce_cta, themeValue, true)
            setColor(themeValue.data)
            cornerRadius = resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
        }
        binding.continueButton.background = drawable
        binding.submitRaphael.visibility = View.GONE
        binding.submitRaphael.cancelAnimation()
        binding.submitText.visibility = View.VISIBLE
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
        binding.timeoutText.visibility = View.GONE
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
            exitBinding = ExitBottomsheetLayBinding.inflate(LayoutInflater.from(this), null, false)
            exitBottomSheet?.setContentView(exitBinding.root)
            exitBottomSheet!!.behavior.state = 3
            exitBottomSheet?.setCancelable(false)
            exitBottomSheet?.show()
        }
        exitBinding.popupText.text = "The response time for generating an OTP is between 4 to 5 seconds " +
                "and it is only valid for 10 minutes. Do you still want to exit?"
        exitBinding.taskCancelBtn.setOnClickListener(AadharOtpClickHandler(this, 3))
        exitBinding.anotherTaskBtn.setOnClickListener(AadharOtpClickHandler(this, 4))
        exitBinding.taskCloseBtn.setOnClickListener(AadharOtpClickHandler(this, 5))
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
        binding.aadharEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (!isValidAadhar(binding.aadharEditText.text.toString())) {
                    binding.validationText.visibility = View.VISIBLE
                    binding.validationText.text = "Please enter a valid Aadhar number"
                    showDisabledState()
                } else {
                    binding.validationText.visibility = View.GONE
                    showEnabledState()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The boxes are listed in on-screen order, and each OtpInputWatcher receives the array in
        // this order.
        otpEditTexts = arrayOf(
            binding.otpEditBox1,
            binding.otpEditBox2,
            binding.otpEditBox3,
            binding.otpEditBox4,
            binding.otpEditBox5,
            binding.otpEditBox6
        )

        // Each box gets its own watcher and callback so restyling targets that box; onReset
        // rechecks whether submit can be enabled.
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
        binding.otpEditBox4.addTextChangedListener(OtpInputWatcher(binding.otpEditBox4, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.otpEditBox4)
                    else setIdleOtpBoxStyle(binding.otpEditBox4)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.otpEditBox5.addTextChangedListener(OtpInputWatcher(binding.otpEditBox5, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.otpEditBox5)
                    else setIdleOtpBoxStyle(binding.otpEditBox5)
                }
                override fun onReset() = updateSubmitState()
            }))
        binding.otpEditBox6.addTextChangedListener(OtpInputWatcher(binding.otpEditBox6, otpEditTexts,
            object : StateCallback {
                override fun onEnabledChanged(isEnabled: Boolean) {
                    if (isEnabled) setFocusedOtpBoxStyle(binding.otpEditBox6)
                    else setIdleOtpBoxStyle(binding.otpEditBox6)
                }
                override fun onReset() = updateSubmitState()
            }))

        binding.continueButton.setOnClickListener(AadharOtpClickHandler(this, 0))
        binding.backButton.setOnClickListener(AadharOtpClickHandler(this, 1))
        // Starts disabled until a valid number has been typed.
        showDisabledState()
        // The observer is tied to this activity's lifecycle, so ticks stop reaching it once the
        // activity is destroyed.
        RefreshTicker.getInstance().tickLiveData.observe(this, ActivityEventObserver(this, 4))
        binding.resendOtp.setOnClickListener(AadharOtpClickHandler(this, 2))
    }
}
