package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlListType, recognised by ObjectFactory under the local name ListType.
 */
public interface ListType extends XmlListType, Element {

}
