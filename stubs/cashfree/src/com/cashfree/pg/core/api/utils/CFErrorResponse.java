// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Why a payment did not complete: status, message, code (e.g. "action_cancelled") and type. */
public class CFErrorResponse {
    private final String status;
    private final String message;
    private final String code;
    private final String type;

    public CFErrorResponse(String status, String message, String code, String type) {
        this.status = status;
        this.message = message;
        this.code = code;
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status).put("message", message).put("code", code).put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
