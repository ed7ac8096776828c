/*
 * Handles a fleet PDB patching request end to end: it checks mandatory inputs, rejects the whole
 * request when any requested target is under maintenance, then runs one backend operation per
 * remaining target and collects per-target validation and submission results into a
 * FleetOperationResponse. For each target, the request's values are copied into the shared props
 * object before a FleetOperationHelper runs. The helper uses the repository connection from
 * initializeManager and a fresh in-memory PrintStream that captures backend output. In
 * prerequisite-only mode the response carries target validations. Otherwise it carries submission
 * beans keyed by target name and type, with an overall ACCEPTED or BAD_REQUEST status.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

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

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.PdbPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.RollbackPdbReport;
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

public abstract class PdbPatchingHandler
  extends BaseOperationHandler
{

  private static final Logger s_log = Logger.getLogger(PdbPatchingHandler.class);
  protected PdbPatchingInput fleetData;
  /**
   * Filled by setTargets from the request, then reduced to the non-cancelled targets before the
   * per-target loop.
   */
  protected String[] targets = null;
  protected String targetNameList = null;
  /**
   * Holds the list built by the most recent validate call; each call replaces it.
   */
  protected List<String> mandatoryInputsNotSpecified = null;
  protected String targetType;
  /**
   * Shared by every target in one run and never cleared in this class, so a key written for one
   * target stays for the next unless it is overwritten.
   */
  protected Properties props = new Properties();
  /**
   * Target currently being processed by the loop in performOperation; setTargetProperties and the
   * backend calls read it.
   */
  protected String iterTargetName = null;
  /**
   * Operation name from the constructor, later written as the "purpose" property and used in the
   * procedure-name check.
   */
  private String purpose;

  protected Map<String, List<String>> srcDestCDBMap = null;

  public PdbPatchingHandler(PdbPatchingInput fleetData, String operation)
  {
    this.fleetData = fleetData;
    this.purpose = operation;
  }
  
  /**
   * Marks every target in the request as cancelled; used on the early exits where nothing is
   * submitted.
   */
  protected void populatePdbPatchingCancelledTargets() {
    populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
  }

  /**
   * The flow is: validate inputs, check maintenance, drop cancelled targets, optionally
   * short-circuit with a rollback report, then submit per target. The finally block builds the
   * response returned on every path that reaches the main try.
   */
  @Override
  public FleetOperationResponse performOperation()
  {
    FleetOperationResponse fleetOpResponse = new FleetOperationResponse();

    // Set the operation execution Guid property.
    String encoded = Base64.getEncoder().encodeToString(getOperationGuid());
    // The GUID bytes are Base64-encoded because Properties values must be strings.
    props.setProperty("operation_guid", encoded);

    // Check if it is only a prerequisite validation operation.
    boolean prereqOnlyMode = false;
    // A null flag leaves prerequisite-only mode off and leaves the response flag unset.
    if (fleetData.getIsPrerequisitesOnly() != null)
    {
      prereqOnlyMode = fleetData.getIsPrerequisitesOnly();
      fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
    }

    boolean skipRemoteHostValidations = false;
    if (fleetData.getIsSkipRemoteHostValidations() != null)
    {
      skipRemoteHostValidations = fleetData.getIsSkipRemoteHostValidations();
    }

    // Validate mandatory parameters.
    List<String> errMsgs = validateMandatoryInputs();
    // A null or empty list means all mandatory inputs are present; otherwise nothing is submitted
    // and every target is cancelled.
    if (errMsgs != null && !errMsgs.isEmpty())
    {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INPUT_FORMAT_INCORRECT, errMsgs);
      populatePdbPatchingCancelledTargets();
      return fleetOpResponse;
    }

    // Set operation targets.
    setTargets();

    // The set drops duplicate target names before the maintenance query.
    Set<String> setOfTargets = new HashSet<String>();
    for (String iterTargetName : targets)
    {
      setOfTargets.add(iterTargetName);
    }

    Set<String> targetsInMaintenance = null;
    try
    {
      // On SQLException this is only logged and targetsInMaintenance stays null, so the flow
      // continues as if no target were under maintenance.
      targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(),
          setOfTargets, fleetData.getTargetType());
    }
    catch (SQLException e)
    {
      s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage(), new Object[0]);
    }
    if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty())
    {
      // If any of the involved targets are already participating in another
      // currently executing deployment procedure submitted in prerequisite
      // mode only, then report MAINTENANCE_WINDOW_VALIDATION. Else
      // MAINTENANCE_WINDOW_OPERATION.
      boolean prereqOnlyModeDpSubmission = false;
      try
      {
        prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
            EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance, fleetData.getTargetType());
      }
      catch (SQLException e)
      {
        s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: "
            + e.getMessage(), new Object[0]);
      }
      // For example, targets "A" and "B" in maintenance, with a prerequisite-only procedure
      // running, give MAINTENANCE_WINDOW_VALIDATION with the list "A,B".
      String code = prereqOnlyModeDpSubmission ? FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION : FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION;
      String tgtList = String.join(",", targetsInMaintenance);
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, code, tgtList);
      populatePdbPatchingCancelledTargets();
      return fleetOpResponse;
    }
    
    String errMsg = null;
    // Cancelled targets are recorded in the response here and removed from the array, so the loop
    // only sees active targets.
    targets = removeCancelledTargetsAndSetCancelledResponse(fleetOpResponse, targets);

    List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();

    // Invoke backend operation utility to submit the job.
    String jobId = null;
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    boolean isBadRequest = false;
    Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();

    try
    {
      setContext();
      
      try{
    	  // A non-null report ends the run without submitting anything. Because the finally block
    	  // itself returns, its result replaces this return value.
    	  RollbackPdbReport report= getRollbackPdbReport(targets,targetType);
      if(null != report) {
    			  fleetOpResponse.setReport(report);
    			  return fleetOpResponse;  
      			}
      }catch(Exception e) {
     	 // The exception message is appended to the response errors. The finally block's return
     	 // again decides what the caller receives.
     	 List<String> errors= fleetOpResponse.getErrorMessages();
    	 errors.add(e.getMessage());
   		 fleetOpResponse.setErrorMessages(errors);
   		 return fleetOpResponse; 
      }
      for (String target : targets)
      {
        FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
        tgtValidationBean.setValidations(new ArrayList<>());
        tgtValidationBean.setTargetList(Arrays.asList(iterTargetName));
        tgtValidationBean.setTargetType(fleetData.getTargetType());

        // The field must be set before setTargetProperties and the backend calls, which all work
        // on the current target.
        this.iterTargetName = target;

        setTargetProperties(iterTargetName);
        // A new buffer per target keeps each target's backend output separate; os and ps also stay
        // visible to the outer catch for closing.
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        os = bs;
        PrintStream printStream = new PrintStream(os);
        ps = printStream;
        FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
        FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn, ps);
        // Checks whether a procedure instance name built from the target, prefix and purpose is
        // acceptable. On failure a PROCEDURE_NAME_LENGTH_VALIDATION error is recorded both as a
        // submission error and as a target validation.
        boolean isValidName = opExecuter.isValidInstanceName(iterTargetName, fleetData.getDeploymentProcedureNamePrefix(), props.getProperty("purpose"));
        if (!isValidName)
        {
          String targetTooLongMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.PROCEDURE_NAME_LENGTH_EXCEED, iterTargetName);
          addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, targetTooLongMsg);

          FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean("PROCEDURE_NAME_LENGTH_VALIDATION", targetTooLongMsg,
              "ERROR");
          tgtValidationBean.getValidations().add(validationBean);
          DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
          tgtValidationList.add(tgtValidationBean);
        }
        else
        {
          String msg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.PROCEDURE_NAME_LENGTH_VALIDATION_SUCCESS, iterTargetName);
          FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean("PROCEDURE_NAME_LENGTH_VALIDATION", msg,
              "SUCCESS");
          tgtValidationBean.getValidations().add(validationBean);
        }

        // A failed name check skips the backend and uses 99. Being non-zero, 99 routes the target
        // into the error branch below, exactly like a backend failure.
        int retValue = !isValidName ? 99 : opHelper.performOperation();
        // Captured output is read before the streams are closed; it becomes the submission message
        // for this target.
        String opSubmissionMessage = os.toString("UTF8");

        // Flush, and close the streams.
        os.flush();
        os.close();
        ps.close();

        // Backend validations are appended after the name-length result. The target list, type and
        // error messages are then replaced with the backend's values.
        FleetOpTargetValidationBean tgtBackendValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(opHelper.getFleetOpTgtValidationBean());

        // Update the original fleetOpTargetValidationBean with the
        // targetValidationBean retrieved from backend.
        tgtValidationBean.getValidations().addAll((tgtBackendValidationBean.getValidations()));
        tgtValidationBean.setTargetList(tgtBackendValidationBean.getTargetList());
        tgtValidationBean.setTargetType(tgtBackendValidationBean.getTargetType());
        tgtValidationBean.setErrorMessages(tgtBackendValidationBean.getErrorMessages());

        DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);

        // Zero is treated as a successful backend run.
        if (retValue == 0)
        {
          String dpExecutionUrl = null;
          String dpTrackingUrl = null;
          // When both prerequisite-only mode and remote-host skipping are on, no job is looked up;
          // only the validation bean is reported.
          if (prereqOnlyMode && skipRemoteHostValidations)
          {
            DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
            tgtValidationList.add(tgtValidationBean);
          }
          else
          {
            // The job ID is found through the target's GUID. When found, it yields the execution
            // and tracking URLs used in links and submission beans.
            jobId = DbFleetOperationsUtil.findJobId(ConfigUtil.findTargetGuid(m_repConn, iterTargetName, targetType));
            if (jobId != null && !jobId.isEmpty())
            {
              String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId);
              dpExecutionUrl = dpExecUrl;
              dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);

              // In prerequisite-only mode a submitted job is reported as a BACKEND_VALIDATIONS
              // entry with status SUBMITTED and links to the running procedure.
              if (prereqOnlyMode)
              {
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
            else if (prereqOnlyMode)
            {
              DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
              tgtValidationList.add(tgtValidationBean);
            }
          }

          // Submissions are recorded only outside prerequisite-only mode; in that mode the
          // validation list is the whole result.
          if (!prereqOnlyMode)
          {
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, null, iterTargetName, targetType,
                "SUCCESS", opSubmissionMessage, dpExecutionUrl, dpTrackingUrl, tgtValidationBean);
          }
        }
        else
        {
          errMsg = "Operation could not be completed.";
          if (prereqOnlyMode)
          {
            s_log.severe(errMsg, new Object[0]);
            DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
            tgtValidationList.add(tgtValidationBean);
          }
          else
          {
            // One failed target is enough to make the overall response BAD_REQUEST, even if other
            // targets succeeded.
            isBadRequest = true;
            String errorMsg = "ERROR" + ": " + errMsg + " Check OMS logs for details.";
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, errorMsg, iterTargetName, targetType,
                "ERROR", opSubmissionMessage, null, null, tgtValidationBean);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception stops the loop, so later targets are not processed; the streams of the
      // target being handled are closed here.
      s_log.severe("Error occurred during PDB Patching operation", e);
      try
      {
        // Flush, and close the streams.
        os.flush();
        os.close();
        ps.close();
      }
      catch (Exception f)
      {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
      }
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("Error occurred during the update operation: " + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);
    }
    finally {
      // Prerequisite-only mode returns only the collected validations. Otherwise cancelled targets
      // are merged with the submission beans, and the status is chosen from isBadRequest.
      if (prereqOnlyMode)
      {
        fleetOpResponse.setTargetValidations(tgtValidationList);
        return fleetOpResponse;
      } else {
        populateCancelledTargets(fleetOpResponse,targetSubmissionList);
        return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList,
            isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
      }
    }
  }

  @Override
  public void initializeManager()
  {
    try
    {
      // On SQLException only a log entry is written, and m_repConn and mGIManager keep their
      // previous values.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      mGIManager = new GIManager(m_repConn);
    }
    catch (SQLException e)
    {
      s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
    }
  }

  /**
   * Sets the targets on which the deployment procedure is going to run.
   */
  protected void setTargets()
  {
    // A null or empty target list leaves targets unchanged.
    if (!ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList()))
    {
      targets = fleetData.getTargetList().toArray(new String[0]);
    }
  }

  /**
   * Sets the target list.
   */
  protected void setPdbOperationsTargets()
  {
    // Same logic as setTargets, kept as a separate hook for PDB operations.
    if (!ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList()))
    {
      targets = fleetData.getTargetList().toArray(new String[0]);
    }
  }

  /**
   * Sets operation properties.
   * 
   */
  protected void setTargetProperties(String iterTargetName)
  {
    // Only values present in the request are written. Because props is shared across targets,
    // earlier values stay in place when a later call skips a key.
    if (purpose != null)
    {
      props.setProperty("purpose", purpose);
    }

    if (fleetData.getName() != null)
    {
      props.setProperty("name", fleetData.getName());
    }
    if (fleetData.getDescription() != null)
    {
      props.setProperty("description", fleetData.getDescription());
    }
    if (iterTargetName != null)
    {
      // target_list holds a single target, since one backend operation runs per target.
      props.setProperty("target_list", iterTargetName);
    }
    if (fleetData.getDeploymentProcedureNamePrefix() != null)
    {
      props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
    }
    if (fleetData.getTemplateName() != null && !fleetData.getTemplateName().isEmpty())
    {
      props.setProperty("TEMPLATE_INTERNAL_PATH", fleetData.getTemplateName());
    }
    if (fleetData.getDataFileLocation() != null && !fleetData.getDataFileLocation().isEmpty())
    {
      props.setProperty("DATA_FILE_LOCATION", fleetData.getDataFileLocation());
    }
    // The field is refreshed on every call and later used for job lookup and for submission-bean
    // keys.
    targetType = fleetData.getTargetType();
    if (targetType != null)
    {
      props.setProperty("target_type", targetType);
    }

    String nonRollingArgValue = "";
    // non_rolling is always set, and always to an empty string.
    props.setProperty("non_rolling", nonRollingArgValue);
    if (fleetData.getNormalCredential() != null)
    {
      props.setProperty("normal_credential", fleetData.getNormalCredential());
    }
    if (fleetData.getPrivilegeCredential() != null)
    {
      props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
    }
    if (fleetData.getDatabaseCredential() != null)
    {
      props.setProperty("database_credential", fleetData.getDatabaseCredential());
    }
    if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null)
    {
      props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
    }

    if (fleetData.getCustomPreScriptURN() != null)
    {
      props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
    }
    if (fleetData.getCustomPostScriptURN() != null)
    {
      props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
    }
    if (fleetData.getIsRunPreScriptAsRoot() != null)
    {
      props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()));
    }
    if (fleetData.getIsRunPostScriptAsRoot() != null)
    {
      props.setProperty("RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()));
    }
    if (fleetData.getWorkingDirectory() != null)
    {
      props.setProperty("WORK_DIR_LOC", fleetData.getWorkingDirectory());
    }

    // Always specify the metadata check correction value.
    props.setProperty("METADATA_CHECK_CORRECTION", ConfigUtil.getComputedMetadataCheckCorrection(fleetData.getMetadataCheckCorrection()));

    if (fleetData.getIsPrerequisitesOnly() != null)
    {
      props.setProperty("PREREQS_ONLY", String.valueOf(fleetData.getIsPrerequisitesOnly()));
    }
    if (fleetData.getIsSkipRemoteHostValidations() != null)
    {
      props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", String.valueOf(fleetData.getIsSkipRemoteHostValidations()));
    }
    if (fleetData.getIsSkipValidations() != null)
    {
      props.setProperty("SKIP_VALIDATIONS", String.valueOf(fleetData.getIsSkipValidations()));
    }
    if (fleetData.getIsForce() != null)
    {
      props.setProperty("force", String.valueOf(fleetData.getIsForce()));
    }
    if (fleetData.getDestinationOracleHomeLocation() != null)
    {
      props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
    }
    if (fleetData.getSourceWalletPassword() != null)
    {
      props.setProperty("SRC_WALLET_PWD", fleetData.getSourceWalletPassword());
    }
    if (fleetData.getDestWalletPassword() != null)
    {
      props.setProperty("DEST_WALLET_PWD", fleetData.getDestWalletPassword());
    }
  }

  /**
   * Validates the Mandatory Fields that are required for the Service.
   * 
   * @return The list of missing mandatory parameters
   */
  protected List<String> validateMandatoryInputs()
  {
    // Only the name is required here; a fresh list is built on each call, so earlier results are
    // not carried over.
    mandatoryInputsNotSpecified = new ArrayList<String>();
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getName()))
    {
      mandatoryInputsNotSpecified.add("name");
    }
    return mandatoryInputsNotSpecified;
  }

  /**
   * Validates the Mandatory Fields that are required for the Service.
   * 
   * @return The list of missing mandatory parameters
   */
  protected List<String> validatePdbOperationsMandatoryInputs()
  {
    // Besides the name, this variant also requires a non-empty target list and target type. For
    // example, a request with only a name yields ["targetList", "targetType"].
    mandatoryInputsNotSpecified = new ArrayList<String>();
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getName()))
    {
      mandatoryInputsNotSpecified.add("name");
    }
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList()))
    {
      mandatoryInputsNotSpecified.add("targetList");
    }
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getTargetType()))
    {
      mandatoryInputsNotSpecified.add("targetType");
    }
    return mandatoryInputsNotSpecified;
  }

  /**
   * Error-only form: passing null submission fields means only the error messages are recorded,
   * and no submission entry is created.
   */
  private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType, String errorMsg)
  {
    addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType, errorMsg, null, null, null, null, null, null, null);
  }

  /**
   * Beans are kept per target under the key name plus "_" plus type, so target "A" of type "T"
   * maps to "A_T". Repeated calls for the same pair update one bean.
   */
  private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType, String errorMsg,
      String opSubTargetName, String opSubTargetType, String opSubStatus, String subMessage, String subJobUrl, String trackingUrl, FleetOpTargetValidationBean subValidations)
  {
    // Check if tgt submission bean is present for the target, then add or
    // update.
    String key = targetName + "_" + targetType;
    FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
    if (tgtSubBean == null)
    {
      tgtSubBean = new FleetOpTargetSubmissionBean();
      tgtSubBean.setTargetList(Arrays.asList(targetName));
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
      // Multi-line messages are split, so "x\ny" becomes two separate error entries.
      List<String> errorList = Arrays.asList(errorMsg.split("\n"));
      erorMsgs.addAll(errorList);
    }

    // Without a submission target, type and status, the call stops after recording errors.
    if ((opSubTargetName == null) || (opSubTargetType == null) || (opSubStatus == null))
    {
      return;
    }

    List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
    if (submissions == null)
    {
      submissions = new ArrayList<FleetOpSubmissionBean>();
      tgtSubBean.setSubmissions(submissions);
    }

    // Check which bean to update
    FleetOpSubmissionBean submissionBean = null;
    // Reuses the submission whose target list contains the same target with the same type;
    // otherwise a new one is appended.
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

    // The target list is reset to exactly the one submission target.
    submissionBean.setTargetList(Arrays.asList(opSubTargetName));
    submissionBean.setTargetType(opSubTargetType);

    if (opSubStatus != null)
    {
      submissionBean.setStatus(opSubStatus);
      // SUCCESS maps to HTTP 202 and ERROR to HTTP 400; any other status sets no code.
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
      // Output lines are appended to any messages already stored on this submission.
      List<String> messageList = Arrays.asList(subMessage.split("\n"));
      msgList.addAll(messageList);
    }

    DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);

    if (subValidations != null)
    {
      // The validation bean's properties are set before it is attached to the submission.
      DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);
      submissionBean.setTargetValidation(subValidations);
    }
  }
  /**
   * Returns null in this class, so performOperation goes on to per-target submission. An override
   * that returns a report makes performOperation stop before any submission, and one that throws
   * records the message as an error.
   */
  public RollbackPdbReport getRollbackPdbReport(String[] targetsList,String targetType) throws  Exception {
	  
	  return null;
  }
}
