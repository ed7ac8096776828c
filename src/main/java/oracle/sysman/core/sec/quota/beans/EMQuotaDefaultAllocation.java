package oracle.sysman.core.sec.quota.beans;

import oracle.sysman.core.sec.quota.quotaJaxb.DefaultTenantQuotaType;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;

/**
 * This class represents default quota allocations in an Enterprise Manager(EM) environment.
 */
public class EMQuotaDefaultAllocation
{
  /**
   * Array length for getSqlObject: tenant scale, value, unit.
   */
  public static final Integer defaultQuotaSize = 3;

  private String tenantScale;
  private Float value;
  private String unit;

  /**
   * Constructor for the class. This constructor accepts a DefaultTenantQuotaType object
   * parsed from the quota metadata
   * @param quotaType - DefaultTenantQuotaType object holding the tenant scale, quota value and unit
   * @throws EMMetadataRegistrationFailureException if the quota value is not a valid number
   */
  public EMQuotaDefaultAllocation(DefaultTenantQuotaType quotaType) throws EMMetadataRegistrationFailureException
  {
    this.tenantScale = quotaType.getTenantScale();
    try{
      // The value is parsed as a float, so "10" becomes 10.0f; a null value throws
      // NullPointerException, which is not caught here.
      this.value = Float.parseFloat(quotaType.getValue());
    }
    catch(NumberFormatException nfe)  {
      // No separator precedes the scale, so scale "SMALL" gives "...tenantScaleSMALL".
      throw new EMMetadataRegistrationFailureException("Invalid quota threshold provided for tenantScale" + tenantScale);
    }

    this.unit = quotaType.getUnit();
  }

  /**
   * Returns an Oracle SQL object for this EMQuotaDefaultAllocation object
   * @return Object
   */
  Object getSqlObject()
  {
    // Slot order must match the database type that TENANT_DEF_QUOTAS holds.
    Object[] sqlObject = new Object[defaultQuotaSize];
    sqlObject[0] = tenantScale;
    sqlObject[1] = value;
    sqlObject[2] = unit;
    return (Object)sqlObject;
  }

  public void setTenantScale(String tenantScale)
  {
    this.tenantScale = tenantScale;
  }

  public String getTenantScale()
  {
    return tenantScale;
  }

  public void setValue(Float value)
  {
    this.value = value;
  }

  public Float getValue()
  {
    return value;
  }

  public void setUnit(String unit)
  {
    this.unit = unit;
  }

  public String getUnit()
  {
    return unit;
  }
}
