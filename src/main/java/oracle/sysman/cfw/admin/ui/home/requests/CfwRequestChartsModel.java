/*
 * Backs a dashboard of provisioning requests: it reads request rows from the repository database,
 * sorts them into days and into a chosen grouping, and serves chart point lists, tooltips, totals,
 * trend strings and CSS styles to the page. The constructor loads saved filter preferences and the
 * time zone of the Cloud target. initializeData then resets the filters, loads the display-name
 * catalogs and runs getCompletedRequests, which fills every per-day map, summary and graph list in
 * one pass. Rows with scheduled or running statuses go to a scheduled series or an in-progress
 * list; the rest go to completed series and to a previous or current summary. The getters only
 * read that state, so they show the last run until reset or initializeData runs again.
 */
package oracle.sysman.cfw.admin.ui.home.requests;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.cfw.admin.ui.home.requests.CfwRequestSummary;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

/**
 * Keeps all chart state in instance fields; each run of getCompletedRequests replaces the per-day
 * maps, summaries and graph lists, and the getters below read whatever the last run left.
 */
public class CfwRequestChartsModel implements RefreshListener
{
  /**
   * '%' is the SQL LIKE wildcard, so binding it as a filter matches any name; it is also the value
   * of every 'All' select item, which is how choosing 'All' turns a filter off.
   */
  public static final String ALL_ITEMS = "%";
  /**
   * Value of the second request-type option, bound to A.ACTION_NAME LIKE ?; with no wildcard in
   * it, only actions named exactly CREATE match.
   */
  public static final String CREATE_REQUESTS = "CREATE";
  /**
   * View-by codes kept in the user preferences; each one picks which name becomes the series label
   * of the completed and scheduled charts, and byRP or byRPType also add the resource provider
   * filter to the query.
   */
  public static final int byRP = 1;
  public static final int bySvc = 2;
  public static final int byFam = 3;
  public static final int byRPType = 4;
  public static final int byTmplt = 5;

  /**
   * Interval codes for getDatewiseMap: a previous window and a current window of noOfDays + 1 days
   * each, the current one ending today, and a next window starting today.
   */
  private final int PREV_INTERVAL = 1;
  private final int CURR_INTERVAL = 2;
  private final int NEXT_INTERVAL = 3;


  /**
   * Select-item lists for the filter drop-downs. The service type, family and template lists put
   * 'All' last; the request-type, resource provider and provider type lists start with 'All' and
   * get entries appended after it.
   */
  private List<SelectItem> allServiceTypeItems;
  private List<SelectItem> allServiceFamiliesItems;
  private List<SelectItem> allRsrcProvItems;
  private List<SelectItem> allRsrcProvTypeItems;
  private List<SelectItem> allRequestTypeItems;
  private List<SelectItem> allServiceTemplateItems;

  // Map of service types
  private Map<String, String> allServiceTypeMap;
  // Map of families
  private Map<String, String> allFamilyMap;
  // Map of resource providers
  private Map<String, String> allRsrcProvMap;
  // Map of resource provider types
  private Map<String, String> allRsrcProvTypeMap;
  // Map of service templates
  private Map<String, String> allServiceTemplateMap;
  /**
   * addResourceProvider adds a provider type to the drop-down only while this map returns null for
   * it, then stores the type's display name here; loadRsrcProvTypes clears it.
   */
  private Map<String, String> allInUseRsrcProvTypeMap;

  /**
   * Chart points as {day, series label, value} arrays for wait time, processing minutes, status
   * count and scheduled count; buildGraphData and buildSchedGraphData replace these lists on each
   * run.
   */
  private List<Object[]> m_graphDataWait = new ArrayList<Object[]>();
  private List<Object[]> m_graphDataProc = new ArrayList<Object[]>();
  private List<Object[]> m_graphDataSummary = new ArrayList<Object[]>();
  private List<Object[]> m_graphDataSched = new ArrayList<Object[]>();

  /**
   * Per-day totals keyed by midnight dates for the previous window, the current window and the
   * scheduled window from today on. getCompletedRequests replaces them with zero-filled maps
   * first, and the range getters read their first and last keys.
   */
  Map<Date, CfwRequestSummary> prevTotalPerDayMap = new TreeMap<Date, CfwRequestSummary>();
                      Map<Date, CfwRequestSummary> currTotalPerDayMap = new TreeMap<Date, CfwRequestSummary>();
                      Map<Date, CfwRequestSummary> schedTotalPerDayMap = new TreeMap<Date, CfwRequestSummary>();

                      /**
                       * Tooltip text per series label and then per day, one map per chart, read by
                       * the onMouseOver handlers.
                       */
                      private Map<String, Map<Date, String>> toolTipMapSched = new TreeMap<String, Map<Date, String>>();
                      private Map<String, Map<Date, String>> toolTipMapSummary = new TreeMap<String, Map<Date, String>>();
                      private Map<String, Map<Date, String>> toolTipMapWait = new TreeMap<String, Map<Date, String>>();
                      private Map<String, Map<Date, String>> toolTipMapProc = new TreeMap<String, Map<Date, String>>();

                      /**
                       * Running totals over all finished rows: a row whose day is not in the
                       * current window goes to prevSummary, the others to currSummary. initFilters
                       * recreates both with zero counts.
                       */
                      CfwRequestSummary prevSummary;
  CfwRequestSummary currSummary;
  /**
   * One entry per request whose status is IN_PROGRESS, CLEANING_UP or EXECUTING, recorded only
   * while the view-by is service, family or template; the counters near the end of the class scan
   * it.
   */
  private List<CfwRequestSummary> inProgSummary = new ArrayList<CfwRequestSummary>();

  /**
   * CSS strings set as a side effect by getLongRunningCount, getRunningCount and getWaitingCount.
   * Each stays null until its count getter has run once, so the page must evaluate a count before
   * its style.
   */
  private String longRunningStyle;
  private String runningStyle;
  private String waitingStyle;

                      private static Logger LOGGER = Logger.getLogger(CfwRequestChartsModel.class);
  /**
   * Title text for the request summary box; it starts as the completed-summary resource string and
   * setStatusTitleReq replaces it.
   */
  private String m_StatusTitleReq = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_COMPLETED_SUMMARY_BOX");

  /**
   * dateFormat labels tooltip days, summaryDateFormat the window ranges and numberFormat the
   * numbers; all three use the execution context locale read in the constructor.
   */
  private DateFormat dateFormat;
  private DateFormat summaryDateFormat;
  private NumberFormat numberFormat;
  /**
   * Which count the summary chart plots: COMPLETED, SUCCESS, FAILED or PARTIAL_SUCCESS, compared
   * ignoring case.
   */
  private String statusSummary = "COMPLETED";
  private Locale locale;
  private CfwRequestsUserPref userPrefs;
  /**
   * Zone of the Cloud target, set by initTZ and used to adjust request dates before they are cut
   * to a day.
   */
  private TimeZone cloudTargetTZ = null;

  /**
   * Passed to the cache as the lifetime of saved preferences: 15 * 60 * 1000 = 900,000, which is
   * fifteen minutes when read as milliseconds.
   */
  private static final long CACHE_TIME = 15 * 60 * 1000;
  /**
   * Fixed cache key for the preferences; load and save use the same key.
   */
  private static final String CACHED_USER_PREF_STR = "_CFWADMIN_REQUEST_CHART_PREFS_";

  /**
   * Large fonts style the in-progress counters and medium fonts style the trend values. Red marks
   * a change for the worse, green a change for the better, black no change or nothing to flag.
   */
  private static final String RED_FONT_LG = "font-size:large; color:red; font-weight: bold;";
  private static final String BLACK_FONT_LG = "font-size:large; color:black; font-weight: bold;";
  private static final String GREEN_FONT_LG = "font-size:large; color:green; font-weight: bold;";

  private static final String RED_FONT = "font-size:medium; color:red; font-weight: bold;";
  private static final String BLACK_FONT = "font-size:medium; color:black; font-weight: bold;";
  private static final String GREEN_FONT = "font-size:medium; color:green; font-weight: bold;";

  //String constants used in the SQL Query used to fetch the request times
  private static final String DASH_SQL=" SELECT AVG(TRUNC( (NVL(SJOB.COMPLETED, MGMT_GLOBAL.SYSDATE_TZRGN(SJOB.TIMEZONE)) - SJOB.STARTED) * 24 * 60 * 60)) AS PROC,    AVG(TRUNC((SJOB.STARTED - MGMT_GLOBAL.TO_UTC(SJOB.SCHEDULED, SJOB.TIMEZONE)) * 24 * 60 * 60)) AS WAIT ,"+
                                    "    r.begin_date, S.NAME, F.NAME FAMILY, T.RESOURCE_TARGET_NAME,T.RESOURCE_TARGET_TYPE, R.STATUS,r.request_id  FROM CFW_REQUEST_ACTION_DATA SJOB, CFW_REQUESTS R, CFW_SERVICE_TYPES S,"+
                                    "    CFW_SERVICE_FAMILIES F, CFW_REQUEST_DEST_TARGETS T, CFW_ACTIONS A  WHERE R.REQUEST_ID=SJOB.REQUEST_ID AND R.SERVICE_TYPE_ID=S.SERVICE_TYPE_ID AND R.REQUEST_ID=T.REQUEST_ID(+)   "+
                                    "AND F.FAMILY_ID=S.FAMILY_ID AND R.SERVICE_ACTION_ID=A.ACTION_ID   AND S.NAME LIKE ? AND F.NAME LIKE ? AND A.ACTION_NAME LIKE ? "+
                                    "  AND R.BEGIN_DATE >  TO_DATE(TO_CHAR(MGMT_GLOBAL.SYSDATE_UTC-?, 'MM/DD/YYYY'), 'MM/DD/YYYY')   "+
                                    "AND R.BEGIN_DATE <  TO_DATE(TO_CHAR(MGMT_GLOBAL.SYSDATE_UTC+?, 'MM/DD/YYYY'), 'MM/DD/YYYY') ";

  /**
   * Extra filter appended for byRP or byRPType, adding bind slots 6 and 7 after the five of
   * DASH_SQL (service, family, action name, days back, days ahead). DASH_SQL gives processing time
   * as completed (or now, if not completed) minus started, and wait as started minus scheduled in
   * UTC, each a day difference times 24 * 60 * 60 to give seconds.
   */
  private static final String RP_SQL = " AND T.RESOURCE_TARGET_NAME LIKE ? AND T.RESOURCE_TARGET_TYPE LIKE ? ";

  /**
   * The same query with the service template table joined; it returns the template internal name
   * as column 10 and takes it as bind slot 6. Only the template view uses it, and that view never
   * also appends RP_SQL, so slot 6 is never bound twice.
   */
  private static final String DASH_ST_SQL=" SELECT AVG(TRUNC( (NVL(SJOB.COMPLETED, MGMT_GLOBAL.SYSDATE_TZRGN(SJOB.TIMEZONE)) - SJOB.STARTED) * 24 * 60 * 60)) AS PROC,    AVG(TRUNC((SJOB.STARTED - MGMT_GLOBAL.TO_UTC(SJOB.SCHEDULED, SJOB.TIMEZONE)) * 24 * 60 * 60)) AS WAIT ,"+
                                    "    r.begin_date, S.NAME, F.NAME FAMILY, T.RESOURCE_TARGET_NAME,T.RESOURCE_TARGET_TYPE, R.STATUS,r.request_id,TEMPLATES.INTERNAL_NAME  FROM CFW_REQUEST_ACTION_DATA SJOB, CFW_REQUESTS R, CFW_SERVICE_TYPES S,"+
                                    "    CFW_SERVICE_FAMILIES F, CFW_REQUEST_DEST_TARGETS T, CFW_ACTIONS A, CFW_SERVICE_TEMPLATES TEMPLATES  WHERE R.REQUEST_ID=SJOB.REQUEST_ID AND R.SERVICE_TYPE_ID=S.SERVICE_TYPE_ID AND R.REQUEST_ID=T.REQUEST_ID(+)   "+
                                    "AND F.FAMILY_ID=S.FAMILY_ID AND R.SERVICE_ACTION_ID=A.ACTION_ID   AND S.NAME LIKE ? AND F.NAME LIKE ? AND A.ACTION_NAME LIKE ? "+
                                    "  AND R.BEGIN_DATE >  TO_DATE(TO_CHAR(MGMT_GLOBAL.SYSDATE_UTC-?, 'MM/DD/YYYY'), 'MM/DD/YYYY')   "+
                                    "AND R.BEGIN_DATE <  TO_DATE(TO_CHAR(MGMT_GLOBAL.SYSDATE_UTC+?, 'MM/DD/YYYY'), 'MM/DD/YYYY')  "+
                                    " AND TEMPLATES.INTERNAL_NAME LIKE ? AND TEMPLATES.ST_GUID=R.ST_EXEC_REF_GUID(+) ";

  /**
   * The grouping includes the request id, so each row averages the action data of one request and
   * destination target; the template variant also groups by template name so that column 10 can be
   * selected.
   */
  private static final String DASH_GROUP_BY_SQL = " GROUP BY T.RESOURCE_TARGET_NAME, T.RESOURCE_TARGET_TYPE, S.NAME, F.NAME,   r.begin_date, R.STATUS,r.request_id ";
  private static final String DASH_ST_GROUP_BY_SQL = " GROUP BY T.RESOURCE_TARGET_NAME, T.RESOURCE_TARGET_TYPE, S.NAME, F.NAME,   r.begin_date, R.STATUS,r.request_id,TEMPLATES.INTERNAL_NAME ";


  /**
   * Constructor
   *
   */
  public CfwRequestChartsModel()
  {
    // The execution context must exist when the bean is built; the locale read here fixes all
    // three formats for the life of the bean.
    dateFormat =
      DateFormat.getDateInstance(DateFormat.MEDIUM, EMExecutionContext.getExecutionContext().getLocale());

    summaryDateFormat = DateFormat.getDateInstance(DateFormat.SHORT,
      EMExecutionContext.getExecutionContext().getLocale());
    numberFormat = NumberFormat.getInstance(EMExecutionContext.getExecutionContext().getLocale());
    // Preferences and the time zone must both be in place before the PostConstruct initializeData,
    // which reads the preferences and calls cloudTargetTZ.getID().
    loadUserPrefs();
    initTZ();
  }

                      /**
                       * Reads the time zone region of the target named Cloud of type oracle_cloud;
                       * if several rows come back, the last one wins. TimeZone.getTimeZone returns
                       * GMT for an ID it cannot parse, and an SQL failure or an empty result falls
                       * back to the JVM default zone, so once this returns, cloudTargetTZ is not
                       * null.
                       */
                      public void initTZ(){
                                          Connection conn = null;
                                          ResultSet rs = null;
                                          PreparedStatement ps = null;
                                          String sql = "select timezone_region from mgmt_targets where target_name='Cloud' and target_type='oracle_cloud'";
                                          try {
                                                              conn = EMExecutionContext.getExecutionContext().getConnection();
                                                              ps = conn.prepareStatement(sql);
                                                              rs = ps.executeQuery();
                                                              if (rs != null) {
                                                                                  while (rs.next()) {
                                                                                                      String tz = rs.getString(1);
                                                                                                      cloudTargetTZ = TimeZone.getTimeZone(tz);
                                                                                  }
                                                              }
                                          } catch (SQLException e) {
                                                              LOGGER.severe("SQL Exception caught while fetching supported resource provider types", e);
                                          } finally {
                                                              // Only the statement and the result set are passed
                                                              // to close; the connection came from the execution
                                                              // context.
                                                              JDBCUtil.close(ps, rs);
                                          }

                                          // A failed or empty lookup leaves the field null, so the
                                          // JVM default zone takes its place; later code calls
                                          // cloudTargetTZ.getID() without a null check.
                                          if (cloudTargetTZ == null){
                                                              cloudTargetTZ = TimeZone.getDefault();
                                          }
                                          if(LOGGER.isFinestEnabled()) LOGGER.fine(cloudTargetTZ+"");
                      }
  /**
   * Load saved user preferences
   *
   */
                      public void loadUserPrefs()
  {
    FacesContext context = FacesContext.getCurrentInstance();

    ServletContext servletContext =
      ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true)
                                                                     .getServletContext();

    CacheManager cacheManager =
      (CacheManager)ServiceUtil.getService(servletContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    userPrefs =
        (CfwRequestsUserPref)cacheManager.getCachedObject(CACHED_USER_PREF_STR);

    if (userPrefs == null)
      userPrefs =
          new CfwRequestsUserPref();

  }

  /**
   * Reset user preferences
   *
   */
  public void resetUserPrefs()
  {
    userPrefs =
      new CfwRequestsUserPref();
  }

  /**
   * Save user preferences
   *
   */
  public void saveUserPrefs()
  {
    FacesContext context = FacesContext.getCurrentInstance();

    ServletContext servletContext =
      ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true)
                                                                     .getServletContext();

     CacheManager cacheManager =
        (CacheManager)ServiceUtil.getService(servletContext,
          "oracle.sysman.emSDK.svc.cache.CacheManager");

     cacheManager.setCachedObject(CACHED_USER_PREF_STR, userPrefs, CACHE_TIME);

  }

  /**
   * Reset bean
   *
   */
  public void reset()
  {
    initializeData();
  }

  /**
   * Initialize data
   *
   */
  @PostConstruct
  public void initializeData()
  {

      // initFilters runs first and outside the try: it empties the provider list and map and
      // zeroes prevSummary and currSummary, which the query pass then adds to.
      initFilters();
    try
    {
        // CfwContext must be set before the loaders, which get their managers through
        // CfwContext.getContext().
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                              EMExecutionContext.getExecutionContext().getLocale(),
                              EMExecutionContext.getExecutionContext().getEMUser());

                              locale = EMExecutionContext.getExecutionContext().getLocale();
                              // Order matters: the catalog maps and the maps built by
                              // loadRsrcProvTypes must exist before getCompletedRequests, which
                              // looks names up in them and adds provider types. If
                              // loadServiceFamilies or loadServiceTemplates throws CfwException,
                              // the later steps are skipped and the chart fields keep their
                              // earlier contents.
                              loadServiceTypes();
                              loadServiceFamilies();
                              loadServiceTemplates();
                              loadRsrcProvTypes();
                              getCompletedRequests();

                          }
    catch (Exception exp)
    {
        LOGGER.severe("Unexpected error while processing settings", exp);
    }
    if(LOGGER.isFinestEnabled()) LOGGER.fine("Done init");
  }

                      /**
                       * Runs one query over the previous, current and next windows and sends each
                       * row to one of four places: the scheduled chart, the in-progress list, the
                       * previous summary, or the current summary plus the completed charts. The
                       * three per-day maps are replaced with zero-filled days first, so a failed
                       * query still leaves full ranges of empty days. The graph lists are built
                       * after the finally block, so whatever was gathered before an exception is
                       * still charted.
                       */
                      public void getCompletedRequests(){
                                          // Cleared on each run; only processInProgressRequest
                                          // adds to it.
                                          inProgSummary = new ArrayList<CfwRequestSummary>();

                                          schedTotalPerDayMap = getDatewiseMap(NEXT_INTERVAL);
                                          currTotalPerDayMap = getDatewiseMap(CURR_INTERVAL);
                                          prevTotalPerDayMap = getDatewiseMap(PREV_INTERVAL);

                                          ResultSet rs = null;
      PreparedStatement stmt = null;

      //The following maps maintain the time series data for plottable Completed Requests
      Map<String, Map<Date, CfwRequestSummary>> zonewiseMap = new TreeMap<String, Map<Date, CfwRequestSummary>>();
      //The following maps maintain the time series data for plottable In Progress & Scheduled Requests
      Map<String, Map<Date, CfwRequestSummary>> schedZonewiseMap =
        new TreeMap<String, Map<Date, CfwRequestSummary>>();
      try
      {

          // Build the query to fetch the completed and inProgress requests
          StringBuffer query = new StringBuffer(DASH_SQL);

          //If view by status is templates add the st_exec_ref_guid filter to the query
          if (getViewByItemValue() == byTmplt)
            query =new StringBuffer(DASH_ST_SQL);

          // Archived requests are left out unless the preference includes them; this condition
          // takes no bind value, so the bind positions do not move.
          if (!isIncludeArchived())
            query.append(" AND R.IS_ARCHIVED=0 ");

          //Filter by Resource Provider Name & Type if ViewBy is RP type
          if (getViewByItemValue() == byRPType || getViewByItemValue() == byRP)
            query.append(RP_SQL);

          //If view by status is templates add the Display Name of the Template as one of the group by parametes
          if (getViewByItemValue() == byTmplt)
            query.append(DASH_ST_GROUP_BY_SQL);
          else
            query.append(DASH_GROUP_BY_SQL);

          Connection conn = EMExecutionContext.getExecutionContext().getConnection();

          stmt = conn.prepareStatement(query.toString());
          stmt.setFetchSize(100);  // This is needed to speed up the process

          stmt.setString(1, getSvcTypeItemValue());
          stmt.setString(2, getFamilyItemValue());
          stmt.setString(3, getRequestTypeItemValue());
          // Days back and days ahead for the date window. With noOfDays = 7 the query keeps
          // BEGIN_DATE after midnight of UTC today minus 15 days and before midnight of UTC today
          // plus 8 days, which covers the previous window (days -15 to -8), the current window (-7
          // to 0) and the scheduled window (0 to +7).
          stmt.setInt(4, (getNoOfDays() * 2) + 1);
          stmt.setInt(5, getNoOfDays() + 1);

          //Set resource provider name and type as the bind parameters if view by is Resource Provider/Resource Provider Type
          if (getViewByItemValue() == byRPType || getViewByItemValue() == byRP ){
                // Slots 6 and 7 exist only because RP_SQL was appended for the same two view-by
                // codes.
                stmt.setString(6, getRsrcProvItemValue());
                stmt.setString(7, getRsrcProvTypeItemValue());
          }

          //Set service templates as bind parameters if view by is Templates
          if (getViewByItemValue() == byTmplt)
            stmt.setString(6, getServiceTemplateItemValue());

          rs = stmt.executeQuery();

          if (rs != null)
          {
            while (rs.next())
            {
              // Columns 1 and 2 are the averages in seconds from the SQL, read as whole numbers.
              int reqAvgProcTime = rs.getInt(1);
              int reqAvgWaitTime = rs.getInt(2);
              // The calendar tells getTimestamp which zone to read the DATE column in; here that
              // is the JVM default zone, not cloudTargetTZ.
              Calendar cal = new GregorianCalendar(TimeZone.getDefault(), locale);
              Date sqlDate = rs.getTimestamp(3, cal);
              String service = rs.getString(4);
              String family = rs.getString(5);
              String rsrcProv = rs.getString(6);
              String rsrcProvType = rs.getString(7);
              String status = rs.getString(8);
              int reqId = rs.getInt(9);
                                                                              // Column 10 exists only in the template query, so it
                                                                              // is read only for that view.
                                                                              String serviceTemplate = null;
                                                                              if (getViewByItemValue() == byTmplt)
                                                                                                  serviceTemplate = rs.getString(10);

              //Clamp negative times caused by bad data to zero
              if ((reqAvgProcTime < 0) || (reqAvgWaitTime < 0))
              {
                reqAvgProcTime = Math.max(0, reqAvgProcTime);
                reqAvgWaitTime = Math.max(0, reqAvgWaitTime);
              }

              // Every row, scheduled or finished, offers its provider and type to the filter
              // lists, so after initFilters the drop-downs hold only providers named by rows in
              // this query window.
              addResourceProvider(rsrcProv, rsrcProvType);

              // Rows with a scheduled or running status are handled there and skipped here; every
              // other row counts as a finished request.
              if (processInProgOrScheduledRequests(schedZonewiseMap, reqAvgProcTime,
                                                   reqAvgWaitTime, sqlDate, service,
                                                   family, rsrcProv, rsrcProvType, serviceTemplate, status, reqId))
                continue;

              //Filter the completed requests according to the view by item
              String mapIndex = rsrcProv;

              // Series label: the provider name for byRP and for any code not tested below,
              // otherwise the display name from the matching catalog map. A null label means the
              // name is not in the catalog (or the provider is absent), and the row is only
              // logged.
              if (getViewByItemValue() == bySvc)
                mapIndex = allServiceTypeMap.get(service);
              else if (getViewByItemValue() == byFam)
                mapIndex = allFamilyMap.get(family);
              else if (getViewByItemValue() == byRPType)
                mapIndex = allRsrcProvTypeMap.get(rsrcProvType);
              else if (getViewByItemValue() == byTmplt)
                                                  mapIndex = allServiceTemplateMap.get(serviceTemplate);

              if (mapIndex != null)
              {
                // normalize all request dates to start of day for graphing;
                Date rsDate = null;
                // sqlDate was read in the JVM default zone; unless the Cloud zone ID is exactly
                // GMT, CfwDateUtil adjusts it for cloudTargetTZ before it is cut to midnight, so
                // it lines up with the keys that getDatewiseMap builds.
                if (sqlDate != null){
                                                                              rsDate = new Date(sqlDate.getTime());
                                                                              String tzZone = cloudTargetTZ.getID();
                                                                              if (tzZone != null && !tzZone.equals("GMT")) {
                                                                                                                                    rsDate = CfwDateUtil.getTZAdjustedDate(rsDate,cloudTargetTZ);
                                                                              }

                  // The truncation uses a default-zone calendar, the same kind getDatewiseMap
                  // uses, so requests on the same day give equal Date keys.
                  Calendar rsCal = Calendar.getInstance(locale);
                  rsCal.setTime(rsDate);
                  rsCal.set(Calendar.HOUR_OF_DAY, 0);
                  rsCal.set(Calendar.MINUTE, 0);
                  rsCal.set(Calendar.SECOND, 0);
                  rsCal.set(Calendar.MILLISECOND, 0);
                  rsDate = rsCal.getTime();
                }
                                  // A day that is not a key of the current window belongs to the
                                  // previous window, so the row only updates prevSummary and is
                                  // not charted. With noOfDays 7, a row from 10 days ago updates
                                  // prevSummary, while one from 3 days ago updates currSummary and
                                  // its series.
                                  CfwRequestSummary curr = currTotalPerDayMap.get(rsDate);
                                  if (curr == null) {
                                                      processRequestStatusValues(reqAvgProcTime, reqAvgWaitTime, status, prevSummary);
                                  } else {
                    // For every status that gets this far, processRequestStatus returns false, so
                    // the times are always added to currSummary.
                    processRequestStatusValues(reqAvgProcTime, reqAvgWaitTime, status, currSummary);
                    Map<Date, CfwRequestSummary> datewiseMap = zonewiseMap.get(mapIndex);

                    // First row for this label: it gets its own series unless the map already
                    // holds maxItems series, in which case it joins the shared all-others series.
                    // With maxItems 5, labels A to E get series, F creates all-others, and a later
                    // label G joins all-others too; labels that already have a series keep using
                    // it.
                    if (datewiseMap == null)
                    {
                      // add up aggregated results if we reach limit
                        if (zonewiseMap.size() >= getMaxItems())
                        {
                          mapIndex = CfwAdminUiUtil.getResourceString("CFW_ADMIN_ALL_OTHERS");
                          datewiseMap = zonewiseMap.get(mapIndex);
                        }

                        if (datewiseMap == null)
                        {
                            // A new series starts with a zero summary for every day of the current
                            // window, so each label has a point on each day.
                            datewiseMap = getDatewiseMap(CURR_INTERVAL);
                        }

                        zonewiseMap.put(mapIndex, datewiseMap);
                    }

                    // rsDate was found in currTotalPerDayMap and both maps come from
                    // getDatewiseMap, so the day is normally present; the else branch creates it
                    // otherwise.
                    CfwRequestSummary summary = datewiseMap.get(rsDate);

                    if (summary != null)
                    {
                        summary.addValue(reqAvgProcTime, reqAvgWaitTime);
                    }
                    else
                    {
                        summary = new CfwRequestSummary(reqAvgProcTime, reqAvgWaitTime, 1, status);
                        datewiseMap.put(rsDate, summary);
                    }

                    // Raises the status counter that the summary chart and its tooltip read.
                    processRequestStatus(status, summary, 1);

                                                      // Raises the day's total, which
                                                      // getHighestPerDayTotal and getScheduleMaxY read.
                                                      updatePerDayCount(currTotalPerDayMap,rsDate);
                                  }

                }
                else
                  LOGGER.warning("Could not find mapIndex by Type: " + getViewByItemValue() + " " +
                                     sqlDate + " " + service + " " + family + " " + rsrcProv + " " + rsrcProvType + " " + status, new Object[]{});
              }
          }

        // We need to build 2 graphs (one for completed requests and other for in progress and scheduled requests).
      }
      catch (Exception e)
      {
          // Any exception ends the row loop; rows read before it stay in the maps.
          LOGGER.severe("Error in getCompletedRequests()", e);
      }
      finally
      {
          JDBCUtil.close(stmt, rs);
      }
      // Runs whether or not the query succeeded and replaces the graph lists with whatever was
      // collected.
      buildGraphData(zonewiseMap);
                          buildSchedGraphData(schedZonewiseMap);
  }

                      /**
                       * Returns false only for statuses other than SCHEDULED, IN_PROGRESS,
                       * CLEANING_UP and EXECUTING, telling the caller to treat the row as
                       * finished; for those four it returns true on every path, even when the row
                       * is dropped. CLEANUP_SCHEDULED is not among them, so such a row takes the
                       * finished path, where processRequestStatus counts it as scheduled.
                       */
                      public boolean processInProgOrScheduledRequests(Map<String, Map<Date, CfwRequestSummary>> zonewiseMap,
                                                   int reqAvgProcTime, int reqAvgWaitTime, Date sqlDate,
                                                   String service, String family, String rsrcProv,
                                                   String rsrcProvType, String svcTmpl,
                                                   String status, int reqId)
  {

                                          if (!RequestStatus.SCHEDULED.name().equalsIgnoreCase(status) &&
                                                              !RequestStatus.IN_PROGRESS.name().equalsIgnoreCase(status) &&
                                                              !RequestStatus.CLEANING_UP.name().equalsIgnoreCase(status) &&
                                                              !RequestStatus.EXECUTING.name().equalsIgnoreCase(status))
                                                                                  return false;

                                          // Scratch summary, used only to ask processRequestStatus
                                          // whether the status is a running one.
                                          CfwRequestSummary schedSummary = new CfwRequestSummary(0,0,1,null);

                                          String mapIndex = null;
                                          // Under byRP, byRPType or any other code the row is
                                          // consumed with no record at all, so neither the
                                          // scheduled chart nor inProgSummary sees it, and the
                                          // running counters read zero in those views.
                                          if (getViewByItemValue() == bySvc)
                                                              mapIndex = allServiceTypeMap.get(service);
                                          else if (getViewByItemValue() == byFam)
                                                              mapIndex = allFamilyMap.get(family);
                                          else if (getViewByItemValue() == byTmplt)
                                                              mapIndex = allServiceTemplateMap.get(svcTmpl);
                                          else
                                                              return true;

      Date rsDate = null;
      // A row with no begin date is logged and dropped.
      if (sqlDate == null){
                                              LOGGER.warning("Processing Sched request: unknown date : req id: " + reqId, new Object[]{});
                                              return true;
                          }
                                          // The same zone adjustment and truncation as the
                                          // finished path, so days line up with the NEXT_INTERVAL
                                          // keys.
                                          rsDate = new Date(sqlDate.getTime());
                                          String tzZone = cloudTargetTZ.getID();
                                          if (tzZone != null && !tzZone.equals("GMT")) {
                                                              rsDate = CfwDateUtil.getTZAdjustedDate(rsDate,cloudTargetTZ);
                                          }

      Calendar rsCal = Calendar.getInstance(locale);
      rsCal.setTime(rsDate);
      rsCal.set(Calendar.HOUR_OF_DAY, 0);
      rsCal.set(Calendar.MINUTE, 0);
      rsCal.set(Calendar.SECOND, 0);
      rsCal.set(Calendar.MILLISECOND, 0);
      rsDate = rsCal.getTime();

      // IN_PROGRESS, CLEANING_UP and EXECUTING return true here: the request goes to inProgSummary
      // with its processing time and no wait, and is not charted. Only SCHEDULED reaches the chart
      // code below, where processRequestStatus raises the scheduled counter.
      boolean inProgress = processRequestStatus(status, schedSummary, 1);
      if (inProgress){
                  processInProgressRequest(reqAvgProcTime, 0, status);
                  return true;
      }

      if(LOGGER.isFinestEnabled()) LOGGER.finest("Processing Sched request: Date: " + rsDate);
      // The same per-label series cap as the finished path, with all-others as the overflow
      // series; a new series is zero-filled for today through today plus noOfDays.
      Map<Date, CfwRequestSummary> datewiseMap = zonewiseMap.get(mapIndex);

      if (datewiseMap == null)
      {
        // add up aggregated results if we reach limit
        if (zonewiseMap.size() >= getMaxItems())
        {
          mapIndex = CfwAdminUiUtil.getResourceString("CFW_ADMIN_ALL_OTHERS");
          datewiseMap = zonewiseMap.get(mapIndex);
        }

        if (datewiseMap == null)
        {
                          datewiseMap = getDatewiseMap(NEXT_INTERVAL);
        }

        zonewiseMap.put(mapIndex, datewiseMap);
      }

                                          // A scheduled day outside that range, such as a past
                                          // one, becomes a new key here and in
                                          // schedTotalPerDayMap, which widens the scheduled date
                                          // range.
                                          CfwRequestSummary summary = datewiseMap.get(rsDate);

      if (summary != null)
      {
        summary.addValue(0,0);
      }
      else
      {
        summary = new CfwRequestSummary(0, 0, 1, status);
        datewiseMap.put(rsDate, summary);
      }

      processRequestStatus(status, summary, 1);

                          updatePerDayCount(schedTotalPerDayMap, rsDate);
                          return true;
  }

                      /**
                       * Records one running request. Only IN_PROGRESS marks it with
                       * setInProgressRequest(1), which the running and long-running counters
                       * require; CLEANING_UP and EXECUTING are counted by status in
                       * getCleaningCount and getWaitingCount.
                       */
                      public void processInProgressRequest(int proc, int wait, String status) {
                                          CfwRequestSummary inprog = new CfwRequestSummary(proc,wait,1,status);
                                          if (RequestStatus.IN_PROGRESS.name().equalsIgnoreCase(status))
                                                              inprog.setInProgressRequest(1);
                                          inProgSummary.add(inprog);
                      }

                      /**
                       * Counts one more request on a day: an existing entry gets a zero-time
                       * addValue, and a missing day is created with count 1, so this can add keys
                       * outside the zero-filled range.
                       */
                      public void updatePerDayCount(Map<Date, CfwRequestSummary> map, Date rsDate) {
                                          CfwRequestSummary total = map.get(rsDate);

      if (total != null)
      {
        total.addValue(0,0);
      }
      else
      {
                                                              total = new CfwRequestSummary(0, 0, 1, null);
        map.put(rsDate, total);
      }
  }

            /**
   * Return map of date vs request summary,
   * used for generating time series
   */
  private Map<Date, CfwRequestSummary> getDatewiseMap(int type)
  {
      // This calendar is replaced on the first pass of the loop, so day boundaries come from the
      // JVM default zone and the locale, which matches the truncation in the request paths.
      Calendar cal = new GregorianCalendar(cloudTargetTZ, locale);

                      Map<Date, CfwRequestSummary> datewiseMap =
        new TreeMap<Date, CfwRequestSummary>();

      int noOfDays = getNoOfDays();
                      int numDays = noOfDays + 1; //include current day as well
                      int startDay = noOfDays;
                      // Offsets with noOfDays 7 (eight days per window): CURR gives startDay 8 and
                      // days -7 to 0; PREV gives startDay 16 and days -15 to -8; NEXT ignores
                      // startDay and gives days 0 to +7. The previous and current windows sit back
                      // to back, and the next window shares today with the current one.
                      if (type == PREV_INTERVAL)
                              startDay = startDay*2 + 1; //Start from 2x days + 1
                      startDay = startDay + 1; //Add one so that start day is noOfDays + 1

      for (int i = 0; i < numDays; i++)
      {
      cal = Calendar.getInstance(locale);

                          int dayOfMonth = i-startDay+1;
                          if (type == NEXT_INTERVAL)  //For schedule interval, include today
                                  dayOfMonth = i;
        cal.add(Calendar.DATE, dayOfMonth);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Each day starts with count 0, so empty days plot as zero and add nothing to totals.
        datewiseMap.put(cal.getTime(),
          new CfwRequestSummary(0, 0, 0, null));
      }

      return datewiseMap;
  }

  /**
   * Convert structured map into individual plot points
   * for the graph component
   */
  private void buildGraphData(Map<String, Map<Date, CfwRequestSummary>> map)
  {
      // Turns each series into three point lists (wait, processing, status count) and one tooltip
      // map per chart. Series come in label order and days in ascending order because both levels
      // are TreeMaps.
      String toolTipStr = "CFW_ADMIN_REQUEST_ZONE_REQUEST_PROCESSTIME_TOOLTIPS";
      m_graphDataProc = new ArrayList<Object[]>();
      m_graphDataWait = new ArrayList<Object[]>();
      m_graphDataSummary = new ArrayList<Object[]>();
      Set<Entry<String, Map<Date, CfwRequestSummary>>> entries = map.entrySet();
      Map<Date, String> tooltipsW;
      Map<Date, String> tooltipsP;
      Map<Date, String> tooltipsS;
      for (Entry<String, Map<Date, CfwRequestSummary>> entry : entries)
      {
          tooltipsW = new TreeMap<Date, String>();
          tooltipsP = new TreeMap<Date, String>();
          tooltipsS = new TreeMap<Date, String>();

        String rsrcProv = entry.getKey();

        Map<Date, CfwRequestSummary> datewiseMap = entry.getValue();
        Set<Entry<Date, CfwRequestSummary>> datewiseEntries = datewiseMap.entrySet();

        int totalRequests = 0;

        for (Entry<Date, CfwRequestSummary> datewiseEntry : datewiseEntries)
        {
            String date = dateFormat.format(datewiseEntry.getKey()).toString();
          Date curDay = datewiseEntry.getKey();

          CfwRequestSummary data = datewiseEntry.getValue();
          // Wait is plotted as getWaitValue returns it; its tooltip adds the count and the minimum
          // and maximum wait.
          m_graphDataWait.add(new Object[]{curDay, rsrcProv, data.getWaitValue()});

          Object[] paramsW =
          {rsrcProv, date, numberFormat.format(data.getWaitValue()), data.getCount(), numberFormat.format(
              data.getMinWait()), numberFormat.format(data.getMaxWait())};
                                                              String tooltipW = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_ZONE_REQUEST_WAITTIME_TOOLTIPS", paramsW);
                                          tooltipsW.put(curDay, tooltipW);

          //Process Time in Minutes
          double avgTime = (double)data.getProcValue();
          // Seconds to minutes with one decimal: 125 s gives 10 * 125 / 60 = 20.83, rint gives 21,
          // and dividing by 10 gives 2.1 minutes.
          avgTime = Math.rint((10.0 * avgTime / 60)) / 10; // For Precision to one decimal place
          m_graphDataProc.add(new Object[]{curDay, rsrcProv, avgTime});

          // The minimum and maximum processing times get the same scaling, for the tooltip only.
          double minTime = Math.rint(10 * data.getMinProc() / 60) / 10.0; // For Precision to one decimal place
          double maxTime = Math.rint(10 * data.getMaxProc() / 60) / 10.0;
          Object[] params =
          {rsrcProv, date, numberFormat.format(avgTime), data.getCount(), numberFormat.format(
              minTime), numberFormat.format(maxTime)};
          String tooltipP = CfwAdminUiUtil.getResourceString(toolTipStr, params);
          tooltipsP.put(curDay, tooltipP);
          // Prepare the tool tips and data points for the summary graph
          totalRequests = buildToolTipSummary(data, tooltipsS, curDay, rsrcProv, date);

        }

        // Tooltips are stored per label, so onMouseOver finds them by the series label and the day
        // the chart reports.
        toolTipMapWait.put(rsrcProv, tooltipsW);
        toolTipMapProc.put(rsrcProv, tooltipsP);
        toolTipMapSummary.put(rsrcProv, tooltipsS);

      }
  }

  /**
   * Builds the scheduled-count points and tooltips per series and day. The value is the scheduled
   * counter, which SCHEDULED rows raise in processInProgOrScheduledRequests.
   */
  private void buildSchedGraphData(Map<String, Map<Date, CfwRequestSummary>> map){
      m_graphDataSched = new ArrayList<Object[]>();
      Set<Entry<String, Map<Date, CfwRequestSummary>>> entries = map.entrySet();
      Map<Date, String> tooltipsS;
      DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, EMExecutionContext.getExecutionContext().getLocale());

    for (Entry<String, Map<Date, CfwRequestSummary>> entry : entries)
    {
        tooltipsS = new TreeMap<Date, String>();
      String rsrcProv = entry.getKey();

      Map<Date, CfwRequestSummary> datewiseMap = entry.getValue();
      Set<Entry<Date, CfwRequestSummary>> datewiseEntries = datewiseMap.entrySet();


      for (Entry<Date, CfwRequestSummary> datewiseEntry : datewiseEntries)
      {
          String date =format.format(datewiseEntry.getKey()).toString();
        Date curDay = datewiseEntry.getKey();

        CfwRequestSummary data = datewiseEntry.getValue();
        int scheds = data.getSchedRequest();
        Object[] paramsS =
        {rsrcProv, date, scheds};
                          String tooltipS = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SCHEDULED_REQUEST", paramsS);

        m_graphDataSched.add(new Object[]{curDay, rsrcProv, scheds});
        tooltipsS.put(curDay, tooltipS);

      }
      toolTipMapSched.put(rsrcProv, tooltipsS);
    }

  }

  /**
   * Picks the number the summary chart shows for one series and day from statusSummary, adds the
   * point and the tooltip, and returns that number. COMPLETED counts failed, partial, successful,
   * ending and ended requests, so 3 successes, 1 failure and 2 partials plot 6 with a tooltip
   * listing 6, 3, 1 and 2. Any other statusSummary, empty included, plots 0 with a null tooltip.
   */
  public int buildToolTipSummary(CfwRequestSummary data, Map<Date, String> tooltipsS, Date curDay, String rsrcProv, String date) {
      String tooltipS = null;
      int completions = data.getFailedRequest()+data.getPartiallySucRequest()+ data.getSuccessfulRequest()+data.getEndingRequest()+data.getEndedRequest();
      int failures = data.getFailedRequest();
      int successes = data.getSuccessfulRequest();
      int partials = data.getPartiallySucRequest();

      int count = 0;
      if ("COMPLETED".equalsIgnoreCase(statusSummary)) {
        Object[] paramsS =
        {rsrcProv, date, completions, successes, failures, partials};
        count = completions;
        tooltipS =  CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_COMPLETED_REQUEST", paramsS);
      }
      else if ("SUCCESS".equalsIgnoreCase(statusSummary)) {
        Object[] paramsS =
        {rsrcProv, date, successes};
        count = successes;
        tooltipS =  CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUCCESSFUL_REQUEST", paramsS);
      }

      else if ("FAILED".equalsIgnoreCase(statusSummary)) {
        Object[] paramsS =
        {rsrcProv, date, failures};
        count = failures;
        tooltipS =  CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_FAILED_REQUEST", paramsS);
      }

      else if ("PARTIAL_SUCCESS".equalsIgnoreCase(statusSummary)) {
        Object[] paramsS =
        {rsrcProv, date, partials};
        count = partials;
        tooltipS =  CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_PARTIAL_SUCCESSFUL_REQUEST", paramsS);
      }

      m_graphDataSummary.add(new Object[]{curDay, rsrcProv, count});
      tooltipsS.put(curDay, tooltipS);

      return count;

  }

  /**
   * Points for the summary chart, rebuilt by buildGraphData.
   */
  public List<Object[]> getTabularDataSummary()
  {
      return m_graphDataSummary;
  }

  /**
   * Tallies the status in the given summary and adds the times only when the status is not a
   * running one; returns whether it was running. prevSummary and currSummary are filled through
   * this.
   */
  public boolean processRequestStatusValues(int proc, int wait, String status, CfwRequestSummary cfwRequestSummary)
  {
                      boolean inProgress = processRequestStatus(status, cfwRequestSummary, 1);
                      if (!inProgress)
                              cfwRequestSummary.addValue(proc, wait);
    return inProgress;
  }

  /**
   * Adds count to the counter matching status, ignoring case: success (SUCCESS, CLEANED), failed
   * (the error statuses), scheduled (SCHEDULED, CLEANUP_SCHEDULED), partial, ending or ended.
   * Returns true only for IN_PROGRESS, CLEANING_UP and EXECUTING, which change no counter; any
   * other status, a null status or a null summary changes nothing and returns false.
   */
  public boolean processRequestStatus(String status, CfwRequestSummary cfwRequestSummary, int count)
  {
      if (cfwRequestSummary != null)
      {
          if (RequestStatus.SUCCESS.name().equalsIgnoreCase(status) || RequestStatus.CLEANED.name().equalsIgnoreCase(status))
          {
              cfwRequestSummary.setSuccessfulRequest(count+cfwRequestSummary.getSuccessfulRequest());
          }
          else if (RequestStatus.EXECUTION_ERROR.name().equalsIgnoreCase(status) || RequestStatus.ERROR_SCHEDULING.name().equalsIgnoreCase(status) ||RequestStatus.NO_QUOTA_ERROR.name().equalsIgnoreCase(status) ||
                  RequestStatus.CLEANUP_FAILED.name().equalsIgnoreCase(status) || RequestStatus.CLEANUP_ERROR.name().equalsIgnoreCase(status) || RequestStatus.ERROR_ENDING.name().equalsIgnoreCase(status) || RequestStatus.ERROR_SCHEDULING.name().equalsIgnoreCase(status) || RequestStatus.NO_RESOURCE_ERROR.name().equalsIgnoreCase(status) )
          {
              cfwRequestSummary.setFailedRequest(count+ cfwRequestSummary.getFailedRequest());
          }

          else if (RequestStatus.SCHEDULED.name().equalsIgnoreCase(status) || RequestStatus.CLEANUP_SCHEDULED.name().equalsIgnoreCase(status))
          {
              cfwRequestSummary.setSchedRequest(count+ cfwRequestSummary.getSchedRequest());
          }          else if (RequestStatus.PARTIAL_SUCCEEDED.name().equalsIgnoreCase(status))
          {
              cfwRequestSummary.setPartiallySucRequest(count+ cfwRequestSummary.getPartiallySucRequest());
          }
                                          else if (RequestStatus.ENDING.name().equalsIgnoreCase(status))
          {
              cfwRequestSummary.setEndingRequest(count+ cfwRequestSummary.getEndingRequest());
          }
                                          else if (RequestStatus.ENDED.name().equalsIgnoreCase(status))
          {
              cfwRequestSummary.setEndedRequest(count+ cfwRequestSummary.getEndedRequest());
          }     else if (RequestStatus.IN_PROGRESS.name().equalsIgnoreCase(status) || RequestStatus.CLEANING_UP.name().equalsIgnoreCase(status) || RequestStatus.EXECUTING.name().equalsIgnoreCase(status))
          {
                                                              return true;
                                          }

      }

      return false;
  }

  /**
   * Wait-time points, rebuilt by buildGraphData.
   */
  public List<Object[]> getTabularDataWait()
  {
      return m_graphDataWait;
  }

  /**
   * Processing-time points in minutes.
   */
  public List<Object[]> getTabularDataProc()
  {
      return m_graphDataProc;
  }

  /**
   * Scheduled-count points, rebuilt by buildSchedGraphData.
   */
  public List<Object[]> getTabularDataSched()
  {
      return m_graphDataSched;
  }



    /**
     * The filter setters and getters read and write userPrefs directly; a change takes effect at
     * the next initializeData and outlives the bean only through saveUserPrefs. The value is bound
     * to a LIKE, so '%' matches all.
     */
    public void setSvcTypeItemValue(String svcTypeItemValue)
  {
    userPrefs.setSvcTypeItemValue(svcTypeItemValue);
  }

  public String getSvcTypeItemValue()
  {
    return userPrefs.getSvcTypeItemValue();
  }


    public void setFamilyItemValue(String familyItemValue)
  {
    userPrefs.setFamilyItemValue(familyItemValue);
  }

  public String getFamilyItemValue()
  {
    return userPrefs.getFamilyItemValue();
  }

  /**
   * Each chart has its own handler bound to its own tooltip map.
   */
  public String onMouseOverSched(ComponentHandle handle)
  {
    return onMouseOver(handle, toolTipMapSched);
  }
  public String onMouseOverSummary(ComponentHandle handle)
  {
                      return onMouseOver(handle, toolTipMapSummary);
  }
  public String onMouseOverWait(ComponentHandle handle)
  {
    return onMouseOver(handle, toolTipMapWait);
  }
  public String onMouseOverProc(ComponentHandle handle)
  {
    return onMouseOver(handle, toolTipMapProc);
  }

  /**
   * Return tooltip string for current component handle
   *
   */
  public String onMouseOver(ComponentHandle handle, Map<String, Map<Date, String>> toolTipMap)
  {
      // Returns null unless the handle is a data handle whose series label and group label match a
      // stored tooltip; a failed cast or any other exception is logged and also gives null.
      String tipstr = null;

      if (handle instanceof DataComponentHandle)
      {
          try
          {
              DataComponentHandle dhandle = (DataComponentHandle)handle;

              String rsrcProv = null;
              Date date = null;

              // If several attributes are given, the last label wins; it must equal the series key
              // used when the tooltips were built.
              Attributes[] seriesInfo = dhandle.getSeriesAttributes();
              if (seriesInfo != null)
              {
                  for (Attributes attrs : seriesInfo)
                  {
                      rsrcProv = (String)attrs.getValue("label");
                  }
              }

              Attributes[] groupInfo = dhandle.getGroupAttributes();

              if (groupInfo != null)
              {
                  for (Attributes attrs : groupInfo)
                  {
                      // The cast expects the chart to report the Date from the point array as the
                      // group label; anything else throws and is caught below.
                      date = (Date)attrs.getValue("label");
                  }
              }

              if (toolTipMap.get(rsrcProv) != null && toolTipMap.get(rsrcProv).get(date) != null)
                  tipstr = toolTipMap.get(rsrcProv).get(date);

          }
          catch (Exception e)
          {
              LOGGER.warning("An error occurred in the method onMouseOver in CfwRequestChartsModel", e);
          }
      }

      return tipstr;
  }

  /**
   * Provide a short description that summarise the sumary graph
   *
   */


  public String getSummaryShortDesc()
  {
    // Chooses the summary box text from statusSummary, using the _C key when the request-type
    // filter is not '%'. An empty statusSummary counts as COMPLETED here, and an unknown value
    // returns null.
    String summaryShortDesc = null;
    if (CfwAdminUiUtil.isEmpty(statusSummary) || "COMPLETED".equalsIgnoreCase(statusSummary))
    {
        if (showAllRequests())
        {
            summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_COMPLETED_SUMMARY_BOX");
        }
    else
        {
            summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_COMPLETED_SUMMARY_BOX_C");
      }
    }

      else if ("SUCCESS".equalsIgnoreCase(statusSummary))
    {
            if (showAllRequests())
            {
        summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUCCESS_SUMMARY_BOX");
      }
    else
    {
        summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUCCESS_SUMMARY_BOX_C");
      }
    }
      else if ("FAILED".equalsIgnoreCase(statusSummary))
      {
          if (showAllRequests())
          {
      summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_FAILED_SUMMARY_BOX");
          }
          else
          {
              summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_FAILED_SUMMARY_BOX_C");
                        }

      }
      else if ("PARTIAL_SUCCESS".equalsIgnoreCase(statusSummary))
      {
          if (showAllRequests())
          {
          summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_PARTIALSUC_SUMMARY_BOX");
          } else {
              summaryShortDesc = CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_PARTIALSUC_SUMMARY_BOX_C");
          }
      }

    return summaryShortDesc;
  }

    /**
     * Builds the family drop-down and the internal-to-display map from the service type manager;
     * the 'All' item is appended only when at least one family exists. A CfwException reaches
     * initializeData and stops the loads after it.
     */
    protected void loadServiceFamilies() throws CfwException{
        allServiceFamiliesItems = new ArrayList<SelectItem>();
                          allFamilyMap = new HashMap<String, String> ();

        ServiceTypeManagerFactory stmFactory = ServiceTypeManagerFactory.getFactoryInstance();
        ServiceTypeManager upm = stmFactory.getServiceTypeManager(CfwContext.getContext());

        List<ServiceFamily> serviceFamilies =
          upm.getAllServiceFamilies();

        if (serviceFamilies != null && !serviceFamilies.isEmpty())
        {
          // Prepare SelectItems
          for (ServiceFamily serviceFamily : serviceFamilies)
          {
            String internalName = serviceFamily.getSummary().getName();
            // The default text of the localized name becomes both the item label and the series
            // label in the family view.
            String displayName = serviceFamily.getSummary().getDisplayName().getDefault();
            String description = serviceFamily.getSummary().getDescription().getDefault();

                      SelectItem item = new SelectItem(internalName, displayName,description);
            allServiceFamiliesItems.add(item);
            allFamilyMap.put(internalName, displayName);
          }

          // Add "All items" option
          allServiceFamiliesItems.add(new SelectItem(ALL_ITEMS, CfwAdminUiUtil.getResourceString("TOP_ALL"),""));
    }

  }

        /**
         * Works like the family loader, keyed by template internal name, which is what column 10
         * of DASH_ST_SQL returns.
         */
        protected void loadServiceTemplates() throws CfwException
        {
                            allServiceTemplateItems = new ArrayList<SelectItem>();
                            allServiceTemplateMap = new HashMap<String, String> ();
                            ServiceTemplateManagerFactory stmFactory =
                                                                ServiceTemplateManagerFactory.getFactoryInstance();
                            ServiceTemplateManager upm = stmFactory.getServiceTemplateManager(CfwContext.getContext());
                            List<CfwEntityInfo> serviceTemplates = upm.getServiceTemplatesForFamily(null);

                            if (serviceTemplates != null && !serviceTemplates.isEmpty())
                            {
                                                // Prepare SelectItems
                                                for (CfwEntityInfo serviceTemplate : serviceTemplates)
                                                {
                                                                    String internalName = serviceTemplate.getInternalName();
                                                                    String displayName = serviceTemplate.getDisplayName().getDefault();
                                                                    String description = serviceTemplate.getDescription().getDefault();

                                                                    SelectItem item = new SelectItem(internalName, displayName, description);
                                                                    allServiceTemplateItems.add(item);
                                                                    allServiceTemplateMap.put(internalName, displayName);
                                                }

                                                // Add "All items" option
                                                allServiceTemplateItems.add(new SelectItem(ALL_ITEMS,CfwAdminUiUtil.getResourceString("TOP_ALL"), ""));
                            }
        }

        /**
         * Unlike the family and template loaders, this one catches CfwException itself, leaving
         * whatever items were added before the failure and no 'All' item, and initializeData
         * carries on.
         */
        public void loadServiceTypes()
        {
            allServiceTypeItems = new ArrayList<SelectItem>();
                              allServiceTypeMap = new HashMap<String, String> ();
            try
            {
                ServiceTypeManagerFactory stmFactory = ServiceTypeManagerFactory.getFactoryInstance();
                ServiceTypeManager upm = stmFactory.getServiceTypeManager(CfwContext.getContext());
                List<ServiceType> allSupportedServiceTypes =
                    upm.getAllServiceTypes();
                // Prepare SelectItems
                for (ServiceType service : allSupportedServiceTypes)
                {

                    String internalName = service.getSummary().getName();
                    String displayName = service.getSummary().getDisplayName().getDefault();
                    String description = service.getSummary().getDescription().getDefault();

                    SelectItem item = new SelectItem(internalName, displayName, description);
                    allServiceTypeItems.add(item);
                    allServiceTypeMap.put(internalName, displayName);
                }

                // Add "All items" option
                allServiceTypeItems.add(new SelectItem(ALL_ITEMS, CfwAdminUiUtil.getResourceString("TOP_ALL"),""));
            }
            catch (CfwException e)
            {
                LOGGER.severe(e.getMessage(), e);
            }
        }

        /**
         * Resets the state that the query pass fills: the request-type options, the provider map
         * and list (back to just 'All'), and zero summaries for the previous and current windows.
         */
        public void initFilters()
        {
          allRequestTypeItems = new ArrayList<SelectItem>();
          allRequestTypeItems.add(new SelectItem(ALL_ITEMS, CfwAdminUiUtil.getResourceString("TOP_ALL"),""));
          allRequestTypeItems.add(new SelectItem(CREATE_REQUESTS, CfwAdminUiUtil.getResourceString(CREATE_REQUESTS),""));


          allRsrcProvMap = new HashMap<String, String> ();
          allRsrcProvItems = new ArrayList<SelectItem>();
          allRsrcProvItems.add(new SelectItem(ALL_ITEMS, CfwAdminUiUtil.getResourceString("TOP_ALL"),""));

          prevSummary = new CfwRequestSummary(0,0,0,null);
          currSummary = new CfwRequestSummary(0,0,0,null);
        }

    /**
     * Adds a provider while allRsrcProvMap returns null for it, and a type while the in-use map
     * returns null for it. The type label comes from allRsrcProvTypeMap and is null for a type
     * that loadRsrcProvTypes did not return. Because the destination-target join is an outer join,
     * either argument can be null. initFilters and loadRsrcProvTypes must have run first.
     */
    public void addResourceProvider(String rsrcProv, String rsrcProvType){
        if (allRsrcProvMap.get(rsrcProv) == null) {
                                          SelectItem item = new SelectItem(rsrcProv, rsrcProv);
                                          allRsrcProvItems.add(item);
                                          allRsrcProvMap.put(rsrcProv, rsrcProvType);
        }
        String displayName = allRsrcProvTypeMap.get(rsrcProvType);
        if (allInUseRsrcProvTypeMap.get(rsrcProvType) == null) {
                                          SelectItem itemType = new SelectItem(rsrcProvType, displayName);
                                          allRsrcProvTypeItems.add(itemType);
                                          allInUseRsrcProvTypeMap.put(rsrcProvType, displayName);
        }
    }

    /**
     * Replaces the provider list with every provider known to the resource provider manager,
     * labelled by target name, with 'All' appended last; allRsrcProvMap is not touched. A failed
     * lookup is logged and leaves only 'All'.
     */
    public void loadRsrcProviders()
    {
        allRsrcProvItems = new ArrayList<SelectItem>();
        List<ResourceProviderType> rpList = null;
        List<CfwManagedEntityInfo> rscProvidersSummary = null;
        try
        {
            ResourceProviderManager rpMgr =
                ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
            rscProvidersSummary = rpMgr.getResourceProviders(null);
        }
        catch (Exception e)
        {
            LOGGER.severe(e.getMessage(), e);
        }
        if (null != rscProvidersSummary)
        {
            for (CfwManagedEntityInfo rp : rscProvidersSummary)
            {
                String  internalName = rp.getInternalName();
                                  String displayName = rp.getTargetName();

                SelectItem item = new SelectItem(internalName, displayName);
                allRsrcProvItems.add(item);
            }
        }
        // Add "All items" option

        allRsrcProvItems.add(new SelectItem(ALL_ITEMS, CfwAdminUiUtil.getResourceString("TOP_ALL"),""));
    }

    //loads all available resource provider type
    public void loadRsrcProvTypes(){
      // Resets the type list to just 'All' and clears the in-use map; types are added later by
      // addResourceProvider as rows name them, while allRsrcProvTypeMap holds every returned type,
      // keyed by instance target type.
      allRsrcProvTypeItems = new ArrayList<SelectItem>();
      allRsrcProvTypeMap = new HashMap<String, String> ();
      allInUseRsrcProvTypeMap = new HashMap<String, String> ();

      List<ResourceProviderType> rpList = null;

      try
        {
          // If this fails, the display map stays empty and provider types later appear with null
          // labels.
          rpList = CfwServiceUiUtil.getResourceProviderTypes(false, true);
        }
        catch (Exception e)
        {
            LOGGER.severe(e.getMessage(), e);
        }

        // Prepare display name map
        if (null != rpList){
            for (ResourceProviderType rp : rpList)
            {
                String internalName = rp.getInstanceTargetType();
                String displayName = rp.getSummary().getDisplayName().getLocalizedString();

                allRsrcProvTypeMap.put(internalName, displayName);
            }
        }

        // Add "All items" option
        allRsrcProvTypeItems.add(new SelectItem(ALL_ITEMS, CfwAdminUiUtil.getResourceString("TOP_ALL"),""));
      }

                      /**
                       * Upper bound for the Y axis of the scheduled chart. When the busiest
                       * current day has fewer requests than 50 times the busiest scheduled day,
                       * the bound is one above the larger of the two: 30 and 2 give 31. Otherwise
                       * the scheduled peak alone is used: 200 and 2 give 2. With no scheduled
                       * requests 50 * 0 = 0, so the result is 0.
                       */
                      public int getScheduleMaxY (){
                                          int maxCurr = getHighestPerDayTotal(currTotalPerDayMap);
                                          int maxSched = getHighestPerDayTotal(schedTotalPerDayMap);
                                          if (maxCurr < 50 * maxSched)
                                                                              return Math.max(maxCurr + 1, maxSched + 1);
                                          return maxSched;
                      }

      /**
       * Largest per-day count; 0 for an empty map.
       */
      public int getHighestPerDayTotal(Map<Date, CfwRequestSummary> map){
              int total = 0;
              Set<Entry<Date, CfwRequestSummary>> entrySet = map.entrySet();
              for (Entry<Date,CfwRequestSummary> entry : entrySet) {
                  CfwRequestSummary data = entry.getValue();
                  if (data.getCount() > total)
                      total = data.getCount();
              }
              return total;
      }

                      /**
                       * Sum of the per-day counts; zero-filled days add nothing.
                       */
                      public int getTotal(Map<Date, CfwRequestSummary> map) {
                                          int total = 0;
              Set<Entry<Date, CfwRequestSummary>> entrySet = map.entrySet();
              for (Entry<Date,CfwRequestSummary> entry : entrySet) {
                  CfwRequestSummary data = entry.getValue();
                  total += data.getCount();
              }
              return total;
                      }


  public List<SelectItem> getAllServiceTypeItems()
  {
    return allServiceTypeItems;
  }


  /**
   * Stores the view-by code and sets every other dimension filter to '%', keeping only the filter
   * that matches the new view, so the query narrows one dimension at a time. The request-type
   * filter is never reset, and an unknown code is stored with no reset.
   */
  public void setViewByItemValue(int _viewBy)
  {
    userPrefs.setViewBy(_viewBy);
    //reset the current values of the other filters
    switch (_viewBy)
    {
      case byRP:
        setSvcTypeItemValue(ALL_ITEMS);
          setFamilyItemValue(ALL_ITEMS);
        setRsrcProvTypeItemValue(ALL_ITEMS);
        setServiceTemplateItemValue(ALL_ITEMS);
        break;
      case bySvc:
        setRsrcProvItemValue(ALL_ITEMS);
        setFamilyItemValue(ALL_ITEMS);
        setRsrcProvTypeItemValue(ALL_ITEMS);
        setServiceTemplateItemValue(ALL_ITEMS);
        break;
      case byFam:
        setSvcTypeItemValue(ALL_ITEMS);
        setRsrcProvItemValue(ALL_ITEMS);
        setRsrcProvTypeItemValue(ALL_ITEMS);
        setServiceTemplateItemValue(ALL_ITEMS);
        break;
      case byRPType:
        setSvcTypeItemValue(ALL_ITEMS);
          setRsrcProvItemValue(ALL_ITEMS);
        setFamilyItemValue(ALL_ITEMS);
        setServiceTemplateItemValue(ALL_ITEMS);

          break;
      case byTmplt:
                          setRsrcProvItemValue(ALL_ITEMS);
                          setSvcTypeItemValue(ALL_ITEMS);
                          setFamilyItemValue(ALL_ITEMS);
                          setRsrcProvTypeItemValue(ALL_ITEMS);
                          break;
        default:
        break;
    }
  }

  /**
   * One of the byRP to byTmplt codes; processing treats any other value like byRP for finished
   * rows and drops scheduled and running rows.
   */
  public int getViewByItemValue()
  {
    return userPrefs.getViewBy();
  }


  public void setAllServiceFamiliesItems(List<SelectItem> allServiceFamiliesItems)
  {
    this.allServiceFamiliesItems = allServiceFamiliesItems;
  }

  public List<SelectItem> getAllServiceFamiliesItems()
  {
    return allServiceFamiliesItems;
  }

  public void setRsrcProvItemValue(String rsrcProvItemValue)
  {
    userPrefs.setRsrcProvItemValue(rsrcProvItemValue);
  }

  public String getRsrcProvItemValue()
  {
    return userPrefs.getRsrcProvItemValue();
  }

  public void setAllRsrcProvItems(List<SelectItem> allRsrcProvItems)
  {
    this.allRsrcProvItems = allRsrcProvItems;
    }

  public List<SelectItem> getAllRsrcProvItems()
  {
    return allRsrcProvItems;
  }

  /**
   * Changes which count the summary chart and its short description use; the chart points keep the
   * value that was in force at the last run.
   */
  public void setStatusSummary(String statusSummary)
  {
    this.statusSummary = statusSummary;
  }

  public String getStatusSummary()
  {
    return statusSummary;
  }

  /**
   * Set title for request summary
   */
  public void setStatusTitleReq(String StatusTitleReq)
  {
    m_StatusTitleReq = StatusTitleReq;
  }

  public String getStatusTitleReq()
  {
    return m_StatusTitleReq;
  }

  /**
   * Window length; each window spans noOfDays + 1 days, and the query reaches back 2 * noOfDays +
   * 1 days.
   */
  public void setNoOfDays(int noOfDays)
  {
    userPrefs.setNoOfDays(noOfDays);
  }

  public int getNoOfDays()
  {
    return userPrefs.getNoOfDays();
  }

  /**
   * Number of named series per chart before further labels merge into all-others.
   */
  public void setMaxItems(int maxItems)
  {
      userPrefs.setMaxItems(maxItems);
  }

  public int getMaxItems()
  {
      return userPrefs.getMaxItems();
  }

  /**
   * Percent of the current average processing time above which an in-progress request counts as
   * long running.
   */
  public int getMaxLongRunningThreshold()
  {
    return userPrefs.getMaxLongRunningThreshold();
  }

  public void setAllRsrcProvTypeItems(List<SelectItem> allRsrcProvTypeItems)
  {
    this.allRsrcProvTypeItems = allRsrcProvTypeItems;
  }

  public List<SelectItem> getAllRsrcProvTypeItems()
  {
    return allRsrcProvTypeItems;
  }

  public void setRsrcProvTypeItemValue(String rsrcProvTypeItemValue)
  {
    userPrefs.setRsrcProvTypeItemValue(rsrcProvTypeItemValue);
  }

  public String getRsrcProvTypeItemValue()
  {
    return userPrefs.getRsrcProvTypeItemValue();
  }

  public void setServiceTemplateItemValue(String serviceTemplateItemValue)
  {
    userPrefs.setServiceTemplateItemValue(serviceTemplateItemValue);
  }

  public String getServiceTemplateItemValue()
  {
    return userPrefs.getServiceTemplateItemValue();
  }

  public void setRequestTypeItemValue(String requestTypeItemValue)
  {
    userPrefs.setRequestTypeItemValue(requestTypeItemValue);
  }

  public String getRequestTypeItemValue()
  {
    return userPrefs.getRequestTypeItemValue();
  }

  public void setAllRequestTypeItems(List<SelectItem> allRequestTypeItems)
  {
    this.allRequestTypeItems = allRequestTypeItems;
  }

  public List<SelectItem> getAllRequestTypeItems()
  {
    return allRequestTypeItems;
  }

  public void setAllServiceTemplateItems(List<SelectItem> allServiceTemplateItems)
  {
    this.allServiceTemplateItems = allServiceTemplateItems;
  }

  public List<SelectItem> getAllServiceTemplateItems()
  {
    return allServiceTemplateItems;
  }

  /**
   * Set whether to include archived requests or not
   *
   */
  public void setIncludeArchived(boolean includeArchived)
  {
    userPrefs.setIncludeArchived(includeArchived);
  }

  /**
   * Query to check whether to include archived
   * requests or not
   *
   */
  public boolean isIncludeArchived()
  {
    // False adds R.IS_ARCHIVED=0 to the query.
    return userPrefs.isIncludeArchived();

  }

                      /**
                       * True when the request-type filter is '%'; it chooses between the plain and
                       * the _C summary texts.
                       */
                      public boolean showAllRequests() {
                              return getRequestTypeItemValue().equals(ALL_ITEMS);
                      }

                      /**
                       * Failed count of rows from the previous window.
                       */
                      public int getPrevFailed() {
                                          return prevSummary.getFailedRequest();
                      }

                      public int getCurrFailed() {
                                          return currSummary.getFailedRequest();
                      }

                      /**
                       * Partial, successful, ending and ended requests all count as successes;
                       * failures are kept apart.
                       */
                      public int getPrevSuccess() {
                              int completions = prevSummary.getPartiallySucRequest()+prevSummary.getSuccessfulRequest()+prevSummary.getEndingRequest()+prevSummary.getEndedRequest();
                              return completions;
                      }

                      public int getCurrSuccess() {
                              int completions = currSummary.getPartiallySucRequest()+currSummary.getSuccessfulRequest()+currSummary.getEndingRequest()+currSummary.getEndedRequest();
                              return completions;
                      }

                      /**
                       * Completed = failed + successes as defined above; 2 failed, 5 successful
                       * and 1 partial give 8.
                       */
                      public int getPrevCompleted() {
                              int completions = prevSummary.getFailedRequest()+ getPrevSuccess();
                              return completions;
                      }

                      public int getCurrCompleted() {
                              int completions = currSummary.getFailedRequest()+ getCurrSuccess();
                              return completions;
                      }

                      /**
                       * Built only from current-window completed counts plus the in-progress
                       * counters, and used as the baseline for getScheduledTrend. Calling it also
                       * sets runningStyle, longRunningStyle and waitingStyle through those
                       * counters.
                       */
                      public int getPrevIncoming() {
                              int completions = getCurrCompleted()+getRunningCount()+getLongRunningCount()+getCleaningCount()+getWaitingCount();
                              return completions;
                      }

                      public double getPrevAvgWait(){
                                          return prevSummary.getWaitValue();
                      }

                      public String getPrevAvgWaitFormat(){
                                          return numberFormat.format(getPrevAvgWait());
                      }

                      public double getCurrAvgWait(){
                                          return currSummary.getWaitValue();
                      }

                      public String getCurrAvgWaitFormat() {
                                          return numberFormat.format(getCurrAvgWait());
                      }

                      /**
                       * Previous average processing time in minutes to one decimal: 90 s becomes
                       * 1.5.
                       */
                      public double getPrevAvgProc(){
                              double avgTime = (double)prevSummary.getProcValue();
                              avgTime = Math.rint((10.0 * avgTime / 60)) / 10; //For precision to one dp
                                          return avgTime;
                      }

                      public String getPrevAvgProcFormat(){
                                          return numberFormat.format(getPrevAvgProc());
                      }

                      public double getCurrAvgProc(){
                              double avgTime = (double)currSummary.getProcValue();
                              avgTime = Math.rint((10.0 * avgTime / 60)) / 10; //For precision to one dp
                                          return avgTime;
                      }

                      public String getCurrAvgProcFormat(){
                                          return numberFormat.format(getCurrAvgProc());
                      }

                      /**
                       * Total of the scheduled per-day map, including any past-day keys added
                       * while reading rows.
                       */
                      public int getCurrScheduled() {
                                          return getTotal(schedTotalPerDayMap);

                      }

                      /**
                       * Compares upcoming scheduled requests with getPrevIncoming.
                       */
                      public String getScheduledTrend() {
                                          return calculateTrend(getCurrScheduled(), getPrevIncoming());
                      }

                      /**
                       * Gives the same result as getAvgWaitTrend.
                       */
                      public String getWaitTrend() {
                                          return calculateDTrend(getCurrAvgWait(), getPrevAvgWait());
                      }

                      public String getFailedTrend() {
                                          return calculateTrend(getCurrFailed(), getPrevFailed());
                      }

                      public String getAvgWaitTrend() {
                                          return calculateDTrend(getCurrAvgWait(), getPrevAvgWait());
                      }

                      public String getAvgProcTrend() {
                                          return calculateDTrend(getCurrAvgProc(), getPrevAvgProc());
                      }

                      public String getSuccessTrend() {
                                          return calculateTrend(getCurrSuccess(), getPrevSuccess());
                      }

                      /**
                       * Green when more requests are scheduled than completed in the current
                       * window, red when fewer.
                       */
                      public String getScheduledStyle() {
                                          return calculatePositiveTrendStyle(getCurrScheduled(), getCurrCompleted());
                      }

                      /**
                       * Time styles use calculateDStyle, so a rise shows red.
                       */
                      public String getWaitStyle() {
                          return calculateDStyle(getCurrAvgWait(), getPrevAvgWait());
                      }

                      /**
                       * A rise in failures shows red.
                       */
                      public String getFailedStyle() {
                          return calculateStyle(getCurrFailed(), getPrevFailed());
                      }

                      public String getAvgWaitStyle()
                      {
                          return calculateDStyle(getCurrAvgWait(), getPrevAvgWait());
                      }

                      public String getAvgProcStyle()
                      {
                          return calculateDStyle(getCurrAvgProc(), getPrevAvgProc());
                      }

                      /**
                       * More successes than in the previous window shows green.
                       */
                      public String getSuccessStyle()
                      {
                          return calculatePositiveTrendStyle(getCurrSuccess(), getPrevSuccess());
                      }

                      /**
                       * Picks the 'number' text when calculateTrend shows an absolute difference
                       * (either side zero) and the 'percentage' text otherwise; the test matches
                       * the one in calculateTrend.
                       */
                      public String getScheduledDesc() {
                                          if (getCurrScheduled() == 0 || getPrevIncoming() == 0)
                                                              return CfwAdminUiUtil.getResourceString("NUMBERINC_INCDECI");
                                          return CfwAdminUiUtil.getResourceString("PERCENTAGE_INCDECI");
                      }

                      public String getFailedDesc() {
                                          if (getCurrFailed() == 0 || getPrevFailed() == 0)
                                                              return CfwAdminUiUtil.getResourceString("NUMBERINC_INCDECF");
                                          return CfwAdminUiUtil.getResourceString("PERCENTAGE_INCDECF");
                      }

                      public String getSuccessDesc() {
                                          if (getCurrSuccess() == 0 || getPrevSuccess() == 0)
                                                              return CfwAdminUiUtil.getResourceString("NUMBERINC_INCDECC");
                                          return CfwAdminUiUtil.getResourceString("PERCENTAGE_INCDECC");
                      }

                      /**
                       * The pairing for times follows the zero test in calculateDTrend.
                       */
                      public String getAvgWaitDesc() {
                              if (getCurrAvgWait() == 0 || getPrevAvgWait() == 0)
                                                              return CfwAdminUiUtil.getResourceString("NUMBERINC_INCDECW");
                                          return CfwAdminUiUtil.getResourceString("PERCENTAGE_INCDECW");
                      }

                      public String getAvgProcDesc() {
                              if (getCurrAvgProc() == 0 || getPrevAvgProc() == 0)
                                                              return CfwAdminUiUtil.getResourceString("NUMBERINC_INCDECP");
                                          return CfwAdminUiUtil.getResourceString("PERCENTAGE_INCDECP");
                      }

                      /**
                       * For measures where higher is worse: an increase is red, a decrease green,
                       * no change black.
                       */
                      public String calculateDStyle(double currVal, double prevVal) {
                                          double diff = currVal-prevVal;
                                          if (diff > 0)
                                                              return RED_FONT;
                                          if (diff < 0)
                                                              return GREEN_FONT;
                                          return BLACK_FONT;
                      }

                      /**
                       * For measures where higher is better: the colors are reversed.
                       */
                      public String calculatePositiveTrendStyle(double currVal, double prevVal) {
                                          double diff = currVal-prevVal;
                                          if (diff > 0)
                                                              return GREEN_FONT;
                                          if (diff < 0)
                                                              return RED_FONT;
                                          return BLACK_FONT;
                      }

                      /**
                       * Integer form of calculateDStyle, with the same colors.
                       */
                      public String calculateStyle(int currVal, int prevVal) {
                                          int diff = currVal-prevVal;
                                          if (diff > 0)
                                                              return RED_FONT;
                                          if (diff < 0)
                                                              return GREEN_FONT;
                                          return BLACK_FONT;
                      }

                      /**
                       * Percent change from prevVal, rounded, with an explicit + for zero and
                       * above: 12 against 8 gives (4 / 8) * 100 = 50, shown as '+50 %'. A zero on
                       * either side gives the plain difference instead: 0 against 5 gives '-5', 3
                       * against 0 gives '+3'.
                       */
                      public String calculateTrend(int currVal, int prevVal) {
                                          double diff = currVal-prevVal;
                                          if (currVal == 0 || prevVal == 0) {
                                                              if (diff < 0)
                                                                                  return ""+(int) diff;
                                                              return "+"+(int) diff;
                                          }
                                          // diff is a double, so the ratio is not cut by integer
                                          // division.
                                          int val = (int) Math.round((diff/prevVal) * 100);
                                          if (val < 0)
                                                              return numberFormat.format(val)+" "+"%";
                                          return "+"+numberFormat.format(val)+" "+"%";
                      }

                      /**
                       * The same rule for doubles; in the zero case the difference goes through
                       * numberFormat, so 0 against 1.5 gives '-1.5' in an English locale.
                       */
                      public String calculateDTrend(double currVal, double prevVal) {
                                          double diff = currVal-prevVal;
                                          if (currVal == 0 || prevVal == 0) {
                                                              if (diff < 0)
                                                                                  return ""+numberFormat.format(diff);
                                                              return "+"+numberFormat.format(diff);
                                          }
                                          int val = (int) Math.round((diff/prevVal) * 100);
                                          if (val < 0)
                                                              return numberFormat.format(val)+" "+"%";
                                          return "+"+numberFormat.format(val)+" "+"%";
                      }


                      /**
                       * Range label from the first to the last day of the window in SHORT format.
                       * The casts hold because these fields only ever hold TreeMaps. firstKey
                       * throws NoSuchElementException on an empty map; once getCompletedRequests
                       * has run, each window holds noOfDays + 1 days as long as noOfDays is not
                       * negative.
                       */
                      public String getPrevDate() {
                              Date start = ((TreeMap<Date, CfwRequestSummary>) prevTotalPerDayMap).firstKey();
                              Date end = ((TreeMap<Date, CfwRequestSummary>) prevTotalPerDayMap).lastKey();
                                          String date = summaryDateFormat.format(start) +" - "+ summaryDateFormat.format(end);

                                          return date;
                      }

                      public String getCurrDate() {
                              Date start = ((TreeMap<Date, CfwRequestSummary>) currTotalPerDayMap).firstKey();
                              Date end = ((TreeMap<Date, CfwRequestSummary>) currTotalPerDayMap).lastKey();
                                          String date = summaryDateFormat.format(start) +" - "+ summaryDateFormat.format(end);

                                          return date;
                      }

                      /**
                       * Can start before today when a scheduled request had a past begin date.
                       */
                      public String getSchedDate() {
                              Date start = ((TreeMap<Date, CfwRequestSummary>) schedTotalPerDayMap).firstKey();
                              Date end = ((TreeMap<Date, CfwRequestSummary>) schedTotalPerDayMap).lastKey();
                                          String date = summaryDateFormat.format(start) +" - "+ summaryDateFormat.format(end);

                                          return date;
                      }

                      /**
                       * Window bounds as Dates at midnight in the JVM default zone.
                       */
                      public Date getPrevStart(){
                              return ((TreeMap<Date, CfwRequestSummary>) prevTotalPerDayMap).firstKey();
                      }

                      public Date getPrevEnd(){
                              return ((TreeMap<Date, CfwRequestSummary>) prevTotalPerDayMap).lastKey();
                      }

                      public Date getCurrStart(){
                              return ((TreeMap<Date, CfwRequestSummary>) currTotalPerDayMap).firstKey();
                      }

                      public Date getCurrEnd(){
                              return ((TreeMap<Date, CfwRequestSummary>) currTotalPerDayMap).lastKey();
                      }

                      public Date getNextStart(){
                              return ((TreeMap<Date, CfwRequestSummary>) schedTotalPerDayMap).firstKey();
                      }

                      public Date getNextEnd(){
                              return ((TreeMap<Date, CfwRequestSummary>) schedTotalPerDayMap).lastKey();
                      }


                      /**
                       * Long-running cutoff as a share of the current average processing time: an
                       * average of 600 with a threshold of 150 gives 600 * 1.5 = 900, in the units
                       * getProcValue uses. Dividing by 100.00 keeps the percent from being cut by
                       * integer math, since 150 / 100 would give 1.
                       */
                      public double getLongRunningTime() {
                              double val = currSummary.getProcValue()*(userPrefs.getMaxLongRunningThreshold()/100.00);
                                          return val;
                      }

                      /**
                       * Counts IN_PROGRESS requests whose processing time is at or below the
                       * cutoff, and sets runningStyle to green when there are any, black
                       * otherwise.
                       */
                      public int getRunningCount() {
                              runningStyle = BLACK_FONT_LG;

                                          int count = 0;
                                          for (CfwRequestSummary summary : inProgSummary) {
                                                              if (summary.getInProgressRequest() > 0 && summary.getProcValue() <= getLongRunningTime())
                                                                                  count++;
                                          }
                                          if (count > 0)
                                                              runningStyle = GREEN_FONT_LG;
                                          return count;
                      }

                      /**
                       * Counts IN_PROGRESS requests above the cutoff and shows them red when there
                       * are any; together with getRunningCount it covers every IN_PROGRESS entry.
                       */
                      public int getLongRunningCount() {
                              longRunningStyle = BLACK_FONT_LG;

                                          int count = 0;
                                          for (CfwRequestSummary summary : inProgSummary) {
                                                              if (summary.getInProgressRequest() > 0 && summary.getProcValue() > getLongRunningTime())
                                                                                  count++;
                                          }
                                          if (count > 0)
                                                              longRunningStyle = RED_FONT_LG;
                                          return count;
                      }

                      /**
                       * Counts CLEANING_UP entries; their style is always black.
                       */
                      public int getCleaningCount() {
                                          int count = 0;
                                          for (CfwRequestSummary summary : inProgSummary) {
                                                              String status = summary.getStatus();
                                                              if (RequestStatus.CLEANING_UP.name().equalsIgnoreCase(status))
                                                                                  count++;
                                          }
                                          return count;
                      }

                      /**
                       * Counts EXECUTING entries and shows them red when there are any.
                       */
                      public int getWaitingCount() {
                              waitingStyle = BLACK_FONT_LG;

                                          int count = 0;
                                          for (CfwRequestSummary summary : inProgSummary) {
                                                              String status = summary.getStatus();
                                                              if (RequestStatus.EXECUTING.name().equalsIgnoreCase(status))
                                                                                  count++;
                                          }
                                          if (count > 0)
                                                              waitingStyle = RED_FONT_LG;
                                          return count;
                      }

                      /**
                       * Null until getLongRunningCount has run.
                       */
                      public String getLongRunningStyle() {
                                          return longRunningStyle;
                      }

                      public String getRunningStyle() {
                                          return runningStyle;
                      }

                      public String getCleaningStyle() {
                                          return BLACK_FONT_LG;
                      }

                      public String getWaitingStyle() {
                                          return waitingStyle;
                      }

    /**
     * Replaces the whole preference object; it reaches the cache only through saveUserPrefs.
     */
    public void setUserPrefs(CfwRequestsUserPref userPrefs) {
        this.userPrefs = userPrefs;
    }

    public CfwRequestsUserPref getUserPrefs() {
        return userPrefs;
    }

                      /**
                       * Zone used to adjust request dates; not null once the constructor has
                       * returned.
                       */
                      public TimeZone getCloudTargetTZ(){
                                          return cloudTargetTZ;
                      }

                      /**
                       * Replacing this map changes which providers addResourceProvider treats as
                       * already listed.
                       */
                      public void setAllRsrcProvMap(Map<String, String> allRsrcProvMap) {
        this.allRsrcProvMap = allRsrcProvMap;
    }

    public Map<String, String> getAllRsrcProvMap() {
        return allRsrcProvMap;
    }
}
