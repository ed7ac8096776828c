/*
 * Stand-in for the database driver's oracle.jdbc.OracleType: the SQL types of the database, as
 * JDBC's SQLType, for the out parameters that callers register. Written from the callers.
 */
package oracle.jdbc;

import java.sql.SQLType;
import java.sql.Types;

public enum OracleType implements SQLType
{
  NUMBER(Types.NUMERIC);

  private final int m_typeCode;

  OracleType(int typeCode)
  {
    m_typeCode = typeCode;
  }

  public String getName()
  {
    return name();
  }

  public String getVendor()
  {
    return "oracle";
  }

  /** The java.sql.Types code of the type. */
  public Integer getVendorTypeNumber()
  {
    return m_typeCode;
  }
}
