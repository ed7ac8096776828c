/*
 * Prepares a deployment-procedure step that runs a SQL script against a database target by filling
 * variables and target credentials, not by running anything itself. It reads procedure variables
 * from the execution data and checks the mandatory ones. It resolves a host credential, trying a
 * named credential first, then the one associated with the Oracle home, then the host's preferred
 * credential. For non-autonomous targets it also resolves or creates a database credential and
 * attaches both credentials to targets in the execution data's target lists. It then writes back
 * derived variables for later steps: the script name, an autonomous flag and the full script
 * location.
 */
package oracle.sysman.db.config.model.common.dpfunc;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Deployment-procedure function whose execute method returns null on every path; its results are
 * the variables and targets it adds to the execution data.
 */
public class ExecuteScriptFunc extends DBConfigDpFunction
{
	private static final Logger logger = Logger.getLogger(ExecuteScriptFunc.class);

	/**
	 * Software library URN used to find the script only when POST_SQL_SCRIPT_NAME is empty.
	 */
	private static final String POST_SQL_SCRIPT_URN				= "POST_SQL_SCRIPT_URN";

	/* DP Variables (Named Credential related) */
	private static final String RUN_AS_VAR 						= "RUN_AS"; // sys / system
	private static final String DB_USER_PWD_VAR 				= "DB_USER_PWD"; // password
	private static final String DB_CRED_NAME_VAR				= "DB_CRED_NAME"; // Named credential for the DB user

	/**
	 * Only a non-empty value other than "true" (case-insensitive) selects the existing
	 * DB_CRED_NAME; an empty value or "true" makes a new credential.
	 */
	private static final String CREATE_NEW_CRED_VAR				= "CREATE_NEW_CRED"; // true or false

	private static final String POST_SQL_SCRIPT_NAME_VAR		= "POST_SQL_SCRIPT_NAME";

	// User provided temp stage location
	private static final String SWLIB_TEMPORARY_STAGE_LOCATION_VAR	= "SWLIB_TEMPORARY_STAGE_LOCATION";

	private static final String HOST_TARGET_VAR						= "TARGET_HOST";
	private static final String HOST_CREDS_VAR 						= "HOST_CREDS"; // Host Creds

	private static final String DB_TARGET_NAME_VAR					= "DB_TARGET_NAME";
	private static final String DB_TARGET_TYPE_VAR					= "DB_TARGET_TYPE";

	/**
	 * Output variable: a plain path for autonomous targets, an "@"-prefixed path otherwise.
	 */
	private static final String FULL_SQL_SCRIPT_LOC_VAR				= "FULL_SQL_SCRIPT_LOC";

	/**
	 * Set to "Y" only for autonomous targets; it is never cleared here.
	 */
	private static final String IS_CLOUD_ADB_TARGET					= "IS_CLOUD_ADB_TARGET";

	/**
	 * Names of the execution-data target lists that receive the database and host targets.
	 */
	private static final String DB_TARGET_LIST 						= "dbTargetList";
	private static final String HOST_TARGET_LIST 					= "hostTargetList";

	/**
	 * Usage for the host preferred-credential lookup; the two below are the usages under which
	 * credentials are attached to targets.
	 */
	private static final String DEFAULT_HOST_PREF_CREDS_USAGE		= "HostCredsNormal"; // Generic usage
	private static final String HOST_CREDS_USAGE					= "dbhost_creds";
	private static final String DB_CREDS_USAGE						= "target_database_creds";

	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		/* Get the execution data */
		ExecutionData data	= ctx.getExecutionData();
		// Without execution data nothing can be read or set, so the step ends quietly.
		if (data == null)
		{
			return null;
		}

		// Every exception from this block, including the mandatory-parameter checks, is caught at
		// the end and re-thrown as a new ProcedureException carrying only its localized message.
		try
		{
			TargetList hostTargets	= data.getTargetList(HOST_TARGET_LIST);

			String host	= getVariableValueAsString(data, HOST_TARGET_VAR);
			if (isNullOrEmpty(host))
			{
				throw new ProcedureException("TARGET_HOST is a mandatory parameter.");
			}
			writeDebugMsgToJobLog(ctx,  "TARGET_HOST = " + host);

			String dbTargetName	= getVariableValueAsString(data, DB_TARGET_NAME_VAR);
			String dbTargetType	= getVariableValueAsString(data, DB_TARGET_TYPE_VAR);

			if (isNullOrEmpty(dbTargetName) || isNullOrEmpty(dbTargetType))
			{
				String errMsg = "'DB_TARGET_NAME' and 'DB_TARGET_TYPE' are mandatory parameters.";
				logger.severe(errMsg);

				throw new ProcedureException(errMsg);
			}

			// "dbTypeRAC" is normalized so that the Oracle home lookup, credential lookups and
			// target creation below all see "rac_database".
			if ("dbTypeRAC".equals(dbTargetType))
			{
				dbTargetType	= "rac_database";
			}

			writeDebugMsgToJobLog(ctx,  "DB_TARGET_NAME = " + dbTargetName);
			writeDebugMsgToJobLog(ctx,  "DB_TARGET_TYPE = " + dbTargetType);

			// Check if the target is Autonomous or not
			boolean autonomousCloudDb	= false;
			// Autonomous targets skip the database target and credential setup below and get the
			// plain script path.
			if ("oracle_cloud_atp".equals(dbTargetType) || "oracle_cloud_adw".equals(dbTargetType))
			{
				autonomousCloudDb	= true;
				setVariableValue(IS_CLOUD_ADB_TARGET, "Y", data);
			}

			EMCredentialReference hostCredRef	= null;

			String hostCreds = getVariableValueAsString(data, HOST_CREDS_VAR);
			if (!isNullOrEmpty(hostCreds))
			{
				try
				{
					hostCredRef	= getCredentialReference(hostCreds, host, "host", DEFAULT_HOST_PREF_CREDS_USAGE);
				}
				catch (Exception e)
				{
					String errMsg = "Error while getting Host Credentials for host '" + hostCreds + "': " + e.getLocalizedMessage();
					logger.severe(errMsg, e.getLocalizedMessage());
					throw new ProcedureException(errMsg);
				}
			}
			else
			{
				writeDebugMsgToJobLog(ctx, "\n\tHost Named Credentials not provided.Preferred Credentials will be used.");

				EMCredentialReferenceForCredName credDetails	= null;
				// Get fallback creds based on oracle home
				try
				{
					// The cast assumes the associated reference names a credential; if the lookup
					// or the cast throws, the error is only logged and credDetails stays null, so
					// the host preferred lookup below runs instead.
					String oracleHome	= DbCloneUtil.getOracleHome(dbTargetName, dbTargetType);
					hostCredRef			= DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
					credDetails			= (EMCredentialReferenceForCredName) hostCredRef;
				}
				catch (Exception e)
				{
					String errMsg = "Error while getting Oracle Home preferred credentials: " + e.getLocalizedMessage();
					logger.warning(errMsg, e);
					writeErrMsgToJobLog(ctx, "\n\t" + errMsg);
				}

				if (credDetails == null || DbProvCommonUtil.isNullOrEmpty(credDetails.getCredName()))
				{
					writeDebugMsgToJobLog(ctx, "\n\tFetching Preferred Credential from the Host target.");

					hostCredRef	= RMANModelUtil.getCredentialReference(null, host, "host", DEFAULT_HOST_PREF_CREDS_USAGE);
				}
			}

			Target hostTarget	= hostTargets.createTarget(host, "host");
			// The host target gets the reference before any credential-set unwrapping, so it keeps
			// the form it was resolved in.
			hostTarget.addCredential(HOST_CREDS_USAGE, hostCredRef);

			// A preferred credential set is swapped for the named credential it maps to on this
			// host, and that reference is what the database target receives as its host
			// credential.
			if (hostCredRef instanceof EMCredentialReferenceForCredSet)
			{
				EMCredentialReferenceForCredSet prefHostCreds	= (EMCredentialReferenceForCredSet)hostCredRef;
				hostCredRef										= prefHostCreds.getAssociatedNamedCredentialReference(host);
			}

			String runAsUser			= getVariableValueAsString(data, RUN_AS_VAR);
			String dbUserPwd			= getVariableValueAsString(data, DB_USER_PWD_VAR);
			String dbCredName			= getVariableValueAsString(data, DB_CRED_NAME_VAR);

			String createNewCredential	= getVariableValueAsString(data, CREATE_NEW_CRED_VAR);

			String postSQLScript		= getVariableValueAsString(data, POST_SQL_SCRIPT_NAME_VAR);
			String stageLoc				= getVariableValueAsString(data, SWLIB_TEMPORARY_STAGE_LOCATION_VAR);
			String sqlScriptUrn			= getVariableValueAsString(data, POST_SQL_SCRIPT_URN);

			// These checks come after the host credential lookup, so a lookup failure is reported
			// before a missing RUN_AS or password.
			if (isNullOrEmpty(runAsUser) || isNullOrEmpty(dbUserPwd))
			{
				String errMsg = "'RUN_AS' and 'DB_USER_PWD' are mandatory parameters.";
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}

			if (isNullOrEmpty(postSQLScript))
			{
				// With no script name given, the main file path of the software library entity at
				// POST_SQL_SCRIPT_URN is used and its file name is stored back for later steps.
				ProvisionContext pctx	= new SwlibProvisionContext(ctx.getContextConnection());
				postSQLScript			= ConfigUtil.getMainFilePath(pctx, sqlScriptUrn);
				if (isNullOrEmpty(postSQLScript))
				{
					String errMsg = "'POST_SQL_SCRIPT_NAME' is a mandatory parameter.";
					logger.severe(errMsg);
					throw new ProcedureException(errMsg);
				}
				// This keeps the part after the last '/', without the slash, for example
				// "a/b/run.sql" and "/a/run.sql" both become "run.sql".
				if (postSQLScript.indexOf('/') >= 0)
				{
					postSQLScript	= postSQLScript.substring(postSQLScript.lastIndexOf('/') + 1);
				}
				setVariableValue(POST_SQL_SCRIPT_NAME_VAR, postSQLScript, data);
			}

			if (isNullOrEmpty(stageLoc))
			{
				String errMsg = "'SWLIB_TEMPORARY_STAGE_LOCATION' is a mandatory parameter.";
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}

			writeDebugMsgToJobLog(ctx,  "RUN_AS = " + runAsUser);
			writeDebugMsgToJobLog(ctx,  "DB_USER_PWD = ************");

			writeDebugMsgToJobLog(ctx,  "POST_SQL_SCRIPT_NAME = " + postSQLScript);
			writeDebugMsgToJobLog(ctx,  "SWLIB_TEMPORARY_STAGE_LOCATION = " + stageLoc);

			if (!autonomousCloudDb)
			{
				TargetList dbTargets = data.getTargetList(DB_TARGET_LIST);

				EMCredentialReference dbCredRef	= null;
				// An existing credential is looked up by name together with a preferred credential
				// set that is available for this target.
				if (!isNullOrEmpty(createNewCredential) && !"true".equalsIgnoreCase(createNewCredential))
				{
					String prefCredSetName	= ConfigUtil.getAvailablePreferredCredentialSet(
							dbCredName, dbTargetName, dbTargetType, false);

					dbCredRef	= getCredentialReference(
							dbCredName, dbTargetName, dbTargetType, prefCredSetName);
				}
				else
				{
					// Only the exact, case-sensitive user "sys" connects as sysdba; any other
					// user, "system" included, uses the normal role.
					String role	= "sysdba";
					if (!runAsUser.equals("sys"))
					{
						role	= "normal";
					}

					// The name takes the target name cut to 20 characters, the user and a
					// nanosecond timer, e.g. target "salesdb_primary_site_01" with RUN_AS "sys"
					// gives "salesdb_primary_site_sys_<nanos>".
					String dbTgtPrefix	= dbTargetName;
					if (dbTgtPrefix.length() > 20)
					{
						dbTgtPrefix	= dbTgtPrefix.substring(0, 20);
					}

					String credName	= dbTgtPrefix + "_" + runAsUser + "_" + System.nanoTime();

					dbCredRef	= createDBCredential(ctx, dbTargetName, dbTargetType, dbUserPwd, runAsUser, role, credName);
				}

				// The database target carries both the database credential and the host credential
				// resolved above.
				Target dbTarget		= dbTargets.createTarget(dbTargetName, dbTargetType);
				dbTarget.addCredential(DB_CREDS_USAGE, dbCredRef);
				dbTarget.addCredential(HOST_CREDS_USAGE, hostCredRef);
			}

			// A backslash is used unless the host reports a Unix OS, e.g. stage "/u01/stage" and
			// script "run.sql" give "/u01/stage/run.sql".
			String sep	= "\\";
			if (ConfigUtil.isTargetOSUnix(ctx.getContextConnection(), host, "host"))
			{
				sep		= "/";
			}

			String fullPath	= stageLoc + sep + postSQLScript;
			if (autonomousCloudDb)
			{
				setVariableValue(FULL_SQL_SCRIPT_LOC_VAR, fullPath, data);
			}
			else
			{
				// The "@" prefix is SQL*Plus syntax for running a script file, giving e.g.
				// "@/u01/stage/run.sql".
				String sqlCmd	= "@" + fullPath;
				setVariableValue(FULL_SQL_SCRIPT_LOC_VAR, sqlCmd, data);
			}

			writeDebugMsgToJobLog(ctx,  "SQL File will be downloaded to '" + fullPath  + "' on target '" + host + "'.");
		}
		catch (Exception e)
		{
			logger.severe(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		return null;
	}
}
