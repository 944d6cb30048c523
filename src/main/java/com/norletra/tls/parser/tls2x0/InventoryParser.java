/*
 * Parses a 2X0 inventory report: a leading MMDDhhmm timestamp and three flag digits, then a run of
 * fixed-width per-tank records. parse scans that run for either a data record or a sensor-error
 * record. It logs and skips error records, and turns each data record into an Inventory stamped
 * with the report's single Calendar. A buffer without the leading timestamp gives an empty list.
 */
package com.norletra.tls.parser.tls2x0;

import com.norletra.tls.data.Inventory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class InventoryParser {
    private static final Logger LOG = Logger.getLogger(com.norletra.tls.parser.tls4x0.DeliveryParser.class);
    private static final String IFLAGS = "([01]{3})";
    private static final String DATE = "(0[1-9]|1[0-2])(3[01]|[12][0-9]|0[1-9])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])";
    /**
     * A data record is 31 characters: tank 1–8, a product code character, four flag digits, level
     * as three integer and two decimal digits, a six-digit volume, a five-character temperature, a
     * six-digit faltante and a three-character water field.
     */
    private static final String DATA = "([1-8])([0-9|a-z|A-Z])([01]{4})([0-9]{3})([0-9]{2})([0-9]{6})([-][0-9]{4}|[0-9]{5})([0-9]{6})([-][0-9]{2}|[0-9]{3})";
    /**
     * Same first six characters as a data record, then at most one non-'?' character and a run of
     * '?', e.g. "1A0000??".
     */
    private static final String ERROR = "([1-8])([0-9|a-z|A-Z])([01]{4})([^?]?)([?]+)";
    
    private boolean matchesError(String data){
        Pattern pattern = Pattern.compile(ERROR);
        Matcher matcher = pattern.matcher(data);
        // Uses find on a single matched record. Data records hold only digits, letters and '-',
        // never '?', so only error records return true.
        if(matcher.find()){
           LOG.info(String.format("Tank number %s sensor error detected", matcher.group(1)));
           return true;
        }
        return false;
    }

    private Inventory parseInventory(Calendar date,String data){
        Pattern pattern = Pattern.compile(DATA);
        Matcher matcher = pattern.matcher(data);
        if(matcher.find()){
            LOG.info(String.format("Processing inventory tank number %s", matcher.group(1)));
            return new Inventory()
                .setFecha(date)
                .setTanque(Integer.parseInt(matcher.group(1)))
                .setProducto(matcher.group(2)) //Product Code
                // Level
                .setAltura( new BigDecimal(matcher.group(4) + "." + matcher.group(5)) ) //Integer part + hundredths
                .setVolumen( new BigDecimal(matcher.group(6)) )
                .setTcVolumen( new BigDecimal(matcher.group(6)) ) 
                .setTemperatura( Commons.parseTemperature(matcher.group(7)) )
                // Miscellaneous
                .setFaltante( new BigDecimal(matcher.group(8)) )
                .setAgua( Commons.parseWater(matcher.group(9)) ); //Integer part + tenths
        }else{
            return null;
        }
    }

    public List<Inventory> parse(String buffer) {
        Pattern pattern = Pattern.compile(DATE + IFLAGS + "(.*)");
        Matcher matcher = pattern.matcher(buffer);
        List<Inventory> inventory = new ArrayList<>();
        if(matcher.find()){
            // Matches are taken left to right without overlap, and text that fits neither record
            // shape is skipped.
            Pattern bpattern = Pattern.compile("(" + DATA + "|" + ERROR + ")");
            Matcher bmatcher = bpattern.matcher(matcher.group(6));
            // Group 6 is the text after the timestamp (groups 1–4) and the flags (group 5); the
            // flags are not used further. One Calendar is built here and shared by every record of
            // the report.
            Calendar date = Commons.parseCalendar(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4));
            while(bmatcher.find()){
                if(!matchesError(bmatcher.group())){
                    inventory.add(parseInventory(date, bmatcher.group()));
                }
            }
        }
        // Any null from parseInventory is dropped here, not when records are added.
        return inventory.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }
    
}
