package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.host.admin.HostAdminUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ProvCommonJobUtil
{
	private static final Category LOGGER =	Category.getInstance(ProvCommonJobUtil.class);

	/**
	 * Fetches the outputs of the job's command step on the given targets
	 * @param pageInfo page information
	 * @param jobID job guid
	 * @param targetList list of target names whose job output has to be fetched
	 * @param waitForOutput whether to keep polling until at least one output is available
	 * @return List of job outputs of the job on the given targets
	 */
	public List getJobOutput(PageInfo pageInfo, String jobID, String[] targetList,
								boolean waitForOutput)
	{
		// targetList must not be null. An empty list produces "in ()", which is invalid SQL; the
		// failure is logged and the result is empty.
		List jobOutput = new ArrayList(targetList.length);

		while (true)
		{
			if (jobID != null)
			{
				// Synchronizing on the jobID String serializes only callers that share that exact
				// String instance.
				synchronized (jobID)
				{
					if (jobID != null)
					{
						LOGGER.debug("getJobOutput(): Requesting for a connection." );
						// A new connection is requested on every polling pass; it is not closed
						// here.
						Connection conn = ProvCommonUtil.getConnection(pageInfo.getServletRequest());
						StringBuffer targetBuf = new StringBuffer();
						for (int tgtCnt = 0; tgtCnt < targetList.length; tgtCnt++)
						{
							// Builds one placeholder per target, for example ",?,?,?" becomes
							// "?,?,?" for three targets.
							targetBuf.append(",?");
						}

						if (targetBuf.length() > 0)
						{
							targetBuf.deleteCharAt(0);
						}
				
						String JOB_OUTPUT_QUERY = "";
						// Only output from the successful (status 5) 'Command' step on host
						// targets is read.
						JOB_OUTPUT_QUERY = "select jo.OUTPUT from " +
						  "  MGMT_JOB_TARGET jt, " +
						  "  MGMT_TARGETS t, " +
						  "  MGMT_JOB_HISTORY jh, " +
						  "  MGMT_JOB_OUTPUT jo " +
						  "where t.TARGET_NAME in (" +
						  targetBuf +") " +
						  "  and t.TARGET_TYPE = 'host' " +
						  "  and jt.JOB_ID = ? " +
						  "  and jt.TARGET_GUID = t.TARGET_GUID " +
						  "  and jt.EXECUTION_ID = jh.EXECUTION_ID " +
						  "  and jh.STEP_NAME = 'Command' " +
						  "  and jh.STEP_TYPE = 1 " +
						  "  and jh.STEP_STATUS = 5 " +
						  "  and jo.OUTPUT_ID = jh.OUTPUT_ID";

						LOGGER.debug("Job query is " + JOB_OUTPUT_QUERY);
					
						PreparedStatement stmt = null;
						ResultSet rs = null;
						BufferedReader reader = null;
					
						try
						{
							stmt = conn.prepareStatement(JOB_OUTPUT_QUERY);
							int paramIdx = 1;
							for (int tgtCnt = 0; tgtCnt < targetList.length; tgtCnt++)
							{
								stmt.setString(paramIdx++, targetList[tgtCnt]);
							}
							// The job id is bound after all the target placeholders, at index
							// targetList.length + 1.
							stmt.setString(paramIdx, jobID);
							rs = stmt.executeQuery();
							while (rs.next())
							{
								reader = new BufferedReader(rs.getClob(1).getCharacterStream());
								StringBuffer output = new StringBuffer();
								String out;
								while ((out = reader.readLine()) != null)
								{
									// Lines are joined without their line breaks.
									output.append(out);
									LOGGER.debug("out read is " + out);
								}
								reader.close();
								reader = null;
								jobOutput.add(output.toString());
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							LOGGER.error("Exception while retrieving host info output", e);
							waitForOutput = false;
						}
						finally
						{
							JDBCUtil.close(stmt, rs);
							try
							{
								if (reader != null)
									reader.close();
							}
							catch (IOException ioE)
							{
								LOGGER.debug("IOException while closing output reader: " + ioE.getMessage());
							}
							stmt = null;
						}
						LOGGER.debug(jobOutput.size() + " of " + targetList.length + " outputs retrieved.");
					}
				}
			}

			// With waitForOutput set, this polls every 5 seconds with no limit until at least one
			// row is found or the query fails. An interrupt is logged, the interrupt flag is
			// restored and the loop ends.
			if (waitForOutput && jobOutput.size() < 1)
			{
				try
				{
					Thread.sleep(5000);
				}
				catch (InterruptedException ie)
				{
					LOGGER.error("InterruptedException while waiting for job output", ie);
					Thread.currentThread().interrupt();
					break;
				}
			}
			else
			{
				break;
			}
		}

		return jobOutput;
	}

	/**
	 * Executes the command supplied using remote execution and outputs the same in the form of string
	 * 
	 * @param pageInfo Page Information
	 * @param host Host name to run upon
	 * @param username User name
	 * @param password Password
	 * @param command command to be run
	 * @param commandToExecute command to be executed
	 * @param commandParamsArr: Array
	 * @param output: array for storing output, errorout
	 * @return command status
	 */
	public boolean executeCommand(PageInfo pageInfo, String host, String username,
									String password, String command, String commandToExecute,
										String[] commandParamsArr, String[] output)
	{
		Exception ex = null;
		int remOpExitVal = 0;

		boolean status = true;
		try
		{
			// output must hold at least one element. output[0] is read afterwards to decide
			// success.
			EMDClient emdClient = HostAdminUtils.getEMDClient(host, pageInfo);
			remOpExitVal = HostAdminUtils.executeRemoteCommand(emdClient, username, password, command, commandParamsArr, commandToExecute, output);
		}
		catch (RemoteOperationException remOpEx)
		{
			ex = remOpEx;
		}
		catch (CommException commEx)
		{
			ex = commEx;
		}
		catch (Exception e)
		{
			ex = e;
		}

		// An exception during command execution should also result in an error
		if (remOpExitVal != 0 || ex != null || output[0] == null)
		{
			status = false;
		}

		return status;
	}
}
