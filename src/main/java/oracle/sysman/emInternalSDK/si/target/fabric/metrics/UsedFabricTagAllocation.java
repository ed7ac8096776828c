package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the UsedFabricTagAllocation metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class UsedFabricTagAllocation extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String fabricId = null;
  protected String fabricTag = null;

  public String getFabricId()
  {
    return this.fabricId;
  }

  public String getFabricTag()
  {
    return this.fabricTag;
  }
}
