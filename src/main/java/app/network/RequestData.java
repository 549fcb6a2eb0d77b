/*
 * Per-content-type strategy: headers() is applied before caller headers, and encodeBody produces
 * the POST body bytes.
 */
package app.network;

import app.request.RequestModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public interface RequestData 
{
    HashMap<String, String> headers();

    byte[] encodeBody(RequestModel model) throws UnsupportedEncodingException;
}
