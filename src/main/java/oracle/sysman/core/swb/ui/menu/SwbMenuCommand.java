/*
 * Decides whether this navigation menu item is visible for the page's target. It takes the target
 * type and name from the page context, looks up the target instance and its agent URL and host,
 * and checks whether the agent is local to the host. For a StandardUiProvider it also checks agent
 * version compatibility. These results are combined with the UI provider's visibility flags and
 * the opt-out list before the item from the parent command is returned.
 */
package oracle.sysman.core.swb.ui.menu;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.MenuOptOutFactory;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.uiProvider.standard.StandardUiProvider;

public class SwbMenuCommand extends EMNavigationMenuCommand
{
  private static Logger s_logger = Logger.getLogger(SwbMenuCommand.class.getName());

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();

    // Defaults to true, so only StandardUiProvider targets can fail the version check. If the
    // target lookup throws, isEmAgent stays false and the item is hidden.
    boolean agentVersionCompatible = true;
    boolean isEmAgent = false;
    boolean isAgentLocal = false;

    String emdUrl = null;
    String targetHostName = null;

    BaseUiProvider uiProvider =
        (BaseUiProvider) UiProviderFactory.getInstance().getUiProvider(targetType, targetName);

    try
    {
      TargetManager manager = TargetManager.getInstance();
      TargetInstance instance = null;
      instance = manager.getTargetInstance(targetName, targetType);
      emdUrl = instance.getEmdUrl();
      targetHostName = instance.getHost();
      // An empty agent URL means no agent, which hides the menu whatever the other flags are.
      isEmAgent = !SwbUtil.isEmpty(emdUrl);
      if (isEmAgent)
      {
        isAgentLocal = isAgentLocal(emdUrl, targetHostName);
        s_logger.fine(String.format(
            "Agent for Target: %s of Type: %s is local: %s",
            targetName,
            targetType,
            Boolean.toString(isAgentLocal)));
        if (uiProvider instanceof StandardUiProvider) {
          agentVersionCompatible = SwbUtil.isAgentVersionCompatible(emdUrl);
        }
      }
    }
    catch (TargetException e)
    {
      s_logger.warning("Unable to access target", e);
    }
    MenuOptOutFactory menuOptOutFactory = MenuOptOutFactory.getInstance();
    // The non-short-circuit & evaluates every operand. The provider and opt-out checks therefore
    // run even when isEmAgent is already false.
    boolean isVisible =
      (isEmAgent &                       /*agent is managed by EM   */
      (isAgentLocal || uiProvider.isMenuVisibleForRemote()) & /* agent is local OR remote type visible  */
      uiProvider.isMenuVisible() &                            /* type is visible */
      agentVersionCompatible &            /* agent is compatible */
      !menuOptOutFactory.isMenuOptedOut(targetType));
    
    EMMenuItem menuItem = super.getMenuItem(emContext);
    menuItem.setVisible(isVisible);
    return menuItem;
  }

  /**
   * A plain substring test of the host name inside the agent URL. A null value on either side
   * gives false.
   */
  private boolean isAgentLocal(String emdUrl, String targetHostName)
  {
    boolean isAgentLocal = false;

    if ((emdUrl != null && targetHostName != null) && emdUrl.contains(targetHostName))
    {
      isAgentLocal = true;
    }

    return isAgentLocal;
  }
}
