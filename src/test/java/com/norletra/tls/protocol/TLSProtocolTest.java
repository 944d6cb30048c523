package com.norletra.tls.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.norletra.tls.data.Delivery;
import com.norletra.tls.data.Inventory;
import com.norletra.tls.data.Tank;
import com.norletra.tls.exception.TLSException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class TLSProtocolTest {

	private static final String INVENTORY4 = "\u0001i201002612171230011000007449A5000449888004608F600423700003FC00000419200004140000002200000743FA000043F900004614700041A4000000000000418C000000000000&&E273\u0003";
	private static final String PARTIAL4 = "\u0001i201002612171230011000007449A5000449888004608F600423700003FC00000419200004140000002200000743F9??0043F900004614700041A4000000000000418C0000000000000330000074396000043958000442F000041200000000000004180000000000000&&D5B9\u0003";
	private static final String DELIVERY4 = "\u0001i20201261217123001102261216080026121608450A447A0000447780003F00000041780000457A0000457780003F0000004180000041F0000042A00000261217070026121707300A444800004446C0000000000041600000452F0000452E6000000000004174000041C8000042700000&&D2C7\u0003";
	private static final String SHORT_INVENTORY4 = "\u0001i201002612171230011000005449A5000449888004608F600423700003FC0000002200000743FA000043F900004614700041A4000000000000418C000000000000&&E58E\u0003";
	private static final String SHORT_DELIVERY4 = "\u0001i202002612171230011022612160800261216084505447A0000447780003F00000041780000457A00002612170700261217073005444800004446C0000000000041600000452F000002201261215090026121509300A444800004446C0000000000041600000452F0000452E6000000000004174000041C8000042700000&&CD95\u0003";
	private static final String INVENTORY2 = "\u0001100121712300001A000004575001234001820087650152B0000????????3C000012000005000-00150100000009EDCA\u0003";
	private static final String DELIVERY2 = "\u00011501A0212160800001000001551216084500400000160121707000008000014012170730002800-00052B01121509000005000012012150930001500001309E76A\u0003";

	private static TLSProtocol protocol(ProtocolFactory factory, String... tanks) throws Exception {
		Hashtable<String, Object> environment = new Hashtable<>();
		if(tanks.length > 0) {
			environment.put(TLSProtocol.PRMTR_BYTANK, "1");
			environment.put(TLSProtocol.PRMTR_TANKLIST, Arrays.stream(tanks).map(t -> new Tank().setTanque(t)).collect(Collectors.toList()));
		}
		return (TLSProtocol) factory.getObjectInstance(null, null, null, environment);
	}

	private static String number(BigDecimal value) {
		return value.stripTrailingZeros().toPlainString();
	}

	private static String date(String pattern, Calendar calendar) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	@Test
	public void commandsOfEachModel() throws Exception {
		TLSProtocol byTank2 = protocol(new TLS2X0Factory(), "1", "2");
		assertEquals(Arrays.asList("\u0001101", "\u0001102"), byTank2.inventoryCommand());
		assertEquals(Arrays.asList("\u0001151", "\u0001152"), byTank2.deliveryCommand());
		TLSProtocol byTank4 = protocol(new TLS4X0Factory(), "01");
		assertEquals(Arrays.asList("\u0001i20101"), byTank4.inventoryCommand());
		assertEquals(Arrays.asList("\u0001i20201"), byTank4.deliveryCommand());

		TLSProtocol all2 = protocol(new TLS2X0Factory());
		assertEquals(Arrays.asList("\u0001100"), all2.inventoryCommand());
		assertEquals(Arrays.asList("\u0001150"), all2.deliveryCommand());
		assertTrue(all2.dateTimeCommand().matches("\u0001500[0-9]{10}"));
		TLSProtocol all4 = protocol(new TLS4X0Factory());
		assertEquals(Arrays.asList("\u0001i20100"), all4.inventoryCommand());
		assertEquals(Arrays.asList("\u0001i20200"), all4.deliveryCommand());
		assertTrue(all4.dateTimeCommand().matches("\u0001s50100[0-9]{10}"));
	}

	@Test
	public void inventory4X0() throws Exception {
		List<Inventory> inventory = protocol(new TLS4X0Factory()).parseInventory(INVENTORY4);
		assertEquals(2, inventory.size());
		Inventory tank = inventory.get(0);
		assertEquals(1, tank.getTanque());
		assertEquals("1", tank.getProducto());
		assertEquals("1234.5", number(tank.getVolumen()));
		assertEquals("1220.25", number(tank.getTcVolumen()));
		assertEquals("8765.5", number(tank.getFaltante()));
		assertEquals("45.75", number(tank.getAltura()));
		assertEquals("1.5", number(tank.getAgua()));
		assertEquals("18.25", number(tank.getTemperatura()));
		assertEquals("26-12-17 12:30", date("yy-MM-dd HH:mm", tank.getFecha()));
		assertEquals(2, inventory.get(1).getTanque());
		assertEquals("500", number(inventory.get(1).getVolumen()));
	}

	@Test
	public void inventory4X0SkipsATankWithAPartialFloat() throws Exception {
		List<Inventory> inventory = protocol(new TLS4X0Factory()).parseInventory(PARTIAL4);
		assertEquals(Arrays.asList(1, 3), inventory.stream().map(Inventory::getTanque).collect(Collectors.toList()));
		assertEquals("300", number(inventory.get(1).getVolumen()));
	}

	@Test
	public void inventory4X0ZeroFillsAShortRecordAndReadsTheNext() throws Exception {
		List<Inventory> inventory = protocol(new TLS4X0Factory()).parseInventory(SHORT_INVENTORY4);
		assertEquals(Arrays.asList(1, 2), inventory.stream().map(Inventory::getTanque).collect(Collectors.toList()));
		assertEquals("1.5", number(inventory.get(0).getAgua()));
		assertEquals("0", number(inventory.get(0).getTemperatura()));
		assertEquals("17.5", number(inventory.get(1).getTemperatura()));
	}

	@Test
	public void delivery4X0() throws Exception {
		List<Delivery> delivery = protocol(new TLS4X0Factory()).parseDelivery(DELIVERY4);
		assertEquals(2, delivery.size());
		Delivery first = delivery.get(0);
		assertEquals(1, first.getTanque());
		assertEquals("1000", number(first.getvInicial()));
		assertEquals("990", number(first.getTcVInicial()));
		assertEquals("4000", number(first.getvFinal()));
		assertEquals("3960", number(first.getTcVFinal()));
		assertEquals("15.5", number(first.gettInicial()));
		assertEquals("16", number(first.gettFinal()));
		assertEquals("3000", number(first.getAumento()));
		assertEquals("2970", number(first.getTcAumento()));
		assertEquals("26-12-16 08:00", date("yy-MM-dd HH:mm", first.getfInicio()));
		assertEquals("26-12-16 08:45", date("yy-MM-dd HH:mm", first.getfFin()));
		assertEquals("2000", number(delivery.get(1).getAumento()));
	}

	@Test
	public void delivery4X0ZeroFillsShortRecordsAndReadsTheNext() throws Exception {
		List<Delivery> delivery = protocol(new TLS4X0Factory()).parseDelivery(SHORT_DELIVERY4);
		assertEquals(Arrays.asList(1, 1, 2), delivery.stream().map(Delivery::getTanque).collect(Collectors.toList()));
		assertEquals("0", number(delivery.get(0).getTcVFinal()));
		assertEquals("0", number(delivery.get(0).gettFinal()));
		assertEquals("2800", number(delivery.get(1).getvFinal()));
		assertEquals("2000", number(delivery.get(2).getAumento()));
	}

	@Test
	public void inventory2X0DropsATankInSensorError() throws Exception {
		List<Inventory> inventory = protocol(new TLS2X0Factory()).parseInventory(INVENTORY2);
		assertEquals(Arrays.asList(1, 3), inventory.stream().map(Inventory::getTanque).collect(Collectors.toList()));
		Inventory tank = inventory.get(0);
		assertEquals("A", tank.getProducto());
		assertEquals("1234", number(tank.getVolumen()));
		assertEquals("8765", number(tank.getFaltante()));
		assertEquals("45.75", number(tank.getAltura()));
		assertEquals("1.5", number(tank.getAgua()));
		assertEquals("18.2", number(tank.getTemperatura()));
		assertEquals("12-17 12:30", date("MM-dd HH:mm", tank.getFecha()));
		assertEquals("-1.5", number(inventory.get(1).getTemperatura()));
	}

	@Test
	public void delivery2X0() throws Exception {
		List<Delivery> delivery = protocol(new TLS2X0Factory()).parseDelivery(DELIVERY2);
		assertEquals(3, delivery.size());
		Delivery first = delivery.get(0);
		assertEquals(1, first.getTanque());
		assertEquals("A", first.getClaveProducto());
		assertEquals("1000", number(first.getvInicial()));
		assertEquals("4000", number(first.getvFinal()));
		assertEquals("3000", number(first.getAumento()));
		assertEquals("15.5", number(first.gettInicial()));
		assertEquals("12-16 08:00", date("MM-dd HH:mm", first.getfInicio()));
		assertEquals("12-16 08:45", date("MM-dd HH:mm", first.getfFin()));
		assertEquals("-0.5", number(delivery.get(1).gettFinal()));
		assertEquals(2, delivery.get(2).getTanque());
		assertEquals("B", delivery.get(2).getClaveProducto());
		assertEquals("1000", number(delivery.get(2).getAumento()));
	}

	@Test
	public void dateTimeAnswers() throws Exception {
		TLSProtocol tls2 = protocol(new TLS2X0Factory());
		TLSProtocol tls4 = protocol(new TLS4X0Factory());
		assertTrue(tls2.validateDateTime("\u0001500121712309FDA0\u0003"));
		assertTrue(tls4.validateDateTime("\u0001s5010026121712302612171231&&FA57\u0003"));
		assertFalse(tls2.validateDateTime("\u00015009FDA0\u0003"));
		assertFalse(tls4.validateDateTime("\u0001s50100&&FA57\u0003"));
	}

	@Test
	public void answersToAnotherCommandThrow() throws Exception {
		TLSProtocol tls2 = protocol(new TLS2X0Factory());
		TLSProtocol tls4 = protocol(new TLS4X0Factory());
		assertThrows(TLSException.class, () -> tls2.validateDateTime(INVENTORY2));
		assertThrows(TLSException.class, () -> tls4.validateDateTime(INVENTORY4));
		assertThrows(TLSException.class, () -> tls2.parseInventory(DELIVERY2));
		assertThrows(TLSException.class, () -> tls4.parseDelivery(INVENTORY4));
	}

	@Test
	public void wrongChecksumThrows() throws Exception {
		assertThrows(TLSException.class, () -> protocol(new TLS2X0Factory()).parseInventory(INVENTORY2.replace("EDCA", "EDCB")));
		assertThrows(TLSException.class, () -> protocol(new TLS2X0Factory()).parseDelivery(DELIVERY2.replace("E76A", "E76B")));
		assertThrows(TLSException.class, () -> protocol(new TLS4X0Factory()).parseInventory(INVENTORY4.replace("E273", "E274")));
		assertThrows(TLSException.class, () -> protocol(new TLS4X0Factory()).parseDelivery(DELIVERY4.replace("D2C7", "D2C8")));
	}
}
