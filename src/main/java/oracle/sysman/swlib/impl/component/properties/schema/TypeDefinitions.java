/*
 * Binds the TypeDefinitions element as XmlTypeDefinitions content and a JAXB Element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

public interface TypeDefinitions extends XmlTypeDefinitions, Element {

}
