package oracle.sysman.emInternalSDK.cfw.core.characteristic.value;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;

/**
 * The value of a characteristic: the strings it holds (one, for a single-valued characteristic),
 * their localizable forms, its default, and the values it may take.
 */
public class SimpleValue implements Serializable
{
  private List<String> m_value;
  private String m_defaultValue;
  private List<Localizable> m_localizedValue;
  private List<Localizable> m_possibleValues;

  public List<String> getValue()
  {
    return m_value;
  }

  public void setValue(List<String> value)
  {
    m_value = value;
  }

  /**
   * The first of the values, null when there is none.
   */
  public String getSingleValue()
  {
    return (m_value == null || m_value.isEmpty()) ? null : m_value.get(0);
  }

  /**
   * Makes the value the only one.
   */
  public void setSingleValue(String value)
  {
    m_value = new java.util.ArrayList<String>();
    m_value.add(value);
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public void setDefaultValue(String defaultValue)
  {
    m_defaultValue = defaultValue;
  }

  public List<Localizable> getLocalizedValue()
  {
    return m_localizedValue;
  }

  public void setLocalizedValue(List<Localizable> localizedValue)
  {
    m_localizedValue = localizedValue;
  }

  public List<Localizable> getPossibleValues()
  {
    return m_possibleValues;
  }

  public void setPossibleValues(List<Localizable> possibleValues)
  {
    m_possibleValues = possibleValues;
  }
}
