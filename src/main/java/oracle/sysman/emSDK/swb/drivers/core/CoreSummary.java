/*
 * Builds the diagnostic summary counts from one ADR result row, except the uploaded package count,
 * which comes from a count query on the repository's em_swb_pkg_file table for the driver's target
 * GUID.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.drivers.common.DiagSummary;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CoreSummary extends DiagSummary
{
  /**
   * Counts package files that have an upload time and belong to one target; the GUID parameter is
   * converted with hextoraw.
   */
  private static final String QUERY_PKG_FILE_COUNT = 
    "SELECT count(*) " +
    "FROM em_swb_pkg_file " +
    "WHERE upload_time IS NOT NULL " +
    "AND target_guid = hextoraw(?)";

  private CoreDriver m_driver;

  CoreSummary(CoreDriver driver, IADRResult adrResult)
    throws DiagException 
  {
    m_driver = driver;
    m_noNewProblems24 = adrResult.getInt(1);
        m_noNewIncidents24 = adrResult.getInt(2);
        m_noKnownProblems = adrResult.getInt(3);
        m_noKnownIncidents = adrResult.getInt(4);
        m_noActiveProblems = adrResult.getInt(5);
        m_noActiveIncidents = adrResult.getInt(6);
        m_noActivePkgs = adrResult.getInt(7);
        m_noFinalizedPkgs = adrResult.getInt(8);
        m_noPackagedPkgs = adrResult.getInt(9);
    // Index 10 is not read; the uploaded count is queried from the repository instead, using the
    // connection from the security context.
    m_noUploadedPkgs = getPackageUploadCount();
    m_noTotalPkgs = adrResult.getInt(11);
  }

  protected CoreSummary(CoreDriver driver)
  {
    m_driver = driver;
  }

  protected int getPackageUploadCount()
    throws DiagException
  {
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try
    {
      Connection connection = EMSecurityContext.getConnection();

      statement = connection.prepareStatement(QUERY_PKG_FILE_COUNT);
      statement.setString(1, m_driver.getTargetGuid());
      resultSet = statement.executeQuery();
      // A count(*) query without grouping returns exactly one row, so the first row holds the
      // result.
      resultSet.next();

      return resultSet.getInt(1);
    }
    catch (SQLException e)
    {
      // SQL failures are wrapped in RepositorySqlException; the statement and result set are
      // closed on both paths.
      throw new RepositorySqlException(e);
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
  }
}
