package oracle.sysman.emas.sdk.view.util;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Contextual links menu command. Overrides default behavior and disables menu if it is not part of farm 
 */

public class FarmComponentMenuCommand extends EMNavigationMenuCommand
{
   private static final Logger m_log = Logger
         .getLogger("oracle.sysman.emas.sdk.view.util.FarmComponentMenuCommand");

   @Override
   public EMMenuItem getMenuItem(EMContext emContext)
   {

      EMMenuItem menuItem = super.getMenuItem(emContext);
      if (menuItem == null || !menuItem.isVisible())
      {
         return menuItem;
      }
      ContextObject contextObject = EMContext.getCurrentEMContext().getPageContext();
      if (contextObject == null)
      {
         return menuItem;
      }
      String targetName = contextObject.getName();
      String targetType = contextObject.getType();
      if (targetName == null || targetName.trim().length() == 0 || targetType == null
            || targetType.trim().length() == 0)
      {
         return menuItem;
      }
      // check for the component of farm
      String farmName = "";
      try
      {
        farmName = EMASConnectionHandler.getFarmID(targetName, targetType);
      }
      catch (Throwable t)
      {
         // if the exception happens disable the menu item
         menuItem.setVisible(false);
         return menuItem;
      }
      if (farmName == null || farmName.trim().length() == 0)
      {
    	 // not a part of farm disable the menu item
         menuItem.setVisible(false);
         return menuItem;
      }
      else
      {
         //part of farm enable the menu item
         menuItem.setVisible(true);
         return menuItem;
      }
   }

}
