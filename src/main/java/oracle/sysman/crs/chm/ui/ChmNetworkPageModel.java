/*
 * Builds the four network charts of a cluster page: private and public I/O, and private and public
 * errors, all per host over time. The constructor reads the cluster name, type and CRS version.
 * After construction, and again on each poll, populateChartsModel fetches the CHMNETWORKIO metric
 * history. It sums each host's values per sample into per-host series and turns them into graph
 * data models through createDataSource. The same load fills the host drop-down list and the
 * hostLabels array. The click and selection listeners then pass the chosen host to the node page
 * through InterPageMessageBean.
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

// Handles the Network Page for a given cluster
public class ChmNetworkPageModel extends EMObject {
    private static Logger m_logger =
            Logger.getLogger(ChmNetworkPageModel.class.getName());

    /**
     * Set from the page context in initialize and never null afterwards; it is passed to the
     * metric query and to the node page as "target".
     */
    private String clusterName = null;
    private String clusterType = null;
    /**
     * Holds one SelectItem per distinct host, in the order hosts first appear in the metric
     * history; getRowLabels appends to it.
     */
    private List clusterNodeList;
    
    public final static int PRIVATE_NETWORK = 0;
    public final static int PUBLIC_NETWORK = 1;
    public final static int PRIVATE_NETWORK_TYPE = 0x00000001;
    /**
     * Bit tested against each row's network type: any nonzero type without this bit, such as 1,
     * counts as private, while 4 or 5 counts as public.
     */
    public final static int PUBLIC_NETWORK_TYPE = 0x00000004;

    DataModel privateIODataModel = null;
    DataModel publicIODataModel = null;
    DataModel privateErrorDataModel = null;
    DataModel publicErrorDataModel = null;
    
    private static Object[] rowLabels;
    /**
     * Host names from this instance's last load, in sorted order; it stays empty until a load
     * finds at least one sample.
     */
    private Object[] hostLabels = new Object[0];
    
    private UIGraph privateIoGraph = new UIGraph();
    private UIGraph publicIoGraph = new UIGraph();
    private UIGraph privateErrorGraph = new UIGraph();
    private UIGraph publicErrorGraph = new UIGraph();
    
    private String crsVersion;
    private int crsVersionNum;
    
    /**
     * The constructor only reads context; chart data is loaded later by initializeData.
     */
    public ChmNetworkPageModel() {
        initialize();
    }
    
    public void initialize() {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        clusterName = pageContext.getName();
        clusterType = pageContext.getType();
        
        if( clusterName == null ) {
            clusterName = "";
        }
        if( clusterType == null ) {
            clusterType = "";
        }
        
        clusterNodeList = new ArrayList();    

        crsVersion = CHMUtil.getCRSVersion( clusterName, clusterType );
        crsVersionNum = Integer.parseInt( crsVersion.replaceAll("\\.", "").trim() );
    }

    /**
     * Runs after construction and again from refreshData, so every poll rebuilds all chart data
     * from a fresh query.
     */
    @PostConstruct
    public void initializeData() {
        populateChartsModel();
    }
    
    public void refreshData( PollEvent event ) {
        initializeData();
    }
    
    private void populateChartsModel() {
        Vector metricHistory = null;
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();

        m_logger.fine( "crsVersion: " + crsVersion + 
                ", crsVersionNum: " + crsVersionNum );

        // Performing 'n' retries for metric data
        int retryCount = 30;
        
        // Makes up to 30 attempts back to back with no pause; a failed attempt is logged and the
        // loop moves on.
        for( int i = 0; i < retryCount; i++ ) {
            try {
                metricHistory = 
                    DBUtil.getMetricHistory(req, clusterName, clusterType, 
                            "CHM-MANAGEMENT-DB", "CHMNETWORKIO", null);

            } catch (Exception ex) {
                m_logger.severe( ex.toString(), ex );
            }
            
            if( metricHistory != null ) {
                // Found metric data, no more retries needed
                break;
            }
        }

        // When every attempt fails, the data models and hostLabels keep their earlier values, and
        // the getters return empty models if nothing was ever loaded.
        if( metricHistory == null ) {
            return;
        }
        
        ArrayList<String> colLabels = new ArrayList<String>();
        ArrayList<String> rowLabels = new ArrayList<String>();
        ArrayList<ArrayList<Float>> privateIOValues = new ArrayList<ArrayList<Float>>();
        ArrayList<ArrayList<Float>> publicIOValues = new ArrayList<ArrayList<Float>>();
        ArrayList<ArrayList<Float>> privateErrorValues = new ArrayList<ArrayList<Float>>();
        ArrayList<ArrayList<Float>> publicErrorValues = new ArrayList<ArrayList<Float>>();
        
        // Column labels are times of day in the page locale, such as "3:05 PM".
        DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
        // The list is replaced before getRowLabels refills it, so hosts from an earlier load are
        // not kept.
        clusterNodeList = new ArrayList();
        TreeMap<String, Float> hostNameMap = getRowLabels( metricHistory );
        // The TreeMap keys are sorted, so the row labels are in host-name order and match the
        // order of the values() lists taken below.
        rowLabels = new ArrayList<String>( hostNameMap.keySet() );
        
        
        for (int i = 0; i < metricHistory.size(); i++) {
            MetricResult result = (MetricResult) metricHistory.get(i);
            Vector valueRows = result.getValueRows();
            
            // Each clone starts every known host at 0.0, so get never returns null for a host in
            // this history. A host with no row in this sample ends up with 0 for it.
            TreeMap<String, Float> privateIOHostMap = (TreeMap<String, Float>) hostNameMap.clone();
            TreeMap<String, Float> privateErrorHostMap = (TreeMap<String, Float>) hostNameMap.clone();
            TreeMap<String, Float> publicIOHostMap = (TreeMap<String, Float>) hostNameMap.clone();
            TreeMap<String, Float> publicErrorHostMap = (TreeMap<String, Float>) hostNameMap.clone();
            
            if( valueRows != null ) {
                colLabels.add( dateFormat.format( result.getComputeDate() ) );
                for (int k = 0; k < valueRows.size(); k++) {
                    ValueRow row = (ValueRow) valueRows.get(k);
                    String hostName = row.getValue("HostName");
                    float networkIOUtil = row.getNumValue("NetworkIO");
                    int networkType = (int)row.getNumValue("NetwokType");
                    float totalerror = row.getNumValue("TotalError");
                    Float value;
                    // Rows with type zero are left out of both charts.
                    if( networkType != 0x00000000 ){
                        // A host with several interfaces of one kind gets their sum. For example,
                        // two private rows of 10 and 5 give 15 in the private I/O series for that
                        // sample.
                        if( ( networkType & PUBLIC_NETWORK_TYPE ) != PUBLIC_NETWORK_TYPE ) {  // Private network interface found
                            value = privateIOHostMap.get( hostName );
                            privateIOHostMap.put( hostName, networkIOUtil + value );
                            value = privateErrorHostMap.get( hostName );
                            privateErrorHostMap.put( hostName, totalerror + value );
                        } else { // Public network interface found
                            value = publicIOHostMap.get( hostName );
                            publicIOHostMap.put( hostName, networkIOUtil + value );
                            value = publicErrorHostMap.get( hostName );
                            publicErrorHostMap.put( hostName, totalerror + value );
                        }
                   }
                }
                // These snapshots are taken once per sample, after the sums over all its value
                // rows, so each sample adds one data row.
                ArrayList<Float> privateIOHostList = new ArrayList<Float>( privateIOHostMap.values() );
                ArrayList<Float> privateErrorHostList = new ArrayList<Float>( privateErrorHostMap.values() );
                ArrayList<Float> publicIOHostList = new ArrayList<Float>( publicIOHostMap.values() );
                ArrayList<Float> publicErrorHostList = new ArrayList<Float>( publicErrorHostMap.values() );
                
                privateIOValues.add( privateIOHostList );
                privateErrorValues.add( privateErrorHostList );
                publicIOValues.add( publicIOHostList );
                publicErrorValues.add( publicErrorHostList );
            }
            
            // The models are rebuilt after every sample, so the ones left after the loop hold all
            // samples. An empty history sets no models.
            privateIODataModel = createDataSource(colLabels, rowLabels, privateIOValues);
            publicIODataModel = createDataSource(colLabels, rowLabels, publicIOValues);
            privateErrorDataModel = createDataSource(colLabels, rowLabels, privateErrorValues);
            publicErrorDataModel = createDataSource(colLabels, rowLabels, publicErrorValues);
            hostLabels = rowLabels.toArray();
        }
    }
    
    /**
     * Each element of data becomes one row of the array: its index follows the time labels in
     * cols, and its entries follow the host names in rows.
     */
    public static DataModel createDataSource(ArrayList<String> cols,
            ArrayList<String> rows, ArrayList<ArrayList<Float>> data) {

        Object[] colLabels = cols.toArray();
        // This sets the shared static rowLabels. Each call replaces it for every instance of this
        // class, so clickLegendListener reads this instance's hostLabels instead.
        rowLabels = rows.toArray();
        Object[] dataList = data.toArray();
        Object[][] dataArray = new Object[dataList.length][];
        for (int i = 0; i < dataList.length; i++)
            dataArray[i] = ((ArrayList<Float>) dataList[i]).toArray();

        LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels,
                rowLabels, dataArray);

        return new GraphDataModel(dataSource);
    }
    
    /**
     * Each new host name also adds a SelectItem to clusterNodeList. populateChartsModel starts a
     * new list before each call, so a refresh poll does not add the same hosts again.
     */
    public TreeMap<String, Float> getRowLabels( Vector metricHistory ) {
        TreeMap<String, Float> hostNames = new TreeMap<String, Float>();
                
        for (int i = 0; i < metricHistory.size(); i++) {
            MetricResult result = (MetricResult) metricHistory.get(i);
            Vector valueRows = result.getValueRows();
            if( valueRows != null ) {
                for (int k = 0; k < valueRows.size(); k++) {
                    ValueRow row = (ValueRow) valueRows.get(k);
                    String hostName = row.getValue("HostName");
                    
                    if( !hostNames.containsKey( hostName ) ) {
                        hostNames.put( hostName, 0.0f);
                        SelectItem si = new SelectItem();
                        si.setLabel( hostName );
                        si.setValue( hostName );
                        clusterNodeList.add( si );
                    }
                    
                }
            }
        }
        
        return hostNames;
    }
    
    /**
     * Reads the host index from the text after the first "=" in the component info, so text ending
     * in "=2" selects hostLabels[2]; text without a parsable number after "=" makes parseInt
     * throw.
     */
    public void clickLegendListener(ClickEvent event) {
        ComponentHandle handle = event.getComponentHandle();
        String s = ((Object) handle.getComponentInfo()).toString();
        String num = s.substring(s.indexOf("=") + 1, s.length());
        int hostIndex = Integer.parseInt(num);
                       
        // These params are how the node page learns the cluster, host and chart type.
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        ipmbMap.put("target", clusterName);
        ipmbMap.put("type", clusterType);
        // The index refers to the row labels of this instance's last data load.
        ipmbMap.put("nodeName", hostLabels[hostIndex]);
        ipmbMap.put( "chartType", "Network" );
        
        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler nh =
            facesContext.getApplication().getNavigationHandler();
        nh.handleNavigation(facesContext, null, "goto_chm-network-node");
        // Skips the remaining JSF lifecycle phases and renders the view chosen by the navigation.
        facesContext.renderResponse();
    }

    /**
     * Does the same navigation as a legend click, but takes the host name directly from the
     * drop-down value and sets no chartType. Values that are not strings are ignored.
     */
    public void nodeSelectionChangeListener(ValueChangeEvent valueChangeEvent) {
        Object newValue = valueChangeEvent.getNewValue();
        if (newValue instanceof String) {
            String clusterNode = (String) newValue;
            InterPageMessageBean ipmb =
                InterPageMessageBean.getCurrentInstance();
            Map ipmbMap = ipmb.getParams();
            ipmbMap.put("target", clusterName);
            ipmbMap.put("type", clusterType);
            ipmbMap.put("nodeName", clusterNode);

            FacesContext facesContext = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                facesContext.getApplication().getNavigationHandler();
            nh.handleNavigation(facesContext, null, "goto_chm-network-node");
            facesContext.renderResponse();
        }
    }
    
    public void setPrivateIODataModel(DataModel privateIODataModel) {
        this.privateIODataModel = privateIODataModel;
    }

    /**
     * Returns a new empty model until data is loaded, so a bound graph never gets null.
     */
    public DataModel getPrivateIODataModel() {
        if( privateIODataModel == null ) {
            return new GraphDataModel();
        }
        return privateIODataModel;
    }

    public void setPublicIODataModel(DataModel publicIODataModel) {
        this.publicIODataModel = publicIODataModel;
    }

    public DataModel getPublicIODataModel() {
        if( publicIODataModel == null ) {
            return new GraphDataModel();
        }
        return publicIODataModel;
    }

    public void setPrivateErrorDataModel(DataModel privateErrorDataModel) {
        this.privateErrorDataModel = privateErrorDataModel;
    }

    public DataModel getPrivateErrorDataModel() {
        if( privateErrorDataModel == null ) {
            return new GraphDataModel();
        }
        return privateErrorDataModel;
    }

    public void setPublicErrorDataModel(DataModel publicErrorDataModel) {
        this.publicErrorDataModel = publicErrorDataModel;
    }

    public DataModel getPublicErrorDataModel() {
        if( publicErrorDataModel == null ) {
            return new GraphDataModel();
        }
        return publicErrorDataModel;
    }

    public void setClusterNodeList(List clusterNodeList) {
        this.clusterNodeList = clusterNodeList;
    }

    /**
     * Read by the host drop-down; it is empty when the metric history could not be fetched.
     */
    public List getClusterNodeList() {
        return clusterNodeList;
    }

    /**
     * Each time JSF binds the component, the legend marker shape is set to 2; the other three
     * graph setters do the same.
     */
    public void setPrivateIoGraph(UIGraph privateIoGraph) {
        this.privateIoGraph = privateIoGraph;
        this.privateIoGraph.setMarkerShapeInLegend( 2 );
    }

    public UIGraph getPrivateIoGraph() {
        return privateIoGraph;
    }

    public void setPublicIoGraph(UIGraph publicIoGraph) {
        this.publicIoGraph = publicIoGraph;
        this.publicIoGraph.setMarkerShapeInLegend( 2 );
    }

    public UIGraph getPublicIoGraph() {
        return publicIoGraph;
    }

    public void setPrivateErrorGraph(UIGraph privateErrorGraph) {
        this.privateErrorGraph = privateErrorGraph;
        this.privateErrorGraph.setMarkerShapeInLegend( 2 );
    }

    public UIGraph getPrivateErrorGraph() {
        return privateErrorGraph;
    }

    public void setPublicErrorGraph(UIGraph publicErrorGraph) {
        this.publicErrorGraph = publicErrorGraph;
        this.publicErrorGraph.setMarkerShapeInLegend( 2 );
    }

    public UIGraph getPublicErrorGraph() {
        return publicErrorGraph;
    }

}
