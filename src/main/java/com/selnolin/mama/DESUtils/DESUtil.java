/*
 * Encrypts UTF-8 text with DES and returns the ciphertext as Base64 without line breaks. Both
 * public methods pass a transformation name and an optional IV to one shared private helper.
 */
package com.selnolin.mama.DESUtils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    // DES/ECB 加密，Base64 输出
    public static String encode(String key, String data) throws Exception {
        return encrypt("DES/ECB/PKCS5Padding", key, null, data);
    }

    // DES/CBC 加密，向量为 JiaMiUtils.DESIV，Base64 输出
    public static String encode2(String key, String data) throws Exception {
        // The IV is read from the static JiaMiUtils.DESIV at the moment of the call, so that field
        // must already hold the wanted value; BaseActivity.userRequest assigns it just before
        // calling here.
        return encrypt("DES/CBC/PKCS5Padding", key, new IvParameterSpec(JiaMiUtils.DESIV.getBytes("UTF-8")), data);
    }

    private static String encrypt(String transformation, String key, IvParameterSpec iv, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // DESKeySpec takes the first 8 bytes of the UTF-8 key, and a key shorter than 8 bytes
        // throws InvalidKeyException. ECB mode gets a null IV.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))), iv);
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
