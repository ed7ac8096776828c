/*
 * Decides whether a navigation menu item is shown by reading a property of the page's current
 * target. getMenuItem first lets the superclass build the item. It then looks the target up by the
 * page context's name and type and hides the item unless "EnableSoaAdminMenu" holds a value other
 * than "false".
 */
package oracle.sysman.emai.view.soa;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SOAAdminMenuCommand extends EMNavigationMenuCommand
{
  private static final Logger s_log =
    Logger.getLogger(SOAAdminMenuCommand.class);
  
  private static final String ENABLE_SHOW_ADMIN_MENU="EnableSoaAdminMenu";
  
  public SOAAdminMenuCommand()
  {
    super();
  }
  
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem menuItem = super.getMenuItem(emContext);
    if (menuItem == null)
    {
        return menuItem;
    }
    boolean flag = true;
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    // Without a target name or type, the item keeps whatever visibility the superclass gave it.
    if (targetName == null || targetType == null)
    {
        return menuItem;
    }
        
    try
    {
      TargetManager lMngr = TargetManager.getInstance();
      TargetInstance lInst = lMngr.getTargetInstance(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
      String showMenuOption = lInst.getProperty(ENABLE_SHOW_ADMIN_MENU);
      // A missing property or exactly "false" hides the item; the check is case-sensitive, so
      // "FALSE" or "true" leaves it visible.
      if(showMenuOption == null || "false".equals(showMenuOption))
      {
          flag = false;
      }
    }
    catch (Exception e)
    {
        // If the lookup fails, flag is still true, so the item is shown.
        s_log.severe("Exception encountered ", e);
    }
    menuItem.setVisible(flag);
    return menuItem;
  }
}
