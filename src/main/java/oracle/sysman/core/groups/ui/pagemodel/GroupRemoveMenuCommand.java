package oracle.sysman.core.groups.ui.pagemodel;

import oracle.sysman.core.groups.model.GroupHomeModel;
import oracle.sysman.core.pagemodel.menu.RemoveTargetMenuCommand;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;

/**
 * The menucommand object which handles the dynamic display of menu items for a
 * group target
 *
 */


public class GroupRemoveMenuCommand extends RemoveTargetMenuCommand
{
	public GroupRemoveMenuCommand()
	{
		super();
	}

/*
   * @see oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand#getMenuItem(oracle.sysman.emSDK.pagemodel.EMContext)
   */
  
	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
  {
    // The base command sets up the item first; this method can only hide it further, never make it
    // visible again.
    EMMenuItem mi = super.getMenuItem(emContext);

    String menuID = mi.getId();
    
    // Only the remove-target item is checked; an admin group cannot be removed from this menu, so
    // the item is hidden for it.
    if (("composite_remove_target").equalsIgnoreCase(menuID))
    {
      ContextObject pageContext = null;
      pageContext = emContext.getPageContext();
      
      String targetName = pageContext.getName();
      String targetType = pageContext.getType();
      
      /*Determine if it is an admin group*/
      boolean isAdminGroup = GroupHomeModel.isAdminGroup(targetName, targetType);
      
      if(isAdminGroup)
    	  mi.setVisible(false);
    }
    
    return mi;
  }
}
