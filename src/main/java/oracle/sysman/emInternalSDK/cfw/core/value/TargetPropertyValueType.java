package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are those of a property of the targets of a target type.
 */
public class TargetPropertyValueType extends TargetValueType
{
  private final String m_propertyName;

  public TargetPropertyValueType(String propertyName, String targetType, boolean resourceProvider,
                                 String assocWithRefEntity)
  {
    super(targetType, resourceProvider, assocWithRefEntity);
    m_propertyName = propertyName;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }
}
