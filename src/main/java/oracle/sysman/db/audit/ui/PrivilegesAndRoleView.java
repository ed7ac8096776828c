package oracle.sysman.db.audit.ui;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle;
import oracle.sysman.db.audit.model.AuditPolicyModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PrivilegesAndRoleView{

    private boolean m_disableText = false;
    private RichSelectManyShuttle privSMC;
    private boolean commonScope;
    private boolean disableScopeOption;
    
    public boolean getDisableText() {
        PrivilegesAndRolePageModel pageModel = (PrivilegesAndRolePageModel)AdfUtil.resolveVariable("pageFlowScope.privRolePageModel");
        
        m_disableText=pageModel.isDisableText();
        return m_disableText;
    }
    
    public boolean getDisableScopeOption()
    {
        PrivilegesAndRolePageModel pageModel = (PrivilegesAndRolePageModel)AdfUtil.resolveVariable("pageFlowScope.privRolePageModel");
        
        return pageModel.isDisableScopeOption();
    }
    
    
    
    /**
     * Method to enable or disable the shuttle basing on the value changed in the radio button group.
     * 
     * @param event
     */
    public void scopeListener(ValueChangeEvent event) {
        String newVal = String.valueOf(event.getNewValue());
        // Only "common" in any case enables the privilege shuttle; a null value becomes the text
        // "null" and so disables it.
        if(newVal.equalsIgnoreCase("common")){
            getPrivSMC().setDisabled(false);
        }
        else{
            getPrivSMC().setDisabled(true);
        }
        AdfUtil.addPartialTarget(getPrivSMC());
    }
    
    /**
     * Method to set the shuttle component value
     * 
     * @param privSMC
     */
    public void setPrivSMC(RichSelectManyShuttle privSMC) {
        this.privSMC = privSMC;
    }

    /**
     * Method to get the shuttle component Value.
     * 
     * @return
     */
    public RichSelectManyShuttle getPrivSMC() {
        return privSMC;
    }
    
    /**
     * Method to check if the container is root and auditscope is "Local"
     * 
     * @return
     */
    public boolean isCommonScope(){
        AuditPolicyModel model = getAuditPolicyModel();
        // Returns true for a local scope in the root container, the same case in which saveData
        // drops privileges.
        if(model.isRootContainer() && model.getAuditScope().equalsIgnoreCase(model.getAuditScopeLocal())){
            return true;
        }
        return false;
    }
    
    
    protected AuditPolicyModel getAuditPolicyModel()
     {
         // The model is first looked up through EMObjectUtil, and resolving the expression is the
         // fallback when that gives null.
         AuditPolicyModel model = (AuditPolicyModel)EMObjectUtil.getEMObject("pageFlowScope.db_audit_policy_model");
         if (model == null)
         {
             model  = (AuditPolicyModel)AdfUtil.resolveVariable("pageFlowScope.db_audit_policy_model");
         }
         return model;
     }

}
