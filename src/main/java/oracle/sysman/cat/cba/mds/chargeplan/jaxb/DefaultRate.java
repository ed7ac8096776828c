/*
 * Element-level view of DefaultRateType that carries the javax.xml.bind Element marker.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

public interface DefaultRate  extends DefaultRateType, Element {
}
