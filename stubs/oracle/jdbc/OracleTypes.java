// Stand-in for the database driver's OracleTypes (driver not available here): the type codes
// the callers use, equal to java.sql.Types.
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes
{
  public static final int ARRAY = Types.ARRAY;
}
