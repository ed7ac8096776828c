/*
 * Backs the home page of one captured database workload. All data comes from the bindings of a
 * single page definition, looked up by name through DbreplayUiUtil. After construction it runs the
 * page's queries and, if the workload iterator has a current row, builds the state the page reads
 * through getters: concurrent captures, ASH report choices, metric comparison rows, the subset
 * table and the ASH chart data. reset re-runs the workload's detail queries and rebuilds the same
 * state. The auto-refresh choice sets the poll interval, and isCaptureInProgress switches it off
 * once the workload's status leaves 0, 1 or 4.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adfdt.view.dvt.binding.pattern.chart.ChartDataItem;
import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureAshChartVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class WorkloadHomepageModel extends EMObject
{
  /**
   * Every iterator, operation and attribute lookup in this class passes this page definition name,
   * so all of them depend on that definition being available.
   */
  private static final String WORKLOAD_HOME_PAGE_DEF = "oracle_sysman_db_dbreplay_ui_workloadHomePageDef";
  
  public static final String ATTR_SUBSET_NAME = "subsetName";

  /**
   * Holds the other workloads that share this workload's concurrent capture name, with this
   * workload itself left out; initializeConcurrentCaptures refills it in place.
   */
  private List<ConcurrentCaptureForMonitor> concurrentCaptures4Monitor = new ArrayList<ConcurrentCaptureForMonitor>();

  /**
   * populateAshReportList fetches names only while this list is empty, so clearAshReportList is
   * what makes a later call fetch again.
   */
  private List<String> ashReportNameList = new ArrayList<String>();
  private List<SelectItem> ashReportSelectItems = new ArrayList<SelectItem>();
  /**
   * Holds the value of the chosen report select item; initializeFilterMode sets it to the first
   * item's value.
   */
  private String filterMode = null;

  /**
   * While true, report names are not fetched; getWaitForReportRetrieval drops it back to false
   * once the retrieval job stops running.
   */
  private boolean waitForReportRetrieval = false;

  /**
   * Null means the rows are not built yet, and getComparisonTableData builds them on first read.
   */
  private List<MetricComparison> comparisonTableData = null;

  private DbreplayUiUtil.AutoRefreshChoiceItem m_autoRefresh = DbreplayUiUtil.AutoRefreshChoiceItem.OFF;
  
  // Sub-Capture section (aka subset workload)
  private RowKeyPropertyModel subsetTableDataModel;
  /**
   * Selection set tied to subsetTableDataModel; it is replaced each time the subset table is
   * initialized, which drops any earlier selection.
   */
  private RowKeySet subsetTableSelectedRowKeySet;
  private List<DbReplayWorkloadVORow> subsetWorkloads = new ArrayList<DbReplayWorkloadVORow>();
  private List<DbReplayWorkloadVORow> selectedSubsets = new ArrayList<DbReplayWorkloadVORow>();
  
  /**
   * Kept up to date as a side effect of getWorkload, not only through its setter.
   */
  private boolean workloadAvailable;
  
  /**
   * One entry per sample and series, each shaped as [Date, series label, value].
   */
  private List<Object[]> captureAshChartTabularData;

  // fields for captureAshChart
  private List<ChartDataItem> m_captureAshChartData = null;
  private CollectionModel m_captureAshChartDataModel = null;


  private JUCtrlHierNodeBinding currentJobIssueRow;
  private boolean initSeriesVisibility = true;
  private int[] ashChartSeriesVisibility = new int[] {0, 1};
  
  /**
   * Runs once after the bean is built. initializeIterators must come first so the workload
   * iterator has a current row. With no workload, every later step is skipped, leaving the lists
   * empty and the chart models null.
   */
  @PostConstruct
  public void initializeData()
  {
    initializeIterators();
    
    DbReplayWorkloadVORow workload = getWorkload();
    if (workload != null) {
      initializeConcurrentCaptures();
      populateAshReportList();
      populateComparisonTableData();
      initializeSubsetWorkloadTable();
      populateAshChartTabularData();
    }
  }

  public void reset()
  {
    DbReplayWorkloadVORow workload = getWorkload();
    if (workload != null) {
      // Re-runs the properties and capture results row sets so the page shows current workload
      // details rather than rows cached from the first load.
      RowSet rowset = (RowSet)workload.getProperties();
      if (rowset != null) {
        rowset.executeQuery();
      }
      
      rowset = (RowSet)workload.getCaptureResults();
      if (rowset != null) {
        rowset.executeQuery();
      }
      
      // Report names are fetched again only if the list was cleared earlier, for example by
      // setWaitForReportRetrieval(true). Subsets are fetched again only if the subset list is
      // empty; otherwise the table models are rebuilt over the same list.
      initializeConcurrentCaptures();
      populateAshReportList();
      initializeSubsetWorkloadTable();
      populateAshChartTabularData();
      comparisonTableData = null;  // reset this and let it populated on the next call to getter 
    }
  }
  
  /**
   * Executes the workload query, the monitoring query and both ASH chart queries in that order; an
   * operation that is not found is null and is skipped without error.
   */
  private void initializeIterators()
  {
    List<OperationBinding> operations = new ArrayList<OperationBinding>();
    operations.add(DbreplayUiUtil.findOperationBinding(WORKLOAD_HOME_PAGE_DEF, "DbReplayWorkloadExecuteWithParams"));
    operations.add(DbreplayUiUtil.findOperationBinding(WORKLOAD_HOME_PAGE_DEF, "DbReplayWorkloadForMonitoringExecute"));
    operations.add(DbreplayUiUtil.findOperationBinding(WORKLOAD_HOME_PAGE_DEF, "CaptureAshChartAggregateExecuteWithParams"));
    operations.add(DbreplayUiUtil.findOperationBinding(WORKLOAD_HOME_PAGE_DEF, "CaptureAshChartExecuteWithParams"));

    for (OperationBinding op : operations) {
      if (op != null) {
          op.execute();
      }
    }
  }

  /**
   * Returns the iterator's current row, or null when there is none. It also records whether a row
   * exists in workloadAvailable, but only when the iterator binding is found; otherwise the flag
   * keeps its previous value.
   */
  public DbReplayWorkloadVORow getWorkload()
  {
    DbReplayWorkloadVORow wkld = null;
    DCIteratorBinding wkldIterBind = DbreplayUiUtil.findIteratorBinding(WORKLOAD_HOME_PAGE_DEF, "DbReplayWorkloadVOIterator");
    if (wkldIterBind != null) {
        wkld = (DbReplayWorkloadVORow) wkldIterBind.getCurrentRow();
        if (wkld != null) {
            setWorkloadAvailable(true);
        }
        else {
            setWorkloadAvailable(false);
        }
    }
    
    return wkld;
  }

  public List<ConcurrentCaptureForMonitor> getConcurrentCaptures4Monitor()
  {
    return concurrentCaptures4Monitor;
  }

  public String getNotCapturedActiveSessionLabel()
  {
    return DbreplayUiUtil.getString("NOT_CAPTURED_ACTIVE_SESSION");
  }
  
  public String getCapturedActiveSessionLabel()
  {
    return DbreplayUiUtil.getString("CAPTURED_ACTIVE_SESSION");
  }

  public String getSampleTimeLabel()
  {
    return DbreplayUiUtil.getString("SAMPLE_TIME");
  }

  public void setFilterMode(String filterMode)
  {
    this.filterMode = filterMode;
  }

  public String getFilterMode()
  {
    return filterMode;
  }

  public List<SelectItem> getAshReportSelectItems()
  {
    return ashReportSelectItems;
  }

  /**
   * Setting true also clears the report names, select items and filter mode. Once the job
   * finishes, populateAshReportList finds an empty list and fetches the names again.
   */
  public void setWaitForReportRetrieval(boolean waitForReportRetrieval)
  {
    this.waitForReportRetrieval = waitForReportRetrieval;
    if (waitForReportRetrieval) {
      clearAshReportList();
    } 
  }

  /**
   * Reading clears the flag once the job has stopped. Example: the flag is true and
   * RetrieveReportRunning is false, so this sets the flag to false and returns false.
   */
  public boolean getWaitForReportRetrieval()
  {
    if (waitForReportRetrieval && !getReportRetrievalJobRunning()) 
    {
      waitForReportRetrieval = false;
    }

    return waitForReportRetrieval;
  }

  /**
   * A missing or null attribute value counts as "not running".
   */
  private boolean getReportRetrievalJobRunning()
  {
    Boolean value = (Boolean) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "RetrieveReportRunning");

    return value != null && value;
  }

  public void setCurrentJobIssueRow(JUCtrlHierNodeBinding currentJobIssueRow)
  {
    this.currentJobIssueRow = currentJobIssueRow;
  }

  public JUCtrlHierNodeBinding getCurrentJobIssueRow()
  {
    return currentJobIssueRow;
  }


  /**
   * Fetches only when no names are cached and no retrieval is pending. It calls
   * getWorkload().getId() directly, so callers must first check that a workload exists, as
   * initializeData and reset do.
   */
  private void populateAshReportList()
  {
    if (ashReportNameList.isEmpty() && !getWaitForReportRetrieval()) 
    {
      ashReportNameList = ReportUtil.getReportList(getWorkload().getId(), "DBReplay_Capture");
      
      populateAshReportSelectItems();

      initializeFilterMode();
    }
  }

  private void clearAshReportList()
  {
    ashReportNameList.clear();
    ashReportSelectItems.clear();
    filterMode = null;
  }
  
  /**
   * For each name, findAshReportFilterMode gives a [value, label] pair. Names whose value is null
   * are skipped, so there can be fewer items than report names.
   */
  private void populateAshReportSelectItems()
  {
    ashReportSelectItems.clear();

    if (ashReportNameList != null) 
    {
      for (String reportName : ashReportNameList) 
      {
        String[] filterModeArray = ReportUtil.findAshReportFilterMode("DBReplay_Capture", reportName);
        if (filterModeArray[0] != null) {
          ashReportSelectItems.add(new SelectItem(filterModeArray[0], filterModeArray[1]));
        }
      }
    }
  }

  /**
   * Overwrites filterMode with the first item's value only when at least one item exists; with no
   * items it stays as it was.
   */
  private void initializeFilterMode()
  {
    List<SelectItem> selectItems = getAshReportSelectItems();
    if (!selectItems.isEmpty()) {
      setFilterMode((String)selectItems.get(0).getValue());
    }
  }

  /**
   * When the workload has no concurrent capture name, or an empty one, this does nothing and the
   * list keeps its earlier contents.
   */
  private void initializeConcurrentCaptures() 
  {
    DbReplayWorkloadVORow workload = getWorkload();
    String conCurrentName = workload.getConcurrentCaptureName();
    if (conCurrentName != null && !conCurrentName.isEmpty()) {
      List<DbReplayWorkloadForMonitoringVORow> concurrentCaptures = DbreplayUiUtil.getApplicationModule().findWorkloadByConCurrentCaptureName4MNT(conCurrentName);
      concurrentCaptures4Monitor.clear();
      // Ids are compared as ints, so the current workload is dropped from the rows returned for
      // its own concurrent capture name.
      int id = workload.getId().intValue(); 
      for (DbReplayWorkloadForMonitoringVORow wkld : concurrentCaptures) 
      {
        // exclude itself out from the rowset
        if (wkld.getId().intValue() == id) {
          continue; 
        }
        RowSet properties = (RowSet)wkld.getProperties();
        if (properties != null) {
          // Each kept workload's properties row set is re-executed before it is wrapped, so
          // ConcurrentCaptureForMonitor receives freshly queried details.
          properties.executeQuery();
        }
        concurrentCaptures4Monitor.add(new ConcurrentCaptureForMonitor(wkld));
      }  
    }
  }

  ////
  // Comparison to Total Section
  ////
  public List<MetricComparison> getComparisonTableData()
  {
    // Lazily built on first read, and again after reset has set the field to null.
    if (comparisonTableData == null) {
      populateComparisonTableData();
    }
    return comparisonTableData;
  }

  /**
   * Builds five rows in a fixed order: database time, average active sessions, user calls,
   * transactions and session logins. Each row reads its values from the page's attribute bindings
   * at the time it is built.
   */
  private void populateComparisonTableData()
  {
    comparisonTableData = new ArrayList<MetricComparison>();

    MetricComparison dbTime = new MetricComparison("WKLD_DATABASE_TIME", 
        getDatabaseTimeCapture(), getDatabaseTimeTotal(), getDatabaseTimePercent());
    comparisonTableData.add(dbTime);

    MetricComparison avgActiveSessions = new MetricComparison("WKLD_AVG_ACTIVE_SESSION", 
        getAverageActiveSessionsCapture(), getAverageActiveSessionsTotal(), getDatabaseTimePercent()); 
    comparisonTableData.add(avgActiveSessions);
      
    MetricComparison userCalls = new MetricComparison("WKLD_USER_CALLS", 
        getUserCallsCapture(), getUserCallsTotal(), getUserCallsPercent());
    comparisonTableData.add(userCalls);

    MetricComparison transactions = new MetricComparison("WKLD_TRANSACTIONS", 
        getTransactionsCapture(), getTransactionsTotal(), getTransactionsPercent());
    comparisonTableData.add(transactions);
    
    MetricComparison connects = new MetricComparison("WKLD_SESSION_LOGINS", 
        getConnectsCapture(), getConnectsTotal(), getConnectsPercent());
    comparisonTableData.add(connects);
  }

  private String getDatabaseTimeCapture()
  {
    // DbTime is in microseconds. Example: 12,345,678 µs becomes 12,345 ms after integer division,
    // then 12,845 after adding 500, and is then formatted with three two-digit fields.
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "DbTime"));
    value /= 1000;   // microsecond to millisecond
    value += 500;    // ms rounded

    return DbreplayUiUtil.convertMilliSec(value, "%02d:%02d:%02d");
  }
  
  private String getDatabaseTimeTotal()
  {
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "DbTimeTotal"));
    value /= 1000;   // microsecond to millisecond
    value += 500;    // ms rounded

    return DbreplayUiUtil.convertMilliSec(value, "%02d:%02d:%02d");
  }
  
  /**
   * Uses the raw microsecond values, so the truncation and the added 500 ms in the time strings do
   * not affect the percentage.
   */
  private String getDatabaseTimePercent()
  {
    long v1 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "DbTime"));
    long v2 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "DbTimeTotal"));
    
    return DbreplayUiUtil.getPercentageFormat(v1, v2);
  }
  
  private String getAverageActiveSessionsCapture()
  {
    long v1 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "DbTime"));
    long v2 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "CaptureDurationSecs"));
    
    // Both arguments are in milliseconds. Example: a DbTime of 120,000,000 µs and a capture
    // duration of 60 s pass 120,000 and 60,000.
    return DbreplayUiUtil.getDecimalFormat(v1/1000, v2*1000);
  }
  
  private String getAverageActiveSessionsTotal()
  {
    long v1 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "DbTimeTotal"));
    long v2 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "CaptureDurationSecs"));
    
    return DbreplayUiUtil.getDecimalFormat(v1/1000, v2*1000);
  }
  
  private String getUserCallsCapture()
  {
    // Counts are shown as plain number strings through getNumberString; the total and percentage
    // helpers below read the matching "...Total" attribute.
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "UserCalls"));
    return DbreplayUiUtil.getNumberString(value);
  }
  
  private String getUserCallsTotal()
  {
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "UserCallsTotal"));
    return DbreplayUiUtil.getNumberString(value);
  }
  
  private String getUserCallsPercent()
  {
    // The percentage uses the raw capture and total counts read again from the bindings, not the
    // formatted strings.
    long v1 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "UserCalls"));
    long v2 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "UserCallsTotal"));

    return DbreplayUiUtil.getPercentageFormat(v1, v2);
  }
  
  private String getTransactionsCapture()
  {
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "Transactions"));
    return DbreplayUiUtil.getNumberString(value);
  }
  
  private String getTransactionsTotal()
  {
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "TransactionsTotal"));
    return DbreplayUiUtil.getNumberString(value);
  }
  
  private String getTransactionsPercent()
  {
    long v1 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "Transactions"));
    long v2 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "TransactionsTotal"));

    return DbreplayUiUtil.getPercentageFormat(v1, v2);
  }

  private String getConnectsCapture()
  {
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "Connects"));
    return DbreplayUiUtil.getNumberString(value);
  }
  
  private String getConnectsTotal()
  {
    long value = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "ConnectsTotal"));
    return DbreplayUiUtil.getNumberString(value);
  }
  
  private String getConnectsPercent()
  {
    long v1 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "Connects"));
    long v2 = DbreplayUiUtil.safeConvertLongValue((Long) DbreplayUiUtil.findAttributeBindingValue(WORKLOAD_HOME_PAGE_DEF, "ConnectsTotal"));

    return DbreplayUiUtil.getPercentageFormat(v1, v2);
  }
  
  ////
  // DB Capture Active Session (ASH) Section
  ////
  
  private void populateAshChartTabularData()
  {
    // Each ASH row adds two entries with the same Date, one for captured sessions and one for
    // other activities. For example, 3 samples give 6 entries. getCaptureAshChart requires a
    // workload, which callers check first.
    ArrayList<Object[]> captureAshChart = new ArrayList<Object[]>();
    
    long sampleTime = 0;
    Object[] data = null;
    
    RowIterator ashResults = getWorkload().getCaptureAshChart();
    
    while (ashResults.hasNext()) {
      CaptureAshChartVORow ashRow = (CaptureAshChartVORow)ashResults.next();
      
      sampleTime = ashRow.getSampleTime().getTime();
      
      data = new Object[] {new Date(sampleTime), DbreplayUiUtil.getString("CAPTURED_ACTIVE_SESSION"), ashRow.getCaptured()};
      captureAshChart.add(data);

      data = new Object[] {new Date(sampleTime), DbreplayUiUtil.getString("OTHER_ACTIVITIES_ACTIVE_SESSION"), ashRow.getNotCaptured()};
      captureAshChart.add(data);
    }
    
    // The tabular list, the chart items and the collection model are replaced together, so all
    // three always describe the same samples.
    captureAshChartTabularData = captureAshChart;
    m_captureAshChartData = DbreplayUiUtil.convertTabularSeriesDataToChartDataByDate(captureAshChart, 2);
    m_captureAshChartDataModel = ModelUtils.toCollectionModel(m_captureAshChartData);
  }
  
  
  public List<ChartDataItem> getAshChartData()
  {
    return m_captureAshChartData;
  }
  
  public CollectionModel getAshChartDataModel()
  {
    return m_captureAshChartDataModel;
  }

  
  ////////////
  // Subset Workload Table Section
  ////////////
  
  private void initializeSubsetWorkloadTable()
  {
    // Queries subsets by the original capture id only when the list is empty. A list passed to
    // setSubsetWorkloads or loaded earlier is reused.
    if (subsetWorkloads.isEmpty()) {
      subsetWorkloads = DbreplayUiUtil.getApplicationModule().findSubsetByOriginalCaptureId(getWorkload().getId().longValue());
    }
    
    // setup row key model which the subset name is used as row key
    subsetTableDataModel = new RowKeyPropertyModel(subsetWorkloads, ATTR_SUBSET_NAME);
    // The selection set must be tied to the new model so that its row keys, which are subset
    // names, resolve against the current rows.
    subsetTableSelectedRowKeySet = new RowKeySetImpl();
    subsetTableSelectedRowKeySet.setCollectionModel(subsetTableDataModel);
  }

  public void setSubsetWorkloads(List<DbReplayWorkloadVORow> subsetWorkloads)
  {
    this.subsetWorkloads = subsetWorkloads;
  }

  public List<DbReplayWorkloadVORow> getSubsetWorkloads()
  {
    // When the workload has no subsets the list stays empty, so every call queries again through
    // initializeSubsetWorkloadTable.
    if (subsetWorkloads.isEmpty()) {
      initializeSubsetWorkloadTable();
    }
    
    return subsetWorkloads;
  }
  
  public void setSubsetTableDataModel(RowKeyPropertyModel subsetTableDataModel)
  {
    this.subsetTableDataModel = subsetTableDataModel;
  }

  public RowKeyPropertyModel getSubsetTableDataModel()
  {
    return subsetTableDataModel;
  }

  public void setSubsetTableSelectedRowKeySet(RowKeySet subsetTableSelectedRowKeySet)
  {
    this.subsetTableSelectedRowKeySet = subsetTableSelectedRowKeySet;
  }

  public RowKeySet getSubsetTableSelectedRowKeySet()
  {
    return subsetTableSelectedRowKeySet;
  }

  public void setSelectedSubsets(List<DbReplayWorkloadVORow> selectedSubsets)
  {
    this.selectedSubsets = selectedSubsets;
  }

  public List<DbReplayWorkloadVORow> getSelectedSubsets()
  {
    return selectedSubsets;
  }

  public List<Object[]> getCaptureAshChartTabularData()
  {
    return captureAshChartTabularData;
  }
  
  /**
   * One row of the comparison table. The constructor turns the message id into label text and
   * converts each value with String.valueOf, so a null value is stored as the text "null".
   */
  public static final class MetricComparison
  {
    private String name;
    private String captureValue;
    private String totalValue;
    private String percentageValue;

    public MetricComparison(String nameMsgId, Object captureValue, Object totalValue, Object percentageValue)
    {
      name = DbreplayUiUtil.getString(nameMsgId);
      this.captureValue = String.valueOf(captureValue);
      this.totalValue = String.valueOf(totalValue);
      this.percentageValue = String.valueOf(percentageValue);
    }

    public String getName()
    {
      return name;
    }

    public String getCaptureValue()
    {
      return captureValue;
    }

    public String getTotalValue()
    {
      return totalValue;
    }

    public String getPercentageValue()
    {
      return percentageValue;
    }
  }

  // Auto Refresh section
  public void setAutoRefresh(String autoRefresh)
  {
    // Maps the submitted choice id to its AutoRefreshChoiceItem; getAutoRefresh returns that
    // item's id.
    m_autoRefresh = DbreplayUiUtil.AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }
  
  public String getAutoRefresh()
  {
    return m_autoRefresh.getId(); 
  }
  
  public List<SelectItem> getAutoRefreshList()
  {
    return DbreplayUiUtil.refreshIntervalOptionsList();
  }
  
  public int getPollInterval()
  {
    // An id of -1 returns -1. Any other id n is read as seconds and returned in milliseconds; for
    // example, "30" gives 30000. An id that is not a number throws NumberFormatException.
    if (Integer.valueOf(m_autoRefresh.getId()) != -1) {
      return 1000*Integer.parseInt(m_autoRefresh.getId());
    } else {
      return -1;    
    }
  }
  

  public void processPollEvent(PollEvent pollEvent) 
  {
    // Each poll refreshes the whole page through RefreshBean rather than only selected components.
    RefreshBean.refreshPage();
  }
  
  /**
   * Statuses 0, 1 and 4 count as in progress. With no workload, or any other status, auto-refresh
   * is set to OFF as a side effect, so polling stops once the capture ends. Calling getWorkload
   * here also updates workloadAvailable.
   */
  public boolean isCaptureInProgress()
  {
    DbReplayWorkloadVORow workload = getWorkload();
    
    if (workload == null) {
      setAutoRefresh(DbreplayUiUtil.AutoRefreshChoiceItem.OFF.getId());
      return false;
    }
    
    int status = workload.getStatus().intValue();
    if (status == 1 || status == 4 || status == 0)
    {
      return true;
    }
    
    setAutoRefresh(DbreplayUiUtil.AutoRefreshChoiceItem.OFF.getId());
    
    return false;
  }

  

  /**
   * getWorkload also writes this flag, so a value set here can be replaced on the next workload
   * lookup.
   */
  public void setWorkloadAvailable(boolean workloadAvailable)
  {
    this.workloadAvailable = workloadAvailable;
  }

  public boolean isWorkloadAvailable()
  {
    return workloadAvailable;
  }

  public void setInitSeriesVisibility(boolean initSeriesVisibility)
  {
    this.initSeriesVisibility = initSeriesVisibility;
  }

  public boolean isInitSeriesVisibility()
  {
    return initSeriesVisibility;
  }
  
  /**
   * Holds the series visibility array the chart reads and writes; it starts as {0, 1}.
   */
  public void setAshChartSeriesVisibility(int[] ashChartSeriesVisibility)
  {
    this.ashChartSeriesVisibility = ashChartSeriesVisibility;
  }

  public int[] getAshChartSeriesVisibility()
  {
    return ashChartSeriesVisibility;
  }
  
}
