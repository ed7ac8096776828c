/*
 * Element-level view of ConditionalRateType that adds the javax.xml.bind Element marker.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

public interface ConditionalRate  extends ConditionalRateType, Element {
}
