/*
 * Turns loosely typed values into primitives and returns the caller's default instead of throwing.
 * Each numeric method first parses the text as its own type. If that fails, it parses the text as
 * a double and narrows it, so decimal or exponent text still converts.
 */
package com.brivinex.casino.card.solitaire.util;

/**
 * <b>所有变量转换的方法类</b>
 */
public class ConvertUtil {

    /**
     * 转boolean
     * 
     * @param obj
     * @param defaultValue
     *            默认值
     */
    public final static boolean convertToBoolean(Object obj, boolean defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        boolean result = defaultValue;
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" yield
            // false, not defaultValue; the default applies only to null.
            result = Boolean.valueOf(obj.toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 转byte
     * 
     * @param money
     * @param defaultValue
     *            默认值
     */
    public final static byte convertToByte(Object money, byte defaultValue) {
        // Blank or whitespace-only text counts as missing.
        if (money == null || "".equals(money.toString().trim())) {
            return defaultValue;
        }
        byte result = defaultValue;
        try {
            // byteValue keeps only the low 8 bits, so "300" becomes 44 and "200" becomes -56.
            result = Integer.valueOf(money.toString()).byteValue();
        } catch (Exception e) {
            try {
                // Reached for text Integer rejects, such as "2.7" (giving 2) or " 5 ", since
                // Double.valueOf trims surrounding whitespace.
                result = Double.valueOf(money.toString()).byteValue();
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * 转float
     * 
     * @param money
     * @param defaultValue
     *            默认值
     */
    public final static float convertToFloat(Object money, float defaultValue) {
        if (money == null || "".equals(money.toString().trim())) {
            return defaultValue;
        }
        float result = defaultValue;
        try {
            result = Float.valueOf(money.toString());
        } catch (Exception e) {
            try {
                result = Double.valueOf(money.toString()).intValue();
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * 转int
     * 
     * @param money
     * @param defaultValue
     *            默认值
     */
    public final static int convertToInt(Object money, int defaultValue) {
        if (money == null || "".equals(money.toString().trim())) {
            return defaultValue;
        }
        int result = defaultValue;
        try {
            result = Integer.valueOf(money.toString());
        } catch (Exception e) {
            try {
                // intValue drops the fraction and clamps out-of-range values, so "12.9" gives 12
                // and "3000000000" gives Integer.MAX_VALUE; text neither parser accepts leaves the
                // default.
                result = Double.valueOf(money.toString()).intValue();
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * 转long
     * 
     * @param money
     * @param defaultValue
     *            默认值
     */
    public final static long convertToLong(Object money, long defaultValue) {
        if (money == null || "".equals(money.toString().trim())) {
            return defaultValue;
        }
        long result = defaultValue;

        try {
            result = Long.valueOf(money.toString());
        } catch (Exception e) {
            try {
                // Lets exponent text such as "1e3" become 1000.
                result = Double.valueOf(money.toString()).longValue();
            } catch (Exception e2) {
            }
        }
        return result;
    }

}
