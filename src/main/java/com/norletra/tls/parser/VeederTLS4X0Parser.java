/*
 * Adapts the 4X0 report format to TankSensorDataParser. Delivery and inventory text go to fresh
 * tls4x0 parser instances on every call, and any TLSException they raise reaches the caller.
 * Timestamp detection is a regex search.
 */
package com.norletra.tls.parser;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.exception.TLSException;
import com.norletra.tls.parser.tls4x0.DeliveryParser;
import com.norletra.tls.parser.tls4x0.InventoryParser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VeederTLS4X0Parser implements TankSensorDataParser{
	
	private static final String DATE = "([0-3][0-9])(0[1-9]|1[0-2])(3[01]|[12][0-9]|0[1-9])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])";
	private static final String DTRAILER = "&&[a-zA-Z0-9]{4}";
	
	@Override
	public List<Delivery> processDelivery(String buffer) throws TLSException {
		return new DeliveryParser().parse(buffer);
	}

	@Override
	public List<Inventory> processInventory(String buffer) throws TLSException {
		return new InventoryParser().parse(buffer);
	}

	@Override
	public boolean processDateTime(String buffer) throws TLSException{
		// Looks for two ten-digit DATE runs back to back, each two digits 00–39 followed by
		// MMDDhhmm, then "&&" and four letters or digits. find() accepts this anywhere in the
		// buffer.
		Pattern pattern = Pattern.compile(DATE + DATE + DTRAILER);
		Matcher  matcher = pattern.matcher(buffer);
		return matcher.find();
	}
	
}
