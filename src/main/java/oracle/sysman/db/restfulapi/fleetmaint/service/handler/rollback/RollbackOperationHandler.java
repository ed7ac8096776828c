/*
 * Validates a rollback or downgrade request, turns it into a Properties set and either reports
 * which targets are eligible or submits the operation through FleetOperationHelper, capturing its
 * console output. performOperation runs performRollbackOperation, which first checks mandatory
 * fields and then resolves a purpose from the target type. It copies every supplied option into
 * properties and runs homogeneity and standby checks. It then branches into report-only,
 * prerequisites-only or full submission. Results from the submission and validation steps collect
 * in a map of per-target submission beans or a list of validation beans, and the finally block
 * turns whichever applies into the response.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.rollback;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback.RollbackOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.RollbackDbReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.RollbackTargetSummary;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * <b>Purpose</b>:  Handler class for all type of rollback operations
 *    <br>
 * <b>Usage</b>: <p>
 *  pass the fleet operation input data as input and call {@code performOperation} for
 *  performing rollback operation
 */
public class RollbackOperationHandler extends BaseOperationHandler
{
	/**
	 * Shared by all instances; used for severe-level entries when standby checks fail, helper runs
	 * fail or exceptions are caught.
	 */
	private static final Logger		s_log	= Logger.getLogger(RollbackOperationHandler.class);

	/**
	 * Request data held for the lifetime of the handler; every step of performRollbackOperation
	 * reads from it, and nothing in this class changes it.
	 */
	private RollbackOperationInput	fleetData;

	/**
	 * Stores the input only; no validation happens until performOperation is called.
	 */
	public RollbackOperationHandler(RollbackOperationInput input)
	{
		this.fleetData = input;
	}

	@Override
	public FleetOperationResponse performOperation()
	{
		// Each call rebuilds all properties and response state from fleetData, so repeated calls
		// start from scratch.
		return performRollbackOperation();
	}

	/**
	 * Returns the names of required fields that are null or empty, and an empty list means the
	 * input passes. targetName is only required when no database-to-PDB data is given. For
	 * example, a request with an empty name and no targetType yields ["name", "targetType"].
	 */
	private List<String> validateMandatoryInputsForUpdate(RollbackOperationInput data)
	{
		List<String> mandatoryEmptyFields = new ArrayList<>();

		if (ConfigDataUtil.isNullOrEmpty(data.getName()))
			mandatoryEmptyFields.add("name");

		if (null == data.getDatabaseToPdbData() && ConfigDataUtil.isNullOrEmpty(data.getTargetName()))
			mandatoryEmptyFields.add("targetName");

		if (ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
			mandatoryEmptyFields.add("targetType");

		return mandatoryEmptyFields;
	}

	/**
	 * This method add the 'op submission target' bean in list of 'target submission bean'
	 */
	private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType, String errorMsg,
                                                   String opSubTargetName, String opSubTargetType, String opSubStatus, String subMessage, String subJobUrl,
                                                   String trackingUrl, FleetOpTargetValidationBean subValidations)
	{
		// The map key joins name and type, for example "db1" and "oracle_database" give
		// "db1_oracle_database", so the same name under two types gets separate beans.
		String key = targetName + "_" + targetType;

		FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);

		if (tgtSubBean == null)
		{
			tgtSubBean = new FleetOpTargetSubmissionBean();

			// A new bean is created once per key with a single-element target list; later calls
			// for the same key reuse it and only append.
			tgtSubBean.setTargetList(Arrays.asList(targetName));
			tgtSubBean.setTargetType(targetType);

			tgtSubList.put(key, tgtSubBean);
		}

		if (!ConfigDataUtil.isNullOrEmpty(errorMsg))
		{
			List<String> erorMsgs = tgtSubBean.getErrorMessages();

			if (erorMsgs == null)
			{
				erorMsgs = new ArrayList<>();
				tgtSubBean.setErrorMessages(erorMsgs);
			}

			// Multi-line error text is split so that each line becomes its own entry; "a\nb" adds
			// two messages.
			List<String> errorList = Arrays.asList(errorMsg.split("\n"));

			erorMsgs.addAll(errorList);
		}

		// Without all three submission fields, only the error messages are recorded and no
		// submission entry is created or changed.
		if (opSubTargetName == null || opSubTargetType == null || opSubStatus == null)
			return;

		List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();

		if (submissions == null)
		{
			submissions = new ArrayList<>();
			tgtSubBean.setSubmissions(submissions);
		}

		FleetOpSubmissionBean submissionBean = null;

		// Looks for an existing submission whose target list contains this name and whose type
		// matches, so repeated calls update one entry instead of adding duplicates.
		for (FleetOpSubmissionBean sBean : submissions)
		{
			if (sBean.getTargetList().contains(opSubTargetName) && opSubTargetType.equals(sBean.getTargetType()))
			{
				submissionBean = sBean;
				break;
			}
		}

		if (submissionBean == null)
		{
			submissionBean = new FleetOpSubmissionBean();
			submissions.add(submissionBean);
		}

		// The target list and type are overwritten even on a matched entry, leaving exactly one
		// target name in it.
		submissionBean.setTargetList(Arrays.asList(opSubTargetName));
		submissionBean.setTargetType(opSubTargetType);

		if (opSubStatus != null)
		{
			submissionBean.setStatus(opSubStatus);

			// Only "SUCCESS" and "ERROR" map to HTTP codes (202 and 400); any other status leaves
			// the code unset.
			if (opSubStatus.equals("SUCCESS"))
				submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
			else if (opSubStatus.equals("ERROR"))
				submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());

		}

		if (!ConfigDataUtil.isNullOrEmpty(subMessage))
		{
			List<String> msgList = submissionBean.getMessages();

			if (msgList == null)
			{
				msgList = new ArrayList<>();
				submissionBean.setMessages(msgList);
			}

			// Submission messages are split on newlines like the error messages, so captured
			// multi-line helper output becomes one entry per line.
			List<String> messageList = Arrays.asList(subMessage.split("\n"));

			msgList.addAll(messageList);
		}

		DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);

		if (subValidations != null)
		{
			// The validation bean's properties are set before it is attached to the submission
			// entry.
			DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);

			submissionBean.setTargetValidation(subValidations);
		}
	}

	/**
	 * perform rollback operation (GI,RACDB,DB,SIHA rollback)
	 */
	@SuppressWarnings ("boxing")
	private FleetOperationResponse performRollbackOperation()
	{
		StringBuilder responseString = new StringBuilder();

		// Set only when a full (non-prerequisite) submission returns a non-zero code; the finally
		// block then answers with BAD_REQUEST instead of ACCEPTED.
		boolean isBadRequest = false;

		// Created just before the helper runs; if an exception occurs earlier, they are still null
		// when the catch block reaches them.
		ByteArrayOutputStream os = null;
		PrintStream ps = null;

		List<String> err = new ArrayList<>();
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();

		// Runs before the try, so a failed check returns directly with the mandatory-field message
		// and never reaches the finally block.
		List<String> syntaxErrors = validateMandatoryInputsForUpdate(fleetData);

		if (!syntaxErrors.isEmpty())
		{
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, syntaxErrors);
			return fleetOpResponse;
		}

		// A null flag counts as false; the same null-to-false rule applies to
		// skipRemoteHostValidations below.
		boolean prereqOnlyMode = fleetData.isPrerequisitesOnly() != null && fleetData.isPrerequisitesOnly();

		if (prereqOnlyMode)
		{
			fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}

		boolean skipRemoteHostValidations = fleetData.getIsSkipRemoteHostValidations() != null && fleetData.getIsSkipRemoteHostValidations();

		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();

		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();

		try
		{
			// Called inside the try so that any failure here is caught and reported like every
			// later error.
			setContext();

			Properties props = new Properties();

			props.setProperty("name", fleetData.getName());
			// The operation GUID bytes are Base64-encoded so that they can be stored as a text
			// property.
			props.setProperty("operation_guid", Base64.getEncoder().encodeToString(getOperationGuid()));

			if (fleetData.getDescription() != null)
			{
				props.setProperty("description", fleetData.getDescription());
			}

			if (fleetData.getDeploymentProcedureNamePrefix() != null)
			{
				props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
			}

			if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null)
			{
				props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
			}

			if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToEnd() != null)
			{
				props.setProperty("end_schedule", fleetData.getSchedule().getTimeToEnd());
			}

			if (fleetData.isSkipCVUChecks() != null)
			{
				props.setProperty("SKIP_CVU_CHECK", fleetData.isSkipCVUChecks().toString());
			}

			String purpose = null;
			String targetType = fleetData.getTargetType();
			String normalCred = fleetData.getNormalCredential();

			String gimrOperation = null;
			// targetType is known to be non-empty here because mandatory validation checked it, so
			// these comparisons cannot hit a null.
			if (targetType.equalsIgnoreCase("cluster"))
			{
				purpose = "ROLLBACK_GI";

				if (fleetData.getGimrOperation() != null)
				{
					// Only a value equal to "true", ignoring case, switches to ROLLBACK_GIMR; any
					// other text keeps ROLLBACK_GI.
					gimrOperation = fleetData.getGimrOperation().toUpperCase();

					if (gimrOperation.equalsIgnoreCase("TRUE"))
					{
						purpose = "ROLLBACK_GIMR";
					}
				}

				// Checked after the GIMR flag, so downgrade wins: cluster with gimrOperation
				// "true" and downgrade true resolves to DOWNGRADE_GI.
				if (fleetData.getIsDowngradeOperation() != null)
				{
					if (fleetData.getIsDowngradeOperation())
					{
						purpose = "DOWNGRADE_GI";
					}
				}
			}
			else if (targetType.equalsIgnoreCase("has"))
			{
				purpose = "ROLLBACK_SIHA";
				if (fleetData.getIsDowngradeOperation() != null)
				{
					if (fleetData.getIsDowngradeOperation())
					{
						purpose = "DOWNGRADE_SIHA";
					}
				}
			}
			else if (targetType.equalsIgnoreCase("rac_database"))
			{
				purpose = "ROLLBACK_RACDB";
			}
			else if (targetType.equalsIgnoreCase("oracle_database"))
			{
				purpose = "ROLLBACK_DB";
			}

			// The PURPOSE_NOT_FOUND message is given the target type for which no purpose was
			// resolved.
			if (ConfigUtil.isNullOrEmpty(purpose))
			{
				// Any type other than cluster, has, rac_database or oracle_database stops here;
				// the returned response is then replaced by the one the finally block builds.
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.PURPOSE_NOT_FOUND, targetType);
				return fleetOpResponse;
			}

			props.setProperty("purpose", purpose);

			// Every resolved purpose except ROLLBACK_GIMR is in this list, so "force" is written
			// whenever the flag is given, except for GIMR rollbacks.
			if ((purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_GI")
					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_SIHA")
					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_SIHA")
					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_GI")
					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_DB")
					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_RACDB"))
					&& fleetData.getIsForce() != null)
			{
				if (fleetData.getIsForce())
				{
					props.setProperty("force", "true");
				}
				else
				{
					props.setProperty("force", "false");
				}
			}

			if (fleetData.getWorkingDirectory() != null)
			{
				props.setProperty("workingDir", fleetData.getWorkingDirectory());
			}

			props.setProperty("target_type", fleetData.getTargetType());
			props.setProperty("normal_credential", fleetData.getNormalCredential());

			if (fleetData.getPrivilegeCredential() != null)
			{
				props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
			}

			if (fleetData.getDatabaseCredential() != null)
			{
				props.setProperty("database_credential", fleetData.getDatabaseCredential());
			}

			if (fleetData.getCustomPreScriptURN() != null)
			{
				props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
			}

			if (fleetData.getCustomPostScriptURN() != null)
			{
				props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
			}

			// Set the Metadata Check Correction.
			props.setProperty("METADATA_CHECK_CORRECTION", ConfigUtil.getComputedMetadataCheckCorrection(fleetData.getMetadataCheckCorrection()));

			if (fleetData.isPrerequisitesOnly() != null)
			{
				props.setProperty("PREREQS_ONLY", fleetData.isPrerequisitesOnly().toString());
			}

			if (fleetData.getIsSkipRemoteHostValidations() != null)
			{
				props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(fleetData.getIsSkipRemoteHostValidations()));
			}

			if (fleetData.getFppRestUser() != null)
			{
				props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
			}

			Map<String, Object> fppOptionMap = fleetData.getFppOptions();
			// A null option map is treated as empty, and an empty map writes no FPP_OPTIONS
			// property at all.
			if (fppOptionMap == null)
			{
				fppOptionMap = new HashMap<>();
			}
			if (ConfigDataUtil.isNullOrEmpty(fppOptionMap) == false)
			{
				String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
				props.setProperty("FPP_OPTIONS", fppAdditionalOptions);
			}

			if (fleetData.getSqlSequence() != null)
			{
				props.setProperty("sql_seq", fleetData.getSqlSequence());
			}

			/*
			 * non_rolling is derived from the rolling flag, except for single instance database and SIHA targets.
			 */
			Boolean nonRollingArgValue = null;
			// For cluster and rac_database targets the flag is inverted: rolling true stores
			// non_rolling "false", and rolling absent stores "". Single-instance and SIHA targets
			// always store "".
			if (!"oracle_database".equalsIgnoreCase(targetType) && !"has".equalsIgnoreCase(targetType))
			{
				Boolean rollingArgValue = fleetData.isRolling();
				if (ConfigDataUtil.isNullOrEmpty(rollingArgValue) == false)
				{
					nonRollingArgValue = !rollingArgValue;
				}
			}

			// The property is always present, empty when no rolling value applies.
			props.setProperty("non_rolling", nonRollingArgValue != null ? nonRollingArgValue.toString() : "");

			if (fleetData.getNodeList() != null)
			{
				props.setProperty("node_list", fleetData.getNodeList());
			}

			if (fleetData.getDgRole() != null)
			{
				props.setProperty("dataguard_role", fleetData.getDgRole());
			}

			if (fleetData.getIsStartupAfterSwitch() != null)
			{
				props.setProperty("startupAfterSwitch", String.valueOf(fleetData.getIsStartupAfterSwitch()));
			}

            if (fleetData.getIsStartupDatabase() != null)
            {
                props.setProperty("startupDatabase", String.valueOf(fleetData.getIsStartupDatabase()));
            }
			
			if (fleetData.isSkipSwitchDatabase() != null)
			{
			    props.setProperty("skipSwitch", String.valueOf(fleetData.isSkipSwitchDatabase()));
			}
			
			// A non-rolling run with a non-empty node list is rejected, because a node list only
			// applies to rolling patches; an empty string list passes.
			if (!ConfigDataUtil.isNullOrEmpty(nonRollingArgValue) && nonRollingArgValue == true)
			{
				if (fleetData.getNodeList() != null && fleetData.getNodeList().isEmpty() == false)
				{
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES, fleetData.getNodeList());
					return fleetOpResponse;
				}
			}

			if (fleetData.getIsStartupDatabaseAfterSwitch() != null)
			{
				// Uses the same "startupAfterSwitch" key as the earlier flag, so when both are
				// given this value overwrites the earlier one.
				props.setProperty("startupAfterSwitch", String.valueOf(fleetData.getIsStartupDatabaseAfterSwitch()));
			}

			if (fleetData.getIsSkipLocalSaveState() != null)
			{
				props.setProperty("skipLocalSaveState", String.valueOf(fleetData.getIsSkipLocalSaveState()));
			}

			if (fleetData.getBlackoutguid() != null)
			{
				props.setProperty("blackoutguids", fleetData.getBlackoutguid());
			}

			if (fleetData.getDestinationOracleHomeLocation() != null)
			{
				props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
			}

			// Verify standby specific code for database and database in the cluster target type, if dataguard_role is specified.
			String type = fleetData.getTargetType();
			// A non-null result is an error text. It becomes the only error message, and
			// processing stops before any standby check or submission.
			String validateString = DbFleetOperationsUtil.validateTargetsHomogeneity(fleetData.getTargetName(), type, fleetData);
			if (validateString != null)
			{
				err.add(validateString);
				fleetOpResponse.setErrorMessages(err);
				return fleetOpResponse;
			}

			String dgRoleOptionValue = fleetData.getDgRole();
			// The standby patch-level check runs only for the primary Data Guard role, and only
			// when the ignore flag is not true.
			boolean ignoreStandbyPrereq = fleetData.getIsIgnoreStandbyPrerequisites() != null && fleetData.getIsIgnoreStandbyPrerequisites() ? true : false;
			if (ignoreStandbyPrereq == false && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary"))
			{
				String nodeList = fleetData.getNodeList();
				// The destination home is resolved from purpose and node list so that standby
				// databases on the primary's host can be compared with it.
				String destHomelocation = DbFleetOperationsUtil.getDestinationHomeProperty(m_repConn, fleetData.getTargetName(), type, purpose, nodeList);

				String guid = ConfigUtil.getTargetGuid(m_repConn, fleetData.getTargetName(), type);
				String host = ConfigUtil.getHostNameForGuid(m_repConn, guid);

				// A mismatch stops the operation with a message naming the target and the
				// destination home, before anything is submitted.
				if (!DbFleetOperationsUtil.validateAllStandbyDBsArePatched(m_repConn, guid, host, destHomelocation))
				{
					s_log.severe("Error: All the standby databases for target: " + fleetData.getTargetName() + " are not patched at the same level as destination home " + destHomelocation);
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.STANDBY_NOT_PATCHED_AT_SAME_LEVEL, fleetData.getTargetName(), destHomelocation);
					return fleetOpResponse;
				}
			}
			
			props.setProperty("target_list", fleetData.getTargetName());

			// Report-only mode returns an eligibility report without submitting through the
			// helper. The lookup returns ineligible targets at index 0 and eligible targets at
			// index 1.
			if (fleetData.getIsReportOnly())
			{
				RollbackDbReport report = new RollbackDbReport();
				List<List<RollbackTarget>> returnVal = DbFleetOperationsUtil.getEligibleRollbackTargets(EMExecutionContext.getExecutionContext().getConnection(),
						Arrays.asList(fleetData.getTargetName()), targetType, purpose, normalCred);
				List<RollbackTarget> inEligibleTargets = returnVal.get(0);
				List<RollbackTarget> eligibleTargets = returnVal.get(1);

				// A report is built when either list has entries; when both are empty or null, the
				// report carries the no-eligible-target message instead.
				if ((eligibleTargets != null && eligibleTargets.size() != 0) || (inEligibleTargets != null && inEligibleTargets.size() != 0))
				{
					report = getReport(eligibleTargets, inEligibleTargets);
					fleetOpResponse.setReport(report);
				}
				else
				{
					DbFleetOperationsUtil.setOperationReport(fleetOpResponse, report, DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.NO_ELIGIBLE_TARGET_FOUND, "rollback"));
				}

				return fleetOpResponse;
			}

			// Helper output is printed into an in-memory buffer so that it can be returned as the
			// submission message.
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);

			FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);

			// A return value of 0 is treated as success; any other value takes the failure branch
			// below.
			int retValue = opHelper.performOperation(true);

			String targetName = fleetData.getTargetName();
			// The buffer is read before the streams are closed; the same text is kept as the
			// submission message and also appended to responseString.
			String opSubmissionMessage = os.toString("UTF8");
			responseString.append(os.toString("UTF8"));
			os.flush();
			os.close();
			ps.close();

			FleetOpTargetValidationBean tgtValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(opHelper.getFleetOpTgtValidationBean());

			// Outside prerequisites-only mode the validation bean is nested under a submission
			// entry that already carries the target name and type, so those fields are cleared
			// here.
			if (!prereqOnlyMode)
			{
				tgtValidationBean.setTargetList(null);
				tgtValidationBean.setTargetType(null);
			}

			if (retValue == 0)
			{

				// With remote host validations skipped, prerequisites-only mode records the
				// helper's validations and does no job lookup; the finally block still produces
				// the response.
				if (prereqOnlyMode && skipRemoteHostValidations)
				{
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
					return fleetOpResponse;
				}

				// The deployment job is found from the target's GUID; when none is found, the
				// tracking and execution URLs stay null.
				String jobId = DbFleetOperationsUtil.findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), fleetData.getTargetName(), targetType));
				String dpTrackingUrl = null;
				String execUrl = null;

				if (jobId != null && !jobId.isEmpty())
				{
					dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
					execUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);

					// In prerequisites-only mode with a job found, a SUBMITTED backend-validation
					// entry linking to the job is appended to the helper's validations.
					if (prereqOnlyMode)
					{
						// Appends to the helper's validation list in place rather than replacing
						// it.
						List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();

						FleetOpValidationBean validationBean = new FleetOpValidationBean();
						validationBean.setId("BACKEND_VALIDATIONS");
						validationBean.setName(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
						validationBean.setDescription(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED));
						validationBean.setStatus("SUBMITTED");
						validationBean.setLinks(DbFleetOperationsUtil.getLinks(execUrl, dpTrackingUrl));

						validations.add(validationBean);
						tgtValidationBean.setValidations(validations);

						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					}
				}
				else if (prereqOnlyMode)
				{
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
				}

				if (!prereqOnlyMode)
				{
					// The target's own name and type serve as both the map key and the submission
					// entry, with the captured helper output as its message.
					addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName, targetType, null, targetName, targetType, "SUCCESS",
							opSubmissionMessage, execUrl, dpTrackingUrl, tgtValidationBean);
				}

			}
			else
			{
				// In prerequisites-only mode a failed run is only logged, and its validations are
				// returned as usual without marking the request as bad.
				String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);

				if (prereqOnlyMode)
				{
					s_log.severe(errMsg);
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
				}
				else
				{
					isBadRequest = true;
					// The error text joins the not-completed message with the OMS-log hint and is
					// both appended to responseString and stored as the entry's error message.
					String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
					responseString.append("\n\n" + eMsg);
					responseString.append("\nStatus : Failed");

					addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName, targetType, eMsg, targetName, targetType, "ERROR",
							opSubmissionMessage, null, null, tgtValidationBean);
				}
			}

		}
		catch (Exception e)
		{
			// Any exception, including ones from the utility lookups, ends here; the partial
			// helper output is appended and the exception's localized message becomes an error
			// entry.
			s_log.severe("Error occurred during rollback operation", e);

			try
			{
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			}
			catch (Exception f)
			{
				// A failure while reading or closing the buffers is only logged, so the original
				// error is still reported.
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}

			err.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_OCCURED_IN_ROLLBACK_OPERATION, e.getLocalizedMessage()));
			fleetOpResponse.setErrorMessages(err);
		}
		finally
		{
			// Every path, including the early returns above, ends with the response built here.
			if (prereqOnlyMode)
			{
				fleetOpResponse.setTargetValidations(tgtValidationList);
				return fleetOpResponse;
			}

			// Outside prerequisites-only mode, the submission map is converted into the response,
			// with ACCEPTED unless a helper run failed.
			return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList, isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
		}
	}

	/**
	 * Both lists must be non-null here, since size() and the summaries are taken on each. Counts
	 * equal the list sizes, so two eligible and one ineligible target give counts 2 and 1.
	 */
	private RollbackDbReport getReport(List<RollbackTarget> eligibleTargets, List<RollbackTarget> inEligibleTargets)
	{
		RollbackDbReport report = new RollbackDbReport();
		report.setEligibleTargetsCount(eligibleTargets.size());
		report.setEligibleTargets(getTargetSummary(eligibleTargets));

		report.setIneligibleTargetsCount(inEligibleTargets.size());
		report.setIneligibleTargets(getTargetSummary(inEligibleTargets));
		report.setMessage(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.GENERATE_REPORT_SUCCESS));

		return report;
	}

	private List<RollbackTargetSummary> getTargetSummary(List<RollbackTarget> targets)
	{
		// Maps each target to a summary holding its name, type, host and the source and
		// destination home locations and versions, keeping the input order.
		return targets.stream().map(target -> {
			return new RollbackTargetSummary(target.getTargetName(), target.getTargetType(), target.getHostName(), target.getSourceHomeLocation(), target.getSourceHomeVersion(),
					target.getDestHomeLocation(), target.getDestHomeVersion());
		}).collect(Collectors.toList());
	}

}
