/*
 * Supports deleting a Coherence target and reporting what depends on it. initializeData uses the
 * target's "application_contains" associations to collect the names of node, cache and partition
 * cache targets, and the three count getters read those collections. deleteTarget calls the
 * mgmt_admin.delete_target procedure, isTargetDeletable allows deletion only when the target is
 * not reported up, and two helpers remove EMAS_COH_NODE_MAPPING rows by cluster name or by node
 * target name. All database work uses the connection from the base class. initializeData must run
 * before the counts for a cluster target are meaningful.
 */
package oracle.sysman.emas.model.coherence;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.coherence.CoherenceMsg;
import oracle.sysman.ias.coherence.CoherenceUtil;

public class DeleteCoherenceTargetModelBean extends EMASObject{

    private static Logger s_log = Logger.getLogger(DeleteCoherenceTargetModelBean.class);

    public static final String BEAN_NAME = "viewScope.emas_model_coherence_DeleteCoherenceTargetModelBean";

    private ResourceBundle bundle;

    /**
     * A list, unlike the two sets below, so a node name that appears in two associations is
     * counted twice.
     */
    private List<String> nodeTargets;

    private Set<String> cacheTargets;

    private Set<String> partitionCacheTargets;

    private String returnUrl;

    private static final String DEL_NODE_MAPPING_SQL_BY_COH_TARGET = "delete from EMAS_COH_NODE_MAPPING where cluster_name = ?";

    private static final String DEL_NODE_MAPPING_SQL_BY_NODE_TARGET = "delete from EMAS_COH_NODE_MAPPING where target_name = ?";

    public void initializeData() {

        // Fresh collections on every call, so calling initializeData again replaces earlier
        // results instead of adding to them.
        nodeTargets = new ArrayList<String>();
        cacheTargets = new HashSet<String>();
        partitionCacheTargets = new HashSet<String>();

        bundle = ResourceBundle.getBundle(CoherenceMsg.class.getName(), NLSUtil
            .getClientLocale());

        try {
            ManageableEntity sourceEntity = new ManageableEntity(getTargetType(), getTargetName());
            EntityManager mgr = EntityManager.instance();
            List<AssocInstance> cohAssocList = mgr.getAssociations(getConnection(), sourceEntity,
                "application_contains");

            // A null association list leaves all three collections empty, so a cluster target then
            // reports zero dependents of each kind.
            if (cohAssocList == null)
                return;

            for (Iterator<AssocInstance> itr = cohAssocList.iterator(); itr.hasNext();) {
                AssocInstance assocInstance = itr.next();

                if (assocInstance.getDestination() == null)
                    continue;

                // Destinations of any other type are skipped and appear in no count.
                if ("oracle_coherence_node".equals(assocInstance.getDestination().getType())) {
                    nodeTargets.add(assocInstance.getDestination().getName());
                } else if ("oracle_coherence_cache".equals(assocInstance.getDestination()
                    .getType())) {
                    cacheTargets.add(assocInstance.getDestination().getName());
                } else if ("oracle_coherence_cache_partition".equals(assocInstance.getDestination()
                    .getType())) {
                    partitionCacheTargets.add(assocInstance.getDestination().getName());
                }
            }
        } catch (Exception ex) {
            // Any failure, including a failed association lookup, is logged and rethrown as an
            // EMSystemException with the INIT_ERROR message key.
            s_log.severe("initializeData failed", ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                CoherenceMsg.class.getName(), "INIT_ERROR"), null, ex);
        }
    }

    public ResourceBundle getBundle() {
        return bundle;
    }    

    /**
     * A node target counts itself as 1, and a cluster target reports how many nodes were
     * collected. For example, a cluster with three node associations gives 3, while any other
     * type, or a cluster before initializeData has run, gives 0.
     */
    public int getNoOfNodeTargets(){
        if("oracle_coherence_node".equals(getTargetType())){
            return 1;
        }else if("oracle_coherence".equals(getTargetType()) && nodeTargets!=null){
            return nodeTargets.size();
        }else{
            return 0;
        }        
    }
    
    /**
     * Follows the same rules as the node count, but for cache targets, whose names are held in a
     * set so duplicates count once.
     */
    public int getNoOfCacheTargets(){
        if("oracle_coherence_cache".equals(getTargetType())){
            return 1;
        }else if("oracle_coherence".equals(getTargetType()) && cacheTargets!=null){
            return cacheTargets.size();
        }else{
            return 0;
        }
    }
    
    /**
     * Follows the same rules again, for partition cache targets.
     */
    public int getNoOfPartitionCacheTargets(){
        if("oracle_coherence_cache_partition".equals(getTargetType())){
            return 1;
        }else if("oracle_coherence".equals(getTargetType()) && partitionCacheTargets!=null){
            return partitionCacheTargets.size();
        }else{
            return 0;
        }        
    }

    public void deleteTarget() throws SQLException{
        CallableStatement stmt = null;
        try{
            // An anonymous PL/SQL block that takes five bind values for the stored procedure.
            String querysql = "begin mgmt_admin.delete_target(?,?,?,?,?); end; ";
            stmt = getConnection().prepareCall(querysql);
            stmt.clearParameters();
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());
            // The third argument is 1 only for the cluster type "oracle_coherence" and 0 for every
            // other target type.
            if("oracle_coherence".equals(getTargetType())){
                stmt.setInt(3,1);
            }else{
                stmt.setInt(3,0);
            }
            // The fourth and fifth arguments are fixed at 0 and 1 for every target type.
            stmt.setInt(4,0);
            stmt.setInt(5,1);
            stmt.execute();
        }finally{
            // Closed in finally, so the statement is released even when the procedure call throws.
            JDBCUtil.close(stmt);
        }
    }

    public boolean isTargetDeletable(){
        try {
            // Deletable only when isTargetUp returns false for this target's name and type.
            return !CoherenceUtil.isTargetUp(getTargetName(),getTargetType(),(OracleConnection)getConnection());
        } catch (SQLException ex) {
            s_log.severe("Could not determine if target is up",ex);
            // If the up check fails, the target is treated as not deletable, so an error never
            // allows a deletion.
            return false;
        }
    }

    /**
     * Removes every mapping row whose cluster_name equals the current target's name, so it fits a
     * cluster target.
     */
    public void deleteNodeMappingByCohTarget() throws SQLException{
        PreparedStatement ps = null;
        try{
            ps = getConnection().prepareStatement(DEL_NODE_MAPPING_SQL_BY_COH_TARGET);
            ps.setString(1, getTargetName());
            ps.execute();
        }finally{
            JDBCUtil.close(ps);
        }        
    }

    /**
     * Removes mapping rows whose target_name equals the current target's name, so it fits a node
     * target.
     */
    public void deleteNodeMappingByNodeTarget() throws SQLException{
        PreparedStatement ps = null;
        try{
            ps = getConnection().prepareStatement(DEL_NODE_MAPPING_SQL_BY_NODE_TARGET);
            ps.setString(1, getTargetName());
            ps.execute();
        }finally{
            JDBCUtil.close(ps);
        }                
    }

    /**
     * Only stored and returned here; no logic in this class reads it.
     */
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
        
}
