package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlConstraints, recognised by ObjectFactory under the local name Constraints.
 */
public interface Constraints extends XmlConstraints, Element {

}
