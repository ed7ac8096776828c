/*
 * Marks the EntityCallback element as a JAXB Element that carries the EntityCallbackType
 * properties.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface EntityCallback
		extends EntityCallbackType, Element { }
