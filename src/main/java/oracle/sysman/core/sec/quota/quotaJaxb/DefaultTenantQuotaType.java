/*
 * Accessors for a default tenant quota's unit, tenantScale and value, each held as a string.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface DefaultTenantQuotaType
{
    public void setUnit(String value);
    public String getUnit();
    public void setTenantScale(String value);
    public String getTenantScale();
    public void setValue(String value);
    public String getValue();
};
