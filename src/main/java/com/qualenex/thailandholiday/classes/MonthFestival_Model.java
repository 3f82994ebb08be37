/*
 * Simple holder of a festival's date, event text and weekday in public fields, with getUtsav
 * returning the event.
 */
package com.qualenex.thailandholiday.classes;

public class MonthFestival_Model {

    public String event;
    public String date;
    public String day;

    public MonthFestival_Model()
    {

    }


    /**
     * Takes date first, then event, then day, unlike the field order.
     */
    public MonthFestival_Model(String date,String event, String day){

        this.event = event;
        this.date = date;
        this.day = day;

    }

    public String getUtsav(){
        return this.event;
    }

    public String getDate(){
        return this.date;
    }


    public String getDay() {
        return this.day;
    }
}
