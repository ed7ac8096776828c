/*
 * Static helpers that read and write large job parameters kept as CLOBs through JobManager. A
 * parameter is found by job id and execution id, given either separately or as one
 * "jobid:jobexecid" string that is split first.
 */
package oracle.sysman.db.migration.model.cpat;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;

public class CPATUtil {

	public static String getLargeParam(Connection conn, String accessors, String paramName) throws Exception {
		// The string must split into exactly two parts: "J1:E1" works, while "J1", "J1:E1:X" and
		// "J1:" (trailing empty part dropped by split) all throw.
		String[] accessor = accessors.split(":");
		if(accessor.length != 2) {
			throw new Exception("Invalid accessors. Expeccted format jobid:jobexecid. Got "+accessors);
		}
		return getLargeParam(conn, accessor[0], accessor[1], paramName);
	}

	public static String getLargeParam(Connection conn, String jobID, String jobExecID, String paramName) throws SQLException {
		CLOB c=JobManager.instance().getLargeParameter(conn, jobID, jobExecID, paramName);
		// Reads the whole CLOB content as a String.
		return c.stringValue();
	}

	public static void setLargeParam(Connection conn, ExecutionContext executionContext, String accessors, String paramName, String paramValue) throws Exception {
		String[] accessor = accessors.split(":");
		if(accessor.length != 2) {
			throw new Exception("Invalid accessors. Expeccted format jobid:jobexecid. Got "+accessors);
		}
		setLargeParam(conn, executionContext, accessor[0], accessor[1], paramName, paramValue);
	}

	public static void setLargeParam(Connection conn, ExecutionContext executionContext, String jobID, String jobExecID, String paramName, String paramValue) throws SQLException {
		Parameter[] params = new Parameter[1];
		params[0] = new Parameter(paramName);
		// The parameter name is added to the execution context before the CLOB is fetched for
		// update and written.
		executionContext.addJobParams(params);
		CLOB c=JobManager.instance().getLargeParameterForUpdate(conn, jobID, jobExecID, paramName);
		// CLOB offsets start at 1, so the value is written from the first character.
		c.setString(1L, paramValue);
	}
}
