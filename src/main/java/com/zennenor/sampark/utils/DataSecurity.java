package com.zennenor.sampark.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher shared with the server: algorithm, mode, key, its charset and the IV (hex) come from
 * NativeData. Text goes out as Base64 on one line; decrypting inverts encrypting.
 */
public class DataSecurity {
    public static String EncryptServerBody(String text) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(NativeData.DECODE_KEY));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String DecryptServerResponce(String text) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(bytes, NativeData.DECODE_KEY);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] iv = new byte[NativeData.HEX.length() / 2];
        for (int i = 0; i < iv.length; i++) {
            iv[i] = (byte) Integer.parseInt(NativeData.HEX.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance(NativeData.ENC_DEC_METHOD);
        cipher.init(mode, new SecretKeySpec(NativeData.key.getBytes(NativeData.DECODE_KEY), NativeData.ALGORITHM), new IvParameterSpec(iv));
        return cipher;
    }
}
