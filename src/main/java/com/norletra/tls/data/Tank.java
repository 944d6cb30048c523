package com.norletra.tls.data;

/**
 * A tank of the console, named by the id that the by-tank commands carry. Setters return this for
 * chaining.
 */
public class Tank {

	private String tanque;
	
	public String getTanque() {
		return tanque;
	}
	
	public Tank setTanque(String tanque) {
		this.tanque = tanque;
		return this;
	}
	
}
