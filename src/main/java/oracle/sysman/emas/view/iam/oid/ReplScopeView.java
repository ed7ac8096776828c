/*
 * Backs a replication scope setup page made of a table of naming contexts kept in the setup model,
 * and a dialog that defines one context: its included DN, excluded DNs and excluded attributes.
 * Each handler looks up the page-flow-scoped page model and the setup model through EMObjectUtil
 * on every call rather than caching them. The page model holds the context being worked on,
 * wrapped as a ReplNamingContext, along with an edit flag. The show and edit handlers fill it and
 * push a script that opens the dialog. The save handlers write it back into the setup model, clear
 * it and push a script that hides the dialog.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oid.ReplNamingContext;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;
import oracle.sysman.emas.pagemodel.iam.oid.ReplScopePageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ReplScopeView extends EMObject implements ReplPageValidator {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(ReplScopeView.class);
	/**
	 * Bound to the naming-context table; deleteScope, editScope, getPncDeleteMsg and the edit and
	 * delete image getters all read its current selection, so the binding must be set before they
	 * run.
	 */
	private RichTable scopeTableUI;
    /**
     * Page-flow-scope key under which setDialogTitle stores the dialog title; the action variant
     * of saveContext removes it after a successful save.
     */
    public static final String PFS_DIALOG_TITLE = "incNamingCtx.title";


	/**
	 * Performs no checks and always returns nextCtrlFlowRule as given, so this page never stops
	 * navigation.
	 */
	@Override
	public String validateAndUpdatePageContents(String currentCtrlFlowRule,
			String nextCtrlFlowRule) {
		return nextCtrlFlowRule;
	}

	/**
	 * Returns a fixed navigation outcome string, as cancelAction does.
	 */
	public String nextAction() {
		return "next";
	}

	public String cancelAction() {
		return "cancel";
	}

	/**
	 * Does nothing when no context is being worked on. A blank included DN leaves the dialog open
	 * with an error message on the popup. Otherwise the context is written back into the setup
	 * model, the table pane is re-rendered and the dialog is hidden.
	 */
	public void saveContext(ActionEvent event) {
		try {
			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
			ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil
					.getEMObject(ReplSetupModel.BEAN_NAME);
			if (replScopePageModel.getSelectedNamingContext() == null)
				return;
			String includeDN = replScopePageModel.getSelectedNamingContext()
					.getIncludedDN();
			// The value is trimmed first, so a DN made only of spaces such as "   " is rejected
			// here, even though getCreateImage would already treat it as set.
			if ((includeDN == null) || (includeDN.trim().equals(""))) {
				ReplUtils
						.setMessageOnComponent("subFormId:replScopeDefinitionPopup2",
								ReplUtils.getResourceString("NULL_PRI_NAM_CTXT_MSG"));
				return;
			}
			// In edit mode the original context selected in the setup model is removed first, so
			// the edited copy added below replaces it instead of appearing twice; the edit flag is
			// also reset for the next dialog.
			if ((replSetupModel.getSelectedOidNamingContext() != null)
					&& (replScopePageModel.getIsEditNamingContext())) {
				replSetupModel.removeOidNamingContext(replSetupModel
						.getSelectedOidNamingContext());
				replSetupModel.setSelectedOidNamingContext(null);
				replScopePageModel.setIsEditNamingContext(false);
			}

			// The update runs before getOidNamingContext, so the object added to the setup model
			// is read after the wrapper's values have been applied.
			replScopePageModel.getSelectedNamingContext()
					.updateOidNamingContext();
			replSetupModel.addOidNamingContext(replScopePageModel
					.getSelectedNamingContext().getOidNamingContext());

			// Clearing the working context ends this dialog session; showDetailScope or editScope
			// must fill it again before the next save.
			replScopePageModel.setSelectedNamingContext(null);

			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(("emT:scopeTopPaneComp")));

			// Removing the title key means the next open of the dialog shows whatever title
			// setDialogTitle stores then.
			ReplUtils.removePageFlowScopeKey(PFS_DIALOG_TITLE);
			FacesContext fc = FacesContext.getCurrentInstance();
			ExtendedRenderKitService service = Service.getRenderKitService(
					fc, ExtendedRenderKitService.class);

			service.addScript(fc, "hideScopeDefnDialog();");

		} catch (OidReplException ex) {
			// Any OidReplException raised in the block jumps here before the hide script is added,
			// so the dialog stays open behind the error page.
			ReplUtils.createErrorPage(ex);
		}
	}

	/**
	 * Dialog-event variant: unlike the action variant it skips the blank-DN check; when editing,
	 * it replaces the context selected in the setup model.
	 */
	public void saveContext(DialogEvent event) {
		// The steps match the action variant, except that the title key is not removed from page
		// flow scope.
		try {
			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");

			ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil
					.getEMObject(ReplSetupModel.BEAN_NAME);

			// Every step sits inside this check, so with no working context the event changes
			// nothing.
			if (replScopePageModel.getSelectedNamingContext() != null) {
				replScopePageModel.getSelectedNamingContext()
						.updateOidNamingContext();

				if ((replSetupModel.getSelectedOidNamingContext() != null)
						&& (replScopePageModel.getIsEditNamingContext())) {
					replSetupModel.removeOidNamingContext(replSetupModel
							.getSelectedOidNamingContext());

					replSetupModel.setSelectedOidNamingContext(null);
					replScopePageModel.setIsEditNamingContext(false);
				}

				replSetupModel.addOidNamingContext(replScopePageModel
						.getSelectedNamingContext().getOidNamingContext());

				replScopePageModel.setSelectedNamingContext(null);

				RequestContext adfContext = RequestContext
						.getCurrentInstance();
				adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(("emT:scopeTopPaneComp")));

				FacesContext fc = FacesContext.getCurrentInstance();
				ExtendedRenderKitService service = Service.getRenderKitService(
						fc, ExtendedRenderKitService.class);

				service.addScript(fc, "hideScopeDefnDialog();");
			}
		} catch (OidReplException ex) {
			ReplUtils.createErrorPage(ex);
		}
	}

	/**
	 * Resets only the page model; the setup model's list is not touched, so changes made in the
	 * dialog are dropped.
	 */
	public void cancelContext(ActionEvent event) {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		replScopePageModel.setSelectedNamingContext(null);
		if (replScopePageModel.getIsEditNamingContext()) {
			replScopePageModel.setIsEditNamingContext(false);
		}
		RequestContext adfContext = RequestContext.getCurrentInstance();
		adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(("emT:scopeTopPaneComp")));
	}

	/**
	 * Starts a new context: an empty OidReplNamingContext built on the setup model's agreement is
	 * wrapped and stored as the working context. The method then sets the create title, pushes the
	 * open-dialog script and re-renders the popup. Unlike editScope, it does not set the edit
	 * flag.
	 */
	public void showDetailScope(ActionEvent event) {
		
		ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil
				.getEMObject(ReplSetupModel.BEAN_NAME);

		OidReplNamingContext oidNamingContext = new OidReplNamingContext(replSetupModel.getReplAgreement());
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		try {
			ReplNamingContext replContext = new ReplNamingContext(oidNamingContext);
			replScopePageModel.setSelectedNamingContext(replContext);

		} catch (OidReplException ex) {
			ReplUtils.createErrorPage(ex);
		}
        
		
		setDialogTitle(ReplUtils
				.getResourceString("CREATE_PRIMARY_NAMING_CONTEXT"));
		FacesContext fc = FacesContext.getCurrentInstance();
		ExtendedRenderKitService service = Service.getRenderKitService(fc,
				ExtendedRenderKitService.class);
		service.addScript(fc, "showScopeDefnDialog();");

		RequestContext adfContext = RequestContext
				.getCurrentInstance();
		// The popup is looked up by its plain id from the view root; when it is not found, only
		// the script opens the dialog and no partial re-render is queued.
		UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent(("ScopeDefnPopup"));
		if (comp != null){
			adfContext.addPartialTarget(comp);
		}
	}

	/**
	 * Requires a working context to be present, because createPrimaryContext is called on it
	 * without a null check.
	 */
	public void showPrimaryContextPopup(ActionEvent event) {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		try {
			replScopePageModel.getSelectedNamingContext()
					.createPrimaryContext();
		} catch (OidReplException ex) {
			ReplUtils.createErrorPage(ex);
		}
		ReplUtils.pushJavaScript("showNamingCtxDialog();");
	}

	/**
	 * Removes the table's selected context from the agreement. It then moves the selection to a
	 * neighbour, updating both the setup model and the table, and re-renders the table pane. It
	 * does nothing when no row is selected.
	 */
	public void deleteScope(ActionEvent event) {
		
		ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil
				.getEMObject(ReplSetupModel.BEAN_NAME);

		OidReplAgreement replAgmnt = replSetupModel.getReplAgreement();

		OidReplNamingContext selReplNC = (OidReplNamingContext) ReplUtils
				.getSelectedTableData(scopeTableUI);

		if (selReplNC != null) {
			// select the context after the deleted one, or the one before it if the deleted one is last
			OidReplNamingContext nextCtx = null;
			Iterator<OidReplNamingContext> it = replAgmnt
					.getNamingContexts().iterator(); 
			String includedDN = selReplNC.getIncludedDN();
			// Contexts are matched by included DN. For example, deleting B from A, B, C: A is kept
			// as a candidate, then at B the next element C is taken and the loop breaks. Deleting
			// C leaves B, the last non-matching context seen. Deleting the only context leaves
			// null.
			while (it.hasNext()) {
				OidReplNamingContext ctx = it.next();
				if (!ctx.getIncludedDN().equals(includedDN)){
					nextCtx = ctx;
				}
				else{
					if (it.hasNext()){
						nextCtx = it.next();
						break;
					}
				}
			}
			// The neighbour is chosen before removal so that the iteration above sees the full
			// list.
			replAgmnt.removeNamingContextFromList(selReplNC);

			replSetupModel.setSelectedOidNamingContext(nextCtx);
			if (nextCtx == null){
				ReplUtils.clearTableSelection(scopeTableUI);
			}
			else{
				// The index is looked up after removal, so it is the neighbour's new row. Deleting
				// B from A, B, C puts C at index 1.
				int index = replAgmnt.getNamingContexts().indexOf(nextCtx);
				ReplUtils.setSelectedTableRow(scopeTableUI, index);
			}

			UIComponent comp = ReplUtils.findUIComponent("emT:scopeTopPaneComp");
			ReplUtils.refreshUIComponent(comp);
		}
	}

	/**
	 * Loads the selected table row into the dialog and sets the edit flag. A later save then
	 * removes the setup model's selected context, which selectionItem and deleteScope keep in step
	 * with the table row, before adding the edited one.
	 */
	public void editScope(ActionEvent event) {
		OidReplNamingContext oidNamingContext = (OidReplNamingContext) ReplUtils
				.getSelectedTableData(scopeTableUI);
		if (oidNamingContext != null) {

			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
			try {
                ReplNamingContext replContext = new ReplNamingContext(oidNamingContext);
                replScopePageModel.setSelectedNamingContext(replContext);
				
			} catch (OidReplException ex) {
				ReplUtils.createErrorPage(ex);
			}
			// The flag is set even when wrapping failed and an error page was created, because it
			// sits outside the try block.
			replScopePageModel.setIsEditNamingContext(true);
			setDialogTitle(ReplUtils
					.getResourceString("EDIT_PRIMARY_NAMING_CONTEXT"));
			FacesContext fc = FacesContext.getCurrentInstance();
			ExtendedRenderKitService service = Service.getRenderKitService(fc,
					ExtendedRenderKitService.class);
			service.addScript(fc, "showScopeDefnDialog();");

			RequestContext adfContext = RequestContext
					.getCurrentInstance();
			UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent(("ScopeDefnPopup"));
			if (comp != null){
				adfContext.addPartialTarget(comp);
			}

		}
	}

	/**
	 * The enabled image is returned only while the scope table has a selected row; the disabled
	 * one otherwise.
	 */
	public String getEditImage() {
		if (ReplUtils.getSelectedTableData(scopeTableUI) != null) {
			return "/images/update_ena.png";
		}
		return "/images/update_dis.png";
	}

	public String getDeleteImage() {
		if (ReplUtils.getSelectedTableData(scopeTableUI) != null) {
			return "/images/delete_ena.png";
		}
		return "/images/delete_dis.png";
	}

	/**
	 * Records the clicked row as the setup model's selected context and re-renders the action bar
	 * so the edit and delete images are evaluated again. A null selection keeps the previous
	 * value.
	 */
	public void selectionItem(SelectionEvent event) {
		OidReplNamingContext selectedNamingContext = (OidReplNamingContext) ((RichTable) event
				.getComponent()).getSelectedRowData();
		if (selectedNamingContext != null) {
			ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil
					.getEMObject(ReplSetupModel.BEAN_NAME);
			replSetupModel.setSelectedOidNamingContext(selectedNamingContext);
			UIComponent comp = ReplUtils
					.findUIComponent("emT:tableActionsBar");
			ReplUtils.refreshUIComponent(comp);
		}
	}

	/**
	 * Stores the clicked row index from the component's "rowIndex" attribute, asks the working
	 * context to create its secondary context, and then opens the secondary-context dialog.
	 */
	public void addSecRow(ActionEvent event) {
		Integer rowIndex = (Integer) event.getComponent().getAttributes()
				.get("rowIndex");
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		replScopePageModel.setSelectedCtxRowIndex(rowIndex);
		try {
			replScopePageModel.getSelectedNamingContext()
					.createSecondaryContext();
		} catch (OidReplException ex) {
			// a failure to list the children is only logged; the dialog is still shown
			if (ex.getMessage().startsWith(
					("Error occurred while getting immediate children of"))) {
				s_log.error(ex);
			} else {
				ReplUtils.createErrorPage(ex);
			}
		}
		// The row selection mode is set to "multiple" and the dialog is shown even when an
		// exception was caught above.
		replScopePageModel.getSelectedNamingContext()
				.setSecRowSelection("multiple");
		ReplUtils.pushJavaScript("showSecNamingCtxDialog()");
		UIComponent comp = ReplUtils.findUIComponent("secNamingCtxPopupDialog");
		ReplUtils.refreshUIComponent(comp);
	}

	/**
	 * Appends a blank excluded DN row and clears the table selection, so no row is selected
	 * afterwards and getCanDeleteExcludedDN returns false until the user picks a row.
	 */
	public void addEmptySecRow(ActionEvent event) {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		replScopePageModel.getSelectedNamingContext().addEmptyExcludedDN("");
		RichTable table = (RichTable) ReplUtils
				.findUIComponent("secNamingCtxTable");
		ReplUtils.clearTableSelection(table);
		UIComponent comp = ReplUtils.findUIComponent("secItems");
		ReplUtils.refreshUIComponent(comp);
	}

	/**
	 * Does the same as addEmptySecRow for the excluded-attribute table.
	 */
	public void addEmptyAttrRow(ActionEvent event) {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		replScopePageModel.getSelectedNamingContext().addEmptyExcludedAttr("");
		RichTable table = (RichTable) ReplUtils
				.findUIComponent("attributeTable");
		ReplUtils.clearTableSelection(table);
		UIComponent comp = ReplUtils.findUIComponent("attrItems");
		ReplUtils.refreshUIComponent(comp);
	}

	/**
	 * Deletes by the selected row's string value, then clears the selection, because the removed
	 * row can no longer be selected.
	 */
	public void deleteSecRow(ActionEvent event) {
		RichTable table = (RichTable) ReplUtils
				.findUIComponent("secNamingCtxTable");
		String selectedExcludedDN = (String) table.getSelectedRowData();
		if (selectedExcludedDN != null) {
			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
			replScopePageModel.getSelectedNamingContext().deleteExcludedDN(
					selectedExcludedDN);
			ReplUtils.clearTableSelection(table);
			UIComponent comp = ReplUtils.findUIComponent("secItems");
			ReplUtils.refreshUIComponent(comp);
		}
	}

	/**
	 * Returns true only while the excluded-DN table has a selected row.
	 */
	public boolean getCanDeleteExcludedDN() {
		boolean canDelete = false;
		RichTable table = (RichTable) ReplUtils
				.findUIComponent("secNamingCtxTable");
		if (ReplUtils.getSelectedTableData(table) != null)
			canDelete = true;
		return canDelete;
	}

	/**
	 * Returns the enabled image only when a working context exists and its included DN is neither
	 * null nor empty; a value of spaces passes this check.
	 */
	public String getCreateImage() {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		if ((replScopePageModel.getSelectedNamingContext() != null)
				&& (replScopePageModel.getSelectedNamingContext()
						.getIncludedDN() != null)
				&& (!replScopePageModel.getSelectedNamingContext()
						.getIncludedDN().equals(""))) {
			return "/images/new_ena.png";
		}
		return "/images/new_dis.png";
	}

	/**
	 * A blank or null new value is not stored, so the previous included DN stays in the wrapper.
	 * The two add-row controls are re-rendered either way.
	 */
	public void includeDNAction(ValueChangeEvent event) {
		
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		if (replScopePageModel.getSelectedNamingContext() != null) {
	        String includedDN = (String) event.getNewValue();
	        if ((includedDN != null) && (!includedDN.trim().equals(""))) {
	        	replScopePageModel.getSelectedNamingContext().setIncludedDN(includedDN);
            }
		
			UIComponent comp = ReplUtils.findUIComponent("secAddEmptyRowId");
			ReplUtils.refreshUIComponent(comp);
			
			comp = ReplUtils.findUIComponent("attrAddEmptyRowId");
			ReplUtils.refreshUIComponent(comp);
		}
	}
	
	/**
	 * Unlike getCreateImage, this assumes a working context exists and calls it without a null
	 * check.
	 */
	public boolean isIncludedDNEmpty() {
		boolean isEmpty = false;
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		String includedDN = replScopePageModel.getSelectedNamingContext().getIncludedDN();
		if ((includedDN == null) || (includedDN.equals(""))) {
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * Uses the same rule as getCreateImage, with the add images.
	 */
	public String getAddImage() {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		if ((replScopePageModel.getSelectedNamingContext() != null)
				&& (replScopePageModel.getSelectedNamingContext()
						.getIncludedDN() != null)
				&& (!replScopePageModel.getSelectedNamingContext()
						.getIncludedDN().equals(""))) {
			return "/images/add_ena.png";
		}
		return "/images/add_dis.png";
	}

	/**
	 * The excluded DN stored here is what excludeDNAction requires to be non-null before it
	 * applies an inline edit.
	 */
	public void secSelectionItem(SelectionEvent event) {
		String selectedRow = (String) ((RichTable) event.getComponent())
				.getSelectedRowData();
		if (selectedRow != null) {
			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
			replScopePageModel.getSelectedNamingContext()
					.setSelectedExcludeDNItem(selectedRow);
			UIComponent comp = ReplUtils.findUIComponent("tableActionsBar");
			ReplUtils.refreshUIComponent(comp);
		}
	}

	/**
	 * Only records the row index and opens the excluded-attribute dialog; the model is not changed
	 * here.
	 */
	public void addAttrRow(ActionEvent event) {
		Integer rowIndex = (Integer) event.getComponent().getAttributes()
				.get("rowIndex");
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		replScopePageModel.setSelectedAttrRowIndex(rowIndex);
		ReplUtils.pushJavaScript("showExcludedAttrDialog()");
	}

	/**
	 * Does the same as deleteSecRow for attributes: it deletes by value, then clears the
	 * selection.
	 */
	public void deleteAttr(ActionEvent event) {
		RichTable table = (RichTable) ReplUtils
				.findUIComponent("attributeTable");
		String selectedAttr = (String) table.getSelectedRowData();
		if (selectedAttr != null) {
			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
			replScopePageModel.getSelectedNamingContext().deleteAttr(
					selectedAttr);
			ReplUtils.clearTableSelection(table);
			UIComponent comp = ReplUtils.findUIComponent("attrItems");
			ReplUtils.refreshUIComponent(comp);
		}
	}

	/**
	 * Returns true only while the attribute table has a selected row.
	 */
	public boolean getCanDeleteAttr() {
		boolean canDelete = false;
		RichTable table = (RichTable) ReplUtils
				.findUIComponent("attributeTable");
		if (ReplUtils.getSelectedTableData(table) != null) {
			canDelete = true;
		}
		return canDelete;
	}
	

	/**
	 * Applies an inline edit of an excluded DN cell. The old value becomes the selected item and
	 * the new value the edit value, and then editSelectedExcludeDNItem applies the change. For
	 * example, editing "x" to "y" sets item "x" and edit "y". It is skipped when the value is
	 * unchanged or when no row was ever selected through secSelectionItem.
	 */
	public void excludeDNAction(ValueChangeEvent event) {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		String oldValue = (String) event.getOldValue();
		String newValue = (String) event.getNewValue();
		ReplNamingContext selNamingCtx = replScopePageModel
				.getSelectedNamingContext();

		if ((!(newValue.equals(oldValue)))
				&& (selNamingCtx != null)
				&& (selNamingCtx.getSelectedExcludeDNItem() != null)) {
			selNamingCtx.setSelectedExcludeDNItem(oldValue);
			selNamingCtx.setSelectedEditExcludeDNItem(newValue);
			selNamingCtx.editSelectedExcludeDNItem();
		}

	}

	/**
	 * Mirrors excludeDNAction for attributes; it depends on attrSelectionItem having set the
	 * selected attribute item.
	 */
	public void excludeAttrAction(ValueChangeEvent event) {
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		String oldValue = (String) event.getOldValue();
		String newValue = (String) event.getNewValue();
		ReplNamingContext selNamingCtx = replScopePageModel
				.getSelectedNamingContext();

		if ((!(newValue.equals(oldValue)))
				&& (selNamingCtx != null)
				&& (selNamingCtx.getSelectedAttrItem() != null)) {
			selNamingCtx.setSelectedAttrItem(oldValue);
			selNamingCtx.setSelectedEditAttr(newValue);
			selNamingCtx.editSelectedAttributeFromPopup();
		}

	}

	/**
	 * Records the selected attribute value and re-renders the attribute action bar.
	 */
	public void attrSelectionItem(SelectionEvent event) {
		String selectedRow = (String) ((RichTable) event.getComponent())
				.getSelectedRowData();
		if (selectedRow != null) {
			ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil
					.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
			replScopePageModel.getSelectedNamingContext().setSelectedAttrItem(
					selectedRow);
			UIComponent comp = ReplUtils.findUIComponent("tableActionsAttrBar");
			ReplUtils.refreshUIComponent(comp);
		}
	}

	public RichTable getScopeTableUI() {
		return scopeTableUI;
	}

	/**
	 * Set through the page's table binding.
	 */
	public void setScopeTableUI(RichTable scopeTableUI) {
		this.scopeTableUI = scopeTableUI;
	}

	/**
	 * The title is held in page flow scope under PFS_DIALOG_TITLE rather than in a field of this
	 * bean.
	 */
	public String getDialogTitle() {

		return (String)ReplUtils.getPageFlowScopeValue(PFS_DIALOG_TITLE);
	}

	public void setDialogTitle(String dialogTitle) {

		ReplUtils.setPageFlowScopeValue(PFS_DIALOG_TITLE, dialogTitle);
		
	}

	/**
	 * Returns an empty string when no row is selected; otherwise returns the "PNC_DELETE_MSG"
	 * resource filled with the selected context's included DN.
	 */
	public String getPncDeleteMsg() {
		String deleteMsg = "";

		OidReplNamingContext selReplNC = (OidReplNamingContext) ReplUtils
		.getSelectedTableData(scopeTableUI);

		if (selReplNC != null) {
			String scopeName = selReplNC.getIncludedDN();
			deleteMsg = ReplUtils.getResourceString("PNC_DELETE_MSG",scopeName);
		}
		return deleteMsg;
	}


}
