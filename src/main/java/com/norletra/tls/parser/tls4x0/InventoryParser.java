/*
 * Turns an inventory report into one Inventory per tank. parse reads the first DATE in the report
 * as the timestamp shared by all tanks. It then finds each tank section, a header plus float data,
 * and hands it to parseInventory to decode. Sections that fail give null and are filtered out
 * before the list is returned.
 */
package com.norletra.tls.parser.tls4x0;

import com.norletra.tls.data.Inventory;
import com.norletra.utils.format.ByteConverterException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class InventoryParser {

    private static final Logger LOG = Logger.getLogger(InventoryParser.class);
    /**
     * Labels for the float fields in order, used only in debug logs. Water Volume at index 6 is
     * logged but not stored in the Inventory.
     */
    private static final String[] NAMES = {
			"Volume",
			"TC Volume",
			"Ullage",
			"Height",
			"Water",
			"Temperature",
			"Water Volume"
    		};
	/**
	 * Tank section header: tank 01 to 08 (group 1), one product character (group 2) and four
	 * digits (group 3).
	 */
	private static final String IHEADER = "(0[1-8])([a-zA-Z0-9])([0-9]{4})";
	private static final String DATE = "([0-3][0-9])(0[1-9]|1[0-2])(3[01]|[12][0-9]|0[1-9])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])";
	/**
	 * Hex count, then one to seven 8-character floats. These are groups 4 and 5 after IHEADER.
	 * The floats stop where the next tank's IHEADER begins.
	 */
	private static final String DATA = "(0[a|A]|[0-9]{2})((((?!"+IHEADER+")[A-Fa-f0-9?]{8}){1,7}))";
	
	public Inventory parseInventory(Calendar timeStamp, String inventoryString) {

		// find takes the first section in the string. parse hands over one matched section at a
		// time, so there is only one to find.
		Matcher matcher = Pattern.compile(IHEADER+DATA).matcher(inventoryString);
		if(matcher.find()) {
			try {
				int ieeeDataSize = Integer.parseInt(matcher.group(4),16);
				LOG.info(String.format("Reading Inventory Values (%d) Tank %s", ieeeDataSize, matcher.group(1)));
				IEEE754List values = Commons.parseDeliveryData(matcher.group(5), NAMES);
				return new Inventory()
						.setTanque(Integer.parseInt(matcher.group(1)))
						.setProducto(matcher.group(2))
						.setFecha(timeStamp)
						.setVolumen(values.getIndex(0))
						.setTcVolumen(values.getIndex(1))
						.setFaltante(values.getIndex(2))
						.setAltura(values.getIndex(3))
						.setAgua(values.getIndex(4))
						.setTemperatura(values.getIndex(5));
			}
			catch(ByteConverterException ex) {
				LOG.error("Inventory Parsing Error. Parsing "+inventoryString, ex);
			}
		}
		// null means no section matched or the floats failed to decode; parse drops these.
		return null;
	}
	
	public List<Inventory> parse(String data){
        Matcher matcher = Pattern.compile(DATE+"(.*)").matcher(data);
        List<Inventory> inventory = new ArrayList<>();
        // find starts at the first DATE anywhere, ignoring text before it. Group 6 then runs only
        // to the end of that line.
        if(matcher.find()) {
        	Matcher bmatcher = Pattern.compile(IHEADER+DATA).matcher(matcher.group(6));
        	Calendar date = Commons.parseCalendar(
        					matcher.group(1),//year
        					matcher.group(2),//month
        					matcher.group(3),//date
        					matcher.group(4),//hour
        					matcher.group(5));
        	while(bmatcher.find()) {
        		inventory.add(parseInventory(date, bmatcher.group()));
        	}
        }
        return inventory.stream().filter(Objects::nonNull).collect(Collectors.toList());
	}
}
