package oracle.sysman.core.trace;

import java.sql.CallableStatement;
import java.sql.Connection;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public final class TraceLog
{

	private static final Logger	s_log	= Logger.getLogger(TraceLog.class);


	/**
	 * Logs a blackout trace message through EM_BLACKOUT_TRACE using a CallableStatement.
	 */
	public static void logEmdBlackoutTraceMessage(Connection conn, String emdKey, String blackoutGuid, String blackoutName, String message)
	{
		// Prefix the message with the blackout name
        message = "blackoutName="+blackoutName+ ";" + message;
		// The blackout name is folded into the message text because the stored procedure takes
		// only three arguments: key, GUID and message.
		CallableStatement cstmt = null;
		String mergeStmt = "begin EM_BLACKOUT_TRACE.trace_blkout_msg (?, ?, ?); end;";

		// Failures are logged and swallowed, so a trace write never propagates an exception to the
		// caller.
		try
		{
			cstmt = conn.prepareCall(mergeStmt);
			cstmt.clearParameters();

			cstmt.setString(1, emdKey);
			cstmt.setString(2, blackoutGuid);
			cstmt.setString(3, message);

			cstmt.execute();
		}

		catch (Exception e)
		{
			// just log exception, no need to rollback as this operation is strictly for
			// printing traces
			s_log
					.warning(
							"logMessages : Failed to log message for blackout module, blackoutName: "+blackoutName,
							e);
		}
		finally
		{
			// Runs whether or not prepareCall succeeded, so cstmt may still be null here.
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Logs a loader trace message through EM_LOADER_TRACE.
	 */
	public static void logLoaderTraceMessage(Connection conn, String emdKey, String targetGuid, String emdUrl, String message)
	{
		CallableStatement cstmt = null;
		String mergeStmt = "begin EM_LOADER_TRACE.trace_loader_message (?, ?, ?, ?); end;";

		// Same contract as the blackout trace: errors are logged at warning level and never
		// rethrown.
		try
		{
			cstmt = conn.prepareCall(mergeStmt);
			cstmt.clearParameters();

			cstmt.setString(1, emdKey);
			cstmt.setString(2, targetGuid);
			cstmt.setString(3, emdUrl);
			cstmt.setString(4, message);
			cstmt.execute();
		}

		catch (Exception e)
		{
			// just log exception, no need to rollback as this operation is strictly for
			// printing traces
			s_log
					.warning(
							"logMessages : Failed to log loader message, emdUrl: "+emdUrl+"targetGuid:"+targetGuid,
							e);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

}
