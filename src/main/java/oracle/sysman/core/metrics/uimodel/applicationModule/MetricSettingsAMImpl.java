/*
 * Serves the metric settings screens and a command-line threshold path. It reads column metadata
 * and current values for a target's metric group, saves thresholds and collection schedules into
 * the repository through PL/SQL, and pushes changes to the monitoring agent by syncing the
 * affected collections. Both threshold write paths run in this order: clear the shared
 * AgentUpdateStatus diagnostics and set its context, copy agent settings to the repository, save,
 * sync agents for non-repository groups, submit a post-process job when the target type has a
 * customizer, and flush diagnostics. Connections come from the ADF transaction through
 * getCurrentConnection, so the transaction's commit or rollback covers JDBC calls made on them.
 */
package oracle.sysman.core.metrics.uimodel.applicationModule;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jbo.JboException;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.metrics.uimodel.applicationModule.common.MetricSettingsAM;
import oracle.sysman.core.metrics.uimodel.view.MetricCategoryMapVOImpl;
import oracle.sysman.core.metrics.uimodel.view.MetricUtil;
import oracle.sysman.core.metrics.uimodel.view.MetricsListVerbVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetCurrentMetricDataVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricCollScheduleVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricColumnValuesVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricGroupColumnVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricSeverityHistoryImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricThresholdsVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetNumericMetricRollupDataVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetStringMetricValueVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsManager;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.metrics.collection.MetricGroupResult;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.SetThresholdI;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements both the page-facing MetricSettingsAM contract and SetThresholdI. Thresholds arrive
 * either one cell at a time through setThresholds or as a list of per-column maps through
 * setBulkThresholdsCli. Collection schedules change through modifyCollSettings, and the read
 * methods getRealTimeMetrics and getColumnList feed the UI.
 */
public class MetricSettingsAMImpl extends EMApplicationModuleImpl implements MetricSettingsAM, SetThresholdI
{
	/**
     * This is the default constructor.
     */
    public MetricSettingsAMImpl() {
    }

    /**
     * Shared by every method here; the large info dumps in getColumnMetataData are guarded by
     * isLoggable so the column lists are only turned into strings when INFO is enabled.
     */
    private static final Logger m_log = Logger.getLogger( MetricSettingsAMImpl.class );

    /**
     * Container's getter for TargetCurrentViolation1
     */
    public EMViewObjectImpl getTargetCurrentViolation1() {
        return (EMViewObjectImpl)findViewObject("TargetCurrentViolation1");
    }

    /**
     * Container's getter for TargetMetricCurrentValue1
     */
    public EMViewObjectImpl getTargetMetricCurrentValue1() {
        return (EMViewObjectImpl)findViewObject("TargetMetricCurrentValue1");
    }

    /**
     * Container's getter for TargetMetricThresholds1
     */
    public TargetMetricThresholdsVOImpl getTargetMetricThresholds1() {
        return (TargetMetricThresholdsVOImpl)findViewObject("TargetMetricThresholds1");
    }

    /**
     * Container's getter for TargetMetricSeverityHistory1
     */
    public TargetMetricSeverityHistoryImpl getTargetMetricSeverityHistory1() {
        return (TargetMetricSeverityHistoryImpl)findViewObject("TargetMetricSeverityHistory1");
    }

    /**
     * Container's getter for TargetNumericMetricRollupData1
     */
    public TargetNumericMetricRollupDataVOImpl getTargetNumericMetricRollupData1() {
        return (TargetNumericMetricRollupDataVOImpl)findViewObject("TargetNumericMetricRollupData1");
    }

    /**
     * Container's getter for TargetMetricColumnValues1
     */
    public TargetMetricColumnValuesVOImpl getTargetMetricColumnValues1() {
        return (TargetMetricColumnValuesVOImpl)findViewObject("TargetMetricColumnValues1");
    }

    /**
     * Container's getter for TargetCurrentMetricValue1
     */
    public EMViewObjectImpl getTargetCurrentMetricValue1() {
        return (EMViewObjectImpl)findViewObject("TargetCurrentMetricValue1");
    }

    /**
     * Container's getter for TargetCurrentMetricData1
     */
    public TargetCurrentMetricDataVOImpl getTargetCurrentMetricData1() {
        return (TargetCurrentMetricDataVOImpl)findViewObject("TargetCurrentMetricData1");
    }

    /**
     * Container's getter for TargetMetricCollSchedule1
     */
    public TargetMetricCollScheduleVOImpl getTargetMetricCollSchedule1() {
        return (TargetMetricCollScheduleVOImpl)findViewObject("TargetMetricCollSchedule1");
    }

    /**
     * Container's getter for TargetConfigMetrics1
     */
    public EMViewObjectImpl getTargetConfigMetrics1() {
        return (EMViewObjectImpl)findViewObject("TargetConfigMetrics1");
    }
    
    /**
     * Checks whether the user may manage the metrics of the target
     */
     public Boolean obtainTargetPrivs(String targetName, String targetType) {
        EMSecurityContext sc     = EMSecurityContext.getSecurityContext() ;
        EMAuthzService authzSvc  = sc.getEMAuthzService() ;

        EMPermission perm ;
        // The check is for MANAGE_TARGET_METRICS on this exact target name and type; the boolean
        // result is autoboxed, so callers never receive null.
        perm = new TargetPermission(targetType, targetName, "MANAGE_TARGET_METRICS");
        boolean flag = authzSvc.checkEMPermission(perm);
        return flag;
     }

    /**
     * Returns a map with up to three keys: ColumnList holds the metadata maps from
     * getColumnMetataData, DataList holds the row maps from CollectionUtil.getMetricResult, and
     * Error appears only when the fetch failed. Failures in the fetch are collected rather than
     * thrown, so callers must look for the Error key; DataList is then null or partly processed.
     */
    public Map getRealTimeMetrics(String targetName, String targetType, String metricGroup){
        List <String> metricColumnsList= new ArrayList<String>();
        List <String> metricKeyList= new ArrayList<String>();
        
        // The metadata query runs before the try block, so its JboException reaches the caller
        // instead of being gathered under Error.
        List<Map> columnMetaData = this.getColumnMetataData( targetName, targetType, metricGroup,
                                                             metricColumnsList, metricKeyList);

        List metricValues = null;
        
        List errorList = new ArrayList();
       
        Map realTimeMetricData = new HashMap();
        
        DBTransaction transaction = null;
        
        int numKeys = 0;
        int repositoryMetric = 0;
            
        Connection conn = null;

        try {
            transaction = getDBTransaction();
            // Yields the connection that belongs to the ADF transaction, so the metric fetch runs
            // in the same database session as the rest of the module.
            conn = this.getCurrentConnection(transaction);
            
            MetricGroupResult metricGroupResult = 
                CollectionUtil.getMetricResult(conn, targetName, targetType, metricGroup);
            // A null result is turned into NoSuchMetricException. It is caught below, so the
            // caller sees it under Error with DataList still null.
            if( metricGroupResult == null){
                throw new NoSuchMetricException( "Metric " + metricGroup + " does not exists for target " + targetName +
                                                 " of type " + targetType);
            }
            
            metricValues = metricGroupResult.getMetricResult();
            
            if(metricValues != null && metricValues.size() > 0){
                Iterator metricRow = metricValues.iterator();

                // blank out values of numeric columns that are not numbers
                while ( metricRow.hasNext() ) {
                    Map metricData = (Map)metricRow.next();
                    if( metricData != null){
                        Iterator colData = columnMetaData.iterator();
                        while(colData.hasNext()){
                            Map value = (Map)colData.next();
                            String colName = (String)value.get("metricColName");
                            // The data column type comes back from the metadata map as a string; 0
                            // marks numeric data and 1 string data. A missing or non-integer entry
                            // throws NumberFormatException outside the inner try and ends up in
                            // the outer Error list.
                            int colType = Integer.parseInt((String)value.get("metricDataColType"));
                            if(0 == colType){
                                Object val   = metricData.get(colName);
                                if(val!= null){
                                    //validate the output                    
                                    try{
                                        BigDecimal decimal = null;
                                        // A BigDecimal cell is swapped in the row for
                                        // oracle.jbo.domain.Number, so the UI receives the ADF
                                        // numeric domain type. The cell is then still parsed like
                                        // any other value.
                                        if(val instanceof BigDecimal){
                                            val = new oracle.jbo.domain.Number(val);
                                            metricData.put(colName, val);
                                        }
                                        // Parsing only validates; the result is not kept. For
                                        // example " 12.5 " passes and keeps its value, while "n/a"
                                        // fails and the cell is overwritten with a single space.
                                        decimal = new BigDecimal(
                                                                 val.toString().trim());
                                    } catch (NumberFormatException nfe) {
                                        metricData.put(colName, " ");
                                    }
                                }
                            }
                        }
                     }
                }
            }

            // Copies the first row's values onto the column metadata maps themselves: numeric
            // columns get CURRENT_VALUE as an ADF Number and string columns get STRING_VALUE.
            // These maps are the same objects returned under ColumnList, so the caller sees the
            // values there.
            if(metricValues != null && numKeys == 0){
                if(metricValues.size() > 0){
                    Map metricData = ((Map)metricValues.get(0));

                    if(metricData != null){
                        Iterator colData = columnMetaData.iterator();
                        while(colData.hasNext()){
                            Map value = (Map)colData.next();
                            String colName = (String)value.get("metricColName");
                            int colType = Integer.parseInt((String)value.get("metricDataColType"));
                            if(0 == colType){
                                Object val   = metricData.get(colName);
                                if(val != null){
                                    try{
                                        // A cell already replaced by a single space in the loop
                                        // above fails this parse again. The exception is
                                        // swallowed, so that column simply gets no CURRENT_VALUE.
                                        BigDecimal decimal = new BigDecimal(
                                                                 val.toString().trim());
                                        value.put("CURRENT_VALUE", new oracle.jbo.domain.Number(decimal));
                                     } catch (NumberFormatException e) {}
                                }
                            } else if (1 == colType){
                                value.put("STRING_VALUE", metricData.get(colName));
                            }
                        }
                     }
                }
            }
            
        } catch(NoSuchTargetException nste){
            // Each failure type is appended as the exception object itself, leaving the page to
            // decide how to present it.
            errorList.add(nste);
        } catch(NoSuchMetricException nsme){
            errorList.add(nsme);
        } catch(MetricGetException mge){
            errorList.add(mge);
        } catch(CommException ce){
            errorList.add(ce);
        } catch(Exception e){
            errorList.add(e);
        }

        // The Error key is added only when at least one exception was recorded.
        if(!errorList.isEmpty()){
            realTimeMetricData.put("Error", errorList);
        } 

        realTimeMetricData.put("ColumnList", columnMetaData);
        // May be null when the failure happened before getMetricResult returned.
        realTimeMetricData.put("DataList", metricValues);

        return realTimeMetricData;
    }
    
    /**
     * Public entry for the metadata alone. The two scratch lists receive column and key names as
     * side outputs and are dropped when this returns.
     */
    public List<Map> getColumnList( String targetName, String targetType, String metricGroup){
        List <String> metricColumnsList= new ArrayList<String>();
        List <String> metricKeyList= new ArrayList<String>();
        List<Map> columnList = new ArrayList<Map>();
        columnList = this.getColumnMetataData( targetName, targetType, metricGroup,
                                               metricColumnsList, metricKeyList);
        return columnList;
    }
    
    /**
     * Runs one query over the target's metric columns, outer-joined to its threshold parameters.
     * Key columns are returned first, then data columns, each as a string map. Data column names
     * are appended once each to metricColumnsList and key column names to metricKeyList. Any
     * SQLException is rethrown as a JboException, and the statement and result set are closed on
     * every path.
     */
    private List<Map> getColumnMetataData( String targetName, String targetType, String metricGroup,
                                           List <String> metricColumnsList, List <String> metricKeyList){  
        
        OraclePreparedStatement pStmt = null;
        ResultSet rs = null;

        List < Map <String, String>> metricColumnMetaDataList= new ArrayList<Map<String, String>>();
        List < Map <String, String>> metricKeyMetaDataList= new ArrayList<Map<String, String>>();
        List<Map> columnList = new ArrayList<Map>();

        try {

            // Because of the (+) outer join, a column with no threshold row still appears, with
            // null thresholds. A joined row whose thresholds are null gets a single space through
            // NVL. Rows are ordered by column_type descending and then by column_index and name,
            // so the several threshold rows of one data column (one per key_value) come out next
            // to each other.
            String query = "SELECT DISTINCT metric_column_name, metric_column_label, metric_column_label_nlsid,"  +
                            "                     column_type, data_column_type, column_index, num_keys ,      "+
                            "                     warning_threshold, critical_threshold,                       "+
                            "                     key_value key_part1_value, null key_part2_value,                       "+
                            "                     null key_part3_value, null key_part4_value,                       " +
                            "                     null key_part5_value, null key_part6_value,                       " +
                            "                     null key_part7_value, key_value                    " +
                            "                 FROM gc_metric_columns_target emc,                      "+
                            "                     (SELECT policy_guid metric_guid,                               "+
                            "                              NVL(warn_threshold,' ') warning_threshold,                               "+
                            "                              NVL(crit_threshold,' ') critical_threshold, key_value   "+
                            "                        FROM mgmt_policy_assoc_cfg_params                        "+
                            "                         WHERE object_guid in (select target_guid from mgmt_targets where target_name=? and target_type=?)                          "+
                            "                         AND  param_name=' ') thr            "+
                            "                WHERE entity_type=? AND entity_name = ? AND metric_group_name=?  AND usage_type=0              "+
                            "                 AND  emc.metric_column_guid=thr.metric_guid(+)               "+
                            "                ORDER BY column_type desc, column_index, metric_column_name";

            pStmt =
                    (OraclePreparedStatement)getDBTransaction().createPreparedStatement(query,
                                                                                        -1);
            pStmt.clearParameters();

            // Binding order follows the placeholders: target name and type for the inner target
            // lookup, then entity_type, entity_name and the metric group for the outer filter. The
            // name and type pairs are therefore bound in opposite orders.
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            pStmt.setString(3, targetType);
            pStmt.setString(4, targetName);
            pStmt.setString(5, metricGroup);
            rs = pStmt.executeQuery();
            // Set after executeQuery, so it governs the round trips that follow the first batch.
            rs.setFetchSize(150);
            // Holds the last data column seen. Since rows for one column are adjacent, meeting the
            // same name again means another key's threshold row for that column.
            String prevColumn = "";

            while(rs.next()){
                Map <String, String> metricColumnMetaData = new HashMap<String, String>();
                Map <String, String> metricKeyMetaData = new HashMap<String, String>();
                String metricColName  = rs.getString("metric_column_name");
                String columnType = rs.getString("column_type");
                String dataColumnType = rs.getString("data_column_type");
                String columnIndex = rs.getString("column_index");                
                String metricColLabel = rs.getString("metric_column_label");
                String metricColNLSId = rs.getString("metric_column_label_nlsid");
                int num_keys = rs.getInt("num_keys");
              
                // The stored label is replaced by the result of
                // MetricUtil.getLocalizedMetricLabel, built from the target type, column name, NLS
                // id and the stored label.
                metricColLabel =
                        MetricUtil.getLocalizedMetricLabel(targetType, metricColName,
                                                               metricColNLSId, metricColLabel);
                    
                // A column_type of "0" marks a data column. Any other value, including null, goes
                // to the key column branch.
                if("0".equals(columnType)){                    
                // for each metricColumn, fetch all the metricCompositeKeys
                // Target Type is used for associating ' ' to be mapped to group/category names.
                    String keyPart1 = rs.getString("key_part1_value");
                    String keyPart2 = rs.getString("key_part2_value");
                    String keyPart3 = rs.getString("key_part3_value");
                    String keyPart4 = rs.getString("key_part4_value");
                    String keyPart5 = rs.getString("key_part5_value");
                    String keyPart6 = rs.getString("key_part6_value");
                    String keyPart7 = rs.getString("key_part7_value");
                    String warningThr = rs.getString("warning_threshold");
                    String criticalThr = rs.getString("critical_threshold");
                    String keyValue = rs.getString("key_value");
                    
                    // The first row of a column is flagged duplicate "false" and its name is added
                    // to metricColumnsList; later rows are flagged "true". For rows cpu/k1,
                    // cpu/k2, mem, the flags are false, true, false and the list becomes [cpu,
                    // mem].
                    if( !prevColumn.equals(metricColName)){
                        metricColumnsList.add(metricColName);
                        prevColumn  = metricColName;
                        metricColumnMetaData.put("duplicate", "false");
                    } else {
                        metricColumnMetaData.put("duplicate", "true");
                    }

                    metricColumnMetaData.put("metricColName", metricColName);
                    metricColumnMetaData.put("metricColLabel", metricColLabel);
                    metricColumnMetaData.put("metricColNLSId", metricColNLSId);
                    metricColumnMetaData.put("targetType", targetType);
                    metricColumnMetaData.put("WARNING_THRESHOLD", warningThr);
                    metricColumnMetaData.put("CRITICAL_THRESHOLD", criticalThr);
                    metricColumnMetaData.put("metricColType",columnType);
                    metricColumnMetaData.put("metricDataColType",dataColumnType);
                    
                    // When both thresholds are non-null, the status is Not Set if both are blank
                    // and Set if either has text. If either is null, which happens when the outer
                    // join found no threshold row, the status is Not Applicable. For example, a
                    // warning of " " and a critical of "90" give Set.
                    if(warningThr !=null && criticalThr!=null){
                        if( warningThr.trim().length()<=0 && criticalThr.trim().length()<=0){                          
                            metricColumnMetaData.put("THRESHOLD_STATUS",
                                MetricUtil.getLocalizedLabel("THR_NOT_SET", "oracle.sysman.resources.MntrResourceBundle",
                                           null, "Not Set"));
                        } else {                           
                            metricColumnMetaData.put("THRESHOLD_STATUS", 
                                MetricUtil.getLocalizedLabel("THR_SET", "oracle.sysman.resources.MntrResourceBundle",
                                           null, "Set"));                            
                        }
                    } else {                      
                        metricColumnMetaData.put("THRESHOLD_STATUS", 
                               MetricUtil.getLocalizedLabel("THR_NA",  "oracle.sysman.resources.MntrResourceBundle",
                                                           null, "Not Applicable"));
                    }
                
                    // Stored only when the joined threshold row carried a key value, so keyless or
                    // threshold-less columns have no KeyValue entry.
                    if(keyValue != null){
                        metricColumnMetaData.put("KeyValue", keyValue);
                    }
                
                    // Only groups with more than one key column expose the non-null key parts as
                    // KeyPart1 through KeyPart7.
                    if(num_keys > 1){
                        if(keyPart1 != null){
                            metricColumnMetaData.put("KeyPart1", keyPart1);
                        }

                        if(keyPart2 != null){
                            metricColumnMetaData.put("KeyPart2", keyPart2);
                        }

                        if(keyPart3 != null){
                            metricColumnMetaData.put("KeyPart3", keyPart3);
                        }

                        if(keyPart4 != null){
                            metricColumnMetaData.put("KeyPart4", keyPart4);
                        }

                        if(keyPart5 != null){
                            metricColumnMetaData.put("KeyPart5", keyPart5);
                        }

                        if(keyPart6 != null){
                            metricColumnMetaData.put("KeyPart6", keyPart6);
                        }

                        if(keyPart7 != null){
                            metricColumnMetaData.put("KeyPart7", keyPart7);
                        }
                    } else if(num_keys == 0){
                        metricColumnMetaData.put("targetType", targetType);
                    }
                    metricColumnMetaDataList.add(metricColumnMetaData);
                } else { //metric key col type
                    // A key column gets its index so the UI can order key parts. Its duplicate
                    // flag is always "false", and it has no threshold or status entries.
                    metricKeyList.add(metricColName);        
                    
                    metricKeyMetaData.put("metricColName", metricColName);
                    metricKeyMetaData.put("metricColLabel", metricColLabel);
                    metricKeyMetaData.put("metricColNLSId", metricColNLSId);
                    metricKeyMetaData.put("metricColIndex", columnIndex);
                    metricKeyMetaData.put("metricColType", columnType);
                    metricKeyMetaData.put("targetType", targetType);
                    metricKeyMetaData.put("metricDataColType",dataColumnType);
                    metricKeyMetaData.put("duplicate","false");
                    
                    metricKeyMetaDataList.add(metricKeyMetaData);
                }
            } 

            // Key columns are placed ahead of data columns here, whatever order the query produced
            // them in.
            for(Map <String, String> metricKeyCol: metricKeyMetaDataList){
                columnList.add(metricKeyCol);    
            }

            for(Map <String, String> metricCol: metricColumnMetaDataList){
                columnList.add(metricCol);
            }
            
            if( m_log.isLoggable( Level.INFO))
            {
               m_log.info("MetricSettingsAMImpl: getColumnMetataData :  "+
                          "Target Name = <" + targetName + ">" +
                          " Target Type = <" + targetType+ ">  " +
                          "Metric Group = <" + metricGroup+ ">" , new Object[0]);


               m_log.info("MetricSettingsAMImpl: getColumnMetataData : columnList = :\n" + columnList , new Object[0]);
               m_log.info("MetricSettingsAMImpl: getColumnMetataData : metricColumnsList = :\n" + metricColumnsList , new Object[0]);
               m_log.info("MetricSettingsAMImpl: getColumnMetataData : metricKeyList = :\n" + metricKeyList , new Object[0]);
               
            }
            return (columnList);
        } catch(SQLException e){           
            // Wrapping in the unchecked JboException lets the public callers declare no SQL
            // exceptions.
            throw new JboException(e);
        }  finally {
            JDBCUtil.close(pStmt, rs);
        }


    }
   
   /**
    * Creates a throwaway prepared statement only to read the connection it belongs to. The
    * "commit" text is never executed, and closing the statement leaves the connection open, since
    * JDBC closes only the statement.
    */
   private Connection getCurrentConnection( DBTransaction transaction )
          throws SQLException
   {
      PreparedStatement st = transaction.createPreparedStatement("commit", 1);
      Connection conn = st.getConnection();

      st.close();
      return conn;
   }

    /**
     * Container's getter for TargetConfigMetricDetails1
     */
    public EMViewObjectImpl getTargetConfigMetricDetails1() {
        return (EMViewObjectImpl)findViewObject("TargetConfigMetricDetails1");
    }
 
  /**
     * Container's getter for TargetDefaultCharts1
     */
    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getTargetDefaultCharts1() {
        return (oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl)findViewObject("TargetDefaultCharts1");
    }
    


    /**
     * Wraps the connection-level overload with the transaction's connection and neither commits
     * nor rolls back itself. Any failure becomes a JboException whose recordErr property is copied
     * from an inner JboException, or is empty for other exceptions, so the caller can tell which
     * input record failed.
     */
    public void setBulkThresholdsCli(String targetName, String targetType, List <Map> metricDetailsList,
                                  boolean forceSave){
        
        DBTransaction transaction = null;        
        Connection conn = null;
        boolean errorOccured=true;
        
        try {
            transaction = getDBTransaction();
            conn = this.getCurrentConnection(transaction);
            this.setBulkThresholdsCli(conn, targetName, targetType, metricDetailsList, forceSave);
        } catch (Exception ex) {
            m_log.severe("Error Saving Thresholds to the Agent/Repository", (Throwable)ex);
            String recErr = "";
            if(ex instanceof JboException){
                // The inner overload sets this property on the JboException it builds, using the
                // recordMsg of the entry being processed.
                recErr = (String)((JboException)ex).getProperty("recordErr");
            }
            JboException jboEx = new JboException(ex);
            jboEx.setProperty("recordErr", recErr);
            throw jboEx;            
        }
    }
    
    /**
     * Each entry of metricDetailsList is a map keyed metricGroup, metricColumn, keyColumns (List
     * of KeyColumn), repositoryMetric, numKeys, warning, critical, numOccurances, preventOverride
     * and recordMsg. The Integer entries are unboxed, so a missing one throws
     * NullPointerException, which is wrapped below. All entries are saved to the repository first,
     * and then one agent sync covers every agent-side group.
     */
    public void setBulkThresholdsCli(Connection conn, String targetName, String targetType, List <Map> metricDetailsList,
                                     boolean forceSave) throws CommException, NoSuchTargetException,
                                                               SAXException, SetCollectionException,
                                                               SQLException {
        long timeInMillis=0L;
        
        int transposedMetric = 0;
        String collName = "";
        
        HashMap savedThresholds = new HashMap();
        String savedWarnThreshold = "";
        String savedCritThreshold = "";
        int savedNumOccurances = 0;
        
        String recordErr = "";
        
        String metricGroup = "";
        String metricColumn = "";
        List < KeyColumn > keyColumns = null;
        int repositoryMetric = 0;
        int numKeys=0;
        String warning="";
        String critical="";
        int numOccurances=0;
        int preventOverride = 0;
        
        String executionId = null;
        // The status object collects diagnostics for the whole operation. Clearing it first keeps
        // entries from an earlier operation out of this run's flush.
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();

        agentUpdateStatus.clearDiagInfo();
        
        String stepName = ""; 
        boolean isSavedToRepo = false;
        
        try {

            // The operation label marks these diagnostics as coming from the command-line
            // threshold path; no execution id is supplied.
            agentUpdateStatus.setDiagContext(conn, "emcli modify_threshold", targetName, targetType, executionId);
            agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());

            //Flush the current agent side settings to the repository first.
            //Any unsaved changes made in the agent side will be saved to the
            //repository when this API is called.
            timeInMillis = MonitoringSettingsUtil.copyMetricSettings(conn, targetName, targetType);
            
            EMDLocator.locateEMD(conn, targetName, targetType);

            // Sets remove duplicates, so several columns of one metric group add only one
            // collection and one metric name to the sync.
            Set<String> collNames = new HashSet<String>();
            Set<String> metricNames = new HashSet<String>();
            
            //Save to Repository.
            for (Map metricDetails : metricDetailsList) {
                metricGroup = (String)metricDetails.get("metricGroup");
                metricColumn = (String)metricDetails.get("metricColumn");
                keyColumns = (List < KeyColumn >)metricDetails.get("keyColumns");
                repositoryMetric = (Integer)metricDetails.get("repositoryMetric");
                numKeys=(Integer) metricDetails.get("numKeys");
                warning = (String)metricDetails.get("warning");
                critical = (String)metricDetails.get("critical");
                numOccurances = (Integer)metricDetails.get("numOccurances");
                preventOverride = (Integer)metricDetails.get("preventOverride");
                recordErr = (String)metricDetails.get("recordMsg");
                
                // The procedure reports back the thresholds it actually stored. Unboxing
                // savedNumOccurances relies on modifyThresholdInReposCli putting that entry
                // whenever execute succeeds.
                savedThresholds = this.modifyThresholdInReposCli(targetName, targetType, metricGroup, metricColumn, keyColumns, 
                                                                 numKeys, warning, critical, numOccurances, preventOverride, 
                                                                 forceSave, conn); 
                isSavedToRepo = true;
                savedWarnThreshold = (String)savedThresholds.get("savedWarnThreshold");
                savedCritThreshold = (String)savedThresholds.get("savedCritThreshold");
                savedNumOccurances = (Integer)savedThresholds.get("savedNumOccurances");
               
                // Only agent-side groups (repositoryMetric 0) resolve their agent collection name
                // and take part in the sync below.
                if (repositoryMetric == 0) {
                    collName = this.getAgentSideCollectionName(conn, targetName, targetType, metricGroup);
                    collNames.add(collName);
                    metricNames.add(metricGroup);
                }                                                        
            }
                
            if( isSavedToRepo){
               agentUpdateStatus.addDiagInfo("ModifyThresholdInRepos", "Threshold changes updated in repository.");
            }
            
            // One syncReposAgents call covers all collected collections; it is skipped when every
            // entry was a repository metric.
            if (collNames.size() > 0) {
                CollectionUtil.syncReposAgents(conn, targetName, targetType, collNames,
                                               metricNames, null, true, true,
                                               true, true, false);
                agentUpdateStatus.addDiagInfo("SyncReposAgents", "Repository Agent Sync Completed.");
            }               
           
        }catch (CommException commEx) {
            // The declared checked exceptions are rethrown unchanged, so the caller receives them
            // without recordErr. The diagnostic flush after the try is not reached on these paths.
            throw commEx;
        } catch (NoSuchTargetException nstEx) {
            throw nstEx;
        } catch (SAXException saxEx) {
            throw saxEx;
        } catch (SetCollectionException scEx) {
            throw scEx;
        } catch (Exception ex) {
            // recordErr is refreshed at the start of each loop pass, so the JboException names the
            // entry that was being processed. If the third entry's save fails, its recordMsg is
            // attached.
            m_log.severe("Error Saving Thresholds to the Agent/Repository", (Throwable)ex);
            JboException jboEx = new JboException(ex);
            jboEx.setProperty("recordErr", recordErr);
            throw jboEx;            
        }

        // A post-process job is submitted only for target types that have a customizer registered.
        // Diag info is flushed in the finally block on this path, and directly otherwise.
        MetricSettingsCustomizer msc =
            MetricSettingsManager.getPostProcessCustomizer(targetType);
        if (msc != null) {
            OracleCallableStatement postProcessStmt = null;
            try {
                // Prepared on the supplied connection directly rather than through the ADF
                // transaction.
                postProcessStmt =
                        (OracleCallableStatement) conn.prepareCall("begin em_metric_ui.submit_ms_post_process_job(?,?,?); end;");
                postProcessStmt.clearParameters();
                postProcessStmt.setString(1, targetName);
                postProcessStmt.setString(2, targetType);
                // The third argument is the value returned by copyMetricSettings at the start of
                // this method.
                postProcessStmt.setLong(3, timeInMillis);
                postProcessStmt.execute();
                agentUpdateStatus.addDiagInfo("SubmitMetricPostProcessingJob", "Post processing job submitted.");
            } catch (SQLException e) {
                m_log.severe("Exception while calling submit_ms_post_process_job for type=" +
                             targetType, e);
                // A failed submission is not tied to any input entry, so recordErr is empty. The
                // stack trace is added to diagnostics before the throw, so the finally block
                // flushes it.
                JboException jboEx = new JboException(e);
                jboEx.setProperty("recordErr", "");
                agentUpdateStatus.addDiagInfo("SubmitMetricPostProcessingJob", "Caught SQLException when submitting post processing customizer job", 
                                              AgentUpdateStatus.getStackTrace(e));
                throw jboEx;
            }
            finally {
                agentUpdateStatus.flushDiagInfo(conn);
                JDBCUtil.close(postProcessStmt);

            }
        } else {
            agentUpdateStatus.flushDiagInfo(conn);
        }
    }


    /**
     * Saves a new or modified threshold for a metric/col/keyCombo
     * @param targetName String
     * @param targetType String
     * @param metricGroup String
     * @param metricColumn String
     * @param keyValues String
     * @param warning String
     * @param critical String
     * @param numOccurances int
     */
    public void setThresholds(String targetName, String targetType, String metricGroup,
                              String metricColumn, String keyValues, String warning,
                              String critical, int numOccurances) {
      
        
      
        // Local Variables.
        DBTransaction transaction      = null;
      
        // Set to 1 only after every step succeeds; the finally block commits on 1 and rolls back
        // otherwise. The early returns below leave it at 0, so they roll back and also skip the
        // final diagnostics flush.
        int status = 0;
      
        List <KeyColumn> userKeyColumns = null;
      
        long timeInMillis=0L;
   
        int numKeys=0;
        int repositoryMetric = 0;
        int transposedMetric = 0;
        
        String collName = "";
        
        String operationName = "";
        
        String executionId = null;
        Connection conn = null;
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();

        // Drops diagnostics left from an earlier operation before this save records its own.
        agentUpdateStatus.clearDiagInfo();
        
        try {


            // Start Transaction.
            transaction = getDBTransaction();
            
            conn = this.getCurrentConnection(transaction);
            

            // The operation label marks these diagnostics as coming from the All Metrics page.
            agentUpdateStatus.setDiagContext(conn, "All Metrics Page", targetName, targetType, executionId);
            agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());    
            
            // Never throws: an unknown group or a query failure gives zeros, which this method
            // then treats as a keyless, agent-side metric.
            HashMap metricGroupDetails = this.fetchMetricGroupDetails(targetName,
                                                                      targetType,
                                                                      metricGroup,
                                                                      transaction);
                                                                      
            numKeys = (Integer)metricGroupDetails.get("numKeys");
            repositoryMetric = (Integer)metricGroupDetails.get("repositoryMetric");
            transposedMetric = (Integer)metricGroupDetails.get("transposedMetric");
            
            // Keyed groups must resolve exactly numKeys key columns, or the method returns without
            // saving. For example, numKeys 2 with three key columns found returns silently.
            if (numKeys > 0) {
                userKeyColumns = 
                        this.obtainKeyDetails(targetName, targetType, 
                                              metricGroup, metricColumn,
                                              keyValues, numKeys, transaction);
                                              
                if (userKeyColumns == null || userKeyColumns.size() == 0) {
                    return;
                } else if (userKeyColumns.size() != numKeys) {
                    return;
                }
            }
                                              
            // Resolved before the settings copy; when no collection name can be found, the metric
            // group name itself is used.
            collName = getAgentSideCollectionName(targetName, targetType, metricGroup, transaction);

            //Flush the current agent side settings to the repository first.
            //Any unsaved changes made in the agent side will be saved to the
            //repository when this save operation is performed.
            timeInMillis = MonitoringSettingsUtil.copyMetricSettings(getCurrentConnection(transaction),                                                                      
                                                                     targetName, targetType);

            // Tracks the current step so that the catch block records the failure under that
            // step's name. A failure before this point is recorded under the initial name.
            operationName = "ModifyThresholdInRepos";
            
            // The raw keyValues string goes to the procedure; the KeyColumn list built above
            // serves only as the check before it.
            modifyThresholdInRepos(targetName, targetType, metricGroup, metricColumn,
                                   keyValues, numKeys, warning, critical,
                                   numOccurances, transaction, collName);
                                   
            agentUpdateStatus.addDiagInfo(operationName, "Threshold changes saved. " +
                                          "Metric Name=" + metricGroup + " " +
                                          "Column Name=" + metricColumn + " " +
                                          "Key Value=" + keyValues + " " +
                                          "Warning Threshold=" + warning + " " +
                                          "Critical Threshold=" + critical + " " +
                                          "NumOccurances=" + Integer.toString(numOccurances) + " " +
                                          "Collection Name=" + collName);
            
            // Repository-only groups skip the agent sync; their repository save is all that is
            // needed here.
            if (repositoryMetric == 0) {
                
                Set <String> collNames = new HashSet<String>(); 
                Set <String> metricNames = new HashSet<String>();
                collNames.add(collName);
                metricNames.add(metricGroup);

                
                operationName = "SyncReposAgents";
                
                CollectionUtil.syncReposAgents(conn, targetName, targetType, collNames, metricNames, 
                                               null, true, true, true, true, false);
            }
            status = 1;
        } catch (Exception ex) {
            m_log.severe("Error Saving Thresholds to the Agent/Repository",
                         (Throwable)ex);
            
            agentUpdateStatus.addDiagInfo(operationName, "Caught exception when saving threshold.  " + ex.getMessage(), 
                                          AgentUpdateStatus.getStackTrace(ex));
            // After logging and recording diagnostics, the error is rethrown. The finally block
            // rolls back, and the post-process block and the flush below are not reached.
            throw new JboException(ex);
        } finally {
            if (status == 1) {
                // Commit the transaction.
                transaction.commit();
            } else {
                // Rollback the transaction.
                transaction.rollback();
            }
        }
       
       // Runs only after the threshold save has been committed. A failed submission is logged and
       // recorded but not thrown, so the saved thresholds stay in place.
       MetricSettingsCustomizer msc =
          MetricSettingsManager.getPostProcessCustomizer(targetType);
       if (msc != null)
       {
          operationName = "SumitMSPostProcessingJob";
          OracleCallableStatement postProcessStmt = null;
          try
          {
             postProcessStmt =
                   (OracleCallableStatement)transaction.createCallableStatement("begin em_metric_ui.submit_ms_post_process_job(?,?,?); end;",  0);
             postProcessStmt.clearParameters();
             postProcessStmt.setString(1, targetName);
             postProcessStmt.setString(2, targetType);
             postProcessStmt.setLong(3, timeInMillis);
             postProcessStmt.execute();
                    // Commits the job submission on its own, separately from the earlier threshold
                    // commit.
                    transaction.commit();
             agentUpdateStatus.addDiagInfo(operationName, "Post Processing job Submitted.");
          }
          catch(SQLException e)
          {
             m_log.severe("Exception while calling submit_ms_post_process_job for type=" + targetType, e);
            agentUpdateStatus.addDiagInfo(operationName, "Caught exception when saving threshold.  " + e.getMessage(), 
                                          AgentUpdateStatus.getStackTrace(e));
          }
          finally
          {
             JDBCUtil.close(postProcessStmt);
          }
      }
      
      // Reached whether or not the post-process submission succeeded, so both outcomes are
      // persisted.
      agentUpdateStatus.flushDiagInfo(conn);
    }


  /**
   * Returns numKeys, repositoryMetric and transposedMetric as Integer values from the first
   * matching row. When there is no row, or any exception occurs, all three are 0. A mistyped group
   * name, for example, yields 0, 0, 0.
   */
  private HashMap fetchMetricGroupDetails(String targetName, String targetType,
                                          String metricGroup,
                                          DBTransaction transaction) {
                                          
        HashMap metricGroupDetails = new HashMap();

        int numKeys = 0;
        int repositoryMetric = 0;
        int transposedMetric = 0;
        String data = "SELECT num_keys, is_repository, is_transposed FROM gc_metric_groups_target " +
                      "WHERE entity_name = ? AND entity_type = ? AND metric_group_name = ? ";

        OraclePreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt =
                    (OraclePreparedStatement)transaction.createPreparedStatement(data,
                                                                                 0);

            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            pStmt.setString(3, metricGroup);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                numKeys = rs.getInt(1);
                repositoryMetric = rs.getInt(2);
                transposedMetric = rs.getInt(3);
            }

        } catch (Exception sqle) {
            numKeys = 0;
            repositoryMetric = 0;
            transposedMetric = 0;
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        metricGroupDetails.put("numKeys", numKeys);
        metricGroupDetails.put("repositoryMetric", repositoryMetric);
        metricGroupDetails.put("transposedMetric", transposedMetric);
        
        return metricGroupDetails;
    }

    /**
     * Changes one collection through mgmt_collection.modify_collection, choosing among three call
     * shapes. Agent-side groups send a validated schedule XML and an upload frequency. Repository
     * groups send a schedule object when enabled and no schedule when disabled. Agent-side groups
     * are then synced to the agent, and the transaction commits only when everything succeeded.
     */
    @Override
    public void modifyCollSettings(String targetName, String targetType,
                                   String metricGroup,
                                   CollectionConfig collectionConfig, int uploadfreqType ) {                                                    

        DBTransaction transaction = null;
  
        int status = 0;
        Schedule sch1 = null;
      
        CollectionItem collectionItem = null;
        String actualCollName = "";
        
        EMDClient emdClient = null;
        OracleCallableStatement stmt = null;
        int repositoryMetric = 0;
        String executionId = null;
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
        //Clear out agent diag info cached from any previous diag operation performed
        agentUpdateStatus.clearDiagInfo();      

        try {
            transaction = getDBTransaction();
            HashMap metricGroupDetails = this.fetchMetricGroupDetails(targetName,
                                                                      targetType,
                                                                      metricGroup,
                                                                      transaction);
            
            // Diagnostics are given context here, but this method adds no entries and never
            // flushes them.
            agentUpdateStatus.setDiagContext(getCurrentConnection(transaction), 
                                             "All Metrics Page",
                                             targetName, targetType, executionId);
            agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());        
            repositoryMetric = (Integer)metricGroupDetails.get("repositoryMetric");
                                                 
            actualCollName = collectionConfig.getCollName();
            
            String query = null;
            if(repositoryMetric == 0){
                query = " begin mgmt_collection.modify_collection(" +
                                "p_target_type  =>    ?, " + "p_target_name =>    ?, " +
                                "p_metric_name =>    ?, " + "p_coll_name   =>    ?, " +
                                "p_schedule_ex =>    ?,  " +
                                "p_is_enabled  =>    ?, p_upload_frequency => ?); end;"; 
            } else {
                if(collectionConfig != null && collectionConfig.getIsEnabled() == 1){
                    query = " begin mgmt_collection.modify_collection(" +
                                        "p_target_type  =>    ?, " + "p_target_name =>    ?, " +
                                        "p_metric_name =>    ?, " + "p_coll_name   =>    ?, " +
                                        "p_coll_schedule =>  ?, " +
                                        "p_is_enabled  =>    ?) ; end;"; 
                    
                } else {
                    query = " begin mgmt_collection.modify_collection(" +
                                        "p_target_type  =>    ?, " + "p_target_name =>    ?, " +
                                        "p_metric_name =>    ?, " + "p_coll_name   =>    ?, " +
                                        "p_is_enabled  =>    ?) ; end;"; 
                }
            }
            
            stmt =
(OracleCallableStatement)transaction.createCallableStatement(query, 0);
            stmt.clearParameters();  

            // Positional counter that keeps binding aligned with whichever call shape was chosen.
            // A disabled repository group binds the four strings, skips the schedule, and binds
            // the enabled flag at position 5. An agent-side group ends with the schedule XML at 5,
            // the enabled flag at 6 and the upload frequency at 7.
            int cnt =1;
            stmt.setString(cnt++, targetType);
            stmt.setString(cnt++, targetName);
            stmt.setString(cnt++, metricGroup);
            stmt.setString(cnt++, collectionConfig.getCollName());
                        
            if(repositoryMetric == 0){
                String scheduleEx = collectionConfig.getScheduleEx();
                
                if (scheduleEx == null)
                    scheduleEx = "";

                //ensure we do input validation on schedule
                sch1 = new Schedule();
                // Parsing into a Schedule and printing it back means only XML that parses reaches
                // the procedure. A parse failure throws to the catch below and the transaction
                // rolls back.
                DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim())), 
                                           sch1);
                           
                scheduleEx = "";
                
                StringWriter writer = new StringWriter();
                                        
                sch1.printXml(new XmlPrintWriter(writer, true));
            
                scheduleEx = writer.toString();
                // Line breaks become spaces, so the reprinted XML is sent as a single line.
                scheduleEx = scheduleEx.replaceAll("\n", " ");
                scheduleEx = scheduleEx.replaceAll("\r", " ");
                
                stmt.setString(cnt++, scheduleEx);
            } else {
                // Month and day lists are converted to BigDecimal arrays for MGMT_INTEGER_ARRAY;
                // an absent list stays null.
                BigDecimal [] months = null,days = null;  
                if (collectionConfig.getMonths() != null) {        
                    months = new BigDecimal[collectionConfig.getMonths().length];
                    for (int i =0;i< collectionConfig.getMonths().length; i++){
                        months[i] = new BigDecimal( collectionConfig.getMonths()[i]);
                    }
                }
                
                if(collectionConfig.getDays()!=null){                  
                    days = new BigDecimal[collectionConfig.getDays().length];
                    for (int i =0;i< collectionConfig.getDays().length; i++) {
                        days[i] = new BigDecimal(collectionConfig.getDays()[i]);
                    }
                }
        
                Connection conn = getCurrentConnection( transaction );
                // The element positions must match the attribute order of the
                // MGMT_COLL_SCHEDULE_OBJ database type, because getStruct builds the object
                // positionally.
                Object scheduleObj[]    = new  Object[8];
                scheduleObj[0] = new Integer(collectionConfig.getFrequencyCode());
                scheduleObj[1] = collectionConfig.getStartTime();
                scheduleObj[2] = collectionConfig.getEndTime();
                scheduleObj[3] = new Integer(collectionConfig.getExecutionHours());
                scheduleObj[4] = new Integer(collectionConfig.getExecutionHours()); 
                scheduleObj[5] = new Integer(collectionConfig.getInterval());
        
                // Uses oracle.sysman.util.jdbc.JDBCUtil, which differs from the emSDK JDBCUtil
                // imported for closing statements.
                scheduleObj[6] = oracle.sysman.util.jdbc.JDBCUtil.getArray(conn, "MGMT_INTEGER_ARRAY", months);    
                scheduleObj[7] = oracle.sysman.util.jdbc.JDBCUtil.getArray(conn, "MGMT_INTEGER_ARRAY", days);                

                // Bound only when the group is enabled, matching the call shape picked for an
                // enabled repository group.
                if(collectionConfig.getIsEnabled() == 1){
                    stmt.setSTRUCT(cnt++, oracle.sysman.util.jdbc.JDBCUtil.getStruct(conn, "MGMT_COLL_SCHEDULE_OBJ", scheduleObj));
                }
              }
              
              stmt.setInt(cnt++, collectionConfig.getIsEnabled());
            
              if(repositoryMetric == 0){  
                  // An uploadfreqType of 0 sends "0"; any other value sends the configured
                  // frequency as a string. For example, type 2 with a frequency of 6 sends "6".
                  String uploadFreq = Integer.toString(
                                          uploadfreqType == 0 ? 0 : collectionConfig.getUploadFrequency()
                                      );
                  stmt.setString(cnt++, uploadFreq);
              }
              
            stmt.execute();

            // Only agent-side groups are pushed to the agent, with an empty metric name set and a
            // flag combination different from the threshold paths.
            if( repositoryMetric == 0){
      
                Set <String> collNames = new HashSet<String>();
                collNames.add(actualCollName);
                Set <String> metricNames = new HashSet<String>();
                                              
                Connection conn = getCurrentConnection( transaction );
                                  
                CollectionUtil.syncReposAgents(conn, targetName, targetType, collNames, metricNames, 
                                               null, false, true, true, false, true);
                                                                               
                 
            }
           status = 1;
          
        } catch (Exception ex) {
            m_log.severe("Error Saving Thresholds to the Agent/Repository",
                         (Throwable)ex);
            throw new JboException(ex);
        } finally {
            if (status == 1) {
                // Commit the transaction.
                transaction.commit();
            } else {
                // Rollback the transaction.
                transaction.rollback();
            }
           // Closed after the commit or rollback, on both success and failure.
           JDBCUtil.close(stmt);
        }
    }


    /**
     * Returns the collection associated with a given metricGroup on an agent,
     * or the metricGroup itself if none can be determined.
     * @param targetName
     * @param targetType
     * @param metricGroup
     * @param transaction
     * @return String representing selected collection
     */

    private  String getAgentSideCollectionName ( String targetName,
                                                      String targetType,
                                                      String metricGroup,
                                                      DBTransaction transaction ) {

        // Re-fetches the module's transaction and delegates to the connection overload. Any
        // failure there falls back to the metric group name, so callers always get a non-null
        // string for a non-null group.
        Connection conn  = null ;
        String val = metricGroup;
        try {
            transaction = getDBTransaction();
            conn = this.getCurrentConnection(transaction);


        val = getAgentSideCollectionName(conn,targetName,targetType,metricGroup);
       
        } catch (Exception ex) 
        {
           m_log.severe("Error getting agent side collName",(Throwable)ex);
            val = metricGroup;
            
        } 
       return val;
    }


        /**
         * Asks MGMT_COLLECTION.get_collection_name through a single-row select from DUAL. No row,
         * a null result or any exception each give back metricGroup, and the exception is logged.
         */
        private String getAgentSideCollectionName(Connection conn,
                                                  String targetName, String targetType,
                                                  String metricGroup) {
            
            String val = metricGroup;
            String data = "SELECT MGMT_COLLECTION.get_collection_name(?,?,?) FROM DUAL";

            OraclePreparedStatement pStmt = null;
            ResultSet rs = null;

            try {
                pStmt = (OraclePreparedStatement)conn.prepareCall(data);

                pStmt.clearParameters();
                pStmt.setString(1, targetName);
                pStmt.setString(2, targetType);
                pStmt.setString(3, metricGroup);
                rs = pStmt.executeQuery();
                if (rs.next()) {
                    val = rs.getString(1);
                }
                if (val == null) {
                    val = metricGroup;
                }

            } catch (Exception sqle) {
                val = metricGroup;
                m_log.severe("Error getting agent side collName",
                             (Throwable)sqle);
            } finally {
                JDBCUtil.close(pStmt, rs);
            }

            return val;
        }

    /**
     * Finds the keyValues and their respective keyNames and assigns them KeyColumn objects
     * These objects are then used as part of manipulating the XML structures representing
     * these values
     * @param targetName
     * @param targetType
     * @param metricName
     * @param metricColumn
     * @param keyValue
     * @param numKeys
     * @param transaction
     * @return List of keyColumn objects.
     * @throws SQLException
     * @throws SAXException
     */
    private List <KeyColumn> obtainKeyDetails(String targetName,
                                              String targetType,
                                              String metricName,
                                              String metricColumn,
                                              String keyValue, int numKeys,
                                              DBTransaction transaction) throws SQLException,
                                                                                SAXException {
        // Operator code stored on each KeyColumn, passed as 0.
        int EQUAL = 0 ;
         List <KeyColumn> localKeyColumns =
            new ArrayList<KeyColumn>(numKeys);


        // Key columns (column_type not 0) of the group for this target type, ordered by
        // column_index. List position i therefore lines up with key_part_(i+1) of the key row.
        String metadata =
            "SELECT metric_column_name, column_index FROM GC_METRIC_COLUMNS " +
            " WHERE  entity_type= ? " + " AND  column_type <> 0 " +
            " AND  metric_group_name= ? " + " ORDER BY  column_index ASC";

        // For multi-key groups, keyValue is taken as the hex form of a metric key GUID whose
        // stored parts supply the key values.
        String data =
            "SELECT key_part_1, key_part_2, key_part_3, key_part_4, key_part_5, key_part_6, key_part_7 " +
            " FROM em_metric_keys WHERE metric_key_guid = hextoraw(?)";

        OraclePreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt =
                    (OraclePreparedStatement)transaction.createPreparedStatement(metadata, 
                                                                                 0);

            pStmt.clearParameters();
            pStmt.setString(1, targetType);
            pStmt.setString(2, metricName);
            rs = pStmt.executeQuery();
            rs.setFetchSize(50);
            int index = 1;

            while (rs.next()) {
                // index stays 1, so each row yields its metric_column_name.
                String metricColName = rs.getString(index);
                KeyColumn keyColumn = new KeyColumn();
                keyColumn.setName(metricColName);
                keyColumn.setOperator(EQUAL);
                localKeyColumns.add(keyColumn);
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        // Multi-key groups fill values from the stored key parts. With key columns [mount, fs] and
        // a row of ("/u01", "xfs", ...), mount gets /u01 and fs gets xfs. If no row matches,
        // values stay unset; if fewer than numKeys columns were found, get(i) throws
        // IndexOutOfBoundsException.
        if (numKeys > 1) {
            try {
                pStmt =
                        (OraclePreparedStatement)getDBTransaction().createPreparedStatement(data, 
                                                                                            0);

                pStmt.clearParameters();
                pStmt.setString(1, keyValue);
                rs = pStmt.executeQuery();
                int index = 1;
                String[] keyParts = new String[7];
                if (rs.next()) {

                    keyParts[0] = rs.getString(index);
                    keyParts[1] = rs.getString(index + 1);
                    keyParts[2] = rs.getString(index + 2);
                    keyParts[3] = rs.getString(index + 3);
                    keyParts[4] = rs.getString(index + 4);
                    keyParts[5] = rs.getString(index + 5);
                    keyParts[6] = rs.getString(index + 6);

                    for (int i = 0; i < numKeys; i++) {
                            KeyColumn keyColumn = localKeyColumns.get(i);
                            keyColumn.setValue(keyParts[i]);
                    }

                }
            } finally {
                JDBCUtil.close(pStmt, rs);

            }
        } else {
            // Single-key groups use the raw keyValue as the value of the first key column. An
            // empty column list throws IndexOutOfBoundsException here.
            KeyColumn keyColumn = localKeyColumns.get(0); 
            keyColumn.setValue(keyValue);
        }
          
        return localKeyColumns;
    }


    /**
     * Reads the agent's active target collection and indexes, for the named collection and metric
     * group only, each metric collection, collection item and threshold condition under
     * concatenated string keys. It then updates the condition matching the column and key values,
     * or adds a clone of a near match, and writes the whole collection item back to the agent.
     */
    private void _saveToEmd( String targetName, String targetType, String metricGrpName,
                             String metricColumn, List < KeyColumn > userKeyColumns, 
                             int numKeys, String warn, String crit,
                             int numOccurances, String emd, int transposedMetric, 
                             String collName )  throws CommException, NoSuchTargetException,
                                                        SAXException, SetCollectionException,
                                                        SQLException {

        int EQUAL = 0 ;

        // Blank warning or critical values reach the agent as this marker instead of empty text.
        String NOT_DEFINED_EMD_MSG = "NotDefined";

        // create emdclient
        EMDClient emdClient = EMDClient.createRemoteEMDClient(emd);

        emdClient.getTarget( targetType, targetName );

        // read active targetcollection
        TargetCollection atc = null;
        MetricColl metricCollection = null;
        CollectionItem collectionItem = null;
        HashMap metricCollsMap = new HashMap();
        HashMap collItemsMap = new HashMap();
        HashMap conditionsMap = new HashMap();

        // An occurrence count of zero or less is raised to 1.
        if(numOccurances <=0){
            numOccurances = 1;
        }
        
        if(warn == null || "".equals(warn.trim())){
            warn = NOT_DEFINED_EMD_MSG;
        }

        if(crit == null || "".equals(crit.trim())){
            crit = NOT_DEFINED_EMD_MSG;
        }

        atc =
 emdClient.getActiveTargetCollection(targetType, targetName);
        Enumeration collItems = atc.getCollections();

        // process each collItem to determine which "active" CollEntryItems are to handled...
        while (collItems.hasMoreElements()) {
            collectionItem = (CollectionItem)collItems.nextElement();
            String localCollName = collectionItem.getCollName();
            // Collection names must match exactly; other collections are skipped.
            if (!localCollName.equals(collName)) {
                continue;
            }
            Enumeration metricColls = collectionItem.getMetricCollsEn();
            while (metricColls.hasMoreElements()) {
                metricCollection = (MetricColl)metricColls.nextElement();
                String localMetricName =
                    metricCollection.getMetricName();
                if (!metricGrpName.equals(localMetricName)) {
                    continue;
                }
                // Transposed metrics are keyed with the collection name in front, so the same
                // metric in two collections gets separate entries.
                String metricKey =
                    transposedMetric == 1 ? localCollName + localMetricName :
                    localMetricName;
                metricCollsMap.put(metricKey, metricCollection);
                collItemsMap.put(metricKey, collectionItem);
                Vector conditions = metricCollection.getConditions();
                if (conditions != null) {
                    int numConditions = conditions.size();
                    for (int i = 0; i < numConditions; i++) {
                        Condition cond =
                            (Condition)conditions.elementAt(i);
                        // Keys are plain concatenations. Group Load, column cpu and key values a
                        // and b give Loadcpuab; without keys it is Loadcpu.
                        String columnKey =
                            metricKey + cond.getColumnName();
                        String keyValueKey = columnKey;
                        Vector keyColumns = cond.getKeyColumns();
                        if (keyColumns != null) {
                            int numKeyColumns = keyColumns.size();
                            for (int j = 0; j < numKeyColumns; j++) {
                                KeyColumn keyColumn =
                                    (KeyColumn)keyColumns.elementAt(j);
                                keyValueKey +=
                                        keyColumn.getValue();
                            }
                        }
                        conditionsMap.put(keyValueKey, cond);
                    }
                }
            }
        }

        // Builds the lookup key the same way the index was built, starting from the column-wide
        // key with no key values.
        String metricKey =  transposedMetric == 1 ? collName + metricGrpName : metricGrpName;
        String columnKey = metricKey + metricColumn;
        String keyValueKey = columnKey;
        Condition defaultCondition = (Condition)conditionsMap.get(keyValueKey);

        // Extends the key one value at a time. When there is no column-wide condition,
        // defaultCondition becomes the first partial-key match. With values a and b, Loadcpua is
        // tried before Loadcpuab.
        if(numKeys>0 && userKeyColumns != null){
            Iterator <KeyColumn> keyColIterator= userKeyColumns.iterator();
            while(keyColIterator.hasNext()){
                KeyColumn localKey = keyColIterator.next();
                keyValueKey += localKey.getValue();
                Condition localCondition = (Condition)conditionsMap.get(keyValueKey);
                if(localCondition != null && defaultCondition == null){
                    defaultCondition = localCondition;
                }
            }
        }
        // An exact match needs every key value appended.
        Condition matchedCondition = (Condition)conditionsMap.get(keyValueKey);

        // The matched condition is changed in place inside its collection item, so the
        // setCollectionItem call below sends the new thresholds.
        if (matchedCondition != null) {
            matchedCondition.setWarning(warn);
            matchedCondition.setCritical(crit);
            matchedCondition.setOccurrence(numOccurances);
       } else if (defaultCondition != null) { // condition does not exist
            // The clone copies the near match, gains any of the user's key columns it lacks
            // (compared through contains), and is inserted at the position of the first condition
            // for the same column, which keeps one column's conditions together.
            try {
                Condition myCondition =
                    (Condition)defaultCondition.clone();
                Vector keyColumns = myCondition.getKeyColumns();
                // fix the condition to use userKeyColumns rather than assuming the cloned one is correct
                for (int j = 0; j < numKeys; j++) {
                    KeyColumn key = userKeyColumns.get(j);
                    if (keyColumns == null) {
                        myCondition.addKeyColumn(key);
                    } else if (!keyColumns.contains(key)) {
                        myCondition.addKeyColumn(key);
                    }

                }
                myCondition.setWarning(warn);
                myCondition.setCritical(crit);
                myCondition.setOccurrence(numOccurances);
                
                MetricColl metricCondition = (MetricColl)metricCollsMap.get(metricKey);
                if (metricCondition != null) {
                    Vector conditions = metricCondition.getConditions();
                    if (conditions != null) {
                        int location =
                            findConditionPos(conditions, metricColumn);
                        conditions.add(location, myCondition);
                    }
                }
            } catch (CloneNotSupportedException e) {
                // If cloning is refused, no condition is added, but the collection item is still
                // sent.
                ;
            }
        }
        emdClient.setCollectionItem(targetType, targetName,
                                    (CollectionItem)collItemsMap.get(metricKey));

   }

    /**
     * Saves to the primary agent first and lets its exceptions propagate. When updateSlaves is
     * set, it then repeats the save on each standby agent returned by
     * EntityManager.getStandbyAgents. A failure on a standby, or in looking the standbys up, is
     * only logged.
     */
    private void saveToEmd(Connection conn, String targetName, String targetType, String metricGrpName,
                           String metricColumn, List < KeyColumn > userKeyColumns, 
                           int numKeys, String warn, String crit,
                           int numOccurances, String emd, int transposedMetric, 
                           String collName,
                           boolean updateSlaves )  throws CommException, NoSuchTargetException,
                                                           SAXException, SetCollectionException,
                                                           SQLException {

        this._saveToEmd(targetName, targetType, metricGrpName, metricColumn, userKeyColumns, numKeys, warn,
                        crit, numOccurances, emd, transposedMetric, collName);
        
        try {
            ArrayList<ManageableEntity> slaves = 
                EntityManager.getStandbyAgents(conn, new ManageableEntity(targetType, targetName));

            if (slaves != null && !slaves.isEmpty() && updateSlaves) {                             
                for( ManageableEntity m : slaves){
                    try {                    
                        this._saveToEmd(targetName, targetType, metricGrpName, metricColumn, userKeyColumns, numKeys, warn,
                                        crit, numOccurances, m.getAgent(), transposedMetric, collName);                            
                    } catch(Exception slaveEx) {
                        m_log.warning(" Target=" + targetName + ", Type=" + 
                                      targetType + ", emd_url=" + m.getAgent() + 
                                      " Setting thresholds to slave failed with error ", slaveEx);
                    }
                }               
            }
        } catch( Exception ex) {
            m_log.warning(" Target=" + targetName + ", Type=" + 
                          targetType  + ", getStandbyAgents Failed Setting thresholds to slave failed with error ", ex);
        }
    }
  /**
   * Returns the index of the first condition for the column, or -1 when the vector is null, empty
   * or has no condition for that column.
   */
  private int findConditionPos(Vector conditions, String columnName) {
         if (conditions == null || conditions.size() == 0) {
            return -1;
        }
       for (int j = 0; j < conditions.size(); j++) {
            Condition cond = (Condition)conditions.elementAt(j);
            if (columnName.equals(cond.getColumnName())) {
                return j;
            }
       }
       return -1;
    }

   /**
     * Modify the thresholds of repository.
     */

    private void modifyThresholdInRepos(String targetName, String targetType,
                                        String metricName, String metricColumn,
                                        String keyValue, int numKeys,
                                        String warn, String crit,
                                        int numOccurances,
                                        DBTransaction transaction,
                                        String collName) throws SQLException {
        
        // Saves one threshold through em_policy.save_target_metric_thresholds on the transaction's
        // connection; committing is left to the caller.
        String sql =
            "begin em_policy.save_target_metric_thresholds(?,?,?,?,?,?,?,?); end; ";

        OracleCallableStatement stmt = null;

       try {
            stmt =
(OracleCallableStatement)transaction.createCallableStatement(sql, 0);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, metricName);
            stmt.setString(4, metricColumn);
            stmt.setString(5, keyValue);
            // Null or blank thresholds are sent as SQL NULL. For example, a warning of "  " goes
            // as NULL while "80" goes as text.
            if (warn == null || "".equals(warn.trim())) {
                stmt.setNull(6, Types.VARCHAR);
            } else {
                stmt.setString(6, warn);
            }
            if (crit == null || "".equals(crit.trim())) {
                stmt.setNull(7, Types.VARCHAR);      
            } else {
                stmt.setString(7, crit);
            }
            stmt.setInt(8, numOccurances); 
            stmt.execute();
       } finally {
            JDBCUtil.close(stmt);
        }
    }


    /**
    * Modify the thresholds of repository using Key Column Condition Array.
    * Used by setBulkThresholdsCli.
    */

    private HashMap modifyThresholdInReposCli(String targetName, String targetType,
                                        String metricName, String metricColumn,
                                        List < KeyColumn > keyColumns, int numKeys,
                                        String warn, String crit,
                                        int numOccurances, int preventOverride,
                                        boolean forceSave, Connection conn ) throws SQLException {
        
        // Command-line variant of the repository save. It takes key columns as an array of
        // MGMT_POLICY_KEY_COL_COND objects and returns, under savedWarnThreshold,
        // savedCritThreshold and savedNumOccurances, the values reported through the procedure's
        // OUT parameters. It runs on the given connection and does not commit.
        HashMap savedThresholds = new HashMap();
        String savedWarnThreshold = "";
        String savedCritThreshold = "";
        int savedNumOccurances = 0;
      
        ARRAY keyCondArray = null;
      
        // Named notation is used in the PL/SQL text, but binding is positional in the order the
        // names are listed.
        String sql =
            "begin em_policy.save_tgt_metric_thresholds_cli( " +
            "p_target_name => ?, " +
            "p_target_type => ?, " +
            "p_metric_group_name => ?, " +
            "p_metric_column_name => ?, " +
            "p_key_values => ?, " +
            "p_warning_threshold => ?, " +
            "p_critical_threshold => ?, " +
            "p_num_occurrences => ?, " +
            "p_prevent_override => ?, " +
            "p_force_save => ?, " +
            "p_saved_warning_threshold => ?, " +
            "p_saved_critical_threshold => ?, " +
            "p_saved_num_occurrences => ?) ; end; ";

        OracleCallableStatement stmt = null;

        try {
             stmt =
 (OracleCallableStatement)conn.prepareCall(sql);
             stmt.clearParameters();
             
             StructDescriptor structDesc = 
             StructDescriptor.createDescriptor("MGMT_POLICY_KEY_COL_COND", conn);
 

             // Sized by numKeys. More KeyColumns than numKeys throw
             // ArrayIndexOutOfBoundsException, and fewer leave trailing null slots. numKeys 0, or
             // numKeys above 0 with no key columns, gives an empty array.
             Object [] keyCondObjectArray = new Object[numKeys];

             if(numKeys >0){
                if( keyColumns != null && keyColumns.size() !=0){
                    int index = 0;
                    for(KeyColumn keyColumn : keyColumns){
                        Object [] keyCondObject = new Object[3];
                
                        // Element order value, operator, name must match the attribute order of
                        // MGMT_POLICY_KEY_COL_COND.
                        keyCondObject[0] = keyColumn.getValue();
                        keyCondObject[1] = keyColumn.getOperator();
                        keyCondObject[2] = keyColumn.getName();
                
                        STRUCT s = new STRUCT (structDesc, conn, keyCondObject);
                        keyCondObjectArray[index] = s;
                        index++;
                    }
                } else {
                    keyCondObjectArray = new Object[0];
                }
             }
         
             keyCondArray = oracle.sysman.util.jdbc.JDBCUtil.getArray(conn, 
                            "MGMT_POLICY_KEY_COL_COND_ARRAY", keyCondObjectArray);
         
             stmt.setString(1, targetName);
             stmt.setString(2, targetType);
             stmt.setString(3, metricName);
             stmt.setString(4, metricColumn);
             stmt.setARRAY(5, keyCondArray);

             // Only null becomes SQL NULL here. Blank text is sent as a single space, unlike in
             // modifyThresholdInRepos, where blank becomes NULL.
             if (warn == null ) {
                 stmt.setNull(6, Types.VARCHAR);
             } else {  
                if( "".equals(warn.trim())){
                    warn = " ";
                }
                stmt.setString(6, warn);         
             }
             if (crit == null) {
                 stmt.setNull(7, Types.VARCHAR);         
             } else {
                if("".equals(crit.trim())){
                    crit = " ";
                }
                stmt.setString(7, crit);
             }
         
             // -1 means no value and is sent as SQL NULL; the same rule applies to preventOverride
             // below.
             if(numOccurances == -1){
                 stmt.setNull(8, Types.NUMERIC);
             } else {
                 stmt.setInt(8, numOccurances);
             }
         
             if(preventOverride == -1){
                 stmt.setNull(9, Types.NUMERIC);
             } else {
                 stmt.setInt(9, preventOverride);
             }
             
             // The boolean is passed as 1 or 0 because the procedure takes a number.
             if(forceSave){
                 stmt.setInt(10,1);
             } else {
                 stmt.setInt(10,0);            
             }
             
             stmt.registerOutParameter(11, Types.VARCHAR);
             stmt.registerOutParameter(12, Types.VARCHAR);
             stmt.registerOutParameter(13, Types.NUMERIC);
             stmt.execute();
            
             savedWarnThreshold = stmt.getString(11);
             savedCritThreshold = stmt.getString(12);
             // A NULL OUT value comes back as 0 through getInt, per standard JDBC.
             savedNumOccurances = stmt.getInt(13);
             
             savedThresholds.put("savedWarnThreshold", savedWarnThreshold);
             savedThresholds.put("savedCritThreshold", savedCritThreshold);
             savedThresholds.put("savedNumOccurances", savedNumOccurances);            
         
        } finally {
             JDBCUtil.close(stmt);
         }
      
        return savedThresholds;
     }

    /**
     * Container's getter for TargetMetricGroup1
     */
    public EMViewObjectImpl getTargetMetricGroup1() {
        return (EMViewObjectImpl)findViewObject("TargetMetricGroup1");
    }

    /**
     * Container's getter for Targets1
     */
    public EMViewObjectImpl getTargets1() {
        return (EMViewObjectImpl)findViewObject("Targets1");
    }

    /**
     * Container's getter for TargetMetricGroup2
     */
    public EMViewObjectImpl getTargetMetricGroup2() {
        return (EMViewObjectImpl)findViewObject("TargetMetricGroup2");

    }

    /**
     * Container's getter for TargetMetricColumn2
     */
    public EMViewObjectImpl getTargetMetricColumn2() {
        return (EMViewObjectImpl)findViewObject("TargetMetricColumn2");
    }

    /**
     * Container's getter for TargetComponentMetricGroups1
     */
    public EMViewObjectImpl getTargetComponentMetricGroups1() {
        return (EMViewObjectImpl)findViewObject("TargetComponentMetricGroups1");
    }

    /**
     * Container's getter for TargetMostAlertingMetrics1
     */
    public EMViewObjectImpl getTargetMostAlertingMetrics1() {
        return (EMViewObjectImpl)findViewObject("TargetMostAlertingMetrics1");
    }

    /**
     * Container's getter for Targets2
     */
    public EMViewObjectImpl getTargets2() {
        return (EMViewObjectImpl)findViewObject("Targets2");
    }

    /**
     * Container's getter for MetricSettings1
     */
    public EMViewObjectImpl getMetricSettings1() {
        return (EMViewObjectImpl)findViewObject("MetricSettings1");
    }

    /**
     * Container's getter for CollectionSettings1
     */
    public EMViewObjectImpl getCollectionSettings1() {
        return (EMViewObjectImpl)findViewObject("CollectionSettings1");
    }

    /**
     * Container's getter for TargetStringMetricValue1
     */
    public TargetStringMetricValueVOImpl getTargetStringMetricValue1() {
        return (TargetStringMetricValueVOImpl)findViewObject("TargetStringMetricValue1");
    }

    /**
     * Container's getter for TargetMetricKeys1
     */
    public EMViewObjectImpl getTargetMetricKeys1() {
        return (EMViewObjectImpl)findViewObject("TargetMetricKeys1");
    }

    /**
     * Container's getter for TargetMetricGroupColumn1
     */
    public TargetMetricGroupColumnVOImpl getTargetMetricGroupColumn1() {
        return (TargetMetricGroupColumnVOImpl)findViewObject("TargetMetricGroupColumn1");
    }

    /**
     * Container's getter for TargetComponents1
     */
    public EMViewObjectImpl getTargetComponents1() {
        return (EMViewObjectImpl)findViewObject("TargetComponents1");
    }

    /**
     * Container's getter for TargetComponentMetricGroupColumn1
     */
    public EMViewObjectImpl getTargetComponentMetricGroupColumn1() {
        return (EMViewObjectImpl)findViewObject("TargetComponentMetricGroupColumn1");
    }

    /**
     * Container's getter for MetricCategoryMap1
     */
    public MetricCategoryMapVOImpl getMetricCategoryMap1() {
        return (MetricCategoryMapVOImpl)findViewObject("MetricCategoryMap1");
    }

    /**
     * Container's getter for TargetDeployedMext1
     */
    public EMViewObjectImpl getTargetDeployedMext1() {
        return (EMViewObjectImpl)findViewObject("TargetDeployedMext1");
    }

    /**
     * Container's getter for MetricsListVerb1
     */
    public MetricsListVerbVOImpl getMetricsListVerb1() {
        return (MetricsListVerbVOImpl)findViewObject("MetricsListVerb1");
    }

    /**
     * Container's getter for TargetCurViolationTree1
     */
    public EMViewObjectImpl getTargetCurViolationTree1() {
        return (EMViewObjectImpl)findViewObject("TargetCurViolationTree1");
    }

}
