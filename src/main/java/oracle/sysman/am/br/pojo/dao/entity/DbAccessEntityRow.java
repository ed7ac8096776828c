package oracle.sysman.am.br.pojo.dao.entity;

/**
 * Entity bean to represent a database access row: user name, database unique name and key.
 */
public class DbAccessEntityRow
{
  private String mUsername;
  private String mDbUniqueName;
  private String mDbKey;

  /**
   * Immutable row; all three values are set once here and only read afterwards.
   */
  public DbAccessEntityRow(String username, String dbUniqueName, String dbKey)
  {
    this.mUsername = username;
    this.mDbUniqueName = dbUniqueName;
    this.mDbKey = dbKey;
  }

  public String getUsername()
  {
    return this.mUsername;
  }

  public String getDbUniqueName()
  {
    return this.mDbUniqueName;
  }

  public String getDbKey()
  {
    return this.mDbKey;
  }
}
