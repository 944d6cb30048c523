/*
 * Mutable record of one tank inventory reading at a single moment: tank number, product code,
 * volume and tc volume, faltante, level, water, temperature and reading time. Setters return this
 * for the parsers' fluent construction. Nothing is checked or defaulted, so unset fields stay null
 * and tanque stays 0.
 */
package com.norletra.tls.data;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Inventory {

	private int tanque;
	private String producto;
	private BigDecimal volumen;
	private BigDecimal tcVolumen;
	private BigDecimal faltante;
	/**
	 * In the 2X0 parser altura carries two decimals (e.g. 123.45), while agua and temperatura
	 * carry one each.
	 */
	private BigDecimal altura;
	private BigDecimal agua;
	private BigDecimal temperatura;
	/**
	 * The 2X0 inventory parser gives every record of one report the same Calendar instance, so
	 * changing it through one record changes them all.
	 */
	private Calendar fecha;
	
	public int getTanque() {
		return tanque;
	}
	
	public String getProducto() {
		return producto;
	}
	
	public BigDecimal getVolumen() {
		return volumen;
	}
	
	public BigDecimal getTcVolumen() {
		return tcVolumen;
	}
	
	public BigDecimal getFaltante() {
		return faltante;
	}
	
	public BigDecimal getAltura() {
		return altura;
	}
	
	public BigDecimal getAgua() {
		return agua;
	}
	
	public BigDecimal getTemperatura() {
		return temperatura;
	}
	
	public Calendar getFecha() {
		return fecha;
	}
	
	public Inventory setTanque(int tanque) {
		this.tanque = tanque;
		return this;
	}
	
	public Inventory setProducto(String producto) {
		this.producto = producto;
		return this;
	}
	
	public Inventory setVolumen(BigDecimal volumen) {
		this.volumen = volumen;
		return this;
	}
	
	public Inventory setTcVolumen(BigDecimal tcVolumen) {
		this.tcVolumen = tcVolumen;
		return this;
	}
	
	public Inventory setFaltante(BigDecimal faltante) {
		this.faltante = faltante;
		return this;
	}
	
	public Inventory setAltura(BigDecimal altura) {
		this.altura = altura;
		return this;
	}
	
	public Inventory setAgua(BigDecimal agua) {
		this.agua = agua;
		return this;
	}
	
	public Inventory setTemperatura(BigDecimal temperatura) {
		this.temperatura = temperatura;
		return this;
	}
	
	public Inventory setFecha(Calendar fecha) {
		this.fecha = fecha;
		return this;
	}
	
	
	@Override
	public String toString() {
		// Needs fecha to be set, since it calls getTime on it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return "Inventario{" + "tanque=" + tanque + ", producto=" + producto + ", volumen=" + volumen + ", tcVolumen=" + tcVolumen + ", faltante=" + faltante + ", altura=" + altura + ", agua=" + agua + ", temperatura=" + temperatura + ", fecha=" + sdf.format(fecha.getTime()) + '}';
	}
	
}
