/*
 * Getter and setter pairs for one managed entity's string attributes, such as usage SQL, condition
 * SQL and unit names, plus one description child and a list of default tenant quotas.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface QuotaManagedEntityType
{
  public void setUsageComputeProc(String value);
  public String getUsageComputeProc();
  public void setUsageColumnName(String value);
  public String getUsageColumnName();
  public void setUnitGroupName(String value);
  public String getUnitGroupName();
  public void setQuotaComputationType(String value);
  public String getQuotaComputationType();
  public void setConditionSql(String value);
  public String getConditionSql();
  public void setDefaultUnitName(String value);
  public String getDefaultUnitName();
  public void setIsObjectQuotaSupported(String value);
  public String getIsObjectQuotaSupported();
  public void setName(String value);
  public String getName();
  public void setDisplayNameNlsId(String value);
  public String getDisplayNameNlsId();
  public void setUsageSql(String value);
  public String getUsageSql();
  public void setDescription(DescriptionType value);
  public DescriptionType getDescription();
  /**
   * The repeating defaultTenantQuota children come back as a list, so there is no setter; items
   * are added or removed through that list.
   */
  public java.util.List getDefaultTenantQuota();
}
