/*
 * Backing bean for a historical CPU page that turns one day of per-host CPU samples for a cluster
 * into three graph models: system CPU, user CPU and CPU queue length. The constructor reads the
 * cluster name and type from the current page context. After injection, populateMinMaxDates
 * fetches the available history period, and then populateCPUMetricsData fetches the samples. The
 * sorted host list that getRowLabels builds fixes the series order for all three graphs, the node
 * selection list and the legend index that clickLegendListener turns into a host for the
 * drill-down page.
 */
package oracle.sysman.crs.chm.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.crs.chm.util.CHMUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class HistChmCPUPageModel extends EMObject 
{
  private static Logger m_logger = Logger.getLogger(HistChmCPUPageModel.class.getName());
  private String message = null;
  private String clusterName = null;
  private String clusterType = null;
  /**
   * The three models are null until populateCPUMetricsData first finishes, and the getters below
   * stand in an empty model for null.
   */
  DataModel m_CPUSystemUsageModel = null;
  DataModel m_CPUUserUsageModel = null;
  DataModel m_CPUCpuQueueModel = null;
  private static Object[] rowLabels;
  /**
   * Sorted host names from the latest successful fetch, in the same order as the graph series;
   * empty until then.
   */
  private Object[] hostLabels = new Object[0];
  private static String CPU = "CPU";
  /**
   * Null means no day was picked, and the fetch then covers the 24 hours ending at maxDate.
   */
  private Date selectedDate;
  private Date minDate;
  private Date maxDate;
  /**
   * Holds one SelectItem per distinct host; each successful fetch rebuilds it.
   */
  private List clusterNodeList;
  /**
   * Default instances are replaced through the setters, which also set the legend marker shape.
   */
  private UIGraph cpuSystemUsageGraph = new UIGraph();
  private UIGraph cpuUserUsageGraph = new UIGraph();
  private UIGraph cpuQueueGraph = new UIGraph();
  
  public HistChmCPUPageModel()
  {
    initialize();
  }
  
  /**
   * Needs a current EMContext at construction time; the context object's name and type become the
   * cluster name and type.
   */
  private void initialize()
  {
    message = "HIst CHM CPU Page.";
    
    //Get cluster name and type from page context
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
    
    clusterNodeList = new ArrayList();
   }
  
 /**
  * Order matters: the default fetch window is derived from maxDate, so the min/max dates must be
  * loaded first.
  */
 @PostConstruct
  public void initializeData()
  {
    //Populate min, max dates
    populateMinMaxDates();
    populateCPUMetricsData();
  }
 
  /**
   * Re-fetches using whatever selectedDate the page has bound; minDate and maxDate are not
   * refreshed.
   */
  public void onChangeOfDate(ActionEvent event)
  {
    populateCPUMetricsData();   
  }
  
   /**
    * Tries up to 30 times and stops at the first attempt that returns a non-null data object. An
    * exception and a null data object both count as failures and lead to another try.
    */
   protected void populateMinMaxDates() 
   {
    ArrayList<Timestamp> metricHistory = null;
    
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    
    //Retry until the history period is available
    for (int i = 0; i < 30; i++)
    {
      try {
        MetricResult metResult = DBUtil.getMetricResult(req, 
                                                        clusterName, 
                                                        clusterType, 
                                                        "CHMHISTPERIOD", 
                                                        "CHM-MANAGEMENT-DB", 
                                                        "OVERVIEW");
        metricHistory = (ArrayList) metResult.getDataObject();
      } catch (Exception ex) {          
        m_logger.severe(ex.toString(), ex);              
      }
      
      if (metricHistory != null)
        break;
    }

    // Element 0 of the history period is taken as the earliest available time and element 1 as the
    // latest. Only the start has its time of day zeroed. If every attempt failed, they stay unset.
    if (metricHistory != null)
    {
      minDate = CHMUtil.zeroOutTimeComponents(metricHistory.get(0));
      maxDate = metricHistory.get(1);
    }
  } 
   
  /**
   * Runs the same 30-attempt fetch for the chosen one-day window, then reshapes the samples into
   * three label/value tables. If maxDate is unset and no date is selected, every attempt throws,
   * is logged, and the method falls back to empty models.
   */
  protected void populateCPUMetricsData() 
  {
    try {
      Vector metricHistory = null;
      
      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
  
      for (int i = 0; i < 30; i++)
      {
        try {
          
         if (selectedDate == null)
         {
           //No date selected: use the last day up to the max date
           ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
           Timestamp startTime = new Timestamp(maxDate.getTime());
           // Subtracts 86400000 ms, which is 24 hours: a maxDate of 10:00 gives a window from
           // 10:00 the day before up to 10:00.
           startTime.setTime(startTime.getTime() - 86400000L);
           dateRange.add(startTime);
           Timestamp endTime = new Timestamp(maxDate.getTime());
           dateRange.add(endTime);
          
           MetricResult metResult = DBUtil.getMetricResult(req, 
                                                         clusterName, 
                                                         clusterType, 
                                                         "CHMCPUHIST", 
                                                         "CHM-MANAGEMENT-DB",
                                                         dateRange);
           metricHistory = (Vector) metResult.getDataObject();
         }
         else
         {
           //Use one day starting at the selected date
           ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
           Timestamp startTime = new Timestamp(selectedDate.getTime());
           dateRange.add(startTime);
           Timestamp endTime = new Timestamp(selectedDate.getTime());
           // The window is selectedDate plus 24 hours, so a selected midnight covers that whole
           // calendar day.
           endTime.setTime(endTime.getTime() + 86400000L);
           dateRange.add(endTime);

           MetricResult metResult = DBUtil.getMetricResult(req, 
                                                           clusterName, 
                                                           clusterType, 
                                                           "CHMCPUHIST", 
                                                           "CHM-MANAGEMENT-DB",
                                                           dateRange);
           metricHistory = (Vector) metResult.getDataObject();
         }
        } catch (Exception ex) {          
          m_logger.severe(ex.toString(), ex);              
        }
        
        if (metricHistory != null)
          break;
      }
      
      if (metricHistory != null)
      {
        ArrayList<String> colLabels = new ArrayList<String>();
        ArrayList<String> rowLabels = new ArrayList<String>();
        ArrayList<ArrayList<Float>> systemUsagevalues = new ArrayList<ArrayList<Float>>();
        ArrayList<ArrayList<Float>> userUsagevalues = new ArrayList<ArrayList<Float>>();
        ArrayList<ArrayList<Float>> cpuQuueLength = new ArrayList<ArrayList<Float>>();
        
        // Each sample's compute time becomes an x-axis label such as "3:05 PM", formatted with the
        // locale from getLocale().
        DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
        //Get row labels
        clusterNodeList = new ArrayList();
        // Every host seen in any sample, sorted by name and each mapped to 0; this local list
        // hides the static rowLabels field.
        TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
        rowLabels = new ArrayList(hostNameMap.keySet());
        
        for (int i = 0; i < metricHistory.size(); i++) 
        {
          // assign each row into map which contains value for each date
          MetricResult result = (MetricResult) metricHistory.get(i);
          Vector valueRows = result.getValueRows();
          // Starting each sample from a copy of the all-zero map gives every host an entry, so a
          // host with no row in this sample plots as 0. Because TreeMap.values() follows key
          // order, each value list lines up with rowLabels. Example: with hosts a, b and c, and a
          // sample holding only b=12.5, the list is [0, 12.5, 0].
          TreeMap<String, Float> tempSystemUsageMap = (TreeMap)hostNameMap.clone();
          TreeMap<String, Float> tempUserUsageMap = (TreeMap)hostNameMap.clone();
          TreeMap<String, Float> tempQueueLengthMap = (TreeMap)hostNameMap.clone();
       
          // A sample without rows adds neither a time label nor values, which keeps colLabels the
          // same length as the value lists.
          if (valueRows != null)
          {
            //Add x-axis (time) values
            colLabels.add(dateFormat.format(result.getComputeDate()));
            
            for (int k=0; k < valueRows.size(); k++)
            {
              ValueRow row = (ValueRow) valueRows.get(k);
              // If a host has more than one row in the same sample, the later row overwrites the
              // earlier one.
              String hostName = row.getValue("HostName");
              float systemUsage = row.getNumValue("CPUSystem");
              float userUsage = row.getNumValue("CPUUser");
              float queueLength = row.getNumValue("CPUQueue");
              //We will use host name as value label
              tempSystemUsageMap.put(hostName, systemUsage);
              tempUserUsageMap.put(hostName,userUsage);
              tempQueueLengthMap.put(hostName,queueLength);
            }
          
            ArrayList<Float> list = new ArrayList<Float>(tempSystemUsageMap.values());
            systemUsagevalues.add(list);
            list = new ArrayList<Float>(tempUserUsageMap.values());
            userUsagevalues.add(list);
            list = new ArrayList<Float>(tempQueueLengthMap.values());
            cpuQuueLength.add(list);
          }
        }
  
        // All three models share the same time labels and host order, so series positions mean the
        // same host in each graph.
        m_CPUSystemUsageModel = createDataSource(colLabels, rowLabels, systemUsagevalues);
        m_CPUUserUsageModel = createDataSource(colLabels, rowLabels, userUsagevalues);
        m_CPUCpuQueueModel = createDataSource(colLabels, rowLabels, cpuQuueLength);
        // Kept per instance so that legend clicks map to this page's hosts.
        hostLabels = rowLabels.toArray();
      }
      else
      {
        // Reached only when all 30 attempts failed; the graphs then render empty.
        m_CPUSystemUsageModel = new GraphDataModel();
        m_CPUUserUsageModel = new GraphDataModel();
        m_CPUCpuQueueModel = new GraphDataModel();
      }
    }
    catch (Exception ex) 
    {
      m_logger.severe(ex.toString(), ex);                
    }
  }
  
  
  /**
   * Create LocalXMLDataSource from column and row labels and the corresponding
   * data.
   * 
   * @param cols
   * @param rows
   * @param data
   * @return graph data model backed by the data source
   */
  public static DataModel createDataSource(ArrayList<String> cols, ArrayList<String> rows, 
                                    ArrayList<ArrayList<Float>> data)
  {
    // The outer array has one entry per time label, and each entry holds one value per row label.
    Object[] colLabels = cols.toArray();
    // This also stores the row labels in the static field, shared by all instances; the last call
    // wins, so clickLegendListener indexes this instance's hostLabels instead.
    rowLabels = rows.toArray();
    Object[] dataList = data.toArray();
    
    Object[][] dataArray = new Object[dataList.length][];

    for(int i = 0; i < dataList.length; i++)
    {
      // Each inner list becomes its own Object[], giving a jagged array with one row per time
      // sample.
      dataArray[i] = ((ArrayList)dataList[i]).toArray();
    }
    
    LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);
    
    return new GraphDataModel(dataSource);
  }

  /**
   * get row labels
   * @param metricHistory
   * @return host names, each mapped to 0
   */
  public TreeMap<String, Float> getRowLabels(Vector metricHistory) 
  {
    TreeMap<String, Float> hostNames = new TreeMap<String, Float>();
    
    for (int i = 0; i < metricHistory.size(); i++) 
    {
      MetricResult result = (MetricResult) metricHistory.get(i);
      Vector valueRows = result.getValueRows();
      
      if (valueRows != null)
      {
        for (int k=0; k < valueRows.size(); k++)
        {
          ValueRow row = (ValueRow) valueRows.get(k);
          String hostName = row.getValue("HostName");
          if (!hostNames.containsKey(hostName))
          {
            //Add hostname to list
            hostNames.put(hostName, 0F);
            
            //Add hostname to cluster node list
            SelectItem si = new SelectItem();
            si.setLabel(hostName);
            si.setValue(hostName);
            clusterNodeList.add(si);
          }           
        }
      }
    }
    
    return hostNames;
  }

  /**
   * Example: component info text ending in "=2" gives hostIndex 2, which selects the third host in
   * sorted order. Text after the '=' that is not a plain integer makes parseInt throw.
   */
  public void clickLegendListener(ClickEvent event) 
  {
    ComponentHandle handle1 = event.getComponentHandle();
    String s = handle1.getComponentInfo().toString();
    // The legend item index is taken as the text after the first '=' in the component info string.
    // It is then used as a position in hostLabels, which is sorted by host name.
    String num = s.substring(s.indexOf("=") + 1, s.length());
    int hostIndex = Integer.parseInt(num);

    /*
     * Launch CPU drill-down page with host, cluster, date selection context data
    */
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    // These parameters carry the cluster, host, chart type, mode and selected date to the page
    // reached by the navigation below.
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", clusterName);
    ipmbMap.put("type", clusterType);
    ipmbMap.put("host", hostLabels[hostIndex]);
    ipmbMap.put("chartType", CPU);
    //Indicate the drill down navigation is coming from historical page
    ipmbMap.put("viewMode", "Historical");
    // May be null, meaning the default window ending at maxDate was shown.
    ipmbMap.put("selectedDate", selectedDate);
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
    // Navigates by outcome name; renderResponse then tells JSF to go straight to rendering and
    // skip the remaining request phases.
    nh.handleNavigation(facesContext, null, "goto_chm-cpudrilldown-hist");
    facesContext.renderResponse();
  }

  /**
   * When the model is null, a new empty model is returned on each call, and it is not stored in
   * the field.
   */
  public DataModel getCpuSystemUsageModel() 
  {
    if (m_CPUSystemUsageModel == null)
      return new GraphDataModel();
      
    return m_CPUSystemUsageModel;
  }

  public DataModel getCpuUserUsageModel() 
  {
    if (m_CPUUserUsageModel == null)
      return new GraphDataModel();
      
    return m_CPUUserUsageModel;
  }

  public DataModel getCpuQueueLengthModel() 
  {
    if (m_CPUCpuQueueModel == null)
      return new GraphDataModel();
      
    return m_CPUCpuQueueModel;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String msg) {
    message = msg;
  }
  
  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public String getClusterName() {
    return clusterName;
  }

  public void setClusterType(String clusterType) {
    this.clusterType = clusterType;
  }

  public String getClusterType() {
    return clusterType;
  }
  
  public void setSelectedDate(Date selectedDate) {
    this.selectedDate = selectedDate;
  }

  public Date getSelectedDate() {
    return selectedDate;
  }

  public void setMinDate(Date minDate) {
    this.minDate = minDate;
  }

  public Date getMinDate() {
    return minDate;
  }

  public void setMaxDate(Date maxDate) {
    this.maxDate = maxDate;
  }

  public Date getMaxDate() {
    return maxDate;
  }

  /**
   * Returns null when no date is selected; otherwise the date is formatted as month/day/year in
   * the default locale.
   */
  public String getReportDate() 
  {
    if (selectedDate == null)
      return null;
    
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
    String reportDate = df.format(selectedDate);
    return reportDate;
  }
  
  public void setClusterNodeList(List clusterNodeList) {
    this.clusterNodeList = clusterNodeList;
  }

  public List getClusterNodeList() {
    return clusterNodeList;
  }

  /**
   * Applies legend marker shape 2 to the bound component each time the framework sets it; the
   * other two graph setters do the same.
   */
  public void setCpuSystemUsageGraph(UIGraph cpuSystemUsageGraph) {
    this.cpuSystemUsageGraph = cpuSystemUsageGraph;
    this.cpuSystemUsageGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getCpuSystemUsageGraph() {
    return cpuSystemUsageGraph;
  }

  public void setCpuUserUsageGraph(UIGraph cpuUserUsageGraph) {
    this.cpuUserUsageGraph = cpuUserUsageGraph;
    this.cpuUserUsageGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getCpuUserUsageGraph() {
    return cpuUserUsageGraph;
  }

  public void setCpuQueueGraph(UIGraph cpuQueueGraph) {
    this.cpuQueueGraph = cpuQueueGraph;
    this.cpuQueueGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getCpuQueueGraph() {
    return cpuQueueGraph;
  }
}
