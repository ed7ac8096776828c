/*
 * Stores and reads rows of MWC_LBR_TARGET_MAPPING, which link an integer load-balancer id to pool
 * GUIDs. It uses those rows to find which load balancers and pools have service instances whose
 * executable configuration turns load balancing on. Lookups join the service instance, template
 * and provisioning purpose tables through the mapping. Each template's executable GUID is then
 * passed to ProcedureConfigurationManager, and isLbrEnabled checks the enableLoadBalancer variable
 * there. Statements and result sets are closed in finally blocks, but connections are not closed
 * here. Some methods throw SQLException, while others log the error and return an empty or partial
 * result.
 */
package oracle.sysman.emas.mwc.common.model.lbr.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.util.CommonUtil;
import oracle.sysman.emas.mwc.common.pojo.lbr.LbrTargetBean;

public class CommonLbrUtil
{
    /**
     * Receives the warnings from methods that catch errors instead of throwing them.
     */
    private static final Logger LOGGER = Logger.getLogger(CommonLbrUtil.class);

    /**
     * Target type given to TargetManager when a pool's TargetInstance is looked up by its name.
     */
    public static final String POOL_TARGET_TYPE = "mwaas_zone";
    /**
     * Target property copied into the description of each pool bean.
     */
    public static final String DESC_PROPERTY = "orcl_gtp_comment";

    /**
     * Name of the configuration variable read by isLbrEnabled; only a trimmed value of "1" counts
     * as enabled.
     */
    public static final String ENABLE_LBR_PARAM = "enableLoadBalancer";

    public static final String CLOUD_ENGINE_USER = "CLOUD_ENGINE_USER";
    /**
     * Parameter 1 is the load-balancer id and parameter 2 is the pool GUID.
     */
    private static final String INSERT_POOL_QUERY = "INSERT INTO MWC_LBR_TARGET_MAPPING (lbr_id, pool_guid) VALUES (?, ?)";
    /**
     * The pool GUID is bound as a hex string and turned into raw with hextoraw before it is
     * compared.
     */
    private static final String DELETE_POOL_LBR_QUERY = "delete from MWC_LBR_TARGET_MAPPING where lbr_id = ? and pool_guid = hextoraw(?)";
    private static final String DELETE_ALL_QUERY = "delete from MWC_LBR_TARGET_MAPPING where lbr_id = ?";
    /**
     * Rows with a null pool GUID are left out, so the set returned holds only real pool GUIDs.
     */
    private static final String GET_POOLS_QUERY = "select pool_guid from MWC_LBR_TARGET_MAPPING where lbr_id = ? and pool_guid is not null";
    private static final String GET_ALL_POOLS_QUERY = "select pool_guid from MWC_LBR_TARGET_MAPPING where pool_guid is not null";
    /**
     * Can match several rows; getLbrIdForPhysicalCase keeps only the first.
     */
    private static final String PHYSICAL_QUERY = "SELECT LBR_ID FROM MWC_LBR_TARGET_MAPPING WHERE POOL_GUID = hextoraw(?)";

    /**
     * For each service instance whose template purpose row targets a pool mapped to the given id,
     * and whose parent provider matches the instance's provider, returns the instance name and the
     * template's executable GUID.
     */
    private static final String INSTANCE_PHYSICAL_QUERY =
                                                          "select SI.INSTANCE_NAME, T.EXECUTABLE_INST_GUID from GP_CFW_SVC_INSTANCES SI, GP_CFW_SERVICE_TEMPLATES T, GP_CFW_TMPL_RSC_PROV_PURPOSE TPI where SI.ST_GUID = T.TEMPLATE_GUID and SI.ST_GUID = TPI.TEMPLATE_GUID and TPI.PARENT_RSC_PROV_TGT_GUID = SI.RSC_PROV_GUID and TPI.RSC_PROV_TGT_GUID in (select POOL_GUID from MWC_LBR_TARGET_MAPPING where LBR_ID = ? and POOL_GUID is not null)";
    /**
     * Uses the same joins but returns the pool GUID instead of the instance name, so one pool can
     * come back with several executable GUIDs.
     */
    private static final String INSTANCE_POOL_QUERY = "select TPI.RSC_PROV_TGT_GUID, T.EXECUTABLE_INST_GUID from GP_CFW_SVC_INSTANCES SI, GP_CFW_SERVICE_TEMPLATES T, GP_CFW_TMPL_RSC_PROV_PURPOSE TPI where SI.ST_GUID = T.TEMPLATE_GUID and SI.ST_GUID = TPI.TEMPLATE_GUID and TPI.PARENT_RSC_PROV_TGT_GUID = SI.RSC_PROV_GUID and TPI.RSC_PROV_TGT_GUID in (select POOL_GUID from MWC_LBR_TARGET_MAPPING where LBR_ID = ? and POOL_GUID is not null)";
    /**
     * Finds the instance's pool through its template purpose row, then finds the load balancer
     * mapped to that pool. If the subquery yields more than one pool, the database raises an
     * error, which arrives as SQLException.
     */
    private static final String PHYSICAL_INSTANCE_QUERY = "select LBR_ID from MWC_LBR_TARGET_MAPPING where POOL_GUID = (select TP.RSC_PROV_TGT_GUID from GP_CFW_SVC_INSTANCES SI, GP_CFW_TMPL_RSC_PROV_PURPOSE TP where SI.INSTANCE_GUID = hextoraw(?) and SI.ST_GUID = TP.TEMPLATE_GUID and SI.RSC_PROV_GUID = TP.PARENT_RSC_PROV_TGT_GUID)";

    /***************************
         * Query component
         ***************************/

    //insert new pool map to lbr
    public void insertLbrPoolMapping(int lbrId, String poolGuid) throws SQLException
    {
        // Pool mappings are the only kind written here, so this just forwards to the shared
        // insert.
        insertLbrTargetMapping(lbrId, poolGuid);
    }

    private void insertLbrTargetMapping(int lbrId, String poolGuid) throws SQLException
    {
        // Only null is rejected; an empty string still reaches the database.
        if (poolGuid == null) { throw new IllegalArgumentException("Pool GUID is required."); }
        PreparedStatement pStmt = null;
        // The connection comes from the security context and stays open; only the statement is
        // closed.
        Connection con = EMSecurityContext.getConnection();
        try {

            if (poolGuid != null) {
                pStmt = con.prepareStatement(INSERT_POOL_QUERY);
                pStmt.setString(2, poolGuid);
            }
            // Binds the id after the GUID; the binding order does not matter to JDBC.
            pStmt.setInt(1, lbrId);
            pStmt.executeUpdate();
        } finally {
            if (pStmt != null) {
                pStmt.close();
            }
        }
    }

    //delete pool map to lbr
    public void deleteLbrPoolMapping(int lbrId, String poolGuid) throws SQLException
    {
        // DELETE_POOL_LBR_QUERY expects the id at position 1 and the hex GUID at position 2, and
        // this matches the order the helper binds them.
        deleteLbrTargetMapping(lbrId, poolGuid, DELETE_POOL_LBR_QUERY);
    }

    private void deleteLbrTargetMapping(int lbrId, String data, String query) throws SQLException
    {
        // Null or empty GUIDs fail here before any statement is prepared.
        if (data == null || "".equals(data)) { throw new IllegalArgumentException("Pool GUID is required."); }

        PreparedStatement pStmt = null;
        Connection con = EMSecurityContext.getConnection();
        try {
            pStmt = con.prepareStatement(query);
            pStmt.setInt(1, lbrId);
            pStmt.setString(2, data);
            pStmt.executeUpdate();
        } finally {
            if (pStmt != null) {
                pStmt.close();
            }
        }
    }

    // delete lbr mappings based on lbr id
    public void deleteLbrMappings(int lbrId) throws SQLException
    {
        // Removes every row for the id, including rows with a null pool GUID. Deleting zero rows
        // is not an error.
        PreparedStatement pStmt = null;
        Connection con = EMSecurityContext.getConnection();
        try {
            pStmt = con.prepareStatement(DELETE_ALL_QUERY);
            pStmt.setInt(1, lbrId);
            pStmt.executeUpdate();

        } finally {
            if (pStmt != null) {
                pStmt.close();
            }
        }
    }

    /**
     * A SQLException is logged and whatever was read so far is returned, so callers always get a
     * set and never null. Duplicate GUIDs collapse because the result is a set.
     */
    public static Set<String> getAllMappedPoolGuids()
    {
        Set<String> result = new HashSet<String>();

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            Connection conn = EMSecurityContext.getConnection();

            pStmt = conn.prepareStatement(GET_ALL_POOLS_QUERY);
            rs = pStmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    result.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            LOGGER.warning("Error getting mapped pool guids", e);
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        return result;
    }

    // get pool GUIDs
    public static Set<String> getMappedPoolGuids(int lbrId) throws SQLException
    {
        // Unlike getAllMappedPoolGuids, this lets SQLException reach the caller.
        Set<String> result = new HashSet<String>();

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            Connection conn = EMSecurityContext.getConnection();

            pStmt = conn.prepareStatement(GET_POOLS_QUERY);
            pStmt.setInt(1, lbrId);
            rs = pStmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    result.add(rs.getString(1));
                }
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        return result;
    }

    /**
     * Builds one POOL bean per mapped GUID, using the pool's name, type display name and
     * description. Any exception, whether from the query or from resolving a target, is logged and
     * ends the loop; the beans built so far are returned.
     */
    public static Set<LbrTargetBean> getPoolTargetBeans(int lbrId)
    {
        Set<LbrTargetBean> result = new HashSet<LbrTargetBean>();

        try {
            Set<String> guids = getMappedPoolGuids(lbrId);
            if (guids != null && !guids.isEmpty()) {
                LbrTargetBean targetBean;
                Connection conn = EMSecurityContext.getConnection();
                for (String guid : guids) {

                    // A GUID with no manageable entity is skipped without adding a bean.
                    ManageableEntity me = CommonUtil.getManageableEntity(conn, guid);

                    if (me != null) {
                        String name = me.getName();

                        targetBean = new LbrTargetBean(name, LbrTargetBean.Type.POOL, guid);

                        // The full target is fetched by name with the pool target type, because
                        // the entity gives only the name.
                        TargetManager tm = TargetManager.getInstance();
                        TargetInstance target = tm.getTargetInstance(name, POOL_TARGET_TYPE, conn);

                        targetBean.setTypeDisplayName(target.getTypeDisplayName());
                        targetBean.setDescription(target.getProperty(DESC_PROPERTY));
                        result.add(targetBean);
                    }
                }
            }
        } catch (Exception e1) {
            LOGGER.warning("Unable to get Pool Targets", e1);
        }

        return result;
    }

    /**
     * Returns the LBR_ID column as a string, or null when the pool has no mapping. If several rows
     * match, the first one the database returns wins.
     */
    public static final String getLbrIdForPhysicalCase(String poolGuid) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        String lbrGuid = null;
        Connection con = EMSecurityContext.getConnection();
        try {
            pStmt = con.prepareStatement(PHYSICAL_QUERY);
            pStmt.setString(1, poolGuid);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                lbrGuid = rSet.getString(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return lbrGuid;
    }

    /**
     * Runs on the caller's connection and returns 0 when the instance has no mapped pool.
     */
    public int getLbrIdForPhysicalInstance(Connection conn, String instanceGuid) throws SQLException
    {
        return getLbrIdWithSetStringQuery(conn, instanceGuid, PHYSICAL_INSTANCE_QUERY);
    }

    private int getLbrIdWithSetStringQuery(Connection conn, String setStr, String query) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        // 0 stays as the result when the query returns no row.
        int lbrId = 0;

        try {
            pStmt = conn.prepareStatement(query);
            pStmt.setString(1, setStr);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                lbrId = rSet.getInt(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return lbrId;
    }

    /**
     * Returns true as soon as one distinct executable GUID behind the load balancer's active
     * instances has load balancing enabled. For example, instances A→X, B→X and C→Y give the set
     * {X, Y}, so X is checked only once.
     */
    public boolean hasActiveSvcInstances(int lbrId) throws SQLException
    {
        boolean result = false;

        Connection con = EMSecurityContext.getConnection();

        Map<String, String> instPhysical = getActiveSvcInstancesPhysical(con, lbrId);
        // A null map means the query failed, and it becomes a SQLException so callers can tell a
        // failure apart from having no instances.
        if (instPhysical == null) {
            throw new SQLException("Error getting active instances for LBR_ID=" + lbrId);
        }

        Set<String> outerCdpGuids = new HashSet<String>();
        if (instPhysical != null && !instPhysical.isEmpty()) {
            // Only the executable GUIDs matter here; the instance names that key the map are
            // dropped.
            outerCdpGuids.addAll(instPhysical.values());
        }

        if (!outerCdpGuids.isEmpty()) {
            // The configuration manager is fetched once and reused for every GUID in the loop.
            ProcedureConfigurationManager procConfigManager =
                    ProcedureManagerFactory.instance(con).getConfigurationManager();
            for (String outerCdpGuid : outerCdpGuids) {
                if (isLbrEnabled(procConfigManager, outerCdpGuid)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private Map<String, String> getActiveSvcInstancesPhysical(Connection con, int lbrId)
    {
        // Binds only the load-balancer id, which feeds the mapping subquery.
        return executeActiveSvcInstancesQuery(con, INSTANCE_PHYSICAL_QUERY, lbrId);
    }

    private Map<String, String> executeActiveSvcInstancesQuery(Connection con, String query, int lbrId)
    {
        // Keyed by instance name; if two rows share a name, the later row's executable GUID
        // replaces the earlier one.
        Map<String, String> instTempRefMap = new HashMap<String, String>();

        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {
            pStmt = con.prepareStatement(query);
            pStmt.setInt(1, lbrId);
            rSet = pStmt.executeQuery();
            while (rSet.next()) {
                String name = rSet.getString(1);
                String templateRef = rSet.getString(2);
                instTempRefMap.put(name, templateRef);
            }
        } catch (SQLException e) {
            LOGGER.warning("Error getting active instances for LBR_ID=" + lbrId, e);
            // Returns null instead of an empty map so hasActiveSvcInstances can tell a failure
            // from no rows.
            return null;
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }

        return instTempRefMap;
    }

    /**
     * Groups executable GUIDs by pool GUID. On SQLException it logs and returns the partly filled
     * map, never null.
     */
    private Map<String, Set<String>> executePoolTempRefQuery(Connection con, String query, int lbrId)
    {
        Map<String, Set<String>> poolTempRefMap = new HashMap<String, Set<String>>();

        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {
            pStmt = con.prepareStatement(query);
            pStmt.setInt(1, lbrId);
            rSet = pStmt.executeQuery();
            while (rSet.next()) {
                String name = rSet.getString(1);
                String templateRef = rSet.getString(2);
                updateMap(poolTempRefMap, name, templateRef);
            }
        } catch (SQLException e) {
            LOGGER.warning("Error getting active instances for LBR_ID=" + lbrId, e);
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }

        return poolTempRefMap;
    }

    /**
     * Adds value to the set stored under key, creating the set the first time. For example, (P1,X)
     * then (P1,Y) gives P1→{X,Y}, and a repeated (P1,X) changes nothing.
     */
    private void updateMap(Map<String, Set<String>> map, String key, String value)
    {
        Set<String> currentValue = map.get(key);
        if (currentValue == null) {
            Set<String> valueList = new HashSet<String>();
            valueList.add(value);
            map.put(key, valueList);
        } else {
            currentValue.add(value);
        }
    }

    /**
     * Any exception, such as a missing configuration or a value that is not a ScalarValue, is
     * logged and treated as not enabled.
     */
    private boolean isLbrEnabled(ProcedureConfigurationManager procConfigManager, String outerCdpGuid)
    {
        boolean isLbrEnabled = false;
        try {
            ConfigData outerCdpData = procConfigManager.getConfiguration(outerCdpGuid).getConfigData();
            if (null != outerCdpData) {
                Variable v = outerCdpData.getVar(ENABLE_LBR_PARAM);
                if (null != v) {
                    // The cast assumes a scalar variable; a ClassCastException is caught by the
                    // handler below.
                    String val = ((ScalarValue) v.getValue()).getActualValue();
                    // " 1 " passes after trimming, but "true", "yes" or "2" do not.
                    if (val != null && val.trim().equalsIgnoreCase("1")) {
                        isLbrEnabled = true;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warning("Error getting LBR enabled status for outerCdpGuid=" + outerCdpGuid, e);
        }

        return isLbrEnabled;
    }

    /**
     * Uses INSTANCE_POOL_QUERY on the caller's connection; the connection is not closed here.
     */
    public Set<String> getPoolsWithActiveInstances(Connection con, int lbrId)
    {
        return getPoolsWithActiveInstances(con, INSTANCE_POOL_QUERY, lbrId);
    }

    /**
     * Collects every executable GUID from all pools, keeps those with load balancing enabled, then
     * returns each pool whose GUID set shares at least one of them. For example, P1→{X,Y} and
     * P2→{Z} with only X enabled gives {P1}.
     */
    private Set<String> getPoolsWithActiveInstances(Connection con, String query, int lbrId)
    {
        Set<String> result = new HashSet<String>();
        Map<String, Set<String>> poolTemplatesMap = executePoolTempRefQuery(con, query, lbrId);
        // executePoolTempRefQuery never returns null; an empty map means no rows or a failed
        // query, and both give an empty result.
        if (poolTemplatesMap != null && !poolTemplatesMap.isEmpty()) {
            Set<String> outerCdpGuids = new HashSet<String>();
            for (String key : poolTemplatesMap.keySet()) {
                outerCdpGuids.addAll(poolTemplatesMap.get(key));
            }

            if (!outerCdpGuids.isEmpty()) {
                Set<String> outerCdpGuidsWithInstance = new HashSet<String>();

                ProcedureConfigurationManager procConfigManager =
                        ProcedureManagerFactory.instance(con).getConfigurationManager();

                for (String outerCdpGuid : outerCdpGuids) {
                    if (isLbrEnabled(procConfigManager, outerCdpGuid)) {
                        outerCdpGuidsWithInstance.add(outerCdpGuid);
                    }
                }

                if (!outerCdpGuidsWithInstance.isEmpty()) {
                    for (String poolPlan : poolTemplatesMap.keySet()) {
                        Set<String> outerCdpGuidSet = poolTemplatesMap.get(poolPlan);
                        // disjoint returns false when the two sets overlap, so the pool has at
                        // least one enabled executable GUID.
                        if (!Collections.disjoint(outerCdpGuidsWithInstance, outerCdpGuidSet)) {
                            result.add(poolPlan);
                        }
                    }
                }
            }
        }

        return result;
    }
}
