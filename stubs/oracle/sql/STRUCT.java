// Stand-in for the database driver's STRUCT (driver not available here): a JDBC structured value
// whose attributes are handed out as Datums.
package oracle.sql;

import java.sql.SQLException;
import java.sql.Struct;

public class STRUCT extends Datum
{
  private final Struct struct;

  public STRUCT(Struct struct)
  {
    super(struct);
    this.struct = struct;
  }

  public Datum[] getOracleAttributes() throws SQLException
  {
    Object[] attributes = struct.getAttributes();
    Datum[] values = new Datum[attributes.length];
    for (int i = 0; i < attributes.length; i++)
      values[i] = Datum.of(attributes[i]);
    return values;
  }

  public StructDescriptor getDescriptor() throws SQLException
  {
    return new StructDescriptor(struct.getSQLTypeName(), struct.getAttributes());
  }
}
