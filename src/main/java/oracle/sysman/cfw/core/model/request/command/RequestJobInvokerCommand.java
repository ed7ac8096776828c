/*
 * Decides which executable the request action runs and records that choice, together with its
 * inputs, in job variables for later steps. Both run flags are first reset to "false", and then
 * the executable type picks a branch. DP and SCRIPT set runActionDp and copy the procedure's
 * configuration data into "cdp". JOB sets runActionJob, appends the library job's name and owner
 * to libJobVar, and commits the connection. Any other type leaves both flags false.
 * RequestExceptions pass through, while other exceptions are reported and wrapped in a localized
 * unexpected-error RequestException.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.sql.Connection;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;

/**
 * This command prepares the executable of the request action: a deployment procedure, a script procedure or a library job.
 * 
 */
public class RequestJobInvokerCommand extends AbstractRequestProcessCommand
{

	/**
	 * 
	 * @param params
	 *            not used.
	 * @return an empty string
	 * @throws RequestException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object execute(Object params[]) throws RequestException
	{
		try
		{
			ExecutableType execType = getExecutableType();
			// Resetting both flags before branching leaves at most one of them true afterwards.
			setScalarData("runActionDp", "false");
			setScalarData("runActionJob", "false");

			if (execType == ExecutableType.DP)
			{
				writeOutput("Invoking executable DP for request id = " + requestId);
				setScalarData("runActionDp", "true");
				String libGuid = getServiceConfigGuid();
				ProcedureConfiguration pconf = procedureManager.getProcedureConfiguration(libGuid);
				// For DP, the service config GUID is used directly as the procedure configuration
				// id.
				setConfigData("cdp", pconf.getConfigData());
				/**
				 * write outputs.
				 */
				writeOutput("DP DONE");
				writeRequestInfo("Done");
				return "";
			}
			else if (execType == ExecutableType.SCRIPT)
			{
				writeOutput("Invoking executable Script DP for request id = " + requestId);
				setScalarData("runActionDp", "true");
				String libGuid = getServiceConfigGuid();

				// get the configuration so we have the dp guid
				CfwConfigData config = RequestUtil.getActionConfig(connection, libGuid);
				// get the procedure
				ProcedureConfiguration pconf = procedureManager.getProcedureConfiguration(config.getConfigExtId());

				setConfigData("cdp", pconf.getConfigData());
				/**
				 * write outputs.
				 */
				writeOutput("DP DONE");
				writeRequestInfo("Done");
				return "";
			}
			else if (execType == ExecutableType.JOB)
			{
				writeOutput("Invoking executable JOB for request id = " + requestId);
				JobManager jobMgr = null;
				Connection conn = null;
				Job libJob = null;
				/**
				 * Fetch the library job into variables
				 */
				String libGuid = getServiceConfigGuid();

				// Only the JOB branch checks for a null GUID. It reports the problem to both
				// request error and error output before throwing.
				if (libGuid == null)
				{
					writeRequestError("Unexpected Error while processing Request. RequestId:" + requestId
							+ " Contact Admin for details.");
					writeError("Unable to read Library data for request" + requestId + "LibGuid returned Null");
					throw new RequestException(CfwCoreModelUtil
							.getLocalizedString("REQPROC_JOBLIB_NOTFOUND"));
				}

				String enable = "true";
				setScalarData("runActionJob", enable);

				/**
				 * get the actual job from the Job repository
				 */
				jobMgr = JobManager.instance();
				// The job lookup uses the connection from CfwContext, not the inherited connection
				// that is committed below.
				conn = CfwContext.getContext().getConnection();
				libJob = jobMgr.getUserJob(conn, libGuid);
				String libName = libJob.getJobName();
				String owner = libJob.getJobOwner();

				writeOutput(" Invoking library job - Name:" + libName + ", Owner:" + owner);

				@SuppressWarnings("rawtypes")
				Variable<ListValue> var = executionContext.getExecutionData().getVar("libJobVar");
				ListValue libJobNameOwner = var.getValue();
				libJobNameOwner.add(procedureManager.createScalarValue(libName));
				libJobNameOwner.add(procedureManager.createScalarValue(owner));

				writeOutput("Invoking Library job. Library JobName:" + libName);
				// The inherited connection is committed after this line. Only the JOB branch
				// commits, because DP and SCRIPT return earlier.
				writeRequestInfo("Initiating Core Request processing.");

				// commit the pending changes
				connection.commit();
			}

		}
		catch (RequestException re)
		{
			throw re;
		}
		catch (Exception exp)
		{
			// The generic message goes to the request log, and the full exception goes only to the
			// logger.
			writeRequestError("Unexpected Error while processing Request. RequestId:" + requestId
					+ " Contact Admin for details.");
			logger.severe("Error submitting the library job", exp);
			throw new RequestException(CfwCoreModelUtil
					.getLocalizedString("REQPROC_UNEXPECTED_ERROR"), exp);
		}
		// This is reached after the JOB branch, or when the executable type matches none of the
		// branches.
		return "";
	}

	@Override
	public RequestExecutionCmdType getCommandType()
	{
		// Marks this command as the CORE_PROCESS step.
		return RequestExecutionCmdType.CORE_PROCESS;
	}

}
