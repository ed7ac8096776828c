package oracle.sysman.emSDK.pagemodel.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Implementations map a command id to a JSF outcome, or return null to stay on the current page.
 */
public interface EMMenuCommandHandler
{
  // this method returns the
  // 1. JSF outcome, if the command leads to an action that should be continued to the target of the outcome
  // 2. null, if the command is handled only within the current page, and does not require navigation to another page
  String handleMenuCommand(String commandId, EMContext context);
}
