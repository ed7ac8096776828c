/*
 * Concrete securityClassManager element whose accessors are inherited from
 * SecurityClassManagerTypeImpl. The constructors only choose the securityClassManager name in its
 * namespace, take a caller-given name and namespace, or wrap an existing XMLElement.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SecurityClassManagerImpl extends SecurityClassManagerTypeImpl implements SecurityClassManager
{
    public SecurityClassManagerImpl()
    {
        super();
    }

    public SecurityClassManagerImpl(XMLDocument ownerDoc)
    {
        super("securityClassManager", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public SecurityClassManagerImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SecurityClassManagerImpl(XMLElement node)
    {
        super(node);
    }
}
