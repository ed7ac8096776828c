/*
 * Exposes one target's name and type and has no settings of its own, so initializeSettings and
 * save do nothing. The two constructors differ only in whether a JmxUtil and the
 * ServerConfiguration name are passed to the base class.
 */
package oracle.sysman.emai.model.bi.mbean;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;

public class MetricsAssistant extends Assistant
{
  /**
   * This is set by both constructors; the getters below dereference it, so the target passed in
   * must not be null.
   */
  private TargetInstance currentTarget;

  public MetricsAssistant(InstanceModel instanceModel, JmxUtil jmxUtil,
    TargetInstance target) throws ModelException
  {
    super(instanceModel, jmxUtil, target, "ServerConfiguration");

    this.currentTarget = target;
  }

  public MetricsAssistant(InstanceModel instanceModel, TargetInstance target)
    throws ModelException
  {
    super(instanceModel, target);

    this.currentTarget = target;
  }

  @Override
  protected void initializeSettings() throws ModelException
  {
    // No instance-level settings to load.
  }

  @Override
  public void save() throws ModelException
  {
    // Nothing to save.
  }

  public String getCurrentTargetName()
  {
    return this.currentTarget.getName();
  }

  public String getCurrentTargetType()
  {
    return this.currentTarget.getType();
  }
}
