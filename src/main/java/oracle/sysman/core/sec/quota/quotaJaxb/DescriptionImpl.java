/*
 * Concrete "description" element class; its behaviour comes from DescriptionTypeImpl.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DescriptionImpl
    extends DescriptionTypeImpl
    implements Description
{
    public DescriptionImpl()
    { }

    /**
     * Uses the QuotaManager namespace, the same one the column and defaultTenantQuota elements
     * use.
     */
    public DescriptionImpl(XMLDocument ownerDoc)
    {
        super("description", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    public DescriptionImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public DescriptionImpl(XMLElement n)
    {
        super(n);
    }
};
