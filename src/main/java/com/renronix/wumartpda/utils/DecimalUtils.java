/*
 * Does double arithmetic through BigDecimal built from Double.toString, so each operand's decimal
 * text is used instead of its binary value; add(0.1, 0.2) gives 0.3, not 0.30000000000000004.
 */
package com.renronix.wumartpda.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算工具类
 */
public class DecimalUtils {

    /**
     * 默认除法精度
     */
    private static final int DEF_SCALE = 10;

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 除法
     */
    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEF_SCALE);
    }

    /**
     * 除法，按scale位小数四舍五入
     */
    public static double divide(double v1, double v2, int scale) {
        // Rounds the quotient half up at scale digits: divide(1, 3, 2) gives 0.33 and divide(2, 3,
        // 2) gives 0.67. A zero divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static String round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
