// Stand-in for the database driver's ARRAY (driver not available here): a JDBC array whose
// elements are handed out as Datums.
package oracle.sql;

import java.sql.SQLException;

public class ARRAY extends Datum
{
  private final java.sql.Array array;

  public ARRAY(java.sql.Array array)
  {
    super(array);
    this.array = array;
  }

  public int getBaseType() throws SQLException
  {
    return array.getBaseType();
  }

  public Datum[] getOracleArray() throws SQLException
  {
    Object[] elements = (Object[]) array.getArray();
    if (elements == null)
      return null;
    Datum[] values = new Datum[elements.length];
    for (int i = 0; i < elements.length; i++)
      values[i] = Datum.of(elements[i]);
    return values;
  }
}
