/*
 * Backing bean for a page that lists authorization records, each a grantee with four on/off flags,
 * and edits them through Add, Edit and Remove popups. It reaches three view-scoped objects through
 * EL lookups: the edit model, the list model and the page model that holds the grantee LOV. The
 * popup fetch handlers fill the one shared edit model before its dialog appears, and the LOV
 * return handler copies the picked grantee into it. When the dialog closes with OK, the listener
 * commits the model's SQL, reloads the list and re-renders the table. An id of 1 on the edit model
 * puts it in modify mode and picks the confirmation texts.
 */
package oracle.sysman.db.dv.ui.view.dbopauth;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationListModel;
import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.SGGAuthorizationPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SGGAuthorizationListView extends ListViewBaseBean {

	/**
	 * Set to true when the Add button launches the popup, and to false on an Edit launch or a
	 * Remove fetch.
	 */
	private boolean isAddAuthorization = false;
	/**
	 * Stores the table in the base class's component slot, and the getter reads it back from
	 * there, so both accessor pairs name one table.
	 */
	public void setSGGAuthListTable(RichTable sggAuthListTable) {
		setComponentListTable(sggAuthListTable);
	}

	public RichTable getSGGAuthListTable() {
		return getComponentListTable();
	}
	
	public void search_ssgAuths(ActionEvent ae) {
		SGGAuthorizationListModel listModel = getSGGAuthListModel();
		// Clears the selection first, so rows picked before the filter runs are not kept as the
		// selection afterwards.
		clearSelection();
		listModel.filterRecords();
	}
		
	
	/**
	 * Copies both the name and the type of the picked grantee into the edit model. The LOV
	 * selection is cast to GranteeModel, so a selection of another type throws ClassCastException
	 * and a null one throws NullPointerException.
	 */
	public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent) {
		SGGAuthorizationPageModel sggAuthPageModel = getSGGAuthPageModel();
		SGGAuthorizationModel sggAuthmodel = getSGGAuthModel();
		
		EMLovModel granteeLovModel= (EMLovModel) sggAuthPageModel.getGranteeLovModel();
		Object selection = granteeLovModel.getSelection();
		sggAuthmodel.setGranteeName(((GranteeModel)selection).getGranteeName());
		sggAuthmodel.setGranteeType(((GranteeModel)selection).getGranteeType());
	}
	// Dialog Listener for add Authorization.
	public void sggAuthDiailogListener(DialogEvent dialogEvent) {
		// Acts only on the OK outcome; any other outcome leaves the model and the list untouched.
		SGGAuthorizationModel model = getSGGAuthModel();
		SGGAuthorizationListModel listModel = getSGGAuthListModel();

		String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
		String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
				
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			try {
				List<String> sqls =  model.getSQLs();
				// A null or empty SQL list, or a single entry equal to the no-changes text, counts
				// as nothing to commit. The method shows a notice and returns before commit, so
				// the list is not reloaded.
				if(sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg))){
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, noChangesSummaryMsg, noChangesMsg, true, "d1");
					return;
				}
				model.commit() ;
			} catch (Exception e) 
			{
				LocalizedMessage msg = new LocalizedMessage(e.getMessage());
				ResourceBundle rscBundle = ResourceBundle.getBundle( "oracle.sysman.db.dv.ui.DbDvUiMsg" ,NLSUtil.getClientLocale() );
				// An error whose message starts with that code gets a generic text from the UI
				// message bundle, with the original text as detail. Any other failure, including
				// one with a null message, is rethrown with its own message only.
				if(e.getMessage() != null && e.getMessage().startsWith("ORA-01951"))
				{
					String genericMessage = rscBundle.getString("ROLE_NOT_GRANTED_DIRECTLY");
					throw new EMSystemException(MessageType.INFO, new LocalizedMessage(genericMessage), msg, e);
				}
				throw new EMSystemException(MessageType.INFO, msg, null, e);
				
			}
			// Clear the selection and reload the list.
			clearSelection();
			// Runs only after a commit that succeeded. The list is reloaded from its source, and
			// the table is marked as a partial target so the new rows reach the page.
			listModel.initializeData();
			AdfFacesContext.getCurrentInstance().addPartialTarget(getSGGAuthListTable());
			String successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
			String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");
			// The Edit and Remove fetches set id to 1, which gives the modify texts. Otherwise,
			// for example after reset from Add, the add texts stay.
			if(model.getId() == 1)
			{
				successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
				successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
			}
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");
		} 
	}
	public void processSelection(SelectionEvent selectionEvent) {
	}
	
	/**
	 * Each lookup reads the bean from view scope, so every call during one view returns the same
	 * instance. That is how the fetch handlers and the dialog listener share state.
	 */
	public SGGAuthorizationModel getSGGAuthModel() {
		SGGAuthorizationModel model = (SGGAuthorizationModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_sggAuth_model}", SGGAuthorizationModel.class);
		return model;
	}

	public SGGAuthorizationListModel getSGGAuthListModel() {
		SGGAuthorizationListModel model = (SGGAuthorizationListModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_sggAuth_list_model}", SGGAuthorizationListModel.class);
		return model;
	}

	public SGGAuthorizationPageModel getSGGAuthPageModel() {
		SGGAuthorizationPageModel pageModel = (SGGAuthorizationPageModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_sggAuth_pagemodel}", SGGAuthorizationPageModel.class);
		return pageModel;
	}

	public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent) {
		// Any launch id other than the two below leaves the model as it was.
		String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
		// client ids of the Add and Edit buttons that launch the dialog
		String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
		String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
		
		SGGAuthorizationModel model = getSGGAuthModel();

		if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
		{
			model.reset();
			isAddAuthorization = true;
		}
		else if (launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
		{
			// The selected rows are read before clearSelection. Reading them afterwards would find
			// nothing to edit.
			List<DVBaseModel> list = getSelectedObjects();
			clearSelection();
			RefreshBean.refreshPage();
			if (list != null && list.size() > 0)
			{
				// Only the first selected row is used. The grantee type is not copied, unlike in
				// the grantee LOV handler.
				SGGAuthorizationModel selectedModel = (SGGAuthorizationModel) list.get(0);
				model.setGranteeName(selectedModel.getGranteeName());
				model.setDV_STREAMS_ADMIN(selectedModel.isDV_STREAMS_ADMIN());
				model.setDV_XSTREAM_ADMIN(selectedModel.isDV_XSTREAM_ADMIN());
				model.setDV_GOLDENGATE_ADMIN(selectedModel.isDV_GOLDENGATE_ADMIN());
				model.setDV_GOLDENGATE_REDO_ACCESS(selectedModel.isDV_GOLDENGATE_REDO_ACCESS());
				// Id 1 makes the dialog listener show the modify confirmation after commit.
				model.setId(1L);
				model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
				model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
				
				// Keeps the selected row as the original object, for comparison with the edited
				// copy.
				model.setOriginalObject(selectedModel);
			}
			isAddAuthorization = false;
		}
	}

	/**
	 * Runs for any launch source. It prepares the edit model from the first selected row for
	 * removal.
	 */
	public void onRemoveAuthPopupFetch(PopupFetchEvent popupFetchEvent) {
		SGGAuthorizationModel model = getSGGAuthModel();
		List<DVBaseModel> list = getSelectedObjects();
		clearSelection();
		RefreshBean.refreshPage();
		if (list != null && list.size() > 0)
		{
			SGGAuthorizationModel selectedModel = (SGGAuthorizationModel) list.get(0);
	
			model.setGranteeName(selectedModel.getGranteeName());

			// All four flags are cleared rather than copied. The model then differs from the
			// original object in exactly the flags the row had set.
			model.setDV_STREAMS_ADMIN(false);
			model.setDV_XSTREAM_ADMIN(false);
			model.setDV_GOLDENGATE_ADMIN(false);
			model.setDV_GOLDENGATE_REDO_ACCESS(false);
			model.setId(1L);
			
			model.setOriginalObject(selectedModel);
		}
		isAddAuthorization = false;
	}
}
