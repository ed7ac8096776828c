/*
 * Reads and writes agent deployment session records in EM_AGENTPUSH_SESSION over one JDBC
 * connection, which the constructor opens and every DAO and query here shares.
 * storeModelDeploySessionVo and updateSessionVo hand the work to SessionDAO, GroupDAO and HostDAO
 * and then close that connection, so each must be the last call made on the instance. The query
 * methods run parameterised SQL. They log and swallow any exception and return a default instead:
 * 0, false, null or an empty list. They close their own result set and statement but leave the
 * connection open.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;

public class SessionVOAccessAndStore
{
	DataBaseUtil db = null;
	/**
	 * Connection shared by all methods and passed into every DAO created here; it stays null if
	 * init fails.
	 */
	Connection conn = null;
	
	public SessionVOAccessAndStore(){
		init();
	}
	
	/**
	 * Prints any failure and does not rethrow, so construction always succeeds; later queries then
	 * fail inside their own try blocks and return their defaults.
	 */
	void init(){
		try
		{
			db = new DataBaseUtil();
			conn = db.getConnection();
		}
		catch (Exception e)
		{
			System.out.println("Exception : "+ e.getMessage());
			e.printStackTrace();
		}


	}

	public void deleteSessionVo(String sessionId){
		BaseDAO baseDoObj = new BaseDAO(conn);
		baseDoObj.deleteExistingSession(sessionId);
	}

	public void storeModelDeploySessionVo(ModelDeploySessionVo modelDeploySessionVoObj){
		SessionDAO sessionDAOObj = new SessionDAO(conn);
		GroupDAO groupDAOObj = new GroupDAO(conn);
		HostDAO hostDAOObj = new HostDAO(conn);
		String sessionID = modelDeploySessionVoObj.getSessionId();
		// Stores only when no row with this session id exists, so a second store of the same id
		// writes nothing. A count failure returns 0, which is treated as "new session".
		if(getSessionRowCount(sessionID) == 0){
			Logger.logS("Storing session, group and host objs");
			sessionDAOObj.storeSessionDAO(modelDeploySessionVoObj,sessionID);
			ArrayList<AdaGroupVo> groupList = new ArrayList<AdaGroupVo>(modelDeploySessionVoObj.getAllgroups());
			if(groupList.size() > 0){
				for(int i=0;i<groupList.size();i++){
					// Each group row is written before its hosts, and the hosts are keyed by both
					// the session id and that group's id.
					groupDAOObj.storeGroupDAO(sessionID,(groupList.get(i)));
					hostDAOObj.storeHostDAO(sessionID,(groupList.get(i)).getGroupID(),(groupList.get(i)).getHosts());
				}
			}
		}
		// Runs whether or not anything was stored, so the connection is closed after every call.
		this.closeConnection();
	}
	
	public String getSessionIdFromSessionName(String sessionName)
	{
		String query = "select session_id from EM_AGENTPUSH_SESSION where session_name=?";
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String sessionID = null;
		try
		{
			Logger.logS("SQL SESSION ID FROM SESSION NAME : " + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, sessionName);

			rs = pstmt.executeQuery();
			// If several rows share the name, the last one read wins; no matching row leaves the
			// result null.
			while (rs.next())
			{
				sessionID = rs.getString(1);
			}

		}
		catch (Exception e)
		{
			Logger.logS("Exception : "+ e.getMessage());
			e.printStackTrace();
		}
		finally{
			DataBaseUtil.close(rs, pstmt);
		}
		Logger.logS("Session Name" + sessionName + " corresponds to Session id  " + sessionID);
		return sessionID;
    }
	
	public boolean isSessionAborted(String sessionId){
					    
					    String query = "select Session_active from EM_AGENTPUSH_SESSION where Session_id=?";
						
						ResultSet rs = null;
						PreparedStatement pstmt = null;
						boolean sessionAborted = false;
						try
						{
							Logger.logS("SQL SESSION ABORTED = " + query);
							pstmt = conn.prepareStatement(query);
							pstmt.setString(1, sessionId);
							rs = pstmt.executeQuery();
							while(rs.next())
							{
								String isSessionActive = rs.getString(1);
								// Only the value "N", after trimming, counts as aborted; a null or
								// any other value, a missing row or a query failure all give
								// false.
								if (isSessionActive != null && isSessionActive.trim().equals("N"))
								{
									sessionAborted = true;
								}
							}
						}
						catch(Exception e)
						{
							Logger.logS("Exception : " + e.getMessage());
							e.printStackTrace();
						}
						finally
						{
							DataBaseUtil.close(rs, pstmt);
						}
						
						Logger.logS("Session Aborted " + sessionAborted);
						return sessionAborted;
			
		}
		
		public boolean isOmsMultiOMS(){
					    
					    String query = "SELECT COUNT(*) FROM mgmt_targets WHERE target_type = 'oracle_oms'";
						
						ResultSet rs = null;
						Statement stmt = null;
						int noOfSessionRows = 0;
						try {
							stmt = conn.createStatement();
							rs = stmt.executeQuery(query);
							while (rs.next())
							{
								noOfSessionRows = rs.getInt(1);
							}
	
						}
						catch (Exception e)
						{
							System.out.println("Exception : "+ e.getMessage());
							e.printStackTrace();
						}
						finally
						{
							DataBaseUtil.close(rs, stmt);
						}
						
						// A count of 2 or more oracle_oms targets gives true; a count of 1 or 0,
						// or a failed query that leaves the count at 0, gives false.
						if(noOfSessionRows > 1)
						{
							return true;
						}

						return false;
			
		}
		
		/**
		 * Returns how many session rows carry this id, or 0 when the query fails.
		 */
		public int getSessionRowCount(String sessionID)
		{
			String query = "select count(*) from EM_AGENTPUSH_SESSION where Session_id=?";
			ResultSet rs = null;
			PreparedStatement pstmt = null;
			int noOfSessionRows = 0;
			try
			{
				Logger.logS("SQL SESSION ROW COUNT : " + query);
				pstmt = conn.prepareStatement(query);
				pstmt.setString(1, sessionID);
				rs = pstmt.executeQuery();
				while (rs.next())
				{
					noOfSessionRows = rs.getInt(1);
				}
	
			}
			catch (Exception e)
			{
				Logger.logS("Exception : "+ e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				DataBaseUtil.close(rs, pstmt);
			}
			return noOfSessionRows;
		}
		
		/**
		 * returns list matching the user request
		 */
		public List<SessionMetaDataVo> getAddHostResults(String hosts, String sessionName, boolean matchAll){
            
            // matchClause joins the host filter and the name filter. For example, with hosts "h1",
            // sessionName "s" and matchAll false, the query becomes WHERE host list LIKE '%h1%' or
            // SESSION_NAME LIKE '%s%'.
            String matchClause = "or";
            if(matchAll)
                matchClause  = "and";
                    
                    
			String query = "SELECT DISTINCT SESSION_ID, SESSION_NAME, SESSION_DATE, INSTALL_TYPE, em_agentpush.get_host_list(SESSION_ID) HOSTS, LOCAL_PREREQ_STATUS, REMOTE_PREREQ_STATUS, INSTALL_STATUS FROM EM_AGENTPUSH_SESSION " ;
            // When both filters are null, no WHERE clause is added and every session is returned,
            // newest first.
            if(hosts != null && sessionName != null)
                query += "where em_agentpush.get_host_list(SESSION_ID) LIKE ? " + matchClause + " SESSION_NAME LIKE ?";
            else if(hosts != null)
                query += "where em_agentpush.get_host_list(SESSION_ID) LIKE ?" ;
            else if(sessionName != null)
                query += "where SESSION_NAME LIKE ?" ;
			query +=  " ORDER BY SESSION_DATE DESC";
						
			ResultSet rs = null;			
			PreparedStatement pstmt = null;
			List<SessionMetaDataVo> addHostResults = new ArrayList<SessionMetaDataVo>();	 
			try
			{
				Logger.logS("SQL GET ADD HOST RESULTS = " + query);
				pstmt = conn.prepareStatement(query);
                // These branches must mirror the query-building branches above, so that the number
                // of bound values matches the number of placeholders. Each value is wrapped in %
                // for substring matching, so % or _ in the input also acts as a wildcard.
                if(hosts != null && sessionName != null){
                    pstmt.setString(1, "%" + hosts + "%");
                    pstmt.setString(2, "%" + sessionName + "%");
                }
                else if(hosts != null)
                    pstmt.setString(1, "%"+ hosts + "%");
                else if(sessionName != null)
                    pstmt.setString(1, "%"+ sessionName + "%");
                    
				rs = pstmt.executeQuery();
				while(rs.next())
				{
					SessionMetaDataVo sessionMetaData = new SessionMetaDataVo();;
					sessionMetaData.setSessionId(rs.getString(1));
					sessionMetaData.setDeploymentSessionName(rs.getString(2));
					// column 3 is SESSION_DATE, which is not stored here
					sessionMetaData.setInstallType(rs.getString(4));
					sessionMetaData.setHosts(rs.getString(5));
					sessionMetaData.setLocalPrereqStatus(rs.getString(6));
					sessionMetaData.setRemotePrereqStatus(rs.getString(7));
					sessionMetaData.setDeploymentStatus(rs.getString(8));
					addHostResults.add(sessionMetaData);
				}

			}

			catch(Exception e)
			{
				Logger.logS("Exception : " + e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				DataBaseUtil.close(rs, pstmt);
			}
			return addHostResults;
		}
		
		/**
		 * With both filters null, matchAll has no effect, and every session comes back ordered by
		 * date.
		 */
		public List<SessionMetaDataVo> getAddHostResults(){
			return getAddHostResults(null, null, true);
		}

		/**
		 * get a list of all sessions existing
		 */
		public List<String> getAllSessionIds()
		{
			
			// No ORDER BY is used, so the order of the ids is whatever the database returns.
			String query = "select Session_id from EM_AGENTPUSH_SESSION";
			ResultSet rs = null;
			Statement stmt = null;
			List<String> allSessionIds = new ArrayList<String>();
			
			try
			{				
				Logger.logS("SQL Query = " + query);
				stmt = conn.createStatement();
				rs = stmt.executeQuery(query);
				while(rs.next()){
					String sessionId = null;
					sessionId = rs.getString(1);
					allSessionIds.add(sessionId);
				}

			}
			catch (Exception e)
			{
				Logger.logS("Exception : "+ e.getMessage());
				e.printStackTrace();
			}
			finally 
			{
				DataBaseUtil.close(rs, stmt);
			}
			
			return allSessionIds;
			
		}
		
		public int getSessionNameRowCount(String sessionName){
						    
						    // Uses an exact name match, unlike the LIKE matching in
						    // getAddHostResults.
						    String query = "select count(*) from EM_AGENTPUSH_SESSION where SESSION_NAME=?";
							
							ResultSet rs = null;
							PreparedStatement pstmt = null;
							int noOfSessionRows = 0;
							try
							{
								Logger.logS("SQL SESSION NAME count :" + query);
								pstmt = conn.prepareStatement(query);
								pstmt.setString(1, sessionName);
								rs = pstmt.executeQuery();
								while (rs.next())
								{
									noOfSessionRows = rs.getInt(1);
								}
	
							}
							catch (Exception e)
							{
								System.out.println("Exception : "+ e.getMessage());
								e.printStackTrace();
							}
							finally
							{
								DataBaseUtil.close(rs, pstmt);
							}
							return noOfSessionRows;
				
			}
		
		public void updateSessionVo(ModelDeploySessionVo modelDeploySessionVoObj){
			SessionDAO sessionDAOObj = new SessionDAO(conn);
			String sessionID = modelDeploySessionVoObj.getSessionId();
			// The abort flag is read before the update so that SessionDAO receives the current
			// state; this read must come before closeConnection.
			boolean isSessionAborted = isSessionAborted(sessionID);
			sessionDAOObj.updateSessionDAO(modelDeploySessionVoObj,sessionID,isSessionAborted);
			this.closeConnection();
		}

		/**
		 * Creates the session's root directories before SessionDAO loads the session XMLs. This
		 * method leaves the connection open.
		 */
		public void getUIAndDeploystateXmls(String sessionID){
			ApplicationUtils.createSessionRootDirs(sessionID);
			SessionDAO sessionDAOObj = new SessionDAO(conn);
			sessionDAOObj.loadSessionXmls(sessionID);
		}
		
		public void closeConnection(){
			DataBaseUtil.close(conn);
		}

}
