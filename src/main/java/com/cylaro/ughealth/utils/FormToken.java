/*
 * Holds a process-wide token: getTokenWhenStart picks a random entry from baseTokenArray, appends
 * its index, and stores the MD5 hex of that string in the static tokenStr, which is where callers
 * read the result.
 */
package com.cylaro.ughealth.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class FormToken {

    public static String tokenStr;

    public static String[] baseTokenArray = {"<TOKEN_BASE_PLACEHOLDER>"};

    private FormToken() {
    }

    public static FormToken instance = null;

    public static FormToken getInstance() {
        if (instance == null) {
            instance = new FormToken();
        }
        return instance;
    }

    /**
     * 32位，轉變成16進制字符串表現形式。
     **/
    public static String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Each byte is masked to 0-255 and written as two hex digits, padding a single
                // digit with 0, e.g. 0x0a becomes "0a", so the 16-byte digest always gives 32
                // characters.
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm or charset yields an empty string instead of an exception.
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }

    }

    public String getTokenWhenStart() {
        SecureRandom rand = new SecureRandom();
        int index = rand.nextInt(baseTokenArray.length);
        String body = baseTokenArray[index];
        String beforeMD5 = body + index;
        tokenStr = getMD5(beforeMD5);

        LogUtil.i("FormToken", "index = " + index);
        LogUtil.i("FormToken", "md5 length = " + tokenStr.length());

        // The method returns an empty string; the token is only available through tokenStr.
        return "";
    }
}
