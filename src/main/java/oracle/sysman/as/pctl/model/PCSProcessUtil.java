package oracle.sysman.as.pctl.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.BlackoutType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.StartStopOption;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.JobExecution;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

/**
 * Static helpers for process control pages: localized labels, option enabling rules, job progress
 * checks and credential lookup.
 */
public class PCSProcessUtil {

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(PCSProcessUtil.class);
  
  private static final String RESOURCE_BUNDLE_CLASS = PCSMsg.class.getName();
  
  private static final String JOB_SCHEDULED_STATUS = "Scheduled";
  
  private static final String JOB_RUNNING_STATUS = "Running";  
  
  private static final String JOB_QUEUED_STATUS = "Queued"; 

  private static final String JOB_WAITING_STATUS = "Waiting"; 
  
  /////////////////////////////////////////////////////////////////////////////////
  // Accessor methods for getting the resource bundle messages
  /////////////////////////////////////////////////////////////////////////////////
    
  /**
   * No args get message method.
   * Use only when no msg placeholders are present in
   * the resource bundle string.
   * 
   * @param key
   * @return
   * 
   */
  public static String getMessage(String key) { 
    return getMessage(key, null);
  }
  
  /**
   * Get the resource bundle string for the input key and format 
   * it if the args are present. 
   * 
   * @param key
   * @param msgArgs
   * @return
   * 
   */
  public static String getMessage(String key, Object[] msgArgs) {

    // The bundle is looked up for each call using the client locale, so each user sees labels in
    // their own language.
    Locale locale =  NLSUtil.getClientLocale();
    ResourceBundle resBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_CLASS, locale);
    String msg = resBundle.getString(key);

    if (msgArgs != null) {
      // Formatting runs only when args are given, so a message without args keeps quote characters
      // and braces as written.
      msg = MessageFormat.format(msg , msgArgs);
    }

    return msg;
  }
  
  /**
   * Maps a lowercase action to its localized label; an unknown action, or null, is returned as is.
   */
  public static String getNLSString(String action) {

    if (PCSConstants.START_LC.equals(action)) {
      return PCSProcessUtil.getMessage("STARTUP");
    } else if (PCSConstants.SHUTDOWN_LC.equals(action)) {
      return PCSProcessUtil.getMessage("CONFIRM_MENU_SHUTDOWN_BUTTON");
    } else if (PCSConstants.RESTART_LC.equals(action)) {
      return PCSProcessUtil.getMessage("CONFIRM_MENU_RESTART_BUTTON");
    } else {
      return action;
    }
  }
  
  public static String getProcessControlMethodName(StartStopOption startStopOption) {
    
    if (startStopOption == StartStopOption.VIA_ADMIN_SERVER) {
      return getMessage("VIA_ADMIN_SERVER");
    } else if (startStopOption == StartStopOption.VIA_NODE_MANAGER) {
      return getMessage("VIA_NODE_MANAGER");
    } else if (startStopOption == StartStopOption.VIA_DEFAULT_SCRIPT) {
      return getMessage("VIA_DEFAULT_SCRIPT");
    } else if (startStopOption == StartStopOption.VIA_CUSTOM_SCRIPT) {
      return getMessage("VIA_CUSTOM_SCRIPT");
    }
    
    // Fallback for options without a label; a null option reaches this line and throws
    // NullPointerException.
    return startStopOption.toString();
  }

  /**
   * UI display constant
   */
  public static String getBlackoutSelectedName(boolean blackoutSelected, BlackoutType blackoutType) {
    // A selected blackout whose type matches neither notification kind, null included, counts as a
    // normal blackout.
    if (blackoutSelected) {
      if (blackoutType == BlackoutType.NOTIFICATION_NO_SLA) {
        return getMessage("NOTIFY_NO_SLA");
      } else if (blackoutType == BlackoutType.NOTIFICATION_SLA) {
        return getMessage("NOTIFY_SLA");
      } else {
        return getMessage("NORMAL_BLACKOUT");
      }
    }
    
    return getMessage("NOT_SELECTED");
  }
  
  public static boolean isRestartOperation(String action) {
    return ProcessControlHelper.isRestartOperation(action);
  }
  
  public static boolean isStartOperation(String action) {
    return ProcessControlHelper.isStartOperation(action);
  }

  public static boolean isShutdownOperation(String action) {
    return ProcessControlHelper.isShutdownOperation(action);
  }

  /**
   * @param nodeManagerConfigured
   * @return true if the Admin server option should be disabled
   */
  public static boolean isDisableAdminServerOption(boolean nodeManagerConfigured) {
    return !nodeManagerConfigured;
  }

  public static boolean isDisableDefaultScriptOption(String action, boolean localAgentInstalled) {
    // Default script is never offered for restart, and needs a local agent for any action.
    return isRestartOperation(action) || !localAgentInstalled;
  }

  /**
   * @param localAgentInstalled
   * @return true if the custom script option should be disabled
   */
  public static boolean isDisableCustomScriptOption(boolean localAgentInstalled) {
    return !localAgentInstalled;
  }
  
  public static boolean isAdminServerRunning(String targetName, String targetType, Connection connection) throws SQLException {
    
    String adminServerTargetName = ProcessControlHelper.getAdminServerTargetName(targetName, targetType, connection);
    
    // A target with no known admin server is reported as not running rather than as an error.
    if(adminServerTargetName == null) {
      return false;
    }
    
    int status = ProcessControlHelper.getTargetCurrentStatus(adminServerTargetName, "weblogic_j2eeserver", connection);
    
    // status codes 1 and 5 count as running
    return status == 1 || status == 5;
  }
  
  /**
   * Returns if the job already executed 
   * @param conn
   * @param jobName
   * @return boolean if the job already executed
   *  Use whenever we want to make sure of just a job executing complete.
   *  Note: Status say Resumed is also considered as executing complete.
   */
  public static boolean hasJobExecuted(Connection conn, String jobName) {
    // An empty status list counts as complete, since only the four pending statuses make a job
    // incomplete.
    List<String> execStatusList = PCSSqlUtil.getJobExecutionStatus(conn, jobName);
    return isCompleteStatus(execStatusList);
  }  
  
  /**
   * Returns boolean if the job already submitted is in Progress
   * 
   * @param target
   * @param type
   * @param jobName
   * @param conn
   * @return in progress status of the job
   * Note: 
   * If no jobExecution id exists (may occur when job has not started i.e in SCHEDULED state),
   * sleepthread to query again to get the execution ID.
   * 
   */
  public static boolean isJobInProgress(String target, String type, String jobName, Connection conn)
      throws InterruptedException {
    List<ProcessControlJobExecution> jobRuns = getUserJobRuns(conn, jobName, target, type);
    // Polls every 3 seconds until at least one execution appears, with no upper limit. If no run
    // ever matches, or the lookup keeps failing and returns an empty list, this never returns
    // unless the thread is interrupted.
    while (jobRuns.isEmpty()) {
      Thread.sleep(3000);
      jobRuns = getUserJobRuns(conn, jobName, target, type);
    }
    boolean running = false;
    for (ProcessControlJobExecution jobExecution : jobRuns) {
      String name = jobExecution.getJobName();
      String execId = jobExecution.getExecId();
      Status exceStatus = jobExecution.getExecStatus();

      // Returns true if any execution is still incomplete, even when others have finished.
      if (!jobExecution.isJobExecCompleted()) {
        s_log.info("Job Execution ID " + execId + " in status " + exceStatus + " for job " + name);
        running = true;
      }
    }
    return running;
  }  
  
  public static List<ProcessControlJobExecution> getUserJobRuns(Connection conn, String jobName, String target, String type) { 
    List<ProcessControlJobExecution> jobExecutions = new ArrayList<ProcessControlJobExecution>();
    JobManager mgr = JobManager.instance();
    SearchFilter filter = new SearchFilter();
    // Types starting with "glassfish" are matched against the GlassFish job type; all other types
    // go to the Fusion Middleware job type.
    if (type.startsWith(PCSConstants.GLASSFISH)) {
      filter.setJobTypeFilter(PCSConstants.GLASSFISH_PROCESS_CONTROL);
    } else {
      filter.setJobTypeFilter(PCSConstants.FUSION_MIDDLEWARE_PROCESS_CONTROL);
    }
    
    // A null or blank job name adds no name filter, so every process control run for the target is
    // returned.
    if (jobName != null && !jobName.trim().isEmpty()) {
      filter.setJobNameFilter(jobName);
    }
    filter.setTargetNameFilter(target);
    filter.setTargetTypeFilter(type);

    try {      
      List<JobRun> jobRuns = mgr.getUserJobRuns(conn, filter);
      for (JobRun run : jobRuns) {
        List<JobExecution> executions = run.getExecutions();
        // Iterate through all the executions
        for (JobExecution e : executions) {
          // One entry for each execution, not each run, so a run with several executions appears
          // several times.
          ProcessControlJobExecution jobExec = new ProcessControlJobExecution();
          jobExec.setJobName(run.getName());
          jobExec.setJobOwner(run.getOwner());
          // Target name and type come from the filter inputs, not from the run.
          jobExec.setJobTargetName(target);
          jobExec.setJobTargetType(type);
          jobExec.setExecId(e.getExecutionId());
          jobExec.setExecStatus(e.getStatus());
          jobExecutions.add(jobExec);
        }
      }
    } catch (Exception e) {
      // Errors are logged and swallowed, so callers get the executions gathered so far, often an
      // empty list.
      s_log.error(e.getMessage(), e);
    }
    return jobExecutions;
  }

  /**
   * Checks if the job is in one of the completed status
   * @param statuslist
   * @return
   */
  private static boolean isCompleteStatus(List<String> statuslist) {

    Iterator<String> itr = statuslist.iterator();
    boolean complete = true;
    String status = null;
    while (itr.hasNext()) {
      // The loop keeps going after a pending status is found; the outcome is the same either way.
      status = itr.next();
      if (JOB_SCHEDULED_STATUS.equals(status) || JOB_RUNNING_STATUS.equals(status) ||
          JOB_QUEUED_STATUS.equals(status) || JOB_WAITING_STATUS.equals(status)) {
        complete = false;
      }
    }
    return complete;
  }
  
  /**
   * Get GlassFish Domain name on which GlassFish cluster/server is running
   * 
   * @param targetName GlassFishCluster/Server on which start/stop/restart request is issued
   * @param targetType 
   * @param conn
   * @return GlassFish Domain name on which GlassFish cluster/server is running
   */
  public static String getGlassFishDomain(String targetName, String targetType, Connection conn) {
    TargetInstance instance = ProcessControlHelper.getAssocTargetInstance(conn, targetName, targetType, "domain");
    // Throws NullPointerException if no associated domain instance is returned.
    return instance.getName();
  }

  /**
   * Utility method that returns credential data.
   * @param credBean              Credential segment bean holding the selected credential
   * @param targetName            Target Name
   * @return                      Credential Reference
   */
  public static EMCredentialReference getCredentialReference(EMCredsSegmentBean credBean, String targetName) {
    EMCredentialReference ref = null;
  
    try {
      // The three branches depend on the kind of credential reference: a credential set, a newly
      // entered named credential, or an existing or overridden one.
      if (credBean.getCredentialReference().getCredReferenceType().getValue() == 
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue() ) {
        ref = (EMCredentialReferenceForCredSet)credBean.getCredentialReference();
        EMCredential ec = ((EMCredentialReferenceForCredSet)ref).getCredential(targetName);
        // A credential set may have no entry for this target; this is reported as an INFO level
        // application error.
        if(ec == null) {  // check whether the  target even has a credential 
          String detMsg = getMessage("TARGET_PREF_CRED_NOTSET", new Object[]{targetName});
          throw new EMApplicationException(MessageType.INFO, 
              null, 
              new LocalizedMessage(detMsg));
        }
        return ref;
      } else if ( credBean.getCredentialReference().getCredReferenceType().getValue() == 
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue() ) {
        //in this case an new named cred has been selected
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference emcr = credBean.getCredentialReference();
        Connection conn = PCSSqlUtil.getDBConnection();
        // The new credential is saved and committed before it is read back by its GUID. A new
        // connection is opened here and is closed before this branch returns.
        try {
          String refguid = cs.saveCredentialReference(conn, emcr);
          conn.commit();
          ref = createReferenceUsingCredGuid(refguid);
        } finally {
          conn.close();
        }
        return ref;
      }else {
        //cred has been overrided / or saved cred is being used 
        ref = credBean.getCredentialReference();
      }
    } catch(EMCredentialException e) {
      String errorMessage = e.getMessage();        
      // Preferred credential not set and no selection made are expected user states, so they are
      // not logged as errors; every credential error is still raised as INFO.
      if ( e.getErrorCode() !=  EMCredentialException.ErrorCode.PrefCredNoSet &&
           e.getErrorCode() !=  EMCredentialException.ErrorCode.NoSelectionDone  ) {        
        s_log.error(errorMessage, e);
      }
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
    } catch (EMApplicationException e) {
      throw e;
    } catch (Exception e) {
      String errorMessage = e.getMessage();
      
      // Many exceptions have no message, so a message naming the target is used instead of showing
      // the user null.
      if(errorMessage == null) {
        errorMessage = PCSProcessUtil.getMessage("CRED_INIT_ERROR_FOR_TARGET", new Object[]{targetName});
      }
      s_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR, null, conciseMesage);
    }

    // Reached only from the third branch, which returns the bean's reference as is.
    return ref;
  }
  
  private static EMCredentialReference createReferenceUsingCredGuid(String credguid) throws EMCredentialException {
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference ecr = cs.getCredentialReference(credguid);
    return ecr;
  }

}
