package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlDictionaryItem, recognised by ObjectFactory under the local name DictionaryItem.
 */
public interface DictionaryItem extends XmlDictionaryItem, Element {

}
