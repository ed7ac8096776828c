package oracle.sysman.emInternalSDK.cfw.core.common;

/**
 * A role of the console's users, by its name; two roles of the same name are the same role.
 */
public class Role
{
  private final String m_name;
  private final String m_description;

  public Role(String name, String description)
  {
    m_name = name;
    m_description = description;
  }

  /**
   * The role's name, as the console shows it.
   */
  public String getDisplayName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  @Override
  public boolean equals(Object other)
  {
    return (other instanceof Role) &&
      ((m_name == null) ? ((Role) other).m_name == null : m_name.equals(((Role) other).m_name));
  }

  @Override
  public int hashCode()
  {
    return (m_name == null) ? 0 : m_name.hashCode();
  }
}
