/*
 * Backing bean for creating or editing request settings. It moves RequestAction entries between
 * the model's approval-required and approval-not-required lists, then saves them. Two selection
 * listeners record the rows picked in the required table (to remove) and in the add dialog's table
 * (to add). The remove button and the dialog's OK outcome then move those entries, clear the
 * selections and partially refresh the table and buttons. Save checks the role name, sets the CFW
 * context and calls the model's processSave, reporting success or failure in message dialogs.
 */
package oracle.sysman.cfw.admin.ui.setup.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.cfw.admin.ui.setup.model.CfwSettingsCreateEditModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CfwSettingsCreateEditView extends CfwServiceTreeView {
    private static Logger logger = Logger.getLogger(CfwSettingsCreateEditView.class);    
    private RichTable reqApprovalTable; //Table to display the current actions that require approval
    private RichTable addActionTable; //Action table displayed in the add action dialog
    private RichButton removeBtn;    //Xref allow removal of the added action
    private RichButton addBtn;      //Xref to allow opening the add action dialog
    /**
     * Rows picked in the add dialog. Set by onAddActionSelection, used and cleared by
     * addDialogListener.
     */
    private ArrayList<RequestAction> selectedActionsToAdd;
    /**
     * Rows picked in the required table. Set by onActionSelection, cleared after a remove or an
     * add.
     */
    private ArrayList<RequestAction> selectedActionsToRemove;

    public void setAddBtn(RichButton addBtn) {
        this.addBtn = addBtn;
    }

    public RichButton getAddBtn() {
        return addBtn;
    }

    public void setReqApprovalTable(RichTable reqApprovalTable) {
        this.reqApprovalTable = reqApprovalTable;
    }

    public RichTable getReqApprovalTable() {
        return reqApprovalTable;
    }

    public void setAddActionTable(RichTable addActionTable) {
        this.addActionTable = addActionTable;
    }

    public RichTable getAddActionTable() {
        return addActionTable;
    }

    public void setRemoveBtn(RichButton removeBtn) {
        this.removeBtn = removeBtn;
    }

    public RichButton getRemoveBtn() {
        return removeBtn;
    }
    
        
    public boolean isSaveBtnDisabled() {
    	CfwSettingsCreateEditModel model =  (CfwSettingsCreateEditModel) getModel();        
        
        //if the friendly role name is not empty - then allow using the button
        if (model.getRequestSettingsModel().getRoleName() != null && model.getRequestSettingsModel().getRoleName().length() > 0) {
            return false;
        } else {
            return true;
        }
    }

     protected CfwSettingsCreateEditModel getModel() {
		CfwSettingsCreateEditModel model = null;
        
        model = (CfwSettingsCreateEditModel)EMObjectUtil.getEMObject("pageFlowScope.cfw_admin_settings_create_edit_model");
        if (model == null) {
            model = (CfwSettingsCreateEditModel)AdfUtil.resolveVariable("pageFlowScope.cfw_admin_settings_create_edit_model");
        }
        return model;
    }
     
   /**
    * Save the create/edit settings
    */
   public void handleSave(ActionEvent ae) {           
        CfwSettingsCreateEditModel model = (CfwSettingsCreateEditModel)getModel();
            
        try {
            // Only null is rejected here. The ValidatorException is not one of the caught types,
            // so it leaves the listener after the dialog has been shown.
            if (model.getRequestSettingsModel().getRoleName() == null) {
               String msgval = CfwAdminUiUtil.getResourceString("CFW_ROLE_REQUIRED");
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgval, msgval);               
               throw new ValidatorException(new FacesMessage(msgval));                           
            }
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                                  EMExecutionContext.getExecutionContext().getLocale(),
                                  EMExecutionContext.getExecutionContext().getEMUser());
            
            model.processSave();         
            String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_SUCCESS");
            // The success message is placed in the "emT:inlineMsgParentLayout" component.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, "emT:inlineMsgParentLayout");            
            
        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
            String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP");            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
        } catch (CfwValidationException exp) {
            logger.warning(CfwAdminUiUtil.getResourceString("CFW_SETUP_VLDTN_EXCP"),exp);
            // Only the first localized message of the validation exception is shown, as both
            // summary and detail.
            String errMsg =   ((LocalizableString) exp.getLocalizableMessageList().get(0)).getLocalizedString();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
         } catch (CfwException exp) {
             String error = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP",  exp.getLocalizedMessage());
             logger.severe(error ,new Object[] {});
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error, error);
         }
    }
   
	/**
	 * Overrides the base refresh with a public no-op, so selection handling in the base class
	 * never partially refreshes a panel on this page.
	 */
	public void refreshPage() {           
	}
		
	public List<RequestAction> getApprovalNotReqActions() {
	    return ((CfwSettingsCreateEditModel)getModel()).getApprovalNotReqActions();
	}
	
	public List<RequestAction> getApprovalReqActions() {
	    return ((CfwSettingsCreateEditModel)getModel()).getApprovalReqActions();
	}
	
    public boolean isAddActionDisabled() {
        boolean disabled = false;
        // Adding is disabled when no actions remain outside the approval-required list.
        if (getApprovalNotReqActions() == null || getApprovalNotReqActions().isEmpty()) {
            disabled = true;
        }
        return disabled;
    }

    public boolean isRemoveActionDisabled() {
	    boolean disabled = true;
        if (selectedActionsToRemove != null && !selectedActionsToRemove.isEmpty()) {
            disabled = false;
        }
        return disabled;
    }
    
    @SuppressWarnings("unchecked")
    public void onActionSelection(SelectionEvent selectionEvent) {
        // Each selection event replaces the list, so it holds the current table selection instead
        // of adding to earlier ones.
        selectedActionsToRemove = new ArrayList<RequestAction>();
        List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedRows != null && !selectedRows.isEmpty()) {
            selectedActionsToRemove.addAll(selectedRows);
        }
    }
        
    public void onRemoveAction(ActionEvent actionEvent) {
        if (selectedActionsToRemove != null && !selectedActionsToRemove.isEmpty()) {
            // Entries go into the not-required list first and are then taken out of the required
            // list; removeAll matches them by RequestAction equality.
            getModel().getApprovalNotReqActions().addAll(selectedActionsToRemove);
            getModel().getApprovalReqActions().removeAll(selectedActionsToRemove);            
            // Clearing both the list and the table selection makes isRemoveActionDisabled true
            // again when the button refreshes.
            selectedActionsToRemove = null;
            getReqApprovalTable().getSelectedRowKeys().clear();
            AdfUtil.addPartialTarget(getReqApprovalTable());
            AdfUtil.addPartialTarget(getRemoveBtn());    
            AdfUtil.addPartialTarget(getAddBtn());
        }
    }
    
    public void addDialogListener(DialogEvent de) {
        // Only OK with a non-empty pick moves actions. Any other outcome, or an empty pick, just
        // clears the dialog's selection below.
        if (de.getOutcome().equals(DialogEvent.Outcome.ok) && selectedActionsToAdd != null && !selectedActionsToAdd.isEmpty()) {
            getModel().getApprovalReqActions().addAll(selectedActionsToAdd);
            getModel().getApprovalNotReqActions().removeAll(selectedActionsToAdd);
            selectedActionsToAdd = null;
            selectedActionsToRemove = null;
            if (getReqApprovalTable().getSelectedRowKeys() != null) {
                getReqApprovalTable().getSelectedRowKeys().clear();
            }
            AdfUtil.addPartialTarget(getReqApprovalTable());
            AdfUtil.addPartialTarget(getRemoveBtn());
            AdfUtil.addPartialTarget(getAddBtn());            
        }
        
        // Runs for every outcome, so the dialog reopens with no rows preselected.
        if (getAddActionTable().getSelectedRowKeys() != null) {
            getAddActionTable().getSelectedRowKeys().clear();
        }
        selectedActionsToAdd = null;
    }
    
    public void onAddActionSelection(SelectionEvent selectionEvent) {
        
        // Replaced on each selection, so it always mirrors the dialog table's current selection.
        selectedActionsToAdd = new ArrayList<RequestAction>();
        List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedRows != null && !selectedRows.isEmpty()) {
            selectedActionsToAdd.addAll(selectedRows);
        }
    }
    
}
