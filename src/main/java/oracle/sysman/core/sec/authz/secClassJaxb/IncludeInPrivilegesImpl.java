/*
 * Concrete includeInPrivileges element. Its privName list handling comes entirely from
 * IncludeInPrivilegesTypeImpl, and only constructors are added here.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IncludeInPrivilegesImpl extends IncludeInPrivilegesTypeImpl
    implements IncludeInPrivileges
{

    public IncludeInPrivilegesImpl()
    {
    }

    public IncludeInPrivilegesImpl(XMLDocument ownerDoc)
    {
        // This name differs from includedPrivileges by one word, though the two types have the
        // same structure.
        super("includeInPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public IncludeInPrivilegesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public IncludeInPrivilegesImpl(XMLElement element)
    {
        super(element);
    }
}
