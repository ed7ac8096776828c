/*
 * Element-level view of DefaultItemSetType that adds the javax.xml.bind Element marker.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

public interface DefaultItemSet  extends DefaultItemSetType, Element {
}
