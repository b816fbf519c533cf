package com.quarevel.bxt.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Spells Chinese names in lower-case pinyin (no tones) for the pickers' search by letters.
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] spelled = null;
            try {
                spelled = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // keep the character as it is
            }
            if (spelled != null && spelled.length > 0) {
                sb.append(spelled[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
