package oracle.sysman.swlib.impl.component.properties.schema;

import javax.xml.bind.Element;

/**
 * Root element form of XmlChoices, recognised by ObjectFactory under the local name Choices.
 */
public interface Choices extends XmlChoices, Element {

}
