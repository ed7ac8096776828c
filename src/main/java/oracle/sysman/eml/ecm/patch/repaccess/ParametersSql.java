/*
 * Reads and writes name/value rows of the MGMT_PARAMETERS repository table over a connection the
 * caller supplies. getParameterValue runs a bound SELECT and returns the value column.
 * setParameterValue runs an anonymous PL/SQL block that inserts the row, or updates the value when
 * the name already exists, and commits inside the block. Both methods close their statement in a
 * finally block, so it is released even when the SQL fails.
 */
package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ParametersSql {

  private static final Category logger = Category.getInstance("eml.ecm.patch");
  public static final String PATCH_CACHE_MAX = "Patch_Cache_Max";
  /**
   * Error -1 is Oracle's unique-constraint violation, so a duplicate name turns into an update of
   * the value, and the stored comment is kept. Any other error rolls back and is re-raised to Java
   * as SQLException. The binds are, in order, name, value and comment.
   */
  private static final String setParameter =
    "DECLARE "
    + " vName VARCHAR2(32) := ?; "
    + " vValue VARCHAR(256) := ?; "
    + " vComment VARCHAR(256) := ?; "
    + " unique_constraint EXCEPTION; "
    + " PRAGMA EXCEPTION_INIT(unique_constraint, -1); "
    + "BEGIN "
    + " INSERT INTO MGMT_PARAMETERS ( "
    + "   parameter_name, parameter_value, parameter_comment ) "
    + " VALUES ( "
    + "   vName, vValue, vComment ); "
    + " COMMIT; "
    + " EXCEPTION "
    + "  WHEN unique_constraint THEN "
    + " UPDATE MGMT_PARAMETERS "
    + "  SET parameter_value = vValue "
    + " WHERE parameter_name = vName; "
    + " COMMIT; "
    + "  WHEN OTHERS THEN "
    + " ROLLBACK; "
    + " RAISE; "
    + "END;";

  private static final String getParameter =
    "SELECT parameter_name, parameter_value "
    + " FROM MGMT_PARAMETERS WHERE parameter_name = ? ";


  /**
   * Returns null when no row matches. If several rows matched, the loop would keep the last row's
   * value.
   */
  public static String getParameterValue(Connection conn, String parameterName)
    throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getParameter;
    String name = null;
    String value = null;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, parameterName);

      rs = stmt.executeQuery();
      while( rs.next() ) {
        name = rs.getString(1);
        value = rs.getString(2);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return value;
  }

  public static void setParameterValue(Connection conn, String parameterName,
                                       String parameterValue)
    throws SQLException {

    if (logger.isDebugEnabled()) {
      StringBuffer log = new StringBuffer();
      log.append("ParameterName:").append(parameterName).append(";");
      log.append("ParameterValue:").append(parameterValue);
      logger.debug(log);
    }
    PreparedStatement stmt = null;
    String sql = setParameter;
    String listeners = null;

    // A null or empty value returns before any SQL runs, so this method cannot clear a parameter.
    // The debug log above still records the call.
    if (parameterValue == null || parameterValue.length() == 0) {
      return;
    }

    try {
      // Auto-commit is turned off and not restored here, because the PL/SQL block issues its own
      // COMMIT or ROLLBACK.
      conn.setAutoCommit(false);
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, parameterName);
      stmt.setString(2, parameterValue);
      // Oracle stores an empty string as NULL, so a newly inserted row gets a null comment.
      stmt.setString(3, "");
      stmt.executeUpdate();
    } finally {
      JDBCUtil.close(stmt);
    }
    logger.debug("Done");
  }
}
