/*
 * Passes the reconfigure and validate button actions straight to the page model, which is resolved
 * from view scope.
 */
package oracle.sysman.core.swlib.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.swlib.ui.pagemodel.PostUpgradeReconfigPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PostUpgradeReconfigViewBean
{
	public void handleReconfig(ActionEvent event)
	{
		getPageModel().handleReconfig();
	}
	
	public void handleValidate(ActionEvent event)
	{
		getPageModel().handleValidate();
	}
	
	private PostUpgradeReconfigPageModel getPageModel()
	{
		// The page model is looked up on each call, so no state is kept in this bean.
		String pageModelName = "viewScope.core_swlib_postUpgReconfigPageModel";
		return (PostUpgradeReconfigPageModel) AdfUtil.resolveVariable(pageModelName);
	}
}
