package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are targets of a target type: resource providers, or the
 * entities associated with a referenced entity.
 */
public class TargetValueType extends CfwBaseValueType
{
  private final String m_targetType;
  private final boolean m_resourceProvider;
  private final String m_assocWithRefEntity;

  public TargetValueType(String targetType, boolean resourceProvider, String assocWithRefEntity)
  {
    super(ValueType.TARGET);
    m_targetType = targetType;
    m_resourceProvider = resourceProvider;
    m_assocWithRefEntity = assocWithRefEntity;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public boolean isResourceProvider()
  {
    return m_resourceProvider;
  }

  public String getAssocWithRefEntity()
  {
    return m_assocWithRefEntity;
  }
}
