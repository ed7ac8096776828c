/*
 * Element-level view of EntityTypeType with the javax.xml.bind Element marker.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

public interface EntityType  extends EntityTypeType, Element {
}
