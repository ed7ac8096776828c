package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlExtension, recognised by ObjectFactory under the local name Extension.
 */
public interface Extension extends XmlExtension, Element {

}
