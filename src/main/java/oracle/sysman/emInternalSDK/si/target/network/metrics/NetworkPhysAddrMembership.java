package oracle.sysman.emInternalSDK.si.target.network.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the NetworkPhysAddrMembership metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class NetworkPhysAddrMembership extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String networkId = null;
  protected String ipAddress = null;
  protected String physicalAddress = null;
  protected String entityType = null;
  protected String entityName = null;

  public String getNetworkId()
  {
    return this.networkId;
  }

  public String getIpAddress()
  {
    return this.ipAddress;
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
