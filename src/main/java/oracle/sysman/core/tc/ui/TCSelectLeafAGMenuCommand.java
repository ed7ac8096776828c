/*
 * Runs the parent navigation menu command, then hands the admin group hierarchy to the next page.
 * It resolves the TCSelectLeafAGHandler bean and stores all admin groups under "adminGroupsMap"
 * and the root node's name under "rootNodeName" in the inter-page message bean. The parent's
 * result is returned unchanged.
 */
package oracle.sysman.core.tc.ui;

import java.util.HashMap;

import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TCSelectLeafAGMenuCommand extends EMNavigationMenuCommand
{

  public TCSelectLeafAGMenuCommand() {
      super();
  }

  /**
   * @see oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand#execute(EMContext)
   */
  @Override
  public EMMenuCommandResult execute(EMContext eMContext)
  {
      EMMenuCommandResult result = super.execute(eMContext);

      // The handler bean is resolved by EL name without a scope prefix, unlike the view-scope
      // models that the handler reads from.
      String modelId = "core_tc_tcSelectLeafAGHandler_bean";
      TCSelectLeafAGHandler model =(TCSelectLeafAGHandler)AdfUtil.resolveVariable(modelId);

      HashMap<String,AdminGroup> allAdminGroups  = model.getAllAdminGroups();
      InterPageMessageBean.getCurrentInstance().getParams().put("adminGroupsMap", allAdminGroups);
      InterPageMessageBean.getCurrentInstance().getParams().put("rootNodeName", model.getRootNodeName());
      
      return result;
  }
  
}
