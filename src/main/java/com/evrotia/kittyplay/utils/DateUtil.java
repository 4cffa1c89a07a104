/*
 * Formats and parses dates using SimpleDateFormat patterns. The two constants give a date-time
 * pattern and a date-only pattern. Each call builds its own formatter, so no formatter is shared
 * between threads. formatDate returns null for a null date. parserDate prints the error and
 * returns null when the text doesn't match the pattern.
 */
package com.evrotia.kittyplay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final String SIMPLE_FORMAT_PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String SIMPLE_FORMAT_PATTERN_TIME_01 = "yyyy-MM-dd";

    public static String getCurrentDate(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String currentDate = sdf.format(new Date());
        return StringUtil.trim(currentDate);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date parserDate(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
