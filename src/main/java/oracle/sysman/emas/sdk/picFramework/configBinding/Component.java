/*
 * Element binding for Component, joining the component content type with the JAXB Element
 * interface.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import javax.xml.bind.Element;

public interface Component extends ComponentType, Element {
}
