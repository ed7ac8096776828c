/*
 * Submits listener migration or rollback deployment procedures for a set of database targets and
 * builds a REST response from the outcome. The request is checked for mandatory inputs first.
 * Next, the listeners of every target are gathered and checked against maintenance, and any hit
 * stops the whole request. The main loop then builds a Properties set per target, looks up that
 * target's listeners and passes each one to FleetOperationExecuter and FleetOperationHelper,
 * capturing what they print. Results go either to per-target validation beans (prerequisites-only
 * mode) or to a map of submission beans keyed by target, and the finally block picks which one to
 * return.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.migratelistener.MigrateListenerOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Handler for one listener operation request; the operation is chosen by the purpose string, and
 * the input and purpose are fixed when the handler is built.
 */
public class MigrateListenerHandler extends BaseOperationHandler
{

	/**
	 * Shared class logger, used for target-not-found, SQL and stream-closing failures.
	 */
	private static final Logger s_log = Logger.getLogger(MigrateListenerHandler.class);

	/**
	 * Request input read throughout the operation; it is only read, never changed here.
	 */
	private MigrateListenerOperationInput fleetData;
	
	/**
	 * Operation purpose passed on to the procedure as the "purpose" property. The default is
	 * always replaced by the constructor argument. Some branches compare it case-insensitively
	 * with "MIGRATE_LISTENER" to decide whether cancelled targets are filled in.
	 */
	String purpose = "MIGRATE_LISTENER";


	/**
	 * Stores the input and purpose; nothing is validated until performOperation runs.
	 */
	public MigrateListenerHandler(MigrateListenerOperationInput input, String purpose)
	{
		this.fleetData = input;
		this.purpose = purpose;
	}


	/**
	 * This method performs listener migrate.
	 * @return FleetOperationResponse desc
	 */
	@Override
	public FleetOperationResponse performOperation()
	{
		// Both migration and rollback go through the same routine; only the purpose value tells
		// them apart.
		FleetOperationResponse res = this.performMigrateRollbackListener();
		return res;
	}


	/**
	 * This method does the actual work for listener migration.
	 * @return FleetOperationResponse
	 */
	private FleetOperationResponse performMigrateRollbackListener()
	{

		// One response object is filled in on every path and returned either directly or through
		// getOperationSubmissionResponse.
		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();
		// Collects a human-readable trace of the whole run, including captured procedure output.
		// It is also logged if closing the capture streams fails.
		StringBuilder responseString = new StringBuilder();
                // output of operations
                Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();

                // A null flag counts as false, as the property loop below leaves it unset. Both
                // prereq-only and skip-remote-host flags are captured once and used for every
                // target.
                boolean prereqOnlyMode = Boolean.TRUE.equals(fleetData.getIsPrerequisitesOnly());
                if (prereqOnlyMode) {
                    // The flag is set on the response only when true, so a false or absent flag
                    // leaves the response's default untouched.
                    fleetOperationResponse.setIsPrerequisitesOnly(prereqOnlyMode);
                }
                // Used only together with prereqOnlyMode after a successful helper run, to record
                // validations without looking up a submitted job.
                boolean skipRemoteHostValidations = Boolean.TRUE.equals(fleetData.getIsSkipRemoteHostValidations());

		// An empty list means name, target list and target type are all present; otherwise every
		// missing field's message is returned at once.
		List<String> mandatoryEmptyFields = validateMandatoryInputsForMigrate(fleetData);
		if(!mandatoryEmptyFields.isEmpty())
		{
			// Missing inputs end the request before any repository lookup.
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields );
			// Cancelled targets are filled in only for migration; a rollback or other purpose
			// returns just the validation failure.
			if(purpose.equalsIgnoreCase("MIGRATE_LISTENER"))
			{
				populateCancelledTargets(fleetData.getTargetList(),fleetData.getTargetType());
			}

			return fleetOperationResponse;
		}

		// get list of targets and type
		String [] targets = null;
		// The same array drives both the maintenance pre-check and the submission loop, so both
		// see targets in the same order.
		targets = fleetData.getTargetList().toArray(new String[0]);

		//check for under maintenance listeners for the passed reference target name(s)/member target name(s), and fail the call
                Set<String> listenerTargets = new HashSet<>();

                // This pre-check gathers the listeners of all targets before anything is
                // submitted, so that one listener under maintenance stops the whole request. A SQL
                // error here stops the request as well.
                try {
                        for (String targetName: targets) {
                                // getting the target guid.
                                String targetGuid = ConfigUtil.findTargetGuid(m_repConn, targetName, fleetData.getTargetType());
                                // An unknown target is recorded as a submission error but does not
                                // stop the pre-check; the main loop checks the same target again
                                // and skips it.
                                if (ConfigUtil.isNullOrEmpty(targetGuid)) {
                                        String targetNoFoundMsg = "Target '"+ targetName + "' is not found in EM. Check the target name.";
                                        s_log.severe(targetNoFoundMsg);
                                        responseString.append(targetNoFoundMsg + "\n\n");
                                        DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName,
                                                 fleetData.getTargetType(), targetNoFoundMsg);
                                }
                                else {
                                        //get all listener targets for DB targets.
                                        Set<String> listenerTargetNames
                                                = FleetOperationsUtil.getLsnrTgtNamesAssocWithRefTgt(EMExecutionContext.getExecutionContext()
                                                .getConnection(), targetName, fleetData.getTargetType());
                                        // A set is used so a listener shared by several databases
                                        // is checked for maintenance only once.
                                        listenerTargets.addAll(listenerTargetNames);
                                }
                        }
                }
                catch (SQLException e) {
                        // Any SQL failure while gathering listeners ends the request with
                        // INTERNAL_ERROR and the driver message.
                        s_log.severe("Error while fetching listener target names: " + e.getMessage());
                        DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
                        return fleetOperationResponse;
                }

                // With no listeners found at all, the maintenance check is skipped and processing
                // goes straight to submission.
                if (!listenerTargets.isEmpty()) {
                        //check if target is under blackout or maintenance
                        Set<String> targetsInMaintenance = null;
                        try {
                                // Asks which of the gathered listener targets are under blackout
                                // or maintenance, querying by the oracle_listener type.
                                targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext()
                                        .getConnection(), listenerTargets, "oracle_listener");
                        }
                        catch (SQLException e) {
                                s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
                                DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
                                return fleetOperationResponse;
                        }
                        // A null or empty result means nothing is blocked, and execution continues
                        // past this block.
                        if(targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {

                                // check if the currently executing job was submitted in prereq-only mode
                                boolean prereqOnlyModeDpSubmission = false;
                                try {
                                        // Tells apart a running prerequisite-only procedure from a
                                        // real maintenance window so the caller gets a different
                                        // message code.
                                        prereqOnlyModeDpSubmission
                                                = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(EMExecutionContext.getExecutionContext()
                                                .getConnection(), targetsInMaintenance, "oracle_listener");
                                }
                                catch (SQLException e) {
                                        s_log.severe("Error while checking if the currently executing deployment procedure was submitted "
                                                + "in prereq-only mode: " + e.getMessage());
                                        DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
                                        // This SQL failure also ends the request, before any
                                        // message about maintenance is formed.
                                        return fleetOperationResponse;
                                }

                                // forming the appropriate error message based on the above
                                String code = prereqOnlyModeDpSubmission ?
                                        FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION
                                        : FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION;

                                // Running validations produce VALIDATIONS_RUNNING; otherwise
                                // TARGET_UNDER_MAINTENANCE is used.
                                String errMsg = prereqOnlyModeDpSubmission ?
                                        DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.VALIDATIONS_RUNNING)
                                        : DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_UNDER_MAINTENANCE);

                                // Example: listeners L1 and L2 in maintenance give "L1,L2". That
                                // list is appended straight onto the message text and also passed
                                // as the detail for the message code.
                                String tgtList = String.join(",", targetsInMaintenance);
                                List<String> errMsgs = new ArrayList<>();
                                errMsgs.add(errMsg.concat(tgtList));
                                fleetOperationResponse.setErrorMessages(errMsgs);
                                DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, code, tgtList);
                                if(purpose.equalsIgnoreCase("MIGRATE_LISTENER"))
                                {
                                        populateCancelledTargets(fleetData.getTargetList(),fleetData.getTargetType());
                                }
                                // Returns before any procedure is submitted, so one listener in
                                // maintenance blocks all targets.
                                return fleetOperationResponse;
                        }
                } //if no targetsUnderMaintenance continue

		// Validation beans collected only in prerequisites-only mode; the finally block returns
		// them instead of the submission map.
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();
		Response res = null;
		// The capture streams are declared outside the loop so the catch block can read whatever
		// output was produced before an exception.
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
                // Any failed submission, missing listener or exception sets this, which turns the
                // final status from ACCEPTED into BAD_REQUEST.
                boolean isBadRequest = false;
		try
		{
			// Called once, before any target is processed; the loop relies on the context it sets
			// up.
			setContext();
			for(String target : targets)
			{
				responseString.append("\n\nProcessing target: " + target + "\n");
				// A fresh Properties object per target keeps one target's values from carrying
				// over to the next. Within a target, only lsnr_target_name changes per listener.
				Properties props = new Properties();
				props.setProperty("name", fleetData.getName());
				if(fleetData.getDescription() != null)
					props.setProperty("description", fleetData.getDescription());
				if(fleetData.getDeploymentProcedureNamePrefix() != null)
					props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
				if(fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null)
					props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
				if(fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToEnd() != null)
					props.setProperty("end_schedule", fleetData.getSchedule().getTimeToEnd());
				props.setProperty("purpose", purpose);
				if(fleetData.getTargetType() != null)
					props.setProperty("target_type", fleetData.getTargetType());

				// non_rolling is always passed with an empty value
				String nonRollingArgValue = "";
				// The key is always present in the properties, even though it carries no value.
				props.setProperty("non_rolling", nonRollingArgValue);
				if(fleetData.getNormalCredential() != null)
				{
					props.setProperty("normal_credential", fleetData.getNormalCredential());
				}
				if(fleetData.getPrivilegeCredential() != null)
				{
					props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
				}

				if(fleetData.getWindowsSecurityCredential() !=null)
				{
					props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
				}
				if(fleetData.getWorkingDirectory() != null)
				{
					props.setProperty("workingDir", fleetData.getWorkingDirectory());
				}


				if(fleetData.getIsPrerequisitesOnly() != null)
				{
					// Boolean flags are passed as their String.valueOf text, for example "true" or
					// "false".
					props.setProperty("PREREQS_ONLY",  String.valueOf(fleetData.getIsPrerequisitesOnly()));
				}
				if(fleetData.getIsSkipRemoteHostValidations() != null)
				{
					props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(fleetData.getIsSkipRemoteHostValidations()));
				}
				if(fleetData.getIsSkipValidations() != null)
				{
					props.setProperty("SKIP_VALIDATIONS", String.valueOf(fleetData.getIsSkipValidations()));
				}
				// The new home location is passed only when one is given and the skip-validations
				// value reads as true; otherwise neither home property is set.
				if(fleetData.getNewOracleHomeLocation() != null && Boolean.valueOf(fleetData.getIsSkipValidations())) {
					props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLocation());
				}
				// The same location value is also passed under the list key.
				if(fleetData.getNewOracleHomeLocation() != null && Boolean.valueOf(fleetData.getIsSkipValidations()))
				{
					props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLocation());
				}
				if(fleetData.getMetadataCheckCorrection() != null)
				{
					props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
				}
				if(fleetData.getIsSkipWindowsHomeAccountTypeCheck() != null)
				{
					props.setProperty("skip_win_creds", String.valueOf(fleetData.getIsSkipWindowsHomeAccountTypeCheck()));
				}

				if(fleetData.getIsForce() != null)
				{
					props.setProperty("force", String.valueOf(fleetData.getIsForce()));
				}
				FleetOperationHelper helper = null;

				String lsnrTargetGuid = null;
				String jobId = null;
				// Taken from the properties, so it is null when the input had no target type.
				String targetType = props.getProperty("target_type");

				// create the target validation bean here as we need the target name and type
				FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();

				// Each procedure run covers exactly one target, whatever the size of the request's
				// target list.
				props.setProperty("target_list", target);
				String [] targetGuidAndHost = DbFleetOperationsUtil.getTargetGuidAndHostName(
						m_repConn, target, fleetData.getTargetType());
				// The first element of the returned array is the GUID; the host name in the second
				// element is not used here.
				String targetGuid = targetGuidAndHost[0];
				if (ConfigUtil.isNullOrEmpty(targetGuid)) {
					String noTargetErrMsg = "Target '"+ target + "' is not found in EM. Check the target name.";
					s_log.severe(noTargetErrMsg);
					responseString.append(noTargetErrMsg + "\n\n");
					DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, noTargetErrMsg);
					// A missing target is recorded and skipped; the remaining targets are still
					// processed.
					continue;
				}

				Map<String, String> lsnrDBMap = new HashMap<>();
				List<String> lsnrName = null;
				// The listener names are looked up by the database GUID found just above.
				lsnrName = DbFleetOperationsUtil.getLsnrForDB(m_repConn, targetGuid);

				ArrayList<String> removeListener = new ArrayList<>();
				// Example: names [L1, L2, L1] keep L1 and L2 in the map, record one skip entry for
				// the second L1 and queue one L1 for removal, leaving [L2, L1].
				for (String lsntInstName:lsnrName)
				{
					if(!lsnrDBMap.containsKey(lsntInstName))
					{
						lsnrDBMap.put(lsntInstName, targetGuid );

					}
					else
					{
						responseString.append("\nThe listener "+ lsntInstName +" for this database is already picked for migration/rollback.No job will be submitted");
						removeListener.add(lsntInstName);
						String skipMsg = "\nThe listener " + lsntInstName +
								" for this database is already picked for migration/rollback. No procedure will be submitted";
						DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType,
								/*errMsg*/null, lsntInstName, "oracle_listener",
								"ERROR", skipMsg,/*dpUrl*/null,/*dpTrackingurl*/null, null);
					}
				}

				// Each repeat removes one occurrence of the name, so a listener listed twice is
				// still submitted once. The null test after it never matters, since the removal
				// would already have failed on null.
				for (String dupLsnr : removeListener)
				{
					lsnrName.remove(dupLsnr);
				}
				// With no listeners, prerequisites-only mode records a validation error and does
				// not affect the status; otherwise the request is marked bad and an error is
				// recorded for the target.
				if(lsnrName == null || lsnrName.size() == 0)
				{
					String errMsg = "No listener found associated with the target: " + target
							+ ". Ensure that the listener is discovered as a target in EM and collections are run on the database target.";

					if(prereqOnlyMode) {
						List<String> errMsgs = new ArrayList<>();
						errMsgs.add(errMsg);
						tgtValidationBean.setErrorMessages(errMsgs);
						tgtValidationList.add(tgtValidationBean);
					}
					else {
						isBadRequest = true;
						responseString.append("\n" + errMsg);
						responseString.append("\nStatus : " + "Failed \n");
						DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
								target, targetType, errMsg);
					}

				}
				else {
					for(String lsnrInstance : lsnrName)
					{
						// New streams per listener keep each procedure's captured output separate;
						// they are closed after the helper run.
						os = new ByteArrayOutputStream();
						ps = new PrintStream(os);

						// The same properties object is reused, so this key must be set before the
						// executer and helper are built for this listener.
						props.setProperty("lsnr_target_name", lsnrInstance);

						//verifying that procedure name does not exceed max limit
						FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn, ps);
						// Example: "MIGRATE_LISTENER" gives "MIGRATE", "ROLLBACK_LISTENER" gives
						// "ROLLBACK", and any purpose starting with "PS_" gives "Upgrade".
						String purposeLabel = (purpose != null)?(purpose.startsWith("PS_")? "Upgrade"
								:purpose.split("_")[0]):purpose;
						boolean isValidName = opExecuter.isValidInstanceName(lsnrInstance,
								fleetData.getDeploymentProcedureNamePrefix(), purposeLabel );

						// A name that is too long is reported on the response and the target, but
						// processing of this listener goes on. The helper is still created and its
						// validation bean read, while the error path below runs because retValue
						// is not zero.
						if(!isValidName) {
						       String lsnrTooLongMsg = "Provide procedure name prefix(dpNamePrefix), since inclusion of listener name for the target " +
							   target + " exceeds length permitted for procedure name.";
						       responseString.append(lsnrTooLongMsg);
						       String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
						       List<String> errMsgs = new ArrayList<>();
						       errMsgs.add(errMsg);
						       fleetOperationResponse.setErrorMessages(errMsgs);
						       DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, null, null);
						       DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType,
												  /*errMsg*/null, lsnrInstance, "oracle_listener",
												  "ERROR", errMsg, null, null, null);
						}
						helper = new FleetOperationHelper(props, m_repConn, ps);
						// 99 marks a procedure name that is too long
						int retValue = !isValidName ? 99 : helper.performOperation();

                                                // The captured output is kept separately so the
                                                // execution URL text can be appended to it for the
                                                // submission bean.
                                                String opSubmissionMessage = os.toString("UTF8");
						responseString.append(os.toString("UTF8"));
						os.flush();
						os.close();
						ps.close();

						// The listener's own GUID is used below to find the job that the helper
						// submitted.
						lsnrTargetGuid = ConfigUtil.findTargetGuid(
								EMExecutionContext.getExecutionContext()
										.getConnection(), lsnrInstance, "oracle_listener");
						tgtValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());

						// Zero is the only success value; any other return, including 99, falls
						// through to the error path at the end of the loop body.
						if (retValue == 0)
						{
							//skip_remote_host_validations will skip remote validations and will not submit dps
							if (prereqOnlyMode && skipRemoteHostValidations) {
								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
								continue;
							}
							// The job is looked up by listener GUID after submission; no job ID
							// means the procedure was not submitted and the code falls to the
							// failure path below.
							jobId = DbFleetOperationsUtil.findJobId(lsnrTargetGuid);

                                                        String dpExecutionUrl = null;
                                                        String dpTrackingUrl = null;
                                                        // if job_id is found (not null and non-empty), the DP is submitted successfully.
							if (jobId != null && !jobId.isEmpty())
							{
								String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
                                                                dpExecutionUrl = dpExecUrl;
                                                                dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);

								// In prerequisites-only mode the submitted procedure is recorded
								// as a SUBMITTED backend validation with execution and tracking
								// links, rather than as a submission entry.
								if (prereqOnlyMode) {
									// on submission of DP in prereq mode, there is a validation bean already created. Adding an additional one.
									List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
									FleetOpValidationBean validationBean = new FleetOpValidationBean();
									validationBean.setId("BACKEND_VALIDATIONS");
									validationBean.setName(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
									validationBean.setDescription(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED));
									validationBean.setStatus("SUBMITTED");
									validationBean.setLinks(DbFleetOperationsUtil.getLinks(dpExecUrl, dpTrackingUrl));
									validations.add(validationBean);
									tgtValidationBean.setValidations(validations);
									DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
									tgtValidationList.add(tgtValidationBean);
									continue;
								} else {
									// The success text depends on the purpose; see getPrintString.
									String prString = getPrintString(purpose, target);
									responseString.append("\n" + prString + " \n Browser:\n  "
											+ dpExecUrl + "\n");
									responseString.append("Status : Success " + "\n");

									String dpExecMsg = "\n" + prString + " \n Browser:\n  "
                                                                                + dpExecUrl + "\n";
                                                                        opSubmissionMessage = opSubmissionMessage + dpExecMsg;

									DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType,
												/*errMsg*/null, lsnrInstance, "oracle_listener",
												"SUCCESS", opSubmissionMessage, dpExecUrl, dpTrackingUrl, tgtValidationBean);
									continue;
								}
							}
						       // Reached when the helper returned zero but no job ID was found.
						       String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
						       if (prereqOnlyMode) {
								s_log.severe(errMsg);
								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
							continue;
						      } else {
							      isBadRequest = true;
							      String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
							      responseString.append("\n\n" + eMsg);
							      responseString.append("\nStatus : Failed");
							      DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
										      target, targetType, /*errMsg*/eMsg, lsnrInstance, "oracle_listener",
										      "ERROR", opSubmissionMessage, null, null, tgtValidationBean);
							      continue;
						      }
						}

					       // Reached when the helper returned a non-zero value, including 99 for
					       // an over-long procedure name.
					       String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
					       if (prereqOnlyMode) {
							s_log.severe(errMsg);
							DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
							continue;
					       } else {
						       isBadRequest = true;
						       String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
						       responseString.append("\n\n" + eMsg);
						       responseString.append("\nStatus : Failed");
						       DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType,
														/*errMsg*/eMsg, lsnrInstance, "oracle_listener",
														"ERROR", opSubmissionMessage, null, null, tgtValidationBean);
					       }
					}
				}
			}
		}
		catch( Exception e)
		{
			// Any exception stops processing of the remaining targets and listeners, and the
			// request is reported as bad.
			isBadRequest = true;
			try
			{
				// Saves whatever the procedure printed before the failure into the trace.
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			}
			catch(Exception f)
			{
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream" , f);
				s_log.info(responseString.toString());
			}

			// The error is added to the messages already held by the response, so earlier messages
			// such as a name-length error are kept.
			List<String> errors = fleetOperationResponse.getErrorMessages();
			errors.add(DbFleetOperationsUtil.getMessage(
					FleetOperationsMsgID.ERROR_OCCURED_IN_LISTENER_OPERATION,
					e.getLocalizedMessage()));
			fleetOperationResponse.setErrorMessages(errors);
		}
		finally
		{
			// Because the finally block returns, the response is returned whether or not an
			// exception was caught. In prerequisites-only mode the validations are returned and
			// the submission map and bad-request flag are not used.
			if(prereqOnlyMode) {
				fleetOperationResponse.setTargetValidations(tgtValidationList);
				return fleetOperationResponse;
			}

			if(purpose.equalsIgnoreCase("MIGRATE_LISTENER"))
		    {
		        populateCancelledTargets(fleetOperationResponse, targetSubmissionList);
		    }
			
			// Builds the final response from the per-target submission map, with status
			// BAD_REQUEST if any failure was seen and ACCEPTED otherwise.
			return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse, targetSubmissionList,
									isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
		}
	}
	/**
	 * Selects the names of listener targets whose Port property equals the Port property of the
	 * target with the given GUID and that sit on the same host. Both bind parameters take the same
	 * GUID in hex form.
	 */
	private static final String GET_LSNR_NAME_FOR_DB_GUID = "SELECT target_name"
			+ " FROM mgmt$target"
			+ " WHERE target_guid IN "
			+ " (SELECT target_guid "
			+ " FROM mgmt$target_properties "
			+ " WHERE property_value = "
			+ "   (SELECT property_Value "
			+ "   FROM mgmt$target_properties "
			+ "    WHERE target_guid = hextoraw(?) "
			+ "   AND property_name = 'Port' "
			+ "   ) "
			+ " AND property_name = 'Port' "
			+ " AND target_type   = 'oracle_listener' "
			+ " ) "
			+ " AND host_name = "
			+ "  ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?) "
			+ " ) ";


	/**
	 * Checks the three fields that every request needs. Example: missing name and type but a
	 * target list present gives two messages, in the order name, target list, type.
	 */
	private List<String> validateMandatoryInputsForMigrate(MigrateListenerOperationInput data)
	{
		List<String> errMsgs = new ArrayList<String>();

		if(ConfigDataUtil.isNullOrEmpty(data.getName()))
		{
			errMsgs.add("Mandatory input operation name (name) not specified.");
		}

		if(ConfigDataUtil.isNullOrEmpty(data.getTargetList()))
		{
			errMsgs.add("Mandatory input operation target list (targetList) not specified.");
		}

		if(ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
		{
			errMsgs.add("Mandatory input target type (targetType) not specified.");
		}
		return errMsgs;
	}

	/**
	 * Builds the lead-in to the browser URL shown for a successful submission.
	 */
	private String getPrintString(String purpose, String targetName)
	{
		String prString = null;
		if(purpose.equalsIgnoreCase("MIGRATE_LISTENER"))
		{
			prString = "Listener migration for " + targetName + " can be monitored using";
		}
		else if(purpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
		{
			prString = "Listener rollback for " + targetName + " can be monitored using";
		}
                else {
                        // Any other purpose is used as given. Example: "PS_UPGRADE" for target db1
                        // gives "PS_UPGRADE operation for db1 can be monitored using".
                        prString = purpose + " operation for " + targetName + " can be monitored using";
                }
		return prString;
	}

}
