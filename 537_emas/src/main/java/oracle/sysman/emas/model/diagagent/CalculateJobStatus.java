package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

/**
 * This class checks the job step history for steps of the current execution
 * which are in failed status and writes their details to the job output
 */
public class CalculateJobStatus implements CommandExecutor {

	/** Constant for logging*/
	private static final Category s_log = Category.getInstance("em.jobs");

	/**Bundle for output message*/
	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";

	/** Query to check failure status of step */
	private static final String CHECK_FAILURE_COUNT= 
		"SELECT STEP_NAME, " 
			+ "\nTARGET_NAME, " 
			+ "\nTARGET_TYPE " 
			+ "\nFROM MGMT$JOB_STEP_HISTORY " 
			+ "\nWHERE EXECUTION_ID = hextoraw(?) "
			+ "\nAND STATUS_INTERNAL = '4'";
	/**
	 * Method to calculate status of job and if failed step details
	 * @param commandName
	 * @param commandParameters
	 * @param manager
	 * @return the job status codes, or null if no connection could be obtained
	 */
	public int[] executeCommand(final String commandName, final HashMap commandParameters, final CommandManager manager) {

		s_log.info("Start of Calculate Job Status command to determine status of job......");

		Connection conn = null;
		int[] returnCode = null;
		try {
			conn = manager.getConnection();
			returnCode = findJobStatus(conn, manager);
			// Code 5 is the success status here; 4 marks failure.
			if ( (returnCode!=null) && (returnCode[0] == 5) ) {
				s_log.info("Command to Calculate Job Status completed successfully");
			}
		} catch ( SQLException e ) {
			s_log.error("Error while executing Calculate Job Status command", e);

		} finally {
			// The connection is closed here because this command obtained it from the manager.
			JDBCUtil.close(conn);
		}

		// Stays null if getConnection throws, since findJobStatus is then never reached.
		return returnCode;
	}

	/**
	 * This method check if any job execution step has failed and give 
	 * an error message if yes?
	 * @param conn
	 * @param manager
	 * @return the job status codes
	 */
	public static int[] findJobStatus(Connection conn, CommandManager manager) {

		// Defaults to success so a blank execution id reports success with empty output.
		int returnCode[] = new int[2];
		returnCode[0] = 5;
		returnCode[1] = 0;
		String jobExecutionId  = manager.getExecutionId();

		StringBuffer outBuff = new StringBuffer();
		StringBuffer failOutBuff = new StringBuffer();

		// Without an execution id the query is skipped and only the empty output is written.
		if (jobExecutionId!=null && !jobExecutionId.trim().equals("")) {
			PreparedStatement  dStmt = null;
			ResultSet rs = null;
			try {
				dStmt = conn.prepareStatement(CHECK_FAILURE_COUNT);
				// The id is passed as hex text and converted with hextoraw in the query.
				dStmt.setString(1, jobExecutionId);
				rs = dStmt.executeQuery();		
				List<JobStepNode> nodes = new ArrayList<JobStepNode>();
				while (rs.next()) {
					String stepName = rs.getString(1);
					String target = rs.getString(2);
					String type = rs.getString(3);
					JobStepNode node = new JobStepNode(stepName, target, type);
					nodes.add(node);
					// Each failed step's message is collected first so the header can be written
					// ahead of it once the count is known.
					failOutBuff.append(node.getOutput() + "\n");
				}  

				if ( nodes != null && !nodes.isEmpty() ) {
					outBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "CALCUALTE_FAILED_STEP_HEADER")+ "\n");
					outBuff.append(failOutBuff);
					returnCode[0] = 4;
					returnCode[1] = -1;
				}
				else {
					outBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "CALCUALTE_SUCCESS_STEP_HEADER")+ "\n");
				}
			} catch (SQLException e) {
				s_log.error("Exception in CalculateJobStatus Job command" + e.getMessage(), e);

				// Query failures map to status 4 with secondary code 7, apart from the -1 used
				// when failed steps were found.
				returnCode[0] = 4;
				returnCode[1] = 7;
				outBuff.append("Exception in CalculateJobStatus Job command" + e.getMessage());
			} finally { 
				JDBCUtil.close(dStmt); 
				JDBCUtil.close(rs);
			}
		}		
		// Output is always written, even after an SQL error, so the job shows why it failed.
		DeleteJVMDAgentRepo.writeOutput(manager,outBuff.toString());

		return returnCode;
	}

	/**
	 * Holds one failed step row; getOutput formats its step, target and type through the resource
	 * bundle.
	 */
	public static class JobStepNode {
		private String stepName;
		private String targetName;
		private String targetType;

		JobStepNode(String step, String target, String type) {
			this.stepName = step;
			this.targetName = target;
			this.targetType = type;
		}

		public void setStepName(String stepName) {
			this.stepName = stepName;
		}

		public String getStepName() {
			return stepName;
		}

		public void setTargetName(String targetName) {
			this.targetName = targetName;
		}

		public String getTargetName() {
			return targetName;
		}

		public void setTargetType(String targetType) {
			this.targetType = targetType;
		}

		public String getTargetType() {
			return targetType;
		}

		public String getOutput() {
			return DiagAgentUtil.getNLSString(RSC_BUNDLE, "CALCUALTE_FAILED_STEP_MSG", new Object[] {stepName, targetName, targetType});
		}
	}
}
