/*
 * Concrete securityClass element that adds nothing to SecurityClassTypeImpl. Its constructors
 * build a securityClass element in the SecurityClassManager namespace, use a caller's name and
 * namespace, or wrap an existing XMLElement.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SecurityClassImpl extends SecurityClassTypeImpl implements SecurityClass
{
    public SecurityClassImpl()
    {
        super();
    }

    public SecurityClassImpl(XMLDocument ownerDoc)
    {
        super("securityClass", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public SecurityClassImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SecurityClassImpl(XMLElement node)
    {
        super(node);
    }
}
