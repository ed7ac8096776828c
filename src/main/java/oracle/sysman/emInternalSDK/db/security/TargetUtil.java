package oracle.sysman.emInternalSDK.db.security;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * All Target Util methods are added to this Class 
 * 
 */
public class TargetUtil {

	
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance(TargetUtil.class) ;

	/**
	 * Method returns if Container database is enabled for the given database connection otherwise false
	 * @param conn
	 * @return the boolean value , true if container database enabled in the given database, otherwise false
	 */
	public static final boolean isCDBEnabled(EMConnection conn) {

		PreparedStatement stmt = null;
		ResultSet result = null;

		String containerName = "";


		// Check if db is cdb enabled db 
		try
		{
			// Containers exist only from 12.1, so older versions and a null connection leave the
			// name empty and count as not a CDB.
			if (conn != null && conn.isVersionEqualOrHigher("12.1"))
			{
				stmt = conn.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CDB_NAME') AS CDB_NAME FROM dual");	
				result = stmt.executeQuery();
				if (result != null && result.next())
				{
					containerName = result.getString(1);
				}
			}

		} catch (Exception e)
		{
			s_log.error("SQLException while identifying cdb enabled db from syscontext :", e);
		}finally {

			// getString can return null for a non-CDB; mapping it to "" makes the return false
			// instead of throwing.
			if(containerName == null)
				containerName = "";

			// Close the statement object if it exist
			if (stmt != null)
			{
				JDBCUtil.close(stmt, result);
			}

		}// end of finally
		// Any non-empty CDB name means the database is a container database; query failures also
		// yield false.
		return !("".equalsIgnoreCase(containerName));

	}



	/**
	 * Method to check whether the connection is in the root container (CDB$ROOT);
	 * a non-CDB database counts as root
	 * @param conn
	 * @return true if root container or not a CDB, otherwise false
	 */

	public static final boolean isRootContainer(EMConnection conn){

		boolean isRoot = false;
		// A non-CDB has a single namespace, so it is treated as root; in a CDB only CDB$ROOT
		// counts.
		if(isCDBEnabled(conn)){
			isRoot =  ("CDB$ROOT".equalsIgnoreCase(getCurrentContainerName(conn)));
		} else {
			isRoot = true;
		}
		return isRoot;

	}


	/**
	 * Method returns current Container name  for the given database 
	 * @param conn
	 * @return containerName
	 */

	public static String getCurrentContainerName(EMConnection conn)   {

		PreparedStatement stmt = null;
		ResultSet result = null;

		String containerName = "";

		try{

			// Returns "" for a null connection, versions below 12.1 or a failed query, so callers
			// cannot tell these apart from a real name.
			if (conn != null && conn.isVersionEqualOrHigher("12.1")) {

				stmt = conn.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CON_NAME') AS CONTAINER_NAME FROM dual");
				result = stmt.executeQuery();

				if (result != null && result.next()) {
					containerName = result.getString(1);
				}
			}
		} catch (java.sql.SQLException e) {

			s_log.error("SQLException: Failed to execute the query ", e);

		} catch (Exception e) {

			s_log.error("SQLException while  :", e);
		}

		finally {

			// Close the statement object if it exists
			if (stmt != null) {
				JDBCUtil.close(stmt, result);
			}
		} // end of finally

		return containerName;
	}

	/**
	 * Method to return current active instance node in RAC
	 * @param conn
	 * @return activeInstance
	 */
	public static String getActiveInstanceNodeInRAC(EMConnection conn) {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		String activetInstanceName = null;
		String Active_Instance_Node_In_RAC = "SELECT SYS_CONTEXT('USERENV', 'INSTANCE_NAME') AS INSTANCE FROM DUAL";


		try {

			// Unlike the other helpers this one has no null check, so a null connection throws
			// NullPointerException, which is not caught here.
			stmt = conn.prepareStatement(Active_Instance_Node_In_RAC);

			rs = stmt.executeQuery();

			if (rs.next()) {
				activetInstanceName = rs.getString(1);
			}

		} catch (java.sql.SQLException sqle) {
			// On an SQL error the result is null, the same as when no row is returned.
			s_log.error("SQLException :" + sqle);
		} finally {

			if (stmt != null) {
				JDBCUtil.close(stmt, rs);
			}
		} // end of finally
		return activetInstanceName;
	}



	public static EMConnection getTargetMonitorConnection(String targetName, String targetType) throws Exception{


		OracleConnection repConn = null;
		EMConnection pvtTdeConn=null;

		try{

			EMSecurityContext.getSecurityContext();
			repConn = (OracleConnection)EMSecurityContext.getConnection();

			EMCredentialService service = EMSecurityContext.getCredentialService();
			// Credentials come from the monitoring credential set of the target via the repository
			// connection.
			EMCredential creds = service.getMonitoringCredential(repConn,targetName, targetType,"DBCredsMonitoring") ;
			DBConnectionFactory conFact = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
			pvtTdeConn  = (EMConnection)conFact.createConnection(targetName,targetType, creds);

		}catch (Throwable e) {
			s_log.error("Unable to get the repository connection ",e);
			if (e instanceof Exception) throw (Exception) e;
			throw new Exception(e);
		}


		return pvtTdeConn;

	}


	public static String getDBTimeZone(EMConnection conn){

		String sys_timezone = "SELECT DBTIMEZONE FROM DUAL";
		// "+00:00" is returned when the connection is null, no row comes back or the query fails.
		String dbTimeZone = "+00:00";

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {

			if(conn!=null){
				stmt = conn.prepareStatement(sys_timezone);
				result = stmt.executeQuery();
				if(result!=null && result.next()){
					dbTimeZone = result.getString(1);
				}

			}

		} catch (Exception e)
		{
			s_log.error("SQLException while identifying cdb enabled db from syscontext :", e);
		} finally {
			JDBCUtil.close(stmt, result);
		}//End of finally block

		return dbTimeZone;
	}

	/**
	 * Method to return the db sysdate along with time zone info for given DB
	 * @param conn
	 * @return
	 */
	public static Timestamp getSysDate(EMConnection conn){

		String sys_date = "select current_timestamp from dual";

		PreparedStatement stmt = null;
		ResultSet result = null;

		Timestamp sysdate = null;


		try {

			if(conn!=null){
				stmt = conn.prepareStatement(sys_date);
				result = stmt.executeQuery();
				if(result!=null && result.next()){
					sysdate = result.getTimestamp(1);
					// Wrapping the fetched timestamp in TIMESTAMPTZ with the connection and
					// reading it back converts it through the session time zone.
					TIMESTAMPTZ tz = new TIMESTAMPTZ(conn,sysdate);
					sysdate = tz.timestampValue(conn);

				}

			}

		} catch (Exception e)
		{
			s_log.error("Exception while identifying cdb enabled db from syscontext :", e);
		} finally {
			JDBCUtil.close(stmt, result);
		}//END OF FINALLY

		// Null when the connection is null, no row is returned or any step fails.
		return sysdate;
	}



	/**
	 * Util method which returns the repository connection
	 * @return the repository connection, or null if it could not be obtained
	 */
	public static oracle.jdbc.OracleConnection getRepositoryConnection() {

		oracle.jdbc.OracleConnection repConn = null;

		try{
			EMSecurityContext.getSecurityContext();
			repConn = (oracle.jdbc.OracleConnection)EMSecurityContext.getConnection();
		}catch (Throwable e) {
			s_log.error("Unable to get the repository connection ",e);
		}

		return repConn;
	}




	/**
	 * Method returns the property name - property value pairs for a given target
	 * @param targetName
	 * @param targetType
	 * @param args variable length string values. Target properties
	 * @return HashMap<TargetPropName,TargetPropValue>
	 * @throws SQLException
	 */
	public static Map<String, String> getTargetProperties(String targetName, String targetType, String...args) throws SQLException{

		Map<String, String> targetProperities = new HashMap<String,String>();

		String properties = "";

		// Builds one placeholder per requested property name; for three names this gives "?,?,?".
		int i = 0;
		// With no names the list stays empty and the IN () clause is invalid SQL, so the query
		// fails with SQLException.
		for(String arg:args) {

			if(i==(args.length-1)) {
				properties +=  "?";
			} else {
				properties += "?,";  	
			}
			i++;
		}

		String sql = "SELECT prop.property_name, prop.property_value " +
				"FROM mgmt_target_properties prop, mgmt_targets tgt " +
				"WHERE tgt.target_name = ? AND tgt.target_type =  ? AND tgt.target_guid = prop.target_guid AND " +
				"prop.property_name IN (" + properties + ")";

		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try{
			OracleConnection repConn = TargetUtil.getRepositoryConnection();
			if(repConn == null){
				throw new SQLException("Could not get repository connection");
			}
			pstmt = repConn.prepareStatement(sql);

			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			// property names are bound after target name and type
			for(int j = 0; j < args.length; j++) {
				// Property placeholders start at index 3 because indexes 1 and 2 hold the target
				// name and type.
				pstmt.setString(j + 3, args[j]);
			}

			rset = pstmt.executeQuery();

			while(rset.next()) {
				String propname = rset.getString(1);
				for(String arg:args) {
					// Only rows matching a requested name, ignoring case, are kept; the key is the
					// name as stored in the repository, not as passed in.
					if(propname.equalsIgnoreCase(arg)) {
						String propval = rset.getString(2);
						targetProperities.put(propname, propval);
					}
				}
			}

		} catch(SQLException e){
			s_log.error("Unable to get the repository connection ",e);
			throw e;
		}catch (Throwable e) {
			s_log.error("Unable to get the repository connection ",e);
			throw new SQLException(e.getMessage());
		} finally {
			// Closing the statement before the result set matches the other helpers' JDBCUtil use;
			// both calls run even after an exception.
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
		}

		// Names with no row for the target are simply absent from the map.
		return targetProperities;

	}

	
	 /**
	   * Gets the list of target properties based on the repository connection supplied in the param
	  * Required when connecting to collocated DB for example
	  * @param repConn
	  * @param targetName
	  * @param targetType
	  * @param args
	  * @return Map &lt; TargetPropertyName,  TargetPropertyValue &gt;
	  * @throws SQLException
	  */
	public static Map<String,String> getTargetProperties(Connection repConn, String targetName, String targetType, String...args) throws SQLException{
		Map<String, String> targetProperities = new HashMap<String,String>();

		String properties = "";

		int i = 0;
		for(String arg:args) {

			if(i==(args.length-1)) {
				properties +=  "?";
			} else {
				properties += "?,";  	
			}
			i++;
		}


		String sql = "SELECT prop.property_name, prop.property_value " +
				"FROM mgmt_target_properties prop, mgmt_targets tgt " +
				"WHERE tgt.target_name = ? AND tgt.target_type =  ? AND tgt.target_guid = prop.target_guid AND " +
				"prop.property_name IN (" + properties + ")";

		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try{
			// Same query as the overload above, but the caller owns and supplies the connection,
			// which is not closed here.
			if(repConn == null){
				throw new SQLException("Given repository connection is null");
			}
			pstmt = repConn.prepareStatement(sql);

			pstmt.setString(1, targetName);;
			pstmt.setString(2, targetType);
			// property names are bound after target name and type
			for(int j = 0; j < args.length; j++) {
				// Index 3 onward again, after target name and type.
				pstmt.setString(j + 3, args[j]);
			}

			rset = pstmt.executeQuery();

			while(rset.next()) {
				String propname = rset.getString(1);
				for(String arg:args) {
					if(propname.equalsIgnoreCase(arg)) {
						String propval = rset.getString(2);
						targetProperities.put(propname, propval);
					}
				}
			}

		} catch(SQLException e){
			s_log.error("Unable to get the repository connection ",e);
			throw e;
		}catch (Throwable e) {
			s_log.error("Unable to get the repository connection ",e);
			throw new SQLException(e.getMessage());
		} finally {
			JDBCUtil.close(pstmt); 
            JDBCUtil.close(rset); 
		}

		return targetProperities;
	}
	
	/**
 	 * Returns whether the target type is cloud or not
 	 * @param targetType
 	 * @return
 	 */
	public static boolean isCloudDBTarget(String targetType){
		// Only these three type names count as cloud; the match is exact and case-sensitive, and
		// null gives false.
		return (("oracle_cloud_atpd".equals(targetType))||
				("oracle_cloud_atp".equals(targetType))||
				("oracle_cloud_adw".equals(targetType)));
	}

}
