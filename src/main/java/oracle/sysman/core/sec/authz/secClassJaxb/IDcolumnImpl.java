/*
 * Concrete IDcolumn element. It inherits every attribute accessor from IDcolumnTypeImpl and adds
 * only constructors that forward the element name, namespace and owner document.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IDcolumnImpl extends IDcolumnTypeImpl
    implements IDcolumn
{

    public IDcolumnImpl()
    {
    }

    public IDcolumnImpl(XMLDocument ownerDoc)
    {
        // Same default name and namespace as the document constructor of IDcolumnTypeImpl.
        super("IDcolumn", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public IDcolumnImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public IDcolumnImpl(XMLElement element)
    {
        super(element);
    }
}
