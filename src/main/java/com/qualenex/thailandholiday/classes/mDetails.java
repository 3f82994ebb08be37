package com.qualenex.thailandholiday.classes;

/**
 * One cell of a month grid. Day and month come back as two-digit text ("05", "03"; "00" for a
 * padding cell), the form the callers compare with dates written "dd" and "MM".
 */
public class mDetails {

    private final int day, month, year, fest;
    private final String details;
    private final boolean isSat, isCurrent, isSun;

    /**
     * The argument order is not the field order: month and year come last.
     */
    public mDetails(int day, String details, boolean isSat, int fest, boolean isCurrent, boolean isSun, int month, int year) {
        this.day = day;
        this.details = details;
        this.isSat = isSat;
        this.fest = fest;
        this.isCurrent = isCurrent;
        this.isSun = isSun;
        this.month = month;
        this.year = year;
    }

    public String getDay() {
        return String.format("%02d", day);
    }

    public String getMonth() {
        return String.format("%02d", month);
    }

    /**
     * The year stays an int, unpadded, unlike day and month.
     */
    public int getYear() {
        return year;
    }

    public String getDetails() {
        return details;
    }

    public int getFest() {
        return fest;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isSat() {
        return isSat;
    }

    public boolean isSun() {
        return isSun;
    }
}
