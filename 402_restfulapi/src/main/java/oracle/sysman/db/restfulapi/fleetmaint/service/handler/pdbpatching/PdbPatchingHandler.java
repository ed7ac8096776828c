/*
 * Runs a PDB fleet operation on each requested target and builds one FleetOperationResponse from
 * the results. performOperation validates mandatory inputs and rejects the whole request if any
 * target is already under maintenance. It then refills the shared props for each target in turn
 * and runs a FleetOperationHelper, capturing its printed output through a new PrintStream for each
 * target. In prerequisites-only mode the results go into a list of target validation beans.
 * Otherwise they go into a map of submission beans keyed by target name and type, which becomes an
 * ACCEPTED or BAD_REQUEST response. Subclasses supply the purpose string, the mandatory-input
 * check, the target list and any extra properties.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.PdbPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This class is the base handler for the different operations that can be performed in the PDB Operation family
 */
public abstract class PdbPatchingHandler extends BaseOperationHandler
{
  /**
   * Request input for the whole operation; subclasses may cast it to their own input type, as the
   * update handler does in setTargetProperties.
   */
  protected PdbPatchingInput    fleetData;
  /**
   * Operation name passed in by the subclass constructor; it is written to props as "purpose" and
   * used by the instance-name check in performOperation.
   */
  private String                purpose;
  
  private static final Logger s_log = 
      Logger.getLogger(PdbPatchingHandler.class);

  /**
   * Filled by setTargets from the request's target list; it stays null when that list is null or
   * empty.
   */
  protected String[] targets = null;
  protected String targetNameList = null;
  /**
   * Replaced with a new list on each validation call, so subclasses must read it after calling a
   * validate method, not before.
   */
  protected List<String> mandatoryInputsNotSpecified = null;
  /**
   * Set from the request by setTargetProperties for each target; performOperation uses it in the
   * submission-map key and the GUID lookup.
   */
  protected String targetType;
  
  /**
   * One Properties object reused for every target; setTargetProperties overwrites keys but never
   * clears them.
   */
  protected Properties props = new Properties();
  /**
   * Name of the target currently being processed by the loop in performOperation;
   * setTargetProperties receives it as a parameter.
   */
  protected String iterTargetName = null;
  protected Map<String, List<String>> srcDestCDBMap = null;

  public PdbPatchingHandler(PdbPatchingInput fleetData, String operation)
  {
    this.fleetData = fleetData;
    this.purpose = operation;
  }
  
  /**
   * Used when the request is rejected before any target runs, so every requested target is
   * reported through the base class's cancelled-target handling.
   */
  protected void populatePdbPatchingCancelledTargets()
  {
    this.populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
  }

  /**
   * {@inheritDoc}
   */
  @Override  
  public FleetOperationResponse performOperation()
  {
    FleetOperationResponse fleetOpResponse = new FleetOperationResponse();    
    boolean prereqOnlyMode = false;
    
    // A null flag leaves prereqOnlyMode false and the response flag unset, so the request is
    // treated as a normal submission.
    if(fleetData.getIsPrerequisitesOnly() != null)
    {
      prereqOnlyMode = fleetData.getIsPrerequisitesOnly();
      fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
    }
    
    boolean skipRemoteHostValidations = false;
    if(fleetData.getIsSkipRemoteHostValidations() != null)
      skipRemoteHostValidations = fleetData.getIsSkipRemoteHostValidations();
        
    // A non-empty list here ends the request with INPUT_FORMAT_INCORRECT before any target is
    // looked up or run.
    List<String> errMsgs = validateMandatoryInputs();
    if(errMsgs != null && !errMsgs.isEmpty())
    {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INPUT_FORMAT_INCORRECT, errMsgs);
      populatePdbPatchingCancelledTargets();
      return fleetOpResponse;
    }
    
    setTargets();
    // Checking if any of the targets are already under maintenance.
    // If True, then fail the request.
    Set<String> setOfTargets = new HashSet<String>();
    // Copying into a set removes duplicate names before the maintenance query, e.g. ["a","a","b"]
    // becomes {a, b}.
    for(String iterTargetName : targets)
    {
      setOfTargets.add(iterTargetName);
    }
    
    Set<String> targetsInMaintenance = null;
    try
    {
      targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), setOfTargets, fleetData.getTargetType());
    }
    catch (SQLException e)
    {
      // After a query failure targetsInMaintenance stays null, so the maintenance check is skipped
      // and processing goes on.
      s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage(), new Object[0]);
    }
    if(targetsInMaintenance != null && !targetsInMaintenance.isEmpty())
    {
      // Targets are already under maintenance. Check if the currently executing deployment procedure was 
      // submitted in prereqOnly mode and report the matching maintenance window message.
      
      boolean prereqOnlyModeDpSubmission = false;
      try
      {      
        prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance, fleetData.getTargetType());
      }
      catch (SQLException e)
      {
        // If this check fails, the flag stays false and the MAINTENANCE_WINDOW_OPERATION message
        // is chosen.
        s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: " + e.getMessage(), new Object[0]);
      }
      
      String code = prereqOnlyModeDpSubmission ? FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION : FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION;
      // Names come out in HashSet order, e.g. {pdb1, pdb2} may give "pdb2,pdb1".
      String tgtList = String.join(",", targetsInMaintenance);
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, code, tgtList);
      populatePdbPatchingCancelledTargets();
      return fleetOpResponse;
    }
    
    //to remove cancelled targets and populate the corresponding error messages in response
    this.removeCancelledTargetsAndSetCancelledResponse(fleetOpResponse, targets);
    List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();
    String jobId = null;
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    boolean isBadRequest = false;
  
  // Keyed by "targetName_targetType" as built in addOrUpdateOpTargetSubmissionBean, so each target
  // has one entry however many times it is updated.
  Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();
  
    try
    {
      setContext();
    
      for(String target : targets)
      {
        iterTargetName = target;
        setTargetProperties(iterTargetName);
        
        // A new stream for each target keeps each target's captured message free of output from
        // earlier targets.
        os = new ByteArrayOutputStream();
        ps = new PrintStream(os);
        FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
        FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn, ps);
        boolean isValidName = opExecuter.isValidInstanceName(iterTargetName,
            fleetData.getDeploymentProcedureNamePrefix() , props.getProperty("purpose"));
        
        // A failed name check records an error for the target, and the helper is then skipped by
        // using the sentinel 99, which sends the target down the non-zero branch.
        if(isValidName == false)
        {
          String targetTooLongMsg = DbFleetOperationsUtil
              .getMessage(FleetOperationsMsgID.PROCEDURE_NAME_LENGTH_EXCEED, iterTargetName);          
          addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, targetTooLongMsg);
        }
        
        // FleetOperationHelper can still throw GIMD_FOP_CHECK_VALIDATION_ERR.
        int retValue = (isValidName == false ? 99 : opHelper.performOperation());
        // The captured output is decoded before the streams are closed and becomes the per-target
        // submission message.
        String opSubmissionMessage = os.toString("UTF8");
        os.flush(); os.close(); ps.close();
          
        // The helper's validation bean is passed through the util method, and the returned bean is
        // the one added to the response.
        FleetOpTargetValidationBean tgtValidationBean = opHelper.getFleetOpTgtValidationBean();
        tgtValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(tgtValidationBean);
        
        /*
         * Logic inside the if block is used to set the validations required in target_validations field
         * of targets.
         * Logic inside the else block handles a failed or rejected submission.
         */
        if (retValue == 0)
        {
          // Both URLs stay null unless a job id is found for the target below.
          String dpExecutionUrl = null;
          String dpTrackingUrl = null; 
          
          // With prerequisites-only mode and remote-host validations skipped, no job lookup is
          // done and the helper's validations are reported as they are.
          if (prereqOnlyMode && skipRemoteHostValidations)
          {
            DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
            tgtValidationList.add(tgtValidationBean);
          }
          else
          {
            // The job is found through the target's GUID, looked up by name and type in the
            // repository.
            jobId = DbFleetOperationsUtil
                  .findJobId(ConfigUtil.findTargetGuid(m_repConn, iterTargetName, targetType));
            
            // If no job id is found, the URLs stay null, and in prerequisites-only mode this
            // target adds nothing to tgtValidationList.
            if(jobId !=null  && !jobId.isEmpty())
            { 
              // The DP has been created at this stage.
              String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId);
              dpExecutionUrl = dpExecUrl;
              dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
              
              if(prereqOnlyMode)
              {
                // Adds a BACKEND_VALIDATIONS entry with status SUBMITTED and links to the job, on
                // top of the validations the helper produced.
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
              }
            }
          }
          
          // In normal mode a successful target gets a SUCCESS submission carrying the captured
          // message, the job URLs and the validation bean.
          if (!prereqOnlyMode)
          {
            //set submission list
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType,
                null, iterTargetName, targetType, "SUCCESS", opSubmissionMessage,
                dpExecutionUrl, dpTrackingUrl, tgtValidationBean);
          }
        }
        else
        {
          String errMsg = "Operation could not be completed.";
          // In prerequisites-only mode a failure is only logged, and the target's validations are
          // still returned so the caller sees which checks failed.
          if(prereqOnlyMode)
          {
            // Log a generic error message
            // Add target_validations to response
            s_log.severe(errMsg, new Object[0]);
            DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
            tgtValidationList.add(tgtValidationBean);
          }
          else
          {
            // A single failing target marks the whole response BAD_REQUEST, even if other targets
            // succeed.
            isBadRequest = true;
            errMsg = "ERROR: " + errMsg;
            errMsg = errMsg.concat(" Check OMS logs for details.");
            // Records the error on the target's bean and adds an ERROR submission, whose HTTP code
            // becomes 400.
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType,
                errMsg, iterTargetName, targetType, "ERROR", opSubmissionMessage,
                null, null, tgtValidationBean);
          }
        }
      } 
      //end of operating on all targets
    }
    catch(Exception e)
    {
      try
      {
        // Closes the streams of the target that was running when the exception was thrown;
        // failures while closing are only logged.
        os.flush(); os.close(); ps.close();
      }catch(Exception f)
      {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
      }
      // The exception's message is added to the response, and any targets after the failing one
      // are not processed.
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("Error occurred during the update operation: " + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);
    }
    finally
    {
      // The finally block always returns, so the response is built even after an exception;
      // prerequisites-only mode returns only the validation list.
      if(prereqOnlyMode)
      {
        fleetOpResponse.setTargetValidations(tgtValidationList);
        return fleetOpResponse;
      }
      else
      {
        // Adds the base class's cancelled targets to the submission map before the response is
        // built.
        populateCancelledTargets(fleetOpResponse, targetSubmissionList);
        
        fleetOpResponse = DbFleetOperationsUtil.getOperationSubmissionResponse(
            fleetOpResponse, targetSubmissionList,
            isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
        return fleetOpResponse;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initializeManager()
  {
    try
    {
      // On SQLException the error is logged and m_repConn and mGIManager keep whatever values they
      // had before.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      mGIManager = new GIManager(m_repConn);
    }
    catch(SQLException e)
    {
      s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
    }
  }
  
  /**
   * This method only initializes the targets variable
   */
  protected void setTargets()
  {
    // With a null or empty list, targets is left unchanged.
    if(!ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList()))
    {
      targets = fleetData.getTargetList().toArray(new String[0]);
    }
  }
  
  /**
   * Same logic as setTargets; the PDB subclasses route their setTargets here.
   */
  protected void setPdbOperationsTargets()
  {
    if(!ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList()))
    {
      targets = fleetData.getTargetList().toArray(new String[0]);
    }
  }

  /**
   * This method populates the {@code Properties} object
   * required by the fleet operation
   */
  protected void setTargetProperties(String iterTargetName)
  {
    // Each optional key is written only when the input value is non-null; because props is reused,
    // a key is never removed between targets.
    if(purpose != null)
      props.setProperty("purpose",purpose);
    
    if(fleetData.getName() != null)
      props.setProperty("name", fleetData.getName());
    
    if(fleetData.getDescription() != null)
      props.setProperty("description", fleetData.getDescription());
    
    // target_list holds a single name, so each helper run covers exactly one target.
    if(iterTargetName != null)
      props.setProperty("target_list", iterTargetName);
    
    if(fleetData.getDeploymentProcedureNamePrefix() != null)
      props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
    
    targetType = fleetData.getTargetType();
    if(targetType != null)
      props.setProperty("target_type", targetType);
    
    // non_rolling is always set, and always to an empty string.
    String nonRollingArgValue ="";   
    props.setProperty("non_rolling", nonRollingArgValue);
    
    if(fleetData.getNormalCredential() != null)
    {
      props.setProperty("normal_credential", fleetData.getNormalCredential());
    }
    
    if(fleetData.getPrivilegeCredential() != null)
    {
      props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
    }
    
    if(fleetData.getDatabaseCredential() != null)
    {
      props.setProperty("database_credential", fleetData.getDatabaseCredential());
    }
    
    if(fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null)
      props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
    
    if(fleetData.getCustomPreScriptURN() != null)
    {
      props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
    }
    
    if(fleetData.getCustomPostScriptURN() != null)
    {
      props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
    }
    
    if(fleetData.getIsRunPreScriptAsRoot() != null)
    {
      props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()));
    }
    
    if(fleetData.getIsRunPostScriptAsRoot() != null)
    {
      props.setProperty("RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()));
    }
    
    if(fleetData.getWorkingDirectory() != null)
    {
      props.setProperty("WORK_DIR_LOC", fleetData.getWorkingDirectory());
    }
    
    if(fleetData.getMetadataCheckCorrection() != null)
    {
      props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
    }
    
    // Boolean flags are stored as the strings "true" or "false".
    if(fleetData.getIsPrerequisitesOnly() != null)
      props.setProperty("PREREQS_ONLY", String.valueOf(fleetData.getIsPrerequisitesOnly()));
    
    if(fleetData.getIsSkipRemoteHostValidations() != null)
      props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(fleetData.getIsSkipRemoteHostValidations()));
    
    if(fleetData.getIsSkipValidations() !=null)
      props.setProperty("SKIP_VALIDATIONS", String.valueOf(fleetData.getIsSkipValidations()));
  }
  
  /**
   * To be overridden by specific validations of each operation.
   * 
   */
  protected List<String> validateMandatoryInputs()
  {
    // The base check requires only the name; the PDB subclasses use
    // validatePdbOperationsMandatoryInputs instead.
    mandatoryInputsNotSpecified = new ArrayList<String>();
    
    if(ConfigDataUtil.isNullOrEmpty(fleetData.getName()))
      mandatoryInputsNotSpecified.add("name");
    
    return mandatoryInputsNotSpecified;
  }
  
  /**
   * Validates the mandatory inputs common to the PDB operations.
   * 
   */
  protected List<String> validatePdbOperationsMandatoryInputs()
  {
    // Missing fields are listed in check order, e.g. an input with a name but no target list or
    // type gives ["targetList", "targetType"].
    mandatoryInputsNotSpecified = new ArrayList<String>();
    
    if(ConfigDataUtil.isNullOrEmpty(fleetData.getName()))
    {
      mandatoryInputsNotSpecified.add("name");
    }
    if(ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList()))
    {
      mandatoryInputsNotSpecified.add("targetList");
    }
    if(ConfigDataUtil.isNullOrEmpty(fleetData.getTargetType()))
    {
      mandatoryInputsNotSpecified.add("targetType");
    }
    return mandatoryInputsNotSpecified;
  }
  
  
  /**
   * Shorthand that records only an error message; with no submission target given, no submission
   * entry is created.
   */
  private void addOrUpdateOpTargetSubmissionBean(
      Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName,
      String targetType, String errorMsg)
  {
    addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType, errorMsg, null, null,
        null, null, null, null, null);
  }
  
  /**
   * Adds or updates the FleetOpTargetSubmissionBean values used to create the response for the 
   * operation.
   *
   * @param tgtSubList
   *            the tgtSubList to update
   * @param targetName
   *            target on which operation is initiated
   * @param targetType
   *            target type of the target
   * @param errorMsg
   *            error message to add in response body
   * @param opSubTargetName
   *            target for which deployment procedure is submitted
   * @param opSubTargetType
   *            target type of opSubTargetName
   * @param opSubStatus
   *            status of operation for opSubTargetName
   * @param subMessage
   *            message to add in the submission bean
   * @param subJobUrl
   *            url of the submitted DP
   * @param trackingUrl
   *            tracking url of the submitted DP
   * @param subValidations
   *            pre-requisite information of the submitted target
   */
  private void addOrUpdateOpTargetSubmissionBean(
      Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName,
      String targetType, String errorMsg, String opSubTargetName,
      String opSubTargetType, String opSubStatus, String subMessage,
      String subJobUrl, String trackingUrl, FleetOpTargetValidationBean subValidations)
  {
    // Example key: target "pdb1" of type "oracle_pdb" gives "pdb1_oracle_pdb".
    String key = targetName + "_" + targetType;
    FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
    // The first call for a key creates a bean whose target list holds only targetName.
    if (tgtSubBean == null)
    {
      tgtSubBean = new FleetOpTargetSubmissionBean();
      tgtSubBean.setTargetList(Arrays.asList(new String[]
      { targetName }));
      tgtSubBean.setTargetType(targetType);
      tgtSubList.put(key, tgtSubBean);
    }
    
    if (!ConfigDataUtil.isNullOrEmpty(errorMsg))
    {
      List<String> erorMsgs = tgtSubBean.getErrorMessages();
      
      if (erorMsgs == null)
      {
        erorMsgs = new ArrayList<String>();
        tgtSubBean.setErrorMessages(erorMsgs);
      }
      // The message is split on newlines and each line is appended, so repeated calls add to the
      // messages already stored.
      List<String> errorList = Arrays.asList(errorMsg.split("\n"));
      erorMsgs.addAll(errorList);
    }
    
    // A submission is added or updated only when name, type and status are all given.
    if (opSubTargetName != null && opSubTargetType != null && opSubStatus != null)
    {
      List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
      if (submissions == null)
      {
        submissions = new ArrayList<FleetOpSubmissionBean>();
        tgtSubBean.setSubmissions(submissions);
      }
      FleetOpSubmissionBean submissionBean = null;
      // Reuses an existing submission whose target list contains the name and whose type matches;
      // otherwise a new one is appended.
      for (FleetOpSubmissionBean sBean : submissions)
      {
        if (sBean.getTargetList().contains(opSubTargetName)
            && opSubTargetType.equals(sBean.getTargetType()))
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
      submissionBean.setTargetList(Arrays
          .asList(new String[]
          { opSubTargetName }));
      submissionBean.setTargetType(opSubTargetType);
      if (opSubStatus != null)
      {
        submissionBean.setStatus(opSubStatus);
        // SUCCESS maps to 202 and ERROR to 400; any other status sets no HTTP code.
        if (opSubStatus.equals("SUCCESS"))
        {
          submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
        }
        else if (opSubStatus.equals("ERROR"))
        {
          submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
        }
      }
      if (!ConfigDataUtil.isNullOrEmpty(subMessage))
      {
        List<String> msgList = submissionBean.getMessages();
        if (msgList == null)
        {
          msgList = new ArrayList<String>();
          submissionBean.setMessages(msgList);
        }
        // As with errors, each line of the message becomes its own entry appended to any existing
        // messages.
        List<String> messageList = Arrays.asList(subMessage.split("\n"));
        msgList.addAll(messageList);
      }
      
      // The URLs may be null here, as they are for ERROR submissions.
      DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);
      
      if (subValidations != null)
      {
        // The validation bean's properties are set before the bean is attached to the submission.
        DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);
        submissionBean.setTargetValidation(subValidations);
      }
    }
  }
}
