/*
 * Menu command that keeps the base navigation result but chooses the target page. It picks the
 * basic list page when WLSUtils reports that the simple target list should be shown for the
 * MWpageChoice setting, and the full middleware home page otherwise.
 */
package oracle.sysman.as.fmwhome.view;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class FMWHomeMenuCommand extends EMNavigationMenuCommand
{
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // The base result is reused, and only its action outcome is overwritten below.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    
    // Check whether to show the simple target list page
    boolean showSimplePage = WLSUtils.shouldShowSimpleTargetListPage("oracle.sysman.emas.MWpageChoice");
    if (showSimplePage)
    {
      cmdResult.setActionOutcome("goto_as-fmwhome-fmwHomeBasic");
    } else
    {
      cmdResult.setActionOutcome("goto_as-fmwhome-fmwHome");
    }
    
    return cmdResult;
  }
}
