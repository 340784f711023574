/*
 * Encrypts and decrypts strings with the provider's default transformation for DES and the fixed
 * secretKey field, exchanging ciphertext as Base64 text. The public String methods turn text into
 * bytes with the platform default charset. They then hand off to private byte-array methods that
 * build a fresh key, SecureRandom and Cipher on each call. The two directions fail differently:
 * encrypt prints the error and still returns Base64 text. decrypt lets exceptions propagate and
 * returns null only for null input.
 */
package com.cj.frame.mylibrary.utils;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    /**
     * 定义加密方式
     */
    private final static String DES = "DES";
    /**
     * 定义密钥
     */
    private final static String secretKey = "";

    /**
     * 加密
     */
    public static String encrypt(String data) {
        // bt starts empty, so a failed encryption still gives a Base64 string of no bytes rather
        // than null. This includes null data, whose NullPointerException is caught.
        byte[] bt = new byte[0];
        try {
            bt = encrypt(data.getBytes(), secretKey.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(bt, Base64.DEFAULT);
    }


    /**
     * 解密
     */
    public static String decrypt(String data) throws IOException,
            Exception {
        if (data == null)
            return null;
        byte[] buf = Base64.decode(data, Base64.DEFAULT);
        byte[] bt = decrypt(buf, secretKey.getBytes());
        // new String uses the platform default charset, which matches data.getBytes() in encrypt.
        return new String(bt);
    }

    /**
     * 根据键值进行加密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // The raw bytes are wrapped in a DESKeySpec and turned into a SecretKey by the factory;
        // decrypt repeats these same steps.
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(DES);

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

        // 现在，获取数据并加密
        // 正式执行加密操作
        return cipher.doFinal(data);
    }

    /**
     * 根据键值进行解密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(DES);

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        // 现在，获取数据并解密
        // 正式执行解密操作
        return cipher.doFinal(data);
    }

    /**
     * Prints a round trip through encrypt and decrypt to standard error.
     */
    public static void main(String[] args) throws Exception {
        System.err.println(encrypt(""));
        System.err.println(decrypt(encrypt("")));
    }
}
