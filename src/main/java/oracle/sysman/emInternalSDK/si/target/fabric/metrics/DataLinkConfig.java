/*
 * Exposes a data link's configuration row through getters only, with no setters: its id, type, two
 * tags, MTU, status and display text.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the DataLinkConfig metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class DataLinkConfig extends ConfigMetric implements Serializable
{
  /**
   * Fixed serialization version for rows of this type.
   */
  private static final long serialVersionUID = 1L;

  /**
   * All eight columns start null and stay null while unset.
   */
  protected String datalinkId = null;
  protected String type = null;
  protected String fabricTag = null;
  protected String secondaryTag = null;
  /**
   * The only numeric column is held as a Number, so callers read it through Number's methods
   * rather than casting it to a concrete type.
   */
  protected Number mtu = null;
  protected String status = null;
  protected String friendlyName = null;
  protected String description = null;

  public String getDatalinkId()
  {
    return this.datalinkId;
  }

  public String getType()
  {
    return this.type;
  }

  public String getFabricTag()
  {
    return this.fabricTag;
  }

  public String getSecondaryTag()
  {
    return this.secondaryTag;
  }

  public Number getMtu()
  {
    return this.mtu;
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
