package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Stand-in for the deployment of the masking format library's PL/SQL package DM_FMTLIB to a target
 * database. The package's source is not part of this tree, so this deploys nothing: it reports
 * whether the package is already on the target.
 */
public class DeployFormatLibrary
{
  private static final Logger s_log = Logger.getLogger(DeployFormatLibrary.class);

  static final String FORMAT_LIBRARY_PACKAGE = "DM_FMTLIB";

  private static final String PACKAGE_PRESENT_SQL =
    "SELECT COUNT(*) FROM all_objects WHERE object_name = ? AND object_type = 'PACKAGE'";

  /** Whether the format library's package is on the target. */
  public boolean addFormatLibPackages(HttpServletRequest request, ServletContext context, Connection conn)
    throws SQLException
  {
    try (PreparedStatement stmt = conn.prepareStatement(PACKAGE_PRESENT_SQL))
    {
      stmt.setString(1, FORMAT_LIBRARY_PACKAGE);
      try (ResultSet rs = stmt.executeQuery())
      {
        boolean present = rs.next() && rs.getInt(1) > 0;
        if (!present)
          s_log.debug("The format library package " + FORMAT_LIBRARY_PACKAGE + " is not on the target");
        return present;
      }
    }
  }
}
