/*
 * Serves the per-statement detail page of a comparison report. It caches a detail bean keyed on
 * the request's task owner, task name, comparison name and sql_id, and wraps it in a UI bean. It
 * also shares a report bean cached under SPIAReportController's class name, with a key that leaves
 * out sql_id. onEvent sends show/hide toggles, SQL formatting, plan views, plan tree navigation,
 * plan-hash changes and tuning-task scheduling to handlers that each return a page path.
 * setRequestAttributes then exposes beans, iframe markup, links and SQL set details to the page,
 * and getNavigatorPath builds the breadcrumbs. Scheduling stores a message in the session and
 * redirects, and the next render shows that message once.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.perf.bean.spia.SPIAReport;
import oracle.sysman.emo.perf.bean.spia.SPIASQLDetail;
import oracle.sysman.emo.perf.bean.spia.SPIASQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.xml.sax.SAXException;

/**
 * Overrides the BaseController hooks for bean naming, bean creation, property filling, event
 * handling, request attributes and breadcrumbs; the private helpers below support those hooks.
 */
public class SPIASqlDetailController extends BaseController
{

  /**
   * Name of the SPIASQLDetail bean.
   */
  private static final String SPIA_SQL_DETAIL_BEAN = "SPIASQLDetailBean";
  /**
   * Request attribute key under which onScheduleTuningTask stores the overall comparison report
   * URL for the scheduling page.
   */
  public static final String REPORT_RESULT_URL = "reportResultURL";
  /**
   * Request parameter names that onDoScheduleTuningTask reads from the submitted scheduling form
   * and passes to the report.
   */
  public final static String TUNING_TASK_NAME = "tuningTaskName";
  public final static String TUNING_TASK_DESCRIPTION = "tuningTaskDescription";
  /**
   * Request attribute key that setRequestAttributes fills with the console path the page's form
   * posts to.
   */
  public final static String FORM_DEST = "formDest";

  /**
   * Event names matched in onEvent; the before and after plan events are also written into the
   * iframe URLs built by getExecPlanURL, so those frames call back into this controller.
   */
  private final static String SHOW_EXEC_PLAN_BEFORE = "showExecPlanBefore";
  private final static String SHOW_EXEC_PLAN_AFTER = "showExecPlanAfter";
  private final static String SHOW_EXEC_PLAN_COMPARISON = "showExecPlanComparison";
  private final static String SCHEDULE_TUNING_TASK = "scheduleTuningTask";
  private final static String DO_SCHEDULE_TUNING_TASK = "doScheduleTuningTask";
  /**
   * Values of the "source" request parameter that tell a show or hide event which region of the
   * page it toggles.
   */
  private static final String HIDESHOWINFORMATIONFINDING = "hideShowInformationFinding";
  private static final String HIDESHOWSQL = "hideShowSql";

  /**
   * Page paths returned by getDefaultPage and onEvent; the two plan paths are also compared with
   * the "pageName" parameter on tree events.
   */
  private final static String SQL_DETAIL_JSP = "/database/instance/spia/sqlDetail";
  private final static String INNER_FRAME_JSP = "/database/instance/spia/innerFrame";
  private final static String EXEC_PLAN_BEFORE_JSP = "/database/instance/spia/execPlanBefore";
  private final static String EXEC_PLAN_AFTER_JSP = "/database/instance/spia/execPlanAfter";
  public final static String SCHEDULE_TUNING_TASK_JSP = "/database/instance/spia/scheduleTuningTask";


  @Override
  public String getDefaultPage( PageInfo pageInfo )
  {
    return SQL_DETAIL_JSP;
  }

  @Override
  protected String getDefaultBeanName( PageInfo pageInfo )
  {
    // Builds the cache key of the detail bean by appending each non-empty parameter with an
    // underscore. For example, owner SCOTT, task T1, no comparison and sql_id abc give
    // "SPIASQLDetailBean_SCOTT_T1_abc", so each statement of each task gets its own bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = SPIA_SQL_DETAIL_BEAN;
    // SPIA Task owner
    String analysisOwner = request.getParameter("SPIATaskOwner");
    if (analysisOwner != null && analysisOwner.length() > 0) beanName += "_" + analysisOwner;
    String analysisName = request.getParameter("SPIATaskName");
    if (analysisName != null && analysisName.length() > 0) beanName += "_" + analysisName;
    // comparison name
    String spiaComparisonName = request.getParameter("SPIAComparisonName");
    if (spiaComparisonName != null && spiaComparisonName.length() > 0) beanName += "_" + spiaComparisonName;
    String sqlId = request.getParameter("sql_id");
    if (sqlId != null && sqlId.length() > 0) beanName += "_" + sqlId;
    return beanName;
  }

  @Override
  public Class getBeanClass( PageInfo pageInfo )
  {
    // getNewBean casts the object the base class creates to this type before wrapping it.
    return SPIASQLDetail.class;
  }

  @Override
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    // The UI wrapper, not the detail bean, is returned, which is why getSQLDetailUIBean casts
    // getBean's result to SPIASQLDetailUI.
    SPIASQLDetail sqlDetail = (SPIASQLDetail)super.getNewBean(pageInfo, event);
    SPIASQLDetailUI sqlDetailUI = new SPIASQLDetailUI(sqlDetail);
    // Both objects go through setBeanProperties, and each call takes the branch for its own type:
    // the UI bean gets URL and source data, and the detail bean gets request parameters and
    // triggers the report load.
    setBeanProperties(pageInfo, sqlDetailUI);
    setBeanProperties(pageInfo, sqlDetail);
    return sqlDetailUI;
  }

  @Override
  protected void setBeanProperties( PageInfo pageInfo, DBMonitoringObject dbObject )
  {
    // A null bean is ignored rather than passed to the base class.
    if (dbObject == null)
      return;
    // Base properties are applied first, so the type-specific values set below are layered on top.
    super.setBeanProperties(pageInfo, dbObject);

    HttpServletRequest request = pageInfo.getServletRequest();
    // Passing true creates a session when none exists, so the session reads below never see a null
    // session.
    HttpSession session = request.getSession(true);
    // set source URL and reference label for breadcrumb if there are sources defined
    String sourceURL = (String)session.getAttribute("spiaSourceURL");
    String sourceLabel = (String)session.getAttribute("spiaSourceLabel");
    if (dbObject instanceof SPIASQLDetail)
    {
      SPIASQLDetail sqlDetail = (SPIASQLDetail)dbObject;
      String sqlId = request.getParameter("sql_id");
      // Each parameter is applied only when present and non-empty, so a reused bean keeps its
      // earlier value when a request omits it.
      if (sqlId != null && sqlId.length() > 0) sqlDetail.setSqlId(sqlId);
      String objectId = request.getParameter("objectId");
      if (objectId != null && objectId.length() > 0) sqlDetail.setObjectId(objectId);
      String SPIATaskName = request.getParameter("SPIATaskName");
      if (SPIATaskName != null && SPIATaskName.length() > 0) sqlDetail.setSPIATaskName(SPIATaskName);
      String SPIATaskOwner = request.getParameter("SPIATaskOwner");
      if (SPIATaskOwner != null && SPIATaskOwner.length() > 0) sqlDetail.setSPIATaskOwner(SPIATaskOwner);
      String spiaComparisonName = request.getParameter("SPIAComparisonName");
      if (spiaComparisonName != null && spiaComparisonName.length() > 0) sqlDetail.setComparisonName(spiaComparisonName);
      // The replay flag is only ever set to true here, never reset to false.
      if (sourceURL != null && sourceLabel != null) {
        sqlDetail.setIsDBReplay(true);
      }
      // getSPIAReportBean always returns a report, either cached or newly created, so getReport is
      // called without a null check.
      SPIAReport report = getSPIAReportBean(pageInfo);
      try
      {
        // Load failures do not propagate: each one is logged and turned into a page message stored
        // on the request.
        report.getReport();
      }
      catch (SQLException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties SQLException during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner + ",error:" + e.getMessage() + ",exception", e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (SAXException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties SQLException during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner + ",error:" + e.getMessage() + ",exception", e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (IOException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties IOException during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner + ",error:" + e.getMessage() + ",exception", e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (ParseException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties ParseException during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner + ",error:" + e.getMessage() + ",exception", e);
        // A parse failure is shown as a validation error, while the other failures use the
        // database error title.
        setValidationError(e.getMessage(), pageInfo);
      }

    }
    else if (dbObject instanceof SPIASQLDetailUI)
    {
      // Rebuilds the address of this request, for example
      // "/console/database/instance/SPIASqlDetail?event=doLoad&sql_id=abc"; the query part is
      // added only when the request has one.
      SPIASQLDetailUI sqlDetailUI = (SPIASQLDetailUI)dbObject;
      String currentUrl = request.getRequestURI();
      String queryString = request.getQueryString();
      if (queryString != null) currentUrl += "?" + queryString;
      sqlDetailUI.setCurrentUrl(currentUrl);
      // Whether charts use SVG is decided by SqlDetailController's helper for this request.
      sqlDetailUI.setUseSVG(SqlDetailController.usingSVG(pageInfo));
      if (sourceURL != null && sourceLabel != null) {
        sqlDetailUI.setSourceURL(sourceURL);
        sqlDetailUI.setSourceLabel(sourceLabel);
        sqlDetailUI.setIsDBReplay(true);
      }
    }
  }

  /**
   * Looks up the report in the cache namespace named after SPIAReportController under the key from
   * getSPIAReportBeanName. On a miss it builds the report from the request and caches it. The
   * result is never null; when initialize fails, an uncached report is returned, and the error is
   * set on the page.
   */
  protected SPIAReport getSPIAReportBean(PageInfo pageInfo)
  {
    SPIAReport report = null;
    // Because the key leaves out sql_id, every statement detail page of the same owner, task and
    // comparison shares one report object.
    Object object = getCachedObject(pageInfo, SPIAReportController.class.getName(), getSPIAReportBeanName(pageInfo));
    if (object == null)
    {
      report = new SPIAReport();
      // Calls the base version directly, skipping this class's override, whose type branches apply
      // only to detail objects.
      super.setBeanProperties(pageInfo, report);
      HttpServletRequest request = pageInfo.getServletRequest();
      String SPIATaskName = request.getParameter("SPIATaskName");
      if (SPIATaskName != null && SPIATaskName.length() > 0) report.setAnalysisName(SPIATaskName);
      String SPIATaskOwner = request.getParameter("SPIATaskOwner");
      if (SPIATaskOwner != null && SPIATaskOwner.length() > 0) report.setAnalysisOwner(SPIATaskOwner);
      String SPIATaskDescription = request.getParameter("SPIATaskDescription");
      if (SPIATaskDescription != null && SPIATaskDescription.length() > 0) report.setAnalysisDescription(SPIATaskDescription);
      String spiaComparisonName = request.getParameter("SPIAComparisonName");
      if (spiaComparisonName != null && spiaComparisonName.length() > 0) report.setComparisonName(spiaComparisonName);
      try
      {
        // An initialize failure is only logged and shown. The report is cached only after a
        // successful initialize, so later requests retry.
        report.initialize(getEMConnection(pageInfo));
        setCachedObject(pageInfo, SPIAReportController.class.getName(), getSPIAReportBeanName(pageInfo), report);
      }
      catch (Exception e)
      {
        s_log.error("EMSPA:SPIASqlDetailController getSPIAReportBean error during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner + ",error:" + e.getMessage() + ",exception", e);
        setValidationError(e.getMessage(), pageInfo);
      }
    }
    else
    {
      report = (SPIAReport)object;
    }
    return report;
  }

  /**
   * Uses the same underscore scheme as getDefaultBeanName without sql_id; owner SCOTT, task T1 and
   * comparison C1 give "SPIAReportBean_SCOTT_T1_C1".
   */
  protected String getSPIAReportBeanName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = "SPIAReportBean";
    // SPIA Task owner
    String analysisOwner = request.getParameter("SPIATaskOwner");
    if (analysisOwner != null && analysisOwner.length() > 0) beanName += "_" + analysisOwner;
    String analysisName = request.getParameter("SPIATaskName");
    if (analysisName != null && analysisName.length() > 0) beanName += "_" + analysisName;
    // comparison name
    String spiaComparisonName = request.getParameter("SPIAComparisonName");
    if (spiaComparisonName != null && spiaComparisonName.length() > 0) beanName += "_" + spiaComparisonName;
    return beanName;
  }

  protected SPIASQLDetailUI getSQLDetailUIBean( PageInfo pageInfo )
  {
    // The cast holds because getNewBean returns the UI wrapper as the page bean.
    return (SPIASQLDetailUI)getBean(pageInfo);
  }

  /**
   * Fire the popup window to edit the display of the statement.
   */
  protected String onFormatSql(PageInfo pageInfo)
  {
    SPIASQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    if (bean != null)
    {
      // Reapplies the UI properties so the stored current URL and source data match this request
      // before the format window opens.
      setBeanProperties(pageInfo, bean);
    }
    // The returned path names a page under the SQL area rather than one of the paths declared in
    // this class.
    return "/database/instance/sql/formatSql";
  }

  private String onHideShowInformationFinding(PageInfo pageInfo, boolean show)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    // The flag lives on the cached UI bean, so the choice persists across later requests for the
    // same bean key.
    sqlDetailUI.setShowInformationFinding(show);
    return getDefaultPage(pageInfo);
  }

  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
      IOException
  {
    // Dispatches the event to a handler and returns its page path; an event that matches no branch
    // keeps the default page. A plan tree proxy is put on the request for every event except
    // onFormatSql, which returns early.
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String newPage = getDefaultPage(pageInfo);
    // Default proxy with no tree state; only the expand, focus, expandAll and collapseAll branches
    // replace it.
    HGridDataProxy proxy = new ClientStateHGridDataProxy();

    // for consensus page, we are always handle show/hide events
    if ("show".equals(event))
    {
      if (HIDESHOWINFORMATIONFINDING.equals(source))
        newPage = onHideShowInformationFinding(pageInfo, true);
      else if (HIDESHOWSQL.equals(source))
      {
        // Showing SQL sets the text state to false and hiding sets it to true; the page is then
        // rebuilt through onDoLoad.
        sqlDetailUI.setShowTextState(false);
        newPage = onDoLoad(pageInfo);
      }
    }
    else if ("hide".equals(event))
    {
      if (HIDESHOWINFORMATIONFINDING.equals(source))
        newPage = onHideShowInformationFinding(pageInfo, false);
      else if (HIDESHOWSQL.equals(source))
      {
        sqlDetailUI.setShowTextState(true);
        newPage = onDoLoad(pageInfo);
      }
    }
    else if ("onFormatSql".equals(event))
    {
      // Returns before the proxy attribute is set, because the format popup page does not render a
      // plan tree.
      return onFormatSql(pageInfo);
    }
    else if (SCHEDULE_TUNING_TASK.equals(event))
    {
      newPage = onScheduleTuningTask(pageInfo);
    }
    else if (DO_SCHEDULE_TUNING_TASK.equals(event))
    {
      newPage = onDoScheduleTuningTask(pageInfo);
    }
    else if (SHOW_EXEC_PLAN_COMPARISON.equals(event))
    {
      // Returns the frame page whose before and after plan frames come from the iframe markup
      // built in setRequestAttributesForPlanFrame.
      newPage = INNER_FRAME_JSP;
    }
    else if (SHOW_EXEC_PLAN_BEFORE.equals(event))
    {
      // True selects the before plan and false selects the after plan; both the attributes and the
      // matching page are chosen together.
      setExecutionPlanAttributes(pageInfo, true);
      newPage = EXEC_PLAN_BEFORE_JSP;
    }
    else if (SHOW_EXEC_PLAN_AFTER.equals(event))
    {
      setExecutionPlanAttributes(pageInfo, false);
      newPage = EXEC_PLAN_AFTER_JSP;
    }
    else if ("expand".equals(event)
             || "focus".equals(event)
             || "expandAll".equals(event)
             || "collapseAll".equals(event))
    {
      // Tree navigation reads the client-held tree state and root from the request, and falls back
      // to the "_root" parameter when "root" is absent.
      String state = request.getParameter("state");
      String root = request.getParameter("root");
      String node = request.getParameter("node");
      if (root == null)
        root = request.getParameter("_root");
      if ("expand".equals(event))
      {
        // The proxy constructor depends on the event: expand also needs the node, focus needs only
        // state and root, and expandAll and collapseAll pass true and false.
        proxy = new ClientStateHGridDataProxy(state, root, node);
      }
      else if ("focus".equals(event))
      {
        proxy = new ClientStateHGridDataProxy(state, root);
      }
      else if ("expandAll".equals(event))
      {
        proxy = new ClientStateHGridDataProxy(state, root, true);
      }
      else if ("collapseAll".equals(event))
      {
        proxy = new ClientStateHGridDataProxy(state, root, false);
      }
      // "pageName" tells which plan frame sent the event, so the same frame is rendered again with
      // its attributes. Any other value leaves the default page.
      String pageName = request.getParameter("pageName");
      if (EXEC_PLAN_BEFORE_JSP.equals(pageName))
      {
        setExecutionPlanAttributes(pageInfo, true);
        newPage = EXEC_PLAN_BEFORE_JSP;
      }
      else if (EXEC_PLAN_AFTER_JSP.equals(pageName))
      {
        setExecutionPlanAttributes(pageInfo, false);
        newPage = EXEC_PLAN_AFTER_JSP;
      }
    }
    else if ("changePlanHashBefore".equals(event))
    {
      String planHash = request.getParameter("planHashValueBefore");
      // A plan hash is accepted only when it is non-empty and all digits. "12345" is stored, while
      // "12a" is ignored and the previous value stays. The plans are rebuilt in either case.
      if (planHash != null && planHash.length() > 0 && planHash.matches("[0-9]*"))
      {
        sqlDetailUI.setPlanHashValueBefore(planHash);
      }
      try
      {
        // Plan rebuild failures are only logged, and the page still reloads through onDoLoad.
        sqlDetailUI.getSPIASQLDetail().initExecPlans(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        s_log.error("EMSPA:SPIASqlDetailController onEvent error processing event:" + event + ",error:" + e.getMessage() + ",exception", e);
      }
      newPage = onDoLoad(pageInfo);
    }
    else if ("changePlanHashAfter".equals(event))
    {
      String planHash = request.getParameter("planHashValueAfter");
      if (planHash != null && planHash.length() > 0 && planHash.matches("[0-9]*"))
      {
        sqlDetailUI.setPlanHashValueAfter(planHash);
      }
      try
      {
        sqlDetailUI.getSPIASQLDetail().initExecPlans(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        s_log.error("EMSPA:SPIASqlDetailController onEvent error processing event:" + event + ",error:" + e.getMessage() + ",exception", e);
      }
      newPage = onDoLoad(pageInfo);
    }
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute("execPlanProxy", proxy);
    return newPage;
  }

  @Override
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    // Sets the help topic first, so it is present even when the early returns below skip the rest.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_spia_sql_details_page");
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    if (sqlDetailUI == null)
      return;
    // The UI bean is exposed under two attribute names, and the page may use either one.
    request.setAttribute(SPIA_SQL_DETAIL_BEAN, sqlDetailUI);
    request.setAttribute("sqlDetailUI", sqlDetailUI);
    SPIAReport report = getSPIAReportBean(pageInfo);
    // getSPIAReportBean always returns an object, so this return is never taken.
    if (report == null)
      return;
    request.setAttribute("SPIAReportBean", report);
    String sqlId = sqlDetailUI.getSPIASQLDetail().getSqlId();
    if (sqlId != null)
    {
      request.setAttribute("sql_id", sqlId);
    }
    // execution plans
    setRequestAttributesForPlanFrame(pageInfo);
    // formatted SQL
    request.setAttribute(FORM_DEST, "/console/database/instance/SPIASqlDetail");
    if (sqlId != null)
    {
      // Builds a javascript: link that calls openWindow on the top window with this controller's
      // onFormatSql URL, sized 650 by 450. The link is built only when a sql_id is known.
      String formatSqlUrl = "javascript:(new Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))(top, '"
                            + getURL(pageInfo, "onFormatSql") + "','helpWindow', "
                            + "{width:650, height:450, menubar:0, location:0, status:0, directories:0}); ";
      request.setAttribute("formatSqlURL", formatSqlUrl);
    }

    HttpSession session = request.getSession(true);
    // The message stored by onDoScheduleTuningTask before its redirect is shown once and then
    // removed from the session, so a later refresh does not repeat it.
    String msg = (String)session.getAttribute("spiaInfo");
    if (msg != null)
    {
      setInformation(msg, pageInfo);
      session.setAttribute("spiaInfo", null);
    }

    // DB replay: compare two SQL tuning sets
    if (sqlDetailUI.getIsDBReplay())
    {
      // A replay page compares two SQL tuning sets from the report, and each set gets its own bean
      // and details link.
      request.setAttribute("isDBReplay", true);
      SqlSet STS1 = report.getFirstSTS();
      request.setAttribute("sqlset1Bean", STS1);
      request.setAttribute("sts1URL",
                           LinkingUtil.getStsDetailsURL(request.getContextPath(),
                                                        report.getTargetName(),
                                                        report.getTargetType(),
                                                        STS1.getOwner(),
                                                        STS1.getName()));
      SqlSet STS2 = report.getSecondSTS();
      request.setAttribute("sqlset2Bean", STS2);
      request.setAttribute("sts2URL",
                           LinkingUtil.getStsDetailsURL(request.getContextPath(),
                                                        report.getTargetName(),
                                                        report.getTargetType(),
                                                        STS2.getOwner(),
                                                        STS2.getName()));
      // clear the source URL and label from session
      session.setAttribute("spiaSourceURL", null);
      session.setAttribute("spiaSourceLabel", null);
    }
    else
    {
      request.setAttribute("isDBReplay", false);
      // A regular comparison shows the single SQL set recorded in the report.
      SqlSet STS = report.getSqlSetFromReport();
      request.setAttribute("sqlsetBean", STS);
      request.setAttribute("stsURL",
                           LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(), report.getTargetType(), STS.getOwner(), STS.getName()));
    }

  }

  /**
   * Chooses the before or after plan from the UI bean and sets nothing when that plan is null. It
   * then exposes the plan's header, format and tree data together with fixed column switches. Five
   * columns are shown: step ID, object, cardinality, cost and predicate; all other switches are
   * false.
   */
  protected void setExecutionPlanAttributes(PageInfo pageInfo, boolean isBefore)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    ExecutionPlanUI execPlan = isBefore ? sqlDetailUI.getExecPlanUIBefore() : sqlDetailUI.getExecPlanUIAfter();
    if (execPlan != null)
    {
      // The summary text comes from the SQLMsg bundle in the client's locale.
      request.setAttribute("execPlanSummary", NLSUtil.getBundle(SQLMsg.class.getName(), request).getString("EXEC_PLAN"));
      request.setAttribute("execPlanColHeaderData", execPlan.getColumnHeaderData());
      request.setAttribute("execPlanColFormatData", execPlan.getColumnFormatData());
      request.setAttribute("execPlanTreeData", execPlan.getTreeData());
      request.setAttribute("execPlanShowStepID", Boolean.TRUE);
      request.setAttribute("execPlanShowObj", Boolean.TRUE);
      request.setAttribute("execPlanShowObjType", Boolean.FALSE);
      request.setAttribute("execPlanShowObjNode", Boolean.FALSE);
      request.setAttribute("execPlanShowOrder", Boolean.FALSE);
      request.setAttribute("execPlanShowCard", Boolean.TRUE);
      request.setAttribute("execPlanShowBytes", Boolean.FALSE);
      request.setAttribute("execPlanShowOrigIcon", Boolean.FALSE);
      request.setAttribute("execPlanShowTempSpace", Boolean.FALSE);
      request.setAttribute("execPlanShowCost", Boolean.TRUE);
      request.setAttribute("execPlanShowPctCpuCost", Boolean.FALSE);
      request.setAttribute("execPlanShowTime", Boolean.FALSE);
      request.setAttribute("execPlanShowCPUCost", Boolean.FALSE);
      request.setAttribute("execPlanShowIOCost", Boolean.FALSE);
      request.setAttribute("execPlanShowPStart", Boolean.FALSE);
      request.setAttribute("execPlanShowPStop", Boolean.FALSE);
      request.setAttribute("execPlanShowTq", Boolean.FALSE);
      request.setAttribute("execPlanShowInOut", Boolean.FALSE);
      request.setAttribute("execPlanShowPqDist", Boolean.FALSE);
      request.setAttribute("execPlanShowQbnOa", Boolean.FALSE);
      request.setAttribute("execPlanShowPredicate", Boolean.TRUE);
      request.setAttribute("execPlanShowFilter", Boolean.FALSE);
      request.setAttribute("execPlanShowProjection", Boolean.FALSE);
    }
  }

  /**
   * Wraps the before and after plan URLs in two 300-pixel-high, full-width iframes. The extra
   * "_em.coIFR=true" parameter is added to each frame URL.
   */
  protected void setRequestAttributesForPlanFrame(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("topFrameText",
                         "<iframe frameborder=\"0\" height=\"300\" width=\"100%\" NAME=\"beforeExecPlanFrame\" SRC=\""
                         + getExecPlanURL(request, SHOW_EXEC_PLAN_BEFORE) + "&_em.coIFR=true"
                         + "\"></iframe>");
    request.setAttribute("bottomFrameText",
                         "<iframe frameborder=\"0\" height=\"300\" width=\"100%\" NAME=\"afterExecPlanFrame\" SRC=\""
                         + getExecPlanURL(request, SHOW_EXEC_PLAN_AFTER) + "&_em.coIFR=true"
                         + "\"></iframe>");
  }

  private String getExecPlanURL(HttpServletRequest request, String event)
  {
    // Sets the event to load in the frame and passes the comma-separated list of context parameter
    // names to ParamUtil.appendParams along with the request. The frame URL is based on this
    // request's URI.
    Hashtable props = new Hashtable();
    props.put("event", event);
    return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), "target,type,sql_id,objectId,SPIATaskName,SPIATaskOwner,SPIATaskDescription,SPIAComparisonName,SQLStmtType", request);
  }

  @Override
  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    // Builds the breadcrumbs in this order: target links, then either the replay source or the
    // advisor and summary links, then the overall report, the statement list and this page. A tune
    // link is added last only during scheduling.
    Vector links = new Vector();
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);

    SPIAReport report = getSPIAReportBean(pageInfo);
    Object[] taskNameWithFormat =
    {
      report.getFullAnalysisNameForDisplay()
    };
    HttpServletRequest request = pageInfo.getServletRequest();
    String comparisonReportURl = request.getParameter("backURL");
    // A backURL that isRelativeURL rejects is dropped, so none of the links below can point to it.
    if (comparisonReportURl != null && !isRelativeURL(comparisonReportURl))
      comparisonReportURl = null;

    // backURL is local to this request, so each request with a back URL runs this block,
    // including the PDB cache clearing.
    if (comparisonReportURl != null)
    {
      String backURL = comparisonReportURl;

      // The target is parsed from the request URL joined with the back URL.
      String targetFromBackUrl = SPAUIUtils.getTargetParameter(request.getRequestURL() + backURL);
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      String pdbType = request.getParameter("cmeType");
      String cmeTarget = request.getParameter("cmeTarget");

      // Check if PDB changed, if so clear current container
      if (targetFromBackUrl != null && !targetFromBackUrl.equals(cmeTarget) && pdbType != null && pdbType.equals("oracle_pdb"))
      {
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
        try
        {
          // clear current container
          pdbCache.clearCurrentContainer(target, type);
        }
        catch (PDBException e)
        {
          s_log.error("ERROR, StsCreateController.clearPDBCacheAndCheckForSPAURL PDBException, " + e.toString(), e);
        }
      }

    }

    // The context decides the link set. A null context or "spa" adds the Advisor Central link,
    // "wla" and "spa" use their own summary home URLs, and any other value uses the console
    // summary URL.
    String context = SPAUIUtils.getAppContext(request.getRequestURL() + comparisonReportURl);
    ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    if (s_log.isDebugEnabled())
      s_log.debug("SPIASqlDetailController, Context app ==> " + context);

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

    Link link;
    // When the replay source from the session is known, a single link to it replaces both the
    // advisor and summary links.
    if (sqlDetailUI.getSourceURL() != null && sqlDetailUI.getSourceLabel() != null)
    {
      link = new Link();
      link.setName(sqlDetailUI.getSourceLabel());
      link.setDestination(sqlDetailUI.getSourceURL());
      link.setText(sqlDetailUI.getSourceLabel());
      links.addElement(link);
    }
    else
    {
      if (context == null || "spa".equals(context))
      { // EM context
        // Advisor Central link
        Link link1 = new Link();
        link1.setName("advisoryCentral");
        String url = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
                                            "target,type,cmeTarget,cmeType",
                                            request);
        link1.setDestination(url);
        link1.setText(rb.getString("ADVISORY_CENTRAL"));
        links.addElement(link1);
      }

      // generate SPIASummary agnostic of target type and context
      Link link1 = new Link();
      link1.setName("SPIASummary");
      if ("wla".equals(context))
      { // WLA context
        link1.setDestination(SPAUIUtils.generateWLAHOMEURL(pageInfo));
      }
      else if ("spa".equals(context))
      { // SPA context
        link1.setDestination(SPAUIUtils.generateSPAHOMEURL(pageInfo));
      }
      else
      { // EM context
        String url = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/SPIASummary"
                                            + "?" + "event" + "=" + "refresh",
                                            "target,type,cmeTarget,cmeType",
                                            request);
        link1.setDestination(url);
      }
      // From here rb refers to the SPIAMsg bundle, replacing the advisor bundle used for the
      // Advisor Central text.
      rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
      // The summary link is labelled SPIA for a null or "spa" context and WLA for every other
      // context.
      link1.setText(("spa".equals(context) || context == null) ? rb.getString("SPIA")
                    : rb.getString("WLA"));
      links.addElement(link1);
    }

    link = new Link();
    link.setName("overallReport");
    // In the wla and spa contexts the overall report link returns to the accepted back URL, which
    // may be null. Other contexts build the report controller's compareDetails URL.
    if ("wla".equals(context))
    { // WLA context
      link.setDestination(comparisonReportURl);
    }
    else if ("spa".equals(context))
    { // SPA context
      link.setDestination(comparisonReportURl);
    }
    else
    { // EM context
      String url = SPIAReportController.getURL(pageInfo, "compareDetails");
      link.setDestination(url);
    }

    // get overall report name with task name
    link.setText(("spa".equals(context) || context == null) ? getSPIAReportBean(pageInfo).getHeader()
                 : MessageFormat.format(rb.getString("WLA_VIEW_TASK_REPORT"), taskNameWithFormat));
    links.addElement(link);

    link = new Link();
    link.setName("SQLStmts");
    // The statement list link also returns to the back URL in the wla and spa contexts, and uses
    // the report controller's showSQLStmts URL otherwise.
    String stmtsUrl = ("wla".equals(context) || "spa".equals(context)) ? comparisonReportURl
                      : SPIAReportController.getURL(pageInfo, "showSQLStmts");
    link.setDestination(stmtsUrl);
    link.setText(getSPIAReportBean(pageInfo).getSQLStmtHeader());
    links.addElement(link);
    link = new Link();
    link.setName("SPIASQLDetails");
    link.setText(getPageHeader(pageInfo));
    link.setDestination(getURL(pageInfo, "doLoad"));
    links.addElement(link);
    String event = request.getParameter("event");
    // The tune link has only a name; it carries no text or destination, and it is added only while
    // a scheduling event is being handled.
    if (SCHEDULE_TUNING_TASK.equals(event)
        || DO_SCHEDULE_TUNING_TASK.equals(event))
    {
      link = new Link();
      link.setName("SPIATuneSQLFromSQLDetails");
      links.addElement(link);
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private static boolean isRelativeURL(String url)
  {
    String value = url.trim();
    if (value.length() > 1
        && (value.charAt(0) == '/' || value.charAt(0) == '\\')
        && (value.charAt(1) == '/' || value.charAt(1) == '\\'))
      return false;
    boolean separator = false;
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c < ' ')
        return false;
      if (c == '/' || c == '?' || c == '#')
        separator = true;
      else if (c == ':' && !separator)
        return false;
    }
    return true;
  }

  @Override
  protected String getPageHeader( PageInfo pageInfo )
  {
    // The header comes from the cached UI bean.
    SPIASQLDetailUI UIBean = getSQLDetailUIBean(pageInfo);
    return UIBean.getHeader();
  }

  /**
   * Get the URL for the given event.
   */
  public static String getURL( PageInfo pageInfo, String event )
  {
    // Builds the console URL of this page with the given event and carries over the task,
    // statement and range parameters of the current request. It is used for breadcrumbs, the
    // cancel link and the redirect after scheduling.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put("event", event);
    return ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIASqlDetail", props),
                                  "target,type,SPIATaskName,SPIATaskOwner,SPIATaskDescription,SPIAComparisonName,sql_id,objectId,SQLStmtType,min,max",
                                  request);
  }

  private ScheduleBean acceptScheduleOptions(PageInfo pageInfo,
                                             Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cached schedule bean is reset with the same defaults getScheduleBean uses and then
    // filled from the request. Conversion problems from BeanUtil are collected in the caller's
    // errors table.
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init("now",
                  "oneTimeOnly",
                  "indefinite",
                  -1, // occurrenceInterval
                  new GregorianCalendar(), // start date
                  new GregorianCalendar(), // end date
                  -1, // dailyDayInterval
                  -1, // weeklyWeekInterval
                  true); // toggle
    // set the schedule properties from the HTTP request
    BeanUtil.setPropertiesFromRequest(schedule, request, errors);
    return schedule;
  }

  // returns true if the start date is valid
  private boolean validateStartDate(ScheduleBean schedule, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A "now" schedule skips the check; any other type fails when its start date is earlier than
    // the current time. The check then sets a validation error on the page.
    if (schedule.getScheduleTypeSB().equals("now"))
      return true;
    Calendar startDate = schedule.getStartDate();
    Calendar now = Calendar.getInstance();
    if (startDate.before(now))
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(rb.getString("INVALID_START_DATE"), pageInfo);
      return false;
    }
    return true;
  }

  private void setDBError(String msg, PageInfo pageInfo)
  {
    // Stores the message under the "errors" attribute with the database error title.
    // setValidationError uses the same key, so whichever runs last wins.
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    errors.put("titleText", rb.getString("ERROR"));
    errors.put("mainText", msg);
    request.setAttribute("errors", errors);
  }

  private void setInformation(String msg, PageInfo pageInfo)
  {
    // Informational messages use their own "info" attribute, so they can appear alongside an
    // error.
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    request.setAttribute("info", info);
  }

  private void setValidationError(String msg, PageInfo pageInfo)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("VALIDATION_ERROR"));
    info.put("mainText", msg);
    request.setAttribute("errors", info);
  }

  private ScheduleBean getScheduleBean(PageInfo info)
  {
    // A cached bean is reused only when its connection is the same object as the current EM
    // connection. Otherwise a new bean is built with the client locale and default values, then
    // cached.
    ScheduleBean schedule = (ScheduleBean)getCachedObject(info, "scheduleBean");
    if (schedule != null)
    {
      if (schedule.getConnection() != getEMConnection(info))
      {
        schedule = null;
      }
    }
    if (schedule != null)
    {
      return schedule;
    }
    HttpServletRequest request = info.getServletRequest();
    schedule = new ScheduleBean();
    schedule.setLocale(NLSUtil.getClientLocale(request));
    schedule.setUseLocaleDateFormat(true);
    schedule.init("now",
                  "oneTimeOnly",
                  "indefinite",
                  -1, // occurrenceInterval
                  new GregorianCalendar(), // start date
                  new GregorianCalendar(), // end date
                  -1, // dailyDayInterval
                  -1, // weeklyWeekInterval
                  true); // toggle
    schedule.setConnection(getEMConnection(info));
    setCachedObject(info, "scheduleBean", schedule);
    return schedule;
  }

  private String onScheduleTuningTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cancel link returns to this page's doLoad event, and the scheduling page gets the cached
    // schedule bean.
    String url = getURL(pageInfo, "doLoad");
    request.setAttribute("cancelURL", url);
    request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
    // Loading the report here also creates and caches it when no cached copy exists.
    SPIAReport report = getSPIAReportBean(pageInfo);
    String analysisName = report.getAnalysisName();
    String analysisOwner = report.getAnalysisOwner();
    String analysisDescription = report.getAnalysisDescription();
    String overallReportURL = SPIAReportController.getURL(pageInfo, "compareDetails");
    request.setAttribute(REPORT_RESULT_URL, overallReportURL);
    return SCHEDULE_TUNING_TASK_JSP;
  }

  private String onDoScheduleTuningTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Request values are applied before any check. The start date is validated first, so a past
    // date returns the form even when conversion errors exist too.
    ScheduleBean schedule = acceptScheduleOptions(pageInfo,
                                                  errors);
    if (!validateStartDate(schedule, pageInfo))
      return SCHEDULE_TUNING_TASK_JSP;

    if (!errors.isEmpty())
    {
      // Conversion errors replace any "errors" attribute with the raw table filled by BeanUtil.
      request.setAttribute("errors", errors);
      return SCHEDULE_TUNING_TASK_JSP;
    }

    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    String sqlId = sqlDetailUI.getSPIASQLDetail().getSqlId();
    SPIAReport report = getSPIAReportBean(pageInfo);
    String tuningTaskName = request.getParameter(TUNING_TASK_NAME);
    String tuningTaskDescription = request.getParameter(TUNING_TASK_DESCRIPTION);

    try
    {
      // The report returns the task name actually used, and that name replaces the submitted one
      // in the confirmation message.
      tuningTaskName = report.scheduleTuningTask(tuningTaskName, tuningTaskDescription, schedule, sqlId);
    }
    catch (SQLException e)
    {
      s_log.error("EMSPA:SPIASqlDetailController onDoScheduleTuningTask SQLException during scheduleTuningTask for sqlid:" + sqlId + ",taskName:" + tuningTaskName + ",error:" + e.getMessage() + ",exception", e);
      setDBError(e.getMessage(), pageInfo);
      // On a database error the scheduling form is prepared again with its cancel URL, schedule
      // bean and report URL, and the error stays on the request.
      return onScheduleTuningTask(pageInfo);
    }
    ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    Object[] args = {tuningTaskName};
    String msg = MessageFormat.format(rb.getString("TUNING_TASK_SCHEDULED"), args);
    HttpSession session = request.getSession(true);
    // The message goes into the session because the redirect below starts a new request;
    // setRequestAttributes shows it there and removes it.
    session.setAttribute("spiaInfo", msg);

    String url = getURL(pageInfo, "doLoad");
    setPageForward(pageInfo, new PageForward(url, true));
    // The page forward to doLoad takes over the response, so no page path is returned.
    return null;
  }

  /**
   * One shared logger for all instances, writing under the "em.db.perf.spia" category.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.spia");

}
