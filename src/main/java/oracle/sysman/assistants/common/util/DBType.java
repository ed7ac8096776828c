package oracle.sysman.assistants.common.util;

/**
 * The database types the assistant works with; each reads as its name in the descriptors.
 */
public class DBType
{
  public static final DBType ORACLE = new DBType("ORACLE");
  public static final DBType EBR = new DBType("EBR");
  public static final DBType SQLSERVER = new DBType("SQLSERVER");
  public static final DBType DB2 = new DBType("DB2");
  public static final DBType MYSQL = new DBType("MYSQL");
  public static final DBType JAVADB = new DBType("JAVADB");

  private static final DBType[] TYPES = { ORACLE, EBR, SQLSERVER, DB2, MYSQL, JAVADB };

  private final String m_name;

  private DBType(String name)
  {
    m_name = name;
  }

  /**
   * The type of that name, ignoring case; null for an unknown name.
   */
  public static DBType getType(String name)
  {
    for (DBType type : TYPES)
      if (type.m_name.equalsIgnoreCase(name))
        return type;
    return null;
  }

  public String toString()
  {
    return m_name;
  }
}
