/*
 * JNDI object factory type implemented by the TLS protocol builders.
 */
package com.norletra.tls.protocol;

import javax.naming.spi.ObjectFactory;

public interface ProtocolFactory extends ObjectFactory {

}
