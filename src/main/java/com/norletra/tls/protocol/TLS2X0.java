/*
 * Builds the command strings for this protocol variant and checks and unpacks its replies. A
 * command is SOH plus a code: one all-tanks command, or one per tank when per-tank mode is on and
 * the tank list is non-empty. Replies must fit a framing pattern and pass Integrity.validate
 * before VeederTLS2X0Parser reads them, or a TLSException is thrown. In per-tank mode, setTankList
 * must run before the command methods, because tankList is not set until then.
 */
package com.norletra.tls.protocol;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.data.Tank;
import com.norletra.tls.exception.TLSException;
import com.norletra.tls.parser.TankSensorDataParser;
import com.norletra.tls.parser.VeederTLS2X0Parser;
import com.norletra.tls.validation.Integrity;

import java.text.Format;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class TLS2X0 implements TLSProtocol {
	
	/**
	 * Per-tank prefixes. The tank number is appended, so tank 3 gives SOH + "153" for deliveries.
	 */
	private static final String BTINVENTORY = "10"; 
	private static final String BTDELIVERY = "15";
    private static final String INVENTORY = "100";
    private static final String DELIVERY = "150";
    private static final String DATETIME = "500";
    /**
     * Two digits each for year, month, day, hour and minute, ten digits in all.
     */
    private static final Format DATETIMEFORMAT = DateTimeFormatter.ofPattern("yyMMddHHmm").toFormat();
    private final TankSensorDataParser parser = new VeederTLS2X0Parser();

    private List<Integer> tankList;
    private boolean byTankCommand = false;
    
    @Override
    public List<String> deliveryCommand() {
        return byTankCommand && !tankList.isEmpty()
        			? tankList.stream().map(t->String.format("%s%s%d", SOH, BTDELIVERY, t)).collect(Collectors.toList())
            		: Arrays.asList(SOH+DELIVERY);
    }

    @Override
    public List<String> inventoryCommand() {
        return byTankCommand && !tankList.isEmpty()
        			? tankList.stream().map(t->String.format("%s%s%d", SOH, BTINVENTORY, t)).collect(Collectors.toList())
            		: Arrays.asList(SOH + INVENTORY);
    }

    @Override
    public String dateTimeCommand() {
        return SOH+DATETIME+DATETIMEFORMAT.format(LocalDateTime.now());
    }

	@Override
	public List<Delivery> parseDelivery(String data) throws TLSException {
		// Frame: SOH, "15", one digit, then the body (group 1), a literal 9, four hex checksum
		// digits (group 3) and ETX. The checksum digits, the raw bytes and -5 go to
		// Integrity.validate.
		Matcher matcher = Pattern.compile("^"+SOH+DELIVERY.substring(0, 2)+"[0-9](.*)([9])([0-9A-F]{4})"+ETX+"$").matcher(data);
		if(matcher.matches() && Integrity.validate(data.getBytes(), -5, matcher.group(3))) {
			return parser.processDelivery(matcher.group(1));
		}
		throw new TLSException("No se recuperaron las Deliverys");
	}

	@Override
	public List<Inventory> parseInventory(String data) throws TLSException {
		Matcher matcher = Pattern.compile("^"+SOH+INVENTORY.substring(0, 2)+"[0-9](.*)([9])([0-9A-F]{4})"+ETX+"$").matcher(data);
		if(matcher.matches() && Integrity.validate(data.getBytes(), -5, matcher.group(3))) {
			return parser.processInventory(data);
		}
		throw new TLSException("No se recuperó el Inventory");		
	}

	@Override
	public boolean validateDateTime(String data) throws TLSException {
		// matches needs the whole string to fit, and the full reply, not just the part after the
		// code, goes to the parser.
		Matcher matcher = Pattern.compile(SOH+DATETIME+"(.*)").matcher(data);
		if(matcher.matches()) {
			return parser.processDateTime(data);
		}
		throw new TLSException("No se establecieron la Fecha y la Hora en el Sensor");		
	}

	@Override
	public TLSProtocol setTankList(List<Tank> tankList) {
		// Tank ids go through Integer.valueOf, so a non-numeric id throws NumberFormatException
		// here.
		this.tankList = tankList.stream().map(Tank::getTanque).map(Integer::valueOf).collect(Collectors.toList());
		return this;
	}

	@Override
	public TLSProtocol setByTankCommands(boolean byTankCommand) {
		this.byTankCommand = byTankCommand;
		return this;
	}

}
