package oracle.sysman.db.inmemory.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class ImcUtil
{

  /**
   * Return EMConnection to given target.
   * 
   * @param targetName
   * @param targetType
   * @return connection to the target
   * @throws SQLException if no target connection is available
   */
  public static EMConnection getTargetConnection(String targetName, String targetType) throws SQLException
  {
    // Null name or type is a caller error and is rejected before any lookup.
    if (targetName == null || targetType == null)
    {
      throw new IllegalArgumentException("Target name and type must be valid.");
    }

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

    EMTargetConnection targetConn = null;
    EMConnection conn = null;
    targetConn = secContext.getTargetConnection(targetName, targetType);
    // A missing target connection is reported as SQLException so callers handle it like a query
    // failure.
    if (targetConn == null)
    {
      throw new SQLException("Target connection is null");
    }
    conn = (EMConnection) targetConn.getConnection();
    return conn;
  }

  /**
   * Return version of the target of the current page context in string format
   * 
   * @return database version of the target
   * @throws SQLException
   */
  public static String getTargetVersion() throws SQLException
  {
    // Resolves the target from the current page context, so this is only usable during a page
    // request.
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();

    String targetType = pageContext.getType();
    String targetName = pageContext.getName();

    EMConnection conn = ImcUtil.getTargetConnection(targetName, targetType);

    return conn.getDBVersion();
  }

  /**
   * Verify whether given target is rac_pdb - single pdb running on multiple instances
   * 
   * @param targetName
   * @param targetType
   * @return true if the pdb belongs to a rac_database
   * @throws SQLException
   */
  public static boolean isRacPdb(String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    boolean isRacPdb = false;
    Connection conn = null;

    try
    {
      // Queries the repository connection, not the target, since the association lives in EM
      // metadata.
      conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
      if (conn == null)
      {
        throw new SQLException("No EM Connection Available");
      }
      stmt = conn.prepareStatement(IMCCentralSQL.IS_RAC_PDB);
      stmt.setString(1, targetName);

      rs = stmt.executeQuery();
      // Only the first association row is checked; no row means not RAC.
      if (rs != null && rs.next())
      {
        isRacPdb = "rac_database".equals(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
      // Any SQL failure is treated as non-RAC instead of propagating.
      return isRacPdb; // by default return false
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return isRacPdb;
  }

  /**
   * Verify whether IMC feature is enabled. Check the 'compatible' parameter and value of
   * V$OPTION parameter 'In-Memory Column Store'
   * 
   * @param targetName
   * @param targetType
   * @return true if the In-Memory Column Store option is enabled
   */
  public static boolean isIMCEnabled(String targetName, String targetType)
  {
    Statement stmt = null;
    ResultSet rs = null;
    Statement stmt2 = null;
    ResultSet rs2 = null;

    boolean isIMCEnabled = false;
    Connection conn = null;

    try
    {
      conn = ImcUtil.getTargetConnection(targetName, targetType);

      stmt = conn.createStatement();
      // The option check runs only when 'compatible' is at least 12.0.0.0. A lower setting, or no
      // row, leaves the result false.
      rs = stmt.executeQuery(IMCCentralSQL.GET_COMPATIBLE_VERSION);
      if (rs != null && rs.next())
      {
        String version = rs.getString(1);
        boolean iscompatiblGTE12 = VersionUtil.compareVersion(version, "12.0.0.0") >= 0;

        if (iscompatiblGTE12)
        {
          stmt2 = conn.createStatement();
          rs2 = stmt2.executeQuery(IMCCentralSQL.GET_DB_IMC_OPTION);
          if (rs2 != null && rs2.next())
          {
            String imc = rs2.getString(1);
            // V$OPTION reports the value as the string TRUE; any other value counts as disabled.
            isIMCEnabled = 
              "TRUE".equals(imc); 
          }
        }
      }
    }catch (Exception e)
    {
      e.printStackTrace();
      return isIMCEnabled; // by default return false
    }
    finally
    {
      // Both statement/result pairs are closed whether or not the second query ran; unused ones
      // are still null.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(stmt2, rs2);
    }
    return isIMCEnabled;
  }
}
