package com.quarevel.bxt.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class ValidateUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** True for a mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
