package oracle.sysman.cfw.admin.ui.target;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwAdminHybridMenuHandler extends EMNavigationMenuCommand
{
	private static final Logger m_logger =
		Logger.getLogger(CfwAdminHybridMenuHandler.class);

  private static final String HYBRID_CLOUD_MENU_ID            = "HybridCloud";
  // OMS property controlling the Hybrid Cloud menu.
  private static final String OMS_PROP_HYBRID_CLOUD =
                        "oracle.sysman.cfw.enable_hybrid_cloud";

  /**
   * Returns the outcome to navigate to for the chosen menu.
   * 
   * @param emContext
   *          page model context
   * @return page model result, which includes navigation outcome
   */
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult result = null;

    try {
      EMMenuItem menuItem = super.getMenuItem(emContext);
      String menuId = menuItem.getId();
      // The result is created only after the menu item is fetched, so a failure there returns null
      // to the caller.
      result = new EMMenuCommandResult();
      String m_outcomeToNavigate = null;

      if (HYBRID_CLOUD_MENU_ID.equals(menuId))
      {
        // Only the Hybrid Cloud menu has an outcome; for any other id the outcome is set to null
        // and no navigation happens.
        m_outcomeToNavigate = "goto_cfw-hybrid-setup";
      }

      result.setActionOutcome(m_outcomeToNavigate);
    }
    catch (Throwable th)
    {
      m_logger.severe("An error occurred while loading the menu items in execute", th);
    }

    return result;
  }

  /**
   * Returns the menu item, setting the visibility of the Hybrid Cloud menu.
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem menuItem = super.getMenuItem(emContext);

    boolean hybridCloudEnabled = false;

    // Only the Hybrid Cloud item is touched; every other item is returned exactly as the base
    // class built it.
    if(HYBRID_CLOUD_MENU_ID.equals(menuItem.getId()))
    {
      // An unset or unparsable property reads as false, since Boolean.valueOf accepts only a
      // case-insensitive "true".
      hybridCloudEnabled = Boolean.valueOf(ConfigManager.getInstance().
        getProperty(OMS_PROP_HYBRID_CLOUD));

      // If the property is not set to true, hide the menu
      if(!hybridCloudEnabled)
      {
        menuItem.setVisible(false);
      }
    }
    // When the property is true the visibility is left as the base class set it.
    return menuItem;
  }
}
