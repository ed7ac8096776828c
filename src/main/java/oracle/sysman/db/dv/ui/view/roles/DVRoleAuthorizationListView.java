/*
 * Backs the role authorization list page. Table binding, selection and selected objects go through
 * the base class, and the models come from view-scope EL expressions. The add and edit popups and
 * the remove popup prime one shared authorization model; the dialog listener then commits it. An
 * id of 1 marks a change to an existing grantee, while the add path resets the model instead.
 * After a successful commit the selection is cleared, the list data is reloaded and the table is
 * re-rendered before a confirmation is shown.
 */
package oracle.sysman.db.dv.ui.view.roles;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationListModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.roles.DVRoleAuthorizationPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * The purpose of this managed bean is to provide support for UI components of
 * the role authorization views.
 */
public class DVRoleAuthorizationListView extends ListViewBaseBean
{
	/**
	 * Set true by the add-button popup fetch and false by the edit and remove fetches.
	 */
	private boolean isAddAuthorization = false;

	/**
	 * Default constructor
	 */
	public DVRoleAuthorizationListView()
	{

	}

	/**
	 * The table is stored through the base class rather than in a field here.
	 */
	public void setDVOwnerAuthListTable(RichTable dvOwnerAuthListTable)
	{
		setComponentListTable(dvOwnerAuthListTable);
	}

	public RichTable getDVOwnerAuthListTable()
	{
		return getComponentListTable();
	}

	public void search_dvOwnerAuths(ActionEvent ae)
	{
		DVRoleAuthorizationListModel listModel = getDVOwnerAuthListModel();
		clearSelection();
		listModel.filterRecords();
	}

	public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent)
	{
		DVRoleAuthorizationPageModel dvOwnerAuthPageModel = getDVOwnerAuthPageModel();
		DVRoleAuthorizationModel dvOwnerAuthmodel = getDVOwnerAuthModel();
		// The list-of-values selection is cast to GranteeModel, and its name and type are copied
		// into the authorization model being edited.
		Object o = ((EMLovModel)dvOwnerAuthPageModel.getGranteeLovModel()).getSelection();
		dvOwnerAuthmodel.setGranteeName(((GranteeModel)o).getGranteeName());
		dvOwnerAuthmodel.setGranteeType(((GranteeModel)o).getGranteeType());

	}

	public void dvOwnerAuthDiailogListener(DialogEvent dialogEvent)
	{
		DVRoleAuthorizationModel model = getDVOwnerAuthModel();
		DVRoleAuthorizationListModel listModel = getDVOwnerAuthListModel();
		// Both strings read the same key, so the no-changes dialog shows the same text as summary
		// and detail.
		String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
		String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			try
			{
				List<String> sqls = model.getSQLs();
				// No commit happens when there is nothing to run. Example: a list holding only the
				// no-changes text, or an empty or null list, shows the dialog and returns; a list
				// with one real statement commits.
				if (sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg)))
				{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, noChangesSummaryMsg, noChangesMsg,
							true, "d1");
					return;
				}

				model.commit();
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(e.getMessage());
				ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
				// A message beginning with ORA-01951 gets the localized generic text as summary,
				// and the raw database text is kept as detail.
				if (e.getMessage() != null && e.getMessage().startsWith("ORA-01951")) // role no longer granted directly
				{
					String genericMessage = rscBundle.getString("ROLE_NOT_GRANTED_DIRECTLY");
					throw new EMSystemException(MessageType.INFO, new LocalizedMessage(genericMessage), msg, e);
				}
				else
				{
					// An exception without a message skips the ORA-01951 check above and is
					// reported here.
					throw new EMSystemException(MessageType.INFO, msg, null, e);
				}
			}
			// Runs only after a successful commit, because every exception path above throws.
			clearSelection();
			listModel.initializeData();

			AdfFacesContext.getCurrentInstance().addPartialTarget(getDVOwnerAuthListTable());
			String successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
			String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");

			// An id of 1, set by the edit and remove popup fetches, selects the modify texts; any
			// other id keeps the creation texts.
			if (model.getId().longValue() == 1)
			{
				successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
				successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
			}

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");
		}

	}

	public void processSelection(SelectionEvent selectionEvent)
	{
	}

	/**
	 * Returns EM managed bean corresponding to the role authorization model object
	 *
	 * @return
	 */
	public DVRoleAuthorizationModel getDVOwnerAuthModel()
	{
		// The view-scope lookups in this and the next two getters return the shared instances used
		// by the popups and the dialog listener.
		DVRoleAuthorizationModel model = (DVRoleAuthorizationModel)AdfUtil.evaluateExpression(
				"#{viewScope.db_dv_dvRoleAuth_model}", DVRoleAuthorizationModel.class);
		return model;
	}

	/**
	 * Returns EM managed bean corresponding to the role authorization list model
	 *
	 * @return
	 */
	public DVRoleAuthorizationListModel getDVOwnerAuthListModel()
	{
		DVRoleAuthorizationListModel model = (DVRoleAuthorizationListModel)AdfUtil.evaluateExpression(
				"#{viewScope.db_dv_dvRoleAuth_list_model}", DVRoleAuthorizationListModel.class);
		return model;
	}

	/**
	 * Returns EM managed bean corresponding to the role authorization page model
	 *
	 * @return DVRoleAuthorizationPageModel
	 */
	public DVRoleAuthorizationPageModel getDVOwnerAuthPageModel()
	{
		DVRoleAuthorizationPageModel pageModel = (DVRoleAuthorizationPageModel)AdfUtil.evaluateExpression(
				"#{viewScope.db_dv_dvRoleAuth_pagemodel}", DVRoleAuthorizationPageModel.class);
		return pageModel;
	}

	/**
	 * Function gets the list of the selected available roles and updates the values of the model
	 *
	 * @param popupFetchEvent
	 */
	public void onRemoveAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
	{
		DVRoleAuthorizationModel model = getDVOwnerAuthModel();
		// Only the first selected row is used. The selection is cleared and the page refreshed
		// before the model is filled.
		List<DVBaseModel> list = getSelectedObjects();
		clearSelection();
		RefreshBean.refreshPage();

		if (list != null && list.size() > 0)
		{
			DVRoleAuthorizationModel selectedModel = (DVRoleAuthorizationModel)list.get(0);
			// The grantee keeps its name, and all seven role flags are cleared, the model the
			// removal commit works from. The original row is kept alongside it, and id 1 selects
			// the modify messages.
			model.setGranteeName(selectedModel.getGranteeName());
			model.setDV_OWNER(false);
			model.setDV_ADMIN(false);
			model.setDV_MONITOR(false);
			model.setDV_SECANALYST(false);
			model.setDV_ACCTMGR(false);
			model.setDV_AUDIT_CLEANUP(false);
			model.setDV_POLICY_OWNER(false);
			model.setId(1L);
			model.setOriginalObject(selectedModel);
		}

		isAddAuthorization = false;
	}

	/**
	 * Function gets the list of the selected available roles and updates the values of the model
	 *
	 * @param popupFetchEvent
	 */
	public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
	{
		// The launching button's client id decides the mode, and these ids must match the page's
		// button ids. A launch from any other source changes neither the model nor
		// isAddAuthorization.
		String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
		String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
		String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
		DVRoleAuthorizationModel model = getDVOwnerAuthModel();
		if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
		{
			// Adding starts from a reset model rather than from any selected row.
			model.reset();
			isAddAuthorization = true;
		}
		else if (launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
		{
			List<DVBaseModel> list = getSelectedObjects();
			clearSelection();
			RefreshBean.refreshPage();
			if (list != null && list.size() > 0)
			{
				DVRoleAuthorizationModel selectedModel = (DVRoleAuthorizationModel)list.get(0);
				// The edit path copies the selected grantee's current role flags so the dialog
				// opens with its existing authorizations.
				model.setGranteeName(selectedModel.getGranteeName());
				model.setDV_OWNER(selectedModel.isDV_OWNER());
				model.setDV_ADMIN(selectedModel.isDV_ADMIN());
				model.setDV_MONITOR(selectedModel.isDV_MONITOR());
				model.setDV_SECANALYST(selectedModel.isDV_SECANALYST());
				model.setDV_ACCTMGR(selectedModel.isDV_ACCTMGR());
				model.setDV_AUDIT_CLEANUP(selectedModel.isDV_AUDIT_CLEANUP());
				model.setDV_POLICY_OWNER(selectedModel.isDV_POLICY_OWNER());

				model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
				model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
				model.setOriginalObject(selectedModel);
				// Marks the model as a change to an existing grantee, matching the check in the
				// dialog listener.
				model.setId(1L);
			}
			isAddAuthorization = false;
		}
	}

}
