package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandlerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The decision as to the nodes to show as children under the compound BDA target is done here.
 */

public class BdaRegistrySi implements EMRegistry {
    /* BDA target UI Message Bundle */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    ResourceBundle msgBundle;
    
    /**
     * Constructor
     * load the ResourceBundle instance
     */
    public BdaRegistrySi() {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    }
    
    // Log
    private Logger m_log = Logger.getLogger("oracle.sysman.bda.target.ui.BdaRegistrySi");

    // Target type constant
    private final String FABRIC_TARGET_TYPE      = "oracle_si_fabric";

    /**
     * Finds the InfiniBand fabric target deployed on ports of the switches that belong to the
     * named BDA cluster. UNIQUE removes duplicate rows.
     */
    private final String GET_FABRIC_TARGET =
 "select unique t.target_name  from      mgmt$manageable_entities port,      gc$assoc_instances assoc,      mgmt_targets t,      mgmt$target_flat_members m,      mgmt$si_fabrics s  where      port.entity_type='oracle_si_network_port_switch'  and port.parent_me_type='oracle_si_netswitch'  and port.parent_me_name=m.member_target_name  and assoc.source_me_guid=port.entity_guid  and assoc.assoc_type='deployed_on'  and assoc.dest_me_guid = t.target_guid  and t.target_type='oracle_si_fabric'  and m.aggregate_target_type='oracle_bda_cluster'  and m.member_target_type='oracle_si_netswitch'  and s.media_type='InfiniBand'  and s.cm_target_guid = t.target_guid  and m.aggregate_target_name=?";
    public static final String BDA_CUSTOM_RELATION = "bda-custom-relation";
    
 
    /**
     * {@inheritDoc}
     */
    public EMNode modifyNode(EMNode node) {

       if (node == null) {
         return node;
       }

       //Step 1: the root BDA node gets the custom relation
       String targetType = BdaRegistry.getNodeType(node);

       // The cluster node itself is only switched to the custom relation. Its children are added
       // in modifyChildren.
       if ("oracle_bda_cluster".equals(targetType)) {
          node.setHKey(BDA_CUSTOM_RELATION);
          return node;
       }

       //Rack nodes are handed to the rack subtree handler and use its custom relation
       SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");
       // Marks the rack's compute-node label before handing off, so the rack handler builds its
       // subtree with it. This expects the rack's cache entry to exist already.
       if (subtreeHandler != null && "oracle_si_rack".equals(targetType)) {
           Map<String, Map<String, Object>> cache = node.getTree().getCache();
           Map<String, Object> rackData = cache.get(node.getDataKey()); //data associated with the given datakey
           rackData.put("RACK_TNT_COMPUTE_NODES", "Hosts");
           subtreeHandler.modifySubtree(node);
           node.setHKey(subtreeHandler.getCustomRelation());
           return node;
       }
 
       //If folder Type, just point the children to be in the custom relation from the folder
       if (subtreeHandler != null && BdaRegistry.FOLDER_TYPE.equals(targetType)) {
         // Like the other branches, this one checks subtreeHandler for null.
         node.setHKey(subtreeHandler.getCustomRelation());
         return node;
       }

       //Anything under the rack subtree should be under the custom relation
       if (subtreeHandler != null && subtreeHandler.isHandledPath(node)) {
         node.setHKey(subtreeHandler.getCustomRelation());
         return node;
       }

       return node;
    }

    public void modifyChildren(EMNode node)  {

       if (node == null) {
           m_log.finest("Got node value as null in BdaRegistrySi.modifyChildren()");
           return ;
       }

       EMTree tree   = node.getTree();
       Graph<String> graph  = tree.getGraph();

       EMNode rootNode = node;
       EMNode parent   = node;
       String rootBDAName = null;

       //find the root node of the tree to which this node belongs
       while (parent != null){
            String parentType = BdaRegistry.getNodeType(parent);
            rootNode = parent;
            parent = (EMNode) parent.getParent();
       }

       rootBDAName = BdaRegistry.getNodeName(rootNode);
       String currNodeDataKey = node.getDataKey();
       String currNodeType    = BdaRegistry.getNodeType(node);
       String currNodeName    = BdaRegistry.getNodeName(node);
       Locale locale = EMExecutionContext.getExecutionContext().getLocale();
       ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

      Set<String> childkeys = null;
      
      //if the bdatnt node is clicked on
      if ("oracle_bda_cluster".equals(currNodeType)) {
          // Children are read from the default relation and copied into the custom relation,
          // keeping only racks and Hadoop clusters. The fabric is added separately.
          childkeys = graph.getChildNodes(currNodeDataKey,
                                                "default-context");
         
          for (String childkey:childkeys){  
            String childType = BdaRegistry.getNodeType(childkey);
            String childName = BdaRegistry.getNodeName(childkey);
            //rack or hadoop cluster is children
            if ( "oracle_si_rack".equals(childType) ) {
               addChildTarget(tree, currNodeDataKey, childType, childName);
            }
            else if ( "oracle_hadoop_cluster".equals(childType) ) {
                 addChildTarget(tree, currNodeDataKey, childType, childName);
            }
          }

          // This runs once for the cluster, whether or not it has default children.
          String fabricTargetName = getFabricTarget(currNodeName);
          if (fabricTargetName != null) {
                addChildTarget(tree, currNodeDataKey, FABRIC_TARGET_TYPE, fabricTargetName);
          }
       }

   }

   private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName) {
        String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
        // map datakey to position
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc(BDA_CUSTOM_RELATION, parentId, targetDatakey));
        return targetDatakey;
    }

    private String getFabricTarget(String targetName ) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String fabricTargetName      = null;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            String sql = GET_FABRIC_TARGET;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();

            // If several fabrics match, the last row returned wins; if none match, the result is
            // null and no fabric node is added.
            while (rs.next()) {
                fabricTargetName = rs.getString(1) ;
            }

        }
        catch  (SQLException e) {
            m_log.severe("Exception  while getting fabric target related to " + targetName + ":" + e.getMessage(),e);
        }
        finally{
            JDBCUtil.close(stmt,rs);
        }

        return fabricTargetName;

    }
}
