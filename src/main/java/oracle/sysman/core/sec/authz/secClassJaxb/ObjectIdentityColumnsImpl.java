/*
 * Marks an objectIdentityColumns node as a root JAXB Element while inheriting all content handling
 * from ObjectIdentityColumnsTypeImpl.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ObjectIdentityColumnsImpl extends ObjectIdentityColumnsTypeImpl implements ObjectIdentityColumns
{
	  public ObjectIdentityColumnsImpl()
    {
            super();
    }

    public ObjectIdentityColumnsImpl(XMLDocument ownerDoc)
    {
            super("objectIdentityColumns","http://www.oracle.com/EnterpriseGridControl/SecurityClassManager",ownerDoc);
    }

    public ObjectIdentityColumnsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
            super(name,namespace,ownerDoc);
    }

    /**
     * Wraps an already parsed element; ObjectFactory.unmarshal uses this when a node's local name
     * is objectIdentityColumns.
     */
    public ObjectIdentityColumnsImpl(XMLElement node)
    {
            super(node);
    }
}
