/*
 * Drives a Start or Stop menu item for a single Coherence node target, chosen by the "item" entry
 * of the command's paramsMap value. getMenuItem hides the item for managed clusters and for nodes
 * whose host is not a monitored host target. Otherwise it shows the item when the node's status
 * code fits the action, reading the status over the EM execution context's connection and the host
 * from the target's MachineName property. execute looks up the node's properties through
 * TargetManager. It packs them, with the target name, type and a MODE value, into the parameters
 * returned with the command result.
 */
package oracle.sysman.as.coherence.ui.menu;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class StartStopNodeMenuCommand extends EMNavigationMenuCommand
{
  private static final LoggerWrapper s_log = new LoggerWrapper(StartStopNodeMenuCommand.class);

  public StartStopNodeMenuCommand()
  {
  }

  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    
    String targetName = emContext.getPageContext().getName();
    String targetType = emContext.getPageContext().getType();
    
    String nodeMemberName = null;
    String nodeId = null;
    String hostName = null;
    
    // A failed lookup is logged and not rethrown, so the three properties stay null and are put
    // into the map as null values for a start.
    try 
    {
      TargetManager tgtManager = TargetManager.getInstance();
      TargetInstance tgtInst = tgtManager.getTargetInstance(targetName, targetType);
      nodeMemberName = tgtInst.getProperty("NodeMemberName");
      nodeId = tgtInst.getProperty("NodeId");
      hostName = tgtInst.getProperty("MachineName");
    } 
    catch (TargetException te)
    {
      s_log.error("Target not found for : " + targetName + targetType, te);
    }
    Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");

    if (paramsMap == null)
    {
      paramsMap = new HashMap<String, String>();
    }

    paramsMap.put("target", targetName);
    paramsMap.put("type", targetType);
    
    String menuItem = paramsMap.get("item");
    // Start passes member name, node id and host name. Stop passes only the node id, under the key
    // NodeName, with its own MODE value.
    if ("start".equals(menuItem))
    {
        paramsMap.put("memberName", nodeMemberName);
        paramsMap.put("nodeId", nodeId);
        paramsMap.put("hostName", hostName);
        paramsMap.put("MODE", "StartNode");
    }
    else if ("stop".equals(menuItem))
    {
        paramsMap.put("NodeName", nodeId);
        paramsMap.put("MODE", "FromNodePerfTable");
    }
    
    cmdResult.setParamsMap(new HashMap<String, String>(paramsMap));

    return cmdResult;
  }

  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    String targetName = emContext.getPageContext().getName();
    String targetType = emContext.getPageContext().getType();
    String nodeTargetName = emContext.getPageContext().getName();

    String hostName = null;
    
    try
    {
      OracleConnection conn = (OracleConnection) (EMExecutionContext.getExecutionContext()).getConnection();
      
      // The status is read for type oracle_coherence_node rather than the page's own type. A
      // SQLException here or below is logged and leaves the item as the superclass built it.
      int status = DAOUtils.getTargetStatus(nodeTargetName, "oracle_coherence_node", conn);
      
      try 
      {
        TargetManager tgtManager = TargetManager.getInstance();
        TargetInstance tgtInst = tgtManager.getTargetInstance(targetName, targetType);
        // If this lookup throws TargetException, the managed-cluster check is skipped and hostName
        // stays null; that null is then passed to the monitoring check.
        hostName = tgtInst.getProperty("MachineName");

          if (CoherenceUtil.isManagedCluster(targetName, targetType))
          {
              mi.setVisible(false);
              return mi;
          }
      } catch (TargetException te)
      {
        s_log.error("Target not found for : " + targetName + targetType, te);
      }
      
      Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
      if(paramsMap==null)
        paramsMap = new HashMap<String, String>();

      String menuItem = paramsMap.get("item");
      
      // The item is hidden when the node's host is not itself monitored as a host target, before
      // the status is considered.
      boolean monitor = CoherenceUtil.isTargetMonitored(hostName, "host");
      if (!monitor)
      {
        mi.setVisible(false);
        return mi;
      }
      
      // Example: item "start" with status 0 or item "stop" with status 1 shows the item. "start"
      // with status 1 falls through and is hidden.
      if ("start".equals(menuItem) && (status == 0))
      {
        mi.setVisible(true);
        return mi;
      }
      else if ("stop".equals(menuItem) && (status == 1))
      {
        mi.setVisible(true);
        return mi;
      }   
      else
      {
        mi.setVisible(false);
      }
    }
    catch (SQLException e)
    {
      s_log.error("DAOUtils::getNodeStatus Error", e);
    }

    return mi;
  }
}
