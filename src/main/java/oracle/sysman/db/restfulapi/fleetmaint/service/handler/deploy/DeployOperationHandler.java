/*
 * Handles one fleet-maintenance deploy request: it checks the input, narrows the target list
 * through repository checks, then submits one software-deploy operation per remaining target and
 * gathers a per-target outcome. performOperation hands off to performDeployOperation. That method
 * calls the inherited initializeManager and setContext before it uses m_repConn and mGIManager.
 * The private validators and checkValidImageId feed it pass-or-fail results. Each target gets a
 * fresh Properties set that FleetOperationHelper consumes, and the captured helper output becomes
 * that target's message. The finally block turns the gathered state into the reply: validation
 * beans in prerequisite-only mode, otherwise a submission response with BAD_REQUEST or ACCEPTED.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy;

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
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Deploy handler for one request; an instance holds the request input and is driven through the
 * performOperation override of BaseOperationHandler.
 */
public class DeployOperationHandler  extends BaseOperationHandler{
	/**
	 * Read only on the GIMR path after a successful submission: false looks the job up by the GIMR
	 * home GUID, true by the target's old home GUID.
	 */
	private boolean isGimrUpgrade = false;
	/**
	 * A path containing this character carries variables that PathResolver must check or resolve.
	 */
	private static final String PERCENTAGE = "%";
	private static final Logger s_log = Logger.getLogger(DeployOperationHandler.class);
	/**
	 * Request body given at construction; every step of the deploy reads its options from here.
	 */
	private DeployOperationInput fleetData;

	public DeployOperationHandler(DeployOperationInput input){
		this.fleetData=input;
	}

	/**
	 * Entry point called by the framework; all work, including the choice of HTTP status, happens
	 * in performDeployOperation.
	 */
	@Override
	public FleetOperationResponse performOperation() {
		FleetOperationResponse res  = performDeployOperation();
		return res;
	}

	/**
	 * Runs the pipeline: input checks, target list building, edition check, maintenance check,
	 * optional image checks, then the per-target submission loop. Any failure before the loop
	 * cancels every input target. Inside the loop, some failures only mark one target as ERROR and
	 * move on, while others cancel the whole request. Returns made inside the try block are
	 * replaced by the value the finally block returns.
	 */
	private FleetOperationResponse performDeployOperation() {
		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();
		String targets[] = null;
		// Stays null unless the request uses targetData; then it maps each target name to a
		// one-element list holding that target's type.
		Map<String, List<String>> srcTargetMap = null;
		StringBuilder responseString = new StringBuilder();
		// Collects the per-target outcomes (SUCCESS, ERROR, skipped, standby results) through
		// DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean; the non-prereq response is
		// built from it.
		Map<String,FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		// Runs before any use of the inherited m_repConn and mGIManager fields below.
		initializeManager();
		boolean prereqOnlyMode=false;
		

		// A null flag leaves prereq mode off and leaves the response's prerequisite flag unset.
		if(fleetData.getIsPrerequisitesOnly()!=null) {
			prereqOnlyMode=fleetData.getIsPrerequisitesOnly();
			fleetOperationResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}

		boolean skipRemoteHostValidations=false;

		if(fleetData.getIsSkipRemoteHostValidations()!=null){
			skipRemoteHostValidations=fleetData.getIsSkipRemoteHostValidations();
		}

		// Syntax errors stop the request before any repository query; both input forms are
		// cancelled because only one of them is filled.
		List<String> syntaxErrors = validateMandatoryInputsForDeploy(fleetData);

		if (!syntaxErrors.isEmpty()) {
			fleetOperationResponse.setErrorMessages(syntaxErrors);
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			populateCancelledTargets(fleetData.getTargetData());
			return fleetOperationResponse;
		}

		List<String> targetHostList=new ArrayList<>();

		// targetData takes precedence over targetList. Because srcTargetMap is a HashMap, a name
		// given twice keeps its last type, and the key order is hash order rather than input
		// order.
		if(fleetData.getTargetData()!=null && fleetData.getTargetData().size()>0){
			srcTargetMap = new HashMap<String, List<String>>();
			List<String> deploytargetData=null;

			for(TargetData targetData: fleetData.getTargetData()) {
				deploytargetData = new ArrayList<String>();
				deploytargetData.add(targetData.getTargetType());
				srcTargetMap.put(targetData.getTargetName(),deploytargetData);
			}
			// Keys become the working target array; with targetList, the list is copied as given,
			// duplicates included.
			targets = srcTargetMap.keySet().toArray(new String[0]);
		}else{
			targets = fleetData.getTargetList().toArray(new String[0]);
		}

		//To remove the target duplicates which user may past in input
		//We have to maintain the order so used LinkedHashSet instead of HashSet
		List<String> targetNameList = new ArrayList<String>();
		// Copies the array into a list so the LinkedHashSet pass can drop repeats while keeping
		// first occurrences, e.g. [db1, db2, db1] becomes [db1, db2].
		for(String targetName : targets){
			targetNameList.add(targetName);
		}

	    Set<String> set = new LinkedHashSet<String>();
	    set.addAll(targetNameList);
		targetNameList.clear();
		targetNameList.addAll(set);

		// Remove the targets with invalid target editions
		HashMap<String, String> targetEditionMap = null;
		// With targetData, the type of the first deduplicated name decides whether the edition
		// check runs for the whole batch.
		String targetType= null;
		if(srcTargetMap!=null){
			targetType = srcTargetMap.get(targetNameList.get(0)).get(0);
		}

		else if(fleetData.getTargetType()!=null)
			targetType = fleetData.getTargetType();

		// The edition check applies only to oracle_database and rac_database batches; other types
		// skip straight to the maintenance check.
		if(!ConfigDataUtil.isNullOrEmpty(targetType) && !"oracle_home".equalsIgnoreCase(targetType)
				&& ("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType))){
			// Snapshot of the names before filtering, used to work out which targets the edition
			// check dropped.
			List<String >skippedTargetNameList = new ArrayList<String>(targetNameList);
			GITargetValidation targetEditionObj = null;
			try {
				// A SQL failure cancels the request.
				targetEditionObj = oracle.sysman.emo.config.util.ConfigUtil.validateTargetEdition(m_repConn,targetNameList,targetType);
			} catch (SQLException e) {
				// Logs the driver message; the response carries INTERNAL_ERROR with the same text.
				s_log.severe("Error while getting target Edition: " + e.getMessage());
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}
			// An "Error" status rejects the whole batch with the returned message, rather than
			// failing single targets.
			if (targetEditionObj != null && targetEditionObj.getStatus() != null && "Error".equalsIgnoreCase(targetEditionObj.getStatus())) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(targetEditionObj.getMessage()+"\n");
				fleetOperationResponse.setErrorMessages(errMsgs);
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}

			// The returned list holds the targets that passed. If a message also came back, each
			// dropped target gets an ERROR entry with it, e.g. input [db1, db2, db3] and returned
			// [db1, db3] leave db2 marked ERROR.
			if (targetEditionObj != null) {
				targetNameList = targetEditionObj.getTargetNameList();
				if (targetEditionObj.getMessage() != null && targetNameList != null) {
					skippedTargetNameList.removeAll(targetNameList);
					for (String skippedTarget : skippedTargetNameList) {
						DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
										skippedTarget, targetType, "ERROR", targetEditionObj.getMessage(), null, null, null);
					}
				}
			}

			// If all targets are removed as invalid skip DP calls
			if (targetNameList != null && targetNameList.size() == 0) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EDITION_ERROR));
				fleetOperationResponse.setErrorMessages(errMsgs);
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}

			// Join-and-split turns the surviving list back into the targets array; a name that
			// contains a comma would come back as two entries.
			if (targetNameList != null && targetNameList.size() > 0) {
				String targetsList = oracle.sysman.emo.config.util.ConfigUtil.implodeList(targetNameList, ",");
				targets = targetsList.split(",");
			} else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
				targets = null;
			}
			// If all targets are removed as invalid skip DP calls
			if (targets == null || (targets != null && targets.length == 0)) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EDITION_ERROR));
				fleetOperationResponse.setErrorMessages(errMsgs);
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}
		}


		// Fetch the Oracle home targets to check if
		// they are under fleet maintenance operation (Deploy, Patch, Move) or not
		Set<String> oracleHomeTargets = new HashSet<String>();
		// Reset for each target; for oracle_home targets it stays empty and is not used.
		Set<String> oracleHomeTargetNames = null;
		try{
			// Maps every target to the Oracle home targets it runs from. An oracle_home target
			// counts as itself; others are resolved through the repository. After this loop,
			// targetType holds the type of the last entry in targets, which the image check below
			// tests.
			for(String targetName: targets){
				if(srcTargetMap!=null){
					targetType = srcTargetMap.get(targetName).get(0);
				}
				else if(fleetData.getTargetType()!=null)
					targetType = fleetData.getTargetType();
				oracleHomeTargetNames = new HashSet<String>();
				if("oracle_home".equalsIgnoreCase(targetType))
					oracleHomeTargets.add(targetName);
				else{
					// Uses the execution-context connection, not m_repConn, for the home lookup.
					oracleHomeTargetNames = FleetOperationsUtil.getOracleHomeTargetNames(EMExecutionContext.getExecutionContext().getConnection(),
							targetName, targetType);
					oracleHomeTargets.addAll(oracleHomeTargetNames);
				}
			}
		} catch (SQLException e){
			s_log.severe("Error while fetching Oracle home target names: "+e.getMessage());
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			populateCancelledTargets(fleetData.getTargetData());
			return fleetOperationResponse;
		}

		Set<String> targetsInMaintenance=null;
		// With no homes found there is nothing to check, and processing goes on to submission.
		if(!oracleHomeTargets.isEmpty()){
			try {
				targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), oracleHomeTargets, "oracle_home");
			} catch (SQLException e) {
				s_log.severe("Error while getting the set of targets under maintenance: "+e.getMessage());
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}

			// Any home already under a fleet operation blocks the whole request, not just the
			// targets that use it.
			if(targetsInMaintenance!=null && !targetsInMaintenance.isEmpty()){ // If this set is not empty then we need to check if DP was submitted in Prereq mode or not
				boolean prereqOnlyModeDpSubmission=false;
				try{
					prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(EMExecutionContext.getExecutionContext().getConnection(),
							targetsInMaintenance, "oracle_home");
				}catch (SQLException e) {
					s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: "+e.getMessage());
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}

				// Chooses the message by whether the running procedure was only a prerequisite
				// run, so the caller knows whether to wait for validations or for maintenance.
				String errMsg = prereqOnlyModeDpSubmission?DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.VALIDATIONS_RUNNING) :
					DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_UNDER_MAINTENANCE);

				// Builds a readable list: {oh1, oh2} gives "oh1, oh2, ", trim gives "oh1, oh2,",
				// and dropping the last character gives "oh1, oh2".
				StringBuilder tgtListBuilder = new StringBuilder();
				for(String iterTargetName: targetsInMaintenance){
					tgtListBuilder.append(iterTargetName).append(", ");
				}
				// Removing the trailing comma and white spaces
				String tgtList = tgtListBuilder.toString().trim();
				tgtList = tgtList.substring(0, tgtList.length()-1);
				List<String> errMsgs = new ArrayList<String>();
				// The home list is appended directly after the localized message text.
				errMsgs.add(errMsg.concat(tgtList));
				fleetOperationResponse.setErrorMessages(errMsgs);
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				populateCancelledTargets(fleetData.getTargetData());
				return fleetOperationResponse;
			}
		}

		// If there are any targets under maintenance, then no further processing will take place

		List<FleetOpTargetValidationBean> tgtValidationList  = new ArrayList<>();
		Response res = null;
		// Declared outside the try so the catch block can close the streams of the submission that
		// failed.
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		// Decides the status in the finally block: true gives BAD_REQUEST, false gives ACCEPTED.
		// Prereq mode ignores it.
		boolean isBadRequest = false;
		try {

			// Inherited context setup; it must run before the image and submission steps, which
			// sit inside this try so that failures from it reach the catch below.
			setContext(); 

			// Image checks run only for an oracle_home batch with an image id, in this order:
			// existence, image details, target type against image type, then platform.
			if ("oracle_home".equalsIgnoreCase(targetType) && !ConfigDataUtil.isNullOrEmpty(fleetData.getImageId())) {
				String image_id = fleetData.getImageId();
				// validate image_id
				if (fleetData.getImageId() != null && !ConfigDataUtil.isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_IMAGE));
					fleetOperationResponse.setErrorMessages(errMsgs);
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}

				// A non-null return is a ready error message that rejects the request.
				String errorMessage =  oracle.sysman.emo.config.util.ConfigUtil.validateImageDetails(m_repConn, image_id);
				if (errorMessage != null) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add(errorMessage);
					fleetOperationResponse.setErrorMessages(errMsgs);
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}
				// Fetches the image again, after checkValidImageId saw a non-null result, to read
				// its platform and target type.
				GIObject giObj = this.mGIManager.getImage(image_id);
				final String imagePlatformId = giObj.getmPlatformId();
				final String imageType = giObj.getmTargetType();

				//validate targets with imageType
				targetNameList.clear();
				// Refills the list from the current targets array so the type check sees the same
				// names that will be submitted.
				for (String targetName : targets) {
					targetNameList.add(targetName);
				}

				// Snapshot used to find the targets that the type check drops.
				List<String> skippedTargetNameList = new ArrayList<String>(targetNameList);
				// Keeps the targets whose type suits the image type. A batch-level "Error" rejects
				// everything; otherwise dropped targets become per-target ERROR entries.
				GITargetValidation targetTypeObj = oracle.sysman.emo.config.util.ConfigUtil.validateImageTargetType(m_repConn,
						targetNameList, imageType);
				if (targetTypeObj != null && targetTypeObj.getStatus() != null && "Error".equalsIgnoreCase(targetTypeObj.getStatus())) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add(targetTypeObj.getMessage()+"\n");
					fleetOperationResponse.setErrorMessages(errMsgs);
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}

				if (targetTypeObj != null) {
					targetNameList = targetTypeObj.getTargetNameList();
					if (targetTypeObj.getMessage() != null && targetNameList != null) {
						skippedTargetNameList.removeAll(targetNameList);
						for (String skippedTarget : skippedTargetNameList) {
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
											skippedTarget, targetType, "ERROR", targetTypeObj.getMessage(), null, null, null);
						}
					}
				}

				// validate targets with imagePlatformId
				skippedTargetNameList = new ArrayList<String>(targetNameList);
				// Runs on the list the type check already narrowed, so a target dropped by type is
				// not reported again for platform.
				GITargetValidation targetPlatformIdObj = oracle.sysman.emo.config.util.ConfigUtil.validateImagePlatformId(m_repConn,
						targetNameList, targetType, imagePlatformId);
				if (targetPlatformIdObj != null && targetPlatformIdObj.getStatus() != null
						&& "Error".equalsIgnoreCase(targetPlatformIdObj.getStatus())) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add(targetPlatformIdObj.getMessage()+"\n");
					fleetOperationResponse.setErrorMessages(errMsgs);
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}

				if (targetPlatformIdObj != null) {
					targetNameList = targetPlatformIdObj.getTargetNameList();
					if (targetPlatformIdObj.getMessage() != null && targetNameList != null) {
						skippedTargetNameList.removeAll(targetNameList);
						for (String skippedTarget : skippedTargetNameList) {
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
											skippedTarget, targetType, "ERROR", targetPlatformIdObj.getMessage(), null, null, null);
						}
					}
				}

				// Rebuilds targets from the narrowed list in the same join-and-split way as the
				// edition step.
				if (targetNameList != null && targetNameList.size() > 0) {
					String targetsList = oracle.sysman.emo.config.util.ConfigUtil.implodeList(targetNameList, ",");
					targets = targetsList.split(",");
				} else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
					targets = null;
				}

				// An empty result is reported as DIFFERENT_PLATFORMS even when the type check
				// removed the targets.
				if (targets == null || (targets != null && targets.length == 0)) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIFFERENT_PLATFORMS));
					fleetOperationResponse.setErrorMessages(errMsgs);
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					populateCancelledTargets(fleetData.getTargetData());
					return fleetOperationResponse;
				}
			}

			// succeeded is counted per successful helper call.
			int succeeded = 0;
			int failed = 0;

			// Cached after the first target with a known GUID, so every later target follows that
			// target's FPP decision without another lookup.
			Boolean isFPPImage = null;
			// One submission per target; targets without a GUID, FPP soft failures and same-host
			// skips are recorded and the loop moves on.
			for (String target : targets) {
				// Uses each target's own type when targetData was given, otherwise the
				// request-wide type.
				String targetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),
						target, srcTargetMap!=null? srcTargetMap.get(target).get(0) : fleetData.getTargetType());
				// A fresh property set per target, so options set for one target, such as
				// PATCH_LIST or SUBMIT_DP, do not carry over to the next.
				Properties props = new Properties();
				props.setProperty("name", fleetData.getName());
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
				if (fleetData.getAdditionalParam() != null) {
					props.setProperty("ADDITIONAL_PARAM", fleetData.getAdditionalParam());
				}

				// non_rolling is always passed as an empty value.
				String nonRollingArgValue="";
				props.setProperty("non_rolling", nonRollingArgValue);
				// The raw gimr value is passed as given; the normalized copy below drives the
				// purpose choice.
				if(fleetData.getGimr()!=null) {
					props.setProperty("gimr",fleetData.getGimr());
				}

				// Only a case-insensitive "true" counts, e.g. "TRUE" gives "true" and "yes" gives
				// "false"; emergencyPatching is normalized the same way.
				String gimr = (!ConfigUtil.isNullOrEmpty(fleetData.getGimr()) && fleetData.getGimr().equalsIgnoreCase("true")) ? "true" : "false";
				String emergencyPatching = (!ConfigUtil.isNullOrEmpty(fleetData.getEmergencyPatching())
						&& fleetData.getEmergencyPatching().equalsIgnoreCase("true")) ? "true" : "false";

				// Refreshes targetType for this target; the purpose choice and all bean entries
				// below depend on it.
				if(srcTargetMap!=null){
					targetType = srcTargetMap.get(target).get(0);
					props.setProperty("target_type", targetType);
				}
				else{
					if(fleetData.getTargetType()!=null){
						props.setProperty("target_type", fleetData.getTargetType());
					}
					targetType = fleetData.getTargetType();
				}
				// An unknown target is recorded with TARGET_NOT_FOUND and gets no submission; the
				// request status is not changed.
				if (ConfigUtil.isNullOrEmpty(targetGuid)) {
					String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_FOUND, target);
					DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, msg);
					s_log.severe(msg);
				}
				else {
					FleetOperationHelper helper;
					if(fleetData.getFppRestUser()!=null) {
						props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
					}
					// The FPP check runs on the first target's GUID only, then the cached answer
					// is reused.
					isFPPImage = (isFPPImage == null) ? FPPUtil.isFPPImage(targetGuid) : isFPPImage;
					if (isFPPImage != null && isFPPImage) {
						List<String> validationErrors = new ArrayList<>();

						// A hard stop (missing working copy or a prerequisite-mode conflict)
						// rejects the whole request. Any other error only fails this target, and
						// the loop continues.
						boolean hardstop = validateAndSetFPPOptions(fleetData, props, target, targetType,
								validationErrors);
						if (validationErrors.size() > 0) {
							if (hardstop) {
								isBadRequest = true;
								fleetOperationResponse.setErrorMessages(validationErrors);
								populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
								populateCancelledTargets(fleetData.getTargetData());
								return fleetOperationResponse;

							} else {
								String errorMsgs = String.join(" ", validationErrors);
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target,
										targetType, "ERROR", errorMsgs, null, null, null);
								continue;
							}
						}
					} // FPP Flow end

					// Order matters: GIMR is tested before plain cluster and emergency before
					// plain RAC or DB. For example, a cluster with gimr "true" gives
					// DEPLOY_GIMR_SOFTWARE, a rac_database with emergency "true" gives
					// EMERGENCY_DEPLOY_RAC_SOFTWARE, and oracle_home shares DEPLOY_DB_SOFTWARE.
					String purpose = null;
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

					// A target type outside the handled set cancels the whole request rather than
					// just this target.
					if (purpose == null) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.PURPOSE_NOT_FOUND));
						fleetOperationResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						populateCancelledTargets(fleetData.getTargetData());
						return fleetOperationResponse;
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

					// Resolving the oracle home path with variable values where it is needed.
					String oracleHomeLocation = fleetData.getNewOracleHomeLocation();
					// Variables are resolved per target only when remote host validations are on.
					// With the skip flag set, the unresolved path with its variables is passed on
					// as is.
					if(!skipRemoteHostValidations){
						if(null != oracleHomeLocation && oracleHomeLocation.contains(PERCENTAGE)){
							try{
								oracleHomeLocation = new PathResolver().resolveHomePath(target,fleetData.getImageId(), targetType,oracleHomeLocation);
							}
							catch(Exception e){
								// The failure becomes a ProcedureException, which the outer catch
								// reports as DEPLOY_ERROR for the whole request.
								String errorResponse = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.VARIABLE_IN_HOME_PATH_NOT_RESOLVED, oracleHomeLocation);
								s_log.info(errorResponse);
								throw new ProcedureException(errorResponse, e);
							}
						}
					}

					// Holds the resolved path when resolution ran; the same-host rule below
					// compares against this value.
					props.setProperty("NEW_ORACLE_HOME_LIST", oracleHomeLocation);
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
					if (fleetData.getIsSkipRemoteHostValidations()!= null) {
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
					if (fleetData.getMetadataCheckCorrection() != null) {
						props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
					}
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
					// The image id is checked again for each target, for every target type, not
					// only for oracle_home batches.
					if (fleetData.getImageId() != null) {
						props.setProperty("image_id", fleetData.getImageId());
						String image_id = fleetData.getImageId();
						// validate image_id
						if (!ConfigDataUtil.isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_IMAGE));
							fleetOperationResponse.setErrorMessages(errMsgs);
							populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
							populateCancelledTargets(fleetData.getTargetData());
							return fleetOperationResponse;
						}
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
					if (fleetData.getIsSkipWindowsHomeAccountTypeCheck() != null){
						props.setProperty("skip_win_creds",String.valueOf(fleetData.getIsSkipWindowsHomeAccountTypeCheck()));
					}		
					// A virtual account takes precedence over a built-in one, so at most one of
					// the two account flags is set.
					boolean virtual =fleetData.getIsVirtualAccount();
					boolean builtin = fleetData.getIsBuiltinAccount();
					if(virtual==true){
						props.setProperty("is_virtual_account", virtual+"");
					}else if(builtin==true){
						props.setProperty("is_builtin_account", builtin+"");
					}else if(!ConfigDataUtil.isNullOrEmpty(fleetData.getWindowsSecurityCredential())){
						props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
					}
					String patchList = fleetData.getPatchList();

					// Emergency deploys check the patch list against the target's ARU id and home
					// version; the list that comes back replaces the input list as PATCH_LIST.
					if ("true".equalsIgnoreCase(emergencyPatching)) {
						String targetAruId = oracle.sysman.emo.config.util.ConfigUtil.validateARU_ID(target.trim(), targetType,
								EMExecutionContext.getExecutionContext().getConnection());
						String targetHomeVersion = oracle.sysman.emo.config.util.ConfigUtil.getRdbmsVersionForHome(
								EMExecutionContext.getExecutionContext().getConnection(), target, targetType);
						String finalPatchList = DbFleetOperationsUtil.validatePatch(patchList, targetAruId, targetHomeVersion);
						props.setProperty("PATCH_LIST", finalPatchList);
						// A patch platform that differs from the target's ARU id cancels the whole
						// request, not only this target.
						boolean matches = DbFleetOperationsUtil.validateTargetARUIDEWithPatchPlatformId(finalPatchList, targetAruId);
						if (matches == false) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIFFERENT_PATCH_PLATFORMS));
							fleetOperationResponse.setErrorMessages(errMsgs);
							populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
							populateCancelledTargets(fleetData.getTargetData());
							return fleetOperationResponse;
						}
					}

					// RAC deploys require a cluster at least as new as the database.
					// checkClusterVersion appends its trace to responseString and can also throw a
					// ProcedureException, which the outer catch handles.
					if ("DEPLOY_RAC_SOFTWARE".equalsIgnoreCase(purpose)) {
						responseString.append("\nChecking cluster version for targets...");
						if (!checkClusterVersion(target, targetType, responseString)) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OLD_CLUSTER_VERSION));
							fleetOperationResponse.setErrorMessages(errMsgs);
							populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
							populateCancelledTargets(fleetData.getTargetData());
							return fleetOperationResponse;
						}
					}
					// String.valueOf turns a null flag into "null", so standby auto-deploy is on
					// unless the flag is exactly false, e.g. null gives "null", which is not
					// "false", so the result is true.
					String standbyAutoDeployString = String.valueOf(fleetData.getIsStandbyAutoDeploy());

					boolean standbyAutoDeploy = (standbyAutoDeployString == null || standbyAutoDeployString.isEmpty()
							|| !standbyAutoDeployString.equalsIgnoreCase("false"));
					Map<String, String> standbyTargetAndType = new HashMap<String, String>();
					if (standbyAutoDeploy) {
						// Standbys are looked up only for the plain DB and RAC purposes, so
						// emergency and other purposes never deploy to standbys.
						if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
							// Standby GUIDs are turned into name and type pairs; the map keeps one
							// entry per standby name.
							List<String> standbys = DbFleetOperationsUtil.getStandbyList(m_repConn, target, srcTargetMap!=null? srcTargetMap.get(target).get(0) : fleetData.getTargetType());
							for (String standby : standbys) {
								String standbytargetName = DbFleetOperationsUtil.getTargetNamebyGUID(m_repConn, standby);
								String standbytargetType = DbFleetOperationsUtil.getTargetType(standby);
								standbyTargetAndType.put(standbytargetName, standbytargetType);
							}
						}

					}
					String oracleHomeGuid = null;
					String jobId = null;

					// Each standby of the same type as the primary gets its own submission before
					// the primary, with target_list set to the standby name. Outcomes are filed
					// under the primary target with the standby as the sub-target.
					if ((standbyTargetAndType != null && standbyTargetAndType.size() > 0)) {
						for (Map.Entry<String, String> entry : standbyTargetAndType.entrySet()) {
							String standbytargetType = entry.getValue();

							if (standbytargetType.equalsIgnoreCase(targetType)) {

								// New streams per submission capture the helper's printed output,
								// which becomes the submission message.
								os = new ByteArrayOutputStream();
								ps = new PrintStream(os);

								props.setProperty("target_list", entry.getKey());

								helper = new FleetOperationHelper(props, m_repConn, ps);
								// The helper's return value is not checked here; the standby
								// counts as SUCCESS only when a job is found for its old home.
								helper.performOperation(true);
								String opSubmissionMessage = os.toString("UTF8");
								os.flush();
								os.close();
								ps.close();

								oracleHomeGuid = DbFleetOperationsUtil.getOldHomeGuid(m_repConn, entry.getKey(), entry.getValue());
								jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
								
								FleetOpTargetValidationBean validationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());

								if (jobId != null && !jobId.isEmpty()) {
									String execUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
									String trackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
									DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
											entry.getKey(), standbytargetType, "SUCCESS", opSubmissionMessage, execUrl, trackingUrl,validationBean);
								} else {
									DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
											entry.getKey(), standbytargetType, "ERROR", opSubmissionMessage, null, null,validationBean);
								}
							} else {
								// A standby of a different type is not deployed; it is recorded as
								// ERROR with DIFFERENT_STANDBY_TYPE.
								String skipMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIFFERENT_STANDBY_TYPE, entry.getKey());
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
										entry.getKey(), standbytargetType, "ERROR", skipMsg, null, null, null);
							}
						}
					}
					// submit DP call for Database components
					props.setProperty("target_list", target);

					// The GUID is looked up again with the refreshed targetType to find the host
					// this target runs on.
					String targetGuid1 = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),
							target, targetType);
					String hostGuid = GIManager.getHostGuidForDbGuid(m_repConn, targetGuid1);
					// Same-host rule: when the path has no variables and an earlier target in this
					// request already used this host, a normal run records SUCCESS with
					// SKIP_DEPLOY and sets the bad-request flag. A prereq run still validates, but
					// with SUBMIT_DP false. For example, db1 and db2 on host H with path /u01/a:
					// db1 submits and records H, and db2 is skipped.
					if(oracleHomeLocation!=null && !oracleHomeLocation.contains(PERCENTAGE) && targetHostList.contains(hostGuid)){
						if(!prereqOnlyMode){
							String skipMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.SKIP_DEPLOY);
							isBadRequest = true;
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target,
									targetType, "SUCCESS", skipMsg, null, null, null);
							continue;
						}
						else{
							props.setProperty("SUBMIT_DP", "false");
						}
					}
					else{
						targetHostList.add(hostGuid);
					}

					// The primary submission; its captured output becomes the per-target message
					// and its return value decides success.
					os = new ByteArrayOutputStream();
					ps = new PrintStream(os);
					helper = new FleetOperationHelper(props, m_repConn, ps);
					int retValue = helper.performOperation(true);
					String opSubmissionMessage = os.toString("UTF8");
					os.flush();
					os.close();
					ps.close();
					// The job for an oracle_home target is tracked by that target's own GUID;
					// other types use the old home GUID of the target.
					if("oracle_home".equalsIgnoreCase(targetType)){
						String [] tguid = DbFleetOperationsUtil.getTargetGuidAndHostName(m_repConn, target, "oracle_home");
						oracleHomeGuid = tguid[0];
					}
					else {
						oracleHomeGuid = DbFleetOperationsUtil.getOldHomeGuid(m_repConn, target, targetType);
					}
					FleetOperationExecuter fleetOpExec = new FleetOperationExecuter(props,m_repConn,null);
					// If the submission left ORACLE_HOME_TARGET_LIST in props, the hosts of those
					// home GUIDs are added, so later targets on them fall under the same-host
					// rule.
					String oracle_home_target_list = (String)props.get("ORACLE_HOME_TARGET_LIST");
					if(oracle_home_target_list != null){
						for(String hometargetGuid : oracle_home_target_list.split(",")){
							String hostName = GIManager.getHostGuidForDbGuid(m_repConn, hometargetGuid);
							if(!targetHostList.contains(hostName))
								targetHostList.add(hostName);
						}
					}

					// In normal mode the bean's target list and type are cleared before it is
					// attached to the submission entry.
					FleetOpTargetValidationBean tgtValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());
					if(!prereqOnlyMode){
						tgtValidationBean.setTargetList(null);
						tgtValidationBean.setTargetType(null);
					}
					// Zero from performOperation means the submission succeeded.
					if (retValue == 0 ) {
						succeeded++;
						// Prereq runs without remote host validations return the validation bean
						// directly, without a job lookup.
						if(prereqOnlyMode && skipRemoteHostValidations){
							DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
						}
						else
						{
							// For GIMR purposes the job is searched by the GIMR home GUID. If that
							// GUID is null, jobId stays null and no URLs are produced.
							if(purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY_GIMR")){
								String normalCredential = fleetData.getNormalCredential();
								targetType = srcTargetMap!=null? srcTargetMap.get(target).get(0) : fleetData.getTargetType();
								String gimrHomeGuid = DbFleetOperationsUtil.getGimrHomeGuid(m_repConn, target, targetType, normalCredential);
								if (isGimrUpgrade == false){
									if (gimrHomeGuid != null){
										jobId = DbFleetOperationsUtil.findJobId(gimrHomeGuid);
									}
								}
								else{
									jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
								}
							}
							else{
								jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
							}
							String dpExecutionUrl=null;
							String dpTrackingUrl=null;
							// URLs exist only when a job was found. In prereq mode a synthetic
							// BACKEND_VALIDATIONS entry with status SUBMITTED links to the job; if
							// no job is found there, this target adds no validation bean.
							if (jobId != null && !jobId.isEmpty()) {
								dpExecutionUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
								dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
								if(prereqOnlyMode){
									List<FleetOpValidationBean> validations=tgtValidationBean.getValidations();
									FleetOpValidationBean validationBean = new FleetOpValidationBean();
									validationBean.setId("BACKEND_VALIDATIONS");
									validationBean.setName("Backend validations");
									validationBean.setDescription(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
									validationBean.setLinks(DbFleetOperationsUtil.getLinks(dpExecutionUrl,dpTrackingUrl));
									validationBean.setStatus("SUBMITTED");
									validations.add(validationBean);
									tgtValidationBean.setValidations(validations);
									DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
									tgtValidationList.add(tgtValidationBean);
								}
							} 

							// Normal mode records SUCCESS even when the URLs are null because no
							// job id was found.
							if(!prereqOnlyMode)
							{
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target,
										targetType, "SUCCESS", opSubmissionMessage, dpExecutionUrl, dpTrackingUrl, tgtValidationBean);
							}
						}
					} else {
						// On failure, a prereq run still returns the validation bean and leaves
						// the status flag alone. A normal run sets the bad-request flag and
						// records ERROR with CHECK_LOGS as the summary and the captured output as
						// detail.
						String errMsg = "Operation could not be completed.";
						if(prereqOnlyMode){
							s_log.severe(errMsg);
							DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
						}
						else{
							isBadRequest = true;
							String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_LOGS);
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errorMsg, target,
									targetType, "ERROR", opSubmissionMessage, null,null, tgtValidationBean);
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception after the pre-checks, including ProcedureException from path
			// resolution or the cluster version check, ends the loop. It adds DEPLOY_ERROR plus
			// the exception text to the existing error list.
			isBadRequest = true;
			try {
				// Inner try so that a failure while closing does not replace the original error.
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
			}
			List<String> errors = fleetOperationResponse.getErrorMessages();
			errors.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DEPLOY_ERROR) + e.getLocalizedMessage());
			fleetOperationResponse.setErrorMessages(errors);
		}
		finally {
			// The response is always built here, also for the early returns above
			if(prereqOnlyMode){
				// Prereq mode returns only the validation beans; per-target submission entries are
				// not part of this response.
				fleetOperationResponse.setTargetValidations(tgtValidationList);
				return fleetOperationResponse;
			}
			else{	
				// Inherited step applied to the collected outcomes before the submission response
				// is built.
				populateCancelledTargets(fleetOperationResponse,targetSubmissionList);
				// A single bad-request flag set by any target turns the whole reply into
				// BAD_REQUEST, even when other targets succeeded.
				return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse,targetSubmissionList,
						(isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED));
			}
		}
	}

	/**
	 * Valdiates the mandatory provided inputs provided by the user
	 */
	private List<String> validateMandatoryInputsForDeploy(DeployOperationInput data) {

		// Returns two kinds of error: direct messages, plus one combined message listing every
		// missing field, e.g. empty name and home path give one MANDATORY_INPUT_VALIDATION_FAILED
		// naming [name, newOracleHomeLocation].
		List<String> errMsgs = new ArrayList<>();
		List<String> mandatoryEmptyFields = new ArrayList<>();

		if (ConfigDataUtil.isNullOrEmpty(data.getName())) {
			mandatoryEmptyFields.add("name");
		}
		// targetList is required unless targetData has at least one entry.
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetList()) && (data.getTargetData() == null || data.getTargetData().isEmpty()))
			mandatoryEmptyFields.add("targetList");
		// targetType is required only when targetData is null, so an empty targetData list
		// satisfies this check but not the targetList check.
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetType()) && data.getTargetData() == null)
			mandatoryEmptyFields.add("targetType");
		// targetData excludes the flat list and type; mixing them is an error even when both are
		// consistent.
		if (data.getTargetData() != null) {
			if (!ConfigDataUtil.isNullOrEmpty(data.getTargetList()))
				errMsgs.add("You can either provide targetList or targetData.");
			if (!ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
				errMsgs.add("You can either provide targeType or targetData.");
		}
		if (ConfigDataUtil.isNullOrEmpty(data.getNewOracleHomeLocation())) {
			mandatoryEmptyFields.add("newOracleHomeLocation");
		}
		else if (data.getNewOracleHomeLocation().contains(PERCENTAGE)) {
			// Reports every unsupported variable found in the home path.
			List<String> unSupportedVariables = PathResolver.validateVariables(data.getNewOracleHomeLocation(), true);
			if (unSupportedVariables != null && !unSupportedVariables.isEmpty()) {
				errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ORACLE_HOME_PATH_VALIDATION_FAILED, unSupportedVariables));
			}
			// The grid home path rule applies only when the type comes from targetType, not from
			// targetData.
			if ("cluster".equalsIgnoreCase(data.getTargetType()) && PathResolver.inValidateGIHomePath(data.getNewOracleHomeLocation())) {
				errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.GRID_HOME_PATH_VALIDATION_FAILED));
			}
		}
		if (!ConfigDataUtil.isNullOrEmpty(data.getWorkingDirectory()) && data.getWorkingDirectory().contains(PERCENTAGE)) {
			// The working directory is checked like the home path but with the flag set to false.
			List<String> unSupportedVariables = PathResolver.validateVariables(data.getWorkingDirectory(), false);
			if (unSupportedVariables != null && !unSupportedVariables.isEmpty()) {
				errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.WORKING_DIRECTORY_LOCATION_VALIDATION_FAILED, unSupportedVariables));
			}
		}
		// An oracle_home deploy needs an image id; the image is checked later against the
		// repository.
		if (!ConfigDataUtil.isNullOrEmpty(data.getTargetType()) && "oracle_home".equalsIgnoreCase(data.getTargetType())
				&& ConfigDataUtil.isNullOrEmpty(data.getImageId())) {
			mandatoryEmptyFields.add("imageId");
		}
		// Emergency patching needs a patch list, because the submission loop validates it per
		// target.
		if (!ConfigDataUtil.isNullOrEmpty(data.getEmergencyPatching()) && "true".equalsIgnoreCase(data.getEmergencyPatching())
				&& ConfigDataUtil.isNullOrEmpty(data.getPatchList())) {
			mandatoryEmptyFields.add("patchList");
		}
		if (!mandatoryEmptyFields.isEmpty()) {
			errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields));
		}
		return errMsgs;
	}

	/**
	 * True only when the image manager returns an image. Both a missing image and a SQL error are
	 * logged and give false.
	 */
	private boolean checkValidImageId(String imageId) {
		boolean imageExists = false;
		try {

			GIObject giObj = this.mGIManager.getImage(imageId);
			if (giObj != null)
				imageExists = true;
			else
				imageExists = false;
		} catch (SQLException e) {
			s_log.severe("Error in retrieving image details for the given image id " + imageId + ".Check OMS logs for more details.", e.getMessage());
			return false;
		}
		if (!imageExists) {
			s_log.severe("Unable to find the image ID: " + imageId);
			return false;
		}
		return true;
	}

	/**
	 * Fails when either version is missing or when compareVersions reports the cluster version
	 * below the target version. All steps still run and each appends its trace to responseString,
	 * including the closing "Versions were validated." line. A SQL error becomes a
	 * ProcedureException.
	 */
	public boolean checkClusterVersion(String target, String tgtType, StringBuilder responseString) throws ProcedureException {
		boolean retVal = true;
		String targetVersion = "";
		String clusterVersion = "";
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();

			targetVersion = oracle.sysman.emo.config.util.ConfigUtil.getRdbmsVersionForHome(conn, target, tgtType);
			if (ConfigDataUtil.isNullOrEmpty(targetVersion)) {
				responseString.append("\nTarget version not found.");
				retVal = false;
			}
			responseString.append("\nTarget version: " + targetVersion);
			clusterVersion = this.mGIManager.getVersionCluster(conn, target, tgtType);
			if (ConfigDataUtil.isNullOrEmpty(clusterVersion)) {
				responseString.append("\nCluster version not found.");
				retVal = false;
			}
			responseString.append("\nCluster version: " + clusterVersion);
			if (this.mGIManager.compareVersions(clusterVersion, targetVersion) < 0) {
				responseString.append("\nCluster version must be equal or newer than target version.");
				retVal = false;
			}
			responseString.append("\nVersions were validated.");
		} catch (SQLException se) {
			throw new ProcedureException("Unable to compare cluster version" + se.getMessage());
		}
		return retVal;
	}

	/**
	 * Returns true when the error must stop the whole request; a false return with errors only
	 * fails this target. Adds workingcopy and ignorePrereq to a copy of the caller's fppOptions map.
	 */
	private boolean validateAndSetFPPOptions(DeployOperationInput fleetData, Properties props, String targetName, String targetType, List<String> validationErrors) throws Exception {

		Map<String, Object> fppOptionMap = fleetData.getFppOptions();
		if (fppOptionMap == null) {
			fppOptionMap = new HashMap<>();
		}
		fppOptionMap = new HashMap<>(fppOptionMap);
		String wcPrefix = fleetData.getWorkingCopyPrefix();
		// A working copy is generated from the prefix only when fppOptions has none, so an
		// explicit workingcopy value wins.
		if (wcPrefix != null && !wcPrefix.trim().isEmpty() && !fppOptionMap.containsKey("workingcopy")) {
			String workingCopy = FPPUtil.generateWorkingCopy(wcPrefix, targetName, targetType);
			fppOptionMap.put("workingcopy", workingCopy);
		}

		boolean hardstop = false;
		String workingCopy = (String) fppOptionMap.get("workingcopy");

		// A missing working copy stops at once; an invalid one is recorded but checking goes on,
		// so the options can still be written to props before the caller fails this target.
		if (ConfigDataUtil.isNullOrEmpty(workingCopy)) {
			String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_WORKING_COPY_MISSING);
			validationErrors.add(errorMsg);
			hardstop = true;

		} else if (!FPPUtil.isValidateWorkingCopy(workingCopy)) {
			String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_INVALID_WORKING_COPY);
			validationErrors.add(errorMsg);
		}

		if (hardstop) {
			return true;
		}

		// String.valueOf maps a null flag to "null", so only an explicit true adds ignorePrereq.
		String skipCVUChecksStringVal = String.valueOf(fleetData.getIsSkipCVUChecks());
		if ("true".equalsIgnoreCase(skipCVUChecksStringVal)) {
			fppOptionMap.put("ignorePrereq", true);
		}

		Map<String, Object> fleetDataMap = new HashMap<>();
		fleetDataMap.put("isPrerequisitesOnly", fleetData.getIsPrerequisitesOnly());
		// A false result means the FPP options conflict with the request's prerequisite-only
		// setting, which stops the whole request.
		boolean valid = FPPUtil.validateAndSetPrereqsMode(fleetDataMap, fppOptionMap);

		if (!valid) {
			String errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_PREREQS_MODE_MISMATCH_ERROR);
			validationErrors.add(errorMsg);
			hardstop = true;
		}
		if (hardstop) {
			return true;
		}

		// Reached only with a non-empty workingcopy in the map; the options go to the procedure as
		// one JSON string.
		if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap)) {
			String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
			props.setProperty("FPP_DEPLOY_OPTIONS", fppAdditionalOptions);
		}
		// False here, even when an invalid working copy was recorded; the caller then fails just
		// this target.
		return hardstop;
	}
}
