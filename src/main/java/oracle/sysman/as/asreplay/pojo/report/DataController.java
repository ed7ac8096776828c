/*
 * Turns a report request, given as a map of string parameters, into ReportData built from one or
 * more DataView classes, and separately runs the divergence session lookup. getData checks the
 * command, hands flex report requests to processFlexReportDataRequest2 and closes the connection
 * afterwards. That method uses validate to pick a mode from which ids are present and checks
 * through getAppNames that chart data exists. It then creates each requested view from the name
 * table and collects its Data for a trial, a comparison trial or a workload. getLinks and encode
 * build URL templates and escape strings.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DataController {

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(DataController.class);

  /**
   * Request parameter names that getData and the methods it calls read from the params map.
   */
  public static final String TRIAL_ID = "trialId";
  public static final String COMP_TRIAL_ID = "compTrialId";
  public static final String WORKLOAD_ID = "workloadId";
  public static final String REQUESTED_VIEWS = "requestedViews";
  public static final String COMMAND = "command";
  public static final String COMMAND_FLEX_REPORT = "flexReport";
  public static final String COMMAND_DIV_INFO = "divInfo";
  public static final String APP_PARAM = "app";
  public static final String PAGE_PARAM = "page";
  public static final String DIV_TYPE_PARAM = "divType";

  /**
   * Report modes returned by validate and stored on ReportData; -1 marks a request that matches
   * none of them.
   */
  public static final int WORKLOAD_REPORT_MODE = 0;
  public static final int TRIAL_COMPARE_MODE = 1;
  public static final int TRIAL_REPORT_MODE = 2;

  /**
   * Names accepted in the comma-separated requestedViews parameter; only the names put into clses
   * below map to a view class.
   */
  public static final String Info = "Info";
  public static final String PerformanceSummary = "PerformanceSummary";
  public static final String DivergenceSummary = "DivergenceSummary";
  public static final String ClientIssues = "ClientIssues";
  public static final String ChartData = "ChartData";
  public static final String ResultData = "ResultData";
  public static final String ErrorSummary = "ErrorSummary";
  public static final String DBMetrics = "DBMetrics";
  public static final String HostMetrics = "HostMetrics";
  public static final String WLSMetrics = "WLSMetrics";
  public static final String StatsData = "StatsData";
  public static final String SystemInfo = "System";

  /**
   * Maps a requested view name to the DataView subclass that getDataView instantiates; a name not
   * present here yields no view.
   */
  private static Hashtable<String, Class> clses = new Hashtable<String, Class>();
  static {
    clses.put(Info, InfoView.class);
    clses.put(ChartData, ChartDataView.class);
    clses.put(ResultData, ResultDataView.class);
    clses.put(PerformanceSummary, PerfSummView.class);
    clses.put(DivergenceSummary, DivSummView.class);
    clses.put(ClientIssues, ClientIssuesView.class);
    clses.put(ErrorSummary, ErrSummView.class);
    clses.put(StatsData, StatsDataView.class);
    clses.put(SystemInfo, SystemInfoView.class);
  }

  private static DataView getDataView(String name) {
    Class dvcls = clses.get(name);
    if (dvcls != null) {
      try {
        // newInstance needs an accessible no-argument constructor, and a fresh view is made on
        // each call, so connection state set on one view is not shared with another.
        return (DataView) dvcls.newInstance();
      } catch (InstantiationException e) {
        // A construction failure is logged at info level and treated like an unknown name, so that
        // view is skipped.
        s_log.info(e);
        return null;
      } catch (IllegalAccessException e) {
        s_log.info(e);
        return null;
      }
    }
    return null;
  }

  /**
   * Method to validate the request and determine the mode
   * 
   * @return -1 to indicate an invalid request
   */
  private static int validate(Map<String, String> params) {
    // The checks run in this order, so trialId plus compTrialId wins over trialId plus workloadId.
    // With all three present the mode is TRIAL_COMPARE_MODE, and a trialId alone gives -1.
    if (params.get(TRIAL_ID) == null && params.get(WORKLOAD_ID) != null) {
      return WORKLOAD_REPORT_MODE;
    }
    if (params.get(TRIAL_ID) != null && params.get(COMP_TRIAL_ID) != null) {
      return TRIAL_COMPARE_MODE;
    }
    if (params.get(TRIAL_ID) != null && params.get(WORKLOAD_ID) != null) {
      return TRIAL_REPORT_MODE;
    }
    return -1;
  }

  /**
   * Distinct application names that have chart rows for a trial or a workload, used to confirm
   * that report data exists before any view runs.
   */
  private static String verifyTrial =   "SELECT DISTINCT application  FROM EM_ASREPLAY_CHART_DATA WHERE trial_id = ? ORDER BY application";
  private static String verifyWorkload = "SELECT DISTINCT application  FROM EM_ASREPLAY_WORKLOAD_CHART WHERE workload_id = ? ORDER BY application";

  /**
   * Utility method to get application names for a given ID Used for both trialID
   * and workloadID based on parameters
   * 
   * @param query
   *          - sql to run
   * @param id_param
   *          - paramter id
   * @param conn
   *          - db connection
   * @return - Application Names
   * @throws SQLException
   */
  private static ArrayList<String> getAppNames(String query, int id_param, OracleConnection conn) throws SQLException {
    ArrayList<String> appNames = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, id_param);
      stmt.execute();
      rs = stmt.getResultSet();
      while (rs != null && rs.next()) {
        appNames.add(rs.getString("application"));
      }
      // An empty result is raised as an SQLException, which getData catches and logs, so the
      // caller gets null instead of a partial report.
      if (appNames.size() == 0) {
        throw new SQLException("Found zero app names. Data required to render the report is not found.");
      }
      return appNames;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  private ReportData processFlexReportDataRequest2(OracleConnection conn, Map<String, String> params)
      throws SQLException {

    ArrayList<Data> dataL = new ArrayList<Data>();
    Data d = null;

    // Load request params that are needed for all cases
    String[] requestedViews = params.get(REQUESTED_VIEWS).split(",");

    ReportData rd = new ReportData();

    // The mode is stored even when it is -1; the default branch then throws, so no ReportData is
    // returned for such a request.
    int mode = validate(params);
    rd.setReportMode(mode);

    switch (mode) {
    case WORKLOAD_REPORT_MODE: {

      int workloadId = Integer.parseInt(params.get(WORKLOAD_ID));

      rd.setTrialOneID(workloadId);
      rd.setIsTrialOneWowrkload(true);
      // Application names come from the workload chart table, and the lookup throws before any
      // view is collected if there are none.
      ArrayList<String> appNames = getAppNames(verifyWorkload, workloadId, conn);
      rd.setAppNames(appNames);
      for (String view : requestedViews) {
        DataView vw = getDataView(view);
        if (vw != null) {
          vw.setConnection(conn);
          // A null Data from a view is left out, so the list can be shorter than the list of
          // requested views.
          d = vw.collectWorkloadData(workloadId);
          if (d != null)
            dataL.add(d);
        }
      }

      break;
    }
    case TRIAL_COMPARE_MODE: {

      int trialId = Integer.parseInt(params.get(TRIAL_ID));
      int compTrialId = Integer.parseInt(params.get(COMP_TRIAL_ID));

      rd.setTrialOneID(trialId);
      rd.setIsTrialOneWowrkload(false);
      rd.setTrialTwoID(compTrialId);
      rd.setIsTrialTwoWowrkload(false);

      // Application names are taken from the first trial only; the comparison trial is not checked
      // for chart data.
      ArrayList<String> appNames = getAppNames(verifyTrial, trialId, conn);
      rd.setAppNames(appNames);

      for (String view : requestedViews) {
        DataView vw = getDataView(view);

        if (vw != null) {
          vw.setConnection(conn);
          // For each view, the first trial's Data is added before the comparison trial's, so the
          // list alternates between the two ids view by view, and a null from either is skipped
          // without affecting the other.
          d = vw.collectTrialData(trialId);
          if (d != null)
            dataL.add(d);

          d = vw.collectTrialData(compTrialId);
          if (d != null)
            dataL.add(d);
        }
      }
      break;
    }

    case TRIAL_REPORT_MODE: {
      int trialId = Integer.parseInt(params.get(TRIAL_ID));
      int workloadId = Integer.parseInt(params.get(WORKLOAD_ID));

      rd.setTrialOneID(trialId);
      rd.setIsTrialOneWowrkload(false);
      rd.setTrialTwoID(workloadId);
      rd.setIsTrialTwoWowrkload(true);

      ArrayList<String> appNames = getAppNames(verifyTrial, trialId, conn);
      rd.setAppNames(appNames);
      
      for (String view : requestedViews) {
        DataView vw = getDataView(view);
        if (vw != null) {
          vw.setConnection(conn);
          // Each view adds trial data first and workload data second, matching trial one and trial
          // two as set on the ReportData.
          d = vw.collectTrialData(trialId);
          if (d != null)
            dataL.add(d);
          d = vw.collectWorkloadData(workloadId);
          if (d != null)
            dataL.add(d);
        }
      }

      break;
    }
    default: {
      throw new SQLException("Invalid arguments passed to report");
    }
    }

    rd.setRawData(dataL);
    return rd;
  }

  /**
   * Runs the divergence session procedure for one trial, application, page and divergence type,
   * and returns its rows as a Data named DIV_INFO. Unlike getData it leaves the connection open,
   * and a non-numeric trialId or divType throws NumberFormatException before any call is made.
   */
  public Data getDivInfo(OracleConnection conn, Map<String, String> params) throws SQLException {

    int trialId = Integer.parseInt(params.get(TRIAL_ID));
    String app = params.get(APP_PARAM);
    String page = params.get(PAGE_PARAM);
    int divType = Integer.parseInt(params.get(DIV_TYPE_PARAM));

    OracleCallableStatement stmt = null;

    ResultSet rs = null;
    Data d = null;

    try {
      stmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN EM_ASREPLAY_STATS.GET_SESSION_INFO(?,?,?,?,?,?); END;");

      // Set and register In parameters
      stmt.setInt(1, trialId);
      stmt.setString(2, app);
      stmt.setString(3, page);
      stmt.setInt(4, divType);

      // Register Out parameters
      stmt.registerOutParameter(5, OracleTypes.VARCHAR);
      // Parameter 5 returns the trial path as text and parameter 6 a cursor of per-session
      // divergence counts; both are read only after execute.
      stmt.registerOutParameter(6, OracleTypes.CURSOR);

      stmt.execute();

      String trial_path = stmt.getString(5);
      d = new Data();
      d.setTrialId(trialId);
      d.setIsWorkload(false);
      d.setDataName(DataView.ViewName.DIV_INFO);
      // Column names follow the order in which each row is filled below: session, access, server,
      // network, content, total. No key columns are set, so addDataRows builds no lookup map for
      // this Data.
      d.setColumns(new String[] { ReportConst.DivInfoColSessionId, ReportConst.DivInfoColAccessDiv,
          ReportConst.DivInfoColServerDiv, ReportConst.DivInfoColNetworkDiv, ReportConst.DivInfoColContentDiv,
          ReportConst.DivInfoColTotalDiv });
      d.setApp(app);
      d.setPage(page);
      d.setTrialPath(trial_path);
      rs = (ResultSet) stmt.getCursor(6);
      ArrayList<Object> currentRow = null;
      while (rs != null && rs.next()) {
        String session_id = rs.getString("session_id");
        int access_div = rs.getInt("access_div");
        int server_div = rs.getInt("server_div");
        int network_div = rs.getInt("network_div");
        int content_div = rs.getInt("content_div");
        // The total is the sum of the four counts; for example, access 2, server 1, network 0 and
        // content 3 give 6.
        int total_div = access_div + server_div + network_div + content_div;

        currentRow = new ArrayList<Object>();
        currentRow.add(session_id);
        currentRow.add(access_div);
        currentRow.add(server_div);
        currentRow.add(network_div);
        currentRow.add(content_div);
        currentRow.add(total_div);

        Object[] dataRow = currentRow.toArray();
        d.addDataRows(dataRow);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return d;
  }

  private static String getURLFromGenerator(URLGenerator urlG, ServletContext ctx, HttpServletRequest req,
      HashMap<String, String> props) {
    // The generator percent-encodes braces, so they are turned back, for example %7B0%7D into {0},
    // which keeps the placeholders intact in the returned URL.
    return urlG.getURL(ctx, req, props).replaceAll("%7B", "{").replaceAll("%7D", "}");
  }

  private static String[] getLinks(ServletContext context, HttpServletRequest request) {
    // Slots 0 and 1 stay null when the integration manager has no generator for that page, and
    // slot 3 is never filled; slot 2 is a fixed path template.
    String[] urls = new String[4];
    IntegrationManager im = IntegrationManager.getInstance(context);
    URLGenerator urlG = im.getPageURLGenerator("sdk-e2e/ad4j/wlsPoolActivityMonitor");
    HashMap<String, String> props = new HashMap<String, String>();
    // Placeholders {0} to {3} stand for target, type, start and end, and are left unresolved here.
    props.put("target", "{0}");
    props.put("type", "{1}");
    props.put("startTime", "{2}");
    props.put("endTime", "{3}");
    if (urlG != null) {
      urls[0] = getURLFromGenerator(urlG, context, request, props);
    }
    urlG = im.getPageURLGenerator("sdk-db-homepage-top-activity");
    // The same map is reused, so it is cleared to keep the first page's keys out of the second
    // URL.
    props.clear();
    props.put("target", "{0}");
    props.put("type", "{1}");
    props.put("event", "doLoad");
    props.put("startLong", "{2}");
    props.put("endLong", "{3}");
    props.put("waitClass", "Overview");
    props.put("refreshChoice", "HISTORICAL");
    if (urlG != null) {
      urlG.setProperties(null);
      urls[1] = getURLFromGenerator(urlG, context, request, props);
    }
    urls[2] = "/em/faces/core-groups-sysChartsView?target={0}&type={1}";

    return urls;
  }

  @SuppressWarnings("nls")
  static final String separator = ",";

  static String encode(String str) {
    if (str == null)
      return null;
    // Percent is replaced first so that the % signs added by the later replacements are not
    // encoded again; for example, a,b% becomes a%2Cb%25. A null input returns null.
    return str.replaceAll("%", "%25").replaceAll(separator, "%2C").replaceAll("'", "%27").replaceAll(">",
        "%3E").replaceAll("<", "%3C");
  }

  public ReportData getData(OracleConnection conn, Map<String, String> params) {
    String command = params.get(COMMAND);
    // A missing command is rejected before the try block, so the connection is not closed on this
    // path.
    if (null == command) {
      s_log.error("Cannot have null command parameter for get data");
      throw new IllegalArgumentException("Cannot have null command parameter for get data");
    }
    ReportData res = null;
    try {
      if (COMMAND_FLEX_REPORT.equals(command)) {
        res = processFlexReportDataRequest2(conn, params);
      } else if (COMMAND_DIV_INFO.equals(command)) {

        // This throw happens inside the try, so the finally still closes the connection before it
        // propagates; any other command value leaves res null.
        throw new IllegalArgumentException("You should not be using divInfo command. there is another way to do this");
      }
    } catch (SQLException e) {
      // SQL failures, including the zero-application check, are only logged as warnings and make
      // this method return null.
      s_log.warn(e);
    } finally {
      // The connection is closed on every path that enters the try, including an uncaught
      // NumberFormatException, so callers cannot reuse it after getData.
      JDBCUtil.close(conn);
    }
    return res;
  }

}
