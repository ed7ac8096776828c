/*
 * Builds the per-host CPU, memory and network utilization chart models for one cluster, taken from
 * sample history stored in a management repository. The constructor reads the cluster name, the
 * cluster type and localized labels from the current page context. After construction,
 * initializeData fetches the stored date range, then one day of samples into metricHistory, then
 * builds the three models from those samples. The three builders share metricHistory and each lays
 * it out as a grid of hosts by sample times. onChangeOfDate fetches the samples again for the
 * picked day and either rebuilds the models or clears them.
 */
package oracle.sysman.crs.chm.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.crs.chm.util.CHMUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class HistChmHomePageModel
        extends EMObject
{
    /** logger */
    private static Logger m_logger = Logger.getLogger(HistChmHomePageModel.class.getName());

    // private data members
    private String message   = null;
    /**
     * Cluster identity passed to every repository query; initialize turns a null from the page
     * context into an empty string.
     */
    private String clusterName = null;
    private String clusterType = null;

    /**
     * Built chart models; null means none has been built, and the getters then hand out a new
     * empty GraphDataModel instead.
     */
    DataModel m_CPUDataModel = null;
    DataModel m_MemoryDataModel = null;
    DataModel networkDataModel = null;
    
    /**
     * These are static, so each new instance overwrites them with labels in its own locale, and
     * all instances see the last values written.
     */
    private static String CPU = null;
    private static String NETWORK = null;
    private static String MEMORY = null;
    
    /**
     * Day picked on the page; while it is null, the sample query covers the 24 hours that end at
     * maxDate.
     */
    private Date selectedDate;
    /**
     * Bounds of the stored history, set by populateMinMaxDates: minDate passes through
     * CHMUtil.zeroOutTimeComponents, while maxDate is kept exactly as returned.
     */
    private Date minDate;
    private Date maxDate;
    
    /**
     * Samples for the current window: each element is a MetricResult whose compute date labels a
     * chart column and whose value rows carry one entry per host; null when the last fetch
     * returned nothing.
     */
    Vector metricHistory = null;
    
    /**
     * Default graph components; the page's bindings replace them through the setters below.
     */
    private UIGraph cpuGraph = new UIGraph();
    private UIGraph memoryGraph = new UIGraph();
    private UIGraph networkGraph = new UIGraph();


    public HistChmHomePageModel()
    {
        // Runs before initializeData, so clusterName and clusterType are already set when the
        // queries that use them run.
        initialize();

    }

    private void initialize()
    {
        message = "CHM Home Page.";
        
        // ResourceBundle.getBundle throws MissingResourceException if the bundle or any of the
        // three keys below is absent, which would abort construction.
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.chm.ui.CrsChmUiMsg", 
                getLocale());
        
        CPU = rscBundle.getString("CPU");
        MEMORY = rscBundle.getString("MEMORY");
        NETWORK = rscBundle.getString("NETWORK");
        
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();

        clusterName = pageContext.getName();
        clusterType = pageContext.getType();

        if(clusterName == null) clusterName="";
        if(clusterType == null) clusterType="";
    }
    
    /**
     * Runs after construction, and the order matters: the dates come first because, with no
     * selectedDate, populateMetricHistory builds its window from maxDate. If no samples arrive,
     * the models stay null and the getters return empty models.
     */
    @PostConstruct
    public void initializeData ()
    {
        populateMinMaxDates();
        populateMetricHistory();
        if(metricHistory != null){
            populateCPUUtilMetricData ();
            populateMemoryChartsModel();
            populateNetworkUtilMetricData();
        }
            
    }
    
    
    /**
     * Page action after a new date is picked. Unlike initializeData, it clears all three models
     * when no samples come back, so the charts from the previously shown day are not kept.
     */
    public void onChangeOfDate(ActionEvent event) {
        populateMetricHistory(); 
        if(metricHistory != null){
            populateCPUUtilMetricData ();
            populateMemoryChartsModel();
            populateNetworkUtilMetricData();
        } else {
            m_CPUDataModel = null;
            m_MemoryDataModel = null;
            networkDataModel = null;
        }
    }
    
    
    /**
     * Queries the CHMHISTPERIOD metric for the bounds of stored history; an exception on one
     * attempt is logged and counts as a failed attempt.
     */
    protected void populateMinMaxDates(){
        ArrayList<java.sql.Timestamp> datesMetricHistory = null;
        
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
        
        // retry the fetch until a result comes back
        for (int i=0; i < 30; i++){
            try {
                MetricResult metResult = DBUtil.getMetricResult(req,
                                                                clusterName,
                                                                clusterType,
                                                                "CHMHISTPERIOD",
                                                                "CHM-MANAGEMENT-DB",
                                                                "OVERVIEW");
                // The result object is taken to be a list of Timestamps; a different type makes
                // this cast throw, which is logged like any other failed attempt.
                datesMetricHistory = (ArrayList<java.sql.Timestamp>)metResult.getDataObject();
            }catch (Exception ex) {
                m_logger.severe(ex.toString(), ex);
            }

            if (datesMetricHistory != null) {
                break;
            }
        }
        
        // If all 30 attempts fail, datesMetricHistory is still null and the dates stay unset; it
        // also expects at least two entries, the first read as the start and the second as the end
        // of the stored history.
        if (datesMetricHistory != null) {
            minDate = CHMUtil.zeroOutTimeComponents(datesMetricHistory.get(0));
            maxDate = datesMetricHistory.get(1);
        }
       
    }
    
    protected void populateMetricHistory(){
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
        
        // Up to 30 attempts, stopping at the first non-null result. The earlier metricHistory is
        // cleared first, so it is null if every attempt here fails.
        metricHistory = null;
        for (int i=0; i < 30; i++){
            try {
                if (selectedDate == null){
                    ArrayList<java.sql.Timestamp> dateRange = new ArrayList<java.sql.Timestamp>();
                    Timestamp startTime = new Timestamp(maxDate.getTime());
                    // The window is the 24 hours ending at maxDate: 1000*60*60*24 = 86,400,000 ms
                    // are subtracted, so a maxDate of 10:30 gives a range from 10:30 the day
                    // before to 10:30.
                    startTime.setTime(startTime.getTime()- (1000*60*60*24));
                    dateRange.add(startTime);
                    Timestamp endTime = new Timestamp(maxDate.getTime());
                    dateRange.add(endTime);
                    
                    MetricResult metResult = DBUtil.getMetricResult(req,
                                                                    clusterName,
                                                                    clusterType,
                                                                    "CHMCPUHIST",
                                                                    "CHM-MANAGEMENT-DB",
                                                                    dateRange);
                    // Only a non-null Vector ends the retry loop; an exception on this attempt
                    // leaves metricHistory null and the loop tries again.
                    metricHistory = (Vector)metResult.getDataObject();
                    
                }else{
                    // Here the window starts at selectedDate and runs 24 hours forward, so a date
                    // picked at midnight covers that whole calendar day.
                    ArrayList<java.sql.Timestamp> dateRange = new ArrayList<java.sql.Timestamp>();
                    Timestamp startTime = new Timestamp(selectedDate.getTime());
                    dateRange.add(startTime);
                    
                    Timestamp endTime = new Timestamp(selectedDate.getTime());
                    endTime.setTime(endTime.getTime()+ (1000*60*60*24));
                    
                    dateRange.add(endTime);
                    
                    MetricResult metResult = DBUtil.getMetricResult(req,
                                                                    clusterName,
                                                                    clusterType,
                                                                    "CHMCPUHIST",
                                                                    "CHM-MANAGEMENT-DB",
                                                                    dateRange);
                    metricHistory = (Vector)metResult.getDataObject();
                }
                
            }catch (Exception ex) {
                m_logger.severe(ex.toString(), ex);
            }

            if (metricHistory != null) {
                break;
            }
        }
        
    }
    
    /**
     * Lays out CPUUtil as a grid with one row per host and one column per sample. Any exception is
     * logged, and m_CPUDataModel then keeps whatever it held before.
     */
    protected void populateCPUUtilMetricData() {
        try {
            ArrayList<String> colLabels = new ArrayList<String>();
            ArrayList<String> rowLabels = new ArrayList<String>();
            ArrayList<ArrayList<Float> > values = new ArrayList<ArrayList<Float> >();
            DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
            
            // The host set is collected across all samples first, so every column has a value for
            // every host, even for hosts missing from some samples.
            TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
            rowLabels =  new ArrayList<String>(hostNameMap.keySet());
                        
            for(int i=0; i < metricHistory.size(); i++){
                MetricResult result = (MetricResult)metricHistory.get(i);
                Vector valueRows = result.getValueRows();
                // A fresh copy of the all-hosts map for each sample, so hosts absent from this
                // sample show 0.0 and values from the previous sample do not carry over.
                TreeMap<String, Float> tempHostMap = (TreeMap) hostNameMap.clone();
            
                if (valueRows != null){
                    // A sample with null value rows adds no column label and no value list, which
                    // keeps colLabels and values the same length.
                    colLabels.add(dateFormat.format(result.getComputeDate()));
                    
                    for (int k=0; k < valueRows.size(); k++){
                        ValueRow  row = (ValueRow) valueRows.get(k);
                        String hostName = row.getValue("HostName");
                        float cpuUtil = row.getNumValue("CPUUtil");
                        
                        // If one sample has two rows for the same host, the later row overwrites
                        // the earlier one.
                        tempHostMap.put(hostName, cpuUtil);                       
                    }
                    
                    // TreeMap values come back in sorted host order, matching rowLabels. For
                    // example, with hosts nodeA and nodeB and a sample holding only nodeB at 35.0,
                    // this list is [0.0, 35.0].
                    ArrayList<Float> list =  new ArrayList<Float>(tempHostMap.values());
                    values.add(list);
                }
                
                
            }
            
            m_CPUDataModel = createDataSource(colLabels, 
                                                    rowLabels, 
                                                    values);

        } catch (Exception ex) {
            m_logger.severe(ex.toString(), ex);
        }
    }
    
    /**
     * Builds the same host-by-time grid as the CPU builder, reading NetworkUtilization instead,
     * and stores the result in networkDataModel.
     */
    protected void populateNetworkUtilMetricData() {
        try {
            ArrayList<String> colLabels = new ArrayList<String>();
            ArrayList<String> rowLabels = new ArrayList<String>();
            ArrayList<ArrayList<Float> > values = new ArrayList<ArrayList<Float> >();
            DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
           
            TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
            rowLabels =  new ArrayList<String>(hostNameMap.keySet());
                        
            for(int i=0; i < metricHistory.size(); i++){
                MetricResult result = (MetricResult)metricHistory.get(i);
                Vector valueRows = result.getValueRows();
                TreeMap<String, Float> tempHostMap = (TreeMap) hostNameMap.clone();
            
                if (valueRows != null){
                    colLabels.add(dateFormat.format(result.getComputeDate()));
                    
                    for (int k=0; k < valueRows.size(); k++){
                        ValueRow  row = (ValueRow) valueRows.get(k);
                        String hostName = row.getValue("HostName");
                        float networkUtil = row.getNumValue("NetworkUtilization");
                        
                        tempHostMap.put(hostName, networkUtil);                       
                    }
                    
                    ArrayList<Float> list =  new ArrayList<Float>(tempHostMap.values());
                    values.add(list);
                }
                
                
            }
            
            networkDataModel = createDataSource(colLabels, 
                                                    rowLabels, 
                                                    values);

        } catch (Exception ex) {
            m_logger.severe(ex.toString(), ex);
        }
    }
    
    /**
     * Converts the lists to arrays for LocalXMLDataSource: dataArray[i] holds the values for the
     * column labelled cols[i], with one entry per row label. The builders always pass one data
     * list per column label, each list as long as rows.
     */
    public static DataModel createDataSource(ArrayList<String> cols, 
                                                ArrayList<String> rows, 
                                                ArrayList<ArrayList<Float> > data) {

            Object[] colLabels = cols.toArray();
            Object[] rowLabels = rows.toArray();
            
            Object [] dataList = data.toArray();
            Object[][] dataArray = new Object[dataList.length][];
            for (int i=0;i<dataList.length;i++)  {
                dataArray[i] = ((ArrayList)dataList[i]).toArray();
            }

            LocalXMLDataSource dataSource = new LocalXMLDataSource (colLabels, rowLabels, dataArray);
            return new GraphDataModel(dataSource); 
        }
    
    /**
     * Collects each distinct HostName across all samples, each mapped to 0.0 as the value shown
     * when a host is missing from a sample. TreeMap keeps natural string order, so the chart rows
     * appear sorted by host name. A null HostName makes the TreeMap throw, and the calling
     * builders catch and log that exception.
     */
    public TreeMap<String, Float> getRowLabels(Vector metricHistory){
        TreeMap<String, Float> hostNames = new TreeMap<String, Float>();
        
        for (int i=0; i< metricHistory.size(); i++){
            MetricResult result = (MetricResult)metricHistory.get(i);
            Vector valueRows = result.getValueRows();
            
            if (valueRows != null){
                for (int k=0; k < valueRows.size(); k++){
                    ValueRow  row = (ValueRow) valueRows.get(k);
                    String hostName = row.getValue("HostName");
                    
                    if(!hostNames.containsKey(hostName))
                        hostNames.put(hostName, 0.0f);
                }
        
            }
        }
        
        return hostNames;        
    }
    
    /**
     * Returns the CPU model, or a new empty GraphDataModel when none has been built, so the page
     * is never handed null.
     */
    public DataModel getAreaChartModel() {
        if (m_CPUDataModel == null)
            return new GraphDataModel ();
      else
        return m_CPUDataModel;
    }
    
    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }
    
    /**
     * Formats the picked day as two-digit month, two-digit day and four-digit year, separated by
     * slashes; returns null while no date is picked.
     */
    public String getReportDate() {
        if (selectedDate == null)
            return null;
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String reportDate = df.format(selectedDate);
        return reportDate;
      }
    
    /**
     * Builds the same grid as the other two builders from MemoryUtilization; unlike them, this one
     * is public.
     */
    public void populateMemoryChartsModel() {
        try {
            ArrayList<String> colLabels = new ArrayList<String>();
            ArrayList<String> rowLabels = new ArrayList<String>();
            ArrayList<ArrayList<Float> > values = new ArrayList<ArrayList<Float> >();
            DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
           
            TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
            rowLabels =  new ArrayList<String>(hostNameMap.keySet());
                        
            for(int i=0; i < metricHistory.size(); i++){
                MetricResult result = (MetricResult)metricHistory.get(i);
                Vector valueRows = result.getValueRows();
                TreeMap<String, Float> tempHostMap = (TreeMap) hostNameMap.clone();
            
                if (valueRows != null){
                    colLabels.add(dateFormat.format(result.getComputeDate()));
                    
                    for (int k=0; k < valueRows.size(); k++){
                        ValueRow  row = (ValueRow) valueRows.get(k);
                        String hostName = row.getValue("HostName");
                        float memoryUtil = row.getNumValue("MemoryUtilization");
                        
                        tempHostMap.put(hostName, memoryUtil);                       
                    }
                    
                    ArrayList<Float> list =  new ArrayList<Float>(tempHostMap.values());
                    values.add(list);
                }
                
                
            }
            
            m_MemoryDataModel = createDataSource(colLabels, 
                                                    rowLabels, 
                                                    values);

        } catch (Exception ex) {
            m_logger.severe(ex.toString(), ex);
        }
    }
    
    /**
     * Returns an empty model rather than null when no memory model has been built.
     */
    public DataModel getMemoryChartModel() {
        if (m_MemoryDataModel == null)
            return new GraphDataModel ();
      else
        return m_MemoryDataModel;
    }
    
    public String getMessage(){
        return message;
    }
    
    public void setMessage(String msg){
        this.message = msg;    
    }
     
    /**
     * Changing the cluster after construction only affects later queries, such as those run by
     * onChangeOfDate.
     */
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

    public void setNetworkDataModel(DataModel networkDataModel) {
        this.networkDataModel = networkDataModel;
    }

    /**
     * Returns an empty model rather than null when no network model has been built or the last
     * fetch cleared it.
     */
    public DataModel getNetworkDataModel() {
        if (networkDataModel == null)
            return new GraphDataModel ();
      
        return networkDataModel;
    }
    
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    /**
     * A new maxDate moves the default window the next time populateMetricHistory runs with no
     * selectedDate.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    /**
     * The legend marker setting is applied to each component the page binds, so it holds for
     * whatever instance replaces the default.
     */
    public void setCpuGraph(UIGraph cpuGraph) {
        this.cpuGraph = cpuGraph;
        this.cpuGraph.setMarkerShapeInLegend(2);
        
    }

    public UIGraph getCpuGraph() {
        return cpuGraph;
    }

    /**
     * Like setCpuGraph, applies the same legend marker setting to the bound memory graph.
     */
    public void setMemoryGraph(UIGraph memoryGraph) {
        this.memoryGraph = memoryGraph;
        this.memoryGraph.setMarkerShapeInLegend(2);
    }

    public UIGraph getMemoryGraph() {
        return memoryGraph;
    }

    /**
     * Like setCpuGraph, applies the same legend marker setting to the bound network graph.
     */
    public void setNetworkGraph(UIGraph networkGraph) {
        this.networkGraph = networkGraph;
        this.networkGraph.setMarkerShapeInLegend(2);
    }

    public UIGraph getNetworkGraph() {
        return networkGraph;
    }


}
