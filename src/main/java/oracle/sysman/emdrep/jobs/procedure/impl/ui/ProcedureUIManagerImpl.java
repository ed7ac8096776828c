package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionArtifact;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.CreateExecutionArtifact;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.FilterVisitor;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.MergeExecutionArtifacts;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureUIManager;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.apache.myfaces.trinidad.context.PageFlowScopeProvider;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This is an internal class. Do not use it any where.
 * Use Public API/Interface.
 * 
 * This class provides the implementation of all methods defined in the IProcedureUIManager
 * interface.
 */
public class ProcedureUIManagerImpl implements IProcedureUIManager
{
  /**
   * Separator placed between the localized prefix and the display name in default configuration
   * names.
   */
  private static final String BLANK_SPACE = " ";

  /**
   * This is to maintain a singleton instance of ProcedureUIManagerImpl class.<br/>
   * 
   */
  private static ProcedureUIManagerImpl s_instance = null;

  private ProcedureUIManagerImpl()
  {
  }

  /**
   * Returns the singleton instance and sets the given connection on the PAF depot.
   */
  public static ProcedureUIManagerImpl instance(Connection conn)
  {
    // The outer null check skips locking once the instance exists; the inner check stops two
    // threads that both saw null from each building an instance.
    if (s_instance == null)
    {
      synchronized (ProcedureUIManagerImpl.class)
      {
        if (s_instance == null)
        {
          s_instance = new ProcedureUIManagerImpl();
        }
      }
    }

    // The connection is set on the shared PAF depot on every call, not just the first, so each
    // caller replaces the connection left by the previous one.
    PAFDepot.instance().setConnection(conn);
    return s_instance;
  }

  /**
   * Used to get all states in which a notification can be sent
   *
   * @return Status[] an array of all possible status-es for a notification
   */
  @Override
  public Status[] getAllNotificationStates()
  {
    // The zero-length array only supplies the element type to toArray, which allocates a correctly
    // sized result.
    Status[] statuses = new Status[0];
    statuses = (Status[]) Status.getAllNotificationStates().toArray(statuses);
    return statuses;
  }

  /** {@inheritDoc} */
  @Override
  public String getExecutionTrackingURL(String executionGuid, ServletContext context)
  {
    String execURL = null;
    ProcedureManagerImpl mgr = ProcedureManagerImpl.instance();

    ProcedureExecution exec = mgr.getExecution(executionGuid);

    // An unknown execution GUID yields null here, whereas getExecutionTrackingControlFlowId throws
    // for the same case.
    if (exec == null)
    {
      return null;
    }

    UIMetadataImpl uiMetadata = (UIMetadataImpl) exec.getProcedure().getUIMetadata();

    Hashtable urlTable = new Hashtable();
    urlTable.put("executionGUID", executionGuid);

    // A tracking URL declared in the procedure's UI metadata takes precedence; the built-in
    // tracking page and the classic-view setting apply only when none is declared.
    if ((uiMetadata != null) && (uiMetadata.getExecutionTrackingURL() != null))
    {
      execURL = URLUtil.appendQueryParams(
        PAUtil.appendRequestContextPrefix(context, uiMetadata.getExecutionTrackingURL()), urlTable);
    }
    else
    {
      execURL = URLUtil.getURL(
        PAUtil.appendRequestContextPrefix(context, "faces/core-jobs-procedureExecutionTracking"), urlTable);

      // When the configuration property is true, the built-in tracking page is replaced by the
      // servlet path page; it defaults to false when unset.
      Boolean useOldExecUiFlagSet =
        ConfigManager.getInstance().getBooleanProperty(
          "oracle.sysman.core.procedure.use_classic_view_as_default", false);
      if (useOldExecUiFlagSet)
      {
        execURL =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/"
            + "paf/procedureStatus", urlTable);
      }

    }

    return execURL;
  }

  @Override
  public String getExecutionTrackingControlFlowId(String executionGuid) throws PAFException
  {
    ProcedureManagerImpl mgr = ProcedureManagerImpl.instance();

    ProcedureExecution exec = mgr.getExecution(executionGuid);

    if (exec == null)
    {
      throw new PAFException(PAFErrorCode.EXECUTION_NOT_FOUND,
        "Could not load ControlFlowConfig as the ProcedureExecution doesn't exists");
    }

    ADFControlFlowAction controlFlowConfig = null;
    UIMetadataImpl uiMetadata = (UIMetadataImpl) exec.getProcedure().getUIMetadata();

    // Each link in the chain is checked because any of the metadata, its tracking UI, or its
    // control flow action may be absent.
    if ((uiMetadata != null) && (uiMetadata.getExecutionTrackingUI() != null)
      && (uiMetadata.getExecutionTrackingUI().getControlFlowAction() != null))
    {
      controlFlowConfig = new ADFControlFlowAction(uiMetadata.getExecutionTrackingUI().getControlFlowAction());
    }
    else
    {
      controlFlowConfig = new ADFControlFlowAction();
    }

    // A declared control flow action may still have an empty id, so the default id is applied
    // after construction as well.
    if (LangUtil.isEmpty(controlFlowConfig.getControlFlowId()))
    {
      controlFlowConfig.setControlFlowId("goto_core-jobs-procedureExecutionTracking");
    }

    return controlFlowConfig.getControlFlowId();
  }

  /** {@inheritDoc} */
  @Override
  public String getProcedureManagerURL(ServletContext context)
  {
    return getProcedureManagerURL("default", context);
  }

  /** {@inheritDoc} */
  @Override
  public String getProcedureManagerURL(String procedureType, ServletContext context)
  {
    Hashtable urlTable = new Hashtable();
    urlTable.put("procType", procedureType);

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/"
      + "paf/provisioningAdvisor", urlTable);
  }

  /** {@inheritDoc} */
  @Override
  public String getProcedureActivityURL(ServletContext context)
  {
    return getProcedureActivityURL("default", context);
  }

  /** {@inheritDoc} */
  @Override
  public String getProcedureActivityURL(String procedureType, ServletContext context)
  {
    Hashtable urlTable = new Hashtable();
    urlTable.put("procType", procedureType);

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/"
      + "paf/instances", urlTable);
  }

  /** {@inheritDoc} */
  @Override
  public String getViewProcedureURL(String procedureGuid, ServletContext context)
  {
    Hashtable urlTable = new Hashtable();
    urlTable.put("guid", procedureGuid);

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/"
      + "paf/procedureView", urlTable);
  }

  /**
   * Get the JDBC connection from the security context
   * 
   * @return JDBC connection
   * @throws SQLException
   */
  private Connection getConnection() throws SQLException
  {
    // The security context is obtained first, and the connection is then taken from the static
    // accessor.
    EMSecurityContext.getSecurityContext();
    return EMSecurityContext.getConnection();
  }

  /**
   * Get the ProcedureManagerImpl object
   * 
   * @return ProcedureManagerImpl an object of ProcedureManagerImpl.
   * @throws PAFException
   */
  private ProcedureManagerImpl getProcedureManagerImpl() throws PAFException
  {
    ProcedureManagerFactory factory = null;

    try
    {
      factory = ProcedureManagerFactory.instance(getConnection());
    } catch (SQLException e)
    {
      // A SQL failure is rethrown as a PAFException, so callers handle only one exception type.
      throw new PAFException("Cannot query procedure information from repository.", e);
    }

    return (ProcedureManagerImpl) factory.getManager();
  }

  /**
   * Gets the Interview URL for the procedure or configuration guid and redirects the
   * current ADF request to that URL, launching the interview.<br/>
   * <br/>
   * 
   * @throws PAFException
   */
  @Override
  public void launchInterviewFromADFPage(String guid, HttpServletRequest request)
    throws PAFException
  {
    launchInterviewFromADFPage(guid, request, null, null);
  }

  /**
   * @param guid -
   *          the guid of the procedure or procedure configuration.<br/>
   *          <br/>
   * @throws PAFException
   */
  @Override
  public void launchInterviewFromADFPage(String guid, HttpServletRequest request,
    InterviewParams params) throws PAFException
  {
    launchInterviewFromADFPage(guid, request, params, null);
  }

  /**
   * @param guid -
   *          the guid of the procedure or procedure configuration.<br/>
   * @param request -
   *          the HttpServletRequest of the caller page.<br/>
   *          <br/>
   * @throws PAFException
   */
  @Override
  public void launchInterviewFromADFPage(String guid, HttpServletRequest request,
    InterviewParams params, Map<String, String> queryParams) throws PAFException
  {
    FacesContext ctx = FacesContext.getCurrentInstance();

    // Redirecting needs a live JSF context; outside a faces request this fails early instead of
    // failing at the redirect.
    if (ctx == null)
    {
      throw new PAFException("Method not being invoked from ADF context");
    }

    else
    {
      try
      {
        String intwURL = prepareLaunch(guid, request, params, queryParams);

        FacesContext.getCurrentInstance().getExternalContext().redirect(
          PAUtil.prefixPathSeparator(intwURL));
      } catch (IOException e)
      {
        throw new PAFException("Cannot navigate to the Inner Procedure Interview.", e);
      }
    }
  }

  /**
   * @param guid -
   *          the guid of the procedure or procedure configuration.<br/>
   * @param request -
   *          the HttpServletRequest of the caller page.<br/>
   *          <br/>
   * @throws PAFException
   */
  @Override
  public PageForward launchInterview(String guid, HttpServletRequest request)
    throws PAFException
  {
    return launchInterview(guid, request, null, null);
  }

  /**
   * @param guid -
   *          the guid of the procedure or procedure configuration.<br/>
   * @param request -
   *          the HttpServletRequest of the caller page.<br/>
   *          <br/>
   * @throws PAFException
   */
  @Override
  public PageForward launchInterview(String guid, HttpServletRequest request,
    InterviewParams params) throws PAFException
  {
    return launchInterview(guid, request, params, null);
  }

  /**
   * @param guid -
   *          the guid of the procedure or procedure configuration.<br/>
   * @param request -
   *          the HttpServletRequest of the caller page.<br/>
   * @param params -
   *          the InterviewParams indicating the contextual info while creating the Interview context.<br/>
   *          <br/>
   */
  @Override
  public PageForward launchInterview(String guid, HttpServletRequest request,
    InterviewParams params, Map<String, String> queryParams) throws PAFException
  {
    String intwURL = prepareLaunch(guid, request, params, queryParams);

    return PAUtil.redirectPage(request, intwURL);
  }

  /**
   * Resolves the GUID as a procedure first, then as a configuration, and returns the interview URL
   * with any extra query parameters appended.
   */
  private String prepareLaunch(String guid, HttpServletRequest request,
    InterviewParams params, Map<String, String> queryParams) throws PAFException
  {
    Procedure proc = null;
    ProcedureConfiguration config = null;
    String intwURL = null;
    ProcedureManagerImpl mgr = this.getProcedureManagerImpl();

    // try to get procedure for the guid
    proc = mgr.getProcedure(guid);

    // Only when no procedure matches is the GUID treated as a configuration, so a procedure GUID
    // always wins if both exist.
    if (proc == null)
    {
      /***********************************************************************************
       * Taking this approach to make sure the contract that
       * launchInterview() fails if the ProcedureConfiguration does not exist. Thinking that
       * in case the user has passed a ProcConfig guid, then fetching the procedure and then
       * calling lauchInterview(ProcedureImpl) might pass because there may be an NONG
       * procedure with the same guid. ProcedureImpl would succeed rendering only the
       * generic interview which is NOT the expected result.
       ***********************************************************************************/
      config = mgr.getProcedureConfiguration(guid);

      if (config == null)
      {
        throw new PAFException("No Procedure or Configuration found for the input GUID '"
          + guid + "'.");
      }

      // The interview context must be in the session before the caller redirects, because the
      // interview page reads it from there.
      initInterviewContext(config, params, request);

      // No null check is applied here, unlike the NG branch, so the cast result is dereferenced
      // directly.
      intwURL = ((UIMetadataImpl) config.getProcedure().getUIMetadata()).getInterviewURL();
    }

    else if (((ProcedureImpl) proc).isNGProcedure())
    { // if NG procedure

      // initialize the interview context and forward to the interview URL
      // 1. create a new default configuration
      config = mgr.createProcedureConfiguration(
        createDefaultProcConfigName(proc, request.getLocale()), proc);

      // 2. initialize the interview context with the configuration
      initInterviewContext(config, params, request);

      // 3. get interview URL
      UIMetadataImpl uim = (UIMetadataImpl) config.getProcedure().getUIMetadata();

      // A new configuration has already been created and the context stored by this point, so the
      // error is raised after those side effects.
      if ((uim == null) || (uim.getInterviewURL() == null))
      {
        throw new PAFException(
          PAFErrorCode.INTERVIEW_UI_NOT_CONFIGURED,
          "Interview URL not found. UIMetadata / InterviewUI is not specified for the procedure : "
            + proc.getName());
      }

      intwURL = uim.getInterviewURL();
    }
    else
    {
      intwURL = getURLForPreNGProcedure(proc);
    }

    intwURL = appendQueryParamsToURL(queryParams, intwURL);
    return intwURL;
  }

  private String appendQueryParamsToURL(Map queryParams, String intwURL)
  {
    String url = intwURL;
    // A null or empty map returns the URL unchanged.
    if ((queryParams != null) && (queryParams.size() != 0))
    {
      Hashtable urlTable = new Hashtable(queryParams);
      url = URLUtil.appendQueryParams(intwURL, urlTable);
    }
    return url;
  }

  /**
   * The procedure may be a preNG procedure. Url pattern would be
   * {parsedApplicationURL}?proc_guid={procedureGuid}.
   * 
   * @throws PAFException
   */
  private String getURLForPreNGProcedure(Procedure proc) throws PAFException
  {
    String pageURL = null;
    String appURL = ((ProcedureTypeImpl) proc.getProcedureType()).getAppURL();

    // A null or empty application URL means a pre-NG procedure cannot be launched and is reported
    // as not configured.
    if ((appURL != null) && (appURL.length() > 0))
    {
      String parsedPageName = "";
      // Splitting on '/' and rejoining removes empty segments, so leading, trailing and doubled
      // slashes vanish; for example "/a//b/" becomes "a/b".
      StringTokenizer tokenizer = new StringTokenizer(appURL, "/");

      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken();

        if (!parsedPageName.equals(""))
        {
          parsedPageName = parsedPageName + "/";
        }

        parsedPageName = parsedPageName + token;
      }

      pageURL = parsedPageName;

      pageURL = PAUtil.appendEMPrefix(pageURL);

      Hashtable urlTable = new Hashtable();
      urlTable.put("proc_guid", proc.getGUID());
      pageURL = URLUtil.appendQueryParams(pageURL, urlTable);
    }
    else
    {
      throw new PAFException(PAFErrorCode.INTERVIEW_UI_NOT_CONFIGURED,
        "The procedure with guid '" + proc.getGUID()
          + "' is a preNG procedure. No URL is set for the application type of this procedure.");
    }

    return pageURL;
  }

  /**
   * Initialize the internal interview context and store it in the session
   */
  private void initInterviewContext(ProcedureConfiguration config, InterviewParams params,
    HttpServletRequest request)
  {
    InterviewContext intwCtx = new InterviewContextImpl(config, params);
    // The session key "intwCtx" is shared with the embedded-interview paths, so a later launch
    // overwrites an earlier context in the same session.
    request.getSession().setAttribute("intwCtx", intwCtx);
  }

  @Override
  public void launchEmbeddedInterview(ProcedureConfiguration parentConfig, String procStepName,
    HttpServletRequest request) throws PAFException
  {
    launchEmbeddedInterview(parentConfig, procStepName, request, null);
  }

  @Override
  public void launchEmbeddedInterview(ProcedureConfiguration parentConfig, String procStepName,
    HttpServletRequest request, InterviewParams params) throws PAFException
  {
    /**
     * The 'intwCtx' should be part of all Embedded Procedures being invoked through
     * ProcessCall Activity.
     */
    InnerInterviewContextImpl intwCtx = new InnerInterviewContextImpl(parentConfig, params,
      procStepName);

    request.getSession().setAttribute("intwCtx", intwCtx);

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The context is also put in the inter-page message bean, so the next page can read it without
    // the session.
    ipmBean.getParams().put("intwCtx", intwCtx);
    
    String intwURL = ((UIMetadataImpl) intwCtx.getCurrentProcedure().getUIMetadata()).getInterviewURL();

    redirectToInterview(intwCtx, intwURL);
  }

  private void redirectToInterview(InnerInterviewContextImpl intwCtx, String dpURL)
    throws PAFException
  {
    PageFlowScopeProvider pfp = RequestContext.getCurrentInstance().getPageFlowScopeProvider();
    FacesContext ctx = FacesContext.getCurrentInstance();

    ControllerContext cCtx = ControllerContext.getInstance();
    ViewPortContext vpc = cCtx.getCurrentViewPort();
    String localTaskFlowId = vpc.getTaskFlowContext().getTaskFlowId().getLocalTaskFlowId();

    String viewId = vpc.getViewId();

    String viewActivityId = getViewActivityId(viewId, localTaskFlowId);

    String localURL = cCtx.getLocalViewActivityURL(viewActivityId);

    // The return URL is encoded with the current page-flow scope, so the outer procedure's state
    // is kept when the inner interview returns.
    String returnURL = pfp.encodeCurrentPageFlowScopeURL(ctx, localURL);

    // set the URL pointing to the local process trackign page, from where the current
    // InnerInterview is called
    intwCtx.setLauncherURLOfOuterProc(returnURL);

    try
    {
      ctx.getExternalContext().redirect(PAUtil.prefixPathSeparator(dpURL));
    }
    catch (IOException e)
    {
      throw new PAFException("Cannot navigate to the Inner Procedure Interview.", e);
    }
  }
  
  private static String getViewActivityId(String viewId, String taskflowId)
  {
    // Assumes the task flow id occurs in the view id; if it does not, index is -1 and the
    // substring starts at the task flow id's length.
    int index = viewId.indexOf(taskflowId);

    // Note : (index + taskflowId.length() + 1) is because 'viewId' like
    // catos/caps_executionTracking2 has a '/' between the taskflowId and the view
    // activity Id.
    int indexOfActivityId = (index + taskflowId.length() + 1);

    String viewActivityId = viewId.substring(indexOfActivityId);

    return viewActivityId;
  }

  /**
   * Builds the default configuration name from the localized prefix and the procedure's
   * display name.
   */
  private String createDefaultProcConfigName(Procedure proc, Locale locale)
  {
    String prefix = EcmUIUtil.getResourceString(locale, ProcImplResourceBundle.class.getName(),
      "CONFIG_NAME_PREFIX", new String[0]);

    // For example, prefix "Configuration" and display name "Patch DB" give "Configuration Patch
    // DB".
    return prefix + BLANK_SPACE + proc.getDisplayName().getString(locale);
  }

  @Override
  public String getExecutionTrackingURL(String guid)
  {
    // Returns null for every GUID; the ServletContext overload builds the real URL.
    return null;
  }

  @Override
  public String getProcedureManagerURL()
  {
    return null;
  }

  @Override
  public PAFExecutionArtifact createExecutionArtifact(StepState state, boolean createChildren) throws PAFException
  {        
    // The first flag is true only for this step-state overload; the procedure-based overloads pass
    // false.
    CreateExecutionArtifact cea = new CreateExecutionArtifact(true, createChildren);
    if(createChildren){
      DepthFirstSearch dfs = new DepthFirstSearch();
      dfs.run((BaseStateImpl) state, cea);
    }else{
      // Without children only the given state itself is visited.
      ((BaseStateImpl) state).accept(cea, new VisitorContext());  
    }    

    return cea.getExecutionArtifact();
  }

  /**
   * Walks the whole procedure graph depth-first and uses the given execution context while
   * building the artifact.
   */
  public PAFExecutionArtifact createExecutionArtifact(ProcedureImpl proc, ExecutionContext executionContext) throws PAFException
  {
    CreateExecutionArtifact cea = new CreateExecutionArtifact(false, true, executionContext);
    DepthFirstSearch dfs = new DepthFirstSearch();
    dfs.run(proc, cea);
    return cea.getExecutionArtifact();
  }

  public PAFExecutionArtifact createExecutionArtifact(AbstractJaxbImpl proc) throws PAFException
  {
    CreateExecutionArtifact cea = new CreateExecutionArtifact(false, true);
    DepthFirstSearch dfs = new DepthFirstSearch();
    dfs.run(proc, cea);
    return cea.getExecutionArtifact();
  }

  /**
   * @param dpRoot -
   *          the step metadata graph related to the procedure being executed.
   * @param execRoot -
   *          the step state graph related to the original procedure.
   */
  public PAFExecutionArtifactImpl mergeDPToExecGraphs(PAFExecutionArtifactImpl dpRoot,
    PAFExecutionArtifactImpl execRoot)
  {
    MergeExecutionArtifacts mea = new MergeExecutionArtifacts(dpRoot);
    MergeExecutionArtifacts.MergeDFS dfs = new MergeExecutionArtifacts.MergeDFS();
    // The DFS walks the execution graph and merges the matching DP metadata into it, so execRoot
    // itself is changed and returned.
    dfs.run(execRoot, mea);
    return execRoot;
  }

  @Override
  public void loadExecutionDetails(PAFExecutionArtifact pafExecArtifact) throws PAFException
  {
    if (pafExecArtifact == null)
    {
      throw new PAFException("PAFExecutionArtifact is null");
    }

    // The depot connection is validated before lazy loading, which reads from the repository.
    PAFUtil.validatePAFDepotConnection();
    ((PAFExecutionArtifactImpl) pafExecArtifact).lazyLoadExecutionDetails();
  }

  /**
   * The reason that this method has showContainment as a parameter is that you may see at
   * least two distinct executions for the parent. Assuming the parent is the m'th
   * execution of the total n executions for it : (a) In case of showContainment == true -
   * A procedure call execution will always be shown as child of m'th parent execution. (b)
   * In case of showContainement == false - A procedure call execution will be shown as a
   * child to the m'th parent execution, if m is the highest execution of the parent
   * procedure. Else, it will NOT be shown as a child. In this case, this child tree is
   * shown attached to the highest parent execution artifact.
   * 
   */
  public void applyFilter(PAFExecutionArtifactImpl execRoot, Filter filter,
    boolean showContainment)
  {
    FilterVisitor fv = new FilterVisitor(filter);
    DepthFirstSearch dfs = new DepthFirstSearch();

    dfs.run(execRoot, fv);

    // The second pass, a containment-mode visitor, runs only after the first filter pass has
    // covered the whole tree.
    if (showContainment)
    {
      fv = new FilterVisitor(filter, true);
      dfs.run(execRoot, fv);
    }
  }

  @Override
  public InterviewContext createInnerInterviewContext(HttpServletRequest request,
    ProcedureConfiguration intwConfig, InterviewParams params, String stepName)
    throws PAFException
  {
    /**
     * The 'intwCtx' should be part of all Embedded Procedures being invoked through
     * ProcessCall Activity.
     */
    InnerInterviewContextImpl intwCtx = new InnerInterviewContextImpl(intwConfig, params,
      stepName);

    request.getSession().setAttribute("intwCtx", intwCtx);

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    ipmBean.getParams().put("intwCtx", intwCtx);

    return intwCtx;

  }
}
