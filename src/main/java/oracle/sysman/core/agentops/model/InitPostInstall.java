/*
 * Job step that prepares post-install work on the listed hosts. It resolves the named host
 * credential and registers each host in the HOST_TARGET_LIST target list with that credential. It
 * then writes postScriptInputFile.txt, holding the procedure's non-secret scalar variables, into
 * agent_base on every host. The credential must be resolved before the target list is built, since
 * each target is given it.
 */
package oracle.sysman.core.agentops.model;

import java.io.IOException;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class InitPostInstall extends AgentopsAbstractComputeStep{

	/**
	 * HOST_TARGET_LIST and DEFAULT_HOST_CRED repeat the literal names that createHostTargetList
	 * writes inline.
	 */
	private static final String HOST_TARGET_LIST = "HOST_TARGET_LIST";

	private static final String DEFAULT_HOST_CRED = "defaultHostCred";

	private static final String INPUT_PARAM_FILE_NAME = "postScriptInputFile.txt";

	/**
	 * Resolved from the host_cred_name variable in execute and attached to every host target.
	 */
	private EMCredentialReference agentCred;

	private ExecutionData execData;

	private EMCredentialService credServ;

	private String hosts;

	private String agent_base;

	private String credName;

	private String jobUser;

	private static final Logger logger = Logger.getLogger(InitPostInstall.class);

	public Object execute(ExecutionContext executionContext, Object[] arg)
			throws ProcedureException
	{
		// Never changed, so a normal return is always 0; failures throw instead.
		int retcode = 0;
		try
		{
			super.execute(executionContext, arg);
			this.execData = executionContext.getExecutionData();
			jobUser = executionContext.getJobOwner();

			EMSecurityContext.getSecurityContext();
			this.credServ = EMSecurityContext.getCredentialService();
			writeOutput("**** Initialize post install operations ****");

			hosts = getVariableValueAsString("hosts");
			agent_base = getVariableValueAsString("agent_base");
			credName = getVariableValueAsString("host_cred_name");
			writeOutput("Preparing input file");
			// The hosts variable must be set; its entries are used untrimmed.
			String[] allhosts = hosts.split(",");
			// Stays null, so nothing is appended to the properties text.
			String additionalData = null;
			String credOwnerUser = null;
			String[] credDetails = null;
			// Credential name may be given as "name:owner"
			if (credName != null && credName.contains(":"))
			{
				// For hostcred:ADMIN the name is hostcred and the owner is ADMIN; any further
				// colon parts are ignored. Without an owner, the job owner is used.
				credDetails = credName.split(":");
				credName = credDetails[0];
				credOwnerUser = credDetails[1];
			}
			if(credOwnerUser == null)
			{
				credOwnerUser = jobUser;
			}

			String credGuid = this.credServ.getCredentialId(credOwnerUser,
					credName);
			this.agentCred = this.credServ.getCredentialReference(credGuid);
			writeOutput("Preparing target list for host(s) : " + hosts);
			createHostTargetList(allhosts);
			writeOutput("Writing input file on host(s) : " + hosts);
			for (String hostName : allhosts)
			{
				// Rebuilt for each host so that every upload gets a new stream starting at the
				// first byte of the text.
				String varValues = createInputStreamOfExecVar(additionalData);
				savePropFileOnHost(agent_base, INPUT_PARAM_FILE_NAME, hostName,
						agentCred, varValues);
			}
		} catch (RemoteOperationException e)
		{
			logger.severe("RemoteOperationException: " + e.getMessage(),
					new Object[0]);
			throw new ProcedureException("RemoteOperationException" + e.getMessage());
		} catch (IOException e)
		{
			logger.severe("IOException: " + e.getMessage(), new Object[0]);
			throw new ProcedureException("IOException" + e.getMessage());
		} catch (CommException e)
		{
			logger.severe("CommException: " + e.getMessage(), new Object[0]);
			throw new ProcedureException("CommException" + e.getMessage());
		} catch (EMCredentialException e)
		{
			logger.severe("EMCredentialException: " + e.getMessage(),
					new Object[0]);
			throw new ProcedureException("EMCredentialException" + e.getMessage());
		} catch (Exception e)
		{
			logger.severe("EXCEPTION: " + e.getMessage(), new Object[0]);
			throw new ProcedureException("EXCEPTION" + e.getMessage());
		}

		return retcode;
	}

	/**
	 * Adds one host target per name to the execution data's HOST_TARGET_LIST, each with type host
	 * and with agentCred under the defaultHostCred usage. A credential failure is logged and
	 * rethrown as a ProcedureException.
	 */
	private void createHostTargetList(String[] allhosts)
			throws ProcedureException
	{
		Target hostTarget = null;
		TargetList targetList = null;
		if (this.execData != null)
		{
			targetList = this.execData.getTargetList("HOST_TARGET_LIST");
		}

		for (String hostName : allhosts)
		{
			if (targetList != null)
			{
				hostTarget = targetList.createTarget();
			}
			writeOutput("Creating target list for host:" + hostName + "\n");

			hostTarget.setName(hostName);
			hostTarget.setType("host");
			try
			{
				hostTarget.addCredential("defaultHostCred", this.agentCred);
				writeOutput("\t\t Credential usage for host target is set.\n");
			} catch (CredentialException c)
			{
				logger.severe("createHostTargetList failed", c);
				throw new ProcedureException(c.getMessage());
			}

			targetList.add(hostTarget);
		}
	}

}
