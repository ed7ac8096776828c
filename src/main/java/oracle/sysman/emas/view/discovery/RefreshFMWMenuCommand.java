/*
 * Menu command that runs the base navigation command and then replaces its outcome with
 * goto_refreshFarm, the outcome RefreshFarmView names. It logs entry at FINEST.
 */
package oracle.sysman.emas.view.discovery;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RefreshFMWMenuCommand extends EMNavigationMenuCommand
{
	
	  private static final Logger s_log = Logger.getLogger(RefreshFMWMenuCommand.class);
	  @Override
	  public EMMenuCommandResult execute(EMContext emContext)
	  {
		String lMthd = "updateServersOnHostInfo()";
		LogHelper.logIn(s_log, Level.FINEST, sCls, lMthd, "");
		EMMenuCommandResult retu = null;
		
		EMServletUtil.isEMRepositoryless();
		// The outcome is set directly on the base command's result, so that result must be
		// non-null.
		retu = super.execute(emContext);
		retu.setActionOutcome("goto_refreshFarm");
	    return retu;
	  }
    /**
     * Static, so it is initialised when the class loads, before execute can use it even though it
     * is declared below.
     */
    private static String sCls = RefreshFMWMenuCommand.class.getName();
}
