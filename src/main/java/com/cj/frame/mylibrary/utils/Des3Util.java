/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the fixed key and
 * IV fields, and carries the ciphertext as Base64 text. Each call builds a new key and Cipher, so
 * nothing is shared between calls. encode returns null on null input or on any failure. decode
 * returns null for null input, but when decryption fails it hands back its input unchanged.
 */
package com.cj.frame.mylibrary.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3Util {
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
    public static final String ALGORITHM_MODE = "DES";
    private static final String secretKey = "";
    public static final String codeType = "UTF-8";
    public static final String ivString = "";

    public static String encode(String data) {
        if (data == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(secretKey.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_MODE);

            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            // Text becomes UTF-8 bytes before encryption, and decode rebuilds the string with the
            // same charset.
            byte[] bytes = cipher.doFinal(data.getBytes(codeType));

            // Base64.DEFAULT adds line breaks to the output; decode with the same flag accepts
            // them.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decode(String data) {
        if (data == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(secretKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_MODE);
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), codeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 加解密测试
     */
    public static void main(String[] args) throws Exception {
        System.out.println("" + "123");
        String code = encode("123");
        System.out.println("" + code);
        System.out.println("" + decode(code));
    }
}
