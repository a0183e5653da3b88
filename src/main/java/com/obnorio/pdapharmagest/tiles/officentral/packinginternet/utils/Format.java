/*
 * Turns a Date into day/month/year text and normalizes an hour string to two-digit hours and
 * minutes, both in the device's default locale.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class Format {
    private static final String TAG = "Format";

    public static String formatDate(final Date pDate) {
        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return format.format(pDate);
    }

    /**
     * Parsing reads from the start and ignores trailing text, so "9:5" gives "09:05" and
     * "14:30:00" gives "14:30"; on a parse failure the error is logged and the calendar's current
     * instant is formatted instead.
     */
    public static String formatHour(final String pHour) {
        final DateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

        final Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(pHour));
        } catch (final ParseException e) {
            Log.e(TAG, "formatHour: ", e);
        }

        return format.format(cal.getTime());
    }
}
