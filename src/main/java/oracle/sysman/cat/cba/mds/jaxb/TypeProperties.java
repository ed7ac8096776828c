/*
 * Element-level interface joining TypePropertiesType with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface TypeProperties extends TypePropertiesType, Element {  }
