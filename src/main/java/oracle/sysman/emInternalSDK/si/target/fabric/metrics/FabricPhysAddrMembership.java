package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the FabricPhysAddrMembership metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class FabricPhysAddrMembership extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String fabricId = null;
  protected String physicalAddress = null;
  protected String ipAddress = null;
  protected String entityType = null;
  protected String entityName = null;

  public String getFabricId()
  {
    return this.fabricId;
  }

  public String getPhysicalAddress()
  {
    return this.physicalAddress;
  }

  public String getIpAddress()
  {
    return this.ipAddress;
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
