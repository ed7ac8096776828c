package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the FabricConfig metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class FabricConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String fabricId = null;
  protected String mediaType = null;
  protected Number mtu = null;
  protected String status = null;
  protected String friendlyName = null;
  protected String description = null;

  public String getFabricId()
  {
    return this.fabricId;
  }

  public String getMediaType()
  {
    return this.mediaType;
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
