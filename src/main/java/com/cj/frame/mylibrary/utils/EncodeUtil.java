/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte.
 */
package com.cj.frame.mylibrary.utils;

public class EncodeUtil {


    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The first character gives the high nibble, shifted left by 4, and the second gives
            // the low nibble: "1f" gives 0x10 | 0xF = 31. A trailing odd character is ignored.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps bytes to 0 to 255, so -1 becomes FF; single-digit values get
            // a leading 0, so 5 becomes 05.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

}
