package oracle.sysman.emInternalSDK.cfw.core.value;

import java.util.List;

/**
 * Chooses the value of a parameter among the targets of some target types.
 */
public class CfwTargetValueSelector implements ValueDescriptor.Selector
{
  private final List<String> m_targetTypes;

  public CfwTargetValueSelector(List<String> targetTypes)
  {
    m_targetTypes = targetTypes;
  }

  public List<String> getTargetTypes()
  {
    return m_targetTypes;
  }
}
