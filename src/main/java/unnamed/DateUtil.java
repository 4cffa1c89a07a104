/*
 * Converts millisecond timestamps into hour-of-day and minute-of-hour numbers, optionally shifted
 * into the default time zone. It also formats them as month/day strings or in the default locale's
 * date form.
 */
package unnamed;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {


    /**
     * 格式化时间(MM/dd)
     */
    private static final DateFormat shortDateFormat = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
    
    
    /**
     * 格式化时间(MM/dd/yy)
     */
    private static final DateFormat dateYearFormat = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);

    /**
     * mills时间 转化为当天的小时数
     */
    public static long getHourOfDay(long mills, boolean isUTC) {
        long offset = 0;
        if (!isUTC) {
            // getOffset takes the instant itself, so any daylight saving in force at that moment
            // is included.
            offset = TimeZone.getDefault().getOffset(mills);
        }
        // Whole hours since the epoch are wrapped to 0–23; e.g. 90,000,000 ms in UTC is 25 hours,
        // giving 1.
        return (mills + offset) / DateUtils.HOUR_IN_MILLIS % 24;
    }

    /**
     * mills时间 转化为当前小时的分钟数
     */
    public static long getMinuteOfHour(long mills, boolean isUTC) {
        long offset = 0;
        if (!isUTC) {
            offset = TimeZone.getDefault().getOffset(mills);
        }
        return (mills + offset) / DateUtils.MINUTE_IN_MILLIS % 60;
    }

    public static String formatShortDate(long time) {
        Date date = new Date(time);
        return shortDateFormat.format(date);
    }

    public static String formatDate(long time){
    	Date date = new Date(time);
    	return DateFormat.getDateInstance().format(date);
    }
}
