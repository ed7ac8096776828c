/*
 * Concrete privilege element that inherits every accessor from PrivilegeTypeImpl. Its constructors
 * build a privilege element in the SecurityClassManager namespace, use a caller's name and
 * namespace, or wrap an existing XMLElement.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PrivilegeImpl extends PrivilegeTypeImpl implements Privilege
{
    public PrivilegeImpl()
    {
        super();
    }

    public PrivilegeImpl(XMLDocument ownerDoc)
    {
        super("privilege", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public PrivilegeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PrivilegeImpl(XMLElement node)
    {
        super(node);
    }
}
