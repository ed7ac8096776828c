/*
 * Adjusts a business application's menu before display by finding the RUEI submenu and, depending
 * on what end-user monitoring the current business application has, either hiding some of its
 * entries or disabling it. customizeMenu reads the application name from the current EMContext
 * page context and fetches its BaMenuEnableInfo. When only web-service-based EUS is present, it
 * passes the submenu to hideMenuEntries.
 */
package oracle.sysman.apm.view.businessapp.menu;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.view.businessapp.util.BaMenuEnableInfo;
import oracle.sysman.apm.view.businessapp.util.BizAppUIUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMBaseMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCustomizer;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.util.logging.Logger;

public class BAMenuCustomizer implements EMMenuCustomizer
{
  private static final Logger logger                     = Logger.getLogger(BAMenuCustomizer.class);

  private static final String RUEI_SUBMENU_ID            = "ruei_submenu";

  /* Menu entries need to be hidden for pure EUS with WebService insturmentation */
  
  private static final String [] WsEusHideMenuIds =
    {"rueiSessdiagPage",
     "rueiPage"                               
    };

  @Override
  public void customizeMenu(EMMenu targetMenu)
  {
    List<EMBaseMenuItem> targetMenuItems = targetMenu.getMenuItems();

    if ((null != targetMenuItems) && (!targetMenuItems.isEmpty()))
    {
      for(EMBaseMenuItem targetMenuItem : targetMenuItems)
      {
        // Only a submenu item whose id is ruei_submenu is changed; every other item is left as it
        // is.
        if ((targetMenuItem instanceof EMOpenSubmenuMenuItem) &&
            targetMenuItem.getId().equals(RUEI_SUBMENU_ID))
        {
          String baName = EMContext.getCurrentEMContext().getPageContext().getName();

          BaMenuEnableInfo info = BizAppUIUtil.getBaMenuEnableInfo(baName);

          // There are three outcomes: EUS that is only web-service based hides some entries, other
          // EUS changes nothing, and no EUS disables the submenu unless an old-style RUEI id
          // exists for this application.
          if (info.isHasEUS())
          {
            if (info.isHasWebServiceBasedEUSOnly())
            {
              hideMenuEntries(targetMenuItem);
            }
          }
          else
          {
            if (RueiUtil.getRueiIdForOldBA(baName) == null)
            {
              // disable RUEI menu
              targetMenuItem.setDisabled(true);
            }
          }
        }
      }
    }
  }

  /**
   * Sets visible to false on each submenu item whose id is in the hide set; a null submenu or null
   * item list leaves the menu untouched.
   */
  private void hideMenuEntries(EMBaseMenuItem targetMenuItem)
  {
    EMMenu targetSubMenu = ((EMOpenSubmenuMenuItem) targetMenuItem).getMenu();

    Set<String> hideMenuIds = getHideMenuIds();

    if ((null != targetSubMenu) && (null != targetSubMenu.getMenuItems()))
    {
      for(EMBaseMenuItem targetSubMenuItem: targetSubMenu.getMenuItems())
      {
        if (hideMenuIds.contains(targetSubMenuItem.getId()))
        {
          targetSubMenuItem.setVisible(false);
        }
      }
    }
  }

  /**
   * Builds a fresh set from WsEusHideMenuIds on each call, so callers cannot change the array
   * through it.
   */
  private Set<String> getHideMenuIds()
  {
    Set<String> hideWLMenuIds = new HashSet<String>();

    Collections.addAll(hideWLMenuIds, WsEusHideMenuIds);

    return hideWLMenuIds;
  }
}
