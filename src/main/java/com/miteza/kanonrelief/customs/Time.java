/*
 * Formats the current Persian calendar date and clock time as text, and turns minute counts into
 * hours and minutes.
 */
package com.miteza.kanonrelief.customs;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Time {
    public static String getNowPersianDate(){
        PersianDate pdate = new PersianDate();
        PersianDateFormat pdformater1 = new PersianDateFormat("yyyy/mm/dd");
        pdformater1.format(pdate);
        // Month and day are padded to two digits by checking their string length. For example,
        // month 3 and day 14 give "year/03/14"; the year is left unpadded.
        String dateStr = pdate.getShYear() + "/" + (String.valueOf(pdate.getShMonth()).length() == 2 ? String.valueOf(pdate.getShMonth()) : "0" + pdate.getShMonth()) + "/" + (String.valueOf(pdate.getShDay()).length() == 2 ? String.valueOf(pdate.getShDay()) : "0" + pdate.getShDay());
        return dateStr;
    }

    public static String getNowTime(){
        PersianDate pdate= new PersianDate();
        // Hour and minute get the same padding, so 9 and 5 give "09:05".
        String hourStr = (String.valueOf(pdate.getHour()).length() == 2 ? pdate.getHour() : "0" + pdate.getHour()) + ":" + (String.valueOf(pdate.getMinute()).length() == 2 ? pdate.getMinute() : "0" + pdate.getMinute());
        return hourStr;
    }

    /**
     * A number of minutes as hours and minutes, e.g. "135" gives "2 ساعت و 15 دقیقه" and "40"
     * gives "40 دقیقه". Text that is not a whole number is returned as it is.
     */
    public static String minutesToHours(String minutes) {
        int total;
        try {
            // minutes must not be null, because only NumberFormatException is caught.
            total = Integer.parseInt(minutes.trim());
        } catch (NumberFormatException e) {
            return minutes;
        }
        // Uses integer division and remainder: 135 gives 2 and 15. A negative total such as -75
        // gives -1 and -15, and both are printed with their sign.
        int hours = total / 60;
        int rest = total % 60;
        if (hours == 0)
            return rest + " دقیقه";
        if (rest == 0)
            return hours + " ساعت";
        return hours + " ساعت و " + rest + " دقیقه";
    }
}
