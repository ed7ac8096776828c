/*
 * Backs a historical network-usage page for one cluster target. The constructor reads the target
 * name and type from the current EMContext page context and parses the CRS version. After
 * construction, initialize loads the available date range and then builds four graph data models:
 * private and public network I/O and errors. populateChartsModel fetches one metric result per
 * sample time, sums each host's values by network kind and lays them out as time columns by host
 * rows. Each refresh rebuilds hostLabels and clusterNodeList, which the legend-click and
 * node-selection listeners use to pick a node before storing parameters in InterPageMessageBean
 * and navigating.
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

public class HistChmNetworkPageModel extends EMObject
{

  private static Logger m_logger = Logger.getLogger(HistChmNetworkPageModel.class.getName());
  private String         clusterName       = null;
  private String         clusterType       = null;
  /**
   * SelectItem entries, one per host, added by getRowLabels in the order hosts first appear in the
   * fetched samples.
   */
  private List           clusterNodeList;

  public static final int PRIVATE_NETWORK = 0;
  public static final int PUBLIC_NETWORK = 1;
  public static final int PRIVATE_NETWORK_TYPE = 1;
  /**
   * Bit tested against each row's network type: a row with this bit set counts as public, and any
   * other non-zero type counts as private.
   */
  public static final int PUBLIC_NETWORK_TYPE = 4;
  private String crsVersion;
  private int crsVersionNum;

  /**
   * Stay null until a fetch succeeds, and are reset to null when every attempt fails; the getters
   * then supply an empty model.
   */
  DataModel              privateIODataModel    = null;
  DataModel              publicIODataModel     = null;
  DataModel              privateErrorDataModel = null;
  DataModel              publicErrorDataModel  = null;

  private static Object[] rowLabels;
  /**
   * Host names in the sorted row order of the last built models, so a legend index maps straight
   * to a host. The array is empty until the first successful refresh.
   */
  private Object[] hostLabels = new Object[0];

  /**
   * A null selectedDate means the latest 24 hours ending at maxDate are shown.
   */
  private Date         selectedDate;
  private Date         minDate;
  private Date         maxDate;

  private UIGraph privateIoGraph = new UIGraph();
  private UIGraph publicIoGraph = new UIGraph();
  private UIGraph privateErrorGraph = new UIGraph();
  private UIGraph publicErrorGraph = new UIGraph();
  
  // Constructor
  public HistChmNetworkPageModel()
  {
    // Runs before injection, so it depends only on the EMContext of the current request.
    initializeData();
  }

  public void initializeData()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();

    if (null == clusterName)
      clusterName = "";

    if (null == clusterType)
      clusterType = "";

    // clear the clusterNodeList
    this.clusterNodeList = new ArrayList();
    
    //get CRS version
    crsVersion = CHMUtil.getCRSVersion(clusterName, clusterType);
    // The dots are removed and the remaining characters are parsed as one int, so each part's
    // digits are joined together. A null version throws NullPointerException, and any other
    // non-digit character throws NumberFormatException.
    crsVersionNum = Integer.parseInt(crsVersion.replaceAll("\\.", "").trim());
  }

  /**
   * Dates are loaded first because a refresh with no selected date takes its window from maxDate.
   */
  @PostConstruct
  public void initialize()
  {
    populateMinMaxDates();

    populateChartsModel();
  }

  /**
   * Re-queries for whatever selectedDate holds at the time of the action.
   */
  public void onChangeOfDate(ActionEvent event)
  {
    populateChartsModel();
  }

  protected void populateMinMaxDates()
  {
    ArrayList<Timestamp> datesMetricHistory = null;

    MetricResult metResult;
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();

    // Up to 30 attempts are made with no delay between them; the loop stops at the first non-null
    // result. If every attempt fails, datesMetricHistory stays null and the dates stay unset.
    for (int i = 0; i < 30; i++)
    {
      try
      {
        metResult = DBUtil.getMetricResult(req, clusterName, clusterType, "CHMHISTPERIOD", "CHM-MANAGEMENT-DB", "NETWORK");
        // The data object is read as a list of two timestamps: the earliest and the latest
        // available sample. A failed cast or a null result throws inside the try, is logged, and
        // leads to the next attempt.
        datesMetricHistory = (ArrayList) metResult.getDataObject();
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }

      if (datesMetricHistory != null)
      {
        break;
      }
    }
    
    // Get Date only, set time to 0
    if (datesMetricHistory != null)
    {
      this.minDate = CHMUtil.zeroOutTimeComponents(datesMetricHistory.get(0));
      // maxDate keeps its time of day because it is used as the exact end of the default window.
      this.maxDate = datesMetricHistory.get(1);
    }

  }

  
  //populate charts data
  // Retrieves the historical network data points and initializes the data models.
  //
  private void populateChartsModel()
  {

    Vector metricHistory = null;

    MetricResult metResult;
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();

    //retrieve historical data
    m_logger.fine("crsVersion: " + crsVersion + ", crsVersionNum: " + crsVersionNum);
    // The same up-to-30 retry applies here. When every attempt fails, metricHistory stays null and
    // the four data models are cleared, so the graphs show no data for that date.
    for (int i = 0; i < 30; i++)
    {
      try
      {
        // 86400000 ms is 24 hours. With maxDate at 15:30, the window runs from 15:30 the previous
        // day to 15:30. If maxDate was never set, the NullPointerException is caught and logged on
        // each attempt.
        if (this.selectedDate == null)
        {
          // no date selected: the last day up to the latest available time
          ArrayList<Timestamp> dateRange = new ArrayList();
          Timestamp startTime = new Timestamp(this.maxDate.getTime());
          startTime.setTime(startTime.getTime() - 86400000L);
          dateRange.add(startTime);
          Timestamp endTime = new Timestamp(this.maxDate.getTime());
          dateRange.add(endTime);
          metResult = DBUtil.getMetricResult(req, clusterName, clusterType, "CHMNETWORKIOHIST", "CHM-MANAGEMENT-DB", dateRange);
          metricHistory = (Vector) metResult.getDataObject();
        }
        else
        {
          ArrayList<Timestamp> dateRange = new ArrayList();
          // The window runs forward 24 hours from the selected date's exact instant.
          Timestamp startTime = new Timestamp(this.selectedDate.getTime());
          dateRange.add(startTime);
          Timestamp endTime = new Timestamp(this.selectedDate.getTime());
          endTime.setTime(endTime.getTime() + 86400000L);
          dateRange.add(endTime);
          metResult = DBUtil.getMetricResult(req, clusterName, clusterType, "CHMNETWORKIOHIST", "CHM-MANAGEMENT-DB", dateRange);
          metricHistory = (Vector) metResult.getDataObject();
        }
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }

      if (metricHistory != null)
      {
        break;
      }
      
    }

    if (metricHistory != null)
    {

      ArrayList<String> colLabels = new ArrayList<String>();
      ArrayList<String> rowLabels = new ArrayList<String>();
      ArrayList<ArrayList<Float>> privateIOValues = new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> publicIOValues = new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> privateErrorValues = new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> publicErrorValues = new ArrayList<ArrayList<Float>>();

      // to print the time in short format like h:mm PM
      // populate values to colLabels, rowLabels and data
      DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
      // Reset here so getRowLabels rebuilds the host list from this result alone. On a failed
      // fetch the previous list is kept.
      clusterNodeList = new ArrayList();
      // Keys are every host seen in any sample, sorted by TreeMap string order, each mapped to 0f.
      TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
      rowLabels = new ArrayList(hostNameMap.keySet());

      //retrive data
      for (int i = 0; i < metricHistory.size(); i++)
      {
        metResult = (MetricResult) metricHistory.get(i);
        Vector valueRows = metResult.getValueRows();
        // Each sample starts from a fresh copy of the zeroed host map, so every per-sample list
        // has one value per host in rowLabels order. With hosts a and b and only a present, the
        // list is [a's value, 0.0].
        TreeMap<String, Float> privateIOHostMap = (TreeMap<String, Float>) hostNameMap.clone();
        TreeMap<String, Float> privateErrorHostMap = (TreeMap<String, Float>) hostNameMap.clone();
        TreeMap<String, Float> publicIOHostMap = (TreeMap<String, Float>) hostNameMap.clone();
        TreeMap<String, Float> publicErrorHostMap = (TreeMap<String, Float>) hostNameMap.clone();

        // A sample without rows adds neither a time label nor a data list, which keeps colLabels
        // and each values list the same length.
        if (valueRows != null)
        {
          colLabels.add(dateFormat.format(metResult.getComputeDate()));
          for (int k = 0; k < valueRows.size(); k++)
          {
            ValueRow row = (ValueRow) valueRows.get(k);
            // The column keys are read exactly as written, including "NetwokType".
            String hostName = (String) row.getValue("HostName");
            float networkIOUtil = row.getNumValue("NetworkIO");
            int networkType = (int) row.getNumValue("NetwokType");
            float totalerror = row.getNumValue("TotalError");
            //ignore invalid network type
            if (networkType != 0)
            {
              // network type is a bitmask; the public bit marks a public network
              Float value;
              if ((networkType & PUBLIC_NETWORK_TYPE) == PUBLIC_NETWORK_TYPE)
              {
                value = publicIOHostMap.get(hostName);
                // The map is pre-seeded for every host, so value is never null here. Several
                // interfaces of one host and kind are summed: public rows of 10 and 5 give 15.
                publicIOHostMap.put(hostName, networkIOUtil + value);

                value = publicErrorHostMap.get(hostName);
                publicErrorHostMap.put(hostName, totalerror + value);
              }
              else
              {
                value = privateIOHostMap.get(hostName);
                privateIOHostMap.put(hostName, networkIOUtil + value );

                value = privateErrorHostMap.get(hostName);
                privateErrorHostMap.put(hostName, totalerror + value);
              }
            }
          }

          // values() follows ascending key order, the same order as rowLabels taken from keySet.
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
      //create the dataModel
      privateIODataModel = createDataSource(colLabels, rowLabels, privateIOValues);
      publicIODataModel = createDataSource(colLabels, rowLabels, publicIOValues);
      privateErrorDataModel = createDataSource(colLabels, rowLabels, privateErrorValues);
      publicErrorDataModel = createDataSource(colLabels, rowLabels, publicErrorValues);
      // Captured from the local list so legend indices resolve against this refresh's rows.
      hostLabels = rowLabels.toArray();
    }
    else
    {
      // hostLabels and clusterNodeList are left as they were on this path.
      privateIODataModel = null;
      publicIODataModel = null;
      privateErrorDataModel = null;
      publicErrorDataModel = null;
    }
  }

  //
  //  Create a datamodel out of an arraylist
  public static DataModel createDataSource(ArrayList<String> cols, ArrayList<String> rows, ArrayList<ArrayList<Float>> data)
  {
    Object[] colLabels = cols.toArray();
    // This assigns the static rowLabels array, which is shared by all instances, so
    // clickLegendListener resolves a legend index against this instance's hostLabels instead.
    rowLabels = rows.toArray();

    Object[] dataList = data.toArray();
    // Converts each inner list to an array, giving a ragged array with one row per sample.
    Object[][] dataArray = new Object[dataList.length][];
    for (int i = 0; i < dataList.length; i++)
    {
      dataArray[i] = ((ArrayList) dataList[i]).toArray();
    }
    final LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);
    final DataModel dataModel = new GraphDataModel(dataSource);
    return dataModel;
  }

  /**
   * This also adds a SelectItem to clusterNodeList for each new host. The list is reset before
   * each chart refresh, so the hosts are not appended again after a date change.
   */
  public TreeMap<String, Float> getRowLabels(Vector metricHistory)
  {
    // The returned map is sorted by host name, while clusterNodeList keeps first-seen order, so
    // the two can list the hosts differently.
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
          String hostName = (String) row.getValue("HostName");
          if (!hostNames.containsKey(hostName))
          {
            hostNames.put(hostName, 0f);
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
   * Takes the text after the first "=" in the component info string as the legend index. For
   * "...=2" that is hostLabels[2]. With no "=", indexOf returns -1 and the whole string is parsed.
   */
  public void clickLegendListener(ClickEvent event)
  {
    ComponentHandle handle1 = event.getComponentHandle();
    String s = handle1.getComponentInfo().toString();
    String num = s.substring(s.indexOf("=") + 1, s.length());
    int hostIndex = Integer.parseInt(num);

    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();

    // Create a Map object and save the cluster information to this bean
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", clusterName);
    ipmbMap.put("type", clusterType);
    // The index is read from hostLabels, which holds the row order of this instance's last data
    // model.
    ipmbMap.put("nodeName", hostLabels[hostIndex]);
    ipmbMap.put("chartType", "Network");
    ipmbMap.put("viewMode", "Historical");
    // May be null when the default latest-day view is showing.
    ipmbMap.put("selectedDate", selectedDate);

    FacesContext facesContext = FacesContext.getCurrentInstance();
    NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
    // Navigates by outcome name, and renderResponse then skips the remaining lifecycle phases.
    nh.handleNavigation(facesContext, null, "goto_chm-network-node-hist");
    facesContext.renderResponse();
  }


  public void nodeSelectionChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();

    // Non-String values are ignored. This path passes only target, type and node, with no date or
    // view mode.
    if (newValue instanceof java.lang.String)
    {
      String clusterNode = (String) newValue;

      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();

      // Create a Map object and save the cluster information to this bean
      Map ipmbMap = ipmb.getParams();
      ipmbMap.put("target", clusterName);
      ipmbMap.put("type", clusterType);
      ipmbMap.put("nodeName", clusterNode);

      FacesContext facesContext = FacesContext.getCurrentInstance();
      NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
      nh.handleNavigation(facesContext, null, "goto_chm-network-node");
      facesContext.renderResponse();

    }

  }

  public void setPrivateIODataModel(DataModel privateIODataModel)
  {
    this.privateIODataModel = privateIODataModel;
  }

  /**
   * Returns a new empty model on each call while no data is loaded, so the bound graph never gets
   * null.
   */
  public DataModel getPrivateIODataModel()
  {
    if (privateIODataModel == null)
    {
      return new GraphDataModel();
    }
    else
    {
      return privateIODataModel;
    }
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
    else
    {
      return publicIODataModel;
    }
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
    else
    {
      return privateErrorDataModel;
    }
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
    else
    {
      return publicErrorDataModel;
    }
  }

  public void setClusterNodeList(List clusterNodeList)
  {
    this.clusterNodeList = clusterNodeList;
  }

  public List getClusterNodeList()
  {
    return this.clusterNodeList;
  }
  public void setSelectedDate(Date selectedDate)
  {
    this.selectedDate = selectedDate;
  }

  public Date getSelectedDate()
  {
    return selectedDate;
  }

  public void setMinDate(Date minDate)
  {
    this.minDate = minDate;
  }

  public Date getMinDate()
  {
    return minDate;
  }

  public void setMaxDate(Date maxDate)
  {
    this.maxDate = maxDate;
  }

  public Date getMaxDate()
  {
    return maxDate;
  }

  /**
   * Formats with the JVM default locale. It returns null in the default latest-day view.
   */
  public String getReportDate()
  {
    if (this.selectedDate == null)
    {
      return null;
    }
    
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
    String reportDate = df.format(this.selectedDate);

    return reportDate;
  }

  public void setPrivateIoGraph(UIGraph privateIoGraph)
  {
    this.privateIoGraph = privateIoGraph;
    // Every time a graph component is bound, the legend marker shape is set to 2; the other three
    // setters do the same.
    this.privateIoGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPrivateIoGraph()
  {
    return this.privateIoGraph;
  }

  public void setPublicIoGraph(UIGraph publicIoGraph)
  {
    this.publicIoGraph = publicIoGraph;
    this.publicIoGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPublicIoGraph()
  {
    return this.publicIoGraph;
  }

  public void setPrivateErrorGraph(UIGraph privateErrorGraph)
  {
    this.privateErrorGraph = privateErrorGraph;
    this.privateErrorGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPrivateErrorGraph()
  {
    return this.privateErrorGraph;
  }

  public void setPublicErrorGraph(UIGraph publicErrorGraph)
  {
    this.publicErrorGraph = publicErrorGraph;
    this.publicErrorGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getPublicErrorGraph()
  {
    return this.publicErrorGraph;
  }

}
