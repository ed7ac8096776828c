package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the DataLinkPhysAddrMembership metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class DataLinkPhysAddrMembership extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String datalinkId = null;
  protected String physicalAddress = null;
  protected String entityType = null;
  protected String entityName = null;

  public String getDatalinkId()
  {
    return this.datalinkId;
  }

  public String getPhysicalAddress()
  {
    return this.physicalAddress;
  }

  public String getEntityType()
  {
    return this.entityType;
  }

  public String getEntityName()
  {
    return this.entityName;
  }
}
