/*
 * Inserts grouping commas into an amount string and keeps a leading minus sign outside the groups.
 */
package com.miteza.kanonrelief.helper;

/**
 * Text helpers for amounts.
 */
public class StringHelper {
    /**
     * Groups the digits of an amount by threes, e.g. "1500000" gives "1,500,000".
     */
    public static String moneySeperate(String amount) {
        String digits = amount.trim();
        boolean negative = digits.startsWith("-");
        if (negative)
            digits = digits.substring(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // E.g. "-12345": the sign is set aside, and at index 2 three characters remain, so a
            // comma goes there, giving "12,345" and then "-12,345".
            if (i > 0 && (digits.length() - i) % 3 == 0)
                sb.append(',');
            sb.append(digits.charAt(i));
        }
        return (negative ? "-" : "") + sb;
    }
}
