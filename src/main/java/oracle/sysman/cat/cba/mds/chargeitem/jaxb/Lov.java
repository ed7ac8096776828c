/*
 * Marks the Lov element by joining the LovType accessors with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import javax.xml.bind.Element;

public interface Lov extends LovType, Element
{
}
