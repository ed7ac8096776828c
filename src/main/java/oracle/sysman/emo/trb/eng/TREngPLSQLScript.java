package oracle.sysman.emo.trb.eng;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the masking engine's installer of its PL/SQL package MGMT$MASK_UTIL on a target
 * database. The package's source is not part of this tree, so this installs nothing: it checks
 * that the package is present on the target and, when it isn't, fails with an SQLException that
 * names it, as a failed installation would.
 */
public class TREngPLSQLScript
{
  static final String MASK_UTIL_PACKAGE = "MGMT$MASK_UTIL";

  private static final String PACKAGE_PRESENT_SQL =
    "SELECT COUNT(*) FROM all_objects WHERE object_name = ? AND object_type = 'PACKAGE'";

  /**
   * Makes sure the masking package is on the target (is100orLater and withSeed choose the
   * package's variant; doCreate asks that it be created when missing).
   */
  public static void addMaskingPackages(Connection conn, boolean is100orLater, boolean withSeed, boolean doCreate)
    throws SQLException
  {
    try (PreparedStatement stmt = conn.prepareStatement(PACKAGE_PRESENT_SQL))
    {
      stmt.setString(1, MASK_UTIL_PACKAGE);
      try (ResultSet rs = stmt.executeQuery())
      {
        if (rs.next() && rs.getInt(1) > 0)
          return;
      }
    }
    throw new SQLException("The masking package " + MASK_UTIL_PACKAGE + " is not installed on the target"
                           + (doCreate ? " and its source is not available to create it" : ""));
  }
}
