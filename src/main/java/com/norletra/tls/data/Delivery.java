/*
 * Mutable record of one tank delivery as the parsers build it: tank and product identifiers, a
 * start reading and an end reading, and the increase between them. Each reading is a temperature,
 * a volume, a tc volume and a timestamp. Every setter returns this, so a parser fills an instance
 * in one fluent chain. Getters hand back the stored references, so callers share the Calendar and
 * BigDecimal objects with the record. Nothing is validated, and unset object fields stay null.
 */
package com.norletra.tls.data;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Delivery {
	
	/**
	 * The 2X0 delivery parser puts the tank digit from the block header into both tanque and
	 * producto, while claveProducto gets the one-character product code.
	 */
	private int tanque;
	private int producto;
	private String claveProducto;
	private BigDecimal tInicial;
	private BigDecimal vInicial;
	private BigDecimal tcVInicial;
	private Calendar fInicio;
	private BigDecimal tFinal;
	private BigDecimal vFinal;
	private BigDecimal tcVFinal;
	private Calendar fFin;
	/**
	 * The 2X0 parser fills aumento and tcAumento with vFinal minus vInicial, e.g. 3200 − 1500 =
	 * 1700.
	 */
	private BigDecimal aumento;
	private BigDecimal tcAumento;
	
	public int getTanque() {
		return tanque;
	}
	

	public int getProducto() {
		return producto;
	}
	
	public String getClaveProducto() {
		return claveProducto;
	}
	
	public BigDecimal gettInicial() {
		return tInicial;
	}
	
	public BigDecimal getvInicial() {
		return vInicial;
	}
	
	public BigDecimal getTcVInicial() {
		return tcVInicial;
	}
	
	public Calendar getfInicio() {
		return fInicio;
	}
	
	public BigDecimal gettFinal() {
		return tFinal;
	}
	
	public BigDecimal getvFinal() {
		return vFinal;
	}
	
	public BigDecimal getTcVFinal() {
		return tcVFinal;
	}
	
	public Calendar getfFin() {
		return fFin;
	}
	
	public BigDecimal getAumento() {
		return aumento;
	}
	
	public BigDecimal getTcAumento() {
		return tcAumento;
	}
	
	public Delivery setTanque(int tanque) {
		this.tanque = tanque;
		return this;
	}

	
	public Delivery setProducto(int producto) {
		this.producto = producto;
		return this;
	}
	
	public Delivery setClaveProducto(String claveProducto) {
		this.claveProducto = claveProducto;
		return this;
	}
	
	
	public Delivery settInicial(BigDecimal tInicial) {
		this.tInicial = tInicial;
		return this;
	}
	
	
	public Delivery setvInicial(BigDecimal vInicial) {
		this.vInicial = vInicial;
		return this;
	}
	
	
	public Delivery setTcVInicial(BigDecimal tcVInicial) {
		this.tcVInicial = tcVInicial;
		return this;
	}
	
	
	public Delivery setfInicio(Calendar fInicio) {
		this.fInicio = fInicio;
		return this;
	}
	
	
	public Delivery settFinal(BigDecimal tFinal) {
		this.tFinal = tFinal;
		return this;
	}
	
	
	public Delivery setvFinal(BigDecimal vFinal) {
		this.vFinal = vFinal;
		return this;
	}
	
	
	public Delivery setTcVFinal(BigDecimal tcVFinal) {
		this.tcVFinal = tcVFinal;
		return this;
	}
	
	
	public Delivery setfFin(Calendar fFin) {
		this.fFin = fFin;
		return this;
	}
	
	
	public Delivery setAumento(BigDecimal aumento) {
		this.aumento = aumento;
		return this;
	}
	
	
	public Delivery setTcAumento(BigDecimal tcAumento) {
		this.tcAumento = tcAumento;
		return this;
	}

	
	@Override
	public String toString() {
		// Calls getTime on both fInicio and fFin, so both must be set or this throws
		// NullPointerException. A local SimpleDateFormat is used because a shared one is not
		// thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return "Descarga{" + "tanque=" + tanque + ", producto=" + producto + ", claveProducto=" + claveProducto + ", tInicial=" + tInicial + ", vInicial=" + vInicial + ", tcVInicial=" + tcVInicial + ", fInicio=" + sdf.format(fInicio.getTime()) + ", tFinal=" + tFinal + ", vFinal=" + vFinal + ", tcVFinal=" + tcVFinal + ", fFin=" + sdf.format(fFin.getTime())  + ", aumento=" + aumento + '}';
	}
	
	
}
