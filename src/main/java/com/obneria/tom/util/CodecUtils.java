/*
 * Decodes server-supplied strings and offers small string helpers: random tokens, hex to text, a
 * language code from the device locale, and key-sorted map copies. decrypt is the only user of
 * xorCipher and combines it with Base64 and an MD5 hex digest.
 */
package com.obneria.tom.util;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;
import com.obneria.tom.AppContext;

import java.util.Comparator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class CodecUtils {

    /**
     * The Base64-decoded input is read in three parts. The last 13 chars XORed with key give a pad
     * p; the 13 before them XORed with p, then joined with p and key, are MD5-hashed to a
     * lowercase hex string. The leading part is XORed with that hash and Base64-decoded again to
     * give the result. The decoded input must be at least 26 chars, or substring throws.
     */
    public static String decrypt(String baseStr, String key) {
        String m;
        String p;
        String a;
        baseStr = new String(Base64.decode(baseStr.getBytes(), Base64.NO_WRAP));
        m = baseStr.substring(baseStr.length() - 13);
        p = xorCipher(m, key);
        a = baseStr.substring(baseStr.length() - 26, baseStr.length() - 13);
        m = xorCipher(a, p);
        m += p + key;
        // The hex digest becomes the XOR key for the leading part, so its letter case changes
        // every output char.
        m = EncryptUtils.encryptMD5ToString(m).toLowerCase();//大小写区别
        p = baseStr.substring(0, baseStr.length() - 26);
        p = xorCipher(p, m);
        p = new String(Base64.decode(p.getBytes(), Base64.NO_WRAP));
        return p;
    }


    /**
     * xor加密
     */
    private static String xorCipher(String str, String key) {
        // Each char is XORed with the key char at the same index modulo the key length, so the key
        // repeats. The output is as long as the input, and an empty key with non-empty input
        // throws ArithmeticException.
        char[] strArray = str.toCharArray();
        char[] keyArray = key.toCharArray();
        char[] resultByteArray = new char[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            resultByteArray[i] = (char) ((strArray[i]) ^ (keyArray[i % key.length()]));
        }
        return new String(resultByteArray);
    }

    /**
     * Draws each char uniformly from 36 lowercase letters and digits with java.util.Random; a
     * length of 0 or less yields "".
     */
    public static String randomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Reads two hex digits per char, so "4142" gives chars with codes 0x41 and 0x42. A trailing
     * odd digit is ignored, and non-hex digits throw NumberFormatException.
     */
    public static String hexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            //将每两位16进制整数组装成一个字节
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);//将16进制转换为二进制
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    /**
     * Only zh and ja get their own codes; every other language maps to en_us.
     */
    public static String getLanguageCode() {
        Context context = AppContext.getInstance();
        String systemLanguage = context.getResources().getConfiguration().locale.getLanguage();
        if (systemLanguage.endsWith("zh"))//系统语言是简体中文
            return "zh_cn";
        else if (systemLanguage.endsWith("ja"))//系统语言是日文
            return "ja";

        return "en_us";//系统语言是英文及其他语言
    }


    /**
     * Returns a copy sorted by key with String.compareTo, ascending or descending, or null for a
     * null or empty map.
     */
    public static Map<String, String> sortMap(Map<String, String> c, boolean isAsc) {
        if (c != null && !c.isEmpty()) {
            Map<String, String> result = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return compareStrings(o1, o2);
                }

                int compareStrings(String s1, String s2) {
                    if (isAsc)
                        return s1.compareTo(s2);
                    return s2.compareTo(s1);
                }
            });
            result.putAll(c);
            return result;
        }
        return null;
    }
}
