package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * Chooses the value of a parameter among the software library's components of a type and
 * subtype.
 */
public class CfwSwlibCompValueSelector implements ValueDescriptor.Selector
{
  private final String m_componentType;
  private final String m_componentSubType;

  public CfwSwlibCompValueSelector(String componentType, String componentSubType)
  {
    m_componentType = componentType;
    m_componentSubType = componentSubType;
  }

  public String getComponentType()
  {
    return m_componentType;
  }

  public String getComponentSubType()
  {
    return m_componentSubType;
  }
}
