package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.AttachCDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployCDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PdbaasOperationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {

	private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
	private Connection m_repConn = null;
	
	/**
	 * Carries out a fleet maintenance operation for each requested target: builds the
	 * properties, runs the operation helper, records the outcome and builds the response.
	 */
	private Response performOperation(PdbaasOperationData fleetData, String purpose) {
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
		Map<String, List<String>> srcDestCDBMap=null;
		boolean prereqOnlyMode = false;
		// When prereqsOnly is absent the flag stays false and the response field is left unset.
		if (fleetData.getPrereqsOnly() != null) {
			prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
			fleetOpResponse.setPrereqsOnly(prereqOnlyMode);
		}

		boolean skipRemoteHostValidations = false;
		if (fleetData.getSkipRemoteHostValidations() != null) {
			skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations());
		}
		// Mandatory input errors are returned before any target lookup or database work.
		List<String> syntaxErrors = validateMandatoryInputsForPdbUpdateFlow(fleetData, purpose);
		if (!syntaxErrors.isEmpty()) {
			fleetOpResponse.setErrorMessages(syntaxErrors);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
		}

		String[] targets = null;
		String targetNameList = null;
		if (!isNullOrEmpty(fleetData.getTargetList())) {
			targetNameList = fleetData.getTargetList();
		}
		
		if (!isNullOrEmpty(fleetData.getTargetName())) {
			targetNameList = fleetData.getTargetName();
		}
		
		if (purpose!=null && purpose.equalsIgnoreCase("ATTACH_CDB") && (fleetData.getAttachCDBData()!=null) && (fleetData.getAttachCDBData().size()>0)) {
			srcDestCDBMap = new HashMap<>();
			List<String> CDBData = null;
			for (AttachCDBData attachCDB : fleetData.getAttachCDBData()) {
				CDBData = new ArrayList<>();
				CDBData.add(attachCDB.getTargetType());
				CDBData.add(attachCDB.getDestinationCDB());
				srcDestCDBMap.put(attachCDB.getTargetName(), CDBData);
			}
			// Keys of the map become the targets, so a target name repeated in the list keeps only
			// its last entry and the processing order follows the hash map, not the request.
			targets = srcDestCDBMap.keySet().toArray(new String[0]);
		} else if (purpose!=null && purpose.equalsIgnoreCase("DEPLOY_CDB") && (fleetData.getDeployCDBData()!=null) && (fleetData.getDeployCDBData().size()>0)) {
			srcDestCDBMap = new HashMap<>();
			List<String> CDBData = null;
			for (DeployCDBData destCDB : fleetData.getDeployCDBData()) {
				CDBData = new ArrayList<>();
				CDBData.add(destCDB.getTargetType());
				CDBData.add(destCDB.getDestinationCDB());
				CDBData.add(destCDB.getDestinationPrefix());
				srcDestCDBMap.put(destCDB.getTargetName(), CDBData);
			}
			targets = srcDestCDBMap.keySet().toArray(new String[0]);
		} else {
			// Reached only when the purpose is neither ATTACH_CDB nor DEPLOY_CDB with a non-empty
			// per-target list; targetName, when given, replaces targetList, and the comma split
			// keeps blanks and surrounding spaces, so "a, b" yields "a" and " b".
			targets = targetNameList.split(",");
		}
		
		Set<String> setOfTargets = new HashSet<>();
		for (String iterTargetName : targets) {
			setOfTargets.add(iterTargetName);
		}
		Set<String> targetsInMaintenance = null;
		try {
			// A SQL failure here is only logged, leaving the set null, so the maintenance check is
			// skipped and submission goes ahead.
			targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), setOfTargets, fleetData.getTargetType());
		} catch (SQLException e) {
			s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
		}

		if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
			// Find if the currently executing deployment procedure was submitted in prereq-only mode.
			boolean prereqOnlyModeDpSubmission = false;
			try {
				prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
						EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance, fleetData.getTargetType());
			} catch (SQLException e) {
				s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: " + e.getMessage());
			}
			// The wording depends on whether the running procedure was submitted in prereq-only
			// mode; if that lookup fails, the flag stays false and the "under maintenance" message
			// is used.
			String errMsg = prereqOnlyModeDpSubmission ?
						"Operation cannot be submitted because validations are currently running on the following targets: "
						: "Operation cannot be submitted because the following targets are currently under maintenance: ";
			StringBuilder tgtListBuilder = new StringBuilder();
			for (String iterTargetName : targetsInMaintenance) {
				tgtListBuilder.append(iterTargetName).append(", ");
			}
			String tgtList = tgtListBuilder.toString().trim();
			// Each name was followed by ", ", and trim removed the final space, so this cuts the
			// trailing comma: "db1, db2, " becomes "db1, db2".
			tgtList = tgtList.substring(0, tgtList.length() - 1);
			List<String> errMsgs = new ArrayList<>();
			errMsgs.add(errMsg.concat(tgtList));
			fleetOpResponse.setErrorMessages(errMsgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
		}
		
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();
		FleetOperationHelper helper = null;
		String oracleHomeGuid = null;
		String jobId = null;
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		boolean isBadRequest = false;
		String targetType=null;
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		try {
			setContext();
			// Each target gets its own property set and output buffer; targetType carries over
			// only through being set again in every branch below.
			for (String iterTargetName : targets) {
				responseString.append("\n\nProcessing target: " + iterTargetName + "\n");
				Properties props = new Properties();
				if (purpose != null) {
					props.setProperty("purpose", purpose);
				}
				if (fleetData.getName() != null) {
					props.setProperty("name", fleetData.getName());
				}
				if (fleetData.getDescription() != null) {
					props.setProperty("description",
							fleetData.getDescription());
				}
				if (iterTargetName != null) {
					props.setProperty("target_list", iterTargetName);
				}
				if (fleetData.getDpNamePrefix() != null) {
					props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
				}

				// non_rolling is hard-coded to an empty string.
				String nonRollingArgValue = ""; 
				props.setProperty("non_rolling", nonRollingArgValue);
				if (purpose!=null && purpose.equalsIgnoreCase("ATTACH_CDB")) {
					if (srcDestCDBMap != null) {
						// The per-target list was filled in a fixed order: index 0 is the target
						// type, index 1 the destination CDB and, for DEPLOY_CDB, index 2 the
						// destination prefix.
						targetType = srcDestCDBMap.get(iterTargetName).get(0);
						props.setProperty("target_type", targetType);
						props.setProperty("destinationCDB", srcDestCDBMap.get(iterTargetName).get(1));
					} else {
						targetType = fleetData.getTargetType();
						if (targetType != null) {
							props.setProperty("target_type",
									targetType);
						}
						if (fleetData.getDestinationCdb()!= null) {
							props.setProperty("destinationCDB",
									fleetData.getDestinationCdb());
						}
					}
				} else if (purpose!=null && purpose.equalsIgnoreCase("DEPLOY_CDB")) {
					if (srcDestCDBMap != null) {
						targetType = srcDestCDBMap.get(iterTargetName).get(0);
						props.setProperty("target_type", targetType);
						// A destination CDB takes precedence; the prefix is used only when no CDB
						// name is given, so at most one of db_name and db_prefix is set here.
						if (srcDestCDBMap.get(iterTargetName).get(1)!=null) {
							props.setProperty("db_name", srcDestCDBMap.get(iterTargetName).get(1));
						} else if (srcDestCDBMap.get(iterTargetName).get(2)!=null){
							props.setProperty("db_prefix", srcDestCDBMap.get(iterTargetName).get(2));
						}
					} else {
						targetType = fleetData.getTargetType();
						if (targetType != null) {
							props.setProperty("target_type",
									targetType);
						}
						if (fleetData.getDestinationCdb()!= null) {
							props.setProperty("db_name",
									fleetData.getDestinationCdb());
						} else if (fleetData.getDestinationPrefix()!= null){
							props.setProperty("db_prefix",
									fleetData.getDestinationPrefix());
						}
					}
				} else {
					targetType = fleetData.getTargetType();
					if (targetType != null) {
						props.setProperty("target_type",
								targetType);
					}
				}
				
				if (fleetData.getNormalCredString() != null) {
					props.setProperty("normal_credential", fleetData.getNormalCredString());
				}
				if (fleetData.getPrivCredString() != null) {
					props.setProperty("privilege_credential", fleetData.getPrivCredString());
				}
				if (fleetData.getDbCredString() != null) {
					props.setProperty("database_credential", fleetData.getDbCredString());
				}
				if (fleetData.getStartSchedule() != null) {
					props.setProperty("start_schedule", fleetData.getStartSchedule());
				}
				if (fleetData.getCustomPreScriptURN() != null) {
						props.setProperty("CUSTOM_PRE_SCRIPTS_URN",
								fleetData.getCustomPreScriptURN());
				} 
				if (fleetData.getCustomPostScriptURN() != null) {
					props.setProperty("CUSTOM_POST_SCRIPTS_URN",
							fleetData.getCustomPostScriptURN());
				} 
				if (fleetData.getRunPreScriptAsRoot() != null) {
					props.setProperty("RUN_PRE_SCRIPT_AS_ROOT",
							fleetData.getRunPreScriptAsRoot());
				} 
				if (fleetData.getRunPostScriptAsRoot() != null) {
					props.setProperty("RUN_POST_SCRIPT_AS_ROOT",
							fleetData.getRunPostScriptAsRoot());
				} 
				if (purpose!=null && purpose.equalsIgnoreCase("UPDATE_PDB")) {
					if (fleetData.getDestinationCDBName() != null) {
						props.setProperty("destinationCDBName",
								fleetData.getDestinationCDBName());
					}	
					if (fleetData.getForce() != null) {
						props.setProperty("force",
								fleetData.getForce());
					}
				}
				if (fleetData.getWorkingDirectory() != null) {
					props.setProperty("WORK_DIR_LOC",
							fleetData.getWorkingDirectory());
				}
				if (fleetData.getMetadataCheckCorrection() != null) {
					props.setProperty("METADATA_CHECK_CORRECTION",
							fleetData.getMetadataCheckCorrection());
				}
				if (fleetData.getPrereqsOnly() != null) {
					props.setProperty("PREREQS_ONLY",
							fleetData.getPrereqsOnly());
				}
				if (fleetData.getSkipRemoteHostValidations() != null) {
					props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS",
							fleetData.getSkipRemoteHostValidations());
				}
				if (fleetData.getSkipValidations() != null) {
					props.setProperty("SKIP_VALIDATIONS",
							fleetData.getSkipValidations());
				}
				if (purpose!=null && purpose.equalsIgnoreCase("DEPLOY_CDB")) {
					if (fleetData.getDestinationOracleHomeLocation() != null) {
						props.setProperty("DESTINATION_ORACLE_HOME_LOCATION",
								fleetData.getDestinationOracleHomeLocation());
					}
					// Runs after the destination CDB handling above, so a non-null dbName or
					// dbPrefix overwrites the db_name or db_prefix already set from the
					// destination data.
					if (fleetData.getDbName() != null) {
						props.setProperty("db_name",
								fleetData.getDbName());
					}
					if (fleetData.getDbPrefix() != null) {
						props.setProperty("db_prefix",
								fleetData.getDbPrefix());
					}
				}
				String opSubmissionMessage = null;
				os = new ByteArrayOutputStream();
				ps = new PrintStream(os);
				// Both objects share one property set, repository connection and print stream, so
				// their output lands in the same buffer.
				FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn,
						ps);
				
				FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn,
						ps);
				// Check that the procedure name built from the target name fits the permitted
				// length when no procedure name prefix is set.
				boolean isValidName = opExecuter.isValidInstanceName(iterTargetName, fleetData.getDpNamePrefix(), props.getProperty("purpose"));
				if (!isValidName) {
					String targetTooLongMsg = "Provide procedure name prefix(dpNamePrefix), since inclusion of target name " + iterTargetName + " exceeds length permitted for procedure name.";
					responseString.append(targetTooLongMsg);
					addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
							iterTargetName, targetType, targetTooLongMsg);
				}
				
				// 99 is only a non-zero marker so an over-long target name goes down the failure
				// branch without running the helper; the validation bean is still read from the
				// helper that never ran.
				int retValue = !isValidName ? 99 : opHelper.performOperation();
				// The helper writes its progress to the print stream; the buffer is captured
				// before closing so the target's messages go into both the submission message and
				// the overall response text.
				opSubmissionMessage = os.toString("UTF8");
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
				FleetOpTargetValidationBean tgtValidationBean = opHelper
						.getFleetOpTgtValidationBean();
				if (retValue == 0) {
					String dpExecutionUrl = null;
					// With prereq-only mode and remote host validations skipped, no deployment
					// procedure is looked up, so only the validation results are reported.
					if (prereqOnlyMode && skipRemoteHostValidations) {
						setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					} else {
						// The job id is looked up through the target GUID; when none is found the
						// target is still recorded as a success, but without an execution URL.
						jobId = findJobId(ConfigUtil.findTargetGuid(
								m_repConn, iterTargetName, targetType));
						if (jobId != null && !jobId.isEmpty()) {
							String dpExecUrl = getExecutionUrl(jobId);
							dpExecutionUrl = dpExecUrl;
							responseString.append(" \n Browser:\n" + dpExecUrl + "\n");
							if (prereqOnlyMode) {
								List<FleetOpValidationBean>  validations = tgtValidationBean.getValidations();
								FleetOpValidationBean validationBean = new FleetOpValidationBean();
								validationBean.setId("BACKEND_VALIDATIONS");
								validationBean.setName("Backend validations");
								validationBean.setDescription("The deployment procedure for performing backend validations is submitted."); 
								validationBean.setStatus("SUBMITTED");
								validationBean.setProcedureExecutionUrl(dpExecUrl);
								// Adds a SUBMITTED entry pointing at the procedure run so the
								// caller can follow the backend validations that happen after this
								// request returns.
								validations.add(validationBean);
								tgtValidationBean.setValidations(validations);
								setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
							} else {
								String prString = getPrintString(purpose, iterTargetName);
								String dpExecMsg = " \n" + prString + " \nBrowser:\n " + dpExecUrl;
								responseString.append("                                                    ");
								responseString.append("                                                    ");
								responseString.append("                                                    ");
								responseString.append("                                                    ");
								responseString.append(dpExecMsg);
								responseString.append("\nStatus : Success \n");
								opSubmissionMessage = opSubmissionMessage + dpExecMsg;
							}
						}
					}
					
					// In prereq-only mode results go only to the validation list, so the
					// submission map stays empty and is not used by the final response.
					if (!prereqOnlyMode) {
						addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
								iterTargetName, targetType, null, iterTargetName, targetType, "SUCCESS",
								opSubmissionMessage, dpExecutionUrl, tgtValidationBean);
					}
				} else {
					String errMsg = "Operation could not be completed.";
					if (prereqOnlyMode) {
						s_log.severe(errMsg);
						setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					} else {
						// One failed target makes the whole response BAD_REQUEST, even if other
						// targets were submitted successfully.
						isBadRequest = true;
						String errorMsg = "ERROR: Operation could not be completed. Check OMS logs for details.";
						responseString.append("\n\n" + errorMsg);
						responseString.append("\nStatus : Failed");
						addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
								iterTargetName, targetType, errorMsg, iterTargetName, targetType, "ERROR",
								opSubmissionMessage, null, tgtValidationBean);
					}
				}
			}
		} catch (Exception e) {
			// The stream may be null if the failure came before any target opened one; the inner
			// catch absorbs that, so the original error is still reported.
			try {
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
			}
			// Appends to the list already in the response, so errors added earlier stay alongside
			// this one.
			List<String> errors = fleetOpResponse.getErrorMessages();
			errors.add("Error occurred during the update operation: " + e.getLocalizedMessage());
			fleetOpResponse.setErrorMessages(errors);
		} finally {
			// The response is built in finally so that targets already processed are still
			// reported when a later target throws.
			if (prereqOnlyMode) {
				res = getOperationValidationResponse(fleetOpResponse, tgtValidationList);
			} else {			
				res = getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList,
						isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);				
			}
		}
		return res;
	}
}
