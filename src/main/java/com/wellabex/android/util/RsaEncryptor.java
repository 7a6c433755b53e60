/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 key bytes, using PKCS#1
 * v1.5 padding, and returns the ciphertext in Base64. encrypt uses the built-in key and gives
 * single-line output. encryptWithKey takes the key from the caller and encodes with
 * Base64.DEFAULT. In both methods, any failure, such as a bad key or input too long for one RSA
 * block, is printed and yields null.
 */
package com.wellabex.android.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    // 使用的公钥字符串
    public final static String DEFAULT_RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDqB+OB1GMmNsOushhd3nHKO3OsextO+UYjtxUBLViHIQqrwaRnN2NU0vg0WBSpO0qtArglvCDWbThZgdApw1AJvUH3Rl9cMajoMQo3PFZqzJbwd6mwmmaiWmNPOsYL+4pVr/ndG23QjUMthS0h1K99YVtfbwZUW9OkFn0bSk970QIDAQAB";

    @SuppressLint("TrulyRandom")
	public String encrypt(String data) {
        try {
            byte[] publicKeyBytes = Base64.decode(DEFAULT_RSA_PUBLIC_KEY, Base64.NO_PADDING | Base64.NO_WRAP);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] content = cipher.doFinal(data.getBytes("utf-8"));
            return Base64.encodeToString(content, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     *
     * @param data 要加密的字符串
     * @return 加密后的内容（已进行base64编码）
     */
    public String encryptWithKey(String data, String key) {
        try {
            byte[] publicKeyBytes = Base64.decode(key, Base64.NO_PADDING | Base64.NO_WRAP);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] content = cipher.doFinal(data.getBytes("utf-8"));
            // Base64.DEFAULT breaks the output into lines with newline characters, unlike the
            // NO_WRAP output of encrypt, so callers get a different string format.
            return Base64.encodeToString(content, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
