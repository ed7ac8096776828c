/*
 * Backs a page that charts network I/O and error totals per network interface for one node of a
 * cluster, split into private and public networks. The constructor reads the cluster name, type
 * and node name from the page context. populateChartsModel then runs after construction, on each
 * poll and on each host change: it fetches the CHMNETWORKIO metric history and rebuilds four graph
 * data models with sorted interface ids as rows and sample times as columns. It also refreshes
 * nicIdList and nicLabels, which clickLegendListener uses to map a legend index to an interface id
 * before it navigates to the interface page.
 */
package oracle.sysman.crs.chm.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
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

import org.apache.myfaces.trinidad.event.PollEvent;

public class ChmNetworkNodePageModel
  extends EMObject
{
  private static Logger m_logger;
  private String clusterName = null;
  private String clusterType = null;
  private String nodeName = null;
  /**
   * SelectItems for the interface ids, one per distinct id. getRowLabels fills it during each
   * populateChartsModel call.
   */
  private List nicIdList;
  
  /**
   * Shared by all instances and overwritten by every createDataSource call. It holds the row
   * labels of the last model built in any instance.
   */
  private static Object[] rowLabels;
  /**
   * The interface ids from this instance's last successful refresh, in sorted order. A legend
   * index looks up its id here.
   */
  private Object[] nicLabels = new Object[0];

  public static final int PRIVATE_NETWORK = 0;
  public static final int PUBLIC_NETWORK = 1;
  /**
   * Bit flags tested against a row's NetwokType value. For example, 5 (1|4) has the public bit set
   * and is charted as public, 1 is charted as private, and 0 is skipped.
   */
  public static final int PRIVATE_NETWORK_TYPE = 1; //2^0
  public static final int PUBLIC_NETWORK_TYPE = 4;  //2^2
  
  /**
   * These stay null until the first successful refresh. The getters return an empty model in their
   * place.
   */
  DataModel privateIODataModel = null;
  DataModel publicIODataModel = null;
  DataModel privateErrorDataModel = null;
  DataModel publicErrorDataModel = null;
  
  private UIGraph publicIoGraph = new UIGraph();
  private UIGraph privateIoGraph = new UIGraph();
  private UIGraph publicErrorGraph = new UIGraph();
  private UIGraph privateErrorGraph = new UIGraph();
  
  private String crsVersion;
  private int crsVersionNum;
  
  public ChmNetworkNodePageModel()
  {
    initialize();
  }
  
  /**
   * A null cluster name or type becomes "" before the CRS version lookup and the metric queries
   * use it. nodeName gets no such default.
   */
  public void initialize()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
    
    Map<String, Object> paramMap = pageContext.getParamMap();
    setNodeName((String)paramMap.get("nodeName"));
    
    if (clusterName == null) {
      clusterName = "";
    }
    if (clusterType == null) {
      clusterType = "";
    }
    nicIdList = new ArrayList();
    
    crsVersion = CHMUtil.getCRSVersion(clusterName, clusterType);
    crsVersionNum = Integer.parseInt(crsVersion.replaceAll("\\.", "").trim());
  }
  
  /**
   * Runs once the bean is constructed and injected, so the first render already has chart data.
   */
  @PostConstruct
  public void initializeData() {
    populateChartsModel();
  }
  
  public void refreshData(PollEvent event) {
    populateChartsModel();
  }
  
  /**
   * The new host takes effect at once. Every chart is rebuilt for it.
   */
  public void onChangeOfHost(ValueChangeEvent event) {
    nodeName = ((String)event.getNewValue());
    populateChartsModel();
  }
  
  /**
   * Turns a legend click into navigation to the per-interface page. The target, type, interface id
   * and chart type go through the InterPageMessageBean. renderResponse then skips the remaining
   * lifecycle phases of this request.
   */
  public void clickLegendListener(ClickEvent event)
  {
    ComponentHandle handle1 = event.getComponentHandle();
    
    String s = handle1.getComponentInfo().toString();
    // The legend item's info string is expected to end in "=<index>"; the digits after the first
    // '=' index into nicLabels, which is sorted by NIC id.
    String num = s.substring(s.indexOf("=") + 1, s.length());
    int nicIndex = Integer.parseInt(num);
    
    InterPageMessageBean  ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", clusterName);
    ipmbMap.put("type", clusterType);
    // nicLabels holds this instance's row labels; the static rowLabels is overwritten by every
    // createDataSource call in any instance of this class.
    ipmbMap.put("nicId", nicLabels[nicIndex]);
    ipmbMap.put("chartType", "Network");
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
    nh.handleNavigation(facesContext, null, "goto_chm-network-interface");
    facesContext.renderResponse();
  }
  
  /**
   * Rebuilds all four chart models from one metric fetch. If no fetch succeeds, the method returns
   * early and every model, nicLabels and nicIdList keep their previous values.
   */
  private void populateChartsModel()
  {
    Vector metricHistory = null;
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    
    m_logger.fine("crsVersion: " + crsVersion + ", crsVersionNum: " + 
        crsVersionNum);
    // Retries the metric fetch up to 30 times and stops at the first non-null result; exceptions
    // are logged and count as a failed try. If all 30 tries fail, the charts keep their previous
    // data.
    for (int i = 0; i < 30; i++)
    {
      try
      {
        metricHistory = DBUtil.getMetricHistory(req, clusterName, clusterType, 
          "CHM-MANAGEMENT-DB", "CHMNETWORKIO", null);
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }
      if (metricHistory != null) {
        break;
      }
    }
    if (metricHistory == null) {
      return;
    }
    // This local rowLabels hides the static field of the same name. createDataSource still
    // overwrites the static one.
    ArrayList<String> colLabels = new ArrayList();
    ArrayList<String> rowLabels = new ArrayList();
    ArrayList<ArrayList<Float>> privateIOValues = new ArrayList();
    ArrayList<ArrayList<Float>> publicIOValues = new ArrayList();
    ArrayList<ArrayList<Float>> privateErrorValues = new ArrayList();
    ArrayList<ArrayList<Float>> publicErrorValues = new ArrayList();
    
    // Column labels look like "3:05 PM" in the page locale.
    DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
    
    nicIdList = new ArrayList();
    // Collects ids from all hosts and network kinds, each mapped to 0.0. The TreeMap sorts them,
    // e.g. rows "eth0", "eth1".
    TreeMap<String, Float> nicIdMap = getRowLabels(metricHistory);
    rowLabels = new ArrayList(nicIdMap.keySet());
    for (int i = 0; i < metricHistory.size(); i++)
    {
      MetricResult result = (MetricResult)metricHistory.get(i);
      Vector valueRows = result.getValueRows();
      
      // Each sample starts from a zero-filled copy of every known id. This gives every series one
      // value per row, in row order. An interface that is missing from a sample, or that belongs
      // to the other network kind, plots 0.0.
      TreeMap<String, Float> privateIOHostMap = 
        (TreeMap)nicIdMap.clone();
      TreeMap<String, Float> privateErrorHostMap = 
        (TreeMap)nicIdMap.clone();
      TreeMap<String, Float> publicIOHostMap = 
        (TreeMap)nicIdMap.clone();
      TreeMap<String, Float> publicErrorHostMap = 
        (TreeMap)nicIdMap.clone();
      // Skipping here, before the column label is added, keeps the column count equal to the
      // number of value lists.
      if (valueRows == null) {
        continue;
      }
      colLabels.add(dateFormat.format(result.getComputeDate()));
      for (int k = 0; k < valueRows.size(); k++)
      {
        ValueRow row = (ValueRow)valueRows.get(k);
        String hostName = row.getValue("HostName");
        String nicId = row.getValue("NicId");
        float networkIOUtil = row.getNumValue("NetworkIO");
        int networkType = (int)row.getNumValue("NetwokType");
        float totalerror = row.getNumValue("TotalError");
        // Only rows for the selected node with a non-zero type are plotted. Example: with ids eth0
        // and eth1, a sample where eth1 has type 1 and I/O 3.5 gives private I/O [0.0, 3.5] and
        // public I/O [0.0, 0.0].
        if ((nodeName.equals(hostName)) && (networkType != 0)) {
          if ((networkType & PUBLIC_NETWORK_TYPE) != PUBLIC_NETWORK_TYPE)
          {
            privateIOHostMap.put(nicId, Float.valueOf(networkIOUtil));
            privateErrorHostMap.put(nicId, Float.valueOf(totalerror));
          }
          else
          {
            publicIOHostMap.put(nicId, Float.valueOf(networkIOUtil));
            publicErrorHostMap.put(nicId, Float.valueOf(totalerror));
          }
        }
      }
      // values() iterates in key order, so each list lines up with rowLabels.
      ArrayList<Float> privateIOHostList = new ArrayList(
        privateIOHostMap.values());
      ArrayList<Float> privateErrorHostList = new ArrayList(
        privateErrorHostMap.values());
      ArrayList<Float> publicIOHostList = new ArrayList(
        publicIOHostMap.values());
      ArrayList<Float> publicErrorHostList = new ArrayList(
        publicErrorHostMap.values());
      
      privateIOValues.add(privateIOHostList);
      privateErrorValues.add(privateErrorHostList);
      publicIOValues.add(publicIOHostList);
      publicErrorValues.add(publicErrorHostList);
    }
    // The outer list holds one entry per time column, and each inner list holds one value per
    // interface row. createDataSource passes them in that shape.
    privateIODataModel = createDataSource(colLabels, rowLabels, 
      privateIOValues);
    publicIODataModel = createDataSource(colLabels, rowLabels, 
      publicIOValues);
    privateErrorDataModel = createDataSource(colLabels, rowLabels, 
      privateErrorValues);
    publicErrorDataModel = createDataSource(colLabels, rowLabels, 
      publicErrorValues);
    // nicLabels is set only after all four models are built. A failed fetch therefore leaves the
    // previous ids in place for legend clicks.
    nicLabels = rowLabels.toArray();
  }
  
  /**
   * Converts the label and value lists to arrays and wraps them in a LocalXMLDataSource and a
   * GraphDataModel. As a side effect it replaces the static rowLabels.
   */
  public static DataModel createDataSource(ArrayList<String> cols, 
    ArrayList<String> rows, ArrayList<ArrayList<Float>> data)
  {
    Object[] colLabels = cols.toArray();
    rowLabels = rows.toArray();
    
    Object[] dataList = data.toArray();
    Object[][] dataArray = new Object[dataList.length][];
    for (int i = 0; i < dataList.length; i++)
    {
      ArrayList row = (ArrayList)dataList[i];
      dataArray[i] = row.toArray();
    }
    LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, 
      rowLabels, dataArray);
    
    return new GraphDataModel(dataSource);
  }
  
  /**
   * Returns a sorted map of every distinct interface id across all rows of all samples, each
   * valued 0.0. An id already in the map is skipped, so each new id adds one SelectItem to
   * nicIdList.
   */
  public TreeMap<String, Float> getRowLabels(Vector metricHistory)
  {
    TreeMap<String, Float> nidIdMap = new TreeMap();
    for (int i = 0; i < metricHistory.size(); i++)
    {
      MetricResult result = (MetricResult)metricHistory.get(i);
      Vector valueRows = result.getValueRows();
      if (valueRows == null) {
        continue;
      }
      for (int k = 0; k < valueRows.size(); k++)
      {
        ValueRow row = (ValueRow)valueRows.get(k);
        String nicId = row.getValue("NicId");
        if (nidIdMap.containsKey(nicId)) {
          continue;
        }
        nidIdMap.put(nicId, Float.valueOf(0.0F));
        SelectItem si = new SelectItem();
        si.setLabel(nicId);
        si.setValue(nicId);
        // populateChartsModel starts a fresh nicIdList before each call, so each id is listed once
        // per refresh.
        nicIdList.add(si);
      }
    }
    return nidIdMap;
  }
  
  public void setPrivateIODataModel(DataModel privateIODataModel)
  {
    this.privateIODataModel = privateIODataModel;
  }
  
  /**
   * The empty model is not stored, so each call made before a refresh creates a new one. The other
   * three model getters follow the same pattern.
   */
  public DataModel getPrivateIODataModel()
  {
    if (privateIODataModel == null) {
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
    if (publicIODataModel == null) {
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
    if (privateErrorDataModel == null) {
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
    if (publicErrorDataModel == null) {
      return new GraphDataModel();
    }
    return publicErrorDataModel;
  }
  
  public void setNodeName(String nodeName)
  {
    this.nodeName = nodeName;
  }
  
  public String getNodeName()
  {
    return nodeName;
  }
  
  public void setNicIdList(List nicIdList)
  {
    this.nicIdList = nicIdList;
  }
  
  /**
   * This is the list built by the last refresh. A value set through the setter is replaced on the
   * next refresh.
   */
  public List getNicIdList()
  {
    return nicIdList;
  }
  
  /**
   * Each graph setter applies the same legend marker setting to the bound component.
   */
  public void setPublicIoGraph(UIGraph publicIoGraph)
  {
    this.publicIoGraph = publicIoGraph;
    this.publicIoGraph.setMarkerShapeInLegend(2);
  }
  
  public UIGraph getPublicIoGraph()
  {
    return publicIoGraph;
  }
  
  public void setPrivateIoGraph(UIGraph privateIoGraph)
  {
    this.privateIoGraph = privateIoGraph;
    this.privateIoGraph.setMarkerShapeInLegend(2);
  }
  
  public UIGraph getPrivateIoGraph()
  {
    return privateIoGraph;
  }
  
  public void setPublicErrorGraph(UIGraph publicErrorGraph)
  {
    this.publicErrorGraph = publicErrorGraph;
    this.publicErrorGraph.setMarkerShapeInLegend(2);
  }
  
  public UIGraph getPublicErrorGraph()
  {
    return publicErrorGraph;
  }
  
  public void setPrivateErrorGraph(UIGraph privateErrorGraph)
  {
    this.privateErrorGraph = privateErrorGraph;
    this.privateErrorGraph.setMarkerShapeInLegend(2);
  }
  
  public UIGraph getPrivateErrorGraph()
  {
    return privateErrorGraph;
  }
  
  /**
   * Creates the shared logger. rowLabels stays null until the first createDataSource call.
   */
  static
  {
    m_logger = Logger.getLogger(ChmNetworkNodePageModel.class.getName());
    
    rowLabels = null;
  }
}
