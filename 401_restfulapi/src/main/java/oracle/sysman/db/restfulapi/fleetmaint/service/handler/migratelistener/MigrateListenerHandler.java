/*
 * Submits listener migration or rollback deployment procedures for the requested targets, one
 * procedure per associated listener, and builds the REST response. performOperation hands off to
 * one long method that checks mandatory inputs, resolves each target and gathers its listeners,
 * and rejects the whole request if any of those listeners is under maintenance. Each remaining
 * target gets a Properties bag of operation settings, which is completed per listener and run
 * through FleetOperationExecuter and FleetOperationHelper. A job id found through the listener
 * GUID yields execution and tracking URLs. In prerequisites-only mode the response carries
 * per-target validation beans; otherwise it carries per-target submission beans with an ACCEPTED
 * or BAD_REQUEST status.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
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
 * Keeps one request's input and purpose; the repository connection m_repConn, servletRequest,
 * setContext, getOperationGuid and the cancelled-target helpers it calls are inherited from
 * BaseOperationHandler.
 */
public class MigrateListenerHandler  extends BaseOperationHandler{
	private static final Logger s_log = Logger.getLogger(
		oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener.MigrateListenerHandler.class);
	/**
	 * Listener Data Input for Listener Migration Operation.
	 */
	private MigrateListenerOperationInput fleetData;
	
	/**
	 * Purpose value that marks a migration; the cancelled-target bookkeeping and the migration
	 * wording in getPrintString apply only when purpose matches it, ignoring case.
	 */
	private final static String LISTENER_MIGRATE = "MIGRATE_LISTENER";
	
	/**
	 * Starts as the migration purpose but is replaced by the constructor argument, then sent to
	 * the backend as the "purpose" property and used to pick messages and the procedure-name
	 * label.
	 */
	String purpose=LISTENER_MIGRATE;
	
	/**
	 * Both bind variables take a target GUID in hex form. The query returns names of targets whose
	 * Port property equals that target's Port, limited by the inner filter to oracle_listener
	 * targets, and whose host equals that target's host.
	 */
	private static final String GET_LSNR_NAME_FOR_DB_GUID = "SELECT target_name "
			+ "FROM mgmt$target "
			+ "WHERE target_guid IN "
			+ " (SELECT target_guid "
			+ " FROM mgmt$target_properties "
			+ " WHERE property_value =  "
			+ "   (SELECT property_Value "
			+ "   FROM mgmt$target_properties "
			+ "    WHERE target_guid = hextoraw(?) "
			+ "   AND property_name = 'Port' "
			+ "   ) "
			+ " AND property_name = 'Port' "
			+ " AND target_type   = 'oracle_listener' "
			+ " ) "
			+ " AND host_name =  "
			+ "   ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?) "
			+ " ) ";
	
	/**
	 * Constructor to initialize {@code fleetData} and {@code purpose}
	 * 
	 * @param input
	 *            inputs to the operation
	 * @param purpose
	 *            purpose of the operation
	 */
	public MigrateListenerHandler(MigrateListenerOperationInput input,String purpose) {
		this.fleetData = input;
		this.purpose = purpose;
	}

	@Override
	public FleetOperationResponse performOperation() {
		
		// All logic, including every early return, lives in performMigrateRollbackListener.
		FleetOperationResponse res = performMigrateRollbackListener();
		return res;
	}

	/**
	 * The method submits and performs the Listener Migration and Rollback
	 * Operations.
	 * 
	 * @return Service response.
	 * 
	 */
	private FleetOperationResponse performMigrateRollbackListener(){
		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();
		StringBuilder responseString = new StringBuilder();
		// Gathers per-target and per-listener submission outcomes; it becomes the body of the
		// final non-prerequisites response.
		Map<String,FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();
		// A null prerequisites-only flag is treated as false. The same applies to the skip flag
		// below.
		boolean prereqOnlyMode = Boolean.TRUE.equals(fleetData.getIsPrerequisitesOnly());
		// The flag is copied to the response only when true, so a false or null input leaves the
		// response field at its default.
		if(prereqOnlyMode){
			fleetOperationResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}
		// Used only with prereqOnlyMode: when both are true, a successful backend run skips the
		// job lookup and just records validations.
		boolean skipRemoteHostValidations = Boolean.TRUE.equals(fleetData.getIsSkipRemoteHostValidations());
		
		// Validate for existence of mandatory inputs: name,targetList and targetType
		List<String> mandatoryEmptyFields= validateMandatoryInputsForMigrate(fleetData);
		// On missing inputs nothing is looked up or submitted; the listed targets are marked
		// cancelled only for a migration.
		if (!mandatoryEmptyFields.isEmpty()) {
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse,
					FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields);
			if (purpose.equalsIgnoreCase(LISTENER_MIGRATE)) {
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			}
			return fleetOperationResponse;
		}
		
		String[] targets = null;
		// Kept as an array because it is replaced later with the list that has cancelled targets
		// removed.
		targets = fleetData.getTargetList().toArray(new String[0]);
		
		Set<String> listenerTargets = new HashSet<String>();
		// Names of targets not found in the first pass; the second loop checks it so such a target
		// gets only one validation entry.
		Set<String> missingTargets = new HashSet<String>();
		FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();
		
		try {
			// First pass: confirm that each target exists and collect every associated listener,
			// so that the maintenance check can cover them all before anything is submitted. A
			// SQLException stops the request before any target is submitted.
			for (String targetName : targets) {
				List<FleetOpValidationBean> additionalValidationList = new ArrayList<FleetOpValidationBean>();
				tgtValidationBean = new FleetOpTargetValidationBean();
				tgtValidationBean.setValidations(new ArrayList<FleetOpValidationBean>());
				tgtValidationBean.setTargetList(Arrays.asList(targetName));
				tgtValidationBean.setTargetType(fleetData.getTargetType());
				// An empty or null GUID means the name and type do not match a known target.
				String targetGuid=ConfigUtil.findTargetGuid(m_repConn, targetName, fleetData.getTargetType());
				
				if (ConfigUtil.isNullOrEmpty(targetGuid)) {
					String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_IN_EM, targetName);
					s_log.severe(msg);
					responseString.append(msg + "\n\n");
					DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName,
							fleetData.getTargetType(), msg);
					FleetOpValidationBean validationBean = DbFleetOperationsUtil
							.createValidationBean("TARGET_EXISTENCE_VALIDATION", msg, "ERROR");
					tgtValidationBean.getValidations().add(validationBean);
					
					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
					tgtValidationList.add(tgtValidationBean);
					// The target is recorded as missing but does not stop the loop; other targets
					// are still checked.
					missingTargets.add(targetName);
				} else {
					String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EXISTENCE_VALIDATION_SUCCESS);
					FleetOpValidationBean validationBean=DbFleetOperationsUtil.createValidationBean("TARGET_EXISTENCE_VALIDATION", msg,"SUCCESS");
					additionalValidationList.add(validationBean);
					
					Set<String> listenerTargetNames = FleetOperationsUtil.getLsnrTgtNamesAssocWithRefTgt(
							EMExecutionContext.getExecutionContext().getConnection(), targetName,
							fleetData.getTargetType());
					// Listeners of every target pool into one set, so a listener shared by several
					// targets is checked for maintenance once.
					listenerTargets.addAll(listenerTargetNames);
				}
			}
		} catch (SQLException e) {
			s_log.severe("Error while fetching listener target names: " + e.getMessage());
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse,
					FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
			// Unlike the mandatory-input path, database errors cancel the listed targets whatever
			// the purpose.
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			return fleetOperationResponse;
		}
		
		
		// When no listener was found for any target, the maintenance checks are skipped entirely.
		if(!listenerTargets.isEmpty()){
			Set<String> targetsInMaintenance=null ;
			try {
				targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), listenerTargets, "oracle_listener");
			} catch (SQLException e) {
				s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse,
						FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				return fleetOperationResponse;
			}
			// One listener under maintenance blocks every target in the request, not only the
			// target that owns it.
			if(targetsInMaintenance!=null && !targetsInMaintenance.isEmpty()) {
				boolean prereqOnlyModeDpSubmission = false;
				try {
					prereqOnlyModeDpSubmission = FleetCommonValidations
							.isDpSubmittedInPrereqModeOnTargets(
									EMExecutionContext.getExecutionContext().getConnection(),
									targetsInMaintenance, "oracle_listener");
				} catch (SQLException e) {
					s_log.severe(
							"Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: "
									+ e.getMessage());
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse,
							FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
					return fleetOperationResponse;
				}
				// A blocking procedure that runs in prerequisites-only mode is reported as a
				// validation run; otherwise it is reported as a maintenance operation. Example:
				// listeners L1 and L2 blocked gives the chosen message followed by "L1,L2", in set
				// order.
				String code = prereqOnlyModeDpSubmission ? FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION
						: FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION;
				String errMsg = prereqOnlyModeDpSubmission
						? DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.VALIDATIONS_RUNNING)
						: DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_UNDER_MAINTENANCE);
				String tgtList = String.join(",", targetsInMaintenance);	
				List<String> errMsgs = new ArrayList<>();
				errMsgs.add(errMsg.concat(tgtList));
				fleetOperationResponse.setErrorMessages(errMsgs);

				DbFleetOperationsUtil.setFleetOperationResponse(fleetOperationResponse, code, tgtList);
				if (purpose.equalsIgnoreCase(LISTENER_MIGRATE)) {
					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				}
				return fleetOperationResponse;
			}
		}
		
		// From here on only targets left by the base-class helper are processed, and that helper
		// also records the cancelled ones in the response.
		targets = removeCancelledTargetsAndSetCancelledResponse(fleetOperationResponse, targets);
		
		Response res=null;
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		// Set by any failure outside prerequisites-only mode; it turns the final status from
		// ACCEPTED to BAD_REQUEST for the whole response.
		boolean isBadRequest=false;
		try {
		try {
			// set the execution context
			setContext();
			for (String target : targets) {
				// A new validation bean per target; every listener of that target adds its backend
				// validations to this same bean.
				tgtValidationBean = new FleetOpTargetValidationBean();
				tgtValidationBean.setValidations(new ArrayList<FleetOpValidationBean>());
				tgtValidationBean.setTargetList(Arrays.asList(target));
				tgtValidationBean.setTargetType(fleetData.getTargetType());
				responseString.append("\n\nProcessing target: " + target + "\n");
				Properties props = new Properties();
				props.setProperty("name",fleetData.getName());
				// The operation GUID bytes are stored as Base64 text because Properties values
				// must be strings.
				String encoded = Base64.getEncoder().encodeToString(getOperationGuid());
				props.setProperty("operation_guid", encoded);
				if(fleetData.getDescription()!=null){
					props.setProperty("description", fleetData.getDescription());
				}
				if(fleetData.getDeploymentProcedureNamePrefix()!=null){
					props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
				}

				// Each schedule end is passed only when the schedule object and that end are both
				// present; otherwise the key is absent.
				if(fleetData.getSchedule()!=null&&fleetData.getSchedule().getTimeToStart()!=null) {
					props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());

				}
				if(fleetData.getSchedule()!=null&&fleetData.getSchedule().getTimeToEnd()!=null) {
					props.setProperty("end_schedule", fleetData.getSchedule().getTimeToEnd());

				}
				props.setProperty("purpose", purpose);
				
				if(fleetData.getTargetType()!=null){
					props.setProperty("target_type", fleetData.getTargetType());
				}

				String nonRollingArgValue = "";
				props.setProperty("non_rolling", nonRollingArgValue);

				if(fleetData.getNormalCredential()!=null){
					props.setProperty("normal_credential", fleetData.getNormalCredential());
				}
				if(fleetData.getPrivilegeCredential()!=null){
					props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
				}
				if(fleetData.getWindowsSecurityCredential()!=null){
					props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
				}
				if(fleetData.getWorkingDirectory()!=null){
					props.setProperty("workingDir", fleetData.getWorkingDirectory());
				}
				// Optional flags are copied only when set, as the text "true" or "false"; an
				// absent key lets the backend apply its own default.
				if(fleetData.getIsPrerequisitesOnly()!=null){
					props.setProperty("PREREQS_ONLY", String.valueOf(fleetData.getIsPrerequisitesOnly()));
				}
				if(fleetData.getIsSkipRemoteHostValidations()!=null){
					props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(fleetData.getIsSkipRemoteHostValidations()));
				}
				if(fleetData.getIsSkipValidations()!=null){
					props.setProperty("SKIP_VALIDATIONS", String.valueOf(fleetData.getIsSkipValidations()));
				}
				// Unlike the optional flags, this property is always set, from the value computed
				// for the input.
				props.setProperty("METADATA_CHECK_CORRECTION", ConfigUtil.getComputedMetadataCheckCorrection(fleetData.getMetadataCheckCorrection()));
				if(fleetData.getIsSkipWindowsHomeAccountTypeCheck()!=null){
					props.setProperty("skip_win_creds", String.valueOf(fleetData.getIsSkipWindowsHomeAccountTypeCheck()));
				}
				if(fleetData.getIsForce()!=null){
					props.setProperty("force", String.valueOf(fleetData.getIsForce()));
				}
	
			FleetOperationHelper helper = null;
			// Job GUID comparison used to find job which will have
			// operation id
			String lsnrTargetGuid = null;
			String jobId = null;
			String targetType = props.getProperty("target_type");
			// Each submission covers exactly one target, even though the request may list many.
			props.setProperty("target_list",target);
			// Find the target guid for the target name
			String[] targetGuidAndHost = DbFleetOperationsUtil.getTargetGuidAndHostName(m_repConn, target, fleetData.getTargetType());
			String targetGuid = targetGuidAndHost[0];
			
			if(ConfigUtil.isNullOrEmpty(targetGuid)){
				String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_IN_EM, target);
				s_log.severe(msg);
				responseString.append(msg + "\n\n");
				DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, msg);
				FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean("TARGET_EXISTENCE_VALIDATION", msg, "ERROR");
				tgtValidationBean.getValidations().add(validationBean);
				
				DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
				if(!missingTargets.contains(target)){
					tgtValidationList.add(tgtValidationBean);
				}
				continue;
			} else{
				String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EXISTENCE_VALIDATION_SUCCESS);
				FleetOpValidationBean validationBean=DbFleetOperationsUtil.createValidationBean("TARGET_EXISTENCE_VALIDATION", msg,"SUCCESS");
				tgtValidationBean.getValidations().add(validationBean);
			}
				Map<String,String> lsnrDBMap = new HashMap<String,String>();
				List<String> lsnrName =  null;
				// Lists the listeners tied to this target's GUID; lsnrDBMap is rebuilt per target,
				// so duplicates are found only within one target's list.
				lsnrName = DbFleetOperationsUtil.getLsnrForDB(m_repConn,targetGuid);
				ArrayList<String> removeListener = new ArrayList<String>();
				for (String lsntInstName : lsnrName) {
					//housekeeping for trying to submit multiple jobs for same listener for the same listener on the database 
					if(lsnrDBMap.containsKey(lsntInstName)) {
						// A duplicate name adds a text note and an ERROR submission entry for that
						// listener name. Example: [A, B, A] gives removeListener [A], and lsnrName
						// becomes [B, A].
						responseString.append("\nThe listener "+lsntInstName+" for this database is already picked for migration/rollback."
								+ "No job will be submitted");
						removeListener.add(lsntInstName);
						String skipMsg = "\nThe listener "+lsntInstName+" for this database is already picked for migration/rollback."
								+ " No procedure will be submitted";
						DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, 
								null, lsntInstName, "oracle_listener", 
								"ERROR", skipMsg, null, null, null);
						continue;
					}
					lsnrDBMap.put(lsntInstName, targetGuid);
				}
						
				// Each name in removeListener drops one occurrence from lsnrName, so one copy of
				// a repeated listener remains and gets its procedure.
				for (String dupListener : removeListener) {
					lsnrName.remove(dupListener);
				}
				// The null check comes after lsnrName has already been dereferenced, so an
				// empty list is the only case that reaches the else branch.
				if (lsnrName != null && lsnrName.size() != 0) {
					for (String lsnrInstance : lsnrName) {
	
						// A fresh stream per listener captures only that listener's backend
						// output, which is read back after the run.
						os = new ByteArrayOutputStream();
						ps = new PrintStream(os);
						
						// The shared props object keeps all target settings; only the listener
						// name changes from one listener to the next.
						props.setProperty("lsnr_target_name", lsnrInstance);
						FleetOperationExecuter opExecuter = new FleetOperationExecuter(props,m_repConn,ps);
						// Gives the label used in the procedure name. Example: "MIGRATE_LISTENER"
						// gives "MIGRATE", "ROLLBACK_LISTENER" gives "ROLLBACK", and any purpose
						// starting with "PS_" gives "Upgrade". Only the listener name before its
						// first dot is checked, so "LSNR1.hostA" is checked as "LSNR1".
						String purposeLabel = (purpose!=null)?(purpose.startsWith("PS_")?"Upgrade":purpose.split("_")[0]):purpose;	
						boolean isValidName = opExecuter.isValidInstanceName(lsnrInstance.split("\\.")[0], 
								fleetData.getDeploymentProcedureNamePrefix(), purposeLabel);
						if(!isValidName) {
							String lsnrTooLongMsg = "Provide procedure name prefix(dpNamePrefix), since inclusion of listener name for the target "+target+ " exceeds length permitted for procedure name.";
							responseString.append(lsnrTooLongMsg);
							String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
							List<String> errMsgs = new ArrayList<>();
							errMsgs.add(errMsg);
							fleetOperationResponse.setErrorMessages(errMsgs);
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, 
									null, lsnrInstance, "oracle_listener", "ERROR", errMsg, null, null, null);
						}
						helper = new FleetOperationHelper(props,m_repConn,ps);
						// An invalid name never runs the helper; the value 99 just forces the
						// failure branch below, after the error entry above has been recorded.
						int retValue =!isValidName ? 99 : helper.performOperation();
	
						// The buffer holds what the executer and helper printed during the run; it
						// is read before the streams are closed.
						String opSubmissionMessage = os.toString("UTF8");
						responseString.append(os.toString("UTF8"));
						os.flush();
						os.close();
						ps.close();
						// The listener GUID, not the database GUID, is what findJobId uses to
						// locate the submitted job.
						lsnrTargetGuid = ConfigUtil.findTargetGuid(
								EMExecutionContext.getExecutionContext().getConnection(), lsnrInstance,
								"oracle_listener");

						// The backend bean replaces the target list, type and error messages but
						// appends its validations to the existing existence check.
						FleetOpTargetValidationBean tgtBackendValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());
						tgtValidationBean.getValidations().addAll(tgtBackendValidationBean.getValidations());
						tgtValidationBean.setTargetList(tgtBackendValidationBean.getTargetList());
						tgtValidationBean.setTargetType(tgtBackendValidationBean.getTargetType());
						tgtValidationBean.setErrorMessages(tgtBackendValidationBean.getErrorMessages());
						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
						// Success case whenever return value is 0
	
						if (retValue == 0) {
							
							// In this combined mode a successful run only contributes validations;
							// no job is looked up and no submission entry is made.
							if(prereqOnlyMode && skipRemoteHostValidations) {
								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
								continue;
							}
							// A zero return code with no job id is still treated as a failure.
							jobId = DbFleetOperationsUtil.findJobId(lsnrTargetGuid);
							String dpExecutionUrl = null;
							String dpTrackingUrl = null;
							// If the job id is null or empty
							if(jobId==null || jobId.isEmpty()){
								// Operation has failed 
								String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
								// In prerequisites-only mode a failure is only logged and kept as
								// validations, so isBadRequest is left unchanged.
								if(prereqOnlyMode) {
									s_log.severe(errMsg);
									DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
									tgtValidationList.add(tgtValidationBean);
									continue;
								}
								isBadRequest=true;
								String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
								responseString.append("\n\n" + eMsg);
								responseString.append("\nStatus : Failed");
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, 
										eMsg,lsnrInstance, "oracle_listener", "ERROR", opSubmissionMessage, null, null, tgtValidationBean);
								continue;
							} else {
								
								String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId,servletRequest);
								dpExecutionUrl = dpExecUrl;
								dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
								// In prerequisites-only mode the submitted procedure appears as a
								// SUBMITTED backend-validation entry carrying both URLs, not as a
								// submission bean.
								if(prereqOnlyMode) {
									List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
									FleetOpValidationBean validationBean1 = new FleetOpValidationBean();
									validationBean1.setId("BACKEND_VALIDATIONS");
									validationBean1.setName(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
									validationBean1.setDescription(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED));
									validationBean1.setStatus("SUBMITTED");
									validationBean1.setLinks(DbFleetOperationsUtil.getLinks(dpExecUrl, dpTrackingUrl));
									validations.add(validationBean1);
									tgtValidationBean.setValidations(validations);
									DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
									tgtValidationList.add(tgtValidationBean);
									continue;
								}
								// Only a full submission outside prerequisites-only mode records
								// SUCCESS, with the backend output plus the monitoring text and
								// URLs.
								String prString = getPrintString(purpose, target);
								responseString.append("\n" + prString + " \n Browser:\n  " + dpExecUrl + "\n");
	
								// Storing procedure succeeded status along with
								// execution URL for the target
	
								responseString.append("Status : Success \n");
								String dpExecMsg = "\n" + prString + " \n Browser:\n  " + dpExecUrl + "\n";
								opSubmissionMessage += dpExecMsg;
								DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, 
										null,lsnrInstance, "oracle_listener", "SUCCESS", opSubmissionMessage, dpExecUrl, dpTrackingUrl, tgtValidationBean);
								
							}
	
						} else { // Operation has failed
							// A non-zero code, including the 99 used for an overlong listener
							// name, lands here.
							String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
							if(prereqOnlyMode) {
								s_log.severe(errMsg);
								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
								continue;
							}
							isBadRequest=true;
							String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
							responseString.append("\n\n" + eMsg);
							responseString.append("\nStatus : Failed");
							DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, 
									eMsg,lsnrInstance, "oracle_listener", "ERROR", opSubmissionMessage, null, null, tgtValidationBean);
							continue;
						} 
					}
				} else{
					// No listener is associated with this target, so nothing is submitted for it.
					String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.LISTENER_NOT_IN_EM, target);
					if(prereqOnlyMode) {
						List<String> errMsgs = new ArrayList<>();
						errMsgs.add(errMsg);
						tgtValidationBean.setErrorMessages(errMsgs);
						tgtValidationList.add(tgtValidationBean);
					}
					else {
						isBadRequest=true;
						responseString.append("\n" + errMsg);
						responseString.append("\nStatus : Failed \n");
						DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errMsg);
					}
				}
			}
		} catch (Exception e) {
			// exception occurred, record the error in the response
			s_log.severe("Error occurred during migrate listener operation",e);
			// Any exception ends the loop over targets; targets not reached get no entry from the
			// loop, and the error message goes into the response.
			isBadRequest=true;
			try {
				// The streams of the listener being processed are read and closed here because the
				// normal path that closes them was skipped.
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
				s_log.info(responseString.toString());
			}
			List<String> errors = fleetOperationResponse.getErrorMessages(); 
			errors.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_OCCURED_IN_LISTENER_OPERATION, e.getLocalizedMessage()));
			fleetOperationResponse.setErrorMessages(errors);
			
		} 
		}
		catch (Throwable e) {
			// Anything escaping the inner handler, including Errors, still produces the same kind
			// of response as the normal end.
			if (prereqOnlyMode) {
				fleetOperationResponse.setTargetValidations(tgtValidationList);
				return fleetOperationResponse;
			}
			if (purpose.equalsIgnoreCase(LISTENER_MIGRATE)) {
				populateCancelledTargets(fleetOperationResponse ,targetSubmissionList);
			}
			return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse ,targetSubmissionList,isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
		}
		
		// In prerequisites-only mode only the validation list is returned; the submission beans
		// and isBadRequest are not used.
		if(prereqOnlyMode) {
			fleetOperationResponse.setTargetValidations(tgtValidationList);
			return fleetOperationResponse;
		}
		// For a migration, the base-class helper adds cancelled-target entries from the submission
		// map before the response is built.
		if (purpose.equalsIgnoreCase(LISTENER_MIGRATE)) {
			populateCancelledTargets(fleetOperationResponse, targetSubmissionList);
		}
		return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse, targetSubmissionList,
				isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
	}

	/**
	 * Method to validate mandatory inputs - name,targetList and targetType
	 * for Fleet Operations
	 * @param data - Has the inputs for Fleet Operations
	 * @return List containing field names that needs to be set as input.
	 */
	private List<String> validateMandatoryInputsForMigrate(MigrateListenerOperationInput data) {
		// Each missing or empty field adds one full sentence naming that field, so an empty list
		// means all three inputs are present.
		List<String> errMsgs = new ArrayList<>();
		if (ConfigDataUtil.isNullOrEmpty(data.getName()))
			errMsgs.add("Mandatory input operation name (name) not specified.");
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetList()))
			errMsgs.add("Mandatory input operation target list (targetList) not specified.");
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
			errMsgs.add("Mandatory input target type (targetType) not specified.");
		return errMsgs;
	}

	/**
	 * Builds the monitoring sentence. Example: purpose "ROLLBACK_LISTENER" and target DB1 gives
	 * "Listener rollback for DB1 can be monitored using"; any other purpose X gives "X operation
	 * for DB1 can be monitored using".
	 */
	private String getPrintString(String purpose, String targetName){
		String prString = null;
		if(purpose.equalsIgnoreCase(LISTENER_MIGRATE)){
			prString = "Listener migration for " + targetName +" can be monitored using";
		} else
		if(purpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
			prString = "Listener rollback for " + targetName +" can be monitored using";
		} else {
			prString = purpose + " operation for " + targetName +" can be monitored using";
		}
		return prString;
	}

}
