// Stand-in for PersianDate's saman.zamani.persiandate.PersianDateFormat (the library is served by no
// registry here). Written from the app's call (Time.java, pattern "yyyy/mm/dd"): formats a PersianDate
// by a pattern in which yyyy is the year, mm/dd the two-digit month/day, HH the hour, ii the minute and
// ss the second; other characters are copied.
package saman.zamani.persiandate;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        return pattern
                .replace("yyyy", String.valueOf(date.getShYear()))
                .replace("mm", twoDigits(date.getShMonth()))
                .replace("dd", twoDigits(date.getShDay()))
                .replace("HH", twoDigits(date.getHour()))
                .replace("ii", twoDigits(date.getMinute()))
                .replace("ss", twoDigits(date.getSecond()));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
