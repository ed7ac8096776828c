package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlDynamicTypes, recognised by ObjectFactory under the local name DynamicTypes.
 */
public interface DynamicTypes extends XmlDynamicTypes, Element {

}
