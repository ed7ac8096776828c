package oracle.sysman.emInternalSDK.si.target.network.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the NetworkRolesMembership metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class NetworkRolesMembership extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String networkId = null;
  protected String role = null;

  public String getNetworkId()
  {
    return this.networkId;
  }

  public String getRole()
  {
    return this.role;
  }
}
