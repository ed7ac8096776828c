/*
 * Binds the primaryKeyColumns element by reusing the column list of PrimaryKeyColumnsTypeImpl, and
 * adds only constructors that fix or adopt the element's tag.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** PrimaryKeyColumnsImpl is the JAXB implementation of the <CODE>primaryKeyColumns</CODE> element.*/
public class PrimaryKeyColumnsImpl extends PrimaryKeyColumnsTypeImpl implements PrimaryKeyColumns
{
    public PrimaryKeyColumnsImpl()
    {
        super();
    }
    public PrimaryKeyColumnsImpl(XMLDocument ownerDoc)
    {
        // ObjectFactory calls this constructor with its shared owner document to create a new
        // primaryKeyColumns element in the QuotaManager namespace.
        super("primaryKeyColumns", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }
    public PrimaryKeyColumnsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * ObjectFactory.unmarshal uses this constructor to wrap a parsed element whose local name is
     * primaryKeyColumns.
     */
    public PrimaryKeyColumnsImpl(XMLElement node)
    {
        super(node);
    }
}
