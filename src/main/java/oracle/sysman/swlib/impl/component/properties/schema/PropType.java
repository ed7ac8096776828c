/*
 * Binds the PropType element as XmlPropType content and a JAXB Element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

public interface PropType extends XmlPropType, Element {

}
