/*
 * Marks SecurityClassType as a JAXB Element, adding no members.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import javax.xml.bind.Element;

public interface SecurityClass extends SecurityClassType, Element
{
}
