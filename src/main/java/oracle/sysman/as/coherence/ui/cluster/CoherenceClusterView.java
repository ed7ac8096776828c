/*
 * Backs the Coherence cluster home page. It pulls services, hosts, summary and top-metric data
 * from the CoherenceClusterModel in page flow scope and reshapes them into sorted row objects,
 * selectable table models, chart series and drop-down items. The table getters rebuild rows from
 * the model's map lists on every call. The table models stay cached until a filter query replaces
 * them or a tab change sets refreshTable. The metric drop-down, its value-change listener and
 * getPreferredMetricValues share per-region properties, so a metric chosen once is restored later.
 * Tab listeners and the render-phase listener keep the open tab in step with ids held here and on
 * the model.
 */
package oracle.sysman.as.coherence.ui.cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.cluster.ClusterSummaryBean;
import oracle.sysman.as.coherence.model.cluster.CoherenceClusterModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.as.coherence.ui.common.MetricSelectItem;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Several getters refill fields as a side effect, so a field usually holds the result of the last
 * getter call rather than a value set through its setter.
 */
public class CoherenceClusterView extends CoherenceTableViewBean
{  
  private String targetName;
  private String targetType;
  private CoherenceClusterModel model;
  private ArrayList <ClusterHomeServicesTable> servicesList;
  private ArrayList <ClusterHomeHostsTable> hostsList;
  private List uiGraph;
  /**
   * Rebuilt from scratch on every getCorrelationChartList call.
   */
  private List<HashMap<String, List<MetricId>>> correlationChartList = null;
  private String corrChartTitle = "";
  private String inputVal = "";
  private ArrayList<SelectItem> metricList = null;
  /**
   * Expression naming the view-scope entry for this bean, for code that resolves the bean by name.
   */
  public static final String BEAN_NAME = "viewScope.emas_coherence_clusterViewBean";
  
  private final static LoggerWrapper m_log = new LoggerWrapper(CoherenceClusterView.class);  
  /**
   * Maps display label to target type, metric column and sort order. Being a LinkedHashMap, it
   * lists drop-down entries in the order constructMetricSelectItems adds them. It is built once,
   * on the first getMetricList call.
   */
  private LinkedHashMap<String, MetricSelectItem> metricMap = null;
  private Map<String, String> preferredMetricMap = null;
  private static final long ONE_DAY_IN_MILLISEC = 86400000;
  private static final String CACHE = "Caches";
  private static final String NODE = "Nodes";
  private RichTable backTable;
  /**
   * Starts true, so the host action stays disabled until a monitored host row is selected.
   */
  private boolean disableButton = true;
  private int hostTableRowCount;
  private int serviceTableRowCount;
  private String hostName;
  /**
   * Set by tabSelected to force the next table-model getter to rebuild. Whichever getter runs
   * first clears it, so only that getter's table is rebuilt.
   */
  private boolean refreshTable = false;
  /**
   * Suffixes appended to the region id to form property keys; for example, region "r1" gives
   * "r1selMetricInClsHome". Each region therefore keeps its own metric choice.
   */
  private static final String CLS_SELECTED_METRIC = "selMetricInClsHome";
  private static final String CLS_SELECTED_TGT_TYPE = "selTgtTypeInClsHome";
  private static final String CLS_SELECTED_SORT_ORDER = "selSortOrderInClsHome";
  private static final String CLS_SELECTED_DISPLAY_METRIC = "selDisplayMetricInClsHome";
  private SelectableTableModel m_clusterTableModelForService;
  private SelectableTableModel m_clusterTableModelForHost;
  /**
   * Default tab ids. In tabSelected only "sdi1" means the services tab; homeSelectedTabId picks
   * which home tab onPageLoad opens.
   */
  private String selectedTabId = "sdi1";
  private String homeSelectedTabId = "sdi111";
  private RichPanelTabbed myTabbedPanel = null;
  private RichTable servicesTable = null;
  private RichTable hostsTable = null;
  /**
   * Refreshed from the model each time getServicesList runs.
   */
  private boolean isManagedCluster = false;
  private boolean tabDisclosed = false;
  private ClusterSummaryBean summaryBean = null;


  public CoherenceClusterView()
  {
    super();
  }

  /**
    * This method is to get the bean instance CoherenceClusterModel from the 
    * page flow scope
    */

  public CoherenceClusterModel getModel()
  {
    // Resolved again on every call and stored in the field, so the field tracks whatever page flow
    // scope currently holds.
    model = (CoherenceClusterModel)AdfUtil.resolveVariable("pageFlowScope.emas_coherence_clusterModelBean");

    return model;
  }
  
  /**
   * Returns the stored drop-down choice for a region as a map with keys SEL_METRIC, SEL_TGT_TYPE,
   * SEL_SORT_ORDER and SEL_DISPLAY_METRIC. A value is whatever getProperty gives for a key that
   * was never set. preferredMetricMap is replaced on each call.
   */
  public Map getPreferredMetricValues(String regionId)
  {
    preferredMetricMap = new HashMap<String, String>();
    String tgtType = getProperty(regionId+CLS_SELECTED_TGT_TYPE);
    CoherenceClusterModel model = getModel();
    // This is a local read from the model; the isManagedCluster field is left untouched here.
    boolean isManagedCluster = model.isManagedCluster();
    
    // partition metrics are only offered for managed clusters, fall back to the cache metric
    if(!isManagedCluster && ("oracle_coherence_cache_partition".equals(tgtType)))
    {
      String displayMetricName = CoherenceUtil.getResourceString(
          "CacheObjects", 
          "oracle_coherence_cache", "oracle_coherence_cache");
      
      // All four properties are rewritten, not just the type, so the stored label, metric and sort
      // order match the cache-objects entry that the drop-down offers for an unmanaged cluster.
      setProperty(regionId+CLS_SELECTED_TGT_TYPE, "oracle_coherence_cache");
      setProperty(regionId+CLS_SELECTED_METRIC, "TotalCacheObjects");
      setProperty(regionId+CLS_SELECTED_SORT_ORDER, "desc");
      setProperty(regionId+CLS_SELECTED_DISPLAY_METRIC, displayMetricName);
    }
    
    // get the metrics info from the stored properties
      preferredMetricMap.put("SEL_METRIC", getProperty(regionId+CLS_SELECTED_METRIC)); 
      preferredMetricMap.put("SEL_TGT_TYPE", getProperty(regionId+CLS_SELECTED_TGT_TYPE)); 
      preferredMetricMap.put("SEL_SORT_ORDER", getProperty(regionId+CLS_SELECTED_SORT_ORDER)); 
      preferredMetricMap.put("SEL_DISPLAY_METRIC", getProperty(regionId+CLS_SELECTED_DISPLAY_METRIC)); 
    return preferredMetricMap;
  }
  /**
    *  This method is used to get the cluster home summary data from 
    *  model bean and to set in the view bean
    */
  private void getClusterSummaryData()
  {
    // Asks the model to gather summary data, then keeps the model's summary bean in the field for
    // getClusterSummaryBean.
    model = getModel();
    model.collectSummaryData();
    summaryBean = model.getClusterSummaryBean();
  }

  public ClusterSummaryBean getClusterSummaryBean()
  {
    // Collected lazily, once. Later calls return the same bean, so summary figures do not change
    // for the life of this bean.
    if(summaryBean == null){
      getClusterSummaryData();   
     }
    return summaryBean;
  }
  
  /**
    *   This method is used to access the targetName of view bean
    */

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }


  @Override
  public String getTargetName()
  {
    return targetName;
  }

  /**
      This method is used to access the targetType of view bean
    */

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }


  @Override
  public String getTargetType()
  {
    return targetType;
  }

  /**
      This method is used to add/set the required data (Services data)
      to the services list
    */

  public void setServicesList(ArrayList <ClusterHomeServicesTable> servicesList)
  {
    this.servicesList = servicesList;
  }

  /**
   * Builds one ClusterHomeServicesTable per map in the model's list, on every call. A missing or
   * null key leaves that property at its default. Numbers go through toString and Integer.valueOf,
   * so both "3" and Integer 3 give 3. A non-numeric value throws; the error is logged and
   * servicesList keeps its previous contents.
   */
  public ArrayList <ClusterHomeServicesTable> getServicesList()
  {
    List servicesTblList = null;
    ArrayList <ClusterHomeServicesTable> servicesTableList;
    try
    {
      servicesTblList = getModel().getServicesTable();
      // As a side effect, updates the flag returned by isIsManagedCluster.
      isManagedCluster = getModel().isManagedCluster();
      servicesTableList = new ArrayList <ClusterHomeServicesTable>();
      
      // When the model returns null, servicesList becomes an empty list and serviceTableRowCount
      // keeps its old value.
      if(servicesTblList != null)
      {
        Iterator iter = servicesTblList.iterator();

        while(iter.hasNext())
        {
          Map map = (Map)iter.next();
          ClusterHomeServicesTable tableObj = new ClusterHomeServicesTable();

          //Service Name
          if ( map.get("ServiceName") != null)
          {
            tableObj.setServiceName(map.get("ServiceName").toString());
          }

          // Target Type
          if (map.get("TargetType") != null)
          {
            tableObj.setTargetType(map.get("TargetType").toString());
          }

          // Domain Partition
          if (map.get("DomainPartition") != null)
          {
            tableObj.setDomainPartition(map.get("DomainPartition").toString());
          }

          //Domain Partition Target Name
          if (map.get("DomainPartitionTargetName") != null)
          {
            tableObj.setDomainPartitionTgtName(map.get("DomainPartitionTargetName").toString());
          }

          // Service Type
          if (map.get("ServiceType") != null)
          {
            tableObj.setServiceType(map.get("ServiceType").toString());
          }

          // Service Status
          if (map.get("Status") != null)
          {
            tableObj.setStatus(map.get("Status").toString());
          }

          // Active Transactions
          if ( map.get("ActiveTxns") != null)
          {
            tableObj.setActiveTxns(Integer.valueOf(map.get("ActiveTxns").toString()));
          }

          //Total Caches
          if (map.get("TotalCaches") != null)
          {
            tableObj.setCaches(Integer.valueOf(map.get("TotalCaches").toString()));
          }

          // Endangered Nodes
          if ( map.get("EndangeredNodeCount") != null)
          {
            tableObj.setEndangeredNodes(Integer.valueOf(map.get("EndangeredNodeCount").toString()));
          }

          // Number Of Nodes
          if (map.get("NoOfNodes") != null)
          {
            tableObj.setNumNodes(Integer.valueOf(map.get("NoOfNodes").toString()));
          }

          // Storage Enabled Nodes
          if (map.get("StorageEnabledCount") != null)
          {
            tableObj.setStorageEnabledNodes(Integer.valueOf(map.get("StorageEnabledCount").toString()));
          }

          // Storage Enabled Nodes List
          if (map.get("StorageEnabledNodeList") != null)
          {
            tableObj.setStorageEnabledNodeList((List)map.get("StorageEnabledNodeList"));

          }

          // Endangered Nodes List
          if (map.get("EndangeredNodeList") != null)
          {
            tableObj.setEndangeredNodeList((List)map.get("EndangeredNodeList"));

          }

          // Num Node List
          if(map.get("NoOfNodesList") != null)
          {
            tableObj.setNumNodeList((List)map.get("NoOfNodesList"));
          }

          // Cache Target Name List
          if(map.get("CacheTargetList") != null)
          {
            tableObj.setCacheTargetList((List)map.get("CacheTargetList"));
          }

          servicesTableList.add(tableObj);
        }

        // Relies on the row type's natural ordering. The count taken here is for the full,
        // unfiltered list.
        Collections.sort(servicesTableList);
        serviceTableRowCount = servicesTableList.size();
      }
      servicesList = servicesTableList;
    }
    catch(Exception e)
    {
      m_log.error("ClusterView::getServicesList Error", e);
    }
    return servicesList;
  }


  /**
      This method is used to add/set the required data (Hosts data)
      to the hosts list
    */
  public void setHostsList(ArrayList <ClusterHomeHostsTable> hostsList)
  {
    this.hostsList = hostsList;
  }


  /**
   * Mirrors getServicesList for host rows: rows are rebuilt from the model's map list on every
   * call, missing keys leave defaults, and a parse failure is logged while hostsList keeps its
   * previous contents.
   */
  public ArrayList <ClusterHomeHostsTable> getHostsList()

  {
    List hostsTblList = null;
    try
    {
      hostsTblList = getModel().getHostsTable();
      ArrayList <ClusterHomeHostsTable> hostsTableList = new ArrayList <ClusterHomeHostsTable>();
      
      if(hostsTblList != null)
      {
        Iterator iter = hostsTblList.iterator();
        while(iter.hasNext())
        {
          Map map = (Map)iter.next();
          ClusterHomeHostsTable tableObj = new ClusterHomeHostsTable();

          //Host Name
          if ( map.get("HostStr") != null)
          {
            tableObj.setHostName(map.get("HostStr").toString());
          }
          // CPU Utilization
          if ( map.get("cpuUtil") != null)
          {
            // Float.valueOf accepts text such as "42.5". Non-numeric text throws and ends the
            // whole loop through the catch below.
            tableObj.setCpuUtil(Float.valueOf(map.get("cpuUtil").toString()));
          }
          //Memory Used
          if (map.get("memUsedPct") != null)
          {
            tableObj.setMemUsed(Float.valueOf(map.get("memUsedPct").toString()));
          }

          //Number of Nodes
          if (map.get("nodeCount") != null)
          {
            tableObj.setNumNodes(Integer.valueOf(map.get("nodeCount").toString()));
          }
          
          //isMonitored
          if(map.get("isMonitored")!= null)
          {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, such
            // as "yes", gives false.
            tableObj.setMonitored(Boolean.valueOf(map.get("isMonitored").toString()));
          }
          
          // hintFlag
          if(map.get("hintFlag") != null)
          {
            tableObj.setHintFlag(Boolean.valueOf(map.get("hintFlag").toString()));
          }

          //Node Target List
          if (map.get("nodeTargetList") != null)
          {
            tableObj.setNodeTargetList((List)map.get("nodeTargetList"));
          }
          hostsTableList.add(tableObj);
        }
        Collections.sort(hostsTableList);
        hostTableRowCount = hostsTableList.size();
      }
      // An empty list when the model returns null, in which case hostTableRowCount is left as it
      // was.
      hostsList = hostsTableList;
    }
    catch(Exception e)
    {
      m_log.error("ClusterView::getHostsList Error", e);
    }

    return hostsList;
  }
  
  /**
   * Query listener for the services table. It filters a freshly built services list with the
   * event's criteria and replaces the cached model, so getTableModelForService returns these
   * filtered rows until refreshTable is set. The status filter offers the listed values plus an
   * empty entry.
   */
  public void goQueryAppliedForService(QueryEvent event)
  {
    TableQueryBean tableQuery = getTableQueryBean();
    tableQuery.setFilterConditionOptionsByColumn("status", new String[]{"","MACHINE-SAFE", "NODE-SAFE", "RACK-SAFE", "SITE-SAFE", "ENDANGERED"});
    List<ClusterHomeServicesTable> tableData = tableQuery.processTableFilter(event,getServicesList()); 
    m_clusterTableModelForService = new SelectableTableModel(tableData);
    // Counts filtered rows; for example, 10 services narrowed to 3 gives 3.
    serviceTableRowCount = tableData.size();
}

  /**
   * Builds the model on first use or after tabSelected sets refreshTable. Otherwise it returns the
   * cached model, including one narrowed by goQueryAppliedForService.
   */
  public SelectableTableModel getTableModelForService()
  {
    if (m_clusterTableModelForService == null || refreshTable)
    {
      TableQueryBean tableQuery = getTableQueryBean();
      tableQuery.setFilterConditionOptionsByColumn("status", new String[]{"","MACHINE-SAFE", "NODE-SAFE", "RACK-SAFE", "SITE-SAFE", "ENDANGERED"});
      List<ClusterHomeServicesTable> tableData = tableQuery.processTableFilter(getServicesList());
      
      // Sort the filtered data before building the table model
      if (tableData != null && tableData.size() > 1)
      {
        Collections.sort(tableData);
      }
      // Cleared here, so if this getter runs first after a tab change, the host model is not
      // rebuilt by the same flag.
      refreshTable = false;
      m_clusterTableModelForService = new SelectableTableModel(tableData, true);
    }
    return m_clusterTableModelForService;
  }
  
  /**
   * Same flow as the services listener, without status filter options.
   */
  public void goQueryAppliedForHost(QueryEvent event)
  {
    TableQueryBean tableQuery = getTableQueryBean();
    List<ClusterHomeHostsTable> tableData = tableQuery.processTableFilter(event,getHostsList()); 
    m_clusterTableModelForHost = new SelectableTableModel(tableData);
    hostTableRowCount = tableData.size();
  }

  public SelectableTableModel getTableModelForHost()
  {
    if (m_clusterTableModelForHost == null || refreshTable)
    {
      TableQueryBean tableQuery = getTableQueryBean();
      List<ClusterHomeHostsTable> tableData = tableQuery.processTableFilter(getHostsList());
      
      // Sort the filtered data before building the table model
      if (tableData != null && tableData.size() > 1)
      {
        Collections.sort(tableData);
      }
      refreshTable = false;
      m_clusterTableModelForHost = new SelectableTableModel(tableData, true);
    }
    return m_clusterTableModelForHost;
  }
  /**
    * This method is used to add/set the data to the metric graph
    */
  public void setUiGraph(List uiGraph)
  {
    this.uiGraph = uiGraph;
  }

  /**
   * Chooses the bar-graph metric from the region's stored display label, defaulting to the
   * cache-objects label. It takes the trimmed text between the first and second hyphen; for
   * example, "Cache - Objects" splits into "Cache " and " Objects", giving "Objects". The label
   * must contain a hyphen for the second element to exist.
   */
  public List getUiGraph()
  {
    List data;
    CoherenceClusterModel model = getModel();
        
    Map perfDataMap = model.getPerfDataMap();
    String regionId = model.getRegionId();
    String selMetricStringArr[];
    String defaultSelMetric = getProperty(regionId+CLS_SELECTED_DISPLAY_METRIC);
    if(defaultSelMetric == null || defaultSelMetric.trim().length() == 0)
    {
      defaultSelMetric = CoherenceUtil.getResourceString("CacheObjects", 
          "oracle_coherence_cache", "oracle_coherence_cache");
    }
    selMetricStringArr = defaultSelMetric.split("-");
    String metricName = selMetricStringArr[1].trim();

    // The result replaces uiGraph, so a value given through setUiGraph lasts only until the next
    // read.
    data = prepareBarGraphData(perfDataMap, metricName);
    uiGraph = data;
    
    return uiGraph;
  }

  public void setCorrelationChartList(List<HashMap<String, List<MetricId>>> correlationChartList)
  {
    this.correlationChartList = correlationChartList;
  }
  /**
   * this is used to add the series for the key indicator charts
   */
  public List<HashMap<String, List<MetricId>>> getCorrelationChartList()
  {
    // Builds two chart entries, each a map whose "series" key lists MetricIds from the
    // COH_ClusterNodeAgg group: send and receive success rates together, then memory usage alone.
    // Each chart has its own try block, so if creating one chart's MetricIds fails, the list still
    // holds the other and has size 1. The key-indicator title is set as a side effect.
    logMsg("CoherenceClusterView:: IN getCorrelationChartList");
    //Set the chart Title        
    corrChartTitle = CoherenceUtil.getResourceString("KEY_INDICATORS");
    
    correlationChartList = new ArrayList<HashMap<String, List<MetricId>>>();
    // When either value is unset, both are taken from the current EM page context and stored, so
    // later getTargetName and getTargetType calls return the page's target.
    if(targetName == null || targetType == null)
    {
      ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
      targetType = pageContext.getType();
      targetName = pageContext.getName();
    }
    HashMap<String, List<MetricId>> chartMap = null;
    MetricId metric1;
    List<MetricId> metrics = null;
    try
    {
      chartMap = new HashMap<String, List<MetricId>>();
      metrics = new ArrayList<MetricId>();        
      metric1 = new MetricId(targetType, targetName, "COH_ClusterNodeAgg",
                                   "SendSuccessRate", null);
      MetricId metric2 = new MetricId(targetType, targetName, "COH_ClusterNodeAgg",
          "ReceiveSuccessRate", null);
      metrics.add(metric1);
      metrics.add(metric2);
      chartMap.put("series", metrics);
      correlationChartList.add(chartMap);
    }
    catch(EMSystemException ex)
    {
      m_log.error("ClusterView::getCorrelationChartList Error", ex);
    }
    
    try
    {
      chartMap = new HashMap<String, List<MetricId>>();
      metrics = new ArrayList<MetricId>();
      MetricId metric2 = new MetricId(targetType, targetName, "COH_ClusterNodeAgg",
          "MemoryUsage", null);
      metrics.add(metric2);
      chartMap.put("series", metrics);
      correlationChartList.add(chartMap);
    }
    catch(EMSystemException ex)
    {
      m_log.error("ClusterView::getCorrelationChartList Error", ex);
    }
    
    logMsg("CoherenceClusterView::getCorrelationChartList = "+correlationChartList.size());
    return correlationChartList;
  }
  private void logMsg(String message)
  {
      m_log.debug(message);
  }
  public void setCorrChartTitle(String corrChartTitle)
  {
    this.corrChartTitle = corrChartTitle;
  }
  public String getCorrChartTitle()
  {
    return corrChartTitle;
  }
  
  /**
   * this is used to add options to the list box
   */
  public ArrayList<SelectItem> getMetricList()
  {    
    // Both caches are built once. A later change to the model's managed or repository flags does
    // not change the list. Each SelectItem carries the label as its value, which
    // metricValueChanged uses to look the entry up again.
    if(metricMap == null)
    {
      constructMetricSelectItems();
    }
    if(metricList == null)
    {
      metricList = new ArrayList<SelectItem>();            
      Iterator<String> itr = metricMap.keySet().iterator();
      while(itr.hasNext())
      {         
        metricList.add(new SelectItem(itr.next()));   
      }
    }
    return metricList;    
  }
  /**
   * Fills metricMap with entries of label to target type, metric column and sort order. Cache,
   * node and service metrics are always added; cache-partition metrics only for managed clusters;
   * host metrics only in a repository environment. Keys are labels, so if two entries resolve to
   * the same label, the LinkedHashMap keeps the first position with the later value.
   */
  private LinkedHashMap<String, MetricSelectItem> constructMetricSelectItems()
  {
    metricMap = new LinkedHashMap<String, MetricSelectItem>();
    CoherenceClusterModel model = getModel();
    boolean isManagedCluster = model.isManagedCluster();
    
    // Cache metrics
    metricMap.put(CoherenceUtil.getResourceString("CacheObjects", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "TotalCacheObjects", 
                                                                                  "desc" ));
    metricMap.put(CoherenceUtil.getResourceString("CacheMemoryMB", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "TotalMemoryMB", 
                                                                                  "desc" ));
    // Evictions, misses, puts and queue size use "asc"; the others use "desc". metricValueChanged
    // passes the order to the model with the metric.
    metricMap.put(CoherenceUtil.getResourceString("EvictionCount", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "EvictionCount", 
                                                                                  "asc" ));
    metricMap.put(CoherenceUtil.getResourceString("EventsDispatchedDelta", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "EventsDispatchedDelta", 
                                                                                  "desc" ));
    metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "TotalGetsDelta", 
                                                                                  "desc" ));
    metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "CacheMissesDelta", 
                                                                                  "asc" ));
    metricMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "TotalPutsDelta", 
                                                                                  "asc" ));
    metricMap.put(CoherenceUtil.getResourceString("HitGetsRatio", 
      "oracle_coherence_cache", "oracle_coherence_cache"), new MetricSelectItem ("oracle_coherence_cache", 
                                                                                  "DeltaHitGetsRatio", 
                                                                                  "desc" ));
    metricMap.put( CoherenceUtil.getResourceString("QueueSize", 
        "oracle_coherence_cache", "oracle_coherence_cache"),
        new MetricSelectItem("oracle_coherence_cache", "QueueSize",
            "asc"));
          
    /* Node Send and Receive Rate */
    metricMap.put(CoherenceUtil.getResourceString("SendSuccessRate", 
      "oracle_coherence_node", "oracle_coherence_node"), new MetricSelectItem ("oracle_coherence_node",
                                                                                "SendSuccessRate",
                                                                                "desc" ));
    metricMap.put(CoherenceUtil.getResourceString("ReceiveSuccessRate", 
      "oracle_coherence_node", "oracle_coherence_node"), new MetricSelectItem ("oracle_coherence_node",
                                                                                "ReceiveSuccessRate",
                                                                                "desc" ));           
    
    /* Node CPU Percentage */
    metricMap.put(CoherenceUtil.getResourceString("CPUPercentage", 
      "oracle_coherence_node", "oracle_coherence_node"), new MetricSelectItem ("oracle_coherence_node",
                                                                                "CPUPercentage", 
                                                                                "desc" ));
    
    /* Service metrics */
    metricMap.put(CoherenceUtil.getResourceString("PartitionsEndangered", 
      "oracle_coherence_node", "oracle_coherence"), new MetricSelectItem ("oracle_coherence",
                                                                           "PartitionsEndangered", 
                                                                           "desc" ));
    // Service entries take their labels from oracle_coherence_node resources but request data for
    // target type oracle_coherence.
    metricMap.put(CoherenceUtil.getResourceString("TaskBacklog", 
      "oracle_coherence_node", "oracle_coherence"), new MetricSelectItem ("oracle_coherence",
                                                                           "TaskBacklog", "desc"));
    metricMap.put(CoherenceUtil.getResourceString("ThreadAverageActiveCount", 
        "oracle_coherence_node", "oracle_coherence"), new MetricSelectItem("oracle_coherence", 
                                 "ThreadAverageActiveCount", "desc"));
    metricMap.put(CoherenceUtil.getResourceString("ThreadIdleCount", 
        "oracle_coherence_node", "oracle_coherence"), new MetricSelectItem("oracle_coherence", 
                                 "ThreadIdleCount", "desc"));
    
    // Partition entries reuse the cache resource keys under the partition type. The memory entry
    // uses a GB key and column where the cache entry uses MB.
    if (isManagedCluster)
    {          
      // Cache partition metrics for managed clusters
      metricMap.put(CoherenceUtil.getResourceString("CacheObjects",
                                                    "oracle_coherence_cache_partition", 
                                                    "oracle_coherence_cache_partition"), 
                    new MetricSelectItem("oracle_coherence_cache_partition", 
                                         "TotalCacheObjects",
                                         "desc"));
      metricMap.put(CoherenceUtil.getResourceString("CacheMemoryGB",
                                                    "oracle_coherence_cache_partition", 
                                                    "oracle_coherence_cache_partition"), 
                    new MetricSelectItem("oracle_coherence_cache_partition", 
                                         "TotalMemoryGB",
                                         "desc"));
      
      metricMap.put(CoherenceUtil.getResourceString("TotalGetsDelta", 
        "oracle_coherence_cache_partition", "oracle_coherence_cache_partition"), 
                    new MetricSelectItem("oracle_coherence_cache_partition", "TotalGetsDelta",
                                         "desc"));
      
      metricMap.put(CoherenceUtil.getResourceString("CacheMissesDelta", 
        "oracle_coherence_cache_partition", "oracle_coherence_cache_partition"), 
                    new MetricSelectItem("oracle_coherence_cache_partition", "CacheMissesDelta",
                                         "asc"));
      
      metricMap.put(CoherenceUtil.getResourceString("TotalPutsDelta", 
        "oracle_coherence_cache_partition", "oracle_coherence_cache_partition"), 
                    new MetricSelectItem("oracle_coherence_cache_partition", "TotalPutsDelta",
                                         "asc"));
      
      metricMap.put(CoherenceUtil.getResourceString("HitGetsRatio", 
        "oracle_coherence_cache_partition", "oracle_coherence_cache_partition"), 
                    new MetricSelectItem("oracle_coherence_cache_partition", "DeltaHitGetsRatio",
                                         "desc"));
      metricMap.put( CoherenceUtil.getResourceString("QueueSize", 
          "oracle_coherence_cache_partition", "oracle_coherence_cache_partition"),
          new MetricSelectItem("oracle_coherence_cache_partition", "QueueSize",
              "asc"));
    }
    
    // Host labels use single-argument resource lookups, so they do not depend on a target type.
    if (model.isIsRepositoryEnv())
    {
      /* Host metrics */
      metricMap.put(CoherenceUtil.getResourceString("HOST_CPU_LOAD"), new MetricSelectItem("host", 
                                                                                           "cpuLoad",
                                                                                           "desc"));
      metricMap.put(CoherenceUtil.getResourceString("HOST_MEM_USED_PCT"), new MetricSelectItem("host", 
          "memUsedPct", "desc"));
      metricMap.put(CoherenceUtil.getResourceString("HOST_TOTAL_NETWORK_READ_RATE"),
          new MetricSelectItem("host", "totalNetworkReadRate", "desc"));
      metricMap.put(CoherenceUtil.getResourceString("HOST_TOTAL_NETWORK_WRITE_RATE"), new MetricSelectItem("host", 
          "totalNetworkWriteRate", "desc" ));
    }
    
    return metricMap;
  }

  /**
    * This method is used to get the value of inputVal variable
    */
  public String getInputValue()
  {
    // Returns the region's stored label or, if it is missing or blank, the cache-objects label,
    // matching the default in getUiGraph. It overwrites any value given to setInputValue.
    String regionId = getModel().getRegionId();
    inputVal = getProperty(regionId+CLS_SELECTED_DISPLAY_METRIC);
    if(inputVal == null || inputVal.trim().length() == 0)
      inputVal = CoherenceUtil.getResourceString("CacheObjects",
                                            "oracle_coherence_cache", "oracle_coherence_cache");
    return inputVal;
  }
  /**
    * This method is used to set the value of inputVal variable
    */
  public void setInputValue(String value)
  {
    // Only holds the value; metricValueChanged persists the real choice.
    this.inputVal = value;
  }

  /**
      This method will be called when there is a change in
    * selection of Metric in the drop down list box
    * and updates the corresponding performance data
    * @param - event, passes the Value Change Event
    */
  public void metricValueChanged(ValueChangeEvent event)
  {
    // Requires that getMetricList has already built metricMap and that the new value is one of its
    // labels. The display name sent to the model is the trimmed text after the first hyphen, as in
    // getUiGraph, while the full label is what gets stored for the region.
    Object newMetric = event.getNewValue();
    logMsg("CohClusterView::Value Changed event for Metric - "+newMetric);

    MetricSelectItem msi    = metricMap.get(newMetric.toString());
    String selMetricStringArr[] = newMetric.toString().split("-");
    String displayMetricName = selMetricStringArr[1].trim();
    String metricName = msi.getMetricName();
    String target = msi.getTargetType();
    CoherenceClusterModel model = getModel();
    model.setReqTgtType(target);
    model.setDisplayMetricName(displayMetricName);
    model.setMetricName(metricName);
    model.setSortOrder(msi.getSortOrder());
    // Runs after the four setters, so it sees the new type, metric, display name and sort order.
    model.collectTopMetricsForTarget();
    
    String regionId = model.getRegionId();
    // store the metrics info as properties
    setProperty(regionId+CLS_SELECTED_TGT_TYPE, target);
    setProperty(regionId+CLS_SELECTED_METRIC, metricName);
    setProperty(regionId+CLS_SELECTED_SORT_ORDER, msi.getSortOrder());
    setProperty(regionId+CLS_SELECTED_DISPLAY_METRIC, newMetric.toString());
    
  }

  /**
      This method detects when a row is selected and update the corresponding row data
      to the respective bean.
    *
    */
  public void hostTableSelectionListener(SelectionEvent selectionEvent)
  {
    // Only the first key of the selection is used; it becomes the table's current row before the
    // row data is read.
    backTable = (RichTable)selectionEvent.getSource();
    RowKeySet selection =backTable.getSelectedRowKeys();

    Iterator i = selection.iterator();
    if (backTable != null)
    {
      if (i.hasNext())
      {
        backTable.setRowKey(i.next());
      }
    }
    Object bean = backTable.getRowData();
    ClusterHomeHostsTable row = (ClusterHomeHostsTable)bean;
    hostName =  row.getHostName();
    // Enables the button only for a monitored host; selecting an unmonitored row disables it
    // again.
    if (row.isMonitored())
    {
      disableButton = false;
    }
    else
    {
      disableButton = true;
    }
  }

  public void setDisableButton(boolean disableButton)
  {
    this.disableButton = disableButton;
  }

  public boolean isDisableButton()
  {
    return disableButton;
  }

  public void setHostTableRowCount(int hostTableRowCount)
  {
    this.hostTableRowCount = hostTableRowCount;
  }

  public int getHostTableRowCount()
  {
    return hostTableRowCount;
  }

  public void setServiceTableRowCount(int serviceTableRowCount)
  {
    this.serviceTableRowCount = serviceTableRowCount;
  }

  public int getServiceTableRowCount()
  {
    return serviceTableRowCount;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void tabSelected(DisclosureEvent disclosureEvent)
  {
    // Copies the disclosure state onto the item. On expansion it records the tab id, forces a
    // rebuild of that tab's table model, and adds the table as a partial target so it re-renders
    // in the same request. Collapse events only update the disclosed flag.
    UIComponent component = disclosureEvent.getComponent();
    RichShowDetailItem showDetailCompoment = (RichShowDetailItem)component;
    boolean expanded = disclosureEvent.isExpanded();
    showDetailCompoment.setDisclosed(expanded);
    
    if (expanded == true)
    {
      selectedTabId = disclosureEvent.getComponent().getId();
      logMsg("CohClusterView::Tab changed event - "+selectedTabId);
      refreshTable = true;
      
      // Only "sdi1" maps to the services table; any other id rebuilds the hosts table.
      if (selectedTabId.equals("sdi1"))
      {
        getTableModelForService();
        // Skipped when the table is not bound to this bean.
        if(servicesTable != null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(servicesTable);
        }
      }
      else
      {
        getTableModelForHost();
        if(hostsTable != null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(hostsTable);
        }
      }     
    }
    
  }
  
  /**
   * Records the expanded home tab id here and on the model, so onPageLoad and the model agree on
   * which tab to open. Collapse events are ignored, and the model update is skipped when no model
   * is found.
   */
  public void homeTabSelected(DisclosureEvent disclosureEvent)
  {
    if (disclosureEvent.isExpanded() == true)
    {
      
      homeSelectedTabId = disclosureEvent.getComponent().getId();
      
      // Resolved from view scope, whereas getModel reads page flow scope.
      CoherenceClusterModel model = (CoherenceClusterModel)AdfUtil.resolveVariable("viewScope.emas_coherence_clusterModelBean");
      if (model != null)
      {
        model.setHomeSelectedTab(homeSelectedTabId);
      }
      
      logMsg("CohClusterView::Tab changed event - "+homeSelectedTabId);
    }
  }

  /**
   * Phase listener. In the render phase of a first, non-postback request, it discloses the child
   * tab whose id equals homeSelectedTabId and closes every other RichShowDetailItem. Postbacks
   * keep whatever the user opened. Non-tab children are skipped, and nothing happens when the
   * panel is not bound.
   */
  public void onPageLoad(PhaseEvent phaseEvent)
  {
    //used to set the selected tab active or deactive
    PhaseId phaseId = phaseEvent.getPhaseId();
    if (phaseId.equals(PhaseId.RENDER_RESPONSE))
    {
      if (!AdfFacesContext.getCurrentInstance().isPostback())
      {
        if (myTabbedPanel != null)
        {
          List<UIComponent> childUIComponent =  myTabbedPanel.getChildren();
          if (childUIComponent != null)
          {
            if (childUIComponent.size() > 0)
            {
              for (int i=0; i < childUIComponent.size();i++)
              {
                if (childUIComponent.get(i) instanceof RichShowDetailItem)
                {
                  RichShowDetailItem showDetailItem = (RichShowDetailItem)childUIComponent.get(i);
                  String id = showDetailItem.getId();
                  if (id.equals(homeSelectedTabId))
                  {
                    showDetailItem.setDisclosed(true);
                  }
                  else
                  {
                    showDetailItem.setDisclosed(false);
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  public void setSelectedTabId(String selectedTabId)
  {
    this.selectedTabId = selectedTabId;
  }

  public String getSelectedTabId()
  {
    // Takes the model's tab, replacing any value stored by setSelectedTabId or tabSelected.
    selectedTabId = getModel().getSelectedTab();
    return selectedTabId;
  }

  public void setMyTabbedPanel(RichPanelTabbed myTabbedPanel)
  {
    this.myTabbedPanel = myTabbedPanel;
  }

  public RichPanelTabbed getMyTabbedPanel()
  {
    return myTabbedPanel;
  }
  
  public void setPreferredMetricMap(Map<String, String> preferredMetricMap)
  {
    this.preferredMetricMap = preferredMetricMap;
  }

  public Map<String, String> getPreferredMetricMap()
  {
    return preferredMetricMap;
  }
  
  public void setServicesTable(RichTable servicesTable)
  {
    this.servicesTable = servicesTable;
  }

  public RichTable getServicesTable()
  {
    return servicesTable;
  }

  public void setHostsTable(RichTable hostsTable)
  {
    this.hostsTable = hostsTable;
  }

  public RichTable getHostsTable()
  {
    return hostsTable;
  }
  
  public void setHomeSelectedTabId(String homeSelectedTabId)
  {
    this.homeSelectedTabId = homeSelectedTabId;
  }

  public String getHomeSelectedTabId()
  {
    return homeSelectedTabId;
  }

  public void setIsManagedCluster(boolean isManagedCluster)
  {
    this.isManagedCluster = isManagedCluster;
  }

  public boolean isIsManagedCluster()
  {
    // The value captured by the last getServicesList call, or false before the first one.
    return isManagedCluster;
  }

  public void setTabDisclosed(boolean tabDisclosed)
  {
    this.tabDisclosed = tabDisclosed;
  }

  public boolean isTabDisclosed()
  {
    return tabDisclosed;
  }


}
