/*
 * Builds the command strings for this protocol variant and checks and unpacks its replies. A
 * command is SOH plus a code: one all-tanks command, or one per tank when per-tank mode is on and
 * the tank list is non-empty. Replies must fit a framing pattern and pass Integrity.validate
 * before VeederTLS4X0Parser reads their body, or a TLSException is thrown. setTankList must be
 * called before the command methods in per-tank mode.
 */
package com.norletra.tls.protocol;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.data.Tank;
import com.norletra.tls.exception.TLSException;
import com.norletra.tls.parser.TankSensorDataParser;
import com.norletra.tls.parser.VeederTLS4X0Parser;
import com.norletra.tls.validation.Integrity;

import java.text.Format;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class TLS4X0 implements TLSProtocol {

    /**
     * Per-tank prefixes. The tank id is appended as stored, so "01" gives SOH + "i20201" for
     * deliveries.
     */
    private static final String BTINVENTORY = "i201"; 
    private static final String BTDELIVERY = "i202";
    private static final String INVENTORY = "i20100";
    private static final String DELIVERY = "i20200";
    private static final String DATETIME = "s50100";
    
    /**
     * Two digits each for year, month, day, hour and minute, ten digits in all.
     */
    private static final Format DATETIMEFORMAT = DateTimeFormatter.ofPattern("yyMMddHHmm").toFormat();
    private final TankSensorDataParser parser = new VeederTLS4X0Parser();

    private List<String> tankList;
    private boolean byTankCommand = false;
    
    @Override
    public List<String> deliveryCommand() {
        return byTankCommand && !tankList.isEmpty()
        			? tankList.stream().map(t->String.format("%s%s%s", SOH, BTDELIVERY, t)).collect(Collectors.toList())
            		: Arrays.asList(SOH+DELIVERY);
    }

    @Override
    public List<String> inventoryCommand() {
        return byTankCommand && !tankList.isEmpty()
        			? tankList.stream().map(t->String.format("%s%s%s", SOH, BTINVENTORY, t)).collect(Collectors.toList())
            		: Arrays.asList(SOH + INVENTORY);
    }

    @Override
    public String dateTimeCommand() {
        return SOH+DATETIME+DATETIMEFORMAT.format(LocalDateTime.now());
    }

	@Override
	public List<Delivery> parseDelivery(String data) throws TLSException {
		// Frame: SOH, "i2020", one digit, then the body (group 1) up to the last "&&", since the
		// greedy .* reaches as far as it can. Everything after that, up to ETX, is group 3 and is
		// handed to Integrity.validate.
		Matcher matcher = Pattern.compile("^"+SOH+DELIVERY.substring(0, 5)+"[0-9](.*)(&&)(.*)"+ETX+"$").matcher(data);
		if(matcher.matches() && Integrity.validate(data.getBytes(), -5, matcher.group(3))) {
			return parser.processDelivery(matcher.group(1));
		}
		throw new TLSException("No se recuperaron las descargas");
	}

	@Override
	public List<Inventory> parseInventory(String data) throws TLSException {
		Matcher matcher = Pattern.compile("^"+SOH+INVENTORY.substring(0, 5)+"[0-9](.*)(&&)(.*)"+ETX+"$").matcher(data);
		if(matcher.matches() && Integrity.validate(data.getBytes(), -5, matcher.group(3))) {
			return parser.processInventory(matcher.group(1));
		}
		throw new TLSException("No se recuperó el Inventory");		
	}

	@Override
	public boolean validateDateTime(String data) throws TLSException {
		// matches needs the whole string to fit, and the full reply goes to the parser.
		Matcher matcher = Pattern.compile(SOH+DATETIME+"(.*)").matcher(data);
		if(matcher.matches()) {
			return parser.processDateTime(data);
		}
		throw new TLSException("No se establecieron la Fecha y la Hora en el Sensor");		
	}

	@Override
	public TLSProtocol setTankList(List<Tank> tankList) {
		// Tank ids are kept as strings, so their exact formatting, such as leading zeros, reaches
		// the per-tank commands.
		this.tankList = tankList.stream().map(Tank::getTanque).collect(Collectors.toList());
		return this;
	}

	@Override
	public TLSProtocol setByTankCommands(boolean byTankCommand) {
		this.byTankCommand = byTankCommand;
		return this;
	}
}
