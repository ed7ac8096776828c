// Stand-in for the database driver's StructDescriptor (driver not available here): describes the
// attributes of one structured value, their SQL types taken from the values' Java types.
package oracle.sql;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.rowset.RowSetMetaDataImpl;

public class StructDescriptor
{
  private final String typeName;
  private final Object[] attributes;

  StructDescriptor(String typeName, Object[] attributes)
  {
    this.typeName = typeName;
    this.attributes = attributes;
  }

  public ResultSetMetaData getMetaData() throws SQLException
  {
    RowSetMetaDataImpl md = new RowSetMetaDataImpl();
    md.setColumnCount(attributes.length);
    for (int i = 0; i < attributes.length; i++)
    {
      Object a = attributes[i];
      int type = Types.VARCHAR;
      if (a instanceof Integer || a instanceof Long || a instanceof Short)
        type = Types.INTEGER;
      else if (a instanceof BigDecimal)
        type = Types.NUMERIC;
      else if (a instanceof Double)
        type = Types.DOUBLE;
      else if (a instanceof Float)
        type = Types.FLOAT;
      else if (a instanceof java.sql.Timestamp)
        type = Types.TIMESTAMP;
      else if (a instanceof java.sql.Time)
        type = Types.TIME;
      else if (a instanceof java.sql.Date)
        type = Types.DATE;
      md.setColumnType(i + 1, type);
      md.setColumnTypeName(i + 1, typeName);
    }
    return md;
  }
}
