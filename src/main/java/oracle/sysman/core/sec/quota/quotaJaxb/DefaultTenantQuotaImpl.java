/*
 * Concrete class for "defaultTenantQuota" elements. Its accessors come from
 * DefaultTenantQuotaTypeImpl, and the constructors only fix the name, namespace and owner
 * document.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DefaultTenantQuotaImpl
    extends DefaultTenantQuotaTypeImpl
    implements DefaultTenantQuota
{
    public DefaultTenantQuotaImpl()
    { }

    public DefaultTenantQuotaImpl(XMLDocument ownerDoc)
    {
        super("defaultTenantQuota", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    public DefaultTenantQuotaImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an existing XMLElement instead of creating a new node.
     */
    public DefaultTenantQuotaImpl(XMLElement n)
    {
        super(n);
    }
};
