package app.payout;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;

import j2.l_2;
import k2.i_2;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends user_id, transferMode and platform: the same keys as WithdrawSubmitRequest, in a different
 * order.
 */
public final class TransferModeRequest extends i_2 {
    public final WithdrawRequestActivity activity;

    @Override
    public final Map<String, String> p() {
        HashMap map = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
        map.put("authorization", PrefsHelper.getStringPref(WithdrawRequestActivity.getApp(this.activity), "loginPrefs", "token", ""));
        return map;
    }

    @Override
    public final byte[] l() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", this.activity.userId);
            jSONObject.put("transferMode", this.activity.transferMode);
            // Placed after the two activity fields, so a null application still throws before
            // platform is added.
            Objects.requireNonNull(WithdrawRequestActivity.getApp(this.activity));
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    public TransferModeRequest(WithdrawRequestActivity withdrawRequestActivity, String str, l_2.b_2 responseListener, l_2.a_2 errorListener) {
        // The URL is supplied by the caller. No JSON object is handed to the parent; l() builds
        // the body.
        super(1, str, (JSONObject) null, responseListener, errorListener);
        this.activity = withdrawRequestActivity;
    }
}
