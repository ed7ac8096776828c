/*
 * Element interface for includeInPrivileges, joining its content type with javax.xml.bind.Element.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import javax.xml.bind.Element;

public interface IncludeInPrivileges
    extends IncludeInPrivilegesType, Element
{
}
