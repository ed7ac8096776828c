/*
 * Checks that the caller may perform the request's current action and then resets the provisioning
 * flags in the job variables. The action name decides which privilege is checked: CREATE and
 * DISCOVER need the CREATE_TARGET system privilege. DELETE needs FULL_TARGET on the first service
 * instance found for the request's destination, and every other action needs OPERATOR_TARGET on
 * it. A failed check writes a message to both request info and output and throws RequestException.
 * Any other exception is logged and replaced by a localized init-failure RequestException.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.List;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestProcessingCtx;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * This is to provide init job params for the request flow. It validates the privileges needed for the current request action
 * and sets up the data required by the subsequent jobs.
 * 
 */
public class RequestInitCommand extends AbstractRequestProcessCommand
{
	/**
	 * Method to execute the init job
	 * 
	 * @param params
	 *            not used.
	 * @return an empty string
	 */
	@Override
	public Object execute(Object params[]) throws RequestException
	{
		RequestAction reqAct = null;
		String actionName = null;
		String actDispName = null;
		String tgtGuid = null;
		writeRequestInfo("Initializing and Validating Request Process.");
		RequestProcessingCtx ctx = getRequestCtx();
		String msg = "";
		boolean canPerformOp = false;
		try
		{
			RequestDetails reqDets = ctx.getRequestDetails();
			if (reqDets != null)
			{
				reqAct = reqDets.getCurrentAction();
			}
			// The localized display name is preferred for messages, and the internal name is the
			// fallback when the action has no display data. Privilege routing below always uses
			// the internal name.
			if (reqAct.getActionDisplayData() != null)
			{
				actDispName = reqAct.getActionDisplayData().getDisplayName().getLocalizedString();
			}
			else
			{
				actDispName = reqAct.getName();
			}

			writeRequestInfo("Preparing the inputs for Request Action: " + actDispName);
			actionName = reqAct.getName();

			//Target specific validation - throw an exception if the privileges are insufficient.
			List<CfwServiceInstance> svcTgts = RequestUtil.fetchSvcInstsFromDest(requestId);
			CfwServiceInstance svcTgt = null;
			// Only the first instance is used. When the list is null or empty, svcTgt and tgtGuid
			// stay null, so the DELETE and default branches run no privilege check at all.
			if (svcTgts != null && !svcTgts.isEmpty())
			{
				svcTgt = svcTgts.get(0);
				tgtGuid = svcTgt.getTargetGuid();
				writeOutput("Request Action Target: " + svcTgt.getTargetName() + " Type: " + svcTgt.getTargetType());
			}

			// Names are compared exactly and case-sensitively. For example, "Delete" would not
			// match here and would be checked for OPERATOR_TARGET in the default branch instead.
			if ("CREATE".equals(actionName) || "DISCOVER".equals(actionName))
			{
				// creating a service requires the system privilege to create targets
				canPerformOp = PrivilegesUtil.checkSystemPrivilege("CREATE_TARGET");
				if (!canPerformOp)
				{
					msg = "Insufficient privileges to create service. Contact the Administrator";
					writeRequestInfo(msg);
					writeOutput(msg);
					throw new RequestException("Validation Failure. Insufficient Privileges to perform request action");
				}
			}
			else if ("DELETE".equals(actionName))
			{
				//Deleting requires full privilege on the service target.
				if (svcTgt != null)
				{
					// The check runs on the inherited connection, against the GUID of the first
					// service instance.
					canPerformOp = PrivilegesUtil.checkPrivilegeOnTarget(connection, tgtGuid,
							"FULL_TARGET");
					if (!canPerformOp)
					{
						msg = "Insufficient privileges to create service. Contact the Administrator";
						writeRequestInfo(msg);
						writeOutput(msg);
						throw new RequestException("Validation Failure. Insufficient Privileges to perform request action");
					}
				}
			}
			else
			{
				if (svcTgt != null)
				{
					canPerformOp = PrivilegesUtil.checkPrivilegeOnTarget(connection, tgtGuid,
							"OPERATOR_TARGET");
					if (!canPerformOp)
					{
						msg = "Insufficient privileges to perform " + actDispName + " on service. Contact the Administrator";
						writeRequestInfo(msg);
						writeOutput(msg);
						throw new RequestException("Validation Failure. Insufficient Privileges to perform request action");
					}
				}
			}
		}
		catch (RequestException rExp)
		{
			// Validation failures are rethrown unchanged so that their message is not replaced by
			// the generic init failure in the next handler.
			throw rExp;
		}
		catch (Exception exp)
		{
			// Any other exception is logged with the request id. The new RequestException carries
			// only the localized text, without the original exception as its cause.
			logger.warning("Error while init job params for requestId:" + this.requestId, exp);
			writeOutput("Warning: Error loading init params");
			throw new RequestException(CfwCoreModelUtil.getLocalizedString("REQPROC_JOB_INIT_FAILED"));
		}
		// initialize variables
		try
		{
			// Both flags are reset on every run, but only after validation has passed, so a
			// rejected request never reaches these writes.
			setScalarData("provisionRsrc", "false");
			setScalarData("deProvisionRsrc", "false");
		}
		catch (LockedVariableException e)
		{
			// A locked variable is reported as a RequestException that keeps the original as its
			// cause.
			throw new RequestException(e.getLocalizedMessage(), e);
		}
		super.writeRequestInfo("Request Initialized successfully.");
		return "";
	}

	@Override
	public RequestExecutionCmdType getCommandType()
	{
		// Marks this command as the INIT step of request execution.
		return RequestExecutionCmdType.INIT;
	}

}
