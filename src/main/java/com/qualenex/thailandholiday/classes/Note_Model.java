package com.qualenex.thailandholiday.classes;

/**
 * One row of a note list: the note's id (local row id or Firebase key), title, detail and start
 * date.
 */
public class Note_Model {
    /**
     * Every field is text, including the date parts.
     */
    private String id, title, detail, date, month, year;

    public Note_Model(String id, String title, String detail, String date, String month, String year) {
        this.id = id;
        this.title = title;
        this.detail = detail;
        this.date = date;
        this.month = month;
        this.year = year;
    }

    /**
     * This constructor leaves id and the date fields null.
     */
    public Note_Model(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
