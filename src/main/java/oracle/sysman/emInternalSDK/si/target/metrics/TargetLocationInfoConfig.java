/*
 * Exposes a child target's location row through getters only, with no setters: its name and type,
 * a correlation key and value, and its physical class and position.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * Read-side form of the TargetLocationInfoConfig metric: one row of a configuration snapshot,
 * from which the writable form is built.
 */
public class TargetLocationInfoConfig extends ConfigMetric implements Serializable
{
  /**
   * Fixed serialization version shared by every row of this type.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Every column starts null and stays null while unset. The correlation key and value are kept as
   * two separate strings.
   */
  protected String childTargetName = null;
  protected String childTargetType = null;
  protected String childCorrelationKey = null;
  protected String childCorrelationValue = null;
  protected String physicalClass = null;
  /**
   * The only numeric column is held as a Long, so a missing position is null rather than zero.
   * Unboxing it without a null check would throw.
   */
  protected Long physicalParentRelPos = null;
  protected String physicalParentRelPosExt = null;

  public String getChildTargetName()
  {
    return this.childTargetName;
  }

  public String getChildTargetType()
  {
    return this.childTargetType;
  }

  public String getChildCorrelationKey()
  {
    return this.childCorrelationKey;
  }

  public String getChildCorrelationValue()
  {
    return this.childCorrelationValue;
  }

  public String getPhysicalClass()
  {
    return this.physicalClass;
  }

  public Long getPhysicalParentRelPos()
  {
    return this.physicalParentRelPos;
  }

  public String getPhysicalParentRelPosExt()
  {
    return this.physicalParentRelPosExt;
  }
}
