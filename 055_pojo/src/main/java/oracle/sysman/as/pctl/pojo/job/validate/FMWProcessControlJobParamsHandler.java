package oracle.sysman.as.pctl.pojo.job.validate;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.as.pctl.pojo.util.PCSPojoConstants;
import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.LifeCycleOperation;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.TargetLifeCycleManager;
import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class performs the validation steps for a fusion middleware process
 * control job. It is ideally passed in the Job POJO and the targets for this
 * job.
 * 
 * 
 */
public class FMWProcessControlJobParamsHandler
{
  private static final Logger s_log = Logger.getLogger(FMWProcessControlJobParamsHandler.class);

  private String        m_jobType    = null;          // The job type to compare to the one passed in the pojo

  // The Repository Connection
  private Connection    m_repConn    = null;

  // The JobPojo
  private Job           m_job        = null;

  //The JobValidationException conating the errors reported
  private JobValidationException m_exception = null;
  
  //User inputs
  private String command;
  private String actionId;
  private String startStopOption;
  private String customScript;
  /**
   * Flags left unset by the job default to on for staggered restart and blackout and off for the
   * admin server; the timeout defaults to 5 minutes.
   */
  private boolean blackout = true;
  private boolean staggeredRestartOfServer = true;
  private boolean includeAdminServer = false;
  private String startupMode = null;
  private String shutdownType = null;
  private String walletPassword = null;
  private int timeoutInMins = 5;

  private EMCredentialReference hostCredRef = null;
  private EMCredentialReference wlsCredRef = null;
  private String jobTargetType;


  /**
   * The method that performs the job validation. The runs three
   * validation steps: 1) Basic validations of the Job Pojo 2) Validates
   * the variables associated with the job 3) Validates the targets associated
   * with this job
   * 
   * @param conn
   *          Repository connection object
   * @param job
   *          The Job Pojo object
   */
  public void validateJob(final Connection conn, final Job job) throws JobValidationException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(FMWProcessControlJobParamsHandler.class.getName(), "validateJob", new Object[]{conn, job });
    }
    // 1. Initialize the member variables
    m_repConn = conn;
    m_job = job;
    m_exception = null;
    // This reads the job type before the null check below, so a null job throws
    // NullPointerException here and the FPJV_JOB_NULL branch is never reached.
    m_jobType = job.getJobType();

    if (m_job == null)
    {
      addError(null, "FPJV_JOB_NULL");
    }
    else
    {
      /*
       * Root level Validations.
       */
      basicValidations();

      //2. Validate the job variables
      validateVariables();
    }
    
    // This also sets jobTargetType as a side effect, so it must run before the check below reads
    // it. With mixed targets, only the last target's type is kept.
    List<String> targetNames = getJobTargetNamesList();
    if((targetNames == null) || (targetNames.isEmpty()) || (jobTargetType == null))
    {
      addError(null, "FPJV_MISSING_TARGET_LIST");
    }
    /*
     * Now that all the user inputs has been validated, prepare the process
     * control input and the operation for the life-cycle management
     */
    ProcessControlInput pcsInput = null;
    LifeCycleOperation operation = null;
    try
    {
      Map pcsMap = new HashMap();
      pcsMap.put("invokedFrom", "emcli");
      String jobName = m_job.getName();
      pcsInput = ProcessControlHelper.getProcessControlInput(jobName, startStopOption, customScript, pcsMap);
      pcsInput.setStaggeredRestartOfCluster(staggeredRestartOfServer);
      pcsInput.setCreateOrRemoveBlakout(blackout);
      pcsInput.setIncludeAdminServer(includeAdminServer);
      pcsInput.setStartStopMode(ProcessControlHelper.getStartStopMode(startupMode));
      pcsInput.setShutdownType(ProcessControlHelper.getShutdownType(shutdownType));
      pcsInput.setWalletPassword(walletPassword);
      pcsInput.setTimeoutInMins(timeoutInMins);
    }
    catch(ProcessControlException ex)
    {
      // Errors from this step and the next are only collected, so one run can report several
      // problems together.
      addError(null, "FPJV_ERROR_PREPARING_FMW_JOB_PARAMS", m_jobType);
    }
    
    try
    {
      operation = ProcessControlHelper.getOperation(command);
    }
    catch(ProcessControlException ex)
    {
      addError(null, "FPJV_INVALID_OPERATION_NAME", m_jobType);
    }

    // Every check above adds to m_exception rather than throwing. Any error at all stops the run
    // here, before any life-cycle action is taken.
    if (m_exception != null)
    {
      if (s_log.isFinestEnabled())
      {
        StringBuilder buffer = new StringBuilder();
        buffer.append("--- Errors encountered during validation during of job : \n");
        buffer.append(m_exception.getMessage());
        buffer.append("\n");
        s_log.finest(buffer.toString());
      }
      throw m_exception;
    }
    /*
     * If the control comes here, it means that the given job is valid and now it is time to do the life-cycle management.
     */
    TargetLifeCycleManager.getInstance().handleLifeCycle(operation, targetNames, jobTargetType, hostCredRef, wlsCredRef, pcsInput);
  }

  /**
   * Basic validations include 1) Error if no job name in not provided 2)
   * Error if the part level Job Pojo is different from the one that this code
   * was intended to validate
   */
  private void basicValidations()
  {
    s_log.fine("Inside STEP 1 : basicValidations()...");

    // 1. Error if null value for job_name has been provided
    String jobName = m_job.getJobName();
    if (LangUtil.isEmpty(jobName))
      addError(null, "FPJV_JOB_NAME_EMPTY");

    // 2. Error if no jobtype is provided.
    String jobType = m_job.getJobType();

    // Both conditions test for empty; FPJV_JOB_TYPE_EMPTY is added once, and only when the type is
    // null or blank.
    if (LangUtil.isEmpty(jobType))
    {
      if (jobType == null || ("").equals(jobType.trim()))
      {
        addError(null, "FPJV_JOB_TYPE_EMPTY");
      }
    }

    // 3. Error if the Job Pojo is different from that passed to this class
    if (m_jobType != null && !m_jobType.equals(jobType))
      addError(null, "FPJV_JOB_TYPE_DIFF", jobType, m_jobType);

    // 4.Error is the jobType is not "FusionMiddlewareProcessControl"
    if (!"FusionMiddlewareProcessControl".equals(m_jobType))
    {
      // This reuses FPJV_JOB_TYPE_DIFF, so an empty or different type can report that key twice.
      addError(null, "FPJV_JOB_TYPE_DIFF", jobType, m_jobType);
    }

  }

  /**
   * The method to perform the required validations for the variables, the
   * targets and the credentials of the job.
   * 
   */
  private void validateVariables()
  {
    s_log.fine("Inside STEP 2 : validateVariables()...");
    /*
     * Fetch the job variables and ensure that the appropriate validations has
     * been performed
     */
    List<Variable> variables = m_job.getVariablesList();
    String name = null;
    String value = null;
    // Unrecognized variable names are ignored. If a name repeats, the last value wins. A null name
    // or value throws NullPointerException.
    for (Variable variable : variables)
    {
      name = variable.getName();
      value = variable.getValue().getString();

      if(name.equals("command"))
      {
        command = value;
      }
      else if(name.equals("startStopOption"))
      {
        startStopOption = value;
      }
      else if(name.equals("customScript"))
      {
        customScript = value;
      }
      else if(name.equals("staggered_restart"))
      {
        // Boolean.parseBoolean turns any text other than a case-insensitive "true" into false, so
        // a typo quietly disables the option.
        staggeredRestartOfServer = Boolean.parseBoolean(value);
      }
      else if(name.equals("blackout"))
      {
        blackout = Boolean.parseBoolean(value);
      }
      else if(name.equals("include_admin_server"))
      {
        includeAdminServer = Boolean.parseBoolean(value);
      }
      else if(name.equals("timeout"))
      {
        // A value that is not an integer is recorded through addError.
        try
        {
          timeoutInMins = Integer.parseInt(value);
        }
        catch (NumberFormatException ex)
        {
          addError(variable, "ERROR_IN_OP", ex.getMessage());
        }
      }
      else if(name.equals("shutdown_type"))
      {
        shutdownType = value;
      }
      else if(name.equals("startup_mode"))
      {
        startupMode = value;
      }
      else if(name.equals("wallet_password"))
      {
        walletPassword = value;
      }
      
    }
    // 1. Check for User Input 'command' value
    if (command == null || command.trim().equals(""))
    {
      addError(null, "FPJV_MISSING_OPERATION_NAME");
    }
    else if (!("start".equalsIgnoreCase(command)
            || "StartCommand".equalsIgnoreCase(command)
            || "stop".equalsIgnoreCase(command)
            || "shutdown".equalsIgnoreCase(command)
            || "StopCommand".equalsIgnoreCase(command)
            || "restart".equalsIgnoreCase(command)
            || "ReStartCommand".equalsIgnoreCase(command)))
    {
      addError(null, "FPJV_INVALID_OPERATION_NAME", command);
    }

    // This runs even when the command failed validation, so actionId may reflect an invalid or
    // null command.
    actionId = PCSPojoUtil.getActionIdForCoomand(command);


    // 2. Check for User Input 'startStopOption' value
    if (startStopOption == null || startStopOption.trim().equals(""))
    {
      // A missing start/stop option defaults to viaAdminServer rather than raising an error.
      startStopOption = "viaAdminServer";
    }
    else if (!startStopOption.equalsIgnoreCase("viaAdminServer")
            && !startStopOption.equalsIgnoreCase("viaNodeManager")
            && !startStopOption.equalsIgnoreCase("viaDefaultScript")
            && !startStopOption.equalsIgnoreCase("viaCustomScript"))
    {
      addError(null, "FPJV_INVALID_START_STOP_OPTION", startStopOption);
    }
    else if ("viaCustomScript".equalsIgnoreCase(startStopOption) && (customScript == null
            || customScript.trim().equals("")))
    {
      addError(null, "FPJV_MISSING_CUSTOM_SCRIPT");
    }

    // 3. Set the value of customScript to "na" if the startStopOption is not 'viaCustomScript'
    if (!"viaCustomScript".equalsIgnoreCase(startStopOption))
    {
      customScript = "na";
    }

    // 5. Check for Targets
    Target[] targets = m_job.getTargets();
    if ((targets == null) || (targets.length < 1))
    {
      addError(null, "FPJV_MISSING_TARGET_LIST");
    }
    /*
     * Once the Job Input values have been validated, now, we need to make sure
     * that the targets too are acting upon some of the Fusion Middleware
     * operations. If not, then ask the user to change the inputs based on the
     * target on which the job is submitted
     */
    if (targets != null)
    {
      String errorMessage = null;
      String targetName = null;
      String targetType = null;
      boolean isNmConfigured = false;
      boolean isLocalAgentConfigured = false;
      boolean isAdminServer = false;

      for (Target target : targets)
      {

        targetName = target.getName();
        targetType = target.getType();

        //If a nodemanager is provided as part of job and operation is restart
        if ((targetType != null) && (targetType.equals("weblogic_nodemanager"))
          && "restart".equalsIgnoreCase(actionId))
        {
          addError(null, "INVALID_GF_RESTART_OPERINFO", "", targetType);
        }

        // Each target costs three repository lookups, and one PCSPojoUtil check is done per
        // target. The final argument passed there is always false.
        isAdminServer = ProcessControlHelper.isAdminServer(targetName, targetType, m_repConn);
        isLocalAgentConfigured = ProcessControlHelper.isMonitoringAgentLocalToTarget(targetName, targetType, m_repConn);
        isNmConfigured = ProcessControlHelper.isNodeManagerConfigured(targetName, targetType, m_repConn);
        errorMessage = PCSPojoUtil.validateProcessControlInput(targetName, targetType, actionId, startStopOption, customScript,
            isNmConfigured, isLocalAgentConfigured, isAdminServer, false);
         
         if (errorMessage != null)
         {
           addError(null, "ERROR_IN_OP", errorMessage);
         }
      }

    }


    /*
     * Now, process the credentials
     */
    CredentialData credData = m_job.getJobCredentials();
    // The job must have credentials; a null CredentialData throws NullPointerException here.
    Set<String> credUsages = credData.getUsages();

    for (String usage : credUsages)
    {
      if ("agentHostCreds".equals(usage))
      {
        if (credData.getUsageCredentials(usage).isEmpty())
        {
          addError(null, "FPJV_MISSING_HOST_CRED");
        }
        else
        {
          // Only the first credential under this usage is used, and any others are ignored.
          hostCredRef = (EMCredentialReference) credData.getUsageCredentials(usage).values().iterator().next();
        }
      }
      else if ("WLDomainCreds".equals(usage))
      {
        // Missing targets have already been reported above
        if(targets != null && targets.length > 0
            && !ProcessControlHelper.isStdApache(m_repConn, targets[0].getName(), targets[0].getType()))
        {
          if (credData.getUsageCredentials(usage).isEmpty())
          {
            addError(null, "FPJV_MISSING_WLS_CRED");
          }
          else
          {
            wlsCredRef = (EMCredentialReference) credData.getUsageCredentials(usage).values().iterator().next();
          }
        }
      }
    }

  }

  private List<String> getJobTargetNamesList()
  {
    Target[] targets = m_job.getTargets();
    // The list is never null; an empty list means no targets were given.
    List<String> jobTargetsFromInput = new ArrayList();
    
    if (targets != null)
    {
      Target target;
      for (int i = 0; i < targets.length; i++)
      {
        target = targets[i];
        jobTargetType = target.getType();
        jobTargetsFromInput.add(target.getName());
      }
    }
    return jobTargetsFromInput;
  }
/**
  * This method is will collect all the errors reported based on the input
  * given by the user
  * 
  * @param object
  *          The context object
  * @param errNlsId
  *          The constant used in the property file
  * @param messageParams
  *          the list of parameters that has to be replaced
  */
  private void addError(final Object object, final String errNlsId, final Object... messageParams)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(FMWProcessControlJobParamsHandler.class.getName(), "addError",
          new Object[]{object, errNlsId, messageParams });
    }
    // A null key is logged and dropped, so it never makes validation fail.
    if (errNlsId == null)
    {
      s_log.warning("Error ID cannot be null.");
      return;
    }
    // If the scoped exception is null, create a new one
    if (m_exception == null)
    {
      m_exception = new JobValidationException(PCSPojoConstants.PCS_RESOURCE_BUNDLE);
    }

    // Add the error
    if (object instanceof Target)
    {
      m_exception.addError(((Target) object), PCSPojoConstants.PCS_RESOURCE_BUNDLE, errNlsId, messageParams);
    }
    else if (object instanceof Variable)
    {
      m_exception.addError(((Variable) object), PCSPojoConstants.PCS_RESOURCE_BUNDLE, errNlsId, messageParams);
    }
    else
    {
      String obj = null;
      if (object instanceof java.lang.String)
        obj = (String) object;
      else if (object != null)
        obj = object.toString();
      m_exception.addError(obj, PCSPojoConstants.PCS_RESOURCE_BUNDLE, errNlsId, messageParams);
    }
  }

 
}
