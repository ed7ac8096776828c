/*
 * Marks the Keys element by joining the KeysType accessors with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import javax.xml.bind.Element;

public interface Keys extends KeysType, Element
{
}
