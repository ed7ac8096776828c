/*
 * Wraps the EM_PROBANAL database package for problem analysis. Each public method opens or takes a
 * JDBC connection, binds inputs to one stored-procedure call, and reads back VARCHAR values, REF
 * cursors or object arrays, which it maps into beans, lists and nested maps for the UI. Private
 * init helpers each turn one cursor or array into Java objects, looking columns up by name so that
 * column order in a cursor does not matter. The metadata methods build MetricDependency XML by
 * splitting associated targets into top-level entries and a map keyed by parent target type, then
 * expanding that map recursively. Most failures are logged and answered with empty or partly
 * filled results, and each public method that uses a connection closes it in a finally block,
 * including a connection passed in by the caller.
 */
package oracle.sysman.core.probanalysis.util;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sql.TIMESTAMP;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.probanalysis.uimodel.RelatedConfigBean;
import oracle.sysman.core.probanalysis.uimodel.RelatedMetricsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.registry.probanal.AssocTarget;
import oracle.sysman.emdrep.registry.probanal.KeyMetric;
import oracle.sysman.emdrep.registry.probanal.RelatedMetric;
import oracle.sysman.emdrep.registry.probanal.RelatedMetricInstance;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;
import oracle.sysman.emdrep.registry.probanal.SourceMetric;

public class ProblemAnalysisUtil   {

    /**
     * Names of the three trailing baseline windows, one, seven and thirty-one days long, that
     * getRelatedTargets packs into EM_PA_BASELINE structs before the call.
     */
    public static String DAYS_AGO_1 ="DAYS_AGO_1";
    public static String DAYS_AGO_7 = "DAYS_AGO_7";
    public static String DAYS_AGO_31 = "DAYS_AGO_31";
    public static String PERFORMANCE = "PERFORMANCE";
    public static String THROUGHPUT = "THROUGHPUT";
    public static String USAGE = "USAGE";
    
    /**
     * Baseline key that addToKeyMetrics uses for metric rows whose baseline name is null, so
     * current values sit beside the named baselines in the same outer map.
     */
    public static final String CURRENT = "CURRENT";
    
    private static Logger s_log = Logger.getLogger(ProblemAnalysisUtil.class);
    
    /**
     * Metric type that initRelatedMetrics gives to rows whose chart set is "Default";
     * getRelatedMetrics compares against it to split system metrics from custom ones.
     */
    static final String SYSTEM_METRIC = "SYSTEM_METRIC";
    /**
     * Cursor column labels resolved through findColumn, so a cursor lacking any of them fails with
     * SQLException before its first row is read.
     */
    static final String TARGET_GUID_DATA_ATTR = "target_guid";
    static final String TARGET_NAME_DATA_ATTR = "target_name";
    static final String TARGET_TYPE_DATA_ATTR = "target_type";
    static final String TARGET_DISPLAY_DATA_ATTR = "target_display";
    static final String TARGET_STATUS_DATA_ATTR = "status";
    static final String TARGET_UPSINCE_DATA_ATTR = "up_since";
    static final String TARGET_CONFIG_DATA_ATTR = "config_count";
    static final String TARGET_PATCH_DATA_ATTR = "patch_count";
    
    static final String METRIC_NAME_DATA_ATTR = "metric_name";
    static final String METRIC_COLUMN_DATA_ATTR = "metric_column";
    static final String METRIC_KEYS_DATA_ATTR = "metric_keys";
    static final String METRIC_KEY_VALUES_DATA_ATTR = "metric_key_values";
    static final String METRIC_ISCONFIG_DATA_ATTR = "is_config";

    static final String TARGET_INCIDENT_FATAL_COUNT = "fatal_incidents";
    static final String TARGET_INCIDENT_CRITICAL_COUNT = "critical_incidents";

    static final String TARGET_INCIDENT_WARNING_COUNT = "warning_incidents";
    static final String TARGET_INCIDENT_ESCALATED_COUNT = "escalated_incidents";
    
    static final String KEY_METRIC1_NAME = "met_name1";
    static final String KEY_METRIC1_COL = "met_col1";
    static final String KEY_METRIC1_DISP = "met_disp1";  
    static final String KEY_METRIC1_NLS = "met_nls1";  
    static final String KEY_METRIC1_VAL = "met_val1";
    static final String KEY_METRIC1_CAT = "met_cat1";

    static final String KEY_METRIC2_NAME = "met_name2";
    static final String KEY_METRIC2_COL = "met_col2";
    static final String KEY_METRIC2_DISP = "met_disp2";
    static final String KEY_METRIC2_NLS = "met_nls2";
    static final String KEY_METRIC2_VAL = "met_val2";
    static final String KEY_METRIC2_CAT = "met_cat2";

    static final String KEY_METRIC3_NAME = "met_name3";
    static final String KEY_METRIC3_COL = "met_col3";
    public static final String KEY_METRIC_DISP = "metric_display";  
    public static final String KEY_METRIC_NLS = "metric_display_nls";  
    public static final String KEY_METRIC_VAL = "met_val";
    public static final String  KEY_METRIC3_CAT = "met_cat3";
    
    /**
     * Column labels read by initMetricsForRelatedTargets; its cursor must carry the category and
     * value columns as well as the baseline name and both window bounds.
     */
    public static final String  METRIC_CATEGORY_DATA_ATTR = "metric_category";
    public static final String  METRIC_VALUE_DATA_ATTR = "metric_value";
    public static final String  METRIC_BASELINE_NAME = "baseline_name";
    public static final String  METRIC_BASELINE_START = "baseline_start";
    public static final String  METRIC_BASELINE_END = "baseline_end";
    
    
    /**
     * Takes the connection from the current execution context; any failure is logged and null is
     * returned instead of thrown, and every caller is responsible for closing what it gets.
     */
    private static Connection getConnection() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception ex) {
            s_log.severe("Exception happened while getting Connection", new Object[] {ex.getMessage()});
        }
        return conn;
    }
    /**
     * Calls FETCH_CONFIG_ITEM_DETAIL with three inputs and returns its three VARCHAR out values in
     * call order at indexes 0 to 2. The array always has length three; after an SQLException its
     * slots stay null, and the statement and connection are closed either way.
     */
    public static String [] fetchConfigItemDetails(String targetName, String targetType, String tableName)  {
        String sql = "begin EM_PROBANAL.FETCH_CONFIG_ITEM_DETAIL(?,?,?,?,?,?); end;";
        OracleCallableStatement stmt = null;
        ResultSet config = null;
        Connection conn = getConnection();

        String[] configDetail = new String [3];
        try {


            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, tableName);
            stmt.registerOutParameter(4, Types.VARCHAR);
            stmt.registerOutParameter(5, Types.VARCHAR);
            stmt.registerOutParameter(6, Types.VARCHAR);
            stmt.execute();

            // Out parameters 4, 5 and 6 fill array slots 0, 1 and 2; they can only be read after
            // execute has run.
            configDetail[0] = stmt.getString(4);
            configDetail[1] = stmt.getString(5);
            configDetail[2] = stmt.getString(6);

        } catch (SQLException ex) {
            s_log.info("Exception in finding related targets", new Object[] { ex });
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
        }


        return configDetail;

    }
    
    /**
     * Looks up the plugin id for a target type through FETCH_PLUGIN_ID; the result is null when
     * the call fails or when the procedure leaves its out value null.
     */
    public static String getPluginId(String targetType)  {
        String sql = "begin EM_PROBANAL.FETCH_PLUGIN_ID(?,?); end;";
        OracleCallableStatement stmt = null;
        String pluginId = null;
        Connection conn = getConnection();

        try {


            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetType);
            stmt.registerOutParameter(2, Types.VARCHAR);
            stmt.execute();

            pluginId = stmt.getString(2);

        } catch (SQLException ex) {
            s_log.info("Exception in finding plugin id for target type: " + targetType, new Object[] { ex });
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
        }


        return pluginId;
   }    
   
    /**
     * Fetches the change history of one configuration item as RelatedConfigBean rows. The
     * parameters take endTime before startTime, and binding keeps that order: endTime goes to slot
     * 5 and startTime to slot 6. Both are epoch milliseconds; for example startTime 1000 and
     * endTime 5000 bind Timestamp(5000) to slot 5 and Timestamp(1000) to slot 6. On failure the
     * empty list created up front is returned.
     */
    public static List<RelatedConfigBean> getRelatedConfigHistory(String targetName, String targetType, String configItem, long endTime, long startTime)   {
        String sql = "begin EM_PROBANAL.FETCH_CONFIG_HISTORY(?,?,?,?,?,?,?); end;";
        OracleCallableStatement stmt = null;
        ResultSet config = null;
        List<RelatedConfigBean> relatedConfig = new ArrayList<RelatedConfigBean>();
        Connection conn = getConnection();

        try {

            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);  
            stmt.setString(3, configItem);
            // The fourth argument is the fixed string "Default"; callers cannot choose another
            // value through this method.
            stmt.setString(4, "Default");

            java.sql.Timestamp strtTS = new java.sql.Timestamp(startTime);
            java.sql.Timestamp endTS = new java.sql.Timestamp(endTime);


            // oracle.sql.TIMESTAMP wraps each java.sql.Timestamp so the Oracle-specific
            // setTIMESTAMP setter can bind it.
            stmt.setTIMESTAMP(5, new TIMESTAMP(endTS));
            stmt.setTIMESTAMP(6, new TIMESTAMP(strtTS));
            

            stmt.registerOutParameter(7, OracleTypes.CURSOR);
            stmt.execute();

            // The cursor stays open until the finally block, so initRelatedConfig has to read
            // every row inside the try before it is closed.
            config = stmt.getCursor(7);
            relatedConfig = initRelatedConfig(config);


        } catch (SQLException ex) {
            s_log.info("Exception in finding config history", new Object[] { ex });
        } finally {
            JDBCUtil.close(config);
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
        }


        return relatedConfig;
    }

    /**
     * Calls GET_DET_RELATED_METRICS with the target, metric and chart-set inputs plus the fixed
     * integer 1 in slot 7, and converts the rows of cursor 10 into RelatedMetricInstance objects
     * through initRelatedMetrics. A null cursor or an SQLException yields an empty list, never
     * null.
     */
    public static List<RelatedMetricInstance> getRelatedConfig(String targetName, String targetType, String metricName,
                                                          String metricColumn, String metricKeys, String chartSet)   {
        String sql = "begin EM_PROBANAL.GET_DET_RELATED_METRICS(?,?,?,?,?,?,?,?,?,?,?); end;"; 
        OracleCallableStatement stmt = null;
        ResultSet config = null;
        Connection conn = getConnection();
        List<RelatedMetricInstance> relatedConfig = new ArrayList<RelatedMetricInstance>();

        try {

            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, metricName);
            stmt.setString(4, metricColumn);
            stmt.setString(5, metricKeys);
            stmt.setString(6, chartSet);
            stmt.setInt(7, 1);
            stmt.registerOutParameter(8, Types.VARCHAR);
            stmt.registerOutParameter(9, Types.VARCHAR);
            stmt.registerOutParameter(10, OracleTypes.CURSOR);
            stmt.registerOutParameter(11, OracleTypes.CURSOR);
            stmt.execute();

            config = stmt.getCursor(10);
            if (null != config)
                relatedConfig = initRelatedMetrics(config);


        } catch (SQLException ex) {
            s_log.info("Exception in finding related targets", new Object[] { ex });
        } finally {
            JDBCUtil.close(config);
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
        }


        return relatedConfig;
    }

    /**
     * Builds a RelatedTargetsBean from GET_RELATED_TARGETS: log root name and type from outs 4 and
     * 5, target rows from cursor 6 and baseline-grouped key metrics from cursor 7. The caller's
     * connection is closed in the finally block, so it cannot be reused afterwards. An
     * SQLException is printed and logged, and the bean comes back holding whatever was set before
     * the failure.
     */
    public static RelatedTargetsBean getRelatedTargets(Connection conn, String targetName, String targetType)
                                                throws SQLException  {
        RelatedTargetsBean bean = new RelatedTargetsBean();
        String sql = "begin EM_PROBANAL.GET_RELATED_TARGETS(?,?,?,?,?,?,?); end;";
        OracleCallableStatement stmt = null;
        ResultSet targets = null;
        ResultSet keyMetrics = null;
        try {

            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            // The descriptors name the database types EM_PA_BASELINE and EM_PA_BASELINE_ARR, so
            // both must be visible to the connection; each struct holds a name, a start date and
            // an end date in that order.
            StructDescriptor baselineStructDesc = StructDescriptor.createDescriptor("EM_PA_BASELINE", conn);
            Object[] baselineStructArray = new Object[3];
            Calendar cl = Calendar.getInstance(Locale.getDefault());
            Calendar calendar1 = Calendar.getInstance(Locale.getDefault());
            // Each calendar starts at the current time and steps back by whole days; for example
            // calendar7 holds now minus seven days, so the DAYS_AGO_7 window spans from that
            // instant to the current time read when its struct is built.
            calendar1.add(Calendar.DAY_OF_MONTH, -1);
            
            Calendar calendar7 = Calendar.getInstance(Locale.getDefault());
            calendar7.add(Calendar.DAY_OF_MONTH, -7);
           
            Calendar calendar31 = Calendar.getInstance(Locale.getDefault());
            calendar31.add(Calendar.DAY_OF_MONTH, -31);
            
            // Each end bound calls System.currentTimeMillis separately, so the three windows can
            // end a few milliseconds apart.
            STRUCT m1 =  new STRUCT(baselineStructDesc,conn,new Object[] {DAYS_AGO_1,new Date(calendar1.getTimeInMillis()),new Date(System.currentTimeMillis())});
            STRUCT m2 =  new STRUCT(baselineStructDesc,conn,new Object[] {DAYS_AGO_7,new Date(calendar7.getTimeInMillis()),new Date(System.currentTimeMillis())});
            STRUCT m3 =  new STRUCT(baselineStructDesc,conn,new Object[] {DAYS_AGO_31,new Date(calendar31.getTimeInMillis()),new Date(System.currentTimeMillis())});
            baselineStructArray[0] = m1;
            baselineStructArray[1] = m2;
            baselineStructArray[2] = m3;
            
            ArrayDescriptor baselineArray = ArrayDescriptor.createDescriptor("EM_PA_BASELINE_ARR", conn);
            ARRAY baselineArrayStruct = new ARRAY(baselineArray, conn, baselineStructArray);
           
            // The baseline array is the third input; every slot from 4 on is an out parameter.
            stmt.setARRAY(3,baselineArrayStruct);
            
            
            stmt.registerOutParameter(4, Types.VARCHAR);
            stmt.registerOutParameter(5, Types.VARCHAR);
            stmt.registerOutParameter(6, OracleTypes.CURSOR);
            stmt.registerOutParameter(7, OracleTypes.CURSOR);
            stmt.execute();

            String logRootName = stmt.getString(4);
            String logRootType = stmt.getString(5);
            // Both cursors are read to the end by the helpers below before the finally block
            // closes them.
            targets = stmt.getCursor(6);
            keyMetrics = stmt.getCursor(7);
            bean.setLogRootName(logRootName);
            bean.setLogRootType(logRootType);
            List<RelatedTargetInstance> relTargets = initRelatedTargets(targets);
            bean.setRelatedTargets(relTargets);
            Map<String, Map<String,List<BaselineMetric>>> keyMetricsMap = initMetricsForRelatedTargets(keyMetrics);
            bean.setKeyMetricsMap(keyMetricsMap);

        } catch (SQLException ex) {
            ex.printStackTrace();
            s_log.info("Exception in finding related targets", new Object[] { ex });
        } finally {
            JDBCUtil.close(targets);
            JDBCUtil.close(keyMetrics);
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
        }


        return bean;
    }

    /**
     * Maps each row of the related-targets cursor to a RelatedTargetInstance in cursor order,
     * resolving column indexes once before the loop. getInt returns 0 for SQL NULL, so a missing
     * status or count shows as zero. The constructor takes fatal, critical, warning and escalated
     * counts in that order, which differs from the order they are read.
     */
    private static List<RelatedTargetInstance> initRelatedTargets(ResultSet resultSet) throws SQLException   {
        List<RelatedTargetInstance> relatedTargets = new ArrayList<RelatedTargetInstance>();
        int targetGuidDataIdx = resultSet.findColumn(TARGET_GUID_DATA_ATTR);
        int targetNameDataIdx = resultSet.findColumn(TARGET_NAME_DATA_ATTR);
        int targetTypeDataIdx = resultSet.findColumn(TARGET_TYPE_DATA_ATTR);
        int targetDisplayDataIdx = resultSet.findColumn(TARGET_DISPLAY_DATA_ATTR);
        int targetStatusDataIdx = resultSet.findColumn(TARGET_STATUS_DATA_ATTR);
        int targetUpSinceDataIdx = resultSet.findColumn(TARGET_UPSINCE_DATA_ATTR);
        int targetConfigDataIdx = resultSet.findColumn(TARGET_CONFIG_DATA_ATTR);
        int targetPatchDataIdx = resultSet.findColumn(TARGET_PATCH_DATA_ATTR);   
        int criticalIncidentsIdx = resultSet.findColumn(TARGET_INCIDENT_CRITICAL_COUNT);
        int warningIncdentsIdx = resultSet.findColumn(TARGET_INCIDENT_WARNING_COUNT);
        int fatalIncidentsIdx = resultSet.findColumn(TARGET_INCIDENT_FATAL_COUNT);
        int escalatedIncidentsIdx = resultSet.findColumn(TARGET_INCIDENT_ESCALATED_COUNT);
        while (resultSet.next()) {
            String tgtGuid = resultSet.getString(targetGuidDataIdx);          
            String tgtName = resultSet.getString(targetNameDataIdx);
            String tgtType = resultSet.getString(targetTypeDataIdx);
            String tgtDisplay = resultSet.getString(targetDisplayDataIdx);
            int status = resultSet.getInt(targetStatusDataIdx);
            String upSince = resultSet.getString(targetUpSinceDataIdx);
            int configCount = resultSet.getInt(targetConfigDataIdx);
            int patchCount = resultSet.getInt(targetPatchDataIdx);  
            int criticalIncidents = resultSet.getInt(criticalIncidentsIdx);
            int warningIncidents = resultSet.getInt(warningIncdentsIdx);
            int escalatedIncidents = resultSet.getInt(escalatedIncidentsIdx);
            int fatalIncidents = resultSet.getInt(fatalIncidentsIdx);
            RelatedTargetInstance rt =
                new RelatedTargetInstance(tgtName, tgtType, tgtDisplay, status, upSince, configCount, patchCount, fatalIncidents, criticalIncidents, warningIncidents, escalatedIncidents);
            relatedTargets.add(rt);
            s_log.info("Related Target is " + rt.toString(), new Object[] { });
        }
        return relatedTargets;
    }

    
    
    /**
     * Builds the metric-dependency XML for a target type from GET_BASE_METADATA. It returns null
     * when the cursor is null, when it has no rows, or when the call fails. The cursor, the
     * statement and the connection from getConnection are closed here.
     */
    public static String getMetadataXML(String targetType)  {
       

        // met is filled from the key-metric array before the cursor is checked, so the header
        // lists key metrics whenever the array came back non-null.
        List<KeyMetric> met = null;
        String sql = "begin EM_PROBANAL.GET_BASE_METADATA(?,?,?,?); end;"; 
        OracleCallableStatement stmt = null;
        ResultSet sourceMet = null;
        Connection conn = null;
        StringBuilder buf = new StringBuilder();
        try {

            conn = getConnection();
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1,targetType);
            stmt.registerOutParameter(2, OracleTypes.CURSOR);
            // Out 3 is registered with the object type name EM_KEY_METRIC_ARR so the driver can
            // build the typed array it returns.
            stmt.registerOutParameter(3, OracleTypes.ARRAY, "EM_KEY_METRIC_ARR");
            stmt.registerOutParameter(4, Types.VARCHAR);
            stmt.execute();
            sourceMet = stmt.getCursor(2);
            Array keyMet = stmt.getARRAY(3);  
            String version = stmt.getString(4);
            if (keyMet != null) met = initKeyMet(keyMet);

            if (null == sourceMet) {
                return null;
            } else if (sourceMet.next()) {
                buf.append(getHeader(targetType, version, met));
                buf.append(initSourceMet(sourceMet,targetType,met));
            } else {
                s_log.info("No source metric found for target type:" + targetType, new Object[]{});
                return null;
            }

        } catch (SQLException ex) {
            s_log.info("Exception in finding related metrics target type:" + targetType , new Object[] { ex });
            return null;
        } finally {
            try {
                JDBCUtil.close(sourceMet);
                JDBCUtil.close(stmt);
                JDBCUtil.close(conn);
            }catch (Exception ex) {
                s_log.info("Exception in finally block", new Object[] { ex });
            }
        }
        // Reached only when the cursor had at least one row; the buffer then holds the header, one
        // SourceMetric element per row and the closing root tag.
        return buf.toString();
    }
    
    
    
    
    
    
    
    
    /**
     * Builds MetricDependency XML for one source metric named by the caller, using associated
     * targets from cursor 6 of GET_METADATA. version starts as "11.2" and is replaced by out 8
     * only after the cursor and array have been read. After an SQLException the XML is still
     * built, with no associated targets, because populateAssocHierarchy treats a null list as
     * empty. The caller's connection is closed here.
     */
    public static String getMetadataXML(Connection conn, String targetType, String metricName, String metricColumn,
                                        String metricKeyValues, String chartSetName)  {
        
        List<KeyMetric> met = null;
        List<AssocTargetXML> at = null;
        String sql = "begin EM_PROBANAL.GET_METADATA(?,?,?,?,?,?,?,?); end;"; 
        OracleCallableStatement stmt = null;
        ResultSet assocTgts = null;
        String version = "11.2";
        try {


            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetType);
            stmt.setString(2, metricName);
            stmt.setString(3, metricColumn);
            stmt.setString(4, metricKeyValues);
            stmt.setString(5,chartSetName);
            stmt.registerOutParameter(6, OracleTypes.CURSOR); 
            stmt.registerOutParameter(7, OracleTypes.ARRAY, "EM_KEY_METRIC_ARR");
            stmt.registerOutParameter(8, Types.VARCHAR);
            stmt.execute();
            assocTgts = stmt.getCursor(6); 
            Array keyMet = stmt.getArray(7);
            if (assocTgts != null) at = initAssoc(assocTgts);           
            if (keyMet != null) met = initKeyMet(keyMet);  
            version = stmt.getString(8);


        } catch (SQLException ex) {
            s_log.info("Exception in finding related metrics", new Object[] { ex });
        } finally {
            try {
                JDBCUtil.close(assocTgts);
                JDBCUtil.close(stmt);
                JDBCUtil.close(conn);
            }catch (Exception ex) {
                s_log.info("Exception in finally block", new Object[] { ex });
            }
        }
       
        // populateAssocHierarchy fills this map and populateAssociates reads it, so the hierarchy
        // call has to run before the loop below.
        HashMap<String, List<AssocTargetXML>> map = new HashMap<String, List<AssocTargetXML>>();
        List<AssocTarget> list = populateAssocHierarchy(at, targetType, map);
        StringBuilder buf = new StringBuilder();
        // The header is written with null key metrics, so this XML lists none even when the
        // key-metric array was parsed.
        buf.append(getHeader(targetType, version, null));
        
            // MetricKeys is written only when metricKeyValues is non-null; for example name
            // "Load", column "cpu" and null keys give <SourceMetric MetricName="Load"
            // MetricColumn="cpu" MetricType="System" >.
            buf.append("<SourceMetric MetricName=\"" + metricName + "\" MetricColumn=\"" +
                           metricColumn + "\" " +
                           (null == metricKeyValues ? "" : "MetricKeys=\"" + metricKeyValues + "\" ")  +
                           "MetricType=\"System\" >\n");
            for (AssocTarget tgt : list) {
                populateAssociates(tgt, map);
                buf.append(tgt.toString());
            }
            // Closes both the SourceMetric element and the root element opened by getHeader.
            buf.append(" </SourceMetric>\n").append("</MetricDependency>");
        
        return buf.toString();
    }

    /**
     * Attaches children to pTgt recursively: each map entry listed under pTgt's associated target
     * type becomes a new AssocTarget, is expanded the same way, and is then added. For example
     * with map {"B": [c1 of type "C"], "C": [d1 of type "D"]}, a target of type "B" gets child c1,
     * which in turn gets d1. A type missing from the map ends that branch. Entries are read and
     * never removed, so one entry is copied under every parent of its parent type.
     */
    private static void populateAssociates(AssocTarget pTgt, HashMap<String, List<AssocTargetXML> > map) {
        if (map.containsKey(pTgt.getAssocTargetType())) {
            List<AssocTargetXML> list = map.get(pTgt.getAssocTargetType());
            for (AssocTargetXML instance : list) {
                AssocTarget tgt = new AssocTarget();
                tgt.setAssocName(instance.getAssocname());
                tgt.setAssocTargetType(instance.getAssoc_targettype());
                tgt.setRelatedMetrics(instance.getRelatedMetrics());
                populateAssociates(tgt, map);
                pTgt.addAssocTarget(tgt);
                
            }
        }
    }


    /**
     * Gets related metrics and targets from GET_RELATED_METRICS. Rows from cursor 9 are split into
     * system and custom metrics by the type initRelatedMetrics assigned, and each group is then
     * gathered into multi-series charts. Target name and type pairs come from cursor 10. The log
     * root fields are set only when cursor 9 is non-null. The caller's connection is closed, and
     * an SQLException is printed, logged and answered with the partly filled bean.
     */
    public static RelatedMetricsBean getRelatedMetrics(Connection conn,
                                                        String targetName, String targetType, String metricName,
                                                        String metricColumn, String metricKeyValues, String chartSetName)
                                                 throws SQLException {
        RelatedMetricsBean bean = new RelatedMetricsBean();
        String sql = "begin EM_PROBANAL.GET_RELATED_METRICS(?,?,?,?,?,?,?,?,?,?); end;"; 
        OracleCallableStatement stmt = null;
        ResultSet metrics = null; 
       ResultSet relTgtPairs = null;
        try {


            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, metricName);
            stmt.setString(4, metricColumn);  
            stmt.setString(5, metricKeyValues);
            stmt.setString(6,chartSetName);
            stmt.registerOutParameter(7, Types.VARCHAR); 
            stmt.registerOutParameter(8, Types.VARCHAR);
            stmt.registerOutParameter(9, OracleTypes.CURSOR);
            stmt.registerOutParameter(10, OracleTypes.CURSOR);
            stmt.execute();
            metrics = stmt.getCursor(9);   
            relTgtPairs = stmt.getCursor(10);
            String logRootName = stmt.getString(7);
            String logRootType = stmt.getString(8);
            if (metrics != null) {
                List<RelatedMetricInstance> relatedMetrics = initRelatedMetrics(metrics);
                List<RelatedMetricInstance> defaultRelatedMetrics = new ArrayList<RelatedMetricInstance>();
                List<RelatedMetricInstance> customRelatedMetrics = new ArrayList<RelatedMetricInstance>();               
                for(RelatedMetricInstance rInstance:relatedMetrics){                
                    // Rows whose chart set was "Default" carry SYSTEM_METRIC; every other chart
                    // set lands in the custom list.
                    if(rInstance.getMetricType().equals(SYSTEM_METRIC)){
                        defaultRelatedMetrics.add(rInstance);
                    }else{
                        customRelatedMetrics.add(rInstance);
                    }                
                }
                List<List<RelatedMetricInstance>> charts = initMultiSeriesCharts(defaultRelatedMetrics);
                List<List<RelatedMetricInstance>> customCharts = initMultiSeriesCharts(customRelatedMetrics);
                bean.setRelatedMetrics(charts);
                bean.setCustomRelatedMetrics(customCharts);
                bean.setLogRootName(logRootName);
                bean.setLogRootType(logRootType);
            }
            
            if (relTgtPairs != null) {
                List<RelatedTargetInstance> relTgts = getRelatedTargetsForMetrics(relTgtPairs);
                bean.setRelatedTargets(relTgts);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            s_log.info("Exception in finding related metrics", new Object[] { ex });
        } finally {
            try {
                JDBCUtil.close(metrics);
                JDBCUtil.close(relTgtPairs);
                JDBCUtil.close(stmt);
                JDBCUtil.close(conn);
            } catch (Exception ex) {
                s_log.info("Exception in finally block", new Object[] { ex });
            }
        }


        return bean;
    }

    /**
     * Keeps only target name and type from each row and uses the no-argument constructor, so the
     * other fields of each instance keep their defaults.
     */
    private static List<RelatedTargetInstance> getRelatedTargetsForMetrics(ResultSet resultSet) throws SQLException  {
        List<RelatedTargetInstance> relatedTargets = new ArrayList<RelatedTargetInstance>();
        int targetNameDataIdx = resultSet.findColumn(TARGET_NAME_DATA_ATTR);
        int targetTypeDataIdx = resultSet.findColumn(TARGET_TYPE_DATA_ATTR);
        while (resultSet.next()) {
            String tgtName = resultSet.getString(targetNameDataIdx);
            String tgtType = resultSet.getString(targetTypeDataIdx);
            RelatedTargetInstance rt = new RelatedTargetInstance();
             rt.setTargetName(tgtName);
             rt.setTargetType(tgtType);
            relatedTargets.add(rt);
            s_log.info("Related Target is " + rt.toString(), new Object[] { });
        }
        return relatedTargets;
    }

    /**
     * Converts each related-metric row in cursor order. Key columns holding the text "null" in any
     * letter case become Java null, so they look the same to callers as an SQL NULL. chart_set
     * decides the type: "Default" maps to SYSTEM_METRIC and anything else to "CUSTOM_METRIC".
     * is_config counts as true only when it equals 1, and SQL NULL reads as 0 and so false.
     */
    private static List<RelatedMetricInstance> initRelatedMetrics(ResultSet resultSet) throws SQLException {
        List<RelatedMetricInstance> relatedMetrics = new ArrayList<RelatedMetricInstance>();
        int targetNameDataIdx = resultSet.findColumn(TARGET_NAME_DATA_ATTR);
        int targetTypeDataIdx = resultSet.findColumn(TARGET_TYPE_DATA_ATTR);      
        int metricNameDataIdx = resultSet.findColumn(METRIC_NAME_DATA_ATTR);
        int metricColumnDataIdx = resultSet.findColumn(METRIC_COLUMN_DATA_ATTR);
        int metricKeysDataIdx = resultSet.findColumn(METRIC_KEYS_DATA_ATTR);
        int metricKeyValuesDataIdx = resultSet.findColumn(METRIC_KEY_VALUES_DATA_ATTR);      
        int isConfigDataIdx = resultSet.findColumn(METRIC_ISCONFIG_DATA_ATTR);
        int chart_setIdx = resultSet.findColumn("chart_set");    
        while (resultSet.next()) {
            String tgtName = resultSet.getString(targetNameDataIdx);
            String tgtType = resultSet.getString(targetTypeDataIdx);
            String metName = resultSet.getString(metricNameDataIdx);
            String metColumn = resultSet.getString(metricColumnDataIdx);
            String metKeys = resultSet.getString(metricKeysDataIdx);
            String metKeyValues = resultSet.getString(metricKeyValuesDataIdx);         
            int is_conf = resultSet.getInt(isConfigDataIdx);
            metKeys = "null".equalsIgnoreCase(metKeys)?null:metKeys;
            metKeyValues  = "null".equalsIgnoreCase(metKeyValues)?null:metKeyValues;
            String chart_set = resultSet.getString(chart_setIdx);
            String metric_type = "";
            if(chart_set.equals("Default")){
                    metric_type = SYSTEM_METRIC;
            }else{
                    metric_type = "CUSTOM_METRIC";
            }
            RelatedMetricInstance rm = new RelatedMetricInstance(tgtName, tgtType,metric_type, metName, metColumn, metKeys, metKeyValues, is_conf == 1);
            relatedMetrics.add(rm);
            s_log.info("Related Metric is: " + rm.toString(), new Object[] { });
        }
        return relatedMetrics;
    }
    /**
     * Reads key-metric rows into a two-level map, keyed by baseline name and then by
     * "target:type", whose lists keep the rows in cursor order. Metric values come from getFloat,
     * which gives 0.0 for SQL NULL. The baseline bounds are read as java.sql.Date through a
     * calendar built for the default locale.
     */
    private static Map<String, Map<String,List<BaselineMetric>>> initMetricsForRelatedTargets(ResultSet resultSet)
                                                         throws SQLException {
        Map<String, Map<String,List<BaselineMetric>>> keyMetrics = new HashMap<String, Map<String,List<BaselineMetric>>>();
        
        int targetNameDataIdx = resultSet.findColumn(TARGET_NAME_DATA_ATTR);
        int targetTypeDataIdx = resultSet.findColumn(TARGET_TYPE_DATA_ATTR);
        int metricNameDataIdx = resultSet.findColumn(METRIC_NAME_DATA_ATTR);
        int metricColumnDataIdx = resultSet.findColumn(METRIC_COLUMN_DATA_ATTR);
        int metricCategoryDataIdx = resultSet.findColumn(METRIC_CATEGORY_DATA_ATTR);    
        int metricValueDataIdx = resultSet.findColumn(METRIC_VALUE_DATA_ATTR);    
        int metricDisplayIdx = resultSet.findColumn("metric_display");
        int metricDisplayNlsIdx = resultSet.findColumn("metric_display_nls");
        int metricBaselineNameIdx = resultSet.findColumn("baseline_name");
        int metricBaselineStartTimeIdx = resultSet.findColumn("baseline_start");
        int metricBaselineEndTimeIdx = resultSet.findColumn("baseline_end");
        
       
        while (resultSet.next()) {
            String tgtName = resultSet.getString(targetNameDataIdx);
            String tgtType = resultSet.getString(targetTypeDataIdx);
            String metName = resultSet.getString(metricNameDataIdx);
            String metColumn = resultSet.getString(metricColumnDataIdx);
            String metType = resultSet.getString(metricCategoryDataIdx);
            String metDisplay = resultSet.getString(metricDisplayIdx);
            String metDisplayNls = resultSet.getString(metricDisplayNlsIdx);
            float metValue = resultSet.getFloat(metricValueDataIdx);
            String baselineName = resultSet.getString(metricBaselineNameIdx);
            // A new calendar per row is handed to getDate so the driver can use its time zone when
            // it builds both dates.
            Calendar cal = Calendar.getInstance(Locale.getDefault()); 
            Date startTime = resultSet.getDate(metricBaselineStartTimeIdx,cal);
            Date endTime = resultSet.getDate(metricBaselineEndTimeIdx,cal);
            

            BaselineMetric mb =
                new BaselineMetric(tgtName, tgtType, metName, metColumn, metType, metDisplay, metDisplayNls, metValue, startTime, endTime, baselineName);
            addToKeyMetrics(keyMetrics,mb);
        }  
        
        return keyMetrics;
    }
 
  
  /**
   * Files one metric under its baseline and target. A null baseline name becomes CURRENT and is
   * also written back into the metric. For example a row for target "t1" of type "typeA" with no
   * baseline lands in keyMetrics["CURRENT"]["t1:typeA"], and a second row for the same target and
   * baseline is appended to that same list; inner maps and lists are created on first use.
   */
  private static void addToKeyMetrics(Map<String, Map<String,List<BaselineMetric>>> keyMetrics, BaselineMetric bm) {
      String baselineKey = bm.getBaselineName();
      if(baselineKey == null){
          baselineKey = CURRENT;
          bm.setBaselineName(baselineKey);
      }
      String targetKey = bm.getTarget() + ":" + bm.getType();
      Map<String, List<BaselineMetric> > map1 = keyMetrics.get(baselineKey);
      if(map1 == null){
          map1 = new HashMap<String,List<BaselineMetric> >();
          keyMetrics.put(baselineKey,map1);
      }

    List<BaselineMetric> list = map1.get(targetKey);
    if (list == null) {
      list = new ArrayList<BaselineMetric>();
      map1.put(targetKey, list);
    }
    list.add(bm);
}
  
  
  /**
   * Groups metrics into chart series by getMetricTypeKey: each distinct key becomes one inner list
   * holding its metrics in input order. The outer order follows HashMap iteration, so chart order
   * is not tied to input order. Null and empty inputs both return an empty list.
   */
  private static List<List<RelatedMetricInstance>> initMultiSeriesCharts(List<RelatedMetricInstance> relatedMetrics) {
      List<List<RelatedMetricInstance>> mlMetrics = new ArrayList<List<RelatedMetricInstance>>();
       s_log.info("Started MultiSeries Handler", new Object[] { });
      if (relatedMetrics == null) {
        return mlMetrics;
      } 
      Map<String,List<RelatedMetricInstance>>  mlMap = new HashMap<String, List<RelatedMetricInstance> >();
      for (int i  = 0; i  < relatedMetrics.size(); i++) {
            RelatedMetricInstance rmi1 = relatedMetrics.get(i);
            String key = rmi1.getMetricTypeKey();
            List<RelatedMetricInstance> keyMets = mlMap.get(key);
          if (keyMets == null) {
              keyMets = new ArrayList<RelatedMetricInstance>();
              // Both branches add the metric; the first also registers the new list under its key
              // so later metrics with that key join it.
              mlMap.put(key,keyMets);
              keyMets.add(rmi1);
          } else 
              keyMets.add(rmi1);        
      }
      mlMetrics.addAll(mlMap.values());
       s_log.info("Ended MultiSeries Handler", new Object[] { });
      return mlMetrics;     
      }

    /**
     * Prepares the log messages page and returns the navigation outcome
     * "goto_logmgmt/msgs/logMessages" without touching the database. It searches error, warning,
     * incident error, trace and notification messages. When either time is null the search covers
     * the most recent one day; otherwise it uses the given range in milliseconds. The bean reaches
     * the page through the shared params map, and only when that map is non-null.
     */
    public static String launchLogMessagesPage( String targetName, String targetType, java.util.Date startTime, java.util.Date endTime, List<RelatedTargetInstance> relatedTargets) 
     {
        s_log.info("LaunchLogMessagesPage: Target Name is " + targetName + ":" + targetType, new Object[] {});
        LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();

        logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

        ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
        messageTypes.add(MessageType.ERROR);
        messageTypes.add(MessageType.WARNING);
        messageTypes.add(MessageType.INCIDENT_ERROR);
        messageTypes.add(MessageType.TRACE);
        messageTypes.add(MessageType.NOTIFICATION);

        UISearchCriteria uiSearchCriteria = new UISearchCriteria();

        if( startTime == null || endTime == null )
        {
            uiSearchCriteria.setUseMostRecentPeriod(true);
            uiSearchCriteria.setMostRecent(1);
            uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
        }
        else
        {
            uiSearchCriteria.setUseMostRecentPeriod(false);
            uiSearchCriteria.setFromTime(startTime.getTime());
            uiSearchCriteria.setToTime(endTime.getTime());
        }

        uiSearchCriteria.setMessageTypes(messageTypes);
        logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);

        ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();
        // The primary target always comes first in the list, whatever relatedTargets holds.
        TargetInstance t = new TargetInstance(targetType, targetName);
        tgtList.add(t);

        // The null check in the loop condition makes a null relatedTargets behave like an empty
        // list; only related targets whose types the log viewer has registered are added.
        for (int i = 0; relatedTargets != null && i < relatedTargets.size(); i++) {
            RelatedTargetInstance rt = relatedTargets.get(i);
            boolean logEnabled = LogViewerUtil.isRegisteredTargetType(rt.getTargetType());
            if (logEnabled) {
                t = new TargetInstance(rt.getTargetType(), rt.getTargetName());
                tgtList.add(t);
            }
        }
        logMessagesIpmBean.setTargets(tgtList);

            HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
            if (paramsMap != null)
                paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);

        
        return "goto_logmgmt/msgs/logMessages";

    }
  /**
   * Turns each STRUCT of the key-metric array into a KeyMetric, passing attributes 2, 3, 4 and 7
   * as target type, metric name, metric column and category, with the metric type always null.
   * Each element must be a STRUCT holding strings at those positions, or a ClassCastException
   * escapes to the caller.
   */
  private static List<KeyMetric> initKeyMet(Array arr) throws SQLException  {
            List<KeyMetric> metList = new ArrayList<KeyMetric>();
            Object[] objArr = (Object[])arr.getArray();
            for (int i = 0; i < objArr.length; i++ ) {
                STRUCT s = (STRUCT)objArr[i];
                Object[] attribs = s.getAttributes();
               String targetType = (String)attribs[2];
               String metricType = null; 
               String metricName =  (String)attribs[3] ;
               String metricColumn =  (String)attribs[4]; 
               String metricCategory = (String)attribs[7];
               KeyMetric met = new KeyMetric(targetType,metricType,metricName,metricColumn,metricCategory);
               metList.add(met);
            }
            return metList;
        }
/**
 * Reads associated-target rows in cursor order and parses each row's REL_MET_ARR array through
 * initRelatedMetric. The pattern column is passed as the first constructor argument, so it is
 * stored in the parent_assocID field.
 */
private static List<AssocTargetXML> initAssoc(ResultSet assocTgts) throws SQLException  {
            List<AssocTargetXML> result = new ArrayList<AssocTargetXML>();
            int assocIdDataIdx = assocTgts.findColumn("ASSOC_ID");
            int assocTgtTypeDataIdx = assocTgts.findColumn("ASSOC_TARGET_TYPE");
            int assocTgtPatternDataIdx = assocTgts.findColumn("ASSOC_TARGET_PATTERN");
            int assoc_nameDataIdx = assocTgts.findColumn("ASSOC_NAME");
            int parentTgtDataIdx = assocTgts.findColumn("parent_target_type");
            int relatedMetricArrIdx = assocTgts.findColumn("REL_MET_ARR");    

            while (assocTgts.next()) {
                String assocId = assocTgts.getString(assocIdDataIdx);
                String assocTgtType = assocTgts.getString(assocTgtTypeDataIdx);
                String assocTgtPattern = assocTgts.getString(assocTgtPatternDataIdx);
                String assocName = assocTgts.getString(assoc_nameDataIdx);
                String parentTgt = assocTgts.getString(parentTgtDataIdx);
                Array arr = assocTgts.getArray(relatedMetricArrIdx);
                List<RelatedMetric> metList = initRelatedMetric(arr);
                AssocTargetXML at =
                    new AssocTargetXML(assocTgtPattern, parentTgt, assocId, assocTgtType, assocName, metList);
                result.add(at);
            }
            return result;
        }

        /**
         * Appends one SourceMetric element per cursor row and then closes the root element.
         * Precondition: the cursor already sits on its first row, which getMetadataXML ensures by
         * calling next first. A null metric name is written as the text "null" by String.valueOf.
         */
        private static String initSourceMet(ResultSet sourceMet, String targetType,List<KeyMetric> met) throws SQLException {
            int metNameDataIdx = sourceMet.findColumn("MetricName");
            int metColDataIdx = sourceMet.findColumn("MetricColumn");
            int metKeyDataIdx = sourceMet.findColumn("MetricKeys");
            int assocTgtDataIdx = sourceMet.findColumn("ASSOCTARGET");
            

            StringBuilder buf = new StringBuilder();
            do {
                    String metricName = String.valueOf(sourceMet.getString(metNameDataIdx));
                    String metricColumn = sourceMet.getString(metColDataIdx);
                    String metricKey = sourceMet.getString(metKeyDataIdx);
                    Array arr = sourceMet.getArray(assocTgtDataIdx);
                    // A fresh map per row keeps association hierarchies apart; a shared map would
                    // attach one source metric's nested associations under another's targets.
                    HashMap<String, List<AssocTargetXML>> map = new HashMap<String, List<AssocTargetXML>>();
                List<AssocTarget> assocTargets = populateAssocHierarchy(getAssocTarget(arr),targetType, map);
                SourceMetric sm =
                    new SourceMetric(targetType, "system", metricName, metricColumn, metricKey, false, assocTargets,null);
                buf.append("<SourceMetric  MetricName=\"" + sm.getMetricName() + "\" MetricColumn=\"" +
                               sm.getMetricColumn() + "\" " +
                               (null == sm.getMetricKeys() ? "" : "MetricKeys=\"" + sm.getMetricKeys() + "\" ") +
                               "MetricType=\"System\" >\n");
                for (AssocTarget tgt : sm.getAssocTargets()) {
                    populateAssociates(tgt, map);
                    buf.append(tgt.toString());
                }
                buf.append(" </SourceMetric>\n");
                
            } while (sourceMet.next());
             buf.append("</MetricDependency>");
            return buf.toString();
        }
        
        /**
         * Opens the MetricDependency root with targetType, version and the schema namespace, then
         * appends each key metric's toString. For example targetType "typeA" and version "11.2"
         * begin the text with <MetricDependency  TargetType="typeA" version="11.2". The element is
         * left open for callers to add SourceMetric elements and the closing tag; a null met adds
         * no key metrics.
         */
        public static String getHeader(String targetType,String version, List<KeyMetric> met) {
            StringBuilder buf = new StringBuilder();
            buf.append("<MetricDependency  TargetType=\"");
            buf.append(targetType);
            buf.append("\" version=\"");
            buf.append(version);
            buf.append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://smp.oracle.com/probanal/dependency MetricDependency.xsd\">\n");
            if (met != null) {
                for (KeyMetric kMet : met) {
                    buf.append(kMet.toString());
                }
            }
            return buf.toString();
        }

        /**
         * Converts an array of related-metric STRUCTs using attributes 1, 2, 3, 4 and 6, with the
         * empty string as the type argument. Attribute 6 must be a BigDecimal and marks the metric
         * as config when its int value is 1. Runtime and SQL exceptions are logged and the metrics
         * built so far are returned, so a bad element cuts the list short; a null array yields an
         * empty list through the caught NullPointerException.
         */
        private static List<RelatedMetric> initRelatedMetric(Array arr) {
            List<RelatedMetric> metList = new ArrayList<RelatedMetric>();
            try {
                Object[] objArr = (Object[])arr.getArray();
                for (int i = 0; i < objArr.length; i++ ) {
                    STRUCT s = (STRUCT)objArr[i];
                    Object[] attribs = s.getAttributes();
                    String tgtType = (String)attribs[1];
                    String metName = (String)attribs[2];
                    String metCol = (String)attribs[3];
                    String metKey = (String)attribs[4];
                    boolean isConfig = ((BigDecimal)attribs[6]).intValue() == 1;
                    RelatedMetric obj = new RelatedMetric(tgtType, "", metName, metCol, metKey, isConfig);
                    metList.add(obj);                
                }
            } catch (RuntimeException re) {
                s_log.info("Caught RuntimeExcpetion while populating assoc object: " + re.toString(),
                           new Object[] { });
            } catch (SQLException e) {              
                s_log.info("Caught SQLException while populating related metrics: " + e.toString(),
                           new Object[] { });
            }
            return metList;
        }

        /**
         * Returns the translated table name for the given category, or null if the category is blank.
         * 
         * @param category - the category name
         * @param targetType - the target type
         * @param snapshotType - the snapshot type
         * @return the translated table name
         */
         public static String getTableNameFrom(String category, String targetType, String snapshotType){
            String result = category;
            // Blank or whitespace-only categories return null before any connection is opened.
            if(category==null || category.trim().length()==0) return null;
            Connection conn = getConnection();
            try {
                // The lookup receives the trimmed category and an empty string as its last
                // argument; any exception it throws propagates after the finally block has closed
                // the connection.
                result = EcmModelNLSUtil.getTranslatedTableName(conn, targetType,snapshotType, category.trim(), "");
            } finally {
                JDBCUtil.close(conn);
            }
            return result;
         }

        /**
         * Splits associations into two sets. Those whose parent type equals targetType become
         * top-level AssocTargets in the returned list; the rest are appended to map under their
         * parent type for populateAssociates. For example with targetType "A", entries (parent
         * "A", type "B") and (parent "B", type "C") give a list holding B and the map {"B": [C]}.
         * A null alst returns an empty list and leaves the map untouched.
         */
        private static List<AssocTarget> populateAssocHierarchy(List<AssocTargetXML> alst, String targetType,
                                                          HashMap<String, List<AssocTargetXML>> map) {
            List<AssocTarget> list = new ArrayList<AssocTarget>();
            if (alst != null) {
                for (AssocTargetXML instance : alst) {
                    if (instance.getParent_target_type().equals(targetType)) {
                        AssocTarget tgt = new AssocTarget();
                        tgt.setAssocName(instance.getAssocname());
                        tgt.setAssocTargetType(instance.getAssoc_targettype());
                        tgt.setRelatedMetrics(instance.getRelatedMetrics());
                        list.add(tgt);
                    } else {
                        String id = instance.getParent_target_type();
                        if (map.containsKey(id)) {
                            map.get(id).add(instance);
                        } else {
                            List<AssocTargetXML> lst = new ArrayList<AssocTargetXML>();
                            lst.add(instance);
                            map.put(id, lst);
                        }
                    }
                }
            }
            return list;
        }

        /**
         * Reads associated-target STRUCTs from an array column using attributes 0 through 5;
         * attribute 0 goes through String.valueOf so any object type is accepted, and attribute 5
         * is itself an array of related metrics. Like initRelatedMetric it logs runtime and SQL
         * exceptions and returns what it built before the failure.
         */
        private static List<AssocTargetXML> getAssocTarget(Array arr) {

            List<AssocTargetXML> result = new ArrayList<AssocTargetXML>();
            try {
                Object[] objArr = (Object[])arr.getArray();
                for (int i = 0; i < objArr.length; i++ ) {
                    STRUCT s = (STRUCT)objArr[i];
                    Object[] attribs = s.getAttributes();
                    String assocId = String.valueOf(attribs[0]);
                    String assocTgtType = (String)attribs[1];
                    String assocTgtPattern = (String)attribs[2];
                    String assocName = (String)attribs[3];
                    String assocParentTgtType = (String)attribs[4];
                    Array relMetricArray = (Array)attribs[5];
                    List<RelatedMetric> metList = initRelatedMetric(relMetricArray);
                    AssocTargetXML at =
                        new AssocTargetXML(assocTgtPattern, assocParentTgtType, assocId, assocTgtType, assocName,
                                           metList);
                    result.add(at);
                }
            } catch (RuntimeException re) {
                s_log.info("Caught RuntimeExcpetion while populating assoc object: " + re.toString(),
                           new Object[] { });
            } catch (SQLException e) {
               s_log.info("Caught RuntimeExcpetion while populating assoc object: " + e.toString(),
                          new Object[] { });
            }

            return result;
        }

       

        /**
         * Holds one association as read from the database before it becomes an AssocTarget.
         * parent_target_type decides where populateAssocHierarchy places it, assoc_targettype is
         * the key its own children are looked up under in populateAssociates, and both builders in
         * this class pass the target pattern into parent_assocID.
         */
        private static class AssocTargetXML {
            private String parent_assocID;

            private String parent_target_type;

            private String associd;

            private String assoc_targettype;
            
            private String assocname;

            private List<RelatedMetric> relatedMetrics;

            public AssocTargetXML() {
                super();
            }


            public AssocTargetXML(String parent_assocID, String parent_target_type, String associd,
                                  String assoc_targettype, String assocname,
                                  List<RelatedMetric> relatedMetrics) {
                this.parent_assocID = parent_assocID;
                this.parent_target_type = parent_target_type;
                this.associd = associd;
                this.assoc_targettype = assoc_targettype;
                this.assocname = assocname;
                this.relatedMetrics = relatedMetrics;

            }

            public void setParent_assocID(String parent_assocID) {
                this.parent_assocID = parent_assocID;
            }

            public String getParent_assocID() {
                return parent_assocID;
            }


            public void setParent_target_type(String parent_target_type) {
                this.parent_target_type = parent_target_type;
            }

            public String getParent_target_type() {
                return parent_target_type;
            }

            public void setAssocid(String associd) {
                this.associd = associd;
            }

            public String getAssocid() {
                return associd;
            }

            public void setAssoc_targettype(String assoc_targettype) {
                this.assoc_targettype = assoc_targettype;
            }

            public String getAssoc_targettype() {
                return assoc_targettype;
            }

            public void setAssocname(String assocname) {
                this.assocname = assocname;
            }

            public String getAssocname() {
                return assocname;
            }


            public void setRelatedMetrics(List<RelatedMetric> relatedMetrics) {
                this.relatedMetrics = relatedMetrics;
            }

            public List<RelatedMetric> getRelatedMetrics() {
                return relatedMetrics;
            }
            
        }

     
     /**
      * Maps config-change rows to RelatedConfigBean objects in cursor order, passing the fixed
      * integer 1 as the third constructor argument. The attribute_or_dest_target_name and
      * newvalue_or_dest_target_type columns fill the attribute and new-value arguments, and
      * time_of_change is read with getString, so its text follows the driver's conversion.
      */
     private static List<RelatedConfigBean> initRelatedConfig(ResultSet resultSet) throws SQLException
        {
            List<RelatedConfigBean> relatedConfigBeans = new ArrayList<RelatedConfigBean>();
            int targetNameDataIdx = resultSet.findColumn("target_name");
            int targetTypeDataIdx = resultSet.findColumn("target_type");
            int configItemDataIdx = resultSet.findColumn("category");
            int attribDataIdx = resultSet.findColumn("attribute_or_dest_target_name");
            int oldvalueDataIdx = resultSet.findColumn("oldvalue"); 
            int newValueDataIdx = resultSet.findColumn("newvalue_or_dest_target_type"); 
            int time_of_changeIdx = resultSet.findColumn("time_of_change"); 
            int type_of_changeIdx = resultSet.findColumn("type_of_change"); 
            int identifier_Idx = resultSet.findColumn("descriptor"); 
            while(resultSet.next()) 
            {
                String tgtName = resultSet.getString(targetNameDataIdx);
                String tgtType = resultSet.getString(targetTypeDataIdx); 
                String configItem = resultSet.getString(configItemDataIdx); 
                String attribute = resultSet.getString(attribDataIdx); 
                String oldValue = resultSet.getString(oldvalueDataIdx); 
                String newValue = resultSet.getString(newValueDataIdx); 
                String date = resultSet.getString(time_of_changeIdx); 
                String type = resultSet.getString(type_of_changeIdx); 
                String identifier = resultSet.getString(identifier_Idx); 
                RelatedConfigBean rt = new RelatedConfigBean(tgtType, tgtName, 1, configItem, identifier, attribute, oldValue, newValue, date, type);
                relatedConfigBeans.add(rt);
                s_log.info("Related config is " + rt.toString(), new Object[] { });
            }
            return relatedConfigBeans;
            }

    }
