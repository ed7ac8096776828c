/*
 * Menu command on the InfiniBand topology graph that, when a target node is selected, hands that
 * node's target name to the topology view bean before running the inherited navigation.
 */
package oracle.sysman.core.infiniband.ui;

import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.ui.adfintg.Util;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SwitchMenuCommand extends EMNavigationMenuCommand
{
  public SwitchMenuCommand()
  {
    super();
  }

// Passes the selected topology switch to the topology view before navigating
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    GraphObject graphObject = Util.getInstance().getGraphObjectSelected();
        
    // With no selection, or a selection that is not a target node, the view is left unchanged and
    // navigation runs directly.
    if (graphObject != null)
      if (graphObject instanceof TargetNode)
        {
          TargetNode node = (TargetNode)graphObject;
          IBNetworkTopologyView view = (IBNetworkTopologyView)AdfUtil.resolveVariable("backingBeanScope.ib_infiniband_topo_view");
          view.setSwitchName(node.getTargetName());
        }
                
    // Navigation is delegated to the parent command only after the view holds the switch name.
    EMMenuCommandResult emMenuCommandResult = super.execute(emContext);
    return emMenuCommandResult;
  }
}
