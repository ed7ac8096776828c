package oracle.sysman.emInternalSDK.si.target.network.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the ReservedIPAddressAllocation metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class ReservedIPAddressAllocation extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String networkId = null;
  protected String ipAddress = null;
  protected Number count = null;

  public String getNetworkId()
  {
    return this.networkId;
  }

  public String getIpAddress()
  {
    return this.ipAddress;
  }

  public Number getCount()
  {
    return this.count;
  }
}
