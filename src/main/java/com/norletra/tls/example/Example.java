/*
 * Runs one exchange with a tank console from the command line. It picks a model's factory, builds
 * the protocol through a JNDI Reference to that factory, prints the command to send, then prints
 * what the protocol makes of one answer line read from standard input.
 */
package com.norletra.tls.example;

import com.norletra.tls.data.Tank;
import com.norletra.tls.protocol.TLS2X0Factory;
import com.norletra.tls.protocol.TLS4X0Factory;
import com.norletra.tls.protocol.TLSProtocol;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;

/**
 * Does a caller's part: builds the protocol through its JNDI factory, prints the command(s) to
 * send and parses the console's answer, one line read from standard input.
 * Arguments: 2x0|4x0 inventory|delivery|datetime [tank ...]
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Hashtable<String, Object> environment = new Hashtable<>();
		// Arguments from the third on are tank ids; "2x0 inventory 1 2" gives tanks "1" and "2".
		List<Tank> tanks = Arrays.stream(args).skip(2).map(t -> new Tank().setTanque(t)).collect(Collectors.toList());
		if(!tanks.isEmpty()) {
			environment.put(TLSProtocol.PRMTR_BYTANK, "1");
			environment.put(TLSProtocol.PRMTR_TANKLIST, tanks);
		}
		// Any first argument other than "4x0" selects the 2x0 factory.
		String factory = ("4x0".equals(args[0]) ? TLS4X0Factory.class : TLS2X0Factory.class).getName();
		TLSProtocol protocol = (TLSProtocol) NamingManager.getObjectInstance(
				new Reference(TLSProtocol.class.getName(), factory, null), null, null, environment);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		switch(args[1]) {
			case "inventory":
				protocol.inventoryCommand().forEach(System.out::println);
				protocol.parseInventory(in.readLine()).forEach(System.out::println);
				break;
			case "delivery":
				protocol.deliveryCommand().forEach(System.out::println);
				protocol.parseDelivery(in.readLine()).forEach(System.out::println);
				break;
			// Any second argument other than "inventory" or "delivery" sends the date-time command
			// and prints whether the answer validates.
			default:
				System.out.println(protocol.dateTimeCommand());
				System.out.println(protocol.validateDateTime(in.readLine()));
		}
	}
	
}
