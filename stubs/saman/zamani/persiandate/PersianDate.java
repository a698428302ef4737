// Stand-in for PersianDate's saman.zamani.persiandate.PersianDate (the library is served by no registry
// here). Written from the app's calls (Time.java): the current moment as a Solar Hijri (Jalali) date,
// month counted from 1, with the hour and minute of the day.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianDate {

    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;

    public PersianDate() {
        GregorianCalendar now = new GregorianCalendar();
        com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar jalali = new com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar();
        shYear = jalali.getPersianYear();
        shMonth = jalali.getPersianMonth() + 1;
        shDay = jalali.getPersianDay();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public int getShYear() {
        return shYear;
    }

    /** 1 for Farvardin up to 12 for Esfand. */
    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
