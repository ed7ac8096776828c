package oracle.sysman.emSDK.core.job.procedure.ui;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.svlt.PageForward;

/**
 * This class manages the deployment procedure UI.
 */
public interface ProcedureUIManager
{

  /**
   * Returns a list of Job statuses that can be used for monitoring purposes.
   * @return an array of Statuses
   */
  public Status[] getAllNotificationStates();
  /**
   * Launches an interview GUI using ADF rich client UI.
   *
   * @param request  HttpServletRequest (cannot be null)
   * @param procName procedure name (may be null)
   * @param params   PAF specific interview parameters
   * @see InterviewParams
   */
  public void launchInterviewFromADFPage(String procName,
    HttpServletRequest request, InterviewParams params)
    throws PAFException;

  /**
   * Launches an interview GUI using ADF rich client UI.
   *
   * @param request    HttpServletRequest (cannot be null)
   * @param procName   procedure name (may be null)
   * @param params     PAF specific interview parameters
   * @param attributes Custom attributes of the procedures that need to be searched. (null to ignore)
   * @see InterviewParams
   */
  public void launchInterviewFromADFPage(String procName,
    HttpServletRequest request, InterviewParams params, Map<String, String> attributes)
    throws PAFException;

  /**
   * Launches an interview GUI using ADF rich client UI.
   * @param procName  - procedure name (may be null)
   * @param request - HttpServletRequest (cannot be null)
   */
  public void launchInterviewFromADFPage(String procName,
    HttpServletRequest request)
    throws PAFException;

  /**
   * Launches an interview GUI using ADF rich client UI.
   *
   * @param request  HttpServletRequest (cannot be null)
   * @param procName procedure name (may be null)
   * @param params   PAF specific interview parameters
   * @param attributes Custom attributes of the procedures that need to be searched. (null to ignore)
   * @see InterviewParams
   * @return a PageForward object for the interview UI.
   */
  public PageForward launchInterview(String procName, HttpServletRequest request, InterviewParams params,
                                     Map<String, String> attributes) throws PAFException;

  /**
   * Launches an interview GUI using ADF rich client UI.
   *
   * @param request  HttpServletRequest (cannot be null)
   * @param procName procedure name (may be null)
   * @param params   PAF specific interview parameters
   * @see InterviewParams
   * @return a PageForward object for the interview UI.
   */
  public PageForward launchInterview(String procName, HttpServletRequest request, InterviewParams params) throws PAFException;

  /**
   * Launches an interview GUI using ADF rich client UI.
   *
   * @param request  - HttpServletRequest (cannot be null)
   * @param procName - procedure name (may be null)
   * @return a PageForward object for the interview UI.
   */
  public PageForward launchInterview(String procName, HttpServletRequest request) throws PAFException;

  /**
   * Launches an embedded variable and procedure interview UI.
   *
   * @param procConfig procedure configuration
   * @param procName   procedure name
   * @param request    request that launches the embedded UI page
   */
  public void launchEmbeddedInterview(ProcedureConfiguration procConfig,
                                      String procName,
                                      HttpServletRequest request)
    throws PAFException;

  /**
   * Launches an embedded variable and procedure interview UI.
   *
   * @param procConfig procedure configuration
   * @param procName   procedure name
   * @param request    request that launches the embedded UI page
   * @param params     PAF specific interview parameters
   */
  public void launchEmbeddedInterview(ProcedureConfiguration procConfig,
                                      String procName,
                                      HttpServletRequest request,
                                      InterviewParams params) throws PAFException;

  /**
   * Gets the URL for the deployment procedure debug page with the given
   * execution GUID selected.
   *
   * @deprecated use getExecutionTrackingURL method with context param
   * @param executionGuid execution GUID
   * @return URL for the execution page
   */
  @Deprecated
  public String getExecutionTrackingURL(String executionGuid);

  /**
   * Gets the URL for the deployment procedure debug page with the given
   * execution GUID selected.
   *
   * @param executionGuid execution GUID
   * @param context
   * @return URL for the execution page
   */
  public String getExecutionTrackingURL(String executionGuid, ServletContext context);

  /**
   * Gets the control flow id for Procedure Execution Tracking page.
   * This is needed to navigate to Procedure Execution Tracking page
   *
   * @param executionGuid execution GUID
   * @return control flow id
   */
  public String getExecutionTrackingControlFlowId(String executionGuid) throws PAFException;


  /**
   * Gets the control flow id for the Procedures UI,will be used to navigate to that page
   *
   * @deprecated use method with Servlet context parameter
   * @return control flow id
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getProcedureManagerURL();

  /**
   * Gets the control flow id for the Procedures UI,will be used to navigate to that page
   *
   * @param context Servlet Context
   * @return control flow id
   */
  public String getProcedureManagerURL(ServletContext context);

  /**
   * Gets the control flow id for the Procedures UI,will be used to navigate to that page
   *
   * @param procName filter
   * @param context Servlet Context
   * @return control flow id
   */
  public String getProcedureManagerURL(String procName, ServletContext context);
  /**
   * Gets the URL for the Procedure Activity page.
   * 
   * @param context ServletContext
   * 
   * @return URL for the Procedure Activity page
   */
  public String getProcedureActivityURL(ServletContext context);

  /**
   * Gets the URL for the View Procedure page.
   * 
   * @param context ServletContext
   * @param procGuid procedure guid
   * @return URL for the View Procedure page
   */
  public String getViewProcedureURL(String procGuid, ServletContext context);

  /**
   * Gets the URL for the Procedure Activity page.
   * 
   * @param context ServletContext
   * @param filter to filter procedures based on scope; task, procedure, incident
   * 
   * @return URL for the Procedure Activity page
   */
  public String getProcedureActivityURL(String filter, ServletContext context);

  /**
   * Creates the context for a nested UI view.
   *
   * @param request request
   * @param procConfig procedure configuration
   * @param params interview parameters
   * @param flowId control flow id
   * @return interview context
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public InterviewContext createInnerInterviewContext(HttpServletRequest request,
    ProcedureConfiguration procConfig, InterviewParams params, String flowId)
    throws PAFException;

  /**
   * Creates and returns a PAF execution artifact that can be added
   * as the root node of a procedure execution artifact tree table.
   *
   * Note that the root artifact may be null when there is something
   * preventing the creation of the root execution artifact.
   *
   * To access the children artifacts, use the {@link PAFExecutionArtifact#getChildren} method.
   * This method can only be called after a manual initialization
   * of the artifact has been performed by calling {@link #loadExecutionDetails},
   * which will itself load information from the database.
   *
   * All custom behaviour can be implemented by creating a new subclass, which
   * should create its children and set its properties (coming from the
   * <code>p_stepState</code> parameter).  The custom artifact can then be
   * associated to the default artifact (the one returned by this method)
   * by calling the {@link PAFExecutionArtifact#addChild} method.
   * You should manually call the {@link #loadExecutionDetails} method on your custom artifact
   * if 1) the custom artifact requires proper initialization and 2) its children are not
   * automatically initialized.
   *
   * @param p_stepState the step state used to create the PAF execution artifact
   * @param p_loadChildSteps create and attach children artifacts if true
   * @return the created PAF execution artifact
   * @throws PAFException PAF exception
   * @see PAFExecutionArtifact#getChildren
   * @see PAFExecutionArtifact#addChild
   * @see #loadExecutionDetails
   */
  public PAFExecutionArtifact createExecutionArtifact(StepState p_stepState,
                                                      boolean p_loadChildSteps)
    throws PAFException;

  /**
   * Loads the details of this execution artifact look at the details tab.
   *
   * @param p_executionArtifact the execution artifact from which to get the details
   * @throws PAFException PAF exception
   */
  public void loadExecutionDetails(
    PAFExecutionArtifact p_executionArtifact) throws PAFException;
}
