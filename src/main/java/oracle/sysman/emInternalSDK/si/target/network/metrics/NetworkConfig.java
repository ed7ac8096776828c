/*
 * Exposes a network's configuration row through getters only, with no setters: its id, addresses,
 * gateway, declared tags, status and display text.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the NetworkConfig metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class NetworkConfig extends ConfigMetric implements Serializable
{
  /**
   * Fixed serialization version for rows of this type.
   */
  private static final long serialVersionUID = 1L;

  /**
   * All nine columns are Strings, and each starts null and stays null while unset.
   */
  protected String networkId = null;
  /**
   * The IPv4 and IPv6 addresses are separate columns, so either can be null while the other is
   * set.
   */
  protected String ipv4Address = null;
  protected String ipv6Address = null;
  protected String gateway = null;
  /**
   * The declared VLAN id and PKey are held as text, not numbers, so callers compare them as
   * strings.
   */
  protected String declaredVlanId = null;
  protected String declaredPKey = null;
  protected String status = null;
  protected String friendlyName = null;
  protected String description = null;

  public String getNetworkId()
  {
    return this.networkId;
  }

  public String getIpv4Address()
  {
    return this.ipv4Address;
  }

  public String getIpv6Address()
  {
    return this.ipv6Address;
  }

  public String getGateway()
  {
    return this.gateway;
  }

  public String getDeclaredVlanId()
  {
    return this.declaredVlanId;
  }

  public String getDeclaredPKey()
  {
    return this.declaredPKey;
  }

  public String getStatus()
  {
    return this.status;
  }

  public String getFriendlyName()
  {
    return this.friendlyName;
  }

  public String getDescription()
  {
    return this.description;
  }
}
