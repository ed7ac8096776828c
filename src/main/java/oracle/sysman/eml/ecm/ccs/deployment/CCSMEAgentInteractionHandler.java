/*
 * Deploys, undeploys and deletes CCS definitions on monitored targets by keeping three stores in
 * step: deployment rows through CCSDeploymentsDAO, metric extensions through a MextManager, and
 * job-system jobs. Job-based entry points mark rows and submit a job against a sample target
 * before retargeting it. Synchronous paths attach or detach the metric extension per target.
 * Asynchronous paths submit metric extension jobs whose outcome returns through
 * handleAsyncCCSDeploymentCB. Deploy paths first call checkAndUpdateME, which rebuilds the
 * extension when its stored CCS version is stale, and helpers given a MextManager release it only
 * when they created it themselves.
 */
package oracle.sysman.eml.ecm.ccs.deployment;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Arrays;
import java.util.List;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import java.net.ConnectException;
import java.util.ArrayList;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.snap.ECMAuditManager;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import oracle.sql.RAW;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.target.map.AccessPointAwareClient;
import oracle.sysman.emSDK.core.mext.model.util.MextCollectionItem;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import org.xml.sax.SAXException;
import oracle.jbo.JboException;
import oracle.sysman.emSDK.core.mext.model.util.MextAgentAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextAttachment;
import oracle.sysman.emSDK.core.mext.model.util.MextMetric;
import oracle.sysman.emSDK.core.mext.model.util.MextStringAttachment;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.eml.ecm.ccs.CCSMetadataScript;
import java.util.HashMap;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.mext.model.util.MextIDDeployStatus;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Collections;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.tc.uimodel.sync.SyncResultIntg;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CCSMEAgentInteractionHandler {

	private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);

	/**
	 * Lazily created singleton, built by getInstance while holding s_semaphore. The class declares
	 * no instance fields, so the single instance carries no state between calls and every method
	 * works only from its arguments and the repository.
	 */
	private static CCSMEAgentInteractionHandler s_handler = null;
	private static final Object s_semaphore = new Object();

	private static final int DEFAULT_PREVIEW_COLLECTION_TIMEOUT = 300;
	private static final int DEFAULT_COLLECTION_TIMEOUT = 3600;

	static final int STATUS_FAILED = -1;
	static final int STATUS_SUCCEEDED = 4;

	static final String HANDLE_ME_DEPLOY_IN_CALLBACK = "BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.handle_me_deploy_in_callback(?,?,?); END;";
	
	/**
	 * Chooses what deployUndeployCCSJob builds. D yields a ccsDeploymentJob with four variables
	 * and marks rows for deployment (forDeployment true). U yields a ccsUndeploymentJob carrying
	 * only the snapshot type and marks rows with forDeployment false.
	 */
	public enum JobPurpose {D, U};


	/** Gets the singleton instance of this class.
	 * @return singleton instance of this class.
	 */
	public static final CCSMEAgentInteractionHandler getInstance () 
	{
		// The outer null test skips locking once the instance exists. The inner test, made while
		// holding the lock, stops two threads that both saw null from each building an instance.
		if (s_handler == null) 
		{
			synchronized (s_semaphore) 
			{
				if (s_handler == null) 
				{
					s_handler = new CCSMEAgentInteractionHandler ();
				}
			}
		}
		return s_handler;
	}
	
	/** Private constructor. Only singleton to be used.
	 */
	private CCSMEAgentInteractionHandler () 
	{
	}

	/** Submits the deployment job.
	 * @param connection Connection
	 * @param targetType Custom configuration target type
	 * @param snapshotType Custom configuration snapshot type
	 * @param targetGuids Target GUIDs to be deployed.
	 * @param areGuidsSorted Whether the GUIDS are sorted or not.
	 * @param isRedeployment Whether it is a redeployment request.
	 * @param forceUpdateME Whether to force metric extension update.
	 * @param expectedExistingVersion Expected current version in repository.
	 * @return The arrays of marked deployments with the job ID as last element, or null when no job was submitted.
	 * @throws CCSDeploymentException Thrown when there is an exception.
	 */
	public String[][] submitDeployCCSJob (OracleConnection connection, String targetType, String snapshotType, String[] targetGuids,
			boolean isRedeployment, boolean areGuidsSorted, boolean forceUpdateME,
			Integer expectedExistingVersion) throws CCSDeploymentException
	{

		// The multi-agent flag is looked up once here and handed down, so the marking step uses a
		// single value for the whole request. A lookup failure surfaces as CCSDeploymentException
		// before any row or job is touched.
		boolean isMAT = isMultiAgentTargetType(connection, targetType);

		return submitDeployCCSJob(connection, targetType, snapshotType, targetGuids,
				isRedeployment, areGuidsSorted, forceUpdateME,
				expectedExistingVersion, isMAT);
	}

	/** Submits the deployment job.
	 * @param connection Connection
	 * @param targetType Custom configuration target type
	 * @param snapshotType Custom configuration snapshot type
	 * @param targetGuids Target GUIDs to be deployed.
	 * @param areGuidsSorted Whether the GUIDS are sorted or not.
	 * @param isRedeployment Whether it is a redeployment request.
	 * @param forceUpdateME Whether to force metric extension update.
	 * @param expectedExistingVersion Expected current version in repository.
	 * @param isMAT Is multi-agent target type or not.
	 * @return The arrays of marked deployments with the job ID as last element, or null when no job was submitted.
	 * @throws CCSDeploymentException Thrown when there is an exception.
	 */
	public String[][] submitDeployCCSJob (OracleConnection connection, String targetType, String snapshotType, String[] targetGuids,
			boolean isRedeployment, boolean areGuidsSorted, boolean forceUpdateME,
			Integer expectedExistingVersion, boolean isMAT) throws CCSDeploymentException
	{
		s_logger.log(Level.FINE, "Deploying ccs using job. targetType:"  + targetType + " snashotType:" 
				+ snapshotType);

		// Stays null when the method leaves early, for example on a redeployment with no rows or a
		// version mismatch. releaseMextManager ignores null, so both finally branches can call it
		// without a check.
		MextManager meManager = null;

		// Decides between commit and rollback in the finally block. A NO_JOB_NEEDED result also
		// sets it, so the transaction is committed even though that exception is still rethrown to
		// the caller as a CCSDeploymentException.
		boolean success = false;
		String[][] returnArrays = null;
		
		String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);

		try {

			boolean deployCCS = true;

			// For a redeployment the job is built only when a deployment row already exists for
			// this target type and snapshot type. Otherwise nothing is done, success is set, the
			// empty transaction is committed and null is returned.
			if (isRedeployment) {

				deployCCS = CCSDeploymentsDAO.deploymentPresent(connection, targetType, snapshotType);
			}

			if (deployCCS) {


				CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapshotType);

				CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, 
						targetType, snapshotType, false);

				int currentCcsVersion = currentCcs.getMetadataVersion();

				// Optimistic check against the version the caller last saw. A caller expecting
				// version 5 that finds 6 gets CCS_DEPLOYMENT_ERROR_VersionMismatch with arguments
				// 5, 6 and the display string. A null expectation skips the check.
				if (expectedExistingVersion != null && expectedExistingVersion.intValue() != currentCcsVersion) {

						
						String exMsg = "Version mismatch found. " + 
								"Requested custom configuration version " + 
								expectedExistingVersion + ". " + 
								"Found current repository version to be " +
								currentCcsVersion + " for " + ccsDisplayStr + ".";
						
						s_logger.log(Level.SEVERE, exMsg);
						
						throw new CCSDeploymentException(exMsg,
								"CCS_DEPLOYMENT_ERROR_VersionMismatch", 
								new String[] {expectedExistingVersion.toString(), 
								Integer.toString(currentCcsVersion), ccsDisplayStr });
				}

				meManager = MextManagerFactory.createMextAM ();	

				// Brings the metric extension up to date and, because its commit argument is true,
				// commits the extension transaction itself before the job exists. The returned
				// ID's version is then sent to the job as its meVersion variable.
				MextID productionMeId = checkAndUpdateME(meManager, currentCcs, forceUpdateME, ccsDisplayStr, true, false);	
				String ccsUIName = CCSUtil.getCCSUIname(connection, null, targetType, snapshotType);

				try {

					returnArrays = deployUndeployCCSJob(connection, targetType, snapshotType,
							ccsUIName, targetGuids, isRedeployment, areGuidsSorted, JobPurpose.D, 
							new Integer (currentCcsVersion), new Integer (productionMeId.getVersion ().intValue ()), isMAT);

				} catch (CCSException ex) {

					// NO_JOB_NEEDED is the only failure from the job step that still counts as
					// success, so the finally commits. The exception still travels on and reaches
					// the caller wrapped by the CCSException handler below.
					if (ex.getKind() == CCSException.Kind.NO_JOB_NEEDED) {

						success = true;
					}

					throw ex;
				}
			}

			success = true;

		} catch (SQLException ex) {

			String exMsg = "Failed to submit a custom configuration deployment job for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeploymentException(exMsg, ex);

		} catch (RepositoryOperationException ex) {

			String exMsg = "Failed to submit a custom configuration deployment job for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeploymentException(exMsg, ex);

		} catch (CCSException ex) {

			// Maps the exception kind to a message key for the caller. INSUFFICIENT_PRIVILEGES and
			// OS_COMMAND_WO_CREDS get dedicated keys and messages. Every other kind keeps the
			// general key, with the original message as its single argument.
			String errorKey = "CCS_DEPLOYMENT_ERROR_General";
			Object[] args = new String[] {CCSUtils.getExMsg(ex)};
			String exMsg = ex.getMessage();

			CCSException.Kind exKind = ex.getKind();

			if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES) {

				exMsg = "Failed to deploy custom configuration because of insufficient privileges.";
				errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";

			} else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS) {

				exMsg = "Credential set not specified for commands. Can not proceed with agent credentials for " + ccsDisplayStr + ".";
				errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
				args = new String[] {ccsDisplayStr, CCSUtils.getExMsg(ex)};
			}

			// NO_JOB_NEEDED is an expected outcome of redeployment and is logged at INFO. Every
			// other kind is logged as SEVERE. Both are rethrown with the same wrapping.
			if (exKind == CCSException.Kind.NO_JOB_NEEDED) {

				s_logger.log (Level.INFO, "No deployment records found. Redeployment job not submitted for " + ccsDisplayStr);

			} else {

				s_logger.severe(exMsg, ex);
			}

			throw new CCSDeploymentException(exMsg, errorKey, args, ex);

		} finally {

			// On success the connection is committed, otherwise it is rolled back. The manager is
			// released in the inner finally of either branch, so it is freed even if commit or
			// rollback throws. A commit failure replaces any exception already propagating, such
			// as the wrapped NO_JOB_NEEDED.
			if (success) {

				try {

					connection.commit();

				} catch (SQLException ex) {

					String exMsg = "Failed to commit database transaction while submitting"
							+ "custom configuration deployment job for " + ccsDisplayStr + ".";
					s_logger.severe(exMsg, ex);
					throw new CCSDeploymentException(exMsg, ex);

				} finally {

					releaseMextManager(meManager);
				}

			} else {

				try {

					connection.rollback();

				} catch (SQLException ex) {

					s_logger.log(Level.SEVERE, "Failed to rollback database transaction after" +
							"unsuccessfull attempt to commit metric extension transaction for "
							+ ccsDisplayStr + ".");

				} finally {

					releaseMextManager(meManager);
				}
			}
		}

		// Null when a redeployment had no rows to work on. Otherwise this holds the marking arrays
		// from CCSDeploymentsDAO plus a trailing one-element array holding the job ID.
		return returnArrays;
	}

	/** Submits the deployment job, first merging the given targets into the deployments when requested.
	 * @param connection Connection
	 * @param targetType Custom configuration target type
	 * @param snapshotType Custom configuration snapshot type
	 * @param targetGuids Target GUIDs to be deployed.
	 * @param mergeDeploymentTargets Whether to merge the targets into the deployments (ignored for redeployment).
	 * @param areGuidsSorted Whether the GUIDS are sorted or not.
	 * @param isRedeployment Whether it is a redeployment request.
	 * @param forceUpdateME Whether to force metric extension update.
	 * @param expectedExistingVersion Expected current version in repository.
	 * @return The arrays of marked deployments with the job ID as last element, or null when no job was submitted.
	 * @throws CCSDeploymentException Thrown when there is an exception.
	 */
	public String[][] submitDeployCCSJob (OracleConnection connection, String targetType, String snapshotType, String[] targetGuids,
			boolean mergeDeploymentTargets, boolean isRedeployment, boolean areGuidsSorted, boolean forceUpdateME,
			Integer expectedExistingVersion) throws CCSDeploymentException
	{

		// Merging adds or refreshes deployment rows for the given targets before the job is built.
		// Redeployment skips it because it works only from rows that already exist. The merge is
		// not committed here; it is committed or rolled back together with the delegated call's
		// transaction.
		if (!isRedeployment) {

			if (mergeDeploymentTargets) {

				mergeDeployments(connection, targetType, snapshotType, Arrays.asList(targetGuids), null, null, 
                        isMultiAgentTargetType(connection, targetType));
			}
		}

		return submitDeployCCSJob(connection, targetType, snapshotType, 
				targetGuids, isRedeployment, areGuidsSorted, forceUpdateME, expectedExistingVersion);

	}

	/** Submits the undeployment job.
	 * @param connection Connection
	 * @param targetType Custom configuration target type
	 * @param snapshotType Custom configuration snapshot type
	 * @param targetGuids Custom configuration target GUIDs.
	 * @param areGuidsSorted Whether the GUIDS are sorted or not.
	 * @return The arrays of marked undeployments with the job ID as last element.
	 * @throws CCSUndeploymentException Thrown when there is an exception.
	 */
	public String[][] submitUndeployCCSJob (OracleConnection connection, String targetType, String snapshotType, String[] targetGuids, boolean areGuidsSorted) 
			throws CCSUndeploymentException
	{
		// The undeploy path reports a failed multi-agent lookup as CCSUndeploymentException,
		// keeping the original exception as the cause, so callers see one exception type.
		boolean isMAT;
		try
		{
			isMAT = isMultiAgentTargetType(connection, targetType);
		}
		catch (CCSDeploymentException ex)
		{
			throw new CCSUndeploymentException (ex.getMessage(), ex);
		}

		return submitUndeployCCSJob(connection, targetType, snapshotType, targetGuids, areGuidsSorted, isMAT);
	}

	/** Submits the undeployment job.
	 * @param connection Connection
	 * @param targetType Custom configuration target type
	 * @param snapshotType Custom configuration snapshot type
	 * @param targetGuids Custom configuration target GUIDs.
	 * @param areGuidsSorted Whether the GUIDS are sorted or not.
	 * @param isMAT Is multi-agent target type or not.
	 * @return The arrays of marked undeployments with the job ID as last element.
	 * @throws CCSUndeploymentException Thrown when there is an exception.
	 */
	public String[][] submitUndeployCCSJob (OracleConnection connection, String targetType, String snapshotType, String[] targetGuids, boolean areGuidsSorted, boolean isMAT) 
			throws CCSUndeploymentException
	{
		String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);

		s_logger.log(Level.FINE, "Undeploying ccs using job for " + ccsDisplayStr + ".");

		boolean success = false;
		String[][] returnArrays = null;

		try {

			CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapshotType);

			String ccsName = CCSUtil.getCCSUIname(connection, null, targetType, snapshotType);

			// Undeployment sends no CCS or extension version, so both are null. isRedeployment is
			// false, so an explicit non-empty target list is required.
			returnArrays = deployUndeployCCSJob(connection, targetType, snapshotType, ccsName, targetGuids, false, areGuidsSorted, JobPurpose.U, null, null, isMAT);

			success = true;

		} catch (SQLException ex) {

			String exMsg = "Failed to submit a job for undeploying custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSUndeploymentException(exMsg, ex);

		} catch (RepositoryOperationException ex) {

			String exMsg = "Failed to submit a job for undeploying custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSUndeploymentException(exMsg, ex);

		} catch (CCSException ex) {

			String exMsg = "Failed to get the custom configuration data. As a result, failed to submit a job for undeploying custom configuration.";
			s_logger.severe(exMsg, ex);
			throw new CCSUndeploymentException(exMsg, ex);

		} finally {

			// Unlike the deploy path, no MextManager is involved here. The finally only commits or
			// rolls back the marks and the job submission made on this connection.
			if (success) {

				try {

					connection.commit();

				} catch (SQLException ex) {

					String exMsg = "Failed to commit transaction after submitting a job for undeploying custom configuration for " + ccsDisplayStr + ".";
					s_logger.severe(exMsg, ex);
					throw new CCSUndeploymentException(exMsg, ex);
				}

			} else {

				try {

					connection.rollback();

				} catch (SQLException ex) {

					s_logger.log(Level.SEVERE, "Failed to rollback transaction after " + 
							"unsuccessful attempt to submit a ccs undeployment job for " + ccsDisplayStr + ".");
				}
			}
		}

		return returnArrays;
	}

	
	/** Undeploys or deploys the job by submitting a job to the job system.
	 * @param connection Connection
	 * @param targetType Target type to undeploy.
	 * @param snapshotType Snapshot type 
	 * @param ccsName Custom configuration name used in the job description.
	 * @param targetGuids Guids to which the job must be submitted.
	 * @param jobPurpose Deployment or undeployment.
	 * @return The arrays returned by marking the deployments, followed by one array holding the job ID.
	 * @throws SQLException When there is a problem in communicating with DB.
	 * @throws RepositoryOperationException displays error in case a repository operation error occurs
	 * @throws CCSException Incase there is a problem.
	 */
	private String[][] deployUndeployCCSJob (OracleConnection connection, String targetType, String snapshotType, String ccsName, String[] targetGuids,
			boolean isRedeployment, boolean areGuidsSorted, JobPurpose jobPurpose, Integer ccsVersion, Integer meVersion,
			boolean isMAT) throws SQLException, RepositoryOperationException, CCSException
	{
		String[][] returnArrays = null;

		String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
		
		s_logger.info("Executing ccs un/deployment job for " + ccsDisplayStr + ".");

		// Redeployment applies only to deployment jobs. An undeployment is never treated as one,
		// whatever flag is passed.
		boolean redeploymentCase = (jobPurpose == JobPurpose.D && isRedeployment);

		if (redeploymentCase) {

			// Redeployment discards the caller's list and passes null targets to markDeployments,
			// leaving the choice of rows to the marking step. Because of this, the emptiness check
			// in the else branch does not apply here.
			targetGuids = null;

			s_logger.log(Level.FINE, "Going with all possible target deployments that are ready for deployment.");

		} else {

			// Deploy and undeploy requests need explicit targets. A null or empty list fails with
			// NO_TARGTES_SPECIFIED before any job or savepoint is created.
			if (targetGuids == null || targetGuids.length == 0) {

				throw new CCSException ("No targets specified for custom configuration [un]/deployment job.", 
					CCSException.Kind.NO_TARGTES_SPECIFIED, null);

			}
		}

		String jobName;
		String jobDescription;
		String jobType;
		Parameter[] params;

		boolean forDeployment = false;
		
		String NO_JOB_NEEDED_SAVEPOINT = "NO_JOB_NEEDED_SAVEPOINT";
		// The savepoint is set after the sample-target lookup and before the job is created. It
		// lets a redeployment that marks no rows undo just the job submission, without losing
		// earlier work on the caller's connection.
		Savepoint savePoint = null;
		
		if (jobPurpose == JobPurpose.D) {

			jobType = "ccsDeploymentJob";
			forDeployment = true;

			params = new Parameter[4];
			params[0] = new Parameter ("snapshotType", snapshotType);
			// A null version is sent as an empty string rather than left out, so the job always
			// receives all four variables.
			params[1] = new Parameter ("ccsVersion",
					ccsVersion != null ? ccsVersion.toString() : "");
			params[2] = new Parameter ("meVersion",
					meVersion != null ? meVersion.toString() : "");
			params[3] = new Parameter ("isRedeployment", redeploymentCase ? "true" : "false");
			jobName = CCSUtils.prepareJobName("CE deployment");
			jobDescription = "Custom configuration deployment job for " + ccsName + " (target type " + targetType + ")";

		} else {

			jobType = "ccsUndeploymentJob";
			params = new Parameter[1];
			params[0] = new Parameter("snapshotType", snapshotType);
			jobName = CCSUtils.prepareJobName("CE undeployment");
			jobDescription = "Custom configuration undeployment job for " + ccsName + "(target type " + targetType + ")";
		}

		// Outside redeployment the sample lookup and marking run on the caller's own connection.
		// Redeployment swaps in the security-context connection for those two steps, while job
		// submission and edits stay on the caller's connection.
		OracleConnection repoOwnerConnection = connection;

		if (redeploymentCase) {

			EMSecurityContext.getSecurityContext();
			repoOwnerConnection = (OracleConnection)EMSecurityContext.getConnection();
		}
		
		String sampleTargetName = null;
		String jobId;

		try {

			// A null sample target ends the call before anything is submitted. Redeployment
			// reports NO_JOB_NEEDED, which callers treat as success. Other requests report
			// NO_DEPLOYMENT_TARGET_FOUND. returnArrays is still null at this point.
			sampleTargetName = CCSDeploymentsDAO.getSampleTargetName(repoOwnerConnection, new Object[]{targetType, snapshotType});

			if (sampleTargetName == null) {

				String exMsg = "No potential target deployments found for creating " + (jobPurpose == JobPurpose.D ? "deployment" : "undeployment") + " job";
				s_logger.log(Level.INFO, exMsg);

				if (redeploymentCase) {

					throw new CCSException("Redeployment of custom configuration requested but no target deployment records found. Not submitting redeployment job."
							, CCSException.Kind.NO_JOB_NEEDED, returnArrays);

				} else {

					throw new CCSException(exMsg, CCSException.Kind.NO_DEPLOYMENT_TARGET_FOUND, returnArrays);
				}
			}

			//create save point 
			savePoint = connection.setSavepoint(NO_JOB_NEEDED_SAVEPOINT);
			
			Job ccsJob = Job.createForNew(jobName, jobType, jobDescription);
			ccsJob.addVariables(params);

			// submitted first against a sample target; the real targets are set after marking the deployments
			Target[] targs = new Target[] {new Target(sampleTargetName, targetType)};
			ccsJob.addTargets(targs);

			// The job is first submitted against one sample target so that it receives a job ID.
			// That ID has to exist before markDeployments, which is handed the ID when it marks
			// each row.
			JobManager.instance().submitJob(connection, ccsJob);

			jobId = ccsJob.getJobId();

			s_logger.log (Level.FINE, "Job id after submitting [un]deployment job " + jobId);

			/* Index 1 of the returned arrays holds the names of the targets that were successfully marked for the job.
			 */
			returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection,
					targetType, snapshotType, targetGuids, forDeployment, areGuidsSorted, jobId, isMAT);

			// Only index 1, the marked target names, matters here. The full set of arrays is
			// returned to the caller with the job ID appended.
			String[] successfullTargetNames = returnArrays[1];

			// Only targets that were marked end up in the job. Targets that failed to mark are
			// left out and are reported to the caller through the other returned arrays.
			if (successfullTargetNames != null && successfullTargetNames.length > 0) {

				Target[] targetArray = new Target[successfullTargetNames.length];

				int index = 0;

				for (String currentTargetName : successfullTargetNames) {

					targetArray[index] = new Target(currentTargetName, targetType);
					index++;
				}

				// The live target list is cleared in place, which drops the sample target. The
				// variables are added again after the marked targets, and editJob then saves the
				// job with its final contents.
				List currentTargets = ccsJob.getTargetsList();
				currentTargets.clear();
				ccsJob.addTargets(targetArray);
				ccsJob.addVariables(params);

				JobManager.instance().editJob(connection, ccsJob);

			} else {
				
				// rollback the save point
				if(redeploymentCase) {
					 try {
						// This undoes the work done on this connection since the savepoint,
						// including the submitJob call made with it. The caller commits after
						// NO_JOB_NEEDED, so nothing from this attempt is kept.
						connection.rollback(savePoint);
					} catch (SQLException e) {
						String exMsg = "Failed to rollback job changes after no target deployments were found to submit a redployment job. " + e.getMessage();
						s_logger.log(Level.SEVERE, exMsg, e);
						throw new CCSException(exMsg, CCSException.Kind.GENERAL, null);
					}
					
					throw new CCSException("Redeployment of custom configuration requested but no target deployment records found. Not submitting redeployment job."
							, CCSException.Kind.NO_JOB_NEEDED, returnArrays);
				} else {
					
					// For explicit targets no savepoint rollback happens here. The caller's catch
					// rolls back the whole transaction instead, because NO_SUCCESSFUL_TARGET does
					// not count as success.
					throw new CCSException("All targets supplied are already undergoing" + 
							"custom configuration un/deployment. Not submitting the job.", CCSException.Kind.NO_SUCCESSFUL_TARGET, null);
				}
			}

		} finally {

			// The connection is closed only in the redeployment case. Otherwise
			// repoOwnerConnection is the caller's own connection and must stay open for the
			// caller's commit or rollback.
			if (redeploymentCase) {

				if (repoOwnerConnection != null) {

					try {

						repoOwnerConnection.close();	

					} catch (SQLException ex) {

						s_logger.log(Level.SEVERE, "Failed to close repository owner connection after unsuccessful attempt to get the sample target name" +
								" for job submission for " + ccsDisplayStr + ".");
					}
				}
			}
		}

		// The job ID is appended as a one-element array. For example, four marking arrays become
		// five, and the last one, result[4][0], is the job ID.
		String[][] newReturnArrays = new String[returnArrays.length + 1][];

		System.arraycopy(returnArrays, 0, newReturnArrays, 0, returnArrays.length);

		newReturnArrays[newReturnArrays.length - 1] = new String[] {jobId};

		return newReturnArrays;
	}
	
	
	/** Submits deletion job for a delete a list of snapshot types ccs for a targetType.
	 * @param connection Connection.
	 * @param targetType Target type to delete.
	 * @param deleteSnapshotTypes Snapshot types to delete
	 * @param isTestCCS Is test CCS delete.
	 * @return execution id of the submitted job.
	 * @throws SQLException When there is a problem in communicating with DB.
	 * @throws RepositoryOperationException displays error in case a repository operation error occurs
	 * @throws CCSException Incase there is a problem.
	 */
	private String submitCCSDeletionJob (OracleConnection connection, String targetType, 
			List<String> deleteSnapshotTypes, boolean isTestCCS) 
					throws SQLException, RepositoryOperationException, CCSException
	{

		Parameter[] params = new Parameter[2];
		
		// All snapshot types go to one ccsMultipleDeletionJob as a single string-array variable.
		// List order is kept, so the production type that deleteCCSAndGetJobIds puts first comes
		// first in the job.
		params[0] = new Parameter ("snapshotTypes", deleteSnapshotTypes.toArray(new String[0]));
		params[1] = new Parameter ("targetType", targetType);

		String jobName =  CCSUtils.prepareJobName("CE delete");
		String jobDescription = jobName;
		
		Job ccsJob = Job.createForNew(jobName, "ccsMultipleDeletionJob", jobDescription);
		ccsJob.addVariables(params);
		
		// A configuration that has a testing snapshot type is deleted as a NORETRY system job. The
		// log names only the first snapshot type in the list.
		if (isTestCCS){
			s_logger.log(Level.FINE,"Setting the ccs delete job as SYSTEM job for snapshotType-"+deleteSnapshotTypes.get(0)+" targetType-"+targetType);
			ccsJob.setSystemJobType(Job.SystemJobType.NORETRY);
		}

		JobManager.instance().submitJob(connection, ccsJob);

		String jobId = ccsJob.getJobId();
		
		String jobExecId = ccsJob.getExecutionId();

		s_logger.log(Level.FINE, "Deletion Job submitted jobId " + jobId + " executionId " + jobExecId);

		// Returns the execution ID, not the job ID. The caller reports it in place of any
		// execution IDs returned by the deletion checks.
		return jobExecId;

	}
	
	/** Deletes the CCS data for the given CCS and the given operation type (AUTHOR_TYPE).
	 * @param connection Connection.
	 * @param targetType Target type to delete.
	 * @param snapshotType Snapshot type
	 * @param operationType Repository or draft data to be deleted.
	 * @param deleteDrafts whether the draft needs to be deleted.
	 * @return the job ids from the first element of the deletion result.
	 * @throws CCSException Custom configuration exception.
	 * @throws CCSDeletionException Exception thrown during deletion of CCS.
	 */
	public Integer[] deleteCCS(OracleConnection connection, String targetType, String snapshotType, CCSMetadata.AUTHOR_TYPE operationType, boolean deleteDrafts) throws CCSException, CCSDeletionException {
		// Keeps only the status pair from the result, production first and drafts second, and
		// drops the job execution IDs.
		Object[] result = deleteCCSAndGetJobIds(connection, targetType, snapshotType, operationType, deleteDrafts);
		return (Integer[]) result[0];
	}
    

    
    /**
     * Checks a custom configuration (and, if requested, its drafts) for deletion and submits a deletion job
     * for those that are ready for deletion.
     * 
     * @param connection The method commits after successful CCS updates, or rolls back if unsuccessful.
     * @param targetType
     * @param snapshotType
     * @param operationType 
     * @param deleteDrafts Whether to also check the draft CCSs based on this snapshot type for deletion.
     * @return Object[] consisting of:
     * - Integer[] - first element is the deletion status for the requested CCS, second element the deletion status
     * for its draft CCSs.
     * - String[] - job execution IDs: those returned by the deletion check, or the ID of the deletion job submitted here.
     * @throws CCSException
     * @throws CCSDeletionException 
     */    
    public Object[] deleteCCSAndGetJobIds(OracleConnection connection, String targetType, String snapshotType, 
                                          CCSMetadata.AUTHOR_TYPE operationType, boolean deleteDrafts)
                                          throws CCSException, CCSDeletionException {
        
        boolean success = false;        
        
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType); 
        
        /*
         * The CCS states returned to the caller: one for the production CCS and one for its drafts.
         */
        int productionCCSStatus = 1;
        // Draft status is 0 when drafts were not requested or the draft list was null. It is 1
        // when at least one draft passed its check and was added to the job. It is 2 when a list
        // came back but no draft passed, which includes an empty list.
        int draftCCSStatus = 0;       

        boolean isTestCcs = false;
        
        // Starts as the IDs returned by the production check. It is replaced by the single new
        // execution ID whenever a deletion job is submitted below.
        String[] jobExecIds = null;
        
        Object[] checkResult = null;
        
        // Obtained from the security context and passed to every deletion check as its second
        // connection. It is closed in the finally before the caller's connection is committed or
        // rolled back.
        OracleConnection repoConnection = null;
        
        List<String> finalSnapshotTypes = new ArrayList<String>(1);
        
        try {            
            EMSecurityContext.getSecurityContext();
            repoConnection = (OracleConnection)EMSecurityContext.getConnection(); 
            
            CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
            
            // A non-empty testing snapshot type marks a test CCS. This affects the production
            // check and the system-job type of the deletion job. Drafts are always checked with
            // false.
            isTestCcs = Util.isGoodString(currentCcs.getTestingSnapshotType());
            
            /*
             * checkResult holds:
             * 1. An int code, indicating the deletion status of the input CCS.
             * 2. An array of job exec IDs.
             */
            checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, snapshotType, operationType, isTestCcs);
            
            // The first element of the check result is unboxed into the status. The only value
            // this method acts on is 1, which queues the snapshot type for deletion.
            productionCCSStatus = (Integer)checkResult[0];
            
            jobExecIds = (String[])checkResult[1];
            
            if (deleteDrafts) {
            
                List<String> draftSnapshotTypes = CCSDeploymentsDAO.getDraftCCSSnapshotTypes(connection, targetType, snapshotType);
                
                // A null draft list leaves finalSnapshotTypes as the empty list created above and
                // the draft status at 0.
                if (draftSnapshotTypes != null) {
                    
                    finalSnapshotTypes = new ArrayList<String>(draftSnapshotTypes.size());

                    /* 
                     * Loop through all draft CCS types and collect those ready for deletion.
                     */
                    for (String currentDraft : draftSnapshotTypes) {

                        // A failing check on one draft is only logged. It neither stops the
                        // remaining drafts nor the production deletion; that draft simply stays
                        // out of the job.
                        try {
                            checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, currentDraft, operationType, false);
                            int checkStatus = (Integer)checkResult[0];
                            if (checkStatus == 1) {
                                if (s_logger.isFineEnabled()){
                                    s_logger.log(Level.FINE, "CCS targetType " + targetType + " snapshot type " + currentDraft + " ready for deletion. ");
                                }
                                finalSnapshotTypes.add(currentDraft);
                            } else {                            
                                if (s_logger.isFineEnabled()){
                                    s_logger.log(Level.FINE, "CCS draft will not be deleted. TargetType " + targetType + " snapshot type " + currentDraft + " check status " + checkStatus);
                                }
                            }
                        } catch (CCSException ex) {
                            s_logger.log(Level.WARNING, "Failed to prepare draft ccs  target type " + targetType + " and snapshot type " + snapshotType + " for deletion.", ex);
                        } catch (CCSDeletionException ex) {
                            s_logger.log(Level.WARNING, "Failed to prepare draft ccs  target type " + targetType + " and snapshot type " + snapshotType + " for deletion.", ex);
                        }

                    }
                    
                    // Draft status is decided only after every draft has been checked, from
                    // whether any draft passed.
                    if (!finalSnapshotTypes.isEmpty()) {
                        draftCCSStatus = 1;
                    } else {
                        draftCCSStatus = 2;
                    }
                    
                }                
                
            }                
            
            // One job covers every ready type. For example, production status 1 with draft A ready
            // and draft B not ready gives [production, A]. Any production status other than 1 with
            // A ready gives just [A], and the job is still submitted.
            if (productionCCSStatus == 1 || draftCCSStatus == 1){
                
                if (productionCCSStatus == 1) {
                    finalSnapshotTypes.add(0, snapshotType);
                }
                
                String newJobExecId = submitCCSDeletionJob(connection, targetType, finalSnapshotTypes, isTestCcs);
                jobExecIds = new String[]{newJobExecId};
                
            }
            success = true;
            
        } catch (CCSException ex) {
            // Missing CCS metadata is reported as a status instead of an error.
            if(ex.getKind() == CCSException.Kind.CCS_MD_MISSING){
                // Missing metadata is returned as status 3 instead of an exception. success stays
                // false, so the finally rolls back any partial updates and the method returns
                // normally with {3, draft status}.
                productionCCSStatus = 3;
            }
            else{
                throw ex;
            }
        } catch (RepositoryOperationException ex) {
            String exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } catch (SQLException ex) {
            String exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } finally {
            
            if (repoConnection != null) {
                try {
                    repoConnection.close();
                } catch (SQLException ex) {
                    s_logger.severe("Failed to close sysman connection used for checking active delete custom configuration job.", ex);
                }
            }
            
            // Commit happens only after the security-context connection is closed. A commit
            // failure is raised as a new CCSException carrying the message, even though the work
            // itself had succeeded.
            if (success) {                
                try {                    
                    connection.commit();
                } catch (SQLException ex) {
                    String exMsg = "Failed to commit CCS version to ready for delete." + ex.getMessage();
                    s_logger.severe(exMsg, ex);
                    throw new CCSException(exMsg);
                }                
            } else {
                try {                    
                    // Any rollback failure, of any type, is only logged, so the exception that
                    // caused the rollback keeps propagating.
                    connection.rollback();
                } catch (Throwable ex) {
                    s_logger.severe("Failed to rollback transaction after unsuccessful attempt to update CCS version", ex);
                }
            }
        }
        
        return new Object[]{new Integer[] {productionCCSStatus, draftCCSStatus}, jobExecIds};
    }    

    /**
     * Removes the metric extension data and the metadata of a custom configuration.
     * Commits on success, rolls back otherwise.
     * @param connection
     * @param targetType
     * @param snapshotType
     * @throws CCSDeletionException 
     */
    void deleteCCSData(OracleConnection connection, String targetType, String snapshotType) throws CCSDeletionException{

        // Order matters here. cleanupMEData commits the extension transaction after each detach,
        // undeploy and delete, and only then is the metadata deregistered on the caller's
        // connection, which this method commits. A later rollback of the connection cannot undo
        // the extension cleanup already committed.
        MextManager meManager = null;        
        boolean success = false;
        
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);        
        
        try{
            // Creates a fresh manager, and a failure to do so arrives as CCSException and is
            // mapped by the last catch. Because the manager is created here, the finally blocks
            // always release it.
            meManager = getMEManager();            
            cleanupMEData(meManager, targetType, snapshotType, ccsDisplayStr);
            CCSMetadata.deregisterCCSMD(connection, targetType, snapshotType, null, false, CCSMetadata.AUTHOR_TYPE.C);
            success = true;
        } catch (CCSUndeploymentException ex){
            String exMsg = "Failed to remove metric extension data for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } catch (RepositoryOperationException ex){
            String exMsg = "Failed to remove custom configuration metadata for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } catch (CCSException ex){
            String exMsg = "Failed to remove custom configuration metadata for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } finally{
            if (success) {                
                try {                    
                    connection.commit();
                } catch (SQLException ex) {
                    String exMsg = "Failed to COMMIT database transaction, after successfull deletion of CCS metadata and CCS ME data for " + ccsDisplayStr + ".";
                    s_logger.log(Level.SEVERE, exMsg, ex);
                    throw new CCSDeletionException(exMsg, ex);
                } finally {
                    releaseMextManager(meManager);
                }
            } else {
                try {                    
                    connection.rollback();
                } catch (SQLException ex) {
                    String exMsg = "After unsuccessful attempt to delete CCS metadata. The database transaction failed while rollback. CCS details:" + ccsDisplayStr;
                    s_logger.log(Level.SEVERE, exMsg, ex);
                } finally {
                    releaseMextManager(meManager);
                }
            }
        }
    }    

    /**
     * Deploys a CCS to a target.    
     * @param connection
     * @param targetDeployment Target deployment LO 
     * @param meVersion 
     * @param ccsVersionToDeploy The version of the custom configuration that is to be deployed.
     * @throws CCSDeploymentException 
     */
    void deployCCS(OracleConnection connection, CCSDeploymentLO targetDeployment, int meVersion, int ccsVersionToDeploy) throws CCSDeploymentException{
        
        s_logger.log(Level.FINE, "Deploying ccs to " + targetDeployment.IdToString());
        
        String targetType = targetDeployment.getTargetType();
        String snapshotType = targetDeployment.getSnapshotType();
        String targetName = targetDeployment.getTargetName();
        // An int flag, where 1 means multi-agent, as the comparison further down shows.
        int isMAT = targetDeployment.getIsMultiAgentTarget();
        boolean success = false;
        String errorMsg = null;
        String slavesDeploymentErrorMsg = null;
        String ccsDisplayString = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        oracle.jbo.domain.Number operationId = null;        
        try {                
            CCSUtil.userHasCCSDeplTargetPriv(targetName, targetType);
            int currentCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapshotType, false);
            
            // The repository version must equal the version this deployment was requested for. For
            // example, a request for 7 with 8 in the repository throws VersionMismatch with
            // arguments 7, 8 and the display string, before any agent work.
            if (ccsVersionToDeploy != currentCCSVersion) {
                errorMsg = "Version mismatch found. Requested custom configuration version " + ccsVersionToDeploy + ". Found current repository version to be " + currentCCSVersion + " for " + ccsDisplayString + ".";
                s_logger.log(Level.SEVERE, errorMsg);
                throw new CCSDeploymentException(errorMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatch", new String[]{Integer.toString(ccsVersionToDeploy), Integer.toString(currentCCSVersion), ccsDisplayString});
            }
        
            // A deployment row whose status is no longer D is refused, so a row changed since the
            // job was scheduled is not deployed.
            if (CCSDeploymentLO.DeploymentStatus.D != targetDeployment.getDeploymentStatus()) {
                errorMsg = "Target deployment is no longer marked for deployment. "
                           + "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName + ".";
                
                throw new CCSDeploymentException(errorMsg, "CCS_DEPLOYMENT_ERROR_NoLongerMarkedForDeployment", new String[]{ccsDisplayString, targetName});
            }
            
            // No manager is passed, so deployME creates and releases its own. commit is true, so
            // deployME commits its extension transaction. Because meVersion is passed, the
            // extension version is also checked after attaching. Element 1 of the result is the
            // base path recorded next.
            Object[] deployResult = deployME(connection, targetDeployment, ccsVersionToDeploy, false, meVersion, false, null, true);            
            
            CCSDeploymentsDAO.updateDeploymentSuccess(connection, targetDeployment, currentCCSVersion, (String)deployResult[1], true);
            // success is set before the standby-agent step. A failure there does not roll back the
            // primary deployment; it is recorded with updateDeployUndeployFailure, whose fifth
            // argument is true only on this path.
            success = true;
            
            // For a multi-agent target the monitoring agent already has the extension.
            // deployMextAsync submits a job for the remaining agents, excluding the master agent,
            // and records the operation ID on the row.
            if(isMAT == 1){
                try{
                    operationId = deployMextAsync(connection, targetDeployment, ccsVersionToDeploy, false, null, true, true, true);
                }
                catch(Exception ex){
                    String exMsg = "Failed to submit the deployment job for the standby agents for target " + targetName + ", targetType: " + targetType + ", snapshot type: " + snapshotType;
                    slavesDeploymentErrorMsg = "Failed to submit the deployment job for the standby agents due to: " + ex.getMessage();                   
                    s_logger.log(Level.SEVERE, exMsg, ex);
                    try{
                        s_logger.log(Level.FINE, "updating error message for slave agents deployment.");
                        CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, slavesDeploymentErrorMsg, true, true);                            
                    }
                    catch(Exception ex1){
                        String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target " + targetName + ", targetType: " + targetType + ", snapshot type: " + snapshotType;
                        s_logger.log(Level.SEVERE, exMsg1, ex1);                            
                    }
                }
            }
           
        } catch (CCSDeploymentException ex) {
            // A message set earlier, such as a version mismatch or a status that is not D, is kept
            // for the audit. Only otherwise is a generic message built from the exception.
            if (null == errorMsg) {
                errorMsg = "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName + " ." + ex.getMessage();
            }
            throw ex;
        } catch (Exception ex){
            // The root cause decides the wording. A ConnectException gets an explicit note that
            // the agent could not be reached.
            Throwable rootEx = CCSUtils.getRootException(ex);
            
            if (rootEx instanceof ConnectException) {            
                errorMsg = "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName +
                           " . Failed to connect to agent. " + rootEx.getMessage();
            } else {                
                errorMsg = "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName + ". " + rootEx.getMessage();                
            }
            s_logger.log(Level.SEVERE, errorMsg);            
            throw new CCSDeploymentException(errorMsg, ex);
        } finally {
            
            // Rollback comes first so that it cannot undo the failure update that follows. The
            // last argument true matches the commit flag passed in the same position in
            // deployCCSImmediately. A failure to record the status is only logged.
            if (!success) {                                                       
                try{
                    connection.rollback();
                } catch (Exception ex){
                    String exMsg = "After unsuccessful attempt to deploy CCS to target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType +". The database transaction failed while rollback. ";
                    s_logger.log(Level.SEVERE, exMsg, ex);                        
                }
                try {                    
                    s_logger.log(Level.FINE, "updating error message for deployment.");
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, errorMsg, false, true);
                } catch (Exception ex) {
                    String exMsg = "Failed to update target deployment status to \"Failed for deployment\" for target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType;
                    s_logger.log(Level.SEVERE, exMsg, ex);                        
                }
            }      
            // The audit runs on every outcome. It receives the message built above, or null when
            // the deployment succeeded.
            CCSMetadata.auditDeployOperation(connection, targetName, targetType, snapshotType, ECMAuditManager.OPERATION.CCS_DEPLOY,success, errorMsg);                
        }
        s_logger.log(Level.FINE, "Initiating on demand colleciton.");
        // Reached only when no exception escaped, so each successful deployment is followed by an
        // on-demand collection. A collection error sets the row to F and throws, even though the
        // deployment itself was committed.
        runCollectionImmediately(connection, targetDeployment, false);
    }    
        
    /**
     * Marks a target for deployment of its CCS, deploys the CCS and runs an immediate collection.
     * @param connection
     * @param targetDeployment This is the Targets record in CCS deployment repository. 
     * @throws CCSDeploymentException 
     */
    public void deployCCSImmediately(OracleConnection connection, CCSDeploymentLO targetDeployment) throws CCSDeploymentException {                
       // The public form runs as a preview. isPreview is true, so the rebuild of the extension is
       // forced and no schedule is set. The manager is created internally, an immediate collection
       // follows with the 300-second preview timeout, and every step commits.
       deployCCSImmediately(connection, targetDeployment, true, null, true, true);
    }    
    
    /**
     * Shared body of the immediate deploy paths. It marks one target, deploys the extension at the
     * current CCS version, records success, covers the standby agents of multi-agent targets, and
     * optionally runs a collection. With commit false every step leaves the transaction to the
     * caller.
     */
    private void deployCCSImmediately(OracleConnection connection, CCSDeploymentLO targetDeployment, boolean isPreview, MextManager mextManager, boolean runImmediateCollection, boolean commit) throws CCSDeploymentException {            
        
        if (null == targetDeployment){
            String exMsg = "Invalid target deployment entry for ccs deployment. NULL data sent.";
            s_logger.log(Level.INFO, exMsg);
            throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_InvalidTargetDeploymentEntry", null);
        }
        
        boolean success = false;
        String errorMsg = null;
        String targetType = targetDeployment.getTargetType();
        String snapshotType = targetDeployment.getSnapshotType();        
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        String targetName = targetDeployment.getTargetName();
        boolean isMAT = targetDeployment.getIsMultiAgentTarget() == 1;
        String slavesDeploymentErrorMsg = null;
        oracle.jbo.domain.Number operationId = null;
        try {
            
            CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapshotType);
            
            // A single GUID is marked, so it counts as sorted. No job ID is passed because no job
            // is involved on this path.
            String[][] markedTarget = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotType, new String[]{targetDeployment.getTargetGuid().stringValue()}, true, true, null, isMAT);
            
            // Persist the deployment mark before deploying.
            if (commit){
                connection.commit();
            }
            
            // Marking failed when result[0] is null or empty or its first entry is null. The
            // reason comes from result[3][0], or "unknown" when that array is null or empty.
            if (null == markedTarget[0] || 0 == markedTarget[0].length || null == markedTarget[0][0]) { // Could not mark target for deployment.
                String lastArg = (markedTarget[3] == null || markedTarget[3].length == 0) ? "unknown" : markedTarget[3][0];
                errorMsg = "Did not deploy custom configuration " + ccsDisplayStr + " (" + snapshotType + ") to target " + targetName + " of type " + targetType
                            + ". Failed to mark the target for deployment of this custom configuration. Reason: " + lastArg;
                s_logger.log(Level.WARNING, errorMsg);           

                
                throw new CCSDeploymentException(errorMsg, "CCS_DEPLOYMENT_ERROR_FailedToMarkTarget", new String[]{ccsDisplayStr, snapshotType, targetName, targetType, lastArg});
            } else {
                int currentCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapshotType, false);
                
                // existingVersion returns -1 or -2 in special cases, and the branch below tells
                // them apart. -2 gets the marked-for-deletion message and key. -1 gets the
                // not-found message and CCS_DEPLOYMENT_ERROR_CCSNotFoundInRepository.
                if (-1 == currentCCSVersion || -2 == currentCCSVersion) {                    
                    String exMsg = null;
                    String errorKey = "CCS_DEPLOYMENT_ERROR_CCSMarkedForDeletion";
                    
                    if (-1 != currentCCSVersion) {
                        exMsg = "Custom configuration is marked for deletion. Not deploying it to target.";
                        s_logger.log(Level.WARNING, exMsg);
                    } else {
                        exMsg = "Custom configuration not found in repository. Nothing to deploy to target.";
                        errorKey = "CCS_DEPLOYMENT_ERROR_CCSNotFoundInRepository";
                        s_logger.log(Level.WARNING, exMsg);
                    }
                    
                    throw new CCSDeploymentException(exMsg, errorKey, null);
                }
                
                // isPreview is passed both as updateME and as isPreviewCall. A preview therefore
                // forces the extension to be rebuilt even when its versions match, and attaches no
                // schedule. A null meVersion skips deployME's check of the extension version after
                // attaching.
                Object[] deployResult = deployME(connection, targetDeployment, currentCCSVersion, isPreview, null/*meVersion*/, isPreview, mextManager, commit);
                
                CCSDeploymentsDAO.updateDeploymentSuccess(connection, targetDeployment, currentCCSVersion, (String)deployResult[1], commit);
                // Set after the success update but before the standby-agent step, so a standby
                // failure leaves this deployment recorded as successful.
                success = true; 
                
                if(isMAT){
                    try{
                        operationId = deployMextAsync(connection, targetDeployment, currentCCSVersion, false, mextManager, true, true, commit);                        
                    }
                    catch(Exception ex){
                        String exMsg = "Failed to submit the deployment job for the standby agents for target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType;
                        slavesDeploymentErrorMsg = "Failed to submit the deployment job for the standby agents  due to: " + ex.getMessage();                          
                        s_logger.log(Level.SEVERE, exMsg, ex);
                        try{
                            s_logger.log(Level.FINE, "updating error message for slave agents deployment.");
                            CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, slavesDeploymentErrorMsg, true, commit);                            
                        }
                        catch(Exception ex1){
                            String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType;
                            s_logger.log(Level.SEVERE, exMsg1, ex1);                        
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            errorMsg = "Failed to update deployment status: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);
            
            throw new CCSDeploymentException(errorMsg, ex);
        } catch (RepositoryOperationException ex) {
            errorMsg = "Failed to get custom configuration data from repository: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);       
            
            throw new CCSDeploymentException(errorMsg, ex);
        } catch (CCSDeploymentException ex) {
            errorMsg = "Failed to deploy custom configuration: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);
            
            throw ex;
        } catch (Exception ex) {
            errorMsg = "Failed to deploy custom configuration: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);
            
            throw new CCSDeploymentException(errorMsg, ex);
        } finally {
            if (!success) {                                                                                                          
                // When commit is false the caller owns the transaction, so nothing is rolled back
                // here. The failure status is still written, with the same commit flag.
                if (commit) {
                    try {                    
                        connection.rollback();
                    } catch (SQLException ex) {
                        String exMsg = "After unsuccessful attempt to deploy CCS (" + ccsDisplayStr + ") to target " + targetName + ". The database transaction failed while rollback.";
                        s_logger.log(Level.SEVERE, exMsg, ex);
                    }
                }
                try {                    
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, errorMsg, false, commit);
                } catch (Exception ex) { 
                    String exMsg = "Failed to update target deployment status to \"Failed for deployment\". Failed for target " + targetName + " " + ccsDisplayStr + ".";
                    s_logger.log(Level.SEVERE, exMsg);
                    
                    // Unlike deployCCS, a failure to record the error status is rethrown, and it
                    // replaces the exception that caused it.
                    throw new CCSDeploymentException(exMsg, ex);
                }
            }
        }
        
        if (success && runImmediateCollection){
            s_logger.log(Level.FINE, "Initiating immediate colleciton after deployment.");
            runCollectionImmediately(connection, targetDeployment, isPreview);
        }
        
    }

    
    /**
     * Deploy a non-preview CCS at the earliest.
     * @param connection connection
     * @param targetType target type
     * @param snapshotType custom Configuartion type
     * @param targetName target name
     * @param agentName name of the agent of the target
     * @param agentType type of the agent of the target
     * @param mextManager ME manager
     * @param runImmediateCollection whether to run an on demand collection
     * @param commit If the changes made should be committed to the database.
     * @throws CCSDeploymentException if deployment fails.
     */
    public void deployNonPreviewCCSImmediately(final OracleConnection connection, 
        final String targetType, final String snapshotType, final String targetName, 
        final String agentName, final String agentType, final MextManager mextManager, final boolean runImmediateCollection, 
        final boolean commit)
        throws CCSDeploymentException
    {
        boolean success = false;
        String errorMsg = null;
        
        boolean isMAT = false;
        try
        {
            // For a multi-agent type, calls made for any agent other than the monitoring agent
            // return at once, so only one agent drives the deployment of a target.
            isMAT = CCSDeploymentsDAO.isMultiAgentTargetType( connection,  targetType);

            // For multi agent targets only the monitoring agent deploys.
            if(isMAT &&
                !CCSDeploymentsDAO.isMonitoringAgent( connection,  targetName,  targetType,  agentName,  agentType))
            {
                return;
            }
                
            // A null GUID means the target no longer exists, and no row is created for it.
            final RAW targetGuid = CCSDeploymentsDAO.getTargetId( connection, targetType, targetName);

            if ( targetGuid == null )
            {
                //target may have been deleted.
                String exMsg = "Target " + targetName + " of type " + targetType + " is not found. Not continuing with ccs deployment for this target.";
                s_logger.log( Level.SEVERE, exMsg);
                throw new CCSDeploymentException(exMsg, 
                                "CCS_DEPLOYMENT_ERROR_TargetNotFound", 
                                new String[]{targetName, targetType});
            }
            CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(
                            connection, new Object[]{targetType, snapshotType, targetGuid} );
            

            // A missing row is inserted and then read back, so deployCCSImmediately always
            // receives a stored row rather than null.
            if(targetDeployment == null)
            {
                CCSDeploymentsDAO.insertDeployment( connection, targetType, snapshotType, targetGuid, null, null, isMAT);
                targetDeployment = CCSDeploymentsDAO.getCCSDeployment(
                                connection, new Object[]{targetType, snapshotType, targetGuid} );
            }

            // Runs as a non-preview deployment. The schedule is preserved and extensions are
            // rebuilt only when stale; the caller's manager and commit choice are passed through.
            deployCCSImmediately(connection, targetDeployment, false,
                mextManager, runImmediateCollection, commit);
            
            success = true;
        }
        catch(SQLException e)
        {
            errorMsg = "CCS (" + snapshotType  + ") deployment failed for target " + targetName + " of type " + targetType + ": SQL exception: "  + e.getMessage();
            throw new CCSDeploymentException(errorMsg, e);
        }
        catch(RepositoryOperationException e)
        {
            errorMsg = "CCS (" + snapshotType  + ") deployment failed for target " + targetName 
                            + " of type " + targetType + ": RepositoryOperation exception: "  + e.getMessage();
            throw new CCSDeploymentException(errorMsg, e);
        }
        catch(CCSDeploymentException ce)
        {
            errorMsg = ce.getMessage();
            throw ce;
        }
        finally
        {
            CCSMetadata.auditDeployOperation(connection, targetName, targetType, snapshotType, ECMAuditManager.OPERATION.CCS_DEPLOY, success, errorMsg);
        }
    }

    
    
    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetDeployment Target row.
     * @param isPreview : Whether collection for preview or real deployment.
     * @param usePostLoad
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, 
        final CCSDeploymentLO targetDeployment, boolean isPreview, boolean usePostLoad) 
        throws CCSDeploymentException
    {
        // Unpacks the row's identity for the core overload. usePostLoad is passed along but plays
        // no part in the collection itself.
        runCollectionImmediately(connection,
            targetDeployment.getTargetType(),
            targetDeployment.getSnapshotType(),
            targetDeployment.getTargetName(),
            targetDeployment.getTargetGuid(),
            isPreview,
            usePostLoad);
    }
    
    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetDeployment Target row.
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, 
        final CCSDeploymentLO targetDeployment) 
        throws CCSDeploymentException
    {
        // Non-preview form, using the 3600-second collection timeout.
        runCollectionImmediately(connection, targetDeployment, false);
    }


    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetDeployment Target row.
     * @param isPreview : Whether collection for preview or real deployment.
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, 
        final CCSDeploymentLO targetDeployment, boolean isPreview) 
        throws CCSDeploymentException
    {
        // Same as the four-argument form, with usePostLoad fixed to true.
        runCollectionImmediately(connection,
            targetDeployment.getTargetType(),
            targetDeployment.getSnapshotType(),
            targetDeployment.getTargetName(),
            targetDeployment.getTargetGuid(),
            isPreview,
            true);
    }

    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetType target type
     * @param snapshotType custom configuration type
     * @param targetId target name
     * @param targetGuid target guid
     * @param usePostLoad
     * 
     * @param isPreview : If true, will use a shorter (300 s) time interval for ODC user timeout.
     * Otherwise will use the default (3600 s) time out.
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, final String targetType, final String snapshotType,
                    final String targetId, final RAW targetGuid,
                    final boolean isPreview,
                    final boolean usePostLoad
                  ) throws CCSDeploymentException
    {
        s_logger.log( Level.FINE, "Performing an on demand collection");
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        
        try
        {
            // The parameter named targetId holds the target name, which TargetID.generateID
            // combines with the type.
            TargetID targetId2 = TargetID.generateID(targetType, targetId);

            // The snapshot type is used as the collection name, matching the name createCollection
            // gives the collection item.
            CollectionID cid = new CollectionID(targetId2, snapshotType);
            
            List<CollectionID> collections = new ArrayList<CollectionID>(1);
            collections.add(cid);
            
            TMMetricInput input = null;
            if (isPreview)
            {
                input = new TMMetricInput(300);
            }
            else
            {
                input = new TMMetricInput(3600);
            }
            
            List<TMMetricInput> inputs = new ArrayList<TMMetricInput>(1);
            // One metric input is given per collection ID, matching the single-element collections
            // list.
            inputs.add(input);
            
            final AccessPointAwareClient client =
                new AccessPointAwareClient(new AccessPointAwareClient.Failure[]{AccessPointAwareClient.Failure.NO_IMPLEMENTATION});
            
            // Do the collection and get back the statuses.
            s_logger.log(Level.FINE, "Calling AccessPointAwareClient.runCollections(...)");
            // The result maps groups of collection IDs to futures. Only the statuses are read; the
            // keys are ignored.
            Map<Set<CollectionID>, Future<Collection<TMCollectionStatus>>> statuses =
                client.runCollections(collections, inputs, Executors.newSingleThreadExecutor());
            s_logger.log(Level.FINE, "Calling complete");
            
            for (Future<Collection<TMCollectionStatus>> statusFuture : statuses.values())
            {
                // This call will block until the collection has(is) complete(d) )
                final Collection<TMCollectionStatus> statusList = statusFuture.get();
                
                // A null status list is raised as TMExchangeException and caught by the
                // TMExchangeException handler below. It ends up as a CCSDeploymentException with
                // the generic TMExchangeException text.
                if(statusList == null)
                {
                    throw new TMExchangeException("CCSMEAgentInteractionHandler.runCollectionImmediately():StatusList is null.");
                }
                else
                {
                    for (TMCollectionStatus status : statusList)
                    {
                        TMExchangeException exception = status.getException();
                        
                        // The first status carrying an exception stops the loop. The row is set to
                        // F with the matching message, committed, and the method then throws.
                        if (exception != null)
                        {
                            String exMsg = "Failed to collect data for deployment operation.";
                            
                            if (isPreview)
                            {
                                exMsg = "Failed to collect data for custom configuration preview deployment operation.";
                            }
                            
                            CCSDeploymentsDAO.updateStatusAndErrorMessage(connection,
                                            targetType, snapshotType, targetGuid, CCSDeploymentLO.DeploymentStatus.F,
                                            exMsg, true);
                            
                            s_logger.severe(exMsg, exception);

                            String causeMsg = exception.getLocalizedMessage();
                            String ccsExMsg;
                            // The agent's localized message is preferred as the exception text.
                            // The generic message is used only when that text is null or empty.
                            if (causeMsg != null && !causeMsg.isEmpty())
                            {
                                ccsExMsg = causeMsg;
                            }
                            else
                            {
                                ccsExMsg = exMsg;
                            }
                            
                            throw new CCSDeploymentException(ccsExMsg, exception);
                        }
                    }
                }
            }
        }
        catch (InterruptedException ex)
        {
            // An interrupt is logged and the thread's interrupted flag is restored. No exception
            // is thrown, so the caller returns normally without knowing whether the collection
            // finished.
            String exMsg = "InterruptedException while starting on demand collection for target " + targetId;
            s_logger.severe(exMsg, ex);
            
            // Re-interrupt current thread.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException ex)
        {
            // The cause inside the ExecutionException decides the wrapping. TMExchangeException
            // and TMCommException are wrapped directly. Any other cause is wrapped in a plain
            // Exception, and the ExecutionException itself is used only when there is no cause.
            Throwable t = ex.getCause();
            
            if (t instanceof TMExchangeException)
            {
                // TMEE
                TMExchangeException tee = (TMExchangeException) t;
                String exMsg = "TMExchangeException: Failed to start on demand collection for target " + targetId;
                s_logger.severe(exMsg, tee);
                
                throw new CCSDeploymentException(exMsg, tee);
            }
            else if (t instanceof TMCommException)
            {
                // TMCE
                TMCommException tce = (TMCommException) t;
                String exMsg = "TMCommException: Failed to start on demand collection for target " + targetId;
                s_logger.severe(exMsg, tce);
                
                throw new CCSDeploymentException(exMsg, tce);
            }
            else
            {
                Exception te = ex;
                if (t != null)
                {
                    // Wrap the cause.
                    te = new Exception(t);
                }
                String exMsg = "ExecutionException: Failed to start on demand collection for target " + targetId;
                s_logger.severe(exMsg, te);
                throw new CCSDeploymentException(exMsg, te);
            }
        }
        catch (TMExchangeException ex)
        {
            // The three subtypes differ only in the text of the wrapping exception and log
            // message.
            if (ex instanceof NoSuchTargetTypeException)
            {
                NoSuchTargetTypeException t = (NoSuchTargetTypeException) ex;
                String exMsg = "TMExchangeException->NoSuchTargetTypeException: On demand collection failed for target " + targetId;
                s_logger.severe(exMsg, t);
                throw new CCSDeploymentException(exMsg, t);
            }
            else if (ex instanceof NoSuchTargetException)
            {
                NoSuchTargetException t = (NoSuchTargetException) ex;
                String exMsg = "TMExchangeException->NoSuchTargetException: On demand collection failed for target " + targetId;
                s_logger.severe(exMsg, t);
                throw new CCSDeploymentException(exMsg, t);
            }
            else if (ex instanceof NoSuchMetricException)
            {
                NoSuchMetricException t = (NoSuchMetricException) ex;
                String exMsg = "TMExchangeException->NoSuchMetricException: On demand collection failed for target " + targetId;
                s_logger.severe(exMsg, t);
                throw new CCSDeploymentException(exMsg, t);
            }
            else
            {
                String exMsg = "TMExchangeException: " + ex.getMessage() + ": On demand collection for target " + targetId;
                s_logger.severe(exMsg, ex);
                throw new CCSDeploymentException(exMsg, ex);
            }
        }
        catch (SQLException ex)
        {
            // SQL and repository failures here can only come from the status update made after a
            // failed collection, which explains the wording.
            String exMsg = "Failed to update target deployment status to \"Failed for deployment\". Failed for target " + targetId + " " + ccsDisplayStr + ".";
            s_logger.log(Level.SEVERE, exMsg);
            throw new CCSDeploymentException(exMsg, ex);
        }
        catch (RepositoryOperationException ex)
        {
            String exMsg = "Failed to update target deployment status to \"Failed for deployment\". Failed for target " + targetId + " " + ccsDisplayStr + ".";
            s_logger.log(Level.SEVERE, exMsg);
            throw new CCSDeploymentException(exMsg, ex);
        }
    }

    /**
     * Undeploy MExt from an ME target. The configs will be removed from the
     * agent and the mext will also be detached. This will also update the 
     * CCSDeployment table row that caused this undeployment.
     * @param connection connection
     * @param targetDeployment The CCS deployment that is in progress.
     * @throws CCSUndeploymentException if undeployment fails.
     */
    public void undeployCCS(final OracleConnection connection, final CCSDeploymentLO targetDeployment)
        throws CCSUndeploymentException
    {
        // Public form: a manager is created inside detachME and released there, and every step
        // commits.
        undeployCCS(connection, targetDeployment, null, true);
    }
    
    /**
     * Undeploy MExt from an ME target. The configs will be removed from the
     * agent and the mext will also be detached. This will also update the 
     * CCSDeployment table row that caused this undeployment.This  does not also mark the row in
     * CCSDeployment table for undeployment, if it is already not marked for undeployment.
     * @param connection connection
     * @param targetDeployment The CCS deployment that is in progress.
     * @param meManager ME manager
     * @param commit If the changes made should be committed to the database.
     * @throws CCSUndeploymentException if undeployment fails.
     */
    private void undeployCCS(final OracleConnection connection, final CCSDeploymentLO targetDeployment, MextManager meManager,
                    boolean commit)
        throws CCSUndeploymentException
    {
        boolean success = false;
        String errorMsg = null;
        

        final String targetName = targetDeployment.getTargetName();
        final String targetType = targetDeployment.getTargetType();
        final String snapshotType = targetDeployment.getSnapshotType();
        int isMAT = targetDeployment.getIsMultiAgentTarget();

        final String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
                
        String slavesDetachErrorMsg = null;
        oracle.jbo.domain.Number operationId = null;

        try
        {
            CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapshotType);
            CCSUtil.userHasCCSDeplTargetPriv(targetName, targetType);
            
            final CCSDeploymentLO.DeploymentStatus status = targetDeployment.getDeploymentStatus();
            // A row whose status is no longer U is refused, so a row changed since it was marked
            // is not undeployed.
            if (!CCSDeploymentLO.DeploymentStatus.U.equals(status))
            {
                String exMsg = "Target " + targetName + " is no longer marked for undeployment. Found status to be " + status + " for custom configuration (" + ccsDisplayStr + ").";
                s_logger.log( Level.SEVERE, exMsg);
                throw new CCSUndeploymentException(exMsg, 
                                "CCS_DEPLOYMENT_ERROR_CCSNoLongerMarkedForUndeployment", 
                                new String[]{targetName, status.toString(), ccsDisplayStr});
            }
            // The extension is detached before the row is deleted. If detaching fails,
            // deleteDeployment is not reached, so the row remains and receives a failure status in
            // the finally.
            detachME(connection, meManager, targetDeployment, ccsDisplayStr, commit);
            
            CCSDeploymentsDAO.deleteDeployment(connection,  targetDeployment, commit);

            // success is set before the standby step, so a failed detach job for the standby
            // agents is only recorded on the row and does not undo the removal.
            success = true;
            try
            {
                if(isMAT == 1)
                {
                    //detach the mexts from the standby agents.
                    operationId = detachMextAsync(connection, meManager, targetDeployment, ccsDisplayStr, true, true, commit);
                }
            }
            catch(Exception ex)
            {
                String exMsg = "Failed to submit the detach job for the standby agents for target "  + targetName + " targetType:" + targetType + " snapshot type:" + snapshotType;
                slavesDetachErrorMsg = "Failed to submit the detach job for the standby agents  due to: " + ex.getMessage();
                s_logger.log( Level.SEVERE, exMsg, ex);
                try
                {
                    s_logger.log( Level.FINE, "updating error message for slave agents deployment.");
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment,
                                    false, slavesDetachErrorMsg, true, commit);
                }
                catch (Exception ex1)
                {
                    String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target "  + targetName + " targetType:" + targetType + " snapshot type:" + snapshotType;
                    s_logger.log( Level.SEVERE, exMsg1, ex1);
                }
            
            }
        }
        catch(CCSUndeploymentException ce)
        {
            // The message is built only for the audit, and the original exception is rethrown
            // unchanged.
            Throwable rootEx = CCSUtils.getRootException(ce);
            errorMsg = "Failed to undeploy custom configuration (" + ccsDisplayStr + ") from target " + targetName + ". " + rootEx.getMessage();
            throw ce;
        }
        catch(Exception e)
        {
            Throwable rootEx = CCSUtils.getRootException(e);
            if (rootEx instanceof ConnectException)
            {
                errorMsg = "Failed to undeploy custom configuration (" + ccsDisplayStr + ") from target " + targetName + ". Failed to connect to agent. " + rootEx.getMessage();
            }
            else
            {
                errorMsg = "Failed to undeploy custom configuration (" + ccsDisplayStr + ") from target " + targetName + ". " + rootEx.getMessage();
            }
            s_logger.severe(errorMsg, e);
            throw new CCSUndeploymentException(errorMsg, e);
        }
        finally
        {
            // Rollback happens only when this method owns the transaction. The failure update runs
            // either way, and an error while writing it is only logged.
            if(!success)
            {
                if(commit)
                {
                    try
                    {
                        connection.rollback();
                    }
                    catch(SQLException sqle)
                    {
                        String exMsg = "After unsuccessful attempt to undeploy CCS from target. The database transaction failed while rollback. ";
                        s_logger.log( Level.SEVERE, exMsg, sqle);
                    }
                }
                
                try
                {
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment,
                                    false, errorMsg, false, commit);
                }
                catch (Exception ex1)
                {
                    String exMsg1 = "Failed to update target deployment status to \"Failed for undeployment\". " + ex1.getMessage();
                    s_logger.log( Level.SEVERE, exMsg1);
                }
            }
            
            // Every outcome is audited as CCS_UNDEPLOY, with a null message on success.
            CCSMetadata.auditDeployOperation(connection, targetName, targetType, snapshotType, ECMAuditManager.OPERATION.CCS_UNDEPLOY, success, errorMsg);
        }
    }
    
    /**
     * Undeploy MExt from a matching targets of ME types. The configs will be removed from the
     * agent and the mext will also be detached. This will also delete the corresponding row in
     * the CCSDeployment table.
     * @param connection connection
     * @param targetType target type
     * @param snapshotType custom Configuartion type
     * @param targetName target name
     * @param agentName name of the agent of the target
     * @param agentType type of the agent of the target
     * @param mextManager ME manager
     * @param commit If the changes made should be committed to the database.
     * @throws CCSUndeploymentException if undeployment fails.
     */
    public void undeployCCS(final OracleConnection connection, 
        final String targetType, final String snapshotType,
        final String targetName, final String agentName, final String agentType,
        final MextManager mextManager, final boolean commit)
        throws CCSUndeploymentException
    {
        try
        {
            // As in deployNonPreviewCCSImmediately, only the monitoring agent of a multi-agent
            // target proceeds. Calls for other agents return without doing anything.
            boolean isMAT = CCSDeploymentsDAO.isMultiAgentTargetType( connection,  targetType);
            
            if(isMAT &&
                !CCSDeploymentsDAO.isMonitoringAgent( connection,  targetName,  targetType,  agentName,  agentType))
            {
                return;
            }
            
            final RAW targetGuid = CCSDeploymentsDAO.getTargetId(
                                connection, targetType, targetName);
            if ( targetGuid == null )
            {
                //target may have been deleted.
                String exMsg = "Target " + targetName + " of type " + targetType + " is not found. Not continuing with ccs undeployment for this target.";
                s_logger.log( Level.SEVERE, exMsg);
                throw new CCSUndeploymentException(exMsg, 
                                "CCS_DEPLOYMENT_ERROR_TargetNotFoundUndeploy", 
                                new String[]{targetName, targetType});
            }
            
            // The target is marked for undeployment, and with commit set the mark is committed
            // before the undeploy runs.
            final String[][] markedTarget = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotType, 
                    new String[]{targetGuid.stringValue()}, false, true, null, isMAT);
            if(commit)
            {
                connection.commit();
            }
            // Marking failed when result[0] is null or empty or its first entry is null. A reason
            // other than MISSING_DEPLOYMENT is raised with
            // CCS_DEPLOYMENT_ERROR_FailedToMarkTargetUndeploy.
            if(markedTarget[0] == null || markedTarget[0].length == 0|| markedTarget[0][0] == null)
            {
                //a status of MISSING_DEPLOYMENT means there is no deployment row to undeploy.
                if(markedTarget[3] != null && markedTarget[3].length > 0 &&
                                "MISSING_DEPLOYMENT".equals(markedTarget[3][0]))
                {
                    return;
                }
                final String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null,
                                targetType, snapshotType);
                final String lastArg = ((markedTarget[3] != null && markedTarget[3].length != 0)? markedTarget[3][0] : "unknown");
                final String errorMsg = "Did not undeploy custom configuration " + ccsDisplayStr + " (" + snapshotType + ") to target " + targetName + " of type " + targetType
                + ". Failed to mark the target for undeployment of this custom configuration. Reason: " + lastArg ;
                s_logger.log( Level.WARNING, errorMsg);
                throw new CCSUndeploymentException(errorMsg, 
                                "CCS_DEPLOYMENT_ERROR_FailedToMarkTargetUndeploy", 
                                new String[]{ccsDisplayStr, snapshotType, targetName, targetType, lastArg});
            }
            
            // The row is read again after marking so the undeploy sees its new status. A row that
            // has vanished in between ends the call quietly.
            final CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(
                            connection, new Object[]{targetType, snapshotType, targetGuid} );
            if(targetDeployment == null)
            {
                return;
            }
            else
            {
                undeployCCS(connection, targetDeployment, mextManager, commit);
            }
        }
        catch(SQLException e)
        {
            throw new CCSUndeploymentException("CCS (" + snapshotType  + ") undeployment failed for target " + targetName + 
                " of type " + targetType + ": SQL exception: "  + e.getMessage(), e);
        }
        catch(RepositoryOperationException e)
        {
            throw new CCSUndeploymentException("CCS (" + snapshotType  + ") undeployment failed for target " + targetName + 
                            " of type " + targetType + ": RepositoryOperation exception: "  + e.getMessage(), e);
        }
    }

  
  /**
   * Detaches from one target the first metric extension named after the snapshot type. When
   * committing, it first saves a rollback state so a failure can restore the target's previous
   * extension setup.
   */
  private void detachME(OracleConnection connection, MextManager meManager, CCSDeploymentLO targetDeployment, String ccsDisplayInfo, boolean commit) throws CCSUndeploymentException
  {
    String targetType = targetDeployment.getTargetType();
    String snapshotType = targetDeployment.getSnapshotType();
    String targetName = targetDeployment.getTargetName();

    boolean success = false;
    boolean useNewMEManager = (meManager == null);
    
    try
    {
      if (useNewMEManager) meManager = MextManagerFactory.createMextAM();

      // The rollback state is saved only when this call commits. When commit is false, nothing is
      // saved and nothing is restored on failure, since the caller owns the transaction.
      if (commit)
        saveMERollbackState(meManager, connection, targetDeployment);
     
      MextID mextIdToDetach = null;
      MextTargetID targetId = new MextTargetID(targetType, targetName);
      
      // Detach mext from target
      List<MextTargetAssoc> mextTargetList = meManager.getMextsForTarget(targetId, true);
  
      s_logger.log(Level.FINE, "Number of MEs attached to target-"+mextTargetList.size());
      // Extensions of other configurations on the same target are left attached. An empty list
      // leaves mextIdToDetach null, which is handled below.
      for (MextTargetAssoc currentMext : mextTargetList)
      {
        MextID mextId = currentMext.getMext();
        MextDetails mextDetails = meManager.getMextDetails(mextId);
        String mextCcsVerStr = mextDetails.getVersionComment();
        
        // The first ME named after the snapshot type is the one to detach
        if (mextId.getName().equals (snapshotType))
        {
          s_logger.log(Level.FINE, "ME found attached to target. Mext name:" + snapshotType+", Mext version:"+mextId.getVersion()+", current CCS version attached is "+mextCcsVerStr);
          mextIdToDetach = mextId;
          break;
        }
      }
    
      // Finding no matching extension still counts as success, so undeployCCS goes on to delete
      // the row.
      if (mextIdToDetach != null) 
      {
        meManager.detachMextFromTarget(mextIdToDetach, targetId);
        if (commit)
          meManager.getTransaction().commit();
      }
      else
      {  
        s_logger.log(Level.INFO, "No Metric Extension found for target. Nothing to detach " + targetDeployment.IdToString());
      }
      success = true;
    }
    catch(MextException ex)
    {
      String exMsg = "Failed to detach ME for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(MextDeployException ex)
    {
      String exMsg = "Failed to detach ME for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch (CCSException ex)
    {
      String exMsg = "Failed to save current ME state for "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    finally
    {
      if (success)
      {
        if (useNewMEManager)
          releaseMextManager(meManager);
      }
      else
      {
        try
        {
          // syncToRollbackState restores the state saved at the start. It runs only when a state
          // was saved, that is when commit is true, and its own failures are only logged.
          if (commit && (meManager != null))
            meManager.syncToRollbackState();
        }
        catch (Exception ex)
        {
          String exMsg = "After unsuccessful attempt to undeploy CCS from target. The ME transaction failed while rollback. ";
          s_logger.log(Level.SEVERE, exMsg, ex);
        }
        finally
        {
          if (useNewMEManager)
            releaseMextManager(meManager);
        }
      }
    }
  }
  
  /**
   * Submits a job that detaches the latest production extension of the snapshot type from the
   * target. With excludeMasterAgent true, the master agent, already handled synchronously, is
   * skipped. Returns the job's operation ID.
   */
  private oracle.jbo.domain.Number detachMextAsync(OracleConnection connection, MextManager meManager, CCSDeploymentLO targetDeployment, String ccsDisplayInfo, 
    boolean excludeMasterAgent, boolean updateOperationId, boolean commit) throws CCSUndeploymentException
  {
    String targetType = targetDeployment.getTargetType();
    String snapshotType = targetDeployment.getSnapshotType();
    String targetName = targetDeployment.getTargetName();

    oracle.jbo.domain.Number operationId = null;
    
    boolean useNewMEManager = (meManager == null);
    boolean success = false;
    
    try
    {
      if (useNewMEManager) meManager = MextManagerFactory.createMextAM();

      MextTargetID targetId = new MextTargetID(targetType, targetName);
      MextID mextIdToDetach = null;
      
      // Detach mext from target
      MextDetails meDetails = getMextDetails (meManager, targetType, snapshotType, ccsDisplayInfo);
      // Uses the latest production extension of the group, not the version attached to the target,
      // as the one to detach.
      mextIdToDetach = meDetails.getMextID();
    
        ArrayList<MextID> mextIDs = new ArrayList<MextID>(1);
        mextIDs.add (mextIdToDetach);
        ArrayList<MextTargetID> targetIDs = new ArrayList<MextTargetID>(1);
        targetIDs.add (targetId);
        String jobName = CCSUtils.prepareJobName ("CE undeployment");
        String jobDescription = "Custom configuration undeployment job for "+ccsDisplayInfo+"(target type "+targetType+")";
        // The job reaches the target's agents asynchronously. Its completion is reported later
        // through handleAsyncCCSDeploymentCB.
        operationId = meManager.submitDetachMextsJob (mextIDs, targetIDs, jobName, jobDescription, excludeMasterAgent);
        
        // if operation submitted successfully, update the operation ID in repository
        if (updateOperationId)
          CCSDeploymentsDAO.updateMATOperationID (connection, targetType, snapshotType, targetDeployment.getTargetGuid(), operationId, commit);
        
        if (commit)
          meManager.getTransaction().commit();

      success = true;
    }
    catch(MextException ex)
    {
      String exMsg = "Failed to submit job to detach ME from slave agents for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(MextDeployException ex)
    {
      String exMsg = "Failed to submit job to detach ME from slave agents for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(CCSException ex)
    {
      String exMsg = "Failed to Mext details for "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(SQLException ex)
    {
      String exMsg = "Failed to update operation Id for "+ccsDisplayInfo+".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(RepositoryOperationException ex)
    {
      String exMsg = "Failed to get CCS metadata/version information for "+ccsDisplayInfo+".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSUndeploymentException(exMsg, ex);
    }
    finally
    {
      // The extension transaction is rolled back only when this call owns the commit and something
      // failed.
      if (!success && commit && (meManager != null))
        meManager.getTransaction().rollback();
      
      if (useNewMEManager)
        releaseMextManager(meManager);
    }
    return operationId;
  }
  
  /**
   * Records the target's current extension state against its monitoring agent, so detachME can
   * restore it with syncToRollbackState. Both Mext failure types become
   * FAILED_TO_SAVE_ME_ROLLBACK_STATE.
   */
  private void saveMERollbackState(MextManager meManager, OracleConnection connection, CCSDeploymentLO targetDeployment) throws CCSException
  {
    String targetName = targetDeployment.getTargetName();
    String targetType = targetDeployment.getTargetType();
    MextTargetID targetId = new MextTargetID(targetType, targetName);
    // Throws FAILED_TO_GET_AGENT_DETAILS when the target has no known agent, before anything is
    // saved.
    MextTargetID agentId = getAgentMextId (connection, targetDeployment);

    try
    {
      meManager.saveTargetRollbackState (targetId, agentId);
    }
    catch (MextException ex)
    {
      String exMsg = "Failed to save rollback state for Metric extension for target "+targetName+" target type "+targetType;
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_SAVE_ME_ROLLBACK_STATE, null, null, null, null, ex);
    }
    catch (MextDeployException ex)
    {
      String exMsg = "Failed to save rollback state for Metric extension for target "+targetName+" target type "+targetType;
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_SAVE_ME_ROLLBACK_STATE, null, null, null, null, ex);
    }
    
  }
  
  /**
   * createOnly is true, so an existing extension is returned untouched. commit is false, so a
   * newly built extension is left for the caller to commit.
   */
  MextID createOrFindMEForTemplateImport(MextManager meManager, CCSMetadata currentCcs, String ccsDisplayStr) throws CCSException, CCSDeploymentException
  {
    return checkAndUpdateME (meManager, currentCcs, false, ccsDisplayStr, false, true);
  }
  
  /**
   * Ensures the group's latest production extension matches the CCS. It returns the existing ID
   * when the extension is current or createOnly applies; otherwise updateME rebuilds it and the
   * new ID is returned. Commits or rolls back the extension transaction only when commit is true.
   */
  private MextID checkAndUpdateME (MextManager meManager, CCSMetadata currentCcs, boolean forceUpdateME, String ccsDisplayStr, boolean commit, boolean createOnly) throws CCSException, CCSDeploymentException
  {
    String targetType = currentCcs.getTargetType();
    String snapshotType = currentCcs.getSnapshotType();
    int currentCcsVersion = currentCcs.getMetadataVersion();
    
    if (s_logger.isFineEnabled())
      s_logger.log(Level.FINE, "Checking / updating Metric Extension for CCS targetType "+targetType+" / snapshot type "+snapshotType+"("+ccsDisplayStr+
        "). Current CCS vesion in the object: "+currentCcsVersion+"; forceUpdateME "+(forceUpdateME?"Y":"N")+"; commit "+(commit?"Y":"N")+"; createOnly "+(createOnly?"Y":"N"));
    
    // Null means the extension group does not exist yet. updateME then stays true and a new
    // extension is built.
    MextDetails meDetails = getMextDetails (meManager, targetType, snapshotType, ccsDisplayStr);
    boolean updateME = true;
    MextID productionMeId = null;
    boolean success = false;
    
    try
    {
      if (meDetails != null)
      {
        productionMeId = meDetails.getMextID();
        
        if (createOnly)
        {
          if (s_logger.isFineEnabled())
            s_logger.log(Level.FINE, "ME already exists and this is a create-only case, so skipping the rest of ME check/update code");
          // The only caller with createOnly true passes commit false, so the finally's rollback
          // condition is false on this early return.
          return productionMeId;
        }
        
        // retrieve the CCS version stored with the ME
        String meCcsVersion = meDetails.getVersionComment();
        if (Util.isGoodString(meCcsVersion))
        {
          // The extension's version comment holds the CCS version it was built from, as a decimal
          // string.
          int intMeCcsVersion = Integer.parseInt(meCcsVersion);
        
          if (s_logger.isFineEnabled())
            s_logger.log(Level.FINE, "checkAndUpdateME: checking for CCS version "+currentCcsVersion+"; repository CCS version is currently "
              +intMeCcsVersion+"; forceUpdateME flag = "+(forceUpdateME ? "true" : "false"));
        
          if (s_logger.isFineEnabled())
            s_logger.log(Level.FINE, "Checking / updating Metric Extension for CCS targetType "+targetType+" / snapshot type "+snapshotType+"("+ccsDisplayStr+
              "). Update case: ME CCS version in repository: "+intMeCcsVersion+" compared vs current CCS version in the object: "+currentCcsVersion);
        
          // The extension is rebuilt whenever the versions differ, and also when they are equal
          // but forced. For example, stored 3 with current 3 and no force reuses it; stored 3 with
          // current 4 rebuilds; stored 3 with current 3 and force rebuilds.
          if (((intMeCcsVersion == currentCcsVersion) && forceUpdateME) || (intMeCcsVersion != currentCcsVersion))
          {  
            s_logger.log(Level.FINE, "Updating ME with current CCS data.");
          }
          else
          {
            // the ME is current with respect to the CCS, so it is reused as is
            updateME = false;
            s_logger.log(Level.FINE, "ME already created and current with respect to CCS, reusing it.");
          }
        }
        else // ME has no CCS version stored, so it is updated
          s_logger.log(Level.SEVERE, "ME missing CCS version number. Updating it.");
      }
      else
      {
        String exMsg = "Metric extension not present and new metric extension will be created for "+ccsDisplayStr+".";
        s_logger.log(Level.FINE, exMsg);
      }
      
      // A missing version comment or a missing extension leaves updateME true, so those cases are
      // rebuilt as well.
      if (updateME)
      {
        productionMeId = updateME (meManager, currentCcs, ccsDisplayStr);
        if (commit)
          meManager.getTransaction().commit();
      }
      success = true;
    }
    finally
    {
      // The rollback fires only when this call was updating, owns the commit, and did not finish.
      if (updateME && commit && !success)
        meManager.getTransaction().rollback();
    }

    return productionMeId;
  }
  
  /**
   * deployME
   * @param meManager
   * @param commit If the result is to be commited
   * @param isPreviewCall
   * @return Object[] Two element array. The first element is ME id for metric extension.
   *         The second is the base path used for the collection.
   * @throws CCSDeploymentException
   */
  private Object[] deployME (OracleConnection connection, CCSDeploymentLO targetDeployment, int ccsVersionToDeploy, 
    boolean updateME, Integer meVersion, boolean isPreviewCall, MextManager meManager, boolean commit)
    throws CCSDeploymentException
  {
    if (s_logger.isLoggable(Level.FINE))
    {
      String logTargetDeployment = targetDeployment.toString();
      s_logger.log(Level.FINE, "Deploying ME to the agent, targetDeployment-"+logTargetDeployment);
    }
    
    String snapshotType = targetDeployment.getSnapshotType();
    String targetType = targetDeployment.getTargetType();
    String targetName = targetDeployment.getTargetName();
    // A base path set on the row for this target overrides the CCS default, which is applied a few
    // lines below.
    String basePath = targetDeployment.getNewBasePath();
    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID (connection, null, targetType, snapshotType);
    
    MextID productionMeId = null;
    boolean useNewMEManager = (meManager == null);
    boolean success = false;
    
    try
    {
      if (useNewMEManager)
        meManager = getMEManager();
      
      // Fetch the current CCS version information and compare with it 
      // the one for which we are trying to deploy the CCS. This will be
      // the one to which target is going to be attached.
      CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
      int currentCcsVersion = currentCcs.getMetadataVersion();
      
      // If the basePath is set in the targetDeployment metadata, then use that
      // otherwise use the basePath in the CCS metadata.
      basePath = Util.isGoodString(basePath)? basePath : currentCcs.getBasePath();
      // Checked before any agent work, so a stale request fails without touching the agent.
      if (currentCcsVersion != ccsVersionToDeploy)
      {
        String exMsg = "Version mismatch found. Requested custom configuration version "+ccsVersionToDeploy+" found current "+
          "repository version to be "+currentCcsVersion+" for target "+targetName+" and "+ccsDisplayStr+".";

        s_logger.log(Level.SEVERE, exMsg);        
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatchWithTarget", 
          new String[]{Integer.toString(ccsVersionToDeploy), Integer.toString(currentCcsVersion), targetName, ccsDisplayStr}
        ); 
      } 

      // In case the code is for the update (reatach) case, update the ME fo the new CCS version
      productionMeId = checkAndUpdateME (meManager, currentCcs, updateME, ccsDisplayStr, commit, false);
      
      MextTargetID targetId = new MextTargetID(targetType, targetName);
      MextTargetID agentId = getAgentMextId (connection, targetDeployment);
      
      
      // deploy the ME to the agent and attach it to the target
      s_logger.log(Level.FINE, "Deploying and attaching ME to target.");
      // The extension is deployed to the monitoring agent before it is attached to the target.
      // Both use the production ID returned by checkAndUpdateME.
      meManager.deployMextToAgent (productionMeId, agentId, false);
      meManager.attachMextToTarget(productionMeId, targetId, false);
      // A per-target JDBC URL from the row; createCollection turns it into an ECMCCSDBURL property
      // when it is not blank.
      String dbUrl = targetDeployment.getNewDbConnectionInfo();
      String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);
      
      // Recollect interval is 24 hours; preview calls use no schedule
      String intervalSchedule = null;
      int intervalTime = 0;
      Schedule schedule = null;

      // For previews the schedule and interval stay null, so createCollection attaches no
      // schedule. For real deployments the target's current schedule is kept, and the 24-hour
      // interval is only a fallback when none is found or it fails to parse.
      if (!isPreviewCall)
      {
        intervalSchedule = "Hr";
        intervalTime = 24;
        
        try
        {
          schedule = CCSDeploymentsDAO.getCurrentSchedule(connection, targetName, targetType, snapshotType);
        }
        catch (SAXException e)
        {
          String exMsg =
            "Failed to get current schedule for CCS "+snapshotType+" for target "+targetName+" of type "+targetType+": "+e.getMessage();
          s_logger.log(Level.SEVERE, exMsg);
          
          // continue without the current schedule
          schedule = null;
        }
      }

      // The collection is built for this target with its own base path and URL. setMextCollection
      // then applies it for the agent and target pair.
      MextCollectionItem collectionItem = createCollection(targetType, snapshotType, basePath, currentCcs.getEncoding(), dbUrl, ccsDefinition, 
        Integer.toString(currentCcsVersion), schedule, intervalSchedule, intervalTime, false, ccsDisplayStr);
      if (collectionItem == null)
      {
        String exMsg = "Failed to create a target specific collection item for target "+targetName+" for "+ccsDisplayStr+".";
        s_logger.log(Level.SEVERE, exMsg);        
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CollectionItemFailure", new String[]{targetName, ccsDisplayStr}); 
      }
      meManager.setMextCollection(collectionItem, agentId, targetId);
      s_logger.log(Level.FINE, "ME deployed to agent and attached.");
      
      // The version is read again after the agent work. If the CCS was edited meanwhile, the
      // exception causes the extension transaction to be rolled back when commit is true.
      currentCcsVersion = CCSMetadata.existingVersion(connection, targetType, snapshotType, false);
      if (currentCcsVersion != ccsVersionToDeploy)
      {
        String exMsg = "Version mismatch found. Requested custom configuration version "+ccsVersionToDeploy+" found current "+
          "repository version to be "+currentCcsVersion+" for "+ccsDisplayStr+".";

        s_logger.log(Level.SEVERE, exMsg);        
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatch", 
          new String[]{Integer.toString(ccsVersionToDeploy), Integer.toString(currentCcsVersion), ccsDisplayStr}); 
      } 
      
      // the ME version is only checked when one is requested
      if (meVersion != null)
      {  
        // Check the version of the ME again and if it is not same as the one we started with
        // throw an error
        MextDetails productionMeDetails = getMextDetails (meManager, targetType, snapshotType, ccsDisplayStr);
        
        if (productionMeDetails == null)
        {
          String exMsg = "Metric extension not found for CCS after target was attached to it. Failed for "+ccsDisplayStr+".";
          s_logger.log(Level.SEVERE, exMsg);        
          throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_MetricExtNotFoundAfterAttachment", new String[]{ccsDisplayStr});
        }
        
        int currentMEVersion = productionMeDetails.getMextID().getVersion().intValue();
        // The extension may have been rebuilt after the caller read its version. For example, a
        // job that started with version 4 now finding 5 fails with MetricExtVersionMismatch
        // instead of deploying the newer content.
        if (meVersion.intValue() != currentMEVersion)
        {
          String exMsg = "Metric extension is updated with new custom configuration changes. Not deploying the metric extension to target. Requested ME version is: "
            +meVersion+" and current metric extension version is: "+currentMEVersion+". Failed for "+ccsDisplayStr+".";

          s_logger.log(Level.SEVERE, exMsg);        
          throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_MetricExtVersionMismatch", new String[]{meVersion.toString(), Integer.toString(currentMEVersion), ccsDisplayStr});
        }      
      }
      else
        s_logger.log(Level.FINE, "No check performed on metric extension after target was attached to it. Possibly PREVIEW call");
      
      // The extension transaction is committed only after both post-attach checks pass.
      if (commit)
        meManager.getTransaction().commit();
        
      success = true;
    }
    catch (CCSDeploymentException ex)
    {
      // Rethrown unchanged, so this is not caught by the broader CCSException handler and its
      // message key survives.
      throw ex;
    }
    catch (CCSException ex)
    {
      String exMsg = null;

      // Chooses the message from the kind: a manager that could not be created, extension details
      // that could not be read, or anything else treated as a metadata access failure.
      if (ex.getKind() == CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE)
      {
        exMsg = "Failed to get a metric extension application module instance for "+ccsDisplayStr+".";
      }
      else if (ex.getKind() == CCSException.Kind.FAILED_TO_ACCESS_MEXT)
      {
        exMsg = "Failed to get metric extension details for "+ccsDisplayStr+".";
      }
      else
      {
        exMsg = "Failed to access ccs metadata for "+ccsDisplayStr+".";
      }

      s_logger.log(Level.SEVERE, exMsg);        
      throw new CCSDeploymentException(exMsg, ex);
    }
    catch (RepositoryOperationException ex)
    {  
      String exMsg = "Failed to get CCS metadata/version information for "+ccsDisplayStr+".";
      s_logger.log(Level.SEVERE, exMsg, ex);        
      throw new CCSDeploymentException(exMsg, ex);
    }
    finally
    {
      if (!success && commit && (meManager != null))
        meManager.getTransaction().rollback();
      if (useNewMEManager)
        releaseMextManager(meManager);
    }
    
    // The second element is the base path actually used, either the target's own or the CCS
    // default, which callers store on the row.
    return new Object[]{productionMeId, basePath};
  }


  /**
   * Asynchronous counterpart of deployME. It checks the version, refreshes the extension, and
   * builds the target's collection, but submits a deploy job instead of deploying directly.
   * Preview mode does not exist here, and the post-submit version checks are not made.
   */
  public oracle.jbo.domain.Number deployMextAsync(OracleConnection connection, CCSDeploymentLO targetDeployment, int ccsVersionToDeploy, boolean updateME, MextManager meManager,
      boolean excludeMasterAgent, boolean updateOperationId, boolean commit) throws CCSDeploymentException
  {
    String logTargetDeployment = null;
    if (s_logger.isLoggable(Level.FINE)) {
      logTargetDeployment = targetDeployment.toString();
      s_logger.log(Level.FINE, "Deploying ME asynchronously to its agents, targetDeployment-" + logTargetDeployment);
    }

    String snapshotType = targetDeployment.getSnapshotType();
    String targetType = targetDeployment.getTargetType();
    String targetName = targetDeployment.getTargetName();
    String basePath = targetDeployment.getNewBasePath();
    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
    MextID productionMeId = null;
    boolean useNewMEManager = meManager == null;
    oracle.jbo.domain.Number operationId = null;

    boolean success = false;
    try {
      if (useNewMEManager) {
        meManager = getMEManager();
      }
      CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
      int currentCcsVersion = currentCcs.getMetadataVersion();

      basePath = Util.isGoodString(basePath) ? basePath : currentCcs.getBasePath();
      if (currentCcsVersion != ccsVersionToDeploy) {
        String exMsg = "Version mismatch found. Requested custom configuration version " + ccsVersionToDeploy +
            " found current repository version to be " + currentCcsVersion +
            " for target " + targetName + " and " + ccsDisplayStr + ".";
        s_logger.log(Level.SEVERE, exMsg);
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatchWithTarget",
            new String[] { Integer.toString(ccsVersionToDeploy), Integer.toString(currentCcsVersion), targetName, ccsDisplayStr });
      }

      // Same refresh as in deployME, committed here only when commit is true.
      productionMeId = checkAndUpdateME(meManager, currentCcs, updateME, ccsDisplayStr, commit, false);

      MextTargetID targetId = new MextTargetID(targetType, targetName);

      String dbUrl = targetDeployment.getNewDbConnectionInfo();
      String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);

      String intervalSchedule = null;
      int intervalTime = 0;
      Schedule schedule = null;

      // Default interval: every 24 hours
      intervalSchedule = "Hr";
      // Without a preview mode, the 24-hour interval always serves as the fallback when the target
      // has no readable schedule.
      intervalTime = 24;

      try {
        schedule = CCSDeploymentsDAO.getCurrentSchedule(connection, targetName, targetType, snapshotType);
      } catch (SAXException e) {
        String exMsg = "Failed to get current schedule for CCS " + snapshotType + " for target " + targetName + " of type " + targetType + ": " +
            e.getMessage();
        s_logger.log(Level.SEVERE, exMsg);
        schedule = null;
      }

      MextCollectionItem collectionItem = createCollection(targetType, snapshotType, basePath, currentCcs.getEncoding(), dbUrl, ccsDefinition,
          Integer.toString(currentCcsVersion), schedule, intervalSchedule, intervalTime, false, ccsDisplayStr);
      if (collectionItem == null) {
        String exMsg = "Failed to create a target specific collection item for target " + targetName + " for " + ccsDisplayStr + ".";
        s_logger.log(Level.SEVERE, exMsg);
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CollectionItemFailure", new String[] { targetName,
            ccsDisplayStr });
      }
      ArrayList<MextID> mextIDs = new ArrayList<MextID>(1);
      mextIDs.add(productionMeId);
      ArrayList<MextTargetID> targetIDs = new ArrayList<MextTargetID>(1);
      targetIDs.add(targetId);
      String jobName = CCSUtils.prepareJobName("CE deployment");
      String jobDescription = "Custom configuration deployment job for " + ccsDisplayStr + "(target type " + targetType + ")";
      List<MextCollectionItem> collections = new ArrayList<MextCollectionItem>(1);
      collections.add(collectionItem);
      // The collection list runs parallel to the target list: one target and one collection.
      operationId = meManager.submitDeployMextsJob(mextIDs, targetIDs, jobName, jobDescription, excludeMasterAgent, collections);
      if (updateOperationId) {
        CCSDeploymentsDAO.updateMATOperationID(connection, targetType, snapshotType, targetDeployment.getTargetGuid(), operationId, commit);
      }
      if (commit) {
        meManager.getTransaction().commit();
      }
      success = true;
    } catch (CCSDeploymentException ex) {
      throw ex;
    } catch (CCSException ex) {
      String exMsg = null;
      if (ex.getKind() == CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE) {
        exMsg = "Failed to get a metric extension application module instance for " + ccsDisplayStr + ".";
      } else if (ex.getKind() == CCSException.Kind.FAILED_TO_ACCESS_MEXT) {
        exMsg = "Failed to get metric extension details for " + ccsDisplayStr + ".";
      } else {
        exMsg = "Failed to access ccs metadata for " + ccsDisplayStr + ".";
      }
      s_logger.log(Level.SEVERE, exMsg);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (SQLException ex) {
      String exMsg = "Failed to update operation Id for " + ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (RepositoryOperationException ex) {
      String exMsg = "Failed to get CCS metadata/version information for " + ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } finally {
      if (!success && commit && meManager != null) {
        meManager.getTransaction().rollback();
      }
      if (useNewMEManager) {
        releaseMextManager(meManager);
      }
    }
    return operationId;
  }

  private MextTargetID getAgentMextId(OracleConnection connection, CCSDeploymentLO targetDeployment) throws CCSException
  {
    // Get the target's agent details
    String[] agentDetails = CCSMEAgentDAO.getAgentNameAndType(connection, targetDeployment.getTargetGuid());
    if (agentDetails == null) {
      String exMsg = "Failed to get monitoring agent name and agent target type for target " + targetDeployment.getTargetGuid().stringValue();
      s_logger.log(Level.SEVERE, exMsg);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_GET_AGENT_DETAILS, null);
    }
    // Element 0 is taken as the agent name and element 1 as its type, matching the (type, name)
    // order used to build MextTargetID everywhere here.
    MextTargetID agentId = new MextTargetID(agentDetails[1], agentDetails[0]);
    return agentId;
  }

  /**
   * Both a JboException and a null result become FAILED_TO_GET_ME_AM_INSTANCE, which deployME and
   * deployMextAsync turn into a dedicated message.
   */
  private MextManager getMEManager() throws CCSException
  {
    // Get the Metric Extension Manager
    MextManager meManager = null;
    try {
      meManager = MextManagerFactory.createMextAM();
    } catch (JboException ex) {
      String exMsg = "Failed to get metric extension applicaiton module. " + ex.getMessage();
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE, null);
    }
    if (meManager == null) {
      String exMsg = "Failed to get metric extension applicaiton module instance.";
      s_logger.log(Level.SEVERE, exMsg);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE, null);
    }
    s_logger.log(Level.FINE, "Got Metric extension AM instance.");
    return meManager;
  }

  private MextDetails getMextDetails(MextManager meManager, String targetType, String snapshotType, String ccsDisplayStr) throws CCSException
  {
    // Get extension using the metric extension manager API
    MextDetails productionMeDetails = null;
    try {
      // A missing group is a normal result and returns null. Only the latest production extension
      // of an existing group is looked up.
      boolean meGroupExists = meManager.doesMextGroupExist(targetType, snapshotType);
      if (meGroupExists) {
        MextID productionMeId = meManager.getLatestProductionMext(targetType, snapshotType);
        productionMeDetails = meManager.getMextDetails(productionMeId);
      } else {
        s_logger.log(Level.FINE, "Metric extension not found for target type " + targetType + " / snapshot type " + ccsDisplayStr + " (" +
            snapshotType + ").");
      }
      // Any exception from the lookups, checked or not, becomes FAILED_TO_ACCESS_MEXT.
      return productionMeDetails;
    } catch (Exception ex) {
      String exMsg = "Failed to get production metric extension for target type " + targetType + " / snapshot type " + ccsDisplayStr + " ("
          + snapshotType + "): " + ex.getMessage();
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_ACCESS_MEXT, null);
    }
  }

  /**
   * Rebuilds the system extension from the current CCS metadata and returns the ID the manager
   * reports for it. checkAndUpdateME decides when this is needed.
   */
  private MextID updateME(MextManager meManager, CCSMetadata currentCcs, String ccsDisplayStr) throws CCSDeploymentException
  {
    MextID productionMextId = null;
    String targetType = currentCcs.getTargetType();
    String snapshotType = currentCcs.getSnapshotType();
    int currentCcsVersion = currentCcs.getMetadataVersion();

    if (s_logger.isFineEnabled()) {
      s_logger.log(Level.FINE, "Recreating Metric Extension for CCS targetType " + targetType + " / snapshot type " + snapshotType +
          ". Current CCS vesion in the object: " + currentCcsVersion);
    }

    try {
      // The metric is built from the snapshot type and the CCS's OS and database credentials.
      String dbCredentials = currentCcs.getDBCredentials();
      Metric metric = CCSUtils.createMetric(snapshotType, currentCcs.getOSCredentials(), dbCredentials);
      String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);

      // The default collection has an empty database URL and the CCS base path, and no schedule is
      // given. It therefore receives a 24-hour interval schedule from createCollection.
      MextCollectionItem collection = createCollection(targetType, snapshotType, currentCcs.getBasePath(), currentCcs.getEncoding(), "",
          ccsDefinition, Integer.toString(currentCcsVersion), null, "Hr", 24, false, ccsDisplayStr);
      if (collection == null) {
        String exMsg = "Failed to create a default collection item for " + ccsDisplayStr + ".";
        s_logger.log(Level.SEVERE, exMsg);
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_DefaultCollectionCreationFailed",
            new String[] { ccsDisplayStr });
      }
      ArrayList<MextAttachment> MEattachments = new ArrayList<MextAttachment>();
      ArrayList<CCSMetadataScript> scripts = currentCcs.getScripts();
      // Each CCS script becomes a string attachment named after the script, so the script contents
      // travel with the extension.
      for (CCSMetadataScript script : scripts) {
        MextStringAttachment msa = new MextStringAttachment(script.getName(), script.getContents());
        MEattachments.add(msa);
      }
      // The CCS version is passed as a string, in the same form checkAndUpdateME later reads back
      // from the extension's version comment.
      productionMextId = meManager.updateSystemMext(targetType, "1.0", snapshotType, new MextMetric(metric), collection, MEattachments,
          "ccs targetType-" + targetType + " snapshotType-" + snapshotType, Integer.toString(currentCcsVersion), null, "CCS");
      return productionMextId;

    } catch (MextException ex) {
      String exMsg = "Failed to create/update Metric extension with CCS details for " + ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }
  }

  /**
   * Builds one enabled-or-disabled config collection item whose properties carry the URL, base
   * path, target type, definition and encoding. The schedule is the one given or an interval built
   * from the time unit. Throws when URL conversion fails or the definition is too large.
   */
  private MextCollectionItem createCollection(String targetType, String snapshotType, String basePath, String encoding, String dbUrl,
      String ccsDefinition, String ccsVersion, Schedule schedule, String intervalTimeUnit, int timeLength, boolean isDisabled, String ccsDisplayStr)
      throws CCSDeploymentException
  {
    MextCollectionItem mextCollectionItem = null;
    CollectionItem collection = null;

    try {
      // The collection is named after the snapshot type, the same name runCollectionImmediately
      // uses for its collection ID.
      MetricColl metricCollection = new MetricColl(targetType, snapshotType, snapshotType);
      if (Util.isGoodString(dbUrl)) {
        // dbUrl is in jdbc format
        String perlDbUrl = CCSUtils.convertJdbcUrlToPerl(dbUrl);
        ItemProperty dbUrlProperty = new ItemProperty();
        dbUrlProperty.setName("ECMCCSDBURL");
        dbUrlProperty.setValue(perlDbUrl);
        metricCollection.addItemProperty(dbUrlProperty);
      }
      // A blank base path adds no property, so the metric sees the property absent rather than
      // empty.
      if (Util.isGoodString(basePath)) {
        ItemProperty basePathProperty = new ItemProperty();
        basePathProperty.setName("ECMCCSBASEPATH");
        basePathProperty.setValue(basePath);
        metricCollection.addItemProperty(basePathProperty);
      }

      // TargetType should be passed to metric as a collection property
      if (Util.isGoodString(targetType)) {
        ItemProperty ttProperty = new ItemProperty();
        ttProperty.setName("ECMCCSTARGETTYPE");
        ttProperty.setValue(targetType);
        metricCollection.addItemProperty(ttProperty);
      }

      // ccs definition is passed in as multiple ECMCCSDEFINITIONx properties in a collection.
      // x is a positive number starting from 0 and increasing by 1
      // Each of these ECMCCSDEFINITIONx properties holds a portion of the definition based
      // on a determined size for each chunk. The number of chunks is passed
      // as a property ECMCCSDEFS in the collection.
      // If the definition is small enough to fit in a single property, then ECMCCSDEFS is set to 0
      // and a ECMCCSDEFINITION propery is created that will hold the entire definition.
      // 4000 characters is the maximum allowed for a single property.  25 chunks is the maximum
      // allowed for a property chunking.  If the definition goes beyond this, a CCSDeploymentException is thrown.
      final int EMS_PROP_SIZE = 4000;  // Maximum size of a property (in characters)
      final int MAX_NUM_PROPS = 25;    // Maximum number of properties for chunking
      final int PROP_SIZE_BUFFER = 2;  // Room for the two delimiter characters wrapped around each chunk
      // With the 2-character buffer, each chunk carries 3998 definition characters.
      final int PROP_SIZE = EMS_PROP_SIZE - PROP_SIZE_BUFFER;
      if (Util.isGoodString(ccsDefinition)) {
        int defSize = ccsDefinition.length();
        // Ceiling division by 3998. A 3998-character definition gives 1 chunk, 3999 gives 2, and
        // 9000 gives (9000+3997)/3998 = 3.
        int numChunks = (defSize + PROP_SIZE - 1) / PROP_SIZE;
        // A single chunk stores the raw definition with no x wrappers, and ECMCCSDEFS "0" tells
        // the metric to read ECMCCSDEFINITION.
        if (1 == numChunks) {
          // DEFINITION PROPERTY 0
          ItemProperty ccsDefProperty = new ItemProperty();
          ccsDefProperty.setName("ECMCCSDEFINITION");
          ccsDefProperty.setValue(ccsDefinition);
          metricCollection.addItemProperty(ccsDefProperty);
          // NUMBER OF DEFINITIONS PROPERTY - signal to metric that a single property has the definition
          ItemProperty numCcsDefProperty = new ItemProperty();
          numCcsDefProperty.setName("ECMCCSDEFS");
          numCcsDefProperty.setValue("0");
          metricCollection.addItemProperty(numCcsDefProperty);
        }
        else {
          // More than one definition chunk is created.
          if (numChunks > MAX_NUM_PROPS) {
            String exMsg = "Failed to create a collection for " + ccsDisplayStr + ".  The Configuration Extension " +
              "definition exceeds the" + "maximum allowable limit.";
            s_logger.log(Level.SEVERE, exMsg);
            throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CCSDefnLimitExceeded",
                new String[] { ccsDisplayStr });
          }
          // Create a property for number of chunks
          ItemProperty numCcsDefProperty = new ItemProperty();
          numCcsDefProperty.setName("ECMCCSDEFS");
          numCcsDefProperty.setValue(String.valueOf(numChunks));
          metricCollection.addItemProperty(numCcsDefProperty);
          // Create an 'x' delimited property for each chunk.
          for (int ci = 0; ci < numChunks; ci++) {
            // Chunk names are numbered from 0, so a 3-chunk definition produces ECMCCSDEFINITION0
            // to ECMCCSDEFINITION2.
            ItemProperty nextCcsDefProperty = new ItemProperty();
            nextCcsDefProperty.setName("ECMCCSDEFINITION" + ci);
            // Each chunk is wrapped in a leading and a trailing 'x' delimiter.
            if (ci != (numChunks - 1)) {
              // With 9000 characters, chunks 0 and 1 hold characters 0 to 3997 and 3998 to 7995,
              // each 4000 long with their wrappers.
              nextCcsDefProperty.setValue("x" + ccsDefinition.substring((ci) * PROP_SIZE, (ci + 1) * PROP_SIZE) + "x");
            } else {
              // The last chunk takes the remainder. With 9000 characters that is characters 7996
              // to 8999, stored as 1006 characters with wrappers.
              nextCcsDefProperty.setValue("x" + ccsDefinition.substring((ci) * PROP_SIZE) + "x");
            }
            metricCollection.addItemProperty(nextCcsDefProperty);
          }
        }
      }

    if (Util.isGoodString(encoding)) {
      ItemProperty encodingProperty = new ItemProperty();
      encodingProperty.setName("ECMCCSENCODING");
      encodingProperty.setValue(encoding == null ? "" : encoding);
      metricCollection.addItemProperty(encodingProperty);
    }

      collection = new CollectionItem(targetType, snapshotType);
      // Marked as a config collection. The CCS version string is stored as its config version.
      collection.setConfig(true);
      collection.addMetricColl(metricCollection);
      collection.setDisabled(isDisabled);
      collection.setConfigVer(ccsVersion);
      // An explicit schedule wins. A blank time unit together with a null schedule leaves the item
      // with no schedule, which is the preview case.
      if (schedule == null && Util.isGoodString(intervalTimeUnit)) {
        // If no schedule passed in, create an interval schedule using the time unit and time length values passed in
        schedule = new Schedule();
        IntervalSchedule intervalSchedule = new IntervalSchedule();
        intervalSchedule.setTimeLength(timeLength);
        intervalSchedule.setTimeUnit(intervalTimeUnit);
        schedule.setScheduleable(intervalSchedule);
      }
      if (schedule != null) {
        collection.setSchedule(schedule);
      }
      mextCollectionItem = new MextCollectionItem(collection);
      return mextCollectionItem;
    } catch (CCSException ex) {
      String exMsg = "Failed to create perl specific database url from " + dbUrl;
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (SAXException ex) {
      String exMsg = "Failed to create a collection for " + ccsDisplayStr;
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }
  }

  /**
   * Removes every extension version in the snapshot type's group. For each version it detaches all
   * targets, undeploys from all agents and deletes the extension, committing after each step, so
   * work already done stays committed if a later step fails.
   */
  private void cleanupMEData(MextManager meManager, String targetType, String snapshotType, String ccsDisplayStr) throws CCSUndeploymentException
  {
    boolean success = false;
    try {
      try {
        boolean meGroupExists = meManager.doesMextGroupExist(targetType, snapshotType);
        if (meGroupExists) {
          List<MextID> allMextIds = meManager.getMextsInMextGroup(targetType, snapshotType, false);
          s_logger.log(Level.FINE, "Mexts in group:" + allMextIds.size());
          for (MextID currentMextId : allMextIds) {
            s_logger.log(Level.FINE, "Cleaning Mext data.current mext version:" + currentMextId.getVersion());
            // detach the ME from its targets
            List<MextTargetAssoc> mextTargetList = meManager.getTargetsWithMext(currentMextId);
            s_logger.log(Level.FINE, "About to detach targets from ME. Targets attached to ME:" + mextTargetList.size());
            for (MextTargetAssoc currentAssoc : mextTargetList) {
              MextTargetID targetId = currentAssoc.getTargetID();
              s_logger.log(Level.FINE, "Detaching mext from target type:" + targetId.getTargetType() + " target name:" + targetId.getTargetName());
              // Committing after each detach keeps earlier detaches even if a later one throws.
              meManager.detachMextFromTarget(currentMextId, targetId);
              meManager.getTransaction().commit();
            }
            // undeploy ME from agents
            s_logger.log(Level.FINE, "Undeploying ME from all agents.");
            List<MextAgentAssoc> meAgentList = meManager.getAgentsWithMext(currentMextId);
            s_logger.log(Level.FINE, "About to remove agent association with ME. ME deployed on agents-" + meAgentList.size());
            for (MextAgentAssoc currentAgentAssoc : meAgentList) {
              meManager.undeployMextFromAgent(currentMextId, currentAgentAssoc.getAgentID(), false);
              meManager.getTransaction().commit();
            }
            // Remove the ME from the repository
            s_logger.log(Level.FINE, "Removing ME from the repository.");
            try {
               // A failed delete does not stop the cleanup, and the transaction is still committed
               // below. Only a cause that is an SQLException with error code 20216 is logged.
               meManager.deleteMext(currentMextId);
            } catch (Exception e) {
              // Failures while deleting are ignored and the transaction is committed below;
              // a missing metric group (error 20216) is logged.
              Throwable cause = e.getCause();
              if ((cause instanceof SQLException) && (((SQLException) cause).getErrorCode() == 20216)) {
                s_logger.severe("CCS: cleanupMEData(): Metric group does not exist. Ignoring it: " + e.getMessage(), e);
              }
            }
            meManager.getTransaction().commit();
            s_logger.log(Level.FINE, "CCS ME data removed.");
          }
        } else {
          s_logger.log(Level.FINE, "The Mext group is missing. No ME present");
        }
        success = true;
      } catch (MextException ex) {
        String exMsg = "Failed to cleanup metric extension data related to CCS. " + ex.getMessage();
        s_logger.severe(exMsg, ex);
        throw new CCSUndeploymentException(exMsg, ex);
      } catch (MextDeployException ex) {
        String exMsg = "Failed to detach ME metric extension data related to CCS. " + ex.getMessage();
        s_logger.severe(exMsg, ex);
        throw new CCSUndeploymentException(exMsg, ex);
      } catch (Exception ex) {
        // Catch-all that wraps any other failure in a CCSUndeploymentException.
        String exMsg = "Failed to cleanup metric extension data related to CCS. " + ex.getMessage();
        s_logger.severe(exMsg, ex);
        throw new CCSUndeploymentException(exMsg, ex);
      }
    } catch (Throwable e) {
      if (!success) {
        try {
          if (meManager != null) {
            meManager.getTransaction().rollback();
          }
        } catch (Exception ex) {
          String exMsg = "After unsuccessful attempt to delete CCS Metric extension data. " + "The ME transaction failed while rollback for " +
              ccsDisplayStr + ".";
          s_logger.log(Level.SEVERE, exMsg, ex);
        }
      }
      throw e;
    }
    try {
      if (!success && meManager != null) {
        meManager.getTransaction().rollback();
      }
    } catch (Exception ex) {
      String exMsg = "After unsuccessful attempt to delete CCS Metric extension data. " + "The ME transaction failed while rollback for " +
          ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
    }
  }


    /**
     * Releases the given Mext manager, if any, logging a failure to do so.
     *
     * @param meManager Mext manager to release, may be null
     */
    private void releaseMextManager(MextManager meManager)
    {
        if (meManager != null)
        {
            s_logger.log(Level.FINE, "Trying to release Mext Manager.", new Object[]
            {});
            try
            {
                // A failed release is logged and not rethrown, so it never masks the outcome of
                // the calling method.
                MextManagerFactory.releaseMextAM(meManager);
            }
            catch (JboException ex)
            {
                s_logger.log(Level.SEVERE, "Failed to release Mext Manager.", ex);
            }
        }
    }

    /**
     * Asynchronously deploys a configuration extension to the supplied
     * targets, without base path or DB URL changes.
     */
    public oracle.jbo.domain.Number asyncDeployCCS(OracleConnection connection,
            String targetType,
            String snapType,
            Set<String> targetGuids,
            boolean areGuidsSorted) throws CCSDeploymentException
    {
        // A null set is rejected here because the copy below would fail on it. An empty set passes
        // through and is rejected by validateDeploymentTargets.
        if (targetGuids == null)
        {
            String errMsg = "No targets specified for configuration extension deployment.";
            throw new CCSDeploymentException(errMsg,
                    "CCS_DEPLOYMENT_ERROR_General",
                    new String[]
                    { errMsg });
        }
        // No base paths or URLs are sent, so every target keeps its stored values or the CCS
        // defaults.
        return asyncDeployCCS(connection,
                targetType,
                snapType,
                new ArrayList<String>(targetGuids),
                null,
                null,
                areGuidsSorted);
    }

    /**
     * Deploy the base path or/and DB URL changes on the supplied targets.
     */
    public oracle.jbo.domain.Number asyncDeployCCS(OracleConnection connection,
            String targetType,
            String snapType,
            List<String> targetGuids,
            List<String> newBasePaths,
            List<String> newDbConnectionInfos,
            boolean areGuidsSorted) throws CCSDeploymentException
    {
        validateDeploymentTargets(targetGuids, newBasePaths, newDbConnectionInfos);

        // Keyed by GUID, so a GUID listed twice keeps only its last path and URL.
        HashMap<String, CCSDeploymentLO> deployMap = new HashMap<String, CCSDeploymentLO>();
        for (int i = 0; i < targetGuids.size(); i++)
        {
            String path = newBasePaths == null ? null : newBasePaths.get(i);
            String url = newDbConnectionInfos == null ? null : newDbConnectionInfos.get(i);
            // Each CCSDeploymentLO here carries only the new base path and URL for merging. It is
            // not a stored row.
            deployMap.put(targetGuids.get(i), new CCSDeploymentLO(path, url));
        }

        return asyncDeployCCS(connection, targetType, snapType, deployMap, areGuidsSorted);
    }

    /**
     * Deploy the base path or/and DB URL changes on the supplied targets.
     */
    public oracle.jbo.domain.Number asyncDeployCCS(OracleConnection connection,
            String targetType,
            String snapType,
            Map<String, CCSDeploymentLO> targetGuidPathsAndDbInfo,
            boolean areGuidsSorted) throws CCSDeploymentException
    {
        boolean isMAT = false;

        String[][] returnArrays = null;
        oracle.jbo.domain.Number opID = null;
        MextManager meMgr = null;
        MextCollectionItem collectionItem = null;
        String ccsDisplayStr = "";

        HashMap<String, String> targetDeployMap = new HashMap<String, String>();
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        ArrayList<MextTargetID> mextTargetIDs = new ArrayList<MextTargetID>();
        ArrayList<MextCollectionItem> mextCollectionItems = new ArrayList<MextCollectionItem>();

        try
        {
            // A null or empty snapshot type returns null without error, before the target list is
            // even checked.
            if (snapType == null || snapType.isEmpty())
            {
                s_logger.log(Level.FINE,
                        "No snapshots specified for configuration extenstion deployment.",
                        new Object[]
                        {});
                return null;
            }

            if (targetGuidPathsAndDbInfo == null || targetGuidPathsAndDbInfo.size() == 0)
            {
                throw new CCSException("No targets specified for configuration extension deployment.",
                        CCSException.Kind.NO_TARGTES_SPECIFIED,
                        null);
            }

            isMAT = isMultiAgentTargetType(connection, targetType);
            // An alias of the caller's connection, so the merges, commits and marks all happen in
            // one session.
            OracleConnection repoOwnerConnection = connection;

            // Check if all the pre-requisites are in place
            CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapType);

            // Retrieve the configuration extension definition
            CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapType, false);
            ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapType);

            // check if the known version the user has is the same as the
            // current
            // version in the repository
            int currentCcsVersion = currentCcs.getMetadataVersion();
            // Compares the metadata just read with existingVersion, catching a change made between
            // the two reads.
            int existingCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapType, false);
            if (currentCcsVersion != existingCCSVersion)
            {
                String errorMsg = "Version mismatch found. Requested configuration extension version " + currentCcsVersion
                        + ". Found current repository version to be " + existingCCSVersion + " for " + ccsDisplayStr + ".";
                s_logger.log(Level.SEVERE, errorMsg, new Object[]
                {});
                throw new CCSDeploymentException(errorMsg,
                        "CCS_DEPLOYMENT_ERROR_VersionMismatch",
                        new String[]
                        { Integer.toString(currentCcsVersion),
                                Integer.toString(existingCCSVersion),
                                ccsDisplayStr });
            }

            // Request a deployment for every target that has no deployment
            // record, or one whose status is not D, U or N.
            for (Map.Entry<String, CCSDeploymentLO> entry : targetGuidPathsAndDbInfo.entrySet())
            {
                String target = entry.getKey();
                CCSDeploymentLO td = entry.getValue();

                // GUIDs arrive as hex strings and are turned into RAW for lookups.
                RAW rawTarget = new RAW(RAW.hexString2Bytes(target));
                CCSDeploymentLO tgtDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                        new Object[]
                        { targetType, snapType, rawTarget });

                // A target with no row gets one and is committed at once, so markDeployments below
                // can find it.
                if (tgtDeployment == null)
                {
                    // If entry not found, deployment needs to be requested
                    CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                            targetType,
                            snapType,
                            new RAW(RAW.hexString2Bytes(target)),
                            td.getNewBasePath(),
                            td.getNewDbConnectionInfo(),
                            isMAT);
                    repoOwnerConnection.commit();
                    continue;
                }

                CCSDeploymentLO.DeploymentStatus currentStatus = tgtDeployment.getDeploymentStatus();
                // Rows in D, U or N are left as they are. Any other status is merged again so the
                // row can be marked.
                if (currentStatus != CCSDeploymentLO.DeploymentStatus.D
                        && currentStatus != CCSDeploymentLO.DeploymentStatus.U
                        && currentStatus != CCSDeploymentLO.DeploymentStatus.N)
                {
                    // Deployments record exists with some status that needs
                    // to
                    // be
                    // changed.
                    CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                            targetType,
                            snapType,
                            new RAW(RAW.hexString2Bytes(target)),
                            td.getNewBasePath(),
                            td.getNewDbConnectionInfo(),
                            isMAT);
                    repoOwnerConnection.commit();
                }
            }

            // Mark the target deployments to be redeployed and commit, so
            // that the marks are visible to other transactions.
            returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection,
                    targetType,
                    snapType,
                    targetGuidPathsAndDbInfo.keySet().toArray(new String[0]),
                    true,
                    areGuidsSorted,
                    null,
                    isMAT);
            // Marks are committed before the extension work, so they are visible to other
            // transactions while the job is prepared.
            connection.commit();

            // return all guids corresponding to the
            // targets that can be deployed
            String[] successfullTargetIds = returnArrays[0];
            String[] successfullTargetNames = returnArrays[1];

            // if there are no targets that can be (or need be) deployed, just
            // return null
            if (successfullTargetNames == null || successfullTargetNames.length <= 0)
            {
                String logMsg = "All targets supplied are already undergoing" + "configuration extension (un)deployment. Nothing to deploy.";
                s_logger.log(Level.FINE, logMsg, new Object[]
                {});
                // Nothing could be marked, so no extension job is submitted and null is returned.
                return null;
            }
            else
            {
                // Mark the targets that could not be marked for deployment
                // as failed.
                if (successfullTargetNames.length < targetGuidPathsAndDbInfo.size())
                {
                    // Arrays 2 and 3 are read as parallel lists of failed GUIDs and reasons. Each
                    // failed row is set to F and committed.
                    String[] failedTargets = returnArrays[2];
                    String[] failedReasons = returnArrays[3];
                    for (int z = 0; z < failedTargets.length; z++)
                    {
                        String errMsg = "Failed to deploy CE: " + snapType + " to target ID: " + failedTargets[z] + ".  " + failedReasons[z];
                        RAW rt = new RAW(RAW.hexString2Bytes(failedTargets[z]));
                        CCSDeploymentLO failedDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                                new Object[]
                                { targetType, snapType, rt });
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, failedDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
                        s_logger.log(Level.SEVERE, errMsg, new Object[]
                        {});
                    }
                }

                // Only marked targets are kept, keyed by name with their GUID, for building
                // collections and storing the operation ID.
                for (int i = 0; i < successfullTargetNames.length; i++)
                {
                    targetDeployMap.put(successfullTargetNames[i], successfullTargetIds[i]);
                }
            }

            // Check if the ME has been updated with the latest metadata
            // (version and bits, both)
            if (meMgr == null)
            {
                meMgr = MextManagerFactory.createMextAM();
            }

            // Refreshed once for all targets and committed before any per-target work.
            MextID mextID = checkAndUpdateME(meMgr, currentCcs, false, ccsDisplayStr, true, false);
            mextIDs.add(mextID);

            // Build the collection items for each of the target
            // deployments.
            for (Map.Entry<String, String> entry : targetDeployMap.entrySet())
            {
                String tgtName = entry.getKey();
                RAW targetGuid = new RAW(RAW.hexString2Bytes(entry.getValue()));
                boolean deployTarget = true;
                try
                {
                    if (targetGuid == null)
                    {
                        throw new CCSException("No target specified for configuration extension deployment.",
                                CCSException.Kind.NO_TARGTES_SPECIFIED,
                                null);
                    }

                    // Check if connecting user has the deployment privilege
                    // on the target
                    CCSUtil.userHasCCSDeplTargetPriv(tgtName, targetType);

                    // Check if the deployment exists
                    CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                            new Object[]
                            { targetType, snapType, targetGuid });
                    // A marked target without a row raises NO_TARGTES_SPECIFIED, caught below, so
                    // only this target is skipped.
                    if (targetDeployment == null)
                    {
                        throw new CCSException("No deployment specified for configuration extension (" + ccsDisplayStr + ") to target "
                                + tgtName, CCSException.Kind.NO_TARGTES_SPECIFIED, null);
                    }
                    if (CCSDeploymentLO.DeploymentStatus.D != targetDeployment.getDeploymentStatus())
                    {
                        String errorMsg = "Target is no longer marked for deployment."
                                + " Failed to deploy configuration extension (" + ccsDisplayStr + ") to target " + tgtName + ".";
                        throw new CCSDeploymentException(errorMsg,
                                "CCS_DEPLOYMENT_ERROR_NoLongerMarkedForDeployment",
                                new String[]
                                { ccsDisplayStr, tgtName });
                    }

                    // get all the parameters specific to this target
                    String basePath = targetDeployment.getNewBasePath();
                    // The target's own base path wins over the CCS default.
                    basePath = Util.isGoodString(basePath) ? basePath : currentCcs.getBasePath();
                    String dbUrl = targetDeployment.getNewDbConnectionInfo();
                    String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);
                    String intervalSchedule = null;
                    int intervalTime = 24; // Hr

                    // get the current schedule
                    Schedule schedule = null;
                    intervalSchedule = "Hr"; // Hr
                    try
                    {
                        // A schedule that fails to parse is logged and replaced by the 24-hour
                        // interval.
                        schedule = CCSDeploymentsDAO.getCurrentSchedule(connection, tgtName, targetType, snapType);
                    }
                    catch (SAXException e)
                    {
                        String exMsg = "Failed to get current schedule for configuration extension " + snapType + " for target " + tgtName
                                + " of type " + targetType + ": " + e.getMessage();
                        s_logger.log(Level.SEVERE, exMsg, new Object[]
                        {});
                        schedule = null;
                    }

                    // For the targets marked for deployment, create
                    // collections and submit to ME.
                    collectionItem = createCollection(targetType,
                            snapType,
                            basePath,
                            currentCcs.getEncoding(),
                            dbUrl,
                            ccsDefinition,
                            Integer.toString(currentCcsVersion),
                            schedule,
                            intervalSchedule,
                            intervalTime,
                            false,
                            ccsDisplayStr);
                    if (collectionItem == null)
                    {
                        String exMsg = "Failed to create a target specific collection item for target " + tgtName + " for " + ccsDisplayStr
                                + ".";
                        s_logger.log(Level.SEVERE, exMsg, new Object[]
                        {});
                        throw new CCSDeploymentException(exMsg,
                                "CCS_DEPLOYMENT_ERROR_CollectionItemFailure",
                                new String[]
                                { tgtName, ccsDisplayStr });
                    }
                }
                catch (Exception e)
                {
                    // If we get an exception while attempting to create
                    // the
                    // collection entry for either one of the targets i.e.
                    // this target cannot or is not be deployed.
                    deployTarget = false;

                    // A failure on one target sets that row to F and leaves it out of the job. The
                    // other targets still go ahead.
                    String errMsg = "Failed to deploy CE: " + snapType + " to target: " + tgtName + ".  " + e.getMessage();
                    if (targetGuid != null)
                    {
                        CCSDeploymentLO failedDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                                new Object[]
                                { targetType, snapType, targetGuid });
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, failedDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
                    }

                    s_logger.log(Level.SEVERE, errMsg, new Object[]
                    {});
                }

                // The target ID and collection are added together, keeping the two lists parallel
                // for submitDeployMextsJob.
                if (deployTarget)
                {
                    MextTargetID mextTargetID = new MextTargetID(targetType, tgtName);
                    mextTargetIDs.add(mextTargetID);
                    mextCollectionItems.add(collectionItem);
                }
            }

            // Now, submit all the mextCollectionItems to the ME for deploy
            opID = meMgr.submitDeployMextsJob(mextIDs, mextTargetIDs, null, null, false, mextCollectionItems);

            // Once we have the operation id, update the repository table
            // with the deployments pending for this operation
            for (Map.Entry<String, String> entry : targetDeployMap.entrySet())
            {
                RAW tgtGuid = new RAW(RAW.hexString2Bytes(entry.getValue()));
                // The same operation ID is stored on every marked row and committed.
                CCSDeploymentsDAO.updateMATOperationID(connection, targetType, snapType, tgtGuid, opID, true);
            }

            // The extension transaction is committed only after the job and the operation IDs are
            // stored. A failure before this point leaves it uncommitted when the manager is
            // released.
            meMgr.getTransaction().commit();
        }
        catch (SQLException ex)
        {
            String exMsg = "Failed to submit asynchronous configuration extension" + " deployment job.";
            s_logger.severe(exMsg, ex);
            throw new CCSDeploymentException(exMsg, ex);
        }
        catch (RepositoryOperationException ex)
        {
            String exMsg = "Failed to submit asynchronous configuration extension" + " deployment job.";
            s_logger.severe(exMsg, ex);
            throw new CCSDeploymentException(exMsg, ex);
        }
        catch (CCSException ex)
        {
            String errorKey = "CCS_DEPLOYMENT_ERROR_General";
            Object[] args = new String[]
            { CCSUtils.getExMsg(ex) };
            String exMsg = ex.getMessage();

            CCSException.Kind exKind = ex.getKind();
            if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES)
            {
                exMsg = "Failed to deploy configuration extension because of insufficient" + " privileges.";
                errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";
            }
            else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS)
            {
                exMsg = "Credential set not specified for commands." + " Can not proceed with asynchronout configuration extension" + " deployment.";
                errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
                args = new String[]
                { ccsDisplayStr, CCSUtils.getExMsg(ex) };
            }

            // As in submitDeployCCSJob, NO_JOB_NEEDED is logged at INFO and every other kind as
            // SEVERE. All of them are wrapped and rethrown.
            if (exKind == CCSException.Kind.NO_JOB_NEEDED)
            {
                s_logger.log(Level.INFO,
                        "No deployment records found." + " Redeployment job not submitted.",
                        new Object[]
                        {});
            }
            else
            {
                s_logger.severe(exMsg, ex);
            }

            throw new CCSDeploymentException(exMsg, errorKey, args, ex);
        }
        finally
        {
            // Always release the Mext manager
            releaseMextManager(meMgr);
        }

        return opID;
    }




 /**
  * Handles the OMS side status update of deployments after ME is attached to targets.
  * @param deploySources - List of deploy sources for which we need the deployment status to be updated
  * @param targetID - TargetID whose deploy status is updated
  * @param agentID - AgentID whose deploy status is updated
  * @param forDeploy - true for deployment, false for undeployment
  * @param isSuccess - If deploy operation was a success
  * @param operationId - Operation id of the Deploy/Undeploy job
  */
	public void handleAsyncCCSDeploymentCB(List<MextIDDeployStatus> deploySources, MextTargetID targetID, MextTargetID agentID, boolean forDeploy, boolean isSuccess, oracle.jbo.domain.Number operationId, Raw executionId, String errMsg) {

        String targetName = null;
        String targetType = null;
        String agentName = null;
        String agentType = null;
        String snapshotType = null;
        OracleConnection connection = null;
        oracle.jbo.domain.Number version = null;
        boolean isMAT = false;
        boolean isMonitoringAgent = false;
        boolean operationComplete = false;
		
        if (s_logger.isLoggable(Level.INFO)) {
            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5459: "+
                          "Begin update of CE deployment tables.  targetID: "+targetID+" agentID is: "+agentID+
                          " isDeploy is: "+forDeploy+" isSuccess is: "+isSuccess+" operationId is: "+operationId);
        }

	    // Every exception is logged and none escapes, so the caller sees the callback complete
	    // whatever the outcome.
	    try {
            if (targetID != null) {
                targetName = targetID.getTargetName();
                targetType = targetID.getTargetType();
            }
            agentName = (agentID != null) ? agentID.getTargetName() : null;
            agentType = (agentID != null) ? agentID.getTargetType() : null;
            // The snapshot type and version come from the first deploy source only. A null list
            // leaves both null and fails the parameter check below.
            MextID snapshotTypeMextID = (deploySources != null) ? deploySources.get(0) : null;
            if (snapshotTypeMextID != null) {
                snapshotType = snapshotTypeMextID.getName();
                version = snapshotTypeMextID.getVersion();
            }

            // agentType is not part of this check; a null agent type reaches isMonitoringAgent as
            // is.
            if ((targetType == null) || (targetName == null) || (agentName == null) || (snapshotType == null)) {
                String errorMessage = "handleAsyncCCSDeploymentCB: Failed to process "+(forDeploy ? "Deploy" : "Undeploy")+
                                      " operation due to invalid input paramters. One of the input parameters is null";
                throw new CCSException(errorMessage);
            }

            if(s_logger.isFineEnabled()) {
                s_logger.log(Level.INFO, 
                             "handleAsyncCCSDeploymentCB: Updating the status of "+(forDeploy ? "Deploy" : "Undeploy")+" operation of CE: " +
                             snapshotType +" to the target: "+targetName+", target type: "+targetType+", agent: "+agentName+".");
            }

            EMSecurityContext.getSecurityContext();
            // The callback works on its own connection with autocommit off, and closes it in the
            // finally.
            connection = (OracleConnection)EMSecurityContext.getConnection();
            connection.setAutoCommit(false);

            isMAT = CCSDeploymentsDAO.isMultiAgentTargetType(connection, targetType);
            isMonitoringAgent = CCSDeploymentsDAO.isMonitoringAgent(connection, targetName, targetType, agentName, agentType);

            if(isMAT) {
                // For multi-agent targets, per-agent bookkeeping is done by
                // handleAsyncCCSDeployment. It reports whether the whole operation is complete,
                // which is only logged here.
                operationComplete = CCSDeploymentsDAO.handleAsyncCCSDeployment(connection, targetName, targetType, agentName, snapshotType, version, forDeploy,
                                                                               isSuccess, errMsg, operationId, executionId);
                if (operationComplete && s_logger.isFineEnabled()) {
                    s_logger.log(Level.INFO,
                                 (forDeploy ? "Deploy" : "Undeploy")+" operation for CE: " +
                                 snapshotType +" to the target: "+targetName+", target type: "+targetType+" is completed successfully.");
                }
            }

            // If its a simple or its just the monitoring agent on the MAT, then update all the deploy sources not only the snapshot type
            // in the input param.
            if (!(isMAT) || (isMonitoringAgent)){
                // Non-multi-agent targets, and the monitoring agent of a multi-agent target,
                // update every deploy source's row, not just the first one.
                RAW targetGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, targetName);
                for (MextID snapTypeMextID :deploySources) {
                    snapshotType = snapTypeMextID.getName();
                    CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[]{targetType, snapshotType, targetGuid});
                    // Four outcomes: a successful undeploy deletes the row, a failed undeploy sets
                    // G, a failed deploy sets F, and a successful deploy records the current CCS
                    // version and base path.
                    if (!(forDeploy) && (isSuccess)) {
                        if (targetDeployment != null) {
                            CCSDeploymentsDAO.deleteDeployment(connection, targetDeployment, true);
                        }
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5542: "+
                                          "Successful undeployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    } else if (!(forDeploy) && !(isSuccess)) {
                        errMsg = "Undeployment failed during removal of compliance association";
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, targetDeployment, CCSDeploymentLO.DeploymentStatus.G, errMsg, true);
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5551: "+
                                          "Failed undeployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    } else if (forDeploy && !(isSuccess)) {
                        errMsg = "Deployment failed during compliance association";
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, targetDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5560: "+
                                          "Failed deployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    } else {
                        // The version stored on success is the repository's current version, not
                        // the version carried by the deploy source.
                        CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
                        int currentCCSVersion = currentCcs.getMetadataVersion();
                        String basePath = targetDeployment.getNewBasePath();
                        basePath = Util.isGoodString(basePath) ? basePath : currentCcs.getBasePath();
                        CCSDeploymentsDAO.updateDeploymentSuccess(connection, targetDeployment, currentCCSVersion, basePath, true);
                        // The operation's per-source deploy statuses are sent to the compliance
                        // procedure, which is skipped when the operation ID is null or -1.
                        handleMEDeployStatus(connection, deploySources, isSuccess, operationId);
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5576: "+
                                          "Successful deployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    }

                    if (forDeploy) {
                        // Deploy outcomes, successful or not, are signalled to template-sync
                        // records and audited. Undeploy outcomes are not.
                        signalCompTCAssoc(connection, isSuccess, targetGuid.stringValue(), snapshotType, targetType);
                        if (!(isSuccess))
                        {
                           errMsg = "Deployment failed during compliance association";
                        }

                        CCSMetadata.auditDeployOperation(connection, targetDeployment.getTargetName(), targetType, snapshotType,
                                                         ECMAuditManager.OPERATION.CCS_DEPLOY, isSuccess, errMsg);
                    }
                } // for deploySources ..
            } // if !isMAT ..
		} catch(CCSException ex) {
            String exMsg = "Failed to update "+(forDeploy ? "Deploy" : "Undeploy") + " status of snapshot type: "+snapshotType+
                           " to the given agent "+agentName+" for target "+targetName+", targetType:"+targetType+" due to invalid input parameters.";

            s_logger.log(Level.SEVERE, exMsg, ex);
        } catch(Exception ex) {
            String exMsg = "Failed to update "+(forDeploy ? "Deploy" : "Undeploy") + " status of snapshot type: "+snapshotType+
                           " to the given agent "+agentName+" for target "+targetName+", targetType:"+targetType;
    
            s_logger.log(Level.SEVERE, exMsg, ex);
        }  finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    String exMsg = "Failed to close the private database connection after an " +
                                   " attempt to update the status of CE [un]deployment to target "+targetName+" targetType:"+targetType+
                                   " snapshot type:"+snapshotType+".  ";
                    s_logger.log(Level.SEVERE, exMsg, ex);
                }
            }
        }
        
	}
	
    /**
     * Removes the association of compliance standard to targets with agents present on them.
     * @param connection A database connection.
     * @param targetType The string representing the target type.
     * @param snapTypes The snapshot types to undeploy.
     * @param targetGuids Array of target GUIDs on which to undeploy.
     * @param areGuidsSorted Whether the targetGuids is sorted by targetGuids.
     * @return The operation id of the submitted detach job, or null if no job was submitted.
     * @exception  CCSUndeploymentException This exception will be by the using code to give a proper error wrt undeployment.  
     */
    public oracle.jbo.domain.Number asyncUndeployCCS(OracleConnection connection, String targetType, String[] snapTypes,
                                                     String[] targetGuids, boolean areGuidsSorted) throws CCSUndeploymentException {

        String[][] returnArrays = null;
        CCSDeploymentLO targetDeployment = null;
        oracle.jbo.domain.Number opID = null;

        ArrayList<String> ccsUnDeployList = new ArrayList<String>();
        ArrayList<String> tgtUnDeployList = new ArrayList<String>();
        ArrayList<MextTargetID> mextTargetIDs = new ArrayList<MextTargetID>();
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();

        MextManager meManager = null;

        try {

            // Readiness is checked for every snapshot type before anything is marked, so an early
            // failure leaves no marks.
            for (int i=0; i<snapTypes.length; i++) {
                CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapTypes[i]); 
            }

            if (targetGuids == null || targetGuids.length == 0) {
                throw (new CCSException("No targets specified for custom configuration undeployment job.", CCSException.Kind.NO_TARGTES_SPECIFIED, null));
            }

            OracleConnection repoOwnerConnection = connection;

            boolean isMAT;

            try {
                isMAT = isMultiAgentTargetType(connection, targetType);
            } catch (CCSDeploymentException ex) {
                throw new CCSUndeploymentException(ex.getMessage(), ex);
            }

            // After the loop the target list holds only targets marked for every snapshot type
            // that marked anything. For example, type A marking {t1, t2, t3} and type B marking
            // {t2, t3, t4} leaves {t2, t3}. A type that marks nothing is dropped and does not
            // narrow the list.
            for (int i=0; i<snapTypes.length; i++) {
                // Marks the necessary deployments for undeployment and get the refined list of targetguids
                returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection, targetType, snapTypes[i], targetGuids, false, areGuidsSorted, null, isMAT);

                String[] successfullTargetNames = returnArrays[1];

                // If at least one successful undeployment available then continue
                if (successfullTargetNames != null && successfullTargetNames.length > 0) {
                
                    ccsUnDeployList.add(snapTypes[i]);

                    // Once we get the list of successfully marked deployments, take an intersection of it with the ones marked for previous snapshot type
                    // and then start adding logic to delete ME for these many targets and setup tracking for it.

                    if (i == 0) {
                        for (int j=0; j<successfullTargetNames.length; j++) {
                            tgtUnDeployList.add(successfullTargetNames[j]);
                        }
                    } else {
                        ArrayList<String> removeList = new ArrayList<String>();
                        for (String tgtName : tgtUnDeployList) {
                            boolean foundTgtName = false;
                            for (int j=0; j<successfullTargetNames.length; j++) {
                                if (tgtName.equals(successfullTargetNames[j])) {
                                    foundTgtName = true;
                                    break;
                                }
                            }
                            if (!foundTgtName) {
                                removeList.add(tgtName);
                            }
                        }

                        for (String tgtName : removeList) {
                            tgtUnDeployList.remove(tgtName);
                        }
                    }
                }
            }

            // No snapshot type or no common target leaves nothing to detach, so null is returned
            // without submitting a job.
            if ((ccsUnDeployList.size()<1) || (tgtUnDeployList.size()<1)) {
                // Nothing to do ... get outta here.
                String exMsg = "Asychronous undeployment aborted since all specified "+
                               "configuration extensions are already being undeployed.";
                s_logger.log(Level.FINE, exMsg);
                opID = null;
                return(opID);
            }

            // Privileges are checked for all targets before any extension work starts, so a
            // failure stops the whole request.
            for (String tgtName : tgtUnDeployList) {
                CCSUtil.userHasCCSDeplTargetPriv(tgtName, targetType);
            }

            for (String snapType : ccsUnDeployList) {
                for (String tgtName : tgtUnDeployList) {

                    RAW targetGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, tgtName);

                    if (targetGuid == null) {
                        throw (new CCSException("Invalid target specified for custom configuration undeployment job.", CCSException.Kind.NO_TARGTES_SPECIFIED, null));
                    }

                    targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[]{targetType, snapType, targetGuid} );

                    // Every remaining row must still be in status U. Any other status aborts the
                    // whole request before the job is submitted.
                    CCSDeploymentLO.DeploymentStatus status = targetDeployment.getDeploymentStatus();
                    if (status != CCSDeploymentLO.DeploymentStatus.U) {
                        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapType);
                        String exMsg = "Target "+tgtName+" is no longer marked for undeployment. "+
                                        "Found status to be "+status+" for custom configuration ("+ccsDisplayStr+").";
                        s_logger.log(Level.SEVERE, exMsg);
                        throw (new CCSUndeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CCSNoLongerMarkedForUndeployment", new String[] {tgtName, status.toString(), ccsDisplayStr}));
                    }
                }
            }

            if (meManager == null) {
                meManager = MextManagerFactory.createMextAM();
            }

            // For each snapshot type, each remaining target is searched for an attached extension
            // of that name. Targets without one are dropped from the target list and from
            // mextTargetIDs, so later types skip them.
            for (String snapType : ccsUnDeployList) {
                ArrayList<String> removeTgtList = new ArrayList<String>();

                for (String tgtName : tgtUnDeployList) {

                    MextTargetID mextTgtId = new MextTargetID(targetType, tgtName);
                    List<MextTargetAssoc> mextTargetList = meManager.getMextsForTarget(mextTgtId, true);

                    s_logger.log(Level.FINE, "Number of MEs attached to target - " + mextTargetList.size());

                    // For the given set of targets, preparing the list of Metric Extensions which needs to be deattached
                    boolean foundME = false;

                    for (MextTargetAssoc currentMext : mextTargetList) {
                        MextID mextId = currentMext.getMext();
                        MextDetails mextDetails = meManager.getMextDetails(mextId);
                        String mextCcsVerStr = mextDetails.getVersionComment();

                        if (!snapType.equals(mextId.getName())) {
                            // Ignore other types ...
                            continue;
                        }

                        foundME = true;

                        s_logger.log(Level.FINE, "ME found attached to target. Mext name:" + mextId.getName() + ", "
                                     + "Mext version:" + mextId.getVersion() + ", current CCS version attached is " + mextCcsVerStr);

                        // Duplicate checks keep one entry per extension ID and per target,
                        // although several types and targets lead to the same IDs.
                        if (!mextIDs.contains(mextId)) {
                            mextIDs.add(mextId);
                        }

                        break;
                    }
                    if (foundME) {
                        if (!mextTargetIDs.contains(mextTgtId)) {
                            mextTargetIDs.add(mextTgtId);
                        }
                    } else {
                        removeTgtList.add(tgtName);
                        mextTargetIDs.remove(mextTgtId);
                    }
                }
                for (String tName : removeTgtList) {
                    tgtUnDeployList.remove(tName);
                }
            }

            if ((mextIDs.size() > 0) && (mextTargetIDs.size() > 0)) {
                // One detach job covers all collected extensions on all collected targets, with
                // the master agent included.
                opID = meManager.submitDetachMextsJob(mextIDs, mextTargetIDs, null, null, false);

                // For multi-agent types, the operation ID is stored on each remaining row, for
                // every snapshot type, and committed.
                if (isMAT) {
                    for (String snapType : ccsUnDeployList) {
                        for (String tName : tgtUnDeployList) {
                            RAW tgtGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, tName);
                            CCSDeploymentsDAO.updateMATOperationID(connection, targetType, snapType, tgtGuid, opID, true);
                        }
                    }
                }

                meManager.getTransaction().commit();

            } else {
                s_logger.log(Level.INFO, "No Metric Extension found for target. Nothing to detach "
                             + targetDeployment.IdToString());
            }

        } catch (SQLException ex) {
            String exMsg = "Asynchronous undeployment of configurations extension(s) failed.";
            s_logger.severe(exMsg, ex);
            throw new CCSUndeploymentException(exMsg, ex);
        } catch (RepositoryOperationException ex) {
            String exMsg = "Asynchronous undeployment of configurations extension(s) failed.";
            s_logger.severe(exMsg, ex);
            throw new CCSUndeploymentException(exMsg, ex);
        } catch (CCSException ex ) {
            String exMsg = "Failed to get custom extension data. As a result, asynchronous undeployment failed.";
            s_logger.severe(exMsg, ex);
            throw new CCSUndeploymentException(exMsg, ex);
        } finally {
            releaseMextManager(meManager);
        }

        return (opID);
    }


	public void syncDeployCCS(OracleConnection connection, String targetType, String snapshotType, List<String> targetGuids, List<String> basePaths,
			List<String> jdbcUrls, boolean areGuidsSorted) throws CCSDeploymentException {

		MextManager meManager = null;
		boolean success = false;
		Integer expectedExistingVersion = null;
		// forceUpdateME stays false, so the extension is rebuilt only when its stored CCS version
		// differs from the current one.
		boolean forceUpdateME = false;
		String[][] returnArrays = null;

		// Validation and merging happen before the try block, so their CCSDeploymentException
		// reaches the caller directly. The merge is committed together with the marks below.
		validateDeploymentTargets(targetGuids,basePaths,jdbcUrls);
		boolean isMAT = isMultiAgentTargetType(connection,targetType);

		mergeDeployments(connection,targetType,snapshotType,targetGuids,basePaths,jdbcUrls,isMAT);

		String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);

		try {
			CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapshotType);

			CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
			int currentCcsVersion = currentCcs.getMetadataVersion();
			if (expectedExistingVersion != null && expectedExistingVersion.intValue() != currentCcsVersion) {
				String exMsg = "Version mismatch found. Requested custom configuration version "
						+ expectedExistingVersion + ". Found current repository version to be " + currentCcsVersion
						+ " for " + ccsDisplayStr + ".";
				s_logger.log(Level.SEVERE, exMsg, new Object[0]);
				throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatch", new String[] {
						expectedExistingVersion.toString(), Integer.toString(currentCcsVersion), ccsDisplayStr });
			}

			// The manager is created here and released in both finally branches.
			meManager = MextManagerFactory.createMextAM();
			MextID productionMeId = checkAndUpdateME(meManager, currentCcs, forceUpdateME, ccsDisplayStr,true,false);
			// The extension version is handed to each deployCCS call, which makes deployME recheck
			// it after attaching.
			int meVersion = productionMeId.getVersion().intValue();

			CCSUtil.getCCSUIname(connection, null, targetType, snapshotType);

			returnArrays = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotType, targetGuids.toArray(new String[0]), true, areGuidsSorted, null,isMAT);
			// Marks and merges are committed before the per-target deploys, so a deploy failure's
			// rollback does not remove them.
			connection.commit();
			String[] successfullTargetIds = returnArrays[0];
			String[] successfullTargetNames = returnArrays[1];
			if ((successfullTargetNames != null) && (successfullTargetNames.length > 0)) {
				// Targets that failed to mark are set to F and committed, using arrays 2 and 3 as
				// parallel GUID and reason lists.
				if (successfullTargetNames.length < targetGuids.size()) {
					String[] failedTargets = returnArrays[2];
					String[] failedReasons = returnArrays[3];
					for (int z = 0; z < failedTargets.length; z++) {
						String errMsg = "Failed to deploy CE: " + snapshotType + " to target ID: " + failedTargets[z] + ".  " + failedReasons[z];
						RAW rt = new RAW(RAW.hexString2Bytes(failedTargets[z]));
						CCSDeploymentLO failedDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[] { targetType, snapshotType, rt });
						CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, failedDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
						s_logger.log(Level.SEVERE, errMsg, new Object[0]);
					}
				}
				for (int i = 0; i < successfullTargetNames.length; i++) {
					RAW rt = new RAW(RAW.hexString2Bytes(successfullTargetIds[i]));
					CCSDeploymentLO td = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[] { targetType, snapshotType, rt });
					// Targets are deployed one by one, each committing its own work. The first
					// failure throws out of the loop, so the remaining targets are not attempted.
					deployCCS(connection, td, meVersion, currentCcsVersion);
				}
			} else {
				String logMsg = "All targets supplied are already undergoing" + "configuration extension deployment. Nothing to deploy.";
				s_logger.log(Level.FINE, logMsg, new Object[0]);
			}
			success = true;
		} catch (SQLException ex) {
			String exMsg = "Failed to submit a custom configuration deployment job for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeploymentException(exMsg, ex);
		} catch (RepositoryOperationException ex) {
			String exMsg = "Failed to submit a custom configuration deployment job for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeploymentException(exMsg, ex);
		} catch (CCSException ex) {
			String errorKey = "CCS_DEPLOYMENT_ERROR_General";
			Object[] args = new String[] { CCSUtils.getExMsg(ex) };
			String exMsg = ex.getMessage();
			CCSException.Kind exKind = ex.getKind();
			if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES) {
				exMsg = "Failed to deploy custom configuration because of insufficient privileges.";
				errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";
			} else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS) {
				exMsg = "Credential set not specified for commands. Can not proceed with agent credentials for "
						+ ccsDisplayStr + ".";
				errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
				args = new String[] { ccsDisplayStr, CCSUtils.getExMsg(ex) };
			}

			if (exKind == CCSException.Kind.NO_JOB_NEEDED) {
				s_logger.log(Level.INFO,
						"No deployment records found. Redeployment job not submitted for " + ccsDisplayStr,
						new Object[0]);
			} else {
				s_logger.severe(exMsg, ex);
			}
			throw new CCSDeploymentException(exMsg, errorKey, args, ex);
		} finally {
			if (success) {
				try {
					connection.commit();
				} catch (SQLException ex) {
					String exMsg = "Failed to commit database transaction while submitting"
							+ "custom configuration deployment job for " + ccsDisplayStr + ".";
					s_logger.severe(exMsg, ex);
					throw new CCSDeploymentException(exMsg, ex);
				} finally {
					releaseMextManager(meManager);
				}
			} else {
				try {
					connection.rollback();
				} catch (SQLException ex) {
					s_logger
							.log(Level.SEVERE,
									"Failed to rollback database transaction after"
											+ "unsuccessfull attempt to commit metric extension transaction for "
											+ ccsDisplayStr + ".", new Object[0]);
				} finally {
					releaseMextManager(meManager);
				}
			}

		}
	}

	

	/*
	 * Undeploys the given custom configurations from the given targets. For
	 * each target the ME is detached and the deployment record is deleted; for
	 * multi-agent target types a detach job is also submitted for the standby
	 * agents.
	 * 
	 * @throws CCSUndeploymentException
	 */
	public void syncUndeployCCS(OracleConnection connection, String targetType, String[] snapshotTypes,
			String[] targetGuids, boolean areGuidsSorted) throws CCSUndeploymentException {
		String[][] returnArrays = null;
		CCSDeploymentLO targetDeployment = null;
		// Always true: every detach and delete below commits as it goes.
		boolean commit = true;
		// Status to handle roll back operations
		boolean success = false;
		String errorMsg = null;
		ArrayList<String> ccsUnDeployList = new ArrayList<>();
		ArrayList<String> tgtUnDeployList = new ArrayList<>();
		MextManager meManager = null;
		try {
			int i = 0;
			while (i < snapshotTypes.length) {
				CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapshotTypes[i]);
				i++;
			}
			if (targetGuids == null || targetGuids.length == 0){
				throw new CCSException("No targets specified for custom configuration undeployment.",
		                           CCSException.Kind.NO_TARGTES_SPECIFIED, null);
			}
			boolean isMAT = false;
			try {
				isMAT = isMultiAgentTargetType(connection,targetType);
				// i is reset for the marking loop that follows, after it was used for the
				// readiness checks.
				i = 0;
			} catch (CCSDeploymentException ex) {
				throw new CCSUndeploymentException(ex.getMessage(),ex);
			}
			while (i < snapshotTypes.length) {
				returnArrays = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotTypes[i], targetGuids,
						false, areGuidsSorted, null,isMAT);
				String[] successfullTargetNames = returnArrays[1];
				if (successfullTargetNames != null && successfullTargetNames.length > 0) {
					ccsUnDeployList.add(snapshotTypes[i]);
					if (i == 0) {
						for (int j = 0; j < successfullTargetNames.length; j++) {
							tgtUnDeployList.add(successfullTargetNames[j]);
						}
					} else {
						ArrayList<String> removeList = new ArrayList<>();
						for (String tgtName : tgtUnDeployList) {
							boolean foundTgtName = false;
							for (int j = 0; j < successfullTargetNames.length; j++) {
								if (tgtName.equals(successfullTargetNames[j])) {
									foundTgtName = true;
									break;
								}
							}
							if (!foundTgtName)
								removeList.add(tgtName);
						}
						for (String tgtName : removeList) {
							tgtUnDeployList.remove(tgtName);
						}
					}
				}
				i++;
			}
			// An empty list is only logged. The loops below then do nothing, and the method
			// returns normally.
			if (ccsUnDeployList.size() < 1 || tgtUnDeployList.size() < 1) {
				s_logger.log(Level.FINE, "Asychronous undeployment aborted since all specified configuration extensions "
						+ "are already being undeployed.", new Object[0]);

			}
			for (String tgtName : tgtUnDeployList) {
				CCSUtil.userHasCCSDeplTargetPriv(tgtName, targetType);
			}

			for (String snapshotType : ccsUnDeployList) {
				String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
				for (String targetName : tgtUnDeployList) {
					RAW targetGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, targetName);
					if (targetGuid == null) {
						throw new CCSException("Invalid target specified for custom configuration undeployment job.",
				                           CCSException.Kind.NO_TARGTES_SPECIFIED, null );
					}
					targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
							new Object[] { targetType, snapshotType, targetGuid });
					CCSDeploymentLO.DeploymentStatus status = targetDeployment.getDeploymentStatus();
					if (status != CCSDeploymentLO.DeploymentStatus.U) {
						String exMsg = "Target " + targetName + " is no longer marked for undeployment. Found status to be "
								+ status + " for custom configuration (" + ccsDisplayStr + ").";
						s_logger.log(Level.SEVERE, exMsg, new Object[0]);
						throw new CCSUndeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CCSNoLongerMarkedForUndeployment",
								new String[] { targetName, status.toString(), ccsDisplayStr });
					}
					// A fresh manager is created for each target and passed to detachME, which
					// therefore leaves releasing it to this method.
					meManager = MextManagerFactory.createMextAM();
					detachME(connection, meManager, targetDeployment, ccsDisplayStr, commit);
					// The row is deleted after its extension is detached. Both steps commit, so
					// targets already processed stay undeployed if a later one fails.
					CCSDeploymentsDAO.deleteDeployment(connection, targetDeployment, commit);
						success = true;
					if (isMAT) {
						try {
							detachMextAsync(connection, meManager, targetDeployment, ccsDisplayStr, true, true, commit);

						} catch (Exception ex) {
							String exMsg = "Failed to submit the detach job for the standby agents for target "+targetName + " targetType:"+targetType +" snapshot type:" +snapshotType;
							String slavesDetachErrorMsg = "Failed to submit the detach job for the standby agents  due to: "+ex.getMessage();
							s_logger.log(Level.SEVERE, exMsg, ex);
							try {
								s_logger.log(Level.FINE,"updating error message for slave agents deployment.",
										new Object[0]);
								CCSDeploymentsDAO.updateDeployUndeployFailure(connection,targetDeployment,false, slavesDetachErrorMsg,true,commit);
							} catch (Exception ex1) {
								String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target "+targetName + " targetType:"+targetType +" snapshot type:" +snapshotType;
								s_logger.log(Level.SEVERE, exMsg1, ex1);
							}
						}
					}			}
			}
		} catch (CCSUndeploymentException ex) {
			Throwable rootEx = CCSUtils.getRootException(ex);
			errorMsg = "Failed to undeploy custom configuration(s). " + rootEx.getMessage();
			throw ex;
		} catch (CCSException ex) {
			errorMsg = "Failed to get custom extension data. As a result, synchronous undeployment failed.";
			s_logger.severe(errorMsg, ex);
			throw new CCSUndeploymentException(errorMsg, ex);
		} catch (Exception ex) {
			Throwable rootEx = CCSUtils.getRootException(ex);
			if (rootEx instanceof ConnectException) {
				errorMsg = "Failed to undeploy custom configuration(s). Failed to connect to agent. " + rootEx.getMessage();
			} else {
				errorMsg = "Failed to undeploy custom configuration(s). " + rootEx.getMessage();
			}
			s_logger.severe(errorMsg, ex);
			throw new CCSUndeploymentException(errorMsg, ex);
		} finally {

			// On failure the transaction is rolled back and the last row handled is given a
			// failure status. That row is null when the failure came before any row was read.
			if (!success) {
				if (commit) {
					try {
						connection.rollback();
					} catch (SQLException ex) {
						String exMsg = "After unsuccessful attempt to undeploy CCS from target. The database "
								+ "transaction failed during rollback. ";
						s_logger.log(Level.SEVERE, exMsg, ex);
					}
				}
				try {
					CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, false, errorMsg, false,
							commit);
				} catch (Exception ex) {
					String exMsg = "Failed to update target deployment status to " + "\"Failed for undeployment\". "
							+ ex.getMessage();
					s_logger.log(Level.SEVERE, exMsg, new Object[0]);
				}
			}
			releaseMextManager(meManager);
		}
	}

	public void syncDeleteCCS(OracleConnection connection, String targetType, String snapshotType, boolean deleteDrafts, boolean undeployExistingDeployments) 
									throws CCSDeletionException{
		
        boolean success = false;
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        int productionCCSStatus     = 1; //Will assume production CCS is ready for delete to start with.
        int draftCCSStatus     = 0; //Will get modified if there are drafts
        boolean isTestCcs  = false;
		Object[] checkResult = null;
        String exMsg = null;
        OracleConnection repoConnection   = null;
        CCSMetadata currentCcs = null;
        List<String> finalSnapshotTypes = new ArrayList<String>(1);
        try {
        	EMSecurityContext.getSecurityContext();
        	// A separate connection from the security context is passed to the deletion checks. It
        	// is closed first in the finally.
        	repoConnection = (OracleConnection)EMSecurityContext.getConnection();
        	currentCcs = CCSMetadata.retrieveCCSMetadata(connection,targetType,snapshotType,false);
        	isTestCcs = Util.isGoodString(currentCcs.getTestingSnapshotType());
        	//Now check for this CCS itself status
        	checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, snapshotType, CCSMetadata.AUTHOR_TYPE.C, isTestCcs);
        	productionCCSStatus = (Integer)checkResult[0];

        	//If delete drafts marked process the list now
        	if(deleteDrafts){
        		// Unlike deleteCCSAndGetJobIds, a failing draft check is not caught per draft here
        		// and aborts the whole deletion.
        		List<String> draftSnapshotTypes =CCSDeploymentsDAO.getDraftCCSSnapshotTypes(connection, targetType, snapshotType);
        		if(draftSnapshotTypes != null){
        			finalSnapshotTypes = new ArrayList<String>(draftSnapshotTypes.size());
        			for(String currentDraft:draftSnapshotTypes){
		        		checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, currentDraft, 
		        				CCSMetadata.AUTHOR_TYPE.C, false);
		    			int checkStatus = (Integer)checkResult[0];
		    			if(checkStatus == 1){
		    				if (s_logger.isFineEnabled()) 
		    					s_logger.log(Level.FINE,"CCS targetType " + targetType + " snapshot type " +
		        			    currentDraft + " ready for deletion. ", new Object[0]);
		    				finalSnapshotTypes.add(currentDraft);
		    			} else {
		    				if (s_logger.isFineEnabled()) 
		    					s_logger.log(Level.FINE,"CCS draft will not be deleted. TargetType " + targetType + " snapshot type " +
		        			    currentDraft + " check status " + checkStatus, new Object[0]);
		    			}
	        		}
	        		if(!finalSnapshotTypes.isEmpty())
	        			draftCCSStatus = 1;
		    		else 
		    			draftCCSStatus     = 2;

        		}
	    		
        	}
        	// The production type goes first when ready, followed by every ready draft; each type
        	// is then undeployed and deleted in turn.
        	if((productionCCSStatus == 1) ||
        			(draftCCSStatus == 1)){
			    if(productionCCSStatus == 1)
			    	finalSnapshotTypes.add(0,snapshotType);
			    boolean isMAT = false;
			    isMAT = CCSDeploymentsDAO.isMultiAgentTargetType(connection,targetType);
			    for(String snapType:finalSnapshotTypes){
			    	ArrayList<String> targetGuids = (ArrayList<String>)CCSDeploymentsDAO.getDeploymentTargetGuids(connection,targetType,snapType);
			    	if(targetGuids.size() > 0){
			    		// Without permission to undeploy, any existing deployment blocks the
			    		// deletion.
			    		if(!undeployExistingDeployments){
			    			exMsg = "Deletion failed: The CE " +ccsDisplayStr + "can not be  deleted as it is currently deployed to one or more target(s).";
			    			s_logger.log(Level.FINE,exMsg, new Object[0]);
			    			throw new CCSDeletionException(exMsg);
			    		}
			    		//first undeploy
			    		String[] tgtGuidsArray = targetGuids.toArray(new String[targetGuids.size()]);
			    		String[][] returnArrays = CCSDeploymentsDAO.markDeployments(connection, targetType, snapType, tgtGuidsArray, 
			    				false, true, null,isMAT);
						String[] successfullTargetNames = returnArrays[1];
						// Every deployed target must be marked. Otherwise the deletion fails,
						// naming only the first failed GUID and its reason.
						if ((successfullTargetNames == null) || successfullTargetNames.length != targetGuids.size()) {
							String[] failedTargetReason = returnArrays[3];
							String[] failedTargetGuids = returnArrays[2];
							exMsg = "Deletion failed: failed to mark the target deployment for" +
									 "undeployment. targetGuid: " +failedTargetGuids[0] + " reason:" +failedTargetReason[0];
			    			s_logger.log(Level.FINE,exMsg, new Object[0]);
			    			throw new CCSDeletionException(exMsg);
						}
			    		//Generate CCSDeploymentLO from every entry and send undeploy
						for (int index = 0; index < successfullTargetNames.length; index++) {
							// Rows are looked up by the GUID list in order, one per marked target.
							Object[] identifier = new Object[] { targetType, snapType,
									new RAW(RAW.hexString2Bytes(targetGuids.get(index))) };
							CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, identifier);
							// The public undeployCCS commits per target, so undeployments already
							// done stay in place if a later target fails.
							undeployCCS(connection, targetDeployment);
						}
			    	}
			    	// deleteCCSData commits and releases its own manager, so each snapshot type's
			    	// data removal is committed before the next type starts.
			    	s_logger.log(Level.FINE,"Deleting ccs metadta and ME data for ccs", new Object[0]);
			    	//delete metadata and ME data of snaptype
			    	deleteCCSData(connection,targetType,snapType);
			    }
        	}
        	success=true;
        } catch (CCSException ex) {
        	exMsg = "Failed to delete custom configuration for " +ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);		
		} catch (CCSUndeploymentException ex) {
        	exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);
		} catch (RepositoryOperationException ex) {
        	exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);
        } catch (SQLException ex) {
        	exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);			
			} finally {
			if (repoConnection != null) {
				try {
					repoConnection.close();
				} catch (SQLException ex) {
					s_logger.severe("Failed to close sysman connection used for checking active delete custom configuration job.", ex);
				}
			}
			if (success) {
				try {
					connection.commit();
				} catch (SQLException ex) {
					exMsg = "Failed to commit CCS version to ready "
							+ "for delete." + ex.getMessage();
					s_logger.severe(exMsg, ex);
					throw new CCSDeletionException(exMsg);
				}
			} else {
				try {
					connection.rollback();
				} catch (Throwable ex) {
					s_logger.severe("Failed to rollback transaction after unsuccessful attempt to update CCS version", ex);
				}
			}
			
		}
     
	}


  /**
   * Checks that targets have been specified and that the optional lists match them in size.
   * If all the lists are appropriately populated then we return.  Otherwise, we throw an exception.
   * @param targetGuids - list of targets for deployments
   * @param basePaths - list of LBP directories for those targets.
   * @param jdbcUrls - list of JDBC URLs for those targets.
   * @throws CCSDeploymentException - thrown if targetGuids are not specified or if the size of
   * basePaths or jdbcUrls is not equal to the size of targetGuids.
   */
  private void validateDeploymentTargets(List<String> targetGuids, List<String> basePaths, List<String> jdbcUrls) throws CCSDeploymentException {

    String errMsg = null;

    // Rejects a null or empty target list. For example, 3 GUIDs with 2 base paths fails the next
    // check, while null base paths or URLs are allowed.
    if (targetGuids == null || targetGuids.size() == 0) {
      // emptyTargetVector
      errMsg = "No targets specified for configuration extension deployment.";
      throw new CCSDeploymentException(errMsg,
                                       "CCS_DEPLOYMENT_ERROR_General",
                                       new String[] { errMsg });
    }

    if (basePaths != null && (targetGuids.size() != basePaths.size())) {
      errMsg = "The number of base paths specified do not equal the number of deployment targets.";
      throw new CCSDeploymentException(errMsg,
                                      "CCS_DEPLOYMENT_ERROR_General",
                                      new String[] {errMsg});
    }

    if (jdbcUrls != null && (targetGuids.size() != jdbcUrls.size())) {
      errMsg = "The number of JDBC URLs specified do not equal the number of deployment targets.";
      throw new CCSDeploymentException(errMsg,
                                      "CCS_DEPLOYMENT_ERROR_General",
                                      new String[] {errMsg});
    }
  }

  /**
   * Checks if given target type is configured for multi-agent monitoring or not
   * @param connection - repository connection
   * @param targetType - target type
   * @return true if targetType is a multi-agent target type; false otherwise
   */

  private boolean isMultiAgentTargetType(OracleConnection connection, String targetType) throws CCSDeploymentException {
    boolean isMAT = false;
    try {
      // Both checked failure types of the lookup become CCSDeploymentException, keeping the
      // original exception as the cause.
      isMAT = CCSDeploymentsDAO.isMultiAgentTargetType(connection, targetType);
    } catch (SQLException ex){
      String exMsg = "Failed to retrieve the monitoring mode of target type : " + targetType + ". " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch( RepositoryOperationException ex) {
      String exMsg = "Failed to retrieve the monitoring mode of target type : " + targetType + ". " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }
    return isMAT;
  }

  /**
   * Merges records into the deployments table for the given target type, snapshot type
   * and list of targets.
   * @param connection a valid JDBC connection to the repository.
   * @param targetType the target type of the snapshot type
   * @param snapType snapshot type to deploy to specified list of targets
   * @param targetGuids a list of targets for this targetType
   * @param basePaths list of LBPs for given targets.
   * @param jdbcUrls list of JDBC URLs for given targets.
   * @param isMAT flag indicating whether this is a multi-agent target or not.
   * @throws CCSDeploymentException if there is any issue while persisting the deployment information
   */
  private void mergeDeployments(OracleConnection connection, String targetType,
                                String snapType, List<String> targetGuids,
                                List<String> basePaths, List<String> jdbcUrls,
                                boolean isMAT)
  throws CCSDeploymentException {

    try {
      for (int i = 0; i<targetGuids.size(); i++) {
        // Each GUID is paired by index with its base path and URL, so the lists must be the same
        // length, as validateDeploymentTargets ensures. Nothing is committed here.
        CCSDeploymentsDAO.mergeDeployment(connection, targetType,
                                          snapType,
                                          new RAW(RAW.hexString2Bytes(targetGuids.get(i))),
                                          basePaths == null?null:basePaths.get(i), jdbcUrls == null?null:jdbcUrls.get(i), isMAT);
      }
    } catch (SQLException ex) {
      String exMsg = "Failed to merge targets into deployments table. " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (RepositoryOperationException ex) {
      String exMsg = "Failed to merge targets into deployments table. " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }

  }

  /**
   * Deploys several snapshot types to one target with a single extension job. For each type it
   * ensures and marks the row and refreshes the extension, then submits one job with all extension
   * IDs and the single target.
   */
  public oracle.jbo.domain.Number asyncDeployCCSTest(OracleConnection connection,
                                            String targetType,
                                            String targetGuid,
                                            List<String> snapTypes,
                                            boolean areGuidsSorted)
  throws CCSDeploymentException {

    String[][] returnArrays = null;

    oracle.jbo.domain.Number opID = null;
    MextManager meMgr = null;
    MextCollectionItem collectionItem = null;
    boolean isMAT = false;
    String ccsDisplayStr = "";
    String sucTgtId = null;
    String sucTgtName = null;
    ArrayList<MextID> mextIDs = new ArrayList<MextID>() ;
    ArrayList<MextTargetID> mextTargetIDs = new ArrayList<MextTargetID>();;
    isMAT = isMultiAgentTargetType( connection, targetType);
    s_logger.log(Level.FINE, "start of asyncDeployCCSTest :targetType: "+targetType+" targetGuid:"+targetGuid);
    try {

        if (snapTypes == null || snapTypes.size() <1) {
          s_logger.log(Level.FINE, "No snapshots specified for configuration extenstion deployment.");
          return null;
        }

        // Sorts the caller's list in place, so snapshot types are processed in name order.
        Collections.sort(snapTypes);

        if (targetGuid == null) {
          throw new CCSException("No target specified for configuration extension deployment.",
                                 CCSException.Kind.NO_TARGTES_SPECIFIED, null);
        }

        if(meMgr == null) {
          meMgr = MextManagerFactory.createMextAM();
        }

        OracleConnection repoOwnerConnection = connection;

        RAW rawTarget = new RAW(RAW.hexString2Bytes(targetGuid.toString()));

        // Each snapshot type is readiness-checked, version-checked, given a row if needed, marked
        // and committed before its extension is refreshed.
        for(String snapType : snapTypes){
          s_logger.log(Level.FINE, "inside for : snapType"+snapType);
          long startTime = System.currentTimeMillis();

          CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapType);

          CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection,
                                                                   targetType,
                                                                   snapType,
                                                                   false);

          ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapType);

          int currentCcsVersion = currentCcs.getMetadataVersion();
          int existingCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapType, false);
          if (currentCcsVersion != existingCCSVersion) {
            String errorMsg =
              "Version mismatch found. Requested configuration extension version " +
              currentCcsVersion + ". Found current repository version to be " +
              existingCCSVersion + " for " + ccsDisplayStr + ".";
            s_logger.log(Level.SEVERE, errorMsg);
            throw new CCSDeploymentException(errorMsg,
                                             "CCS_DEPLOYMENT_ERROR_VersionMismatch",
                                             new String[] { Integer.toString(currentCcsVersion),
                                                            Integer.toString(existingCCSVersion),
                                                            ccsDisplayStr});
          }

          CCSDeploymentLO tgtDeployment = null;
          s_logger.log(Level.FINE, "before calling CCSDeploymentsDAO.getCCSDeployment : targetType :"+targetType+" snapType:"+snapType);
          tgtDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[] {targetType, snapType, rawTarget});

          // Create a deployment record when no previous record exists.
          if (tgtDeployment == null) {
            s_logger.log(Level.FINE, "inside targetdeployment =null ");
            // A new row is committed at once, so the marking below can see it.
            CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                                          targetType,
                                          snapType,
                                          new RAW(RAW.hexString2Bytes(targetGuid.toString())),
                                          null,
                                          null,
                                          isMAT);
            repoOwnerConnection.commit();
          } else {
            s_logger.log(Level.FINE, "inside targetdeployment!=null ");
            CCSDeploymentLO.DeploymentStatus currentStatus = tgtDeployment.getDeploymentStatus();

            // Rows in D, U or N are left as they are. Any other status is merged again before
            // marking.
            if (currentStatus!=CCSDeploymentLO.DeploymentStatus.D &&
                currentStatus!=CCSDeploymentLO.DeploymentStatus.U &&
                currentStatus!=CCSDeploymentLO.DeploymentStatus.N) {
              s_logger.log(Level.FINE, "inside status D condition ");
              CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                                              targetType,
                                              snapType,
                                              new RAW(RAW.hexString2Bytes(targetGuid.toString())),
                                              null,
                                              null,
                                              isMAT);
            repoOwnerConnection.commit();

            }
          }
          s_logger.log(Level.FINE, "before mark deployment status D condition ");
          // A single GUID is marked per type, and each mark is committed right after.
          returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection,
                                                           targetType, snapType,
                                                           new String[]{targetGuid.toString()},
                                                           true,
                                                           areGuidsSorted,
                                                           null,
                                                           false);

          connection.commit();


          // The first marked target name and ID are remembered and reused for later types. A type
          // that marks nothing before any target was remembered makes the method return null.
          if (sucTgtName == null || sucTgtId == null) {

            String[] successfullTargetIds = returnArrays[0];
            String[] successfullTargetNames = returnArrays[1];
            if (successfullTargetNames == null || successfullTargetNames.length <= 0) {
              String logMsg = "All targets supplied are already undergoing"+
              "configuration extension (un)deployment. "+
              "Nothing to deploy.";
              s_logger.log(Level.FINE, logMsg);
              return null;
            } else {
              for (int i=0; i < successfullTargetNames.length; i++){

                if (sucTgtName == null) {
                  sucTgtName = successfullTargetNames[i];
                }
                if (sucTgtId == null) {
                  sucTgtId = successfullTargetIds[i];
                }

               }
            }
          }

          // One extension ID per snapshot type, in sorted order. Each refresh commits its own
          // transaction.
          MextID mextID = checkAndUpdateME(meMgr, currentCcs, false, ccsDisplayStr, true, false);
          mextIDs.add(mextID);

        }

        if((sucTgtName != null) && (sucTgtId != null)) {
          try {
            // A failed privilege check is only logged and leaves the target out of mextTargetIDs.
            CCSUtil.userHasCCSDeplTargetPriv(sucTgtName, targetType);
            MextTargetID mextTargetID = new MextTargetID(targetType, sucTgtName);
            mextTargetIDs.add(mextTargetID);
           }catch(Exception e){
             String errMsg = "User does not have deploy privs on target: "+sucTgtName+".  "+e.getMessage();
             s_logger.log(Level.SEVERE, errMsg);
           }
        }

        opID = meMgr.submitDeployMextsJob(mextIDs, mextTargetIDs, null, null, false, null);

        meMgr.getTransaction().commit();

      } catch (SQLException ex) {
        String exMsg = "Failed to submit asynchronous configuration extension deployment job.";
        s_logger.severe(exMsg, ex);
        throw new CCSDeploymentException(exMsg, ex);
      } catch (RepositoryOperationException ex) {
        String exMsg = "Failed to submit asynchronous configuration extension deployment job.";
        s_logger.severe(exMsg, ex);
        throw new CCSDeploymentException(exMsg, ex);
      } catch (CCSException ex){
        String errorKey = "CCS_DEPLOYMENT_ERROR_General";
        Object[] args = new String[] { CCSUtils.getExMsg(ex) };
        String exMsg = ex.getMessage();
        CCSException.Kind exKind = ex.getKind();
        if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES){
          exMsg = "Failed to deploy configuration extension because of insufficient privileges.";
          errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";
        } else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS){
          exMsg = "Credential set not specified for commands. Can not proceed with asynchronout configuration extension deployment.";
          errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
          args = new String[] {ccsDisplayStr, CCSUtils.getExMsg(ex)};
        }

        if (exKind == CCSException.Kind.NO_JOB_NEEDED){
          s_logger.log(Level.INFO, "No deployment records found. Redeployment job not submitted.");
        }else {
          s_logger.severe(exMsg, ex);
        }
        throw new CCSDeploymentException(exMsg, errorKey, args, ex);

      } finally {
        // Release the manager
        releaseMextManager(meMgr);
      }

      return opID;
    }
    private void handleMEDeployStatus(OracleConnection conn, List<MextIDDeployStatus> deploySources, boolean isSuccess, oracle.jbo.domain.Number operationId) {


      // Nothing is sent when the operation ID is null or -1.
      if(operationId != null && operationId.intValue() != -1) {

        CallableStatement call = null;
        String snapshotType = null;
        String targetType = null;
        int status = 0;
        try {
          long startTime = System.currentTimeMillis();
          String sql =  "BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.handle_me_deploy_in_callback(?,?,?); END;";

          call = conn.prepareCall(sql);
          // The array type EM_CS_CCS_STATUS_TABLE holds one EM_CS_CCS_STATUS struct per deploy
          // source, with fields snapshot type, target type and deploy status in that order.
          ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_CS_CCS_STATUS_TABLE", conn);
          Object[] obj = new Object[deploySources.size()];

          for(int i=0; i<deploySources.size(); i++) {
            MextIDDeployStatus meDeployStatus = deploySources.get(i);
            snapshotType = meDeployStatus.getName();
            targetType = meDeployStatus.getTargetType();
            status = meDeployStatus.getDeployStatus();
            obj[i] = this.getStruct(conn, "EM_CS_CCS_STATUS", new Object[]{snapshotType, targetType, status});
          }
          ARRAY arr = new ARRAY(arrayDesc, conn, obj);

          call.setInt(1, operationId.intValue());
          // Passes 4 for success and -1 for failure, the same values as STATUS_SUCCEEDED and
          // STATUS_FAILED.
          call.setInt(2, isSuccess ? 4 : -1);
          call.setArray(3, arr);
          call.execute();

        } catch (SQLException e) {
          // An SQL failure is logged and swallowed, so the status callback that calls this keeps
          // going.
          s_logger.severe("handleMEDeployStatus Exception: "+e.getMessage());
          return;
        } finally {
          JDBCUtil.close(call);
        }
      }
    }

  protected STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException
  {
    // A null attribute array yields null instead of a struct.
    if (array == null) return null;
    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
    STRUCT structObject = new STRUCT(structDesc, conn, array);
    return structObject;
  }

  private void signalCompTCAssoc( OracleConnection connection,
                                  boolean isSuccess,
                                  String targetGuid,
                                  String snapshotType,
                                  String targetType
                                ){

    OraclePreparedStatement stComp = null;
    OracleResultSet rsComp = null;
    // Template-sync statuses are updated only when at least one compliance rule maps to this
    // snapshot type and target type.
    String queryStr = "select count(rule_guid) from em_cs_rule_ccs_map where snapshot_type = ? and target_type = ?";
    try {
    
      stComp = (OraclePreparedStatement) connection.prepareStatement(queryStr);
      stComp.setString(1, snapshotType);
      stComp.setString(2, targetType);
      rsComp = (OracleResultSet) stComp.executeQuery();
      while (rsComp.next()){
        int ccsCount = rsComp.getInt(1);
        if (ccsCount > 0 ){
          
          OraclePreparedStatement st = null;
          OracleResultSet rs = null;
          // Every non-null sync ID recorded for the target gets a status update.
          queryStr = "SELECT DISTINCT SYNC_ID FROM EM_CS_TGT_ASSOC_TXF_REQ WHERE TARGET_GUID = hextoraw(?)  AND SYNC_ID IS NOT NULL";
          try {
            
            st = (OraclePreparedStatement)connection.prepareStatement(queryStr);
            st.setString(1, targetGuid);
            rs = (OracleResultSet)st.executeQuery();
            while (rs.next()) 
            {
              int syncId = rs.getInt(1);
              // The same call is made on both paths, passing result code 0 when isSuccess and 1
              // otherwise.
              if(isSuccess)
              { 
                TemplateTypeUtil.saveTargetSyncStatus(connection,targetGuid,2,
                                                      new SyncResultIntg(syncId,0,null)); 
              }
              else
              {
                TemplateTypeUtil.saveTargetSyncStatus(connection, targetGuid, 2,
                                                      new SyncResultIntg(syncId, 1, null));
              }
            }
            JDBCUtil.close(st, rs);
          } catch(SQLException sqle){
            s_logger.log(Level.SEVERE, "Failed to update the sync status for TC association", sqle);
          }finally {
            JDBCUtil.close(st, rs);
          }
          
   
        }

      }
      JDBCUtil.close(stComp, rsComp);
      
      
     }catch(SQLException sqle){
        // Failures are only logged, so the status callback that calls this continues with its
        // audit.
        s_logger.log(Level.SEVERE, "Failed to check the compliance count", sqle);
      } finally {
        JDBCUtil.close(stComp, rsComp);
    }
    
    
  }
}
