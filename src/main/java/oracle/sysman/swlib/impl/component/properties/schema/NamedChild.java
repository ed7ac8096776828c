package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlNamedChildType, recognised by ObjectFactory under the local name NamedChild.
 */
public interface NamedChild extends XmlNamedChildType, Element {

}
