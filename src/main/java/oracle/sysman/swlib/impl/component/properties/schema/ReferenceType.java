/*
 * Binds the ReferenceType element as XmlReferenceType content and a JAXB Element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

public interface ReferenceType extends XmlReferenceType, Element {

}
