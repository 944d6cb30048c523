/*
 * Helpers shared by the tls4x0 parsers. One builds a Calendar from two-digit date fields. The
 * other scans a string for 8-character hex fields, decodes each into an IEEE754List and logs it
 * under the label at the same position.
 */
package com.norletra.tls.parser.tls4x0;

import com.norletra.utils.format.ByteConverterException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class Commons {

    private static final Logger LOG = Logger.getLogger(DeliveryParser.class);
    
    /**
     * The year field is taken as 2000 plus its value, so "23" gives 2023. The month is shifted
     * from one-based input to Calendar's zero-based field, and seconds and milliseconds keep the
     * current time's values.
     */
    public static Calendar parseCalendar(String year, String month, String day, String hour, String minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2000+Integer.parseInt(year));
		calendar.set(Calendar.MONTH, Integer.parseInt(month)-1);
		calendar.set(Calendar.DATE, Integer.parseInt(day));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
		return calendar;
	}

    private static final String IEEEHEXFLOAT = "([a-fA-F0-9?]{8})";
    
	/**
	 * Each find takes the next 8 characters of hex digits or '?'. The n-th field found is logged
	 * with names[n-1], so names needs an entry for every field in data.
	 */
	public static IEEE754List parseDeliveryData(String data, String[] names) throws ByteConverterException, NumberFormatException {
		Matcher matcher = Pattern.compile(IEEEHEXFLOAT).matcher(data);
		IEEE754List values = new IEEE754List();
		while(matcher.find()) {
			String ieeevalue = matcher.group();
			BigDecimal value = values.addValue(matcher.group());
			LOG.debug(String.format("%s %-20s %s", ieeevalue, names[values.size()-1], value.toPlainString()));
		}
		return values;
	}
	
}
