/*
 * Volley POST that sends the user id, a fixed platform value and the activity's bitmap as Base64
 * inside a JSON body. The login token goes in the authorization header. Volley calls getHeaders
 * and getBody when it sends the request, so userId, bitmap and the token are read at send time,
 * not at construction. Results go to the listeners given to the constructor.
 */
package app.profile;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Request;
import com.android.volley.Response;

import android.app.ProgressDialog;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

// Request for uploading new profile pic
public final class ProfilePicUploadRequest extends StringRequest{

	public final ChangeProfilePicActivity activity;
	public final ProgressDialog progressDialog;

	public ProfilePicUploadRequest(final ChangeProfilePicActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener, ProgressDialog progressDialog){
		// Method code 1 is Request.Method.POST in Volley.
		super(1, url, responseListener, errorListener);
		this.activity = activity;
		this.progressDialog = progressDialog;

	}

	@Override
	public final String getBodyContentType(){
		return "application/json; charset=utf-8";
	}

	@Override
	public final byte[] getBody(){
		ProgressDialog progressDialog = this.progressDialog;
		final ChangeProfilePicActivity activity = this.activity;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", activity.userId);
			// A null app throws NullPointerException here. That is outside the JSONException
			// catch, so it propagates out of getBody.
			Objects.requireNonNull(activity.getApp());
			jsonObject.put("platform", "8");
			// Line breaks the Base64 encoder inserts are stripped, so the image travels as one
			// continuous string.
			jsonObject.put("imageBinary", StaticHelper.encodeToBase64(activity.bitmap).replace("\n", ""));
		} catch (JSONException exception) {
			// On a JSON error the dialog is only hidden, and the partly filled body is still sent.
			progressDialog.hide();
			exception.printStackTrace();
		}
		return jsonObject.toString().getBytes();
	}

	@Override
	public final Map<String,String> getHeaders(){
		final ChangeProfilePicActivity activity = this.activity;

		HashMap pp = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
		// The token is read from loginPrefs on each call and sent as the raw authorization value,
		// with no scheme prefix.
		String token = PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", "");
		pp.put("authorization", token);
		return pp;
	}
}
