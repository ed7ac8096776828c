/*
 * Backs the workload home page. On construction it executes the workload and test queries in one
 * ADF page definition, picks a default RUEI application, and wraps the workload's tests in a
 * row-key table model. It then loads report data through DataController over the execution
 * context's JDBC connection. A successful load builds four report helpers (capture info, page
 * analysis, performance charts, top pages), and many getters delegate to them. reportPrepError
 * records whether the last load succeeded. The remaining members hold page view state: metric
 * visibility flags, disclosed tabs, the auto-refresh choice and file-download parameters, plus
 * lookups of localized labels.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.ClobDomain;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.StringTuple;
import oracle.sysman.as.asreplay.pojo.report.DataController;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.ui.filedownloader.FileDownloaderRegionParameterMap;
import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.report.CaptureInformation;
import oracle.sysman.as.asreplay.ui.report.PerformanceCharts;
import oracle.sysman.as.asreplay.ui.report.TopPages;
import oracle.sysman.as.asreplay.ui.report.WkldPageAnalysis;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class WorkloadHomePageModel extends EMObject
{
  /**
   * Class-wide logger used here only for connection and report-preparation failures.
   */
  private static Logger m_log = Logger.getLogger(WorkloadHomePageModel.class);

  /**
   * Every operation, iterator and attribute binding lookup in this class resolves against this one
   * page definition.
   */
  private static final String WKLD_HOME_PAGE_DEF = "oracle_sysman_as_asreplay_ui_workloadHomePageDef";

  /**
   * Row attribute the test table model keys rows by; getTestTableSelectedRowKeySet adds each
   * selected test's getId() value, so both must name the same attribute.
   */
  private static final String TEST_TABLE_ROW_KEY_PROPERTY = "id";

  /**
   * RUEI application shown in the RUEI data tabs; initializeSelections sets it to the first parsed
   * application, and it stays null when the workload lists none.
   */
  private String                       selectedRueiDataApplication;
  /**
   * Parameters for the file downloader region; initializeData replaces them with a new empty map,
   * and the page may swap them through the setter.
   */
  private FileDownloaderRegionParameterMap extStorageHostFileDownloaderParams;
  /**
   * Only stored and returned here, for the page to read back.
   */
  private EMCredentialReference            extStorageHostCustomCredRef;
  /** The test table data model. **/
  private RowKeyPropertyModel testTableDataModel;

  /** The selected tests **/
  private ArrayList<ASReplayTestVORow> selectedTests = new ArrayList<ASReplayTestVORow>();

  /**
   * These four helpers are rebuilt together from the same ReportData, and only when a report load
   * returns data; after a failed load they keep their earlier values, which are null on the first
   * load.
   */
  private TopPages topPages;
  private WkldPageAnalysis pageAnalysis;
  private PerformanceCharts perfCharts;
  /**
   * Raw report from DataController; getApplicationSelectItems reads its application names
   * directly, so it must be non-null there.
   */
  private ReportData resultData;
  private CaptureInformation captureInfo;

  /** If report prep was error free or not **/
  private boolean reportPrepError = false;

  /**
   * Chart metric visibility flags bound through the getters and setters below; average page load,
   * max page load and cumulative request start shown, the rest start hidden.
   */
  private boolean showAvgPageLoad    = true;
  private boolean showMinPageLoad    = false;
  private boolean showMaxPageLoad    = true;
  private boolean showCumThink       = false;
  private boolean showCumRequest     = true;
  private boolean showActHttp        = false;
  private boolean showAccessErr      = false;
  private boolean showContentErr     = false;
  private boolean showNetworkErr     = false;
  private boolean showServerErr      = false;
  private boolean showFinSession     = false;
  private boolean showReqPlayed      = false;
  private boolean showThinkTime      = false;

  /**
   * One disclosure flag per report tab; initializeData creates five, and setTabDisclosed may
   * replace the whole array.
   */
  private boolean[] tabDisclosed;
  
  /**
   * Plain page-held values, independent of the selection kept inside the page analysis helper.
   */
  private String appName;
  private String pageName;
  
  /**
   * Kept as the enum but exposed to the page as its integer id through getAutoRefresh and
   * setAutoRefresh; starts at OFF.
   */
  private AsreplayUtil.AutoRefreshChoiceItem autoRefresh = AsreplayUtil.AutoRefreshChoiceItem.OFF;
 


  /**
   * Initializes workload data by initializing all iterators and executing them
   */
  @PostConstruct
  public void initializeData()
  {
    // This will actually force the eGUI binding layer to instantiate the ADF
    // Bindings.
    initializeIterators();

    // set up any initial selections
    initializeSelections();
    
    
    // Must run after initializeIterators, because getTests reads the test iterator those
    // executions fill; with no current workload row the model wraps an empty list.
    testTableDataModel             = new RowKeyPropertyModel (getTests(),
        TEST_TABLE_ROW_KEY_PROPERTY);

    extStorageHostFileDownloaderParams = new FileDownloaderRegionParameterMap ();
    
    // Runs last, so a failed report load only sets reportPrepError and leaves the table model and
    // selections already built in place.
    initializeReportData();

    // by default, only the first tab is disclosed
    tabDisclosed           = new boolean[]{true,false,false,false,false};

  }
  
  /**
   * Rebuilds only the report data and its helpers; the test table model, RUEI selection, tab
   * flags, visibility flags and auto-refresh choice are kept.
   */
  public void reset()
  {
    initializeReportData();
  }

  private void initializeReportData()
  {
    EMExecutionContext  ctx = EMExecutionContext.getExecutionContext(); 
    OracleConnection conn = null;
    try
    {
      // A failure here is only logged, and loading goes on with conn still null; anything
      // DataController then throws is caught by the catch-all below.
      conn = (OracleConnection)ctx.getConnection();
    }
    catch (SQLException e)
    {
      m_log.severe ("Error getting a connection from the EM Execution Context", e);                   
    }                   
    HashMap<String,String> params = new HashMap<String,String>();                        
    // This reads the "Id" attribute binding and casts it to a jbo Number. If the binding is not
    // populated the id is null, and reportPrepError is set instead.
    String wkldId   = safeGetWorkloadID();
    if (wkldId == null)
    {
      reportPrepError = true;
      m_log.warning("Data required to render the report is not found.");
      return;
    }
    // The request names the flexReport command for this workload and asks for the listed report
    // views as a single comma-separated string.
    params.put("command",         "flexReport");                     
    params.put("workloadId",     wkldId);                   
    String requestedViews = "Info,ChartData,ClientIssues,DivergenceSummary,PerformanceSummary,ErrorSummary,ResultData,StatsData,System";                   
    params.put("requestedViews", requestedViews);
    
    DataController dc = new DataController();
    
    try
    {
      // A null result and a thrown exception both set reportPrepError, but only a non-null result
      // rebuilds the helpers and clears the flag.
      resultData    = dc.getData(conn, params);
      if( resultData!=null )
      {
        // Reads the Id binding again and parses it to a long, e.g. a jbo Number 1234 becomes
        // "1234" and then 1234L; the null check above has already returned if the binding was
        // empty.
        long wkldId2  = getWorkloadID();
        captureInfo   = new CaptureInformation( wkldId2, resultData );
        pageAnalysis  = new WkldPageAnalysis(wkldId2, resultData );                   
        perfCharts    = new PerformanceCharts(wkldId2, resultData);
        topPages      = new TopPages(wkldId2, resultData);
        // Clearing the flag here lets a reset after an earlier failure report success again.
        reportPrepError=false;
      }
      else
      {
        reportPrepError = true;
        m_log.warning("Data required to render the report is not found.");
      }
    }
    catch (Exception ex)
    {
      reportPrepError = true;
      m_log.warning("An error was encountered while preparing report data.", ex);
    }
  }

  /**
   * Initializes all the iterators in the WorkloadHomePage ADF binding context.
   */
  private void initializeIterators()
  {
    // This is done so that all the iterators in the ADF Binding Context
    // are automatically created.
    // These iterators can be accessed by name by the page directly via el
    OperationBinding asreplayWorkloadExecuteWithParams =
        AsreplayUtil.findOperationBinding(WKLD_HOME_PAGE_DEF, "ASReplayWorkloadExecuteWithParams");
    // Executing the workload query gives its iterator a current row; getWorkload, getTests and the
    // attribute lookups return data only after these executions.
    asreplayWorkloadExecuteWithParams.execute();

    OperationBinding asreplayTestExecute =
        AsreplayUtil.findOperationBinding(WKLD_HOME_PAGE_DEF, "ASReplayTestExecute");
    // Fills the test iterator; getTests later selects from it the rows whose WorkloadId matches
    // the current workload.
    asreplayTestExecute.execute();
  }

  /**
   * Any parse failure in getRueiApplications surfaces here as an EMSystemException and so
   * propagates out of initializeData.
   */
  private void initializeSelections()
  {
    // pick the first app in the application chart as default application
    List<RUEIApplication> apps = getRueiApplications();
    // With no applications the selection is left unchanged, so it stays null on first
    // initialization.
    if( !apps.isEmpty() )
    {
      String defaultAppName     = apps.get(0).getName();
      this.selectedRueiDataApplication = defaultAppName;
    }
  }

  /**
   * @return all RUEI applications corresponding to this workload
   */
  public List<RUEIApplication> getRueiApplications()
  {
    // The attribute holds a CLOB of XML whose string form is parsed into applications. Each of the
    // three parse failures becomes the same warning-level EMSystemException with the
    // ERR_PARSING_PROP key and the RUEI apps label, so callers cannot tell the causes apart.
    ClobDomain value = (ClobDomain)
            AsreplayUtil.findAttributeBindingValue(WKLD_HOME_PAGE_DEF,
                                                   "RueiApplications");
    if (value != null)
    {
      try
      {
        RUEIApplication.RUEIApplications rueiApplications = RUEIApplication.RUEIApplications.parseXMLDocument(value.toString());
        return rueiApplications.getApps();
      }
      catch (ParserConfigurationException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING,
                                                          "ERR_PARSING_PROP",
                                                          AsAsreplayUiMsgUtil.getString("WKLD_PROP_RUEI_APPS"));
        throw ex;
      }
      catch (IOException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING,
                                                          "ERR_PARSING_PROP",
                                                          AsAsreplayUiMsgUtil.getString("WKLD_PROP_RUEI_APPS"));
        throw ex;
      }
      catch( RUEIApplication.MalformedRUEIApplicationException e )
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING,
                                                          "ERR_PARSING_PROP",
                                                          AsAsreplayUiMsgUtil.getString("WKLD_PROP_RUEI_APPS"));
        throw ex;
      }
    }
    // A missing attribute yields a fresh, mutable empty list on every call rather than an
    // exception.
    return (new ArrayList<RUEIApplication>());
  }

  /**
   * @return the advanced capture config parameters associated with this workload
   */
  public List<AsreplayParameter> getCaptureConfigParams()
  {
    // Same pattern as getRueiApplications: CLOB text parsed as XML, with every parse failure
    // rethrown as one warning-level EMSystemException labelled with the advanced capture config
    // property.
    ClobDomain value = (ClobDomain)
            AsreplayUtil.findAttributeBindingValue(WKLD_HOME_PAGE_DEF,
                                                   "CaptureConfigParams");
    if (value != null)
    {
      try
      {
        // Element-level format errors in this document arrive as
        // StringTuple.MalformedElementException, handled by the third catch below.
        AsreplayParameter.AsreplayParameters captureConfigParams = AsreplayParameter.AsreplayParameters.parseXMLDocument(value.toString());
        return captureConfigParams.getAsreplayParameters();
      }
      catch (ParserConfigurationException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING,
                                                   "ERR_PARSING_PROP",
                                                   AsAsreplayUiMsgUtil.getString("WKLD_PROP_ADV_CAPTURE_CONFIG"));
        throw ex;
      }
      catch (IOException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING,
                                                   "ERR_PARSING_PROP",
                                                   AsAsreplayUiMsgUtil.getString("WKLD_PROP_ADV_CAPTURE_CONFIG"));
        throw ex;
      }
      catch (StringTuple.MalformedElementException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING,
                                                   "ERR_PARSING_PROP",
                                                   AsAsreplayUiMsgUtil.getString("WKLD_PROP_ADV_CAPTURE_CONFIG"));
        throw ex;
      }
    }
    return (new ArrayList<AsreplayParameter>());
  }
  /**
   * Gets the workload.
   *
   * @return the workload
   */
  public ASReplayWorkloadVORow getWorkload()
  {
    // Returns the iterator's current row, which is null until the workload query has produced one;
    // getTests checks for that, while isCaptureNotCompleted uses the row directly.
    DCIteratorBinding iterBind =
      AsreplayUtil.findIteratorBinding(WKLD_HOME_PAGE_DEF, "ASReplayWorkloadVOIterator");
    ASReplayWorkloadVORow workload = (ASReplayWorkloadVORow)iterBind.getCurrentRow();
    return workload;
  }

  /**
   * Gets all tests which are part of the current workload
   *
   * @return the tests of the current workload.
   */
  public ArrayList<ASReplayTestVORow> getTests()
  {
    ArrayList<ASReplayTestVORow> tests = new ArrayList<ASReplayTestVORow>();
    ASReplayWorkloadVORow workload = getWorkload();
    // workload can be null while the PageModel is being Initialized
    // by the eGUI framework . Set tests as an empty array in that case.
    if (workload != null)
    {
      // Selects from the test iterator's row set the rows whose WorkloadId equals this workload's
      // Id, and copies them into a new list on each call.
      oracle.jbo.domain.Number wkldId = workload.getId();
      DCIteratorBinding testIterBind =
        AsreplayUtil.findIteratorBinding(WKLD_HOME_PAGE_DEF,
                                         "ASReplayTestVOIterator");
      oracle.jbo.RowSetIterator testIter =
        testIterBind.getRowSetIterator();
      oracle.jbo.Row[] rows =
        testIter.getFilteredRows("WorkloadId", wkldId);
      for (oracle.jbo.Row row : rows)
      {
        tests.add((ASReplayTestVORow)row);
      }
    }
    return tests;
  }

  /**
   * Selection of application for ruei data tabs
   *
   * @param selectedRueiDataApplication the new selected application as String
   */
  public void setSelectedRueiDataApplication(String selectedRueiDataApplication)
  {
    this.selectedRueiDataApplication = selectedRueiDataApplication;
  }

  public String getSelectedRueiDataApplication()
  {
    return selectedRueiDataApplication;
  }
  /**
   * Selection of application for the performance chart
   *
   * @param selectedApp the new selected application as String
   */
  public void setSelectedAppForChart(String selectedApp)
  {
    // The chart selection lives in PerformanceCharts, so this and the getter below work only after
    // a report load has created perfCharts.
    perfCharts.setSelectedApp( selectedApp );
  }

  public String getSelectedAppForChart()
  {
    return perfCharts.getSelectedApp();
  }


  /**
   * Gets the test table data model.
   *
   * @return the test table data model
   */
  public RowKeyPropertyModel getTestTableDataModel()
  {
    // The instance built in initializeData; reset does not rebuild it.
    return testTableDataModel;
  }

  /**
   * Gets the test table selected row key set.
   *
   * @return the test table selected row key set
   */
  public RowKeySet getTestTableSelectedRowKeySet()
  {
    // A new key set is built on every call from selectedTests, keyed by test id to match
    // TEST_TABLE_ROW_KEY_PROPERTY; changes made to the returned set are not written back to
    // selectedTests.
    RowKeySet rks = new RowKeySetImpl();
    rks.setCollectionModel(getTestTableDataModel());
    for (oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow test:
         selectedTests)
    {
      rks.add(test.getId());
    }
    return rks;
  }

  /**
   * Note that since we are not using selectRows for this row selection model, the
   * selected rows are not set automatically - need to do this by hand
   * @return the currently selected tests of the workload - as a list.
   */
  public ArrayList<ASReplayTestVORow> getSelectedTests()
  {
    // Returns the live list, so callers add and remove tests in place;
    // getTestTableSelectedRowKeySet then reflects those changes.
    return selectedTests;
  }

  public void setShowAvgPageLoad(boolean showAvgPageLoad)
  {
    this.showAvgPageLoad = showAvgPageLoad;
  }

  public boolean getShowAvgPageLoad()
  {
    return showAvgPageLoad;
  }

  public void setShowMinPageLoad(boolean showMinPageLoad)
  {
    this.showMinPageLoad = showMinPageLoad;
  }

  public boolean getShowMinPageLoad()
  {
    return showMinPageLoad;
  }

  public void setShowMaxPageLoad(boolean showMaxPageLoad)
  {
    this.showMaxPageLoad = showMaxPageLoad;
  }

  public boolean getShowMaxPageLoad()
  {
    return showMaxPageLoad;
  }

  public void setShowCumThink(boolean showCumThink)
  {
    this.showCumThink = showCumThink;
  }

  public boolean getShowCumThink()
  {
    return showCumThink;
  }

  public void setShowCumRequest(boolean showCumRequest)
  {
    this.showCumRequest = showCumRequest;
  }

  public boolean getShowCumRequest()
  {
    return showCumRequest;
  }

  public void setShowActHttp(boolean showActHttp)
  {
    this.showActHttp = showActHttp;
  }

  public boolean getShowActHttp()
  {
    return showActHttp;
  }

  /**
   * The error-flag setters take parameters named with Div but store into the matching Err fields.
   */
  public void setShowAccessErr(boolean showAccessDiv)
  {
    this.showAccessErr = showAccessDiv;
  }

  public boolean getShowAccessErr()
  {
    return showAccessErr;
  }

  public void setShowContentErr(boolean showContentDiv)
  {
    this.showContentErr = showContentDiv;
  }

  public boolean getShowContentErr()
  {
    return showContentErr;
  }

  public void setShowNetworkErr(boolean showNetworkDiv)
  {
    this.showNetworkErr = showNetworkDiv;
  }

  public boolean getShowNetworkErr()
  {
    return showNetworkErr;
  }

  public void setShowServerErr(boolean showServerDiv)
  {
    this.showServerErr = showServerDiv;
  }

  public boolean getShowServerErr()
  {
    return showServerErr;
  }

  public void setShowFinSession(boolean showFinSession)
  {
    this.showFinSession = showFinSession;
  }

  public boolean getShowFinSession()
  {
    return showFinSession;
  }

  public void setShowReqPlayed(boolean showReqPlayed)
  {
    this.showReqPlayed = showReqPlayed;
  }

  public boolean getShowReqPlayed()
  {
    return showReqPlayed;
  }

  public void setShowThinkTime(boolean showThinkTime)
  {
    this.showThinkTime = showThinkTime;
  }

  public boolean getShowThinkTime()
  {
    return showThinkTime;
  }

  private String safeGetWorkloadID()
  {
    Object                   value;
    oracle.jbo.domain.Number num;
    String                   res;
    // A missing binding value gives null rather than an exception; a present one is cast to a jbo
    // Number and rendered in decimal, e.g. 1234 becomes "1234".
    value = AsreplayUtil.findAttributeBindingValue(WKLD_HOME_PAGE_DEF, "Id");
    num   = (oracle.jbo.domain.Number)value;
    res   = (num == null) ? null : Long.toString(num.longValue());
    return res;
  }

  private long getWorkloadID()
  {
    String value = safeGetWorkloadID();
    // Callers must make sure the id is present first, because Long.parseLong(null) throws
    // NumberFormatException.
    long res  = Long.parseLong(value);
    return res;
  }

  /**
   * False until a load fails; true after the last initializeReportData call found no id, got no
   * data or threw; false again after a successful load.
   */
  public boolean getReportPrepError()
  {
    return reportPrepError;
  }

  public CaptureInformation getCaptureInfo()
  {
    return captureInfo;
  }
  
  public List<Object[]> getBucketData()
  {
    // The guarded delegations here return an empty list, null, or do nothing until a report load
    // has created pageAnalysis.
    if( getPageAnalysis()!=null )
    {
      return getPageAnalysis().getBucketData();
    }
    return new ArrayList<Object[]>();
  }

  public String getPageAnalSelectedMetric()
  {
    if( getPageAnalysis()!=null )
    {
      return getPageAnalysis().getSelectedMetric();
    }
    return null;
  }

  public void setPageAnalSelectedMetric(String selMetric)
  {
    if( getPageAnalysis()!=null )
    {
      getPageAnalysis().setSelectedMetric( selMetric );
    }
  }
  public List<SelectItem> getPageAnalMetricSelectItem()
  {
    if( getPageAnalysis()!=null )
    {
      return getPageAnalysis().getWorkloadMetricSelectItem();
    }
    return new ArrayList<SelectItem>();
  }
  public boolean isIsSinglePageFiltering()
  {
     // Unlike the guarded methods above, this and the following delegations call pageAnalysis
     // directly, so they require a successful report load; a null pageAnalysis raises
     // NullPointerException.
     return getPageAnalysis().isIsSinglePageFiltering();
  }
  public boolean isIsRangeFiltering()
  {
      return getPageAnalysis().isIsRangeFiltering();
  }
  public String getSelectedMetricLabel()
  {
      return getPageAnalysis().getSelectedMetricLabel();
  }
  public String getRangeLbl()
  {
      return getPageAnalysis().getRangeLbl();
  }
  public String getSelectedApp()
  {
      return getPageAnalysis().getSelectedApp();
  }
  public String getSelectedPage()
  {
      return getPageAnalysis().getSelectedPage();
  }
  public List<Object[]> getSinglePageGraphData()
  {
      return getPageAnalysis().getSinglePageGraphData();
  }
  public List<WkldPageAnalysis.OneTrialAnal> getPageAnalysisTableData()
  {
    return getPageAnalysis().getTableData();
  }

  
  public WkldPageAnalysis getPageAnalysis()
  {
    return pageAnalysis;
  }

  public PerformanceCharts getPerfCharts()
  {
    return perfCharts;
  }
  
  
  
  
  /* ---  data and labels for the Top Page tables --- */
  public TopPages getTopPages()
  {
    return topPages;
  }
  public List<Object[]> getTopPagesData()
  {
    // Requires topPages, which is set only when a report load returns data.
    return getTopPages().getTopPagesData();
  }

  public String getAverageResponseLabel()
  {
    // The label getters look up their message key on each call; changing a key changes only the
    // displayed text, not which metric is shown.
    return AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE");
  }
  
  public String getMaxResponseLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE");
  }
  public String getMinResponseLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE");
  }
  public String getActiveSessionsLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_ACTIVE_SESSIONS");
  }
  public String getFinishedSessionsLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_FINISHED_SESSIONS");
  }
  public String getTotalRequestsLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS");
  }
  public String getRequestsPlayedLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_REQUESTS_PLAYED");
  }
  public String getTotalErrorsLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_ERRORS");
  }
  public String getTotalThinkTimeLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME");
  }
  public String getThinkTimeLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_THINK_TIME");
  }
  public String getHitsLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_HITS");
  }
  public String getErrorsLabel()
  {
    return AsAsreplayUiMsgUtil.getString("METRIC_ERRORS");
  }
  
    
  /** 
   * Restricts the page analysis to the page selected in the top pages table.
   * 
   * @param group : the selected row of the top pages table
   * @param series: not used
   */
  public void filterPageAnalysis(int group, int series)
  {
    // Both lookups use the same row index, so the app and page always come from the same top-pages
    // row before the single-page filter is applied.
    String  page = getTopPages().getSelectedPage(group);
    String  app  = getTopPages().getSelectedApp (group);
    getPageAnalysis().applySinglePageFilter(app,page);
  }


  public void filterByRange(int group, int series)
  {
    // Both indices pass through unchanged; how a range is derived from them is decided inside
    // WkldPageAnalysis.
    getPageAnalysis().applyRangeFilter(group, series);
  }


  public void setAppName( String appName )
  {
    this.appName = appName;
  }

  public String getAppName()
  {
    return appName;
  }
  
  public void setPageName( String pageName )
  {
    this.pageName = pageName;
  }

  public String getPageName()
  {
    return pageName;
  }
  
  public ArrayList <SelectItem> getApplicationSelectItems ()
  {
    // Produces one item per application name in the report data; the single-argument SelectItem
    // uses the name as both value and label.
    List<String>   apps  = resultData.getAppNames ();
   
    ArrayList <SelectItem> items = new ArrayList <SelectItem> ();
    
    for (String appName : apps)
    {
      items.add (new SelectItem(appName));
    }
    return items;
  }

  public void setExtStorageHostFileDownloaderParameters(FileDownloaderRegionParameterMap params)
  {
    this.extStorageHostFileDownloaderParams = params;
  }

  public FileDownloaderRegionParameterMap getExtStorageHostFileDownloaderParameters()
  {
    return this.extStorageHostFileDownloaderParams;
  }
  public void setExtStorageHostCustomCredRef(EMCredentialReference credRef)
  {
    this.extStorageHostCustomCredRef = credRef;
  }

  public EMCredentialReference getExtStorageHostCustomCredRef()
  {
    return extStorageHostCustomCredRef;
  }

  public void setTabDisclosed(boolean[] tabDisclosed)
  {
    this.tabDisclosed = tabDisclosed;
  }

  public boolean[] getTabDisclosed()
  {
    return tabDisclosed;
  }
  

  public void setAutoRefresh(int autoRefresh)
  {
    // The page submits an integer id, which is mapped back to the enum choice here.
    this.autoRefresh = AsreplayUtil.AutoRefreshChoiceItem.valueOfId (autoRefresh);
  }


  public int getAutoRefresh()
  {
    return autoRefresh.getId ();
  }

  public List<SelectItem> getAutoRefreshList()
  {
    return AsreplayUtil.getRefreshIntervalOptionsList();
  }


  public int getPollInterval()
  {
    // An id of -1 is returned unchanged; any other id is multiplied by 1000, e.g. 30 gives 30000
    // and 0 gives 0.
    if ( autoRefresh.getId () != -1)
    {
      return (autoRefresh.getId () * 1000) ;
    }
    else
    {
      return -1;
    }
  }

  /**
   * Check if the capture workload is still in progress
   * @return whether the capture is still in progress.
   */
  public boolean isCaptureNotCompleted()
  {
    ASReplayWorkloadVORow workload = getWorkload();
    // Reads the current workload row without a null check, so a current workload row is required.
    int status = workload.getStatus ().intValue ();
    // Statuses 0, 1 and 4 count as not completed; every other value takes the else branch.
    if ((status == 1) || (status == 4) || (status == 0))
    {
      return true;
    }
    else
    {
      // Reading this getter has a side effect: once the capture counts as completed, auto-refresh
      // is switched to OFF, and later getAutoRefresh and getPollInterval calls reflect that
      // choice.
      setAutoRefresh (AsreplayUtil.AutoRefreshChoiceItem.OFF.getId ());
      return false;
    }
  }
}
