/*
 * Drives a Start or Stop menu item for a Coherence cluster target, with the item kind taken from
 * the "item" entry of the command's paramsMap value. getMenuItem decides visibility from the
 * cluster's status code and a host summary string from GenericDAO. Both are read over the EM
 * execution context's database connection. execute copies the target name and type into the
 * parameters and adds a MODE value that names the cluster action.
 */
package oracle.sysman.as.coherence.ui.menu;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.dao.GenericDAO;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class StartStopClusterMenuCommand extends EMNavigationMenuCommand
{
  private static final LoggerWrapper s_log = new LoggerWrapper(StartStopClusterMenuCommand.class);

  public StartStopClusterMenuCommand()
  {
  }

  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String targetName = emContext.getPageContext().getName();
    String targetType = emContext.getPageContext().getType();
    
    // The configured map may be absent; a fresh map then still gets target and type, but no MODE,
    // since it has no item entry.
    Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
    if (paramsMap == null)
    {
      paramsMap = new HashMap<String, String>();
    }

    paramsMap.put("target", targetName);
    paramsMap.put("type", targetType);

    String menuItem = paramsMap.get("item");
    if ("start".equals(menuItem))
    {
        paramsMap.put("MODE", "StartCluster");
    }
    else if ("stop".equals(menuItem))
    {
        paramsMap.put("MODE", "StopCluster");
    }
    
    // The result gets a copy of the map, so later changes to paramsMap do not reach it.
    cmdResult.setParamsMap(new HashMap<String, String>(paramsMap));
    return cmdResult;
  }
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    // Start/Stop item for the cluster target is shown depending on the
    // status of the hosts of the cluster and the cluster's own status.
    
    EMMenuItem mi = super.getMenuItem(emContext);

    String targetName = emContext.getPageContext().getName();
    String targetType = emContext.getPageContext().getType();

    String hostName = null;
    
    try
    {
      OracleConnection conn = (OracleConnection) (EMExecutionContext.getExecutionContext()).getConnection();
      
      // The status is read before the managed-cluster check, so a SQLException from this lookup
      // skips every visibility rule below and leaves the item as the superclass built it.
      int status = DAOUtils.getTargetStatus(targetName, targetType, conn);

      if (CoherenceUtil.isManagedCluster(targetName, targetType))
      {
          mi.setVisible(false);
          return mi;
      }
      
      Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
      if(paramsMap==null)
        paramsMap = new HashMap<String, String>();

      String menuItem = paramsMap.get("item");
      
      // check the status of the hosts to decide whether the Start and Stop menu is shown
      
      String currentStatusAndMonitoredStatus = GenericDAO.getCurrentStatusOfAllHosts(targetName, conn);
      
      if (currentStatusAndMonitoredStatus.equals("No_Start_Stop_Menu_Item"))
      {
          mi.setVisible(false);          
      }
      
      else if (currentStatusAndMonitoredStatus.equals("Enabled_Start_Stop_Menu_Item"))
      {
          // Example: item "start" with cluster status 2 shows the item. Item "start" with status 1
          // hides it, and so does any item value other than start or stop.
          if ("start".equals(menuItem) && (status == 2))
          {
              mi.setVisible(true);
          }
          else if ("stop".equals(menuItem) && (status == 1))
          {
              mi.setVisible(true);
          }
          else
          {
              mi.setVisible(false);
          }
      }
    } 
    catch (SQLException e)
    {
      s_log.error("DAOUtils::getNodeStatus Error", e);
    }
    return mi;
  }
}
