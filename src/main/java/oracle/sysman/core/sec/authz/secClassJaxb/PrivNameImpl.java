/*
 * Marks a privName node as a root JAXB Element, inheriting the name attribute of PrivNameType
 * through PrivNameTypeImpl.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PrivNameImpl extends PrivNameTypeImpl implements PrivName
{
	  public PrivNameImpl()
    {
            super();
    }

    /**
     * Creates a new privName element in the SecurityClassManager namespace;
     * ObjectFactory.createPrivName uses this form.
     */
    public PrivNameImpl(XMLDocument ownerDoc)
    {
            super("privName","http://www.oracle.com/EnterpriseGridControl/SecurityClassManager",ownerDoc);
    }

    public PrivNameImpl(String name, String namespace, XMLDocument ownerDoc)
    {
            super(name,namespace,ownerDoc);
    }

    public PrivNameImpl(XMLElement node)
    {
            super(node);
    }
}
