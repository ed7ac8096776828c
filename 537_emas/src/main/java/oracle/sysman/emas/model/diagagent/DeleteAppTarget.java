/*
 * Removes j2ee_application targets from the repository as a job command and writes a report of
 * each target's success or failure to the job output. executeCommand takes one of two inputs. The
 * first is a colon-separated list of server targets: for each server, it looks up the member
 * applications whose names contain the agent-specific text and deletes them. The second is a list
 * of application target names, separated by commas or spaces, which it deletes directly. Each
 * deletion is tried on its own, so one failure does not stop the rest. The returned pair is 5,0
 * when every deletion succeeds; otherwise it is 4 plus 7 for a SQLException or -1 for any other
 * error, taken from the latest failure.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

public class DeleteAppTarget implements CommandExecutor { 
	
	private static final Category s_log = Category.getInstance("em.jobs");
	/**
	 * Every report line is read from this bundle through DiagAgentUtil.getNLSString, using a
	 * message key and its arguments.
	 */
	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";
	/*--------------------APPLICATION QUERIES---------------------------*/	

	private static final String APP_NAME_QUERY = " SELECT UNIQUE MEMBER_TARGET_NAME FROM MGMT$TARGET_MEMBERS \n"
			+ " WHERE AGGREGATE_TARGET_NAME = ? \n"
			+ " AND MEMBER_TARGET_TYPE = 'j2ee_application' AND AGGREGATE_TARGET_TYPE = 'weblogic_j2eeserver' \n "
			 + " AND MEMBER_TARGET_NAME  like ?";	
 
	/**
	 * The server list takes precedence, and jvmOldAppTargets is read only when serverTargetNames
	 * is null or empty. If both are empty, no work is done and null is returned. The connection
	 * comes from the manager and is closed in finally, whichever branch runs.
	 */
	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager) {
		s_log.info("Start of diagnostic agent application target......");		
		String serverTargetNames = (String)commandParameters
				.get("serverTargetNames");
		String agentType = (String)commandParameters
				.get("agentType");
		String jvmAppTarget = (String) commandParameters.get("jvmOldAppTargets");
		
		Connection conn = null;
		int[]  returnCode = null ;		
		
		try {
			conn = manager.getConnection();
			if(serverTargetNames!=null && !serverTargetNames.equals(""))
			{
				returnCode = deleteApps(serverTargetNames, agentType,conn,manager);

			}
			/*Handles the jvmOldAppTargets job parameter.*/
			else if(jvmAppTarget!=null && !jvmAppTarget.equals(""))
			{
				returnCode = deleteAppTargets(jvmAppTarget,conn,manager);
			}
			
			if ( returnCode!=null && returnCode[0] == 5) {
				s_log.info("Diagnostic Agents clean up ended successfully");
			}

		} catch (SQLException e) {
			s_log.error("Error while executing app target delete command", e);
			returnCode = new int[] {4, 7};
		} finally {
			JDBCUtil.close(conn);
		}
		return returnCode;
	}		
		
	/** 
	 * Delete appTargets. 
	*/
	public static int[] deleteApps(String serverNames,String agentType,Connection conn,CommandManager manager)
	{	
		// Starts from success (5, 0). Any failure below sets 4 and overwrites the second slot with
		// the kind of the most recent error.
		int[] returnCode = new int[2];
		returnCode[0] = 5;
		returnCode[1] = 0;
		
		String serverTargetName =  null;
		List<String> appTargetName = null;
		String targetName =  null;
		String targetType = "j2ee_application";
		String applicationFileName =  null;
		String msg = "";
		StringBuffer jobStepOutBuff = new StringBuffer();
		StringBuffer deleteAppSuccOutBuff = new StringBuffer();
		StringBuffer deleteAppFailOutBuff = new StringBuffer();
		int success = 0;
		int failure = 0;	
		
		if(serverNames!=null && !serverNames.equals(""))
		{
			try
			{
				// Server names are separated by colons, so "srvA:srvB" gives two lookups. The
				// agent type is resolved once, before the loop. An unknown type throws here, and
				// the outer catch returns {4, -1} without writing any job output.
				StringTokenizer tokenizer = new StringTokenizer(serverNames,":");
				applicationFileName = getApplicationFileName(agentType);			
											 
				while(tokenizer.hasMoreTokens()) {
					serverTargetName = tokenizer.nextToken();
					
					try{
						// A lookup error for one server counts as a single failure in the catch
						// below, and the loop moves on to the next server. An empty result deletes
						// nothing and counts nothing.
						appTargetName = getApplicationTargetName(serverTargetName, applicationFileName, conn);
						
						Iterator<String> iter = appTargetName.iterator();
						while (iter.hasNext()){
							// Each application has its own try, so one failed deletion is recorded
							// and the server's remaining applications are still tried.
							try{ 
								targetName = iter.next();
								deleteApplicationTarget(targetName, targetType,conn);
								success++;
								msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_TARGET_SUCCESS", new Object[] {targetName,serverTargetName});
								deleteAppSuccOutBuff.append(msg+"\n");
							}
							catch(Exception e)
							 {
								failure++;
								msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_TARGET_FAILURE", new Object[] {targetName,serverTargetName});
								deleteAppFailOutBuff.append(msg+"\n");
								s_log.error(msg, e);
								returnCode[0] = 4;
								if (e instanceof SQLException) {
									returnCode[1] = 7;
								} else
								{
									returnCode[1] = -1;
								}
							}							
						}
					}
					catch(Exception e)
					{
						failure++;
						msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_SERVER_FAILURE", new Object[] {applicationFileName ,serverTargetName});
						deleteAppFailOutBuff.append(msg+"\n");
						s_log.error(msg, e);
						returnCode[0] = 4;
						if (e instanceof SQLException) {
							returnCode[1] = 7;
						} else
						{
							returnCode[1] = -1;
						}	
					}
				}
				
				// Report layout is a heading naming the agent text and the servers, then one
				// section for each non-zero count. Each section has a count line, a dash underline
				// of the same length and the collected lines. For example, 2 successes and 0
				// failures give only the success section.
				msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_TARGET_LIST", new Object[] {applicationFileName,serverNames});
				jobStepOutBuff.append(msg + "\n\n");			
				if (success > 0) {
					msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_SUC_COUNT", new Object[] {success});
					jobStepOutBuff.append(msg + "\n");
					DeleteJVMDAgentRepo.printUnderScore(jobStepOutBuff,msg);
					jobStepOutBuff.append("\n" + deleteAppSuccOutBuff.toString() + "\n\n");
				}
				if (failure > 0) {
					msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_FAIL_COUNT", new Object[] {failure});
					jobStepOutBuff.append(msg + "\n");
					DeleteJVMDAgentRepo.printUnderScore(jobStepOutBuff,msg);
					jobStepOutBuff.append("\n" + deleteAppFailOutBuff.toString() + "\n\n");
				}
				// writeOutput only logs output errors, so they never change returnCode.
				DeleteJVMDAgentRepo.writeOutput(manager, jobStepOutBuff.toString());
			}
			catch (SQLException e) {
				s_log.error("Exception in DeleteAppTarget Job" + e.getMessage(), e);
				returnCode[0] = 4;
				returnCode[1] = 7;
			} catch (Exception e) {
				s_log.error("Exception in DeleteAppTarget Job" + e.getMessage(), e);
				returnCode[0] = 4;
				returnCode[1] = -1;
			} 
		}		
		return returnCode;		
	} 
	
	/** 
	 * Delete appTargets. 
	 */
	public static int[] deleteAppTargets(String appTargetNames, Connection conn, CommandManager manager) {
		int[] returnCode = new int[2];
		returnCode[0] = 5;
		returnCode[1] = 0;		
		String targetName = null;
		String targetType = "j2ee_application";
		String msg = "";
		StringBuffer jobStepOutBuff = new StringBuffer();
		StringBuffer deleteAppSuccOutBuff = new StringBuffer();
		StringBuffer deleteAppFailOutBuff = new StringBuffer();
		int success = 0;
		int failure = 0;

		if (appTargetNames != null && !appTargetNames.equals("")) {
			
			// Each comma and each space is a delimiter, so "appA, appB" and "appA,appB" both yield
			// appA and appB, and runs of delimiters produce no empty tokens. Unlike deleteApps,
			// names are deleted as given, with no lookup or agent type.
			StringTokenizer tokenizer = new StringTokenizer(appTargetNames, ", ");			
			while (tokenizer.hasMoreTokens()) {
				targetName = tokenizer.nextToken();
				try {
					deleteApplicationTarget(targetName, targetType, conn);
					success++;
					msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_TARGET_SUCCESS1",
									new Object[] { targetName });
					deleteAppSuccOutBuff.append(msg + "\n");
				} catch (Exception e) {
					failure++;
					msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_TARGET_FAILURE1",
									new Object[] { targetName });
					deleteAppFailOutBuff.append(msg + "\n");
					s_log.error(msg, e);
					returnCode[0] = 4;
					if (e instanceof SQLException) {
						returnCode[1] = 7;
					} else {
						returnCode[1] = -1;
					}
				}

			}

			// Same report layout as deleteApps, headed by the raw input list.
			msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_TARGET_LIST1",
							new Object[] { appTargetNames });
			jobStepOutBuff.append(msg + "\n\n");
			if (success > 0) {
				msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_SUC_COUNT",
								new Object[] { success });
				jobStepOutBuff.append(msg + "\n");
				DeleteJVMDAgentRepo.printUnderScore(jobStepOutBuff, msg);
				jobStepOutBuff.append("\n" + deleteAppSuccOutBuff.toString()
						+ "\n\n");
			}
			if (failure > 0) {
				msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_APP_FAIL_COUNT",
								new Object[] { failure });
				jobStepOutBuff.append(msg + "\n");
				DeleteJVMDAgentRepo.printUnderScore(jobStepOutBuff, msg);
				jobStepOutBuff.append("\n" + deleteAppFailOutBuff.toString()
						+ "\n\n");
			}
			DeleteJVMDAgentRepo.writeOutput(manager, jobStepOutBuff.toString());
		}
		return returnCode;
	}	
	
	/**
	 * Maps the agentType job parameter to the text that application target names must contain.
	 * Only "ADP" and "JVMD" are accepted; null or any other value throws.
	 */
	public static String getApplicationFileName(String agentType) throws Exception
	{
		if("ADP".equals(agentType))
		{
			return "Acsera";
		}
		else if("JVMD".equals(agentType)){
			return "javadiagnosticagent";
		}
		else
			throw new Exception("Invalid or empty agent type passed as Job Parameter");
	}
	 
	/**
	 * Rejects a null or empty server name or file name before touching the database. The file name
	 * is wrapped in % wildcards, so "javadiagnosticagent" matches any member name containing it.
	 * Returns a new list in result-set order, which may be empty.
	 */
	public static List<String> getApplicationTargetName(String serverTargetName, String applicationFileName, Connection conn) throws Exception
	{
		
		if(serverTargetName==null || serverTargetName.equals(""))
			throw new Exception("Server name is NULL");
		if(applicationFileName==null || applicationFileName.equals(""))
			throw new Exception("Application FileName is NULL");	 
		
		List<String> result = new ArrayList<String>();		
		
		PreparedStatement dStmt = null;
		ResultSet rs = null;			
		
		try {
			dStmt = conn.prepareStatement(APP_NAME_QUERY);
			dStmt.setString(1, serverTargetName);
			dStmt.setString(2, "%"+applicationFileName+"%");
			rs = dStmt.executeQuery();
			String targetName = "";
			while (rs.next()) {
				targetName = rs.getString(1);
				result.add(targetName);
			} 
		} catch (SQLException e) {
			s_log.error("SQL Exception while finding application target name", e);
			JDBCUtil.close(dStmt);
			JDBCUtil.close(rs);
			throw e;
		} finally {
			JDBCUtil.close(dStmt);
			JDBCUtil.close(rs);
		}		
		return result;
	}
	
	/**
	 * Deletes one target of the given type through the EntityManager singleton on the caller's
	 * connection. Errors are logged with the target name and rethrown, so the caller can count the
	 * failure.
	 */
	private static void deleteApplicationTarget(String appTargetName, String type, Connection conn) 
	throws Exception {
		ManageableEntity entity = null;
		int[] returnCode = new int[2];
		returnCode[0] = 5;
		returnCode[1] = 0;

		EntityManager entityMgr = EntityManager.instance();

		try {
			entity = new ManageableEntity(type, appTargetName);
			entityMgr.deleteEntity(conn, entity, false);
		} catch (Exception e) {
			s_log.error("Failed to Delete application target: " + appTargetName + ", " + e.getMessage(),e);
			throw e;
		}
		
	}

}
