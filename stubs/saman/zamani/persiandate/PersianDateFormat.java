// Stand-in for PersianDate's saman.zamani.persiandate.PersianDateFormat (the library is served by no
// registry here). Written from the app's call (Time.java, pattern "yyyy/mm/dd"): formats a PersianDate
// by a pattern in which yyyy is the year and mm/dd the two-digit month/day; other characters are copied.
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
                .replace("dd", twoDigits(date.getShDay()));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
