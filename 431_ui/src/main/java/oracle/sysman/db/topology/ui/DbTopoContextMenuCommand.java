/*
 * Context-menu command that, for the "goto_db-topo-dbsystemtopology" outcome, sends navigation to
 * the database system of the selected graph node. It looks up the ClusterTopoViewImpl bean in view
 * scope and the selected node, then asks the view for that target's system name. It also points
 * the target and type parameters at that system. If the bean, a target node or a system name is
 * missing, the base result is returned unchanged.
 */
package oracle.sysman.db.topology.ui;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.ui.adfintg.Util;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbTopoContextMenuCommand extends EMNavigationMenuCommand
{

    public DbTopoContextMenuCommand()
    {
    }

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        getId();
        // The base navigation command supplies the outcome and its default parameters; only the
        // database-system outcome is altered below.
        EMMenuCommandResult cmdResult = super.execute(emContext);
        String outcome = cmdResult.getActionOutcome();
        if (outcome != null && outcome.equals("goto_db-topo-dbsystemtopology"))
         {
            // If the user wants to see target's database system, get the database system of the target and pass that as parameter
           ClusterTopoViewImpl topoview = (ClusterTopoViewImpl) AdfUtil.evaluateExpression("#{" + ClusterTopoViewImpl.BEAN_NAME_WITH_SCOPE + "}", 
                                                                                                                    ClusterTopoViewImpl.class);        
            Util util = Util.getInstance();
            GraphObject graphObject = util.getGraphObjectSelected();
            if (topoview != null && graphObject != null && graphObject instanceof TargetNode)
            {
                // A configured "paramsMap" is reused, so its other entries survive and only target
                // and type are overwritten; otherwise a new map is created.
                Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
                if ( paramsMap == null)
                {
                    paramsMap = new HashMap<String, String>();
                }
               if (paramsMap != null)
               {
                  String targetName = ((TargetNode)graphObject).getTargetName();
                  String targetType = ((TargetNode)graphObject).getTargetType();
                  String systemName = topoview.getSystemNameForRacDB(targetName, targetType);
                  // The map is attached to the result only when a system name is found; otherwise
                  // the base result's parameters stand.
                  if(systemName!=null){
                  paramsMap.put("target", (systemName));
                  paramsMap.put("type", "oracle_dbsys");
                  cmdResult.setParamsMap(paramsMap);
                  }
               }
            }
        }
       
        return cmdResult;
    }
       
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        // Returns the base menu item unchanged.
        EMMenuItem menuItem = super.getMenuItem(emContext);

        return menuItem;
    }
}
