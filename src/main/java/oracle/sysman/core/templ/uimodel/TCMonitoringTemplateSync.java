/*
 * Applies a list of templates to a list of destination targets with one PL/SQL call to
 * em_template.APPLY_TC_AGGREGATE_TEMPLATE, run as a long-running command. executeCommand reads and
 * checks its parameters, binds them as Oracle collections, then executes and commits on the
 * manager's connection. Every failure returns an int pair starting with 4, and success returns {5,
 * 0}. When the call fails, the transaction is rolled back and syncTargetStatusCallback records the
 * error against each target on the same connection, before the finally block closes it.
 */
package oracle.sysman.core.templ.uimodel;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TCMonitoringTemplateSync implements CommandExecutor, LongRunningCommand
{
	private static Logger s_log = Logger.getLogger(TCMonitoringTemplateSync.class.getName());	

	/**
	 * The second element of the result is 1 for a parameter failure, the SQL error code for an
	 * SQLException, 9 for any other exception during the call, and 0 on success.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager)
	{
		Connection conn = null;
		
		/* Variables which are mandatory parameters */
		String[] targetsList = null;
		String[] templatesList = null;
		String templateType = null;
		boolean throwException = false;
		int syncId = -1;		
		long startTime = System.currentTimeMillis();
		
		s_log.info("TCMonitoringTemplateSync: IN executeCommand", (Object[])new String[0]);

		/* Optional variable */
		String[] assocUsersList = null;
		
		try
		{
			// A parameter of the wrong type fails the String[] cast and is caught below, giving
			// the same {4, 1} result as a missing parameter.
			targetsList = (String[]) commandParameters.get("targetsList");
			templatesList = (String[]) commandParameters.get("templatesList");	
			// A missing syncId falls back to -1 and a missing templateType to the empty string, so
			// the checks below reject both.
			syncId = CommandHelper.getIntParam(commandParameters, "syncId", -1);	
			templateType = CommandHelper.getStringParam(commandParameters, "templateType", "");
			
			// This is optional.
			assocUsersList = (String[]) commandParameters.get("assocUsersList");
			
			// The checks run in order, so only the first failure is logged; the assocUsersList
			// note is reached only when every required parameter passed.
			if (targetsList == null)
			{
				s_log.severe("TCMonitoringTemplateSync: failed because targetsList is NULL", (Object[])new String[0]);
				throwException = true;
			}
			else if (templatesList == null)
			{
				s_log.severe("TCMonitoringTemplateSync: failed because templatesList is NULL", (Object[])new String[0]);
				throwException = true;			
			}
			else if (syncId == -1)
			{
				s_log.severe("TCMonitoringTemplateSync: failed because syncId is invalid", (Object[])new String[0]);
				throwException = true;			
			}
			else if (templateType.length() <= 0)
			{
				s_log.severe("TCMonitoringTemplateSync: failed because targetType is invalid", (Object[])new String[0]);
				throwException = true;			
			}
			else if (assocUsersList == null)
			{
				s_log.info("TCMonitoringTemplateSync: assocUsersList is NULL", (Object[])new String[0]);
			}
			
			if (throwException)
			{
				throw new Exception();
			}
		}
		catch (Exception e)
		{
			return new int[]{4, 1};			
		}

		s_log.info("TCMonitoringTemplateSync: validated parameters Number of targets="+targetsList.length+
				   ": Templates Hierarchy="+templatesList.length+
				   ": templateType="+templateType+
				   ": syncId="+syncId, (Object[])new String[0]);
		
		OracleCallableStatement stmt = null;
		try
		{
			
			conn = manager.getConnection();

			/* Construct the call to PL/SQL */
			String syncTCCall =
			"begin em_template.APPLY_TC_AGGREGATE_TEMPLATE( p_templates_array => ?,                                           p_target_type => ?,                                           p_destination_list => ?,                                           p_sync_operation_id => ?,                                           p_assoc_users_array => ?); end; ";
			
			stmt = (OracleCallableStatement)conn.prepareCall(syncTCCall);
			stmt.clearParameters();

			// Templates are bound as MGMT_SHORT_STRING_ARRAY and targets as
			// MGMT_TARGET_GUID_ARRAY; the associated users reuse the templates descriptor.
			ArrayDescriptor templatesArrayDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
			Array templatesARRAY = new ARRAY(templatesArrayDesc, conn, templatesList);
			
			ArrayDescriptor destinationTargetsArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
			ARRAY destinationTargetsArray = new ARRAY(destinationTargetsArrayDesc, conn, targetsList);
			
			Array assocUsersARRAY = new ARRAY(templatesArrayDesc, conn, assocUsersList);
			
		    // Bind positions 1 to 5 follow the placeholder order in the block: templates, template
		    // type, destination targets, sync id, associated users.
		    stmt.setArray(1, templatesARRAY);
		    stmt.setString(2, templateType);
		    stmt.setArray(3, destinationTargetsArray);
		    stmt.setInt(4, syncId);
		    stmt.setArray(5, assocUsersARRAY);
			    
			stmt.execute();
			conn.commit();
			
			s_log.info("TCMonitoringTemplateSync: successful", (Object[])new String[0]);			
		}
		catch (SQLException e)
		{
			// Rollback comes before the status callback, so the failed call's work is undone
			// before per-target status is written on this connection.
			JDBCUtil.forceTransactionRollback(conn);
				  
			s_log.severe("TCMonitoringTemplateSync: SQLException occurred", e);
			CommandHelper.writeOutput(manager, e.getMessage());
			int sqlErrCode = e.getErrorCode();
			String errMessage = e.getMessage();
			
			syncTargetStatusCallback(conn, targetsList, syncId, errMessage);
			
			return new int[]{4, sqlErrCode};
		}
		catch (Exception e)
		{
			JDBCUtil.forceTransactionRollback(conn);
			  
			s_log.severe("TCMonitoringTemplateSync: exception occurred", e);
			CommandHelper.writeOutput(manager, e.getMessage());
		    String errMessage = e.getMessage();
			
			syncTargetStatusCallback(conn, targetsList, syncId, errMessage);
			
			
			return new int[]{4, 9};
		}
		finally
		{
			// Runs only after a catch block has finished, so the connection is still open while
			// syncTargetStatusCallback uses it.
			JDBCUtil.close(conn, stmt);
		}

		long endTime = System.currentTimeMillis();
		s_log.info("TCMonitoringTemplateSync: OUT executeCommand: templateType="+templateType+": syncId="+syncId+": Time taken ="+(endTime-startTime)+":", (Object[])new String[0]);
				
		return new int[]{5, 0};			

	}

	// Call back method.
	private void syncTargetStatusCallback(Connection conn, String targetList[], int syncOperationId, String errorMessage)
	{
		int entityType = 1;
		List<String> messagesList = null;
		// Messages longer than 512 characters are cut; a 600-character message keeps only
		// characters 0 to 511.
		String errMessage = (errorMessage.length()>512)? errorMessage.substring(0,512) : errorMessage;
		
		try 
		{
			// The list holds one copy of the message per target, so messagesList.get(i) lines up
			// with targetList[i].
			messagesList = new ArrayList<String>(targetList.length);
			
			for(int i =0; i < targetList.length; i++)
			{
				messagesList.add(errMessage);
			}
			
			// Every target is passed with the same message, entity type 1 and a fixed status value
			// of 1.
			TemplateTypeUtil.saveTargetsSyncStatusIntg((OracleConnection)conn, targetList, entityType, syncOperationId, 1, messagesList);
		} 
		catch (Exception e) 
		{
			// Failures here are only logged, so executeCommand still returns the code of the
			// original error.
			s_log.severe("TCMonitoringTemplateSync: "+"syncTargetStatusCallback :: Exception while saveTargetsSyncStatusIntg callback : " + e.getMessage(), e);
		}
	}

	

}
