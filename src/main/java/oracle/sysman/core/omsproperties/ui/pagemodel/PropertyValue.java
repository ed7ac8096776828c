package oracle.sysman.core.omsproperties.ui.pagemodel;

import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.PropertyValueState;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesUtils;

/**
 * The value of a property on one OMS as the page edits it. It keeps what was last saved (the
 * value and whether it overrides the global value) next to what the user has entered, and the
 * value that the OMS runs with: a property that needs a restart keeps running with the old value
 * until the OMS restarts.
 */
public class PropertyValue
{
  private String m_value;
  private final MgmtServerInfo m_omsInfo;
  private boolean m_overridden;
  private PropertyValueState m_state;

  private String m_savedValue;
  private boolean m_savedOverridden;
  private String m_valueInEffect;

  public PropertyValue(String value, MgmtServerInfo omsInfo, boolean overridden, PropertyValueState state)
  {
    m_value = value;
    m_omsInfo = omsInfo;
    m_overridden = overridden;
    m_state = state;
    m_savedValue = value;
    m_savedOverridden = overridden;
    m_valueInEffect = value;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public MgmtServerInfo getOmsInfo()
  {
    return m_omsInfo;
  }

  public boolean isOverridden()
  {
    return m_overridden;
  }

  public void setOverridden(boolean overridden)
  {
    m_overridden = overridden;
  }

  public PropertyValueState getState()
  {
    return m_state;
  }

  public void setState(PropertyValueState state)
  {
    m_state = state;
  }

  public String getValueInEffect()
  {
    return m_valueInEffect;
  }

  public void setValueInEffect(String valueInEffect)
  {
    m_valueInEffect = valueInEffect;
  }

  /**
   * Records value as saved, with the current override flag; the OMS runs with it at once unless
   * the property needs a restart.
   */
  public void setPropertyValueState(boolean restartRequired, String value)
  {
    m_savedValue = value;
    m_savedOverridden = m_overridden;
    if (!restartRequired)
      m_valueInEffect = value;
  }

  public boolean isValueChanged()
  {
    return !OmsPropertiesUtils.checkStringEquals(m_value, m_savedValue);
  }

  public boolean isOverriddenChanged()
  {
    return m_overridden != m_savedOverridden;
  }

  public boolean isPropertyValueStateChanged()
  {
    return isValueChanged() || isOverriddenChanged();
  }
}
