/*
 * Static helpers that do double arithmetic through BigDecimal and hand back a double, or a String
 * for the string subtraction. Most of them build operands from Double.toString, so a value such as
 * 0.1 is taken as the decimal 0.1 and not its longer binary expansion. Rounding, where applied, is
 * to a fixed number of decimal places.
 */
package com.quarevel.bxt.ui.warehouse.shopcar;

import java.io.Serializable;
import java.math.BigDecimal;

public class DoubleUtil implements Serializable {

    private static final long serialVersionUID = -3345205828566485102L;
    // 默认除法运算精度
    private static final Integer DEF_DIV_SCALE = 2;
    /**
     * 两数相除得到结果保留digit位，除数为0时返回0
     */
    public static double div(double v1, double v2, int digit) {
        // A zero divisor returns 0 at once; without this check BigDecimal.divide would throw
        // ArithmeticException.
        if (v2 == 0) {
            return 0;
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            // Rounds HALF_UP to digit places: div(10, 3, 2) gives 3.33 and div(2, 3, 2) gives
            // 0.67.
            return b1.divide(b2, digit, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * 两个Double数相乘
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // No scale is set, so the product is exact before conversion: mul(0.1, 3) gives 0.3 rather
        // than 0.30000000000000004.
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 四舍五入保留2位小数
     */
    public static double round(double result) {
        BigDecimal decimal = new BigDecimal(Double.toString(result));
        // Parsing "2.345" from the string keeps the trailing 5, so HALF_UP yields 2.35.
        result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * 提供（相对）精确的四舍五入运算。
     *
     * @param v
     *            需要四舍五入的数字
     * @param scale
     *            小数点后保留几位
     * @param roundingMode
     *            舍入模式
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale, int roundingMode) {
        // This overload builds from the exact binary value of v, so 2.675 (stored slightly below
        // 2.675) becomes 2.67 at scale 2 with HALF_UP.
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, roundingMode).doubleValue();
    }

    /**
     * 两数相减得到结果
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1
     *            被减数
     * @param v2
     *            减数
     * @param scale
     *            保留小数的位数
     * @return 两个参数的差
     */
    public static String sub(String v1, String v2, int scale) {
        // A negative scale is rejected before either string is parsed.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // sub("5", "1.234", 2) gives 3.766, then "3.77" after HALF_UP.
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }
    /**
     * 两个Double数相加
     */
    public static double sum(double v1, double v2) {
        // sum(0.1, 0.2) gives 0.3 exactly.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }




}
