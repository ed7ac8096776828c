/*
 * Concrete includedPrivileges element. Its privName list handling comes from
 * IncludedPrivilegesTypeImpl, and only constructors are added here.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IncludedPrivilegesImpl extends IncludedPrivilegesTypeImpl
    implements IncludedPrivileges
{

    public IncludedPrivilegesImpl()
    {
    }

    public IncludedPrivilegesImpl(XMLDocument ownerDoc)
    {
        // Uses the name includedPrivileges, which differs from includeInPrivileges although the
        // structure is the same.
        super("includedPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public IncludedPrivilegesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public IncludedPrivilegesImpl(XMLElement element)
    {
        super(element);
    }
}
