// Stand-in for the database driver's type codes (oracle.jdbc.OracleTypes): the codes the callers
// use, with the values of java.sql.Types.
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes
{
  public static final int INTEGER = Types.INTEGER;
  public static final int VARCHAR = Types.VARCHAR;
  public static final int ARRAY = Types.ARRAY;
}
