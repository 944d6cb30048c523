/*
 * Contract shared by the per-model tank parsers: turn raw report text into deliveries or
 * inventories, and test whether the text holds a timestamp.
 */
package com.norletra.tls.parser;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.exception.TLSException;

import java.util.List;

public interface TankSensorDataParser {
	
	public List<Delivery> processDelivery(String buffer) throws TLSException;
	
	public List<Inventory> processInventory(String buffer) throws TLSException;
	
	public boolean processDateTime(String buffer) throws TLSException;
	
}
