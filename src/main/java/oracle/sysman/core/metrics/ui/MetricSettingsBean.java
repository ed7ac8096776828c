/*
 * Holds the state behind a metrics page and loads the data for whatever is selected in the metric
 * tree: the target, a metric group, or a metric column with an optional key. initialize() finds
 * the tree node that matches metricName and metricColumnName and stores it in selectedTreeNode.
 * initializeRightPane then sets selectedRowType, and processOperationBindings runs the view-object
 * queries that this row type needs. Most attribute getters read the selected node or its parent,
 * so a node must be selected before they are called. Time period, page type and realtime mode live
 * in one AllMetricUserPref object kept in viewScope. Saves and queries go through the application
 * module of the page's binding container.
 */
package oracle.sysman.core.metrics.ui;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.core.metrics.ui.model.AllMetricsModel;
import oracle.sysman.core.metrics.ui.model.MetricsCollErrorsModel;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.core.metrics.ui.tree.TreeItem;
import oracle.sysman.core.metrics.ui.tree.TreeItem.ItemType;
import oracle.sysman.core.metrics.ui.tree.TreeItemDetails;
import oracle.sysman.core.metrics.uimodel.applicationModule.MetricSettingsAMImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricCollScheduleVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricKeysVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricThresholdsVOImpl;
import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.core.model.corrChart.DataVisitor;
import oracle.sysman.core.view.corrChart.Chart;
import oracle.sysman.core.view.corrChart.ChartSetRenderUtil;
import oracle.sysman.core.view.corrChart.DvtChartWrapper;
import oracle.sysman.core.view.graph.acc.DvtAccessibleGraphModel;
import oracle.sysman.emInternalSDK.core.util.jdk.SortVector;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod.Period;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.model.graph.HistoricalOnlyMetricChartDataSource;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.graph.ChartDataSource.ThresholdOperator;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.template.CompareSettingsUIBean;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Backing bean for the metric settings shown on the All Metrics page.
 */
public class
  MetricSettingsBean
{
  /**
   * Logging object
   */
  private static final Logger m_log    = Logger.getLogger(MetricSettingsBean.class);

  public static final String BEAN_NAME = "core_metricsui_metricsettings_bean";

  /**
   * Passed to setTimePeriodChoice by loadTargetOverview when the view leaves realtime mode, so the
   * time choice falls back to this period.
   */
  private String              LAST_24_HOURS = "LAST_24_HOURS";
  
  /**
   * Target name and type are bound into every view-object query below and passed to each
   * application-module call, so they must be set before initialize or any load method runs.
   */
  private String              targetName = null;
  private String              targetType = null;
  /**
   * Filled by obtainTargetPrivs from the application module; isModifyThresholds returns false
   * whenever this is false.
   */
  private boolean             privliged = Boolean.FALSE;
  /**
   * Resolved lazily: localizedTimeStampWithTZ, fetchRealtimeData and getTargetTS each read
   * TimezoneRegion from the current row of the Targets1 binding when this is null, and the value
   * is then reused for the life of the bean.
   */
  private String              targetTZ = null;

  private int                 m_dataRetentionDays = 0;

  /**
   * setTargetDisplayName method
   * 
   * @param targetDisplayName
   */
  public void setTargetDisplayName(String targetDisplayName)
  {
    this.m_targetDisplayName = targetDisplayName;
  }

  /**
   * Get target display name
   * @return targetDisplayName
   */
  public String getTargetDisplayName()
  {
    return m_targetDisplayName;
  }

  /**
   * setDataRetentionDays method
   * 
   * @param dataRetentionDays
   */
  public void setDataRetentionDays(int dataRetentionDays)
  {
    this.m_dataRetentionDays = dataRetentionDays;
  }

  /**
   * Get data retention days.
   * 
   */
  public int getDataRetentionDays()
  {
    return m_dataRetentionDays;
  }

  /**
   * setTargetTZ method
   * @param tgtTZ
   */
  public void setTargetTZ(String tgtTZ)
  {
    this.targetTZ = tgtTZ;
  }

  /**
   * Get targetTZ.
   * 
   */
  public String getTargetTZ()
  {
    return targetTZ;
  }

  private String              metricName = null;
  private String              metricColumnName = null;
  /**
   * Holds a single blank space for metrics without keys, as initializeRightPane sets it; the SQL
   * bind parameters and the realtime key matching compare against this exact string.
   */
  private String              keyValue = null;
  private TreeItem            selectedTreeNode = null;
  private String	      startTimeStr = "";
  private String	      endTimeStr = "";
  /**
   * Filled by the populateMetricKeyValueParts overloads with one entry per key part, or with the
   * whole keyValue when the metric has fewer than two keys; resetSelectedRow clears it.
   */
  private String[]	      keyValueParts = null;

  /** 
   * Stores all key values (metric slots).
   */
  private List<Map<String, String>> availableKeyList = new LinkedList<Map<String, String>>();

  /**
   * Stores the metric data for the current metric. One Map entry
   * represents one row in the metric data.
   */
  private List<Map>           dataList = null;

  /**
   * Stores the metadata of the metric columns for the current metric
   */
  private List<Map>           metricColumnsMetaData = null;

  /** 
   * UI Bean that stores the metric thresholds data.
   */
  private MetricThresholdSuggestionDS metricThresholdsDS = new MetricThresholdSuggestionDS();

  /** 
   * Stores the current selected row type; this is one of "target", "metricGroup",
   * "metricGroupKeyBased", "metricNumericColumn", "metricNumericColumnKeyBased",
   * "metricStringColumn", "metricStringColumnKeyBased", "TargetConfigMetrics" or "blank".
   */
  private String selectedRowType = "target";
  
  /** 
   * This is set to false by default and set to true if the key specified 
   * matches one of the entries in the list of keys available for this metric.
   */
  private boolean keyValueSelected = false;
  
  /**
   * Looks up the page definition by its id in the current BindingContext. Every application-module
   * call in this class reaches MetricSettingsAMDataControl through this container, so it only
   * works while that page definition is bound.
   */
  protected DCBindingContainer getDCBindingContainer()
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    DCBindingContainer bindingContainer = (DCBindingContainer)bindingContext.findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");     
    return bindingContainer;   
  }
  
  /**
   * Set of metric groups that are currently quarantined
   */
  private Set<String> quarantinedMetrics = new HashSet<String>();
  
  /**
   * validateThresholds
   *    1. Critical threshold must be beyond the Warning threshold for the
   *       condition operator
   *    2. Number of occurances must be >= 1
   * @param     metricThresholdsDS  - UI bean containing threshold details.
   */
  public boolean validateThresholds(MetricThresholdSuggestionDS metricThresholdsDS)
  {
    // Checks are chained, not short-circuited, so one call can show both an ordering error and an
    // occurrence error. Example with the Greater operator: warning 80 and critical 80 fail because
    // critical <= warning, while warning 80 and critical 90 pass. With Lesser, warning 10 and
    // critical 5 pass but critical 10 fails. Any false result has already shown an error dialog
    // through AdfUtil.
    boolean status = true;
    Double warning = metricThresholdsDS.getWarningThr();
    Double critical = metricThresholdsDS.getCriticalThr();

    // When either threshold is blank there is nothing to compare. If one threshold is set, the
    // occurrence count is still checked before the method returns.
    if (warning == null || critical == null)
    {
      // Example: warning 90, critical blank and 0 occurrences returns false with the occurrence
      // error. If both thresholds are blank, the method returns true without looking at the count.
      if ((warning != null || critical != null) && metricThresholdsDS.getNumOccurances() < 1)
      {
        status = false;
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", 
                                  "NUM_OCCURANCE_INVALID", "NUM_OCCURANCE_INVALID");
      }
      return status;
    }
    
    int numOccurances = metricThresholdsDS.getNumOccurances();
    // Falls back to Greater when the threshold data has no operator map, or when the map is empty.
    ThresholdOperator operator = ThresholdOperator.Greater;
    Map<String, ThresholdOperator> conditionOperator = metricThresholdsDS.getCriticalThresholdOperator();
    if (conditionOperator != null)
    {
      Set keySet = conditionOperator.keySet();
      Iterator iter = keySet.iterator();
      // Only the first entry that the map's iterator returns is used, so a map with several
      // operators is judged by just one of them.
      if (iter.hasNext())
      {
        operator = conditionOperator.get(iter.next());
      }
    }

    if (operator == ThresholdOperator.Greater)
    {
      if (critical <= warning)
      {
        status = false;
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", 
                                  "CRITICAL_LESS_THAN_EQ_WARN", "CRITICAL_LESS_THAN_EQ_WARN");
      }
    }
    else if (operator == ThresholdOperator.Greater_Equal)
    {
      if (critical < warning)
      {
        status = false;
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", 
                                  "CRITICAL_LESS_THAN_WARN", "CRITICAL_LESS_THAN_WARN"); 
      }
    }
    else if (operator == ThresholdOperator.Lesser)
    {
      if (critical >= warning)
      {
        status = false;
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", 
                                  "CRITICAL_MORE_THAN_WARN", "CRITICAL_MORE_THAN_WARN"); 
      }
    }
    else if (operator == ThresholdOperator.Lesser_Equal)
    {
      if (critical > warning)
      {
        status = false;
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", 
                                  "CRITICAL_MORE_EQ_THAN_WARN", "CRITICAL_MORE_EQ_THAN_WARN");
      }
    }

    if (numOccurances < 1)
    {
      status = false;
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", 
                                "NUM_OCCURANCE_INVALID", "NUM_OCCURANCE_INVALID");
    }

    return status;
  }

  /**
   * Exposed as a Map so page expressions can index it with a Date or Timestamp; the lookup goes
   * through the get override of the FunctorMap defined below.
   */
  public Map getLocalizedTimeStampWithTZ()
  {
    return localizedTimeStampWithTZ;
  }

  /**
   * Page expressions index this map with a number of seconds and get back a localized duration
   * phrase built by the get override below.
   */
  public Map getOpenSince()
  {
    return openSince;
  }

  /**
   * Reads the current tree model from the AllMetricsModel kept in viewScope under
   * core_metrics_model_allmetrics_page; it holds nothing of its own.
   */
  public TreeModelAdapter getTreeAdapter()
  {
      TreeModelAdapter treeAdapter = getAllMetricsModel().getCurrentTreeModel();
      return treeAdapter; 
  }
  
  /**
   * Fetches live metric data from the application module and splits the result map by its keys.
   * The ColumnList entry becomes the sorted column metadata, DataList becomes the data rows, and
   * only the first entry of Error is passed to processMetricErrors. That method may throw, in
   * which case threshold annotation is skipped. Threshold statuses are attached to the rows only
   * for keyed metrics.
   */
  public void getMetricColumnData() throws Exception
  {
    DCBindingContainer bc = getDCBindingContainer();
    MetricSettingsAMImpl am = (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    // Computed before the fetch from selectedTreeNode; for a column node the count comes from its
    // parent group.
    int numKeys = getNumKeys();
    
    Map columnDetails = am.getRealTimeMetrics(getTargetName(), getTargetType(), getMetricName());
    
    List errorList = null;
    
    if (columnDetails != null && columnDetails.containsKey("ColumnList"))
    {
      metricColumnsMetaData = (List)columnDetails.get("ColumnList");
      sortMetricColumns();
    }
    
    if (columnDetails != null && columnDetails.containsKey("DataList"))
    {
      dataList = (List)columnDetails.get("DataList");
    }
    
    if (columnDetails != null && columnDetails.containsKey("Error"))
    {
      errorList = (List)columnDetails.get("Error");
      
      if (!errorList.isEmpty())
      {
        // Only the first error is reported. The label comes from the selected node's
        // MetricGroupLabel attribute, so a node without that attribute cannot reach this path
        // without failing.
        Exception err = (Exception)errorList.get(0);
        TreeItemDetails selectedRow = selectedTreeNode.getNode();
        String metricLabel = selectedRow.getAttributeInternal("MetricGroupLabel").toString();
        processMetricErrors(err, metricLabel);
      }
    }
    
    if (numKeys > 0)
    {
      processThresholdSettings();
    }
  }
  
  /**
   * Loads only the column metadata, with no live fetch. dataList becomes an empty list rather than
   * null, so later row loops, such as the one in processThresholdSettings, find nothing to
   * process.
   */
  public void getMetricColumnMetaData()
  {
    DCBindingContainer bc = getDCBindingContainer();
    MetricSettingsAMImpl am = (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    Object obj = am.getColumnList(getTargetName(), getTargetType(), getMetricName());
    
    if (obj != null)
    {
      metricColumnsMetaData = (List)obj;
    }
    
    dataList = new ArrayList<Map>();
  }
  
  /**
   * Works in two passes. First, every metadata entry whose type is not "1" is stored under key
   * value + column name. Example: key "disk1" and column "pct" give "disk1pct"; an entry with no
   * key gives " pct". Then each data row gets a "<column>ThresholdStatus" entry: the exact key if
   * present, otherwise the blank-key entry for that column. If neither exists the entry is null.
   * The column metadata records the name of the status entry under ThresholdKey so the page can
   * find it.
   */
  public void processThresholdSettings()
  {
    Map<String, String> thrStatus = new HashMap<String, String>();
    
    /*
     * Build a map with metricColName and key value combination. This resultant 
     * map will act as an holder for the current threshold status details
     */ 
    for (Map metaData : metricColumnsMetaData)
    {
      String metricColType = (String) metaData.get("metricColType");
      
      if ("1".equals(metricColType))
      {
        continue;
      }
      
      String keyValue = (String) metaData.get("KeyValue");
      // A missing key becomes a single space, which is the same prefix the fallback lookup in the
      // second pass uses.
      keyValue = keyValue == null ? " " : keyValue;
      
      String metricColName = (String) metaData.get("metricColName");
      String threshold = (String) metaData.get("THRESHOLD_STATUS");
      
      thrStatus.put(keyValue + metricColName, threshold);
    }

    // Without data rows there is nothing to annotate, and the status map built above is dropped.
    if (dataList == null)
    {
      return;
    }
    
    for (Map rowMap : dataList)
    {
      String keyValue = (String) rowMap.get("KeyValue");
      
      for (Map columnData : metricColumnsMetaData)
      {
        String metricColType = (String) columnData.get("metricColType");
        String duplicate = (String) columnData.get("duplicate");
        
        // Columns flagged duplicate are skipped here but still added to the status map in the
        // first pass, so they never get a ThresholdKey.
        if ("1".equals(metricColType) || ("true".equals(duplicate)))
        {
          continue;
        }
        
        String metricColName = (String) columnData.get("metricColName");
        String key = keyValue + metricColName;
        String statusKey = metricColName+"ThresholdStatus";
        columnData.put("ThresholdKey", statusKey);
        
        if (thrStatus.containsKey(key))
        {
          rowMap.put(statusKey, thrStatus.get(key));
        }
        else
        {
          rowMap.put(statusKey, thrStatus.get(" " + metricColName));
        }
      }
    }
  }

  /**
   * Rebuilds availableKeyList from the KEY_VALUE, KEY_PART1 to KEY_PART7 rows of the given view
   * object. Each entry carries the raw key, up to seven parts and a displayLabel. With fewer than
   * two keys the label is the whole KEY_VALUE; otherwise the parts are joined by " ; ", so parts
   * a, b and c give "a ; b ; c". keyValueSelected becomes true only if some row's KEY_VALUE equals
   * the current keyValue.
   */
  public void processMetricKeys(ViewObject vo)
  {
    // The list and keyValueSelected are reset before the null check, so a null view object leaves
    // an empty list and no selected key.
    availableKeyList = new LinkedList<Map<String, String>>();
    String selectedKeyValue = keyValue;
    keyValueSelected = false;
    Map<String, String> oneKey = null;
    int numKeys = getNumKeys();
    
    if (vo == null)
    {
      return;
    }
    
    // A secondary iterator walks the rows without moving the view object's default current row; it
    // is closed after the loop.
    RowSetIterator iter = vo.createRowSetIterator(null);
    vo.getRowCount();

    while (iter.hasNext())
    {
      StringBuffer concatKey = new StringBuffer();
      oneKey = new HashMap<String, String>();
      Row row = iter.next();
      
      if (row != null)
      {
        String key = (String)row.getAttribute("KEY_VALUE");  
        
        if (selectedKeyValue != null && selectedKeyValue.equals(key))
        {
          keyValueSelected = true;
        }
        
        oneKey.put("keyValue", key);
        
        // For 0 or 1 keys the stored KEY_VALUE is the label, and the KEY_PART attributes are not
        // read.
        if (numKeys < 2)
        {
          concatKey.append(oneKey.get("keyValue"));
        }
        
        if (numKeys > 1)
        {
          oneKey.put("keyValuePart1", (String)row.getAttribute("KEY_PART1"));
          oneKey.put("keyValuePart2", (String)row.getAttribute("KEY_PART2"));
          concatKey.append(oneKey.get("keyValuePart1"));
          concatKey.append(" ; ");
          concatKey.append(oneKey.get("keyValuePart2"));
        }
        
        if (numKeys > 2)
        {
          oneKey.put("keyValuePart3", (String)row.getAttribute("KEY_PART3"));
          concatKey.append(" ; ");
          concatKey.append(oneKey.get("keyValuePart3"));
        }

        if (numKeys > 3)
        {
          oneKey.put("keyValuePart4", (String)row.getAttribute("KEY_PART4"));
          concatKey.append(" ; ");
          concatKey.append(oneKey.get("keyValuePart4"));
        }

        if (numKeys > 4)
        {
          oneKey.put("keyValuePart5", (String)row.getAttribute("KEY_PART5"));
          concatKey.append(" ; ");
          concatKey.append(oneKey.get("keyValuePart5"));
        }

        if (numKeys > 5)
        {
          oneKey.put("keyValuePart6", (String)row.getAttribute("KEY_PART6"));
          concatKey.append(" ; ");
          concatKey.append(oneKey.get("keyValuePart6"));
        }

        if (numKeys > 6)
        {
          oneKey.put("keyValuePart7", (String)row.getAttribute("KEY_PART7"));
          concatKey.append(" ; ");
          concatKey.append(oneKey.get("keyValuePart7"));
        }

        oneKey.put("displayLabel", concatKey.toString());
        availableKeyList.add(oneKey);
      }
    }
    iter.closeRowSetIterator();
  }

  /**
   * Formats a time in the target's time zone using the client locale. Because java.sql.Timestamp
   * extends Date, a Timestamp also takes the first branch. The second branch is reached for null,
   * which yields an empty string; a value that is neither null nor a Date fails the cast there.
   * The zone is looked up from Targets1 before the null check.
   */
  private FunctorMap localizedTimeStampWithTZ=new FunctorMap(){
    public Object get(Object jspTime) {
      String localTime = null;

      if (targetTZ == null)
      {
        DCControlBinding cb = (DCControlBinding)getBindings().get("Targets1");
        ViewObject vo = cb.getViewObject();
        Row currentRow = vo.getCurrentRow();
        targetTZ = (String)currentRow.getAttribute("TimezoneRegion");
      }
      if (jspTime instanceof Date)
      {
        Date date=(Date)jspTime;
        localTime = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), date, targetTZ, false);
      }
      else
      {
        Timestamp timeStamp=(Timestamp)jspTime;
        if (timeStamp == null)
        {
          return "";
        }
        localTime = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), 
                                                   new Date(timeStamp.getTime()), targetTZ, false);
      }

      return localTime;
    }
};

  /**
   * The argument is a Long number of seconds, split into whole days and leftover whole hours, with
   * minutes dropped. Examples: 1800 gives LESS_THAN_1_HR; 7200 gives 0 days and 2 hours, so
   * MORE_THAN_ONE_HOUR; 172800 gives 2 days and 0 hours, so MORE_THAN_ONE_DAY; 90000 gives 1 day
   * and 1 hour, so MORE_THAN_ONE_DAY_AND_ONE_HR. A null argument gives an empty string.
   */
  private FunctorMap openSince=new FunctorMap(){
    public Object get(Object obj) {
      if(obj==null){
        return "";
      }
      Long timeSinceOpen=(Long)obj;
      long SECS_A_DAY=24*60*60;
      long SECS_A_HOUR=60*60;
      long noDays=timeSinceOpen/SECS_A_DAY;
      long noHrs=(timeSinceOpen%SECS_A_DAY)/SECS_A_HOUR;
      String openSince="";

      if((noDays==0)&&(noHrs==0)){
        openSince=coreMetricBundle.getString("LESS_THAN_1_HR");
      }else if(noDays==0){
        // noDays is 0 here and the 0-hour case was handled above, so this test separates exactly 1
        // hour from 2 or more.
        if(noHrs<2){
          openSince=MessageFormat.format(coreMetricBundle.getString("ONE_HOUR"),
            new Object[]{noHrs});
        }else{
          openSince=MessageFormat.format(coreMetricBundle.getString("MORE_THAN_ONE_HOUR"),
            new Object[]{noHrs});
        }
      }else if(noHrs==0){
        if(noDays<2){
          openSince=MessageFormat.format(coreMetricBundle.getString("ONE_DAY"),
            new Object[]{noDays});
        }else{
          openSince=MessageFormat.format(coreMetricBundle.getString("MORE_THAN_ONE_DAY"),
            new Object[]{noDays});
        }
      }else if(noHrs<2){
        openSince=MessageFormat.format(coreMetricBundle.getString("MORE_THAN_ONE_DAY_AND_ONE_HR"),
          new Object[]{noDays,noHrs});
      }else{
        openSince=MessageFormat.format(coreMetricBundle.getString("MORE_THAN_ONE_DAY_AND_MORE_THAN_ONE_HR"),
          new Object[]{noDays,noHrs});
      }
      return openSince;
    }
  };
  
  /**
   * Gets the list of available keys for the current metric.
   * @return a list holding one map per key
   */
  public List getAvailableKeyList()
  {
    return availableKeyList;
  }
  
  /**
   * Returns the metric data rows for the current metric.
   * @return a list holding one map per data row
   */
  public List<Map> getDataList()
  {
    return dataList;
  }

  /**
   * Returns a list of maps with each metric column's metadata information.
   * @return a list holding the metadata of all columns
   */
  public List<Map> getMetricColumnsMetaData()
  {
    return metricColumnsMetaData;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  public String getMetricName()
  {
    return metricName;
  }
  
  public BindingContainer getBindings() 
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    BindingContainer bindingContainer = (DCBindingContainer)bindingContext.
                                         findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");
    return bindingContainer;
  }

  public void setMetricColumnName(String metricColumnName)
  {
    this.metricColumnName = metricColumnName;
  }

  public String getMetricColumnName()
  {
    return metricColumnName;
  }

  /**
   * A group node reads its own NumKeys. A column node reads NumKeys from its parent group, so
   * columns share the group's key count. A target or other node gives 0, and failures while
   * reading or parsing NumKeys also give 0. Most load, realtime and key-parts methods branch on
   * this value.
   */
  public int getNumKeys()
  {
    int numKeys = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        numKeys = Integer.parseInt(row.getAttributeInternal("NumKeys").toString());
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        numKeys = Integer.parseInt(row.getAttributeInternal("NumKeys").toString());
      }
      else
      {
        numKeys = 0;
      }
    }
    catch (Exception e)
    {
      numKeys = 0;
    }
    return numKeys;
  }

  /**
   * Uses the same group-or-parent lookup as getNumKeys, but reads IsRemote as an
   * oracle.jbo.domain.Number; failures give 0. A positive value makes checkRealtimeCollSupport
   * return 1, and the value is also bound as Remote in loadTargetMetricCollSchedule.
   */
  public int getRemote()
  {
    int remote = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        remote = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsRemote")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        remote = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsRemote")).intValue();
      }
      else
      {
        remote = 0;
      }
    }
    catch (Exception e)
    {
      remote = 0;
    }
    return remote;
  }

  /**
   * Reads IsRealTime from the group, or from the parent group of a column; target nodes and
   * failures give 0. Its only use here is the RealTime bind parameter of
   * loadTargetMetricCollSchedule.
   */
  public int getRealTime()
  {
    int realTime = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        realTime = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsRealTime")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        realTime = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsRealTime")).intValue();
      }
      else
      {
        realTime = 0;
      }
    }
    catch (Exception e)
    {
      realTime = 0;
    }
    return realTime;
  }
  
  /**
   * Reads IsRepository the same way. checkRealtimeCollSupport treats a 0 here, together with
   * HasPull equal to 0, as not supported.
   */
  public int getRepositoryMetric()
  {
    int repositoryMetric = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        repositoryMetric = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsRepository")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        repositoryMetric = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsRepository")).intValue();
      }
      else
      {
        repositoryMetric = 0;
      }
    }
    catch (Exception e)
    {
      repositoryMetric = 0;
    }
    return repositoryMetric;
  }
  
  /**
   * Reads IsTransposed from the group, or from the parent group of a column.
   * checkRealtimeCollSupport returns 2 for any positive value before it looks at HasPull.
   */
  public int getTransposed()
  {
    int transposed = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        transposed = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsTransposed")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        transposed = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsTransposed")).intValue();
      }
      else
      {
        transposed = 0;
      }
    }
    catch (Exception e)
    {
      transposed = 0;
    }
    return transposed;
  }
  
  /**
   * Reads HasPull; a value of exactly 1 makes checkRealtimeCollSupport return 0 once the remote
   * and transposed checks have passed, skipping all later checks.
   */
  public int getHasPull()
  {
    int hasPull = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        hasPull = ((oracle.jbo.domain.Number)row.getAttributeInternal("HasPull")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        hasPull = ((oracle.jbo.domain.Number)row.getAttributeInternal("HasPull")).intValue();
      }
      else
      {
        hasPull = 0;
      }
    }
    catch (Exception e)
    {
      hasPull = 0;
    }
    return hasPull;
  }
  
  /**
   * Reads HasPush; it is bound into the collection schedule query and, when positive and HasPull
   * is not 1, counts as not supported for realtime.
   */
  public int getHasPush()
  {
    int hasPush = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");
    
    try
    {
      if (isGroup)
      {
        hasPush = ((oracle.jbo.domain.Number)row.getAttributeInternal("HasPush")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        hasPush = ((oracle.jbo.domain.Number)row.getAttributeInternal("HasPush")).intValue();
      }
      else
      {
        hasPush = 0;
      }
    }
    catch (Exception e)
    {
      hasPush = 0;
    }
    return hasPush;
  }

  /**
   * Reads IsLongRunning; a positive value counts as not supported for realtime unless HasPull was
   * 1.
   */
  public int getIsLongRunning()
  {
    int isLongRunning = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");

    try
    {
      if (isGroup)
      {
        isLongRunning = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsLongRunning")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        isLongRunning = ((oracle.jbo.domain.Number)row.getAttributeInternal("IsLongRunning")).intValue();
      }
      else
      {
        isLongRunning = 0;
      }
    }
    catch (Exception e)
    {
      isLongRunning = 0;
    }
    return isLongRunning;
  }

  /**
   * Reads SourceType; checkRealtimeCollSupport rejects realtime collection when this equals 5.
   */
  public int getSourceType()
  {
    int sourceType = 0;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");

    try
    {
      if (isGroup)
      {
        sourceType = ((oracle.jbo.domain.Number)row.getAttributeInternal("SourceType")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        sourceType = ((oracle.jbo.domain.Number)row.getAttributeInternal("SourceType")).intValue();
      }
      else
      {
        sourceType = 0;
      }
    }
    catch (Exception e)
    {
      sourceType = 0;
    }
    return sourceType;
  }
  
  /**
   * Returns the metric group type:
   *   metric type 2 or 5  - return 0
   *   Other  - return 1
   */
  public int getMetricGroupType()
  {
    // The local value starts at -1, so a target node, which is neither group nor column, falls
    // into the else branch and gets 1, just as a read failure does. Example: MetricType 5 gives 0
    // and MetricType 3 gives 1. checkRealtimeCollSupport treats 1 as not supported.
    int metricGrpType = 1;
    int metricGrpTypeFromRep = -1;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");

    try
    {
      if (isGroup)
      {
        metricGrpTypeFromRep = ((oracle.jbo.domain.Number)row.getAttributeInternal("MetricType")).intValue();
      }
      else if (isColumn)
      {
        TreeItem parent = selectedTreeNode.getParent();
        row = parent.getNode();
        metricGrpTypeFromRep = ((oracle.jbo.domain.Number)row.getAttributeInternal("MetricType")).intValue();
      }
      
      if (metricGrpTypeFromRep == 2 || metricGrpTypeFromRep == 5)
      {
        metricGrpType = 0;
      }
      else
      {
        metricGrpType = 1;
      }
    }
    catch (Exception e)
    {
      metricGrpType = 1;
    }
    return metricGrpType;
  }

  /**
   * Returns value of metricColumnType;
   * other values than number or string are mapped to 2,
   * indicating "Other" type.
   *   0: Numeric
   *   1: String
   *   2: Other
   */
  public int getMetricColumnType()
  {
    // Only column nodes are examined; groups and targets keep the default 2. Example:
    // DataColumnType 0 stays 0, 12 becomes 1, and 7 becomes 2. processOperationBindings,
    // initializeRightPane and the realtime code branch on 0 and 1.
    int metricColumnType = 2;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isColumn = (Boolean)row.getAttributeInternal("IS_COLUMN");

    try
    {
      if (isColumn)
      {
        metricColumnType = Integer.valueOf(row.getAttributeInternal("DataColumnType").toString());

        if (metricColumnType != 0 && metricColumnType != 1
            && metricColumnType != 12)
        {
          metricColumnType = 2;
        }
        else
        // Map type 12 to string
        if (metricColumnType == 12)
        {
          metricColumnType = 1;
        }
      }
    }
    catch (Exception e)
    {
      metricColumnType = 2;
    }
    return metricColumnType;
  }
    
  /**
   * Gets the type of row currently selected.
   * 
   * @return the selected row type. Will be one of "target", "metricGroup",
   * "metricGroupKeyBased", "metricNumericColumn", "metricNumericColumnKeyBased",
   * "metricStringColumn", "metricStringColumnKeyBased", "TargetConfigMetrics" or "blank".
   */
  public String getSelectedRowType()
  {
    return selectedRowType;
  }

  /**
   * Sets the value of the MetricKeyValue
   * @param keyValue new value for Key Value
   */
  public void setKeyValue(String keyValue)
  {
    this.keyValue = keyValue;
  }

  /**
   * Gets the value of the MetricKeyValue
   * @return the value of metricKeyValue
   */
  public String getKeyValue()
  {
    return keyValue;
  }

  /**
   * Page type, time period, view data control and realtime mode are stored in the shared
   * AllMetricUserPref in viewScope, not in this bean, so they outlive a rebuilt bean within the
   * same view.
   */
  public void setPageType(String pageType)
  {
    getAllMetricUserPref().setPageType(pageType);
  }

  public void setTimePeriod(TimePeriod timePeriod)
  {
    getAllMetricUserPref().setTimePeriod(timePeriod);
  }

  /**
   * Gets the timePeriod for the filter
   *
   * @return The timePeriod for the filter
   */
  public TimePeriod getTimePeriod()
  {
    return getAllMetricUserPref().getTimePeriod();
  }

  /**
   * Gets the Page Type for the filter
   *
   * @return The Page Type for the filter
   */
  public String getPageType()
  {
    return getAllMetricUserPref().getPageType();
  }
  
  public void setViewDataControl(ViewDataControl viewDataControl)
  {
    getAllMetricUserPref().setViewDataControl(viewDataControl);
  }

  public ViewDataControl getViewDataControl()
  {
    return getAllMetricUserPref().getViewDataControl();
  }

  public void setMetricThresholdsDS(MetricThresholdSuggestionDS metricThresholdsDS)
  {
    this.metricThresholdsDS = metricThresholdsDS;
  }

  public MetricThresholdSuggestionDS getMetricThresholdsDS()
  {
    return metricThresholdsDS;
  }

  /**
   * Set only through setThresholdSuggestionData.
   */
  private Map thresholdSuggestionData = null;

  /**
   * When nothing is set, each call returns a new empty HashMap, so entries put into the returned
   * map are not kept.
   */
  public Map getThresholdSuggestionData()
  {
    if (thresholdSuggestionData==null)
    {
      return new HashMap();
    }
    return thresholdSuggestionData;
  }

  /**
   * Looks up the component by its client id and adds it as a partial target; an id that matches
   * nothing is ignored.
   */
  public static void addPartialTarget(String compId)
  {
    UIComponent comp = AdfUtil.findComponent(compId);
    
    if ( comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }
  
  /**
   * The same chart panel is hooked to two time-selector panels by their ids. The getter returns
   * null, so the page only uses this binding to hand the component in.
   */
  public void setThresholdSuggestionPanelBinding(UIChartPanel chartPanel)
  {
    TimeSelectorCorrChartUtil.hookup(chartPanel, "emT:lrmd1:statistics1:statistics:defaultChartPanel");
    TimeSelectorCorrChartUtil.hookup(chartPanel, "emT:lrmd1:statistics2:statistics:defaultChartPanel");
  }

  public UIChartPanel getThresholdSuggestionPanelBinding()
  {
    return null;
  }

  /**
   * A null threshold is sent as a single space; otherwise it is converted by
   * MonitoringSettingsUtil. Target, metric, column and key come from the bean's fields, so the
   * right pane must have been set up for the metric being edited. validateThresholds is not called
   * from here.
   */
  public void saveThresholds(Double warning, Double critical, int numOc) throws Exception
  {
    String warningStr = " ";
    String criticalStr = " ";

    if (warning != null)
    {
      warningStr = MonitoringSettingsUtil.convertDoubleToString(warning);
    }

    if (critical != null)
    {
      criticalStr = MonitoringSettingsUtil.convertDoubleToString(critical);
    }

    DCBindingContainer bindingImpl = getDCBindingContainer();
    bindingImpl.getOperationBinding("setThresholds");
    DCBindingContainer bc = getDCBindingContainer();
    MetricSettingsAMImpl am = (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    am.setThresholds(targetName, targetType, metricName, metricColumnName, keyValue, warningStr, criticalStr, numOc);
  }

  /**
   * Parses schedule XML into a Schedule object; I/O failures from the parser are rethrown as
   * SAXException so callers deal with one exception type.
   */
  private oracle.sysman.emSDK.emd.dtd.Schedule getSchedule(String scheduleEx) throws SAXException
  {
    oracle.sysman.emSDK.emd.dtd.Schedule schedule = new oracle.sysman.emSDK.emd.dtd.Schedule();
    try
    {
      DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim())), schedule);
      return schedule;
    }
    catch (IOException ioe)
    {
      throw new SAXException(ioe.getMessage());
    }
  }

  /**
   * Merges the schedule edited in the segment bean (built from the schedule field) into cf and
   * saves it. The start time of the old schedule is read first, because
   * MonitoringSettingsUtil.convert replaces cf's schedule XML. That start time is carried over to
   * the new schedule, except for interval schedules in seconds, minutes or hours, where it is
   * dropped. The schedule is then serialized back into cf and sent with the upload frequency type.
   */
  public void modifyCollSettings(CollectionConfig cf) throws Exception
  {
    try
    {
      ScheduleSegmentBean sb = JobUIUtil.getScheduleSegmentBean(schedule);
      String scheduleEx = cf.getScheduleEx();
      oracle.sysman.emSDK.emd.dtd.Schedule currentSchedule = null;
      oracle.sysman.emSDK.emd.dtd.Schedule newSchedule = null;
      String schStartTime = null;

      // A blank schedule string leaves schStartTime null, so the new schedule gets no start time.
      if (!"".equals(scheduleEx.trim()))
      {
        currentSchedule = getSchedule(scheduleEx);
        schStartTime = currentSchedule.getStartTimeStr();
      }

      MonitoringSettingsUtil.convert(sb, cf);
      scheduleEx = cf.getScheduleEx();

      if (!"".equals(scheduleEx.trim()))
      {
        newSchedule = getSchedule(scheduleEx);
        int scheduleType = newSchedule.getScheduleType();

        // Only schedule type 0 is cast to IntervalSchedule; other types keep the old start time.
        if (scheduleType == 0)
        {
          Scheduleable scable = newSchedule.getScheduleable();
          IntervalSchedule intervalSch = (IntervalSchedule)scable;
          String timeUnit = intervalSch.getTimeUnit();

          // intervals in seconds, minutes or hours keep no start time
          if (timeUnit.equals("Sec") || timeUnit.equals("Min") || timeUnit.equals("Hr"))
          {
            schStartTime = null;
          }
        }

        // An empty start string is passed as null.
        newSchedule.setStartDateTime(null, "".equals(schStartTime) ? null : schStartTime);
        StringWriter writer = new StringWriter();
        newSchedule.printXml(new XmlPrintWriter(writer, true));
        cf.setScheduleEx(writer.toString());
      }

      DCBindingContainer bindingImpl = getDCBindingContainer();
      bindingImpl.getOperationBinding("modifyCollSettings");
      DCBindingContainer bc = getDCBindingContainer();
      MetricSettingsAMImpl am = (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl")
        .getApplicationModule();
      am.modifyCollSettings(targetName, targetType, metricName, cf, getUploadFrequencyType());
    }
    catch (Exception sqle)
    {
      throw sqle;
    }
  }

  /**
   * Filled by setChartTimeRange with the chart panel's own view range object, so changes made
   * through the panel are seen here.
   */
  TimeRangeModel timeRangeModel = null;

  public TimeRangeModel getTimeRangeModel()
  {
    return timeRangeModel;
  }
  
  /**
   * Removes any AllMetricsPAChartRemovalListener already on the panel before adding a new one, so
   * repeated binding leaves exactly one such listener. Errors while setting the time range are
   * logged and not rethrown, so the page still renders.
   */
  public void setUserDefChartPanelBinding(UIChartPanel chartPanel)
  {
    chartPanel.setAllowChartRemoval(true);
    ChartRemovalListener[] crl = chartPanel.getChartRemovalListeners();
    
    for (int i = 0; i < crl.length; i++)
    {
      if (crl[i] instanceof AllMetricsPAChartRemovalListener)
      {
        chartPanel.removeChartRemovalListener(crl[i]);
      }
    }
    
    chartPanel.addChartRemovalListener(new AllMetricsPAChartRemovalListener());
    
    try
    {
      setChartTimeRange(chartPanel);
    }
    catch (Exception ex)
    {
      m_log.severe(ex.toString(), ex);
    }
  }
  
  public UIChartPanel getUserDefChartPanelBinding()
  {
    return null;
  }

  /**
   * The time range is set first because setY1AxisMinMaxScale reads the panel's view range to
   * decide which points count.
   */
  public void setChartPanelBinding(UIChartPanel chartPanel)
  {
    setChartTimeRange(chartPanel);
    setY1AxisMinMaxScale(chartPanel);
  }

  /**
   * setChartTimeRange
   * Set the time range for the chart using UIChartPanel input
   * @param     chartPanel    - UIChartPanel component
   */
  private void setChartTimeRange(UIChartPanel chartPanel)
  {
    // Realtime mode always shows 24 hours (86,400,000 ms). Otherwise the period chooses the
    // length. Example: CUSTOM_LAST_N_HOURS with 6 hours gives 6 × 3,600,000 = 21,600,000 ms.
    // CUSTOM sets explicit start and end dates. Periods not listed, or a null time period, leave
    // the model unchanged.
    timeRangeModel = chartPanel.getViewTimeRange();

    if (isRealtimeViewMode())
    {
      timeRangeModel.setLength(86400000L); //24 * 60 * 60 * 1000L
    }
    else
    {
      TimePeriod tp = getTimePeriod();

      if (tp != null)
      {
        Period period = getTimePeriod().getPeriod();

        switch (period)
        {
        case CUSTOM_LAST_N_HOURS:
          timeRangeModel.setLength(3600000L * tp.getLastNHour()); //60 * 60 * 1000
          break;
        case CUSTOM:
          timeRangeModel.setRange(tp.getStartDate(), tp.getEndDate());
          break;
        case LAST_24_HOURS:
          timeRangeModel.setLength(86400000L); //24 * 60 * 60 * 1000L
          break;
        case LAST_7_DAYS:
          timeRangeModel.setLength(604800000L); //7 * 24 * 60 * 60 * 1000L
          break;
        case LAST_31_DAYS:
          timeRangeModel.setLength(2678400000L);  //31 * 24 * 60 * 60 * 1000L
          break;
        }
      }
    }

  }

  /**
   * setY1AxisMinMaxScale
   * For a given chart panel, from all the attached data sets, find out 
   * min/max Y1Axis value in-between the viewTimeRange and set the y-axis min/max 
   * property.
   * @param     chartPanel    - UIChartPanel component
   */
  private void setY1AxisMinMaxScale(UIChartPanel chartPanel)
  {
    // Walks the UIChartSet children of the panel and, for each rendered DVT chart that has tabular
    // data, pins the Y1 axis to the min and max of the points inside the panel's view range.
    if (chartPanel != null)
    {
      for (UIComponent child : chartPanel.getChildren())
      {
        if (child instanceof UIChartSet)
        {
          List<Chart> charts = ChartSetRenderUtil.getRenderedAbstractCharts((UIChartSet)child);

          for (Chart chart : charts)
          {
            // The try sits inside the loop, so a chart that fails is logged and the remaining
            // charts are still scaled.
            try
            {
              if (chart instanceof DvtChartWrapper)
              {
                UIGraph uiGraph = ((DvtChartWrapper)chart).getDvtGraph();

                if (uiGraph != null && uiGraph.getTabularData() != null)
                {
                  DataSet<String> dataSet = DvtAccessibleGraphModel.getGraphDataSet(uiGraph, false);
                  Date viewStart = chartPanel.getViewTimeRange().getStart();
                  Date viewEnd = chartPanel.getViewTimeRange().getEnd();
                  DataMinMaxVisitor dataMinMaxVis = new DataMinMaxVisitor(viewStart, viewEnd);
                  dataSet.visitData(dataMinMaxVis);
                  dataMinMaxVis.setMinMaxYAxis(uiGraph);
                }
              }
            }
            catch (Exception e)
            {
              m_log.severe(e.toString(), e);
            }
          }
        }
      }
    }
  }
  
  /**
   * Collects the smallest and largest values among points whose time lies in the inclusive range
   * from viewStartTime to viewEndTime. Example: points 3.0, 7.5 and 1.2 inside the range give min
   * 1.2 and max 7.5. With no start or end time set, no point is recorded.
   */
  private static class DataMinMaxVisitor implements DataVisitor<String>
  {
    Double dataMin;
    Double dataMax;
    Date viewStartTime;
    Date viewEndTime;

    public DataMinMaxVisitor()
    {
    }

    public DataMinMaxVisitor(Date viewStart, Date viewEnd)
    {
      viewStartTime = viewStart;
      viewEndTime = viewEnd;
    }

    public void visitDataPoint(String series, Date time, Object value)
    {
      if (viewStartTime != null && 
          time.compareTo(viewStartTime)>= 0 && 
          viewEndTime != null && 
          time.compareTo(viewEndTime)<= 0)
      { 
        // Values must be Double; any other type fails here, and the exception is caught per chart
        // by setY1AxisMinMaxScale.
        Double dValue = (Double)value;
        
        if (dataMin == null || (value!=null && dValue < dataMin))
        {
          dataMin = dValue;
        }
        
        if (dataMax == null || (value!=null && dValue > dataMax))
        {
          dataMax = dValue;
        }
      }
    }

    /**
     * Auto-scaling is switched off first. Explicit bounds are written only when both a min and a
     * max were collected, so a range with no points gets no explicit bounds.
     */
    public void setMinMaxYAxis(UIGraph graph)
    {
      graph.getY1Axis().setAxisMinAutoScaled(false);
      graph.getY1Axis().setAxisMaxAutoScaled(false);
      
      if (dataMin != null && dataMax != null)
      {
        double dMin = dataMin;
        double dMax = dataMax;
        graph.getY1Axis().setAxisMinValue(dMin);
        graph.getY1Axis().setAxisMaxValue(dMax);
      }
    }
  }
  
  public UIChartPanel getChartPanelBinding()
  {
    return null;
  }
  
  /**
   * Applies the same period-to-length mapping as setChartTimeRange, but only to this panel's
   * range. It does not store the model in timeRangeModel and does no Y-axis scaling. A time period
   * must be present, because getPeriod is called on it directly.
   */
  public void setKeyChartPanelBinding(UIChartPanel chartPanel)
  {
    TimeRangeModel timeRangeModel = chartPanel.getViewTimeRange();

    if (isRealtimeViewMode())
    {
      timeRangeModel.setLength(86400000L); //24 * 60 * 60 * 1000L
    }
    else
    {
      TimePeriod tp = getTimePeriod();
      Period period = tp.getPeriod();

      switch (period)
      {
      case CUSTOM_LAST_N_HOURS:
        timeRangeModel.setLength(3600000L * tp.getLastNHour());  //60 * 60 * 1000
        break;
      case CUSTOM:
        timeRangeModel.setRange(tp.getStartDate(), tp.getEndDate());
        break;
      case LAST_24_HOURS:
        timeRangeModel.setLength(86400000L);    //24 * 60 * 60 * 1000L
        break;
      case LAST_7_DAYS:
        timeRangeModel.setLength(604800000L);  //7 * 24 * 60 * 60 * 1000L
        break;
      case LAST_31_DAYS:
        timeRangeModel.setLength(2678400000L); //31 * 24 * 60 * 60 * 1000L
        break;
      }
    }
  }

  public UIChartPanel getKeyChartPanelBinding()
  {
    return null;
  }

  public void setKeyValueSelected(boolean keyValueSelected)
  {
    this.keyValueSelected = keyValueSelected;
  }

  /**
   * Returns a value only when the page type is byCustom and the period is CUSTOM; otherwise null.
   * The pattern is month-day-year with 24-hour time, in the client locale and the JVM's default
   * time zone. The result is bound as START_DATE in the history, rollup and column-value queries.
   */
  public String getStartTime()
  {
    String startTime = null;
    if ("byCustom".equals(getPageType())) {
        TimePeriod tp = getTimePeriod();
        if (tp != null)
        {
            Period period = tp.getPeriod();
            if (period==Period.CUSTOM) {
                Date startDate = tp.getStartDate();
                SimpleDateFormat hrFormat = new SimpleDateFormat ("MM-dd-yyyy HH:mm", EMExecutionContext.getExecutionContext().getLocale());
                StringBuffer hrFormatDate = new StringBuffer (hrFormat.format(startDate));
                startTime = hrFormatDate.toString();
            }
        }
    }
    return startTime;
  }

  /**
   * Same rules as getStartTime, applied to the period's end date; bound as END_DATE.
   */
  public String getEndTime()
  {
    String endTime = null;
    if ("byCustom".equals(getPageType())) {
        TimePeriod tp = getTimePeriod();
        if (tp != null)
        {
            Period period = tp.getPeriod();
            if (period==Period.CUSTOM) {
                Date endDate = tp.getEndDate();
                SimpleDateFormat hrFormat = new SimpleDateFormat ("MM-dd-yyyy HH:mm", EMExecutionContext.getExecutionContext().getLocale());
                StringBuffer hrFormatDate = new StringBuffer (hrFormat.format(endDate));
                endTime = hrFormatDate.toString();
            }
        }
    }
    return endTime;
  }

  /**
   * The hour count as a string, but only for the byCustom page with a CUSTOM_LAST_N_HOURS period;
   * null otherwise, so the LAST_N_HOURS bind is unset for other periods.
   */
  public String getLastNHours()
  {
    if ("byCustom".equals(getPageType())) {
        TimePeriod tp = getTimePeriod();
        if (tp != null)
        {
            Period period = tp.getPeriod();
            if (period==Period.CUSTOM_LAST_N_HOURS) {
                return String.valueOf(tp.getLastNHour());
            }
        }
    }
      return null;
  }

  /**
   * Fetches live data and records the latest value for the selected column. Results are reset
   * first, then replaced by the DataList of the fetch, and the time of the fetch is formatted in
   * the target zone. For keyless metrics the first row is used. Keyed metrics go through
   * getRealtimeValueForKey. Numeric values are also added to metricRtDS. The inline message area
   * is refreshed at the end so dialogs raised along the way show up.
   */
  public void fetchRealtimeData()
  {
    DCBindingContainer bc = getDCBindingContainer();
    int numKeys = getNumKeys();
    MetricSettingsAMImpl am = (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    Map obj = am.getRealTimeMetrics(getTargetName(), getTargetType(), getMetricName());
    rtDataList = new LinkedList<Map<String, Object>>();
    boolean foundValue = false;
    latestValue = null;
    latestDisplayTS = null;
    
    if (obj != null)
    {
      rtDataList = (List)obj.get("DataList");
      latestTS = new Date();
      if(targetTZ == null){
          DCControlBinding cb = (DCControlBinding)getBindings().get("Targets1");
          ViewObject vo = cb.getViewObject();
          Row currentRow = vo.getCurrentRow() ;
          targetTZ = (String)currentRow.getAttribute("TimezoneRegion");          
      }

      latestDisplayTS = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), 
                                                       latestTS, targetTZ);
      
      if (rtDataList != null && rtDataList.size() != 0)
      {
        // Keyless metrics return a single row, so only row 0 is read.
        if (numKeys < 1)
        {
          Map<String, Object> eachRow = rtDataList.get(0);
          Object latestVal = null;
          if (getMetricColumnName() != null)  {
              latestVal = eachRow.get(getMetricColumnName());
          }

          if (latestVal == null)
          {
            foundValue = false;
          }
          else
          {   
            foundValue = true;
            latestValue = latestVal.toString();

            // Only numeric columns feed the realtime chart. The raw value is cast to
            // oracle.jbo.domain.Number, and a blank string is skipped so the chart gets no empty
            // point.
            if (getMetricColumnType() == 0)
            {
                if (latestValue != null && !latestVal.toString().trim().equals("")) {
                    metricRtDS.setLatestValue(((oracle.jbo.domain.Number)latestVal)
                      .doubleValue());
                }
              metricRtDS.setLatestCollectedTime(latestTS);
            }
          }
        }
        else
        {
          foundValue = getRealtimeValueForKey();
        }
      }
      else
      {
        // A new Throwable is logged so the warning carries the calling stack.
        m_log.warning("RealtimeDataList found empty for target " + targetName + " ; type "
                      + targetType + "; metricGroup " + metricName + "; numKeys " + numKeys, new Throwable());
      }
    }
    
    // Keyless metrics carry keyValue " ", which trims to empty, so this clears latestValue only
    // when a real key was chosen and no value was found for it.
    if (!foundValue && keyValue != null && !keyValue.trim()
                                      .equals(""))
    {
      m_log.warning("Realtime Data found empty for target " + targetName + " ; type "
                    + targetType + "; metricGroup " + metricName + "; numKeys " + numKeys, new Throwable());
      latestValue = null;
    }
     
    //refresh the inline messages
    UIComponent partialTarget = AdfUtil.findComponent("emT:inlineMsgView:inlineMsgs");
    if(partialTarget != null)
    {
        AdfUtil.addPartialTarget("emT:inlineMsgView:inlineMsgs");
    }
  }
  
  /**
   * Scans rtDataList for the first row whose KeyValue equals the current key and stops there.
   * keyValueSelected is set false for each row that does not match and true on the match. Example:
   * rows keyed "a" then "b" with key "b" leave it true. When no row matches it ends false, and an
   * empty list leaves it unchanged. The value is copied into latestValue and, for numeric columns,
   * into metricRtDS.
   */
  public boolean getRealtimeValueForKey()
  {
    boolean foundValue = false;
    
    if (rtDataList != null && rtDataList.size() != 0)
    {
      for (Map<String, Object> eachRow : rtDataList)
      {
        if (!getKeyValue().equals(eachRow.get("KeyValue")))
        {
          keyValueSelected = false;
          continue;
        }
        else
        {
          foundValue = true;
          keyValueSelected = true;
        }

        if (getMetricColumnName() != null && eachRow.get(getMetricColumnName()) != null)
        {
          latestValue = eachRow.get(getMetricColumnName()).toString();
        }

        // Only the chart update is guarded; a failure there is logged, and the row still counts as
        // found.
        try
        {
          if (getMetricColumnType() == 0)
          {
            if (getMetricColumnName() != null && eachRow.get(getMetricColumnName()) != null 
              && !eachRow.get(getMetricColumnName()).toString().trim().equals(""))
            {
            metricRtDS.setLatestValue(((oracle.jbo.domain.Number)eachRow.get(getMetricColumnName()))
              .doubleValue());
            }
            metricRtDS.setLatestCollectedTime(latestTS);
          }
        }
        catch (Exception e)
        {
          m_log.severe("Exception when adding point to Realtime Data source", e);
        }

        break;
      }
      return foundValue;
    }
    return foundValue;
  }

  public String getLatestValue()
  {
    return latestValue;
  }

  public String getLatestDisplayTS()
  {
    return latestDisplayTS;
  }

  public ChartDataSource getHistoricalOnlyDataSource()
  {
    return historicalOnlyChartDataSource;
  }

  public MetricRTChartDSImpl getMetricRtDS()
  {
    return metricRtDS;
  }

  /**
   * Asks the application module whether the user holds privileges on the target and stores the
   * answer in privliged, which isModifyThresholds reads.
   */
  public void obtainTargetPrivs()
  {
    DCBindingContainer bc = getDCBindingContainer();
    MetricSettingsAMImpl am = (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    Boolean priv = am.obtainTargetPrivs(getTargetName(), getTargetType());
    setPrivliged(priv);
  }

  /**
   * Gives the key its own realtime chart data source tied to this bean. In realtime mode it
   * rescans rtDataList, already filled by fetchRealtimeData, for the current key.
   */
  public void initializeRightPaneForKey(String keyValue)
  {
    metricRtDS = new MetricRTChartDSImpl(this);
    getNumKeys();
    
    if (isRealtimeViewMode())
    {
      getRealtimeValueForKey(); 
    }
  }

  public void setRealtimeViewMode(boolean isRealtime)
  {
    getAllMetricUserPref().setRealtimeViewMode(isRealtime);
  }

  public boolean isRealtimeViewMode()
  {
    boolean mode = getAllMetricUserPref().isRealtimeViewMode();
    return mode;
  }

  public List<Map<String, Object>> getRtDataList()
  {
    return rtDataList;
  }

  /**
   * Sets the metric and column names from the item and shows a warning if the group is
   * quarantined. It then picks selectedRowType. Example: a column whose group has 2 keys and whose
   * DataColumnType is 12 becomes metricStringColumnKeyBased, and a group with 0 keys becomes
   * metricGroup. getNumKeys reads selectedTreeNode, not the argument, so callers set
   * selectedTreeNode to this item first, as initialize does. The key is cleared to an empty
   * string.
   */
  public void initializeRightPane(TreeItem selectedTreeItem)
  {
    setKeyValue("");
    availableKeyList = new LinkedList<Map<String, String>>();
    int numKeys = getNumKeys();
    TreeItemDetails selectedRow = selectedTreeItem.getNode(); 

    boolean isGroup = (Boolean)selectedRow.getAttributeInternal("IS_GROUP");
    boolean isColumn = (Boolean)selectedRow.getAttributeInternal("IS_COLUMN");
    
    if (isGroup || isColumn)
    {
      setMetricName(selectedRow.getAttributeInternal("MetricGroupName").toString());

      if (isGroup)
      {
        setMetricColumnName("");
      }
      else
      {
        setMetricColumnName(selectedRow.getAttributeInternal("MetricColumnName").toString());
      }
      
      // Membership is checked by group name in the set supplied through setQuarantinedMetrics.
      if (quarantinedMetrics.contains(getMetricName()))
      {
        String metricLabel = selectedRow.getAttributeInternal("MetricGroupLabel").toString();
        String msg = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("MNTR_DISRUPTIONS_UPLOAD_THR_METRIC",
                                                  "oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg",
                                                  new String[]{metricLabel}, "Metric Data Loading will be delayed or even suspended");
        AdfUtil.showMessageDialog(MESSAGE_TYPE.WARNING, msg, msg, true, "emT:inlineMsgParentLayout");
      }
    }
    
    if (isGroup)
    {
      selectedRowType = "metricGroup";

      if (numKeys > 0)
      {
        selectedRowType = "metricGroupKeyBased";
      }
      else
      {
        selectedRowType = "metricGroup";
      }
    }
    else if (isColumn)
    {
      TreeItem parent = selectedTreeItem.getParent();
      int metricColumnType = getMetricColumnType();
      
      // With no parent the method returns early, leaving the previous row type and skipping the
      // help-topic setup.
      if(parent == null)
      {
        return;
      }
    
      if (numKeys > 0)
      {
        if (0 == metricColumnType)
        {
          selectedRowType = "metricNumericColumnKeyBased";
        }
        else if (1 == metricColumnType)
        {
          selectedRowType = "metricStringColumnKeyBased"; 
        }
        else
        {
          selectedRowType = "blank";
        }
      }
      else
      {
        //Metrics without keys use a blank key value.
        setKeyValue(" "); 
        if (0 == metricColumnType)
        {
          selectedRowType = "metricNumericColumn";
        }
        else if (1 == metricColumnType)
        {
          selectedRowType = "metricStringColumn";
        }
        else
        {
          selectedRowType = "blank";
        }

        metricRtDS = new MetricRTChartDSImpl(this);
      }
      // The realtime option is offered only when checkRealtimeCollSupport returns 0; default
      // charts are loaded only when none are cached yet.
      getAllMetricUserPref().getViewDataControl().manageRealtimeOption(checkRealtimeCollSupport() == 0);
      populateDefaultCharts();
    }
    else
    {
      Boolean isConfig = (Boolean) selectedRow.getAttributeInternal("IS_CONFIG");
      // A node that is neither group nor config keeps the row type from the previous selection;
      // target items also load the target overview.
      if (isConfig == Boolean.TRUE)
      {
        selectedRowType = "TargetConfigMetrics";
      }

        if (selectedTreeItem.getType()==ItemType.Target) {
            loadTargetOverview();
        }
            
      }

    setUpHelp();
  }

  /**
   * Sets the help topic for the selected metric group or column.
   */
  public void setUpHelp()
  {
    // Builds the help topic from the bracket- and quote-encoded names, then lowercases it in the
    // execution locale. Example: type host, metric Load and column cpuUtil give host_load_cpuutil,
    // and without a column host_load. With no metric name the topic is core-metric-allMetrics.
    String helpTopic = null;
    HashMap filter = new HashMap(2);
    filter.put("encodeBrackets", "true");
    filter.put("encodeQuotes", "true");
    String encTargetType = MetricDetailUtil.encodeChars(getTargetType(), filter);
    String encMetricName = MetricDetailUtil.encodeChars(getMetricName(), filter);
    String encMetricColumn = MetricDetailUtil.encodeChars(getMetricColumnName(), filter);

    if (getMetricName() != null && !"".equals(getMetricName()))
    {
      if (getMetricColumnName() != null && !"".equals(getMetricColumnName()))
      {
        helpTopic = encTargetType + "_" + encMetricName + "_" + encMetricColumn;
        helpTopic = helpTopic.toLowerCase(EMExecutionContext.getExecutionContext().getLocale());
      }
      else
      {
        helpTopic = encTargetType + "_" + encMetricName;
        helpTopic = helpTopic.toLowerCase(EMExecutionContext.getExecutionContext().getLocale());
      }
    }
    else
    {
      helpTopic = "core-metric-allMetrics";
    }
    EMHelpUtil.setHelpTopic(helpTopic);
  }


  /**
   * Charts are loaded once and kept; later selections reuse the list until it is emptied or
   * replaced.
   */
  public void populateDefaultCharts()
  {
    if (getTargetTypeChartsList() == null || getTargetTypeChartsList().size() == 0)
    {
      addTargetTypeCharts();
    }
  }

  /**
   * Reads the user-defined charts for the target's GUID and splits them into display-priority
   * charts and the rest, keeping their order. If the query returns null, both stored lists stay as
   * they were. SQL errors are logged, not thrown, and the connection is closed in every case.
   */
  public void addTargetTypeCharts()
  {
    Connection conn = null;
    try
    {
      conn = getConnection();
      String targetGuid = getTargetGuid(conn);
      List<TargetTypeChart> chartList = MetricUtil.getUserDefinedCharts(conn, targetGuid);

      if (chartList != null)
      {
        List<TargetTypeChart> tgtTypeChartList = new ArrayList<TargetTypeChart>();
        List<TargetTypeChart> displayPriorityTgtTypeChartList = new ArrayList<TargetTypeChart>();

        for (TargetTypeChart ch : chartList)
        {
          if (ch.isDisplayPriorityChart())
          {
            displayPriorityTgtTypeChartList.add(ch);
          }
          else
          {
            tgtTypeChartList.add(ch);
          }
        }

        setTargetTypeChartsList(tgtTypeChartList);
        setDisplayPriorityTgtTypeChartList(displayPriorityTgtTypeChartList);
      }
    }
    catch (SQLException ex)
    {
      m_log.severe(ex.toString(), ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Runs the queries needed for selectedRowType. Keyed columns first make sure column metadata
   * exists and, outside realtime mode, rebuild the key list. Detail queries run only when
   * keyValueSelected is true, set by processMetricKeys or by the realtime key scan. Group rows
   * load their collection schedule, and live column data only when realtime collection is
   * supported; otherwise an information message is shown. Types such as blank run nothing.
   */
  public void processOperationBindings() throws Exception
  {
    DCBindingContainer bc = getDCBindingContainer();
    ApplicationModule am = bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    
    if ("metricNumericColumn".equals(selectedRowType))
    {
      loadTargetCurrentMetricValue(am);
      loadTargetMetricSettings(am);
      loadTargetMetricSeverityHistory(am);
      loadTargetNumericMetricRollup(am);
    }
    else if ("metricNumericColumnKeyBased".equals(selectedRowType) || ("metricStringColumnKeyBased".equals(selectedRowType)))
    {
      if (metricColumnsMetaData == null)
      {
        getMetricColumnMetaData();
      }
      
      // In realtime mode the key list is not rebuilt, so keyValueSelected keeps whatever the
      // realtime key scan set.
      if (!isRealtimeViewMode())
      {
        ViewObject vo = loadTargetMetricColumnValues(am);
        processMetricKeys(vo);
      }

      if (keyValueSelected)
      {
        int metricColumnType = getMetricColumnType();
        if (1 == metricColumnType)
        {
          loadTargetStringMetricValue(am);
          loadTargetMetricSeverityHistory(am);
        }
        else if (0 == metricColumnType)
        {
          loadTargetCurrentMetricValue(am);
          loadTargetMetricSettings(am);
          loadTargetMetricSeverityHistory(am);
          loadTargetNumericMetricRollup(am);
        }
      }
    }
    else if ("metricStringColumn".equals(selectedRowType))
    {
      loadTargetCurrentMetricValue(am);
      loadTargetStringMetricValue(am);
      loadTargetMetricSeverityHistory(am);
    }
    else if ("metricGroup".equals(selectedRowType))
    {
      loadTargetMetricCollSchedule(am);
      // if its a metricGroup selection, one needs to get the metric column data
      if (isRealTimeCollectionSupported())
      {
          getMetricColumnData();
      }
    }
    else if ("metricGroupKeyBased".equals(selectedRowType))
    {
      loadTargetMetricCollSchedule(am);
      if (isRealTimeCollectionSupported())
      {
          getMetricColumnData();
          sortMetricColumns();
      }
    }
    else if ("target".equals(selectedRowType))
    {
      loadTargetDeployedMext(am);
    }
    else if ("TargetConfigMetrics".equals(selectedRowType))
    {
      loadTargetConfigMetricDetails(am);
    }
  }
  
  /*
   * Target Overview Page
   */
  public void loadTargetOverview() 
  {
      addTargetTypeCharts();
      if (isRealtimeViewMode())  {
          getAllMetricUserPref().getViewDataControl().setTimePeriodChoice(LAST_24_HOURS);
          setRealtimeViewMode(false);
      }
      getAllMetricUserPref().getViewDataControl().manageRealtimeOption(false);
  }
    
    
  /**
   * Binds the named parameters, including the current key (a single space for keyless metrics),
   * and runs the query at once, so callers must set the metric, column and key first.
   */
  public void loadTargetCurrentMetricValue(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetCurrentMetricValue1");
    vo.setNamedWhereClauseParam("METRIC_COLUMN_NAME", getMetricColumnName());
    vo.setNamedWhereClauseParam("METRIC_GROUP_NAME", getMetricName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("KEY_VALUE", getKeyValue());
    vo.executeQuery();
  }
   
  /**
   * Language and country come from the request locale; an empty country is bound as a single
   * space. The executed view object is returned so callers can read the thresholds.
   */
  public TargetMetricThresholdsVOImpl loadTargetMetricSettings(ApplicationModule am)
  {
    String lang = request.getLocale().getLanguage();
    String country = request.getLocale().getCountry();

    if (country == null || country.trim().length() == 0)
    {
        country = " ";
    }

    TargetMetricThresholdsVOImpl vo = (TargetMetricThresholdsVOImpl)am.findViewObject("TargetMetricThresholds1");
    vo.setNamedWhereClauseParam("METRIC_COLUMN_NAME", getMetricColumnName());
    vo.setNamedWhereClauseParam("METRIC_NAME", getMetricName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("KEY_VALUE", getKeyValue());
    vo.setNamedWhereClauseParam("LANGUAGE", lang);
    vo.setNamedWhereClauseParam("COUNTRY" , country);
    vo.executeQuery();
    return vo;
  }

  /**
   * The time window comes from getPageType, getStartTime, getEndTime and getLastNHours; parameters
   * that do not apply to the chosen period are bound as null.
   */
  public void loadTargetMetricSeverityHistory(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetMetricSeverityHistory1");
    vo.setNamedWhereClauseParam("METRIC_COLUMN_NAME", getMetricColumnName());
    vo.setNamedWhereClauseParam("METRIC_NAME", getMetricName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("KEY_VALUE", getKeyValue());
    vo.setNamedWhereClauseParam("PAGE_TYPE", getPageType());
    vo.setNamedWhereClauseParam("START_DATE", getStartTime());
    vo.setNamedWhereClauseParam("END_DATE", getEndTime());
    vo.setNamedWhereClauseParam("LAST_N_HOURS", getLastNHours());
    vo.executeQuery();
  }

  /**
   * Same bind set as the severity history, applied to the numeric rollup data.
   */
  public void loadTargetNumericMetricRollup(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetNumericMetricRollupData1");
    vo.setNamedWhereClauseParam("METRIC_COLUMN_NAME", getMetricColumnName());
    vo.setNamedWhereClauseParam("METRIC_NAME", getMetricName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("KEY_VALUE", getKeyValue());
    vo.setNamedWhereClauseParam("PAGE_TYPE", getPageType());
    vo.setNamedWhereClauseParam("START_DATE", getStartTime());
    vo.setNamedWhereClauseParam("END_DATE", getEndTime());
    vo.setNamedWhereClauseParam("LAST_N_HOURS", getLastNHours());
    vo.executeQuery();
  }

  public ViewObject loadTargetCurrentViolation(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetCurrentViolation1");
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.executeQuery();
    return vo;
  }
  
  /**
   * Needs the target GUID, so a JDBC connection is opened and closed in finally even on the early
   * return. On SQLException the returned view object may be null or not yet executed, depending on
   * where the failure happened.
   */
  public ViewObject loadTargetCurViolationTree(ApplicationModule am)
  {
    Connection conn = null;
    ViewObject vo = null;
    try
    {
        conn = getConnection();
        String targetGuid = getTargetGuid(conn);
        vo = am.findViewObject("TargetCurViolationTree1");
        vo.setNamedWhereClauseParam("TARGET_GUID", targetGuid);
        vo.executeQuery();
    }
    catch (SQLException ex)
    {
        m_log.severe(ex.toString(), ex);
        return vo;
    }
    finally
    {
        JDBCUtil.close(conn);
    }   
    return vo;
  }

  public void loadTargetDeployedMext(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetDeployedMext1");
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.executeQuery();
  }

  /**
   * Unlike the other column queries there is no key bind here; the key count and the numeric
   * column type are bound instead. processOperationBindings passes the result to
   * processMetricKeys.
   */
  public ViewObject loadTargetMetricColumnValues(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetMetricColumnValues1");
    vo.setNamedWhereClauseParam("METRIC_COLUMN_NAME", getMetricColumnName());
    vo.setNamedWhereClauseParam("METRIC_NAME", getMetricName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("PAGE_TYPE", getPageType());
    vo.setNamedWhereClauseParam("START_DATE", getStartTime());
    vo.setNamedWhereClauseParam("END_DATE", getEndTime());
    vo.setNamedWhereClauseParam("LAST_N_HOURS", getLastNHours());
    vo.setNamedWhereClauseParam("NUM_KEYS", getNumKeys());
    vo.setNamedWhereClauseParam("METRIC_TYPE", getMetricColumnType());
    vo.executeQuery();
    return vo;
  }

  public void loadTargetMostAlertingMetric(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetMostAlertingMetrics1");
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.executeQuery();
  }

  public void loadTargetStringMetricValue(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetStringMetricValue1");
    vo.setNamedWhereClauseParam("METRIC_COLUMN_NAME", getMetricColumnName());
    vo.setNamedWhereClauseParam("METRIC_NAME", getMetricName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("KEY_VALUE", getKeyValue());
    vo.setNamedWhereClauseParam("PAGE_TYPE", getPageType());
    vo.setNamedWhereClauseParam("START_DATE", getStartTime());
    vo.setNamedWhereClauseParam("END_DATE", getEndTime());
    vo.setNamedWhereClauseParam("LAST_N_HOURS", getLastNHours());
    vo.executeQuery();
  }

  public void loadTargetConfigMetricDetails(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetConfigMetricDetails1");
    vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
    vo.setNamedWhereClauseParam("TARGET_TYPE", getTargetType());
    vo.executeQuery();
  
  }

  /**
   * Only the key value is bound; initialize asks for this view object only for metrics with more
   * than one key.
   */
  public ViewObject loadTargetMetricKeys(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetMetricKeys1");
    vo.setNamedWhereClauseParam("METRIC_KEY_VALUE", getKeyValue());
    vo.executeQuery();
    return vo;
  }

  /**
   * Binds the group's flags read from the tree node (remote, realtime, push) along with target and
   * group name.
   */
  public void loadTargetMetricCollSchedule(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TargetMetricCollSchedule1");
    vo.setNamedWhereClauseParam("TargetName", getTargetName());
    vo.setNamedWhereClauseParam("TargetType", getTargetType());
    vo.setNamedWhereClauseParam("MetricGroupName", getMetricName());
    vo.setNamedWhereClauseParam("Remote", getRemote());
    vo.setNamedWhereClauseParam("RealTime", getRealTime());
    vo.setNamedWhereClauseParam("HasPush", getHasPush());
    vo.executeQuery();
  }

  /**
   * Returns 0 when realtime collection is allowed, 1 for remote metrics and 2 for any other
   * refusal. Order matters: remote and transposed are checked before HasPull, and HasPull equal to
   * 1 returns 0 without the later checks. Example: HasPull 1 with IsLongRunning 1 gives 0. HasPull
   * 0 with IsRepository 1, MetricType 2 and SourceType 3 passes every check and gives 0.
   */
  public int checkRealtimeCollSupport()
  {
    boolean supported = true;
    
    //Remote metrics are not supported for realtime collection
    if (getRemote() > 0)
    {
        return 1;
    }
    if (getTransposed() > 0)
    {
        return 2;
    }
    
    if (getHasPull() == 1)
    {
        return 0;        
    }
    //long running, push and transposed metrics are not supported for realtime collection
    if (getIsLongRunning() > 0 || getHasPush() > 0  || getTransposed() > 0 ) 
    {
        return 2;
    }

    //metrics without pull that are not repository metrics are not supported
    if (getHasPull() == 0 && getRepositoryMetric() == 0)
    {
        return 2;
    }
    
    if (1 == getMetricGroupType())
    {
        return 2;
    }
     
    if (5 == getSourceType())
    {
        return 2;
    }
    return 0;
  }
  
  /**
   * Each call with a nonzero code shows an information dialog, with the remote-metric text for
   * code 1 and the general text otherwise, and then returns false.
   */
  public boolean isRealTimeCollectionSupported()
  {  
    int supported = checkRealtimeCollSupport();    
    if (supported != 0)
    {
      TreeItemDetails selectedRow = selectedTreeNode.getNode();
      String metricLabel = selectedRow.getAttributeInternal("MetricGroupLabel").toString();
          
      String summary = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("OPERATION_NOT_SUPPORTED",
                                                "oracle.sysman.resources.MntrResourceBundle", null, "Operation not supported");  
      String detail = null;
      if (supported == 1) 
      {
          detail = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("NO_REALTIME_REMOTE_METRIC_DATA",
                                                "oracle.sysman.resources.MntrResourceBundle",
                                                new String[]{metricLabel},
                                                "Realtime data cannot be collected");
      }
      else
      {
          detail = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("REAL_TIME_COLL_NOT_SUPPORTED",
                                                "oracle.sysman.resources.MntrResourceBundle",
                                                new String[]{metricLabel},
                                                "Realtime data cannot be collected");
      }
      
      AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, summary, detail, true, "emT:inlineMsgParentLayout");  
      return false;  
    }
    return true;
  }

  private String searchValue = null;

  public void setSearchValue(String searchValue)
  {
    this.searchValue = searchValue;
  }

  public String getSearchValue()
  {
    return searchValue;
  }

// the metricKeyValue contained the concatenation of the
// keys so we have to split it into the column's parts.
  
  /**
   * Populates the key value parts of the metric from the given key row.
   * If there are fewer than two keys, the only part is keyValue.
   * 
   * @param selectedKeyRow - the selected key row
   */
  public  void populateMetricKeyValueParts(Row selectedKeyRow)
  {
    int numKeys = getNumKeys();

    if (numKeys < 2 )
    { 
      setKeyValueParts( new String[]{keyValue});
    }
    else
    {
      String[] array = new String[numKeys];
      array[0] = (String)selectedKeyRow.getAttribute("KEY_PART1");
      
      if (numKeys > 1)
      {
        array[1] = (String)selectedKeyRow.getAttribute("KEY_PART2");
      }
      
      if (numKeys > 2)
      {
        array[2] = (String)selectedKeyRow.getAttribute("KEY_PART3");
      }
      
      if (numKeys > 3)
      {
        array[3] = (String)selectedKeyRow.getAttribute("KEY_PART4");
      }
      
      if (numKeys > 4)
      {
        array[4] = (String)selectedKeyRow.getAttribute("KEY_PART5");
      }
      
      if (numKeys > 5)
      {
        array[5] = (String)selectedKeyRow.getAttribute("KEY_PART6");
      }
      
      if (numKeys > 6)
      {
        array[6] = (String)selectedKeyRow.getAttribute("KEY_PART7");
      }
      setKeyValueParts(array); 
    }
  }
  
  /**
   * Populates the key value parts of the metric from the given key row.
   * If there are fewer than two keys, the only part is keyValue.
   * 
   * @param selectedKeyRow - a map with entries for KEY_PART1, KEY_PART2, etc.
   */
  public  void populateMetricKeyValueParts(Map selectedKeyRow)
  {
    int numKeys = getNumKeys();

    if (numKeys < 2 )
    { 
      setKeyValueParts( new String[]{keyValue});
    }
    else
    {
      String[] array = new String[numKeys];
      array[0] = (String)selectedKeyRow.get("KEY_PART1");
      
      if (numKeys > 1)
      {
        array[1] = (String)selectedKeyRow.get("KEY_PART2");
      }
      
      if (numKeys > 2)
      {
        array[2] = (String)selectedKeyRow.get("KEY_PART3");
      }
      
      if (numKeys > 3)
      {
        array[3] = (String)selectedKeyRow.get("KEY_PART4");
      }
      
      if (numKeys > 4)
      {
        array[4] = (String)selectedKeyRow.get("KEY_PART5");
      }
      
      if (numKeys > 5)
      {
        array[5] = (String)selectedKeyRow.get("KEY_PART6");
      }
      
      if (numKeys > 6)
      {
        array[6] = (String)selectedKeyRow.get("KEY_PART7");
      }
        setKeyValueParts(array); 
    } 
  }

  /**
   * Populates the key value parts of the metric from the next row of the
   * given view object. If there are fewer than two keys, the only part is keyValue.
   * 
   * @param keys - the metric keys view object
   */
  public  void populateMetricKeyValueParts(ViewObject keys)
  {
    TargetMetricKeysVORowImpl row = null;
    int numKeys = getNumKeys(); 
    
    if (numKeys < 2 )
    {
      setKeyValueParts( new String[]{keyValue});
    }
    else
    {
      if (keys.hasNext())
      {
        row = (TargetMetricKeysVORowImpl)keys.next();
        String[] array = new String[numKeys];
        array[0] = row.getKeyPart1();
        
        if (numKeys > 1)
        {
          array[1] = row.getKeyPart2();
        }
        
        if (numKeys > 2)
        {
          array[2] = row.getKeyPart3(); 
        }
  
        if (numKeys > 3)
        {
          array[3] = row.getKeyPart4();
        }
        
        if (numKeys > 4)
        {
          array[4] = row.getKeyPart5();
        }
        
        if (numKeys > 5)
        {
          array[5] = row.getKeyPart6();
        }
        
        if (numKeys > 6)
        {
          array[6] = row.getKeyPart7();
        } 
        setKeyValueParts(array);
      }
    } 
  }

  public void setKeyValueParts( String[] parts)
  {
   keyValueParts = parts; 
  }
  
  public String[] getKeyValueParts()
  {
    return keyValueParts;
  }

  /**
   * Both conditions must hold: the user is privileged and the selection is not the Response/Status
   * pair. Example: a privileged user on that pair still gets false.
   */
  public boolean isModifyThresholds()
  {
      boolean modifyThresholds = true;
      
      if (!isPrivliged())
      {
          modifyThresholds = false;
      }
      else if (isAvailMetric())
      {
          modifyThresholds = false;
      }
      return modifyThresholds;
  }

  /**
   * Matches only when the group name is exactly Response and the column name exactly Status.
   */
  public boolean isAvailMetric()
  {
      if ("Response".equals(getMetricName()) && "Status".equals(getMetricColumnName()))
      {
          return true;
      }
      return false;
  }

  public void setPrivliged(boolean privliged)
  {
      this.privliged = privliged;
  }

  public boolean isPrivliged()
  {
      return privliged;
  }

  /**
   * Always logs the failure first. MetricGetException codes 2, 4, 8 and 9 show the missing-input
   * message, and code 0 shows the user-modifiable message, both as information. SQLException code
   * 20722 shows the TGT_BLACKED_OUT message as an error. Any other code or exception type is
   * rethrown without a dialog, so callers see it as a failure of getMetricColumnData.
   */
  public void processMetricErrors(Exception exe, String _metricName)
    throws Exception
  {
    AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.ERROR;
    
    String detail = null;
    String summary = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("OPERATION_NOT_SUPPORTED",
                                              "oracle.sysman.resources.MntrResourceBundle", null, "Operation not supported");

    m_log.severe("Exception when getting Realtime Data for Metric: " + _metricName 
                 + " Target Name: " + targetName + " Target Type: " + targetType,
                 exe);
    
    if (exe instanceof MetricGetException)
    {
      int errCode = ((MetricGetException)exe).getErrCode();
      switch (errCode)
      {
        case 2 :
        case 8 :
        case 9 :
        case 4 :
                 type = AdfUtil.MESSAGE_TYPE.INFORMATION; 
                 detail = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("NO_REALTIME_METRIC_DATA_MISSING_INPUT",
                                                       "oracle.sysman.resources.MntrResourceBundle",
                                                       new String[]{_metricName},
                                                       "Realtime data cannot be collected");
        
                 break;
        case 0 :
                 type = AdfUtil.MESSAGE_TYPE.INFORMATION; 
                 detail = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("USER_MODIFIABLE_COLLECT_MSG",
                                                       "oracle.sysman.resources.MntrResourceBundle",
                                                       new String[]{_metricName},
                                                       "Realtime data cannot be collected");
                 break;
        default:
                 throw exe;
      }
    }
    else if (exe instanceof SQLException)
    {
      int errCode = ((SQLException)exe).getErrorCode();
      switch (errCode)
      {
      case 20722 :  
               type = AdfUtil.MESSAGE_TYPE.ERROR;
               detail = oracle.sysman.core.metrics.uimodel.view.MetricUtil.getLocalizedLabel("TGT_BLACKED_OUT",
                                                     "oracle.sysman.resources.MntrResourceBundle", null, "Realtime data cannot be collected");
               break;
      default  : throw exe;
      }
    }
    else
    {
      throw exe;
    }
    AdfUtil.showMessageDialog(type, summary, detail, true, "emT:inlineMsgParentLayout");
  }
  
  private List<NVPair> affectedMetrics = null;  
  /**
   * Sets the affected metrics
   */
  public void setAffectedMetrics(List<NVPair> affectedMetricsDetails)
  {
    affectedMetrics = affectedMetricsDetails;
  }

  public  List<NVPair> getAffectedMetrics()
  {
    return affectedMetrics;
  }

  public void setStartTimeStr(String startTimeStr)
  {
      this.startTimeStr = startTimeStr;
  }

  public String getStartTimeStr()
  {
      return startTimeStr;
  }

  public void setEndTimeStr(String endTimeStr)
  {
      this.endTimeStr = endTimeStr;
  }

  public String getEndTimeStr()
  {
      return endTimeStr;
  }

  /**
   * Read by modifyCollSettings through JobUIUtil, so it must be set before collection settings are
   * saved.
   */
  private Schedule schedule = null;
  /**
   * Parsed into a TaskFlowId on every call to getDynamicTaskFlowId.
   */
  private String taskFlowId = "/WEB-INF/sdk/core/regions/uifwk/schedule-task-flow-definition.xml#schedule-task-flow-definition";
  
  /**
   * @param schedule the schedule to set
   */
  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  /** 
   * @return the taskFlowId
   */
  public TaskFlowId getDynamicTaskFlowId()
  {
      return TaskFlowId.parse(taskFlowId);
  }

  /**
   * @return the schedule
   */
  public Schedule getSchedule()
  {
      return schedule;
  }
  
//hide the content of metric group if it is transposed or its keys come from multiple columns
  public boolean isShowMetricGroupFacet()   {
    // Only group nodes are examined; columns and targets always show the facet, and a read failure
    // also shows it. Example: IsTransposed 0 with KeysFromMultCols 1 hides it.
    boolean showMetricGroupFacet = true;
    TreeItemDetails row = selectedTreeNode.getNode();
    boolean isGroup = (Boolean)row.getAttributeInternal("IS_GROUP");
    int transposed=0;
    int keysFromMultCols=0;

      try   {
          if (isGroup)   {
              transposed=((oracle.jbo.domain.Number)row.getAttributeInternal("IsTransposed")).intValue();
              keysFromMultCols=((oracle.jbo.domain.Number)row.getAttributeInternal("KeysFromMultCols")).intValue();
              if (keysFromMultCols==1 || transposed==1) showMetricGroupFacet=false;
          }
      }  catch (Exception e)    {
          showMetricGroupFacet=true;
      }
    return(showMetricGroupFacet);
  }

/**
   * Whether the modify schedule button is visible for the current collection config.
   */
  public boolean isVisibleModifyScheduleBtn()
  {
    // Checked in order. The Response/Status pair on oracle_emd or host targets, a missing config,
    // or a read-only schedule returns false; a schedule that cannot be parsed throws
    // EMSystemException. A disabled collection returns true. Otherwise repository metrics need one
    // of the listed frequency codes, and other metrics need a non-blank schedule. Example: an
    // enabled repository metric with code 7 returns false.
    boolean val = false;

    if (isAvailMetric() && ("oracle_emd".equals(getTargetType()) || "host".equals(getTargetType())))
    {
      return val;
    }

    CollectionConfig cf = getCollectionConfig();

    if (cf == null)
    {
      return val;
    }

    String scheduleEx = cf.getScheduleEx();
    oracle.sysman.emSDK.emd.dtd.Schedule schedule = null;

    if (scheduleEx != null && scheduleEx.trim().length() != 0)
    {
      try
      {

        schedule = new oracle.sysman.emSDK.emd.dtd.Schedule();
        DelegatingHandler.parseObj(
          new InputSource(new StringReader(scheduleEx.trim())), schedule);
      }
      catch (Exception e)
      {
        throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage(
            MntrResourceBundle.class.getName(), "ERRORS"),
          new LocalizedMessage(e.getMessage()), e);
      }

      if (schedule != null && schedule.isReadOnly())
      {
        return false;
      }
    }

    if (cf.getIsEnabled() == 0)
    {
      return true;
    }

    // repository metrics with one of these frequency codes
    if (cf.getIsRepository() == 1 && (1 == cf.getFrequencyCode()
      || 2 == cf.getFrequencyCode() || 8 == cf.getFrequencyCode()
      || 3 == cf.getFrequencyCode() || 4 == cf.getFrequencyCode()
      || 5 == cf.getFrequencyCode() || 6 == cf.getFrequencyCode()
      || 9 == cf.getFrequencyCode() || 10 == cf.getFrequencyCode()))
    {
      val = true;
    }
    else if (cf.getIsRepository() == 0)
    {
      String s = cf.getScheduleEx();

      if (s != null && !"".equals(s.trim()))
      {
        val = true;
      }
    }

    return val;
  }

  CollectionConfig collectionConfig = null;
  
  /**
   * Cached after the first lookup from the current row of the CollSchedule binding. If there is no
   * current row, null is returned and the lookup runs again on the next call. resetSelectedRow and
   * setCollectionConfig replace the cache.
   */
  public CollectionConfig getCollectionConfig()
  {
    if (collectionConfig != null)
    {
      return collectionConfig;
    }

    DCBindingContainer bc = getDCBindingContainer();
    bc.findDataControl("MetricSettingsAMDataControl").getApplicationModule();
    DCControlBinding cb = (DCControlBinding)getBindings().get("CollSchedule");
    ViewObject vo = cb.getViewObject();
    TargetMetricCollScheduleVORowImpl currentRow = (TargetMetricCollScheduleVORowImpl) vo.getCurrentRow();
    if (currentRow != null)
    {  
      collectionConfig = currentRow.getCollectionConfig();
    }
    return collectionConfig;
  }

  /**
   * Returns whatever viewScope holds under core_metrics_model_allmetrics_page, which may be null
   * if the page has not stored it.
   */
  public AllMetricsModel getAllMetricsModel()
  {
    AllMetricsModel m_model = null;
    m_model = (AllMetricsModel)EMObjectUtil.getEMObject("viewScope.core_metrics_model_allmetrics_page");
    return m_model;
  }

  /**
   * Defaults to 1 when there is no collection config.
   */
  public int getIsEnabledForUi()
  {
    CollectionConfig cf = getCollectionConfig();

    if (cf == null)
    {
      return 1;
    }
    
    return cf.getIsEnabled();
  }
  
  /**
   * Changes the cached config object in place, so later getters and modifyCollSettings callers
   * holding it see the new value; without a config the call does nothing.
   */
  public void setIsEnabledForUi(int isEnabled)
  {
    CollectionConfig cf = getCollectionConfig();

    if (cf == null)
    {
      return;
    }    
    cf.setIsEnabled(isEnabled);
  }

  /**
   * Defaults to 1 when no collection config is available.
   */
  public int getIsRequiredForUi()
  {
    CollectionConfig cf = getCollectionConfig();

    if (cf == null)
    {
      return 1;
    }
    
    return cf.getIsRequired();
  }

  private HashMap collFreqCheckData = null;

  public HashMap getCollFreqCheckData()
  {
    return collFreqCheckData;
  }

  /**
   * Keeps its own HashMap holding the entries, so later changes to the caller's map do not affect
   * it.
   */
  public void setCollFreqCheckData(HashMap collFreqCheckData)
  {
    if (collFreqCheckData != null)
    {
      this.collFreqCheckData = new HashMap();
      this.collFreqCheckData.putAll(collFreqCheckData);
    }
    else {
      this.collFreqCheckData = null;
    }
  }

  public void setSelectedRowType(String selectedRowType) {
    this.selectedRowType = selectedRowType;
  }

  public void setUploadFrequencyType(int uploadFrequencyType) {
      this.uploadFrequencyType = uploadFrequencyType;
  }

  public int getUploadFrequencyType() {
      return uploadFrequencyType;
  }

  public boolean isKeyValueSelected()
  {
      return keyValueSelected;
  }

  public void setRtDataList(List<Map<String, Object>> rtDataList)
  {
      this.rtDataList = rtDataList;
  }

  public void setThresholdSuggestionData(Map thresholdSuggestionData)
  {
      this.thresholdSuggestionData = thresholdSuggestionData;
  }

  public void setCollectionConfig(CollectionConfig collectionConfig)
  {
      this.collectionConfig = collectionConfig;
  }

  public void setSelectedTreeNode(TreeItem selectedTreeNode)
  {
      this.selectedTreeNode = selectedTreeNode;
  }

  public TreeItem getSelectedTreeNode()
  {
      return selectedTreeNode;
  }

  private MetricChartDS metricChartDS = new MetricChartDS();

  /**
   * Static and keyed in viewScope, so every bean instance in the same view shares one preferences
   * object; it is created and stored on first use.
   */
  public static AllMetricUserPref getAllMetricUserPref()
  {
    Map sessionMap = (Map)AdfUtil.resolveVariable("viewScope");
    AllMetricUserPref userPref = (AllMetricUserPref)sessionMap.get("core_metrics_model_all_metric_userpref");
    if(userPref == null)
    {
      userPref = new AllMetricUserPref();
      sessionMap.put("core_metrics_model_all_metric_userpref",userPref);
    }
    return userPref;
  }
  
  /**
   * Set only by the public constructor; the test instance leaves them null, so request- and
   * bundle-based members such as openSince, loadTargetMetricSettings and getMetricCollErrURL need
   * a bean created the normal way.
   */
  FacesContext fc = null;
  HttpServletRequest request = null;
  ResourceBundle bundle = null;
  ResourceBundle coreMetricBundle = null;
  private String latestValue = null;
  private String latestDisplayTS = null;
  private Date latestTS = null;
  private boolean realtimeViewMode = false;
  private int uploadFrequencyType = 0;
  private MetricRTChartDSImpl metricRtDS = null;
  private ChartDataSource historicalOnlyChartDataSource = new HistoricalOnlyMetricChartDataSource();
  private List<Map<String, Object>> rtDataList = null;


  /**
   * Skips the FacesContext lookups of the public constructor, so it can be built outside a faces
   * request.
   */
  public static final MetricSettingsBean getInstanceForTest(){
      return new MetricSettingsBean(true);
  }

  /**
   * Private constructor
   */
  private MetricSettingsBean(boolean forTest) {  
  }

  /**
   * Creates a new MetricSettingsBean object.
   */
  public MetricSettingsBean()
  {
      fc = FacesContext.getCurrentInstance();
      request = (HttpServletRequest)fc.getExternalContext().getRequest();
      bundle = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), request.getLocale());
      coreMetricBundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), request.getLocale());
  }

  /**
   * Initializes all data used to initialize the metric settings bean.
   */
  public void initialize() throws Exception
  {
    String metricGroup = getMetricName();
    String metricColumn = getMetricColumnName();
    String keyValue = getKeyValue();
    setViewDataControl(new ViewDataControl(this));
    
    DCBindingContainer bc = getDCBindingContainer();
    ApplicationModule am = bc.findDataControl("MetricSettingsAMDataControl")
      .getApplicationModule();
    TreeModelAdapter treeAdapter = getAllMetricsModel().getCurrentTreeModel();
    TreeItem parent = null;
    parent = treeAdapter.getParent();    
    // Defaults to 5 when the configuration property is not set.
    userDMMaxLimit = ConfigManager.getInstance().getIntProperty(USER_DEFINED_TGT_TYPE_METRIC_LIMIT_PROP, USER_DEFINED_TGT_TYPE_METRIC_LIMIT);

    if (metricGroup == null || "".equals(metricGroup.trim()))
    {
      selectedTreeNode = parent;
      selectedRowType = "target";
      loadTargetDeployedMext(am);
      loadTargetOverview();
    }
    else
    {
      if (metricColumn == null || "".equals(metricColumn.trim()))
      {
        metricColumn = " ";
      }

      if (keyValue == null || "".equals(keyValue.trim()))
      {
        keyValue = " ";
      }
    
      List<TreeItem> children = parent.getChildren();
      TreeItem foundNode = null;
      if (children != null)
      {        
        // The search stops at the first first-level subtree that contains a match.
        for (Iterator iter = children.iterator(); iter.hasNext() && foundNode == null;)
        {
          TreeItem firstLevelChild = (TreeItem)iter.next();
          foundNode = searchMetricTree(firstLevelChild, metricGroup, metricColumn);
        }
      }
    
      if (foundNode != null)
      {
        selectedTreeNode = foundNode;    
        
        if (isRealtimeViewMode())
        {
          fetchRealtimeData();
        }
        
        initializeRightPane(foundNode);
        
        // Blank keys were turned into " " above, and " " trims to empty, so this branch is taken
        // for every blank key.
        if (keyValue == null || "".equals(keyValue.trim()))
        {
          processOperationBindings();
        }
        else
        {
          // Must follow initializeRightPane, which resets the key to an empty string.
          setKeyValue(keyValue);
          processOperationBindings();
          ViewObject vo = null;
          
          if (getNumKeys() > 1)
          {
            vo = loadTargetMetricKeys(am);
          }
            
          populateMetricKeyValueParts(vo);
          initializeRightPaneForKey(keyValue);
        }
      }
    
      // Refreshed on every call, whether or not a node matched.
      startTimeStr = getStartTime();
      endTimeStr = getEndTime();
    }
  } 

  /**
   * Columns of type "0" are reordered by the client locale's collation of their labels, for
   * example Zeta, alpha, Beta become alpha, Beta, Zeta. All other columns are moved ahead of them
   * in their original order. The list is cleared and refilled in place, and only when there are at
   * least two type "0" columns.
   */
  public void sortMetricColumns()
  {
    Object[] columnsToSort = null;
    CollationKey[] keys = null;
    List columns = new ArrayList();
    List<Map> keyColumns = new ArrayList<Map>();    
    List<CollationKey> keyList = new ArrayList<CollationKey>();
    Collator collator = Collator.getInstance(AdfUtil.getClientLocale());
                                             
    if (metricColumnsMetaData != null)
    {
      for (Map column : metricColumnsMetaData)
      {        
        if ("0".equals(column.get("metricColType")))
        {
          columns.add(column);
          String label = (String)column.get("metricColLabel");
          keyList.add(collator.getCollationKey(label));
        }
        else
        {
          keyColumns.add(column);
        }
      }
      
      if (columns.size() > 1)
      {
        columnsToSort = new Object[columns.size()];
        columns.toArray(columnsToSort);
        keys = new CollationKey[keyList.size()];
        keyList.toArray(keys);
        SortVector.quickSortItemsByCollKey(keys, columnsToSort);
        metricColumnsMetaData.clear();        
        metricColumnsMetaData.addAll(keyColumns);
        columns = Arrays.asList(columnsToSort);
        metricColumnsMetaData.addAll(columns);
      }
    }
  } 
  
  /**
   * Depth-first, checking a node before its children, and returns the first node whose group and
   * column both equal the arguments; the arguments must be non-null because equals is called on
   * them.
   */
  public TreeItem searchMetricTree(TreeItem child, String metricGroup, String metricColumn)
  {
    String localMetricColumn = child.getMetricColumn();
    String localMetricGroup = child.getMetricGroup();
    
    if (metricGroup.equals(localMetricGroup) && metricColumn.equals(localMetricColumn))
    {
      return child;
    }
    
    List<TreeItem> secondLevelChildren = child.getChildren();
    
    if (secondLevelChildren != null)
    {
      for (Iterator iter = secondLevelChildren.iterator(); iter.hasNext();)
      {
        TreeItem secondLevelChild = (TreeItem)iter.next();
        TreeItem found = searchMetricTree(secondLevelChild, metricGroup, metricColumn);
        
        if (found != null)
        {
          return found;
        }
      }
    }
    
    return null;
  }
  
  public MetricChartDS getMetricChartDS()
  {
    return metricChartDS;
  }
  
  /**
   * Clears the per-selection state and gives fresh threshold, realtime and chart data sources. The
   * key becomes null, not " ". selectedRowType, selectedTreeNode and the quarantined set are left
   * as they are.
   */
  void resetSelectedRow()
  {
    setMetricName("");
    setMetricColumnName("");
    setKeyValue(null);
    setKeyValueSelected(false);
    metricColumnsMetaData = null;
    dataList = null;
    keyValueParts = null;
    metricThresholdsDS = new MetricThresholdSuggestionDS();
    metricRtDS = new MetricRTChartDSImpl(this);
    collectionConfig = null;
    metricChartDS = new MetricChartDS();
  }
  
  /**
   * Map with all the violations
   */
  private Map<String, String> violationMap;
  
  public void setViolationMap(Map<String, String> violationMap)
  {
    this.violationMap = violationMap;
  } 

  /**
   * Get violation map
   */
  public Map<String, String> getViolationMap()
  {
    
    return violationMap;
  }
  
  private boolean viewByMetrics = true;

  public void setViewByMetrics(boolean viewByMetrics)
  {
    this.viewByMetrics = viewByMetrics;
  }

  public boolean isViewByMetrics()
  {
    return viewByMetrics;
  }
  
  public void setQuarantinedMetrics(Set<String> quarantinedMetrics)
  {
      this.quarantinedMetrics = quarantinedMetrics;
  }

  public Set<String> getQuarantinedMetrics()
  {
      return quarantinedMetrics;
  }

  /**
   * initTgtData method
   * 
   * @param MetricsMap - Map with all the metrics data for rendering
   */
  public void initTgtData(Map<String, Object> MetricsMap)
  {
    // Values are cast to Integer and passed on as objects, so a missing entry leaves the matching
    // counter null.
    setTgtOpenAlertsWarning((Integer)MetricsMap.get("OPEN_ALERTS_WARNING"));
    setTgtOpenAlertsCritical((Integer)MetricsMap.get("OPEN_ALERTS_CRITICAL"));
    setTgtMetricCollErrors((Integer)MetricsMap.get("METRIC_COLL_ERROR"));
 
  }
  
  /**
   * Connections come from the execution context; the callers in this class close them with
   * JDBCUtil.close.
   */
  public Connection getConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }
  
  public void setTargetTypeChartsList( List<TargetTypeChart> tgtTypeChartList)
  {
    this.targetTypeChartList = tgtTypeChartList;
  }

  public List<TargetTypeChart> getTargetTypeChartsList()
  {
    return targetTypeChartList;
  }

  public void setDisplayPriorityTgtTypeChartList(
    List<TargetTypeChart> displayPriorityTgtTypeChartList)
  {
    this.displayPriorityTgtTypeChartList = displayPriorityTgtTypeChartList;
  }

  public List<TargetTypeChart> getDisplayPriorityTgtTypeChartList()
  {
    return displayPriorityTgtTypeChartList;
  }

  private List<TargetTypeChart> targetTypeChartList= null;
  private List<TargetTypeChart> displayPriorityTgtTypeChartList= null;
  private static final int USER_DEFINED_TGT_TYPE_METRIC_LIMIT = 5;
  private static final String USER_DEFINED_TGT_TYPE_METRIC_LIMIT_PROP = "oracle.sysman.core.metric.userdefinedtargettypemetrics.maxlimit";
  private String m_targetDisplayName = null;  
  
  /**
   * Drops the first and last characters of the id, then splits on commas into type, name, metric,
   * column and key, so "{t,n,m,c,k}" gives five parts; at least five are required. The GUID comes
   * from the bean's own target, not from the parsed name. The confirmation dialog is queued before
   * the commit, so a commit failure still reaches the rollback and the error message.
   */
  public void removeUserDefinedMetrics(String seriedID)
  {
    String msg = null;
    Connection conn = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
    
    seriedID = seriedID.substring(1, seriedID.length() - 1);
    String[] metricDetails = seriedID.split(",");
    String tgtType = metricDetails[0];
    String tgtName  = metricDetails[1];
    String metricName = metricDetails[2];
    String metricColumnName = metricDetails[3];
    String keyValue = metricDetails[4];
    
    try
    {
      conn = getConnection();
      
      MetricUtil.deleteTgtViewUserDefinedChart(conn, getTargetGuid(conn), tgtType, 
                                               metricName, metricColumnName, keyValue);      
      msg = rb.getString("CONFIRM_DELETE_METRIC_FROM_TGT_PAGE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
      // The chart lists are reloaded after the commit, on a separate connection.
      conn.commit();
      addTargetTypeCharts();      
    }
    catch (SQLException e)
    {
      try
      {
        if (conn != null)
        {
          conn.rollback();
        }
      }
      catch (SQLException f)
      {
        m_log.severe(f.toString(), f);
      }   
      msg = rb.getString("ERROR_MSG_DELETE_METRIC_FROM_TGT_PAGE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Delegates to CompareSettingsUIBean with the bean's current target name and type.
   */
  public String getTargetGuid(Connection conn)
  {
    return CompareSettingsUIBean.getTargetGuid(getTargetName(), getTargetType(), conn);
  }
  
  private int userDMMaxLimit;
  
  public int getUserDMMaxLimit()
  {
    return userDMMaxLimit;
  }
  
  // creating metric collection error page url
  public String getMetricCollErrURL()
  {
    String forwardURL = "";
    HashMap properties = new HashMap();

    properties.put("target", getTargetName());
    properties.put("type", getTargetType());
    forwardURL = URLUtil.getURL(ServletUtil.getServletContextPath(request,
                                                                  "target/targetMetricErrors"), properties, null);
    forwardURL = forwardURL.replaceFirst("faces", "console");
    return forwardURL;
  }

  private Integer   m_tgtOpenAlertsWarning = null;
  private Integer   m_tgtOpenAlertsCritical = null;
  private Integer   m_tgtMetricCollErrors = null;

  public void setTgtOpenAlertsWarning(Integer targetOpenAlertsWarning)
  {
    m_tgtOpenAlertsWarning = targetOpenAlertsWarning;
  }
  
  public Integer getTgtOpenAlertsWarning()
  {
    return m_tgtOpenAlertsWarning;
  }
  
  public void setTgtOpenAlertsCritical(Integer targetOpenAlertsCritical)
  {
    m_tgtOpenAlertsCritical = targetOpenAlertsCritical;
  }
  
  public Integer getTgtOpenAlertsCritical()
  {
    return m_tgtOpenAlertsCritical;
  }
  
  public void setTgtMetricCollErrors(Integer targetMetricCollErrors)
  {
    m_tgtMetricCollErrors = targetMetricCollErrors;
  }
  
  public Integer getTgtMetricCollErrors()
  {
    return m_tgtMetricCollErrors;
  }
  
  private MetricsCollErrorsModel m_metricsCollErrorsModel = new MetricsCollErrorsModel();
   
  public MetricsCollErrorsModel getMetricsCollErrorsModel()
  {
    return m_metricsCollErrorsModel;
  }
  
  private Date targetTS = null;
  
  /**
   * Recomputed on each call: the current time is converted from the JVM's default zone into the
   * target zone, which is resolved lazily from Targets1 as elsewhere.
   */
  public Date getTargetTS()
  {
    if(targetTZ == null){
    DCControlBinding cb = (DCControlBinding)getBindings().get("Targets1");
    ViewObject vo = cb.getViewObject();
    Row currentRow = vo.getCurrentRow();
    targetTZ = (String)currentRow.getAttribute("TimezoneRegion");
    }
    targetTS = NLSUtil.getConvertedTimestamp(new Date(), (TimeZone.getDefault()).getID(), targetTZ);
    
    return targetTS;
  }

    public void setStrtTime(Date strtTime) {
        this.strtTime = strtTime;
    }

    /**
     * Reads the start date of the shared TimePeriod in AllMetricUserPref, so a period must be set
     * before this is called.
     */
    public Date getStrtTime() {
        return getTimePeriod().getStartDate();
    }

    public void setEnTime(Date enTime) {
        this.enTime = enTime;
    }

    /**
     * Reads the end date of the shared TimePeriod, so a period must be set before this is called.
     */
    public Date getEnTime() {
        return getTimePeriod().getEndDate();
    }
    
    private Date strtTime , enTime;

}
