/*
 * Holds the server's error identifiers in two forms: named string constants, some holding symbolic
 * names and some holding JJK3N codes, and two static maps keyed by JJK3N code. One map pairs each
 * code with its symbolic server text and the other with an Android string resource id for a
 * localized message. Both maps are filled once, in static initializers, when the class loads.
 */
package com.quarevel.bxt.middleware.network;

import com.quarevel.bxt.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {
    public static String alreadyRegisteredPhone = "ALREADY_REGISTERED_PHONE_NUMBER";
    public static String tooFrequentRequest = "TOO_FREQUENT_REQUEST";
    public static String wrongPhoneNumber = "WRONG_PHONE_NUMBER";
    public static String notRegisteredPhone = "NOT_REGISTERED_PHONE_NUMBER";
    public static String wrongPassword = "WRONG_PASSWORD";
    public static String passwordNotEqual = "PASSWORD_NOT_EQUAL";
    public static String notBusinessUser = "NOT_BUSINESS_USER";
    public static String notRegisteredUser = "NOT_REGISTERED_USER";
    /**
     * These constants hold raw JJK3N codes, so they can be compared directly with a result code
     * parsed from a response, as NetClient does with invalidTokenCode and expiredTokenCode.
     */
    public static String jjk3n1001Code = "JJK3N1001";
    public static String invalidTokenCode = "JJK3N2002";
    public static String expiredTokenCode = "JJK3N2003";
    public static String wrongPasswordCode = "JJK3N3006";
    public static String wrongVcodeCode = "JJK3N3007";
    /**
     * Unlike its neighbours, this is a whole message text stating the vcode size rule, not a code
     * or a symbolic name.
     */
    public static String vcodeSizeError = "vcode / size must be between 6 and 6";
    public static String alreadyBindPhone = "ALREADY_BIND_PHONE_NUMBER";
    /**
     * Raw, untyped map, so readers must cast lookups to String. Keys are JJK3N codes and values
     * are the symbolic names that the constants above hold.
     */
    public final static Map errorMessages = new HashMap();

    static {
        // This value is a full message quoting the password pattern rather than a symbolic name
        // like the other entries.
        errorMessages.put("JJK3N1001", "password / 需要匹配正则表达式\"(.*[a-zA-Z0-9]).{6,10}\"");
        errorMessages.put("JJK3N1002", "WRONG_JSON_FORMAT");
        errorMessages.put("JJK3N1003", "INVALID_HEADER");
        errorMessages.put("JJK3N1004", "MISSING_HEADER");
        errorMessages.put("JJK3N1005", "HTTP_METHOD_NOT_SUPPORTED_EXCEPTION");
        errorMessages.put("JJK3N2002", "INVALID_TOKEN");
        errorMessages.put("JJK3N2003", "EXPIRED_TOKEN");
        errorMessages.put("JJK3N2004", "TOO_FREQUENT_REQUEST");
        errorMessages.put("JJK3N3001", "ALREADY_REGISTERED_PHONE_NUMBER");
        errorMessages.put("JJK3N3002", "NOT_REGISTERED_PHONE_NUMBER");
        errorMessages.put("JJK3N3003", "PASSWORD_NOT_EQUAL");
        errorMessages.put("JJK3N2004", "TOO_FREQUENT_REQUEST");
        errorMessages.put("JJK3N3005", "WRONG_PHONE_NUMBER");
        errorMessages.put("JJK3N3006", "WRONG_PASSWORD");
        errorMessages.put("JJK3N3007", "WRONG_VCODE");
        errorMessages.put("JJK3N4003", "WEIXIN_ALREADY_BIND");
    }

    /**
     * Values are R.string ids. A code with no entry makes get return null, so callers need a
     * fallback before unboxing it or passing it to getString.
     */
    public final static Map<String, Integer> errorResourceIds = new HashMap<>();

    static {
        errorResourceIds.put("JJK3N1001", R.string.err_jjk3n1001);
        errorResourceIds.put("JJK3N1002", R.string.err_jjk3n1002);
        errorResourceIds.put("JJK3N1003", R.string.err_jjk3n1003);
        errorResourceIds.put("JJK3N1004", R.string.err_jjk3n1004);
        errorResourceIds.put("JJK3N1005", R.string.err_jjk3n1005);
        errorResourceIds.put("JJK3N2002", R.string.err_jjk3n2002);
        errorResourceIds.put("JJK3N2003", R.string.err_jjk3n2003);
        errorResourceIds.put("JJK3N2004", R.string.err_jjk3n2004);
        errorResourceIds.put("JJK3N3001", R.string.err_jjk3n3001);
        errorResourceIds.put("JJK3N3002", R.string.err_jjk3n3002);
        errorResourceIds.put("JJK3N3003", R.string.err_jjk3n3003);
        errorResourceIds.put("JJK3N3004", R.string.err_jjk3n3004);
        errorResourceIds.put("JJK3N3005", R.string.err_jjk3n3005);
        errorResourceIds.put("JJK3N3006", R.string.err_jjk3n3006);
        errorResourceIds.put("JJK3N3007", R.string.err_jjk3n3007);
        errorResourceIds.put("JJK3N4003", R.string.err_jjk3n4002);
    }
}
