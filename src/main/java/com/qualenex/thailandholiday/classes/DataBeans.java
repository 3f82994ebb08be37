/*
 * Plain mutable holder for one calendar entry. It has int n_fest, n_id, n_date, n_year and
 * n_desi_year and string n_day, n_month, n_event and n_rutu, each with a getter and setter and no
 * validation.
 */
package com.qualenex.thailandholiday.classes;

public class DataBeans {

    private int n_fest;

    private int n_id;

    private int n_date;

    private String n_day;

    /**
     * Month is kept as a string while n_date and n_year are ints, so month values are neither
     * range-checked nor comparable as numbers.
     */
    private String n_month;

    private int n_year;

    private String n_event;

    private String n_rutu;

    private int n_desi_year;

    /**
     * Leaves every int at 0 and every string null, so callers that fill it through setters must
     * set each field they later read.
     */
    public DataBeans() {
    }

    /**
     * Argument order puts n_fest before n_id; both are ints, so a positional call with the two
     * swapped still compiles and stores them in the wrong fields.
     */
    public DataBeans(int n_fest, int n_id, int n_date, String n_day, String n_month, int n_year, String n_event, String n_rutu, int n_desi_year) {
        this.n_fest = n_fest;
        this.n_id = n_id;
        this.n_date = n_date;
        this.n_day = n_day;
        this.n_month = n_month;
        this.n_year = n_year;
        this.n_event = n_event;
        this.n_rutu = n_rutu;
        this.n_desi_year = n_desi_year;
    }

    public int getN_fest() {
        return n_fest;
    }

    public void setN_fest(int n_fest) {
        this.n_fest = n_fest;
    }

    public int getN_id() {
        return n_id;
    }

    public void setN_id(int n_id) {
        this.n_id = n_id;
    }

    public int getN_date() {
        return n_date;
    }

    public void setN_date(int n_date) {
        this.n_date = n_date;
    }

    public String getN_day() {
        return n_day;
    }

    public void setN_day(String n_day) {
        this.n_day = n_day;
    }

    public String getN_month() {
        return n_month;
    }

    public void setN_month(String n_month) {
        this.n_month = n_month;
    }

    public int getN_year() {
        return n_year;
    }

    public void setN_year(int n_year) {
        this.n_year = n_year;
    }

    public String getN_event() {
        return n_event;
    }

    public void setN_event(String n_event) {
        this.n_event = n_event;
    }

    public String getN_rutu() {
        return n_rutu;
    }

    public void setN_rutu(String n_rutu) {
        this.n_rutu = n_rutu;
    }

    public int getN_desi_year() {
        return n_desi_year;
    }

    public void setN_desi_year(int n_desi_year) {
        this.n_desi_year = n_desi_year;
    }
}
