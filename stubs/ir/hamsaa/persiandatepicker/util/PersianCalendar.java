// Stand-in for Persian-Date-Picker-Dialog's ir.hamsaa.persiandatepicker.util.PersianCalendar (the
// library is served by no registry here). Written from the app's calls: today's date in the Solar
// Hijri (Jalali) calendar, with the month counted from 1 (Farvardin) as that library counts it.
package ir.hamsaa.persiandatepicker.util;

public class PersianCalendar {

    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;

    public PersianCalendar() {
        com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar jalali = new com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar();
        persianYear = jalali.getPersianYear();
        persianMonth = jalali.getPersianMonth() + 1;
        persianDay = jalali.getPersianDay();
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
}
