/*
 * Encrypts a UTF-8 string with an RSA public key and returns the ciphertext as Base64. The key is
 * either embedded in the code or supplied by the caller. Both methods decode a Base64 X.509 key,
 * build an RSA/ECB/PKCS1Padding cipher in encrypt mode and encode the result. Any failure is
 * printed and yields null.
 */
package com.wellabex.android.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    @SuppressLint("TrulyRandom")
    public String encryptWithBuiltinKey(String content) {
        String base64Key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDqB+OB1GMmNsOushhd3nHKO3OsextO+UYjtxUBLViHIQqrwaRnN2NU0vg0WBSpO0qtArglvCDWbThZgdApw1AJvUH3Rl9cMajoMQo3PFZqzJbwd6mwmmaiWmNPOsYL+4pVr/ndG23QjUMthS0h1K99YVtfbwZUW9OkFn0bSk970QIDAQAB";
        String encryped = null;
        try {
            // The embedded key text is decoded here and parsed as an X.509 SubjectPublicKeyInfo; a
            // malformed string throws, and the method returns null.
            byte[] key = Base64.decode(base64Key, Base64.NO_PADDING | Base64.NO_WRAP);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = factory.generatePublic(keySpec);

            Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            pkCipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // PKCS#1 v1.5 padding takes 11 bytes, so UTF-8 input longer than the modulus size
            // minus 11 makes doFinal throw, and the result stays null.
            byte[] results = pkCipher.doFinal(content.getBytes("utf-8"));
            // NO_WRAP keeps the ciphertext on a single line with no trailing newline.
            encryped = Base64.encodeToString(results, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryped;
    }

    public String encryptWithKey(String content, String base64Key) {
        String encryped = null;
        try {
            byte[] keys = Base64.decode(base64Key, Base64.NO_PADDING | Base64.NO_WRAP);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keys);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = factory.generatePublic(keySpec);

            Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            pkCipher.init(Cipher.ENCRYPT_MODE, pubKey);

            byte[] results = pkCipher.doFinal(content.getBytes("utf-8"));
            // Unlike encryptWithBuiltinKey, the DEFAULT flag breaks the output into 76-character
            // lines ending in a newline, so callers receive multi-line text.
            encryped = Base64.encodeToString(results, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryped;
    }

}
