package com.qualenex.thailandholiday.activity;

import java.util.TimeZone;

/**
 * Holds the location that the sunrise and sunset times are computed for.
 */
public class Search_City {
    public static double latitude, longitude;
    /**
     * Set once, to the device's time zone id, when the class is first loaded.
     */
    public static String timezone = TimeZone.getDefault().getID();
}
