/*
 * Runs the privilege update on a page model resolved from view scope. It then passes the entity
 * URN to the next page and shows the resulting message in a confirmation dialog.
 */
package oracle.sysman.core.swlib.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.swlib.ui.pagemodel.GrantRevokePageModel;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class GrantRevokeViewBean
{
	public void handleUpdatePrivs(ActionEvent event)
	{
		GrantRevokePageModel pm = getPageModel();
		// The update runs before the URN is stored and the dialog is shown, so both reflect its
		// outcome.
		String msg = pm.updatePrivileges();
		InterPageMessageBean.getCurrentInstance().getParams().put("entityStrURN", pm.getEntityStrURN());
		// The dialog shows the message text returned by updatePrivileges inside the
		// "emT:inlineMsgParentLayout" container.
		AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, true, "emT:inlineMsgParentLayout");
	}

	public GrantRevokePageModel getPageModel()
	{
		String pageModelName = "viewScope.core_swlib_grant_revoke_pageModel";
		return (GrantRevokePageModel) AdfUtil.resolveVariable(pageModelName);
	}

	public String getTitle()
	{
		return getPageModel().getTitle();
	}
}
