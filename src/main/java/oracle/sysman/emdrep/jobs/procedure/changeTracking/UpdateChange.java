/*
 * Change record for an updated item. Changed attribute values go into one of two maps according to
 * their attribute type, alongside an optional new display name and description.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.util.HashMap;
import java.util.Map;

public class UpdateChange extends BaseChange
{
  /**
   * toString returns the lowercase label, base or custom, rather than the constant name.
   */
  public enum AttributeType
  {
    BASE("base"), CUSTOM("custom");

    private String m_value;

    private AttributeType( String value )
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

  }

  /**
   * Maps are keyed by attribute name, so adding the same name again overwrites the earlier value.
   */
  private Map<String, String> m_changedAttrs = new HashMap<String, String>();

  private Map<String, String> m_changedCustomAttrs = new HashMap<String, String>();

  private String              m_displayName;

  private String              m_description;

  public UpdateChange()
  {
    super();
  }

  /**
   * Attributes added without a type are stored as BASE.
   */
  public void addAttribute( String name, String value )
  {
    addAttribute(name, value, AttributeType.BASE);
  }

  public void addAttribute( String name, String value, AttributeType type )
  {
    switch (type)
    {
    case BASE:
      m_changedAttrs.put(name, value);
      break;

    case CUSTOM:
      m_changedCustomAttrs.put(name, value);
      break;

    default:
      break;
    }
  }

  /**
   * Returns the field itself rather than a copy, so changes made through the returned map affect
   * this record.
   */
  public Map<String, String> getAttributeMap()
  {
    return m_changedAttrs;
  }

  public Map<String, String> getCustomAttributeMap()
  {
    return m_changedCustomAttrs;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription( String description )
  {
    m_description = description;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName( String displayName )
  {
    m_displayName = displayName;
  }

}
