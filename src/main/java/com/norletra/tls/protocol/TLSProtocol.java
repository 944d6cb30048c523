/*
 * Contract for one TLS protocol variant: build command strings, then parse or validate the
 * replies, throwing TLSException when a reply does not fit. PRMTR_BYTANK and PRMTR_TANKLIST are
 * the factory environment keys. SOH and ETX are the ASCII start-of-heading and end-of-text
 * characters that frame messages.
 */
package com.norletra.tls.protocol;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.data.Tank;
import com.norletra.tls.exception.TLSException;

import java.util.List;

public interface TLSProtocol {

	String PRMTR_BYTANK = "bytank";
	String PRMTR_TANKLIST = "tanklist";
	
	String SOH=String.valueOf((char)0x01);
	String ETX=String.valueOf((char)0x03);

	TLSProtocol setTankList(List<Tank> tankList);
	TLSProtocol setByTankCommands(boolean byTankCommand);
	
    List<String> deliveryCommand();

    List<String> inventoryCommand();

    String dateTimeCommand();
    
    List<Delivery> parseDelivery(String data) throws TLSException;

    List<Inventory> parseInventory(String data) throws TLSException;
    
    boolean validateDateTime(String data) throws TLSException;
    
}
