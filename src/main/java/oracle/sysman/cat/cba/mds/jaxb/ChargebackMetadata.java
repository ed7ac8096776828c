/*
 * Marks the ChargebackMetadata element as a JAXB Element that carries the ChargebackMetadataType
 * properties.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface ChargebackMetadata
		extends ChargebackMetadataType, Element { }
