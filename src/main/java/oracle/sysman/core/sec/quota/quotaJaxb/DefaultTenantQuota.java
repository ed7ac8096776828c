/*
 * Element-level interface for defaultTenantQuota, adding the Element marker to
 * DefaultTenantQuotaType.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface DefaultTenantQuota
    extends DefaultTenantQuotaType
    , Element
{
};
