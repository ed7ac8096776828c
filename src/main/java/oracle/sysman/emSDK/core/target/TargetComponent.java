/*
 * Caches the component GUID for each parent GUID, component type and component name triple so
 * repeated lookups can skip the database. init starts a background job that bulk-loads managed
 * child entities into the cache. It also registers a handler for eviction admin messages and
 * publishes hit, miss and eviction counts as an internal metric. lookupComponent tries the cache
 * first, then calls a stored procedure and caches the answer; checkTgtCompDeletes and the admin
 * message evict components recorded as deleted. Cache keys hold small integer ids issued once per
 * distinct string, and all id maps, counters and caches are reset together when a counter runs
 * out; a property can switch the cache off at runtime.
 */
package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.core.common.internalmetrics.InternalMetricResultFactory;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.MetricName;
import oracle.sysman.core.common.internalmetrics.MetricProjector;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.core.common.workmanager.WorkRunner;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 *
 * This class maintains the target to component relationship cache. This class
 * is also responsible for looking up or storing target|component relationships.
 */
public class TargetComponent
    implements EMService, IAdminMsgCallback, OMSPropertyChangeListener
{

    private static Logger  s_log                  = Logger
                                                      .getLogger(TargetComponent.class);
    /**
     * Admin message type for evicting cached components: its params hold the parent GUID, the
     * component type, and one component name per entry whose key starts with the DELCOMP_ prefix.
     */
    private final static String MSG_DEL_TGTCOMPS         = "DEL_TGTCOMPS_CACHE";
    private final static String MSGPARAM_PGUID           = "PARENT_GUID";
    private final static String MSGPARAM_COMPTYPE        = "COMP_TYPE";
    private final static String MSGPPFX_DELCOMP          = "DELCOMP_";

    /**
     * Population runs on another thread, so lookups made before it finishes miss the cache, go to
     * the database and store their own results.
     */
    @Override
    public void init() throws Exception
    {
        PopulateTargetComponentCache populateLookup = new PopulateTargetComponentCache(getClass()
            .getName());
        // Run it in a separate thread
        WorkRunner.run(populateLookup);

        // register admin message handler
        RegisterAdminMsgHandler.registerCallback(MSG_DEL_TGTCOMPS, this);

        MetricProjector tgtCompCacheStats = new TgtCompCacheMetric(Server.getServerName());
        InternalMetrics.addInternalMetric(tgtCompCacheStats);
    }

    /**
     * Only the component map is emptied; the string-to-id maps and the deletion timestamps keep
     * their entries.
     */
    @Override
    public void destroy()
    {
        parentToChildMap.clear();
        s_log.info("lastDelTSMap count @ destroy(): " + lastDelTSMap.size());

    }

    /**
     * One request is counted per message, while the deleted count grows only for names that were
     * actually cached; building the key still issues ids for strings not seen before, so evicting
     * unknown names grows the id maps.
     */
    @Override
    public void handleAdminMsg(IAdminMsg adminMsg)
    {
        //get message type. Only one message type is handled here
        String msgType = adminMsg.getMessageType();
        if (msgType.equals(MSG_DEL_TGTCOMPS))
        {
            cacheDeleteReqs.incrementAndGet();
            HashMap<String, String> params = adminMsg.getParams();
            String parentGuid = params.get(MSGPARAM_PGUID);
            String compType = params.get(MSGPARAM_COMPTYPE);
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                if(entry.getKey().startsWith(MSGPPFX_DELCOMP)) {
                    String compGuid= parentToChildMap.remove(createKeyFromStringItems(parentGuid, compType, entry.getValue()));
                    if(compGuid!=null){
                        cacheDeletedComps.incrementAndGet();
                    }
                }
            }
        }
    }

    private static Key makeTCKey(int parentGuidId, int targetTypeId, int targetNameId)
    {
        return new Key(parentGuidId, targetTypeId, targetNameId);
    }

    /**
     * Maps a key of three interned ids to the component GUID string; it is static, so every
     * instance shares one cache.
     */
    private final static ConcurrentHashMap<Key, String> parentToChildMap =
        new ConcurrentHashMap<Key, String>();
    // Id for key components
    private final static AtomicInteger targetGuidCounter = new AtomicInteger(Integer.MIN_VALUE);
    /**
     * Each counter starts at Integer.MIN_VALUE and incrementAndGet issues MIN_VALUE+1 first, so
     * the whole int range, about 4.29 billion ids, is used before a reset.
     */
    private final static AtomicInteger targetTypeCounter = new AtomicInteger(Integer.MIN_VALUE);
    private final static AtomicInteger targetNameCounter = new AtomicInteger(Integer.MIN_VALUE);
    // Lookup for components of key
    private final static Map<String, Integer> targetGuidsMap;
    /**
     * String-to-id lookups, one per key part; putIfAbsent locks on these synchronized wrappers
     * themselves, which is the same monitor their own methods use.
     */
    private final static Map<String, Integer> targetTypesMap;
    private final static Map<String, Integer> targetNamesMap;

    /**
     * Used by the bulk load; a repeated triple simply overwrites the earlier GUID.
     */
    private static void createAndAddKeyToMap(String parentGuid, String type, String name,
        String compGuid)
    {
        Key tckey = createKeyFromStringItems(parentGuid, type, name);
        parentToChildMap.put(tckey, compGuid);
    }

    static
    {
        targetGuidsMap = Collections.synchronizedMap(new HashMap<String, Integer>());
        targetTypesMap = Collections.synchronizedMap(new HashMap<String, Integer>());
        targetNamesMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    }

    /**
     * Each part is interned in its own map, so ("A","t","x") and ("B","t","x") share the type and
     * name ids and differ only in the parent id.
     */
    private static Key createKeyFromStringItems(String parentGuid, String type, String name)
    {
        int targetGuidId = putIfAbsent(targetGuidsMap, parentGuid, targetGuidCounter);
        int targetTypeId = putIfAbsent(targetTypesMap, type, targetTypeCounter);
        int targetNameId = putIfAbsent(targetNamesMap, name, targetNameCounter);
        return makeTCKey(targetGuidId, targetTypeId, targetNameId);
    }

    /**
     * Double-checked insert: the first get takes no explicit lock, and the second check under the
     * map's monitor stops two threads from issuing two ids for the same string. The result is the
     * existing id or a newly issued one.
     */
    private static int putIfAbsent(Map<String, Integer> map, String key, AtomicInteger counter)
    {
        Integer value = map.get(key);
        if (value == null)
        {
            synchronized (map)
            {
                if ((value = map.get(key)) == null)
                {
                // check to see if the value of the counter is about to overflow
                    
                    if(counter.get() == Integer.MAX_VALUE ){
                        // Once any counter has reached Integer.MAX_VALUE, all counters restart and
                        // every map is cleared, lastDelTSMap included, because DelKeys are built
                        // from the same ids; keeping old keys would let them alias ids issued
                        // after the restart.
                        targetGuidCounter.set(Integer.MIN_VALUE);
                        targetTypeCounter.set(Integer.MIN_VALUE);
                        targetNameCounter.set(Integer.MIN_VALUE);
                        // clear the hashmaps
                        parentToChildMap.clear();
                        targetGuidsMap.clear();
                        targetTypesMap.clear();
                        targetNamesMap.clear();
                        lastDelTSMap.clear();
                    }
                    
                    // The next id, put under the lock so later callers see it on their first
                    // unlocked get.
                    value = counter.incrementAndGet();
                    map.put(key, value);
                } else
                {
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Counters read by TgtCompCacheMetric: each cached lookup counts a get, and those that fall
     * through to the database also count a miss.
     */
    private static AtomicLong cacheGets = new AtomicLong();
    private static AtomicLong cacheMisses = new AtomicLong();
    private static AtomicInteger cacheDeleteReqs = new AtomicInteger();
    private static AtomicLong cacheDeletedComps = new AtomicLong();

    /** Fetch count for prefetch */
    private static final int            TC_BULKFETCH_COUNT = 2048;
    
    /**
     * @param conn
     * @throws SQLException
     */
    public static void checkTgtCompDeletes(String type, String parentGuid, Connection conn) throws SQLException
    {
        // Evicts components of this type under this parent that the history table shows deleted
        // after the last deletion time already handled for the pair; it does nothing while the
        // cache is disabled.
        if(s_cacheDisabled){
            return;
        }
        ResultSet rs = null;
        boolean anyDeletion=false;
        // With no time recorded for the pair, this returns a time 99 years back, so the first
        // check scans the full history.
        Timestamp lastDelTime = lookupLastDelTS(parentGuid, type);
        String sql= "select deleted_date, entity_name "+
           "  from em_manageable_entities_hist "+
           " where parent_entity_guid = ? and entity_type = ? "+
           "   and deleted_date > ? order by deleted_date ";
        OraclePreparedStatement stmt = null;
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.clearParameters();
            // The parent GUID arrives as a hex string and is bound as RAW bytes.
            stmt.setRAW(1, new RAW(RAW.hexString2Bytes(parentGuid)));
            stmt.setString(2, type);
            stmt.setTimestamp(3, lastDelTime);
            rs = stmt.executeQuery();
            while(rs.next()){
                anyDeletion=true;
                Timestamp delTime = rs.getTimestamp(1);
                String compName = rs.getString(2);
                // Rows come in ascending deleted_date order, so after the loop this holds the
                // newest deletion seen.
                lastDelTime = delTime;
                String compGuid= parentToChildMap.remove(createKeyFromStringItems(parentGuid, type, compName));
                if(compGuid!=null){
                    cacheDeletedComps.incrementAndGet();
                }
            }
            // The watermark moves only when rows came back; because the query uses a strict
            // greater-than, a row at exactly the stored time is not returned again.
            if(anyDeletion){
                setLastDelTS(parentGuid, type, lastDelTime);
                cacheDeleteReqs.incrementAndGet();
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
       }
    }

    /**
     * Latest deletion time processed per (parent GUID, type) pair, keyed by the same interned ids
     * as the component cache.
     */
    private final static Map<DelKey, Timestamp> lastDelTSMap = Collections
        .synchronizedMap(new HashMap<DelKey, Timestamp>());

    private static DelKey createDelKeyFromStringItems(String parentGuid, String type)
    {
        int targetGuidId = putIfAbsent(targetGuidsMap, parentGuid, targetGuidCounter);
        int targetTypeId = putIfAbsent(targetTypesMap, type, targetTypeCounter);
        return makeDelTSKey(targetGuidId, targetTypeId);
    }
    private static DelKey makeDelTSKey(int parentGuidId, int targetTypeId)
    {
        return new DelKey(parentGuidId, targetTypeId);
    }

    /**
     * Default start time is the current time minus 99 years, computed with the default Calendar.
     */
    private static Timestamp lookupLastDelTS(String parentGuid, String type)
    {
        DelKey delTsKey= createDelKeyFromStringItems(parentGuid, type);
        Timestamp ret = lastDelTSMap.get(delTsKey);
        if(ret==null) {
            Calendar cal = Calendar.getInstance();
            //look back max 99 years but effectively from beginning of time
            cal.add(Calendar.YEAR, -99);
            long oneWkAgo = cal.getTimeInMillis();
            ret=new Timestamp(oneWkAgo);
        }
        return ret;
    }
    private static void setLastDelTS(String parentGuid, String type, Timestamp delTime)
    {
        DelKey delTsKey= createDelKeyFromStringItems(parentGuid, type);
        lastDelTSMap.put(delTsKey, delTime);
    }

    /**
     * Timestamp.valueOf requires the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
     * IllegalArgumentException for any other text.
     */
    public static String lookupComponent(String name, String type, String parentGuid,
        Connection conn, String creationTime) throws SQLException
    {
        return lookupComponent(name, type, parentGuid, conn,
            Timestamp.valueOf(creationTime));
    }
    public static String lookupComponent(String name, String type, String parentGuid,
        Connection conn, Timestamp creationTime) throws SQLException
    {
        String compGUID = null;

        // The flag is read once, so the cache check and the later put agree even if the property
        // changes during the call.
        boolean cacheDisabled = s_cacheDisabled;
        Key tckey= null;
        if(!cacheDisabled){
            cacheGets.incrementAndGet();
            tckey = createKeyFromStringItems(parentGuid, type, name);
            if ((compGUID = parentToChildMap.get(tckey)) != null)
            {
                return compGUID;
            }
            cacheMisses.incrementAndGet();
        }
        
        // Out parameter 1 receives the component GUID; the inputs are name, type, parent GUID as
        // RAW, and creation time.
        String sql="BEGIN em_target_component.lookup_component(?, ?, ?, ?, ?); END;";
        OracleCallableStatement stmt=null;
        try {
            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.registerOutParameter(1, Types.BINARY);
            stmt.setString(2, name);
            stmt.setString(3, type);
            stmt.setRAW(4, new RAW(RAW.hexString2Bytes(parentGuid)));
            stmt.setTimestamp(5, creationTime);
            stmt.execute();
            compGUID=stmt.getString(1);
            if(!cacheDisabled){
                // tckey was built above under the same flag value, so it is set whenever this put
                // runs.
                parentToChildMap.put(tckey, compGUID);
            }
        } catch(SQLException e){
            // The transaction is rolled back before the exception is rethrown, so the caller's
            // connection is not left with partial work.
            JDBCUtil.forceTransactionRollback(conn);
            throw e;
        } finally
        {
            JDBCUtil.close(stmt);
        }
        return compGUID;
    }

    public boolean batchUpdateComponent(ArrayList<String[]> compList, String parentGuid,
        Timestamp time, Connection conn)throws SQLException
    {
        return true;
    }

    /**
     * Cache key made of three interned ids; two keys are equal only when all three ids match.
     */
    private static class Key
    {
        private final int parentGuidId;
        private final int targetTypeId;
        private final int targetNameId;

        public Key(int parentGuidId, int targetTypeId, int targetNameId)
        {
            this.parentGuidId = parentGuidId;
            this.targetTypeId = targetTypeId;
            this.targetNameId = targetNameId;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null)
            {
                return false;
            }
            if (this == object)
            {
                return true;
            }
            if (!(object instanceof Key))
            {
                return false;
            }
            Key other = (Key) object;
            if (parentGuidId != other.parentGuidId)
            {
                return false;
            }
            if (targetTypeId != other.targetTypeId)
            {
                return false;
            }
            if (targetNameId != other.targetNameId)
            {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // Example: ids (1,2,3) give 37*1+1=38, then 37*38+2=1408, then 37*1408+3=52099;
            // negative ids and overflow just wrap.
            int PRIME = 37;
            int result = 1;

            result = PRIME * result + parentGuidId;
            result = PRIME * result + targetTypeId;
            result = PRIME * result + targetNameId;

            return result;
        }

        @Override
        public String toString()
        {
            return parentGuidId + ":" + targetTypeId + ":" + targetNameId;
        }
    }
    /**
     * Key for deletion timestamps, made of the parent GUID id and type id only.
     */
    private static class DelKey
    {
        private final int parentGuidId;
        private final int targetTypeId;

        public DelKey(int parentGuidId, int targetTypeId)
        {
            this.parentGuidId = parentGuidId;
            this.targetTypeId = targetTypeId;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null)
            {
                return false;
            }
            if (this == object)
            {
                return true;
            }
            if (!(object instanceof DelKey))
            {
                return false;
            }
            DelKey other = (DelKey) object;
            if (parentGuidId != other.parentGuidId)
            {
                return false;
            }
            if (targetTypeId != other.targetTypeId)
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Example: ids (1,2) give 37*1+1=38, then 37*38+2=1408.
            int PRIME = 37;
            int result = 1;

            result = PRIME * result + parentGuidId;
            result = PRIME * result + targetTypeId;
            return result;
        }

        @Override
        public String toString()
        {
            return parentGuidId + ":" + targetTypeId;
        }
   }
   /**
    * Work item that bulk-loads the component cache on a separate thread.
    */
   private class PopulateTargetComponentCache extends Work
    {
        Connection conn = null;

        public PopulateTargetComponentCache(String name)
        {
            super(name);
        }

        /**
         * Reports the current sizes of the cache and the three id maps.
         */
        public String getDiagnosticsInfo()
        {
            String diagnosticInfo = "parentToChildMap count: " + parentToChildMap.size()
                + ", targetGuidsMap count:" + targetGuidsMap.size()
                + ", targetTypesMap count: " + targetTypesMap.size()
                + ", targetNamesMap count: " + targetNamesMap.size();
            return diagnosticInfo;
        }

        /**
         * A SQLException is logged and not rethrown, so the cache keeps whatever rows were loaded
         * and misses fall back to the database.
         */
        public void doWork() throws WorkException
        {
            try
            {
                s_log.info("Population of compGuids is starting in a separate thread");
                populateLookup();
                s_log.info("Population of compGuids is finished in a separate thread correctly");
            } catch (SQLException e)
            {
                s_log
                    .severe("Population of compGuids failed in PopulateTargetCompCache inner class of TargetComponent, refer to more details in stack trace:"
                        + e.getStackTrace(), e);
            }
        }

        /**
         * Loads rows whose parent GUID is set and differs from the entity's own GUID, with
         * manage_status 3, using a private connection that is closed in the finally block.
         */
        private void populateLookup() throws SQLException
        {
            if(s_cacheDisabled){
                return;
            }
            conn = ConnectionService.getInstance().getPrivateConnection();
            String sql = "select parent_entity_guid, entity_type, entity_name, entity_guid " +  
                "  from em_manageable_entities " + 
                " where parent_entity_guid is not null " + 
                "   and parent_entity_guid != entity_guid " + 
                "   and manage_status = 3 "+
                " order by 1, 2, 3";
            OraclePreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
                // Pulls 2048 rows per round trip to cut trips on large tables.
                stmt.setFetchSize(TC_BULKFETCH_COUNT);
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    String parentGuid = rs.getString(1);
                    String type = rs.getString(2);
                    String name = rs.getString(3);
                    String compGuid = rs.getString(4);
                    createAndAddKeyToMap(parentGuid, type, name, compGuid);
                }
                s_log.info("TargetComponent cache was correctly initialized ");
                s_log.info("parentToChildMap count: " + parentToChildMap.size());
                s_log.info("targetGuidsMap count: " + targetGuidsMap.size());
                s_log.info("targetTypesMap count: " + targetTypesMap.size());
                s_log.info("targetNamesMap count: " + targetNamesMap.size());
            } finally
            {
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
                JDBCUtil.close(conn);
            }
        }
    }
   /**
    * Exposes the cache counters as a single metric row with no key columns.
    */
   private class TgtCompCacheMetric extends MetricProjector
    {
        String component;

        public TgtCompCacheMetric(String componentName)
        {
            component = componentName;
        }

        public MetricName getMetricName()
        {
            MetricName metricName = new MetricName();
            metricName.setComponent(component);
            metricName.setName("TargetComponentsCache");
            return metricName;
        }

        public String getMetricComment()
        {
           return "provides usage statistics for target component cache";
        }

        public String[] getMetricColumns()
        {
            return new String[]
            { "RowCount", "Gets", "Misses", "DeleteMsgs", "DeletedComps" };
        }

        public int getKeyColumnCount()
        {
            return 0;
        }

        public MetricDataResult getMetricResult(InternalMetricResultFactory factory) throws Exception
        {
            List<Object> statRow = new ArrayList<Object>();
            // Values must stay in the same order as the names in getMetricColumns.
            statRow.add(parentToChildMap.size());
            statRow.add(cacheGets.get());
            statRow.add(cacheMisses.get());
            statRow.add(cacheDeleteReqs.get());
            statRow.add(cacheDeletedComps.get());
            factory.addMetricRow(statRow.toArray());
            return factory.getMetricDataResult();
        }
    }
    
   /**
    * Boolean.valueOf yields true only for "true" in any case, so any other value, null included,
    * turns the cache on. Entries stay in the map while it is off and are served again once it is
    * back on; checkTgtCompDeletes returns early while the cache is off.
    */
   @Override
   public void handlePropertyChange(OMSPropertyChangeInstance propChangeIns)
   {
       String propName = propChangeIns.getPropertyName();
       if(CACHE_DISABLED_PROP.equals(propName)){
           s_cacheDisabled = Boolean.valueOf(propChangeIns.getNewValue());
       }
   }

   /**
    * Answers only for the cache-disabled property; any other name gets null.
    */
   @Override
   public String getCurrentValueInUse(String propertyName)
   {
       String val = null;
       if(CACHE_DISABLED_PROP.equals(propertyName)){
           val = Boolean.toString(s_cacheDisabled);
       }
       return val;
   }
   /**
    * Volatile, so a change made on the property thread is seen by lookup threads without locking.
    */
   private static volatile boolean s_cacheDisabled=false;
   private static final String CACHE_DISABLED_PROP="oracle.sysman.emdrep.target.disableTgtCompCache";
}
