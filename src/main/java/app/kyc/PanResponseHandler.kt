/*
 * Handles the PAN screen's callbacks: image-picker results, and Volley responses and errors for
 * several requests, chosen by kind. Every branch writes straight into the activity's public fields
 * and binding views, then usually calls refreshFormState so the form re-evaluates from those
 * fields. Kind 1 fills the form from the saved profile and shows a KYC status card. Kind 3 is the
 * upload success that closes the screen. Any other kind on success is the pincode lookup. On
 * error, kind 2 and kind 4 show messages, and the rest fall back to an unverified-but-allowed
 * state.
 */
package app.kyc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.ColorUtils
import app.prefs.PrefsHelper
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.firebase.messaging.FirebaseMessaging
import `in`.telnetec.fantasy.KYC.PanActivityKotlin
import `in`.telnetec.fantasy.Profile.ChangeProfilePicActivity
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// kind selects which request's response or error this instance handles
class PanResponseHandler(
    private val activity: PanActivityKotlin,
    private val kind: Int
) : ActivityResultCallback<ActivityResult>, Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * A requestCode of 1 (read via activity.requestCodeKey, default -1) carries a saved PAN image.
     * Any other code is treated as a freshly picked image to be passed on for editing.
     */
    override fun onActivityResult(result: ActivityResult) {
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val requestCode = data.getIntExtra(activity.requestCodeKey, -1)
                    if (requestCode == 1) {
                        val pathName = data.getStringExtra("pan_image_path")
                        var bitmap: Bitmap? = null
                        if (pathName != null) {
                            try {
                                // pan_image_path is a directory; the file name is fixed. If the
                                // file is missing or cannot be decoded, panImage is set to null,
                                // clearing any earlier image.
                                val localFile = File(pathName, "pan_image.jpg")
                                bitmap = BitmapFactory.decodeStream(FileInputStream(localFile))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        activity.panImage = bitmap
                        activity.refreshFormState()
                    } else {
                        // If data.data is null, the extra below becomes the string "null", because
                        // Kotlin's toString on a null reference returns it.
                        val uri = data.data
                        if (activity.chooseImageDialog != null && activity.chooseImageDialog!!.isShowing) {
                            activity.chooseImageDialog!!.dismiss()
                        }

                        // The picker dialog is dismissed first so it does not stay over the
                        // editing screen.
                        activity.mStartForResult.launch(
                            Intent(activity, ChangeProfilePicActivity::class.java)
                                .putExtra("uri", uri.toString())
                                .putExtra("isFromPanActivity", true)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Exceptions from getString on non-string values are not caught in kind 1 or kind 3 and
     * propagate to Volley's delivery.
     */
    override fun onResponse(response: JSONObject) {
        when (kind) {
            1 -> {
                var panNo = ""
                var dobNo = ""
                var nameToVerify = ""
                var state = ""
                var city = ""
                var address = ""
                var pincode = ""
                // Absent keys leave the empty default; a JSON null read by getString arrives as
                // the text "null", which is cleared further down.
                if (response.has("pan_no")) {
                    panNo = response.getString("pan_no")
                }
                if (response.has("dob")) {
                    dobNo = response.getString("dob")
                }
                if (response.has("gov_name")) {
                    nameToVerify = response.getString("gov_name")
                }
                if (response.has("state")) {
                    state = response.getString("state")
                }
                if (response.has("city")) {
                    city = response.getString("city")
                }
                if (response.has("address")) {
                    address = response.getString("address")
                }
                if (response.has("pincode")) {
                    pincode = response.getString("pincode")
                }
                activity.kycStatus = if (response.has("kyc_done")) response.getString("kyc_done") else ""
                // Each entry of r becomes a bullet line. For example, ["a","b"] gives " • a\n • b"
                // followed by the retry sentence. An empty or absent array leaves only the retry
                // sentence, after two newlines.
                var jArray = JSONArray()
                if (response.has("r")) {
                    jArray = response.getJSONArray("r")
                }
                activity.pendingPincode = ""

                for (i in 0 until jArray.length()) {
                    activity.pendingPincode = activity.pendingPincode + if (i == 0) " \u2022 " else "\n \u2022 "
                    activity.pendingPincode = activity.pendingPincode + jArray[i]
                }
                activity.pendingPincode = activity.pendingPincode +
                        "\n\nPlease try again with correct details."
                try {
                    // The date is converted from an ISO-style timestamp to day/month/year, e.g.
                    // "1990-05-21T00:00:00.000Z" becomes "21/05/1990". The same default-timezone
                    // formatter is used for parsing and formatting, so the calendar day is kept.
                    // Any parse failure blanks the date.
                    if (!dobNo.equals("", ignoreCase = true) && !dobNo.equals("null", ignoreCase = true)) {
                var sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        val d = sdf.parse(dobNo)

                var sdf2 = SimpleDateFormat("dd/MM/yyyy",)
                    dobNo = sdf2.format(d).replace("-", "/")
                    }

                } catch (e: Exception) {
                    dobNo = ""
                }

                // Fields stored as the literal text "null" are shown as empty.
                if (panNo.equals("null", ignoreCase = true)) {
                    panNo = ""
                }
                if (nameToVerify.equals("null", ignoreCase = true)) {
                    nameToVerify = ""
                }
                if (dobNo.equals("null", ignoreCase = true)) {
                    dobNo = ""
                }
                if (city.equals("null", ignoreCase = true)) {
                    city = ""
                }
                if (state.equals("null", ignoreCase = true)) {
                    state = ""
                }
                if (pincode.equals("null", ignoreCase = true)) {
                    pincode = ""
                }
                if (address.equals("null", ignoreCase = true)) {
                    address = ""
                }
                activity.binding.activityPanNumberCheckText.setText(panNo)
                activity.binding.activityDobCheckText.setText(dobNo)
                activity.binding.activityNameCheckText.setText(nameToVerify)
                // Values go into the views as named: city into activityPanChangeImageButton, state
                // into activityPanPincodeHeader, pincode into activityPanNumberEditText.
                activity.binding.activityPanChangeImageButton.setText(city)
                activity.binding.activityPanPincodeHeader.setText(state)
                activity.binding.activityPanNumberEditText.setText(pincode)
                if (address.isNotEmpty()) {
                    try {
                        // Kotlin's split with a String takes the delimiter literally, so this
                        // splits on a backslash followed by n, not on a newline. Without that
                        // sequence, index 1 throws, the exception is caught, and only the first
                        // field is set.
                        activity.binding.activityPanAddImageText.setText(address.split("\\n").toTypedArray()[0])
                        activity.binding.activityPanAddressLine1Header.setText(address.split("\\n").toTypedArray()[1])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else activity.binding.activityPanAddImageText.setText(address)
                // For an already verified KYC with no stored pincode, the whole address, pincode,
                // city and state block is hidden.
                if (activity.isKycVerified && pincode.equals("")) {
                    activity.binding.activityPanAddImageText.visibility = View.GONE
                    activity.binding.activityPanAddressLine1Header.visibility = View.GONE
                    activity.binding.activityPanAddressLine1.visibility = View.GONE
                    activity.binding.activityPanAddressLine2.visibility = View.GONE
                    activity.binding.activityPanNumberEditText.visibility = View.GONE
                    activity.binding.activityPanPincode.visibility = View.GONE
                    activity.binding.activityPanChangeImageButton.visibility = View.GONE
                    activity.binding.activityPanCity.visibility = View.GONE
                    activity.binding.activityPanStateArrow.visibility = View.GONE
                    activity.binding.activityPanStateError.visibility = View.GONE
                }
                // Called before the status card is built, so the card's view changes happen after
                // the form refresh.
                activity.refreshFormState()

                // Status "2" shows a failure card with the reasons from r and a tappable retry
                // container. Status "3" shows a pending card with the container hidden. Any other
                // value leaves the card untouched.
                if (activity.kycStatus.equals("2", ignoreCase = true)) {
                    activity.binding.activityPanToolbar.visibility = View.VISIBLE
                    val backgr = GradientDrawable()
                    // The resolved colour is stored in the activity's shared typedValue. The fill
                    // uses alpha 15 of 255 (about 6%) and the stroke alpha 77 (about 30%), giving
                    // a faint tinted box with a stronger border.
                    activity.theme.resolveAttribute(R.attr.ce_highlight_ac1, activity.typedValue, true)
                    backgr.setColor(
                        ColorUtils.setAlphaComponent(
                            activity.typedValue.data,
                            15
                        )
                    )
                    backgr.setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), ColorUtils.setAlphaComponent(
                        activity.typedValue.data, 77))
                    backgr.cornerRadius = activity.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
                    activity.binding.activityPanToolbar.background = backgr
                    activity.binding.activityPanStateLay.text = "PAN verification failed"
                    activity.binding.activityPanStateHeader.text = activity.pendingPincode
                    activity.binding.panContainer.visibility = View.VISIBLE
                    // PanClickListener is given kind 10 for the retry tap.
                    activity.binding.panContainer.setOnClickListener(PanClickListener(activity, 10))
                    activity.binding.activityPanCityHeader.visibility = View.VISIBLE
                } else if (activity.kycStatus.equals("3", ignoreCase = true)) {
                    activity.binding.activityPanToolbar.visibility = View.VISIBLE
                    val backgr = GradientDrawable()
                    activity.theme.resolveAttribute(R.attr.ce_highlight_ac2, activity.typedValue, true)
                    backgr.setColor(
                        ColorUtils.setAlphaComponent(
                            activity.typedValue.data,
                            15
                        )
                    )
                    backgr.setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), ColorUtils.setAlphaComponent(
                        activity.typedValue.data, 77))
                    backgr.cornerRadius = activity.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
                    activity.binding.activityPanToolbar.background = backgr
                    activity.binding.activityPanStateLay.text = "PAN verification under process"
                    activity.binding.activityPanStateHeader.text =
                        "We will process your request and let you know the status as soon as possible. It takes max 2-3 working days to get Pan verified."
                    activity.binding.panContainer.visibility = View.GONE
                    activity.binding.activityPanCityHeader.visibility = View.GONE
                }

            }

            // Upload succeeded: the loader is hidden and selectedState is kept in the extras
            // preferences when non-empty. The device subscribes to the per-user topic kyc_<uuid>,
            // and the activity returns result code 2 with its own intent before finishing.
            3 -> {
                activity.isLoading = false
                activity.binding.activityPanImageView.visibility = View.GONE
                if (activity.selectedState.isNotEmpty()) {
                    PrefsHelper.putStringPref(
                        activity, "extras", "added_pan_image",
                        activity.selectedState
                    )
                }
                val uuid = PrefsHelper.getStringPreference(activity.app, "loginPrefs", "uuid", "")
                FirebaseMessaging.getInstance().subscribeToTopic("kyc_$uuid")
                activity.setResult(2, activity.intent)
                activity.finish()
            }

            else -> {
                // Pincode lookup: isInitialLoad is set true before parsing and reset to false only
                // if parsing fails.
                var jArray: JSONArray
                var jsonObj: JSONObject
                activity.isInitialLoad = true
                var mesg: String
                try {
                    mesg = if (response.has("Message")) response.getString("Message") else ""
                    if (response.getString("Status") == "Error") {
                        // The Kotlin finally block still runs after this return, so
                        // refreshFormState is called with the invalid-pin message shown. An Error
                        // status with any other message falls through to the PostOffice parsing,
                        // which throws if the array is absent.
                        if (mesg == "No records found") {
                            activity.binding.activityPanState.visibility = View.VISIBLE
                            activity.binding.activityPanState.text = "Invalid Pin Code."
                            return//pincode Message
                        }
                    }
                    jArray = response.getJSONArray("PostOffice")
                    // Only the first post office is used for district and state.
                    jsonObj = jArray.getJSONObject(0)
                    var district = jsonObj.getString("District")
                    var state = jsonObj.getString("State")
                    activity.binding.activityPanChangeImageButton.setText(district)

                    // The match is case-insensitive under the default locale, and the first match
                    // wins. The header shows the spelling from stateNames, not from the response.
                    for (j in activity.stateNames.indices) {
                        if (activity.stateNames[j].lowercase(Locale.getDefault()) == state.lowercase(Locale.getDefault())
                        ) {
                            activity.binding.activityPanPincodeHeader.setText(activity.stateNames[j])
                            activity.isPanVerified = true
                            break
                        }
                    }
                    // isPanVerified is only set to true in this method, so a true value from an
                    // earlier call keeps the state accepted even when this lookup finds no match.
                    if (!activity.isPanVerified) {
                        activity.binding.activityPanState.visibility = View.VISIBLE
                        activity.binding.activityPanState.text =
                            "As per the government law fantasy game is not allowed in $state"
                    } else {
                        activity.binding.activityPanState.visibility = View.GONE
                        activity.binding.activityPanState.text = ""
                    }
                } catch (e: Exception) {
                    // Any parsing failure accepts the pincode, so a malformed response does not
                    // block the form. refreshFormState then runs twice, here and in finally.
                    activity.isInitialLoad = false
                    activity.isPanVerified = true
                    activity.refreshFormState()
                    e.printStackTrace()
                } finally {
                    activity.refreshFormState()
                }
            }
        }

    }

    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            // StaticHelper.getErrorMessage returning "UB" goes through showError; any other text
            // is shown as a short toast.
            2 -> {
                StaticHelper.handleVolleyError(error, activity)
                try {
                    var result = StaticHelper.getErrorMessage(error)
                    if (result == "UB")
                        StaticHelper.showError(activity, activity, result)
                    else Toast.makeText(activity, result, Toast.LENGTH_SHORT).show()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                activity.refreshFormState()
            }

            // Upload failure: the loader is hidden first, so it clears even if message handling
            // throws.
            4 -> {
                activity.isLoading = false
                activity.binding.activityPanImageView.visibility = View.GONE
                StaticHelper.handleVolleyError(error, activity)
                try {
                    val response = error.networkResponse
                    // A null networkResponse makes this access throw. The catch below then skips
                    // both the code-specific messages and the generic showError.
                    if (response.data != null) {
                        when (response.statusCode) {
                            400 -> {
                                val jObjError = JSONObject(response.data.toString(Charsets.UTF_8))
                                if (jObjError.has("errCode")) {
                                    val errorCode = jObjError.getString("errCode")
                                    // Only the errCode values STL001 and DP001 get specific
                                    // feedback; other 400 bodies fall through to the generic
                                    // message.
                                    if (errorCode == "STL001") {
                                        Toast.makeText(
                                            activity,
                                            "Upload Image of Smaller Size",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else if (errorCode == "DP001") {
                                        // DP001 outlines the PAN field with the highlight colour
                                        // at alpha 51 (20%), and shows the in-use text both inline
                                        // and as a toast.
                                        val settingsLay = GradientDrawable()
                                        val value = TypedValue()
                                        activity.theme.resolveAttribute(R.attr.ce_highlight_ac1, value, true)
                                        settingsLay.setStroke(
                                            activity.resources.getDimensionPixelSize(R.dimen._1sdp),
                                            ColorUtils.setAlphaComponent(value.data, 51)
                                        )
                                        settingsLay.cornerRadius =
                                            activity.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()

                                        activity.binding.activityPanNumberCheckText.background = settingsLay
                                        activity.binding.activityPanLoadingLottie.visibility = View.VISIBLE
                                        activity.binding.activityPanLoadingLottie.text = "PAN number already in use"
                                        Toast.makeText(
                                            activity, "PAN number already in use",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }
                    }
                    // Runs after any code-specific handling, so a DP001 or STL001 error also shows
                    // the generic error.
                    var result = StaticHelper.getErrorMessage(error)
                    StaticHelper.showError(activity, activity, result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Mirrors the pincode parse-failure path: a failed request of any other kind is
                // treated as passing, so the form can still proceed.
                activity.isInitialLoad = false
                activity.isPanVerified = true
                activity.refreshFormState()
            }
        }

    }
}
