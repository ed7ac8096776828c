/*
 * Handles one deploy request for a fleet of targets: it checks the request fields, builds the list
 * of target names and types, and narrows that list by edition, or by image type and platform for
 * "oracle_home" targets. It then refuses the whole request if any related home is under
 * maintenance, and otherwise submits each remaining target through FleetOperationHelper with a
 * Properties bag built from the input. Per-target outcomes go into a map of submission beans keyed
 * by target, or, in prerequisites-only mode, into a list of validation beans. Failures found
 * before the submission loop return at once, after marking every input target as cancelled. The
 * connection and GI manager used throughout come from the base handler, and initializeManager and
 * setContext are called before they are used.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy.DeployOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetValidation;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.util.PathResolver;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * One instance serves one request: the input is kept in fleetData, and the private validation
 * helper also reads that field directly, not only its parameter.
 */
public class DeployOperationHandler extends BaseOperationHandler
{
	/**
	 * Read only for "DEPLOY_GIMR" purposes, where it picks whose home GUID locates the job: false
	 * uses the GIMR home GUID, true uses the target's old home GUID.
	 */
	private boolean isGimrUpgrade = false;
	/**
	 * A path that contains this marker carries variables; they are checked by
	 * PathResolver.validateVariables during input validation and resolved per target by
	 * resolveHomePath in the submission loop.
	 */
	private static final String PERCENTAGE = "%";
	private static final Logger s_log = Logger.getLogger(DeployOperationHandler.class);
	/**
	 * The request body; performDeployOperation reads its getters many times per target, so every
	 * submission sees the same values.
	 */
	private DeployOperationInput fleetData;

	/**
	 * Stores the input only; no validation or lookup happens until performOperation is called.
	 */
	public DeployOperationHandler(DeployOperationInput input)
	{
		fleetData = input;
	}

	/**
	 * Delegates to performDeployOperation, whose finally block builds the response that is
	 * returned.
	 */
	@Override
	public FleetOperationResponse performOperation()
	{

		FleetOperationResponse res = performDeployOperation();

		return res;
	}

	/**
	 * Runs the phases in a fixed order: field validation, target list building, edition filter,
	 * maintenance check, image filters, then per-target submission. Each phase before the loop
	 * returns early on error. Inside the try block, every return still runs the finally block, and
	 * the finally block's own return then becomes the actual result. That result is the validation
	 * list in prerequisites-only mode, or otherwise the submission response with status ACCEPTED,
	 * or BAD_REQUEST when any target was flagged.
	 */
	private FleetOperationResponse performDeployOperation()
	{
		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();
		String[] targets = null;
		Map<String, List<String>> srcTargetMap = null;
		StringBuilder responseString = new StringBuilder();
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();

		// Must come before the edition check, image lookups and all other calls that use m_repConn
		// or mGIManager.
		initializeManager();

		// A null flag counts as false, and the response only carries the flag when the request set
		// it; this flag later decides which branch the finally block takes.
		boolean prereqOnlyMode = false;
		if (fleetData.getIsPrerequisitesOnly() != null) {
			prereqOnlyMode = fleetData.getIsPrerequisitesOnly();
			fleetOperationResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}

		// When true, per-target resolution of "%" variables in the home path is skipped, and in
		// prerequisites-only mode a successful target's bean is listed without any job lookup.
		boolean skipRemoteHostValidations = false;
		if (fleetData.getIsSkipRemoteHostValidations() != null) {
			skipRemoteHostValidations = fleetData.getIsSkipRemoteHostValidations();
		}

		// Validate mandatory fields
		List<String> syntaxErrors = validateMandatoryInputsForDeploy(fleetData);

		// Each early exit calls populateCancelledTargets twice, once for the targetList/targetType
		// form and once for the targetData form, because only one of the two is filled in a valid
		// request.
		if (!syntaxErrors.isEmpty()) {
			fleetOperationResponse.setErrorMessages(syntaxErrors);
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			populateCancelledTargets(fleetData.getTargetData());
			return fleetOperationResponse;
		}

		List<String> targetHostList = new ArrayList<String>();

		List<String> deploytargetData = null;
		// The targetData form is turned into a map from name to a one-element list holding the
		// type. A name given twice keeps its last type, and targets follows the HashMap's key
		// order, not the input order.
		if (fleetData.getTargetData() != null && fleetData.getTargetData().size() > 0) {
			srcTargetMap = new HashMap<String, List<String>>();
			for (TargetData targetData : fleetData.getTargetData()) {
				deploytargetData = new ArrayList<String>();
				deploytargetData.add(targetData.getTargetType());
				srcTargetMap.put(targetData.getTargetName(), deploytargetData);
			}
			targets = srcTargetMap.keySet().toArray(new String[0]);
		}
		else {
			// With the plain list form, every target shares the single targetType from the
			// request.
			targets = fleetData.getTargetList().toArray(new String[0]);
		}
		
    // Remove duplicate targets, keeping their order
    List<String> targetNameList = new ArrayList<String>();
    for (String targetName : targets) {
      targetNameList.add(targetName);
    }

    // Removes repeated names and keeps first-seen order, e.g. ["db1","db2","db1"] becomes
    // ["db1","db2"]. Only targetNameList is changed; the targets array is rebuilt from it only by
    // the edition branch below.
    Set<String> set = new LinkedHashSet<>();
    set.addAll(targetNameList);
    targetNameList.clear();
    targetNameList.addAll(set);
    
    HashMap<String, String> targetEditionMap = null;

    // The type of the first listed target drives the request-wide checks. srcTargetMap is only
    // built when targetData has at least one entry, so get(0) has an element to read.
    String targetType = null;
    if (srcTargetMap != null) {
      targetType = srcTargetMap.get(targetNameList.get(0)).get(0);
    }
    else {
      if (fleetData.getTargetType() != null) {
        targetType = fleetData.getTargetType();
      }
    }

    // Edition filtering applies only to "oracle_database" and "rac_database". A null, empty or
    // "oracle_home" type skips it, and so does any other type.
    if (!ConfigDataUtil.isNullOrEmpty(targetType) && !"oracle_home".equalsIgnoreCase(targetType)) {
      if (("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType))) {
        List<String> skippedTargetNameList = new ArrayList<String>(targetNameList);
        GITargetValidation targetEditionObj = null;
        try {
          // On SQLException the error is only logged and targetEditionObj stays null, so the whole
          // deduplicated list goes on unfiltered.
          targetEditionObj = ConfigUtil.validateTargetEdition(m_repConn, targetNameList, targetType);
        }
        catch (SQLException e) {
          s_log.severe("Error while getting target Edition: " + e.getMessage());
        }
        // An "Error" status rejects the whole request. Otherwise, a message together with a
        // returned name list means a partial result: only the names in that list go on.
        if (targetEditionObj != null && targetEditionObj.getStatus() != null
            && "Error".equalsIgnoreCase(targetEditionObj.getStatus())) {
          List<String> errMsgs = new ArrayList<String>();
          errMsgs.add(targetEditionObj.getMessage() + "\n");
          fleetOperationResponse.setErrorMessages(errMsgs);
          populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
          populateCancelledTargets(fleetData.getTargetData());
          return fleetOperationResponse;
        }
        else {
          if (targetEditionObj != null) {
            targetNameList = targetEditionObj.getTargetNameList();
            if (targetEditionObj.getMessage() != null && targetNameList != null) {
              // Computing the skipped target list with different target editions
              skippedTargetNameList.removeAll(targetNameList);
              // Record the skipped targets in targetSubmitted bean
              for (String skippedTarget : skippedTargetNameList) {
                DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
                    skippedTarget, targetType, "ERROR", targetEditionObj.getMessage(), null, null, null);
              }
            }
          }
        }

        // If no targets survive, the request fails with TARGET_EDITION_ERROR instead of submitting
        // nothing.
        if (targetNameList != null && targetNameList.size() == 0) {
          List<String> errMsgs = new ArrayList<String>();
          errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EDITION_ERROR));
          fleetOperationResponse.setErrorMessages(errMsgs);
          populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
          populateCancelledTargets(fleetData.getTargetData());
          return fleetOperationResponse;
        }
        else if (targetNameList != null && targetNameList.size() > 0) {
          // Joining and re-splitting on "," turns the surviving list back into the array the rest
          // of the method loops over.
          String targetsList = ConfigUtil.implodeList(targetNameList, ",");
          targets = targetsList.split(",");
        }
        else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
          targets = null;
        }

        // Covers the case where the validator returned a null name list, which leaves targets
        // null.
        if (targets == null || (targets != null && targets.length == 0)) {
          List<String> errMsgs = new ArrayList<String>();
          errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EDITION_ERROR));
          fleetOperationResponse.setErrorMessages(errMsgs);
          populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
          populateCancelledTargets(fleetData.getTargetData());
          return fleetOperationResponse;
        }
      }
    }

		// Checking for Target Under Maintainence
		Set<String> oracleHomeTargets = new HashSet<>();

		List<TargetData> exemptFromCancelledTargets = new ArrayList<>();
		
		try {
			for (String targetName : targets) {
				if (srcTargetMap != null) {
					// This assignment also updates the outer targetType, so after the loop it
					// holds the type of the last target, which the "oracle_home" check after
					// setContext reads.
					targetType = srcTargetMap.get(targetName).get(0);
				}
				else {
					if (fleetData.getTargetType() != null) {
						targetType = fleetData.getTargetType();
					}
				}

				Set<String> oracleHomeTargetNames = new HashSet<>();
				if ("oracle_home".equalsIgnoreCase(targetType)) {
					oracleHomeTargets.add(targetName);
				}
				else {
					oracleHomeTargetNames =
							FleetOperationsUtil.getOracleHomeTargetNames(EMExecutionContext.getExecutionContext().getConnection(), targetName,
									targetType);
					oracleHomeTargets.addAll(oracleHomeTargetNames);
				}
			}
		} catch (SQLException e) {
			s_log.severe("Error while fetching Oracle home target names: " + e.getMessage());
		}

		if (!oracleHomeTargets.isEmpty()) {
			Set<String> targetsInMaintenance = null;

			try {
				targetsInMaintenance =
						FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(),
								oracleHomeTargets, "oracle_home");
			} catch (SQLException e) {
				s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
			}

			// Any home found under maintenance rejects the whole request, not just the targets
			// that use that home.
			if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
				// check if the currently executing deployment procedure was submitted in prereq-only mode or not
				boolean prereqOnlyModeDpSubmission = false;

				try {
					prereqOnlyModeDpSubmission =
							FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(EMExecutionContext.getExecutionContext().getConnection(),
									targetsInMaintenance, "oracle_home");
				} catch (SQLException e) {
					s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: "
							+ e.getMessage());
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR,
							e.getMessage());
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}

				// The message depends on why the homes are busy: a prerequisites-only procedure
				// already running gives VALIDATIONS_RUNNING, anything else gives
				// TARGET_UNDER_MAINTENANCE.
				String errMsg =
						prereqOnlyModeDpSubmission ? DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.VALIDATIONS_RUNNING)
								: DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_UNDER_MAINTENANCE);
				StringBuilder tgtListBuilder = new StringBuilder();

				// Builds the name list for the message, e.g. {"h1","h2"} gives "h1, h2, ", trim
				// gives "h1, h2," and the substring drops the final comma to give "h1, h2".
				for (String iterTargetName : targetsInMaintenance) {
					tgtListBuilder.append(iterTargetName).append(", ");
				}

				String tgtList = tgtListBuilder.toString().trim();
				tgtList = tgtList.substring(0, tgtList.length() - 1);

				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(errMsg.concat(tgtList));
				fleetOperationResponse.setErrorMessages(errMsgs);
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}
		}

		// Filled only with prerequisites-only results; the finally block hands it to the response
		// only in that mode.
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();
		Response res = null;

		// Declared outside the try block so the catch block can flush and close whichever stream
		// pair was opened last.
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		// Set by skipped, failed or aborted targets; the finally block turns it into BAD_REQUEST
		// instead of ACCEPTED.
		boolean isBadRequest = false;

		try {
			// Runs before the image checks and every helper submission, inside the try block, so a
			// failure here reaches the generic catch block.
			setContext();
			// Image-based filtering runs only when the type is "oracle_home" and an imageId was
			// given; the mandatory check already requires imageId for that type, but only in the
			// targetList form.
			if ("oracle_home".equalsIgnoreCase(targetType)) // OracleHome-FPP changes
			{
				if (!ConfigDataUtil.isNullOrEmpty(fleetData.getImageId())) {
					String image_id = fleetData.getImageId();

					// An imageId that GIManager cannot find, or whose lookup throws SQLException,
					// rejects the request with INVALID_IMAGE.
					if (fleetData.getImageId() != null && !ConfigDataUtil.isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_IMAGE));
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
					// A non-null return is an error text that is passed to the caller as-is; null
					// means the image details passed.
					String errorMessage = ConfigUtil.validateImageDetails(m_repConn, image_id);
					if (errorMessage != null) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(errorMessage);
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
					// The image's platform and target type drive the two filters below;
					// checkValidImageId above has just confirmed that the image exists.
					GIObject giObj = this.mGIManager.getImage(image_id);
					String imagePlatformId = giObj.getmPlatformId();
					String imageType = giObj.getmTargetType();
					// Rebuilds the name list from the current targets array, because the edition
					// branch, which would have refreshed it, does not run for "oracle_home".
					targetNameList.clear();
					for (String targetName : targets) {
						targetNameList.add(targetName);
					}
					List<String> skippedTargetNameList = new ArrayList<String>(targetNameList);

					// Same pattern as the edition filter: "Error" rejects everything, while a
					// message plus a list keeps only the targets whose type matches the image.
					GITargetValidation targetTypeObj = ConfigUtil.validateImageTargetType(m_repConn, targetNameList, imageType);
					if (targetTypeObj != null && targetTypeObj.getStatus() != null && "Error".equalsIgnoreCase(targetTypeObj.getStatus())) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(targetTypeObj.getMessage() + "\n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
					else {
						if (targetTypeObj != null) {
							targetNameList = targetTypeObj.getTargetNameList();
							if (targetTypeObj.getMessage() != null && targetNameList != null) {
								// Computing the skipped target list with different target types
								skippedTargetNameList.removeAll(targetNameList);

								// Record the skipped targets in targetSubmitted bean
								for (String skippedTarget : skippedTargetNameList) {
									DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
											skippedTarget, targetType, "ERROR", targetTypeObj.getMessage(), null, null, null);
								}
							}
						}
					}

					// Restarts the skipped list from the survivors of the type filter, so the
					// platform filter records only the targets it removes itself.
					skippedTargetNameList = new ArrayList<String>(targetNameList);

					// Keeps the targets whose platform matches the image's platform id.
					GITargetValidation targetPlatformIdObj = ConfigUtil.validateImagePlatformId(m_repConn, targetNameList, targetType, imagePlatformId);
					if (targetPlatformIdObj != null && targetPlatformIdObj.getStatus() != null && "Error".equalsIgnoreCase(targetPlatformIdObj.getStatus())) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(targetPlatformIdObj.getMessage() + "\n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
					else {
						if (targetPlatformIdObj != null) {
							targetNameList = targetPlatformIdObj.getTargetNameList();
							if (targetPlatformIdObj.getMessage() != null && targetNameList != null) { // Computing the skipped target list with different target image platform
								skippedTargetNameList.removeAll(targetNameList);
								// Record the skipped targets in targetSubmitted bean
								for (String skippedTarget : skippedTargetNameList) {
									DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
											skippedTarget, targetType, "ERROR", targetPlatformIdObj.getMessage(), null, null, null);
								}
							}
						}
					}
					// As in the edition branch, the survivors become the new targets array, and an
					// empty result fails the request with DIFFERENT_PLATFORMS.
					if (targetNameList != null && targetNameList.size() > 0) {
						String targetsList = ConfigUtil.implodeList(targetNameList, ",");
						targets = targetsList.split(",");
					}
					else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
						targets = null;
					}

					if (targets == null || (targets != null && targets.length == 0)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIFFERENT_PLATFORMS));
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
				}
			}

			// Incremented or declared only; the counts do not reach the response.
			int succeeded = 0;
			int failed = 0;
			// Computed from the first target that has a GUID and then reused for every later
			// target in the request.
			Boolean isFPPImage = null;

			// Holds all targets associated with host guid
			Map<String, List<String>> hostToTargetsMap = new HashMap<>();

			// For iterating the list of targetList inputs and issue deploy operation for each target
			List<String> successfullySubmittedTargets = new ArrayList<String>();
			// Adding Oracle home targets
			List<String> successfullySubmittedOracleHomes = new ArrayList<String>();

			// Each pass either records the target and moves on with continue, submits it, or ends
			// the whole request by returning or by throwing into the catch block.
			for (String target : targets) {

				// Collects this target's checks done here (existence, disk space) before the
				// backend validations from the helper are merged in.
				FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
				tgtValidationBean.setValidations(new ArrayList<FleetOpValidationBean>());
				tgtValidationBean.setTargetList(Arrays.asList(target));
				tgtValidationBean.setTargetType(fleetData.getTargetType());

				// Looks up the GUID with the type given for this target name, or the request-wide
				// type in the list form.
				String targetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target,
						srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType());
				//Validation Start
				Properties props = new Properties();
				// A new Properties bag per target; standby submissions below reuse it and only
				// change target_list.
				props.setProperty("name", fleetData.getName());

				// Adding the operation GUID to the helper
				String encoded = Base64.getEncoder().encodeToString(getOperationGuid());
				props.setProperty("operation_guid", encoded);

				if (fleetData.getDescription() != null) {
					props.setProperty("description", fleetData.getDescription());
				}

				if (fleetData.getDeploymentProcedureNamePrefix() != null) {
					props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
				}

				if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null) {
					props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
				}

				if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToEnd() != null) {
					props.setProperty("end_schedule", fleetData.getSchedule().getTimeToEnd());
				}
				// Additional parameter - Oracle home target custom properties
				if (fleetData.getAdditionalParam() != null) {
					props.setProperty("ADDITIONAL_PARAM", fleetData.getAdditionalParam());
				}
				// The value, non_rolling parameter is set to empty.
				String nonRollingArgValue = "";
				props.setProperty("non_rolling", nonRollingArgValue);

				if (fleetData.getGimr() != null) {
					props.setProperty("gimr", fleetData.getGimr());
				}

				// Turns both flags into exactly "true" or "false": null, empty or anything other
				// than a case-insensitive "true" gives "false", e.g. "TRUE" gives "true".
				String gimr = !ConfigUtil.isNullOrEmpty(fleetData.getGimr()) && fleetData.getGimr().equalsIgnoreCase("true") ? "true" : "false";
				String emergencyPatching = !ConfigUtil.isNullOrEmpty(fleetData.getEmergencyPatching())
						&& fleetData.getEmergencyPatching().equalsIgnoreCase("true") ? "true" : "false";

				// Refreshes targetType for this target; every later per-target call uses it.
				if (srcTargetMap != null) {
					targetType = srcTargetMap.get(target).get(0);
					props.setProperty("target_type", targetType);
				}
				else {
					if (fleetData.getTargetType() != null) {
						props.setProperty("target_type", fleetData.getTargetType());
					}
					targetType = fleetData.getTargetType();
				}

				// A target without a GUID is recorded as an ERROR submission plus a failed
				// existence validation and is skipped; the others still run.
				if (ConfigUtil.isNullOrEmpty(targetGuid)) {
					String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_IN_EM, target);

					DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, msg);
					s_log.severe(msg);

					// preq-only mode
					FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean("TARGET_EXISTENCE_VALIDATION", msg, "ERROR");
					tgtValidationBean.getValidations().add(validationBean);
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
					continue;
				}
				else {
					// preq-only mode
					String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EXISTENCE_VALIDATION_SUCCESS);
					FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean("TARGET_EXISTENCE_VALIDATION", msg, "SUCCESS");
					tgtValidationBean.getValidations().add(validationBean);
				}

				if (fleetData.getFppRestUser() != null) {
					props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
				}

				// FPP options are handled only when the cached flag is true; a null result from
				// FPPUtil also skips them.
				isFPPImage = (isFPPImage != null) ? isFPPImage : FPPUtil.isFPPImage(targetGuid);

				// FPP options
				if ((isFPPImage != null) && isFPPImage) // FPP-options valid for FPP image
				{
					List<String> validationErrors = new ArrayList<String>();
					// A hardstop error aborts the whole request. Other errors only mark this
					// target ERROR with the joined messages and skip it.
					boolean hardstop = validateAndSetFPPOptions(fleetData, props, target, targetType, validationErrors);

					if (validationErrors.size() > 0) {
						if (hardstop) {
							// preq-only mode
							isBadRequest = true;
							fleetOperationResponse.setErrorMessages(validationErrors);
							populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
							populateCancelledTargets(fleetData.getTargetData());
							return fleetOperationResponse;
						}
						else {
							//Record the error in targetSubmitted bean
							String errorMsgs = String.join(" ", validationErrors);
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target, targetType,
									"ERROR", errorMsgs, null, null, null);
							continue;
						}
					}
				}

				//verify for other options after fpp options added.
				String purpose = null;

				// The checks run in order: GIMR, then emergency, then the plain types. So a
				// "cluster" with gimr "true" gets DEPLOY_GIMR_SOFTWARE, a "cluster" with only
				// emergency "true" falls through to DEPLOY_GI_SOFTWARE, and "oracle_home" shares
				// DEPLOY_DB_SOFTWARE.
				if (targetType.equalsIgnoreCase("cluster") && "true".equalsIgnoreCase(gimr)) {
					purpose = "DEPLOY_GIMR_SOFTWARE";
				}
				else if ("true".equalsIgnoreCase(emergencyPatching) && "rac_database".equalsIgnoreCase(targetType)) {
					purpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
				}
				else if ("true".equalsIgnoreCase(emergencyPatching) && "oracle_database".equalsIgnoreCase(targetType)) {
					purpose = "EMERGENCY_DEPLOY_DB_SOFTWARE";
				}
				else if (targetType.equalsIgnoreCase("cluster")) {
					purpose = "DEPLOY_GI_SOFTWARE";
				}
				else if (targetType.equalsIgnoreCase("rac_database")) {
					purpose = "DEPLOY_RAC_SOFTWARE";
				}
				else if (targetType.equalsIgnoreCase("oracle_database")) {
					purpose = "DEPLOY_DB_SOFTWARE";
				}
				else if (targetType.equalsIgnoreCase("has")) {
					purpose = "DEPLOY_SIHA_SOFTWARE";
				}
				else if (targetType.equalsIgnoreCase("oracle_home")) {
					purpose = "DEPLOY_DB_SOFTWARE";
				}

				// An unmatched type stops the whole request; targets already submitted stay in
				// targetSubmissionList, which the finally block still reports.
				if (purpose == null) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.PURPOSE_NOT_FOUND));
					fleetOperationResponse.setErrorMessages(errMsgs);
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse; //preq-only-mode
				}

				props.setProperty("purpose", purpose);

				if (fleetData.getNormalCredential() != null) {
					props.setProperty("normal_credential", fleetData.getNormalCredential());
				}

				if (fleetData.getPrivilegeCredential() != null) {
					props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
				}

				if (fleetData.getWindowsSecurityCredential() != null) {
					props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
				}

				// A "%" path is resolved per target with the image id, unless remote host
				// validations are skipped. A resolution failure throws ProcedureException, which
				// ends the loop through the outer catch block.
				String oracleHomeLocation = fleetData.getNewOracleHomeLocation();
				boolean isMultiHomeDeployment = false;

				if (!skipRemoteHostValidations && null != oracleHomeLocation && oracleHomeLocation.contains(PERCENTAGE)) {
					try {
						oracleHomeLocation = new PathResolver().resolveHomePath(target, fleetData.getImageId(), targetType, oracleHomeLocation);
						isMultiHomeDeployment = true;
						// Set only after a path was resolved; isMultiHomeDeployment also exempts
						// this target from the same-host skip below.
						props.setProperty("USE_LOCAL_INVENTORY", String.valueOf(isMultiHomeDeployment));
					}
					catch (Exception e) {
						String errorResponse = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.VARIABLE_IN_HOME_PATH_NOT_RESOLVED, oracleHomeLocation);
						s_log.info(errorResponse);
						throw new ProcedureException(errorResponse, e);
					}
				}

				// Holds the resolved path when resolution ran, otherwise the raw input value.
				props.setProperty("NEW_ORACLE_HOME_LIST", oracleHomeLocation);

				// A non-empty message adds a disk-space bean, marked SUCCESS only if the message
				// contains lowercase "success" (a case-sensitive check) and WARNING otherwise. An
				// empty message adds no bean.
				String message = FleetOperationsUtil.validateNewHomeLocationDiskSpace(m_repConn, oracleHomeLocation, target, targetType);
				if (!ConfigDataUtil.isNullOrEmpty(message)) {
					FleetOpValidationBean validationBean = new FleetOpValidationBean();
					validationBean.setId("DISK_SPACE_CHECK_VALIDATION");
					validationBean.setName("Disk Space Check Validation");
					validationBean.setDescription(message);

					if (message.contains("SUCCESS".toLowerCase())) {
						validationBean.setStatus("SUCCESS");
					}
					else {
						validationBean.setStatus("WARNING");
					}
					tgtValidationBean.getValidations().add(validationBean);
				}

				if (fleetData.getWorkingDirectory() != null) {
					props.setProperty("workingDir", fleetData.getWorkingDirectory());
				}

				if (fleetData.getDispatcherLocation() != null) {
					props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
				}

				if (fleetData.getIsSkipCVUChecks() != null) {
					props.setProperty("SKIP_CVU_CHECK", String.valueOf(fleetData.getIsSkipCVUChecks()));
				}

				if (fleetData.getIsSkipPrerequisites() != null) {
					props.setProperty("SKIP_PREREQUISITE_CHECKS", String.valueOf(fleetData.getIsSkipPrerequisites()));
				}

				if (fleetData.getIsPrerequisitesOnly() != null) {
					props.setProperty("PREREQS_ONLY", String.valueOf(fleetData.getIsPrerequisitesOnly()));
				}

				if (fleetData.getIsSkipRemoteHostValidations() != null) {
					props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(fleetData.getIsSkipRemoteHostValidations()));
				}

				if (fleetData.getCustomPreScriptURN() != null) {
					props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
				}

				if (fleetData.getCustomPostScriptURN() != null) {
					props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
				}

				if (fleetData.getIsRunPreScriptAsRoot() != null) {
					props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()));
				}

				if (fleetData.getIsRunPostScriptAsRoot() != null) {
					props.setProperty("RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()));
				}

				// Always set, unlike the optional flags around it, with the value computed from
				// the request's setting.
				props.setProperty("METADATA_CHECK_CORRECTION",
						ConfigUtil.getComputedMetadataCheckCorrection(fleetData.getMetadataCheckCorrection()));

				if (fleetData.getIsRunCVUFromOH() != null) {
					props.setProperty("RUN_CVU_FROM_OH", String.valueOf(fleetData.getIsRunCVUFromOH()));
				}

				if (fleetData.getCustomCVUComponent() != null) {
					props.setProperty("CUSTOM_CVU_COMPONENT", fleetData.getCustomCVUComponent());
				}

				if (fleetData.getIsRootPreStaged() != null) {
					props.setProperty("IS_PRE_STAGED", fleetData.getIsRootPreStaged());
				}

				if (fleetData.getAttachHome() != null) {
					props.setProperty("attach_home", fleetData.getAttachHome());
				}

				if (fleetData.getIsRedeploy() != null) {
					props.setProperty("is_redeploy", String.valueOf(fleetData.getIsRedeploy()));
				}

				//Image ID changes
				if (fleetData.getImageId() != null) {
					props.setProperty("image_id", fleetData.getImageId());
					String image_id = fleetData.getImageId();

					if (!ConfigDataUtil.isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_IMAGE));
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
				}

				if (fleetData.getHomeNamePrefix() != null) {
					props.setProperty("homeNamePrefix", fleetData.getHomeNamePrefix());
				}

				if (fleetData.getGimrOsDbaGroup() != null) {
					props.setProperty("OSDBA_GROUP_GIMR", fleetData.getGimrOsDbaGroup());
				}

				if (fleetData.getGimrOsOperGroup() != null) {
					props.setProperty("OSOPER_GROUP_GIMR", fleetData.getGimrOsOperGroup());
				}

				if (fleetData.getGimrOsBackupDbaGroup() != null) {
					props.setProperty("OSBACKUPDBA_GROUP_GIMR", fleetData.getGimrOsBackupDbaGroup());
				}

				if (fleetData.getGimrOsDgDbaGroup() != null) {
					props.setProperty("OSDGDBA_GROUP_GIMR", fleetData.getGimrOsDgDbaGroup());
				}

				if (fleetData.getGimrOsKmDbaGroup() != null) {
					props.setProperty("OSKMDBA_GROUP_GIMR", fleetData.getGimrOsKmDbaGroup());
				}

				if (fleetData.getGimrOsRacDbaGroup() != null) {
					props.setProperty("OSRACDBA_GROUP_GIMR", fleetData.getGimrOsRacDbaGroup());
				}

				if (fleetData.getGimrOsInstallGroup() != null) {
					props.setProperty("OSINSTALL_GROUP_GIMR", fleetData.getGimrOsInstallGroup());
				}

				if (fleetData.getIsSkipWindowsHomeAccountTypeCheck() != null) {
					props.setProperty("skip_win_creds", String.valueOf(fleetData.getIsSkipWindowsHomeAccountTypeCheck()));
				}

				if (fleetData.getExternalStageLocation() != null) {
					props.setProperty("EXTERNAL_STAGE_LOCATION", String.valueOf(fleetData.getExternalStageLocation()));
				}
				//For Windows platform AccountType Changes :  Begins
				Boolean virtual = fleetData.getIsVirtualAccount().booleanValue();
				Boolean builtin = fleetData.getIsBuiltinAccount().booleanValue();

				if (virtual) {
					props.setProperty("is_virtual_account", virtual.toString());
				}
				else
					if (builtin) {
						props.setProperty("is_builtin_account", builtin.toString());
					}
					else
						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getWindowsSecurityCredential())) {
							props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
						}
				//For Windows platform AccountType Changes :  Ends

				// Adding the patches
				String patchList = fleetData.getPatchList();

				// For emergency patching the patch list is narrowed to patches that fit this
				// target's ARU id and home version. If what remains does not match the target's
				// platform, the whole request is rejected.
				if ("true".equalsIgnoreCase(emergencyPatching)) {
					// Validate patchArgs
					String targetAruId =
							ConfigUtil.validateARU_ID(target.trim(), targetType, EMExecutionContext.getExecutionContext().getConnection());

					String targetHomeVersion =
							ConfigUtil.getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);

					// Remove non-applicable patches from patch argument
					String finalPatchList = DbFleetOperationsUtil.validatePatch(patchList, targetAruId, targetHomeVersion);
					props.setProperty("PATCH_LIST", finalPatchList);

					boolean matches = DbFleetOperationsUtil.validateTargetARUIDEWithPatchPlatformId(finalPatchList, targetAruId);
					if (!matches) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIFFERENT_PATCH_PLATFORMS));
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
					}
				}

				// For Clusters - validate cluster version to be new to target:
				if ("DEPLOY_RAC_SOFTWARE".equalsIgnoreCase(purpose)) {
					responseString.append("\nChecking cluster version for targets...");
					if (!checkClusterVersion(target, targetType, responseString)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OLD_CLUSTER_VERSION));
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse; //preq-only-mode
					}
				}

				//Added for standby auto deploy

				String standbyAutoDeployString = String.valueOf(fleetData.getIsStandbyAutoDeploy());
				boolean standbyAutoDeploy = standbyAutoDeployString == null || standbyAutoDeployString.isEmpty()
						|| !standbyAutoDeployString.equalsIgnoreCase("false") ? true : false;

				Map<String, String> standbyTargetAndType = new HashMap<String, String>();

				// Standbys are looked up only for DB and RAC deploys, which include "oracle_home"
				// because it shares DEPLOY_DB_SOFTWARE.
				if (standbyAutoDeploy
						&& (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))) {
					List<String> standbys = DbFleetOperationsUtil.getStandbyList(m_repConn, target,
							srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType());
					for (String standby : standbys) {
						String standbytargetName = DbFleetOperationsUtil.getTargetNamebyGUID(m_repConn, standby);
						String standbytargetType = DbFleetOperationsUtil.getTargetType(standby);
						standbyTargetAndType.put(standbytargetName, standbytargetType);
					}
				}

				FleetOperationHelper helper = null;
				String oracleHomeGuid = null;
				String jobId = null;

				if (standbyTargetAndType != null && standbyTargetAndType.size() > 0) {

					// Each standby of the same type as the primary gets its own submission, with
					// target_list set to the standby. Its outcome is recorded under the primary's
					// entry, and a standby of another type is recorded as ERROR with
					// DIFFERENT_STANDBY_TYPE.
					for (Map.Entry<String, String> entry : standbyTargetAndType.entrySet()) {
						String standbytargetType = entry.getValue();
						if (standbytargetType.equalsIgnoreCase(targetType)) {
							os = new ByteArrayOutputStream();
							ps = new PrintStream(os);
							props.setProperty("target_list", entry.getKey());
							helper = new FleetOperationHelper(props, m_repConn, ps);
							helper.performOperation(true);
							// The helper's printed output becomes the submission message; it is
							// read before the streams are closed.
							String opSubmissionMessage = os.toString("UTF8");
							os.flush();
							os.close();
							ps.close();
							// The standby's job is found through its old home GUID; with no job id
							// the standby is recorded as ERROR, with the helper output as its
							// message.
							oracleHomeGuid = DbFleetOperationsUtil.getOldHomeGuid(m_repConn, entry.getKey(), entry.getValue());
							jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
							FleetOpTargetValidationBean validationBean =
									DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());
							if (jobId != null && !jobId.isEmpty()) {
								String execUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
								String trackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, entry.getKey(),
										standbytargetType, "SUCCESS", opSubmissionMessage, execUrl, trackingUrl, validationBean);
							}
							else {
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, entry.getKey(),
										standbytargetType, "ERROR", opSubmissionMessage, null, null, validationBean);

							}
						}
						else {
							String skipMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIFFERENT_STANDBY_TYPE, entry.getKey());
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, entry.getKey(),
									standbytargetType, "ERROR", skipMsg, null, null, null);
						}
					} // end of for loop
				}

				// Points target_list back at the primary after any standby submissions reused the
				// same props.
				props.setProperty("target_list", target);

				// The GUID is fetched again with the refreshed targetType; its host and home
				// location feed the same-host check.
				String targetGuid1 = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);
				String hostGuid = GIManager.getHostGuidForDbGuid(m_repConn, targetGuid1);
				String srcOracleHome = ConfigUtil.getOracleHomeLocationByGuid(m_repConn, targetGuid1);

				// Adding targets to map against host
				List<String> targetsAlreadyProcessed = hostToTargetsMap.get(hostGuid);
				if (targetsAlreadyProcessed == null) {
					targetsAlreadyProcessed = new ArrayList<String>();
					hostToTargetsMap.put(hostGuid, targetsAlreadyProcessed);
				}
				targetsAlreadyProcessed.add(targetGuid1);

				boolean isSkipDeploy = false;
				boolean isExemptFromCancelling = false;

				// Without multi-home or attach, a second target on a host already seen is not
				// submitted if any earlier target there succeeded. E.g. db1 and db2 on host H, db1
				// returns 0: db2 is recorded ERROR with SKIP_DEPLOY, and if it shares db1's home
				// location it is also added to the exempt list.
				if (!isMultiHomeDeployment && !"true".equalsIgnoreCase(fleetData.getAttachHome()) && targetHostList.contains(hostGuid)) {

					List<String> alreadyProcessedTargets = hostToTargetsMap.get(hostGuid);
					for (String processedTarget : alreadyProcessedTargets) {
						if (successfullySubmittedTargets.contains(processedTarget)) {
							isSkipDeploy = true;
							//marking exemptFromCancelling=true for Oracle home targets.
							if (successfullySubmittedOracleHomes.contains(srcOracleHome)) {
								isExemptFromCancelling = true;
							}
						}
					}

					// Outside prerequisites-only mode, continue runs whether or not isSkipDeploy
					// was set. In prerequisites-only mode the target still goes through the
					// helper, with SUBMIT_DP set to "false".
					if (!prereqOnlyMode) {
						if (isSkipDeploy) {
							String skipMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.SKIP_DEPLOY);
							isBadRequest = true;
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target, targetType,
									"ERROR", skipMsg, null, null, null);
						}
						if (isExemptFromCancelling) {
							TargetData exemptTarget = new TargetData();
							exemptTarget.setTargetName(target);
							exemptTarget.setTargetType(targetType);
							exemptFromCancelledTargets.add(exemptTarget);
						}
						continue;
					}
					else
						props.setProperty("SUBMIT_DP", "false");

				}
				else {
					// The first target seen on a host registers that host, so later targets there
					// reach the check above.
					targetHostList.add(hostGuid);
				}

				// Main submission: the helper's printed output is captured as the message, and a
				// return value of 0 counts as success.
				os = new ByteArrayOutputStream();
				ps = new PrintStream(os);
				helper = new FleetOperationHelper(props, m_repConn, ps);
				int retValue = helper.performOperation(true);
				String opSubmissionMessage = os.toString("UTF8");
				os.flush();
				os.close();
				ps.close();

				// An "oracle_home" target is its own home, so its GUID is used; other types use
				// the old home GUID. Either one is later used to find the job.
				if ("oracle_home".equalsIgnoreCase(targetType)) {
					String[] tguid = DbFleetOperationsUtil.getTargetGuidAndHostName(m_repConn, target, "oracle_home");
					oracleHomeGuid = tguid[0];
				}
				else {
					oracleHomeGuid = DbFleetOperationsUtil.getOldHomeGuid(m_repConn, target, targetType);
				}

				new FleetOperationExecuter(props, m_repConn, null);

				//Adding all targets sent from frontend + backend for given target if multihome is selected from backend.
				String oracle_home_target_list = (String) props.get("ORACLE_HOME_TARGET_LIST");
				if (oracle_home_target_list != null) {

					for (String hometargetGuid : oracle_home_target_list.split(",")) {
						String hostName = GIManager.getHostGuidForDbGuid(m_repConn, hometargetGuid);
						if (!targetHostList.contains(hostName)) {
							targetHostList.add(hostName);
						}
					}
				}

				// Merges the helper's backend validations after the checks done here, and takes
				// the backend's target list, type and errors.
				FleetOpTargetValidationBean tgtBackendValidationBean =
						DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());

				tgtValidationBean.getValidations().addAll(tgtBackendValidationBean.getValidations());
				tgtValidationBean.setTargetList(tgtBackendValidationBean.getTargetList());
				tgtValidationBean.setTargetType(tgtBackendValidationBean.getTargetType());
				tgtValidationBean.setErrorMessages(tgtBackendValidationBean.getErrorMessages());

				DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);

				// Outside prerequisites-only mode the target list and type are cleared from the
				// bean.
				if (!prereqOnlyMode) {
					tgtValidationBean.setTargetList(null);
					tgtValidationBean.setTargetType(null);
				}

				// Successful targets are remembered by GUID and home location, the keys the
				// same-host check compares against.
				if (retValue == 0) {
					successfullySubmittedTargets.add(targetGuid1);
					successfullySubmittedOracleHomes.add(srcOracleHome);
					succeeded++;

					// With prerequisites-only mode plus skipped remote host validations, the bean
					// is listed directly, without any job lookup or links.
					if (prereqOnlyMode && skipRemoteHostValidations) {

						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					}
					else {
						// GIMR deploys look up the job through the GIMR home GUID, or through the
						// old home GUID when isGimrUpgrade is set; when the GIMR home GUID is
						// null, no lookup is done here.
						if (purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY_GIMR")) {
							String normalCredential = fleetData.getNormalCredential();
							targetType = srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType();

							String gimrHomeGuid = DbFleetOperationsUtil.getGimrHomeGuid(m_repConn, target, targetType, normalCredential);

							if (!isGimrUpgrade) {
								if (gimrHomeGuid != null) {
									jobId = DbFleetOperationsUtil.findJobId(gimrHomeGuid);
								}
							}
							else {
								// in case of upgrade , old home guid will be oracle home guid only as that is the home which was a part of gi stack.
								jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
							}
						}
						else {
							jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
						}
						String dpExecutionUrl = null;
						String dpTrackingUrl = null;

						// URLs are built only when a job id was found; otherwise the submission
						// bean gets null links.
						if (jobId != null && !jobId.isEmpty()) {
							dpExecutionUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
							dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);

							// In prerequisites-only mode the validation entry is listed only when
							// a job id exists, and it carries a SUBMITTED backend bean with the
							// execution and tracking links.
							if (prereqOnlyMode) {
								List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
								FleetOpValidationBean validationBean = new FleetOpValidationBean();
								validationBean.setId("BACKEND_VALIDATIONS");
								validationBean.setName("Backend validations");
								validationBean.setDescription(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
								validationBean.setLinks(DbFleetOperationsUtil.getLinks(dpExecutionUrl, dpTrackingUrl));
								validationBean.setStatus("SUBMITTED");

								validations.add(validationBean);
								tgtValidationBean.setValidations(validations);
								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);

							}
						}

						// Only full submissions create a SUCCESS submission entry;
						// prerequisites-only results live in tgtValidationList instead.
						if (!prereqOnlyMode) {
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target, targetType,
									"SUCCESS", opSubmissionMessage, dpExecutionUrl, dpTrackingUrl, tgtValidationBean);
						}
					}
				}
				else {
					String errMsg = "Operation could not be completed.";

					// A failed helper call in prerequisites-only mode lists the validation bean;
					// otherwise the target is recorded as ERROR with CHECK_LOGS and the helper
					// output.
					if (prereqOnlyMode) {
						s_log.severe("Operation could not be completed.");

						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					}
					else {
						isBadRequest = true;
						String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_LOGS);
						DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errorMsg, target, targetType,
								"ERROR", opSubmissionMessage, null, null, tgtValidationBean);
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception ends the loop, so later targets get no entry. The error is appended to
			// the response's existing messages and the status becomes BAD_REQUEST.
			s_log.severe("Error occurred during deploy operation", e);
			isBadRequest = true;

			try {
				os.flush();
				os.close();
				ps.close();
			}
			catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}

			List<String> errors = fleetOperationResponse.getErrorMessages();
			errors.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DEPLOY_ERROR) + e.getLocalizedMessage());
			fleetOperationResponse.setErrorMessages(errors);
		} finally {
			// In prerequisites-only mode only the validation list is returned, and no targets are
			// marked cancelled.
			if (prereqOnlyMode) {
				fleetOperationResponse.setTargetValidations(tgtValidationList);
				return fleetOperationResponse;
			}
			else {
				// Outside prerequisites-only mode, cancelled targets are worked out against the
				// recorded submissions, then the exempt targets are applied, and the submission
				// response is built with the status chosen by isBadRequest.
				populateCancelledTargets(fleetOperationResponse, targetSubmissionList);
			}

			exemptFromCancelledTargets(exemptFromCancelledTargets);

			return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse, targetSubmissionList,
					isBadRequest ? Response.Status.BAD_REQUEST :Response.Status.ACCEPTED);

		}
	}

	/**
	 * Returns every problem found, not just the first. Missing required fields are gathered into
	 * one MANDATORY_INPUT_VALIDATION_FAILED message, and an empty list means the input passed.
	 */
	private List<String> validateMandatoryInputsForDeploy(DeployOperationInput data)
	{
		List<String> errMsgs = new ArrayList<String>();

		List<String> mandatoryEmptyFields = new ArrayList<String>();
		if (ConfigDataUtil.isNullOrEmpty(data.getName())) {
			mandatoryEmptyFields.add("name");
		}

		// Either form of target input is enough; targetType is required only with targetList.
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetList()) && data.getTargetData() == null) {
			mandatoryEmptyFields.add("targetList");
		}

		if (ConfigDataUtil.isNullOrEmpty(data.getTargetType()) && data.getTargetData() == null) {
			mandatoryEmptyFields.add("targetType");
		}

		// The two input forms cannot be mixed: a non-empty targetList or targetType next to
		// targetData each add an error.
		if (data.getTargetData() != null) {
			if (!ConfigDataUtil.isNullOrEmpty(data.getTargetList())) {
				errMsgs.add("You can either provide targetList or targetData.");
			}

			if (!ConfigDataUtil.isNullOrEmpty(data.getTargetType())) {
				errMsgs.add("You can either provide targeType or targetData.");
			}
		}

		// The new home location is required; if it has "%" variables, unsupported ones are
		// reported.
		if (ConfigDataUtil.isNullOrEmpty(data.getNewOracleHomeLocation())) {
			mandatoryEmptyFields.add("newOracleHomeLocation");
		}
		else // validate path variables
		{
			if (data.getNewOracleHomeLocation().contains(PERCENTAGE)) {
				List<String> unSupportedVariables = PathResolver.validateVariables(data.getNewOracleHomeLocation(), true);

				if (unSupportedVariables != null && !unSupportedVariables.isEmpty()) {
					errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ORACLE_HOME_PATH_VALIDATION_FAILED, unSupportedVariables));
				}

				// The grid-home path rule applies only when the request-wide type is "cluster", so
				// it does not run in the targetData form, where that type is empty.
				if ("cluster".equalsIgnoreCase(data.getTargetType())
						&& PathResolver.inValidateGIHomePath(data.getNewOracleHomeLocation())) {
					errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.GRID_HOME_PATH_VALIDATION_FAILED));
				}
			}
		}

		if (!ConfigDataUtil.isNullOrEmpty(data.getWorkingDirectory())) // validate path variables
		{
			if (data.getWorkingDirectory().contains(PERCENTAGE)) {
				// Working-directory variables are checked with false for the second argument,
				// while the home path above passes true.
				List<String> unSupportedVariables = PathResolver.validateVariables(data.getWorkingDirectory(), false);

				if (unSupportedVariables != null && !unSupportedVariables.isEmpty()) {
					errMsgs.add(DbFleetOperationsUtil
							.getMessage(FleetOperationsMsgID.WORKING_DIRECTORY_LOCATION_VALIDATION_FAILED, unSupportedVariables));
				}
			}
		}

		// An "oracle_home" deploy cannot run without an image id, because the image drives its
		// type and platform filters.
		if (!ConfigDataUtil.isNullOrEmpty(data.getTargetType()) && "oracle_home".equalsIgnoreCase(data.getTargetType())
				&& ConfigDataUtil.isNullOrEmpty(data.getImageId())) {
			mandatoryEmptyFields.add("imageId");
		}

		// Emergency patching needs a patch list, since the submission loop filters it per target.
		if (!ConfigDataUtil.isNullOrEmpty(data.getEmergencyPatching()) && "true".equalsIgnoreCase(data.getEmergencyPatching())
				&& ConfigDataUtil.isNullOrEmpty(data.getPatchList())) {
			mandatoryEmptyFields.add("patchList");
		}

		if (!mandatoryEmptyFields.isEmpty()) {
			errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields));
		}

		// With more than one target, an FPP image needs a homeNamePrefix unless attach is "true".
		// Only the first target's image type is checked, and a failed lookup leaves "FM", so no
		// error is added in that case.
		if (fleetData.getTargetData() != null && fleetData.getTargetData().size() > 1
				|| (fleetData.getTargetList() != null && fleetData.getTargetList().size() > 1)) {

			String targetType = null;
			String targetName = null;
			String imageType = "FM";
			if (fleetData.getTargetData() != null) {
				targetName = fleetData.getTargetData().get(0).getTargetName();
				targetType = fleetData.getTargetData().get(0).getTargetType();
			}
			else {
				targetType = fleetData.getTargetType();
				targetName = fleetData.getTargetList().get(0);
			}

			try {
				String tgtGuid = ConfigUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
				imageType = FPPUtil.getImageTypeByTarget(tgtGuid);
			} catch (Exception e) {
				s_log.severe("Error occurred while fetching targetGuid/imageType");
			}

			if (!"true".equalsIgnoreCase(fleetData.getAttachHome()) && "FPP".equalsIgnoreCase(imageType)) {

				if (ConfigUtil.isNullOrEmpty(data.getHomeNamePrefix())) {
					errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_MISSING_WC_PREFIX));

				}
			}
		}

		return errMsgs;
	}

	/**
	 * Returns true only when GIManager returns an image; a null image or an SQLException both give
	 * false, and the reason is logged.
	 */
	private boolean checkValidImageId(String imageId)
	{
		boolean imageExists = false;
		try {
			GIObject giObj = mGIManager.getImage(imageId);
			if (giObj != null) {
				imageExists = true;
			}
			else {
				imageExists = false;
			}
		} catch (SQLException e) {
			s_log.severe("Error in retrieving image details for the given image id " + imageId + ".Check OMS logs for more details.",
					new Object[] { e.getMessage() });
			return false;
		}

		if (!imageExists) {
			s_log.severe("Unable to find the image ID: " + imageId);
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Returns false when the target version or the cluster version is missing, or when the cluster
	 * is older; every step is appended to responseString. The comparison still runs after a
	 * missing version, and an SQLException becomes a ProcedureException.
	 */
	public boolean checkClusterVersion(String target, String tgtType, StringBuilder responseString) throws ProcedureException
	{
		boolean retVal = true;
		String targetVersion = "";
		String clusterVersion = "";
		try {

			Connection conn = EMExecutionContext.getExecutionContext().getConnection();

			targetVersion = ConfigUtil.getRdbmsVersionForHome(conn, target, tgtType);

			if (ConfigDataUtil.isNullOrEmpty(targetVersion)) {
				responseString.append("\nTarget version not found.");
				retVal = false;
			}

			responseString.append("\nTarget version: " + targetVersion);

			clusterVersion = mGIManager.getVersionCluster(conn, target, tgtType);

			if (ConfigDataUtil.isNullOrEmpty(clusterVersion)) {
				responseString.append("\nCluster version not found.");
				retVal = false;
			}

			responseString.append("\nCluster version: " + clusterVersion);

			// A negative result from compareVersions means the cluster version sorts before the
			// target version.
			if (mGIManager.compareVersions(clusterVersion, targetVersion) < 0) {
				responseString.append("\nCluster version must be equal or newer than target version.");
				retVal = false;
			}

			responseString.append("\nVersions were validated.");
		}
		catch (SQLException se) {
			throw new ProcedureException("Unable to compare cluster version" + se.getMessage());
		}

		return retVal;
	}

	/**
	 * Builds the FPP options for one target and writes them into props as JSON. Errors are added
	 * to validationErrors, and the return value says whether they must stop the whole request
	 * (true) or only this target (false).
	 */
	private boolean validateAndSetFPPOptions(DeployOperationInput fleetData, Properties props, String targetName, String targetType,
			List<String> validationErrors) throws Exception
	{

		Map<String, Object> fppOptionMap = fleetData.getFppOptions();
		// A request without FPP options starts from an empty map, so the working copy and
		// prerequisite settings can still be added.
		if (fppOptionMap == null)
			fppOptionMap = new HashMap<String, Object>();

		boolean hardstop = false;

		//Mandatory for FPP Deployment(attach = false.)

		if (!"true".equalsIgnoreCase(fleetData.getAttachHome())) {

			// Without a prefix the working copy name comes from a "GI" or "DB" default based on
			// the cluster or home version, made unique; with a prefix it is generated from prefix,
			// target, type and home location.
			String homeNamePrefix = fleetData.getHomeNamePrefix();

			if (homeNamePrefix == null || homeNamePrefix.trim().isEmpty()) {
				String defaultHomeName = null;
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				if ("cluster".equalsIgnoreCase(targetType)) {
					defaultHomeName = DbProvisioningUtil.getHomeNameFromPrefix("GI", mGIManager.getVersionCluster(conn, targetName, targetType));
				}
				else {
					defaultHomeName = DbProvisioningUtil.getHomeNameFromPrefix("DB",
							ConfigUtil.getRdbmsVersionForHome(conn, targetName, targetType));
				}

				String workingCopy =
						FPPUtil.getUniqueHomeName(EMExecutionContext.getExecutionContext().getConnection(), new String[] { defaultHomeName });
				fppOptionMap.put("workingcopy", workingCopy);
			}
			else {
				//Working copy
				String sOracleHomeLoc = fleetData.getNewOracleHomeLocation();
				String workingCopy = FPPUtil.generateWorkingCopy(homeNamePrefix, targetName, targetType, sOracleHomeLoc);
				fppOptionMap.put("workingcopy", workingCopy);
			}

			String workingCopy = (String) fppOptionMap.get("workingcopy");
			// A missing working copy name is a hardstop; a name that fails isValidateWorkingCopy
			// is only a per-target error.
			if (ConfigDataUtil.isNullOrEmpty(workingCopy)) {
				String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_WORKING_COPY_MISSING);
				validationErrors.add(errorMsg);
				hardstop = true;
			}
			else {
				if (!(FPPUtil.isValidateWorkingCopy(workingCopy))) {
					String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_INVALID_WORKING_COPY);
					validationErrors.add(errorMsg);
				}
			}
		}

		if (hardstop)
			return true;

		//Skip cvu check
		String skipCVUChecksStringVal = String.valueOf(fleetData.getIsSkipCVUChecks());

		if ("true".equalsIgnoreCase(skipCVUChecksStringVal)) {
			fppOptionMap.put("ignorePrereq", true);
		}

		//Prereq-only mode
		Map<String, Object> fleetDataMap = new HashMap<String, Object>();
		fleetDataMap.put("isPrerequisitesOnly", fleetData.getIsPrerequisitesOnly());

		// Checks the request's prerequisites-only flag against the FPP options; a mismatch is a
		// hardstop.
		boolean valid = FPPUtil.validateAndSetPrereqsMode(fleetDataMap, fppOptionMap);
		if (!valid) {
			String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_PREREQS_MODE_MISMATCH_ERROR);
			validationErrors.add(errorMsg);
			hardstop = true;
		}

		if (hardstop)
			return true;

		//setProps for additionalOption
		if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap)) {
			// Serialize the FPP options as JSON
			String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
			props.setProperty("FPP_DEPLOY_OPTIONS", fppAdditionalOptions);
		}
		// False here, though validationErrors may still hold the invalid working copy message,
		// which makes the caller skip only this target.
		return hardstop;
	}

}
