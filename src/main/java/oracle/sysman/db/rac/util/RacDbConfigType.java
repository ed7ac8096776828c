package oracle.sysman.db.rac.util;

/**
 * How the instances of a cluster database are placed: by the administrator on named nodes, or
 * by the policy of its server pools; NONE before 11.2. The string value is the one that the
 * repository's configuration data of the database holds (DbConfigType).
 */
public enum RacDbConfigType
{
  NONE("NONE"),
  ADMIN_MANAGED("ADMIN_MANAGED"),
  POLICY_MANAGED("POLICY_MANAGED");

  private final String m_value;

  RacDbConfigType(String value)
  {
    m_value = value;
  }

  public String getStringValue()
  {
    return m_value;
  }

  /** The type of the string value; NONE for an empty or unknown one. */
  public static RacDbConfigType fromStringValue(String value)
  {
    for (RacDbConfigType type : values())
      if (type.m_value.equalsIgnoreCase(value))
        return type;
    return NONE;
  }
}
