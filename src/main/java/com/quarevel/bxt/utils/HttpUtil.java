package com.quarevel.bxt.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The business-statistics page's address, with the placeholders that the caller replaces, and
 * the MD5 signature of its parameters.
 */
public class HttpUtil {
    public static final String API_BUSINESS_STATISTICS =
            "ROOT_URLindex.php?c=Wap&m=statistics&app=APP&android=VERSION&shop_id=SHOP_ID&sticker=STICKER&hash=HASH";

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String getMD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
