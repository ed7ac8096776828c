/*
 * Element-level interface joining TypePropertyType with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface TypeProperty extends TypePropertyType, Element {  }
