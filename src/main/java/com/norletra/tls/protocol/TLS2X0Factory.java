/*
 * JNDI factory for TLS2X0. When the environment's bytank entry equals the string "1", it turns on
 * per-tank commands and takes the tank list from the tanklist entry. Otherwise it returns an
 * all-tanks instance.
 */
package com.norletra.tls.protocol;

import com.norletra.tls.data.Tank;

import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.Name;

public class TLS2X0Factory implements ProtocolFactory {

	@SuppressWarnings("unchecked")
	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
	    		return "1".equals(environment.get(TLSProtocol.PRMTR_BYTANK))
	    					? new TLS2X0().setByTankCommands(true).setTankList((List<Tank>)environment.get(TLSProtocol.PRMTR_TANKLIST))
	    					: new TLS2X0();
	}

}
