package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * The column that a masking rule masks: its owner, its table and its name.
 */
public class MaskingRule
{
  private String m_owner;
  private String m_table;
  private String m_columnName;

  public MaskingRule(String owner, String table, String columnName)
  {
    m_owner = owner;
    m_table = table;
    m_columnName = columnName;
  }

  public String getOwnerString()
  {
    return m_owner;
  }

  public String getTableString()
  {
    return m_table;
  }

  public String getColumnName()
  {
    return m_columnName;
  }
}
