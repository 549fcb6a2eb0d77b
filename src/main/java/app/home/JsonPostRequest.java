package app.home;

import network.ApiRequester;
import requests.JsonBodyRequest;

/**
 * Passes 0 and a null body to the parent while declaring a JSON UTF-8 content type.
 */
public final class JsonPostRequest extends JsonBodyRequest {
    public JsonPostRequest(final String baseApiUrl, ApiRequester.ResponseListener listener, ApiRequester.ErrorListener errorListener) {

        super(0, baseApiUrl, null, listener, errorListener);

    }

    @Override
    public final String getContentType() {
        return "application/json; charset=utf-8";
    }
}
