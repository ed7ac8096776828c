package oracle.sysman.core.event.rules.ui.view.util;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class is an extension of EMNavigationMenuCommand which determines if the menu item is visible
 * based on a configuration property read through ConfigManager.
 */
public class EventsNavigationMenuCommand extends EMNavigationMenuCommand
{ 
  public static final String GLOBAL_CONFIG_POLICY_PROP = "oracle.sysman.core.events.incidentCompressionFeatureEnabled";
  public static boolean DEFAULT_GLOBAL_CONFIG_POLICY_PROP = true;

  public EventsNavigationMenuCommand() 
  {
    super();
  }

  @Override
  public  EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    // Visibility is re-read from configuration each time the item is built, so a property change
    // takes effect without restart.
    mi.setVisible(isRenderGlobalCompressionPolicy());
    return mi;
  }

  private boolean isRenderGlobalCompressionPolicy() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    // Missing property means true, so the item shows unless the property turns it off.
    return mgr.getBooleanProperty(GLOBAL_CONFIG_POLICY_PROP, DEFAULT_GLOBAL_CONFIG_POLICY_PROP);
  }


}
