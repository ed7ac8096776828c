/*
 * Marks the ChargebackEntityType element as a JAXB Element that carries the
 * ChargebackEntityTypeType properties.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface ChargebackEntityType
		extends ChargebackEntityTypeType, Element { }
