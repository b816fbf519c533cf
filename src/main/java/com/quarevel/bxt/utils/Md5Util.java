package com.quarevel.bxt.utils;

/** MD5 of a text, as StringUtils.md5 computes it (32 lowercase hex characters). */
public class Md5Util {

    public static String stringToMD5(String text) {
        return StringUtils.md5(text);
    }
}
