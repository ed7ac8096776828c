/*
 * A navigation menu command for configuring MDS connections. It builds no menu item of its own.
 */
package oracle.sysman.emas.view.j2eeApplication.admin;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigureMDSConnectionsMenuCommand extends EMNavigationMenuCommand
{

  private static Logger log = 
    Logger.getLogger(ConfigureMDSConnectionsMenuCommand.class);

  public ConfigureMDSConnectionsMenuCommand()
  {
    super();
  }
  @Override
  public EMMenuItem getMenuItem(EMContext context)
  {
    EMMenuItem returnItem = null;
    // Returns whatever the parent command builds for this context, null included.
    returnItem = super.getMenuItem(context);
    return returnItem;
  }
}
