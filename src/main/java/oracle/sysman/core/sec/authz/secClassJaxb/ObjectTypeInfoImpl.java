/*
 * Marks an objectTypeInfo node as a root JAXB Element; its five string attributes come from
 * ObjectTypeInfoTypeImpl.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ObjectTypeInfoImpl extends ObjectTypeInfoTypeImpl implements ObjectTypeInfo
{
	  public ObjectTypeInfoImpl()
    {
            super();
    }

    public ObjectTypeInfoImpl(XMLDocument ownerDoc)
    {
            super("objectTypeInfo","http://www.oracle.com/EnterpriseGridControl/SecurityClassManager",ownerDoc);
    }

    public ObjectTypeInfoImpl(String name, String namespace, XMLDocument ownerDoc)
    {
            super(name,namespace,ownerDoc);
    }

    /**
     * Wraps a parsed element; ObjectFactory.unmarshal calls this for the local name
     * objectTypeInfo.
     */
    public ObjectTypeInfoImpl(XMLElement node)
    {
            super(node);
    }
}
