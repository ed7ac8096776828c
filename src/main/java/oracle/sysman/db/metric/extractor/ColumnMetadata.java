package oracle.sysman.db.metric.extractor;

import java.sql.JDBCType;
import java.util.List;

/**
 * The columns of an extract, in the order they are written: their names and JDBC types.
 */
public class ColumnMetadata
{
  private final List<String> columnNames;
  private final List<JDBCType> columnTypes;

  public ColumnMetadata(List<String> columnNames, List<JDBCType> columnTypes)
  {
    this.columnNames = columnNames;
    this.columnTypes = columnTypes;
  }

  public List<String> getColumnNames()
  {
    return columnNames;
  }

  public List<JDBCType> getColumnTypes()
  {
    return columnTypes;
  }

  @Override
  public String toString()
  {
    return "names=" + columnNames + " types=" + columnTypes;
  }
}
