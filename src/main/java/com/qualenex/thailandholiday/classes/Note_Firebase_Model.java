/*
 * Holds a note as Firebase stores it: public fields, an empty constructor for the database's value
 * mapping, and a full constructor. Start and end day and month are text, while the years, reminder
 * hour and minute, and color are ints. Because the class is Serializable, a list of notes can pass
 * through ObjectSerializer, as the tests do.
 */
package com.qualenex.thailandholiday.classes;

import java.io.Serializable;

/**
 * A note as a signed-in user's node stores it under users/<uid>/<key>.
 */
public class Note_Firebase_Model implements Serializable {
    public String title, detail, date, month, todate, tomonth, reminder;
    public int year, toyear, hour, min, color;

    /**
     * DataSnapshot.getValue needs this no-argument constructor to create the object before it
     * fills the fields.
     */
    public Note_Firebase_Model() {
    }

    /**
     * The arguments run in this order: start date, end date, then reminder, hour, minute and
     * color. Years are ints, while days and months are strings.
     */
    public Note_Firebase_Model(String title, String detail, String date, String month, int year, String todate,
                               String tomonth, int toyear, String reminder, int hour, int min, int color) {
        this.title = title;
        this.detail = detail;
        this.date = date;
        this.month = month;
        this.year = year;
        this.todate = todate;
        this.tomonth = tomonth;
        this.toyear = toyear;
        this.reminder = reminder;
        this.hour = hour;
        this.min = min;
        this.color = color;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public void setTomonth(String tomonth) {
        this.tomonth = tomonth;
    }

    public void setToyear(int toyear) {
        this.toyear = toyear;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
