/*
 * Builds the read and write I/O chart for one network interface of a cluster. The constructor
 * reads the cluster name, type and nicId request parameter from the page context and loads
 * localized labels. After construction, and on each poll, it fetches the CHMNETWORKINTERFACEIO
 * history with up to 30 attempts. Each sample becomes one time-labelled column holding the chosen
 * interface's BytesInPerSec and BytesOutPerSec, or zeros when that interface is absent. The result
 * is kept in nicIODataModel for getNicIOModel, which returns an empty model until one is built.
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

public class ChmNetworkInterfacePageModel extends EMObject {

    private static Logger m_logger =
        Logger.getLogger(ChmNetworkInterfacePageModel.class.getName());

    private String clusterName = null;

    private String clusterType = null;

    private String nicId = null;

    /**
     * Localized messages; the READ_IO and WRITE_IO strings serve both as map keys and as the
     * chart's row labels.
     */
    ResourceBundle rscBundle;

    DataModel nicIODataModel = null;

    private UIGraph nicIOGraph = new UIGraph();


    public ChmNetworkInterfacePageModel() {
        initialize();
    }

    public void initialize() {

        // Loaded first, with the bean's locale, because populateChartsModel reads its labels from
        // this bundle.
        rscBundle =
                ResourceBundle.getBundle("oracle.sysman.crs.chm.ui.CrsChmUiMsg",
                                         this.getLocale());

        //Get information from page context object
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        clusterName = pageContext.getName();
        clusterType = pageContext.getType();

        /*
         * Get nic id for which need to populate chart.
         */
        Map<String, Object> paramMap = pageContext.getParamMap();
        // The nicId page parameter selects the interface whose rows are charted; a null value
        // becomes an empty string below, so the equals comparison never runs on null.
        setNicId((String)paramMap.get("nicId"));

        if (clusterName == null) {
            clusterName = "";
        }

        if (clusterType == null) {
            clusterType = "";
        }

        if(nicId == null) {
            nicId = "";
        }
    }

    @PostConstruct
    public void initializeData() {
        populateChartsModel();
    }

    public void refreshData(PollEvent event) {
        initializeData();
    }

    private void populateChartsModel(){

        Vector metricHistory = null;

        FacesContext facesCtx = FacesContext.getCurrentInstance();
        HttpServletRequest req =
            (HttpServletRequest)facesCtx.getExternalContext().getRequest();

        // Each attempt that throws is logged and retried at once; the first non-null history stops
        // the loop.
        for(int i = 0; i < 30; i++) {
            try {
                metricHistory =
                        (Vector)DBUtil.getMetricHistory(req, clusterName, clusterType,
                                                        "CHM-MANAGEMENT-DB",
                                                        "CHMNETWORKINTERFACEIO",
                                                        null);
            } catch (Exception ex) {
                m_logger.severe(ex.toString(), ex);
            }
            if(metricHistory != null){
                    //got the data, break the loop
                    break;
                }
        }

        // no data after all retries, leave the chart model empty
        if (metricHistory == null) {
            // Returning here keeps any model from an earlier load, so a failed refresh leaves the
            // chart unchanged.
            return;
        }

        ArrayList<String> colLabels = new ArrayList<String>();
        ArrayList<String> rowLabels = new ArrayList<String>();
        ArrayList<ArrayList<Float>> interfaceIOValues =
            new ArrayList<ArrayList<Float>>();

        DateFormat dateFormat = new SimpleDateFormat("h:mm a", this.getLocale());

        // Both keys start at 0 and are reset to 0 for each sample, so a sample without the
        // selected NIC shows 0.
        TreeMap<String, Float> interfaceMap = new TreeMap<String, Float>();;
        interfaceMap.put(rscBundle.getString("READ_IO"), 0f);
        interfaceMap.put(rscBundle.getString("WRITE_IO"), 0f);
        // The two rows follow the TreeMap's ordering of the localized label text, and every column
        // lists its values in that same order.
        rowLabels = new ArrayList<String>(interfaceMap.keySet());

        for (int i = 0; i < metricHistory.size(); i++) {

            MetricResult result = (MetricResult)metricHistory.get(i);
            Vector valueRows = result.getValueRows();

            // initialize the attribute values, which may be returned in some cases
            float bytesInPerSec = 0f;
            float bytesOutPerSec = 0f;
            // This local shadows the field; the match below compares the field this.nicId with
            // each row's NicId.
            String nicId = "";

            if (valueRows != null) {
                colLabels.add(dateFormat.format(result.getComputeDate()));
                // The values are reset for each sample because one map is reused for all columns.
                interfaceMap.put(rscBundle.getString("READ_IO"), 0f);
                interfaceMap.put(rscBundle.getString("WRITE_IO"), 0f);

                for (int k = 0; k < valueRows.size(); k++) {
                    ValueRow row = (ValueRow)valueRows.get(k);

                    nicId = row.getValue("NicId");
                    bytesInPerSec = row.getNumValue("BytesInPerSec");
                    bytesOutPerSec = row.getNumValue("BytesOutPerSec");

                    // get the interface IO for the specified nicId
                    if(this.nicId.equals(nicId)){

                        // If several rows in one sample carry the selected NicId, the last row's
                        // values win.
                        interfaceMap.put(rscBundle.getString("READ_IO"), bytesInPerSec);
                        interfaceMap.put(rscBundle.getString("WRITE_IO"), bytesOutPerSec);
                    }

                }
                // A new list copies the current values, so later resets of the map do not alter
                // columns already added.
                ArrayList interfaceIOValuesList =
                    new ArrayList(interfaceMap.values());
                interfaceIOValues.add(interfaceIOValuesList);
            }
        }
        // Column labels and value lists grow together, one entry per sample with value rows, so
        // their counts match.
        nicIODataModel =
                createDataSource(colLabels, rowLabels, interfaceIOValues);
    }

    /**
     * Same conversion as in the memory page model: labels and nested lists become arrays for a
     * LocalXMLDataSource, which is wrapped in a GraphDataModel. The outer data index runs over the
     * samples and the inner one over the row labels.
     */
    public static DataModel createDataSource(ArrayList<String> cols,
                                             ArrayList<String> rows,
                                             ArrayList<ArrayList<Float>> data){
        Object[] colLabels = null;
        Object[] rowLabels = null;
        Object[][] dataArray = null;
        LocalXMLDataSource dataSource = null;
        Object[] dataList = null;

        colLabels = cols.toArray();
        rowLabels = rows.toArray();
        dataList = data.toArray();

        dataArray = new Object[dataList.length][];

        for (int i = 0; i < dataList.length; i++) {
            dataArray[i] = ((ArrayList)dataList[i]).toArray();
        }

        //create the local XML cube data model
        dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);

        return (new GraphDataModel(dataSource));
    }

    /**
     * @param nicId value to set nicId property.
     */
    public void setNicId(String nicId) {
        this.nicId = nicId;
    }

    /**
     * @return returns nicId property value.
     */
    public String getNicId() {
        return nicId;
    }

    /**
     * @param nicIODataModel value to set nicIODataModel property.
     */
    public void setNicIOModel(DataModel nicIODataModel) {
        // Lets the page replace the model directly; the next poll overwrites it again.
        this.nicIODataModel = nicIODataModel;
    }

    /**
     * @return returns nicIODataModel property value.
     */
    public DataModel getNicIOModel() {
        // An empty GraphDataModel stands in until a load has produced data.
        if (nicIODataModel == null) {
            return (new GraphDataModel());
        }
        return (nicIODataModel);
    }

    /**
     * @param nicIOGraph value to set nicIOGraph property.
     */
    public void setNicIOGraph(UIGraph nicIOGraph) {
        // Applies the legend marker setting to each graph component the page binds.
        this.nicIOGraph = nicIOGraph;
        this.nicIOGraph.setMarkerShapeInLegend(2);
    }

    /**
     * @return returns nicIOGraph property value.
     */
    public UIGraph getNicIOGraph() {
        return nicIOGraph;
    }

}
