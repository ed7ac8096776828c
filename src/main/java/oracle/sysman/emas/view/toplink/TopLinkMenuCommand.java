package oracle.sysman.emas.view.toplink;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 *         Command for generating the menu item for TopLink.
 */
public class TopLinkMenuCommand extends EMNavigationMenuCommand
{
  private static Logger log = Logger.getLogger(TopLinkMenuCommand.class);

  /*
   * Constructor 
   */
  public TopLinkMenuCommand()
  {
  }
  
  /**
   * Method that returns this menu item
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    // Stays null when the parent call throws, so callers get null rather than an exception and
    // must handle a missing menu item.
    EMMenuItem menuItem = null;

    try
    {
      // Get regular menu item from parent
      menuItem = super.getMenuItem(emContext);
    }
    catch (Exception ex)
    {
      // Any failure is logged with its stack trace and swallowed here.
      log.severe("getMenuItem() for TopLink failed " + ex.getMessage(), ex);
    }

    return menuItem;
  }
}
