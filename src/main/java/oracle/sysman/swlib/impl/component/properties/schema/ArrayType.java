package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlArrayType, recognised by ObjectFactory under the local name ArrayType.
 */
public interface ArrayType extends XmlArrayType, Element {

}
