package oracle.sysman.core.event.ui;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class is an extension of EMNavigationMenuCommand, which controls whether or not the menu item ( in this case the menu item is Runbooks ) is visible,
 * based on a configuration property read through ConfigManager.
 */
public class RunbookNavigationMenuCommand extends EMNavigationMenuCommand
{ 
  public static final String RUNBOOK_FEATURES_ENABLED_PROP = "oracle.sysman.core.runbooks.runbookFeaturesEnabled";
  protected static boolean DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP = true;

  public RunbookNavigationMenuCommand() 
  {
    super();
  }

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    // Visibility is evaluated on every menu build from the current configuration value.
    mi.setVisible(isRenderRunbookFeatures());
    return mi;
  }

  private boolean isRenderRunbookFeatures() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    // The runbook item shows by default when the property is not set.
    return mgr.getBooleanProperty(RUNBOOK_FEATURES_ENABLED_PROP, DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP);
  }


}
