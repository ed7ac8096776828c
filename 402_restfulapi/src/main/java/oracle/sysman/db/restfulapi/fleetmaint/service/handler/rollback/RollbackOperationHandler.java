/*
 * Builds and submits a rollback or downgrade job for one target from a RollbackOperationInput, and
 * turns the outcome into a FleetOperationResponse. performOperation hands off to
 * performRollbackOperation, which checks the mandatory fields and then picks a purpose from the
 * target type. It then copies the request options into a Properties set, runs the standby and
 * homogeneity checks, and calls FleetOperationHelper with its console output captured in memory.
 * Helper results are merged per target by addOrUpdateOpTargetSubmissionBean. The finally block
 * then returns either the validation list (prerequisites-only mode) or a submission response with
 * status ACCEPTED or BAD_REQUEST.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.rollback;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback.RollbackOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This handler class is responsible for handling the rollback specific operations to submit Fleet Provisioning job
 * 
 */
public class RollbackOperationHandler extends BaseOperationHandler
{

	/**
	 * Parameterized Constructor to get rollback specific inputs
	 * 
	 * @param input
	 *            RollbackOperationInput instance
	 */
	public RollbackOperationHandler(RollbackOperationInput input)
	{
		// The input is kept as given and read only later, by performOperation; nothing is
		// validated at construction.
		super();
		this.fleetData = input;
		return;
	}

	private static final Logger s_log = Logger.getLogger(RollbackOperationHandler.class);

	/**
	 * Object to hold rollback specific data
	 */
	private RollbackOperationInput	fleetData;

	/**
	 * This method calls rollback operation related method
	 * 
	 * @return Response indicating operation submitted successfully or not
	 */
	@Override
	public FleetOperationResponse performOperation()
	{
		// All work is delegated, so each call rebuilds the job properties from fleetData and
		// submits again.
		return this.performRollbackOperation();
	}

	/**
	 * This operation validates mandatory fields and returns list of mandatory fields that are empty
	 * 
	 * @return list of the names of mandatory fields that are empty
	 */
	private List<String> validateMandatoryInputsForUpdate(RollbackOperationInput data)
	{

		// Each missing field adds its JSON name, so an empty list means the request may proceed.
		List<String> mandatoryEmptyFields = new ArrayList<>();

		if(ConfigDataUtil.isNullOrEmpty(data.getName()))
		{
			mandatoryEmptyFields.add("name");
		}
		// targetName is required only when no database-to-PDB data is supplied.
		if(null == data.getDatabaseToPdbData() && ConfigDataUtil.isNullOrEmpty(data.getTargetName()))
		{
			mandatoryEmptyFields.add("targetName");
		}
		if(ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
		{
			mandatoryEmptyFields.add("targetType");
		}

		return mandatoryEmptyFields;
	}

	/**
	 * Merges one result into the map, keyed by target name and type: it creates the per-target
	 * bean if absent, appends error lines, then finds or adds the submission entry for the
	 * submission target and fills in status, messages, links and validations.
	 */
	private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType, String errorMsg, String opSubTargetName, String opSubTargetType, String opSubStatus, String subMessage, String subJobUrl, String trackingUrl, FleetOpTargetValidationBean subValidations)
	{
		// For example, target "db1" of type "oracle_database" gives key "db1_oracle_database", so
		// repeated calls for the same pair update one bean.
		String key = targetName + "_" + targetType;
		FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
		if(tgtSubBean == null)
		{
			tgtSubBean = new FleetOpTargetSubmissionBean();
			tgtSubBean.setTargetList(Arrays.asList(targetName));
			tgtSubBean.setTargetType(targetType);
			tgtSubList.put(key, tgtSubBean);
		}
		if(!ConfigDataUtil.isNullOrEmpty(errorMsg))
		{
			List<String> erorMsgs = tgtSubBean.getErrorMessages();
			if(erorMsgs == null)
			{
				erorMsgs = new ArrayList<>();
				tgtSubBean.setErrorMessages(erorMsgs);
			}
			// Multi-line text becomes separate entries, so "a\nb" adds two messages.
			List<String> errorList = Arrays.asList(errorMsg.split("\n"));
			erorMsgs.addAll(errorList);
		}

		// Without a submission target, type and status, only the error messages are recorded and
		// no submission entry is touched.
		if(opSubTargetName == null || opSubTargetType == null || opSubStatus == null)
		{
			return;
		}

		List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
		if(submissions == null)
		{
			submissions = new ArrayList<>();
			tgtSubBean.setSubmissions(submissions);
		}
		FleetOpSubmissionBean submissionBean = null;
		for(FleetOpSubmissionBean sBean : submissions)
		{
			// An existing entry matches when its target list contains the name and its type is
			// equal; this requires each stored entry to have a non-null target list.
			if(sBean.getTargetList().contains(opSubTargetName) && (opSubTargetType).equals(sBean.getTargetType()))
			{
				submissionBean = sBean;
				break;
			}

		}
		if(submissionBean == null)
		{
			submissionBean = new FleetOpSubmissionBean();
			submissions.add(submissionBean);
		}

		submissionBean.setTargetList(Arrays.asList(opSubTargetName));
		submissionBean.setTargetType(opSubTargetType);
		if(opSubStatus != null)
		{
			submissionBean.setStatus(opSubStatus);
			// SUCCESS maps to HTTP 202 and ERROR to 400; any other status leaves the code unset.
			if(opSubStatus.equals("SUCCESS"))
			{
				submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
			}
			else if(opSubStatus.equals("ERROR"))
			{
				submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			}
		}
		if(!ConfigDataUtil.isNullOrEmpty(subMessage))
		{
			List<String> msgList = submissionBean.getMessages();
			if(msgList == null)
			{
				msgList = new ArrayList<>();
				submissionBean.setMessages(msgList);
			}
			List<String> messageList = Arrays.asList(subMessage.split("\n"));
			msgList.addAll(messageList);
		}
		// Called even when both URLs are null, as on the error path.
		DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);
		if(subValidations != null)
		{
			DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);
			submissionBean.setTargetValidation(subValidations);
		}
	}

	/**
	 * This operation submits rollback job internally through EM Backend call
	 * 
	 * @return Response indicating whether rollback operation is submitted successfully or not
	 */
	private FleetOperationResponse performRollbackOperation()
	{
		StringBuilder responseString = new StringBuilder();
		boolean isBadRequest = false;
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		List<String> err = new ArrayList<>();
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
		// Mandatory input validation for rollback job submission
		List<String> syntaxErrors = this.validateMandatoryInputsForUpdate(this.fleetData);
		if(!syntaxErrors.isEmpty())
		{
			// Returns before setContext, so a request missing fields never reaches the backend.
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, syntaxErrors);
			return fleetOpResponse;
		}

		// Consider prerequisites only mode or not
		boolean prereqOnlyMode = Boolean.TRUE.equals(this.fleetData.isPrerequisitesOnly());
		// Boolean.TRUE.equals treats a null flag as false, so an absent value means a normal
		// submission.
		if(prereqOnlyMode)
		{
			fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}
		boolean skipRemoteHostValidations = Boolean.TRUE.equals(this.fleetData.getIsSkipRemoteHostValidations());

		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();

		try
		{
			// Runs before the repository connection m_repConn is used by the lookups and the
			// helper below.
			this.setContext();

			Properties props = new Properties();

			// setting operation name
			props.setProperty("name", this.fleetData.getName());

			// setting description for the operation
			if(this.fleetData.getDescription() != null)
			{
				props.setProperty("description", this.fleetData.getDescription());
			}

			// setting operation schedule fields
			if(this.fleetData.getSchedule() != null && this.fleetData.getSchedule().getTimeToStart() != null)
			{
				props.setProperty("start_schedule", this.fleetData.getSchedule().getTimeToStart());
			}
			if(this.fleetData.getSchedule() != null && this.fleetData.getSchedule().getTimeToEnd() != null)
			{
				props.setProperty("end_schedule", this.fleetData.getSchedule().getTimeToEnd());
			}

			// setting skipCVU operation
			if(this.fleetData.isSkipCVUChecks() != null)
			{
				props.setProperty("SKIP_CVU_CHECK", this.fleetData.isSkipCVUChecks().toString());
			}

			// setting the purpose of operation based on the target type
			String purpose = null;
			// Non-null here because the mandatory check rejected an empty target type; the
			// comparisons below ignore case, so "CLUSTER" also matches.
			String targetType = this.fleetData.getTargetType();
			String gimrOperation = null;
			if(targetType.equalsIgnoreCase("cluster"))
			{
				purpose = "ROLLBACK_GI";
				if(this.fleetData.getGimrOperation() != null)
				{
					gimrOperation = this.fleetData.getGimrOperation().toUpperCase();
					if(gimrOperation.equalsIgnoreCase("TRUE"))
					{
						purpose = "ROLLBACK_GIMR";
					}
				}
				// Checked after the GIMR flag, so downgrade wins: a cluster request with
				// gimrOperation "true" and a downgrade flag of true ends as DOWNGRADE_GI.
				if(this.fleetData.getIsDowngradeOperation() != null && this.fleetData.getIsDowngradeOperation())
				{
					purpose = "DOWNGRADE_GI";
				}
			}
			else if(targetType.equalsIgnoreCase("has"))
			{
				purpose = "ROLLBACK_SIHA";
				if(this.fleetData.getIsDowngradeOperation() != null && this.fleetData.getIsDowngradeOperation())
				{
					purpose = "DOWNGRADE_SIHA";
				}
			}
			else if(targetType.equalsIgnoreCase("rac_database"))
			{
				purpose = "ROLLBACK_RACDB";
			}
			else if(targetType.equalsIgnoreCase("oracle_database"))
			{
				purpose = "ROLLBACK_DB";
			}
			// Any other target type, for example "host", leaves purpose null and is answered with
			// PURPOSE_NOT_FOUND.
			if(ConfigUtil.isNullOrEmpty(purpose))
			{
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.PURPOSE_NOT_FOUND, targetType);
				return fleetOpResponse;
			}

			props.setProperty("purpose", purpose);

			// The force flag is passed only for the GI and SIHA rollback and downgrade purposes;
			// ROLLBACK_GIMR and the database purposes never carry it, even when isForce is set.
			if((purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_GI") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_SIHA")

					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_SIHA")

					|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_GI")) && this.fleetData.getIsForce() != null)

			{
				if(this.fleetData.getIsForce())
				{
					props.setProperty("force", "true");
				}
				else
				{
					props.setProperty("force", "false");
				}
			}

			// setting working directory
			if(this.fleetData.getWorkingDirectory() != null)
			{
				props.setProperty("workingDir", this.fleetData.getWorkingDirectory());
			}

			props.setProperty("target_type", this.fleetData.getTargetType());

			// Properties, being a Hashtable, rejects null values, so a missing normal credential
			// throws here and ends in the catch block.
			props.setProperty("normal_credential", this.fleetData.getNormalCredential());

			if(this.fleetData.getPrivilegeCredential() != null)
			{
				props.setProperty("privilege_credential", this.fleetData.getPrivilegeCredential());
			}

			if(this.fleetData.getDatabaseCredential() != null)
			{
				props.setProperty("database_credential", this.fleetData.getDatabaseCredential());
			}

			if(this.fleetData.getCustomPreScriptURN() != null)
			{
				props.setProperty("CUSTOM_PRE_SCRIPTS_URN", this.fleetData.getCustomPreScriptURN());
			}

			if(this.fleetData.getCustomPostScriptURN() != null)
			{
				props.setProperty("CUSTOM_POST_SCRIPTS_URN", this.fleetData.getCustomPostScriptURN());
			}

			if(this.fleetData.getMetadataCheckCorrection() != null)
			{
				props.setProperty("METADATA_CHECK_CORRECTION", this.fleetData.getMetadataCheckCorrection());
			}

			if(this.fleetData.isPrerequisitesOnly() != null)
			{
				props.setProperty("PREREQS_ONLY", this.fleetData.isPrerequisitesOnly().toString());
			}

			if(this.fleetData.getIsSkipRemoteHostValidations() != null)
			{
				props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(this.fleetData.getIsSkipRemoteHostValidations()));
			}

			if(this.fleetData.getFppRestUser() != null)
			{
				props.setProperty("FPP_REST_USER", this.fleetData.getFppRestUser());
			}

			Map<String, Object> fppOptionMap = this.fleetData.getFppOptions();
			if(fppOptionMap == null)
			{
				fppOptionMap = new HashMap<>();
			}
			// Extra options are serialized to JSON only when the map has entries; a null map is
			// treated as empty.
			if(!ConfigDataUtil.isNullOrEmpty(fppOptionMap))
			{
				String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
				props.setProperty("FPP_OPTIONS", fppAdditionalOptions);
			}

			// setting SQL sequence for the patching
			if(this.fleetData.getSqlSequence() != null)
			{
				props.setProperty("sql_seq", this.fleetData.getSqlSequence());
			}

			// setting non-rolling flag
			Boolean rollingArgValue = this.fleetData.isRolling();
			Boolean nonRollingArgValue = null;

			// The property holds the inverse of rolling: rolling true gives "false", rolling false
			// gives "true", and an absent value gives an empty string.
			if(!ConfigDataUtil.isNullOrEmpty(rollingArgValue))
			{
				nonRollingArgValue = !rollingArgValue;
			}
			props.setProperty("non_rolling", (nonRollingArgValue != null ? nonRollingArgValue.toString() : ""));

			// setting nodelist for the patching
			if(this.fleetData.getNodeList() != null)
			{
				props.setProperty("node_list", this.fleetData.getNodeList());
			}
			if(this.fleetData.getDgRole() != null)
			{
				props.setProperty("dataguard_role", this.fleetData.getDgRole());
			}
			if(this.fleetData.getIsStartupAfterSwitch() != null)
			{
				props.setProperty("startupAfterSwitch", String.valueOf(this.fleetData.getIsStartupAfterSwitch()));
			}
			if(this.fleetData.getIsStartupDatabase() != null)
			{
				props.setProperty("startupDatabase", String.valueOf(this.fleetData.getIsStartupDatabase()));
			}
			if(this.fleetData.isSkipSwitchDatabase() != null)
			{
				props.setProperty("skipSwitch", String.valueOf(this.fleetData.isSkipSwitchDatabase()));
			}

			// Verifying whether nodeList and non-rolling flag is set together
			if(!ConfigDataUtil.isNullOrEmpty(nonRollingArgValue) && nonRollingArgValue && (this.fleetData.getNodeList() != null && !this.fleetData.getNodeList().isEmpty()))
			{
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES, this.fleetData.getNodeList());
				return fleetOpResponse;
			}
			// Applied after startupAfterSwitch from getIsStartupAfterSwitch, so when both are
			// supplied this value wins.
			if(this.fleetData.getIsStartupDatabaseAfterSwitch() != null)
			{
				props.setProperty("startupAfterSwitch", String.valueOf(this.fleetData.getIsStartupDatabaseAfterSwitch()));
			}
			if(this.fleetData.getIsSkipLocalSaveState() != null)
			{
				props.setProperty("skipLocalSaveState", String.valueOf(this.fleetData.getIsSkipLocalSaveState()));
			}

			// setting blackout guid
			if(this.fleetData.getBlackoutguid() != null)
			{
				props.setProperty("blackoutguids", this.fleetData.getBlackoutguid());
			}

			// Validating that the targets provided in the request are homogeneous
			String type = this.fleetData.getTargetType();
			// A non-null result is the error text for targets that are not homogeneous; it is
			// returned as the only error message.
			String validateString = DbFleetOperationsUtil.validateTargetsHomogeneity(this.fleetData.getTargetName(), type, this.fleetData);
			if(validateString != null)
			{
				err.add(validateString);
				fleetOpResponse.setErrorMessages(err);
				return fleetOpResponse;
			}
			String dgRoleOptionValue = this.fleetData.getDgRole();
			boolean ignoreStandbyPrereq = this.fleetData.getIsIgnoreStandbyPrerequisites() != null && this.fleetData.getIsIgnoreStandbyPrerequisites();
			// Only for a primary role, unless standby prerequisites are ignored, the standbys must
			// already be at the destination home's level before the primary is rolled back.
			if(!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary"))
			{
				String nodeList = this.fleetData.getNodeList();
				String destHomelocation = DbFleetOperationsUtil.getDestinationHomeProperty(this.m_repConn, this.fleetData.getTargetName(), type, purpose, nodeList);
				String guid = ConfigUtil.getTargetGuid(this.m_repConn, this.fleetData.getTargetName(), type);
				String host = ConfigUtil.getHostNameForGuid(this.m_repConn, guid);
				if(!DbFleetOperationsUtil.validateAllStandbyDBsArePatched(this.m_repConn, guid, host, destHomelocation))
				{
					s_log.severe("Error: All the standby databases for target: " + this.fleetData.getTargetName() + " are not patched at the same level as destination home " + destHomelocation, new Object[] {});
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.STANDBY_NOT_PATCHED_AT_SAME_LEVEL, this.fleetData.getTargetName(), destHomelocation);
					return fleetOpResponse;
				}
			}

			props.setProperty("target_list", this.fleetData.getTargetName());
			// The helper writes its progress text to this stream; the captured text becomes the
			// submission message.
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);

			// creating helper object
			FleetOperationHelper opHelper = new FleetOperationHelper(props, this.m_repConn , ps);
			// opHelper.performOperation() is going to return int value
			// if returnCode == 0 then the operation is successful.
			// else the operation is not successful

			int retValue = opHelper.performOperation(true);

			String targetName = this.fleetData.getTargetName();
			String opSubmissionMessage = os.toString("UTF8");
			responseString.append(os.toString("UTF8"));

			os.flush();
			os.close();
			ps.close();

			// Built from the helper's validation result on every path, so it is available to both
			// the prerequisites list and the submission entry.
			FleetOpTargetValidationBean tgtValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(opHelper.getFleetOpTgtValidationBean());
			if(!prereqOnlyMode)
			{
				// Outside prerequisites mode the bean is nested in the submission entry, which
				// already names the target and type.
				tgtValidationBean.setTargetList(null);
				tgtValidationBean.setTargetType(null);
			}

			if(retValue == 0)
			{
				// With remote host validations skipped in prerequisites mode, no job is looked up
				// and the local validation result is reported as is.
				if(prereqOnlyMode && skipRemoteHostValidations)
				{
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
				}
				else
				{
					// The job id is found through the target's GUID on the execution context's
					// connection; when none is found both URLs stay null.
					String jobId = DbFleetOperationsUtil.findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), this.fleetData.getTargetName(), targetType));

					String dpTrackingUrl = null;
					String execUrl = null;
					if(jobId != null && !jobId.isEmpty())
					{
						dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
						execUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, this.servletRequest);

						if(prereqOnlyMode)
						{
							// Appends a BACKEND_VALIDATIONS entry with status SUBMITTED that links
							// to the job running the remaining checks.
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

					if(!prereqOnlyMode)
					{
						// The same target is both the outer key and the submission target, so each
						// run yields one submission entry under one target bean.
						this.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName, targetType, null, targetName, targetType, "SUCCESS", opSubmissionMessage, execUrl, dpTrackingUrl, tgtValidationBean);
					}
				}
			}
			else
			{
				// A non-zero helper return means the job was not submitted.
				String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
				if(prereqOnlyMode)
				{
					s_log.severe(errMsg, new Object[] {});
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
				}
				else
				{
					// This flag alone switches the final status from ACCEPTED to BAD_REQUEST.
					isBadRequest = true;
					String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
					responseString.append("\n\n" + eMsg);
					responseString.append("\nStatus : Failed");
					// The combined message is stored as the target's error, while the helper's
					// captured output stays as the submission message.
					this.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName, targetType, eMsg, targetName, targetType, "ERROR", opSubmissionMessage, null, null, tgtValidationBean);
				}
			}
		}
		catch(Exception e)
		{
			try
			{
				// If the exception came before the streams were created, os is null; the resulting
				// exception is caught and logged by the inner catch.
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			}
			catch(Exception f)
			{
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			// The exception's localized text is placed in the response's error messages.
			err.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_OCCURED_IN_ROLLBACK_OPERATION, e.getLocalizedMessage()));
			fleetOpResponse.setErrorMessages(err);
			return fleetOpResponse;
		}
		finally
		{
			// The response is always built here, whatever path the operation took
			if(prereqOnlyMode)
			{
				fleetOpResponse.setTargetValidations(tgtValidationList);
				return fleetOpResponse;
			}
			// On an early error exit the submission map is still empty, and the status is ACCEPTED
			// unless the helper reported a failure.
			return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList, isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
		}
	}
}
