/*
 * Turns a delivery report into Delivery objects in stages. parse drops the report's leading DATE,
 * and splitTankDeliveryBlocks cuts the rest into per-tank blocks. processTankDeliveryBlock reads
 * tank, product and expected count from each block header. processTankDeliveries then turns every
 * start/end date pair with its float data into one Delivery. A record whose numbers fail to parse
 * is logged and left out, and the remaining records still go through.
 */
package com.norletra.tls.parser.tls4x0;

import com.norletra.tls.data.Delivery;
import com.norletra.utils.format.ByteConverterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class DeliveryParser {
	
    private static final Logger LOG = Logger.getLogger(DeliveryParser.class);    
	/**
	 * Labels for the float fields in their order within a record. They are used only in debug
	 * logs, and only indexes 0, 1, 3, 4, 5 and 7 reach the Delivery.
	 */
	private static final String[] NAMES = {
			"Starting Volume",
			"Starting TC Volume",
			"Starting Water",
			"Starting Temp",
			"Ending Volume",
			"Ending TC Volume",
			"Ending Water",
			"Ending Temp",
			"Starting Height",
			"Ending Height"
			};
	
	/**
	 * Block header: tank number 00 to 08 (group 1), one product character (group 2) and a
	 * two-digit report count (group 3).
	 */
	private static final String DHEADER = "(0[0-8])([a-zA-Z0-9])([0-9]{2})";
	private static final String DTRAILER = "&&[a-zA-Z0-9]{4}";
	/**
	 * Five capture groups, each two digits: year, month, day, hour, minute.
	 */
	private static final String DATE = "([0-3][0-9])(0[1-9]|1[0-2])(3[01]|[12][0-9]|0[1-9])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])";
	/**
	 * Two-character count followed by one to ten 8-character floats. After two DATEs these are
	 * groups 11 and 12. The floats stop where the next record's DATEs, or the next block, begin.
	 */
	private static final String DATA = "(0[a|A]|[0-9]{2})((((?!("+DHEADER+")?"+DATE+DATE+")[A-Fa-f0-9?]{8}){1,10}))";

	private List<Delivery> processTankDeliveries(int tank, String productCode, String deliveriesString, int expected) {
		// Groups 1 to 5 are the record's start time and 6 to 10 its end time, which parseCalendar
		// turns into fInicio and fFin.
		Matcher matcher = Pattern.compile(DATE+DATE+DATA).matcher(deliveriesString);
		
		List<Delivery> delivery=new ArrayList<>();
		while(matcher.find()) {
			try {
				// The count is read as hex, so "0A" gives 10. It is only logged; the floats
				// actually decoded come from group 12.
				int ieeeDataSize = Integer.valueOf(matcher.group(11), 16);
				LOG.info(String.format("Reading Delivery Values (%d) Tank %d Delivery %d", ieeeDataSize, tank, delivery.size()+1));
				IEEE754List values = Commons.parseDeliveryData(matcher.group(12), NAMES);
				// Aumento is ending minus starting volume, for example 1500.5 and 1200.0 give
				// 300.5. TcAumento does the same with the TC volumes, and a missing float counts
				// as zero through getIndex.
				delivery.add(new Delivery()
					.setTanque(tank)
					.setClaveProducto(productCode)
					.setfInicio(Commons.parseCalendar(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4), matcher.group(5)))
					.setfFin(Commons.parseCalendar(matcher.group(6), matcher.group(7), matcher.group(8), matcher.group(9), matcher.group(10)))
					.setvInicial(values.getIndex(0))
					.setTcVInicial(values.getIndex(1))
					.setvFinal(values.getIndex(4))
					.setTcVFinal(values.getIndex(5))
					.settInicial(values.getIndex(3))
					.settFinal(values.getIndex(7))
					.setAumento(values.getIndex(4).add(values.getIndex(0).negate()))
					.setTcAumento(values.getIndex(5).add(values.getIndex(1).negate()))
					);
			}
			catch(ByteConverterException|NumberFormatException ex) {
				LOG.error("Delivery Parsing Error. Parsing "+matcher.group(), ex);
			}
		}
		// expected is the header's report count. A shortfall is only logged, and whatever records
		// were found are still returned.
		if(delivery.size()<expected) {
    			LOG.info("Less data than expected "+expected);
		}
		return delivery;
	}
	
	private List<Delivery> processTankDeliveryBlock(String block) {
		// Group 4 is everything after the header, handed to processTankDeliveries as the record
		// string. With no header match, an empty list is returned.
		Matcher matcher = Pattern.compile(DHEADER+"(.*)").matcher(block);
		if(matcher.find()) {
			System.out.println(String.format("Processing Delivery Block. Tank number %d Product code %s Total Reports %d", Integer.valueOf(matcher.group(1)), matcher.group(2), Integer.valueOf(matcher.group(3))));
			LOG.info(String.format("Processing Delivery Block. Tank number %d Product code %s Total Reports %d", Integer.valueOf(matcher.group(1)), matcher.group(2), Integer.valueOf(matcher.group(3))));
			return this.processTankDeliveries(Integer.valueOf(matcher.group(1)), matcher.group(2), matcher.group(4), Integer.valueOf(matcher.group(3)));
		}
		return new ArrayList<>();
	}
	
	private List<String> splitTankDeliveryBlocks(String data) {
		// A block is a header, one or more date-pair records, and an optional && trailer. find
		// skips any text between blocks that fits none of this.
		Matcher matcher = Pattern.compile(DHEADER+"((("+DATE+DATE+DATA+")+)("+DTRAILER+")?)").matcher(data);
		List<String> blocks = new ArrayList<>();
		while(matcher.find()) {
			System.out.println(matcher.group());
			blocks.add(matcher.group());
		}
		return blocks;
	}
	
	public List<Delivery> parse(String data){
        // matches needs the whole input to fit, and '.' does not cross line terminators, so
        // multi-line input yields an empty list. Group 6 is the text after the leading DATE's five
        // groups.
        Matcher matcher = Pattern.compile(DATE+"(.*)").matcher(data);
        return matcher.matches()?splitTankDeliveryBlocks(matcher.group(6)).stream().map(this::processTankDeliveryBlock).flatMap(Collection::stream).collect(Collectors.toList()) : new ArrayList<>();
	}
}
