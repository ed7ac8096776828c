/*
 * Loads one procedure execution from the repository, by instance GUID or execution GUID, and turns
 * it into what the procedure status pages display: localized names, dates and status strings,
 * flags that say which actions apply, a tree of steps, and one row per job state. The loaded
 * execution, the request (used for locale and resource strings), the selected step and a
 * repository time snapshot are held as fields and shared by every method. The request should be
 * set through setRequestObject before the methods that read its locale directly, such as the
 * elapsed-time, tree and report-URL methods. Action methods such as abort, pause, retry and
 * confirm do nothing when no execution was loaded; the others mostly return null or an empty
 * result in that case.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.net.ConnectException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.CredentialStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.JobProducer;
import oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class DeploymentBean
{
  private static final Category LOGGER = Category.getInstance(
    DeploymentBean.class);

  public static final String SPACER = " ";

  /**
   * Style class put on a step node when the step itself is disabled or any phase that encloses it
   * is disabled.
   */
  private final static String DISABLED_STYLE = "OraFieldTextDisabled";
  /**
   * Stays null when the constructor gets a blank GUID or the first repository lookup throws, so
   * most getters below check it and return null.
   */
  private ProcedureExecutionImpl m_oProcedureExecutionImpl = null;
  /**
   * Created on the first selectStep call and then re-pointed at other steps rather than replaced.
   */
  private StepStatusBean m_oSelectedStep;
  /**
   * Null until setRequestObject is called; the date formatters fall back to the JVM default locale
   * when it is null.
   */
  private HttpServletRequest m_oRequest;
  /**
   * Repository clock in milliseconds, read at construction or by setCurrentTime; running steps
   * measure their elapsed time up to this value, so it stays 0 if the first read fails.
   */
  private long m_currentTime;

  /**
   * The single-argument form always treats the GUID as an instance GUID.
   */
  public DeploymentBean(String instanceGUID){
    this(instanceGUID, false);
  }
  /**
   * A null or all-blank GUID is only logged, which leaves the execution null, but the current time
   * is fetched in both cases.
   */
  public DeploymentBean(String guid,boolean isExecGuid)
  {
    if(guid == null || guid.trim().equals(""))
    {
      LOGGER.error("No "+(isExecGuid ? "execution":"instance")+" GUID is passed to the DeploymentBean constructor");
    }
    else
    {
      initialize(guid,isExecGuid);
    }
    setCurrentTime();
  }

  /**
   * The flag picks the lookup by execution GUID or by instance GUID; on SQLException the
   * assignment never happens, so the field keeps its earlier value (null on first load, the old
   * execution on reload).
   */
  private void initialize(String guid,boolean isExecGuid)
  {
    try
    {
      if(isExecGuid)
      {
        m_oProcedureExecutionImpl = PAFDataSource.instance().getInstanceByExec(guid);
      }
      else
      {
        m_oProcedureExecutionImpl = PAFDataSource.instance().getInstance(guid);
      }
    }
    catch (SQLException e)
    {
      LOGGER.error("Couldn't get the procedure instance from repository",e);
    }
  }

  /**
   * Re-reads the same execution from the repository, preferring its execution GUID and falling
   * back to the instance GUID when that is null; it needs an execution already loaded.
   */
  public void reloadDeployment()
  {
    boolean isExecGuid = true;
    String guid = m_oProcedureExecutionImpl.getExecutionGUID();
    if(guid==null)
    {
      guid = m_oProcedureExecutionImpl.getInstanceGUID();
      isExecGuid = false;
    }
    initialize(guid, isExecGuid);
  }

  public ProcedureExecutionImpl getInstance()
  {
    return m_oProcedureExecutionImpl;
  }

  public String getInstanceName()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getName();

    return null;
  }

  // Get the translated instance name.
  public String getTranslatedInstanceName()
  {
    return getTranslatedInstanceName(m_oRequest);
  }

  // Get the translated instance name.
  public String getTranslatedInstanceName(HttpServletRequest request)
  {
    if (m_oProcedureExecutionImpl != null && getProcedure() != null)
    {
      String defName = null;
      if( isEmbeddedExecution() ) // embedded proc
        defName = getProcedureName();
      else
        defName = getInstanceName();
      return PAUtil.translate(request, defName, getType() );
    }
    return null;
  }

  public String getInstanceGUID()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getInstanceGUID();

    return null;
  }
  
  public String getExecutionGUID()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getExecutionGUID();

    return null;
  }  
  
  public String getTopExecutionGUID()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getTopExecutionGUID();

    return null;
  }
  
  /**
   * Builds a link to the procedureStatus page carrying instanceGUID and, only when one exists,
   * executionGUID.
   */
  public String getInstanceDestinationURL()
  {
   
    Hashtable urlTable = new Hashtable();
    urlTable.put("instanceGUID", getInstanceGUID());
    if(getExecutionGUID() != null)
      urlTable.put("executionGUID", getExecutionGUID());
    
    String destURL = URLUtil.getURL("procedureStatus", urlTable);
    
    return destURL;
  }

  public ProcedureImpl getProcedure()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getProcedure();

    return null;
  }

  /**
   * Picks the display name for the client locale taken from the current request.
   */
  public String getProcedureName()
  {
    if (getProcedure() != null)
    {
      return getProcedure().getDisplayName().getString(NLSUtil.getClientLocale(m_oRequest));
    }
    return null;
  }

  public String getProcedureDescription()
  {
    if (getProcedure() != null)
    {
      return getProcedure().getDescription().getString(NLSUtil.getClientLocale(m_oRequest));
    }
    return null;
  }

  public String getProcedureVersion()
  {
    if(getProcedure() != null)
      return getProcedure().getVersion();

    return null;
  }

  public ProcedureType getType()
  {
    if(getProcedure() != null)
      return getProcedure().getProcedureType();

    return null;
  }

  public ErrorMode getErrorHandlingMode()
  {
    if(getProcedure() != null)
      return getProcedure().getErrorMode();
    return null;
  }

  /**
   * Maps the three known error modes to their resource strings; a null mode or any other mode
   * yields null.
   */
  public String getErrorHandlingModeString()
  {
    String result = null;
    ErrorMode mode = getErrorHandlingMode();
    if (mode != null)
    {
      if (mode.equals(ErrorMode.STOP_ON_ERROR))
      {
        result =  PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_STOP_OPTION");
      }
      else if (mode.equals(ErrorMode.CONTINUE_ON_ERROR))
      {
        result =  PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_CONTINUE_OPTION");
      }
      else if (mode.equals(ErrorMode.SKIP_TARGET))
      {
        result =  PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_SKIP_OPTION");
      }
    }
    return result;
  }

  public ProcedureStateImpl getProcedureState()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getProcedureState();

    return null;
  }

  /**
   * Requires a loaded execution; true only when the procedure defines a CLEANUP_ALL block and the
   * execution manager for this connection reports cleanup can run now.
   */
  public boolean isCleanUpEnabled(Connection conn)
  {
    Procedure proc = m_oProcedureExecutionImpl.getProcedure();
    ProcedureExecutionManagerImpl execMgr = ProcedureExecutionManagerImpl.instance(conn);
    return proc.getBlockTypes().contains(BlockType.CLEANUP_ALL) && execMgr.canRunCleanup(m_oProcedureExecutionImpl);
  }

  /**
   * Same rule as isCleanUpEnabled but for the CLEANUP_FAILED block and its own manager check.
   */
  public boolean isCleanUpFailedEnabled(Connection conn)
  {
    Procedure proc = m_oProcedureExecutionImpl.getProcedure();
    ProcedureExecutionManagerImpl execMgr = ProcedureExecutionManagerImpl.instance(conn);
    return proc.getBlockTypes().contains(BlockType.CLEANUP_FAILED) && execMgr.canRunCleanupFailed(m_oProcedureExecutionImpl);
  }

  /**
   * An execution with no procedure state yet is reported as SCHEDULED, so null is returned only
   * when no execution is loaded.
   */
  public StatusCode getStatus()
  {
    if(m_oProcedureExecutionImpl!=null)
    {
      if (m_oProcedureExecutionImpl.getProcedureState() != null)
        return m_oProcedureExecutionImpl.getProcedureState().getStatusCode();
      else
        return StatusCode.SCHEDULED;
    }

    return null;
  }

  public ReasonCode getReasonCode()
  {
    if( m_oProcedureExecutionImpl != null && m_oProcedureExecutionImpl.getProcedureState() != null )
    {
      return m_oProcedureExecutionImpl.getProcedureState().getReasonCode();
    }
    return null;
  }

  /**
   * Joins the status text and, when a reason code exists, its translated text with " - ", giving a
   * string of the form "<status> - <reason>".
   */
  public String getStatusString()
  {
    String result = null;
    StatusCode status = getStatus();
    if(status != null)
    {
      result = PAUtil.getPAResourceString(m_oRequest, status.getResourceID());
      if( getReasonCode() != null )
      {
        result += " - ";
        result += PAUtil.PATranslate(m_oRequest, getReasonCode().getResourceID(),
          getReasonCode().getResourceArgs());
      }
    }
    return result;
  }

  // Get the username of the user who created this instance.
  public String getOwner()
  {
    if(m_oProcedureExecutionImpl!=null)
      return m_oProcedureExecutionImpl.getCreatedBy();

    return null;

  }

  public Date getLastUpdated()
  {
    if(m_oProcedureExecutionImpl!=null)
    {
      return m_oProcedureExecutionImpl.getLastUpdated();
    }

    return null;
  }

  /**
   * The instance time zone comes from the repository; if that lookup throws, the error is logged
   * and tz stays null when formatting. The request locale is used when a request is set, otherwise
   * the JVM default.
   */
  public String getLastUpdatedString()
  {
    String result = null;
    if(getLastUpdated()!= null)
    {
      TimeZone tz = null;
      try
      {
        tz = PAFDataSource.instance().getInstanceTimeZone(getInstanceGUID());
      }
      catch (SQLException sqle)
      {
        LOGGER.error("Error while getting instance timezone info",sqle);
      }

      if(m_oRequest != null)
        result = PAUtil.formatDate(m_oRequest, getLastUpdated(), tz);
      else
        result = PAUtil.formatDate(Locale.getDefault(), getLastUpdated(), tz);
    }
    return result;
  }

  public Date getCreatedOnDate()
  {
    if(m_oProcedureExecutionImpl != null)
    {
      return m_oProcedureExecutionImpl.getCreatedOn();
    }
    return null;
  }

  public String getCreatedOnDateString()
  {
    return getFormattedDate(getCreatedOnDate());
  }

  public String getScheduledDateString()
  {
    return getScheduledDateString(m_oRequest);
  }

  /**
   * When the repository lookup throws, the error is logged and null is returned, since the
   * assignment to result never completed.
   */
  public String getScheduledDateString(HttpServletRequest request)
  {
    String result = null;
    try{
      // getInstanceScheduledDateString() returns null when the instance is
      // scheduled to run on create
      result = PAFDataSource.instance().getInstanceScheduledDateString(getInstanceGUID(),request);
      if(result!=null)
      {
        return result;
      }    
      // If the scheduled date is null (run on create), then we need to use the start date as 
      // the schedule date
      return getStartDateString();
    }catch (SQLException sqle){
      LOGGER.error("Error while getting instance's scheduled time",sqle);
    }

    return result;
  }

  public Date getStartDate()
  {
    if(m_oProcedureExecutionImpl != null)
    {
      return m_oProcedureExecutionImpl.getStarted();
    }
    return null;
  }

  public String getStartDateString()
  {
    return getFormattedDate(getStartDate());
  }

  public Date getCompletedDate()
  {
    if(m_oProcedureExecutionImpl != null)
    {
      return m_oProcedureExecutionImpl.getCompleted();
    }
    return null;
  }

  public String getCompletedDateString()
  {
    return getFormattedDate(getCompletedDate());
  }

  public String getLogFilePath()
  {
    if(m_oProcedureExecutionImpl != null)
    {
      return m_oProcedureExecutionImpl.getLogFilePath();
    }
    return null;
  }

  public void setRequestObject(HttpServletRequest request)
  {
    m_oRequest = request;
  }

  /**
   * Abort, pause, resume and retry all pass the username straight to the execution and do nothing
   * when none is loaded.
   */
  public void abort(String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.abort(username);
    }
  }

  
  /**
   * Depends only on the parent execution GUID and reads the execution without a null check, so it
   * needs a loaded execution.
   */
  public boolean isEmbeddedExecution()
  {
      return getParentExecutionGUID()!=null;
  }
  
  public String getParentExecutionGUID()
  {
      return m_oProcedureExecutionImpl.getParentExecutionGUID();
  }
  
  /**
   * Abort is offered for any known status except SKIPPED, COMPLETED, COMPLETED_WITH_ERROR and
   * ABORTED, and never for embedded executions; the boolean expression is autoboxed to Boolean.
   */
  public Boolean getCanAbort()
  {
    StatusCode status = getStatus();
    return status != null &&
    !status.equals(StatusCode.SKIPPED) && 
    !status.equals(StatusCode.COMPLETED) &&
    !status.equals(StatusCode.COMPLETED_WITH_ERROR) &&
    !isEmbeddedExecution() &&
    !status.equals(StatusCode.ABORTED);
  }

  /**
   * Rescheduling applies only to an execution that has not started, i.e. status SCHEDULED.
   */
  public Boolean getCanReschedule()
  {
    StatusCode status = getStatus();
    return status != null &&
      status.equals(StatusCode.SCHEDULED);
  }
  
  /**
   * Debug mode is offered only while SCHEDULED, RUNNING or ACTION_REQUIRED, and then only if debug
   * logging is not already on; all other statuses give FALSE. The logging check reads the
   * repository and may throw SQLException.
   */
  public Boolean getCanDebug() throws SQLException
  {
    StatusCode status = getStatus();
    return (status!=null &&
          (
            status.equals(StatusCode.SCHEDULED) ||
			status.equals(StatusCode.RUNNING) ||
			status.equals(StatusCode.ACTION_REQUIRED)
			))?!isLoggingAtDebug():Boolean.FALSE;

  }
  
  /**
   * Reads the logging level recorded for the top-level execution on every call; debug means its
   * message type code equals that of Level.FINE.
   */
  public Boolean isLoggingAtDebug() throws SQLException
  {
    Level loggingLevel = PAFDataSource.instance().getDPLoggingLevel(getTopExecutionGUID());
    boolean debugStatus = loggingLevel.getMessageType().intValue() == Level.FINE.getMessageType().intValue();
    return debugStatus;
  }
  
  /**
   * Both logging-status getters return an empty string when debug logging is off.
   */
  public String getObjectLoggingStatusValue() throws ConnectException, SQLException
  {
    return isLoggingAtDebug() ? PAUtil.getPAResourceString(m_oRequest,"PA_DEBUG_LOGGING_STATUS_VALUE"):"";
  }
  
  public String getObjectLoggingStatusText() throws ConnectException, SQLException
  {
    return isLoggingAtDebug() ? PAUtil.getPAResourceString(m_oRequest,"PA_DEBUG_LOGGING_STATUS_TEXT"):"";    
  }

  /**
   * Plain negations like this one let page bindings read a disabled flag directly.
   */
  public Boolean getAbortDisabled()
  {
    return new Boolean(!getCanAbort().booleanValue());
  }

  public void pause(String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.pause(username);
    }
  }

  /**
   * Pause applies only to an active top-level execution: PAUSED, SCHEDULED, SAVED, COMPLETED,
   * COMPLETED_WITH_ERROR, FAILED and ABORTED are excluded, so for example RUNNING gives true and
   * FAILED gives false.
   */
  public Boolean getCanPause()
  {
    StatusCode status = getStatus();
    return status != null &&
      !status.equals(StatusCode.PAUSED) &&
      !status.equals(StatusCode.SCHEDULED) &&
      !status.equals(StatusCode.SAVED) &&
      !status.equals(StatusCode.COMPLETED) &&
      !status.equals(StatusCode.COMPLETED_WITH_ERROR) &&
      !status.equals(StatusCode.FAILED) &&
      !isEmbeddedExecution() &&
      !status.equals(StatusCode.ABORTED);
  }

  public Boolean getPauseDisabled()
  {
    return !getCanPause();
  }

  public void resume(String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.resume(username);
    }
  }

  /**
   * Resume applies only to a PAUSED top-level execution.
   */
  public Boolean getCanResume()
  {
    StatusCode status = getStatus();
    return status != null &&
      !isEmbeddedExecution() &&
      status.equals(StatusCode.PAUSED);
  }

  public Boolean getResumeDisabled()
  {
    return !getCanResume();
  }

  /**
   * The two flags are passed through: one says whether to change debug mode on retry, the other
   * gives the mode to set.
   */
  public void retry(String username, boolean shouldSetDebugMode, boolean debugMode)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.retry(username, shouldSetDebugMode, debugMode);
    }
  }

  /**
   * Retry applies only to a FAILED top-level execution.
   */
  public Boolean getCanRetry()
  {
    StatusCode status = getStatus();
    return status != null &&
      !isEmbeddedExecution() &&
      status.equals(StatusCode.FAILED);
  }

  public Boolean getRetryDisabled()
  {
    return !getCanRetry();
  }

  /**
   * Delete applies only to a top-level execution in a finished status: COMPLETED,
   * COMPLETED_WITH_ERROR, ABORTED or SKIPPED.
   */
  public Boolean getCanDelete()
  {
    StatusCode status = getStatus();
    return status != null &&
   !isEmbeddedExecution() &&
      (
        status.equals(StatusCode.COMPLETED) ||
        status.equals(StatusCode.COMPLETED_WITH_ERROR) ||
        status.equals(StatusCode.ABORTED) || status.equals(StatusCode.SKIPPED)
      );
  }

  public Boolean getDeleteDisabled()
  {
    return !getCanDelete();
  }

  /**
   * Returns an empty tree rather than null when no execution or procedure is loaded, so the tree
   * component always gets data.
   */
  public SimpleTreeData getTreeData()
  {
    if(m_oProcedureExecutionImpl != null && getProcedure() != null)
      return createTreeDataFromProcedure();

    return new SimpleTreeData();
  }
  
  public Boolean getHasActionRequiredSteps()
  {
    StatusCode status = getStatus();
    return status != null && status.equals(StatusCode.ACTION_REQUIRED);
      
  }

  /**
   * The root node stands for the whole procedure: it is marked disabled and not deleteable, and
   * all privilege, PDP, run-as and profile columns are switched off. Error handling, status and
   * elapsed time are then added, and each top-level element becomes a child built by
   * createStepNode with its parent treated as enabled; the root is shown expanded.
   */
  private SimpleTreeData createTreeDataFromProcedure()
  {
    SimpleTreeData node = new SimpleTreeData();

    ProcedureType procType = getProcedure().getProcedureType();
    procType.getResourceBundleClass();

    node.setText(getProcedureName());
    node.setDescription(getProcedureDescription());
    node.put("disabled", Boolean.TRUE);
    node.put("stepName", getProcedureName());
    node.put("executionPrivilegeColumnRendered", Boolean.FALSE);
    node.put("executionPrivilegeColumnTextRendered", Boolean.FALSE);
    node.put("privilegeCommandRendered", Boolean.FALSE);
    node.put("pdpModeColumnRendered", Boolean.FALSE);
    node.put("pdpModeColumnTextRendered", Boolean.FALSE);
    node.put("runAsUserRendered", Boolean.FALSE);
    node.put("profileRendered", Boolean.FALSE);

    if(getProcedureDescription() != null)
    {
      node.put("description", getProcedureDescription());
    }
    node.put("guid", getProcedure().getGUID());
    node.put("deleteable", Boolean.FALSE);
    node.put("enabled", Boolean.TRUE);
    ErrorMode modeProc = null;
    // An errorMode attribute on the procedure, when present, overrides its configured error mode
    // and is parsed with ErrorMode.getErrorMode.
    String error = (String)getProcedure().getAttributeValue("errorMode");
    if (error == null)
    {
      modeProc = getProcedure().getErrorMode();
    }
    else
    {
      modeProc = ErrorMode.getErrorMode((String)getProcedure().getAttributeValue("errorMode"));
    }
    
    // A mode other than the three handled ones leaves errorHandling unset on the node.
    if(modeProc != null)
    {
      if (modeProc.equals(ErrorMode.STOP_ON_ERROR))
      {
        node.put("errorHandling", PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_STOP_OPTION"));
      }
      else if (modeProc.equals(ErrorMode.CONTINUE_ON_ERROR))
      {
        node.put("errorHandling", PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_CONTINUE_OPTION"));
      }
      else if (modeProc.equals(ErrorMode.SKIP_TARGET))
      {
        node.put("errorHandling", PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_SKIP_OPTION"));
      }
    }

    if(getProcedureState() != null)
    {
      StatusCode status = getProcedureState().getStatusCode();
      if(status != null)
      {
        // Status and reason are stored as integer codes next to the readable "<status> - <reason>"
        // string so the page can test them.
        node.put("statusCode", new Integer(status.getCode()));
        String statusStr = PAUtil.getPAResourceString(m_oRequest, status.getResourceID());
        ReasonCode reasonCode = getProcedureState().getReasonCode();
        if( reasonCode != null )
        {
          node.put("reasonCode", new Integer(reasonCode.getCode()));
          statusStr += " - ";
          statusStr += PAUtil.PATranslate(m_oRequest, reasonCode.getResourceID(),
                                        reasonCode.getResourceArgs());
        }
        node.put("status", statusStr);

        // Elapsed time is shown only once the execution has left the SCHEDULED and SAVED states.
        if( !status.equals(StatusCode.SCHEDULED) &&
            !status.equals(StatusCode.SAVED) )
        {
          String elapsedTime = getProcedureElapsedTime();
          if( elapsedTime != null )
          {
            node.put("elapsedTime", elapsedTime);
          }
        }
      }
    }

    Iterator stepIterator = getProcedure().getElements().iterator();
    StepImpl step = null;
    SimpleTreeData stepNode = null;
    while(stepIterator.hasNext())
    {
      step = (StepImpl)stepIterator.next();
      stepNode = createStepNode(step,true);
      node.addChild(stepNode);
    }
    node.setExpandable("expanded");

    return node;
  }

  /**
   * Passes start, completed and last-updated dates plus the status to PAFUtil, which works out the
   * elapsed time; it reads the request locale and the execution directly, so both must be set.
   */
  public String getProcedureElapsedTime()
  {
    Date startDate = getStartDate();
    Date endDate   = getCompletedDate();
    StatusCode status = getStatus();
    Date lastUpdated = m_oProcedureExecutionImpl.getLastUpdated();
    return PAFUtil.getExecutionElapsedTime(m_oRequest.getLocale(), startDate, endDate, lastUpdated, status);
  }

  /**
   * Builds a link to the jobs/executionReport servlet path with the job's execution id and name, a
   * return address to the current page, source "paf" and the procedure context flags; it needs the
   * request for the current URL and context path.
   */
  public String getExecutionReportUrl(JobExecution job)
  {
    String executionReportUrl="";

    String returnUrl = JobUtil.getCurrentURL(m_oRequest);
    String jobExecutionId = job.getExecID();
    String jobName = job.getJobName();
    String eventSource = "paf";
    String destPage = ServletUtil.getServletContextPath(m_oRequest,"jobs/executionReport");
    HashMap pageParam = new HashMap();
    pageParam.put("execId", jobExecutionId);
    pageParam.put("source", eventSource);
    pageParam.put("jobName", jobName);
    pageParam.put("returnDest", returnUrl);
    pageParam.put("integratorsAppContext", "procedure");
    pageParam.put("pafDirect","true");

    executionReportUrl = URLUtil.getURL(destPage, pageParam, null);


    return executionReportUrl;

  }

  /**
   * Starts from UTC and replaces it with the instance time zone from the repository; if that
   * lookup throws, UTC is kept and the error is logged only at debug level.
   */
  private String getFormattedDate(Date date)
  {
    if(date == null)
    {
      return null;
    }

    TimeZone tz = TimeZone.getTimeZone("UTC");
    try
    {
      tz = PAFDataSource.instance().getInstanceTimeZone(getInstanceGUID());
    }
    catch (SQLException sqle)
    {
      LOGGER.debug("Error while getting instance timezone info", sqle);
    }

    String result = null;
    if(m_oRequest != null)
      result = PAUtil.formatDate(m_oRequest, date, tz);
    else
      result = PAUtil.formatDate(Locale.getDefault(), date, tz);

    return result;
  }

  private String getTranslatedString(String key)
  {
    return PAUtil.getPAResourceString(m_oRequest, key);
  }

  /**
   * Builds the node for one step and recurses into phases. isParentEnabled carries whether every
   * enclosing phase is enabled: an enabled step inside a disabled phase receives false, so it is
   * still styled as disabled.
   */
  private SimpleTreeData createStepNode(StepImpl step, boolean isParentEnabled)
  {
    SimpleTreeData node = new SimpleTreeData();
    String defName = step.getDisplayName().getString(NLSUtil.getClientLocale(m_oRequest));
    String translatedDesc = step.getDescription().getString(NLSUtil.getClientLocale(m_oRequest));
    node.put("stepName", defName );
    node.setText(defName);
    node.setDescription(translatedDesc);

    if(translatedDesc != null)
    {
      node.put("description", translatedDesc);
    }
    node.put("guid", step.getGUID());

    node.put("executionPrivilegeColumnRendered", Boolean.FALSE);
    node.put("executionPrivilegeColumnTextRendered", Boolean.FALSE);
    node.put("privilegeCommandRendered", Boolean.FALSE);
    node.put("pdpModeColumnRendered", Boolean.FALSE);
    node.put("pdpModeColumnTextRendered", Boolean.FALSE);
    node.put("runAsUserRendered", Boolean.FALSE);
    node.put("profileRendered", Boolean.FALSE);

    // File-transfer job steps never show the run-as columns, even when they are credential steps.
    boolean isFileTransferJob = false;

    if ( step instanceof JobStepImpl )
    {
      JobStepImpl jobStep = (JobStepImpl) step;
      String jobtype      = jobStep.getJobType();
      if ( "PAFFileTransfer".equals(jobtype) )
      {
        isFileTransferJob = true;
      }
    }

    // Credential steps show how they run: the run-as value is compared, as a string, with each
    // ExecutionPrivilege constant to choose the label and extra columns.
    if ( step instanceof CredentialStepImpl && !isFileTransferJob )
    {
      CredentialStepImpl sudoStep = (CredentialStepImpl) step;

      String privilegeCmd = null;
      if (sudoStep != null)
      {
        String strValue = sudoStep.getRunAs().toString();
        String strText = null;
        ExecutionPrivilege.valueOf(strValue);

        // For PAM the privilege command column is shown whenever a command is set, including an
        // empty one; only null hides it.
        if (strValue != null && strValue.equals(ExecutionPrivilege.PAM.toString()))
        {
          strText = PAUtil.getPAResourceString(m_oRequest, ExecutionPrivilege.PAM.getResourceID());
          privilegeCmd = sudoStep.getRunAsCmd();

          if (privilegeCmd != null && privilegeCmd.length() == 0)
          {
          }
          if (privilegeCmd != null)
          {
            node.put("privilegeCommand", privilegeCmd);
            node.put("privilegeCommandRendered", Boolean.TRUE);
          }
        }
        else if (strValue != null && strValue.equals(ExecutionPrivilege.SUDO.toString()))
        {
          strText = PAUtil.getPAResourceString(m_oRequest, ExecutionPrivilege.SUDO.getResourceID());
          privilegeCmd = sudoStep.getRunAsCmd();

          if (privilegeCmd != null && privilegeCmd.length() == 0)
          {
          }
          if (privilegeCmd != null)
          {
            node.put("privilegeCommand", privilegeCmd);
            node.put("privilegeCommandRendered", Boolean.TRUE);
          }
        }
        else if (strValue != null && strValue.equals(ExecutionPrivilege.PDP.toString()))
        {
          strText = PAUtil.getPAResourceString(m_oRequest, ExecutionPrivilege.PDP.getResourceID());
          node.put("pdpModeColumnTextRendered", Boolean.TRUE);
          String runAsUser = sudoStep.getRunAsUser();
          if (runAsUser == null)
          {
            runAsUser = getProcedure().getRunAsUser();
          }

          if (runAsUser != null)
          {
            String runAsUserPrompt = PAUtil.getPAResourceString(m_oRequest, "PA_RUNAS_USER_PROMPT");
            node.put("runAsUser", "(" + runAsUserPrompt +"="+runAsUser + ")");
            node.put("runAsUserRendered", Boolean.TRUE);
          }
          String profile = sudoStep.getProfile();
          if (profile == null)
          {
             profile = getProcedure().getProfile();
          }

          if (profile != null)
          {
            String profilePrompt = PAUtil.getPAResourceString(m_oRequest, "PA_PROFILE_PROMPT");
            node.put("profile", "(" + profilePrompt +"=" + profile +")");
            node.put("profileRendered", Boolean.TRUE);
          }
        }
        //For NORMAL Run as
        else if (strValue != null && strValue.equals(ExecutionPrivilege.NORMAL.toString()))
        {
          strText =  PAUtil.getPAResourceString(m_oRequest, ExecutionPrivilege.NORMAL.getResourceID());
        }
        // The privilege text column is turned on for every credential step reaching here; strText
        // stays null when the value matches none of the four privileges.
        node.put("executionPrivilegeColumnTextRendered", Boolean.TRUE);
        node.put("runAsString", strText);
      }
    }

    if (!step.isEnabled() || !isParentEnabled)
    {
      node.put("style", DISABLED_STYLE);
    }
    // Same override rule as the root node, but the fallback is the step's runtime error mode
    // rather than the procedure's.
    String error = (String)step.getAttributeValue("errorMode");
    ErrorMode mode = null;
    if (error == null)
    {
      mode = step.getRunTimeErrorMode();
    }
    else
    {
      mode = ErrorMode.getErrorMode((String)step.getAttributeValue("errorMode"));
    }
    if (mode != null)
    {
      if (mode.equals(ErrorMode.STOP_ON_ERROR))
      {
        node.put("errorHandling", PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_STOP_OPTION"));
      }
      else if (mode.equals(ErrorMode.CONTINUE_ON_ERROR))
      {
        node.put("errorHandling", PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_CONTINUE_OPTION"));
      }
      else if (mode.equals(ErrorMode.SKIP_TARGET))
      {
        node.put("errorHandling", PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_SKIP_OPTION"));
      }
    }
    getCurrentTime();
    // Completed steps show the time from start to completion; steps that have started but not
    // finished measure up to the repository time snapshot, so the value is as of construction or
    // the last setCurrentTime call.
    StepStatusBean stepStatus = new StepStatusBean(this, step.getGUID());
    if(stepStatus.getDateCompleted() != null)
    {
      String elapsedTime = PAFUtil.getElapsedTime(
        m_oRequest.getLocale(),
        stepStatus.getDateStarted().getTime(),
        stepStatus.getDateCompleted().getTime());

      node.put("elapsedTime", elapsedTime);
      stepStatus.setElapsedTime(elapsedTime);
    }
    else if(stepStatus.getDateStarted() != null)
    {
      String elapsedTime = PAFUtil.getElapsedTime(
        m_oRequest.getLocale(),
        stepStatus.getDateStarted().getTime(),
        getCurrentTime());

      node.put("elapsedTime", elapsedTime);
      stepStatus.setElapsedTime(elapsedTime);
    }

    // The step type is shown through its localized resource key from StepTypeUI.
    StepType stepType = step.getStepType();
    node.put( "type",PAUtil.getPAResourceString(m_oRequest,
      StepTypeUI.getLocalizedNameKey(stepType)));

    if(getProcedureState() != null)
    {
      // The status string is decoded from all state records for this step; an empty string means
      // there is nothing to show, so neither status nor detail link is added.
      BaseStateImpl[] states = getProcedureState().getStatesForStep(step.getGUID());
      boolean hasStatus = false;
      String statusString = StepStatusBean.decodeStatusFromStates(m_oRequest, states);
      if (!statusString.equals(""))
      {
        node.put("status", statusString);
        hasStatus = true;
      }

      // Steps with a status get a detail link, except groups; phases link to the phase detail page
      // and all other steps to the step detail page, with the instance and execution GUIDs when
      // known plus the step GUID.
      if(hasStatus && !(step instanceof GroupImpl))
      {
        String page = null;
        if(step instanceof PhaseImpl)
          page="procedureStatusPhaseDetail";
        else
          page="procedureStatusDetail";

        Hashtable urlTable = new Hashtable();
        if(getInstanceGUID() != null)
          urlTable.put("instanceGUID", getInstanceGUID());
        if(getExecutionGUID() != null)
          urlTable.put("executionGUID", getExecutionGUID());
        urlTable.put("guid", step.getGUID());

        String destURL = URLUtil.getURL(page, urlTable);

        node.put("destination", destURL);
      }
    }

    // Children of a phase are enabled only if the phase and all its ancestors are enabled, which
    // is how a disabled phase greys out its whole subtree.
    if(step instanceof PhaseImpl)
    {
      PhaseImpl phase = (PhaseImpl)step;
      Iterator stepIterator = phase.getElements().iterator();
      StepImpl childStep = null;
      SimpleTreeData stepNode = null;
      while(stepIterator.hasNext())
      {
        childStep = (StepImpl)stepIterator.next();
        stepNode = createStepNode(childStep, (step.isEnabled() && isParentEnabled));
        node.addChild(stepNode);
      }
      node.setExpandable("expanded");
    }
    return node;
  }


  /**
   * A null status asks for the job states of every status.
   */
  public Vector getAllJobs()
  {
    return getJobsWithStatus(null);
  }

  /**
   * Builds one map per job producer state with the given status; each map holds the step name,
   * type and links, the step and job status, job details, the target and note-input flags. Returns
   * an empty vector when there is no procedure state yet.
   */
  public Vector getJobsWithStatus(StatusCode status)
  {
    Vector jobStates = new Vector();
    ProcedureStateImpl procState = getProcedureState();
    if (procState == null)
      return jobStates;
    JobProducerStateImpl[] states = procState.getJobStates(status);

    ProcedureType procType = getProcedure().getProcedureType();
    procType.getResourceBundleClass();

    if(states != null)
    {
      for( int i = 0; i < states.length; i++ )
      {
        HashMap state = new HashMap();
        state.put( "guid", states[i].getStepGUID() );
        state.put( "instanceGUID", getInstanceGUID() );
        if (getExecutionGUID() != null) state.put( "executionGUID", getExecutionGUID());
        state.put( "stateGUID", states[i].getGUID() );
        // Uses the two-argument formatDate, without the instance time zone that the other date
        // strings use.
        state.put( "lastUpdated", PAUtil.formatDate(m_oRequest, states[i].getLastUpdated()));

        ProcedureImpl procedure = getProcedure();
        // Starts with the procedure's error mode and is replaced by the step's runtime mode when
        // the step is found; the note-input rule below depends on it.
        ErrorMode errorMode = getErrorHandlingMode();
        if(procedure != null)
        {
          StepImpl step = procedure.getStep( states[i].getStepGUID() );
          if (step != null)
          {
            String defName = step.getDisplayName().getString(NLSUtil.getClientLocale(m_oRequest));
            String defDesc = step.getDescription().getString(NLSUtil.getClientLocale(m_oRequest));

            state.put( "name", defName );
            state.put( "description", defDesc);
            StepType stepType = step.getStepType();
            state.put( "typeKey", StepTypeUI.getLocalizedNameKey(stepType));
              
            // This step detail link carries only the step GUID, unlike the tree links, which also
            // carry the instance and execution GUIDs.
            String page = "procedureStatusDetail";
  
            Hashtable urlTable = new Hashtable();
            urlTable.put("guid", step.getGUID());
            String destURL = URLUtil.getURL(page, urlTable);
    
            state.put("destination", destURL);
    
            // Steps that define their own status URL get a second link keyed to this state, its
            // instance and, when set, its execution.
            if(step.getStatusURL() != null)
            {
              Hashtable statusUrlTable = new Hashtable();
              statusUrlTable.put("stateGUID", states[i].getGUID());
              statusUrlTable.put("instanceGUID",getInstanceGUID());
              if(states[i].getExecutionGUID() != null)
                statusUrlTable.put("executionGUID",states[i].getExecutionGUID());
                
              String statusDestURL = URLUtil.getURL(step.getStatusURL(), statusUrlTable);
    
              state.put("statusDestination", statusDestURL);
            }
            
            errorMode = step.getRunTimeErrorMode();
          }
        }

        if(states[i].getStatusCode() != null)
        {
          state.put("stepStatusCode", new Integer(states[i].getStatusCode().getCode()));
          String statusStr = PAUtil.getPAResourceString(m_oRequest, states[i].getStatusCode().getResourceID());
          if( states[i].getReasonCode() != null )
          {
            state.put("stepReasonCode", new Integer(states[i].getReasonCode().getCode()));
            statusStr += " - ";
            statusStr += PAUtil.PATranslate(m_oRequest, states[i].getReasonCode().getResourceID(),
                                            states[i].getReasonCode().getResourceArgs());
          }

          state.put("stepStatus", statusStr);

        }
        // The raw job status code is always stored; the readable string is added only when
        // Status.get recognizes the code.
        state.put("jobStatusCode", new Integer(states[i].getJobStatus()));
        Status jobStatus = Status.get(states[i].getJobStatus());
        if(jobStatus != null)
        {
          state.put("jobStatus", jobStatus.getDefaultString());
        }

        JobExecution jobExec = states[i].getJob();
        // The producer's original job name is read for every state, but it is stored only when a
        // job execution exists.
        JobProducer jp = states[i].getJobProducer();
        String origJobName = jp.getJobOriginalName();
        if(jobExec != null)
        {
          state.put("jobGUID", jobExec.getJobID());
          state.put("jobExecutionGUID", jobExec.getExecID());
          state.put("jobName", jobExec.getJobName());
          state.put("jobOriginalName", origJobName);
          
          String displayJobTypeName  = PAUtil.translate(m_oRequest, jobExec.getJobType(), procType);

          if (displayJobTypeName != null && displayJobTypeName.equals(jobExec.getJobType()))
          {
              // The job type could not be translated from the PA bundle,
              // so take the label from the job framework bundle instead.
              displayJobTypeName = JobUIUtil.getLocalizedJobTypeLabel(m_oRequest, jobExec.getJobType());
          }

          state.put("jobType",displayJobTypeName);
          state.put("jobDescription", PAUtil.translate(m_oRequest, jobExec.getJobDescription(), procType));
                    
          // Relative link to the job run details page for this execution, opened in the procedure
          // context.
          String jobDestPath = "../jobs/runDetails";
          HashMap jobDestParams = new HashMap();
          jobDestParams.put("execId",jobExec.getExecID());
          jobDestParams.put("integratorsAppContext", "procedure");     
          
          String jobDestURL = URLUtil.getURL(jobDestPath, jobDestParams);          

          state.put("jobOrExecDestination", jobDestURL);         
        }

        // Target columns come from the nearest ancestor target state, with its full name built up
        // the parent chain.
        if(states[i].getAncestorTargetState() != null)
        {
          TargetStateImpl targetState = states[i].getAncestorTargetState();
          state.put("targetType", TargetMetricUtil.getLocalizedTargetTypeLabel(m_oRequest,
            targetState.getTargetType()));
          state.put("targetName", constructFullTargetName(targetState));
        }

        // The note field is always rendered but editable only for ACTION_REQUIRED, or for FAILED
        // under STOP_ON_ERROR unless the reason is USER_IGNORE; for example a FAILED state under
        // CONTINUE_ON_ERROR stays read-only.
        state.put("noteInputRendered", Boolean.TRUE);
        state.put("noteInputReadOnly", Boolean.TRUE);
        if (states[i].getStatusCode() != null)
        {
          if(states[i].getStatusCode().equals(StatusCode.ACTION_REQUIRED))
          {
            state.put("noteInputReadOnly", Boolean.FALSE);
          }
          else if(states[i].getStatusCode().equals(StatusCode.FAILED) && ErrorMode.STOP_ON_ERROR.equals(errorMode))
          {
            state.put("noteInputReadOnly", Boolean.FALSE);
            //Disable if it failed because it was ignored by user
            if(states[i].getReasonCode() != null && states[i].getReasonCode().equals(ReasonCode.USER_IGNORE))
            {
              state.put("noteInputReadOnly", Boolean.TRUE);
            }
          }
        }

        jobStates.addElement(state);
      }
    }
    return jobStates;


  }


  /**
   * Prepends each parent's name with " - ": a target "db1" whose parent is "host1", whose parent
   * is "cluster", becomes "cluster - host1 - db1".
   */
  private String constructFullTargetName(TargetStateImpl target)
  {
    String targetName = target.getTargetName();
    TargetStateImpl parent = target.getParentTarget();

    while(parent != null)
    {
      targetName = parent.getTargetName() + " - " + targetName;
      parent = parent.getParentTarget();
    }

    return targetName;
  }

  /**
   * Keeps one StepStatusBean and re-points it only when a different step GUID is selected, so
   * selecting the same step again does not reload it.
   */
  public void selectStep(String stepGUID)
  {
    if (m_oSelectedStep == null)
    {
      m_oSelectedStep = new StepStatusBean(this, stepGUID);
    }
    else
    {
      if (!stepGUID.equals(m_oSelectedStep.getStepGUID()))
      {
        m_oSelectedStep.setStep(stepGUID);
      }
    }
  }

  public StepStatusBean getSelectedStep()
  {
    return m_oSelectedStep;
  }

  /**
   * Confirms a manual step for all of its states, whereas confirmState and confirmStates act on
   * individual state GUIDs.
   */
  public void globalConfirm(String stepGUID, String note, String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.confirmManualStep(stepGUID, note, username);
    }
  }

  public void confirmState(String stateGUID, String note, String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.confirmManualStepForState(stateGUID,note,username);
    }
  }
  public void confirmStates(String []stateGUIDs, String []notes,String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.confirmManualStepForStates(stateGUIDs,notes,username);
    }
  }
  /**
   * Ignore and retry calls pass state GUIDs, notes and username to the execution and do nothing
   * when none is loaded.
   */
  public void ignoreState(String stateGUID, String note, String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.ignoreEventForState(stateGUID,note,username);
    }
  }

  public void ignoreStates(String[] stateGUIDs, String[] notes, String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.ignoreEventForStates(stateGUIDs,notes,username);
    }
  }

  public void retryState(String stateGUID, String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.retryEventForState(stateGUID, username);
    }
  }

  public void retryStates(String[] stateGUIDs, String username)
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.retryEventForStates(stateGUIDs, username);
    }
  }

  /**
   * Retries one state with a replacement parameter list; a PAFException from the execution is
   * passed on to the caller.
   */
  public void retryStateWithDifferentParams(String stateGUID, StepParameterList params, String username) throws PAFException
  {
    if (m_oProcedureExecutionImpl != null)
    {
      m_oProcedureExecutionImpl.retryEventForState(stateGUID, params, username);
    }
  }


  /**
   * Reads the repository's current date; on SQLException the error is logged and the earlier value
   * is kept.
   */
  public void setCurrentTime()
  {
    try
    {
      m_currentTime = PAFDataSource.instance().getSysDate().getTime();
    }
    catch (SQLException e)
    {
      LOGGER.error("Could not get the current time from repository",e);
    }
  }

  public long getCurrentTime()
  {
    return m_currentTime;
  }

  /**
   * Each public action check combines the status rule with a per-instance permission: delete needs
   * full job permission, while abort, reschedule, pause, resume and retry need manage permission.
   */
  public boolean canAbort()
  {
    return getCanAbort() && PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID());
  }

  public boolean canReschedule()
  {
    return getCanReschedule() && PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID());
  }

  public boolean canPause()
  {
    return getCanPause() && PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID());
  }

  public boolean canResume()
  {
    return getCanResume() && PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID());
  }

  public boolean canRetry()
  {
    return getCanRetry() && PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID());
  }
  
  public boolean canDelete()
  {
    return getCanDelete() && PAFPrivilegeUtil.hasFullJobPermission(getInstanceGUID());
  }

  /**
   * Uses the first element of the array returned for the owner; the second argument is passed as
   * false.
   */
  public boolean canEditAccess()
  {
    return PAFPrivilegeUtil.canEditPrivileges(getOwner(),false)[0];
  }
  
  /**
    * Get the procedure status page header, adding the current procedure name.
    *
    * @return  Localized Header String
    */
   public String getProcedureStatusPageHeader()
   {
     // Uses the translated instance name, so embedded executions show the procedure definition
     // name in the header.
     String procedureName = getTranslatedInstanceName();
     return PAUtil.getPAResourceString(m_oRequest, "PA_STATUS_HDR", procedureName);
   }

  /**
   * Get the procedure step status page header, adding the selected step name.
   *
   * @return  Localized Header String
   */
  public String getProcedureStepStatusPageHeader()
  {
    // An empty step name is used when no step has been selected yet.
    String stepName = getSelectedStep() != null ? getSelectedStep().getTranslatedStepName() : "";
    return PAUtil.getPAResourceString(m_oRequest, "PA_STATUS_STEP_DETAIL_HDR", stepName );
  }
  
}
