/*
 * Stand-in for the application server's weblogic.diagnostics.accessor.ColumnInfo, a column of a
 * diagnostic data log (its name and type). The application server is not rebuilt and no registry
 * serves it: only the members that this project's code calls, written from the callers.
 */
package weblogic.diagnostics.accessor;

public class ColumnInfo
{
  private final String m_columnName;
  private final int m_columnType;

  public ColumnInfo(String columnName, int columnType)
  {
    m_columnName = columnName;
    m_columnType = columnType;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public int getColumnType()
  {
    return m_columnType;
  }
}
