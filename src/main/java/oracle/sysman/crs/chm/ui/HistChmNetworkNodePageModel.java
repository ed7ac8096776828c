/*
 * Builds four historical network graphs for one cluster node: private and public I/O, and private
 * and public error totals, each over a 24-hour window. The constructor reads the cluster name,
 * type, node name and optional selected date from the page context. After construction, the
 * history range is fetched first, then the charts are built. Date and host events rebuild the
 * charts. A legend click maps its index through nicLabels to a NIC id, which is handed to the
 * interface page. The NIC order fixed by getRowLabels is shared by the data models, nicLabels and
 * nicIdList.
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
import javax.faces.event.ValueChangeEvent;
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

public class HistChmNetworkNodePageModel extends EMObject
{
  private static Logger m_logger = Logger.getLogger(HistChmNetworkNodePageModel.class.getName());

  // Input Parameters to the PageModel
  private String clusterName        = null;
  private String clusterType        = null;
  private String nodeName           = null;
  private static Object[]    rowLabels;
  private Object[] nicLabels = new Object[0];
  /**
   * Holds one SelectItem per distinct NIC id, in the order getRowLabels first meets them; rebuilt
   * on each successful chart refresh.
   */
  private List    nicIdList;
 
  public static final int PRIVATE_NETWORK = 0;
  public static final int PUBLIC_NETWORK = 1;
  public static final int PRIVATE_NETWORK_TYPE = 1;
  /**
   * Bit value tested against each row's network type: a nonzero type with this bit set counts as
   * public, any other nonzero type as private.
   */
  public static final int PUBLIC_NETWORK_TYPE = 4;
  
  /**
   * These stay null until a fetch succeeds; their getters hand out an empty GraphDataModel instead
   * of null.
   */
  DataModel privateIODataModel = null;
  DataModel publicIODataModel = null;
  DataModel privateErrorDataModel = null;
  DataModel publicErrorDataModel = null;

  // Values for Calendar
  private Date selectedDate;
  private Date minDate;
  private Date maxDate;
  
  /**
   * Bound graph components; each setter forces the legend marker shape whenever the page binds a
   * new component.
   */
  private UIGraph publicIoGraph=new UIGraph();
  private UIGraph privateIoGraph=new UIGraph();
  private UIGraph publicErrorGraph=new UIGraph();
  private UIGraph privateErrorGraph=new UIGraph();
  
  private String crsVersion;
  private int crsVersionNum;

  /**
   * Runs initializeData, so a current EMContext with a page context must already exist when the
   * bean is created.
   */
  public HistChmNetworkNodePageModel ()
  {
     initializeData();
  }

  public void initializeData()
  {
    EMContext emContext  = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext() ;

    // This is a cluster context object
    clusterName      = pageContext.getName();
    clusterType      = pageContext.getType();
    Map<String, Object> paramMap = pageContext.getParamMap();
    // populateChartsModel calls nodeName.equals on every row, so the parameters are expected to
    // carry a node name.
    setNodeName( (String)paramMap.get("nodeName") );
    selectedDate    = (Date)paramMap.get("selectedDate");
    
    // Blank defaults keep the later version lookup and metric queries from receiving null names.
    if( clusterName == null ) {clusterName = "";}
    if( clusterType == null ) {clusterType = "";}
    
    nicIdList = new ArrayList();
    
    crsVersion = CHMUtil.getCRSVersion(clusterName, clusterType);
    // Integer.parseInt throws if anything other than digits is left after the dots are removed.
    crsVersionNum = Integer.parseInt(crsVersion.replaceAll("\\.", "").trim());    
  }
  
  /**
   * The order matters: with no selected date the chart window is computed from maxDate, which
   * populateMinMaxDates sets.
   */
  @PostConstruct
  public void initialize()
  {
    populateMinMaxDates();
    populateChartsModel();
  }
  
  /**
   * The date itself reaches selectedDate through the setter binding before this action runs, so
   * only a rebuild is needed.
   */
  public void onChangeOfDate(ActionEvent actionEvent) 
  {
    populateChartsModel();
  }
  
  /**
   * Rebuilding for the new host also rebuilds nicIdList and nicLabels, so the legend indexes
   * follow the new charts.
   */
  public void onChangeOfHost(ValueChangeEvent valueChangeEvent) 
  {
    nodeName = (String)valueChangeEvent.getNewValue();
    populateChartsModel();
  }
  
  /**
   * Tries the CHMHISTPERIOD query up to 30 times with no pause between attempts. An exception is
   * logged and counts as a failed attempt. The result is read as a list whose first entry is the
   * earliest and second the latest available timestamp.
   */
  protected void populateMinMaxDates() {  
    
    ArrayList<Timestamp> datesMetricHistory = null; 
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();    
    
    for (int i = 0; i < 30; i++) {
      try {

        MetricResult metResult = DBUtil.getMetricResult
          (req, clusterName, clusterType, "CHMHISTPERIOD", "CHM-MANAGEMENT-DB", "NETWORK");

        datesMetricHistory = (ArrayList)metResult.getDataObject();
      }
      catch (Exception ex) {     
        m_logger.severe(ex.toString(), ex);      
      }

      if (datesMetricHistory != null) {        
        break;
      }
    }

    // If every attempt failed, minDate and maxDate keep their earlier values, which are null on
    // the first call.
    if (datesMetricHistory == null) {
      return;
    }

    /*
     * Get the lowest date from the returned in to support min/max dates
     */
    minDate = (CHMUtil.zeroOutTimeComponents(datesMetricHistory.get(0))); 
    // Unlike minDate, maxDate is kept with its time of day, so the default window ends at the last
    // recorded sample.
    maxDate = (datesMetricHistory.get(1));       
  } 
  
  /**
   * Takes the text after the first "=" in the clicked component's info as the legend index; for
   * example "...=2" yields index 2. Text that is not an integer throws NumberFormatException.
   */
  public void clickLegendListener(ClickEvent evt) 
  {
    ComponentHandle handle1 = evt.getComponentHandle();
    String s = handle1.getComponentInfo().toString();
    String num = s.substring(s.indexOf("=")+1, s.length());
    int nicIndex = Integer.parseInt(num);
    
    /* Pass the context to next page*/
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", clusterName);
    ipmbMap.put("type", clusterType);   
    // The legend index maps to a NIC through this instance's nicLabels array. That array is only
    // filled once a chart model has been built, so a click before any chart model exists, or an
    // index past the array, throws.
    ipmbMap.put("nicId", nicLabels[nicIndex]);
    // These keys tell the target page which chart family and mode to show for the chosen NIC.
    ipmbMap.put("chartType", "Network");   
    ipmbMap.put("viewMode", "Historical");

    /*
     * Get the Faces context and the navigation handler for the viewId 
     * that is associated with the action. 
     */
    FacesContext facesContext = FacesContext.getCurrentInstance();
    NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
    // renderResponse skips the remaining lifecycle phases so the navigated view renders at once.
    nh.handleNavigation(facesContext, null, "goto_chm-network-interface-hist");    
    facesContext.renderResponse();
  }
  
  private void populateChartsModel() 
  {    
    Vector metricHistory = null;
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();    
    m_logger.fine("crsVersion: " + crsVersion + ", crsVersionNum: " + crsVersionNum);
    
    // The query is retried up to 30 times until it gives a non-null Vector. If all attempts fail,
    // the four data models are cleared.
    for (int i = 0; i < 30; i++) 
    {
      try
      {               
        // Default window: the 24 hours ending at maxDate, where 86400000 ms is one day; maxDate at
        // 10:00 gives 10:00 the day before to 10:00. This needs a successful populateMinMaxDates,
        // since a null maxDate throws here.
        if( selectedDate == null )
        {
          ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
          Timestamp startTime = new Timestamp(maxDate.getTime());
          startTime.setTime(startTime.getTime()-86400000l);
          dateRange.add(startTime);  
          Timestamp endTime = new Timestamp(maxDate.getTime());      
          dateRange.add(endTime); 
         
          MetricResult metResult = DBUtil.getMetricResult
            (req, clusterName, clusterType, "CHMNETWORKIOHIST", "CHM-MANAGEMENT-DB",dateRange);

          metricHistory = (Vector)metResult.getDataObject();
        }
        else
        {
          // A chosen date starts the window and runs 24 hours forward from it.
          ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
          Timestamp startTime = new Timestamp(selectedDate.getTime());
          dateRange.add(startTime);  
          Timestamp endTime = new Timestamp(selectedDate.getTime());
          endTime.setTime(endTime.getTime()+86400000l);

          dateRange.add(endTime);                
          
          MetricResult metResult = DBUtil.getMetricResult
          (req, clusterName, clusterType, "CHMNETWORKIOHIST", 
                "CHM-MANAGEMENT-DB",dateRange);

          metricHistory = (Vector)metResult.getDataObject();
        }
      }
      catch (Exception ex) {     
        m_logger.severe(ex.toString(), ex);      
      }
      
      if (metricHistory!=null) {
        break;
      }        
    } 
    
    
    if(metricHistory != null) 
    {
      MetricResult result = null;
      ArrayList<String> colLabels = new ArrayList<String>();       
      // This local shadows the static rowLabels field; the static one is reassigned inside
      // createDataSource instead.
      ArrayList<String> rowLabels = new ArrayList<String>();

      ArrayList<ArrayList<Float>> privateIOValues = new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> publicIOValues = new ArrayList<ArrayList<Float>>();      
      ArrayList<ArrayList<Float>> privateErrorValues=new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> publicErrorValues=new ArrayList<ArrayList<Float>>();
      
      // Column labels use hour, minutes and AM/PM in the model's locale.
      DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());      

      // getRowLabels also appends to nicIdList, which is reset here so that each refresh on a new
      // date or host lists every NIC once.
      nicIdList = new ArrayList();
      // Sorted map of every NIC id seen in any sample for any host, each valued 0; it is the
      // template for every series row.
      TreeMap<String, Float> nicIdMap = getRowLabels(metricHistory);
      rowLabels = new ArrayList<String>(nicIdMap.keySet());
      
      for (int i=0;i<metricHistory.size();i++)
      {
        result = (MetricResult)metricHistory.get(i);
        Vector valueRows = result.getValueRows();
        // Each sample gets fresh copies of the template, so NICs with no matching row stay at 0.
        // This keeps every list the same length and in the same sorted order.
        TreeMap<String, Float> privateIOHostMap = ((TreeMap<String, Float>)nicIdMap.clone());
        TreeMap<String, Float> privateErrorHostMap = ((TreeMap<String, Float>)nicIdMap.clone());      
        TreeMap<String, Float> publicIOHostMap = ((TreeMap<String, Float>)nicIdMap.clone());
        TreeMap<String, Float> publicErrorHostMap = ((TreeMap<String, Float>)nicIdMap.clone());
          
        // A sample with no value rows adds neither a column label nor a value list, keeping
        // colLabels and the value lists in step.
        if (valueRows != null) 
        {
          colLabels.add(dateFormat.format(result.getComputeDate()));
          
          for (int k=0;k<valueRows.size();k++)
          {              
            ValueRow row = (ValueRow) valueRows.get(k);
            String hostName = row.getValue("HostName");
            String nicId = row.getValue("NicId");
            float networkIOUtil = row.getNumValue("NetworkIO");
            int networkType = (int)row.getNumValue("NetwokType");
            float totalerror =row.getNumValue("TotalError");
        
            // Only rows for the selected node with a nonzero type are plotted; other rows leave
            // their NIC at 0.
            if(nodeName.equals(hostName) && networkType != 0)
            {
              // Bit test: type 5 gives 5 & 4 = 4 and counts as public, while type 1 gives 1 & 4 =
              // 0 and counts as private.
              if((networkType&PUBLIC_NETWORK_TYPE) !=PUBLIC_NETWORK_TYPE)
              {
                privateIOHostMap.put(nicId, networkIOUtil); 
                privateErrorHostMap.put(nicId, totalerror);
              } 
              else
              {
                publicIOHostMap.put(nicId, networkIOUtil);                
                publicErrorHostMap.put(nicId, totalerror);
              }
            }                         
          } 
     
          // TreeMap.values() returns values in key order, which matches the rowLabels order used
          // for every model.
          ArrayList<Float> privateIOHostList = new ArrayList<Float>(privateIOHostMap.values());                
          ArrayList<Float> privateErrorHostList = new ArrayList<Float>(privateErrorHostMap.values());                
          ArrayList<Float> publicIOHostList = new ArrayList<Float>(publicIOHostMap.values());      
          ArrayList<Float> publicErrorHostList = new ArrayList<Float>(publicErrorHostMap.values());
          
          privateIOValues.add(privateIOHostList);
          privateErrorValues.add(privateErrorHostList);
          publicIOValues.add(publicIOHostList);
          publicErrorValues.add(publicErrorHostList);
        }         
      }
      
      // All four models share the same column and row labels, so a legend index means the same NIC
      // in each graph.
      privateIODataModel = createDataSource(colLabels, rowLabels, privateIOValues);
      publicIODataModel = createDataSource(colLabels, rowLabels, publicIOValues);
      privateErrorDataModel = createDataSource(colLabels, rowLabels, privateErrorValues);
      publicErrorDataModel = createDataSource(colLabels, rowLabels, publicErrorValues);      
      // Stored in the same order as the row labels, which is what clickLegendListener relies on
      // when it resolves an index.
      nicLabels = rowLabels.toArray();
    }
    else
    {
      // After all attempts fail, the getters return empty models; nicLabels and nicIdList keep
      // their previous contents.
      privateIODataModel = null;
      publicIODataModel = null;
      privateErrorDataModel = null;
      publicErrorDataModel = null;
    }
  } 
  
  /**
   * Each inner Float list becomes one row of dataArray, so 2 samples over 3 NICs yield a 2 by 3
   * array, labelled with cols and rows.
   */
  public static DataModel createDataSource(ArrayList<String> cols,ArrayList<String> rows, 
                                                          ArrayList<ArrayList<Float>> data)
  {
    Object[] colLabels = cols.toArray();
    // rowLabels here is the static field, not a parameter; every call overwrites it. It is shared
    // by all instances.
    rowLabels = rows.toArray();
    Object[] dataList = data.toArray();
    Object[][] dataArray = new Object[dataList.length][];

    for (int i = 0; i < dataList.length; i++) 
    {
      dataArray[i] = ((ArrayList<Float>)dataList[i]).toArray();
    }
    LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);
    return new GraphDataModel(dataSource);    
  }
  
  /*
   * get the ROW Labels which is the NIDs
   */
  public TreeMap<String, Float> getRowLabels(Vector metricHistory)
  {
    TreeMap<String, Float> nidIdMap = new TreeMap<String, Float>(); 
    
    for (int i=0;i<metricHistory.size();i++)
    {
      MetricResult result = (MetricResult)metricHistory.get(i);
      Vector valueRows = result.getValueRows();
      if (valueRows != null) {        
      
        for (int k=0;k<valueRows.size();k++)
        {  
          ValueRow row = (ValueRow) valueRows.get(k);
          String nicId = row.getValue("NicId");
          if(!nidIdMap.containsKey(nicId))
          {
            nidIdMap.put(nicId, 0f);
            javax.faces.model.SelectItem si = new javax.faces.model.SelectItem();
            si.setLabel(nicId);
            si.setValue(nicId);
            nicIdList.add(si);
          }
        }                
      }
    }
    
    return nidIdMap;
  } 

  public void setPrivateIODataModel(DataModel privateIODataModel)
  {
    this.privateIODataModel = privateIODataModel;
  }

  public DataModel getPrivateIODataModel()
  {
    // Each call with no model builds a new empty GraphDataModel, so nothing is cached between
    // calls.
    if (privateIODataModel == null)
    {
      return new GraphDataModel();
    }
    return privateIODataModel;
  }

  public void setPublicIODataModel(DataModel publicIODataModel)
  {
    this.publicIODataModel = publicIODataModel;
  }

  public DataModel getPublicIODataModel()
  {
    if (publicIODataModel == null)
    {
      return new GraphDataModel();
    }
    return publicIODataModel;
  }

  public void setPrivateErrorDataModel(DataModel privateErrorDataModel)
  {
    this.privateErrorDataModel = privateErrorDataModel;
  }

  public DataModel getPrivateErrorDataModel()
  {
    if (privateErrorDataModel == null)
    {
      return new GraphDataModel();
    }
    return privateErrorDataModel;
  }

  public void setPublicErrorDataModel(DataModel publicErrorDataModel)
  {
    this.publicErrorDataModel = publicErrorDataModel;
  }

  public DataModel getPublicErrorDataModel()
  {
    if (publicErrorDataModel == null)
    {
      return new GraphDataModel();
    }
    return publicErrorDataModel;
  }

  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
  }

  public String getNodeName() {
    return nodeName;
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
   * Returns the selected date formatted as MM/dd/yyyy, or null when no date has been chosen.
   */
  public String getReportDate() {
    if( selectedDate == null ) return null;
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
    String reportDate = df.format(selectedDate);
    return reportDate;
  }
  
  /**
   * A list set here is replaced on the next successful chart refresh.
   */
  public void setNicIdList(List nicIdList) 
  {
    this.nicIdList = nicIdList;   
  }

  public List getNicIdList() 
  {
    return nicIdList;
  }
  public void setPublicIoGraph(UIGraph publicIoGraph) {
    this.publicIoGraph = publicIoGraph;
    this.publicIoGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPublicIoGraph() {
    return publicIoGraph;
  }

  public void setPrivateIoGraph(UIGraph privateIoGraph) {
    this.privateIoGraph = privateIoGraph;
    this.privateIoGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPrivateIoGraph() {
    return privateIoGraph;
  }

  public void setPublicErrorGraph(UIGraph publicErrorGraph) {
    this.publicErrorGraph = publicErrorGraph;
    this.publicErrorGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPublicErrorGraph() {
    return publicErrorGraph;
  }

  public void setPrivateErrorGraph(UIGraph privateErrorGraph) {
    this.privateErrorGraph = privateErrorGraph;
    this.privateErrorGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPrivateErrorGraph() {
    return privateErrorGraph;
  }
}
