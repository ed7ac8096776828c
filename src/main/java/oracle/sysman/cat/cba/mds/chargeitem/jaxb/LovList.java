/*
 * Marks the LovList element by joining the LovListType accessors with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import javax.xml.bind.Element;

public interface LovList extends LovListType, Element
{
}
