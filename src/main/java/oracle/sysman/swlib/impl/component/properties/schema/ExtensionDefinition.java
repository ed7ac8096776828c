package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlExtensionDefinition, recognised by ObjectFactory under the local name ExtensionDefinition.
 */
public interface ExtensionDefinition extends XmlExtensionDefinition, Element {

}
