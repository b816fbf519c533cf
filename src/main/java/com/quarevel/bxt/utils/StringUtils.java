package com.quarevel.bxt.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StringUtils {
    /**
     * Built on first need and then reused, so it keeps the locale that was default at that moment.
     */
    private static Collator collator;
    /**
     * Compares two characters. Printable ASCII characters are compared by value; a printable
     * ASCII character against any other character is less only if it is a digit; other characters
     * are compared with the default locale's collator.
     *
     * @param a a char.
     * @param b another char.
     * @return less than zero if a is less than b; zero if the two chars are
     * equal; and greater than zero if a is greater than b.
     */
    private static int compareChars(char a, char b) {
        if (a == b) {
            return 0;
        }
        // Printable here means 32 (space) to 126. Code 127 and control characters fall to the
        // other branches.
        boolean aVisible = a >= ' ' && a < 127;
        boolean bVisible = b >= ' ' && b < 127;
        if (aVisible && bVisible) {
            return a > b ? 1 : -1;
        } else if (aVisible && !bVisible) {
            // A digit sorts before any character outside 32..126, and other printable ASCII sorts
            // after it. Example: '5' < 'é' but 'a' > 'é'.
            if (a >= '0' && a <= '9') {
                return -1;
            } else {
                return 1;
            }
        } else if (!aVisible && bVisible) {
            if (b >= '0' && b <= '9') {
                return 1;
            } else {
                return -1;
            }
        } else {
            // Only pairs with both characters outside 32..126 reach the collator, compared as
            // one-character strings.
            if (collator == null) {
                collator = Collator.getInstance(Locale.getDefault());
            }
            return collator.compare(Character.toString(a), Character.toString(b));
        }
    }

    /**
     * 给字符串添加双引号
     * @param sourceStr
     * @return
     */
    public static String addQuotes(String sourceStr) {
        // 不为空
        if (!TextUtils.isEmpty(sourceStr)) {
            // A string that starts and ends with '"' is returned unchanged. A lone '"' counts as
            // both ends. Null and empty input are returned as given. Example: abc becomes "abc".
            int length = sourceStr.length();
            char leftFirst = sourceStr.charAt(0); // 第一个字符
            char rightLast = sourceStr.charAt(length - 1); // 最后一个字符
            boolean hasQuotes = false;
            // 两端都有""
            if ((leftFirst == '"') && (rightLast == '"')) {
                hasQuotes = true;
            }
            // 起始或结束没有""
            if (!hasQuotes) {
                sourceStr = "\"" + sourceStr + "\"";
            }
        }
        return sourceStr;
    }

    /**
     * byte[]  --> String
     * @param byteArray
     * @return
     */
    public static String byteArrayToHexString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        // Two lowercase hex digits per byte, high nibble first. The & 0xFF stops negative bytes
        // from sign-extending, so (byte) -1 gives "ff". An empty array gives "".
        char[] hexArray = new char[byteArray.length * 2];
        for (int i = 0; i < byteArray.length; i++) {
            int v = byteArray[i] & 0xFF;
            hexArray[i * 2] = hexDigits[v >>> 4];
            hexArray[i * 2 + 1] = hexDigits[v & 0xF];
        }
        return new String(hexArray);
    }

    /**
     * 字节转十六进制
     * @param bytes 需要转换的byte数组
     * @return  转换后的Hex字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            char[] hexChar = hexDigits;
            char[] chars = new char[bytes.length * 2];
            int index = 0;
            for (byte aByte : bytes) {
                // Here >> 4 sign-extends, but & 0x0f keeps only the high nibble, so the output
                // matches byteArrayToHexString. Example: (byte) 0xA5 gives "a5".
                chars[index++] = hexChar[(aByte >> 4) & 0x0f];
                chars[index++] = hexChar[aByte & 0x0f];
            }
            return new String(chars);
        }
    }

    /**
     * Compares two strings, ignoring case and leading spaces. The characters are compared one by
     * one; if all compared characters are equal, the shorter string is less.
     *
     * @param a the first String.
     * @param b the second String.
     * @return less than zero if a is less than b; zero if the two strings are equal; and greater
     *      than zero if a is greater than b.
     */
    public static int compare(String a, String b) {
        // Only ' ' and U+00A0 are stripped, and a null argument throws. Lowercasing each character
        // makes the order ignore case.
        a = trimLeft(a); // Trim any leading spaces from the strings.
        b = trimLeft(b);
        int aLen = a.length();
        int bLen = b.length();
        int min = (aLen > bLen) ? bLen : aLen;
        for (int i = 0; i < min; i++) {
            char aChar = Character.toLowerCase(a.charAt(i));
            char bChar = Character.toLowerCase(b.charAt(i));
            int charDiff = compareChars(aChar, bChar);
            if (charDiff != 0) {
                return charDiff;
            }
        }
        // When one string is a prefix of the other, the longer sorts after: "ab" vs "abc" gives
        // -1.
        if (aLen > bLen) {
            return 1;
        }
        if (aLen < bLen) {
            return -1;
        }
        return 0;
    }
    /**
     * 判断key所对应的一组departmentId中是否包含指定departmentId
     * @param str key所对应的一组departmentId
     * @param departmentId 指定departmentId
     * @return 包含->true 不包含->false
     */
    public static Boolean compareString(String str,String departmentId) {
        if (str==null||"".equals(str)){
          return false;
        }else {
           // Matches whole comma-separated items only, without trimming. "12,34" contains "34" but
           // not "3" or " 34". A null departmentId never matches.
           if (str.contains(",")){
               String[] all = str.split(",");
               for (String s : all) {
                   if (s.equals(departmentId)){
                       return true;
                   }
               }
           }else if (str.equals(departmentId)){
              return true;
           }
        }
        return false;
    }

    /**
     * 字符串数组拼接
     *
     * @param first
     * @param second
     * @return
     */
    public static String[] concat(String[] first, String[] second) {
        // Elements of first come before those of second; neither array may be null.
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 自定义解码，末位数字决定取哪些字符
     *
     * @param value
     * @return
     */
   public static String customDecode(String value){
        Map<String,String> muchMap1 = new HashMap<>();
        Map<String,String> muchMap2 = new HashMap<>();
        muchMap1.put("a","1");
        muchMap1.put("b","2");
        muchMap1.put("c","3");
        muchMap1.put("d","4");
        muchMap1.put("e","5");
        muchMap1.put("f","6");
        muchMap1.put("g","7");
        muchMap1.put("h","8");
        muchMap1.put("i","9");
        muchMap1.put("k","0");

        muchMap2.put("Z","1");
        muchMap2.put("Y","2");
        muchMap2.put("X","3");
        muchMap2.put("W","4");
        muchMap2.put("V","5");
        muchMap2.put("U","6");
        muchMap2.put("T","7");
        muchMap2.put("S","8");
        muchMap2.put("R","9");
        muchMap2.put("Q","0");

        String endStr = "";
        // The last character selects how many digits are produced, from one for "1" up to six for
        // "6"; any other ending, including a non-digit, returns "". Each higher ending puts one
        // more digit in front of the lower ending's result. Indices 0, 2 and 5 go through muchMap1
        // and indices 1, 6 and 8 through muchMap2, so value needs at least 9 characters. An empty
        // value throws.
        String endChar = value.substring(value.length()-1);
        switch (endChar) {
            case "1":
                endStr = muchMap2.get(value.substring(8, 9));
                break;
            case "2":
                endStr = muchMap2.get(value.substring(6, 7)) + muchMap2.get(value.substring(8, 9));
                break;
            case "3":
                endStr = muchMap1.get(value.substring(5, 6)) + muchMap2.get(value.substring(6, 7)) + muchMap2.get(value.substring(8, 9));
                break;
            case "4":
                endStr = muchMap1.get(value.substring(2, 3)) + muchMap1.get(value.substring(5, 6)) + muchMap2.get(value.substring(6, 7)) + muchMap2.get(value.substring(8, 9));
                break;
            case "5":
                endStr = muchMap2.get(value.substring(1, 2)) + muchMap1.get(value.substring(2, 3)) + muchMap1.get(value.substring(5, 6)) + muchMap2.get(value.substring(6, 7)) + muchMap2.get(value.substring(8, 9));
                break;
            case "6":
                endStr = muchMap1.get(value.substring(0, 1)) + muchMap2.get(value.substring(1, 2)) + muchMap1.get(value.substring(2, 3)) + muchMap1.get(value.substring(5, 6)) + muchMap2.get(value.substring(6, 7)) + muchMap2.get(value.substring(8, 9));
                break;
        }

        return endStr;
    }

    /**
     * 把double转成不带逗号、最多n位小数的字符串，去掉小数末尾的0
     * @param d
     * @param decimal 几位小数点
     * @return
     */
    public static String double2String(double d,int decimal) {
        // Formatting follows the default locale and rounds half-even. Example: (1234.5678, 2)
        // gives "1234.57". If the locale uses a comma as decimal separator, the "." checks never
        // match and the formatted text is returned as is.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(decimal);//保留几位小数点
        nf.setGroupingUsed(false); //去掉数字里面的逗号
        String formatted = nf.format(d);
        int x;
        if (formatted.contains(".")) {
            String integerPart = formatted.split("\\.")[0];
            String fractionPart = formatted.split("\\.")[1];
            // Walks back to the last non-zero fraction digit. An all-zero fraction returns only
            // the integer part.
            for (x = fractionPart.length();x > 0;x--) {
                String digit = fractionPart.substring(x - 1, x);
                if (!digit.equals("0")) {
                    return integerPart + "." + fractionPart.substring(0, x);
                }
            }
            return integerPart;
        } else {
            return formatted;
        }
    }

    /**
     * 数字格式转换
     * @param value
     * @return
     */
    public static String formatNumber(float value){
        // "#,###.0" groups thousands with one decimal, so 1234.56f gives "1,234.6". Values in [-1,
        // 1] skip it because the pattern has no required integer digit and would print 0.5 as
        // ".5".
        DecimalFormat df = new DecimalFormat("#,###.0");
        String strValue;
        if (value == 0){
            strValue = "0";
        }else {
            if (value > 1 || value < -1){
                strValue = df.format(value);
            }else {
                strValue = String.valueOf(value);
            }
        }
        return strValue;
    }
    /**
     * 数字格式转换
     * @param value
     * @return
     */
    public static String formatNumber(Double value){
        // Two decimals: 1234.5 gives "1,234.50". Null and 0 both give "0".
        DecimalFormat df = new DecimalFormat("#,###.00");
        String strValue;
        if (value == null || value == 0){
            strValue = "0";
        }else {
            if (value > 1 || value < -1){
                strValue = df.format(value);
            }else {
                strValue = value.toString();
            }
        }
        return strValue;
    }

    /**
     * 数字格式转换
     * @param value
     * @return
     */
    public static String formatNumberStr(String value){
        String strValue = "";
        // Null or "-" gives "-". Any other non-numeric text throws NumberFormatException from
        // parseDouble.
        if (value==null||value.equals("-")){
            strValue = "-";
        }else {
            double width = Double.parseDouble(value);
            DecimalFormat df = new DecimalFormat("#,###.00");
            if (width == 0){
                strValue = "0";
            }else {
                if ((width > 1) || (width < -1)){
                    strValue = df.format(width);
                }else {
                    strValue = String.valueOf(width);
                }
            }
        }

        return strValue;
    }


    /** 文本框加小数点，几位  */
    /**
     * @param edt 哪个输入框
     * @param source 文本框输入的字符串
     * @param decimal 多少位小数点
     */
    public static String getDecimal(EditText edt, CharSequence source,int decimal){

        // Keeps at most decimal digits after the first '.' and writes the cut text back with the
        // cursor at the end. Example: decimal 2 turns "3.14159" into "3.14". setText fires the
        // field's TextWatchers again.
        if (source.toString().contains(".")) {
            if ((source.length() - 1 - source.toString().indexOf(".")) > decimal) {
                source = source.toString().subSequence(0, source.toString().indexOf(".") + decimal+1);
                edt.setText(source);
                edt.setSelection(source.length());
            }
        }

        // A leading zero not followed by '.' collapses to "0": "05" becomes "0" and "0.5" is kept.
        if (source.toString().startsWith("0")
                && source.toString().trim().length() > 1) {
            if (!source.toString().substring(1, 2).equals(".")) {
                source = source.subSequence(0, 1);
                edt.setText(source);
                edt.setSelection(1);
            }
        }
        return source.toString();
    }

    /** 文本框加小数点，两位  */
    /**
     * @param edt 哪个输入框
     * @param source 文本框输入的字符串
     */
    public static String getDouble(EditText edt, CharSequence source){

        // Matches only text that is exactly "." once trimmed. A bare "." returns "" and leaves the
        // field as it is. Otherwise "0" is put in front.
        if (source.toString().trim().substring(0).equals(".")) {
            int length = source.toString().length();
            if (length == 1){
                return "";
            }
            source = "0" + source;
            edt.setText(source);
            edt.setSelection(2);
        }
        if (source.toString().contains(".")) {
            // Same cut as getDecimal with two places: "0.125" becomes "0.12".
            if ((source.length() - 1 - source.toString().indexOf(".")) > 2) {
                source = source.toString().subSequence(0, source.toString().indexOf(".") + 3);
                edt.setText(source);
                edt.setSelection(source.length());
            }
        }
        if (source.toString().startsWith("0")
                && source.toString().trim().length() > 1) {
            if (!source.toString().substring(1, 2).equals(".")) {
                source = source.subSequence(0, 1);
                edt.setText(source);
                edt.setSelection(1);
            }
        }
        return source.toString();
    }

    public static String getEmptyIfNull(String target) {
        return target == null ? "" : target;
    }

    public static String getNullIfEmpty(String target) {
        return target == null ? null : target.isEmpty() ? null : target;
    }

    /**
     *
     * 字符串转字节
     * @param hexString
     * @return
     */
    public static byte[] hexStringToBytes(final String hexString) {
        if (hexString == null) {
            return null;
        }
        final int len = hexString.length();
        if (len == 0) {
            return new byte[] {};
        }
        // Two characters per byte, high nibble first, case-insensitive. An odd length drops the
        // last character, so "abc" gives {0xab}. Non-hex characters throw
        // IllegalArgumentException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int first = hexToInt(hexString.charAt(2 * i)) << 4;
            final int second = hexToInt(hexString.charAt(2 * i + 1));
            bytes[i] = (byte) (first | second);
        }
        return bytes;
    }

    public static int hexToInt(final char hex) {
        if ('0' <= hex && hex <= '9') {
            return hex - '0';
        } else if ('a' <= hex && hex <= 'f') {
            return hex - 'a' + 10;
        } else if ('A' <= hex && hex <= 'F') {
            return hex - 'A' + 10;
        } else {
            throw new IllegalArgumentException("invalid hex:" + hex);
        }
    }

    public static boolean isDouble(String value){
        boolean b = false;
        try {
            Double.parseDouble(value);
            //只接受小数
            if (value.contains(".")){
                b = true;
            }
        } catch (NumberFormatException | NullPointerException e) {
        }
        return b;
    }

    public static boolean isInteger(String value) {
        if (isStringNullOrEmpty(value)) {
            return false;
        } else {
            try {
                // Out-of-range values and surrounding spaces give false; "+5" gives true.
                Integer.parseInt(value);
            } catch (Exception e) {
                return false;
            }

        }
        return true;
    }

    /**
     * 判断string是数字类型
     * @param value
     * @return
     */
    public static boolean isNumber(String value){
        return StringUtils.isInteger(value) || StringUtils.isDouble(value);
    }

    /**
     * Checks whether <code>target</code> is null or an empty string.
     *
     * @param target
     * @return <code>true</code> if target is null or empty string; <code>false</code> otherwise
     */
    public static boolean isStringNullOrEmpty(final String target) {
        return target == null || target.isEmpty();
    }

    /**
     * Builds a string from the contents of an <code>Iterable</code> collection, separated by the provided
     * <code>delim</code>.
     *
     * @param c
     * @param delim
     * @param <T>
     * @return
     */
    public static <T> String join(Iterable<T> c, String delim) {
        StringBuilder builder = new StringBuilder();
        boolean afterFirst = false;
        // The delimiter goes only between elements. Null elements appear as "null", and an empty
        // iterable gives "".
        for (Object element : c) {
            if (!afterFirst) {
                afterFirst = true;
            } else {
                builder.append(delim);
            }
            builder.append(String.valueOf(element));
        }
        return builder.toString();
    }

    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Returns 32 lowercase hex characters. MD5 and UTF-8 must exist on every Java
            // platform, so the AssertionErrors mark paths that cannot occur.
            byte[] bytes = messageDigest.digest(string.getBytes("UTF-8"));
            return bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * Does the same as {@link Integer#parseInt(String)} but doesn't throw exceptions.
     *
     * @param value
     * @param defaultValue
     * @return value parsed to integer or <code>defaultValue</code> if failed to parse
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            // A null value also yields defaultValue, since parseInt reports it as
            // NumberFormatException.
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * Does the same as {@link Long#parseLong(String)} but doesn't throw exceptions.
     *
     * @param value
     * @param defaultValue
     * @return value parsed to long or <code>defaultValue</code> if failed to parse
     */
    public static long parseLong(String value, long defaultValue) {
        try {
            // A null value also yields defaultValue, since parseLong reports it as
            // NumberFormatException.
            return Long.parseLong(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static String removeQuotes(String str) {
        if (!TextUtils.isEmpty(str)) {
            final int start = 0;
            final int length = str.length();
            final int end = length - 1;
            char left = str.charAt(start); // 第一个字符
            char right = str.charAt(end); // 最后一个字符
            boolean isQuotes = false;
            // 两端都有""
            if (left == '"' && right == '"') {
                isQuotes = true;
            }
            // 只有一个字符时不算两端都有""
            if (length <= 1) {
                isQuotes = false;
            }
            if (isQuotes) {
                return str.substring(start + 1, end);
            }
        }
        return str;
    }

    /**
     * Splits a string into substrings using given <code>delimiter</code>.
     *
     * @param str
     * @param delimiter
     * @param addNull Enabling this option leads to insertion of empty sub-string in case of
     *         subsequent delimiters occurred in target string.
     * @return
     */
    public static List<String> splitString(String str, char delimiter, boolean addNull) {
        List<String> result = new ArrayList<String>();
        if (!isStringNullOrEmpty(str)) {
            char[] chars = str.toCharArray();
            int currentIndex = 0;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == delimiter) {
                    // Empty pieces from a leading or repeated delimiter are added as "" only with
                    // addNull; a trailing delimiter never adds one. Example: "a,,b," gives [a, b],
                    // or [a, "", b] with addNull.
                    if (i > currentIndex) {
                        result.add(str.substring(currentIndex, i));
                    } else if (addNull) {
                        result.add("");
                    }
                    currentIndex = i + 1;
                }
            }
            if (currentIndex != chars.length) {
                result.add(str.substring(currentIndex));
            }
        }
        return result;
    }

    public static boolean stringsEqual(String s1, String s2) {
        return s1 == null && s2 == null || s1 != null && s2 != null && s1.equals(s2);
    }

    /**
     * Checks if two CharSequence are equal.
     *
     * @param a a CharSequence.
     * @param b another CharSequence.
     * @return true if a is equal to b.
     */
    public static boolean textsEqual(CharSequence a, CharSequence b) {
        return a == null && b == null || a != null && b != null && a.equals(b);
    }

    /**
     * Trims a string of the specified String <code>delimiters</code> in both sides.
     *
     * @param string
     * @param delimiters
     * @return A trimmed string.
     */
    public static String trim(String string, String delimiters) {
        // Strips repeated whole copies of delimiters, not single characters: ("xyaxy", "xy") gives
        // "a".
        return trimLeft(trimRight(string, delimiters), delimiters);
    }

    /**
     * Trims a string starting from the beginning (removing spaces in the beginning).
     *
     * @param s a String.
     * @return a trimmed String.
     */
    public static String trimLeft(String s) {
        int len = s.length();
        int st = 0;
        char val[] = s.toCharArray();
        // Tabs and newlines are kept. A null argument throws.
        while (st < len && (val[st] == ' ' || val[st] == '\u00a0')) {
            st++;
        }
        return s.substring(st);
    }


    /**
     * Trims a string from the beginning.
     * @param s a String.
     * @param subString a sub String to be trimmed.
     * @return a trimmed String.
     */
    public static String trimLeft(String s, String subString) {
        String returnVal = s;
        if (!TextUtils.isEmpty(returnVal) && !TextUtils.isEmpty(subString)) {
            int i = 0;
            // Strips repeated leading copies: ("ababc", "ab") gives "c".
            while (i < returnVal.length() && returnVal.startsWith(subString, i)) {
                i += subString.length();
            }
            if (i != 0) {
                returnVal = returnVal.substring(i);
            }
        }
        return returnVal;
    }

    /**
     * Trims a string from the ending.
     * @param s a String.
     * @param subString a sub String to be trimmed.
     * @return a trimmed String.
     */
    public static String trimRight(String s, String subString) {
        String returnVal = s;
        if (!TextUtils.isEmpty(returnVal) && !TextUtils.isEmpty(subString)) {
            int returnLen = returnVal.length();
            int subLen = subString.length();
            int index = returnLen;
            // Steps back one subString length at a time while a copy starts exactly there.
            // Afterwards it adds one length back to reach the start of the trailing run. Example:
            // "cabab" with "ab" checks 3 and 1, stops at -1, and cuts at 1 to give "c"; "abab"
            // becomes "".
            do {
                index = index - subLen;
            } while (index >= 0 && returnVal.indexOf(subString, index) == index);
            index = index + subLen;
            if (index == returnVal.length()) {
                return returnVal;
            } else {
                returnVal = returnVal.substring(0, index);
            }
        }
        return returnVal;
    }

    /**
     * A static final field is set during class initialisation, before any method can run, so
     * placing it last is harmless.
     */
    private static final char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


}
