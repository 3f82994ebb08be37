/*
 * One entry of a list that mixes month headers and festival rows. createRow fills the date, event
 * and day fields and sets isRow true, while createHeader sets only a header label and sets isRow
 * false. Readers check isRow to know which getters hold data: rows leave header null, and headers
 * leave every row field null.
 */
package com.qualenex.thailandholiday.classes;

public class FestivalObject
{
    String date, month, year, event, comment,day, header;


    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getEvent() {
        return event;
    }

    public String getComment() {
        return comment;
    }


    public String getDay() {
        return day;
    }



    public static FestivalObject createRow(String date , String month , String year , String event , String comment,String day )
    {
        FestivalObject o = new FestivalObject();
        // Zero-pads to two digits, so "5" becomes "05". A non-numeric string such as "" throws
        // NumberFormatException, and a null argument becomes "null" and throws as well.
        o.date = String.format("%02d", Integer.parseInt(""+date));
        o.month = String.format("%02d", Integer.parseInt(""+month));
        o.year = year;
        o.event = event;
        o.comment = comment;
        o.day = day;
        o.isRow = true;
        return o;
    }

    public static FestivalObject createHeader(int month, int year)
    {
        FestivalObject o = new FestivalObject();
        // Only months 1 to 12 of 2022 get a label; any other month or year still returns a header
        // object, with header left null.
        if (month==1 && year == 2022)            { o.header = "January-2022";}
        else if (month==2 && year == 2022)            { o.header = "February-2022";}
        else if (month==3 && year == 2022)            { o.header = "March-2022";}
        else if (month==4 && year == 2022)            { o.header = "April-2022";}
        else if (month==5 && year == 2022)            { o.header = "May-2022";}
        else if (month==6 && year == 2022)            { o.header = "June-2022";}
        else if (month==7 && year == 2022)            { o.header = "July-2022";}
        else if (month==8 && year == 2022)            { o.header = "August-2022";}
        else if (month==9 && year == 2022)            { o.header = "September-2022";}
        else if (month==10 && year == 2022)            { o.header = "October-2022";}
        else if (month==11 && year == 2022)            { o.header = "November-2022";}
        else if (month==12 && year == 2022)            { o.header = "December-2022";}

        o.isRow = false;
        return o;
    }






    boolean isRow;

    public String getHeader() {
        return header;
    }



    public boolean isRow() {
        return isRow;
    }

}
