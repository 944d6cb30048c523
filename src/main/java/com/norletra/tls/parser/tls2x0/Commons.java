/*
 * Static helpers the 2X0 parsers share to turn fixed-width numeric fields into BigDecimal values
 * and Calendar timestamps. Patterns are compiled on every call and nothing is cached.
 */
package com.norletra.tls.parser.tls2x0;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Commons {

    private static final String TEMPERATURE_EXP = "([-]|[0])([0-9]{3})([0-9])(.*)";
    private static final String WATER_EXP = "([-]|[0])([0-9])([0-9])(.*)";
    
    /**
     * The first character is the sign ('0' positive, '-' negative), the next three the integer
     * part and the next one the tenth; anything after is ignored. "01234" gives 123.4 and "-0567"
     * gives -56.7. Any other first character, or fewer than five characters, gives ZERO.
     */
    public static BigDecimal parseTemperature(String buffer) {
        Pattern pattern = Pattern.compile(TEMPERATURE_EXP);
        Matcher matcher = pattern.matcher(buffer);
        return matcher.matches()
            ? new BigDecimal(("0".equals(matcher.group(1)) ? "" : "-") + matcher.group(2) + "." + matcher.group(3))
            : BigDecimal.ZERO;
    }
    
    /**
     * Same layout with one integer digit: "012" gives 1.2 and "-05" gives -0.5.
     */
    public static BigDecimal parseWater(String buffer) {
        Pattern pattern = Pattern.compile(WATER_EXP);
        Matcher matcher = pattern.matcher(buffer);
        return matcher.matches()
            ? new BigDecimal(("0".equals(matcher.group(1)) ? "" : "-") + matcher.group(2) + "." + matcher.group(3))
            : BigDecimal.ZERO;
    }

    public static Calendar parseCalendar(String month, String day, String hour, String minute){
        // Only month, day, hour and minute are set, so year, seconds and milliseconds keep the
        // current clock's values. The month becomes zero-based, so "03" turns into 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
        calendar.set(Calendar.MINUTE, Integer.valueOf(minute));
        return calendar;
    }
}
