/*
 * Static helpers for the gold agent image UI model: a null-or-empty string test, a join of
 * messages into one newline-separated string, and two repository queries. Each query method takes
 * a connection from the current EMExecutionContext, closes its statement, result set and
 * connection in a finally block, and on SQLException logs the error and returns whatever it had
 * gathered so far, which is an empty list or zero.
 */
package oracle.sysman.core.goldagentimage.uimodel.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GoldImageCommonUtil {
	private static final String GET_AGENT_VERSIONS="select distinct property_value from mgmt$target_properties where target_type = 'oracle_emd' and property_name = 'Version' ";
	private static final String GET_DEPLOYED_COUNT= " select  count( MTP.PROPERTY_VALUE) from mgmt_target_properties mtp ,mgmt_targets mt  where \n"
			+ " MT.TARGET_GUID=MTP.TARGET_GUID AND MT.TARGET_TYPE='oracle_emd' AND\n"
			+ " MTP.PROPERTY_NAME='GoldImageName' and   MTP.PROPERTY_VALUE =?\n ";
	private static Logger logger = Logger.getLogger(GoldImageCommonUtil.class);
	
	/**
	 * Only null and zero-length strings count as empty, so a blank string such as " " returns
	 * false because isEmpty checks the length alone.
	 */
	public static boolean isNullOrEmpty(String str)
	{
		if(str==null||str.isEmpty())
			return true;
		return false;
	}
	/**
	 * Collects the distinct Version property values of oracle_emd targets; the query has no ORDER
	 * BY, so the list order is whatever the database returns.
	 */
	public static List<String> getSupportedAgentVersions() {

		List<String> agentVersions = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			pStmt = conn.prepareStatement(GET_AGENT_VERSIONS);
			rs = pStmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					agentVersions.add(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.severe("Not able to fetch image details, last changed.", e);
		} finally {
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);
		}

		return agentVersions;
	}
	
	/**
	 * Appends each entry followed by a newline, so ["a","b"] gives "a\nb\n"; a null or empty list
	 * gives "" and a null entry is appended as "null".
	 */
	public static String getMessagesString(List<String> stringList)
	{
		String errorStr="";
		if(stringList!=null)
			for(String str:stringList)
			{
				errorStr+=str+"\n";
			}
		return errorStr;
	
	}
	
	/**
	 * Counts agent targets whose GoldImageName property equals imageName; the count query yields a
	 * single row, so the loop leaves that one value in subcount, and 0 is returned if the query
	 * fails.
	 */
	public static int getDeployedAgentCount(String imageName)
	{
		int subcount = 0;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			pstmt = conn.prepareStatement(GET_DEPLOYED_COUNT);
			pstmt.setString(1, imageName);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				subcount = rset.getInt(1);
			}
		} catch (SQLException e) {
			logger.severe("Not able to fetch image details, last changed.", e);
		} finally {
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
			JDBCUtil.close(conn);
		}
		return subcount;
	}
}
