/*
 * Backs a home page for one directory-integration instance, taken from the page's target type and
 * name. initializeData adds the instance and its host to one shared target list, fetches their
 * metrics and metric errors, and records the target in meta. fillAllProfiles loads the repository
 * metrics once, then builds one generic profile per provisioning profile and per sync profile by
 * combining per-profile metric columns with JMX helper lookups that receive meta. The tab getters
 * turn field values into rows of column name, series label and value for gauges. Several private
 * loaders fill those fields with fixed or time-seeded random figures.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.ConnectionWrapper;
import oracle.sysman.emas.model.iam.common.HomeChartModel;
import oracle.sysman.emas.model.iam.common.IAMHomeModel;
import oracle.sysman.emas.model.iam.common.IHomeErrorTargets;
import oracle.sysman.emas.model.iam.common.IHomeGaugeTargets;
import oracle.sysman.emas.model.iam.common.MetricValue;
import oracle.sysman.emas.model.iam.common.RepMetricCollector;
import oracle.sysman.emas.model.iam.common.TargetKey;
import oracle.sysman.emas.model.iam.common.TargetMetricKey;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXProvProfileHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPMetricFactory;

public class DIPInstanceHomePageBean extends IAMHomeModel implements IHomeGaugeTargets ,IHomeErrorTargets
{

    /**
     * Bean Name for DIP instance Home Page Bean
     */
    public static final String BEAN_NAME = "emPageScope." + "emas_model_iam_dip_DIPInstanceHomePageBean";

    /**
     * Index order matters: 0 is the value, 1 the minimum, 2 the maximum, 3 and 4 the thresholds.
     * getGaugeDataForBoolean fills its array in this same order, and every gauge row pairs one of
     * these names with the value at that index.
     */
    private static String GAUGE_DATA_COLS[] = { "DATA_VALUE", "MIN_VALUE", "MAX_VALUE", "THRESHOLD1", "THRESHOLD2" };

    /**
     * Logger for DIP Instance Home Bean.
     */
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(DIPInstanceHomePageBean.class);

    /**
     * metrics data
     */
    private Map<TargetMetricKey,MetricValue> m_metricsData = null;

    /**
     * DIP host
     */
    private TargetKey dipHost = null;

    /**
     * availability data
     */
    private HomeChartModel availabilityData = null;

    /**
     * all profiles.
     */
    private List<DIPGenericProfile> allProfiles = null;

    /**
     * profiles populated
     */
    private boolean profilesPopulated = false;

    /**
     * issues
     */
    private int issues = -1;

    /**
     * Per-category issue counts, -1 until getIssuesData sets them; getAllIssuesTab turns each into
     * its own gauge.
     */
    private int generalIssues = -1;
    private int loadIssues = -1;
    private int connectorStatusIssues = -1;
    private int perfIssues = -1;

    /**
     * currentlyAvailable
     */
    private boolean currentlyAvailable = false;

    /**
     * downTimeCount
     */
    private int downTimeCount = -1;

    /**
     * cpu data
     */
    private int totalCPUData = -1;

    /** cpu dip data
     *
     */
    private int dipCPUData = -1;

    /**
     * total memory available data;
     */
    private int totalMemoryAvailableData = -1;

    /**
     * total memory used data.
     */
    private int totalMemoryUsedData = -1;

    /**
     * dip memory used data
     */
    private  int dipMemoryUsedData = -1;

    /**
     * total successful changes
     */
    private int totalSuccessfulChanges = -1;

    /**
     * total attempted changes
     */
    private int totalAttemptedChanges = -1;

    /**
     * avg sync time in ms
     */
    private long avgSyncTime = -1;

    /**
     * total sync time in ms
     */
    private long totalSyncTime = -1;

    /**
     * initializeData appends the instance target and then its host to this list, and never clears
     * it, so each further call adds two more entries.
     */
    private List<TargetKey> gaugeTargets = new ArrayList<TargetKey>();

    /**
     * Metrics for the gauge targets, as returned by the metric collector; stays null if fetching
     * them fails.
     */
    private Map<TargetMetricKey,MetricValue> containerMetrics;

    /**
     * Starts as its own empty list, but initializeData replaces it with the gaugeTargets list, so
     * afterwards both fields refer to one list object.
     */
    private List<TargetKey> errorTargets = new ArrayList<TargetKey>();

    /**
     * Metric errors for the error targets; stays null if that fetch fails or is never reached.
     */
    private Map<TargetMetricKey,MetricValue> errorMetrics;

    /**
     * Gets the target name and type in initializeData and is handed to the JMX helpers when
     * profiles are converted.
     */
    private  DIPRuntimeMetaData meta = new DIPRuntimeMetaData();


    /**
     * Initialize data
     * @param void
     * @return void
     */
    public void initializeData(){
        // The exception thrown below for a missing type or name falls into the outer catch at the
        // end, which only logs it, so callers of initializeData never see it.
        try {
            String tgtType = getTargetType();
            String tgtName = getTargetName();
            m_log.debug("target name: "+tgtName);
            m_log.debug("target type: "+tgtType);
            // Either value missing stops the method before any metric is fetched.
            if ( tgtType == null || tgtName == null ){
                EMApplicationException ex = new EMApplicationException();
                EMApplicationExceptionMessage msg=new EMApplicationExceptionMessage();
                msg.setMessageType(MessageType.ERROR);
                msg.setConciseMessage(new LocalizedMessage("TargetType or TargetName is not available."));
                msg.setDetailMessage(new LocalizedMessage("TargetType or TargetName is not available. "
                                +"TargetType:"+tgtType + ": TargetName:"+tgtName+":" ));
                ex.setExceptionMessage(msg);
                m_log.error(ex);
                throw ex;
            }

         // STEP1: get the host
        try {
            // meta is filled before anything else, so the JMX helpers get this target even if the
            // host or metric lookups below fail.
            meta.setTarget(tgtName);
            meta.setType(tgtType);

            TargetKey dipTgt = new TargetKey();
            dipTgt.setTargetName(tgtName);
            dipTgt.setTargetType(tgtType);
            Set<TargetKey> targets = new HashSet<TargetKey>();
            targets.add(dipTgt);
            // The host map is read back with the same dipTgt object that was put in the set.
            Map<TargetKey,TargetKey> dipHostTgtMap = getMetricCollector().getHostTarget(targets);
            TargetKey dipHostTgt = dipHostTgtMap.get(dipTgt);
            // The instance goes first and its host second; getContainerTargets returns this same
            // list.
            getGaugeTargets().add(dipTgt);
            getGaugeTargets().add(dipHostTgt);

            Map<TargetMetricKey,MetricValue> metrics = getMetricCollector().getMetrics(getContainerTargets());
            setContainerMetrics(metrics);
            // Sharing the list means error metrics are requested for exactly the targets whose
            // metrics were just fetched.
            errorTargets = getGaugeTargets();
            metrics = getMetricCollector().getMetricErrors(getErrorTargets());
            setMetricsForError(metrics);

        }
        catch ( Exception e1 ) {
            // A failure here is logged and the method returns normally; any field not yet set
            // keeps its earlier value, which is null on the first call.
            m_log.error("Error setting cpu/mem targets for diphome. Will continue to fetch other data!!",e1);
        }

        }
        catch ( Exception ex )
        {
            m_log.error("Error in initializeData()!!. Can't recover",ex);
        }
    }

    /**
     * Returns the live gauge target list rather than a copy of it.
     */
    public List<TargetKey> getContainerTargets() {
        return getGaugeTargets();
    }

    public Map<TargetMetricKey,MetricValue> getContainerMetrics() {
        return containerMetrics;
    }
    
    public void setContainerMetrics(Map<TargetMetricKey,MetricValue> metrics) {
        this.containerMetrics = metrics;
    }

    /**
     * Same list as getErrorTargets, which after initializeData is also the gauge target list.
     */
    public List<TargetKey> getTargetsForError() {
        return getErrorTargets();
    }

    public Map<TargetMetricKey,MetricValue> getMetricsForError() {
        return errorMetrics;
    }
    
    public void setMetricsForError(Map<TargetMetricKey,MetricValue> metrics) {
        this.errorMetrics = metrics;
    }

    /**
     * Appends to allProfiles without clearing it, so a second call adds every profile again.
     */
    public void fillAllProfiles(){
        
        // Repository metrics are fetched only once per bean; later calls reuse m_metricsData.
        if (m_metricsData == null) {
            getMetricsData();        
        }
        
       // Only the keys of this map are used; each key is taken as a provisioning profile name.
       Map <String, Map <String, MetricValue>>  profilesMap =
         
           DIPMetricFactory.getInstance().getMetricEngine(getConnection(), getMasConn()).
              getMetricValuesForKeyBasedMetric (getTargetType(), getTargetName(), "DIPProvisioningProfiles",
                     DIPConstants.METRIC_11g_DIPPROV_COLS, new String []{DIPConstants.METRIC_11g_DIPPROV_COLS[0]});

        for ( String pfName : profilesMap.keySet() ){
           // Each name costs one metric query and one JMX lookup inside
           // convertProfileIntoGenericProfile.
           DIPGenericProfile prof = convertProfileIntoGenericProfile (pfName, true );
           this.getAllProfiles().add(prof);
        }

        profilesMap =
              DIPMetricFactory.getInstance ().getMetricEngine(getConnection(), getMasConn()).
                 getMetricValuesForKeyBasedMetric (getTargetType(), getTargetName(), "DIPSyncProfiles",
                        DIPConstants.METRIC_11g_DIPSYNC_COLS, new String [] {DIPConstants.METRIC_11g_DIPSYNC_COLS[0]});

        // Sync profiles are appended after all provisioning profiles.
        for  ( String pfName : profilesMap.keySet() ){
           DIPGenericProfile prof = convertProfileIntoGenericProfile (pfName, false );
           this.getAllProfiles().add(prof);
        }

        // Reached only if both queries succeed; if either throws, the flag stays false.
        this.profilesPopulated = true;
       
    }

    /**
     * Filters m_metricsData keys, with null acting as a wildcard at each level, checked in the
     * order metric, column, key value. For example, metric X with a null column returns every key
     * of metric X, whatever its column or key value. m_metricsData must already be loaded; result
     * order follows the map's iteration order.
     */
    private List <TargetMetricKey> getMetricMapKeysForMetricAndColumn (String metric, String col,
           String metrickey )
    {
        List <TargetMetricKey> ret = new ArrayList <TargetMetricKey> ();
        Set <TargetMetricKey> keyset = m_metricsData.keySet();
        for ( TargetMetricKey key : keyset )
        {
            if ( metric == null ) { ret.add(key); continue; }
            if ( metric.equals(key.getMetricName()) )
            {
                if ( col == null ) { ret.add(key); continue; }
                if ( col.equals(key.getMetricColumn()) )
                {
                    if ( metrickey == null ) { ret.add(key); continue; }
                    if ( metrickey.equals (key.getKeyValue()) )
                    {
                        ret.add(key);
                    }
                }
            }
        }

        return ret;
    }

     /**
      * get availability data.
      * @param void
      * @return void
      */
     private void getAvailabilityChartData(){
         // Asks for the full history of the first Response column for this target.
         TargetMetricKey key = new TargetMetricKey();
         key.setTargetType(getTargetType());
         key.setTargetName(getTargetName ());
         key.setMetricName("Response");
         key.setMetricColumn(DIPConstants.METRIC_RESPONSE_COLS[0]);
         Date to = new Date();
         // The window is the last 24 hours: 24*60*60*1000 = 86,400,000 ms before now.
         Date from = new Date ( System.currentTimeMillis ()-(24*60*60*1000) );
         // A new collector is bound to the current connection on every call instead of being
         // shared.
         RepMetricCollector repMetricCollector = new RepMetricCollector();
         repMetricCollector.setConnectionWrapper(ConnectionWrapper.getInstance(getConnection()));
         availabilityData = repMetricCollector.getMetricsWithHistory(key, from, to);
     }

     /**
      * get DIPHostData.
      * @param void
      * @return void
      */
     private void getDIPHostData (){
        // Looks up this target's host through a new repository collector and stores it in dipHost.
        TargetKey tgt = new TargetKey ();
        tgt.setTargetName(getTargetName ());
        tgt.setTargetType(getTargetType());
        Collection<TargetKey> col = new ArrayList<TargetKey> ();
        col.add (tgt);
        RepMetricCollector repMetricCollector = new RepMetricCollector();
        repMetricCollector.setConnectionWrapper(ConnectionWrapper.getInstance(getConnection()));
        dipHost = repMetricCollector.getHostTarget(col).get(tgt);
     }

     /**
      * get the DIP Metric Data
      * @param void
      * @return void
      */
     private void getMetricsData ()
     {
        // Loads every current metric for this one target into m_metricsData and logs each entry at
        // debug level.
        TargetKey tgt = new TargetKey ();
        tgt.setTargetName(getTargetName ());
        tgt.setTargetType(getTargetType());
        Set <TargetKey> tgtSet = new HashSet <TargetKey> ();
        tgtSet.add (tgt);
        RepMetricCollector repMetricCollector = new RepMetricCollector();
        repMetricCollector.setConnectionWrapper(ConnectionWrapper.getInstance(getConnection()));
        m_metricsData =  repMetricCollector.getMetrics(tgtSet);
        printMetricsData (m_metricsData) ;
     }

     /**
      * gets perf data
      * @param void
      * @return void
      */
     private void getPerfData ()
     {
         // Fixed figures: the total is 154 * 123 = 18,942 ms, which getTotalSyncTime reports as 18
         // seconds.
         avgSyncTime = 154; //ms
         totalSyncTime = avgSyncTime * 123;
     }

     /**
      * get load Data
      * @param void
      * @return void
      */
     private void getLoadData (){

         // Defaults are set first so that a missing or unparsable metric leaves them in place.
         totalSuccessfulChanges = 3400;
         totalAttemptedChanges = 3700;
         try {
             TargetMetricKey key = new TargetMetricKey ();
             key.setTargetType(getTargetType());
             key.setTargetName(getTargetName());
             key.setMetricName("dip_aggregated_metrics");
             key.setMetricColumn( "Ld_TotalSuccessfulChanges" );
             MetricValue value = m_metricsData.get(key);
             try {
                // A missing entry or a non-numeric value for successful changes is silently
                // ignored and 3400 is kept.
                totalSuccessfulChanges = Integer.parseInt(value.getValue() );
             } catch (Exception aa){
                // keep the default value
             }
             // The same key object is reused with only the column changed; a failure reading this
             // value reaches the outer catch, is logged, and leaves 3700.
             key.setMetricColumn("Ld_TotalChangesAttempted");
             value = m_metricsData.get(key);
             totalAttemptedChanges = Integer.parseInt(value.getValue());
         } catch (Exception ex){
             m_log.error("Error reading load Data",ex);
         }
     }

    /**
     * get memory data
     * @param void
     * @return void
     */
    private void getMemoryData (){
         // Fixed figures: 4096 available, 3000 used overall, 1024 used by the instance.
         totalMemoryAvailableData = 4096;
         totalMemoryUsedData = 3000;
         dipMemoryUsedData = 1024;
     }
     /**
      * get CPU data
      * @param none
      * @return none
      */
     private void getCPUData (){
         // Fixed figures: 80 total and 40 for the instance.
         totalCPUData = 80;
         dipCPUData = 40;
     }

     /**
      * get down time count
      * @param void
      * @return
      */
     private void getDownTimeCount(){
         // Java's remainder keeps the dividend's sign, so this gives -2 to 2; the gauge code
         // clamps negative values to 0.
         downTimeCount = (((new Random(System.currentTimeMillis())).nextInt())%3);
     }

     /**
      * get issues data
      * @param void
      * @return
      */
     private void getIssuesData(){
         int val = (new Random(System.currentTimeMillis ())).nextInt();
         // Negating Integer.MIN_VALUE leaves it negative, but it is even, so the remainder below
         // is still 0; issues is always 0 or 1.
         val = (val < 0) ? 0 - val : val;
         issues = val%2;
         // Fixed per-category counts for the issues gauges.
         generalIssues = 1;
         loadIssues = 2;
         connectorStatusIssues = 5;
         perfIssues = 0;
     }

     /**
      * get currently alvailable
      * @param void
      * @return void
      */
     private void getCurrentlyAvailable(){
         // A random availability flag, seeded from the current time.
         currentlyAvailable = (new Random(System.currentTimeMillis ())).nextBoolean();
     }

     /**
      * Ten rows, five per series: the instance gauge uses thresholds 30 and 50, the host gauge 50
      * and 70, both on a 0 to 100 scale.
      */
     public ArrayList <Object[]> getCpuDataTab (){
        ArrayList <Object[]> ret = new ArrayList <Object[]>();
        ret.add ( new Object[] { GAUGE_DATA_COLS[0], "DIP Server", getDipCPUData() } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[1], "DIP Server", Integer.valueOf(0) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[2], "DIP Server", Integer.valueOf(100) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[3], "DIP Server", Integer.valueOf(30) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[4], "DIP Server", Integer.valueOf(50) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[0], "dip-host.example", getTotalCPUData() } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[1], "dip-host.example", Integer.valueOf (0) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[2], "dip-host.example", Integer.valueOf (100) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[3], "dip-host.example", Integer.valueOf (50) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[4], "dip-host.example", Integer.valueOf (70) } );
        return ret;
     }

     /**
      * Thresholds are fractions of the total available memory and come out as Double, while the
      * other values are Integer. With 4096, the instance thresholds are 1228.8 and 2048.0 and the
      * host thresholds 2048.0 and 2867.2.
      */
     public ArrayList <Object[]> getMemoryDataTab (){
        ArrayList <Object[]> ret = new ArrayList <Object[]>();
        ret.add ( new Object[] { GAUGE_DATA_COLS[0], "DIP Server", getDipMemoryUsedData() } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[1], "DIP Server", Integer.valueOf(0) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[2], "DIP Server", getTotalMemoryAvailableData() } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[3], "DIP Server", (0.3*getTotalMemoryAvailableData()) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[4], "DIP Server", (0.5*getTotalMemoryAvailableData()) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[0], "dip-host.example", getTotalMemoryUsedData() } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[1], "dip-host.example", Integer.valueOf (0) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[2], "dip-host.example", getTotalMemoryAvailableData() } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[3], "dip-host.example", (0.5*getTotalMemoryAvailableData()) } );
        ret.add ( new Object[] { GAUGE_DATA_COLS[4], "dip-host.example", (0.7*getTotalMemoryAvailableData()) } );
        return ret;
     }

     /**
      * One gauge of five rows for the down time count.
      */
     public ArrayList <Object[]> getDownTimeCountTab (){
         ArrayList <Object[]> ret = getGaugeDataForValues ( new int[] { downTimeCount }, new String[] {"Down Time Count" } );
         return ret;
     }

    public ArrayList <Object[]> getIssuesTab ()
    {
        ArrayList <Object[]> ret = getGaugeDataForValues ( new int[] { issues }, new String[]  { "Issues" } );
        return ret;
    }

    /**
     * Four gauges of five rows each, 20 rows in all, one gauge per issue category.
     */
    public ArrayList <Object[]> getAllIssuesTab ()
    {
        ArrayList <Object[]> ret = getGaugeDataForValues ( 
               new int[] { generalIssues, loadIssues, connectorStatusIssues, perfIssues },
               new String[] { "General Issues", "Load Issues", "Connector Status Issues", "Performance Issues" } );

        return ret;
    }

    public boolean isCurrentlyAvailable (){
        return currentlyAvailable;
    }

     /**
      * get gauge data for an integer.
      * @param values
      * @param valueNames
      * @return
      */
     private ArrayList <Object[]> getGaugeDataForValues ( int values[], String valueNames[] ){
         ArrayList <Object[]> ret = new ArrayList <Object[]> ();
         int datacollen = GAUGE_DATA_COLS.length;
         int vallen = values.length;
         int valNamesLen = valueNames.length;
         // The shorter of the two arrays decides how many gauges are built.
         int outerCnt =  ( vallen < valNamesLen ) ? vallen : valNamesLen;
         for ( int outer = 0; outer < outerCnt; outer ++ ){
            int val = values[outer];
            int gaugeData[] = getGaugeDataForBoolean ( val );
            String label = valueNames[outer];
            for ( int inner = 0; inner < datacollen ; inner ++ ){
                ret.add ( new Object[]  { GAUGE_DATA_COLS[inner], label, gaugeData[inner] } );
            }
         }
        return ret;
     }

     /**
      * get gauge data for an boolean.
      * @param value
      * @return
      */
     private int [] getGaugeDataForBoolean ( int value ){
        // The array length follows GAUGE_DATA_COLS, so the two cannot fall out of step.
        int ret[] = new int[GAUGE_DATA_COLS.length];
        int min, max, t1, t2;
        // Negative input is clamped, so a down time count of -2 is shown as 0.
        value = (value < 0) ? 0 : value;
        // For 0 the range is -100 to 100, with thresholds -20 and -10 placed below the value.
        if ( value <= 0 ){
            min = value - 100;
            max = value + 100;
            t1  = value - 20;
            t2 = value - 10;
        }
        else {
              // Positive values base the range on value: with value = 1,
              // min is -99, max 101, thresholds 81 and 91.
              min = value - 100;
              max = value + 100;
              t1  = max - 20;
              t2 = max - 10;
        }
        // Stored in GAUGE_DATA_COLS order: value, minimum, maximum, then the two thresholds.
        ret[0] = value;
        ret[1] = min;
        ret[2] = max;
        ret[3] = t1;
        ret[4] = t2;
        return ret;
     }

    /**
     * print metrics data for debug purposes
     * @param data
     * @return void
     */
    private void printMetricsData (Map <TargetMetricKey, MetricValue> data){
        // Expects a non-null map; called right after the metrics are loaded.
        m_log.debug("DIPInstanceHomePageBean.printMetricsData(): IN");
        for ( TargetMetricKey key : data.keySet() ){
            MetricValue value =  data.get(key);
            m_log.debug(key.getTargetName() + " - "
                     + key.getTargetType() +  " - "
                     + key.getMetricName() + " - "
                     + key.getMetricColumn() + " - "
                     + key.getKeyValue() + " - "
                     + value.getLabel () + " - "
                     + value.getValue() + " - "
                     + value.getSeverity() + " - "
                     + value.getWarningThreshold () + " - "
                     + value.getCriticalThreshold());
        }
        m_log.debug("DIPInstanceHomePageBean.printMetricsData(): OUT");
    }

    /**
     * Returns the totalCPUData.
     * @return int
     */
    public int getTotalCPUData (){
        return this.totalCPUData;
    }

    /**
     * Returns the dipCPUData
     * @return int
     */
    public int getDipCPUData (){
        return this.dipCPUData;
    }

    /**
     * Returns the totalMemoryAvailableData
     * @return int
     */
    public int getTotalMemoryAvailableData (){
        return this.totalMemoryAvailableData;
    }

    /**
     * Returns the totalMemoryUsedData
     * @return int
     */
    public int getTotalMemoryUsedData (){
        return this.totalMemoryUsedData;
    }

    /**
     * Returns the dipMemoryUsedData
     * @return int
     */
    public int getDipMemoryUsedData (){
        return this.dipMemoryUsedData;
    }

    /**
     * Returns the totalSuccessfulChanges.
     * @return int
     */
    public int getTotalSuccessfulChanges (){
        return this.totalSuccessfulChanges;
    }

    /**
     * Returns the totalAttemptedChanges
     * @return int
     */
    public int getTotalAttemptedChanges (){
        return this.totalAttemptedChanges;
    }

    /**
     * Returns the avgSyncTime
     * @return long
     */
    public long getAvgSyncTime (){
        return this.avgSyncTime;
    }

    /**
     * Returns the total sync time in s
     * @return long
     */
    public long getTotalSyncTime (){
        // Converts milliseconds to whole seconds by integer division, so 18,942 ms gives 18.
        return (int)(this.totalSyncTime / 1000);
    }

    /**
     * Returns the dipHost
     * @return TargetKey
     */
    public TargetKey getDipHost (){
        return this.dipHost;
    }

    /**
     * Returns the availabilityData
     * @return HomeChartModel
     */
    public HomeChartModel getAvailabilityData() 
    {
        return this.availabilityData;
    }

    /**
     * Returns the allProfiles
     * @return List <DIPGenericProfile>
     */
    public List <DIPGenericProfile> getAllProfiles() {
        // Created on first use and returned as the same list afterwards, so fillAllProfiles adds
        // straight into the bean's list.
        allProfiles = (allProfiles == null) ? new ArrayList <DIPGenericProfile> () : allProfiles;
        return allProfiles;
    }

    /**
     * Builds one profile from its consolidated metric row, read as a map from column name to
     * value, plus a JMX lookup chosen by provProfile. If the lookup throws or returns null, the
     * enabled flag and, for sync profiles, the source and target details are left unset.
     */
    private  DIPGenericProfile convertProfileIntoGenericProfile ( String pfName, boolean provProfile){

        DIPGenericProfile ret = new DIPGenericProfile ();
        
        Map <String, MetricValue> profileMetric =
           DIPMetricFactory.getInstance ().getMetricEngine(getConnection(), getMasConn()).
                 getMetricValuesForKeyBasedMetricAndKeyValue(getTargetType(), getTargetName(),
                     "dip_all_profiles_key_columns", new String [] {DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[0] },
                     new String[]  { pfName }, DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS );
        
        ret.setProfileName(pfName);

        if ( provProfile ){
            ret.setProfileType("PROV");
            DIPProvProfileBean prov = null;
            try {
                prov = DIPJMXProvProfileHelper.getProvProfileMetaDataByName(pfName, null, meta);
            } catch (Exception e) {
                m_log.error("Unable to read prov profile from mbean.PfName:"+ pfName + ":",e);
            }
            if ( prov != null ){
                ret.setProfileEnabled(prov.isProfileStatus());
            }
        }
        else {
            ret.setProfileType("SYNC");
            DIPIntgProfileBean intg = null;
            try {
                intg = DIPJMXConfigSetHelper.getIntgProfileByName(null, pfName, null, meta);

            } catch (Exception e) {
                m_log.error("Unable to read intg profile from mbean.PfName:"+ pfName + ":",e);
            }
            if ( intg != null ){
                ret.setProfileEnabled(intg.isProfileEnabled());
                ret.setSrcDetails(intg.getSrcDetails());
                ret.setTargetDetails(intg.getTargetDetails());
            }
        }

        // cont says whether the next column still has to be read: last exec time, then last good
        // time, then the error text.
        boolean cont = false;

        String metricKey =  DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[3];
        // No last exec time means status and error cannot be worked out, so all three fields get
        // placeholders and the chain stops.
        MetricValue mv = profileMetric.get(metricKey);
        if ( mv != null ){
           ret.setLastExecTime(mv.getValue());
           cont = true;
        }
        else {
            ret.setLastExecTime("Not Available");
            ret.setLastExecStatus ("N/A");
            ret.setLastExecError ("N/A");
        }

        if ( cont ){
            metricKey =  DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[4];
            mv = profileMetric.get(metricKey);
            if ( mv != null ){
               // A null last good time becomes an empty string, so it never matches a real exec
               // time. Example: exec T1 and good T1 give Success; good T0 gives Failed and the
               // error column is read next.
               String lastgoodtime = (mv.getValue() == null) ? "" : mv.getValue();
               String lastexectime = ret.getLastExecTime();
               if ( lastgoodtime.equalsIgnoreCase( lastexectime  ) ){
                  ret.setLastExecStatus ("Success");
                  ret.setLastExecError ("-");
                  cont = false;
               }
               else {
                   ret.setLastExecStatus ("Failed");
                   cont = true;
               }
            }
            else {
               // Without a last good time the status is unknown, so the error column is skipped.
               ret.setLastExecStatus ("Not Available");
               ret.setLastExecError ("N/A");
                cont = false;
            }
        }

        // Reached only for Failed, where the error column supplies the text shown, or Not
        // Available if that column is missing.
        if ( cont ){
            metricKey =  DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[5];
            mv = profileMetric.get(metricKey);
            if ( mv != null ){
               ret.setLastExecError(mv.getValue());
            }
            else {
                ret.setLastExecError("Not Available");
            }
        }

        return ret;
                
    }

    /**
     * Returns the profilesPopulated
     * @return boolean
     */
    public boolean isProfilesPopulated()
    {
        return profilesPopulated;
    }

    /**
     * Returns the live list; initializeData adds to it through this getter.
     */
    public List<TargetKey> getGaugeTargets() {
        return gaugeTargets;
    }

    public List<TargetKey> getErrorTargets() {
        return errorTargets;
    }

    /**
     * Returns the shared object whose target and type were set in initializeData.
     */
    public DIPRuntimeMetaData getMeta() {
        return meta;
    }
}
