/*
 * Binds SimpleType directly to XmlBasePropertyType, adding only the JAXB Element marker.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

public interface SimpleType extends XmlBasePropertyType, Element {

}
