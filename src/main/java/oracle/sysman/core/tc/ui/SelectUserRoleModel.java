/*
 * Page model behind a user and role picker. loadUserRoles runs the "getAdministrators" and/or
 * "getRoles" operation bindings with the current search text, depending on searchType. It wraps
 * each result as a UIUserRole and leaves out any entry already present in availableUserRoles.
 * Picks from the displayed list are gathered into a set through roleSelection and returned as a
 * list by getSelectedUserRole. The searchPerformed flag only decides which empty-table message
 * getEmptyText returns.
 */
package oracle.sysman.core.tc.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.core.tc.uimodel.access.UserRole;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class SelectUserRoleModel {
    
    /**
     * The values setCurrentType is expected to receive. loadUserRoles compares searchType against
     * the first two, and any other value means both kinds.
     */
    final String ONLY_ADMINS = "admins";
    final String ONLY_ROLES = "roles";
    final String BOTH_ROLE_ADMIN = "adminRoles";
    
    /**
     * A set, so choosing the same entry twice keeps one copy, as decided by UIUserRole equals and
     * hashCode.
     */
    private Set<UIUserRole> selectedUserRole = new HashSet<UIUserRole>();
    private String searchType = BOTH_ROLE_ADMIN;
    private String searchString = "";
    private boolean searchPerformed = false;
    
    private List<UIUserRole> displayUserRoleList = null; 
    /**
     * Entries the caller already holds. While this is null, nothing is filtered out of search
     * results.
     */
    private List<UIUserRole> availableUserRoles   =  null;
        
    public SelectUserRoleModel() {
        super();
    }

    public void setSelectedUserRole(Set<UIUserRole> selectedUserRole) {
        this.selectedUserRole = selectedUserRole;
    }
    
    /**
     * Returns a fresh list on each call, so changing it leaves the selection untouched. Its order
     * follows HashSet iteration, which is not the order of selection.
     */
    public List getSelectedUserRole() {
        return new ArrayList<UIUserRole>(this.selectedUserRole);
    }
    
    public void setCurrentType(String currentType) {
        this.searchType = currentType;
    }

    public String getCurrentType() {
        return searchType;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }
        
    private BindingContainer getBindingContainer() {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }       
    
    
    /**
     * Replaces displayUserRoleList with a new list on every search, so earlier results do not
     * build up.
     */
    public void loadUserRoles() {
                     
        // Set before the bindings run, so the "no result" text is used from the first search
        // attempt onward.
        searchPerformed = true;
        List<UserRole> userRoles = null;
        BindingContainer bindings = getBindingContainer();
        
        if(searchType.equals(ONLY_ADMINS)) {
            OperationBinding administrators = bindings.getOperationBinding("getAdministrators");
            administrators.getParamsMap().put("search", this.searchString);
            userRoles = (List<UserRole>) administrators.execute();
        }else if(searchType.equals(ONLY_ROLES)) {
            OperationBinding roles = bindings.getOperationBinding("getRoles");
            roles.getParamsMap().put("search", this.searchString);
            userRoles = (List<UserRole>)roles.execute();            
        }else {
            // Reached for BOTH_ROLE_ADMIN and for any unrecognised type. Role results are appended
            // to the list the administrators operation returned, so that list must accept addAll.
            OperationBinding administrators = bindings.getOperationBinding("getAdministrators");
            administrators.getParamsMap().put("search", this.searchString);
            userRoles = (List<UserRole>) administrators.execute();
            OperationBinding roles = bindings.getOperationBinding("getRoles");
            roles.getParamsMap().put("search", this.searchString);
            userRoles.addAll((List<UserRole>)roles.execute());        
        }
        
        displayUserRoleList = new ArrayList<UIUserRole>();
        
        for(UserRole usr : userRoles) {
            UIUserRole uiuser = new UIUserRole(usr);
            if(this.availableUserRoles == null) {
                displayUserRoleList.add(uiuser);
            }else {
                // contains uses UIUserRole.equals. For example, five search hits where two equal
                // available entries leave three rows displayed.
                if(!this.availableUserRoles.contains(uiuser)) {
                    displayUserRoleList.add(uiuser);
                }
            }
        }
        
    } 
   
    /**
     * Merges into the existing set instead of replacing it, so repeated picks accumulate until
     * handleCancel resets it. A null set is recreated first, because setSelectedUserRole accepts
     * null.
     */
    public void roleSelection(List selectedUserRole) {        
        if(this.selectedUserRole == null)
            this.selectedUserRole = new HashSet();
        
        this.selectedUserRole.addAll(selectedUserRole);
    }

    public void setDisplayUserRoleList(List<UIUserRole> displayUserRoleList) {
        this.displayUserRoleList = displayUserRoleList;
    }

    public List<UIUserRole> getDisplayUserRoleList() {
        return displayUserRoleList;
    }

    public void setAvailableUserRoles(List<UIUserRole> availableUserRoles) {
        this.availableUserRoles = availableUserRoles;
    }

    public List<UIUserRole> getAvailableUserRoles() {
        return availableUserRoles;
    }
    
    /**
     * Looks up the bundle in the execution-context locale each time it is called.
     */
    public String getEmptyText() {
        Locale          locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle  tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
        
        if(searchPerformed)
                return tcMsg.getString("NO_RESULT");
        else
                return tcMsg.getString("NO_SERACH_CONDUCTED");
    }
}
