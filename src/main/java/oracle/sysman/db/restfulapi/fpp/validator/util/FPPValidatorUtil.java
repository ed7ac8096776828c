package oracle.sysman.db.restfulapi.fpp.validator.util;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.SyncType;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class containing utility methods for validator
 */
public class FPPValidatorUtil {

	private static final Logger LOGGER = Logger.getLogger(FPPValidatorUtil.class);

	private FPPValidatorUtil() {
	}

	/**
	 * method to validate the server id
	 * 
	 * @param serverId
	 * @param isQueryParam
	 * @param conn
	 * @throws ValidationException
	 */
	public static void validateServerId(String serverId, boolean isQueryParam, Connection conn)
			throws ValidationException, FPPRegistrationException {
		// A null or empty id is rejected before any database lookup, and the field name reported
		// depends on where the id came from: "serverId" for a query parameter, "fppServerId"
		// otherwise.
		if (FPPRegistrationUtil.isNullOrEmpty(serverId)) {
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR", (isQueryParam) ? "serverId" : "fppServerId");
		}
		// Lookup failures surface as FPPRegistrationException, while a clean "not registered"
		// answer becomes a ValidationException.
		if (!isServerRegistered(serverId, conn)) {
			throw new ValidationException("SERVER_NOT_REGISTERED", serverId);
		}
	}

	/**
	 * method to check if server is registered
	 * 
	 * @param serverId
	 * @param conn
	 * @return
	 * @throws FPPRegistrationException
	 */
	public static boolean isServerRegistered(String serverId, Connection conn) throws FPPRegistrationException {
		try {
			boolean isServerRegistered = FPPRegistrationUtil.isServerRegistered(serverId, conn);
			return isServerRegistered;
		} catch (Exception e) {
			// Any failure in the lookup, checked or unchecked, is rewrapped as an internal server
			// error carrying only the localized message.
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}
	}

	/**
	 * method to check if property is registered for server
	 * 
	 * @return
	 * @throws FPPRegistrationException
	 */
	public static boolean isPropertyRegistered(String tgtGuid, String propName, Connection conn)
			throws FPPRegistrationException {
		try {
			boolean isPropertyRegistered = FPPRegistrationUtil.isPropertyRegistered(tgtGuid, propName, conn);
			return isPropertyRegistered;
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}
	}

	/**
	 * method to check if client is registered
	 * 
	 * @return
	 * @throws FPPRegistrationException
	 */
	public static boolean isClientRegistered(String clientId, Connection conn) throws FPPRegistrationException {
		try {
			boolean isClientRegistered = FPPRegistrationUtil.isClientRegistered(clientId, conn);
			return isClientRegistered;
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}
	}

	/**
	 * method to return cluster target guid
	 * 
	 * @param clusterName
	 * @param conn
	 * @return
	 * @throws ValidationException
	 * @throws FPPRegistrationException
	 */
	public static String getClusterTargetGuid(String clusterName, Connection conn)
			throws ValidationException, FPPRegistrationException {
		String clusterTargetGuid = null;
		try {
			clusterTargetGuid = FPPRegistrationUtil.getClusterTargetGuid(clusterName, conn);
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}
		// A null or empty guid from the lookup means the cluster name matched no target, and this
		// is reported as invalid input rather than as an internal error.
		if (FPPRegistrationUtil.isNullOrEmpty(clusterTargetGuid)) {
			throw new ValidationException("INVALID_CLUSTER_NAME", clusterName, clusterName);
		}
		return clusterTargetGuid;
	}

	/**
	 * method to check client id is null or not and registered or not
	 * 
	 * @param clientId
	 * @throws ValidationException
	 * @throws FPPRegistrationException
	 */
	public static void validateClientId(String clientId, Connection conn)
			throws ValidationException, FPPRegistrationException {
		if (FPPRegistrationUtil.isNullOrEmpty(clientId)) {
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR", "fppClientId");
		}
		if (!isClientRegistered(clientId, conn)) {
			throw new ValidationException("CLIENT_NOT_REGISTERED", clientId);
		}
	}

	/**
	 * method to check the synctype is valid or not
	 * 
	 * @param type
	 * @throws ValidationException
	 */
	public static void validateSyncType(String type) throws ValidationException {
		// Matching is exact and case-sensitive against the enum constant names, and a null type
		// throws NullPointerException here.
		Optional<SyncType> syncType = Stream.of(SyncType.values()).filter(enumType -> type.equals(enumType.name()))
				.findFirst();
		if (!syncType.isPresent()) {
			// The error message lists every allowed SyncType name so the caller can see the valid
			// choices.
			throw new ValidationException("SYNC_TYPE_INVALID", Arrays.toString(GoldImageUtil.getNames(SyncType.class)));
		}
	}

	/**
	 * check if the cluster target is registered with fpp server
	 * 
	 * @param serverName
	 * @param clusterName
	 * @param conn
	 * @return
	 * @throws FPPRegistrationException
	 */
	public static boolean isClientTgtRegisteredWithFPPServer(String serverName, String clusterName, Connection conn)
			throws FPPRegistrationException {
		try {
			// This lookup resolves the server name as a cluster target. Its ValidationException
			// for an unknown name is caught below and becomes an internal server error rather than
			// a validation error.
			String serverId = FPPValidatorUtil.getClusterTargetGuid(serverName, conn);
			boolean isClientRegistered = FPPRegistrationUtil.isClusterNameRegisteredWithFPPServer(serverId, clusterName,
					conn);
			return isClientRegistered;
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}
	}

	/**
	 * Validates the Sync Data job. If the sync job is in EXECUTING status or is
	 * scheduled to run shortly, then it throws error asking the user to try after
	 * some time.
	 * 
	 * @param serverId
	 * @param conn
	 * @throws FPPRegistrationException
	 * @throws ValidationException
	 */
	public static void validateScheduledAndOnDemandSyncJob(String serverId, Connection conn)
			throws FPPRegistrationException, ValidationException {
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		String submissionGuid = null;
		boolean isSyncJobRunning = false;
		boolean isSyncJobScheduledInTenMinutes = false;
		String executionName = "";
		String executionId = "";
		try {
			// With no stored submission guid, both checks are skipped and validation passes.
			submissionGuid = FPPRegistrationUtil.getProperty(serverId, "SYNC_JOB_SUBMISSION_GUID", conn);
			if (!FPPRegistrationUtil.isNullOrEmpty(submissionGuid)) {
				ProcedureExecutionManager pem = factory.getExecutionManager();

				// Check whether it is in EXECUTING state
				List<ProcedureExecutionInfo> executingProcInfoList = pem.getProcedureExecutionInfos(null, null,
						"FPPFleetDataSyncUp", null, null, Status.EXECUTING, Boolean.FALSE);
				if (executingProcInfoList != null && !executingProcInfoList.isEmpty()) {
					isSyncJobRunning = true;
					executionName = executingProcInfoList.get(0).getName();
					executionId = executingProcInfoList.get(0).getGUID();
				}

				// If no sync job is executing, check whether a sync job has been
				// scheduled within 10 mins from now.
				if (!isSyncJobRunning) {
					ProcedureExecutionInfo procInfo = pem.getExecutionBySubmissionID(submissionGuid);
					// Check for status being SCHEDULED
					if (procInfo.getStatus().getCode() == 1) { // Scheduled state
						Date scheduledSyncTime = procInfo.getStarted();

						// Get now + 10mins time
						Calendar date = Calendar.getInstance();
						long timeInMillisec = date.getTimeInMillis();
						// The window is now plus 10 * 60 * 1000 = 600000 ms, which is ten minutes.
						Date currentTimeAfterAddingTenMins = new Date(timeInMillisec + (10 * 60 * 1000));

						// The comparison includes start times at or before now, so an overdue
						// scheduled job also blocks, as does one exactly ten minutes out.
						if (scheduledSyncTime.compareTo(currentTimeAfterAddingTenMins) <= 0) {
							isSyncJobScheduledInTenMinutes = true;
							executionName = procInfo.getName();
							executionId = procInfo.getGUID();
						}
					}
				}
			}
		} catch (PAFException e) {
			LOGGER.severe(
					"Error while getting the status detail of the scheduled/on-demand sync job " + submissionGuid + "\n"
							+ e);
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		} catch (Exception e) {
			LOGGER.severe(
					"Error while getting the status detail of the scheduled/on-demand sync job " + submissionGuid + "\n"
							+ e);
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}
		// The validation errors are thrown outside the try so they are not caught and rewrapped as
		// internal errors.
		if (isSyncJobRunning) {
			throw new ValidationException("SYNC_JOB_EXECUTING", executionName, executionId);
		} else if (isSyncJobScheduledInTenMinutes) {
			// The trailing 10 fills the minutes in the message and must stay in step with the
			// window computed above.
			throw new ValidationException("SYNC_JOB_SCHEDULED_TO_RUN_SHORTLY", executionName, executionId, 10);
		}
	}
}
