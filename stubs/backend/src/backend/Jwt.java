// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * HS256 JWTs as the app makes them for the static-data update calls (MyApplication.createAuthToken:
 * header {"alg":"HS256"}, payload {"exp": epoch seconds}, key = the secret's bytes). Verified here
 * with javax.crypto only.
 */
public final class Jwt {
    /** What the native stand-in's MyApplication.a() decodes to: the string padded with '#' to 48. */
    public static final String APP_SECRET = pad("stand-in-key:MyApplication.a", 48);

    private Jwt() {
    }

    static String pad(String s, int length) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < length) {
            b.append('#');
        }
        return b.toString();
    }

    /** Checks signature, alg and exp; throws {@link HttpError} 401 when any is wrong. */
    public static void verify(String token, String secret) {
        if (token == null || token.isEmpty()) {
            throw new HttpError(401, "missing authorization");
        }
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            throw new HttpError(401, "authorization is not a JWT");
        }
        try {
            JSONObject header = new JSONObject(decode(parts[0]));
            if (!"HS256".equals(header.optString("alg"))) {
                throw new HttpError(401, "JWT alg is not HS256");
            }
            byte[] expected = hmac(secret, parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
                throw new HttpError(401, "bad JWT signature");
            }
            JSONObject payload = new JSONObject(decode(parts[1]));
            if (!payload.has("exp")) {
                throw new HttpError(401, "JWT has no exp");
            }
            if (payload.getLong("exp") * 1000L <= System.currentTimeMillis()) {
                throw new HttpError(401, "JWT expired");
            }
        } catch (HttpError e) {
            throw e;
        } catch (Exception e) {
            throw new HttpError(401, "bad JWT: " + e.getMessage());
        }
    }

    /** Makes a token like the app's (for tests): {"alg":"HS256"} / {"exp": expSeconds}. */
    public static String sign(String secret, long expSeconds) {
        String h = encode("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8));
        String p = encode(("{\"exp\":" + expSeconds + "}").getBytes(StandardCharsets.UTF_8));
        return h + "." + p + "." + encode(hmac(secret, h + "." + p));
    }

    private static byte[] hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String part) {
        return new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8);
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
