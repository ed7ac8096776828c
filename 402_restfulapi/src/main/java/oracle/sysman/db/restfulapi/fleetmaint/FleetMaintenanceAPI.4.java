package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetValidation;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.util.PathResolver;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {

	private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
	private Connection m_repConn = null;
	private Object patchList;
	private GIManager mGIManager = null;
	private boolean isGimrUpgrade = false;

	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/performOperation/deploy")
	public Response performDeployFleeOperation(DeployOperationData fleetData) throws SQLException {

		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();

		// For multiple targets
		String[] targets = null;
		// For multiple targets and their types
		Map<String, List<String>> srcTargetMap = null;

		StringBuilder responseString = new StringBuilder();
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();

		initializeManager();

		boolean prereqOnlyMode = false; // Flag for checking if only prereqs
										// needs to be run.
		if (fleetData.getPrereqsOnly() != null) {
			prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
			fleetOperationResponse.setPrereqsOnly(prereqOnlyMode);
		}
		boolean skipRemoteHostValidations = false;
		if (fleetData.getSkipRemoteHostValidations() != null) {
			skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations());
		}

		// Performing syntax mandatory inputs check
		List<String> syntaxErrors = this.validateMandatoryInputsForDeploy(fleetData);
		if (!syntaxErrors.isEmpty()) {
			fleetOperationResponse.setErrorMessages(syntaxErrors);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
					.build();
		}

		// To keep list of host for which deploy is already running
		List<String> targetHostList = new ArrayList<String>();

		if (fleetData.getTargetData() != null && fleetData.getTargetData().size() > 0) {
			srcTargetMap = new HashMap<String, List<String>>();
			List<String> deploytargetData = null;
			for (TargetData targetData : fleetData.getTargetData()) {
				deploytargetData = new ArrayList<String>();
				deploytargetData.add(targetData.getTargetType());
				srcTargetMap.put(targetData.getTargetName(), deploytargetData);
			}
			// Targets come from the map keys, so a name repeated in targetData keeps only its last
			// type, and the order follows HashMap iteration, not the request.
			targets = srcTargetMap.keySet().toArray(new String[0]);
		}
		// If targetName is given instead of targetData
		else {
			// This branch assumes targetName is present; the mandatory-input check earlier is
			// relied on to reject requests with neither field.
			targets = fleetData.getTargetName().split(",");
		}

		List<String> targetNameList = new ArrayList<String>();
		for (String targetName : targets) {
			targetNameList.add(targetName);
		}

                // remove duplicates from targetNameList
                Set<String> set = new LinkedHashSet<String>();
                set.addAll(targetNameList);
                targetNameList.clear();
                targetNameList.addAll(set);

		if (targetNameList != null && targetNameList.size() == 0) {
			List<String> errMsgs = new ArrayList<String>();
			errMsgs.add("Target list is not provided");
			fleetOperationResponse.setErrorMessages(errMsgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
		}

		HashMap<String, String> targetEditionMap = null;
		String targetType = null;
		if(srcTargetMap != null) {
			// With targetData input the type of the first (deduplicated) target is used for the
			// edition and image checks below, so mixed target types are validated as if all had
			// that type.
			targetType = srcTargetMap.get(targetNameList.get((0))).get(0);
		}
		else if (fleetData.getTargetType() !=null ){
			targetType = fleetData.getTargetType();
		}

		// The oracle_home test is redundant given the two database types, but edition filtering
		// applies only to single-instance and RAC databases.
		if(!isNullOrEmpty(targetType) && !"oracle_home".equalsIgnoreCase(targetType)
			&& ("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType))) {

			// Keep a copy of the given names so that targets dropped by the
			// edition validation can be reported as skipped.
			List<String> skippedTargetNameList = new ArrayList<>(targetNameList);
			GITargetValidation targetEditionObj = ConfigUtil.validateTargetEdition(m_repConn, targetNameList, targetType);

			if (targetEditionObj != null && targetEditionObj.getStatus() != null && "Error".equalsIgnoreCase(targetEditionObj.getStatus())) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(targetEditionObj.getMessage() + "\n");
				fleetOperationResponse.setErrorMessages(errMsgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
			} else {
				if (targetEditionObj != null) {
					targetNameList = targetEditionObj.getTargetNameList();
					if(targetEditionObj.getMessage() != null) {
						responseString.append(targetEditionObj.getMessage() + "\n");
						if(targetNameList != null) {
							skippedTargetNameList.removeAll(targetNameList);
							for (String skippedTarget : skippedTargetNameList) {
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
										skippedTarget, targetType, "ERROR", targetEditionObj.getMessage(), null, null);
							}
						}
					}
				}
			}
			if (targetNameList != null && targetNameList.size() == 0) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add("All the given target(s) are standard edition targets. Fleet support enterprise edition targets only. \n");
				fleetOperationResponse.setErrorMessages(errMsgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
			} else {
				if (targetNameList != null && targetNameList.size() > 0) {
					// Rebuilding targets from the filtered list keeps later loops from processing
					// targets removed by the edition check.
					String targetsList = ConfigUtil.implodeList(targetNameList, ",");
					targets = targetsList.split(",");
				} else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
					targets = null;
				}

				if (targets == null || (targets != null && targets.length == 0)) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add("All the given target(s) is/are standard edition target(s). Fleet support enterprise edition targets only.\n");
					fleetOperationResponse.setErrorMessages(errMsgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
				}
			}
		}

		// Check if any Oracle home targets are under maintenance
		Set<String> oracleHomeTargets = new HashSet<String>();
		try {
			// targetType is reassigned per target here; after the loop it holds the type of the
			// last target, which is what the oracle_home branch below tests.
			for (String targetName : targets) {
			if (srcTargetMap != null) {
				targetType = srcTargetMap.get(targetName).get(0);
			} else if (fleetData.getTargetType() != null) {
				targetType = fleetData.getTargetType();
			}
				Set<String> oracleHomeTargetNames = new HashSet<String>();
				if ("oracle_home".equalsIgnoreCase(targetType)) {
					oracleHomeTargets.add(targetName);
				} else {
					oracleHomeTargetNames = FleetOperationsUtil.getOracleHomeTargetNames(
					        EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
					oracleHomeTargets.addAll(oracleHomeTargetNames);
				}
			}
		} catch (SQLException e) {
			s_log.severe("Error while fetching Oracle home target names: " + e.getMessage());
		}

		if (!oracleHomeTargets.isEmpty()) {
			Set<String> targetsInMaintenance = null;
			try {
				targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(
				        EMExecutionContext.getExecutionContext().getConnection(), oracleHomeTargets,
						"oracle_home");
			} catch (SQLException e) {
				s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
			}
			// Any Oracle home already under maintenance rejects the whole request, not just the
			// affected targets.
			if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {

				boolean prereqOnlyModeDpSubmission = false;
				try {
					prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
					        EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance,
							"oracle_home");
				} catch (SQLException e) {
					s_log.severe(
							"Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: "
									+ e.getMessage());
				}
				// If the prereq-mode check failed with SQLException, the flag stays false and the
				// maintenance wording is used.
				String errMsg = prereqOnlyModeDpSubmission
						? "Operation cannot be submitted because validations are currently running on the following Oracle home targets: "
						: "Operation cannot be submitted because the following Oracle home targets are currently under maintenance: ";
				StringBuilder tgtListBuilder = new StringBuilder();
				for (String iterTargetName : targetsInMaintenance) {
					tgtListBuilder.append(iterTargetName).append(", ");
				}
				// Each name is followed by ", "; trimming drops the trailing space and the
				// substring drops the last comma, so "a, b, " becomes "a, b". The set is never
				// empty here, so the length is always at least one.
				String tgtList = tgtListBuilder.toString().trim();
				tgtList = tgtList.substring(0, tgtList.length() - 1);
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(errMsg.concat(tgtList));
				fleetOperationResponse.setErrorMessages(errMsgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
			}
		}

		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();
		Response res = null;
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		boolean isBadRequest = false;
		try {
			setContext();

			if ("oracle_home".equalsIgnoreCase(targetType)) {
				// Checking if Image id provided in Input is valid one.
				if (!isNullOrEmpty(fleetData.getImageId())) {
					String image_id = fleetData.getImageId();
					if (fleetData.getImageId() != null && !isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add("Invalid Image id provided.");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}
					String errorMessage = ConfigUtil.validateImageDetails(m_repConn, image_id);

					if (errorMessage != null) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(errorMessage);
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}

					GIObject giObj = this.mGIManager.getImage(image_id);
					String imagePlatformId = giObj.getmPlatformId();
					String imageType = giObj.getmTargetType();

					// targetNameList should be mutable list as we are going to remove
					// element from this list in next step
					// If a target is provided as input and its platform or type does not match with target and image provided, that target
					// will be removed from targetNameList after some validation.
					targetNameList.clear();
					// targetNameList is refilled from targets because the edition step may have
					// replaced it with the list returned by ConfigUtil.
					for (String targetName : targets) {
						targetNameList.add(targetName);
					}
					List<String> skippedTargetNameList = new ArrayList<>(targetNameList);
					GITargetValidation targetTypeObj = ConfigUtil.validateImageTargetType(m_repConn, targetNameList,
							imageType);
					if (targetTypeObj != null && targetTypeObj.getStatus() != null
							&& "Error".equalsIgnoreCase(targetTypeObj.getStatus())) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(targetTypeObj.getMessage() + "\n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					} else {
						if (targetTypeObj != null) {
							targetNameList = targetTypeObj.getTargetNameList();
							if (targetTypeObj.getMessage() != null) {
								responseString.append(targetTypeObj.getMessage() + "\n");
								if(targetNameList != null) {
									skippedTargetNameList.removeAll(targetNameList);
									for (String skippedTarget : skippedTargetNameList) {
										addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
												skippedTarget, targetType, "ERROR", targetTypeObj.getMessage(), null, null);
									}
								}
							}
						}
					}

					// Assumes the type validation left a non-null list; the platform check then
					// starts from the targets that survived the type check.
					skippedTargetNameList = new ArrayList<>(targetNameList);

					GITargetValidation targetPlatformIdObj = ConfigUtil.validateImagePlatformId(m_repConn,
							targetNameList, targetType, imagePlatformId);

					if (targetPlatformIdObj != null && targetPlatformIdObj.getStatus() != null
							&& "Error".equalsIgnoreCase(targetPlatformIdObj.getStatus())) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(targetPlatformIdObj.getMessage() + "\n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					} else {
						if (targetPlatformIdObj != null) {
							targetNameList = targetPlatformIdObj.getTargetNameList();
							if (targetPlatformIdObj.getMessage() != null) {
								responseString.append(targetPlatformIdObj.getMessage() + "\n");
								if(targetNameList != null) {
									skippedTargetNameList.removeAll(targetNameList);
									for (String skippedTarget : skippedTargetNameList) {
										addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
												skippedTarget, targetType, "ERROR", targetPlatformIdObj.getMessage(), null, null);
									}
								}
							}
						}
					}
					if (targetNameList != null && targetNameList.size() > 0) {
						String targetsList = ConfigUtil.implodeList(targetNameList, ",");
						targets = targetsList.split(",");
					} else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
						targets = null;
					}

					if (targets == null || (targets != null && targets.length == 0)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(
								"All the given target platform(s) or target type(s) is/are different from image platform or target type. \n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}
				}
			}
			for (String target : targets) {
				responseString.append("\n\nProcessing target: " + target + "\n");

				// Performing Targetlist Check from EM using target name and
				// ListType
				String targetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target,
						srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType());

				Properties props = new Properties();
				props.setProperty("name", fleetData.getName());

				if (fleetData.getDescription() != null)
					props.setProperty("description", fleetData.getDescription());
				if (fleetData.getDpNamePrefix() != null)
					props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
				if (fleetData.getAdditionalParam() != null)
					props.setProperty("ADDITIONAL_PARAM", fleetData.getAdditionalParam());
				if (fleetData.getStartSchedule() != null)
					props.setProperty("start_schedule", fleetData.getStartSchedule());
				if (fleetData.getEndSchedule() != null)
					props.setProperty("end_schedule", fleetData.getEndSchedule());
				if (fleetData.getFppRestUser() != null)
					props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
				Map<String, Object> fppOptionMap = fleetData.getFppOptions();
				if (fppOptionMap == null)
					fppOptionMap = new HashMap<String, Object>();
				String wcPrefix = fleetData.getWorkingCopyPrefix();
				if (!isNullOrEmpty(wcPrefix) && !fppOptionMap.containsKey("workingcopy")) {
					String workingCopy = FPPUtil.generateWorkingCopy(wcPrefix, target, targetType);
					fppOptionMap.put("workingcopy", workingCopy);
				}
				String fppAdditionalOptions = mapToJsonString(fppOptionMap);
				if (!isNullOrEmpty(fppAdditionalOptions))
					props.setProperty("FPP_DEPLOY_OPTIONS", fppAdditionalOptions);

				// non_rolling is always sent as an empty value, whatever the request holds.
				String nonRollingArgValue = "";
				props.setProperty("non_rolling", nonRollingArgValue);
				if (fleetData.getGimr() != null)
					props.setProperty("gimr", fleetData.getGimr());

				// Only the literal "true" (any case) enables GIMR or emergency patching; anything
				// else, including null, yields "false".
				String gimr = !ConfigUtil.isNullOrEmpty(fleetData.getGimr()) && fleetData.getGimr().equalsIgnoreCase("true") ? "true"
						: "false";
				String emergencyPatching = !ConfigUtil.isNullOrEmpty(fleetData.getEmergencyPatching())
						&& fleetData.getEmergencyPatching().equalsIgnoreCase("true") ? "true" : "false";

				if (srcTargetMap != null) {
					targetType = srcTargetMap.get(target).get(0);
					props.setProperty("target_type", targetType);
				} else {
					if (fleetData.getTargetType() != null)
						props.setProperty("target_type", fleetData.getTargetType());

					targetType = fleetData.getTargetType();
				}

				// A target unknown to EM is reported per target and the loop goes on with the next
				// one rather than failing the request.
				if (ConfigUtil.isNullOrEmpty(targetGuid)) {
					String msg = "Target '" + target + "' is not found in EM. Check the target name.";
					addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, msg);
					s_log.severe(msg);
					responseString.append(msg + "\n\n");
				} else {

					String purpose = null;
					// Order matters: GIMR is checked before plain cluster, and emergency patching
					// before the normal database purposes, since a target can match both.
					if (targetType.equalsIgnoreCase("cluster") && "true".equalsIgnoreCase(gimr)) {
						purpose = "DEPLOY_GIMR_SOFTWARE";
					} else if ("true".equalsIgnoreCase(emergencyPatching) && "rac_database".equalsIgnoreCase(targetType)) {
						purpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
					} else if ("true".equalsIgnoreCase(emergencyPatching) && "oracle_database".equalsIgnoreCase(targetType)) {
						purpose = "EMERGENCY_DEPLOY_DB_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("cluster")) {
						purpose = "DEPLOY_GI_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("rac_database")) {
						purpose = "DEPLOY_RAC_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("oracle_database")) {
						purpose = "DEPLOY_DB_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("has")) {
						purpose = "DEPLOY_SIHA_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("oracle_home")) {
						purpose = "DEPLOY_DB_SOFTWARE";
					}

					// Returns BAD_REQUEST for the whole request even if earlier targets were
					// already submitted in this loop.
					if (purpose == null) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add("Could not find the purpose with given target type.");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}
					props.setProperty("purpose", purpose);

					if (fleetData.getNormalCredString() != null)
						props.setProperty("normal_credential", fleetData.getNormalCredString());
					if (fleetData.getPrivCredString() != null)
						props.setProperty("privilege_credential", fleetData.getPrivCredString());
					if (fleetData.getWinSecCredString() != null)
						props.setProperty("windows_sec_credential", fleetData.getWinSecCredString());
					String oracleHomeLocation = fleetData.getNewOracleHomeLoc();
					// Home-path variables are resolved only when remote host validation runs; with
					// it skipped the raw "%" path is passed on.
					if (!skipRemoteHostValidations && (null != oracleHomeLocation) && oracleHomeLocation.contains("%")) {
						try {
							oracleHomeLocation = new PathResolver().resolveHomePath(target, fleetData.getImageId(),
									targetType, oracleHomeLocation);
						} catch (Exception e) {
							s_log.severe("Variables in Oracle Home location are not get resolved " + oracleHomeLocation
									+ "\n", e);
							throw new ProcedureException("Variables in Oracle Home location are not get resolved "
									+ oracleHomeLocation + "\n", e);
						}
					}
					// If newOracleHomeLoc is null, this setProperty call throws, which is handled
					// by the outer catch.
					props.setProperty("NEW_ORACLE_HOME_LIST", oracleHomeLocation);

					if (fleetData.getWorkingDirectory() != null)
						props.setProperty("workingDir", fleetData.getWorkingDirectory());
					if (fleetData.getDispatcherLocation() != null)
						props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
					if (fleetData.getSkipCVUChecks() != null)
						props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
					if (fleetData.getSkipPrereqs() != null)
						props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.getSkipPrereqs());
					if (fleetData.getPrereqsOnly() != null)
						props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
					if (fleetData.getSkipRemoteHostValidations() != null)
						props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations());
					if (fleetData.getCustomPreScriptURN() != null)
						props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
					if (fleetData.getCustomPostScriptURN() != null)
						props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
					if (fleetData.getRunPreScriptAsRoot() != null)
						props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot());
					if (fleetData.getRunPostScriptAsRoot() != null)
						props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
					if (fleetData.getMetadataCheckCorrection() != null)
						props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
					if (fleetData.getRunCVUFromOH() != null)
						props.setProperty("RUN_CVU_FROM_OH", fleetData.getRunCVUFromOH());
					if (fleetData.getCustomCVUComponent() != null)
						props.setProperty("CUSTOM_CVU_COMPONENT", fleetData.getCustomCVUComponent());
					if (fleetData.getIsRootPreStaged() != null)
						props.setProperty("IS_PRE_STAGED", fleetData.getIsRootPreStaged());
					if (fleetData.getAttachHome() != null)
						props.setProperty("attach_home", fleetData.getAttachHome());
					if (fleetData.getImageId() != null) {
						props.setProperty("image_id", fleetData.getImageId());
						String image_id = fleetData.getImageId();
						if (!isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add("Invalid Image id provided.");
							fleetOperationResponse.setErrorMessages(errMsgs);
							return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
						}
					}

					if (fleetData.getGimrOsDbaGroup() != null)
						props.setProperty("OSDBA_GROUP_GIMR", fleetData.getGimrOsDbaGroup());
					if (fleetData.getGimrOsOperGroup() != null)
						props.setProperty("OSOPER_GROUP_GIMR", fleetData.getGimrOsOperGroup());
					if (fleetData.getGimrOsBackupDbaGroup() != null)
						props.setProperty("OSBACKUPDBA_GROUP_GIMR", fleetData.getGimrOsBackupDbaGroup());
					if (fleetData.getGimrOsDgDbaGroup() != null)
						props.setProperty("OSDGDBA_GROUP_GIMR", fleetData.getGimrOsDgDbaGroup());
					if (fleetData.getGimrOsKmDbaGroup() != null)
						props.setProperty("OSKMDBA_GROUP_GIMR", fleetData.getGimrOsKmDbaGroup());
					if (fleetData.getGimrOsRacDbaGroup() != null)
						props.setProperty("OSRACDBA_GROUP_GIMR", fleetData.getGimrOsRacDbaGroup());
					if (fleetData.getGimrOsInstallGroup() != null)
						props.setProperty("OSINSTALL_GROUP_GIMR", fleetData.getGimrOsInstallGroup());
					if (fleetData.getSkipWinCreds() != null)
						props.setProperty("skip_win_creds", fleetData.getSkipWinCreds());

					// Boolean.valueOf returns false for null, so absent flags fall through to the
					// Windows credential string; a virtual account takes precedence over builtin.
					Boolean virtual = Boolean.valueOf(fleetData.getIsVirtualAccount());
					Boolean builtin = Boolean.valueOf(fleetData.getIsBuiltinAccount());
					if (virtual)
						props.setProperty("is_virtual_account", virtual.toString());
					else if (builtin)
						props.setProperty("is_builtin_account", builtin.toString());
					else if (fleetData.getWindowsCredString() != null && !fleetData.getWindowsCredString().isEmpty())
						props.setProperty("windows_sec_credential", fleetData.getWindowsCredString());

					String patchList = fleetData.getPatchList();
					if ("true".equalsIgnoreCase(emergencyPatching)) {

						String targetAruId = ConfigUtil.validateARU_ID(target.trim(), targetType,
								EMExecutionContext.getExecutionContext().getConnection());
						String targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);
						// For emergency patching the patch list is re-derived against the target's
						// ARU platform and home version, then rejected if the platforms differ.
						String finalPatchList = validatePatch(patchList, targetAruId, targetHomeVersion);
						props.setProperty("PATCH_LIST", finalPatchList);

						boolean matches = validateTargetARUIDEWithPatchPlatformId(finalPatchList, targetAruId);
						if (!matches) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add(
									"Platform ID for the given targets and the patches are not same. Ensure that patches are from the same platform.");
							fleetOperationResponse.setErrorMessages(errMsgs);
							return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
									.build();
						}
					}

					// RAC deploys require the cluster version to be at least the target version;
					// failure rejects the whole request.
					if ("DEPLOY_RAC_SOFTWARE".equalsIgnoreCase(purpose)) {

						responseString.append("\nChecking cluster version for targets...");
						if (!checkClusterVersion(target, targetType, responseString)) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add("Cluster version must be equal or newer than target version.");
							fleetOperationResponse.setErrorMessages(errMsgs);
							return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
									.build();
						}
					}

					// AUTO DEPLOY STANDBY
					String standbyAutoDeployString = fleetData.getStandbyAutoDeploy();
					// Standby auto-deploy defaults to on; only an explicit "false" (any case)
					// turns it off, so "no" or "0" still enable it.
					boolean standbyAutoDeploy = ((standbyAutoDeployString == null || standbyAutoDeployString.isEmpty()) ? true
							: (!standbyAutoDeployString.equalsIgnoreCase("false")));
					// Adding standbys to database target lists only if there is actually a standby.
					Map<String, String> standbyTargetAndType = new HashMap<>();
					if (standbyAutoDeploy) {
						if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")
								|| purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
							List<String> standbys = getStandbyList(m_repConn, target,
									srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType());
						for (String standby : standbys) {
								String standbytargetName = getTargetNamebyGUID(m_repConn, standby);
								String standbytargetType = getTargetType(standby);

								standbyTargetAndType.put(standbytargetName, standbytargetType);
							}
						}
					}
					FleetOperationHelper helper = null;
					String oracleHomeGuid = null;
					String jobId = null;
					// Submit the operation for each standby of the same type as the primary
					if (standbyTargetAndType != null && standbyTargetAndType.size() > 0) {
						for (Map.Entry<String, String> entry : standbyTargetAndType.entrySet()) {
							String standbytargetType = entry.getValue();
							// Only standbys whose type matches the primary are deployed with the
							// primary's properties; the rest are reported as ERROR beans under the
							// primary's entry.
							if (!standbytargetType.equalsIgnoreCase(targetType)) {
								responseString.append("\n Standby database [" + entry.getKey()
										+ "] is of different type from Primary. Deploy for this will be skipped. Please submit a separate deploy operation for the standby");
								String skipMsg = "\n Standby database [" + entry.getKey()
										+ "] is of different type from Primary. Deploy for this will be skipped. Please submit a separate deploy operation for the standby";
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
										entry.getKey(), standbytargetType, "ERROR", skipMsg, null, null);
								continue;
							}

							os = new ByteArrayOutputStream();
							ps = new PrintStream(os);

							// target_list is overwritten per standby and reset to the primary
							// after this loop, so the primary submission always comes last for a
							// target.
							props.setProperty("target_list", entry.getKey());
							helper = new FleetOperationHelper(props, m_repConn, ps);
							helper.performOperation();
							String opSubmissionMessage = os.toString("UTF8");
							responseString.append(os.toString("UTF8"));
							os.flush();
							os.close();
							ps.close();
							oracleHomeGuid = getOldHomeGuid(m_repConn, entry.getKey(), entry.getValue());
							jobId = findJobId(oracleHomeGuid);

                                            if (jobId != null && !jobId.isEmpty()) {

                                                String execUrl = getExecutionUrl(jobId);
                                                String prString = getPrintString(purpose, entry.getKey());
                                                String dpExecMsg = "\n" + prString + ":\n \n Browser:\n " + " " + execUrl
												+ "\n";
                                                responseString.append(dpExecMsg);
                                                opSubmissionMessage = opSubmissionMessage + dpExecMsg;
											addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
													entry.getKey(), standbytargetType, "SUCCESS", opSubmissionMessage,
													execUrl, helper.getFleetOpTgtValidationBean());
						  } else {
											addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
													entry.getKey(), standbytargetType, "ERROR", opSubmissionMessage,
													null, helper.getFleetOpTgtValidationBean());
						  }
					 }
				 }
					props.setProperty("target_list", target);

					targetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);

					String hostGuid = GIManager.getHostGuidForDbGuid(m_repConn, targetGuid);

					// When the home location still holds an unresolved "%" variable, each target
					// gets its own resolved path, so the one-deploy-per-host rule is not applied.
					if (props.getProperty("NEW_ORACLE_HOME_LIST").contains("%")) {
						// No need to check for same host names
					} else {
						// targetHostList holds host GUIDs already used in this request. A second
						// target on the same host is skipped in submit mode, but in prereq-only
						// mode it is still validated with SUBMIT_DP set to false.
						if (targetHostList.contains(hostGuid)) {
							if (!prereqOnlyMode) {
								String errorMsg = "\nA deploy operation is already in progress for the host of this target. It will be skipped.";
								isBadRequest = true;
								responseString.append(errorMsg);
								responseString.append("\nStatus : Failed");
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errorMsg);
								continue;
							} else {
								// This property stays set on the shared props object for all later
								// targets in the loop, because props is rebuilt per target only at
								// its top.
								props.setProperty("SUBMIT_DP", "false");
							}
						} else {
							targetHostList.add(hostGuid);
						}
					}

					os = new ByteArrayOutputStream();
					ps = new PrintStream(os);

					helper = new FleetOperationHelper(props, m_repConn, ps);
					int retValue = helper.performOperation();
					String opSubmissionMessage = os.toString("UTF8");
					responseString.append(os.toString("UTF8"));
					os.flush();
					os.close();
					ps.close();
					if ("oracle_home".equalsIgnoreCase(targetType)) {
						String[] tguid = getTargetGuidAndHostName(m_repConn, target, "oracle_home");
						oracleHomeGuid = tguid[0];
					} else {
						oracleHomeGuid = getOldHomeGuid(m_repConn, target, targetType);
					}
					String[] oracle_home_targets = null;
					// The constructed executer is not kept; ORACLE_HOME_TARGET_LIST is read back
					// from props right after, so this call is expected to fill that property.
					new FleetOperationExecuter(props, m_repConn, null);
					String oracle_home_target_list = (String) props.get("ORACLE_HOME_TARGET_LIST");
					if (oracle_home_target_list != null) {
						oracle_home_targets = oracle_home_target_list.split(",");
						// Hosts of every Oracle home touched by this submission are recorded, so
						// later targets on those hosts hit the duplicate-host check above.
						for (String hometargetGuid : oracle_home_targets) {
							String hostName = GIManager.getHostGuidForDbGuid(m_repConn, hometargetGuid);
							if (!targetHostList.contains(hostName)) {
								targetHostList.add(hostName);
							}
						}
					}
					FleetOpTargetValidationBean tgtValidationBean = helper.getFleetOpTgtValidationBean();
					// A zero return means the helper accepted the operation; the job id is then
					// looked up from the home GUID to build the execution URL.
					if (retValue == 0) {
						// With remote validations skipped in prereq-only mode no backend procedure
						// is submitted, so the helper's validation bean is reported as is.
						if (prereqOnlyMode && skipRemoteHostValidations) {
							// If only prereqs needs to be run and by skipping backend validations, then add
							// the
							// tgtValidationBean here
							this.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
						} else {
							// Upper-case the purpose so that the check does not depend on the
							// casing of the supplied string.
							if (purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY_GIMR")) {
								String normalCredential = fleetData.getNormalCredString();
								// This is a GI deployment. There is one corner case when we are upgrading or
								// patching GIMR. In that case we do not fetch GIMR Oracle Home GUiD.
								// Below line of code will find out desired target type.
								targetType = srcTargetMap != null ? srcTargetMap
										.get(target).get(0) : fleetData.getTargetType();
								String gimrHomeGuid = getGimrHomeGuid(m_repConn, target, targetType, normalCredential);
								// First, we check if the jobId is generated from OH guid for GIMR deployment
								if (!isGimrUpgrade) {
									if (gimrHomeGuid != null) {
										jobId = findJobId(gimrHomeGuid);
									}
								} else {
									jobId = findJobId(oracleHomeGuid);
								}
							} else {
								jobId = findJobId(oracleHomeGuid);
							}
							String dpExecutionUrl = null;
							if (jobId != null && !jobId.isEmpty()) {
								dpExecutionUrl = getExecutionUrl(jobId);
								// In prereq-only mode the submitted backend procedure is added as
								// one more SUBMITTED validation entry with its execution URL.
								if (prereqOnlyMode) {
									List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
									FleetOpValidationBean validationBean = new FleetOpValidationBean();
									validationBean.setId("BACKEND_VALIDATIONS");
									validationBean.setName("Backend validations");
									validationBean.setDescription(
											"The deployment procedure for performing backend validations is submitted.");
									validationBean.setProcedureExecutionUrl(dpExecutionUrl);
									validationBean.setStatus("SUBMITTED");
									validations.add(validationBean);
									tgtValidationBean.setValidations(validations);
									this.setTargetValidationBeanProperties(tgtValidationBean);
									tgtValidationList.add(tgtValidationBean);
								} else {
									String prString = getPrintString(purpose, target);
									String dpExecMsg = " \n" + prString + " \nBrowser:\n " + dpExecutionUrl;
									responseString.append(dpExecMsg);
									responseString.append("\nStatus : Success" + " \n");
									opSubmissionMessage = opSubmissionMessage + dpExecMsg;
								}
							}
							// SUCCESS is recorded even when no job id was found; the URL is then
							// null.
							if (!prereqOnlyMode) {
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target,
										targetType, "SUCCESS", opSubmissionMessage, dpExecutionUrl, tgtValidationBean);
							}
						}
					} else {
						String errMsg = "Operation could not be completed.";
						// In prereq-only mode a failure is not a bad request; the partial
						// validation bean is still returned for this target.
						if (prereqOnlyMode) {
							s_log.severe(errMsg);
							this.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
						} else {
							isBadRequest = true;
							String errorMsg = "\nERROR: Operation could not be completed. "
									+ "Check OMS logs for details.";
							responseString.append(errorMsg);
							responseString.append("\nStatus : Failed" + " \n");
							addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errorMsg,
									target, targetType, "ERROR", opSubmissionMessage, null, tgtValidationBean);
						}
					}

				}
			}
		} // parent try ends
		catch (Exception e) {
			isBadRequest = true;
			try {
				// os and ps hold only the stream of the most recent helper call; if the exception
				// is thrown before any helper ran, os is null and the resulting exception is
				// caught and logged below.
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			// Appends to the existing error list, so messages set earlier in the request are kept
			// alongside the exception text.
			List<String> errors = fleetOperationResponse.getErrorMessages();
			errors.add("Error occurred during the deploy operation: " + e.getLocalizedMessage());
			fleetOperationResponse.setErrorMessages(errors);
		} finally {
			// This runs even after an early BAD_REQUEST return from inside the try, so the
			// returned response is built here from fleetOperationResponse and the collected lists,
			// not from the Response built at the return site.
			if (prereqOnlyMode) {
				// Return FleetOperationResponse
				res = this.getOperationValidationResponse(fleetOperationResponse, tgtValidationList);
			} else {
				res = this.getOperationSubmissionResponse(fleetOperationResponse, targetSubmissionList,
						isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
			}
		}
		// The finally block always overwrites res, so an early return inside the try still passes
		// through it; in prereq-only mode the validation list wins over any per-target submission
		// beans.
		return res;
	}

}
