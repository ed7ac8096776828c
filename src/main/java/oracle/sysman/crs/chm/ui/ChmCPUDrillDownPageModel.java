/*
 * Builds three graph data models of per-CPU total, system and user usage for one host of a
 * cluster, from the CHMNODESCPU metric history. The constructor reads the cluster name, type and
 * "host" parameter from the current EM page context. initializeData runs after construction and
 * again on each poll event or host change, and each run replaces all three models together. Every
 * model is labelled by the same sample times and CPU labels; when the host has more than
 * MAX_CPU_COUNT CPUs, only the CPUs with the highest summed usage are kept.
 */
package oracle.sysman.crs.chm.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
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
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

public class ChmCPUDrillDownPageModel extends EMObject {
  private static Logger m_logger =
    Logger.getLogger(ChmCPUDrillDownPageModel.class.getName());

  private String message = null;

  private String clusterName = null;
  private String clusterType = null;
  /**
   * Host whose rows are kept; each metric row's "Hostname" value is compared with it by equals.
   */
  private String nodeName = null;

  DataModel m_CPUUsageDataModel = null;
  DataModel m_CPUSystemUsageDataModel = null;
  DataModel m_CPUUserUsageDataModel = null;
  Map paramMap;

  /**
   * Both the CPU count above which filtering starts and the number of CPUs kept after filtering.
   */
  private static final int MAX_CPU_COUNT = 10;

  /**
   * Placeholder graphs; the view replaces each through its setter.
   */
  private UIGraph cpuUsageGraph = new UIGraph();
  private UIGraph cpuSystemUsageGraph = new UIGraph();
  private UIGraph cpuUserUsageGraph = new UIGraph();

  public ChmCPUDrillDownPageModel() {
    initialize();
  }

  /**
   * Runs from the constructor, so the page context must already be current when the bean is
   * created.
   */
  private void initialize() {
    message = "CHM CPU drill down Page.";
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
    paramMap = pageContext.getParamMap();
    nodeName = (String)paramMap.get("host");
  }

  public String getHostName() {
    return nodeName;
  }

  public void setHostName(String hostName) {
    this.nodeName = hostName;
  }

  @PostConstruct
  public void initializeData() {
    //Populate CPU Utilization metrics data
    populateCPUNodeUtilMetricsData();
  }

  /**
   * A poll event rebuilds the models from a fresh metric history read.
   */
  public void refreshData(PollEvent event) {
    initializeData();
  }

  /**
   * nodeName is set before the rebuild so that every host filter in the rebuild uses the newly
   * chosen host.
   */
  public void onChangeOfHost(ValueChangeEvent event) {
    nodeName = (String)event.getNewValue();
    initializeData();
  }

  /**
   * Reads the history, finds the CPU labels, optionally narrows them to the top CPUs, then builds
   * one value list per sample and turns each of the three series into a model.
   */
  public void populateCPUNodeUtilMetricsData() {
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
          metricHistory =
              DBUtil.getMetricHistory(req, clusterName, clusterType, "CHM-MANAGEMENT-DB",
                                      "CHMNODESCPU",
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
      ArrayList<ArrayList<Float>> cpuUsagevalues =
        new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> systemUsagevalues =
        new ArrayList<ArrayList<Float>>();
      ArrayList<ArrayList<Float>> userUsagevalues =
        new ArrayList<ArrayList<Float>>();

      // For a sample computed at 14:05 this gives "2:05 PM" in an English locale.
      DateFormat dateFormat =
        new SimpleDateFormat("h:mm a", getLocale());

      // Keys look like "CPU 0", "CPU 1"; TreeMap sorts them as strings, so "CPU 10" comes before
      // "CPU 2", and rowLabels follows that order.
      TreeMap<String, Float> cpuIdsMap = getRowLabels(metricHistory);
      ArrayList<String> rowLabels = new ArrayList<String>(cpuIdsMap.keySet());

      //find top 10 CPU for highlighted node
      TreeMap<String, Float> tempCpuIdsMap = new TreeMap<String, Float>();
      ArrayList<String> topCpus = new ArrayList<String>();

      /** If CPU count is > 10, find out top 10 CPUs and draw graph for these 10 CPUs **/
      if (cpuIdsMap.size() > MAX_CPU_COUNT) {
        // Sums CpuUsage per raw CpuId over all samples for this host; a CPU at 20 and then 30 ends
        // with 50.
        for (int i = 0; i < metricHistory.size(); i++) {
          MetricResult result = (MetricResult)metricHistory.get(i);
          Vector valueRows = result.getValueRows();

          if (valueRows != null) {
            for (int k = 0; k < valueRows.size(); k++) {
              ValueRow row = (ValueRow)valueRows.get(k);
              String hostname = row.getValue("Hostname");
              
              if (hostname.equals(nodeName)) {
                String cpuId = row.getValue("CpuId");
                float cpuUsage = row.getNumValue("CpuUsage");
                
                if (tempCpuIdsMap.containsKey(cpuId) == false) {
                  tempCpuIdsMap.put(cpuId, cpuUsage);
                } else {
                  float value = tempCpuIdsMap.get(cpuId).floatValue();
                  tempCpuIdsMap.put(cpuId, value + cpuUsage);
                }
              }
            }
          }
        }

        //calculate top CPU usage for nodeName
        ArrayList<Float> arList = new ArrayList<Float>();
        for (Map.Entry<String, Float> map : tempCpuIdsMap.entrySet()) {
          arList.add(map.getValue());
        }

        //Sort the list of cpu usage in descending order
        Collections.sort(arList, Collections.reverseOrder());

        // tempCpuIdsMap has as many keys as cpuIdsMap (the same ids, without the prefix), which is
        // more than MAX_CPU_COUNT, so these ten get calls stay in range.
        ArrayList<Float> topCpuUsage = new ArrayList<Float>();
        for (int n = 0; n < MAX_CPU_COUNT; n++) {
          topCpuUsage.add(arList.get(n));
        }

        //get top 10 cpuids for nodeName
        for (Map.Entry<String, Float> entry : tempCpuIdsMap.entrySet()) {
          // remove(Object) takes out one matching value at a time, so with sums {1:9, 2:9} and two
          // slots of 9 both CPUs are added. topCpus thus ends with exactly MAX_CPU_COUNT ids, in
          // raw-id key order rather than usage order.
          if (topCpuUsage.remove(entry.getValue())) {
            topCpus.add(entry.getKey());
          }
        }

        //format rowLabels to add "CPU " to actual CPU # for display
        rowLabels = new ArrayList<String>();

        // Raw ids and their prefixed labels sort the same way, so these labels line up with the
        // per-sample maps built below.
        for (String cpu : topCpus) {
          rowLabels.add("CPU " + cpu);
        }
      }

      for (int i = 0; i < metricHistory.size(); i++) {
        MetricResult result = (MetricResult)metricHistory.get(i);
        Vector valueRows = result.getValueRows();

        TreeMap<String, Float> tempCpuUsageMap;
        TreeMap<String, Float> tempSystemUsageMap;
        TreeMap<String, Float> tempUserUsageMap;

        // Top-CPU maps are keyed by raw CpuId and start at zero, so their key order matches
        // topCpus and rowLabels.
        if (!topCpus.isEmpty()) {
          tempCpuUsageMap = new TreeMap<String, Float>();
          tempSystemUsageMap = new TreeMap<String, Float>();
          tempUserUsageMap = new TreeMap<String, Float>();

          // Relies on topCpus holding exactly MAX_CPU_COUNT entries, as shown above.
          for (int k = 0; k < MAX_CPU_COUNT; k++) {
            tempCpuUsageMap.put(topCpus.get(k), 0.0f);
            tempSystemUsageMap.put(topCpus.get(k), 0.0f);
            tempUserUsageMap.put(topCpus.get(k), 0.0f);
          }
        } else {
          // When every CPU is shown, keys come from cpuIdsMap and so carry the "CPU " prefix, so
          // the puts below add the same prefix to the raw CpuId and replace the zero defaults.
          tempCpuUsageMap = (TreeMap<String, Float>)cpuIdsMap.clone();
          tempSystemUsageMap = (TreeMap<String, Float>)cpuIdsMap.clone();
          tempUserUsageMap = (TreeMap<String, Float>)cpuIdsMap.clone();
        }

        // A sample with no value rows adds neither a column label nor values, keeping colLabels
        // and the value lists the same length.
        if (valueRows != null) {
          colLabels.add(dateFormat.format(result.getComputeDate()));

          for (int k = 0; k < valueRows.size(); k++) {
            ValueRow row = (ValueRow)valueRows.get(k);
            String hostname = row.getValue("Hostname");
            
            if (hostname.equals(nodeName)) {
              String cpuId = row.getValue("CpuId");
              //if CPU count is > 10, only take the top CPUs
              if (topCpus.isEmpty() == true ||
                  (!topCpus.isEmpty() && topCpus.contains(cpuId))) {
                float cpuUsage = row.getNumValue("CpuUsage");
                float systemUsage = row.getNumValue("CpuSystem");
                float userUsage = row.getNumValue("CpuUser");
                String key = topCpus.isEmpty() ? "CPU " + cpuId : cpuId;

                // A CPU with no row in this sample keeps its 0.0 default, so each list has one
                // value per row label.
                tempCpuUsageMap.put(key, cpuUsage);
                tempSystemUsageMap.put(key, systemUsage);
                tempUserUsageMap.put(key, userUsage);
              }
            }
          }
          // values() comes back in key order, which is the order of rowLabels.
          ArrayList<Float> list =
            new ArrayList<Float>(tempCpuUsageMap.values());
          cpuUsagevalues.add(list);

          list = new ArrayList<Float>(tempSystemUsageMap.values());
          systemUsagevalues.add(list);

          list = new ArrayList<Float>(tempUserUsageMap.values());
          userUsagevalues.add(list);
        }
      }
      // The three models share the same column and row labels; an exception before these
      // assignments leaves the previous run's models in place.
      m_CPUUsageDataModel =
          createDataSource(colLabels, rowLabels, cpuUsagevalues);

      m_CPUSystemUsageDataModel =
          createDataSource(colLabels, rowLabels, systemUsagevalues);

      m_CPUUserUsageDataModel =
          createDataSource(colLabels, rowLabels, userUsagevalues);

    } catch (Exception ex) {
      m_logger.severe(ex.toString(), ex);
    }
  }

  /**
   * Converts the label lists to arrays and each inner value list to an Object[], giving one inner
   * array per sample time, then wraps the result in a GraphDataModel.
   */
  public static DataModel createDataSource(ArrayList<String> cols,
                                           ArrayList<String> rows,
                                           ArrayList<ArrayList<Float>> data) {
    Object[] colLabels = cols.toArray();
    Object[] rowLabels = rows.toArray();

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
   * Collects each distinct "CPU " + CpuId for nodeName with a 0.0 value; the map is both the row
   * label source and the zero template cloned per sample.
   */
  public TreeMap<String, Float> getRowLabels(Vector metricHistory) {
    TreeMap<String, Float> cpuIds = new TreeMap<String, Float>();

    for (int i = 0; i < metricHistory.size(); i++) {
      MetricResult result = (MetricResult)metricHistory.get(i);
      Vector valueRows = result.getValueRows();

      if (valueRows != null) {
        for (int k = 0; k < valueRows.size(); k++) {
          ValueRow row = (ValueRow)valueRows.get(k);
          String hostname = row.getValue("Hostname");
          
          if (hostname.equals(nodeName)) {
            String cpuId = "CPU " + row.getValue("CpuId");
            
            if (cpuIds.containsKey(cpuId) == false) {
              cpuIds.put(cpuId, 0.0f);
            }
          }
        }
      }
    }
    return cpuIds;
  }

  /**
   * Until a run succeeds, an empty GraphDataModel is returned instead of null; the same holds for
   * the two getters below.
   */
  public DataModel getCPUUsageDataModel() {
    if (m_CPUUsageDataModel == null) {
      return new GraphDataModel();
    }
    return m_CPUUsageDataModel;
  }

  public DataModel getCPUSystemUsageDataModel() {
    if (m_CPUSystemUsageDataModel == null) {
      return new GraphDataModel();
    }
    return m_CPUSystemUsageDataModel;
  }

  public DataModel getCPUUserUsageDataModel() {
    if (m_CPUUserUsageDataModel == null) {
      return new GraphDataModel();
    }
    return m_CPUUserUsageDataModel;
  }

  /**
   * Each graph setter also sets the legend marker shape on the component the view binds.
   */
  public void setCpuUsageGraph(UIGraph cpuUsageGraph) {
    this.cpuUsageGraph = cpuUsageGraph;
    this.cpuUsageGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getCpuUsageGraph() {
    return cpuUsageGraph;
  }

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

}
