package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlConstraintConfig, recognised by ObjectFactory under the local name ConstraintConfig.
 */
public interface ConstraintConfig extends XmlConstraintConfig, Element {

}
