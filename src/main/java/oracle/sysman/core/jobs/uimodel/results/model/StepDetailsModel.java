/*
 * Wraps one job step's repository record (StepLog) as a view model that formats its times, status
 * and text for the client locale and exposes its output and error streams and its diagnostics. The
 * createInstance factories load the step record and both streams through StepDetailsDAO and build
 * the model. They then fill in whether the step may be stopped, the remote files, incidents and
 * object-log messages, the nested-job summary view and, for nested job steps, the credentials.
 * Each non-null StepOutput stream is wrapped in a StepOutputNavigator. Models built with the
 * one-argument constructor keep null streams, navigators and lists. Most getters dereference
 * stepDetails directly, so it must be set before they are called.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import oracle.sysman.core.jobs.uimodel.results.ExecutionDetailsDAO;
import oracle.sysman.core.jobs.uimodel.results.StepDetailsDAO;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.results.IncidentInfo;
import oracle.sysman.emdrep.jobs.results.JobExecOutput;
import oracle.sysman.emdrep.jobs.results.ObjectLog;
import oracle.sysman.emdrep.jobs.results.RemoteFileInfo;
import oracle.sysman.emdrep.jobs.results.StepLog;
import oracle.sysman.emdrep.jobs.results.StepOutput;
import oracle.sysman.emdrep.olog.Visibility;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.results.StepInfoNode;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.xml.sax.SAXException;

public class StepDetailsModel
{
  /**
   * Shared by all instances; it logs the lookups that fail in
   * populateIntegratorsStepDetailsRegionTaskFlowId.
   */
  private static Logger s_log = Logger.getLogger(StepDetailsModel.class);
  private StepLog stepDetails;
  /**
   * Cache for the formatted run time, filled on the first getElapsedTime call and never recomputed
   * after that.
   */
  private String elapsedTime;
  private StepOutput stepOutput;
  private StepOutput stepError;
  private StepOutputNavigator stepOutputNavigator;
  private StepOutputNavigator stepErrorNavigator;
  /**
   * Stays false unless createInstance asked the repository and the kill was allowed.
   */
  private boolean stepStoppable;
  private List<RemoteFileInfo> remoteFileList;
  private List<ObjectLog> objectLogMessageList;
  private List<IncidentInfo> incidentList;
  /**
   * Task flow id found for the first child of a nested job step, or null when none was found or no
   * lookup ran.
   */
  private String integratorsStepDetailsRegionTaskFlowId;
  /**
   * Holds "STEP_SUMMARY_TAB" or "STEP_SUMMARY" once a nested job step with children has been
   * examined; for other steps it stays null unless set through the setter.
   */
  private String stepSummaryView;
  private ResourceBundle resourceBundle;
  /**
   * Credential maps of a nested job step; null when createInstance does not fetch them.
   */
  private List<Map<String, String>> stepCredentials;

  /**
   * Only stepDetails is set; the streams, navigators and the three diagnostic lists stay null.
   */
  public StepDetailsModel(StepLog stepLog)
  {
    stepDetails = stepLog;
  }

    public StepDetailsModel(StepLog stepLog, StepOutput stepOutput,
                             StepOutput stepError )
    {
        stepDetails     = stepLog;
        // The stepOutput and stepError fields keep the streams for getOutput, getError,
        // getOutputString and getErrorString; the navigators also carry the streams.
        this.stepOutput = stepOutput;
        this.stepError  = stepError;
        // getNavigator returns null for a null stream, so a step without an output or error stream
        // gets a null navigator instead of failing here.
        setStepOutputNavigator(getNavigator( stepOutput ));
        setStepErrorNavigator( getNavigator( stepError ));
        // The lists start empty so that createInstance can hand these same objects to getDiagInfo
        // to fill.
        remoteFileList = new ArrayList<RemoteFileInfo>();
        objectLogMessageList = new ArrayList<ObjectLog>();
        incidentList = new ArrayList<IncidentInfo>();
    }

  public static StepDetailsModel createInstance(long stepId, String executionId, Connection conn) throws SQLException, IOException
  {
    // With no StepInfoNode the stop check always runs, and no nested-job summary view or task flow
    // id is set.
    return createInstance(stepId,executionId,conn, null);
  }

  public static StepDetailsModel createInstance(long stepId, String executionId, Connection conn, StepInfoNode step) throws SQLException, IOException
  {
    // The step record is fetched first because the output and error IDs it carries select which
    // streams to fetch next.
    StepLog stepLog           = StepDetailsDAO.fetchStepDetails(stepId,conn, step);
    StepOutput stepOutput = StepDetailsDAO.fetchStepOutput(stepLog.getOutputID());
    StepOutput stepError = StepDetailsDAO.fetchStepOutput(stepLog.getErrorID());
    StepDetailsModel stepDetailsModel = new StepDetailsModel(stepLog, stepOutput, stepError);
    boolean isStepStoppable = false;
    // A missing step node, or a node of type 1, asks the repository whether the step may be
    // killed; every other node type stays not stoppable, e.g. a nested job node of type 7.
    if ((step == null) || (step.getStepType() == 1))
    {
      isStepStoppable = ExecutionDetailsDAO.allowStepKill(String.valueOf(stepId));
    }
    stepDetailsModel.setStepStoppable(isStepStoppable);

    JobExecOutput jobExecOutput = new JobExecOutput(conn,executionId);
    // The three lists passed are the very objects the model's getters return, so whatever
    // getDiagInfo adds to them shows up in the model.
    jobExecOutput.getDiagInfo(executionId, String.valueOf(stepId), Visibility.USER.intValue(), stepDetailsModel.getRemoteFileList(), stepDetailsModel.getIncidentList(), stepDetailsModel.getObjectLogMessageList());

    // Show the summary region of a Nested Job step , if it has a defined task flow id.
    stepDetailsModel.populateIntegratorsStepDetailsRegionTaskFlowId(step);
    
    // If nested job step, get its credentials, if any, and populate in the model
    if ((stepLog.getStepId() != -1L)
                && (stepLog.getNStepType() == 7)
                && (!LangUtil.isEmpty(stepLog.getNestedJobType())))
    {
      // This runs only when all three checks hold: a real step id (not -1), step type 7 and a
      // non-empty nested job type. Otherwise stepCredentials stays null.
      stepDetailsModel.stepCredentials = JobUtil.getStepTaskCreds(stepLog.getStepId(), stepLog.getNestedJobType());
    }
    return stepDetailsModel;
  }

  /**
   * Replacing the record does not clear elapsedTime, so getElapsedTime keeps returning the value
   * cached from the earlier record.
   */
  public void setStepDetails(StepLog stepDetails)
  {
    this.stepDetails = stepDetails;
  }

  public String getExitCode()
  {
    // Renders the numeric exit code as text, e.g. 0 becomes "0".
    return String.valueOf(stepDetails.getNExitCode());
  }

  public Long getStepId()
  {
    return stepDetails.getStepId();
  }
  
  public String getElapsedTime()
  {
    return getElapsedTime( AdfUtil.getClientLocale() );
  }

  public String getElapsedTime(Locale locale)
  {
    // Computed once: later calls return the cached string even when they pass a different locale,
    // so the locale of the first call wins.
    if ( elapsedTime  == null )
    {
      DateTimeDuration dtd = new DateTimeDuration(stepDetails.getRunTime(), locale);
      elapsedTime = dtd.getLongDuration();
    }
    return elapsedTime;
  }
  
  /**
   * This method gets the integrators' step details region TaskFlow Id
   */
  private void populateIntegratorsStepDetailsRegionTaskFlowId(StepInfoNode step)
  {
    // Show the summary region of a Nested Job step , if it has a defined task flow id.
    if (step != null && step.getStepType() == 7)
    {
      // Only the first child is consulted. A nested job step with no children leaves both the task
      // flow id and stepSummaryView unset.
      if (!LangUtil.isEmpty(step.getChildNodes()))
      {
        StepInfoNode firstChildStep = (StepInfoNode) step.getChildNodes().get(0);

        try
        {
          // The lookup is keyed by the first child's step id, not by the nested job step's own id.
          integratorsStepDetailsRegionTaskFlowId = ModelUtils.getIntegratorsRegionTaskFlowId(Long.valueOf(firstChildStep.getStepId()));
          // If the task flow id exists , then render the user specified summary region for nested job steps
          if(integratorsStepDetailsRegionTaskFlowId != null)
          {
            this.setStepSummaryView("STEP_SUMMARY_TAB");
          }
          // else render the default summary region for nested jobs.
          else
          {
            this.setStepSummaryView("STEP_SUMMARY");
          }
        }
        catch (SQLException ex)
        {
          // Either lookup failure is logged and falls back to the default summary view, so the
          // page still has a view to render.
          s_log.warning(ex.getMessage(), ex);
          this.setStepSummaryView("STEP_SUMMARY");
        }
        catch (SAXException ex)
        {
          s_log.warning("Exception in getting DisplayInfo  "+ex.getMessage(), ex);
          this.setStepSummaryView("STEP_SUMMARY");
        }
      }
    }
  }

  public String getStartTime()
  {
    // Formats the start date in the time zone region stored on the record, for the client locale;
    // the Locale overload differs only in taking the locale from the caller.
    return  NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(),
        stepDetails.getStartDate(), stepDetails.getRegion());
  }

  public String getStartTime(Locale locale)
  {
    return  NLSUtil.getFormattedDateWithTZ(locale, stepDetails.getStartDate()
        , stepDetails.getRegion());
  }

  public String getEndTime()
  {
    return  NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(),
        stepDetails.getEndDate(), stepDetails.getRegion());
  }

  public String getEndTime(Locale locale)
  {
    return  NLSUtil.getFormattedDateWithTZ(locale,
        stepDetails.getEndDate(), stepDetails.getRegion());
  }

  public String getOms()
  {
    return stepDetails.getOmsName();
  }

  public String getOutputId()
  {
    return stepDetails.getOutputID();
  }

  public String getErrorId()
  {
    return stepDetails.getErrorID();
  }

  public StepOutput getOutput()
  {
    return stepOutput;
  }

  public StepOutput getError()
  {
    return stepError;
  }

  public String getOutputString()
  {
    if ( stepOutput != null)
    {
      // Asks readFromEnd for as many characters as the stream's getOutputLength reports.
      return stepOutput.readFromEnd( stepOutput.getOutputLength());
    }
    // Returns null rather than an empty string when the model has no output stream, as with the
    // one-argument constructor.
    return null;
  }

  public String getErrorString()
  {
    if (stepError != null)
    {
      return stepError.readFromEnd( stepError.getOutputLength());
    }
    return null;
  }

  public String getStatusImage()
  {
    // The icon depends on the main status code alone.
    Status status = getStepStatus();
    return JobUtil.getStatusImage(status);
  }

  public Status getStepStatus()
  {
    return Status.get(stepDetails.getNStatus() );
  }

  public String getStatusDesc()
  {
    // Combines the status code with its detail code, so this text can be more specific than
    // getStepStatus, which uses the code alone.
    Status status = Status.get(stepDetails.getNStatus(),
      stepDetails.getNStatusDetail());

    return status.getString(AdfUtil.getClientLocale() );
  }

  public String getStepName()
  {
    return stepDetails.getStepName();
  }

  public String getStoppedBy()
  {
    return stepDetails.getStoppedBy();
  }

  public boolean isDispatchedToAgent()
  {
    return stepDetails.isDispatchedToAgent();
  }

  public String getLastUpdated()
  {
    return  NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(),
        stepDetails.getLastUpdated() , stepDetails.getRegion());
  }

  public String getAgentName()
  {
    return stepDetails.getAgentName();
  }

  public int getCurrentRetryAttempt()
  {
    return stepDetails.getCurrentRetryAttempt();
  }

  public int getMaxRetryAttempts()
  {
    return stepDetails.getMaxRetryAttempts();
  }

  /**
   * Returns false for null or a non-StepDetailsModel; equality is by step id alone, and hashCode
   * is overridden to match.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof StepDetailsModel))
    {
      return false;
    }
    StepDetailsModel otherStep = (StepDetailsModel)obj;
    // Objects.equals also counts two null step ids as equal.
    return Objects.equals(this.getStepId(), otherStep.getStepId());
  }

  @Override
  public int hashCode()
  {
    return Objects.hashCode(this.getStepId());
  }

  public List<RemoteFileInfo> getRemoteFileList ()
  {
    return remoteFileList;
  }

  public List<ObjectLog> getObjectLogMessageList ()
  {
    return objectLogMessageList;
  }

  public List<IncidentInfo> getIncidentList ()
  {
    return incidentList;
  }

    public void setStepOutputNavigator(StepOutputNavigator stepOutputNavigator)
    {
        this.stepOutputNavigator = stepOutputNavigator;
    }

    public StepOutputNavigator getStepOutputNavigator()
    {
        return stepOutputNavigator;
    }

    public void setStepErrorNavigator(StepOutputNavigator stepErrorNavigator)
    {
        this.stepErrorNavigator = stepErrorNavigator;
    }

    public StepOutputNavigator getStepErrorNavigator()
    {
        return stepErrorNavigator;
    }

  public String getTargetsString()
  {
    return stepDetails.getTargetsStr();
  }

  /**
   * Null in, null out. A non-null stream is read in full at once by the navigator's constructor.
   */
  private static StepOutputNavigator getNavigator( StepOutput stepOutput )
  {
    StepOutputNavigator navigator = null;
    if ( stepOutput != null)
    {
      navigator = new StepOutputNavigator( stepOutput);
    }
    return navigator;
  }

  public void setStepStoppable(boolean stepStoppable)
  {
    this.stepStoppable = stepStoppable;
  }

  public boolean isStepStoppable()
  {
    return stepStoppable;
  }
  
  public String getStepDisplayName()
  {
    if (stepDetails != null)
    {
      Locale locale = AdfUtil.getClientLocale();
      // This is the only getter here that tolerates a null stepDetails.
      return stepDetails.getStepDisplayName(locale);
    }
    return null;
  }

    /**
     * This method fetches the bundle object based on the clientLocale. It then returns the key string of the language specific string value
     */
  public String getIntegratorsStepDetailsHeader()
  {
    // The bundle is fetched again for the current client locale on each call and overwrites the
    // field.
    resourceBundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
    return resourceBundle.getString("SUMMARY_SUMMARY_LINK");
  }

    public void setIntegratorsStepDetailsRegionTaskFlowId(String integratorsStepDetailsRegionTaskFlowId)
    {
        this.integratorsStepDetailsRegionTaskFlowId = integratorsStepDetailsRegionTaskFlowId;
    }

    public String getIntegratorsStepDetailsRegionTaskFlowId()
    {
        return integratorsStepDetailsRegionTaskFlowId;
    }

    public void setStepSummaryView(String stepSummaryView)
    {
        this.stepSummaryView = stepSummaryView;
    }

    public String getStepSummaryView()
    {
        return stepSummaryView;
    }

    /**
     * Takes a raw List; createInstance stores a list of string maps here.
     */
    public void setStepCredentials(List stepCredentials)
    {
        this.stepCredentials = stepCredentials;
    }

    public List getStepCredentials()
    {
        return stepCredentials;
    }

    public StepLog getStepDetails() {
        return this.stepDetails;
    }
}
