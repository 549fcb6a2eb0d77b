/*
 * Encodes a request model as a single UTF-8 JSON object and supplies matching Content-Type and
 * Accept headers, in a new map per call.
 */
package app.network;

import app.request.RequestModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A JSON body: the model's map as one JSON object, UTF-8.
 */
public final class JsonRequestData implements RequestData {
    @Override
    public HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    public byte[] encodeBody(RequestModel model) throws UnsupportedEncodingException {
        // An empty model gives the two characters {}.
        return new JSONObject(model.toMap()).toString().getBytes("UTF-8");
    }
}
