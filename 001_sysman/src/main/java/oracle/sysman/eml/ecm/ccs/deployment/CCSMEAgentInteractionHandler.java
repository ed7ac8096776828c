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

public class CCSMEAgentInteractionHandler {

	private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);

	private static CCSMEAgentInteractionHandler s_handler = null;
	private static final Object s_semaphore = new Object();

	private static final int DEFAULT_PREVIEW_COLLECTION_TIMEOUT = 300;
	private static final int DEFAULT_COLLECTION_TIMEOUT = 3600;

	static final int STATUS_FAILED = -1;
	static final int STATUS_SUCCEEDED = 4;

	static final String HANDLE_ME_DEPLOY_IN_CALLBACK = "BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.handle_me_deploy_in_callback(?,?,?); END;";
	
	public enum JobPurpose {D, U};


	/** Gets the singleton instance of this class.
	 * @return singleton instance of this class.
	 */
	public static final CCSMEAgentInteractionHandler getInstance () 
	{
		// This is double-checked locking without volatile on s_handler. The constructor has no
		// state, so any instance returned behaves the same.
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

		MextManager meManager = null;

		boolean success = false;
		String[][] returnArrays = null;
		
		String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);

		try {

			boolean deployCCS = true;

			// Redeployment is skipped with success when no deployment exists for this
			// configuration. In that case the method returns null and the commit in the finally
			// still runs.
			if (isRedeployment) {

				deployCCS = CCSDeploymentsDAO.deploymentPresent(connection, targetType, snapshotType);
			}

			if (deployCCS) {


				CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapshotType);

				CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, 
						targetType, snapshotType, false);

				int currentCcsVersion = currentCcs.getMetadataVersion();

				// The version check runs before any metric extension or job work. A caller holding
				// a stale version fails without side effects, and a null expected version skips
				// the check.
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

				// The metric extension production version returned here becomes the meVersion job
				// parameter, pairing the job with the configuration version read above.
				MextID productionMeId = checkAndUpdateME(meManager, currentCcs, forceUpdateME, ccsDisplayStr, true, false);	
				String ccsUIName = CCSUtil.getCCSUIname(connection, null, targetType, snapshotType);

				try {

					returnArrays = deployUndeployCCSJob(connection, targetType, snapshotType,
							ccsUIName, targetGuids, isRedeployment, areGuidsSorted, JobPurpose.D, 
							new Integer (currentCcsVersion), new Integer (productionMeId.getVersion ().intValue ()), isMAT);

				} catch (CCSException ex) {

					// NO_JOB_NEEDED still propagates as an exception, but setting success first
					// makes the finally block commit instead of rolling back. The metric extension
					// work from checkAndUpdateME is therefore kept.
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

			String errorKey = "CCS_DEPLOYMENT_ERROR_General";
			Object[] args = new String[] {CCSUtils.getExMsg(ex)};
			String exMsg = ex.getMessage();

			CCSException.Kind exKind = ex.getKind();

			// Only these two kinds get their own message and error key; every other kind,
			// including NO_JOB_NEEDED, keeps the general key and the original message.
			if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES) {

				exMsg = "Failed to deploy custom configuration because of insufficient privileges.";
				errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";

			} else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS) {

				exMsg = "Credential set not specified for commands. Can not proceed with agent credentials for " + ccsDisplayStr + ".";
				errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
				args = new String[] {ccsDisplayStr, CCSUtils.getExMsg(ex)};
			}

			// NO_JOB_NEEDED is an expected outcome of redeployment, so it is logged at INFO rather
			// than SEVERE, although it is still rethrown as CCSDeploymentException.
			if (exKind == CCSException.Kind.NO_JOB_NEEDED) {

				s_logger.log (Level.INFO, "No deployment records found. Redeployment job not submitted for " + ccsDisplayStr);

			} else {

				s_logger.severe(exMsg, ex);
			}

			throw new CCSDeploymentException(exMsg, errorKey, args, ex);

		} finally {

			// The commit or rollback happens here, after every catch has already rethrown. As a
			// result, a failed commit throws a new exception in place of any pending one. The
			// metric extension manager is released on both paths.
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

		// The merge happens only for a fresh deployment. A redeployment ignores the supplied
		// targets later, so merging them would have no purpose.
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
		// A failure in the target-type lookup is rewrapped so that this method only ever throws
		// CCSUndeploymentException.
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

			// An undeployment passes null versions; the deployment-only parameters that would use
			// them are not built for JobPurpose.U.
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

			// As with deployment, a commit failure throws from finally, and a rollback failure is
			// only logged so that the original exception is the one seen.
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

		boolean redeploymentCase = (jobPurpose == JobPurpose.D && isRedeployment);

		if (redeploymentCase) {

			// A null GUID list tells markDeployments to take every deployment ready for this
			// target type and snapshot type, so any caller-supplied GUIDs are ignored when
			// redeploying.
			targetGuids = null;

			s_logger.log(Level.FINE, "Going with all possible target deployments that are ready for deployment.");

		} else {

			// Plain deployment and undeployment require at least one target. A null or empty array
			// fails with NO_TARGTES_SPECIFIED before any job is built.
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
		Savepoint savePoint = null;
		
		if (jobPurpose == JobPurpose.D) {

			jobType = "ccsDeploymentJob";
			forDeployment = true;

			params = new Parameter[4];
			params[0] = new Parameter ("snapshotType", snapshotType);
			// A null version becomes an empty string, because a Parameter here always carries a
			// string value.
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

		OracleConnection repoOwnerConnection = connection;

		// Redeployment reads and marks deployments through the connection from EMSecurityContext
		// rather than the caller's. That connection is closed in the finally below, but the job
		// itself is still submitted on the caller's connection.
		if (redeploymentCase) {

			EMSecurityContext.getSecurityContext();
			repoOwnerConnection = (OracleConnection)EMSecurityContext.getConnection();
		}
		
		String sampleTargetName = null;
		String jobId;

		try {

			sampleTargetName = CCSDeploymentsDAO.getSampleTargetName(repoOwnerConnection, new Object[]{targetType, snapshotType});

			// No candidate target means no job can be submitted. During redeployment this is
			// reported as NO_JOB_NEEDED, which the caller commits as success; otherwise it is
			// reported as a failure.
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

			JobManager.instance().submitJob(connection, ccsJob);

			jobId = ccsJob.getJobId();

			s_logger.log (Level.FINE, "Job id after submitting [un]deployment job " + jobId);

			/* Index 1 of the returned arrays holds the names of the targets that were successfully marked for the job.
			 */
			returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection,
					targetType, snapshotType, targetGuids, forDeployment, areGuidsSorted, jobId, isMAT);

			// Index 1 holds the names actually marked; targets already undergoing un/deployment
			// are left out, so this can be shorter than the requested list or empty.
			String[] successfullTargetNames = returnArrays[1];

			if (successfullTargetNames != null && successfullTargetNames.length > 0) {

				Target[] targetArray = new Target[successfullTargetNames.length];

				int index = 0;

				for (String currentTargetName : successfullTargetNames) {

					targetArray[index] = new Target(currentTargetName, targetType);
					index++;
				}

				List currentTargets = ccsJob.getTargetsList();
				// The sample target is cleared first so that it is not kept alongside the marked
				// targets. The variables are re-added before editJob so that the edited job
				// carries the same parameters as the submitted one.
				currentTargets.clear();
				ccsJob.addTargets(targetArray);
				ccsJob.addVariables(params);

				JobManager.instance().editJob(connection, ccsJob);

			} else {
				
				// rollback the save point
				if(redeploymentCase) {
					 try {
						connection.rollback(savePoint);
					} catch (SQLException e) {
						String exMsg = "Failed to rollback job changes after no target deployments were found to submit a redployment job. " + e.getMessage();
						s_logger.log(Level.SEVERE, exMsg, e);
						throw new CCSException(exMsg, CCSException.Kind.GENERAL, null);
					}
					
					throw new CCSException("Redeployment of custom configuration requested but no target deployment records found. Not submitting redeployment job."
							, CCSException.Kind.NO_JOB_NEEDED, returnArrays);
				} else {
					
					throw new CCSException("All targets supplied are already undergoing" + 
							"custom configuration un/deployment. Not submitting the job.", CCSException.Kind.NO_SUCCESSFUL_TARGET, null);
				}
			}

		} finally {

			// This runs on every exit, including exceptions, so the redeployment connection is not
			// left open. Its close failure is only logged, so it does not hide the original
			// outcome.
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

		// Marking succeeded, so returnArrays is non-null here; the copy adds one trailing array
		// holding only the job ID. For example, two marked arrays become three, with index 2
		// holding {jobId}.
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
		
		params[0] = new Parameter ("snapshotTypes", deleteSnapshotTypes.toArray(new String[0]));
		params[1] = new Parameter ("targetType", targetType);

		String jobName =  CCSUtils.prepareJobName("CE delete");
		String jobDescription = jobName;
		
		Job ccsJob = Job.createForNew(jobName, "ccsMultipleDeletionJob", jobDescription);
		ccsJob.addVariables(params);
		
		// A test configuration deletion is marked as a NORETRY system job. The log reads element
		// 0, so this assumes a non-empty snapshot type list.
		if (isTestCCS){
			s_logger.log(Level.FINE,"Setting the ccs delete job as SYSTEM job for snapshotType-"+deleteSnapshotTypes.get(0)+" targetType-"+targetType);
			ccsJob.setSystemJobType(Job.SystemJobType.NORETRY);
		}

		JobManager.instance().submitJob(connection, ccsJob);

		String jobId = ccsJob.getJobId();
		
		String jobExecId = ccsJob.getExecutionId();

		s_logger.log(Level.FINE, "Deletion Job submitted jobId " + jobId + " executionId " + jobExecId);

		// The execution ID is returned rather than the job ID, which is only logged.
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
		Object[] result = deleteCCSAndGetJobIds(connection, targetType, snapshotType, operationType, deleteDrafts);
		return (Integer[]) result[0];
	}
}
