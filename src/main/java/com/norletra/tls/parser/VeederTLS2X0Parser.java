/*
 * Adapts the 2X0 report format to TankSensorDataParser. Delivery and inventory text go to new
 * tls2x0 parser instances on every call, so no state carries over between calls. Timestamp
 * detection is a plain regex search.
 */
package com.norletra.tls.parser;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.exception.TLSException;
import com.norletra.tls.parser.tls2x0.DeliveryParser;
import com.norletra.tls.parser.tls2x0.InventoryParser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VeederTLS2X0Parser implements TankSensorDataParser{
	
	private static final String DATE = "(0[1-9]|1[0-2])(3[01]|[12][0-9]|0[1-9])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])"; 
	
	@Override
	public List<Delivery> processDelivery(String buffer) {
		return new DeliveryParser().parse(buffer);
	}

	@Override
	public List<Inventory> processInventory(String buffer) {
		return new InventoryParser().parse(buffer);
	}

	@Override
	public boolean processDateTime(String buffer) throws TLSException {
		// Returns true as soon as an eight-digit MMDDhhmm run appears anywhere in the buffer. For
		// example "03151430" matches, and an empty buffer gives false.
		Pattern pattern = Pattern.compile(DATE);
		Matcher  matcher = pattern.matcher(buffer);
		return matcher.find();
	}
	
}
