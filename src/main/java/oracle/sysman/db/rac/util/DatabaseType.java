package oracle.sysman.db.rac.util;

/**
 * The kinds of cluster database, by the name that the repository gives them.
 */
public enum DatabaseType
{
  RACONENODE("RACOneNode");

  private final String m_name;

  private DatabaseType(String name)
  {
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }
}
