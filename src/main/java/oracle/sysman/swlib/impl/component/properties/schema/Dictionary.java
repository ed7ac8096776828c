package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlDictionary, recognised by ObjectFactory under the local name Dictionary.
 */
public interface Dictionary extends XmlDictionary, Element {

}
