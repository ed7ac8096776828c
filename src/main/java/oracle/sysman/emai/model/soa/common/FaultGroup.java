package oracle.sysman.emai.model.soa.common;

/**
 * The attributes that the faults of the error hospital are grouped by; the filter value of each
 * is its name, so that valueOf reads a filter value back.
 */
public enum FaultGroup
{
  FAULT_NAME, FAULT_TYPE, FAULT_CODE, OWNER_SCA_COMPOSITE_ENTITY_ID, OWNER_SCA_PARTITION_ID,
  OWNER_SCA_ENTITY_ID, OWNER_SCA_ENTITY_TYPE, JNDI_NAME, TARGET_HOST;

  /** The value of the error hospital's filter criteria for this grouping. */
  public String getFilterValue()
  {
    return name();
  }
}
