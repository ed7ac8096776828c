package oracle.sysman.core.agentops.model;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Removes agents and their targets from Enterprise Manager for each host in the list variable
 * "inputTargetNames".
 */
public class DeleteEMTargets extends AgentopsAbstractComputeStep
{

	private static final Logger logger = Logger
			.getLogger(DeleteEMTargets.class);
	private String hosts;
	private ExecutionData execData;

	private ExecutionContext executionContext;

	private Connection connection;

	private String jobUser;
	private static String DELETE_AGENT = "begin mgmt_admin.cleanup_agent(?, ?, ?); end;";

	public Object execute(ExecutionContext executionContext, Object[] arg)
			throws ProcedureException
	{
		try
		{
			super.execute(executionContext, arg); 

			this.execData = executionContext.getExecutionData();
			this.connection = executionContext.getConnection();
			jobUser = executionContext.getJobOwner();

			List<String> delTargetList = getVariableValueAsList("inputTargetNames");
			 if (delTargetList != null && !delTargetList.isEmpty())
			 {
				  String agentTargetName = null;
				  	for (String delhost: delTargetList)
					 {
				  		writeOutput(
								"\n\n Deleting host "
										+ delhost
										+ " and related targets from Enterprise Manager. \n");
				  		// findAgentTarget may return null when no agent matches, and that null is
				  		// passed to the cleanup call.
				  		agentTargetName = findAgentTarget(delhost);
						writeOutput("Agent host being deleted: "+agentTargetName);
						// Each host is deleted and committed on its own, so a failure partway
						// through leaves earlier deletions in place.
						deleteAgentTarget(connection, agentTargetName, true);		 					 
				  	}
			 }	 else {
				 writeOutput("No Target passed for Deletion.");
			 }



		} catch (SQLException sqle)
		{
			logger.severe("SQL Exception while deleting Agent Target:", sqle);
			throw new ProcedureException("SQL Exception while deleting Agent Target:"+sqle);

		}
		
		return true;

	}

	/**
	 * Finds the agent target name for the given hostname Agent target name =
	 * hostname:port. Returns the agent target if exists, otherwise null
	 * 
	 * @param hostName host whose agent target is looked up
	 * @return the agent target name, or null
	 */
	private String findAgentTarget(String hostName) throws ProcedureException
	{

		OraclePreparedStatement cstmt = null;
		String agentSQL = "select TARGET_NAME,TARGET_TYPE from MGMT$TARGET where TARGET_TYPE='oracle_emd' and TARGET_NAME like ? ";
		ResultSet rs = null;
		String agentTargetName = null;
		try
		{
			cstmt = (OraclePreparedStatement) connection.prepareCall(agentSQL);
			cstmt.setString(1, hostName + ":%");
			rs = cstmt.executeQuery();
			int count = 0;
			int targetNameIdx = rs
					.findColumn("TARGET_NAME");
			while (rs.next())
			{
				if (count == 1)
				{
					logger.severe("Multiple targets not expected", new Object[0]);
				}

				if (count == 0)
				{

					agentTargetName = rs.getString(targetNameIdx);
					count++;

				}
			}
		} catch (SQLException e)
		{
			logger.severe("Exception finding the Agent target name for host "
					+ hostName, e);
			throw new ProcedureException("Exception finding the Agent target name for host");
		} finally
		{
			JDBCUtil.close(cstmt, rs);
		}

		return agentTargetName;
	}

	/**
	 * Delete an agent target using mgmt_admin.cleanup_agent()
	 * @param conn
	 * @param agtName
	 *  agent target name to be deleted
	 * @param syncOp
	 *  passed as the synchronous flag of the cleanup call
	 * @throws SQLException
	 *            If a SQL exception is encountered.
	 */
	public static void deleteAgentTarget(Connection conn, String agtName,
			boolean syncOp) throws SQLException
	{

		CallableStatement stmt = null;
		boolean isCommitted = false;
		try
		{
			conn.setAutoCommit(false);

			stmt = conn.prepareCall(DELETE_AGENT);
			stmt.clearParameters();
			int iBind = 1;
			stmt.setString(iBind++, agtName);
			stmt.setInt(iBind++, 1);  // Set it to 1 for all types of agent
			stmt.setBoolean(iBind++, syncOp);

			stmt.execute();

			conn.commit();
			isCommitted = true;
		} catch (SQLException e)
		{
			throw e;
		} finally
		{
			if (!isCommitted)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}

			JDBCUtil.close(stmt);
		}

	}
}
