/*
 * Menu command that takes the item built by the base navigation command and hides it unless
 * ViewUtil reports the SiteGuard admin role; the item is still returned either way.
 */
package oracle.sysman.ai.siteguard.ui.view;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class SiteGuardMenuCommand extends EMNavigationMenuCommand {
   public SiteGuardMenuCommand() {
      super();
   }

   @Override
   public EMMenuItem getMenuItem(EMContext emContext) {
       //non-admin users should not see SiteGuard
       EMMenuItem menuItem = super.getMenuItem(emContext);
       if(!ViewUtil.isSgAdminRole()){
            menuItem.setVisible(false);
       }
       return menuItem;
   }
}
