package oracle.sysman.db.dbreplay.ui;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;
import javax.xml.bind.UnmarshalException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.chart.UIAreaChart;
import oracle.adf.view.faces.bi.component.chart.UIBarChart;
import oracle.adf.view.faces.bi.component.chart.UILineChart;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adfdt.view.dvt.binding.pattern.chart.ChartDataItem;
import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureResultVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayAshChartVORow;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayResultVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbReplayUserCallsParser;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.usercalls.UserCallGraph;
import oracle.sysman.db.dbreplay.pojo.xml.usercalls.UserCallGraphType.UserCallRecordType;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionEvent;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionListener;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectorRegionParameterBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.commons.lang.ObjectUtils;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ReplayHomeDetailBean extends EMObject
{
 // -----------------------------
  // CLASS FIELDS
  // -----------------------------

  // Our logger.
  private final static Logger m_log = Logger.getLogger( ReplayHomeDetailBean.class );

  // Definition file for this bean's page.
  private final static String REPLAY_HOME_PAGE_DEF = "oracle_sysman_db_dbreplay_ui_replayHomePageDef";

  // Input field column width.
  private final static int INPUT_FIELD_COLUMN_WIDTH = 25;
  
  // Durations beyond two hours are displayed in hours.
  private final static long MAX_SECONDS_DISPLAYED = 7200L;
  
  // User calls beyond one million are displayed in millions.
  private final static long MAX_USER_CALLS_DISPLAYED = 1000000L;
    
  // -----------------------------
  // INSTANCE FIELDS
  // -----------------------------
  
  // The UI graphs
  private ComponentReference<UIGraph> m_dbTimeBarGraphRef;
  private ComponentReference<UIGraph> m_userCallBarGraphRef;
  private ComponentReference<UIGraph> m_userCallLineGraphRef;  
  private ComponentReference<UIGraph> m_replayAshGraphRef;
  
  // The chart components
  private UIAreaChart m_replayAshAreaChart;
  private UIBarChart  m_dbTimeBarChart;
  private UIBarChart  m_userCallBarChart;  
  private UILineChart m_userCallsLineChart;
  
  // Filter mode for replay ASH report.
  private String m_filterMode;
  
  // Title for user calls graph
  private String m_userCallTitle;
  
  // Title for database time graph
  private String m_dbTimeTitle;
  
  // Transient database properties for trial.
  private String m_dbTargetName;
  private String m_dbTargetType;
  private String m_dbHostName;
  private String m_dbName;
  private String m_dbVersion;

  // Database target selector parameter bean.
  private TargetSelectorRegionParameterBean m_dbTargetSelectorRegionParameterBean;
    
  // Database target selection listener
  private DatabaseTargetSelectionListener m_dbTargetSelectionListener;
  
  // Database time data model for charts.
  private List<Object[]> m_dbTimeDataModel;
  
  // User call data model for charts.
  private List<Object[]> m_userCallDataModel;
  
  // Workloads for replay trial.
  private List<DbReplayWorkloadVORow> m_workloads;
  
  // IDs of workloads for replay trial.
  private HashSet<oracle.jbo.domain.Number> m_workloadIds;

  // Colors for capture data
  private Map<String, Color> m_captureColors;

  // List of maps where each map contains capture name and their corresponding chart color.
  private List<Map<String, String>> m_capLegendList = new ArrayList<Map<String, String>>();;

  // Replay ASH drill-down report names.
  private List<String> ashReportNameList = new ArrayList<String>();

  // Replay ASH drill down report select items in drop down list.
  private List<SelectItem> ashReportSelectItems = new ArrayList<SelectItem>();
    
  // True to indicate that we are waiting for the
  // retrieval of the replay ASH drill-down report 
  // to complete.
  private boolean waitForReportRetrieval = false;

  private List<Object[]> m_replayAshChartTabularData;
  private List<ChartDataItem> m_replayAshChartData;
  private CollectionModel m_replayAshChartDataModel;
  private double m_replayAshChartMaxYValue;
  private int m_replayAshChartScale;
  
  // Scale title for elapsed scale.
  private String m_elapsedTimeScaleTitle;
  
  // Scale title for user call scale.
  private String m_userCallScaleTitle;
  
  // Replay operation task table data for this bean's page.
  private List<ReplayOperationTask> m_operationTaskTableData;
  
  // A deprecated UI XML definition replay workload operation task.
  private UIXReplayOperationTask m_deprecatedReplayWorkloadOperationTask;
  
  // A deprecated UI XML definition preprocess workload operation task.
  private UIXReplayOperationTask m_deprecatedPreprocessWorkloadOperationTask;

  // Auto refresh interval choice.
  private DbreplayUiUtil.AutoRefreshChoiceItem m_autoRefresh = DbreplayUiUtil.AutoRefreshChoiceItem.OFF;
  // Series colors for replay, other activities and captures.
  private static final Color replayColor = new Color(0, 49, 148);
  private static final Color otherActivitiesColor = new Color(228, 104, 0);
  private static final Color capColors[] =  new Color[]
  {
     new Color(90, 148, 0),
     new Color(0, 132, 132),
     new Color(198, 0, 198),
     new Color(148, 33, 255),
     new Color(245, 228, 196),
     new Color(255, 235, 205),
     new Color(233, 150, 122),
     new Color(138, 43, 226),
     new Color(165, 42, 42),
     new Color(222, 184, 135),
     new Color(95, 158, 160),
     new Color(127, 255, 0),
     new Color(210, 105, 30),
     new Color(255, 127, 80),
     new Color(102, 51, 255),
     
     new Color(153, 153, 255),
     
     new Color(204, 204, 255),   
     new Color(255, 173, 81),
          
     new Color(198, 113, 41),
     new Color(255, 223, 181),
     new Color(214, 107, 0),
     new Color(255, 56, 255),
     
     new Color(255, 158, 214),
     new Color(198, 113, 206),
     new Color(247, 203, 198),
     new Color(181, 154, 231),
     
      new Color(255, 128, 64),  
     
      new Color(64, 128, 128),
      
     new Color(0,0,0)     
  };
  // Currently selected job/issue row.
  private JUCtrlHierNodeBinding currentJobIssueRow;
  
  public void setFilterMode(String m_filterMode)
  {
    this.m_filterMode = m_filterMode;
  }

  public String getFilterMode()
  {
    return m_filterMode;
  }
  
  public void setUserCallTitle(String userCallTitle)
  {
    this.m_userCallTitle = userCallTitle;
  }

  public String getUserCallTitle()
  {
    if (m_userCallTitle == null)
    {
      getReplayStatistics();
    }
    return m_userCallTitle;
  }
  
  public void setDbTimeTitle(String dbTimeTitle)
  {
    this.m_dbTimeTitle = dbTimeTitle;
  }

  public String getDbTimeTitle()
  {
    if (m_dbTimeTitle == null)
    {
      getReplayStatistics();
    }
    return m_dbTimeTitle;
  }
  
  public void setCurrentJobIssueRow(JUCtrlHierNodeBinding currentJobIssueRow) {
      this.currentJobIssueRow = currentJobIssueRow;
  }

  public JUCtrlHierNodeBinding getCurrentJobIssueRow() {
      return currentJobIssueRow;
  }
    
  public final class DivergenceSummary {
    private String m_divergenceType;
    private Long m_divergenceCount;
    private Double m_divCallPercent;
    private Double m_divCallPercentWidth;
    private List<Map<String, String>> m_capList = new ArrayList<Map<String, String>>();
    
    public DivergenceSummary(String type, Long count, Double percent)
    {
      m_divergenceType = type;
      m_divergenceCount = count;
      m_divCallPercent = percent;
      // A nonzero share below 1 percent is widened to 1 so its bar stays visible. For example, 0.3
      // gives a width of 1, while 0 and values of 1 or more are kept as they are.
      m_divCallPercentWidth = ((percent > 0) && (percent < 1)) ? 1d : percent;
    }
    
    public void setCapList(List<Map<String, String>> capDivColumnList)
    {
      m_capList = capDivColumnList;
    }
    
    public List<Map<String, String>> getCapList()
    {
      return m_capList;
    }

    public String getDivergenceType()
    {
      return m_divergenceType;
    }
    
    public String getDivergenceTypeText()
    {
      return DbreplayUiUtil.getString(getDivergenceType());
    }

    public Long getDivergenceCount()
    {
      return m_divergenceCount;
    }
    
    public String getDivergenceCountFormatted()
    {
      return DbreplayUiUtil.getNumberString(getDivergenceCount());
    }
    
    public Double getDivCallPercent()
    {
      NumberFormat numberFormat = NumberFormat.getInstance( NLSUtil.getClientLocale() );
      numberFormat.setMinimumFractionDigits(0);
      numberFormat.setMaximumFractionDigits(2);
      
      try
      {
        // This rounds to at most two decimals by formatting and parsing in the client locale. For
        // example, 12.3456 returns 12.35. If parsing fails, the unrounded value is returned.
        return numberFormat.parse(numberFormat.format(m_divCallPercent)).doubleValue();
      }
      catch (ParseException e)
      {
        return m_divCallPercent;
      }
    }
    
    public String getDivCallPercentText()
    {
      NumberFormat numberFormat = NumberFormat.getInstance( NLSUtil.getClientLocale() );
      numberFormat.setMinimumFractionDigits(0);
      numberFormat.setMaximumFractionDigits(2);
      
      // At most two decimals, with no trailing zeros. For example, 5.0 prints as "5" and 0.256
      // prints as "0.26".
      return numberFormat.format(m_divCallPercent);
    }
    
    public Double getDivCallPercentWidth()
    {
      return m_divCallPercentWidth;
    }
  }

  public static class ReplayOperationTask
  {
    private final String m_taskName;
    private final String m_taskDesc;
    private final Boolean m_topNode;    
    private final Boolean m_disableLink;
    private final String m_action;
    private final HashMap<String,Object> m_params;
    
    public ReplayOperationTask(String taskName, String taskDesc, Boolean topNode, Boolean disableLink, String action, HashMap<String,Object> params)
    {
      m_taskName =  taskName;
      m_taskDesc = taskDesc;
      m_topNode = topNode;
      m_disableLink = disableLink;
      m_action = action;
      // The given map is copied into this task's own map, so later changes to the caller's map are
      // not seen here. A null map gives an empty parameter set.
      m_params = new HashMap<String,Object>();
      if (params != null)
      {
        m_params.putAll(params);
      }
    }
    
    public String getTaskName()
    {
      return m_taskName;
    }
    
    public String getTaskDesc()
    {
      return m_taskDesc;
    }
    
    public Boolean getTopNode()
    {
      return m_topNode;
    }
    
    public Boolean getDisableLink()
    {
      return m_disableLink;
    }
    
    public String getAction()
    {
      return m_action;
    }
    
    public Map<String,Object> getParams()
    {
      return m_params;
    }
    
    public String actionBinding()
    {
      final InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      final Map ipmBeanParams = ipmBean.getParams();
      // Parameters are copied into the inter-page message bean before the action outcome is
      // returned. Keys already present there are overwritten.
      for (Entry<String,Object> param : this.getParams().entrySet())
      {
        final String name = param.getKey();
        final Object value = param.getValue();
        ipmBeanParams.put(name, value);
      }
      return this.getAction();
    }
  }
  
  public static class ADFTrainReplayOperationTask extends ReplayOperationTask
  {
    public ADFTrainReplayOperationTask(String taskName, String taskDesc, Boolean topNode, Boolean disableLink, String action, HashMap<String,Object> params)
    {
      super(taskName,taskDesc,topNode,disableLink,action,params);
    }
    
    @Override
    public String actionBinding()
    {
      // The current URL is stored before navigating, so the train flow can come back to this page.
      TrainNavigationUtil.storeCurrentURL();
      return super.actionBinding();
    }
  }
  
  public static class UIXReplayOperationTask extends ReplayOperationTask
  {
    public UIXReplayOperationTask(String taskName, String taskDesc, Boolean topNode, Boolean disableLink, String pagePath)
    {
      // Old-page navigation is driven entirely by these parameters. pagePath is the page URL
      // relative to the console.
      super(taskName,taskDesc,topNode,disableLink,"navigateToLogicalActivity",null);
      this.getParams().put("sdk_navi_param_activity_type","OLD_PAGE");
      this.getParams().put("sdk_navi_param_oldpage_path",pagePath);
      this.getParams().put("sdk_navi_param_page_encoding","JSP");
    }
  }
  
  @PostConstruct
  public void initializeData()
  {
    // The iterators run first so that the trial row and its attributes exist before the properties
    // are read.
    initializeIterators();
    populateDbTargetProperties();
    initializeDbTargetSelector();
    populateOperationTasks();
    populateAshReportList();
    initializeReplayAshChartTabularData();
  }
  
  public void reset()
  {
    // Reset re-queries the trial's row sets instead of re-running the page iterators, then
    // rebuilds everything that derives from them.
    refreshRowSets();
    populateDbTargetProperties();
    populateDbTargetSelectorParameterBean();
    populateOperationTasks();
    populateAshReportList();
    initializeReplayAshChartTabularData();
  }
  
  
  private void initializeIterators()
  {
    // Execute iterators for this page.
    final List<OperationBinding> operations = new ArrayList<OperationBinding>();
    operations.add(DbreplayUiUtil.findOperationBinding(REPLAY_HOME_PAGE_DEF, "DbReplayTaskExecuteWithParams"));
    operations.add(DbreplayUiUtil.findOperationBinding(REPLAY_HOME_PAGE_DEF, "DbReplayTrialExecuteWithParams"));
    
    for (OperationBinding op : operations)
    {
      if (op != null)
      {
        op.execute();
      }
    }
  }
  
  private void refreshRowSets()
  {
    // Each child row set is re-queried only when the trial exposes it.
    RowSet rowset = (RowSet)getTrial().getProperties();
    if (rowset != null)
    {
      // Refresh the trial properties row set to get
      // the new values for database target properties.
      rowset.executeQuery();
    }
    
    // Refresh replay results.
    rowset = (RowSet)getTrial().getReplayResults();
    if (rowset != null)
    {
      rowset.executeQuery();
    }
    
    // Refresh replay ASH chart data.
    rowset = (RowSet)getTrial().getReplayAshChart();
    if (rowset != null)
    {
      rowset.executeQuery();
    }
  }
  
  private void initializeDbTargetSelector()
  {
    // Create our listener.
    m_dbTargetSelectionListener = new DatabaseTargetSelectionListener();
    
    // Populate parameter bean.
    populateDbTargetSelectorParameterBean();
  }
  
  private void populateDbTargetSelectorParameterBean()
  {
    // Construct our target selector parameter bean.
    final AbstractTargetFilter replayTargetFilter = DbreplayUiUtil.constructReplayDatabaseTargetFilter(getTask());
    final TargetSelectorUIBean targetSelectorUiBean = DbreplayUiUtil.constructDatabaseTargetSelectorUiBean( Arrays.asList(replayTargetFilter) );
    final TargetSelectorRegionParameterBean paramBean = new TargetSelectorRegionParameterBean(targetSelectorUiBean, getDbTargetName(), getDbTargetType());
    paramBean.setInputColumns(INPUT_FIELD_COLUMN_WIDTH);
    paramBean.setInputLabelText(DbreplayUiUtil.getString("DATABASE_NAME"));
    paramBean.setRequired(false);
    // Users without the operator privilege see the selector in read-only view mode.
    paramBean.setViewMode( !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() );
    m_dbTargetSelectorRegionParameterBean = paramBean;
  }
  
  /**
   * Populates the database target properties
   * from the current trial.
   */
  private void populateDbTargetProperties()
  {
    m_dbTargetName = (String)getAttributeValue("ReplayTargetName");
    m_dbTargetType = (String)getAttributeValue("ReplayTargetType");
    m_dbHostName   = (String)getAttributeValue("ReplayHostName");
    m_dbName       = (String)getAttributeValue("DbName");
    m_dbVersion    = (String)getAttributeValue("DbVersion");
  }
  
  
  /**
   * Set the flag to wait for ASH drill-down report
   * retrieval.
   * @param waitForReportRetrieval flag to wait for
   *                               ASH drill-down report retrieval.
   */
  public void setWaitForReportRetrieval(
      boolean waitForReportRetrieval)
  {
    this.waitForReportRetrieval = waitForReportRetrieval;
    
    // Clearing the list forces populateAshReportList to fetch it again after the wait ends.
    if (waitForReportRetrieval)
    {
      clearAshReportList();
    }
  }
  
  /**
   * Gets the flag to indicate if retrieve report job is running or not.
   * @return true if retrieve report job is running.
   */
  private boolean getReportRetrievalJobRunning()
  {
    Boolean value = (Boolean)getAttributeValue("RetrieveReportJobRunning");
    return (value != null) && (value.booleanValue() == true);
  }
  
  /**
   * Gets the flag to indicate if we are waiting
   * for ASH drill-down report retrieval.
   * @return true if we are waiting for
   *         ASH drill-down report retrieval.
   */
  public boolean getWaitForReportRetrieval()
  {
    // The waiting flag turns itself off once the retrieval job is no longer running, so the next
    // read shows the report list again.
    if (waitForReportRetrieval && !getReportRetrievalJobRunning())
    {
      waitForReportRetrieval = false;
    }
    
    return waitForReportRetrieval;
  }
  
  /**
   * Populates the replay ASH report
   * list.
   */
  private void populateAshReportList()
  {
    // The report list is fetched only when it is empty and no retrieval is pending. Otherwise the
    // current list is kept.
    if (ashReportNameList.isEmpty() && !getWaitForReportRetrieval())
    {
      ashReportNameList = ReportUtil.getReportList(getTrial().getId(), "DBReplay_Replay");
    }
    populateAshReportSelectItems();
    initializeFilterMode();
  }
  
  /**
   * Clears the replay ASH report name list.
   */
  private void clearAshReportList()
  {
    ashReportNameList.clear();
    ashReportSelectItems.clear();
    m_filterMode = null;
  }
  /**
   * Retrieves the trial ID.
   * @return trial ID.
   */
  private oracle.jbo.domain.Number getTrialId()
  {
    oracle.jbo.domain.Number value = (oracle.jbo.domain.Number)getAttributeValue("Id");
    return value;
  }
  /**
   * Sets the database target name.
   * @param dbTargetName database target name.
   */
  public void setDbTargetName(String dbTargetName)
  {
    this.m_dbTargetName = dbTargetName;
  }
  
  /**
   * Gets the database target name.
   * @return database target name.
   */
  public String getDbTargetName()
  {
    return m_dbTargetName;
  }

  /**
   * Sets the database target type.
   * @param dbTargetType database target type
   */
  public void setDbTargetType(String dbTargetType)
  {
    this.m_dbTargetType = dbTargetType;
  }
  
  /**
   * Gets the database target type.
   * @return database target type.
   */
  public String getDbTargetType()
  {
    return m_dbTargetType;
  }
  /**
   * Sets the database host name.
   * @param hostName database host name.
   */
  public void setDBHostName(String hostName)
  {
    this.m_dbHostName = hostName;
  }
  
  /**
   * Gets the database host name.
   * @return database host name.
   */
  public String getDbHostName()
  {
    return m_dbHostName;
  }
  
  /**
   * Gets the database host target type.
   * @return database host target type.
   */
  public String getDbHostType()
  {
    return "host";
  }

  /**
   * Sets the database name.
   * @param dbName database name.
   */
  public void setDbName(String dbName)
  {
    this.m_dbName = dbName;
  }
  
  /**
   * Gets the database name.
   * @return database name.
   */
  public String getDbName()
  {
    return m_dbName;
  }
  
  /**
   * Sets the database version.
   * @param dbVersion database version.
   */
  public void setDbVersion(String dbVersion)
  {
    this.m_dbVersion = dbVersion;
  }
  
  /**
   * Gets the database version.
   * @return database version.
   */
  public String getDbVersion()
  {
    return m_dbVersion;
  }
  
  /**
   * Gets the value of the target selector parameter bean.
   * @return target selector parameter bean.
   */
  public TargetSelectorRegionParameterBean getDbTargetSelectorRegionParameterBean()
  {
    return m_dbTargetSelectorRegionParameterBean;
  }
  
  /**
   * Gets the database target selection listener.
   * @return database target selection listener.
   */
  public DatabaseTargetSelectionListener getDbTargetSelectionListener()
  {
    return m_dbTargetSelectionListener;
  }

  /**
   * Gets the replay database time in microseconds.
   * @return replay database time in microseconds.
   */
  private Long getReplayDbTime()
  {
    return (Long)getAttributeValue("DbTime");
  }
  
  /**
   * Gets the replay user calls.
   * @return replay user calls.
   */
  private Long getReplayUserCalls()
  {
    return (Long)getAttributeValue("UserCalls");
  }
  
  /**
   * Sets the target information based on
   * the passed in target.
   * @param target target.
   */
  public void setDbTarget(TargetSelectorTarget target)
  {
    validateDbTarget(target);
    // Validation reports problems as pending page messages. When any message is pending, the
    // properties are cleared and nothing is saved.
    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      if (target != null)
      {
        setDbTargetName( target.getTargetName() );
        setDbTargetType( target.getTargetType() );
        setDBHostName(target.getHostName());
        String name = TargetUtil.getTargetPropertyValue("DBName", target.getTargetProperties());
        // Locale.US keeps the upper-casing independent of the server's default locale.
        if(name != null)name = name.toUpperCase(Locale.US);
        setDbName(name);
        String version = TargetUtil.getTargetPropertyValue("DBVersion", target.getTargetProperties());
        setDbVersion(version);
      }
      else
      {
        // A null target clears the properties and then saves those nulls to the trial.
        clearDbTargetProperties();
      }
      saveDbTargetProperties();
    }
    else
    {
      clearDbTargetProperties();
    }
  }
  
  /**
   * Validates the passed in target.
   * @param target target.
   */
  private void validateDbTarget(TargetSelectorTarget target)
  {
    if (target != null)
    {
      DbreplayValidator.validateReplayDatabaseTarget( target.getTargetName(), target.getTargetType(), getTask(), null );
    }
  }
  
  /**
   * Clears the database target properties.
   */
  private void clearDbTargetProperties()
  {
    setDbTargetName(null);
    setDbTargetType(null);
    setDBHostName(null);
    setDbName(null);
    setDbVersion(null);
  }
  
  /**
   * Saves the database target properties for the
   * trial associated with this page/bean.
   */
  public void saveDbTargetProperties()
  {
    // Proceed only if the values have changed.
    final DbReplayTrialVORow trial = getTrial();
    // The trial is saved and committed only when at least one of the five database properties
    // differs. ObjectUtils.equals treats two nulls as equal.
    if ((!ObjectUtils.equals(trial.getReplayTargetName(), m_dbTargetName)) ||
        (!ObjectUtils.equals(trial.getReplayTargetType(), m_dbTargetType)) ||
        (!ObjectUtils.equals(trial.getReplayHostName(),   m_dbHostName)) ||
        (!ObjectUtils.equals(trial.getDbName(),          m_dbName)) ||
        (!ObjectUtils.equals(trial.getDbVersion(),       m_dbVersion)))
    {
      final DbreplayReplay trialProperties = new DbreplayReplay();
      trialProperties.populate(trial);
      trialProperties.setDbTarget( m_dbTargetName, m_dbTargetType);
      // The new target name and type are written through DbreplayReplay before the transaction
      // commits.
      trialProperties.save(trial);
      
      // Save the changes to the trial.
      DbreplayUiUtil.getApplicationModule().getTransaction().commit();
    }
  }
  
  /**
   * Retrieves the <code>DbReplayTrialVORow</code> object for the 
   * current replay trial.
   * @return replay trial.
   */
  public DbReplayTrialVORow getTrial()
  {
    DbReplayTrialVORow trial = null;
    final DCIteratorBinding trialIterBind = DbreplayUiUtil.findIteratorBinding(REPLAY_HOME_PAGE_DEF, "DbReplayTrialVOIterator");
    
    if (trialIterBind != null)
    {
      trial = (DbReplayTrialVORow)trialIterBind.getCurrentRow();
    }
    return trial;
  }
  
  /**
   * Retrieves the <code>DbReplayTaskVORow</code> object for the 
   * current replay task.
   * @return replay task.
   */
  public DbReplayTaskVORow getTask()
  {
    DbReplayTaskVORow task = null;
    
    final DbReplayTrialVORow trial = getTrial();
      
    if (trial != null)
    {
      task = trial.getDbReplayTask();
    }
    
    return task;
  }  

  /**
   * Gets the workload IDs associated with the replay task.
   * @return workload IDs.
   */
  public HashSet<oracle.jbo.domain.Number> getWorkloadIds()
  {
    HashSet<oracle.jbo.domain.Number> workloadIds = new HashSet<oracle.jbo.domain.Number>();
    Map<String, Color> captureColorMap = new HashMap<String, Color>();
    DbReplayTaskVORow task = getTask();
    
    if (task != null)
    {
      int i=0;
      RowIterator workloadIter = task.getDbReplayWorkloads();
      
      while (workloadIter.hasNext())
      {
        DbReplayWorkloadVORow row = (DbReplayWorkloadVORow)workloadIter.next();
        workloadIds.add(row.getId());
        // Workloads past the palette length all reuse the last palette color. The palette has 29
        // entries, so the 30th workload and every later one get the same color as the 29th.
        if (i >= capColors.length)
        {
          i = capColors.length -1;
        }
        // Colors are keyed by target capture name. Two workloads with the same name keep the color
        // of the later one.
        captureColorMap.put(row.getTargetCaptureName(), capColors[i]);
        i++;
      }
      
    }
    // This getter also replaces the cached workload IDs and the capture color map on every call.
    m_workloadIds = workloadIds;
    m_captureColors = captureColorMap;
    return workloadIds;
  }
  
  /**
   * Gets the workloads associated with the replay task.
   * @return workloads.
   */
  public List<DbReplayWorkloadVORow> getWorkloads()
  {
    List<DbReplayWorkloadVORow> workloads = new ArrayList<DbReplayWorkloadVORow>();
    Map<String, Color> captureColorMap = new HashMap<String, Color>();
    DbReplayTaskVORow task = getTask();
    
    if (task != null)
    {
      int i=0;
      RowIterator workloadIter = task.getDbReplayWorkloads();
      
      while (workloadIter.hasNext())
      {
        DbReplayWorkloadVORow row = (DbReplayWorkloadVORow)workloadIter.next();
        workloads.add(row);
        if (i >= capColors.length)
        {
          i = capColors.length -1;
        }
        captureColorMap.put(row.getTargetCaptureName(), capColors[i]);
        i++;
      }
      
    }
    // This getter also replaces the cached workload list and the capture color map on every call.
    // Colors follow the iteration order of the workloads.
    m_workloads = workloads;
    m_captureColors = captureColorMap;
    return workloads;
  }

  /**
   * Gets the total number of workloads associated with the replay task.
   * @return total workload.
   */
  public int getNumberOfWorkloads()
  {
    int value = 0;
    DbReplayTaskVORow task = getTask();
    
    if (task != null)
    {
      value = task.getNumberOfWorkloads();
    }
    return value;
  }
  
  /**
   * Gets the replay user call records for the current trial.
   * @return list of replay user call records.
   */
  private List<UserCallRecordType> getReplayUserCallList()
  {
    List<UserCallRecordType> replayUserCallList = new ArrayList<UserCallRecordType> ();
    
    try
    {
      RowIterator results = getTrial().getReplayResults();
      
      if (results == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("No replay result found for trial: " + getTrial().getName());
        }
        // Should not happen.
        return replayUserCallList;
      }
      
      ReplayResultVORow userCallResult = null;
      
      while (results.hasNext())
      {
        ReplayResultVORow row = (ReplayResultVORow)results.next();
        if ("user_calls".equals(row.getDataName()))
        {
          userCallResult = row;
          break;
        }
      }
      
      if (userCallResult == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("No replay user call graph found for trial: " + getTrial().getName());
        }

        return replayUserCallList;
      }
      
      // Get the user call graph result
      final ClobDomain xmlClob = userCallResult.getDataValueClob();
      
      if (xmlClob == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("No replay user call graph CLOB value found for trial: " + getTrial().getName());
        }

        return replayUserCallList;
      }
      
      InputStream xmlStream = null;
      
      try
      {
        // The CLOB text is encoded as UTF-8 bytes for the parser's input stream.
        xmlStream = new ByteArrayInputStream(xmlClob.toString().getBytes("UTF-8"));
        
        final DbReplayUserCallsParser userCallsParser = new DbReplayUserCallsParser(xmlStream);
        UserCallGraph userCallGraph = userCallsParser.getReport();
        
        if (userCallGraph == null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Failed to get replay user call graph from XML for trial: " + getTrial().getName());
          }
          
          return replayUserCallList;
        }
        
        replayUserCallList = userCallGraph.getUserCallRecord();
        
        if (replayUserCallList == null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Failed to get replay user call records for trial: " + getTrial().getName());
          }
          
          return replayUserCallList;
        }
      }
      catch (UnmarshalException ue)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("Failed to parse replay user call graph XML for trial: " + getTrial().getName(), ue);
        }
        // unable to parse the XML. It could be encoding problem.
        return replayUserCallList;
      }
      finally
      {
        try
        {
          if (xmlStream != null)
          {
            xmlStream.close();
          }
        }
        catch (Exception e)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Failed to close replay user call graph input stream for trial: " + getTrial().getName(), e);
          }
        }
      }
    }
    catch (Exception e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Failed to get replay user call records for trial: " + getTrial().getName(), e);
      }
    }
    
    return replayUserCallList;
  }
  
  /**
   * Gets a map of capture names to their corresponding
   * user call data for the current replay task.
   * @return map of capture names to user call data.
   */
  private Map<String, UserCallGraph> getCaptureUserCallMap()
  {
    final Map<String, UserCallGraph> captureUserCallMap = new HashMap<String, UserCallGraph>();
    
    for (DbReplayWorkloadVORow wkldRow : getWorkloads())
    {
      try
      {
        RowIterator results = wkldRow.getCaptureResults();
        
        if (results == null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("No capture result found for workload: " + wkldRow.getName());
          }
          
          // Should not happen.
          continue;
        }
        
        CaptureResultVORow userCallResult = null;
        
        while (results.hasNext())
        {
          CaptureResultVORow row = (CaptureResultVORow)results.next();
          if ("user_calls".equals(row.getDataName()))
          {
            userCallResult = row;
            break;
          }
        }
        
        if (userCallResult == null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("No capture user call graph found for workload: " + wkldRow.getName());
          }

          continue;
        }
        
        // Get the user call graph result
        ClobDomain xmlClob = userCallResult.getDataValueClob();
        
        if (xmlClob == null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("No capture user call graph CLOB value found for workload: " + wkldRow.getName());
          }

          continue;
        }
        
        InputStream xmlStream = null;
        
        try
        {
          xmlStream = new ByteArrayInputStream(xmlClob.toString().getBytes("UTF-8"));
          
          DbReplayUserCallsParser userCallsParser = new DbReplayUserCallsParser(xmlStream);
          UserCallGraph userCallGraph = userCallsParser.getReport();

          if (userCallGraph == null)
          {
            if (m_log.isFineEnabled())
            {
              m_log.fine("Failed to get capture user call graph from XML for workload: " + wkldRow.getName());
            }
            
            // Workloads whose graph cannot be read are left out of the map, so they get no capture
            // series.
            continue;
          }

          // Entries are keyed by workload name. Two workloads with the same name keep the later
          // graph.
          captureUserCallMap.put(wkldRow.getName(), userCallGraph);
        }
        catch (UnmarshalException ue)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Failed to parse capture user call graph XML for workload: " + wkldRow.getName(), ue);
          }
          // unable to parse the XML. It could be encoding problem.
          continue;
        }
        finally
        {
          try
          {
            if (xmlStream != null)
            {
              xmlStream.close();
            }
          }
          catch (Exception e)
          {
            if (m_log.isFineEnabled())
            {
              m_log.fine("Failed to close capture user call graph input stream for workload: " + wkldRow.getName(), e);
            }
          }
        }
      }
      catch (Exception e)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("Failed to get capture user call records for trial: " + wkldRow.getName(), e);
        }
      }
    }
    
    return captureUserCallMap;
  }

  /**
   * Sets the elapsed time scale title
   * for user calls graph.
   */
  public void setElapsedTimeScaleTitle(boolean hourScale)
  {
    if (hourScale)
    {
      m_elapsedTimeScaleTitle = "HOURS";
    }
    else
    {
      m_elapsedTimeScaleTitle = "MINUTES";
    }
  }
  
  /**
   * Gets the elapsed time scale title
   * for user calls graph.
   * @return the elapsed time scale title.
   */
  public String getElapsedTimeScaleTitle()
  {
    return DbreplayUiUtil.getString(m_elapsedTimeScaleTitle);
  }

  /**
   * Sets the user calls scale title
   * for user calls graph.
   */
  public void setUserCallScaleTitle(boolean userCallScale)
  {
    if (userCallScale)
    {
      m_userCallScaleTitle = "THOUSANDS";
    }
    else
    {
      m_userCallScaleTitle = "MILLIONS";
    }
  }
  
  /**
   * Gets the user calls scale title
   * for user calls graph.
   * @return the user calls scale title.
   */
  public String getUserCallScaleTitle()
  {
    return m_userCallScaleTitle;
  }

  /**
   * Gets the user calls data.
   * @return list of user calls data.
   */
  public List<Object []> getUserCallsTabularData()
  {
    List<Object []> userCallsTabularData = new ArrayList<Object []>();
    
    // If the user call graph XML from database can not be parsed, we have no chart and data to display.
    int userCallTimeNext = 60;
    int userCallTimeFirst = 30;

    Double userCallsPrevious = (double)0;
    Double userCallTimeMins;
    Double calculatedUserCallTime = (double)0;

    final DbReplayTrialVORow trial = getTrial();
    final List<UserCallRecordType> replayUserCallList = getReplayUserCallList();
    
    if (m_workloads == null)
    {
      m_workloads = getWorkloads();      
    }
    
    final int scale = getScaleByMaxDuration(m_workloads, trial);
    final int userCallScale = getUserCallScale(m_workloads, trial);
    // A time scale of 3600 means hours, and 60 means minutes.
    setElapsedTimeScaleTitle(scale > 60);
    setUserCallScaleTitle(userCallScale < 1000000L);
    
    UserCallRecordType userCallRecord = null;
    Double userCallTimeFromRecord = null;

    // Only render the capture user call graph if there is only
    // one capture involved in the replay task.
    if (getCaptureUserCallDataRendered())
    {
      // Get graph data for each capture
      final Map<String, UserCallGraph> captureUserCallMap = getCaptureUserCallMap();
      Set<Entry<String, UserCallGraph>> captureUserCallSet = captureUserCallMap.entrySet();
      
      for (Entry<String, UserCallGraph> captureUserCall : captureUserCallSet)
      {
        String captureName = DbreplayUiUtil.getString("TR_WORKLOAD_LEGEND", captureUserCall.getKey());
        
        UserCallGraph captureUserCallGraph = captureUserCall.getValue();

        List<UserCallRecordType> captureUserCallList = captureUserCallGraph.getUserCallRecord();

        // Each series starts with a zero point at time zero, so the line begins at the origin.
        userCallsTabularData.add(new Object[]{(double)0, captureName, (double)0});
        userCallsPrevious = (double)0;
        calculatedUserCallTime = (double)0;
        
        for (int k = 0; k < captureUserCallList.size(); k++)
        {
          userCallRecord = captureUserCallList.get(k);
          userCallTimeMins = 0D;
          userCallTimeFromRecord = userCallRecord.getSeconds().doubleValue();
          // Calls are divided by 1000 or 1000000 to match the axis title set above.
          Double userCalls = userCallRecord.getCalls().doubleValue() / userCallScale;
          
          // Capture user-call points are expected at 30 s, then every 60 s. Any minute missing
          // before the next record is filled with the previous value, which draws a stepped line.
          // For example, records at 30 s and 200 s add points at 30, 90, 150 and 200, with 90 and
          // 150 holding the value from 30.
          if (k == 0)
          {
            calculatedUserCallTime += userCallTimeFirst;
          }
          else
          {
            calculatedUserCallTime += userCallTimeNext;
          }
          
          // Records at or before time zero add no point. They still advance the expected time, but
          // they do not change the previous value.
          if (userCallTimeFromRecord > 0)
          {
            while (calculatedUserCallTime < userCallTimeFromRecord)
            {
              userCallTimeMins = calculatedUserCallTime/scale;
              userCallsTabularData.add(new Object[]{userCallTimeMins, captureName, userCallsPrevious});
              calculatedUserCallTime += userCallTimeNext;
            }
            userCallTimeMins = userCallTimeFromRecord/scale;
            userCallsTabularData.add(new Object[]{userCallTimeMins, captureName, userCalls});
            
            userCallsPrevious = userCalls;
            // The expected time restarts from the actual record time, so later gaps are measured
            // from there.
            calculatedUserCallTime = userCallTimeFromRecord;
          }
        }
      }
    }

    String replayName = DbreplayUiUtil.getString("TR_REPLAY_HOME_PAGE", trial.getName());

    // The replay series is added after any capture series, so its series index equals the number
    // of capture series.
    userCallsTabularData.add(new Object[]{(double)0, replayName, (double)0});
    
    if (replayUserCallList != null && replayUserCallList.size() > 0)
    {
      userCallRecord = replayUserCallList.get(replayUserCallList.size() - 1);
      userCallTimeFromRecord = userCallRecord.getSeconds().doubleValue();
      long replayDurationSecs  = DbreplayUiUtil.safeConvertLongValue(trial.getReplayDurationSecs());
      
      // The replay series is drawn only when its last record lies no more than 60 s past the
      // replay duration. For example, with a 3600 s replay, a last record at 3700 s drops the
      // whole series.
      if (userCallTimeFromRecord <= replayDurationSecs + 60)
      {
        for (int i = 0; i < replayUserCallList.size(); i++)
        {
          userCallRecord = replayUserCallList.get(i);
          userCallTimeMins = 0D;
          final Double userCalls = userCallRecord.getCalls().doubleValue() / userCallScale;
          userCallTimeFromRecord = userCallRecord.getSeconds().doubleValue();
          if (i == 0)
          {
            calculatedUserCallTime += userCallTimeFirst;
          }
          else
          {
            calculatedUserCallTime += userCallTimeNext;
          }
          if (userCallTimeFromRecord > 0)
          {
            while (calculatedUserCallTime < userCallTimeFromRecord)
            {
              userCallTimeMins = calculatedUserCallTime/scale;
              userCallsTabularData.add(new Object[]{userCallTimeMins, replayName, userCallsPrevious});
              calculatedUserCallTime += userCallTimeNext;
            }
            userCallTimeMins = userCallTimeFromRecord/scale;
            userCallsTabularData.add(new Object[]{userCallTimeMins, replayName, userCalls});
            
            userCallsPrevious = userCalls;
            calculatedUserCallTime = userCallTimeFromRecord;
          }
        }
      }
    }
    
    // X values become strings here, after all points have been built from numeric times.
    formatChartData(userCallsTabularData);
    
    return userCallsTabularData;
  }
  
  private boolean getCaptureUserCallDataRendered()
  {
    // Only render the capture user call graph if there is only
    // one capture involved in the replay task.
    return getNumberOfWorkloads() == 1;
  }

  /**
   * Gets the user calls graph.
   * @return user calls graph.
   */
  public UIGraph getUserCallsGraph()
  {
    final UIGraph m_userCallLineGraph  = DbreplayUiUtil.<UIGraph>getComponent(m_userCallLineGraphRef);
    return m_userCallLineGraph;
  }
  
  /**
   * Sets the user calls graph and colors the graph series.
   * @param graph user calls graph.
   */
  public void setUserCallsGraph(UIGraph graph)
  {
    if (graph != null)
    {
      final int replaySeriesIndex;
      
      // Only render the capture user call graph if there is only
      // one capture involved in the replay task.
      if (getCaptureUserCallDataRendered())
      {
        if (m_workloads == null)
        {
          m_workloads = getWorkloads();
        }

        // Capture series take indexes 0 to n-1, and the replay series follows at index n. Without
        // a capture series, replay is series 0.
        replaySeriesIndex = m_workloads.size();
        
        for (int i = 0; i < m_workloads.size(); i++)
        {
          // Series colors follow the same palette rule as the capture color map: any index past
          // the end uses the last color.
          Color capColor = ( i < capColors.length ) ? capColors[i] : capColors[capColors.length - 1];
          graph.getSeriesSet().getSeries(i, true).setColor(capColor);
        }
      }
      else
      {
        replaySeriesIndex = 0;
      }
      graph.getSeriesSet().getSeries(replaySeriesIndex, true).setColor(replayColor);
    }
    
    m_userCallLineGraphRef = DbreplayUiUtil.createComponentReference(graph, m_userCallLineGraphRef);
  }
  
  /**
   * Gets the user calls line chart.
   * @return user calls line chart.
   */
  public UILineChart getUserCallsLineChart()
  {
    return m_userCallsLineChart;
  }
  
  /**
   * Sets the user calls line chart.
   * @param graph user calls line chart.
   */
  public void setUserCallsLineChart(UILineChart graph)
  {
    if (graph!= null)
    {
      // Only render the capture user call graph if there is only
      // one capture involved in the replay task.
      if (getCaptureUserCallDataRendered())
      {
        if (m_workloads == null)
        {
          m_workloads = getWorkloads();
        }
      }
      else
      {
        final int replaySeriesIndex = 0;
      }
    }
    
    m_userCallsLineChart = graph;
  }

  /**
   * Gets the replay ASH report graph.
   * @return replay ASH report graph.
   */
  public UIGraph getReplayAshGraph()
  {
    final UIGraph m_replayAshGraph = DbreplayUiUtil.<UIGraph>getComponent(m_replayAshGraphRef);
    return m_replayAshGraph;
  }
  
  /**
   * Sets the replay ASH report graph and colors the 
   * areas in the graph.
   * @param graph replay ASH report graph.
   */
  public void setReplayAshGraph(UIGraph graph)
  {
    if (graph != null)
    {
      // The other-activity area sits after all workload areas, matching the order in which the
      // tabular data is assembled.
      final int otherActivitiesSeriesIndex = m_workloads.size();
      graph.getSeriesSet().getSeries(otherActivitiesSeriesIndex, true).setColor(otherActivitiesColor);
      
      if (m_workloads == null)
      {
        m_workloads = getWorkloads();
      }
      
      for (int i = 0; i < m_workloads.size(); i++)
      {
        Color capColor = ( i < capColors.length ) ? capColors[i] : capColors[capColors.length - 1];
        graph.getSeriesSet().getSeries(i, true).setColor(capColor);
      }
    }
    
    m_replayAshGraphRef = DbreplayUiUtil.createComponentReference(graph, m_replayAshGraphRef);
    
  }
  
  /**
   * Gets the replay ASH report area chart.
   * @return replay ASH report area chart.
   */
  public UIAreaChart getReplayAshAreaChart()
  {
    return m_replayAshAreaChart;
  }
  
  /**
   * Sets the replay ASH report area chart.
   * @param graph replay ASH report area chart.
   */
  public void setReplayAshAreaChart(
    UIAreaChart graph)
  {
    if (graph != null)
    {
      final int otherActivitiesSeriesIndex = m_workloads.size();
      
      if (m_workloads == null)
      {
        m_workloads = getWorkloads();
      }
    }
    
    m_replayAshAreaChart = graph;
  }  
  /**
   * Gets the user calls bar graph.
   * @return user calls bar graph.
   */
  public UIGraph getUserCallsBarGraph()
  {
    final UIGraph m_userCallBarGraph = DbreplayUiUtil.<UIGraph>getComponent(m_userCallBarGraphRef);
    return m_userCallBarGraph;
  }
  
  /**
   * Sets the user calls bar graph and colors the 
   * bars in the graph.
   * @param graph user calls bar graph.
   */
  public void setUserCallsBarGraph(UIGraph graph)
  {
    if (graph != null)
    {
      final int replaySeriesIndex = m_workloads.size();
      graph.getSeriesSet().getSeries(replaySeriesIndex, true).setColor(replayColor);
      
      if (m_workloads == null)
      {
        m_workloads = getWorkloads();
      }
      
      for (int i = 0; i < m_workloads.size(); i++)
      {
        Color capColor = ( i < capColors.length ) ? capColors[i] : capColors[capColors.length - 1];
        graph.getSeriesSet().getSeries(i, true).setColor(capColor);
      }
    }
    
    m_userCallBarGraphRef = DbreplayUiUtil.createComponentReference(graph, m_userCallBarGraphRef);
  }
  
  /**
   * Gets the user calls bar chart.
   * @return user calls bar chart.
   */
  public UIBarChart getUserCallsBarChart()
  {
    return m_userCallBarChart;
  }
  
  /**
   * Sets the user calls bar chart.
   * @param barChart user calls bar chart.
   */
  public void setUserCallsBarChart(
    UIBarChart barChart)
  {
    if (barChart != null)
    {
      final int replaySeriesIndex = m_workloads.size();
      
      if (m_workloads == null)
      {
        m_workloads = getWorkloads();
      }
    }
    
    m_userCallBarChart = barChart;
  }

  /**
   * Gets the database time bar graph.
   * @return database time bar graph.
   */
  public UIGraph getDbTimeBarGraph()
  {
    final UIGraph m_dbTimeBarGraph  = DbreplayUiUtil.<UIGraph>getComponent(m_dbTimeBarGraphRef);
    return m_dbTimeBarGraph;
  }
  
  /**
   * Sets the database time bar graph and colors the 
   * areas in the graph.
   * @param graph database time bar graph.
   */
  public void setDbTimeBarGraph(UIGraph graph)
  {
    if (graph != null)
    {
      final int replaySeriesIndex = m_workloads.size();
      graph.getSeriesSet().getSeries(replaySeriesIndex, true).setColor(replayColor);
      
      if (m_workloads == null)
      {
        m_workloads = getWorkloads();
      }
      
      for (int i = 0; i < m_workloads.size(); i++)
      {
        Color capColor = ( i < capColors.length ) ? capColors[i] : capColors[capColors.length - 1];
        graph.getSeriesSet().getSeries(i, true).setColor(capColor);
      }
    }
    
    m_dbTimeBarGraphRef = DbreplayUiUtil.createComponentReference(graph, m_dbTimeBarGraphRef);
  }
  
  /**
   * Gets the database time bar chart.
   * @return database time bar chart.
   */
  public UIBarChart getDbTimeBarChart()
  {
    return m_dbTimeBarChart;
  }
  
  /**
   * Sets the database time bar chart.
   * @param barChart database time bar chart.
   */
  public void setDbTimeBarChart(
    UIBarChart barChart)
  {
    if (barChart != null)
    {
      final int replaySeriesIndex = m_workloads.size();
      
      if (m_workloads == null)
      {
        m_workloads = getWorkloads();
      }
    }
    
    m_dbTimeBarChart = barChart;
  }
  
  /**
   * Gets the entry point for parsing
   * divergence summary.
   * @return list of <code>DivergenceSummary<code> beans.
   */
  private List<ReplayHomeDetailBean.DivergenceSummary> parseDivergenceSummary()
  {
    InputStream iStream = null;
    List<DivergenceSummary>  divSummary = new ArrayList<DivergenceSummary>();
    
    try
    {
      // Retrieve the replay report stream.
      try
      {
        // The report name to fetch depends on whether the database version supports consolidated
        // replay.
        if ( DbreplayPojoUtil.isConsolidatedReplaySupported(getDbVersion()) )
        {
          iStream = ReportUtil.retrieveReplayReportData(getTrialId(), "replay_report_ash");
        }
        else
        {
          iStream = ReportUtil.retrieveReplayReportData(getTrialId(), "replay_report_xml");
        }       
      }
      catch (Exception e)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("Failed to read replay report for trial "+ getTrial().getName(), e);
        }
      }
  
      if (iStream == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("Could not find replay report for trial "+ getTrial().getName());
        }
        // No report to process.
        return divSummary;
      }
      
      List<DivergenceSummary> divSummaryData = null;
      List<Map<String, List<DivergenceSummary>>> divSummaryList = new ArrayList<Map<String, List<DivergenceSummary>>>();
      Map<String, List<DivergenceSummary>> divSummaryMap = null;
      Map<String, String> capColorMap = null;
      List<Map<String, String>> capColorList = new ArrayList<Map<String, String>>();
      
      // Parse the input stream to get divergence summary data.
      Exception exception = null;
      
      try
      {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities in the report.
        try
        {
          // External general and parameter entities are turned off before parsing the report.
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException featureException)
        {
          // The parser does not support these features; keep its defaults.
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(iStream);
        
        // Get the first element. 
        Element reportEl = document.getDocumentElement();
        
        // Get all summary elements.
        NodeList summaryNl = reportEl.getElementsByTagName("summary");
        
        if ((summaryNl != null) && (summaryNl.getLength() > 0))
        {
          Element summaryEl = null;
          String captureName = null;
          Element divergenceEl = null;
          NodeList divergenceNl = null;

          // Number of capture-specific summaries.
          int j = 0;
          
          // Get the divergence summary for the capture-less
          // total divergence and each capture.
          for (int i=0; i < summaryNl.getLength(); i++)
          {
            summaryEl = (Element)summaryNl.item(i);
            divSummaryMap = new HashMap<String, List<DivergenceSummary>>();
            
            // Find the divergence element.
            divergenceNl = summaryEl.getElementsByTagName("divergence");
            divergenceEl = null;
            if ((divergenceNl != null) && (divergenceNl.getLength() > 0))
            {
              divergenceEl = (Element)divergenceNl.item(0);
            }
            
            divSummaryData = getDivergenceSummaryList(divergenceEl);
            
            captureName = summaryEl.getAttribute("capture_name");
            
            // DOM getAttribute returns an empty string when the attribute is absent. A summary
            // without a capture name is taken as the total across all captures.
            if ((captureName == null) || (captureName.isEmpty()))
            {
              // This is capture-less total data.
              divSummary = divSummaryData;
            }
            else
            {
              // Construct the map entry. 
              divSummaryMap.put(captureName, divSummaryData);
              // Each map in the list holds exactly one capture, in report order. That order drives
              // the legend and the per-capture columns.
              divSummaryList.add(divSummaryMap);
              
              // The capture name and its color are used in the legend.
              capColorMap = new HashMap<String, String>();
              capColorMap.put("capName", captureName);
              // The legend color is a CSS background style string for the capture.
              capColorMap.put("capColor", findColorByCaptureName(captureName));
              capColorList.add(capColorMap);
              j++;
            }
          }
        }
      }
      catch(ParserConfigurationException pce)
      {
        exception = pce;
      }
      catch(SAXException se)
      {
        exception = se;
      }
      catch(IOException ioe)
      {
        exception = ioe;
      }
      
      if (exception != null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("Failed to parse replay report for trial " + getTrial().getName(), exception);
        }
        // The user sees a message only when the exception carries non-empty text. Otherwise the
        // failure is only logged.
        if(exception.getMessage() != null && !exception.getMessage().isEmpty())
        {
          DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_PARSE_REPORT", exception.getMessage());
        }
      }
      
      // The legend is replaced even after a parse failure, using whatever captures were read
      // before the error.
      setCapLegendList(capColorList);
      // Format the divergence data by combining the total with the capture-specific data.
      divSummary = getCapDivergences(divSummaryList, divSummary);
    }
    finally
    {
      try
      {
        if (iStream != null)
        {
          iStream.close();
        }
      }
      catch (Exception e)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("Failed to close replay report for trial "+ getTrial().getName(), e);
        }
      }
    }
      
    // Return the divergence summary data back to the chart.
    return divSummary;
  }
  
  private String findColorByCaptureName(String captureName)
  {
    // The name must already be in m_captureColors, which getWorkloads or getWorkloadIds fills. The
    // lookup uses the name exactly as given.
    Color color = m_captureColors.get(captureName);
    // getRGB packs alpha into the top byte. For these opaque colors the hex string is eight digits
    // starting with "ff", and dropping two characters leaves the RGB part. For example, (0, 49,
    // 148) gives "ff003194", which becomes "003194".
    String strColor = "background-color:#"+Integer.toHexString(color.getRGB()).substring(2);
    return strColor;
   
  }
  
  /**
   * Gets a divergence summary.
   * @param element divergence element.
   * @return list of <code>DivergenceSummary<code> beans.
   */
  private List<ReplayHomeDetailBean.DivergenceSummary> getDivergenceSummaryList(Element element)
  {    
    DivergenceSummary ds = null;
    List<DivergenceSummary> dsl = new ArrayList<DivergenceSummary>();
    
    // Retrieve the number of User Calls
    DbReplayTrialVORow trial = getTrial();
    
    double userCallsDouble = DbreplayUiUtil.safeConvertDoubleValue(trial.getUserCalls());    
        
    //Gets the Session Failure element.
    NodeList sfNl = element.getElementsByTagName("session_failures");
    // The first matching element is used. getLongValue relies on the element and its child tag
    // being present with numeric text. Long.parseLong throws NumberFormatException for null or
    // non-numeric text.
    Element sfEl = (Element)sfNl.item(0);
    
    long sfCount = getLongValue(sfEl, "count");
    
    NumberFormat numberFormat = NumberFormat.getInstance( NLSUtil.getClientLocale() );
    numberFormat.setMinimumFractionDigits(0);
    numberFormat.setMaximumFractionDigits(2);
    
    // The percent is the divergence count over all replay user calls. For example, 5 of 2000 gives
    // 0.25. It is zero when there are no user calls, which avoids dividing by zero.
    double percent = (userCallsDouble == 0) ? 0d : (double)(sfCount/userCallsDouble)*100;
    percent = formatDouble(percent, numberFormat); 
    // The order of the list fixed here (session failures, capture-only, new, mutated, DML, query)
    // is the row order of the divergence table.
    ds = new DivergenceSummary("TR_REPORT_SESSION_FAILURE", sfCount, percent);    
    dsl.add(ds);
    
    // Gets the value of 'capture_only', 'new_errors' and 'mutated_errors' elements
    NodeList errorNl = element.getElementsByTagName("error");
    Element errorEl = (Element)errorNl.item(0);
    
    long capOnlyCount =  getLongValue(errorEl, "capture_only");    
    long newErrorCount = getLongValue(errorEl, "new_errors");   
    long mutatedErrorCount = getLongValue(errorEl, "mutated_errors");
    
    percent = (userCallsDouble == 0) ? 0d : (double)(capOnlyCount/userCallsDouble)*100;
    percent = formatDouble(percent, numberFormat);    
    ds = new DivergenceSummary("TR_REPORT_CAPTURE_ONLY_ERROR", capOnlyCount, percent);
    dsl.add(ds);
    
    percent = (userCallsDouble == 0) ? 0d : (double)(newErrorCount/userCallsDouble)*100;
    percent = formatDouble(percent, numberFormat);    
    ds = new DivergenceSummary("TR_REPORT_REPLAY_ERROR", newErrorCount, percent);
    dsl.add(ds);
    
    percent = (userCallsDouble == 0) ? 0d : (double)(mutatedErrorCount/userCallsDouble)*100;
    percent = formatDouble(percent, numberFormat);    
    ds = new DivergenceSummary("TR_REPORT_MUTATED_ERROR", mutatedErrorCount, percent);
    dsl.add(ds);
    
    //Gets the value of DML element
    NodeList dmlNl = element.getElementsByTagName("dml_data");
    Element dmlEl = (Element)dmlNl.item(0);
    
    long dmlErrorCount = getLongValue(dmlEl,"count");
    
    percent = (userCallsDouble == 0) ? 0d : (double)(dmlErrorCount/userCallsDouble)*100;
    percent = formatDouble(percent, numberFormat);
    ds = new DivergenceSummary("TR_REPORT_DML_ERROR", dmlErrorCount, percent);
    dsl.add(ds);
    
    NodeList queryNl = element.getElementsByTagName("query_data");
    Element queryEl = (Element)queryNl.item(0);
    
    long queryErrorCount = getLongValue(queryEl, "count");
    
    percent = (userCallsDouble == 0) ? 0d : (double)(queryErrorCount/userCallsDouble)*100;
    percent = formatDouble(percent, numberFormat);
    ds = new DivergenceSummary("TR_REPORT_QUERY_ERROR", queryErrorCount, percent);
    dsl.add(ds);
    
    return dsl;
  }
  
  /**
   * Gets the value of the node specified by the tagname.
   * @param ele Element in which the tagname node to be searched.
   * @param tagName Name of the node whose value has to be found.
   * @return value of the node.
   */
  private String getTextValue(Element ele, String tagName)
  {
    String textVal = null;
    NodeList nl = ele.getElementsByTagName(tagName);
    
    if(nl != null && nl.getLength() > 0)
    {
      Element el = (Element)nl.item(0);
      // Only the first child node's value is read, so the tag's text must be its first child.
      textVal = el.getFirstChild().getNodeValue();
    }
    
    return textVal;
  }
  
  /**
   * Gets the long value of the node specified by tagName.
   * @param ele Element in which the tagName node to be searched.
   * @param tagName Name of the node whose long value has to be found
   * @return long value of the node
   */
  private long getLongValue(Element ele, String tagName)
  {
    return Long.parseLong(getTextValue(ele, tagName));
  }
  
  /**
   * Gets a mapping of capture name and its divergence summary
   * data.
   * @param capDivSummaryList List of Map which contains capture name and its
   *        corresponding divergence summary data.
   * @param divSummary Divergence summary for combined total capture
   * @return List of <code>DivergenceSummary<code> beans of all captures
   */
  public List<DivergenceSummary> getCapDivergences(
      List<Map<String, List<DivergenceSummary>>> capDivSummaryList, 
      List<DivergenceSummary> divSummary)
  {
    DivergenceSummary capDivSummary = null;
    Map<String, String> capDivColumn = null;
    List<DivergenceSummary> dssList = new ArrayList<DivergenceSummary>();
    DivergenceSummary dss;
    Map<String, List<DivergenceSummary>> capDivSummaryMap;
    String capName;
    List<DivergenceSummary> capDivList;
    String capDivType;
    Long capDivCount;
    NumberFormat numberFormatClient = NumberFormat.getInstance( NLSUtil.getClientLocale() );
    numberFormatClient.setMinimumFractionDigits(0);
    numberFormatClient.setMaximumFractionDigits(2);
    
    // For each divergence summary type, gets the divergence value and percent divergence
    // with respect to combined total for each capture
    for (Iterator<DivergenceSummary> dsIter=divSummary.iterator(); dsIter.hasNext();)
    {
      dss = dsIter.next();
      final String divType = dss.getDivergenceType();
      final Long sumCount = dss.getDivergenceCount();
      List<Map<String,String>> capDivColumnList = new ArrayList<Map<String,String>>();
       
      // Each total row gets one column per capture, in the order of the capture list.
      for (int j=0; j < capDivSummaryList.size(); j++)
      {
        capDivSummaryMap = capDivSummaryList.get(j);        
        
        // Always single entry
        for (Entry<String, List<DivergenceSummary>> dsEntry : capDivSummaryMap.entrySet())
        { 
          capName = dsEntry.getKey();
          capDivList = dsEntry.getValue();
          capDivSummary = null;
          
          // The capture entry is found by divergence type. If no type matches, the loop ends on
          // the last entry of that capture's list.
          for (int k=0; k < capDivList.size(); k++)
          {
            capDivSummary = capDivList.get(k);
            capDivType = capDivSummary.getDivergenceType();
            
            if(divType.equals(capDivType))
            {
              break;
            }            
          }           
          
          capDivCount = capDivSummary.getDivergenceCount();
          capDivColumn = new HashMap<String, String>();
          capDivColumn.put("divCap", capName);
          // This applies the same rule as DivergenceSummary: a nonzero share below 1 becomes width
          // 1.
          capDivColumn.put("divPercentWidth",(capDivSummary.getDivCallPercent() < 1 && capDivSummary.getDivCallPercent() > 0)? "1": capDivSummary.getDivCallPercent().toString());
          // This is the capture's share of the total count for this divergence type.
          capDivColumn.put("divPercent", DbreplayUiUtil.getPercentageFormat(capDivCount,sumCount));          
          capDivColumn.put("divPercentTotal",numberFormatClient.format(capDivSummary.getDivCallPercent()));          
          capDivColumn.put("divColor", findColorByCaptureName(capName));
        }
        // If a map held no entry, the previous capture's column would be added again.
        capDivColumnList.add(capDivColumn);
      }      
      dss.setCapList(capDivColumnList);
      dssList.add(dss);      
    }
    return dssList;
  }
  
  /**
   * Updates the capture legend list.
   * @param capColorList list of maps with capture name and its color.
   */
  public void setCapLegendList(List<Map<String, String>> capColorList)
  {
    m_capLegendList = capColorList;
  }
  
  /**
   * Gets the capture legend list.
   * @return list of maps with capture name and its color.
   */
  public List<Map<String, String>> getCapLegendList()
  { 
    return m_capLegendList;
  }
  
  /**
   * Gets the divergence summary.
   * @return list of <code>DivergenceSummary<code> beans.
   */
  public List<DivergenceSummary> getDivergenceSummary()
  {    
    return parseDivergenceSummary();
  }

  /**
   * Gets the replay database time tabular data.
   * @return list of replay database time tabular data.
   */
  public List<Object []> getDbTimeDataModel()
  {
    getReplayStatistics();
    return m_dbTimeDataModel;
  }
  
  /**
   * Gets the replay user call tabular data.
   * @return list of replay user call tabular data.
   */
  public List<Object []> getUserCallDataModel()
  {
    getReplayStatistics();
    return m_userCallDataModel;
  }
  
   /**
   * This method finds the scale of elapsed scale minute or hour
   * based on the maximum duration of all the captures of replay trials.
   * 
   * @param Array of capture rows
   * @param Replay trial object
   * @return scale whether minute or hour
   */
  private int getScaleByMaxDuration(List<DbReplayWorkloadVORow> workloadList, DbReplayTrialVORow trial)
  {
    final Long replayDurationLong = trial.getReplayDurationSecs();
    double replayDuration = 0D;
    double maxDuration = 0D;
    // Minutes are used unless the longest replay or capture exceeds 7200 s. For example, 9000 s
    // switches the scale to hours (3600). A null duration counts as 0.
    int scale = 60;
    
    if(replayDurationLong != null)
    {
      replayDuration = replayDurationLong;
    }
    
    maxDuration = Math.max(maxDuration, replayDuration);
    
    for (DbReplayWorkloadVORow workload : workloadList)
    {
      final Long captureDurationLong = workload.getCaptureDurationSecs();
      double captureDuration = 0D;
      if (captureDurationLong != null)
      {
        captureDuration = captureDurationLong;
      }    
      maxDuration = Math.max(maxDuration, captureDuration);
    }
    
    if(maxDuration > MAX_SECONDS_DISPLAYED)
    {
      scale = 3600;
    }
    
    return scale;    
  }
  
  /**
   * This method finds the scale for user calls
   * based on the maximum number of user calls for all the captures of replay trials
   * 
   * @param Array of capture rows
   * @param Replay trial object
   * @return scale whether thousand or million
   */
  private int getUserCallScale(List<DbReplayWorkloadVORow> workloadList, DbReplayTrialVORow trial)
  {
    Long replayUserCalls = trial.getUserCalls();
    long maxUserCalls = 0L;
    int scale = 1000;
       
    Long captureUserCalls = null;
    
    if(replayUserCalls == null)
    {
      replayUserCalls = 0L;
    }    
    maxUserCalls = Math.max(maxUserCalls, replayUserCalls);
    
    for(int i=0;i<workloadList.size();i++)
    {
      DbReplayWorkloadVORow workload = workloadList.get(i);
      captureUserCalls = workload.getUserCalls();
      
      if(captureUserCalls == null)
      {
        captureUserCalls = 0L;
      }
      maxUserCalls = Math.max(maxUserCalls, captureUserCalls);
    }  
      
    // Thousands are used unless the largest call count exceeds one million. For example, 1,500,000
    // calls switches to millions, while exactly 1,000,000 stays in thousands. A null count counts
    // as 0.
    if(maxUserCalls > MAX_USER_CALLS_DISPLAYED)
    {      
      scale = 1000000;
    }
    
    return scale;
  }

  /**
   * Populates the user call and database time data
   * for the current trial.
   */
  public void getReplayStatistics()
  {
    final List<Object []> dbTimeTabularData = new ArrayList<Object []>();
    final List<Object []> userCallTabularData = new ArrayList<Object []>();
    final String colCapture = DbreplayUiUtil.getString("WORKLOAD");
    final String colReplay = DbreplayUiUtil.getString("REPLAY");
    
    if (m_workloads == null)
    {
      m_workloads = getWorkloads();      
    }
    
    final DbReplayTrialVORow trial = getTrial();
    final int scale = getScaleByMaxDuration(m_workloads, trial);
    final int userCallScale = getUserCallScale(m_workloads, trial);
        
    final Long replayDbTimeLong = getReplayDbTime();
    final Long replayUserCallsLong = getReplayUserCalls();
    double replayDbTime = 0.0d;
    double replayUserCalls = 0.0d;
    
    NumberFormat numberFormat = NumberFormat.getInstance( NLSUtil.getClientLocale() );
    numberFormat.setMinimumFractionDigits(0);
    numberFormat.setMaximumFractionDigits(2);
    
    if ((replayDbTimeLong != null))
    {
      // Database time is in microseconds. It is converted to seconds and then to minutes or hours.
      // For example, 180,000,000 µs is 180 s, which is 3 minutes.
      replayDbTime = (replayDbTimeLong.doubleValue()/1000000);
    }
    
    if ((replayUserCallsLong != null))
    {
      replayUserCalls = replayUserCallsLong.doubleValue()/userCallScale;
      replayUserCalls = formatDouble(replayUserCalls, numberFormat);
    }
    
    // getScaleByMaxDuration returns only 60 or 3600. The zero check leaves the value at 0 in any
    // other case.
    replayDbTime = scale == 0? 0: (replayDbTime/scale);
    replayDbTime = formatDouble(replayDbTime, numberFormat);
    Double captureUserCalls;
    Double captureDbTime;
    Double totalCaptureUserCalls = 0.0;
    Double totalCaptureDbTime = 0.0;
    
    for (DbReplayWorkloadVORow workload : m_workloads)
    {
      final Long captureDbTimeLong = workload.getDbTime();
      final Long captureUserCallsLong = workload.getUserCalls();
      captureDbTime = 0.0d;
      captureUserCalls = 0.0d;
      
      if (captureDbTimeLong != null)
      {
        captureDbTime = (captureDbTimeLong.doubleValue()/1000000);
      }
      
      if (captureUserCallsLong != null)
      {
        captureUserCalls = (captureUserCallsLong.doubleValue()/userCallScale);        
        captureUserCalls = formatDouble(captureUserCalls, numberFormat);
      }
      
      captureDbTime = scale == 0? 0: (captureDbTime/scale);
      captureDbTime = formatDouble(captureDbTime, numberFormat);
      // Totals add up the already-rounded per-workload values.
      totalCaptureUserCalls += captureUserCalls;
      totalCaptureDbTime += captureDbTime;      
      
      dbTimeTabularData.add(new Object[]{colCapture, workload.getName(), captureDbTime});
      userCallTabularData.add(new Object[]{colCapture, workload.getName(), captureUserCalls});
    }
    
    // The replay bar comes after all workload bars, matching the replay series index used when
    // coloring.
    dbTimeTabularData.add(new Object[]{colReplay, trial.getName(), replayDbTime});
    userCallTabularData.add(new Object[]{colReplay, trial.getName(), replayUserCalls});
    
    String unit = (scale > 60)? DbreplayUiUtil.getString("HOURS"):DbreplayUiUtil.getString("MINUTES");
    
    // The title says millions when the scale is 1000000. The scale is only ever 1000 or 1000000.
    m_userCallTitle = (userCallScale >= MAX_USER_CALLS_DISPLAYED)? DbreplayUiUtil.getString("TR_REPORT_USER_CALLS", DbreplayUiUtil.getString("MILLIONS")): DbreplayUiUtil.getString("TR_REPORT_USER_CALLS",DbreplayUiUtil.getString("THOUSANDS"));
    m_dbTimeTitle = DbreplayUiUtil.getString("TR_REPORT_DB_TIME",unit);
    m_dbTimeDataModel = dbTimeTabularData;
    m_userCallDataModel = userCallTabularData;
  }

  /**
   * Populates the replay operation tasks for this 
   * bean's page.
   */
  private void populateOperationTasks()
  {
    populateOperationTaskTableData();

    m_deprecatedReplayWorkloadOperationTask = new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_REPLAY_OPERATION_DEPRECATED"),
                                                                   DbreplayUiUtil.getString("INFO_REPLAY_OPERATION"),
                                                                   Boolean.FALSE,
                                                                   Boolean.TRUE,
                                                                   "/em/console/database/workload/replay?event=start&wizardMode=true&trialId=" + getTrialId() + "&target=" + getDbTargetName() + "&type=" + getDbTargetType());
    
    m_deprecatedPreprocessWorkloadOperationTask = new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_PREPROCESS_OPERATION_DEPRECATED"),
                                                                   DbreplayUiUtil.getString("INFO_PREPROCESS_OPERATION"),
                                                                   Boolean.FALSE,
                                                                   Boolean.TRUE,
                                                                   "/em/console/database/workload/preprocess?wizardMode=true&trialId=" + getTrialId() + "&target=" + getDbTargetName() + "&type=" + getDbTargetType());
  }
  
  /**
   * Populates the replay operation task table data.
   */
  private void populateOperationTaskTableData()
  {
    // This assumes the trial has a task.
    final oracle.jbo.domain.Number taskId = getTask().getId();
    final oracle.jbo.domain.Number trialId = getTrialId();
    List<ReplayOperationTask> operationTaskTableData = new ArrayList<ReplayOperationTask>();
    operationTaskTableData.add(new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_PREPARE_TEST_DATABASE_OPERATION_GROUP"),
                                                       DbreplayUiUtil.getString("INFO_PREPARE_TEST_DATABASE_OPERATION_GROUP"),
                                                       Boolean.TRUE,
                                                       Boolean.FALSE,
                                                       ""));
    operationTaskTableData.add(new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_SET_UP_TEST_DATABASE_OPERATION"),
                                                       DbreplayUiUtil.getString("INFO_SET_UP_TEST_DATABASE_OPERATION"),
                                                       Boolean.FALSE,
                                                       Boolean.FALSE,
                                                       "/em/console/database/workload/testDb?trialId=" + trialId));
    operationTaskTableData.add(new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_ISOLATE_TEST_DATABASE_OPERATION"),
                                                       DbreplayUiUtil.getString("INFO_ISOLATE_TEST_DATABASE_OPERATION"),
                                                       Boolean.FALSE,
                                                       Boolean.TRUE,
                                                       "/em/console/database/workload/replay?event=isolateReplay&trialId=" + trialId + "&target=" + getDbTargetName() + "&type=" + getDbTargetType())); 
    operationTaskTableData.add(new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_PREPARE_REPLAY_OPERATION_GROUP"),
                                                       DbreplayUiUtil.getString("INFO_PREPARE_REPLAY_OPERATION_GROUP"),
                                                       Boolean.TRUE,
                                                       Boolean.FALSE,
                                                       ""));
    final HashMap<String,Object> initiatePreprocessParams = new HashMap<String,Object>();
    initiatePreprocessParams.put("taskId",taskId);
    initiatePreprocessParams.put("trialId",trialId);
    initiatePreprocessParams.put("preprocessMode",Boolean.TRUE);
    initiatePreprocessParams.put("launchPageName",DbreplayUiUtil.getString("DBREPLAY"));
    operationTaskTableData.add(new ADFTrainReplayOperationTask(DbreplayUiUtil.getString("TEXT_PREPROCESS_OPERATION"),
                                                       DbreplayUiUtil.getString("INFO_PREPROCESS_OPERATION"),
                                                       Boolean.FALSE,
                                                       Boolean.TRUE,                                          
                                                       "goto_db-dbreplay-replay-initiate-task-flow",
                                                       initiatePreprocessParams));
    operationTaskTableData.add(new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_DEPLOY_CLIENTS_OPERATION"),
                                                       DbreplayUiUtil.getString("TEXT_DEPLOY_CLIENTS_OPERATION"),
                                                       Boolean.FALSE,
                                                       Boolean.TRUE,
                                                       "/em/console/database/workload/captureReplay?event=setUpReplayClientDeployment&trialId=" + trialId)); 
    operationTaskTableData.add(new UIXReplayOperationTask(DbreplayUiUtil.getString("TEXT_REPLAY_OPERATION_GROUP"),
                                                       DbreplayUiUtil.getString("INFO_REPLAY_OPERATION_GROUP"),
                                                       Boolean.TRUE,
                                                       Boolean.FALSE,
                                                       ""));
    final HashMap<String,Object> initiateReplayParams = new HashMap<String,Object>();
    initiateReplayParams.put("taskId",taskId);
    initiateReplayParams.put("trialId",trialId);
    initiateReplayParams.put("launchPageName",DbreplayUiUtil.getString("DBREPLAY"));
    operationTaskTableData.add(new ADFTrainReplayOperationTask(DbreplayUiUtil.getString("TEXT_REPLAY_OPERATION"),
                                                       DbreplayUiUtil.getString("INFO_REPLAY_OPERATION"),
                                                       Boolean.FALSE,
                                                       Boolean.TRUE,                                   
                                                       "goto_db-dbreplay-replay-initiate-task-flow",
                                                       initiateReplayParams));
    m_operationTaskTableData = operationTaskTableData;
  }
  
  /**
   * Gets all the replay operation tasks for this page/bean.
   * @return replay operation task table data.
   */
  public List<ReplayOperationTask> getOperationTaskTableData()
  {
    return m_operationTaskTableData;
  }

  /**
   * Gets the deprecated replay workload operation task.
   * @return deprecated replay workload operation task.
   */
  public UIXReplayOperationTask getDeprecatedReplayWorkloadOperationTask()
  {
    return m_deprecatedReplayWorkloadOperationTask;
  }
  
  /**
   * Gets the deprecated preprocess workload operation task.
   * @return deprecated preprocess workload operation task.
   */
  public UIXReplayOperationTask getDeprecatedPreprocessWorkloadOperationTask()
  {
    return m_deprecatedPreprocessWorkloadOperationTask;
  }
  
  /**
   * Returns replay compare report.
   */
  public String getReplayCompareReportData()
  {
    StringBuilder result = new StringBuilder();
    final DbReplayTrialVORow trial = getTrial();
    
    try
    {
      RowIterator results = trial.getReplayResults();
      
      if (results == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("No replay result found for trial: " + trial.getName());
        }
        return result.toString();
      }
      
      final oracle.jbo.domain.Number trialId = trial.getId();
      final oracle.jbo.domain.Number wkldId = trial.getDbReplayTask().getDbReplayWorkload().getId();
      // The result row name is "replay_compare_report" followed by workload ID, underscore and
      // trial ID.
      final String key = wkldId.toString() + "_" + trialId.toString();
      ReplayResultVORow replayCompareResult = null;

      while (results.hasNext())
      {
        ReplayResultVORow row = (ReplayResultVORow)results.next();
        if ("replay_compare_report".concat(key).equals(row.getDataName()))
        {
          replayCompareResult = row;
          break;
        }
      }
      
      if (replayCompareResult == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("No replay compare period report found for trial: " + trial.getName());
        }

        return result.toString();
      }
      
      // Get the replay compare period report result
      final ClobDomain clob = replayCompareResult.getDataValueClob();
      
      if (clob == null)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("No replay compare period report CLOB value found for trial: " + trial.getName());
        }

        return result.toString();
      }
      
      BufferedReader reader = null;
      
      try
      {
        reader = new BufferedReader(clob.getCharacterStream());
        String line = reader.readLine();
        
        while (line != null)
        {
          // readLine drops the line terminator, so each line is followed by a newline.
          result.append(line).append('\n');
          line = reader.readLine();
        }
      }
      finally
      {
        try
        {
          if (reader != null)
          {
            reader.close();
          }
        }
        catch (Exception e)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Failed to close replay compare period report reader for trial: " + trial.getName(), e);
          }
        }
      }
    }
    catch (Exception e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Failed to get replay compare period report for trial: " + trial.getName(), e);
      }
    }
    
    // Any failure returns the text read so far, which may be empty.
    return result.toString();
  }
  

  public int getReplayAshChartMaxYValue()
  {
    // One is added after truncation so the axis top sits above the tallest stack. For example, a
    // maximum of 7.4 gives 8.
    return ((Double)m_replayAshChartMaxYValue).intValue() + 1;
  }
  
  public String getReplayAshChartXTitle()
  {
    return DbreplayUiUtil.getString("TR_ELAPSED_SCALE_TITLE", (m_replayAshChartScale < 3600)? DbreplayUiUtil.getString("MINUTES"): DbreplayUiUtil.getString("HOURS"));
  }
  
  public List<Object[]> getReplayAshChartTabularData( )
  {
    return m_replayAshChartTabularData;
  }

  public List<ChartDataItem> getReplayAshChartData( )
  {
    if (m_replayAshChartData == null)
    {
      initializeReplayAshChartTabularData();
    }
    
    return m_replayAshChartData;
  }
  
  public CollectionModel getReplayAshChartDataModel( )
  {
    return m_replayAshChartDataModel;
  }

  
  private void populateAshReportSelectItems()
  {
    String filterModeArray[];
    ashReportSelectItems.clear();
    
    if (ashReportNameList != null)
    {
      for (String reportName : ashReportNameList)
      {
        filterModeArray = ReportUtil.findAshReportFilterMode("DBReplay_Replay", reportName);
        
        // Reports with no filter mode are left out of the drop-down list.
        if(null != filterModeArray[0])
        {
          ashReportSelectItems.add(new SelectItem(filterModeArray[0], filterModeArray[1]));
        }
      }
    }
  }
  
  public List<SelectItem> getAshReportSelectItems()
  {
    return ashReportSelectItems;
  }
  

  /**
   * Prepares the replay ASH completion chart data for graphing.
   */
  private void initializeReplayAshChartTabularData()
  {
    // save for use in GetYmax().
    m_replayAshChartMaxYValue = 0;
    m_replayAshChartScale = 0;
    m_replayAshChartTabularData = new ArrayList<Object []>();
    
    // Map workload IDs to workload names.
    final Map<Integer,String> idToNameMap = new HashMap<Integer,String>( );
    final String otherActivityLabel = DbreplayUiUtil.getString( "OTHER_ACTIVITY" );
    
    if (m_workloads == null)
    {
      m_workloads = getWorkloads();
    }
    
    // Reserve 0 for "Other Activity"
    idToNameMap.put(0, otherActivityLabel);
    
    for (DbReplayWorkloadVORow wkldRow : m_workloads)
    {
      // Keys are int values of the workload IDs. Key 0 is kept for the other-activity label, and a
      // workload with ID 0 would replace it.
      idToNameMap.put(wkldRow.getId().intValue(), wkldRow.getName());
    }
    
    // Process replay ASH data.
    Map<String,List<Object[]>> replayAshMap = preprocessReplayTabularData( getTrial(), idToNameMap);
    
    /* 
     * Contributing workloads, workloads without replay data, 
     * and other activities are included in the 
     * tabular data sets.
     */
    if ((replayAshMap.size() > 0))
    {
      List<Object[]> ashData = null;
      
      for (DbReplayWorkloadVORow wkldRow : m_workloads)
      {
        ashData = replayAshMap.get(wkldRow.getName());
        
        // A workload with no replay ASH rows still gets one zero point, so it keeps its series and
        // its color position.
        if (ashData == null)
        {
          // Add a marker point.
          ashData = new ArrayList<Object[]>();
          ashData.add(new Object[] { (double)0, wkldRow.getName(), (double)0});
        }
        
        m_replayAshChartTabularData.addAll(ashData);
      }
      
      ashData = replayAshMap.get(otherActivityLabel);

      if (ashData == null)
      {
        // Add a marker point.
        ashData = new ArrayList<Object[]>();
        ashData.add(new Object[] { (double)0, otherActivityLabel, (double)0});
      }

      m_replayAshChartTabularData.addAll(ashData);
      formatChartData( m_replayAshChartTabularData);
      // Column 2 of each row holds the series value, and column 1 holds the series name.
      m_replayAshChartData = DbreplayUiUtil.convertTabularSeriesDataToChartData(m_replayAshChartTabularData, 2);
      m_replayAshChartDataModel = ModelUtils.toCollectionModel( m_replayAshChartData );
    }
  }
  
  /*
   * This function is to change the precision to display the chart series value
   */
  private void formatChartData(List<Object[]> data)
  {
    NumberFormat numberFormat = NumberFormat.getInstance( NLSUtil.getClientLocale() );
    String strfmt;
    numberFormat.setMinimumFractionDigits(1);
    numberFormat.setMaximumFractionDigits(1);
    
    for(Object obj[]:data)
    {
        // The x value is replaced by a one-decimal string in the client locale. For example, 3
        // becomes "3.0". Rows are changed in place, so after this call column 0 is a String, not a
        // Double.
        strfmt = numberFormat.format(obj[0]);
        obj[0] = strfmt;
    }
  }
  
  private void initializeFilterMode()
  {
    List<SelectItem> selectItems = getAshReportSelectItems();
    if ( !selectItems.isEmpty() )
    {
      // The first report's filter mode becomes the default. With no reports, the current mode
      // stays as it is, which is null after a clear.
      setFilterMode((String)selectItems.get(0).getValue() );
    }
  }
  /**
   * Prepares the replay ASH data for graphing.
   * <br>For each type (workload ID or other activities),
   * data is filled in where samples are missing so that
   * the graph contains contiguous minutes.
   * @param idToNameMap map of workload IDs to workload name.
   * @return map of workloads to their ASH replay data.
   */
  private Map<String,List<Object[]>> preprocessReplayTabularData( 
    DbReplayTrialVORow row,
    final Map<Integer,String> idToNameMap)
  {
    final Map<String,List<Object[]>> replayAshMap = new HashMap<String,List<Object[]>>();
    RowIterator results = row.getReplayAshChart();
    
    if (results == null)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("No replay ASH chart data found for trial: " + row.getName());
      }
      // should not happen
      return replayAshMap;
    }
    
    ReplayAshChartVORow ashRow = (ReplayAshChartVORow)results.getRowAtRangeIndex(0);

    if (ashRow == null)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Replay ASH chart data is empty for trial: " + row.getName());
      }
      // should not happen
      return replayAshMap;
    }
    
    final long startTime = ashRow.getSampleTime().getTime();
    double timestamp = 0;
    
    // Collect data first. Minute filling will occur
    // later.
    Map<String,List<Object[]>> tempReplayAshMap = new HashMap<String,List<Object[]>>();
    List<Object[]> list;
    
    while (results.hasNext())
    {
      ashRow = (ReplayAshChartVORow)results.next();
      // Round to the lower minute.
      timestamp = Math.round( ( ashRow.getSampleTime().getTime() - startTime )/1000/60 )*60;
      {
        String name = null;
        
        // Workload IDs are reduced to int keys. ID 0 and any ID without a name fall under the
        // other-activity series.
        name = idToNameMap.get(ashRow.getWorkloadId().intValue());
        
        if (name == null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Failed to look up name for workload ID " + ashRow.getWorkloadId().intValue() );
          }
          name = DbreplayUiUtil.getString("OTHER_ACTIVITY");
        }
        
        list = tempReplayAshMap.get(name);
        
        if (list == null )
        {
          list = new ArrayList<Object[]>();
          tempReplayAshMap.put(name, list);
        }

        // The timestamp is seconds from the first sample, rounded down to a whole minute. The long
        // division runs before Math.round. For example, 150000 ms becomes 150 s, then 2 minutes,
        // then 120.
        final Object[] data = {timestamp, name, ashRow.getReplayedActiveSessions()};
        list.add(data);
      }
    }
    
    
    // Pick the x-axis scale from the sampled time span.
    final long endTime = ashRow.getSampleTime().getTime();
    // The x axis switches to hours when the sampled span exceeds 7200 seconds. For example, a span
    // of 9000 s gives scale 3600.
    m_replayAshChartScale = ( (endTime - startTime) > MAX_SECONDS_DISPLAYED*1000 )? 3600:60;
    // The number of one-minute slots comes from the last row's timestamp. If the last row is at
    // 600 s, there are 11 slots, minutes 0 to 10. Every collected point must fall at or before
    // that last row, or its index will overflow the slot list.
    int size = (int)(timestamp / 60) + 1;
    
    /*
     * The following will complete each minutes.
     * It will create an array per workload which is
     * size long. If replay ASH workload data exists 
     * for the minute, it is extracted from the temp
     * data set. Otherwise, a 0 value is added.
     */
    for (String wkldName : tempReplayAshMap.keySet())
    {
      NumberFormat numberFormat = NumberFormat.getInstance( NLSUtil.getClientLocale() );
      numberFormat.setMinimumFractionDigits(0);
      numberFormat.setMaximumFractionDigits(2);
      list = tempReplayAshMap.get(wkldName);
      final List<Object[]> voRowArray = new ArrayList<Object[]>( size );
      
      for(int i=0; i < size; i++ )
      {
        // Each slot starts at zero. Its x value is minutes or hours, depending on the chosen
        // scale. For example, slot 90 with scale 3600 gives 5400/3600 = 1.5 hours.
        voRowArray.add( new Object[]{ (double)(i * 60)/m_replayAshChartScale, wkldName, (double)0} );
      }
      
      for (Object[] objectArray: list )
      {
        timestamp = (Double)objectArray[0];
        // The slot index is the whole minute of the sample. For example, a timestamp of 120 maps
        // to slot 2. A later sample in the same minute overwrites the earlier value.
        final int index = (int)timestamp/60;
        voRowArray.get(index)[2] = objectArray[2];
      }
      
      replayAshMap.put(wkldName, voRowArray);
    }
    
    
    // Series are stacked in the area chart, so the y maximum is the largest per-minute sum across
    // all series, not the largest single value.
    for (int i=0; i<size; i++)
    {
      double count=0d;
      
      // calculate the total per minute, so we can find the GetYmax().
      for (String wkldName : replayAshMap.keySet() )
      {
        list = replayAshMap.get( wkldName);
        
        if (list.size() > i )
        {
          count += (Double)list.get(i)[2];
        }
      }
      
      if( count > m_replayAshChartMaxYValue )
      {
        m_replayAshChartMaxYValue = count;
      }
    }

    return replayAshMap;
  }
  
  /**
   * Sets the frequency in which the automatic refresh is set.
   * @param autoRefresh refresh frequency.
   */
  public void setAutoRefresh(String autoRefresh)
  {
    m_autoRefresh = DbreplayUiUtil.AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }
  
  /**
   * Gets the frequency from which automatic refresh is set.
   * @return automatic refresh frequency.
   */
  public String getAutoRefresh()
  {
    return m_autoRefresh.getId();
  }

  /**
   * Gets the refresh interval options.
   * @return refresh interval options.
   */
  public List<SelectItem> getAutoRefreshList()
  {
    return DbreplayUiUtil.refreshIntervalOptionsList();
  }
    
  /**
   * Gets the interval for polling the UI.
   * @return poll interval.
   */
  public int getPollInterval()
  {
    // An id of -1 means polling is off. Other ids are seconds, converted to milliseconds. For
    // example, "30" gives 30000.
    if (Integer.valueOf(m_autoRefresh.getId()).intValue() != -1 )
    {
      return Integer.parseInt(m_autoRefresh.getId()) * 1000;
    }
    return -1;
  }
  
  /**
   * Process poll event. 
   * @param pollEvent poll event.
   */
  public void processPollEvent(PollEvent pollEvent)
  {
    RefreshBean.refreshPage();
  }
  
  /**
   * Gets the flag to indicate if replay is in progress or not.
   * @return true if replay is in progress, false otherwise.
   */
  public boolean isReplayInProgress()
  {
    final DbReplayTrialVORow trial = getTrial();
    final int status = trial.getStatus().intValue();
    
    // Statuses 0, 1 and 4 mean the replay is still in progress.
    if (status == 1 ||
        status == 4 ||
        status == 0)
    {
      return true;
    }
    else
    {
      // Replay no longer in progress so disable auto refresh.
      setAutoRefresh(DbreplayUiUtil.AutoRefreshChoiceItem.OFF.getId());
      return false;
    }
  }
  
  public int getBasePanelHeaderSize()
  {
    return 1;
  }
  
 /* This is responsible for h tag rendering type 
  * 
   */
  public int getBasePanelHeaderLevel()
  {
    return 2;
  }
  
  private double formatDouble(
    double value,
    NumberFormat numberFormat)
  {
    try
    {
      // Rounds to the format's fraction digits by formatting and then parsing in the client
      // locale. For example, with two digits, 1.236 returns 1.24.
      return numberFormat.parse(numberFormat.format(value)).doubleValue();
    }
    catch (ParseException e)
    {
      /* We already know that the value is a valid number
       * so the parsing here should not fail. But in 
       * case it does, return the passed in value.
       */
      DbreplayUiUtil.log(m_log, Level.FINER, "Failed to parse number " + value, e);
      return value;
    }
  }
   
  /**
   * Gets an attribute value.
   * @param name attribute name.
   * @return attribute value.
   */
  private Object getAttributeValue(String name)
  {
    final Object value = DbreplayUiUtil.findAttributeBindingValue(REPLAY_HOME_PAGE_DEF, name);
    return value;
  }
  
  // -----------------------------
  // INNER CLASS DEFINITIONS
  // -----------------------------
  
  /**
   * Database selection listener.
   */
  private class DatabaseTargetSelectionListener implements TargetSelectionListener
  {
    // -----------------------------
    // CLASS METHODS
    // -----------------------------
    
    /**
     * {@inheritDoc}
     */
    public void targetSelected(TargetSelectionEvent event)
    {
      final TargetSelectorTarget newTarget = event.getNewTarget();
      
      // A target that the selector marks invalid clears the local properties without saving them.
      if (newTarget != null && !event.isNewTargetValid())
      {
        clearDbTargetProperties();
      }
      else
      {
        setDbTarget(newTarget);
      }
      // Task links embed the target name and type, so they are rebuilt after every selection.
      populateOperationTasks();
      RefreshBean.refreshPage();
    }
  }
  
}
