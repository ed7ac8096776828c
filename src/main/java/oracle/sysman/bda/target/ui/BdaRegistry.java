/*
 * Chooses, per BDA cluster tree, which of two registries shapes the target navigation tree, and
 * forwards node and child calls to it. modifyNode walks up to the root and leaves trees rooted at
 * anything other than an oracle_bda_cluster unchanged. When the node is the cluster itself, a
 * repository count query picks BdaRegistrySi (count of 1 or more) or BdaRegistryLegacy. The choice
 * is kept in an instance field, so modifyChildren does nothing until a cluster node has passed
 * through modifyNode.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.util.logging.Logger;

/** Entry point to the BDA target navigation tree model.
 *
 * @see oracle.sysman.bda.target.ui.BdaRegistryLegacy
 */

public class BdaRegistry implements EMRegistry {
    // Log
    private Logger m_log = Logger.getLogger("oracle.sysman.bda.target.ui.BdaRegistry");
    /**
     * Set only when a cluster node passes through modifyNode, and replaced on each such pass;
     * other nodes of a BDA tree use whichever registry was chosen last.
     */
    EMRegistry bdaRegistry = null;
    private static final String BDA_CLUSTER_TARGET_TYPE = "oracle_bda_cluster";
    /**
     * Returned by getNodeType for folder datakeys; BdaRegistrySi compares against it to detect
     * folder nodes.
     */
    static String FOLDER_TYPE = "_FOLDER";
    /**
     * Counts members of the named cluster whose type matches '%_si_%'; in LIKE each underscore
     * matches any one character.
     */
    private static final String IS_13C_DBM = "SELECT count(*) FROM mgmt$target_flat_members " +
      "WHERE aggregate_target_type='" +  BDA_CLUSTER_TARGET_TYPE +
      "' AND aggregate_target_name=? " +
      "AND member_target_type LIKE '%_si_%'";
    public static final String BDA_CUSTOM_RELATION = "bda-custom-relation";
    /** This method creates the appropriate instance of an EMRegistry, either for
     *  BDA or BDA SI. The decision as to which EMRegistry Implementation to create
     *  is based on whether a given BDA target has a database machine associated with it
     *  or not.
     */

    
   public EMNode modifyNode(EMNode node)
    {
        if (node == null) {
            m_log.finest("Got node value as null in BdaRegistry.modifyNode()");
            return null;
        }

        EMNode rootNode = node;
        EMNode parent   = node;
        //find the root node of the tree to which this node belongs
        while (parent != null){
         rootNode = parent;
         parent = (EMNode) parent.getParent();
        }
        String targetType = getNodeType(node);
        String targetName = getNodeName(node);
        String rootTargetType = getNodeType(rootNode);

   
        // Nodes of non-BDA trees are left unchanged
        if(!BDA_CLUSTER_TARGET_TYPE.equals(rootTargetType)){
          
          return node;
        }
       
        // Only the cluster node triggers the query and registry choice; nodes below it fall
        // through to the stored registry.
        if (BDA_CLUSTER_TARGET_TYPE.equals(targetType)) {

            if (is13DbMachine(targetName)) {
                m_log.fine("Instantiating SI BDA TNT registry " + targetName);
                bdaRegistry = new BdaRegistrySi();
            }
            else {
                m_log.fine("Instantiating Legacy BDA TNT registry " + targetName);
                bdaRegistry = new BdaRegistryLegacy();
            }
        }

        // Still null if no cluster node has been seen yet, so the node is returned unchanged.
        if (bdaRegistry != null) {
            return bdaRegistry.modifyNode(node);
        }
        return node;

    }

    /**
     * @inheritDoc
     */
    public void modifyChildren(EMNode node) {
        if (node == null) {
            return;
        }
        if(bdaRegistry == null) {
          m_log.fine("bdaRegistry is null");
          return;
        }
        bdaRegistry.modifyChildren(node);       
    }

    /** Method that checks whether the given bda target has a database machine target
     *  associated with it.
     * @return boolean flag
     */
    private boolean is13DbMachine(String dbmTargetName) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int count      = 0;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            String sql = IS_13C_DBM;
            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, dbmTargetName);
            rs   = stmt.executeQuery();

            // count(*) yields one row, and the loop keeps its value; on SQLException count stays
            // 0, so the legacy registry is chosen.
            while (rs.next()) {
                count = rs.getInt(1);
            }
        }
        catch  (SQLException e) {
            m_log.severe(e.getMessage(), e);
        }

        finally {
            // Runs on both success and failure; the connection belongs to the execution context
            // and is not closed here.
            JDBCUtil.close(stmt, rs);
        }

        return count >=1 ;

    }

    /**
     * Returns FOLDER_TYPE for folder datakeys and the embedded target type for target datakeys;
     * any other kind, or a Node that is not an EMNode, gives null.
     */
    public static String getNodeType(Node node) {
        if (node instanceof EMNode) {
            EMNode emNode    = (EMNode)node;
            String dataKey   = emNode.getDataKey();
            String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
            if ("FOLDER".equals(dataKeyType)) {
                return FOLDER_TYPE;
            }
            else if ("TARGET".equals(dataKeyType)) {
                return TargetControlsStandards.extractTargetType(dataKey);
            }
        }

        return null;
    }

    /**
     * Only target datakeys carry a name, so folders and non-EMNode values give null.
     */
    public static String getNodeName(Node node) {
        if (node instanceof EMNode) {
            EMNode emNode    = (EMNode)node;
            String dataKey   = emNode.getDataKey();
            String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
         
            if ("TARGET".equals(dataKeyType)) {
                return TargetControlsStandards.extractTargetName(dataKey);
            }
        }

        return null;

    }

    public static String getNodeType(String dataKey) {
            String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
            if ("FOLDER".equals(dataKeyType)) {
                return FOLDER_TYPE;
            }
            else if ("TARGET".equals(dataKeyType)) {
                return TargetControlsStandards.extractTargetType(dataKey);
            }


        return null;
    }

    public static String getNodeName(String dataKey) {
          String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
         
            if ("TARGET".equals(dataKeyType)) {
                return TargetControlsStandards.extractTargetName(dataKey);
            }

        return null;

    }
}
