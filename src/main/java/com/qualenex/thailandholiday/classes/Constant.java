/*
 * Holds shared string keys for holiday record fields, plus an app-open ad unit id.
 */
package com.qualenex.thailandholiday.classes;

public class Constant {

    public  static String ID = "n_id";
    public static String DATE = "n_date";
    public static String DAY = "n_day";
    public static String FEST = "n_fest";
    public static String MONTH = "n_month";
    public static String YEAR = "n_year";
    public static String EVENT = "n_event";
    /**
     * Unlike the other keys, this one has no n_ prefix and no matching DataBeans field.
     */
    public static String T_NAME = "month_name";
    public static String RUTU = "n_rutu";
    public static String DESI_YEAR = "n_desi_year";
    public static final String ADMOB_OPEN_ID = "ca-app-pub-0000000000000000/0000000000";

}
