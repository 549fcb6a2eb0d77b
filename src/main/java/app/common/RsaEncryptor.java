/*
 * Turns Base64 key text into an RSA public key and encrypts UTF-8 strings with it using PKCS#1
 * v1.5 padding. parsePublicKey is static and its result is what encrypt expects; neither keeps
 * state between calls.
 */
package app.common;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {

    /**
     * Parses a Base64-encoded X.509 RSA public key.
     */
    public static PublicKey parsePublicKey(String privateKey) throws GeneralSecurityException, IOException {
        // Malformed Base64 throws IllegalArgumentException, and bytes that are not an X.509
        // encoded RSA key make generatePublic throw InvalidKeySpecException.
        byte[] decoded = Base64.decode(privateKey, Base64.DEFAULT);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);

        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    public byte[] encrypt(String message, PublicKey mPublicKey) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // This is a single RSA block: input is capped at the key size in bytes minus 11, so 245
        // bytes for a 2048-bit key, and longer messages fail in doFinal.
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
        byte[] data = message.getBytes("UTF-8");
        return cipher.doFinal(data);
    }
}
