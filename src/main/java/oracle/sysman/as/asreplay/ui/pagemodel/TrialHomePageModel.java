/*
 * Backs a trial's home page by preparing its replay report and holding the page's display state.
 * On creation or reset it may first load divergence metric files from shared storage into the
 * database, but only while the trial is still in progress and set to use metric files. It then
 * asks DataController for a report keyed by the current trial and workload IDs, and builds the
 * report section objects from it. The trial row comes from an ADF iterator binding, and the test
 * and workload rows are reached through it. Drill-down divergence details are fetched separately
 * on demand. The page's auto-refresh interval is switched off once the trial leaves statuses 0, 1
 * and 4.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayConstants;
import oracle.sysman.as.asreplay.pojo.AsreplayPojoUtil;
import oracle.sysman.as.asreplay.pojo.replayjob.DivergenceMetricUploader;
import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataController;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.pojo.report.SessionDivInfo;
import oracle.sysman.as.asreplay.pojo.report.SessionInfo;
import oracle.sysman.as.asreplay.ui.filedownloader.FileDownloaderRegionParameterMap;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.report.DivDetails;
import oracle.sysman.as.asreplay.ui.report.DivergenceSummary;
import oracle.sysman.as.asreplay.ui.report.Divergences;
import oracle.sysman.as.asreplay.ui.report.PageAnalysis;
import oracle.sysman.as.asreplay.ui.report.PerfSummary;
import oracle.sysman.as.asreplay.ui.report.PerformanceCharts;
import oracle.sysman.as.asreplay.ui.report.ReplayInformation;
import oracle.sysman.as.asreplay.ui.report.SessionBean;
import oracle.sysman.as.asreplay.ui.report.TopPages;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The report section fields stay null until a report in mode 2 has been built, so the getters that
 * delegate to them rely on that build having succeeded.
 */
public class TrialHomePageModel extends EMObject {
  private static Logger m_log =
    Logger.getLogger(oracle.sysman.as.asreplay.ui.pagemodel.TrialHomePageModel.class);
  /**
   * Page definition name that getTrial uses to find the trial iterator binding.
   */
  private static final String TRIAL_HOME_PAGE_DEF =
    "oracle_sysman_as_asreplay_ui_trialHomePageDef";
  private static final String SDKCORE_RESOURCES_UI_MSG_BUNDLE =
    "oracle.sysman.emSDK.core.resources.pojo.SdkcoreResourcesPublicPojoMsg";
  private ResourceBundle m_sdkcore_msg_rb = null;
  private FileDownloaderRegionParameterMap sharedStorageFileDownloaderParams;
  private EMCredentialReference sharedStorageCustomCredRef;

  /**
   * Report returned by DataController. getApplicationSelectItems reads its app names directly.
   */
  private ReportData resultData;
  private TopPages topPages;
  private PageAnalysis pageAnalysis;
  private PerformanceCharts perfCharts;
  private ReplayInformation replayInfo;
  private Divergences divergencs;
  private DivergenceSummary divSummary;
  private PerfSummary perfSum;
  /**
   * Filled only by getDivInfo, never by the report build.
   */
  private DivDetails divDetails;
  private SessionBean sessionBean;
  /**
   * Set true on every failure path of initializeReportData and false only after all sections are
   * built; the comparison-row methods return an empty list while it is true.
   */
  private boolean reportPrepError = false;
  /**
   * Default chart series toggles: average and maximum page load and cumulative requests start
   * shown, the rest hidden.
   */
  private boolean showAvgPageLoad = true;
  private boolean showMinPageLoad = false;
  private boolean showMaxPageLoad = true;
  private boolean showCumThink = false;
  private boolean showCumRequest = true;
  private boolean showActHttp = false;
  private boolean showAccessDiv = false;
  private boolean showContentDiv = false;
  private boolean showNetworkDiv = false;
  private boolean showServerDiv = false;
  private boolean showFinSession = false;
  private boolean showReqPlayed = false;
  private boolean showThinkTime = false;
  /**
   * Drill-down parameters kept for the page; getDivTypeParamMsg expects divTypeParam to hold an
   * integer string.
   */
  private String appParam;
  private String pageParam;
  private String divTypeParam;
  private int divCountParam;
  private int trialParam;
  private String appName, pageName;
  private int mode = 0;
  /**
   * One flag per tab, six in all; initializeData opens only the first.
   */
  private boolean[] tabDisclosed;
  /**
   * Starts OFF; getPollInterval derives the poll period from this choice's id.
   */
  private AsreplayUtil.AutoRefreshChoiceItem autoRefresh =
    AsreplayUtil.AutoRefreshChoiceItem.OFF;
  /**
   * Admits only client directories whose names parse as positive ints, for example "3" but not
   * "0", "-2" or "logs".
   */
  private FilenameFilter clientIdFileFilter =
    new FilenameFilter() {
      @Override
      public boolean accept(final File dir, final String name) {
        if (name.equals("sessionfiles")) {
          // Ignore session file directory
          return false;
        }
        return TrialHomePageModel.isValidClientIdDirectoryName(name);
      }
    };

  /**
   * Runs once after the bean is constructed, loading the shared message bundle for the client
   * locale before the report is built and the tabs are set.
   */
  @PostConstruct
  public void initializeData() {
    m_sdkcore_msg_rb =
        ResourceBundle.getBundle(TrialHomePageModel.SDKCORE_RESOURCES_UI_MSG_BUNDLE,
                                 NLSUtil.getClientLocale());
    initializeReportData();
    tabDisclosed = new boolean[]{true, false, false, false, false, false};
  }
  /**
   * Rebuilds the report data, re-reading metric files when the trial qualifies; toggles, tab state
   * and parameters are kept as they are.
   */
  public void reset() {
    initializeReportData();
  }

  /**
   * Loads report data into the section fields and records through reportPrepError whether the page
   * can render them.
   */
  private void initializeReportData() {
    // useMetricFile is checked only for an unfinished trial. isReplayNotCompleted also turns
    // auto-refresh off for a finished one. Errors from the metric load are logged, and the report
    // is still built.
    if (isReplayNotCompleted() && useMetricFile()) {
      try {
        fetchDivergenceData();
      } catch (SQLException e) {
        m_log.warning("DB rollback error ", e);
      } catch (IOException e) {
        m_log.warning("Closing file error ", e);
      }
    }

    // If no connection is obtained, conn stays null and is passed on; any failure that follows is
    // caught by the general handler below.
    EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    OracleConnection conn = null;
    try {
      conn = (OracleConnection)ctx.getConnection();
    } catch (SQLException e) {
      m_log.severe("Error getting a connection from the EM Execution Context", e);
    }

    // A null trial or workload id becomes "0" through the ID getters.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("command", "flexReport");
    params.put("trialId", safeGetFirstTrialID());
    params.put("workloadId", safeGetWorkloadID());

    // Comma-separated list of report views the controller is asked to include.
    String requestedViews =
      "Info,ChartData,ClientIssues,DivergenceSummary," +
      "PerformanceSummary,ErrorSummary,ResultData,StatsData,System";
    params.put("requestedViews", requestedViews);

    DataController dc = new DataController();

    try {
      resultData = dc.getData(conn, params);
      if (resultData != null) {
        // Only report mode 2 yields section objects. Another mode or a null result sets the error
        // flag but leaves sections from an earlier successful build in place.
        if (2 == resultData.getReportMode()) {
          long trialId = getTrialID();
          long wkldId = getWorkloadID();
          topPages = new TopPages(trialId, wkldId, resultData);
          pageAnalysis = new PageAnalysis(trialId, wkldId, resultData);
          perfCharts = new PerformanceCharts(trialId, wkldId, resultData);
          replayInfo = new ReplayInformation(trialId, wkldId, resultData);
          divergencs = new Divergences(trialId, resultData);
          divSummary = new DivergenceSummary(trialId, wkldId, resultData);
          perfSum = new PerfSummary(trialId, wkldId, resultData);
          // Session lists are read on the same connection before the finally block closes it.
          List<SessionInfo.Session> sessions = SessionInfo.getTrialSession(conn, trialId);
          List<SessionDivInfo.SessionDiv> sessionDivs = SessionDivInfo.getTrialSession(conn, trialId);
          sessionBean =
              SessionBean.constructTrialSession(trialId, sessions, sessionDivs);
          reportPrepError = false;
        } else {
          reportPrepError = true;
          m_log.warning("This is the trial home page. Report mode should be trial report mode. Report mode is: " +
                        resultData.getReportMode(), new Object[] { });
        }
      } else {
        reportPrepError = true;
        m_log.warning("Data required to render the report is not found.",
                                      new Object[] { });
      }
    } catch (Exception ex) {
      reportPrepError = true;
      m_log.warning("An error was encountered while preparing report data.", ex);
    } finally {
      // The connection is closed on every path, including after a failure.
      JDBCUtil.close(conn);
    }
  }

  /**
   * Reads the per-client metric files under root/testDir/trialDir/replay_results and hands each
   * one to DivergenceMetricUploader. With root "/share" and separator "/", client 3's first file
   * is "/share/<testDir>/<trialDir>/replay_results/3/pageDivInfoMetric.dat". Any invalid-value,
   * I/O or SQL failure rolls back the connection and stops processing the remaining clients.
   */
  private void fetchDivergenceData() throws SQLException, IOException {
    // This connection receives every upload, is rolled back on failure, and is closed in the
    // finally block.
    OracleConnection conn = (OracleConnection)getConnection();
    DivergenceMetricUploader metricUploader = new DivergenceMetricUploader();
    int trialId = getTrialID().intValue();
    String trialDir = AsreplayConstants.getTrialDir(getTrialID().toString());
    String testDir = AsreplayConstants.getTestDir(getTestID().toString());
    String sharedFileSystemRootDir = getTrial().getReplayClientSharedFileSystemLoc();
    // The separator is chosen from the shared root path string itself, so paths follow that root's
    // style.
    String pathSep =
      AsreplayPojoUtil.getFilePathSeparator(sharedFileSystemRootDir);
    String replayResultsDirPath =
      sharedFileSystemRootDir + pathSep + testDir + pathSep + trialDir;
    replayResultsDirPath += pathSep + "replay_results";

    // clientIds stays null if the results path is not a directory or reading it is denied, and
    // then nothing is loaded.
    String [] clientIds = null;
    BufferedReader reader = null;
    try {
      // File.list can also return null on an I/O error, which the null check below covers.
      clientIds = getClientIds(replayResultsDirPath);
    } catch( IllegalArgumentException e) {
      logFine("No client dirs found ", e);
    } catch( SecurityException e) {
      logFine(replayResultsDirPath + " denied read access by SecurityManager", e);
    }

    try {
      if( clientIds != null) {
        // Get divergence metric from the file residing in the shared file system
        for (String clientId : clientIds) {
          // Move to the particular client directory and read metric files.
          String fileLocation = replayResultsDirPath + pathSep + clientId;
          String filePath = fileLocation + pathSep + "pageDivInfoMetric.dat";
          // Files are decoded as UTF-8. A missing file raises FileNotFoundException, an
          // IOException, which leads to rollback.
          reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
          // The three files are read in a fixed order per client: page divergence, hit divergence
          // instances, then session summary.
          metricUploader.readPageDivData(reader, trialId, conn);
          reader.close();

          filePath = fileLocation + pathSep + "hitDivInfoMetric.dat";
          reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
          metricUploader.readDivInstanceData(reader, trialId, conn);
          reader.close();

          // Get sessionSummaryMetric from the file residing in the shared file system
          filePath = fileLocation + pathSep + "sessionSummaryMetric.dat";
          reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
          // The filter admits only names that parse as positive ints, so parseInt here yields the
          // client's number.
          metricUploader.readSessionSummaryData(reader, trialId, Integer.parseInt(clientId), conn);
          reader.close();

      }
    }
  } catch( IllegalArgumentException e) {
      // Values that do not fit surface as IllegalArgumentException from the uploader and lead to
      // rollback.
      logFine("Data file contains invalid values ", e);
      // roll back the db operation as metric data don't fit.
      conn.rollback();
  } catch( IOException e) {
      logFine("Divergence data cannot be obtained from file ", e);
      conn.rollback();
  } catch( SQLException e) {
      logFine("Error executing SQL statements ", e);
      conn.rollback();
  } finally {
    // Closes whichever reader was last opened; readers from finished files were already closed
    // inside the loop.
    if( reader != null) {
      reader.close();
    }
    JDBCUtil.close(conn);
  }

  }

  /**
   * Current row of ASReplayTrialVOIterator in the trial home page definition; the ID getters and
   * status checks dereference it without a null check.
   */
  public ASReplayTrialVORow getTrial() {
    DCIteratorBinding trialIterBind =
      AsreplayUtil.findIteratorBinding(TRIAL_HOME_PAGE_DEF, "ASReplayTrialVOIterator");
    ASReplayTrialVORow trial = (ASReplayTrialVORow)trialIterBind.getCurrentRow();
    return trial;
  }

  /**
   * Returns null when there is no current trial row.
   */
  public ASReplayTestVORow getTest() {
    ASReplayTestVORow test = null;
    ASReplayTrialVORow trial = getTrial();
    if (trial != null) {
      test = trial.getASReplayTest();
    }
    return test;
  }

  /**
   * Returns null when no test is reachable from the trial.
   */
  public ASReplayWorkloadVORow getWorkload() {
    ASReplayWorkloadVORow workload = null;
    ASReplayTestVORow test = getTest();
    if (test != null) {
      workload = test.getASReplayWorkload();
    }
    return workload;
  }

  /**
   * A null id maps to 0, but getWorkload itself must be non-null here.
   */
  public Long getWorkloadID() {
    oracle.jbo.domain.Number wkldId = getWorkload().getId();
    return (wkldId == null) ? 0L : wkldId.longValue();
  }

  public Long getTrialID() {
    oracle.jbo.domain.Number id = getTrial().getId();
    return (id == null) ? 0L : id.longValue();
  }

  public Long getTestID() {
    oracle.jbo.domain.Number id = getTrial().getTestId();
    return (id == null) ? 0L : id.longValue();
  }

  /**
   * Gives "0" when the trial row has no id.
   */
  private String safeGetFirstTrialID() {
    return getTrialID().toString();
  }

  private String safeGetWorkloadID() {
    return getWorkloadID().toString();
  }

  public boolean isReportPrepError() {
    return reportPrepError;
  }

  public TopPages getTopPages() {
    return topPages;
  }

  public PageAnalysis getPageAnalysis() {
    return pageAnalysis;
  }

  public PerformanceCharts getPerfCharts() {
    return perfCharts;
  }

  public ReplayInformation getReplayInfo() {
    return replayInfo;
  }

  public Divergences getDivergencs() {
    return divergencs;
  }

  public DivergenceSummary getDivSummary() {
    return divSummary;
  }

  public PerfSummary getPerfSum() {
    return perfSum;
  }

  public DivDetails getDivDetails() {
    return divDetails;
  }

  public SessionBean getSessionBean() {
    return sessionBean;
  }

  /**
   * The metric is set before refreshBuckets so the buckets are recomputed for the new selection.
   */
  public void processMetricSelectionChange(ValueChangeEvent valueChangeEvent) {
    String selectedMetric = (String)valueChangeEvent.getNewValue();
    getPageAnalysis().setSelectedMetric(selectedMetric);
    getPageAnalysis().refreshBuckets();
  }

  /**
   * One select item per application name, in the report's order.
   */
  public ArrayList<SelectItem> getApplicationSelectItems() {
    List<String> apps = resultData.getAppNames();
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    for (String appName : apps) {
      items.add(new SelectItem(appName));
    }
    return items;
  }

  public void setShowAvgPageLoad(boolean showAvgPageLoad) {
    this.showAvgPageLoad = showAvgPageLoad;
  }

  public boolean isShowAvgPageLoad() {
    return showAvgPageLoad;
  }

  public void setShowMinPageLoad(boolean showMinPageLoad) {
    this.showMinPageLoad = showMinPageLoad;
  }

  public boolean isShowMinPageLoad() {
    return showMinPageLoad;
  }

  public void setShowMaxPageLoad(boolean showMaxPageLoad) {
    this.showMaxPageLoad = showMaxPageLoad;
  }

  public boolean isShowMaxPageLoad() {
    return showMaxPageLoad;
  }

  public void setShowCumThink(boolean showCumThink) {
    this.showCumThink = showCumThink;
  }

  public boolean isShowCumThink() {
    return showCumThink;
  }

  public void setShowCumRequest(boolean showCumRequest) {
    this.showCumRequest = showCumRequest;
  }

  public boolean isShowCumRequest() {
    return showCumRequest;
  }

  public void setShowActHttp(boolean showActHttp) {
    this.showActHttp = showActHttp;
  }

  public boolean isShowActHttp() {
    return showActHttp;
  }

  public void setShowAccessDiv(boolean showAccessDiv) {
    this.showAccessDiv = showAccessDiv;
  }

  public boolean isShowAccessDiv() {
    return showAccessDiv;
  }

  public void setShowContentDiv(boolean showContentDiv) {
    this.showContentDiv = showContentDiv;
  }

  public boolean isShowContentDiv() {
    return showContentDiv;
  }

  public void setShowNetworkDiv(boolean showNetworkDiv) {
    this.showNetworkDiv = showNetworkDiv;
  }

  public boolean isShowNetworkDiv() {
    return showNetworkDiv;
  }

  public void setShowServerDiv(boolean showServerDiv) {
    this.showServerDiv = showServerDiv;
  }

  public boolean isShowServerDiv() {
    return showServerDiv;
  }

  public void setShowFinSession(boolean showFinSession) {
    this.showFinSession = showFinSession;
  }

  public boolean isShowFinSession() {
    return showFinSession;
  }

  public void setShowReqPlayed(boolean showReqPlayed) {
    this.showReqPlayed = showReqPlayed;
  }

  public boolean isShowReqPlayed() {
    return showReqPlayed;
  }

  public void setShowThinkTime(boolean showThinkTime) {
    this.showThinkTime = showThinkTime;
  }

  public boolean isShowThinkTime() {
    return showThinkTime;
  }

  public void setAppParam(String appParam) {
    this.appParam = appParam;
  }

  public String getAppParam() {
    return appParam;
  }

  public void setPageParam(String pageParam) {
    this.pageParam = pageParam;
  }

  public String getPageParam() {
    return pageParam;
  }

  public void setDivTypeParam(String divTypeParam) {
    this.divTypeParam = divTypeParam;
  }

  public String getDivTypeParam() {
    return divTypeParam;
  }

  /**
   * Maps divergence type 0 to 3 to a message: "0" access, "1" server, "2" network, "3" content.
   * Any other integer gives null, and a non-numeric or null value throws during parsing.
   */
  public String getDivTypeParamMsg() {
    int divType = Integer.parseInt(divTypeParam);
    String res = null;

    switch (divType) {
    case 0:
      res = AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERRORS");
      break;
    case 1:
      res = AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERRORS");
      break;
    case 2:
      res = AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERRORS");
      break;
    case 3:
      res = AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERRORS");
      break;
    default:
    }
    return res;
  }

  public void setDivCountParam(int divCountParam) {
    this.divCountParam = divCountParam;
  }

  public int getDivCountParam() {
    return divCountParam;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public void setTrialParam(int trialParam) {
    this.trialParam = trialParam;
  }

  public int getTrialParam() {
    return trialParam;
  }

  /**
   * Fetches divergence detail rows with the divInfo command for the current trial and the given
   * app, page and type. On failure the error is logged and divDetails keeps its previous value.
   */
  public void getDivInfo(String app, String page, String divType,
                         int trialMode) {

    EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    OracleConnection conn = null;
    try {
      conn = (OracleConnection)ctx.getConnection();
    } catch (SQLException e) {
      m_log.severe("Error getting a connection from the EM Execution Context", e);
    }

    HashMap<String, String> params = new HashMap<String, String>();
    params.put("command", "divInfo");
    String trialId = safeGetFirstTrialID();
    params.put("trialId", trialId);
    params.put("app", app);
    params.put("page", page);
    params.put("divType", divType);

    DataController dc = new DataController();

    Data divData;
    try {
      divData = dc.getDivInfo(conn, params);
      divDetails = new DivDetails(divData);
    } catch (Exception ex) {
      m_log.warning("error getting div data", ex);
      return;
    } finally {
      JDBCUtil.close(conn);
    }

  }

  /**
   * Converts the percentage to a fraction, for example 12.5 becomes 0.125.
   */
  public double getDivergedPercent() {

    double divRatio = getDivSummary().getMainDivRatio();
    double divRatioInActualNumber = divRatio / 100.0;

    return divRatioInActualNumber;
  }

  public int getDivergedRequests() {
    int totalDiverged = getDivSummary().getMainDivRequests();

    return totalDiverged;
  }

  public int getTotalRequests() {
    int totalRequests = getDivSummary().getMainTotalRequests();

    return totalRequests;
  }

  /**
   * This and the next few top-pages accessors delegate to topPages, which is null until a report
   * has been built.
   */
  public List<SelectItem> getTopPagesSelectItems() {
    return getTopPages().getTopPagesSelectItems();

  }

  public String getTopPageSelection() {
    return getTopPages().getMode();
  }

  public void setTopPageSelection(String mode) {
    getTopPages().setMode(mode);
  }

  /**
   * The event's new value becomes the top-pages mode.
   */
  public void processTopPagesSelection(ValueChangeEvent valueChangeEvent) {
    String selectedMetric = (String)valueChangeEvent.getNewValue();
    getTopPages().setMode(selectedMetric);
  }

  public List<Object[]> getTopPagesData() {
    return getTopPages().getTopPagesData();
  }

  public String getTrialRequestsLabel() {
    return AsAsreplayUiMsgUtil.getString("REP_REQUESTS_PLAYED");
  }

  public String getWorkloadRequestsLabel() {
    return AsAsreplayUiMsgUtil.getString("REP_REQUESTS_CAPTURED");
  }

  public String getAccessDivLabel() {
    return AsAsreplayUiMsgUtil.getString("TRH_CHART_DIV_ACCESS_LABEL");
  }

  public String getServerDivLabel() {
    return AsAsreplayUiMsgUtil.getString("TRH_CHART_DIV_SERVER_LABEL");
  }

  public String getNetworkDivLabel() {
    return AsAsreplayUiMsgUtil.getString("TRH_CHART_DIV_NETWORK_LABEL");
  }

  public String getContentDivLabel() {
    return AsAsreplayUiMsgUtil.getString("TRH_CHART_DIV_CONTENT_LABEL");
  }

  /**
   * Statuses 0, 1 and 4 are the same set isReplayNotCompleted treats as in progress; they get the
   * divergence message, and every other status gets the preparation message.
   */
  public String getDivMsg() {
    int status = getTrial().getStatus().intValue();
    if (status == 4 ||
        status == 0 ||
        status == 1) {
      return AsAsreplayUiMsgUtil.getString("REP_REPLAY_DIV_MSG");
    }
    else {
      return AsAsreplayUiMsgUtil.getString("REP_REPLAY_PREP_MSG");
    }

  }

  /**
   * Three headers matching the three widths and the three-element comparison rows.
   */
  public List<String> getComparisonTableColumnHeaders() {
    ArrayList<String> headers = new ArrayList<String>(3);
    headers.add(AsAsreplayUiMsgUtil.getString("DETAILS"));
    headers.add(AsAsreplayUiMsgUtil.getString("CAPTURE"));
    headers.add(AsAsreplayUiMsgUtil.getString("REPLAY"));

    return headers;

  }
  /**
   * Each row is {label, value 2, value 1}. Under the headers, the "2" values fill the capture
   * column and the "1" values fill the replay column, and the workload and test names show
   * VALUE_NA under capture.
   */
  public List<String[]> getReplayComparisonInfo() {
    m_sdkcore_msg_rb.getString("YES");
    m_sdkcore_msg_rb.getString("NO");

    ReplayInformation replayInformation = getReplayInfo();
    List<String[]> compInfo = new ArrayList<String[]>();
    if (!reportPrepError) {
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("TRIAL_PROP_NAME"),
                   (String)replayInformation.getName2(),
                   (String)replayInformation.getName1() });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("TRIAL_PROP_STATUS"),
                   replayInformation.getStatus2Lbl(),
                   replayInformation.getStatus1Lbl() });
      // Durations are expected to be Integer objects and are cast before being converted to text.
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("DURATION_SEC"),
                   Integer.toString(((Integer)replayInformation.getDuration2()).intValue()),
                   Integer.toString(((Integer)replayInformation.getDuration1()).intValue()) });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("TRIAL_PROP_WKLD_NAME"),
                   AsAsreplayUiMsgUtil.getString("VALUE_NA"),
                   (String)replayInformation.getCaptureName1() });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("TRIAL_PROP_TEST_NAME"),
                   AsAsreplayUiMsgUtil.getString("VALUE_NA"),
                   (String)replayInformation.getTestName1() });
    }

    return compInfo;
  }

  /**
   * Same {label, capture, replay} layout as getReplayComparisonInfo. Times are cast to int seconds
   * before formatting, and request rates are formatted for the client locale.
   */
  public List<String[]> getPerformanceSummaryComparisonInfo() {
    PerfSummary perfSum = getPerfSum();
    List<String[]> compInfo = new ArrayList<String[]>();
    if (!reportPrepError) {
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_TIME"),
                   AsAsreplayUiMsgUtil.getDurationSec((int)perfSum.getTotalTime2()),
                   AsAsreplayUiMsgUtil.getDurationSec((int)perfSum.getTotalTime1()) });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("METRIC_THINK_TIME"),
                   AsAsreplayUiMsgUtil.getDurationSec((int)perfSum.getTotalThink2()),
                   AsAsreplayUiMsgUtil.getDurationSec((int)perfSum.getTotalThink1()) });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS"),
                   String.valueOf(perfSum.getReq2()),
                   String.valueOf(perfSum.getReq1()) });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS"),
                   String.valueOf(perfSum.getPageView2()),
                   String.valueOf(perfSum.getPageView1()) });
      compInfo.add(new String[] {
                   AsAsreplayUiMsgUtil.getString("METRIC_AVG_REQ_RATE"),
                   NLSUtil.formatNumber(NLSUtil.getClientLocale(),
                                        perfSum.getReqRate2(), 3, 3),
                   NLSUtil.formatNumber(NLSUtil.getClientLocale(),
                                        perfSum.getReqRate1(), 3, 3) });
    }
    return compInfo;
  }

  /**
   * Pixel widths in header order: details, capture, replay.
   */
  public List<String> getComparisonTableColumnWidths() {
    ArrayList<String> colWidths = new ArrayList<String>(3);
    colWidths.add("250px");
    colWidths.add("100px");
    colWidths.add("100px");

    return colWidths;

  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppName() {
    return appName;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  public String getPageName() {
    return pageName;
  }

  public void setTabDisclosed(boolean[] tabDisclosed) {
    this.tabDisclosed = tabDisclosed;
  }

  public boolean[] getTabDisclosed() {
    return tabDisclosed;
  }


  /**
   * Holder for one labelled row with two values, set only through the constructor.
   */
  public static class ComparisonInfo {
    private String column, info1, info2;

    public ComparisonInfo(String column, String info1, String info2) {
      this.column = column;
      this.info1 = info1;
      this.info2 = info2;
    }

    public String getColumn() {
      return column;
    }

    public String getInfo1() {
      return info1;
    }

    public String getInfo2() {
      return info2;
    }
  }

  /**
   * The group index selects both the page and its application in the top-pages list, then page
   * analysis is narrowed to that single page.
   */
  public void filterPageAnalysis(int group, int series) {
    String page = getTopPages().getSelectedPage(group);
    String app = getTopPages().getSelectedApp(group);

    getPageAnalysis().applySinglePageFilter(app, page);
  }

  /**
   * Passes both indices to page analysis as a range filter.
   */
  public void filterByRange(int group, int series) {
    getPageAnalysis().applyRangeFilter(group, series);
  }

  public void setSharedStorageFileDownloaderParameters(FileDownloaderRegionParameterMap params) {
    this.sharedStorageFileDownloaderParams = params;
  }

  public FileDownloaderRegionParameterMap getSharedStorageFileDownloaderParameters() {
    return sharedStorageFileDownloaderParams;
  }

  public void setSharedStorageCustomCredentialReference(EMCredentialReference credRef) {
    this.sharedStorageCustomCredRef = credRef;
  }

  public EMCredentialReference getSharedStorageCustomCredentialReference() {
    return sharedStorageCustomCredRef;
  }

  /**
   * Stores the choice item matching the given id.
   */
  public void setAutoRefresh(int autoRefresh) {
    this.autoRefresh = AsreplayUtil.AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }

  public int getAutoRefresh() {
    return autoRefresh.getId();
  }

  public List<SelectItem> getAutoRefreshList() {
    return AsreplayUtil.getRefreshIntervalOptionsList();
  }

  /**
   * The id is read as seconds and returned as milliseconds, for example 30 gives 30000; an id of
   * -1 is returned as -1 rather than scaled.
   */
  public int getPollInterval() {
    if (autoRefresh.getId() != -1) {
      return autoRefresh.getId()*1000;
    }

    return -1;
  }
  /**
   * Returns true for statuses 0, 1 and 4. For any other status it also sets auto-refresh to OFF as
   * a side effect, so calling it changes page state.
   */
  public boolean isReplayNotCompleted() {
    ASReplayTrialVORow trial = getTrial();
    int status = trial.getStatus().intValue();
    if (status == 1 ||
        status == 4 ||
        status == 0) {
      return true;
    } else {
      setAutoRefresh(AsreplayUtil.AutoRefreshChoiceItem.OFF.getId());
      return false;
    }
  }

  /**
   * Builds trial properties from the current row on each call to read its metric-file setting.
   */
  private boolean useMetricFile() {
    AsreplayTrial trialProperties = new AsreplayTrial();
    trialProperties.populateProperties(getTrial());
    return trialProperties.getUseMetricFileParam();
  }

  /**
   * Throws IllegalArgumentException when the path is not a directory, which fetchDivergenceData
   * catches. Otherwise it lists the names the client-id filter accepts.
   */
  private String[] getClientIds(String replayResultsPath) {
    File replayResultsDir = new File(replayResultsPath);
    if( replayResultsDir.isDirectory()) {
      return replayResultsDir.list(clientIdFileFilter);
    } else {
          throw new IllegalArgumentException();
    }
  }

  /**
   * Examples: "7" and "007" both parse to 7 and pass, "0" fails, and "2147483648" overflows int,
   * so parsing throws and the method returns false.
   */
  private static boolean isValidClientIdDirectoryName(final String dirName) {
    int dirInt = 0;
    if (dirName == null || dirName.isEmpty()) {
      return false;
    }
    try {
    dirInt = Integer.parseInt(dirName);
    return dirInt > 0;
    } catch (NumberFormatException e) {
    }
    return false;
  }

  /**
   * Logs at fine level only when that level is enabled, so these failures stay silent otherwise.
   */
  private void logFine(final String msg, final Throwable thrown) {
    if( m_log.isFineEnabled() ) {
      m_log.fine(msg, thrown);
    }
  }
}
