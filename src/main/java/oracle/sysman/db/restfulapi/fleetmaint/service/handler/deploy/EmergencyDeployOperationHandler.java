/*
 * Submits an emergency, software-only deploy of a patch list to a new Oracle home for one database
 * target and, when asked, for its standbys of the same type, and returns a FleetOperationResponse.
 * The code first checks the mandatory inputs. It then builds a Properties map of operation
 * arguments and checks the patches against the target's ARU id and home version. After that it
 * runs a FleetOperationHelper once for each eligible standby and finally once for the input
 * target. Each run's captured output, job URLs and validation bean are gathered in a shared map of
 * submission beans, and that map becomes the response. Repository calls go through m_repConn,
 * which initializeManager in the base class must set first.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy.EmergencyDeployOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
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
 * 
 * This class is responsible for handling emergency deployment operation.
 * Emergency deploy is a deploy software only operation.
 * 
 * Currently this is supported for RAC and SINGLE INSTANCE.
 * 
 *
 */
public class EmergencyDeployOperationHandler extends BaseOperationHandler
{
  private static final Logger s_log             = Logger
      .getLogger(EmergencyDeployOperationHandler.class);
    /**
     * Request input given at construction; every step of the operation reads its fields from here
     * and never changes it.
     */
    private EmergencyDeployOperationInput fleetData;
  
  public EmergencyDeployOperationHandler(EmergencyDeployOperationInput input)
  {
    fleetData=input;
  }

  /*
   * This method is invoked by Fleet Maintenance RESTful API
   * @see oracle.sysman.db.restfulapi.fleetmaint.service.handler.OperationsHandler#performOperation()
   */
  @Override
  public FleetOperationResponse performOperation()
  {
    // Runs the whole deploy synchronously; failures inside the submission step come back as error
    // messages in the response, not as thrown exceptions.
    FleetOperationResponse res = performEmergencyDeployOperation();
    return res;
  }

  /**
   * Returns early with only error messages when mandatory fields are missing, the target type is
   * unsupported or the patches target a different platform; otherwise the response carries
   * submission beans and an ACCEPTED or INTERNAL_SERVER_ERROR status.
   */
  private  FleetOperationResponse performEmergencyDeployOperation(){
		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();
		    Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		    List<String> errors = null;
		    // The stream pair is created again for each helper run so each target's printed output
		    // is read on its own; it is declared outside the try so the catch block can reach it.
		    ByteArrayOutputStream os = null;
		    PrintStream ps           = null;

		    // The validator always returns a new list, so errors is non-null from here on and
		    // later steps append to it rather than creating their own.
		    errors = validateMandatoryInputsForEmergencyDeploy(fleetData);
		    if (!ConfigDataUtil.isNullOrEmpty(errors))
		    {
		    	fleetOperationResponse.setErrorMessages(errors);
		       return fleetOperationResponse;
		    }

		    try
		    {
		    	setContext();
		      // preparing the arguments.
		      Properties props = new Properties();
		      // These keys are the argument names passed to FleetOperationHelper; name is
		      // mandatory and always set, while optional inputs are added only when present.
		      props.setProperty("name", fleetData.getName());
		      if (fleetData.getDescription() != null)
		      {
		        props.setProperty("description", fleetData.getDescription());
		      }

		      if (fleetData.getSchedule() != null
		          && fleetData.getSchedule().getTimeToStart() != null)
		      {
		        props.setProperty("start_schedule",
		            fleetData.getSchedule().getTimeToStart());
		      }

		      if (fleetData.getSchedule() != null
		          && fleetData.getSchedule().getTimeToEnd() != null)
		      {
		        props.setProperty("end_schedule",
		            fleetData.getSchedule().getTimeToEnd());
		      }
		      // PREREQS_ONLY is sent, and echoed in the response, only when the input flag is
		      // given; without it the mode stays false and no property is set.
		      boolean prereqOnlyMode = false;
		      if (fleetData.isPrerequisitesOnly() != null)
		      {
		        prereqOnlyMode = fleetData.isPrerequisitesOnly();
		        props.setProperty("PREREQS_ONLY",
		            fleetData.isPrerequisitesOnly().toString());
		        fleetOperationResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		      }

		      boolean skipRemoteHostValidations = false;
		      if (fleetData.getSkipRemoteHostValidations() != null)
		      {
		        skipRemoteHostValidations = fleetData
		            .getSkipRemoteHostValidations();
		      }

		      String purpose = null;
		      String targetType = fleetData.getTargetType();
		      // Any type other than these two is rejected with an error message.
		      if (targetType.equalsIgnoreCase("rac_database"))
		      {
		        purpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
		      }
		      else if (targetType.equalsIgnoreCase("oracle_database"))
		      {
		        purpose = "EMERGENCY_DEPLOY_DB_SOFTWARE";
		      }
		      else
		      {
		        errors.add(DbFleetOperationsUtil.getMessage("INVALID_TARGET_TYPE", targetType, "oracle_database,rac_database"));
		        fleetOperationResponse.setErrorMessages(errors);
		        return fleetOperationResponse;
		      }
		      props.setProperty("purpose",purpose);
		      // Patch ids are joined with commas, so [111, 222] becomes "111,222"; this raw value
		      // is replaced below by the validated list.
		      props.setProperty("PATCH_LIST", String.join(",", fleetData.getPatchList()));
		      props.setProperty("target_type", fleetData.getTargetType());
		      if(fleetData.getNormalCredential() != null)
		        props.setProperty("normal_credential",fleetData.getNormalCredential());
		      if(fleetData.getPrivilegeCredential() != null)
		        props.setProperty("privilege_credential",fleetData.getPrivilegeCredential());
		      props.setProperty("NEW_ORACLE_HOME_LIST",fleetData.getNewOracleHomeLocation());
		      String nonRollingArgValue = "";
		      props.setProperty("non_rolling",nonRollingArgValue);
		      if(fleetData.getWorkingDirectory() != null)
		        props.setProperty("workingDir",fleetData.getWorkingDirectory());
		      if (fleetData.getDispatcherLocation() != null)
		        props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
		      if (fleetData.getSkipCVUChecks() != null)
		        props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks().toString());
		      if (fleetData.getSkipPrerequisites() != null)
		        props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.getSkipPrerequisites().toString());
		      if (fleetData.getMetadataCheckCorrection() != null)
		        props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
		      if (fleetData.getSkipRemoteHostValidations() != null)
		        props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations().toString());

		    //Check if Patches are valid and patches are of same ARU_ID as of the Target
		      String patchList = props.getProperty("PATCH_LIST");
		      // The target's ARU id and RDBMS home version are looked up to filter the patch list,
		      // and the result overwrites PATCH_LIST so every later helper run, standbys included,
		      // uses the validated list.
		      String targetName = fleetData.getTargetName();
		      //ARU_ID of the target on which patches have to be applied
		      String aruId = ConfigUtil.validateARU_ID(targetName,targetType,EMExecutionContext.getExecutionContext().getConnection());
		      String targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(),targetName,targetType);
		      String finalPatchList = DbFleetOperationsUtil.validatePatch(patchList, aruId, targetHomeVersion);
		      props.setProperty("PATCH_LIST", finalPatchList);
		         
		      // A patch platform that does not match the target's ARU id stops the request before
		      // any helper runs, so nothing is submitted for any target.
		      boolean matches = DbFleetOperationsUtil.validateTargetARUIDEWithPatchPlatformId(finalPatchList, aruId);
		      
		    	  if(!matches) {
		    		  errors.add(DbFleetOperationsUtil.getMessage(
		  			    		FleetOperationsMsgID.DIFFERENT_PATCH_PLATFORMS));
		    		  fleetOperationResponse.setErrorMessages(errors);
		    		  return fleetOperationResponse;
		    	  }
		    	  
		      //collect the standbys of the target when standby auto deploy is requested
		      boolean standbyAutoDeploy = fleetData.getStandbyAutoDeploy();
		      // Filled only when standby auto deploy is requested; it maps each standby's target
		      // name to its type, both resolved from the GUIDs that getStandbyList returns. Two
		      // GUIDs that resolve to the same name leave a single entry.
		      Map<String, String> standbyTargetAndType = new HashMap<>();
		      // Both purposes are covered, so this test only fails when purpose is null, which
		      // the target type check above already rejects.
		      if((standbyAutoDeploy) && (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") || purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")))
		      {
		    	  List<String> standbys = DbFleetOperationsUtil.getStandbyList(m_repConn, targetName, fleetData.getTargetType());
		    	  for (String standby : standbys) {
		    		  String standbyTargetName = DbFleetOperationsUtil.getTargetNamebyGUID(m_repConn, standby);
		    		  String standbyTargetType = DbFleetOperationsUtil.getTargetType(standby);
		    		  standbyTargetAndType.put(standbyTargetName, standbyTargetType);						
		           }
		       }
		    //performing emergency deploy operation on standby targets if type of standby is same as targettype 
		          FleetOperationHelper helper = null;
		          // The helper, home GUID and job id are shared by the standby loop and the final
		          // run on the input target, so each run overwrites the values of the one before.
		          String oracleHomeGuid = null;
		          String jobId = null;
		          if((standbyTargetAndType != null) && (standbyTargetAndType.size() >0)) 
		          {
		        	for (Map.Entry<String, String> entry : standbyTargetAndType.entrySet()) 
		        	{
		        	String standbyTargetType = entry.getValue();
		    	    String standbyTargetName = entry.getKey();
		    	    // A standby whose type differs from the primary's is not deployed; it gets an
		    	    // ERROR bean with the DIFFERENT_STANDBY_TYPE message and the loop moves on.
		    	    if(!(standbyTargetType.equalsIgnoreCase(targetType)))
		    	    {
		    	    	String skipMsg = DbFleetOperationsUtil.getMessage(
		  		                FleetOperationsMsgID.DIFFERENT_STANDBY_TYPE, standbyTargetName);
		    	    	DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
		                        standbyTargetName, standbyTargetType, null, standbyTargetName,
		                        standbyTargetType, "ERROR", skipMsg, null, null,
		                        null);
		                	continue;
		                }
		    	    os = new ByteArrayOutputStream();
		            ps = new PrintStream(os);
		            // target_list is the only property changed per run, so each standby reuses
		            // every other argument, including the validated patch list and schedule.
		            props.setProperty("target_list",entry.getKey());
		            helper = new FleetOperationHelper(props, m_repConn, ps);
		            int standbyRetValue = helper.performOperation();
		            // Whatever the helper printed is decoded as UTF-8 and becomes this target's
		            // submission message.
		            String opSubmissionMessage = os.toString("UTF8");
		            os.flush();
		            os.close();
		            ps.close();
		            
		            // The job is found through the target's old Oracle home GUID, not through the
		            // helper's return value.
		            oracleHomeGuid = DbFleetOperationsUtil.getOldHomeGuid(m_repConn,entry.getKey(), entry.getValue());
	                jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
	                FleetOpTargetValidationBean validationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());
	                // A nonzero return marks this standby ERROR with the captured output; a zero
	                // return with no job found adds no bean for that standby at all.
	                if (standbyRetValue != 0)
	                {
	                        DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
	                                standbyTargetName, standbyTargetType, null, standbyTargetName,
	                                standbyTargetType, "ERROR", opSubmissionMessage, null,
	                                null, validationBean);
	                        continue;
	                }
	                if (jobId != null && !jobId.isEmpty())
	                {
	                        String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId);
	                        String trackingUrl = DbFleetOperationsUtil
	                                .getTrackingUrl(jobId);
	                        DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
	                                standbyTargetName, standbyTargetType, null, standbyTargetName,
	                                standbyTargetType, "SUCCESS", opSubmissionMessage, dpExecUrl,
	                                trackingUrl, validationBean);
	                }
		        	}
		    	}
		          //---------End of standby targets operation------------
		      //---Start of performing emergency deployment operation on target input----
			  props.setProperty("target_list", targetName);//setting the property target_list to the input target.
		      // The input target runs last, after target_list is pointed back at it, so its bean
		      // lands in the same map as the standby beans.
		      os       = new ByteArrayOutputStream();
		      ps       = new PrintStream(os);
		      helper = new FleetOperationHelper(props, m_repConn, ps);
		      int retValue = helper.performOperation();
		      String opSubmissionMessage = os.toString("UTF8");
		      FleetOpTargetValidationBean validationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(helper.getFleetOpTgtValidationBean());
		      os.flush();
		      os.close();
		      ps.close();
		      oracleHomeGuid = DbFleetOperationsUtil.getOldHomeGuid(m_repConn,targetName,targetType);
		      // Only a zero return with a found job yields ACCEPTED; a nonzero return sets error
		      // messages but never passes the collected submission beans, standbys included, into
		      // the response.
		      if(retValue == 0)
		      {
		    	  jobId = DbFleetOperationsUtil.findJobId(oracleHomeGuid);
		    		// If retValue is 0 but no job is found, the response carries an error and
		    		// the collected standby beans are still attached.
		    		if (jobId != null && !jobId.isEmpty())
		            {
		                String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId);
		                String trackingUrl = DbFleetOperationsUtil
		                        .getTrackingUrl(jobId);

		                DbFleetOperationsUtil.addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
		                        targetName, targetType, null, targetName,
		                        targetType, "SUCCESS", opSubmissionMessage, dpExecUrl,
		                        trackingUrl, validationBean);
		                DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse,
		      		            targetSubmissionList, Response.Status.ACCEPTED);
		            }
		    		else
		            {
		                DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOperationResponse,
		                        targetSubmissionList, Response.Status.INTERNAL_SERVER_ERROR);
		                errors.add("ERROR: Operation was submitted but no job could be found."
		                        + " Check OMS logs for details");
		                fleetOperationResponse.setErrorMessages(errors);
		            }
		      }
		      else
		      {
	                // The helper's own output, when not empty, is added after this generic message
	                // so the caller sees why it failed.
	                errors.add("ERROR: Operation could not be completed."
	                        + "Check OMS logs for details");
	                if (!ConfigDataUtil
	                        .isNullOrEmpty(opSubmissionMessage))
	                {
	                    errors.add(opSubmissionMessage);
	                }
	                fleetOperationResponse.setErrorMessages(errors);
		      }
		    }
		    catch (Exception e)
		    {
		    	// Any failure while closing the streams is logged and swallowed, so the original
		    	// exception is still the one reported.
		    	try {
		            os.flush();
		            os.close();
		            ps.close();
		    	}catch(Exception f) {
		    		s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
		    	}
		    	// The exception is logged and its message, or its description when the message is null, is reported.
		    	s_log.severe("Error while performing emergency deploy operation", e);
		    	errors.add(e.getMessage() != null ? e.getMessage() : e.toString());
		    	fleetOperationResponse.setErrorMessages(errors);
		    }
		return fleetOperationResponse;
  }

  /**
   * Validate if all mandatory inputs are provided for the emergency deploy operation
   * 
   * @return list of validation errors
   */
  private List<String> validateMandatoryInputsForEmergencyDeploy(EmergencyDeployOperationInput data)
  {
    // All blank fields are gathered first so that one message names them all; missing name and
    // patchList yield a single MANDATORY_INPUT_VALIDATION_FAILED message built with [name,
    // patchList].
    List<String> errMsgs = new ArrayList<>();
    List<String> mandatoryEmptyFields = new ArrayList<>();

    if (ConfigDataUtil.isNullOrEmpty(data.getTargetName()))
    {
      mandatoryEmptyFields.add("targetName");

    }
    if (ConfigDataUtil.isNullOrEmpty(data.getName()))
    {
      mandatoryEmptyFields.add("name");

    }
    if (ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
    {
      mandatoryEmptyFields.add("targetType");

    }
    if (ConfigDataUtil.isNullOrEmpty(data.getPatchList()))
    {
      mandatoryEmptyFields.add("patchList");

    }
    if (ConfigDataUtil.isNullOrEmpty(data.getNewOracleHomeLocation()))
    {
      mandatoryEmptyFields.add("newOracleHomeLocation");

    }
    if (!mandatoryEmptyFields.isEmpty())
    {
      errMsgs.add(DbFleetOperationsUtil.getMessage(
          FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
          mandatoryEmptyFields));
    }
    // An empty list means all five mandatory fields are present; the caller treats any entry as a
    // reason to return at once.
    return errMsgs;
  }
}
