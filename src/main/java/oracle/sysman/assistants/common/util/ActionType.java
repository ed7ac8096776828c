package oracle.sysman.assistants.common.util;

/**
 * The kinds of action a component's descriptor names; each reads as its name in the
 * descriptors.
 */
public class ActionType
{
  public static final ActionType SQLPLUS = new ActionType("SQLPlus");
  public static final ActionType JDBC = new ActionType("JDBC");
  public static final ActionType JDBC_SQL_SCRIPT = new ActionType("JDBCSqlScript");
  public static final ActionType JAVA = new ActionType("Java");
  public static final ActionType HOST_CMD = new ActionType("HostCmd");
  public static final ActionType PREREQ = new ActionType("Prereq");

  private static final ActionType[] TYPES = { SQLPLUS, JDBC, JDBC_SQL_SCRIPT, JAVA, HOST_CMD, PREREQ };

  private final String m_name;

  private ActionType(String name)
  {
    m_name = name;
  }

  /**
   * The type of that name, ignoring case; null for an unknown name.
   */
  public static ActionType getType(String name)
  {
    for (ActionType type : TYPES)
      if (type.m_name.equalsIgnoreCase(name))
        return type;
    return null;
  }

  public String toString()
  {
    return m_name;
  }
}
