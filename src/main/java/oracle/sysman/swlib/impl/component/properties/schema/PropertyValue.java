/*
 * Binds the PropertyValue element as XmlPropertyValue content and a JAXB Element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

public interface PropertyValue extends XmlPropertyValue, Element {

}
