/*
 * Builds three cluster-wide graph data models (system CPU, user CPU and CPU queue length per host)
 * from the CHMCPU metric history, and a host list for a selection control. The constructor reads
 * the cluster name and type from the page context. initializeData runs after construction and on
 * each poll, rebuilding hosts, the models and hostLabels. A legend click maps the clicked legend
 * index to a host through hostLabels and navigates to the CPU drill-down page, passing cluster,
 * type, host and chart type through the InterPageMessageBean.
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
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

public class ChmCPUPageModel extends EMObject {
  private static Logger m_logger =
    Logger.getLogger(ChmCPUPageModel.class.getName());

  private String message = null;

  private String clusterName = null;
  private String clusterType = null;

  DataModel m_CPUSystemUsageModel = null;
  DataModel m_CPUUserUsageModel = null;
  DataModel m_CPUCpuQueueModel = null;
  /**
   * Static, so it is shared by every instance and overwritten by each createDataSource call.
   * clickLegendListener reads this instance's hostLabels instead.
   */
  private static Object[] rowLabels;
  /**
   * Host names in row-label order; set only at the end of a successful populate run and empty
   * before that.
   */
  private Object[] hostLabels = new Object[0];
  /**
   * Sent as chartType on drill-down and compared against in chartSelectionChangeListener.
   */
  private static String CPU = "CPU";

  /**
   * Rebuilt by getRowLabels on every populate run, in the order hosts are first seen.
   */
  private List<SelectItem> hosts = new ArrayList<SelectItem>();

  private UIGraph cpuSystemUsageGraph = new UIGraph();
  private UIGraph cpuUserUsageGraph = new UIGraph();
  private UIGraph cpuQueueGraph = new UIGraph();

  public ChmCPUPageModel() {
    initialize();
  }

  private void initialize() {
    message = "CHM CPU Page.";
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
  }

  @PostConstruct
  public void initializeData() {
    //Populate CPU metrics data
    populateCPUMetricsData();
  }

  /**
   * A poll event rebuilds all models and the host list.
   */
  public void refreshData(PollEvent event) {
    initializeData();
  }

  /**
   * Unlike the drill-down page, rows from every host are used and no host filter applies.
   */
  protected void populateCPUMetricsData() {
    try {
      Vector metricHistory = null;

      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest req =
        (HttpServletRequest)facesCtx.getExternalContext().getRequest();
      //Read metric history, retrying until it is available
      for (int i = 0; i < 30; i++) {
        // A failed read is logged and retried; the loop stops at the first non-null history or
        // after 30 calls.
        try {
          metricHistory = DBUtil.getMetricHistory(req, clusterName, clusterType,
                                                  "CHM-MANAGEMENT-DB", "CHMCPU",
                                                  null);
        } catch (Exception ex) {
          m_logger.severe(ex.toString(), ex);
        }
        if (metricHistory != null)
        {
          break;
        }
      }

      ArrayList<String> colLabels = new ArrayList<String>();
      ArrayList<String> rowLabels = new ArrayList<String>();

      ArrayList<ArrayList<Float>> systemUsagevalues =
        new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> userUsagevalues =
        new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> cpuQuueLength =
        new ArrayList<ArrayList<Float>>();

      DateFormat dateFormat =
        new SimpleDateFormat("h:mm a", getLocale());

      // Also replaces hosts as a side effect; hosts keeps first-seen order while rowLabels is
      // sorted by name.
      TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
      rowLabels = new ArrayList<String>(hostNameMap.keySet());

      for (int i = 0; i < metricHistory.size(); i++) {
        MetricResult result = (MetricResult)metricHistory.get(i);
        Vector valueRows = result.getValueRows();

        // Each sample starts from all hosts at 0, so a host missing from a sample reads 0 and
        // every list lines up with rowLabels.
        TreeMap<String, Float> tempSystemUsageMap =
          (TreeMap<String, Float>)hostNameMap.clone();
        TreeMap<String, Float> tempUserUsageMap =
          (TreeMap<String, Float>)hostNameMap.clone();
        TreeMap<String, Float> tempQueueLengthMap =
          (TreeMap<String, Float>)hostNameMap.clone();

        if (valueRows != null) {
          colLabels.add(dateFormat.format(result.getComputeDate()));

          for (int k = 0; k < valueRows.size(); k++) {
            ValueRow row = (ValueRow)valueRows.get(k);
            // If a host has several rows in one sample, the last row's values are the ones kept.
            String hostName = row.getValue("HostName");
            float systemUsage = row.getNumValue("CPUSystem");
            float userUsage = row.getNumValue("CPUUser");
            float queueLength = row.getNumValue("CPUQueue");

            tempSystemUsageMap.put(hostName, systemUsage);
            tempUserUsageMap.put(hostName, userUsage);
            tempQueueLengthMap.put(hostName, queueLength);
          }
          // values() follows the sorted host order, matching rowLabels.
          ArrayList<Float> list =
            new ArrayList<Float>(tempSystemUsageMap.values());
          systemUsagevalues.add(list);

          list = new ArrayList<Float>(tempUserUsageMap.values());
          userUsagevalues.add(list);

          list = new ArrayList<Float>(tempQueueLengthMap.values());
          cpuQuueLength.add(list);
        }
      }

      m_CPUSystemUsageModel =
          createDataSource(colLabels, rowLabels, systemUsagevalues);

      m_CPUUserUsageModel =
          createDataSource(colLabels, rowLabels, userUsagevalues);

      m_CPUCpuQueueModel =
          createDataSource(colLabels, rowLabels, cpuQuueLength);

      // Assigned after the models, so an exception earlier in the run leaves the previous
      // hostLabels and models in place.
      hostLabels = rowLabels.toArray();

    } catch (Exception ex) {
      m_logger.severe(ex.toString(), ex);
    }
  }

  /**
   * Same layout as the drill-down version, but it also stores the row labels in the static
   * rowLabels array.
   */
  public static DataModel createDataSource(ArrayList<String> cols,
                                           ArrayList<String> rows,
                                           ArrayList<ArrayList<Float>> data) {
    Object[] colLabels = cols.toArray();
    // Each call in populateCPUMetricsData passes the same row list, so after a run this array
    // holds that run's host names.
    rowLabels = rows.toArray();

    Object[] dataList = data.toArray();
    Object[][] dataArray = new Object[dataList.length][];

    for (int i = 0; i < dataList.length; i++) {
      dataArray[i] = ((ArrayList)dataList[i]).toArray();
    }

    LocalXMLDataSource dataSource =
      new LocalXMLDataSource(colLabels, rowLabels, dataArray);

    return new GraphDataModel(dataSource);
  }

  /**
   * Gathers each distinct "HostName" with a 0 value and adds one SelectItem per new host, using
   * the name as both label and value.
   */
  public TreeMap<String, Float> getRowLabels(Vector metricHistory) {
    TreeMap<String, Float> hostNames = new TreeMap<String, Float>();
    //rebuild the host list on every refresh
    hosts = new ArrayList<SelectItem>();

    for (int i = 0; i < metricHistory.size(); i++) {
      MetricResult result = (MetricResult)metricHistory.get(i);
      Vector valueRows = result.getValueRows();

      if (valueRows != null) {
        for (int k = 0; k < valueRows.size(); k++) {
          ValueRow row = (ValueRow)valueRows.get(k);
          String hostName = row.getValue("HostName");
          
          if (hostNames.containsKey(hostName) == false) {
            hostNames.put(hostName, 0f);
            SelectItem item = new SelectItem();
            item.setLabel(hostName);
            item.setValue(hostName);
            hosts.add(item);
          }
        }
      }
    }
    return hostNames;
  }

  /**
   * Takes the number after the first "=" in the component info as the legend index and maps it to
   * a host through hostLabels. It throws if that text is not an integer or the index is out of
   * range.
   */
  public void clickLegendListener(ClickEvent event) {
    ComponentHandle handle1 = event.getComponentHandle();
    String s = handle1.getComponentInfo().toString();

    //the legend entry index follows the "=" in the component info
    String num = s.substring(s.indexOf("=") + 1, s.length());
    // Component info ending in "=2" gives index 2, which selects the third entry of hostLabels.
    int hostIndex = Integer.parseInt(num);

    InterPageMessageBean ipmb =
      InterPageMessageBean.getCurrentInstance();
    // These parameters carry the target cluster, its type, the chosen host and the chart type to
    // the next page.
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", clusterName);
    ipmbMap.put("type", clusterType);
    ipmbMap.put("host", hostLabels[hostIndex]);
    ipmbMap.put("chartType", CPU);

    FacesContext facesContext = FacesContext.getCurrentInstance();
    NavigationHandler nh =
      facesContext.getApplication().getNavigationHandler();
    // After the navigation outcome is handled, renderResponse skips the remaining request phases.
    nh.handleNavigation(facesContext, null, "goto_chm-cpudrilldown");
    facesContext.renderResponse();
  }

  /**
   * Until a run succeeds, an empty GraphDataModel is returned instead of null; the same holds for
   * the two getters below.
   */
  public DataModel getCpuSystemUsageModel() {
    if (m_CPUSystemUsageModel == null) {
      return new GraphDataModel();
    }
    return m_CPUSystemUsageModel;
  }

  public DataModel getCpuUserUsageModel() {
    if (m_CPUUserUsageModel == null) {
      return new GraphDataModel();
    }
    return m_CPUUserUsageModel;

  }

  public DataModel getCpuQueueLengthModel() {
    if (m_CPUCpuQueueModel == null) {
      return new GraphDataModel();
    }
    return m_CPUCpuQueueModel;

  }

  /**
   * Only a new value equal to "CPU" navigates back to the CPU page; other values and non-String
   * values are ignored.
   */
  public void chartSelectionChangeListener(ValueChangeEvent valueChangeEvent) {
    Object newValue = valueChangeEvent.getNewValue();

    if (newValue instanceof String) {
      String strNewValue = (String)newValue;

      if (strNewValue.equals(CPU)) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler nh =
          facesContext.getApplication().getNavigationHandler();
        nh.handleNavigation(facesContext, null, "goto_chm-cpu");
        facesContext.renderResponse();
      }
    }
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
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

  /**
   * getRowLabels replaces this list on the next populate run.
   */
  public void setHosts(List<SelectItem> hosts) {
    this.hosts = hosts;
  }

  public List<SelectItem> getHosts() {
    return hosts;
  }

  /**
   * Each graph setter also sets the legend marker shape on the component the view binds.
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
