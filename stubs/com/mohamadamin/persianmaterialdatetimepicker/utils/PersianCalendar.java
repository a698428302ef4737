// Stand-in for PersianMaterialDateTimePicker's com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar
// (the library is served by no registry here). Written from the app's calls: today's date in the
// Solar Hijri (Jalali) calendar, with the month counted from 0 (Farvardin) like the picker's months.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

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
        persianMonth = jalali[1] - 1;
        persianDay = jalali[2];
    }

    public int getPersianYear() {
        return persianYear;
    }

    /** 0 for Farvardin up to 11 for Esfand. */
    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }

    /** Days in the month (0-based) of a Jalali year; the date picker uses it. */
    public static int daysInMonth(int persianYear, int persianMonth) {
        if (persianMonth < 6) {
            return 31;
        }
        if (persianMonth < 11) {
            return 30;
        }
        return dayNumber(persianYear + 1, 1, 1) - dayNumber(persianYear, 1, 1) == 366 ? 30 : 29;
    }

    /** Day count of a Jalali date (month 1-12) on the 33-year arithmetic cycle. */
    private static int dayNumber(int jy, int jm, int jd) {
        int y = jy + 1595;
        return -355668 + 365 * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
    }

    /** Gregorian (month 1-12) to Jalali {year, month 1-12, day}. */
    public static int[] toJalali(int gy, int gm, int gd) {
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
