package oracle.sysman.emas.view.iam.oam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Menu command that hides its item for targets whose version matches 10.x or 11.1.1.
 */
public class OAMSWBMenuCommand extends EMNavigationMenuCommand
{
  /**
   * Overrides the default EMMenuCommand.getMenuItem to hide the menu item for
   * targets whose version is 10.x or 11.1.1.
   * 
   * @param emContext
   * @return EMMenuItem
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    ContextObject contextObject = emContext.getPageContext();
    if (contextObject == null)
    {// not a target context.
      // With no page context there is no target to check, so the item is returned unchanged.
      return mi;
    }

    String targetName = contextObject.getName();
    String targetType = contextObject.getType();

    // check if target name and type is provided.
    if (targetName == null || targetName.trim().length() == 0 || targetType == null || targetType.trim().length() == 0)
    {
      mi.setDisabled(true);
      return mi;
    }

    // Get the target instance
    TargetInstance inst = null;
    // Lookup failures are ignored; inst then stays null and the item's visibility is left as the
    // base class set it.
    try
    {
      TargetManager tMgr;
      tMgr = TargetManager.getInstance();
      inst = tMgr.getTargetInstance(targetName, targetType);
    }
    catch (Exception e)
    {
    }

    // Check the target version to show or hide the menu item
    Pattern dogwood = Pattern.compile("10\\.");
    Pattern pattern = Pattern.compile("11\\.1\\.1");

    if (inst != null)
    {
      String versionStr = inst.getProperty("appVersion");
      if (versionStr == null)
      {
        // Fall back to the "version" property of the target instance
        versionStr = inst.getProperty("version");
      }
      final Matcher dwmatcher = dogwood.matcher(versionStr == null ? "" : versionStr);
      final Matcher matcher = pattern.matcher(versionStr == null ? "" : versionStr);
      // A target with neither property has a null version and is shown.
      if (versionStr != null && ((dwmatcher.find()) || (matcher.find())))
      {
        mi.setVisible(false);
      }
      else
        mi.setVisible(true);
    }

    return mi;
  }

}
