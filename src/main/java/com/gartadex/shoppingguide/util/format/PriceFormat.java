/*
 * Prefixes ¥, e.g. 12.50 becomes ¥12.5, 10.0 becomes ¥10 and 3.456 becomes ¥3.46.
 */
package com.gartadex.shoppingguide.util.format;

import java.text.DecimalFormat;

/**
 * 价格格式化: "¥" and at most two decimals, without trailing zeros.
 */
public class PriceFormat {

    public static String formatPrice(double price) {
        return "¥" + new DecimalFormat("0.##").format(price);
    }
}
