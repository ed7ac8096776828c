/*
 * Element interface for includedPrivileges, joining its content type with javax.xml.bind.Element.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import javax.xml.bind.Element;

public interface IncludedPrivileges
    extends IncludedPrivilegesType, Element
{
}
