/*
 * Customizes how the target navigation tree shows Exalogic and OPCM systems. modifyNode tags
 * matching nodes with a custom relation key, either this class's own key or the one from the
 * subtree handler registered for "oracle_si_rack". modifyChildren then adds arcs under that key
 * from a system node to its rack children and to the fabric targets its switches sit on. The
 * fabric list comes from a database query run on the connection of the current execution context.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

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

public class MWMRegistrySi implements EMRegistry
{
  private Logger                    m_log                   =
                                                                Logger.getLogger("oracle.sysman.emas.model.mwm.MWMRegistrySi");

  /**
   * Finds the fabric targets that the switch ports of a system's network switches are deployed on.
   * The switches are those listed as flat members of the aggregate whose type and name fill
   * parameters 1 and 2, in that order. "unique" drops duplicate names, so two switches whose ports
   * both sit on the same fabric still yield that fabric once.
   */
  private final String GET_FABRIC_TARGET                    =   "select unique t.target_name " +
                                                                " from  mgmt$manageable_entities port," +
                                                                "gc$assoc_instances assoc, " +
                                                                "mgmt_targets t, " +
                                                                "mgmt$target_flat_members m " +
                                                                " where port.entity_type = 'oracle_si_network_port_switch' " +
                                                                " and port.parent_me_type ='oracle_si_netswitch' " +
                                                                " and port.parent_me_name = m.member_target_name " +
                                                                " and assoc.source_me_guid = port.entity_guid " +
                                                                " and assoc.assoc_type = 'deployed_on' " +
                                                                " and assoc.dest_me_guid = t.target_guid " +
                                                                " and t.target_type='oracle_si_fabric' " +
                                                                " and m.aggregate_target_type = ? " +
                                                                " and m.member_target_type = 'oracle_si_netswitch' " +
                                                                " and m.aggregate_target_name=? ";
  
  /**
   * Used both as the HKey set on system nodes and as the relation name of every arc modifyChildren
   * adds, so the two must stay the same value.
   */
  public static final String MWM_CUSTOM_RELATION            = "mwm-custom-relation";

  private final String FABRIC_TARGET_TYPE                   = "oracle_si_fabric";
 
  

  /**
   * Returns null unchanged for a null node. System nodes get this class's relation key. Rack nodes
   * have their subtree changed by the rack handler and then take that handler's relation. Other
   * nodes take the handler's relation only when the handler reports their path as handled. Every
   * other node comes back untouched.
   */
  @Override
  public EMNode modifyNode(final EMNode node)
  {
    if(node == null)
    {
      return node;
    }
    String  targetType           = MWMUtil.getNodeType(node);
    if ( "exalogic_system".equals(targetType) ||
         "opcm_system".equals(targetType))
    {
    	node.setHKey(MWM_CUSTOM_RELATION);
      return node;
    }
    // When no handler is registered for racks, every node that is not a system node is returned
    // unchanged.
    SubtreeHandler subtreeHandler =  SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");
    if(subtreeHandler != null)
    {
    	if("oracle_si_rack".equals(targetType))
        {
          subtreeHandler.modifySubtree(node);
          node.setHKey(subtreeHandler.getCustomRelation());
          return node;
        }
    	if(subtreeHandler.isHandledPath(node))
      	{
    		node.setHKey(subtreeHandler.getCustomRelation());
    		return node;
      	}
    }
    return node;
  }

  /**
   * Only Exalogic and OPCM system nodes gain children here. Other types, and a null node, leave
   * the graph unchanged.
   */
  @Override
  public void modifyChildren(final EMNode node)
  {
    if (node == null)
    {
      m_log.finest("Got node value as null in MWMregistrySi.modifyChildren()");
      return;
    }
    String datakey  = node.getDataKey();
    String targetType = MWMUtil.getNodeType(node);
    String targetName = MWMUtil.getNodeName(node);
    

    if ( "exalogic_system".equals(targetType) ||
         "opcm_system".equals(targetType))
    {
      EMTree tree = node.getTree();
      Set<String> childkeys =
          tree.getGraph().getChildNodes(datakey,
                                        "default-context");
      // Of the node's existing children in "default-context", only "oracle_si_rack" targets are
      // linked again under the custom relation. Children of any other type are skipped.
      for(String childkey : childkeys)
      {
        String childType = TargetControlsStandards.extractTargetType(childkey);
        String childName = TargetControlsStandards.extractTargetName(childkey);
        if("oracle_si_rack".equals(childType))
          addChildTarget(tree, datakey, childType, childName, MWM_CUSTOM_RELATION);
      }
      
      // Fabrics are looked up by the system's own name and type. Each fabric name returned gives
      // one arc of type "oracle_si_fabric".
      List<String> fabricTargetList = getFabricTarget(targetName, targetType);
      for(String fabricTarget : fabricTargetList)
      {
        addChildTarget(tree, datakey, FABRIC_TARGET_TYPE, fabricTarget, MWM_CUSTOM_RELATION);
      }
    }
    
  }
  
  /**
   * Builds the child's data key from its type and name, adds an arc of the given relation from
   * parentId to that key, and returns the key.
   */
  private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName, String relation)
  {
    String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
    
        Graph<String> graph = tree.getGraph(); 
        graph.addArc(new Arc(relation, parentId, targetDatakey));
        return targetDatakey;
  }

  
  /**
   * Collects fabric names in query order. When the query returns no rows, the result is an empty
   * list, not null, so callers can loop over it directly.
   */
  private List<String> getFabricTarget(String targetName, String targetType)
  {
    PreparedStatement  stmt            = null;
    ResultSet          rs              = null;
    List<String> fabricList = new ArrayList<String>();
    try 
    {
      Connection conn =  EMExecutionContext.getExecutionContext().getConnection();
      String  sql = GET_FABRIC_TARGET;
      stmt = conn.prepareStatement(sql);
      // Parameter order follows the query text: the aggregate type first, then the aggregate name.
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        fabricList.add(rs.getString(1));
      }
    }
    catch(SQLException e)
    {
      // On a query failure, return whatever was collected
      m_log.warning("Failed to query fabric targets for " + targetType + " " + targetName + ": " + e.getMessage());
      return fabricList;
    }
    finally
    {
      // Only the statement and the result set are closed here. This runs on both the normal path
      // and the error path.
      JDBCUtil.close(stmt,rs);
    }
    return fabricList;
  }
}
