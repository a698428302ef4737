// Stand-in for Persian-Date-Picker-Dialog's ir.hamsaa.persiandatepicker.util.PersianCalendar (the
// library is served by no registry here). Written from the app's calls: today's date in the Solar
// Hijri (Jalali) calendar, with the month counted from 1 (Farvardin) as that library counts it.
package ir.hamsaa.persiandatepicker.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianCalendar {

    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;

    public PersianCalendar() {
        GregorianCalendar now = new GregorianCalendar();
        int[] jalali = toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        persianYear = jalali[0];
        persianMonth = jalali[1];
        persianDay = jalali[2];
    }

    public int getPersianYear() {
        return persianYear;
    }

    /** 1 for Farvardin up to 12 for Esfand. */
    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }

    /** Gregorian (month 1-12) to Jalali {year, month 1-12, day}, on the 33-year arithmetic cycle. */
    private static int[] toJalali(int gy, int gm, int gd) {
        int[] daysBefore = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBefore[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        if (days < 186) {
            return new int[]{jy, 1 + days / 31, 1 + days % 31};
        }
        return new int[]{jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30};
    }
}
