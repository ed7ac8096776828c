/*
 * Static database helpers for GEF analytics, sources and extracts. Most methods pass the
 * connection and id straight to the internal SDK GefDbUtils and return its result. getAnalyticId
 * runs its own lookup using GET_ANALYTIC_ID. Callers own the connection, and no method here closes
 * it.
 */
package oracle.sysman.db.gefcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.gefcommon.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefExtractInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefSourceInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GefDbUtils 
{
  private static final Logger s_log = Logger.getLogger(GefDbUtils.class);
	
	public static ArrayList<? super GefSourceInfo> getSourceList(Connection conn, String analyticId)
			throws SQLException
	{
		return oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils.getSourceList(conn,analyticId);
	}

	public static GefAnalyticsInfo getAnalyticInfo(Connection conn, String analyticId)
			throws SQLException
	{
		// The cast assumes the SDK returns an instance of this package's GefAnalyticsInfo
		// subclass. Any other type throws ClassCastException.
		return (GefAnalyticsInfo) oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils.getAnalyticInfo(conn,analyticId);
	}
  
  public static String getAnalyticId(Connection conn, String analyticShortName)
      throws SQLException
  {

    String analyticId = null;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try
    {
      pstmt = conn.prepareStatement(GefCDbSqlList.GET_ANALYTIC_ID);
      pstmt.setString(1, analyticShortName);
      pstmt.execute();
      rs = pstmt.executeQuery();

      // Only the first matching row is read. If no type has that name, null is returned.
      if (rs.next())
      {
        analyticId = rs.getString("analytic_id");
      }

    }

    catch (Exception e)
    {
      // Any failure, SQL errors included, is logged and passed on to the caller as a SQLException.
      s_log.severe(String.format("Error in GefDbUtils.getAnalyticId"+ e.getMessage()), new Object[0]);
      throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
    }
    finally
    {
      // Only the statement and result set are closed here, so the connection remains usable by the
      // caller.
      JDBCUtil.close(pstmt, rs);
    }

    return analyticId;
  }

  public static ArrayList<? super GefAnalyticsInfo> getDependentAnalytics(Connection conn, String analyticId)
      throws SQLException
  {
    return oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils.getDependentAnalytics(conn,analyticId);
  }

  public static ArrayList<? super GefExtractInfo> getLastExtractInfo(Connection conn,String analyticId ) throws SQLException
  {
    return oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils.getLastExtractInfo(conn,analyticId);
  }


}
