/*
 * Backing bean for a page that lists authorization records, each naming a grantee, a schema, an
 * object, an object type and an action. It adds, edits and removes them through popups. Three LOV
 * return handlers copy the chosen schema, grantee or object type into a single view-scoped edit
 * model. The popup fetch handlers reset that model or fill it from the selected row. Two dialog
 * listeners then commit or delete through the model, reload the list model and re-render the
 * table. The table, the object text field and the schema LOV are bound here so they can be
 * re-rendered by partial refresh.
 */
package oracle.sysman.db.dv.ui.view.dbopauth.ilm;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.dv.model.dbopauth.ilm.ILMAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.ilm.ILMAuthModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.ilm.ILMAuthPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ILMAuthListView extends ListViewBaseBean {

	/**
	 * Bound so processValueChange can re-render it; the schema LOV below is bound for the same
	 * reason.
	 */
	private RichInputText objectTextField;

	private RichInputListOfValues schemaLovField;

	private RichOutputFormatted showSqlText;
	
 	public void setObjectTextField(RichInputText objectTextField) {
		this.objectTextField = objectTextField;
	}

	public RichInputText getObjectTextField() {
		return objectTextField;
	}

	public void setSchemaLovField(RichInputListOfValues schemaLovField) {
		this.schemaLovField = schemaLovField;
	}

	public RichInputListOfValues getSchemaLovField() {
		return schemaLovField;
	}

	public void setShowSqlText(RichOutputFormatted showSqlText) {
		this.showSqlText = showSqlText;
	}

	public RichOutputFormatted getShowSqlText() {
		return showSqlText;
	}

	/**
	 * Sets the schema from the username of the picked owner. The selection must be an
	 * ObjectOwnerModel; another type throws ClassCastException.
	 */
	public void process_returnPopupForObjectOwnerLov(ReturnPopupEvent returnPopupEvent) {
		ILMAuthPageModel iLMAuthPageModel = getILMAuthPageModel();
		ILMAuthModel iLMAuthModel = getILMAuthModel();
		
		EMLovModel objectOwnerLovModel= (EMLovModel) iLMAuthPageModel.getSchemaLovModel();
		Object selection = objectOwnerLovModel.getSelection();
		iLMAuthModel.setSchema(((ObjectOwnerModel)selection).getUsername());
	}

	/**
	 * Only the grantee name is copied; no grantee type is stored on this model.
	 */
	public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent) {
		ILMAuthPageModel iLMAuthPageModel = getILMAuthPageModel();
		ILMAuthModel iLMAuthModel = getILMAuthModel();
		
		EMLovModel granteeLovModel= (EMLovModel) iLMAuthPageModel.getGranteeLovModel();
		Object selection = granteeLovModel.getSelection();
		iLMAuthModel.setGrantee(((GranteeModel)selection).getGranteeName());
	}

	/**
	 * Stores the code's value, not the DVCodeModel itself, as the object type.
	 */
	public void process_returnPopupForObjectTypeLov(ReturnPopupEvent returnPopupEvent) {
		ILMAuthPageModel iLMAuthPageModel = getILMAuthPageModel();
		ILMAuthModel iLMAuthModel = getILMAuthModel();
		
		EMLovModel objectTypeLovModel= (EMLovModel) iLMAuthPageModel.getObjectTypeLovModel();
		Object selection = objectTypeLovModel.getSelection();
		iLMAuthModel.setObjectType(((DVCodeModel)selection).getValue());
	}
	
	/**
	 * Each lookup reads the bean from view scope by EL. Repeated calls in one view return the same
	 * instance, so the popups and the listeners all work on one shared edit model.
	 */
	public ILMAuthPageModel getILMAuthPageModel() {
		ILMAuthPageModel pageModel = (ILMAuthPageModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_ILMAuth_pagemodel}", ILMAuthPageModel.class);
		return pageModel;
	}
	
	public ILMAuthModel getILMAuthModel() {
		ILMAuthModel model = (ILMAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_ILMAuth_model}", ILMAuthModel.class);
		return model;
	}
	
	public ILMAuthListModel getILMAuthListModel() {
		ILMAuthListModel model = (ILMAuthListModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_ILMAuth_list_model}", ILMAuthListModel.class);
		return model;
	}

	// Dialog Listener for commands that need refresh of results.
	public void addILMAuthDiailogLsnr(DialogEvent dialogEvent) {
		// Acts only on the OK outcome; any other outcome does nothing.
		ILMAuthModel model = getILMAuthModel();
		ILMAuthListModel listModel = getILMAuthListModel();
		
		String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
		String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			try {
				List<String> sqls = model.getSQLs();
				// A null or empty SQL list, or a single entry equal to the no-changes text, means
				// nothing to commit. A notice is shown and the method returns before commit and
				// before the reload.
				if(sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg))){
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, noChangesSummaryMsg, noChangesMsg, true, "d1");
					return;
				}
				model.commit();
			} catch (Exception e) {
				// Every failure is rethrown with its own message as both summary and detail. No
				// error code gets special handling here.
				LocalizedMessage msg = new LocalizedMessage(e.getMessage());
				throw new EMSystemException(MessageType.INFO, msg, msg, e);
			}
			// Clear the selection and reload the list.
			clearSelection();
			// Runs only after a commit that succeeded. The list is reloaded and the table marked
			// for partial refresh, so the page shows the new rows.
			listModel.initializeData();
			AdfFacesContext.getCurrentInstance().addPartialTarget(getILMAuthListTable());

			String successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
			String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");
			// Id 1 comes from the Edit fetch and gives the modify texts. After reset from Add, the
			// add texts stay.
			if (model.getId() == 1) {
				successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
				successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
			}
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");
		} 
	}
	/**
	 * Unlike the add listener, this one acts on the yes outcome. It deletes the record whose
	 * fields onRemoveAuthPopupFetch copied into the model.
	 */
	public void removeILMAuthDiailogLsnr(DialogEvent dialogEvent) {
		ILMAuthModel model = getILMAuthModel();
		ILMAuthListModel listModel = getILMAuthListModel();

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
			try {
				model.delete();
			} catch (Exception e) {
				// Wraps any delete failure, so the reload and confirmation below run only when the
				// delete succeeds.
				LocalizedMessage msg = new LocalizedMessage(e.getMessage());
				throw new EMSystemException(MessageType.INFO, msg, msg, e);
			}
			// Clear the selection and reload the list.
			clearSelection();
			listModel.initializeData();
			AdfFacesContext.getCurrentInstance().addPartialTarget(getILMAuthListTable());
			// The remove texts are shown every time, whatever the model's id.
			String successMsg = model.getRscBundle().getString("CONFIRMATION_REMOVE_SUCCESS");
			String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_REMOVE_MSG");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");
		} 
	}
	/**
	 * Stores the table in the base class's component slot, and the getter reads it from there. The
	 * dialog listeners re-render it through that getter.
	 */
	public void setILMAuthListTable(RichTable ILMAuthListTable) {
		setComponentListTable(ILMAuthListTable);
	}

	public RichTable getILMAuthListTable() {
		return getComponentListTable();
	}

	/**
	 * Re-renders both the object text field and the schema LOV on any value change, whichever
	 * component fired it.
	 */
	@Override
	public void processValueChange(ValueChangeEvent actionEvent) {
		AdfFacesContext.getCurrentInstance().addPartialTarget(this.getObjectTextField());
		AdfFacesContext.getCurrentInstance().addPartialTarget(this.getSchemaLovField());
	}

	public void search_ILMAuths(ActionEvent ae) {
		ILMAuthListModel model = getILMAuthListModel();
		// Clears the selection before filtering, so rows chosen in the old result are not kept as
		// the selection.
		clearSelection();
		model.filterRecords();
	}
	
	public void processSelection(SelectionEvent selectionEvent) {
	}
	/**
	 * An Add launch resets the model. An Edit launch copies all five fields from the first
	 * selected row, sets id to 1 and sets the edit title. Any other launch id changes nothing.
	 */
	public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent) {
		String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
		// client ids of the Add and Edit buttons that launch the dialog
		String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
		String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
			
		ILMAuthModel model = getILMAuthModel();
 		
		if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
		{
			model.reset();
		}
		else if (launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
		{
			// The selection must be read before clearSelection, or nothing would be found to copy.
			List<DVBaseModel> list = getSelectedObjects();
			clearSelection();
			RefreshBean.refreshPage();
			if (list != null && list.size() > 0)
			{
				ILMAuthModel selectedModel = (ILMAuthModel) list.get(0);
				model.setGrantee(selectedModel.getGrantee());
				model.setSchema(selectedModel.getSchema());
				model.setObject(selectedModel.getObject());
				model.setObjectType(selectedModel.getObjectType());
				model.setAction(selectedModel.getAction());
				model.setId(1L);
				model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
				// Keeps the selected row as the original object, for comparison with the edited
				// copy.
				model.setOriginalObject(selectedModel);
			}
		} 
	}

	/**
	 * Runs whatever the launch source. It copies all five fields of the first selected row, and
	 * delete depends on these. When nothing is selected, the model keeps whatever state it had.
	 */
	public void onRemoveAuthPopupFetch(PopupFetchEvent popupFetchEvent) {
		ILMAuthModel model = getILMAuthModel();
		
		List<DVBaseModel> list = getSelectedObjects();
		clearSelection();
		RefreshBean.refreshPage();
		if (list != null && list.size() > 0)
		{
			ILMAuthModel selectedModel = (ILMAuthModel) list.get(0);
			model.setGrantee(selectedModel.getGrantee());
			model.setSchema(selectedModel.getSchema());
			model.setObject(selectedModel.getObject());
			model.setObjectType(selectedModel.getObjectType());
			model.setAction(selectedModel.getAction());
			// Id 1 marks the model as an existing record rather than a new one.
			model.setId(1L);
			model.setOriginalObject(selectedModel);
		}
	}
}
