/*
 * Root-element form of the user-inputs type, marked with javax.xml.bind.Element.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface UserInputsBean extends UserInputsBeanType, Element {
}
