/*
 * Base for job-procedure functions that clean up requests. The framework entry
 * execute(ExecutionContext, Object[]) stores the context, job owner, connection and a
 * ProcedureManager in fields, sets CfwContext, then hands off to the subclass's execute(Object[]).
 * Any Exception on that path is logged, written to the job error log and rethrown as a
 * ProcedureException, and CfwContext is removed in every case. The writer, library-name and
 * scheduled-delete helpers all rely on the fields set before the handoff.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Procedure-based counterpart of AbstractRequestCleanupCommand: sets CfwContext around
 * execute(Object[]) and reports failures through the error writer.
 */
abstract public class AbstractRequestCleanupDPCommand implements Function {

	/**
	 * Filled in by the outer execute before the subclass runs; requestId is never assigned in this
	 * class, so a subclass that uses it must set it.
	 */
	protected Connection connection;
	protected int requestId;
	protected String jobOwner;
	protected ProcedureManager procedureManager;
	protected ExecutionContext executionContext;

	protected static Logger logger = Logger
			.getLogger(AbstractRequestCleanupDPCommand.class);

	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {

		// Stored first because writeError and writeOutput read it, including from the catch block
		// below.
		executionContext = ctx;
		// Read outside the try, so a failure here escapes without being logged, written to the
		// error log or wrapped.
		jobOwner = executionContext.getJobOwner();

		try {
			connection = executionContext.getConnection();
			// Gives subclasses a procedure manager bound to the same connection that CfwContext
			// uses.
			procedureManager = ProcedureManagerFactory.instance(connection)
					.getManager();

			CfwContext.setContext(connection, EMExecutionContext
					.getExecutionContext().getLocale(), jobOwner);

			// CfwContext stays set only for the length of this call, because the finally block
			// removes it.
			return execute(arg);
		} catch (Exception e) {
			logger.warning("Problem in CleanUp command ", e);

			// If the error writer cannot be obtained or written, writeError only logs and returns
			// false; the exception below is thrown either way.
			writeError("Exception occured while processing request  :"
					+ e.getMessage());

			// The original exception is passed on as the cause, and the error has already gone
			// to the job error log.
			throw new ProcedureException(e.getLocalizedMessage(), e);

		} finally {
			// Runs whether execute(arg) returns or throws, so the CfwContext set above does not
			// outlast this call.
			CfwContext.removeContext();
		}
	}

	/**
	 * Called only after the fields and CfwContext are set; a ProcedureException thrown here is
	 * also caught by the caller and wrapped in a new one.
	 */
	abstract public Object execute(Object[] args) throws ProcedureException;

	protected void deleteScheduledDeleteRequest(
			RequestDetails delReqDetails, RequestManager reqMgr)
			throws RequestException, CfwException {
		// A null details object or any status other than SCHEDULED leaves the request alone and
		// writes nothing.
		if (delReqDetails != null
				&& RequestStatus.SCHEDULED
				.equals(delReqDetails.getStatus())) {
			writeOutput("  Delete request : " + delReqDetails.getName()
					+ " is scheduled to execute ");
			writeOutput("  Cancelling the scheduled delete request  ");
			List<Integer> reqIds = new ArrayList<Integer>(1);
			reqIds.add(delReqDetails.getRequestId());
			boolean isVerifyOnly = false;
			List<OperationResult> opResults = reqMgr.deleteRequests(reqIds,
					isVerifyOnly);
			if (opResults != null) {
				// Only one id was submitted, so the first result belongs to this request; a null
				// result list writes no outcome line.
				OperationResult opResult = opResults.get(0);
				OperationStatus.StatusType statusType = opResult.getStatus()
						.getStatusType();
				// Any status other than FAILED or ERROR is reported as a success.
				if (OperationStatus.StatusType.FAILED.equals(statusType)
						|| OperationStatus.StatusType.ERROR.equals(statusType)) {
					writeOutput("  Failed to delete the scheduled Delete request: "
							+ delReqDetails.getName());
				} else {
					writeOutput("  Successfully deleted the scheduled Delete request: "
							+ delReqDetails.getName());
				}
			}
		}
	}

	/**
	 * Builds EXECUTABLE_REQID_TIMESTAMP in upper case, cut to at most 64 characters from the front
	 * so the unique suffix is kept.
	 */
	protected final String getLibraryName(int reqId, String executableName) {
		String suffix = reqId + "_" + getUniqueSuffix();
		String libName = executableName + "_" + suffix;
		if (libName.length() > 64) {
			int totalSize = libName.length();
			// Example: a 50-character executable name with request id 123 gives 50 + 1 + 4 + 12 =
			// 67 characters, so the first 3 characters of the executable name are dropped.
			int extralength = totalSize - 64;
			libName = libName.substring(extralength);
		}
		return libName.toUpperCase(Locale.US);
	}

	private String getUniqueSuffix() {
		Date date = new Date();
		// Twelve digits at one-second resolution, so two names built for the same request id
		// within the same second are identical.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
		return sdf.format(date);
	}

	/**
	 * Unlike the command variant, this does not commit after writing; the connection belongs to
	 * the execution context.
	 */
	protected final boolean writeError(String error) {
		if (error == null) {
			return true;
		}
		Writer errorWriter = null;
		try {
			errorWriter = executionContext
					.getErrorWriter(connection);
			errorWriter.write(error);
			errorWriter.write(System.getProperty("line.separator"));
			return true;
		} catch (SQLException sqle) {
			logger.severe("Error writing job error writer", sqle);
			return false;
		} catch (IOException ioe) {
			logger.severe("Error extracing job error writer.", ioe);
			return false;
		} finally {
			try {
				if (errorWriter != null) {
					// Closing in finally releases the writer even when the write fails; a close
					// failure is only logged and does not change the returned value.
					errorWriter.close();
				}
			} catch (IOException ioe) {
				logger.severe("Error closing job error writer", ioe);
			}

		}
	}

	/**
	 * A null output is a no-op that counts as success; there is no commit after the writer is
	 * closed.
	 */
	protected final boolean writeOutput(String output) {
		if (output == null) {
			return true;
		}
		Writer outputWriter = null;
		try {
			outputWriter = executionContext
					.getOutputWriter(connection);
			// Each call appends the platform line separator, so every message becomes its own line
			// in the job output.
			outputWriter.write(output);
			outputWriter.write(System.getProperty("line.separator"));
			return true;
		} catch (SQLException sqle) {
			logger.severe("Error writing job output writer", sqle);
			return false;
		} catch (IOException ioe) {
			logger.severe("Error extracing job output writer.", ioe);
			return false;
		} finally {
			try {
				if (outputWriter != null) {
					outputWriter.close();
				}
			} catch (IOException ioe) {
				logger.severe("Error closing job output writer", ioe);
			}
		}
	}

}
