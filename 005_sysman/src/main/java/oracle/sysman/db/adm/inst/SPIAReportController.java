/*
 * Renders the comparison report pages for one analysis task and its comparison. Each request event
 * is sent to a handler that fills a cached SPIAReport bean, sets request attributes, and then
 * either names a JSP or sets a redirect on pageInfo and returns null. The bean is cached under a
 * key built from the task owner, name and comparison parameters, and setBeanProperties copies
 * those parameters, plus any replay source link held in the session, onto it. Sub flows cover
 * statement lists, the errors table, tuning task and plan baseline scheduling, mailing or saving
 * the active report, and handing off to STS creation. State shared between requests lives in the
 * session (the one-shot info message and the replay source link) and in the backURL field, which
 * carries a return link from createPlanBaseline to the later ok or cancel event.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.perf.bean.spia.SPIAReport;
import oracle.sysman.emo.perf.bean.spia.Summary;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.xml.sax.SAXException;

/**
 * This class extends BaseController to provide SPIA Report specific functionality.
 */

public class SPIAReportController extends BaseController
{
  /**
   * Default constructor
   */
  public SPIAReportController()
  {
    super();
  }

  /**
   * Logger for this controller. Failures of report and database calls are logged here, with the
   * task name, owner or comparison name where the handler has them.
   */
  private static Log4jLogger s_log = Log4jLogger.getLogger("em.db.perf.spia");
  /**
   * Name of the SPIA report bean
   */
  public final static String SPIA_REPORT_BEAN = "SPIAReportBean";
  /**
   * Name of the STS bean
   */
  public final static String STS_BEAN = "sqlsetBean";
  /**
   * Request attribute names for the two SQL tuning sets shown only in replay mode.
   * setRequestAttributes fills them from getFirstSTS and getSecondSTS, and a set may be null.
   */
  public final static String STS1_BEAN = "sqlset1Bean";
  public final static String STS2_BEAN = "sqlset2Bean";

  /**
   * Name of the overall report page
   */
  public final static String OVERALL_REPORT_JSP =  "/database/instance/spia/overallReport";
  /**
   * Name of the schedule tuning task page
   */
  public final static String SCHEDULE_TUNING_TASK_JSP =  "/database/instance/spia/scheduleTuningTask";
  /**
   * Name of the schedule plan baseline page
   */
  public final static String SCHEDULE_PLAN_BASELINE_JSP =  "/database/instance/spia/schedulePlanBaseline";
  /**
   * Name of the SQL statements page
   */
  public final static String SQL_STMTS_JSP =  "/database/instance/spia/SQLStmts";
  /**
   * Name of the errors page
   */
  public final static String ERRORS_JSP =  "/database/instance/spia/errors";
  /**
   * Name of the mail page
   */
  public final static String MAIL_JSP =  "/database/instance/spia/mail";
  /**
   * Name of the after-mail page
   */
  public final static String MAIL_JSP_2 =  "/database/instance/spia/mail2";

  /**
   * Name of the variable that contains the report result URL
   */
  public final static String REPORT_RESULT_URL = "reportResultURL";
  /**
   * Request attribute names for STS detail links. STS_URL is set only when the report has a source
   * STS; STS1_URL and STS2_URL are set only in replay mode, and only for sets that are not null.
   */
  public final static String STS_URL = "stsURL";
  public final static String STS1_URL = "sts1URL";
  public final static String STS2_URL = "sts2URL";
  /**
   * Button value for cancel
   */
  public final static String CANCEL = "cancel";
  /**
   * Value for OK button
   */
  public final static String OK = "ok";
  /**
   * Tuning task name
   */
  public final static String TUNING_TASK_NAME = "tuningTaskName";
  /**
   * Tuning task description
   */
  public final static String TUNING_TASK_DESCRIPTION = "tuningTaskDescription";
  /**
   * URL for all SQL statements
   */
  public final static String ALL_SQL_STMT_URL = "allSQLStmtURL";
  /**
   * URL for improved SQL statements
   */
  public final static String IMPROVED_SQL_STMT_URL = "improvedSQLStmtURL";
  /**
   * URL for regressed SQL statements
   */
  public final static String REGRESSED_SQL_STMT_URL = "regressedSQLStmtURL";
  /**
   * URL for missing SQL statements
   */
  public final static String MISSING_SQL_STMT_URL = "missingSQLStmtURL";
  /**
   * URL for new SQL statements
   */
  public final static String NEW_SQL_STMT_URL = "newSQLStmtURL";
  /**
   * URL for form destination
   */
  public final static String FORM_DEST = "formDest";
  /**
   * Session attribute name for SPIA information
   */
  public final static String SPIA_INFO = "spiaInfo";
  /**
   * Session attribute name for SPIA source URL
   */
  public final static String SPIA_SOURCE_URL = "spiaSourceURL";
  /**
   * Session attribute name for SPIA source label
   */
  public final static String SPIA_SOURCE_LABEL = "spiaSourceLabel";

  /**
   * Name of the errors table
   */
  public final static String ERRORS_TABLE = "errors";

  // Event names handled by this controller
  private final static String SCHEDULE_TUNING_TASK = "scheduleTuningTask";
  /**
   * Events that start sub flows. CREATE_PLAN_BASELINE also makes getNavigatorPath add the SQL
   * statements crumb, and CREATE_STS is intercepted in handleRequest before the base dispatch.
   */
  private final static String CREATE_PLAN_BASELINE = "createPlanBaseline";
  private final static String DO_SCHEDULE_TUNING_TASK = "doScheduleTuningTask";
  private final static String CREATE_STS = "createSTS";

  /**
   * Return URL kept on the controller between events. It is set from the backURL parameter on
   * createPlanBaseline only if isLocalURL accepts it, and it is read by onShowDetail,
   * getNavigatorPath and cleanCacheForPDB. A value containing db-spa-spaReport makes ok and cancel
   * redirect there, after which it is reset to null.
   */
  private String backURL = null;
  /**
   * Returns the default page to be displayed for the current event.
   *
   * @param  pageInfo Information about the page
   * @return the default page. Currently it is OVERALL_REPORT_JSP.
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // onEvent returns this page for unknown events, and several handlers return it after a lookup
    // error so the message shows on the overall report.
    return OVERALL_REPORT_JSP;
  }


  /**
   * Returns the name under which the bean will be stored in the cache.
   *
   * @param  pageInfo Information about the page
   * @return cache name for the SPIA Report bean
   */
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // Builds a separate cache key per analysis, so different tasks or comparisons opened in one
    // session do not share a bean. Each non-empty parameter adds an underscore and its value, in
    // owner, task, comparison order. For SPIATaskOwner=OWNER1, SPIATaskName=TASK1 and no
    // comparison, the key is SPIAReportBean_OWNER1_TASK1; with no parameters it is just
    // SPIAReportBean.
    HttpServletRequest req = pageInfo.getServletRequest();
    String beanName = SPIA_REPORT_BEAN;
    String analysisOwner = req.getParameter("SPIATaskOwner");
    if (analysisOwner != null && analysisOwner.length()>0)
      beanName += ("_" + analysisOwner);
    String analysisName = req.getParameter("SPIATaskName");
    if (analysisName != null && analysisName.length()>0)
      beanName += ("_" + analysisName);
    String spiaComparisonName = req.getParameter("SPIAComparisonName");
    if (spiaComparisonName != null && spiaComparisonName.length()>0)
      beanName += ("_" + spiaComparisonName);
    return beanName;
  }

  /**
   * Returns the class of the object associated with the pageInfo.
   *
   * @param  pageInfo Information about the page
   * @return Class object of the SPIAReport bean
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
   return SPIAReport.class;
  }

  /**
   * Sets the SPIAReport bean's properties.
   *
   * @param  pageInfo Information about the page
   * @param  dbObject Basic info object
   */
  protected void setBeanProperties(PageInfo pageInfo, 
                                   DBMonitoringObject dbObject)
  {
    // A null object returns before the base class is called.
    if (dbObject == null)
      return;
    super.setBeanProperties(pageInfo, dbObject);

    if (dbObject instanceof SPIAReport)
    {
      SPIAReport spaTaskReport = (SPIAReport) dbObject;
      HttpServletRequest req = pageInfo.getServletRequest();
      // Only non-empty parameters overwrite the bean, so a request without them keeps the values
      // already on the cached bean.
      String SPIATaskName = req.getParameter("SPIATaskName");
      if (SPIATaskName != null && SPIATaskName.length()>0)
        spaTaskReport.setAnalysisName(SPIATaskName);
      String SPIATaskOwner = req.getParameter("SPIATaskOwner");
      if (SPIATaskOwner != null && SPIATaskOwner.length()>0)
        spaTaskReport.setAnalysisOwner(SPIATaskOwner);
      String SPIATaskDescription = req.getParameter("SPIATaskDescription");
      if (SPIATaskDescription != null && SPIATaskDescription.length()>0)
        spaTaskReport.setAnalysisDescription(SPIATaskDescription);
      String spiaComparisonName = req.getParameter("SPIAComparisonName");
      if (spiaComparisonName != null && spiaComparisonName.length()>0)
        spaTaskReport.setComparisonName(spiaComparisonName);

      // check if DBReplay or OEM_DBReplay
      // if yes, set the source URL 
      HttpSession session = req.getSession(true);
      // onShowDetail puts the source URL and label in the session before leaving for the SQL
      // detail page. Both must be present to mark the report as a replay, and setRequestAttributes
      // removes them again after the replay STSs are read.
      String sourceURL = (String) session.getAttribute(SPIA_SOURCE_URL);
      String sourceLabel = (String) session.getAttribute(SPIA_SOURCE_LABEL);
      if (sourceURL!=null && sourceLabel!=null)
      {
        spaTaskReport.setSourceURL(sourceURL);
        spaTaskReport.setSourceLabel(sourceLabel);
        spaTaskReport.setIsDBReplay(true);
      }
    }
  }

  /**
   * The cast holds because getBeanClass returns SPIAReport.class for this controller.
   */
  private SPIAReport getSPIAReportBean(PageInfo pageInfo)
  {
    return (SPIAReport) getBean(pageInfo);
  }


  protected String getPageHeader(PageInfo pageInfo)
  {
    // The header text comes from the cached bean, so it matches whichever analysis that bean was
    // set up for.
    return getSPIAReportBean(pageInfo).getHeader();
  }

  private ScheduleBean acceptScheduleOptions(PageInfo pageInfo, 
                                             Hashtable errors)
  {
    // Resets the cached schedule bean to its defaults (now, one time only, indefinite) and then
    // overlays the request parameters. Options missing from the form therefore go back to the
    // defaults instead of keeping earlier values. Conversion problems are collected in the
    // caller's errors table, not thrown.
    HttpServletRequest req = pageInfo.getServletRequest();
    // Set schedule options
    ScheduleBean schedBn = getScheduleBean(pageInfo);
    schedBn.init("now", "oneTimeOnly", "indefinite",
                 -1, new GregorianCalendar(), new GregorianCalendar(),
                 -1, -1, true);
    BeanUtil.setPropertiesFromRequest(schedBn, req, errors);
    return schedBn;
  }

  private boolean validateStartDate(ScheduleBean schedBn, PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // A schedule that runs now needs no date check.
    if (schedBn.getScheduleTypeSB().equals("now"))
      return true;

    Calendar startTimeGC = (Calendar) schedBn.getStartDate();
    Calendar currentTimeGC = Calendar.getInstance();
    // A start time already in the past is rejected. The INVALID_START_DATE text goes in as a
    // validation error, and the caller must show its form again.
    if (startTimeGC.before(currentTimeGC))
    {
      ResourceBundle rb =
        NLSUtil.getBundle(SQLMsg.class.getName(), req);
      setValidationError(rb.getString("INVALID_START_DATE"), pageInfo);
      return false;
    }

    return true;
  }

 private void setDBError(String msg, PageInfo pageInfo)
 {
    // Stores a title and main text pair under the errors request attribute. setValidationError
    // writes the same attribute, so whichever of the two runs last in a request is the one shown.
    Hashtable errors = new Hashtable();
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle rb = 
     NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
    errors.put("titleText", rb.getString("ERROR"));
    errors.put("mainText", msg);
    req.setAttribute("errors", errors);
 }

  private void setInformation(String msg, PageInfo pageInfo)
  {
    // Informational messages go under a separate info attribute, so an info message and an error
    // can both appear on one page.
    Hashtable info = new Hashtable();
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    req.setAttribute("info", info);
  }

  private void setValidationError(String msg, PageInfo pageInfo)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle rb = 
      NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
    info.put("titleText", rb.getString("VALIDATION_ERROR"));
    info.put("mainText", msg);
    req.setAttribute("errors", info);
  }

  private ScheduleBean getScheduleBean(PageInfo pageInfo)
  {
    // The schedule bean cached under scheduleBean is reused only while it holds the very same EM
    // connection object (identity, not equality). Otherwise a new bean is built with the client
    // locale, locale date format, default one-time settings and the current connection, and then
    // cached.
    ScheduleBean schedBn = (ScheduleBean) 
        getCachedObject(pageInfo, "scheduleBean");
    if (schedBn != null)
    {
      if (schedBn.getConnection() != getEMConnection(pageInfo))
        schedBn = null;
    }

    if (schedBn != null)
      return schedBn;
    HttpServletRequest req = pageInfo.getServletRequest();
    schedBn = new ScheduleBean();
    schedBn.setLocale(NLSUtil.getClientLocale(req));
    schedBn.setUseLocaleDateFormat(true);
    schedBn.init("now", "oneTimeOnly", "indefinite",
                     -1, new GregorianCalendar(), new GregorianCalendar(),
                     -1, -1, true);
    schedBn.setConnection(getEMConnection(pageInfo));
    setCachedObject(pageInfo, "scheduleBean",schedBn);
    return schedBn;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Base attributes are set before the null check, so they are present even when no report bean
    // exists.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    SPIAReport bean = getSPIAReportBean(pageInfo);
    if (bean == null)
       return;
    req.setAttribute(SPIA_REPORT_BEAN, bean);
    // The source STS attribute is set even when the STS is null; the detail URL is added only when
    // an STS exists.
    SqlSet srcSTS = getSPIAReportBean(pageInfo).getSqlSetFromReport();
    req.setAttribute(STS_BEAN, srcSTS);
    if (srcSTS != null)
    {
      String url =  LinkingUtil.getStsDetailsURL(req.getContextPath(), bean.getTargetName(),
                                                 bean.getTargetType(), 
                                                 srcSTS.getOwner(), 
                                                 srcSTS.getName());
      req.setAttribute(STS_URL, url);
    }

    req.setAttribute(FORM_DEST, "/console/database/instance/SPIAReport");
    String target = req.getParameter("target");
    if (target == null) target = "";
    // The mail link is a javascript: URL that opens a window on the SPIAReportMail path, built by
    // getURL with the mail event.
    String h = "javascript:launchMail('" + getURL(pageInfo, "mail") +"','mailWindow')";
    req.setAttribute("launchMailUrl", h);


    // The object statistics link leads to the optimizer stats destination with the
    // showPendStatsBySch event, and its cancel URL returns to SPIAOptimizerStats.
    String cancelURL = LinkingUtil.getCancelUrl(req, "/console/database/instance/SPIAOptimizerStats");
    String destinationUrl = LinkingUtil.getOptimizerStatsDestinationUrl(req, "showPendStatsBySch", cancelURL);
    req.setAttribute("objectStatisticsUrl", destinationUrl);
    //Check if there is an information message to be displayed.
    HttpSession session = req.getSession(true);
    // onDoScheduleTuningTask leaves this message before its redirect. It is shown once and then
    // removed from the session, so reloading the page does not repeat it.
    String infoMsg = (String) session.getAttribute(SPIA_INFO);

    if (infoMsg != null)
    {
      setInformation(infoMsg, pageInfo);
      session.setAttribute(SPIA_INFO, null);
    }

    // If DBReplay, the SPIA summary page also needs the 2 STSs.
    if (bean.getIsDBReplay())
    {
      // isDBReplay is always set, true here and false in the else branch, so pages can test it
      // without a null check.
      req.setAttribute("isDBReplay", true);
      // 2 STSs
      SqlSet sts1 = getSPIAReportBean(pageInfo).getFirstSTS();
      req.setAttribute(STS1_BEAN, sts1);
      if (sts1 != null)
      {
        String url =  LinkingUtil.getStsDetailsURL(req.getContextPath(), bean.getTargetName(),
                                                   bean.getTargetType(), 
                                                   sts1.getOwner(), 
                                                   sts1.getName());
        req.setAttribute(STS1_URL, url);
      }

      SqlSet sts2 = getSPIAReportBean(pageInfo).getSecondSTS();
      req.setAttribute(STS2_BEAN, sts2);
      if (sts2 != null)
      {
       String url =  LinkingUtil.getStsDetailsURL(req.getContextPath(), bean.getTargetName(),
                                          bean.getTargetType(),
                                          sts2.getOwner(),
                                          sts2.getName());
        req.setAttribute(STS2_URL, url);
      }
      // reset to null. After getting 2 STSs, no need
      session.setAttribute(SPIA_SOURCE_URL, null);
      session.setAttribute(SPIA_SOURCE_LABEL, null);
    }
    else
      req.setAttribute("isDBReplay", false);

    Help.setHelpTopic(req, "oemdba_consens_sql_analyzer_task_result_page");
  }

  /**
   * Returns a URL after appending the actionEvent parameter.
   *
   * @param  pageInfo Information about the page
   * @param  actionEvent Action event that is used.
   * @return URL with the actionEvent parameter appended.
   */
  public static String getURL(PageInfo pageInfo,
                              String actionEvent)
  {
   // Passing null makes the three-argument form copy SQLStmtType from the current request instead
   // of setting it explicitly.
   return getURL(pageInfo, actionEvent, null);
  }


  /**
   * Returns a URL after adding the actionEvent and the SQLStmtType
   * parameters.
   *
   * @param  pageInfo Information about the page
   * @param  actionEvent Action event that is used.
   * @param  SQLStmtType SQL statement type, or null to take it from the request.
   * @return URL with the actionEvent and the SQLStmtType parameters.
   */
  public static String getURL(PageInfo pageInfo,
                              String actionEvent,
                              String SQLStmtType)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    Hashtable params = new Hashtable();
    params.put("event", actionEvent);
    // The listed parameters are copied from the current request after the explicit event.
    // SQLStmtType is copied only when the caller passes none; otherwise the given value is used.
    // For example, getURL(p, "showSQLStmts", "2") gives SQLStmtType=2 together with the copied
    // target, task, comparison and bucket parameters.
    String paramNames = "target,type,SPIATaskName,SPIATaskOwner,SPIAComparisonName,bucketId,min,max";
    if (SQLStmtType == null)
      paramNames +=  ",SQLStmtType";
    else
      params.put("SQLStmtType", SQLStmtType);
    String urlParamPrefix = req.getContextPath();
    urlParamPrefix += "/console/database/instance/SPIAReport";

    // The mail event goes to a separate SPIAReportMail path instead of SPIAReport.
    if ("mail".equals(actionEvent))
    {
        urlParamPrefix += "Mail";
    }
    String url = URLUtil.getURL(urlParamPrefix, params);
    url = ParamUtil.appendParams(url, paramNames, req);
    return url;
  }

  /**
   * Builds the breadcrumb trail in order: target links; then either the replay source link or the
   * advisor, summary and task links chosen by application context; then the overall report; then a
   * SQL statements link during sub flows.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    HttpServletRequest req = pageInfo.getServletRequest();

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

    SPIAReport bean = getSPIAReportBean(pageInfo);
    Object[] tokens = new Object[1];
    tokens[0] = bean.getFullAnalysisNameForDisplay();
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), req);
    // The application context is taken from the request URL joined with backURL. A null context,
    // spa and wla each choose different destinations and labels below.
    String context = SPAUIUtils.getAppContext(req.getRequestURL()+backURL);
    if(s_log.isDebugEnabled())
    {
      s_log.debug("SPIAReportController, Comparison report context: " + context);
    }


    Link link=null;
    // From DBReplay, display SPIASummary and SPIAEdit just like in SPIASummary page
    if (bean.getSourceURL()!=null && bean.getSourceLabel()!=null)
    {
      // For a replay, the stored source label and URL replace all the advisor, summary and edit
      // crumbs.
      link = new Link();
      link.setName(bean.getSourceLabel());
      link.setDestination(bean.getSourceURL());
      link.setText(bean.getSourceLabel());
      links.addElement(link);
    }
    // Usual SPA add-ons if not from DBReplay
    // Advisor Central
    else
    {
	String url ="";
        // Display below link only for non OWLA,WLA flavors
        if(context == null || "spa".equals(context))
      {
        // Advisor Central appears only when the context is null or spa.
        link = new Link();
        link.setName("advisoryCentral");
        url = req.getContextPath() + 
          "/console/database/instance/advisorTasks?event=reload";
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
        link.setDestination(url);
        link.setText(rb.getString("ADVISORY_CENTRAL"));
        links.addElement(link);
      }
      // New addon for SPIA, from which we can go to global details page
      link = new Link();
      link.setName("SPIASummary");
      // The summary crumb points to the SPIASummary refresh URL when there is no context, and to
      // the WLA or SPA home URL otherwise. Its label is SPIA for a null or spa context and WLA for
      // any other.
      if(context == null)
      {
        url = req.getContextPath() +
          "/console/database/instance/SPIASummary?event=refresh";
        url =
          ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
      link.setDestination(url);
      }
      else if("wla".equals(context)){
        link.setDestination(SPAUIUtils.generateWLAHOMEURL(pageInfo));
      }
      else if("spa".equals(context)){
        link.setDestination(SPAUIUtils.generateSPAHOMEURL(pageInfo));
      }
      rb =
        NLSUtil.getBundle(SPIAMsg.class.getName(), req);
      link.setText(("spa".equals(context) || context == null)?rb.getString("SPIA"):rb.getString("WLA"));
      links.addElement(link);

      // SPIAEdit link
      link = new Link();
      link.setName("SPIAEdit");
      // get a reference to the current spa Task report object
      SPIAReport spaTaskReport = getSPIAReportBean(pageInfo);
      // If the name and owner lookup fails, taskId stays -1; the error is logged and the link is
      // built with -1.
      int taskId = -1;
      try
      {
        String taskName = req.getParameter("SPIATaskName");
        String taskOwner = req.getParameter("SPIATaskOwner");
        taskId = spaTaskReport.getTaskIdByNameAndOwner(taskName, taskOwner);
      }
      catch(SQLException e)
      {
         s_log.error("SPIAReportController, Not able to get the task id",e);
      }
      // With no context, the edit crumb returns to SPIAEdit with refresh and the target and task
      // parameters. With wla or spa, it points to the matching task URL built from taskId.
      if(context == null)
      {
        Hashtable params = new Hashtable();
        params.put("event", "refresh");
    
        // Append target, type, and replay task parameters to go back to SPIAEdit page
        url = URLUtil.getURL(req.getContextPath() +
              "/console/database/instance/SPIAEdit", params);
        url = ParamUtil.appendParams(url,
                                   "target,type,SPIATaskName,SPIATaskOwner",req);
          link.setDestination(url);
      }
      else if("wla".equals(context))
      {
        url = SPAUIUtils.generateWLAJETUIURLWithTaskId(pageInfo,taskId);
        if(s_log.isDebugEnabled())
        {
          s_log.debug("SPIAReportController, WLA View results url ==> " + url);
        }
        link.setDestination(url);

      }
      else if("spa".equals(context))
      {
        url = SPAUIUtils.generateSPAJETUIURLWithTaskId(pageInfo,taskId);
        if(s_log.isDebugEnabled())
        {
          s_log.debug("SPIAReportController, SPA View task url ==> " + url);
        }

        link.setDestination(url);
      }

      // Both label patterns fill in the analysis display name from tokens.
      link.setText(("spa".equals(context) || context == null)?MessageFormat.format(rb.getString("REPLAY_TASK_HOME_TITLE"), tokens):MessageFormat.format(rb.getString("WLA_VIEW_TASK"), tokens));
      links.addElement(link);
    }

    // overallReport
    link = new Link();
    link.setName("overallReport");
    // The overall report crumb uses the bean header and a compareDetails URL when there is no
    // context. In a wla or spa context it uses the WLA report label and backURL.
    link.setText(("spa".equals(context) || context == null)?getSPIAReportBean(pageInfo).getHeader():MessageFormat.format(rb.getString("WLA_VIEW_TASK_REPORT"), tokens));
    if(context == null)
      link.setDestination(getURL(pageInfo, "compareDetails"));
    else if("wla".equals(context))
    {
      link.setDestination(backURL);
    }
    else if("spa".equals(context))
    {
      link.setDestination(backURL);
    }
    links.addElement(link);

    // SQLStmts. Only show this link, when it is in this sub flows(tuning task, etc.)
    String event = req.getParameter("event");
    // The SQL statements crumb appears only for the events listed here. Its destination prefers
    // backURL when one is set.
    if (SCHEDULE_TUNING_TASK.equals(event) ||
        CREATE_PLAN_BASELINE.equals(event) ||
        "sort".equals(event) ||
        "goto".equals(event) ||
        "showSQLStmts".equals(event) ||
        "showErrors".equals(event) )
    {
      link = new Link(); 
      link.setName("SQLStmts");
      link.setDestination(backURL==null ? getURL(pageInfo, "showSQLStmts") : 
                                          backURL);
      link.setText(getSPIAReportBean(pageInfo).getSQLStmtHeader());
      links.addElement(link);
    }

    // The Vector is copied into an array of exactly its size.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Processes the event 'compareDetails' for SPIAReportController class.
   * This method will get the comparison results/other information 
   * for the current task. 
   *
   * @param  pageInfo Information about the page
   * @return The next jsp page to be redirected to.
   * @return null after appending the url to the pageInfo if 
   * this method redirects to the appended page
   */
  private String onCompareDetails(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String comparisonName = req.getParameter("SPIAComparisonName");
    String taskName = req.getParameter("SPIATaskName");
    String taskOwner = req.getParameter("SPIATaskOwner");
    // Without a comparison name nothing is rendered. The task is resolved, a redirect is set, and
    // null is returned to show that a forward is pending.
    if (comparisonName == null)
    {
      // no comparison name given, look up the task info
      String[] nameAndOwner = null;
      try
      {
        // getTaskInfo gives four strings, used below as task name, owner, description and
        // comparison name (indexes 0 to 3). A database failure renders the overall page with the
        // error.
        nameAndOwner = SPIAReport.getTaskInfo(taskOwner, taskName, 
                                           getEMConnection(pageInfo));
      }
      catch(SQLException e)
      {
         s_log.error("EMSPA:SPIAReportController onCompareDetails error calling getTaskInfo,  comparison name:" + comparisonName+",task name:"+taskName+",task owner:"+taskOwner+",error:"+e.getMessage()+",exception", e);

         setDBError(e.getMessage(), pageInfo);
         return getDefaultPage(pageInfo);
      }
      // When no comparison is found, the user is sent to the task's SPIAChecklist page instead.
      if (nameAndOwner == null)
         // try for final page
      {
        Hashtable paramsE = new Hashtable();
        paramsE.put("event", "doLoad");
        paramsE.put("SPIATaskName", taskName);
        paramsE.put("SPIATaskOwner", taskOwner);
        String paramNamesE = "target,type";
        String urlE= req.getContextPath() + "/console/database/instance/" +
                 "SPIAChecklist";
        urlE= URLUtil.getURL(urlE, paramsE);
        urlE = ParamUtil.appendParams(urlE, paramNamesE, req);
        setPageForward(pageInfo, new PageForward(urlE, true));
      } 
      else
      {
        // Redirects to compareDetails again, now with a comparison name, so the next request takes
        // the rendering path below.
        Hashtable paramsE = new Hashtable();
        paramsE.put("event", "compareDetails");
        paramsE.put("SPIATaskName", nameAndOwner[0]);
        paramsE.put("SPIATaskOwner", nameAndOwner[1]);
        paramsE.put("SPIATaskDescription", nameAndOwner[2]);
        paramsE.put("SPIAComparisonName", nameAndOwner[3]);
        String paramNamesE = "target,type";
        String urlE= req.getContextPath() + "/console/database/instance/" +
                 "SPIAReport";
        urlE= URLUtil.getURL(urlE, paramsE);
        urlE = ParamUtil.appendParams(urlE, paramNamesE, req);
        setPageForward(pageInfo, new PageForward(urlE, true));
      }

      return null;
    }

    // Set the SQL Stmt type here so that during initialization
    // of the bean all of the data is read.
    getSPIAReportBean(pageInfo).setSQLStmtType(15);
    // SQL and XML failures show as database errors; IO and parse failures show as validation
    // errors. In every case processing continues and the overall page is still returned.
    try {
        getSPIAReportBean(pageInfo).initSQLStmtData();
    } catch (SQLException ex) {
    	 s_log.error("EMSPA:SPIAReportController onCompareDetails SQLException calling initSQLStmtData,  comparison name:" + comparisonName+",task name:"+taskName+",task owner:"+taskOwner+",error:"+ex.getMessage()+",exception", ex);
      setDBError(ex.getMessage(), pageInfo);
    } catch (SAXException ex) {
        s_log.error("EMSPA:SPIAReportController onCompareDetails SAXException calling initSQLStmtData,  comparison name:" + comparisonName+",task name:"+taskName+",task owner:"+taskOwner+",error:"+ex.getMessage()+",exception", ex);
        setDBError(ex.getMessage(), pageInfo);
    } catch (IOException ex) {
        s_log.error("EMSPA:SPIAReportController onCompareDetails IOException calling initSQLStmtData,  comparison name:" + comparisonName+",task name:"+taskName+",task owner:"+taskOwner+",error:"+ex.getMessage()+",exception", ex);
        setValidationError(ex.getMessage(), pageInfo);
    } catch (ParseException ex) {
        s_log.error("EMSPA:SPIAReportController onCompareDetails ParseException calling initSQLStmtData,  comparison name:" + comparisonName+",task name:"+taskName+",task owner:"+taskOwner+",error:"+ex.getMessage()+",exception", ex);
        setValidationError(ex.getMessage(), pageInfo);
    }

    // The statement list links are set even if initialization failed.
    setProjectedWorkloadPerformanceURLs(pageInfo);

    // if it is an optimizer statistics flow, flag it on the bean
    try
    {
      String type = Summary.getOptimizerStatsType(getEMConnection(pageInfo), 
                                   taskName, taskOwner);
      // Any of these three type values marks the bean as an optimizer statistics flow. Other
      // values leave the flag as it was.
      if ("optimizer_stats".equals(type) ||
          "oneclick_pending_stats".equals(type) ||
          "oneclck_tuning_stats".equals(type))
      {
          getSPIAReportBean(pageInfo).setOptimizerStatsFlow(true);
      }
    }
    catch(SQLException e)
    {
 	s_log.error("EMSPA:SPIAReportController onCompareDetails encountered SQLException getting optimzer type for, comparison name:" + comparisonName+",task name:"+taskName+",task owner:"+taskOwner+",error:"+e.getMessage()+",exception", e);
        setDBError(e.getMessage(), pageInfo);
    }

    return getDefaultPage(pageInfo);
  }

  private void setProjectedWorkloadPerformanceURLs(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Sets the five statement list links, each a showSQLStmts URL with a fixed type. Going by the
    // attribute each is stored under: 0 is all, 1 improved, 2 regressed, 16 missing and 17 new.
    req.setAttribute(ALL_SQL_STMT_URL, 
                 getURL(pageInfo, "showSQLStmts",
                        Integer.toString(0)));
    req.setAttribute(IMPROVED_SQL_STMT_URL, 
                 getURL(pageInfo, "showSQLStmts", 
                        Integer.toString(1)));
    req.setAttribute(REGRESSED_SQL_STMT_URL, 
                 getURL(pageInfo, "showSQLStmts", 
                        Integer.toString(2)));
    req.setAttribute(MISSING_SQL_STMT_URL, 
                 getURL(pageInfo, "showSQLStmts", 
                        Integer.toString(16)));
    req.setAttribute(NEW_SQL_STMT_URL, 
                 getURL(pageInfo, "showSQLStmts", 
                        Integer.toString(17)));
  }

  private String onScheduleTuningTask(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    // Both cancel and the report result link lead back to compareDetails for this analysis.
    String overallReportURL = getURL(pageInfo, "compareDetails");
    req.setAttribute("cancelURL", overallReportURL);
    // The cached schedule bean is exposed so the form shows current or default schedule values.
    req.setAttribute("scheduleBean", getScheduleBean(pageInfo));

    req.setAttribute(REPORT_RESULT_URL, overallReportURL);
    return SCHEDULE_TUNING_TASK_JSP;
  }

  private String onCreatePlanBaseline(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ScheduleBean schedBn ;
    schedBn = getScheduleBean(pageInfo);
    req.setAttribute("scheduleBean", schedBn);

    // Compute & store the SQL statements
    SPIAReport rep = getSPIAReportBean(pageInfo);
    // Type 5 selects the statements for the plan baseline. The connection is set on the bean
    // before initSQLStmtData reads them.
    rep.setSQLStmtType(5);
    // Every failure, including unchecked exceptions, is logged and reported, and the schedule page
    // is still returned.
    try
    {
      rep.initConnection(getEMConnection(pageInfo));
      rep.initSQLStmtData();
    }
    catch (SQLException se)
    {
      s_log.error("EMSPA:SPIAReportController SQLException onCreatePlanBaseline, error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
    }
    catch (SAXException se)
    {
      s_log.error("EMSPA:SPIAReportController SAXException onCreatePlanBaseline, error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
    }
    catch (IOException se)
    {
      s_log.error("EMSPA:SPIAReportController IOException onCreatePlanBaseline,error:"+se.getMessage()+",exception:",se);
      setValidationError(se.getMessage(), pageInfo);
    }
    catch (ParseException se)
    {
      s_log.error("EMSPA:SPIAReportController ParseException onCreatePlanBaseline,error:"+se.getMessage()+",exception:",se);
      setValidationError(se.getMessage(), pageInfo);
    }
    catch(Exception e)
    {
      s_log.error("EMSPA:SPIAReportController Exception onCreatePlanBaseline,error:"+e.getMessage()+",exception:",e);
      setValidationError(e.getMessage(), pageInfo);
    }

    return SCHEDULE_PLAN_BASELINE_JSP;
  }

  private String onDoCreatePlanBaseline(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    SPIAReport bean = getSPIAReportBean(pageInfo);
    //init overallResult
    try
    {
      // Failures of initOverallResult are only logged; plan baseline creation goes on regardless.
      bean.initOverallResult();
    }
    catch (IOException se)
    {
      s_log.error("SPIAReportController.onDoCreatePlanBaseline" + se.getMessage());
    }
    catch (ParseException se)
    {
      s_log.error("SPIAReportController.onDoCreatePlanBaseline" + se.getMessage());
    }
    catch (SAXException se)
    {
      s_log.error("SPIAReportController.onDoCreatePlanBaseline" + se.getMessage());
    }
    catch (SQLException se)
    {
      s_log.error("SPIAReportController.onDoCreatePlanBaseline" + se.getMessage());
    }
    Hashtable errors = new Hashtable();
    // The start date check runs before the collected conversion errors are examined. Either
    // failure shows the plan baseline form again through onCreatePlanBaseline, which also
    // recomputes the statement list.
    ScheduleBean schedBn = acceptScheduleOptions(pageInfo, errors);
    if (!validateStartDate(schedBn, pageInfo))
      return onCreatePlanBaseline(pageInfo);

    if (!errors.isEmpty())
    {
      req.setAttribute("errors", errors);
      return onCreatePlanBaseline(pageInfo);
    }
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), req);
    String jobName = req.getParameter("jobName");
    String jobDesc = req.getParameter("jobDesc");

    try
    {
      // The bean returns the job name actually used. That name replaces the requested one in the
      // message and in the return URL.
      jobName = bean.createSQLPlanBaselinFromSTS(getEMConnection(pageInfo), schedBn, jobName, jobDesc);
      MessageFormat msgFmt = new MessageFormat(rb.getString("LOAD_MSG"));
      Object[] msgArgs = {
        jobName
      };
      String msg = msgFmt.format(msgArgs);
      setInformation(msg, pageInfo);
      // from db-spa-spaReport page, needs to go back.
      if (backURL!=null && backURL.contains("db-spa-spaReport"))
      {
       // When returning to the SPA report page in a pluggable database context, the session's
       // current container for the target is cleared before the redirect.
       String t = req.getParameter("type");
       String target = req.getParameter("target");
       String type = req.getParameter("cmeType");
       if (type!=null && type.equals("oracle_pdb"))
       {
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(req.getSession());
        try
        {
          pdbCache.clearCurrentContainer(target, t);
        }
        catch(PDBException e)
        {
          s_log.error("ERROR, StsCreateController.clearPDBCacheAndCheckForSPAURL PDBException, " + e.toString(), e);
        }
       }

       // Quoted names keep their case and lose the surrounding quotes; unquoted names are
       // uppercased. For example, a name given with quotes as "MyJob" becomes MyJob, and myjob
       // becomes MYJOB. The result is URL-encoded and appended after ? or &, depending on whether
       // backURL already has a query.
       String dbJobNameC = jobName.contains("\"") ? jobName.replaceAll("^\"|\"$", "") : jobName.toUpperCase();
       backURL = backURL + (backURL.indexOf('?') == -1 ? "?" : "&") + "jobName=" + URLUtil.encode(dbJobNameC);

       // backURL is cleared after the forward is set, so later events do not return there again.
       // onCompareDetails still runs to fill the report.
       setPageForward(pageInfo, new PageForward(backURL, true));
       backURL = null;
       return onCompareDetails(pageInfo);
      }
      else
        setInformation(msg, pageInfo);
    }
    catch (SQLException se)
    {
      s_log.error("EMSPA:SPIAReportController SQLException onDoCreatePlanBaseline,for job:" + jobName + ",error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
      // On failure, the SPA report flow goes back to the plan baseline form; otherwise the overall
      // report shows the error.
      if (backURL!=null && backURL.contains("db-spa-spaReport"))
        return onCreatePlanBaseline(pageInfo); 
    }
    return onCompareDetails(pageInfo);
  }

  private String onDoScheduleTuningTask(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // An invalid start date or conversion errors send the user straight back to the tuning task
    // form.
    ScheduleBean schedBn = acceptScheduleOptions(pageInfo, errors);
    if (!validateStartDate(schedBn, pageInfo))
      return SCHEDULE_TUNING_TASK_JSP;

    if (!errors.isEmpty())
    {
      req.setAttribute("errors", errors);
      return SCHEDULE_TUNING_TASK_JSP;
    }


    SPIAReport bean = getSPIAReportBean(pageInfo);
    String tuningTaskName = req.getParameter(TUNING_TASK_NAME);
    String tuningTaskDesc = req.getParameter(TUNING_TASK_DESCRIPTION);
    try
    {
      // The bean returns the name the task was scheduled under. On a database error, the form is
      // rebuilt through onScheduleTuningTask so its links and schedule bean are set again.
      tuningTaskName = bean.scheduleTuningTask(tuningTaskName, tuningTaskDesc,
                                           schedBn);
    }
    catch (SQLException se)
    {
      s_log.error("EMSPA:SPIAReportController SQLException  onDoScheduleTuningTask,for task name:"+tuningTaskName+",error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
      return onScheduleTuningTask(pageInfo);
    }

    ResourceBundle rb =
        NLSUtil.getBundle(SPIAMsg.class.getName(), req);
    Object[] msgArgs = {
        tuningTaskName
    };
    String msg = MessageFormat.format(rb.getString("TUNING_TASK_SCHEDULED"),msgArgs);
    HttpSession session = req.getSession(true);
    // The confirmation is stored in the session, not the request, because the next step is a
    // redirect. setRequestAttributes shows it on the following compareDetails request and then
    // removes it.
    session.setAttribute(SPIA_INFO, msg);
    String overallReportURL = getURL(pageInfo, "compareDetails");
    setPageForward(pageInfo, new PageForward(overallReportURL, true));
    return null;
  }

  private String onShowSQLStmts(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // A missing SQLStmtType means type 0; a value that is present is parsed with Integer.parseInt.
    String sSQLStmtType = req.getParameter("SQLStmtType");
    int SQLStmtType = sSQLStmtType==null? 0 : Integer.parseInt(sSQLStmtType);
    getSPIAReportBean(pageInfo).setSQLStmtType(SQLStmtType);
    // Types 0 to 2 also need the list links. Types 11 to 14 copy a bucket id and min and max
    // bounds from the request into the bean before loading.
    if( SQLStmtType == 0 ||
        SQLStmtType == 1 ||
        SQLStmtType == 2)
    {
      setProjectedWorkloadPerformanceURLs(pageInfo);
    }
    else if( SQLStmtType == 11 ||
             SQLStmtType == 12 ||
             SQLStmtType == 13 ||
             SQLStmtType == 14
            ){
      String sBucketId = req.getParameter("bucketId");
      getSPIAReportBean(pageInfo).setSelectedBucketId(sBucketId);
      String sMin = req.getParameter("min");
      String sMax = req.getParameter("max");
      getSPIAReportBean(pageInfo).setMin(sMin);
      getSPIAReportBean(pageInfo).setMax(sMax);
    }
    // Load errors follow the same split as in onCompareDetails: SQL and XML as database errors, IO
    // and parse as validation errors. The list page is returned either way.
    try {
    	getSPIAReportBean(pageInfo).initSQLStmtData();
    } catch (SQLException ex) {
    	  s_log.error("EMSPA:SPIAReportController SQLException in onShowSQLStmts, during call to getSPIAReportBean ,error:"+ex.getMessage()+",exception:",ex);
    	  setDBError(ex.getMessage(), pageInfo);
    } catch (SAXException ex) {
      s_log.error("EMSPA:SPIAReportController SAXException in onShowSQLStmts, during call to initSQLStmtData,error:"+ex.getMessage()+",exception:",ex);
      setDBError(ex.getMessage(), pageInfo);
    } catch (IOException ex) {
      s_log.error("EMSPA:SPIAReportController IOException in onShowSQLStmts, during call to initSQLStmtData,error:"+ex.getMessage()+",exception:",ex);
      setValidationError(ex.getMessage(), pageInfo);
    } catch (ParseException ex) {
      s_log.error("EMSPA:SPIAReportController ParseException in onShowSQLStmts, during call to initSQLStmtData,error:"+ex.getMessage()+",exception:",ex);
      setValidationError(ex.getMessage(), pageInfo);
    }

    return SQL_STMTS_JSP;
  }

  private String onShowErrors(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    try
    {
      // Loads the overall result with argument 7 for the errors page. Failures are reported, but
      // the errors page is still returned.
      getSPIAReportBean(pageInfo).initOverallResult(7);
     
    }
    catch (SQLException se)
    {
      s_log.error("EMSPA:SPIAReportController SQLException in onShowErrors, during call to initOverallResult,error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
    }
    catch (SAXException se)
    {
      s_log.error("EMSPA:SPIAReportController SAXException in onShowErrors, during call to initOverallResult,error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
    }
    catch (IOException se)
    {
      s_log.error("EMSPA:SPIAReportController IOException in onShowErrors, during call to initOverallResult,error:"+se.getMessage()+",exception:",se);
      setValidationError(se.getMessage(), pageInfo);
    }
    catch (ParseException se)
    {
      s_log.error("EMSPA:SPIAReportController ParseException in onShowErrors, during call to initOverallResult,error:"+se.getMessage()+",exception:",se);
      setValidationError(se.getMessage(), pageInfo);
    }
    return ERRORS_JSP;
  }

  private String onShowDetail(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Builds a doLoad URL for the SQL detail page and adds backURL when one is set. Target, task,
    // comparison, statement type and SQL id parameters are then copied from the request.
    String baseURL = req.getContextPath() +
                     "/console/database/instance/SPIASqlDetail";
    Hashtable params = new Hashtable();
    params.put("event", "doLoad");
    if (backURL!=null)
       params.put("backURL", backURL);
    baseURL = URLUtil.getURL(baseURL, params);

    String paramNames = "target,type,cmeTarget,cmeType,sql_id,objectId," +
                        "SPIATaskName,SPIATaskOwner,SPIATaskDescription," +
                        "SPIAComparisonName,SQLStmtType";
    String url = ParamUtil.appendParams(baseURL,
                                        paramNames, req);

    // Before leaving this page keep a copy of the source info
    // for the SQL detail page
    SPIAReport bean = getSPIAReportBean(pageInfo);
    // Saves the replay source link in the session so setBeanProperties can restore it when the
    // user comes back. Both values may be null when the report is not from a replay.
    HttpSession session = req.getSession(true);
    session.setAttribute(SPIA_SOURCE_URL, bean.getSourceURL());
    session.setAttribute(SPIA_SOURCE_LABEL,bean.getSourceLabel());

    // Returns null because the forward has been set on pageInfo.
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  private String onMail(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    SPIAReport bean = getSPIAReportBean(pageInfo);
    ArrayList mailInfo = new ArrayList();
    // ReportUtils.onCheckSmtp returns a status text and fills mailInfo. A status containing
    // succeed counts as configured.
    String mailStatus = ReportUtils.onCheckSmtp(req, mailInfo);

    if (mailStatus != null &&
        mailStatus.indexOf("succeed") != -1)
    {
      // Takes the sender from between the smtpUser markers. Adding 9 skips the eight-letter tag
      // plus one following character, and endIndex-1 drops the one character before /smtpUser. For
      // a status holding <smtpUser>user1</smtpUser>, the result is user1. Without both markers,
      // the fourth mailInfo entry is used.
      int startIndex = mailStatus.indexOf("smtpUser");
      int endIndex = mailStatus.indexOf("/smtpUser");
      if (startIndex != -1 && endIndex != -1)
        bean.setFrom(mailStatus.substring(startIndex + 9, endIndex-1));
      else
        bean.setFrom((String)mailInfo.get(3));
    }
    else
    {
      // When mail is not configured, From is left empty and PARAM_NOT_SET is shown; the mail page
      // is still returned.
      bean.setFrom("");
      ResourceBundle rb = ResourceBundle.getBundle(SqlMonitorMsg.class.getName(), req.getLocale());
      setValidationError(rb.getString("PARAM_NOT_SET"), pageInfo);
    }

    // The To and message fields are cleared each time the mail page opens.
    bean.setTo("");
    bean.setMsg("");
    return MAIL_JSP;
  }

  private String onSend(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    SPIAReport bean = getSPIAReportBean(pageInfo);

    ResourceBundle SPIArb = ResourceBundle.getBundle(SPIAMsg.class.getName(), req.getLocale());

    // To and From must both be non-empty, and To is checked first. Each missing field returns to
    // the mail form with its own message.
    if (bean.getTo() == null ||
        bean.getTo().length() == 0)
    {
      setValidationError(SPIArb.getString("ENTER_TO"), pageInfo);
      return MAIL_JSP;
    }
    if (bean.getFrom() == null ||
        bean.getFrom().length() == 0)
    {
      setValidationError(SPIArb.getString("ENTER_FROM"), pageInfo);
      return MAIL_JSP;
    }

    // Success is detected by succeed in the returned status. Otherwise the MAIL_FAILED text and
    // the raw status are shown on the mail form.
    ArrayList mailData = composeMailData(pageInfo);
    String sendMailStatus = ReportUtils.onSendMail(req, mailData);

    if (sendMailStatus != null &&
        sendMailStatus.indexOf("succeed") != -1)
      return MAIL_JSP_2;
    else
    {
      ResourceBundle rb =
        ResourceBundle.getBundle(SqlMonitorMsg.class.getName(), req.getLocale());
      setValidationError(rb.getString("MAIL_FAILED") + "\n" + sendMailStatus, pageInfo);
      return MAIL_JSP;
    }
  }

  private ArrayList composeMailData(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), req.getLocale());
    // Returns the subject, the attachment HTML and the file name, in that order, for
    // ReportUtils.onSendMail.
    ArrayList mailData = new ArrayList(4);

    // Compose subject
    String taskName = req.getParameter("SPIATaskName");
    String taskOwner = req.getParameter("SPIATaskOwner");
    // The subject pattern receives owner.name; for owner OWNER1 and task TASK1 that is
    // OWNER1.TASK1.
    MessageFormat mf = new MessageFormat(rb.getString("MAIL_SUBJECT"));
    String[] s = {
      taskOwner + "." + taskName
    };
    String subject = mf.format(s);
    mailData.add(subject);

    // Grab report data from db
    String attData = "";
    // If the active report cannot be read, the error is set and the attachment stays an empty
    // string.
    try
    {
      attData = getSPIAReportBean(pageInfo).getActiveReport();
    }
    catch (SQLException se)
    {
      s_log.error("EMSPA:SPIAReportController SQLException in composeMailData during call to getSPIAReportBean,for task owner:"+taskOwner+",taskName:"+taskName+",error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
    }
    mailData.add(attData);

    // compose file name: SPA_Report_schemaName_taskName.html
    String filename = "SPA_Report_" + taskOwner + "_" + taskName + ".html";
    // The file name follows the same pattern as in handleSaveToFile; owner OWNER1 and task TASK1
    // give SPA_Report_OWNER1_TASK1.html.
    mailData.add(filename);

    return mailData;
  }

  /**
   * Forwards to the result page of the task given by the task_id parameter.
   */
  protected String onViewResult(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    String[] nameAndOwner = null;
    // Resolves task_id to the same four-field info used by onCompareDetails. A database error
    // renders the overall page.
    String taskID = req.getParameter("task_id");
   
    try
    {
      nameAndOwner = SPIAReport.getTaskInfo(taskID, 
                                         getEMConnection(pageInfo));
    }
    catch(SQLException e)
    {
      s_log.error("EMSPA:SPIAReportController SQLException in onViewResult during call to getTaskInfo,for task id:"+taskID+",error:"+e.getMessage()+",exception:",e);
      setDBError(e.getMessage(), pageInfo);
      return getDefaultPage(pageInfo);
    }
    // Without comparison info, the name and owner are looked up to open the checklist page. If
    // that lookup also finds nothing, no forward is set and null is still returned.
    if (nameAndOwner == null)
      // try for final page
    {
      String[] nameAndOwner1 = null;
      try
      {
        nameAndOwner1 = SPIAReport.getTaskNameAndOwner(taskID, 
                                         getEMConnection(pageInfo));
      }
      catch(SQLException e)
      {
        s_log.error("EMSPA:SPIAReportController SQLException in onViewResult during call to getTaskNameAndOwner,for task id:"+taskID+",error:"+e.getMessage()+",exception:",e);
        setDBError(e.getMessage(), pageInfo);
        return getDefaultPage(pageInfo);
      }
      if (nameAndOwner1!= null)
      {
        Hashtable paramsE = new Hashtable();
        paramsE.put("event", "doLoad");
        paramsE.put("SPIATaskName", nameAndOwner1[0]);
        paramsE.put("SPIATaskOwner", nameAndOwner1[1]);
        String paramNamesE = "target,type";
        String urlE= req.getContextPath() + "/console/database/instance/" +
                "SPIAChecklist";
        urlE= URLUtil.getURL(urlE, paramsE);
        urlE = ParamUtil.appendParams(urlE, paramNamesE, req);
        setPageForward(pageInfo, new PageForward(urlE, true));
      }
    }
    else
    {
      // With comparison info, redirects to compareDetails carrying the name, owner, description
      // and comparison, so the report renders on the next request.
      Hashtable paramsE = new Hashtable();
      paramsE.put("event", "compareDetails");
      paramsE.put("SPIATaskName", nameAndOwner[0]);
      paramsE.put("SPIATaskOwner", nameAndOwner[1]);
      paramsE.put("SPIATaskDescription", nameAndOwner[2]);
      paramsE.put("SPIAComparisonName", nameAndOwner[3]);
      String paramNamesE = "target,type";
      String urlE= req.getContextPath() + "/console/database/instance/" +
                   "SPIAReport";
      urlE= URLUtil.getURL(urlE, paramsE);
      urlE = ParamUtil.appendParams(urlE, paramNamesE, req);
      setPageForward(pageInfo, new PageForward(urlE, true));
    }
    return null;
  }

  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    SPIAReport bean = getSPIAReportBean(pageInfo);
    // Only the errors table has a data source here; any other source returns null.
    if( ERRORS_TABLE.equals(source))
    {
      return bean.getErrorTableUIDataSource();
    }
    return null;
  }

  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // The form is applied to the bean before sorting so posted values are kept. Sorting the errors
    // table returns the errors page; everything else returns the overall page.
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String source = req.getParameter("source");
    if( source != null && source.equals(ERRORS_TABLE))
      return ERRORS_JSP;
    return getDefaultPage(pageInfo);
  }


  protected String handleGoto(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // Uses the same order as handleSort. A sqlStmt source returns the statements page, the errors
    // table returns the errors page, and anything else the overall page.
    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String source = req.getParameter("source");
    String pageName = req.getParameter("pageName");
    if (source != null && source.equals("sqlStmt"))
      return SQL_STMTS_JSP;
    if( source != null && source.equals(ERRORS_TABLE))
      return ERRORS_JSP;
    return getDefaultPage(pageInfo);
  }

  protected void onGoto(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Paging of the statement list is handled here by setting the start row on the bean. Paging of
    // the errors table goes to the base class, and other sources do nothing.
    String source = req.getParameter("source");
    if (source != null && source.equals("sqlStmt"))
    {
      String sValue = req.getParameter("value");
      // A missing value starts at row 1, and an unparsable value is logged and also falls back to
      // 1.
      if (sValue == null)
        sValue = "1";
      int startValue = 1;
      try
      {
        startValue = Integer.parseInt(sValue);
      }
      catch (NumberFormatException nfe)
      {
       s_log.error("EMSPA:SPIAReportController NumberFormatException in onGoto while parsing value:"+sValue+",proceeding with a start value of:"+startValue);
      }
      SPIAReport bean = getSPIAReportBean(pageInfo);
      bean.setSQLStmtValue(startValue);
      String sSQLStmtType = req.getParameter("SQLStmtType");
      // Same rule as onShowSQLStmts: types 0 to 2 need the list links set again on the page.
      int SQLStmtType = sSQLStmtType==null? 0 : Integer.parseInt(sSQLStmtType);
      if( SQLStmtType == 0 ||
          SQLStmtType == 1 ||
          SQLStmtType == 2)
      {
        setProjectedWorkloadPerformanceURLs(pageInfo);
      }
    }
    else if (source != null && source.equals(ERRORS_TABLE))
      super.onGoto(pageInfo);
  }


  protected String onEvent(String actionEvent, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Sends each event to its handler. Unknown or missing events render the overall report.
    if( "view_result".equals(actionEvent) )
    {
      return onViewResult(pageInfo);
    }
    else if ("compareDetails".equals(actionEvent))
    {
      return onCompareDetails(pageInfo);
    }
    else if (SCHEDULE_TUNING_TASK.equals(actionEvent))
    {
      return onScheduleTuningTask(pageInfo);
    }
    else if (CANCEL.equals(actionEvent))
    { 
      // Cancel from the SPA report flow clears the PDB container cache, sets a redirect to backURL
      // and clears it, then falls through to return the default page. Otherwise cancel reloads the
      // overall report.
      if (backURL!=null && backURL.contains("db-spa-spaReport"))
      {
         cleanCacheForPDB(pageInfo);
         setPageForward(pageInfo, new PageForward(backURL, true));
         backURL = null;
      } else
         return onCompareDetails(pageInfo);
    }
    else if (OK.equals(actionEvent))
    {
      return onDoCreatePlanBaseline(pageInfo);
    }
    else if (CREATE_PLAN_BASELINE.equals(actionEvent))
    {
      // from db-spa-spaReport, get backURL 
      HttpServletRequest req = pageInfo.getServletRequest();
      // backURL is kept only if isLocalURL accepts it; anything else is stored as null, which
      // keeps ok and cancel inside this report.
      String requestedBackURL = req.getParameter("backURL");
      backURL = isLocalURL(requestedBackURL) ? requestedBackURL : null;
      cleanCacheForPDB(pageInfo);
      return onCreatePlanBaseline(pageInfo);
    }
    else if (DO_SCHEDULE_TUNING_TASK.equals(actionEvent))
    {
      return onDoScheduleTuningTask(pageInfo);
    }
    else if ("showSQLStmts".equals(actionEvent))
    {
      return onShowSQLStmts(pageInfo);
    }
    else if ("showErrors".equals(actionEvent))
    {
      return onShowErrors(pageInfo);
    }
    else if ("mail".equals(actionEvent))
    {
      return onMail(pageInfo);
    }
    else if ("send".equals(actionEvent))
    {
      // The posted mail form is applied to the bean before onSend reads To, From and the message.
      onSubmitForm(pageInfo);
      return onSend(pageInfo);
    }
    else if ("showDetail".equals(actionEvent))
    {
      return onShowDetail(pageInfo);
    }
    return getDefaultPage(pageInfo);
  }

  public PageForward handleRequest(String path, Map params, Map queryParams,
                                   ServletContext ctx,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
                            throws java.io.IOException, javax.servlet.ServletException
  {

    // saveToFile and createSTS are handled here with their own PageInfo, before the base dispatch.
    // All other events go through the base class, which ends in onEvent.
    String event = request.getParameter("event");
    if ("saveToFile".equals(event))
    {
      return handleSaveToFile(path, params, queryParams, ctx, request, response);
    }
    else if (CREATE_STS.equals(event))
    {
      return handleCreateSTS(path, params, queryParams, ctx, request, response);
    }

    return super.handleRequest(path, params, queryParams, ctx, request, response);
  }


  private PageForward handleCreateSTS(String path, Map params, Map queryParams,
                                      ServletContext ctx,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
  {
    s_log.debug("Enter handleCreateSTS");
    PageInfo pageInfo = new PageInfo(path, params,
                           queryParams, ctx, request, response);

    // Task, comparison and source STS are read from the cached bean, not from the request.
    SPIAReport spaReport = getSPIAReportBean(pageInfo);

    // get the spa task name, owner, and comparison name.
    String spaOwner = spaReport.getAnalysisOwner();
    String spaName = spaReport.getAnalysisName();
    String spaComparisonName = spaReport.getComparisonName();

    // get the source STS name, and source STS owner
    SqlSet srcSts = spaReport.getSqlSetFromReport();
    // Both STS values are null when the report has no source STS, and then neither is added to the
    // parameters.
    String origStsName = srcSts == null ? null : BeanUtils.prepForSQL(srcSts.getName());
    String stsOwner = srcSts == null ? null : srcSts.getOwner();


    Hashtable htParam = new Hashtable();

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // In a pluggable database context the target becomes the PDB: cmeTarget first, otherwise the
    // session's current container for the target. If either gives a name, the type becomes
    // oracle_pdb.
    if (isPDB())
    {
       // get PDB
       String pdbTarget = request.getParameter("cmeTarget");

       if (pdbTarget == null)
       {
          PDBContainerCache pdbContainerCache = PDBContainerCache.getPDBContainerCache(request.getSession());
          PluggableDB pdb = pdbContainerCache.getCurrentContainer(target, type);
             if (pdb != null)
          {
             pdbTarget = pdb.getTargetName();
          }
       }

       if (pdbTarget != null)
       {
          target = pdbTarget;
          type = "oracle_pdb";
       }
    }

    htParam.put("target", target);
    htParam.put("type", type);
    htParam.put("spaName", spaName);
    htParam.put("spaOwner", spaOwner);
    htParam.put("spaComparisonName", spaComparisonName);
    if (srcSts != null)
    {
      htParam.put("stsOwner", stsOwner);
      htParam.put("origStsName", origStsName);
    }

    // Hands off to the one-click create STS page; the four-argument URLUtil.getURL builds the
    // query from htParam.
    String createStsURL = request.getContextPath() + "/faces/db-spa-oneClick-create-sts";
    String url = URLUtil.getURL(createStsURL, htParam, null, true);

    s_log.debug("Exit handleCreateSTS. The url is " + url);
    return new PageForward(url, true);

  }

  private PageForward handleSaveToFile(String path, Map properties, Map queryParams,
                                       ServletContext context,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(path, properties,
                           queryParams, context, request, response);
    SPIAReport bean = getSPIAReportBean(pageInfo);
    // On a database error, the saved file is empty HTML and the error is set on the request.
    String htmlStr = "";
    String taskName = request.getParameter("SPIATaskName");
    String taskOwner = request.getParameter("SPIATaskOwner");
    try
    {
      htmlStr = bean.getActiveReport();
    }
    catch (SQLException se)
    {
      s_log.error("EMSPA:SPIAReportController SQLException in handleSaveToFile during getActiveReport for task:"+taskName+",owner"+taskOwner+",error:"+se.getMessage()+",exception:",se);
      setDBError(se.getMessage(), pageInfo);
    }
    // The file name follows SPA_Report_owner_task.html and goes through
    // CheckUtil.validateHTTPHeaderValue before the save helper uses it.
    String fileName = "SPA_Report_" + taskOwner + "_" + taskName + ".html";
    return handleSaveToFileHelper( CheckUtil.validateHTTPHeaderValue(fileName), htmlStr, path, properties, queryParams,
                      context,request, response);

  }

  private static boolean isLocalURL(String url)
  {
    if (url == null || url.startsWith("//") || url.indexOf('\\') != -1)
      return false;
    for (int i = 0; i < url.length(); i++)
    {
      if (url.charAt(i) <= ' ')
        return false;
    }
    int end = url.length();
    int slash = url.indexOf('/');
    int query = url.indexOf('?');
    int fragment = url.indexOf('#');
    if (slash != -1) end = Math.min(end, slash);
    if (query != -1) end = Math.min(end, query);
    if (fragment != -1) end = Math.min(end, fragment);
    return url.substring(0, end).indexOf(':') == -1;
  }

  private void cleanCacheForPDB(PageInfo pageInfo)
  {
        HttpServletRequest req = pageInfo.getServletRequest();
        // Acts only when returning to the SPA report page. The target named in backURL is compared
        // with cmeTarget, and when they differ in a pluggable database context, the current
        // container for the request's target and type is cleared from the session cache.
        if (backURL!=null && backURL.contains("db-spa-spaReport"))
        {
           String t = SPAUIUtils.getTargetParameter(req.getRequestURL()+backURL);
           String type = req.getParameter("type");
           String target = req.getParameter("target");
           String ct = req.getParameter("cmeType");
           String ts = req.getParameter("cmeTarget");
           if (t!=null && !t.equals(ts) && ct!=null && ct.equals("oracle_pdb"))
           {
             PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(req.getSession());
             try
             {
               pdbCache.clearCurrentContainer(target, type);
             }
             catch(PDBException e)
             {
               s_log.error("ERROR, StsCreateController.clearPDBCacheAndCheckForSPAURL PDBException, " + e.toString(), e);
             }
           }
        }
  }
}
