/*
 * Turns a request model into a URL-encoded form body and names its content type. headers and
 * encodeBody each build a new object on every call, so callers may add headers without touching
 * later requests.
 */
package app.network;

import app.request.RequestModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A form body: key=value pairs joined by '&', values UTF-8 form-encoded, null values skipped.
 */
public final class FormRequestData implements RequestData {
    @Override
    public HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return headers;
    }

    @Override
    public byte[] encodeBody(RequestModel model) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : model.toMap().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The '&' is added only once something has been written, so skipped nulls leave no
            // stray separator. The pairs follow the map's iteration order: {a="1 2", b=null,
            // c="x&y"} gives a=1+2&c=x%26y.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString().getBytes("UTF-8");
    }
}
