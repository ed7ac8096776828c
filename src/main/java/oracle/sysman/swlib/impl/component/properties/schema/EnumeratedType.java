package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlEnumeratedType, recognised by ObjectFactory under the local name EnumeratedType.
 */
public interface EnumeratedType extends XmlEnumeratedType, Element {

}
