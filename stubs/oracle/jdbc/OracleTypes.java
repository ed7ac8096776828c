/*
 * Stand-in for the database driver's oracle.jdbc.OracleTypes: the SQL type codes that
 * the callers register and bind with. Each is the plain JDBC code of java.sql.Types that
 * a plain driver understands; a cursor is a REF_CURSOR. Written from the callers.
 */
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes
{
  public static final int VARCHAR = Types.VARCHAR;
  public static final int NVARCHAR = Types.NVARCHAR;
  public static final int INTEGER = Types.INTEGER;
  public static final int NUMBER = Types.NUMERIC;
  public static final int NUMERIC = Types.NUMERIC;
  public static final int DATE = Types.DATE;
  public static final int TIMESTAMP = Types.TIMESTAMP;
  public static final int RAW = Types.VARBINARY;
  public static final int CLOB = Types.CLOB;
  public static final int BLOB = Types.BLOB;
  public static final int ARRAY = Types.ARRAY;
  public static final int STRUCT = Types.STRUCT;
  public static final int OPAQUE = Types.OTHER;
  public static final int CURSOR = Types.REF_CURSOR;
  public static final int PLSQL_BOOLEAN = Types.BOOLEAN;
  public static final int DECIMAL = Types.DECIMAL;
  public static final int TIMESTAMPTZ = Types.TIMESTAMP_WITH_TIMEZONE;
  /** The intervals have no code in java.sql.Types: codes of their own that no plain type uses. */
  public static final int INTERVALDS = -1001;
  public static final int INTERVALYM = -1002;
}
