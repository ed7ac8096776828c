package oracle.sysman.emInternalSDK.cfw.core.common;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * A property of an entity of the cloud framework: its key and value, and its label and description
 * in the user's language.
 */
public class Property implements java.io.Serializable
{
  private String m_key;
  private String m_value;
  private LocalizableString m_displayName;
  private LocalizableString m_description;

  public Property(String key, String value)
  {
    m_key = key;
    m_value = value;
  }

  public Property(String key, String value, LocalizableString displayName, LocalizableString description)
  {
    m_key = key;
    m_value = value;
    m_displayName = displayName;
    m_description = description;
  }

  public String getKey()
  {
    return m_key;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public LocalizableString getDisplayName()
  {
    return m_displayName;
  }

  public LocalizableString getDescription()
  {
    return m_description;
  }
}
