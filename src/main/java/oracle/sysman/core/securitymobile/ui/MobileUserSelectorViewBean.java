/*
 * Keeps a mobile user-selector's search text in step between a page-flow-scoped model and its
 * nested selector bean, then hands filter work to the base view bean. Every method gets the model
 * anew by evaluating an EL expression, so they all share it through page-flow scope. Choosing a
 * principal by name rebuilds the nested bean's selected list from the displayed principals.
 * Returning publishes that nested bean to page-flow scope as "userSelectorBean".
 */
package oracle.sysman.core.securitymobile.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.sec.authz.ui.UserSelectorModelBean;
import oracle.sysman.core.sec.authz.ui.UserSelectorViewBean;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class MobileUserSelectorViewBean extends UserSelectorViewBean { 

    private String selectedPrincipalName = null;

    public MobileUserSelectorViewBean() {


        // Seeds the model from the nested bean's saved search, and updateFilters then copies it
        // back and filters, so a new bean starts with the earlier search applied.
        getModelBean().setSearchPrincipalName(getModelBean().getUserSelectorBean().getSearchPrincipalName());
        updateFilters(null);
       
    }
    
    public UserSelectorModelBean getModelBean() {
        UserSelectorModelBean model =
            (UserSelectorModelBean)AdfUtil.evaluateExpression("#{pageFlowScope.core_securitymobile_userSelectorModelBean}",
                                                     UserSelectorModelBean.class);

        return model;
    }

    @Override
    public void updateFilters(ActionEvent ae) {
        String searchPrincipalName=getModelBean().getSearchPrincipalName();       
        getModelBean().getUserSelectorBean().setSearchPrincipalName(searchPrincipalName);

        // The copy above must come first so the base filtering reads the current search text.
        super.updateFilters(ae);
    }

    @Override
    public void clearFilters(ActionEvent ae) {
        super.clearFilters(ae);
        // Runs after the base reset so the nested bean's search name ends empty.
        getModelBean().getUserSelectorBean().setSearchPrincipalName("");
    }

    public void selectPrincipals(ActionEvent ae) {
        AdfUtil.addScript("rowClicked()");
    }

    public void returnSelectedBean(ActionEvent ae) {
        RequestContext requestContext=RequestContext.getCurrentInstance();    
        requestContext.getPageFlowScope().put("userSelectorBean",getModelBean().getUserSelectorBean());
    }




    public void setSelectedPrincipalName(String selectedName) {
        List<EMUserRolePrincipal> selectedPrincipalList =getModelBean().getUserSelectorBean().getSelectedPrincipals();
       if(selectedPrincipalList != null && selectedPrincipalList.size()>0){
        selectedPrincipalName = selectedPrincipalList.get(0).getPrincipalName();
       }    
        this.selectedPrincipalName = selectedName;
        List<EMUserRolePrincipal> principals = getDisplayPrincipals();
        List<EMUserRolePrincipal> selectedPrincipals = new ArrayList<EMUserRolePrincipal>();
        // For example, with displayed names "A" and "B" and selectedName "B", the selected list
        // becomes just [B]; no match gives an empty list.
        for (EMUserRolePrincipal principal:principals) {
            if (principal.getPrincipalName().equals(selectedName)) {
               selectedPrincipals.add(principal);
            }
        }
        getModelBean().getUserSelectorBean().setSelectedPrincipals(selectedPrincipals);
    }

    public String getSelectedPrincipalName() {
        return selectedPrincipalName;
    }


}
