/*
 * Builds the JVM target summary table and its headline figures from repository queries.
 * initializeData resets the shared state, then fills four lookup maps keyed by JVM id: poll-id
 * ranges, associated targets, monitoring status and agent build numbers. Only then does it run the
 * main summary query, whose rows are merged with those maps into TargetSummaryData objects. The
 * same pass applies the optional name, pool or association filter, counts down and unassociated
 * agents, and tracks the rows with the highest reconnect count and request process time. All
 * queries share one connection obtained lazily from the execution context, and the query methods
 * log failures instead of throwing.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsMtmReport;
import oracle.sysman.e2e.ad4j.pojo.TargetSummaryData;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class TargetSummaryModelBean
{
    public static final String BEAN_NAME = "emas_jvmd_targetSummaryModel";
    private Connection connection;

    /**
     * Rows shown in the table. Only initTargetSummaryTbl fills this list, and it only appends, so
     * the list must be cleared before each reload.
     */
    List<TargetSummaryData> targetSummTableRows;

    private static final Ad4jLogger logger = Ad4jLogger.getInstance(TargetSummaryModelBean.class);

    /**
     * Per-JVM summary for samples whose SAMPLE_NO lies in [startTime, endTime], both ends
     * inclusive. The inner query groups by JVM and sample number, so NUM_ROWS1 is summed over
     * samples and AVG_ACTIVE_THREADS is the mean of the per-sample distinct thread counts; for
     * example, samples with 3 and 5 distinct threads give 4. The (+) outer join keeps every
     * jam_jvm row even when it has no samples, and NVL turns their totals into 0.
     * initTargetSummaryTbl reads columns 0 to 10 by position, so reordering the select list breaks
     * the parsing.
     */
    private final String TARGET_SUMM_QRY =
    "SELECT J.JAM_JVM_ID,J.JVM_NAME JVM_NAME, J.POOL POOL, J.STATUS STATUS,J.RECONNECT_COUNT,\n" + 
    "NVL(SUM(NUM_ROWS),0) NUM_ROWS1, NVL(ROUND(AVG(NUM_ACTIVE_THREADS),2),0) AVG_ACTIVE_THREADS, \n" + 
    "NVL(ROUND(AVG(AGENT_REQUEST_PROCESS_TIME_MS),2),0) request_process_time_ms,  " + 
    "NVL(J.RESOURCE_TYPE,'N') resourceType,  " + 
    "J.JVM_ID_SYS_PROP, J.BCI_ENABLED " + 
    "FROM(\n" +
    "SELECT T.JVM_ID JVM_ID,\n" + 
    "COUNT(*) AS NUM_ROWS,  COUNT(DISTINCT(THREAD_NAME)) AS NUM_ACTIVE_THREADS,  \n" + 
    "AVG(REQUEST_PROCESS_TIME) AS agent_REQUEST_PROCESS_TIME_ms \n" + 
    "FROM  JAM_THREAD_SAMPLES T where sample_no between ? and ? \n" + 
    "GROUP BY T.JVM_ID, T.SAMPLE_NO\n" + 
    ") T,jam_jvm j \n" + 
    "WHERE J.JAM_JVM_ID=T.JVM_ID (+) \n" + 
    "GROUP BY J.JAM_JVM_ID, J.JVM_NAME, J.JVM_ID_SYS_PROP, J.POOL, J.RECONNECT_COUNT, J.STATUS," +
    "J.RESOURCE_TYPE, J.BCI_ENABLED " + 
    " order by request_process_time_ms desc ";
    
    /**
     * Maps each JVM to its jvmd_agent_build_number target property through target_guid. A JVM
     * without that property gets no row and therefore a null agent version.
     */
    private final String JVM_TARGET_PROPERTIES = "select j.jam_jvm_id, m.property_value from mgmt_target_properties m," +
           " jam_jvm j where m.target_guid=j.target_guid and m.property_name='jvmd_agent_build_number'";

    /**
     * Filter field chosen by the user. It is matched case-insensitively against Name, Pool,
     * AssociatedName or AssociatedType.
     */
    private String findTargetSummDrop;
    /**
     * Filter text. It is trimmed and matched as a lowercase substring of the chosen field.
     */
    private String findTargetSummText;
    private TargetSummaryData maxReconnectNode;
  
    private TargetSummaryData maxProcessTimeNode;
    /**
     * Both counters cover every row the query returns, whether or not the filter keeps it.
     */
    private int numUnAssociatedTargets = 0;
    private int numDownAgents = 0;
    
    /**
     * JVM id to {min poll id, max poll id}, in seconds, taken from jam_jvm_sys_samples over all
     * time, not the selected range.
     */
    private Map<Integer, long[]> targetMinMax = new HashMap<Integer, long[]>();
    /**
     * JVM id to {associated target name, associated target type}. An entry with fewer than two
     * elements is treated as no association.
     */
    private Map<Integer, String[]> targetAssocMap = new HashMap<Integer, String[]>();

    /**
     * Holds only JVMs that are active, enabled and in a pool with polling enabled. It is empty
     * when global monitoring is not on.
     */
    private Map<Integer, String> targetMonitoringStatus = new HashMap<Integer, String>();
    private Map<Integer, String> targetProperties = new HashMap<Integer, String>();

    /**
     * Lower and upper SAMPLE_NO bounds bound into TARGET_SUMM_QRY. Both stay 0 until they are set.
     */
    private long startTime;
    private long endTime;
    
    public TargetSummaryModelBean()
    {
        targetSummTableRows = new ArrayList<TargetSummaryData>();
    }
    
    /**
     * Reloads everything for the current filter and time range. The lookup maps must be filled
     * before initTargetSummaryTbl, because each table row reads them by JVM id. Counters,
     * maxReconnectNode and maxProcessTimeNode are reset here.
     */
    public void initializeData()
    {
        // Clearing is needed because initTargetSummaryTbl only appends. Without it, a repeated
        // call would duplicate every row and keep the old maxima and counts.
        this.targetSummTableRows.clear();
        this.targetMinMax.clear();
        this.targetMonitoringStatus.clear();
        this.targetProperties.clear();
        this.numDownAgents = 0;
        this.numUnAssociatedTargets = 0;
        this.maxReconnectNode = null;
        this.maxProcessTimeNode = null;
        
        initMonitoringMinMax();
        
        initTargetAssoc();
        initTgtMonitoringStatus();
        initTargetProperties();
        initTargetSummaryTbl();
    }

    private void initMonitoringMinMax()
    {
        this.targetMinMax = getSysMonitoringMinMaxMap(this.getConnection());
    }
    
    private void initTargetAssoc()
    {
        this.targetAssocMap = DiagnosticsMtmReport.getTargetAssoc(this.getConnection());
    }
    
    private void initTgtMonitoringStatus()
    {
        this.targetMonitoringStatus = getTgtMonitoringStatus(this.getConnection());
    }
    
    private void initTargetProperties()
    {
        this.targetProperties = getJvmdAgentVersionMap(this.getConnection());
    }
    
    /**
     * Runs the summary query and turns each row into a TargetSummaryData, looking up all four maps
     * by JVM id, so the maps must be loaded first. Counters and max nodes are updated for every
     * row, whether or not the filter keeps it. An exception stops the loop and is logged; rows
     * already added stay in the list.
     */
    public void initTargetSummaryTbl()
    {    
        try
        {
            // startTime and endTime are boxed as Long values for the two BETWEEN placeholders.
            List<Object[]> result = 
                DbDAL.executeQuery(this.getConnection(), TARGET_SUMM_QRY, new Object[] {new Long(startTime), new Long(endTime)});

            // With no rows, the table stays empty and the counters keep their reset values.
            if (result == null || result.size() <= 0)
            {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "TargetSummaryModelBean::initTargetSummaryTbl, no data found for query " + TARGET_SUMM_QRY);
                return;
            }
            
            for (int i = 0; i < result.size(); i++)
            {
                Object[] obj = (Object[]) result.get(i);                       
                int jvmId = 0;
                
                // Each column arrives as a String and is parsed with a zero default passed
                // alongside it.
                jvmId = (Integer) commonUtil.parseString2Numeric((String) obj[0], jvmId);
                
                String jvmName = (String) obj[1];
                String pool = (String) obj[2];
                String status = (String) obj[3];
                int reconnectCount = 0;
                
                reconnectCount = (Integer) commonUtil.parseString2Numeric((String) obj[4], reconnectCount);

                long numRows = 0L;
                numRows = (Long) commonUtil.parseString2Numeric((String) obj[5], numRows);
                
                double avgActiveThreads = 0.0;
                avgActiveThreads = (Double) commonUtil.parseString2Numeric((String) obj[6], avgActiveThreads);

                double agentRequestProcessTime = 0.0;
                agentRequestProcessTime = (Double) commonUtil.parseString2Numeric((String) obj[7], agentRequestProcessTime);

                String resourceType = (String) obj[8];
                // Column 9 is J.JVM_ID_SYS_PROP, and it is passed on as the target type.
                String targetType = (String) obj[9];
                String bciEnabled = (String) obj[10];
                                
                long[] minMax = targetMinMax.get(jvmId);
                
                String[] assocTarget = targetAssocMap.get(jvmId);
                
                // A missing or short association entry becomes two nulls so that the indexing
                // below cannot fail. Such a row then counts as unassociated.
                if (assocTarget == null || assocTarget.length < 2)
                {
                    assocTarget = new String[2];
                    assocTarget[0] = null;
                    assocTarget[1] = null;
                }
                
                TargetSummaryData node;
                // Without a poll-id range, the start and end dates passed to the node stay null.
                if (minMax != null && minMax.length > 0)
                {
                    Date startDate = null;
                    Date endDate = null;
                
                    // min/max poll ids are in seconds
                    if (minMax[0] > 0)
                    {
                        // Multiplying by 1000 gives epoch milliseconds; for example, poll id 90
                        // becomes 90000. A non-positive id leaves the date null.
                        startDate = new Date(minMax[0] *1000);
                    }
                
                    if (minMax[1] > 0)
                    {
                        endDate = new Date(minMax[1] * 1000);
                    }
                    
                    node = new TargetSummaryData(jvmId, jvmName, targetType, pool, status,
                                                 reconnectCount, assocTarget[0], assocTarget[1],
                                                 numRows, avgActiveThreads, agentRequestProcessTime, resourceType,
                                                 startDate, endDate, bciEnabled);
                }
                else
                {
                    node = new TargetSummaryData(jvmId, jvmName, targetType, pool, status,
                                                 reconnectCount, assocTarget[0], assocTarget[1],
                                                 numRows, avgActiveThreads, agentRequestProcessTime, resourceType,
                                                 null, null, bciEnabled);                    
                }

                // Null when the JVM is not in the monitoring map. That is every JVM when global
                // monitoring is off.
                String monitoringStatus =  targetMonitoringStatus.get(jvmId);
                node.setMonitoringEnabled(monitoringStatus);
                
                String jvmdAgentVer =  targetProperties.get(jvmId);
                node.setAgentVersion(jvmdAgentVer);

                // With no field or no text, every row is kept. With both, a row is kept only if
                // the chosen field contains the text; for example, field Pool with text " web "
                // keeps pool "WebPool". An unrecognised field name with text present keeps no
                // rows.
                if (null != findTargetSummDrop && !findTargetSummDrop.isEmpty())
                {
                    if (null != findTargetSummText && !findTargetSummText.isEmpty())
                    {
                        if (findTargetSummDrop.equalsIgnoreCase("Name"))
                        {
                            if (null != jvmName && jvmName.toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
                            {
                                targetSummTableRows.add(node);
                            }
                        }
                        else if (findTargetSummDrop.equalsIgnoreCase("Pool"))
                        {
                            if (null != pool && pool.toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
                            {
                                targetSummTableRows.add(node);
                            }
                        }
                        else if (findTargetSummDrop.equalsIgnoreCase("AssociatedName"))
                        {
                            if (null != assocTarget[0] && assocTarget[0].toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
                            {
                                targetSummTableRows.add(node);
                            }
                        }
                        else if (findTargetSummDrop.equalsIgnoreCase("AssociatedType"))
                        {
                            if (null != assocTarget[1] && assocTarget[1].toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
                            {
                                targetSummTableRows.add(node);
                            }
                        }
                    } // Text is present
                    else
                    {
                        targetSummTableRows.add(node);
                    }
                }
                else
                {
                    targetSummTableRows.add(node);
                }
                
                // Any status other than a case-insensitive Active, including null or empty, counts
                // as down.
                if (null == status || status.isEmpty() || !status.equalsIgnoreCase("Active"))
                {
                    numDownAgents++;
                }
                
                if (null == assocTarget[0] || assocTarget[0].isEmpty())
                {
                    numUnAssociatedTargets++;
                }
                
                // Called for every row, so the maxima reflect the whole result and not just the
                // filtered table.
                setMaxReconnectCount(node);
                setMaxProcessTime(node);
            }
        }
        catch(Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "TargetSummaryModelBean::initTargetSummaryTbl Exception in initialize ", e);
        }   
    }

                    
    /**
     * Returns JVM id to {MIN(POLL_ID), MAX(POLL_ID)} across all system samples. An empty result
     * gives an empty map. An exception gives whatever entries were added before it.
     */
    public Map<Integer, long[]> getSysMonitoringMinMaxMap(Connection conn)
    {
        final String APP_MAX_MIN_QRY =  "SELECT JVM_ID, MIN(POLL_ID) T, MAX(POLL_ID) S FROM  jam_jvm_sys_samples GROUP BY JVM_ID";

        Map<Integer, long[]> targetMinMax = new HashMap<Integer, long[]>();

        try
        {
            List<Object[]> result = DbDAL.executeQuery(conn, APP_MAX_MIN_QRY, null);
            if (result == null || result.size() <= 0)
            {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "No JVM found");
                return targetMinMax;
            }
            
             for (int i = 0; i < result.size(); i++)
             {
                Object[] obj = (Object[]) result.get(i);
                int jvmId = 0;
                jvmId = (Integer) commonUtil.parseString2Numeric((String) obj[0], jvmId);
                long [] minMax = new long[2];
                minMax[0] = 0;
                minMax[0] = (Long) commonUtil.parseString2Numeric((String) obj[1], minMax[0]);
                minMax[1] = 0;
                minMax[1] = (Long) commonUtil.parseString2Numeric((String) obj[2], minMax[1]);
                targetMinMax.put(jvmId, minMax);
            }
            return targetMinMax;
        }
        catch (Exception  e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, " Exception in  getSysMonitoringMinMaxMap ", e);
        }
        return targetMinMax;
    }

    /**
     * Builds a map from JVM id to agent build number. If a JVM has several matching property rows,
     * the last one read wins.
     */
    public Map<Integer, String> getJvmdAgentVersionMap(Connection conn)
    {
        Map<Integer, String> targetAgentVer = new HashMap<Integer, String>();
        try
        {
            List<Object[]> result = DbDAL.executeQuery(conn, JVM_TARGET_PROPERTIES, null);
            if (result == null || result.size() <= 0)
            {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "No JVM found");
                return targetAgentVer;
            }
            
             for (int i = 0; i < result.size(); i++)
             {
                Object[] obj = (Object[]) result.get(i);
                int jvmId = 0;
                jvmId = (Integer) commonUtil.parseString2Numeric((String) obj[0], jvmId);
                String jvmVer = (String)obj[1];
                targetAgentVer.put(jvmId, jvmVer);
            }
            return targetAgentVer;
        }
        catch (Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, " Exception in  getJvmdAgentVersionMap ", e);
        }
        return targetAgentVer;
    }
    
    /**
     * Works in two steps. If the global monitoring property is not "on" (count 0), the map is
     * returned empty. Otherwise it lists eligible JVMs with their enabled flag, which the query
     * restricts to 'Y'.
     */
    public Map<Integer, String> getTgtMonitoringStatus(Connection conn)
    {
        final String MONITORING_STATUS =  "select j.jam_jvm_id, j.enabled from jam_jvm j, jam_jvm_pool p where j.pool=p.pool "
                     + " and j.status = 'Active' and j.enabled='Y' and p.poll_enabled='Y'";
        final String GLOBAL_MONITORING = "select count(1) from jam_admin_properties where property_name='monitoring' " +
                     "and property_value='on'";

        Map<Integer, String> tgtMonitoringStatus = new HashMap<Integer, String>();

        try
        {

            List<Object[]> result = DbDAL.executeQuery(conn, GLOBAL_MONITORING, null);
            // Only a count read as 0 stops here. If the global query returns no rows, the per-JVM
            // query still runs.
            if (result != null && (result.size() > 0))
            {
                Object[] obj = (Object[]) result.get(0);
                int count = 0;
                count = (Integer) commonUtil.parseString2Numeric((String) obj[0], count);
                if (count == 0)
                {
                    return tgtMonitoringStatus;
                }
            }
            
            result = DbDAL.executeQuery(conn, MONITORING_STATUS, null);
            if (result == null || result.size() <= 0)
            {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "No JVM found");
                return tgtMonitoringStatus;
            }
            
            for (int i = 0; i < result.size(); i++)
            {
                Object[] obj = (Object[]) result.get(i);
                int jvmId = 0;
                jvmId = (Integer) commonUtil.parseString2Numeric((String) obj[0], jvmId);
                String status =(String) obj[1];
                tgtMonitoringStatus.put(jvmId, status);
            }
            return tgtMonitoringStatus;
        }
        catch (Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, " Exception in  getTgtMonitoringStatus ", e);
        }
        return tgtMonitoringStatus;
    }

    /**
     * Returns false as soon as any row has enabled null or 'N', or a status other than Active.
     * Returns true when every row is enabled and Active. An empty result throws inside the try
     * and, like any other error, ends in the logged fallback of true.
     */
    public boolean isActivateButtonDisabled(String jvmId)
    {
        try
        {
            String [] bindvars = { jvmId } ;
            String query = "select enabled, status from jam_jvm where jam_jvm_id = ?";
            List<Object[]> result = DbDAL.executeQuery(this.getConnection(), query, bindvars);

            if (result.size() <= 0)
            {
                throw new Exception("No data found for table space ");
            }
            
            for (int i = 0; i < result.size(); i++)
            {
                Object[] obj = (Object[]) result.get(i);
                String enabled = (String)obj[0];
                String status = (String)obj[1];
                if (enabled == null || "N".equalsIgnoreCase(enabled) || !"Active".equalsIgnoreCase(status) )
                    return false;
            }
            return true;
        }
        catch (Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                       "Exception in isActivateButtonDisabled ", e);
        }
        return true;
    }

    /**
     * Returns false if the JVM's pool has POLL_ENABLED null or 'N', and true when it holds any
     * other value. A JVM with no matching pool row, or any query error, also returns true through
     * the catch.
     */
    public boolean isPoolMonitoringDisabled(String jvmId)
    {
        try
        {
            String [] bindvars = { jvmId } ;
            String query = "select  J.JAM_JVM_ID, J.POOL, P.POLL_ENABLED from JAM_JVM J, JAM_JVM_POOL P\nwhere j.pool=p.pool and j.jam_jvm_id=? ";
            List<Object[]> result = DbDAL.executeQuery(this.getConnection(), query, bindvars);

            if (result.size() <= 0)
            {
                throw new Exception("No data found for table space ");
            }
            for (int i = 0; i < result.size(); i++)
            {
                Object[] obj = (Object[]) result.get(i);
                String enabled = (String)obj[2];
                if (enabled == null || "N".equalsIgnoreCase(enabled))
                    return false;
            }
            return true;
        }
        catch (Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                       "Exception in isPoolMonitoringDisabled ", e);
        }
        return true;
    }
    
    /**
     * Keeps the first node with the highest reconnect count. Ties do not replace it because the
     * comparison is strict.
     */
    private void setMaxReconnectCount(TargetSummaryData node)
    {
        if (node == null)
        {
            return;
        }
        
        if (null == maxReconnectNode || node.getReconnectCount() > maxReconnectNode.getReconnectCount())
        {
            maxReconnectNode = node;
        }
    }

    /**
     * Applies the same rule to request process time using Double.compare, so among equal largest
     * values the first row read is kept.
     */
    private void setMaxProcessTime(TargetSummaryData processTime)
    {
        if (processTime == null)
        {
            return;
        }
        
        if (null == maxProcessTimeNode || Double.compare(processTime.getAgentRequestprocessTime(), maxProcessTimeNode.getAgentRequestprocessTime()) > 0)
        {
            maxProcessTimeNode = processTime;
        }
    }
    
    /**
     * Reuses the cached connection and asks the execution context for a new one only when none is
     * held or the held one is closed. If isClosed throws, the error is logged and the field is
     * returned unchanged.
     */
    public Connection getConnection()
    {
        try
        {
            if (connection == null || connection.isClosed())
            {
                connection = EMExecutionContext.getExecutionContext().getConnection();
            }
        }
        catch (SQLException e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "TargetSummaryModelBean::Exception in getting connection",
                    e);
        }
        return connection;
    }

    /**
     * Returns the field itself, so a later initializeData clears and refills the same list the
     * caller holds.
     */
    public List<TargetSummaryData> getTargetSummTableRows()
    {
        return targetSummTableRows;
    }

    public void setFindTargetSummDrop(String findTargetSummDrop)
    {
        this.findTargetSummDrop = findTargetSummDrop;
    }

    public String getFindTargetSummDrop()
    {
        return findTargetSummDrop;
    }

    public void setFindTargetSummText(String findTargetSummText)
    {
        this.findTargetSummText = findTargetSummText;
    }

    public String getFindTargetSummText()
    {
        return findTargetSummText;
    }
    
    /**
     * Any value set here is reset to null and recomputed by the next initializeData.
     */
    public void setMaxReconnectNode(TargetSummaryData maxReconnectNode)
    {
        this.maxReconnectNode = maxReconnectNode;
    }

    public TargetSummaryData getMaxReconnectNode()
    {
        return maxReconnectNode;
    }

    public void setMaxProcessTimeNode(TargetSummaryData maxProcessTimeNode)
    {
        this.maxProcessTimeNode = maxProcessTimeNode;
    }

    public TargetSummaryData getMaxProcessTimeNode()
    {
        return maxProcessTimeNode;
    }

    /**
     * Counts come from the last load and cover all query rows, regardless of the filter.
     */
    public int getNumUnAssociatedTargets()
    {
        return numUnAssociatedTargets;
    }

    public int getNumDownAgents()
    {
        return numDownAgents;
    }

    /**
     * Used as the lower BETWEEN bound on SAMPLE_NO. It must be set before initializeData to take
     * effect.
     */
    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getStartTime()
    {
        return startTime;
    }

    /**
     * Used as the upper, inclusive SAMPLE_NO bound for the summary query.
     */
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public long getEndTime()
    {
        return endTime;
    }
}
