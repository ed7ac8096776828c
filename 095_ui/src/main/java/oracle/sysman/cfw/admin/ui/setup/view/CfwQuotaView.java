/*
 * Backing bean for the quota setup page, built on the shared service tree view. It looks up its
 * quota model in view scope and turns the selected service node or service type into header,
 * title, empty-state and confirmation text. A "yes" in the confirmation dialog and a return from a
 * dialog action both re-render the detail panel through refreshPage.
 */
package oracle.sysman.cfw.admin.ui.setup.view;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.cfw.admin.ui.setup.model.CfwQuotaModel;
import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CfwQuotaView extends CfwServiceTreeView implements AdvConfirmationDlgListener {
	private static Logger logger = Logger.getLogger(CfwQuotaView.class);
    private RichOutputText m_noOutput;
	
   /**
    * Get confirmation message based on the quota operation
    */

	public String getConfirmationMsg() {	
		// getModel returns null when neither lookup finds the view-scope bean, and the generic
		// error text is then returned instead.
		CfwQuotaModel model = (CfwQuotaModel) getModel();			
		if (model != null) {
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_SAVE_CONFIRM_MSG", model.getSelectedServiceTypeDisplayName());
		} else {
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
		}
	}

            
 	protected CfwQuotaModel getModel() {
        CfwQuotaModel model = null;
        
        // The EM object registry is tried first, and the EL variable is resolved only when that
        // lookup yields nothing.
        model = (CfwQuotaModel)EMObjectUtil.getEMObject("viewScope.cfw_admin_quota_model");
        if (model == null) {
            model = (CfwQuotaModel)AdfUtil.resolveVariable("viewScope.cfw_admin_quota_model");
        }
        return model;
    }
     
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {    	
    	// Only the dialog's "sdk_cnf_yes_id" button triggers a refresh; any other button leaves
    	// the page as it is. Returning null hands no data back to the dialog.
    	if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
        	refreshPage();
        }
		return null;		
  	}
    
    public void returnFromAction(ReturnEvent re) {       
        refreshPage();
    }

    /**
     * Overridden only to widen the inherited protected method to public, so page code and
     * listeners can call it directly.
     */
    public void refreshPage() {
        super.refreshPage();
    }
    
    /**
     * Get the message when no settings exist for a given type.
     */
 	public String getNoSettingsMsg() {
 		CfwServiceTreeModel model = (CfwServiceTreeModel) getModel();
		// If there is no model or no selected node, the generic "no settings" text is used instead
		// of the per-service quota text.
		if (model != null && model.getServiceNodeSelected() != null) {
			String name = model.getServiceNodeSelected().getLabel();
			return CfwAdminUiUtil.getResourceString("CFW_NO_QUOTAS_SEL", name);
		} else {
			return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS");
		}
 	}

 	public String getSettingsHeader() {
 		CfwServiceTreeModel model = (CfwServiceTreeModel) getModel();
 		
 		if (model != null && model.getServiceNodeSelected() != null) {
 			String name = model.getServiceNodeSelected().getLabel();
 			return CfwAdminUiUtil.getResourceString("CFW_SETUP_QUOTA_HDR", name);
 		} else {
 			return CfwAdminUiUtil.getResourceString("CFW_SETUP_QUOTA");
 		}
 	}
 	
	public void setNoOutput(RichOutputText m_noOutput) {	
		this.m_noOutput = m_noOutput;
	}

	public RichOutputText getNoOutput() {
		return m_noOutput;
	}
	
	
public String getPageTitle() {
	// In workflow mode the title comes from the workflow model, not from the quota resource.
	if (this.isShowWorkflow()) {
		return this.getWorkflowTitle();
	} else {		
	    return CfwAdminUiUtil.getResourceString("CFW_SETUP_QUOTA");
	}
}
          
}
