package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlMapType, recognised by ObjectFactory under the local name MapType.
 */
public interface MapType extends XmlMapType, Element {

}
