/*
 * Maps the stored evaluator type strings to quota restriction evaluators and to the component
 * attributes each type requires or forbids. fromString resolves a stored string to a constant,
 * getEvaluator returns a new evaluator instance on each call, and validate checks a component's
 * attributes, throwing IllegalArgumentException at the first attribute that breaks the rule.
 */
package oracle.sysman.core.sec.quota.enums;

import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.services.evaluator.IEMQuotaRestrictionEvaluator;
import oracle.sysman.core.sec.quota.services.evaluator.impl.EMQuotaFutureRestrictionEvaluator;
import oracle.sysman.core.sec.quota.services.evaluator.impl.EMQuotaRestrictionEvaluator;
import oracle.sysman.core.sec.quota.services.evaluator.impl.EMQuotaSqlRestrictionEvaluator;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public enum QuotaEvaluator
{
  /**
   * Forbids the base table and all three column names; the usage collector class is not checked
   * for this type.
   */
  STANDARD_JCLIENT("STANDARD_JCLIENT") {
    public IEMQuotaRestrictionEvaluator getEvaluator() throws EMSecLocalizedException
    {
      return new EMQuotaRestrictionEvaluator();
    }
    
    @Override
    public void validate(EMQuotaComponent component)
    {
      checkNull(component.getBaseTableName(), "baseTableName", getValue());
      checkNull(component.getObjectOwnerColumnName(), "objectOwnerColumnName", getValue());
      checkNull(component.getObjectIdColumnName(), "objectIdColumnName", getValue());
      checkNull(component.getObjectTenantIdColumnName(), "objectTenantIdColumnName", getValue());
    }
  },
  /**
   * Forbids the same four table and column attributes, and requires a usage collector class.
   */
  FUTURE_JCLIENT("FUTURE_JCLIENT") {
    public IEMQuotaRestrictionEvaluator getEvaluator() throws EMSecLocalizedException
    {
      return new EMQuotaFutureRestrictionEvaluator();
    }

    @Override
    public void validate(EMQuotaComponent component)
    {
      checkNull(component.getBaseTableName(), "baseTableName", getValue());
      checkNull(component.getObjectOwnerColumnName(), "objectOwnerColumnName", getValue());
      checkNull(component.getObjectIdColumnName(), "objectIdColumnName", getValue());
      checkNull(component.getObjectTenantIdColumnName(), "objectTenantIdColumnName", getValue());
      checkNotNull(component.getUsageCollectorClassName(), "usageCollectorClassName", getValue());    
    }
  },
  /**
   * The reverse of FUTURE_JCLIENT: the table and all three column names are required, and a
   * collector class is forbidden.
   */
  STANDARD_SQL_CLIENT("STANDARD_SQL_CLIENT") {
    public IEMQuotaRestrictionEvaluator getEvaluator() throws EMSecLocalizedException
    {
      return new EMQuotaSqlRestrictionEvaluator();
    }

    @Override
    public void validate(EMQuotaComponent component)
    {
      checkNotNull(component.getBaseTableName(), "baseTableName", getValue());
      checkNotNull(component.getObjectOwnerColumnName(), "objectOwnerColumnName", getValue());
      checkNotNull(component.getObjectIdColumnName(), "objectIdColumnName", getValue());
      checkNotNull(component.getObjectTenantIdColumnName(), "objectTenantIdColumnName", getValue());
      checkNull(component.getUsageCollectorClassName(), "usageCollectorClassName", getValue());
    }
  };

  private String value;
  
  QuotaEvaluator(String value)
  {
    this.value = value;
  }

  public String getValue() { return value; }

  /**
   * Matching is exact and case-sensitive on the stored value, so "standard_sql_client" throws;
   * null throws as well.
   */
  public static QuotaEvaluator fromString(String value)
  {
    if (value != null)
    {
      for (QuotaEvaluator evaluator : QuotaEvaluator.values())
      {
        if (value.equals(evaluator.getValue())) 
        {
          return evaluator;
        }
      }
    }
    throw new IllegalArgumentException("Invalid enum value provided : " + value);
  }
  
  /**
   * 
   * @return IEMQuotaRestrictionEvaluator for the given Enum value
   * @throws EMSecLocalizedException
   */
  abstract public IEMQuotaRestrictionEvaluator getEvaluator() throws EMSecLocalizedException;
  
  /**
   * Checks run in a fixed order, so only the first failing attribute is reported.
   */
  abstract public void validate(EMQuotaComponent component);
  
  /**
   * Fails when a required attribute is null; the message names the attribute and the evaluator
   * type.
   */
  private static void checkNotNull(Object attribute, String attrName, String evalType)
  {
    if (attribute == null)
    {
      throw new IllegalArgumentException("Attribute " + attrName + " can not be null for evaluator type " + 
                                         evalType);
    }
  }
  
  /**
   * The opposite check: fails when an attribute is present for a type that must not have it.
   */
  private static void checkNull(Object attribute, String attrName, String evalType)
  {
    if (attribute != null)
    {
      throw new IllegalArgumentException("Attribute " + attrName + " should not be provided for evaluator type " + 
                                         evalType);
    }
  }
  
}
