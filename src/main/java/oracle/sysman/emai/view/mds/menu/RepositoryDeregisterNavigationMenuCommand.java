/*
 * Navigation menu command whose execute returns the base command's result, with no parameters
 * added or changed by this class.
 */
package oracle.sysman.emai.view.mds.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class RepositoryDeregisterNavigationMenuCommand
extends EMNavigationMenuCommand
{

  /**
   * The default empty constructor
   */
  public RepositoryDeregisterNavigationMenuCommand()
  {
    super();
  }


  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // The result and its parameter map come entirely from the inherited execute.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    cmdResult.getParamsMap();
    return cmdResult;
  }


}
