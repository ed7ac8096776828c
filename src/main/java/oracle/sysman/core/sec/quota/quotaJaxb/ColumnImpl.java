/*
 * Concrete class for "column" elements; its accessors come from ColumnTypeImpl.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ColumnImpl
    extends ColumnTypeImpl
    implements Column
{
    public ColumnImpl()
    { }

    /**
     * Fixes the element name to "column" in the QuotaManager namespace.
     */
    public ColumnImpl(XMLDocument ownerDoc)
    {
        super("column", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    public ColumnImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ColumnImpl(XMLElement n)
    {
        super(n);
    }
};
