/*
 * Builds chart data for a cluster's home page and sends the user to detail pages. It takes the
 * cluster name and type from the page context, then fetches CPU, memory and network metric history
 * and turns each into a graph data model with one value per host for each sample time.
 * initializeData runs after construction and again on every poll event. Each fetch method uses
 * getRowLabels to build a sorted, zero-filled host map, which lines the values up with the host
 * labels. chartSelectionChangeListener matches the selected value against localized labels and
 * navigates, passing target and type through the inter-page message bean.
 */
package oracle.sysman.crs.chm.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

public class ChmHomePageModel extends EMObject
{
  /* Class Attributes */
  private static Logger m_logger =
      Logger.getLogger(ChmHomePageModel.class.getName());
  
  /* Instance Attributes */
  private String       message     = null;
  /**
   * Target whose metrics are fetched; initialize replaces a null from the page context with "".
   */
  private String       clusterName = null;
  private String       clusterType = null;
  
  /**
   * Built by populateCPUUtilMetricData and stays null until it succeeds; getAreaChartModel then
   * returns an empty model instead.
   */
  DataModel    m_CPUDataModel    = null;
  DataModel    m_MemoryDataModel = null;
  
  DataModel networkDataModel=null;
  
  /**
   * Localized labels compared with chart selection values; static, so all instances share them and
   * each constructor reloads them for the current locale.
   */
  private static String CPU = null;
  private static String NETWORK = null;
  private static String MEMORY = null;
  
  /**
   * Graphs bound to the page; only graphs passed through the setters get the legend marker shape.
   */
  private UIGraph cpuGraph = new UIGraph();
  private UIGraph memoryGraph = new UIGraph();
  private UIGraph networkGraph = new UIGraph();

  /* Instance Methods */
  /**
    Default Constructor
  */
  public ChmHomePageModel()
  {
    super();
    // Runs inside the constructor so clusterName and clusterType are set before initializeData
    // fetches metrics.
    initialize();
  }

  private void initialize() 
  {
    message = "CHM Home Page.";
    
    // getString throws MissingResourceException if a key is absent, which fails construction.
    ResourceBundle rscBundle=ResourceBundle.getBundle("oracle.sysman.crs.chm.ui.CrsChmUiMsg" ,getLocale());
    CPU=rscBundle.getString("CPU");
    MEMORY=rscBundle.getString("MEMORY");
    NETWORK=rscBundle.getString("NETWORK");
   
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();      
    
    if(clusterName == null)
      clusterName = "";
    if(clusterType == null)
      clusterType = "";

  }

  /**
   * The container calls this once after construction, fetching CPU, then memory, then network; an
   * exception thrown by initializeMemoryChartsModel stops the network fetch.
   */
  @PostConstruct
  public void initializeData()
  {
    populateCPUUtilMetricData();
    initializeMemoryChartsModel();
    populateNetworkUtilMetricData();
  }
  
  /**
   * Re-fetches all three series on each poll; the event's contents are not used.
   */
  public void refreshData(PollEvent event)
  {
    initializeData();
    
  }

  protected void populateCPUUtilMetricData()
  {
    try {      
      Vector metricHistory = null;

      FacesContext facesCtx =  FacesContext.getCurrentInstance();
      HttpServletRequest req = 
                (HttpServletRequest)facesCtx.getExternalContext().getRequest();
      
      // Tries up to 30 times with no pause and stops at the first non-null result; each exception
      // is logged and counts as one try. If all 30 return null, getRowLabels throws, the outer
      // catch logs it and m_CPUDataModel keeps its previous value.
      for(int i = 0; i < 30; i++){                
        try {
          metricHistory = DBUtil.getMetricHistory(req,
                                                  clusterName, clusterType, 
                                                  "CHM-MANAGEMENT-DB", "CHMCPU",null);
        }
        catch(Exception ex){
          m_logger.severe(ex.toString(), ex);
        }
        if(metricHistory != null)
          break;
      }
      ArrayList<String>      colLabels = new ArrayList<String>(); 
      ArrayList<String>      rowLabels = new ArrayList<String>();
      ArrayList < ArrayList < Float > > values = new ArrayList < ArrayList < Float > >();
        
      DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
      
      // Every host name seen in any sample, sorted by name, each mapped to 0.
      TreeMap<String, Float> hostNameMap =  getRowLabels(metricHistory);
      
      rowLabels = new ArrayList<String>(hostNameMap.keySet());
      
      for (int i = 0; i < metricHistory.size(); i++)
      {
        MetricResult result = (MetricResult) metricHistory.get(i);
        Vector valueRows = result.getValueRows();
                
        // Each sample starts from a copy in which every host is 0, so a host missing from this
        // sample still gets a value.
        TreeMap<String, Float> tempHostMap = (TreeMap<String, Float>) hostNameMap.clone();

        // A sample with no rows adds neither a label nor a column, which keeps the label and value
        // counts equal.
        if (valueRows != null)
        {
          // Times are labelled like "2:05 PM", so two samples within one minute get the same
          // label.
          colLabels.add(dateFormat.format(result.getComputeDate()));
          
          for (int k = 0; k < valueRows.size(); k++) {
                        
            //Get CPU Utilization data for each host
            ValueRow row = (ValueRow) valueRows.get(k);
            String hostName = row.getValue("HostName");
            float cpuUtil = row.getNumValue("CPUUtil");            
            // put replaces, so if one host appears twice in a sample, its last row wins.
            tempHostMap.put(hostName,cpuUtil);            
          }
          //One value per host for this point in time
          ArrayList<Float> list = new ArrayList<Float>(tempHostMap.values());
          values.add(list);
        }
        
      }
      // Replaced only when the whole build succeeds.
      m_CPUDataModel =  createDataSource(colLabels, rowLabels, values);
    }
    catch(Exception ex){
      m_logger.severe(ex.toString(), ex);
    }
  }
  
  protected void populateNetworkUtilMetricData()
  {
    try {      
      Vector metricHistory = null;

      FacesContext facesCtx =  FacesContext.getCurrentInstance();
      HttpServletRequest req = 
                (HttpServletRequest)facesCtx.getExternalContext().getRequest();
      
      for(int i = 0; i < 30; i++){                
        try {
          metricHistory = DBUtil.getMetricHistory(req,
                                                  clusterName, clusterType, 
                                                  "CHM-MANAGEMENT-DB", "CHMNETWORK",null);
        }
        catch(Exception ex){
          m_logger.severe(ex.toString(), ex);
        }
        if(metricHistory != null)
          break;
      }
      ArrayList<String>      colLabels = new ArrayList<String>(); 
      ArrayList<String>      rowLabels = new ArrayList<String>();
      ArrayList < ArrayList < Float > > values = new ArrayList < ArrayList < Float > >();
        
      DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
      
      TreeMap<String, Float> hostNameMap =  getRowLabels(metricHistory);
      
      rowLabels = new ArrayList<String>(hostNameMap.keySet());
      
      for (int i = 0; i < metricHistory.size(); i++)
      {
        MetricResult result = (MetricResult) metricHistory.get(i);
        Vector valueRows = result.getValueRows();
                
        TreeMap<String, Float> tempHostMap = (TreeMap<String, Float>) hostNameMap.clone();

        if (valueRows != null)
        {
          colLabels.add(dateFormat.format(result.getComputeDate()));
          
          for (int k = 0; k < valueRows.size(); k++) {
                        
            //Get Network Utilization data for each host
            ValueRow row = (ValueRow) valueRows.get(k);
            // Host name is read by column position 1, while getRowLabels keys on the HostName
            // column; both must name the same host for values to line up with rowLabels.
            String hostName = row.getValue(1);
            float networkUtil = row.getNumValue("NetUtil");            
            tempHostMap.put(hostName,networkUtil);            
          }
          //One value per host for this point in time
          ArrayList<Float> list = new ArrayList<Float>(tempHostMap.values());
          values.add(list);
        }
        
      }
      networkDataModel =  createDataSource(colLabels, rowLabels, values);
    }
    catch(Exception ex){
      m_logger.severe(ex.toString(), ex);
    }
  }
  
  //Create a graph data model from column labels, row labels and data values
  public static DataModel createDataSource(ArrayList<String> cols, ArrayList<String> rows, ArrayList < ArrayList < Float > > data)
  {
    Object[] colLabels = cols.toArray();
    Object[] rowLabels = rows.toArray();
    Object[] dataList = data.toArray();
    Object[][] dataArray = new Object[ dataList.length ][];
    for( int i = 0; i < dataList.length; i++ )
    {
        dataArray[i] = ((ArrayList)dataList[i]).toArray();
    }
    
    LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);
    
    return new GraphDataModel(dataSource);
  }
  
  
  /**
   * Collects every HostName value across all samples into a sorted map with 0 values; a null
   * vector throws NullPointerException.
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
        for (int k = 0; k < valueRows.size(); k++)
        {

          ValueRow row = (ValueRow) valueRows.get(k);
          String hostName = row.getValue("HostName");             
          
          // Duplicate names are skipped, so each host appears once.
          if (!hostNames.containsKey(hostName))
          {
            hostNames.put(hostName, 0F);
          }

        }
      }
    }

    return hostNames;
  }  

  /**
   * Returns the CPU model, or a new empty model when none has been built.
   */
  public DataModel getAreaChartModel()
  {
    if(m_CPUDataModel == null)
      return new GraphDataModel();
    else
      return m_CPUDataModel;
  }

  public void chartSelectionChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue(); 
    // Values that are not strings are ignored.
    if (newValue instanceof String)
    {
      String strNewValue = (String)newValue; 
   // Navigate to new page
   
       InterPageMessageBean ipmb =
         InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      //Set target here
      ipmbMap.put("target", clusterName);
      ipmbMap.put("type", clusterType);
     
    
      // Equality with the localized labels decides the page, so selection values must come from
      // the same bundle strings.
      if(strNewValue.equals(CPU)){
         FacesContext facesContext = FacesContext.getCurrentInstance();
         NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
        nh.handleNavigation(facesContext, null, "goto_chm-cpu");
        // Skips the remaining request phases and renders the view chosen by the navigation
        // handler.
        facesContext.renderResponse();      
      }
      else if(strNewValue.equals(NETWORK)){
        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
        nh.handleNavigation(facesContext, null, "goto_chm-network");  
        facesContext.renderResponse();  
      }
      else if(strNewValue.equals(MEMORY)){
        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
        nh.handleNavigation(facesContext, null, "goto_memory-charts");
        facesContext.renderResponse();   
      }
    }
  }
  
  /**
   * Same steps as the CPU fetch, but with no outer catch. A failure, including all 30 fetches
   * returning null, reaches the caller and leaves m_MemoryDataModel unchanged.
   */
  public void initializeMemoryChartsModel()
  {   
    Vector metricHistory = null;
    FacesContext facesCtx =  FacesContext.getCurrentInstance();
    HttpServletRequest req = 
              (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    for(int i = 0; i < 30; i++){
      try {
        metricHistory = DBUtil.getMetricHistory(req,
                                                clusterName, clusterType, 
                                                "CHM-MANAGEMENT-DB", "CHMMEMORY", null);
      }
      catch(Exception ex){
        m_logger.severe(ex.toString(), ex);
      }
      if(metricHistory != null)
        break;
    }
    ArrayList<String>      colLabels = new ArrayList<String>(); 
    ArrayList<String>      rowLabels = new ArrayList<String>();
    ArrayList < ArrayList < Float > > values = new ArrayList < ArrayList < Float > >();
      
    DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
    
    TreeMap<String, Float> hostNameMap =  getRowLabels(metricHistory);
    
    rowLabels = new ArrayList<String>(hostNameMap.keySet());
    
    for (int i = 0; i < metricHistory.size(); i++)
    {
      MetricResult result = (MetricResult) metricHistory.get(i);
      Vector valueRows = result.getValueRows();
              
      TreeMap<String, Float> tempHostMap = (TreeMap<String, Float>) hostNameMap.clone();
      
      if (valueRows != null)
      {
        colLabels.add(dateFormat.format(result.getComputeDate()));
        
        for (int k = 0; k < valueRows.size(); k++) {
                      
          //Get Memory Utilization data for each host
          ValueRow row = (ValueRow) valueRows.get(k);
          String hostName = row.getValue("HostName");
          // Memory value per host is taken from the TotalMemoryUtilizationPercent column.
          float memoryUtil = row.getNumValue("TotalMemoryUtilizationPercent");            
          tempHostMap.put(hostName,memoryUtil);            
        }
        //One value per host for this point in time
        ArrayList<Float> list = new ArrayList<Float>(tempHostMap.values());
        values.add(list);
      }
      
    }
    m_MemoryDataModel=  createDataSource(colLabels, rowLabels, values);
  }
  
  /**
   * Returns the memory model, or a new empty model when none has been built.
   */
  public DataModel getMemoryChartModel()
  {
    if(m_MemoryDataModel == null)
      return new GraphDataModel();
    else
      return m_MemoryDataModel;
  }

   

  /**
    Accessor Method
    @return msg   The message for this bean.
  */
  public String getMessage()
  {
    return message;
  }

  /**
    Mutator Method
    @param msg    Set the message for this bean.
  */
  public void setMessage(String msg)
  {
    message = msg;
  }

    /**
     * Used by the next fetch; unlike initialize, this setter does not turn null into "".
     */
    public void setClusterName(String clusterName)
  {
    this.clusterName = clusterName;
  }

  public String getClusterName()
  {
    return clusterName;
  }

  public void setClusterType(String clusterType)
  {
    this.clusterType = clusterType;
  }

  public String getClusterType()
  {
    return clusterType;
  }



    public void setNetworkDataModel(DataModel networkDataModel)
    {
        this.networkDataModel = networkDataModel;
    }

    /**
     * Returns the network model, or a new empty model when none has been built.
     */
    public DataModel getNetworkDataModel()
    {
        if(networkDataModel == null)
          return new GraphDataModel();
        else
          return networkDataModel;
    }

    /**
     * Stores the bound graph and sets its legend marker shape to 2; setMemoryGraph and
     * setNetworkGraph do the same.
     */
    public void setCpuGraph(UIGraph cpuGraph)
    {
        this.cpuGraph = cpuGraph;
        this.cpuGraph.setMarkerShapeInLegend(2);
    }

    public UIGraph getCpuGraph()
    {
        return cpuGraph;
    }

    public void setMemoryGraph(UIGraph memoryGraph)
    {
        this.memoryGraph = memoryGraph;
        this.memoryGraph.setMarkerShapeInLegend(2);
    }

    public UIGraph getMemoryGraph()
    {
        return memoryGraph;
    }

    public void setNetworkGraph(UIGraph networkGraph)
    {
        this.networkGraph = networkGraph;
        this.networkGraph.setMarkerShapeInLegend(2);
    }

    public UIGraph getNetworkGraph()
    {
        return networkGraph;
    }
}
