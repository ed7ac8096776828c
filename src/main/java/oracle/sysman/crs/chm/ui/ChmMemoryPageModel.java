/*
 * Builds the two chart models for a cluster memory page: physical-memory and swap free percentages
 * per host over time. After construction, and again on each poll event, it fetches the CHMMEMORY
 * metric history for the page's target and collects every host name that appears in any sample. It
 * then turns each sample into one column of values ordered by host name. The two DataModel fields
 * are shared between the fetch and the getters, which fall back to an empty GraphDataModel until a
 * fetch has succeeded. The UIGraph fields are component bindings whose setters also adjust the
 * legend.
 */
package oracle.sysman.crs.chm.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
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

public class ChmMemoryPageModel extends EMObject {

      private static Logger m_logger = Logger.getLogger(ChmMemoryPageModel.class.getName());

      private String        clusterName = null;

      private String        clusterType = null;

      /**
       * Built by populateMemoryChartsModel; they stay null until it first succeeds and keep their
       * previous value when a later refresh fails.
       */
      DataModel           m_PhysicalMemoryDataModel = null;
      DataModel           m_SwapMemoryDataModel = null;

      private UIGraph physicalMemoryGraph = new UIGraph();

      private UIGraph swapMemoryGraph = new UIGraph();

    public ChmMemoryPageModel () {
        initialize();
    }

    private void initialize() {
        EMContext emContext  = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        clusterName = pageContext.getName();
        clusterType = pageContext.getType();

        // A null name or type becomes an empty string, so the metric query always receives
        // non-null target arguments.
        if(clusterName == null) {
            clusterName = "";
        }

        if(clusterType == null) {
            clusterType = "";
        }
    }

     @PostConstruct
      public void initializeData() {
          populateMemoryChartsModel();
      }

      /**
       * Poll listener; reloading replaces both data models, so the getters hand out the new data
       * on the next render.
       */
      public void refreshData(PollEvent event) {
          initializeData();
      }

    public void populateMemoryChartsModel(){
        try {

            Vector metricHistory = null;

            FacesContext facesCtx = FacesContext.getCurrentInstance();
            HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();

            // Up to 30 attempts; an exception is logged and the next attempt starts at once, and
            // the first non-null result ends the loop.
            for(int i=0;i < 30; i++){
                try {
                    metricHistory = (Vector) DBUtil.getMetricHistory(req, clusterName,
                            clusterType, "CHM-MANAGEMENT-DB",
                            "CHMMEMORY", null);

                } catch (Exception ex) {
                    m_logger.severe(ex.toString(), ex);
                }
                if(metricHistory != null){
                    //got the data, break the loop
                    break;
                }
            }


            ArrayList<String> colLabels = new ArrayList<String>();
            ArrayList<String> rowLabels = new ArrayList<String>();
            ArrayList<ArrayList<Float>> physicalMemoryValues = new ArrayList<ArrayList<Float>>();
            ArrayList<ArrayList<Float>> swapMemoryValues = new ArrayList<ArrayList<Float>>();

            // Column labels are the sample compute times in the page locale, for example 3:05 PM,
            // so samples from different days at the same time get identical labels.
            DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());

            // Get the list of row labels and set to zero the map.
            TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
            // Row labels are the distinct host names in TreeMap (sorted) order, which is also the
            // order of the values inside every column built below.
            rowLabels = new ArrayList(hostNameMap.keySet());

            for (int i = 0; i < metricHistory.size(); i++) {

                MetricResult result = (MetricResult) metricHistory.get(i);
                Vector valueRows = result.getValueRows();
                // Each sample starts from a copy of the all-hosts map with every value at 0, so a
                // host missing from a sample still fills its slot. With hosts a and b and a sample
                // that reports only b at 40, the column is [0.0, 40.0].
                TreeMap<String, Float> tempPhysicalMemoryMap =
                                                (TreeMap<String, Float>) hostNameMap.clone();
                TreeMap<String, Float> tempSwapMemoryMap =
                                                (TreeMap<String, Float>) hostNameMap.clone();

                // Samples without value rows are skipped for both the label and the values, which
                // keeps colLabels and the data lists the same length.
                if (valueRows != null) {
                    colLabels.add(dateFormat.format(result.getComputeDate()));
                    for (int k = 0; k < valueRows.size(); k++) {
                        ValueRow row = (ValueRow) valueRows.get(k);

                        String hostName = row.getValue("HostName");
                        float physicalMemoryUtil = row.getNumValue("PhysicalMemoryFreePercent");
                        float swapMemoryUtil = row.getNumValue("SwapMemoryFreePercent");
                        // remaining attributes not shown in the xcube bar chart.

                        tempPhysicalMemoryMap.put(hostName, physicalMemoryUtil);
                        // A host reported twice in one sample keeps its last value.
                        tempSwapMemoryMap.put(hostName, swapMemoryUtil);
                    }
                  ArrayList physicalMemoryValuesList = new ArrayList(tempPhysicalMemoryMap.values());
                  physicalMemoryValues.add(physicalMemoryValuesList);
                  ArrayList swapMemoryValuesList = new ArrayList(tempSwapMemoryMap.values());
                  swapMemoryValues.add(swapMemoryValuesList);
                }
            }
            // Both models share the same column and row labels; only the value lists differ.
            m_PhysicalMemoryDataModel = createDataSource(colLabels, rowLabels, physicalMemoryValues);
            m_SwapMemoryDataModel = createDataSource(colLabels, rowLabels, swapMemoryValues);

        } catch (Exception ex) {
            // Any failure while fetching or building is logged and leaves the earlier data models
            // in place.
            m_logger.severe(ex.toString(), ex);
        }

    }

    /**
     * Converts the label lists and nested value lists to arrays for a LocalXMLDataSource and wraps
     * that source in a GraphDataModel. As the callers build it, the outer data index runs over the
     * samples (one per cols entry) and each inner array follows the rows order.
     */
    public static DataModel createDataSource(ArrayList<String> cols,
                                             ArrayList<String> rows,
                                             ArrayList<ArrayList<Float>> data) {
      Object[] colLabels = null;
      Object[] rowLabels = null;
      Object[][] dataArray = null;
      LocalXMLDataSource dataSource = null;

      Object[] dataList = null;

      colLabels = cols.toArray();
      rowLabels = rows.toArray();

      dataList = data.toArray();

      dataArray = new Object[dataList.length][];

      for (int i = 0; i < dataList.length; i++){
          dataArray[i] = ((ArrayList)dataList[i]).toArray();
      }

      // create the local XML cube data model
      dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);

      return (new GraphDataModel(dataSource));

    }

    /**
     * Scans every sample and maps each distinct HostName to 0f. The TreeMap keeps the names sorted
     * and serves as the zero template that is cloned for each sample.
     */
    public TreeMap<String, Float> getRowLabels(Vector metricHistory){

        TreeMap<String, Float> hostNames = new TreeMap<String, Float>();

            for (int i = 0; i < metricHistory.size(); i++) {

                MetricResult result = (MetricResult) metricHistory.get(i);
                Vector valueRows = result.getValueRows();

                if (valueRows != null) {
                    for (int k = 0; k < valueRows.size(); k++) {
                        ValueRow row = (ValueRow) valueRows.get(k);
                        String hostName = row.getValue("HostName");
                        if(!hostNames.containsKey(hostName)){
                            hostNames.put(hostName, 0f);
                        }
                    }
                }
            }
        return hostNames;
    }

    /**
     * Returns a new empty GraphDataModel while no data has been built, so the page always gets a
     * non-null model.
     */
    public DataModel getPhysicalMemoryChartModel(){
        if (m_PhysicalMemoryDataModel == null)
            return (new GraphDataModel());
          return (m_PhysicalMemoryDataModel);
    }

    public DataModel getSwapMemoryChartModel(){
        if (m_SwapMemoryDataModel == null)
            return (new GraphDataModel());
          return (m_SwapMemoryDataModel);
    }

    /**
     * @param physicalMemoryGraph value to set physicalMemoryGraph property.
     */
    public void setPhysicalMemoryGraph(UIGraph physicalMemoryGraph) {
            // Called when the page binds its graph component; the legend marker setting is applied
            // to each bound instance.
            this.physicalMemoryGraph = physicalMemoryGraph;
            this.physicalMemoryGraph.setMarkerShapeInLegend(2);
        }    /**
     * @return returns physicalMemoryGraph property value.
     */

    public UIGraph getPhysicalMemoryGraph() {
            return physicalMemoryGraph;
        }

        /**
     * @param swapMemoryGraph value to set swapMemoryGraph property.
     */

    public void setSwapMemoryGraph(UIGraph swapMemoryGraph) {
            // Same binding behaviour as the physical-memory graph setter.
            this.swapMemoryGraph = swapMemoryGraph;
            this.swapMemoryGraph.setMarkerShapeInLegend(2);

        }    /**
     * @return returns swapMemoryGraph property value.
     */
    public UIGraph getSwapMemoryGraph() {
            return swapMemoryGraph;
        }
}
