/*
 * Formats today's date and shifts dates in yyyy-MM-dd format by whole days.
 */
package mobile.xinhuamm.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 按格式返回今天的日期
     */
    public static String getDateTady(String pattern) {
        // A new formatter is created on each call, so this is not affected by SimpleDateFormat's
        // lack of thread safety.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd" 的日期加减若干天，返回同一格式
     */
    public static String getDateStr(String date, int dayOffset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // If the input cannot be parsed, it is returned unchanged rather than throwing.
            return date;
        }
        // Calendar carries the shift across month and year boundaries, and a negative offset moves
        // the date backwards.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format.format(calendar.getTime());
    }
}
