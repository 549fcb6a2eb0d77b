package app.kyc

import android.graphics.Bitmap
import android.util.Base64
import app.prefs.PrefsHelper
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import `in`.telnetec.fantasy.KYC.PanActivityKotlin
import org.json.JSONObject
import java.io.ByteArrayOutputStream

/**
 * Submits the PAN form of [PanActivityKotlin] for verification: user_id, platform "8", the PAN
 * number, the name and date of birth as typed (the date as yyyy-mm-dd), the address lines, state
 * and pin code, and the photo of the card as Base64 JPEG. The body is read from the screen when
 * the queue asks for it; the login token goes in "authorization".
 */
class PanVerificationRequest(
    url: String,
    private val activity: PanActivityKotlin,
    listener: PanResponseHandler,
    errorListener: PanResponseHandler
) : JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener) {

    override fun getBody(): ByteArray {
        val binding = activity.binding
        val body = JSONObject()
        body.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""))
        body.put("platform", "8")
        body.put("pan_no", binding.activityPanNumberCheckText.text.toString().trim().uppercase())
        body.put("name", binding.activityNameCheckText.text.toString().trim())
        body.put("dob", activity.reformatDate(binding.activityDobCheckText.text.toString().replace("/", "-")))
        body.put("address", activity.buildAddress())
        body.put("state", activity.selectedState)
        body.put("pincode", binding.activityPanNumberEditText.text.toString().trim())
        body.put("image", encode(activity.panImage))
        return body.toString().toByteArray(Charsets.UTF_8)
    }

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        headers["authorization"] = PrefsHelper.getStringPref(activity, "loginPrefs", "token", "")
        return headers
    }

    private fun encode(image: Bitmap?): String {
        if (image == null) return ""
        val out = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
