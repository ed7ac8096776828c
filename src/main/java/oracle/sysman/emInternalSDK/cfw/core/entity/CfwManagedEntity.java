package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * An entity of the cloud framework that is a target of the console, with its properties.
 */
public class CfwManagedEntity extends CfwEntityImpl
{
  private final List<TargetProperty> m_targetProperties;

  public CfwManagedEntity(CfwEntityType entityType, List<TargetProperty> targetProperties,
                          CfwManagedEntityInfo summary)
  {
    super(entityType, -1, null, summary);
    m_targetProperties = targetProperties;
  }

  public List<TargetProperty> getTargetProperties()
  {
    return m_targetProperties;
  }

  /**
   * The summary, as the target's.
   */
  public CfwManagedEntityInfo getManagedEntityInfo()
  {
    return (CfwManagedEntityInfo) getSummary();
  }
}
