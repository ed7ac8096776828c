/*
 * Element binding for DisplayName, joining its content type with the JAXB Element interface.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import javax.xml.bind.Element;

public interface DisplayName extends DisplayNameType, Element {
}
