/*
 * Builds the data behind an Active Session History chart for one capture workload: per-sample
 * session counts, snapshot markers and shaded subset areas. initializeCaptureAshChartModel must
 * run first, because it sets actionMode and wkldId, which getWorkload and getSubsets read. In
 * "wizard" mode the workload row is looked up again by id on each getWorkload call.
 * getAshChartData or getCaptureAshChartTabularData builds the rows lazily from the workload's ASH
 * row iterator, and that step also parses snapshot times from the capture report, which sets the
 * x-axis bounds and the alert map. getReferenceObjectMap rebuilds the subset shading on every
 * call.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.adf.view.faces.bi.component.graph.Alert;
import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.adfdt.view.dvt.binding.pattern.chart.ChartDataItem;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureAshChartVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.DbreplaySubsetModel;
import oracle.sysman.db.dbreplay.ui.DbreplayWorkloadSubset;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * This class is the region model associated with the
 * 'Capture ASH Chart' region definition. It defines
 * the data that is to be shown for workloads to
 * dynamically generate an ASH (Active Session History) 
 * chart. 
 */
public class CaptureAshChartModel
{
    private static Logger m_log = Logger.getLogger(CaptureAshChartModel.class);
  
    // hold all the chart data
    private List<ChartDataItem>         m_captureAshChartData              = null;
    /**
     * Collection wrapper over m_captureAshChartData. It stays null until
     * populateAshChartTabularData runs, so getAshChartDataModel returns null if it is called
     * before getAshChartData or getCaptureAshChartTabularData.
     */
    private CollectionModel        m_captureAshChartDataModel           = null;

    // hold the table data for the chart
    private List<Object[]>         m_captureAshChartTabularData;
    
    // hold the max/min time value of the chart
    private Timestamp m_captureAshChartMaxXValue;
    /**
     * Both bounds are set by parseCaptureSnapshotInfos: the min is the first snapshot's time and
     * the max is the last parsed snapshot time.
     */
    private Timestamp m_captureAshChartMinXValue;
    
    // user specified start/end time range
    // if both value null, a default range will be used
    private Timestamp m_minTime;
    /**
     * Only getStartDate and getEndDate read these two values; nothing in this class assigns them.
     */
    private Timestamp m_maxTime;
    
    // holds the capture snapshots alerts
    private Map<Integer, Alert> m_alertSSMap;
    
    // holds subset reference 
    private Map<Integer, ReferenceObject> m_referenceObjectMap;
    
    // data properties associated with a capture data
    private String actionMode;
    /**
     * In "view" mode this holds the row passed to initializeCaptureAshChartModel. In "wizard" mode
     * getWorkload replaces it with a fresh lookup by wkldId on each call.
     */
    private DbReplayWorkloadVORow         m_workload;
    private DbreplayWorkloadSubset        m_subsetProps;
  
    // unique identifier for capture data
    private oracle.jbo.domain.Number wkldId;
    
    // subset list 
    private List m_subsets;

    // initialization mode
    private boolean initSeriesVisibility;
    
    // holds the visible series in chart
    private int[] ashChartSeriesVisibility ={ 0, 1};

    /**
     * Default constructor for the capture active session history (ASH) chart data view.
     */
    public CaptureAshChartModel()
    {
    }
    
    /**
     * Initializes the data associated with the current model.
     */
    public void initializeCaptureAshChartModel(Object workload)
    {
      // A null argument returns early and leaves every field, including actionMode and wkldId, as
      // it was.
      if (workload == null)
      {
        // invalid
        if(m_log.isLoggable(Level.INFO))
          m_log.info("Workload object is invalid : " + workload);
  
        return;
      }
      
      // A DbReplayWorkloadVORow selects "view" mode and uses its own id. A DbreplayWorkloadSubset
      // selects "wizard" mode and keeps the id of its original workload. Any other type matches
      // neither branch, so only initSeriesVisibility changes.
      if (workload instanceof DbReplayWorkloadVORow)
      {
        m_workload = (DbReplayWorkloadVORow) workload;
        wkldId = m_workload.getId();
        actionMode = "view";
      }
      else if (workload instanceof DbreplayWorkloadSubset)
      {
        DbreplayWorkloadSubset subset = (DbreplayWorkloadSubset) workload;
        wkldId = subset.getOrigWkldId();
        m_subsetProps = subset;
        actionMode = "wizard";
      }
      
      // init mode
      initSeriesVisibility =true;
      
    }
    
    /**
     * Take input from the RowIterator of CaptureAshChartVORow and populate Data.
     */
    private void populateAshChartTabularData()
    {
      ArrayList<Object[]> captureAshChart = new ArrayList<Object[]>();
      
      Timestamp timestamp = null;
      Object[]  data      = null;
      
      // In wizard mode this call also runs an application-module lookup through getWorkload.
      RowIterator ashResults = getWorkload().getCaptureAshChart();
      
      while (ashResults.hasNext())
      { 
        // Each sample adds two rows with the same date, one for the captured series and one for
        // the not-captured series, so N samples give 2N rows. After the loop, timestamp holds the
        // last sample's time.
        CaptureAshChartVORow ashRow = (CaptureAshChartVORow)ashResults.next();        
        // remember the latest sample time
        timestamp = ashRow.getSampleTime();
        
        // Create both series for ASH chart
        data = new Object[]{new Date(ashRow.getSampleTime().getTime()), DbreplayUiUtil.getString("CAPTURED_ACTIVE_SESSION"), ashRow.getCaptured()};
        captureAshChart.add(data);
        data = new Object[]{new Date(ashRow.getSampleTime().getTime()), DbreplayUiUtil.getString("OTHER_ACTIVITIES_ACTIVE_SESSION"), ashRow.getNotCaptured()};
        captureAshChart.add(data); 
      }
      
      if (ashResults != null)
      {
        // The snapshot parse sets the max x value. If the last snapshot is later than the last
        // sample, two zero-valued rows are added at the snapshot time so that both series reach
        // the end of the chart. For example, a last sample at 10:55 and a last snapshot at 11:00
        // add rows at 11:00 with 0.0.
        parseCaptureSnapshotInfos();
        if(getCaptureAshChartMaxXValue() != null && timestamp != null && getCaptureAshChartMaxXValue().compareTo(timestamp) > 0){
          // Create both series for ASH chart
          captureAshChart.add(new Object[]{new Date(getCaptureAshChartMaxXValue().getTime()), DbreplayUiUtil.getString("CAPTURED_ACTIVE_SESSION"), Double.valueOf(0)});
          captureAshChart.add(new Object[]{new Date(getCaptureAshChartMaxXValue().getTime()), DbreplayUiUtil.getString("OTHER_ACTIVITIES_ACTIVE_SESSION"), Double.valueOf(0)});      
        }        
      }
       
      // reset value
      initSeriesVisibility = false; 
      
      // The chart items and their collection model come from the same row list, which is also kept
      // as the tabular data, so all three views show the same rows.
      m_captureAshChartData = DbreplayUiUtil.convertTabularSeriesDataToChartDataByDate(captureAshChart,2);     
      m_captureAshChartDataModel = ModelUtils.toCollectionModel(m_captureAshChartData);
      m_captureAshChartTabularData = captureAshChart;
    }
    
    /**
     * Gets the chart data for the ASH chart.
     *
     * @return The chart data for the ASH chart.
     */
    public List<ChartDataItem> getAshChartData()
    {
      // A null value means the data has not been built yet. Once built, it is cached and not
      // rebuilt on later calls.
      if(m_captureAshChartData==null)
      {
        populateAshChartTabularData(); 
      }           
      return m_captureAshChartData;
    }
    
    public CollectionModel getAshChartDataModel()
    {     
      return m_captureAshChartDataModel;
    }
    
    /**
     * Parse the capture report contents(captureSnapshots) to get capture snapshots. A row of captureSnapshots
     * contains comma separated values, the second of which is the snapshot time.
     * Successive rows are separated by <code>|</code>.
     */
    private void parseCaptureSnapshotInfos()
    {     
      Timestamp snapshotTime = null;
      Map<Integer, Alert> snapshotAlertMap = new HashMap<Integer, Alert>();           
      // The snapshot list is read from the capture report text of the current workload on each
      // parse.
      String captureSnapshots = ReportUtil.getCaptureReportClobData(getWorkload().getId(), "capture_snapshots");
         
      // parse each snapshot entry which separated by <code>|</code>
      StringTokenizer st = new StringTokenizer(captureSnapshots, "|");
      int i = 0;

      while (st.hasMoreTokens())
      {
        String snapshotInfo = st.nextToken();
        // A token such as "a,b" splits into fields a and b. Field index 1 is parsed as a date with
        // the pattern yyyy-MM-dd HH:mm:ss.
        String[] snapshots = snapshotInfo.split(",");
        
        Date capturedTime = DbreplayUiUtil.getDate(snapshots[1], "yyyy-MM-dd HH:mm:ss");
        
        // When the date does not parse, snapshotTime keeps the previous snapshot's value, and this
        // snapshot's alert gets a null x value.
        if(capturedTime!=null){   
          snapshotTime = new Timestamp(capturedTime.getTime());
        }
        
        // create snapshot alert
        Alert ssAlert = new Alert();
        ssAlert.setXValue(capturedTime);
        ssAlert.setYValue(0.0);
        ssAlert.setImageSource("/images/snapshot.gif");
        ssAlert.setYValueAssignment("Y1AXIS");
        
        // Only the first token sets the min bound. With no tokens the min is left as it was, and
        // the max below is set to null.
        if(i == 0){
          setCaptureAshChartMinXValue(snapshotTime);
        }
        
        // Alert keys are 0, 1, 2 and so on, in the order the snapshots appear in the report.
        snapshotAlertMap.put(i++, ssAlert);
      }  
      
      setCaptureAshChartMaxXValue(snapshotTime);
      setAlertSSMap(snapshotAlertMap);        
    }
    
    public void setCaptureAshChartMaxXValue(Timestamp m_captureAshChartMaxXValue)
    {
      this.m_captureAshChartMaxXValue = m_captureAshChartMaxXValue;
    }
    
    public Timestamp getCaptureAshChartMaxXValue()
    {
        return m_captureAshChartMaxXValue;
    }
    
    public void setCaptureAshChartMinXValue(Timestamp m_captureAshChartMinXValue)
    {
      this.m_captureAshChartMinXValue = m_captureAshChartMinXValue;
    }
    
    public Timestamp getCaptureAshChartMinXValue()
    {
        return m_captureAshChartMinXValue;
    }

    public void setReferenceObjectMap(Map<Integer, ReferenceObject> m_referenceObjectMap)
    {
        this.m_referenceObjectMap = m_referenceObjectMap;
    }

    public void setAlertSSMap(Map<Integer, Alert> m_alertSSMap)
    {
        this.m_alertSSMap = m_alertSSMap;
    }

    public Map<Integer, Alert> getAlertSSMap()
    {
      // The lazy parse also resets the min and max x values as a side effect.
      if (m_alertSSMap == null)
      {
        parseCaptureSnapshotInfos();
      }
      
      return m_alertSSMap;
    }
    
    public Date getStartDate()
    {
      // A user-chosen start time takes precedence over the first snapshot time.
      if (m_minTime != null)
      {
        Date startDate = new Date(m_minTime.getTime());
        return startDate;
      }
      
      return m_captureAshChartMinXValue;
    }

    public Date getEndDate()
    {
      if (m_maxTime != null)
      {
        Date endDate = new Date(m_minTime.getTime());
        return endDate;
      }
      
      // The default window is eight hours after the min x value: 8*60*60*1000 = 28,800,000 ms.
      // This needs the min x value to have been set by a snapshot parse first.
      return new Date((m_captureAshChartMinXValue.getTime() + new Long(8*60*60*1000).longValue()));
    }

    /**
     * Populates the subset reference object map.
     */
    private void populateReferenceObjectMap()
    {
      Map<Integer, ReferenceObject> subsetReferenceMap = new HashMap<Integer, ReferenceObject>();
      
      List subsetModels = getSubsets();
      
      // An empty subset list still replaces the stored map with an empty one, which clears any
      // earlier shading.
      if(subsetModels.size() >0){        
        for(int i=0; i<subsetModels.size(); i++){
          Object obj = subsetModels.get(i);          
          String shortDesc = null;
          Timestamp lowValue = null;
          Timestamp highValue = null;
          
          // Subsets come as workload rows in view mode and as subset models in wizard mode. Any
          // other type yields an area with null description and null bounds.
          if(obj instanceof DbReplayWorkloadVORow){
            DbReplayWorkloadVORow subset = (DbReplayWorkloadVORow)obj;
            shortDesc = subset.getName();
            lowValue = subset.getCaptureStartTimeByAshTZ();
            highValue = subset.getCaptureEndTimeByAshTZ();
          }
          else if(obj instanceof DbreplaySubsetModel){
            DbreplaySubsetModel subset = (DbreplaySubsetModel)obj;
            shortDesc = subset.getSubsetName();
            lowValue = subset.getSubsetStartTime();
            highValue = subset.getSubsetEndTime();
          }
          
          // Add a reference object to shade the user subset area
          ReferenceObject roSubset = new ReferenceObject();    
          roSubset.setShortDesc(shortDesc);
          roSubset.setType("RO_AREA");
          roSubset.setAssociation("X1AXIS");
          roSubset.setLocation("RO_FRONT");
          // Light grey with alpha 100 out of 255, so the series drawn behind the shaded area stay
          // visible.
          roSubset.setColor(new Color(192, 192, 192, 100));
          roSubset.setLowValue(lowValue);
          roSubset.setHighValue(highValue);
                    
          // Reference keys start at 1, so the first subset is key 1, unlike alert keys, which
          // start at 0.
          Integer key = i+1;          
          subsetReferenceMap.put(key, roSubset);
          
        }
      }
      
      setReferenceObjectMap(subsetReferenceMap);
    }
    
    /**
     * Get the subset referenceMap data.
     */
    public Map<Integer, ReferenceObject> getReferenceObjectMap()
    {
      // The map is rebuilt on each call, so each read queries the subsets again and reflects their
      // current times.
      populateReferenceObjectMap();
      return m_referenceObjectMap;
    }
    
    public void setCaptureAshChartTabularData(List<Object[]> m_captureAshChartTabularData)
    {
      this.m_captureAshChartTabularData = m_captureAshChartTabularData;
    }

    public List<Object[]> getCaptureAshChartTabularData()
    {
      if(m_captureAshChartTabularData==null)
      {
        populateAshChartTabularData();
      }
      return m_captureAshChartTabularData;
    }
    
    public void setWorkload(DbReplayWorkloadVORow workload) {
        this.m_workload = workload;
    }

    public DbReplayWorkloadVORow getWorkload()
    {
      // In wizard mode a value set through setWorkload is overwritten here by the lookup by
      // wkldId.
      if(actionMode.equals("wizard")){
        DbReplayWorkloadVORow origCapture = DbreplayUiUtil.getApplicationModule().findWorkloadById(wkldId);        
        m_workload = origCapture;
      }
      
      return m_workload;
    }

    public void setActionMode(String actionMode) {
        this.actionMode = actionMode;
    }

    public String getActionMode() {
        return actionMode;
    }

    public void setSubests(List subests) {
        this.m_subsets = subests;
    }

    public List getSubsets() {
      // Wizard mode takes the subsets held by the subset properties. Any other mode queries the
      // stored subsets whose original capture id equals wkldId, passed as a long. Either result
      // replaces m_subsets, so setSubests has no lasting effect here.
      if(actionMode.equals("wizard")){
        List<DbreplaySubsetModel> subsetList = getSubsetProps().getWkldSubset();
        m_subsets = subsetList;
      }
      else {
        List<DbReplayWorkloadVORow> subsetList = DbreplayUiUtil.getApplicationModule().findSubsetByOriginalCaptureId(wkldId.longValue());
        m_subsets = subsetList;
      }
      
      
      return m_subsets;
    }

    public void setWkldId(oracle.jbo.domain.Number wkldId) {
        this.wkldId = wkldId;
    }

    public oracle.jbo.domain.Number getWkldId() {
        return wkldId;
    }

    public void setSubsetProps(DbreplayWorkloadSubset subsetProps) {
        this.m_subsetProps = subsetProps;
    }

    public DbreplayWorkloadSubset getSubsetProps() {
        return m_subsetProps;
    }

    public void setInitSeriesVisibility(boolean initSeriesVisibility) {
        this.initSeriesVisibility = initSeriesVisibility;
    }

    public boolean isInitSeriesVisibility() {
        return initSeriesVisibility;
    }

    public void setAshChartSeriesVisibility(int[] ashChartSeriesVisibility) {
        this.ashChartSeriesVisibility = ashChartSeriesVisibility;
    }

    public int[] getAshChartSeriesVisibility() {
        return ashChartSeriesVisibility;
    }
}
