/*
 * Writes one EM_AGENTPUSH_HOST row per host of a deploy group, reducing each host's map of
 * deployments to three status strings. For each host the statuses start as NOT_EXECUTED.
 * Deployments found under three fixed keys then overwrite them. The row is inserted with the
 * session and group IDs and two CLOB arguments that are null. Each row is committed on its own
 * over the connection the DAO holds.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import oracle.sql.CLOB;
import oracle.sysman.core.agentpush.ui.logger.Logger;

/**
 * Stores agent push host details in the repository.
 */

public class HostDAO extends BaseDAO {
	/**
	 * This is the same connection handed to BaseDAO, and every insert and commit runs on it, so
	 * any uncommitted work already pending on that connection is committed along with each host
	 * row.
	 */
	Connection conn = null;
	public static final String HOST_ALL_COLUMNS = "SESSION_ID, GROUP_ID, HOST_NAME, INSTALL_STATUS, REMOTE_PREREQ_STATUS, LOCAL_PREREQ_STATUS, REMOTE_PREREQ_LOG, INSTALL_LOG";
	/**
	 * Same columns as HOST_ALL_COLUMNS minus SESSION_ID and GROUP_ID, with a leading space.
	 */
	public static final String HOST_COLUMNS = " HOST_NAME, INSTALL_STATUS, REMOTE_PREREQ_STATUS, LOCAL_PREREQ_STATUS, REMOTE_PREREQ_LOG, INSTALL_LOG";
	
	
	public HostDAO(Connection conn) {
		super(conn);
		this.conn = conn;
	}

	/**
	 * Inserts one row per host with the status of its deployments.
	 * @param sessionID
	 * @param groupID
	 * @param hosts
	 */
	void storeHostDAO(String sessionID,String groupID,Map<String, AdaHostVo>  hosts){
		
		AdaHostVo adaHostVOObj=null;
		AdaDeploymentVo adaDepVOObj=null;
		Map<String, AdaDeploymentVo> adeDepVOHash=null;
		String hostName=null;
		
		String installStatus="NOT_EXECUTED";
		String remotePrereqStatus="NOT_EXECUTED";
		String localPrereqStatus="NOT_EXECUTED";
		
		for (Map.Entry<String, AdaHostVo> adaHostVOItr : hosts.entrySet()) {
			// Reset for each host so that a host lacking one of the deployments reports
			// NOT_EXECUTED rather than the previous host's status.
			installStatus="NOT_EXECUTED";
			remotePrereqStatus="NOT_EXECUTED";
			localPrereqStatus="NOT_EXECUTED";
			adaHostVOObj=adaHostVOItr.getValue();
			hostName=adaHostVOObj.getHostname();
			adeDepVOHash=adaHostVOObj.getDeployments();
			// Only the keys Installation, RemotePrerequisteCheck and Initialization are read, and
			// Initialization feeds LOCAL_PREREQ_STATUS; any other key is ignored. A null
			// deployments map, like a null hosts map, throws outside the try block and ends the
			// whole loop.
			for (Map.Entry<String, AdaDeploymentVo> adaDepVOItr : adeDepVOHash.entrySet()) {
				
				adaDepVOObj=adaDepVOItr.getValue();
				
				if (adaDepVOItr.getKey().equals("Installation")){
					installStatus=adaDepVOObj.getStatus();
				}
				if (adaDepVOItr.getKey().equals("RemotePrerequisteCheck")){
					remotePrereqStatus=adaDepVOObj.getStatus();
				}
				
				if (adaDepVOItr.getKey().equals("Initialization")){
					localPrereqStatus=adaDepVOObj.getStatus();
				}
			}
			//INSERT INTO HOST TABLE : SESSIONID, GROUPID, HOSTNAME,INSTALL_STATUS, REMOTE_PREREQ_STATUS,
			//LOCAL_PREREQ_STATUS,REMOTE_PREREQ_LOG, INSTALL_LOG
			String query = "";
			PreparedStatement ps = null;
			try {
				// The eight placeholders are bound by position, in the same order as
				// HOST_ALL_COLUMNS.
				query = "INSERT INTO EM_AGENTPUSH_HOST ( "+
					HostDAO.HOST_ALL_COLUMNS +" ) "+
					" VALUES ( :1, :2, :3, :4, :5, :6, :7, :8) ";
	 			Logger.logS("SQL INSERT HOST :" + query);
				
				ps = this.conn.prepareStatement(query);
				
				Clob rplogXMLCLOB = null;
				CLOB installlogXMLCLOB = null;
				
				ps.setString (1, sessionID);
				ps.setString (2, groupID);
				ps.setString (3, hostName);
				ps.setString (4, installStatus);
				ps.setString (5, remotePrereqStatus);
				ps.setString (6, localPrereqStatus);
				
				// Both CLOB arguments are still null at this point, so no log content is written
				// with the row.
				ps.setClob(7,rplogXMLCLOB);
				ps.setClob(8,installlogXMLCLOB);
				
				ps.executeUpdate();

				// Committing once per host means a failure on one host is logged and skipped
				// without undoing rows already stored for earlier hosts.
				this.conn.commit();
			
			}catch (SQLException sqe) {
				Logger.logS("SQLException : " +sqe.getMessage());
				sqe.printStackTrace();
			}
			catch (Exception e) {
				Logger.logS("Exception : " +e.getMessage());
				e.printStackTrace();
			} finally {
				// The finally block releases the statement whether or not the insert succeeded. A
				// failure while closing is only logged.
				try {
					if (ps != null) {
						ps.close();
					}
				} catch (Exception e) {
					Logger.logS( "Exception : "+e.getMessage());
					e.printStackTrace();
				}
			}
			
		}
				
		
	}


}
