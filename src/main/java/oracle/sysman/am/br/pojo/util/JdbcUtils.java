/*
 * Holds JDBC helpers for target connections, repository lookups and role checks on the current
 * session, plus small utilities for building IN-clause placeholders, binding string arrays and
 * turning name/value pairs into Oracle STRUCT objects. preparePlaceHolders and setValues work
 * together: the first builds the "?" list and the second fills it from a chosen starting position.
 */
package oracle.sysman.am.br.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcUtils {
	
	private static Logger mLogger = Logger.getLogger(JdbcUtils.class);

	/**
	 * Reuses a target connection already registered in the security context. If none exists, it
	 * logs in with the credential reference and fetches the connection again. Failures are logged
	 * and rethrown.
	 */
	public static Connection getTargetConnection(String targetName, String targetType, EMCredentialReference credentialRef) throws Exception {
		try{	
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			EMTargetConnection targetConnection = secContext.getTargetConnection(targetName,targetType);
			if ( targetConnection == null )
			{
				EMTargetLoginService tls = secContext.getTargetLoginService();
				EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName,targetType,EMSecurityContext.getConnection());
				tls.doTargetLogin(credentialRef, targetInfo);
				targetConnection = secContext.getTargetConnection(targetName,targetType); 
			}
			return (Connection)targetConnection.getConnection();
		}catch (Exception e) {
			mLogger.severe("getDBConnection Exception:" + e.getMessage());
			throw e;
		}
	}
	public static EMTargetInfo getTargetInfo(String targetName, String targetType) throws SQLException{
		EMSecurityContext.getSecurityContext();
		Connection connection = null;
		try {
			// The repository connection is used only for the target-info lookup and is closed
			// before returning.
			connection = EMSecurityContext.getConnection();
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName,targetType,connection);
			return targetInfo;
		} finally {
			JDBCUtil.close(connection);
		}
	}
	/**
	 * This is used to determine if current user has RA_CATALOG_SELECT role or not.
	 * @param connection
	 * @return
	 */
	public static boolean isAmCatalogSelectable(Connection connection) {
		// sign(count(*)) yields 1 when the session has the role and 0 when it does not, so the
		// result is compared against zero.
		String catalogQuery = "select sign(count(*)) from session_roles where role = 'RA_CATALOG_SELECT'";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = connection.prepareStatement(catalogQuery);
			rs = stmt.executeQuery();
			if(rs.next()) {
				return rs.getInt(1) <= 0 ?  false : true;
			}
		} catch (SQLException e) {
			// a failed role query is treated as not selectable
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return false;
	}
	
	/**
	 * This is used to determine if current user has RA$ADMIN role AND we are on AM QF >= 21.1. Or in a version less than 21.1.
	 * @param connection
	 * @return
	 */
	public static boolean isAvmAdmin(Connection connection, boolean isVerEqlOrAbove21_1, boolean isDevelopmentView) {
		// On release 21.1 or later outside the development view, either RA$ADMIN or
		// RA_CATALOG_SELECT grants access. Otherwise only RA_CATALOG_SELECT counts. For example, a
		// session with only RA$ADMIN passes on 21.1 but fails in the development view.
		String avmSelectCatalogQuery = "select sign(count(*)) from session_roles where role = 'RA_CATALOG_SELECT'";
		String avmAdminQuery = "select sign(count(*)) from session_roles where role IN ('RA$ADMIN','RA_CATALOG_SELECT')";
 PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if (isVerEqlOrAbove21_1 && !isDevelopmentView) {
				stmt = connection.prepareStatement(avmAdminQuery);
			} else {
				stmt = connection.prepareStatement(avmSelectCatalogQuery);
			}
			rs = stmt.executeQuery();
			if(rs.next()) {
				return rs.getInt(1) > 0 ?  true : false;
			}
			return true;
		} catch (SQLException e) {
			// a failed role query is treated as not admin
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return false;
	}
	/**
	 * @param connection
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return
	 * @throws Exception
	 */
	public static String getDBUniqueName(Connection connection, String dbTargetName, String dbTargetType) throws Exception {
		// Reads the 'DBName' property of the target from the repository. If several rows match,
		// the last one read wins, and null is returned when none match.
		String query = "select property_value from mgmt$target_properties where target_name = ? and target_type = ? and property_name =  'DBName'";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String returnStr = null;
		try {
			stmt = connection.prepareStatement(query);
			stmt.setString(1, dbTargetName);
			stmt.setString(2, dbTargetType);
			rs = stmt.executeQuery();
			while (rs.next()) {
				returnStr = rs.getString(1);

			}
		} catch (Exception e) {

			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return returnStr;
	}

	public static String preparePlaceHolders(int length){
	    // Needs a length of at least one, because a length of zero gives an initial capacity of
	    // -1, which the StringBuilder constructor rejects. A length of 3 gives "?,?,?".
	    StringBuilder builder = new StringBuilder(length * 2 -1);
	    for (int i = 0 ; i < length; i++) {
	        if (i > 0)
	        builder.append(',');
	    builder.append('?');
	    }
	    return builder.toString();
	}
	/**
	 * startPos is the JDBC index of the first value. For example, startPos 3 with two values binds
	 * parameters 3 and 4.
	 */
	public static void setValues(PreparedStatement preparedStatement,String [] values,int startPos) throws SQLException{
		for (int i = 0; i < values.length; i++) {
			preparedStatement.setString(i+startPos,values[i]);
		}
	}
	/**
	 * Null input returns null and an empty array returns an empty array. Each pair otherwise
	 * becomes a STRUCT of typeName whose attributes are the name and value, in that order.
	 */
	public static STRUCT[] getNameValueArray(Connection conn, NVPair[] pairs, String typeName) throws SQLException {
		if(pairs == null) {
			return null;
		}
		STRUCT [] objs = null;
		
		if (pairs != null) {
			objs = new STRUCT[pairs.length];
			
			for (int i = 0; i < pairs.length; i++) {
				objs[i] = oracle.sysman.util.jdbc.JDBCUtil.getStruct(conn, typeName, new Object[] {pairs[i].getName(), pairs[i].getValue()});
			}
		}
		return objs;
	}
}
