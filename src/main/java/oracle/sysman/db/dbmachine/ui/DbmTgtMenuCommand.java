package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Menu handler that shows its item only when the agent plug-in version of the
 * current target is 13.1.0.0.0 or newer and the target has legacy targets.
 */
public class DbmTgtMenuCommand extends EMNavigationMenuCommand {

  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    EMMenuItem mi = super.getMenuItem(emContext);
    ContextObject pageContext = emContext.getPageContext();

    String target = pageContext.getName();
    String type = pageContext.getType();

    // Both conditions must hold to show the item. The version check runs first, and the legacy
    // count is queried only when it passes.
    if (Util.isAgentPluginVersionSameOrNewer(target, type, "13.1.0.0.0")
        && Util.getLegacyTgtCount(target, type) > 0) {
      mi.setVisible(true);
    } else {
      mi.setVisible(false);
    }

    return mi;
  }
}
