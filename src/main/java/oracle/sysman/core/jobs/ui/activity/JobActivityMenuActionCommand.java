/*
 * Runs the inherited job menu command and then overrides its action outcome. Navigation goes to
 * the newer activity page, or to the older logical activity page when JobUtil says not to use the
 * new one.
 */
package oracle.sysman.core.jobs.ui.activity;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.eml.jobs.JobMenuCommand;
import oracle.sysman.eml.jobs.JobUtil;

public class JobActivityMenuActionCommand extends JobMenuCommand {

	@Override
	public EMMenuCommandResult execute(EMContext emContext) {
		
		EMMenuCommandResult menuCmdResult = super.execute(emContext);
		if (JobUtil.isNavigateToNewActivityUi()){
			menuCmdResult.setActionOutcome("goto_core-jobs-activity");
		}
		else{
			// use old logical activity page
			menuCmdResult.setActionOutcome("navigateToLogicalActivity");
		}
		
		return menuCmdResult;
	}

}
