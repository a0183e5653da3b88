/*
 * Turns dates and times into display text: dates as day/month/year and hour strings as HH:mm. A
 * new formatter is built on every call.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Format {
    public String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(date);
    }

    /**
     * Parses the text as HH:mm and formats it again in the same pattern, so "9:05" becomes "09:05"
     * and "14:30:00" becomes "14:30" because trailing text is ignored. If parsing fails, the
     * calendar keeps the current time, and the current hour and minute are returned.
     */
    public String formatHour(String heure) {
        DateFormat format = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(heure));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(calendar.getTime());
    }
}
