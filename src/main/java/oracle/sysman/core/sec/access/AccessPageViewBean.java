/*
 * Backing bean for the access page UI, holding bindings to the policy table, its change and revoke
 * buttons, and the privilege popup with its table. Page state lives in
 * AccessPageModelBean.getInstance() and the AccessPageBean it exposes. Each edit is applied both
 * to the model's list of AccessPolicy wrappers and to the page bean's list of EMAccessPolicy
 * objects, so the two stay matched. Grantees are added through the user/role selector
 * (prepareUserSelectorForAccess, then returnUserSelectorForAccess). Privileges are edited by
 * opening the popup with changeAccessActionListener and confirming with selectPrivilegesListener,
 * and revokeAccessActionListener removes the selected rows. Policy table row keys are Integer
 * indexes into the model's display list, so selections are cleared whenever that list is reset.
 */
package oracle.sysman.core.sec.access;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AccessPageViewBean {
  private static final Category log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTHZ, AccessPageViewBean.class);
  /**
   * Character threshold for the grantee string built by getGranteeNames; the name that crosses it
   * is still appended in full.
   */
  private static final int POPUP_TITLE_MAX_LEANGTH = 30;    
  public AccessPageViewBean() {
    super();
  }
  
  //poup ui object required for popup related operation
  private RichPopup popup;
  
  //applied on popup 
  private RichTable privTab;
  
  //applied on popup for all or none selection
  private Boolean allSelected = Boolean.FALSE;
  
  /**
   * Component bindings set by the page; resetPolicyTableActions re-renders the table and both
   * buttons after edits.
   */
  private RichTable policyTable;
  private RichCommandToolbarButton changeAccessBtn;
  private RichCommandToolbarButton revokeAccessBtn;
  
  /**
   * @param selectionEvent
   */
  public void selectionListener(final SelectionEvent selectionEvent) {
    // Stores the table's selected row keys on the model bean, so later action listeners such as
    // change and revoke read the same selection.
    final RichTable richTable = (RichTable)selectionEvent.getSource();
    final Set selectedRows =  richTable.getSelectedRowKeys();
    if (selectedRows == null && selectedRows.isEmpty()) {
      throw new RuntimeException("No Selected rows for policy table ");
    }    
    log.debug(String.format("Selection Listener: Access Policy is selected for index(s) : %s " , selectedRows));
    getModelBean().setSelectedPolicyKeys(selectedRows);
  }
  
  /**
   * prepare the role user selector UI for AccessPage 
   * @param actionEvent - ActionEvent
   */
  public void prepareUserSelectorForAccess(final ActionEvent actionEvent) {
    final UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    
    // Grantees are limited to the page bean's grantee types, and several can be picked at once.
    // The owner and all current grantees are passed as exclusions.
    userSelector.setApplicablePrincipalTypes(getAccessPageBean().getGranteeTypes());
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
    userSelector.setExcludePrincipals(getExcludePrincipals());
    userSelector.setResourceTenantId(getAccessPageBean().getObjectTenantId());

    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }

  /**
   * return the callback from Role User Selector Component on AccessPage
   * @param returnEvent - ReturnEvent
   */
  public void returnUserSelectorForAccess(final ReturnEvent returnEvent) {
    
    final UserRoleSelectorBean bean = (UserRoleSelectorBean) returnEvent.getReturnValue();    
    // Returns without change when the selector yields no bean or no principals.
    if( bean == null ) {
      return;
    }
    final List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();  
    if(principals == null || principals.isEmpty()) {
      return;
    }    
    addAccessPolicy(principals);
    // Re-renders the policy table so the added rows appear.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getPolicyTable());
  }
  
  /**
   * Change Permission Action Listener
   * @param actionEvent
   * @throws EMAccessPageException
   */
  public void changeAccessActionListener(ActionEvent actionEvent) throws EMAccessPageException {
    
    //reset the value so during display all records are fetched 
    getModelBean().setSearchPrivName("");
    
    //Either only one row is selected or none
    //If none is selected then nothing is returned then
    final Set selectedPolicyRows =  getModelBean().getSelectedPolicyKeys();
    // With no selection the popup is not opened, and the exception propagates to the caller.
    if (selectedPolicyRows == null || selectedPolicyRows.isEmpty()) {
      throw new EMAccessPageException("There is no access policy selected");    
    } 
    AccessPolicy selectedPolicy;

    // Every privilege row is unticked first, so ticks from an earlier popup do not carry over.
    // Rows are ticked again only when exactly one policy is selected, so editing several policies
    // starts from no ticks.
    for(PrivilegeRow row : getPrivilegeItems()) {
      row.setSelected(false);
      // If Only one row is selected then populate all the privileges
      // for the privilege name that are selected for the privileges
      if (selectedPolicyRows.size() == 1) {
        // The single row key is the policy's index in the display list. A popup row is ticked when
        // its privilege name equals an entry in that policy's privilege list.
        selectedPolicy = getModelBean().getDisplayAccessPolicies().get((Integer) selectedPolicyRows.toArray()[0]);
        for(Object privName : selectedPolicy.getPrivilegesList()) {
          if (row.getPrivName().equals(privName)) {
            row.setSelected(true);
            break;
          }
        }
      }
    }
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // The popup opens after the rows are set, so it shows the ticks computed above.
    getPopup().show(hints);    
  }
  

  /**
   * Revoke Permission Action Listener
   * @param actionEvent
   */
  public void revokeAccessActionListener(ActionEvent actionEvent) {
    final List<AccessPolicy> selectedPolicies = new ArrayList<AccessPolicy> ();
    final List<EMAccessPolicy> selectedAccessPolicies =  new ArrayList<EMAccessPolicy> ();
    AccessPolicy selectedPolicy;
    
    // All the selected Keys from the access policy table is added to removed-policies
    for (Object policyKey :  getModelBean().getSelectedPolicyKeys() ) { 
      selectedPolicy = getModelBean().getDisplayAccessPolicies().get((Integer) policyKey);
      log.debug(String.format("Revoke Action Listener: Access Policy is revoked for grantee : %s and privileges : %s" , selectedPolicy.getGrantee() , 
                                                                                                selectedPolicy.getPrivilegesList()));
      selectedPolicies.add(selectedPolicy);
      selectedAccessPolicies.add(selectedPolicy.getAccessPolicy());
    }
    // AccessPolicy does not override equals, so this removal matches by reference and relies on
    // the display list holding the same instances as the edited list. The page bean's list is
    // pruned using the wrapped EMAccessPolicy objects, so both lists drop the same grantees.
    getModelBean().getEditedAccessPolicies().removeAll(selectedPolicies);
    
    getAccessPageBean().getEditedPolicies().removeAll(selectedAccessPolicies);

    //reset the table and the page 
    getModelBean().setDisplayAccessPolicies(null);
    resetPolicyTableActions();
  }

  /**
   * This method reset edit/revoke buttons and table selection after table refresh
   */
  private void resetPolicyTableActions() 
  {
    // Clears the selection in place on the table's key set, then queues the table and both toolbar
    // buttons for partial re-render so they reflect the empty selection.
    getPolicyTable().getSelectedRowKeys().clear();
    //refresh table, hence need to clear selected row keys
    AdfFacesContext.getCurrentInstance().addPartialTarget(getPolicyTable());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRevokeAccessBtn());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getChangeAccessBtn());
  }
  
  /**
   * get all the present Principals inorder to exclude them from selection.
   * @return List of principlas
   */
  private List<EMUserRolePrincipal> getExcludePrincipals() {
    final List<EMUserRolePrincipal> excludedPrincipals = new ArrayList<EMUserRolePrincipal>();
    final String objectOwner = getAccessPageBean().getObjectOwner();
    // The owner is excluded as a user principal whenever it is known.
    if(objectOwner != null) {
      excludedPrincipals.add(EMUserRoleObjectFactory.createUserPrincipal(objectOwner, "", EMPrincipalType.USER));
    }
    EMPrincipalType principalType ;
    for(AccessPolicy existingPolicy: getModelBean().getEditedAccessPolicies()) {
      // Grantee type 0 is treated as a user and any other value as a role, which picks the factory
      // method that builds the exclusion.
      principalType = (existingPolicy.getGranteeType() == 0) ? EMPrincipalType.USER : EMPrincipalType.ROLE;
      final String granteeName = existingPolicy.getGrantee();
      if (principalType == EMPrincipalType.USER) {
        excludedPrincipals.add(EMUserRoleObjectFactory.createUserPrincipal(granteeName, "", principalType));
      }else {
        excludedPrincipals.add(EMUserRoleObjectFactory.createRolePrincipal(granteeName, "", principalType));
      }
    }
    return excludedPrincipals;
  }
  
  /**
   * @param selectedPrincipals - Selected Principals - User/Roles
   */
  private void addAccessPolicy(final List<EMUserRolePrincipal> selectedPrincipals) {
    // This is the model's own edited list, so the wrappers added below land in it directly.
    final List<AccessPolicy> exitingAccessPolicies = getModelBean().getEditedAccessPolicies();
    final String secClassName = getModelBean().getSecurityClassName();
    final String objectGuid = getAccessPageBean().getObjectGuid();
    final String defaultPriv = getAccessPageBean().getDefaultPrivName();
    ArrayList privList ;
    EMAccessPolicy newPolicy;
    
    for (EMUserRolePrincipal selectedPrincipal : selectedPrincipals) {
      //initialize just with one default privilege
      privList = new ArrayList<String>(1);
      privList.add(defaultPriv);
      
      final String grantee = selectedPrincipal.getPrincipalName();
      final EMPrincipalTypeInfo typeInfo = selectedPrincipal.getPrincipalTypeInfo();
      newPolicy = new EMAccessPolicy(secClassName, grantee, typeInfo, privList, objectGuid);
      
      // The policy is wrapped with the model's locale, and the same instance is added to the page
      // bean's edited list below. This keeps the two lists paired for revoke.
      exitingAccessPolicies.add(AccessPageUtils.getAccessPolicyWithLocale(newPolicy, getModelBean().getLocale()));
      
      //add the new access policy to the modelbean EMAccessPolicies
      getAccessPageBean().getEditedPolicies().add(newPolicy);
    }
    getModelBean().setDisplayAccessPolicies(null);
  }
  
  /**
   * Responsible for creating NewOwner popup
   * @param actionEvent - ActionEvent
   */
  public void selectNewOwnerListener(final ActionEvent actionEvent) {
    
    
    // Owner selection is limited to users and one pick, and excludes only the current owner. The
    // grantee selector, by contrast, also excludes existing grantees.
    final EMUserRoleService.EMPrincipalTypeFilter render = EMUserRoleService.EMPrincipalTypeFilter.USER;
    final UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userSelector.setRenderMode(render);
    final UserRoleSelectorBean.SelectionMode selectionMode = UserRoleSelectorBean.SelectionMode.SINGLE;
    userSelector.setSelectionMode(selectionMode);
    userSelector.setExcludePrincipals(getExcludePrincipalsForOwner());
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }
  
  /**
   * Change Owner - Role and User selector callback
   * @param returnEvent - RetunEvent
   */
  public void returnFromChangeOwnerListener(final ReturnEvent returnEvent) {

    final UserRoleSelectorBean bean = (UserRoleSelectorBean) returnEvent.getReturnValue();
    if( bean == null ) {
      return;
    }
    // Only the first selected principal is used. The page bean must be an AccessPageBeanImpl, or
    // the cast throws ClassCastException.
    final List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();  
    if(principals == null || principals.isEmpty()) {
      return;
    }    
    ((AccessPageBeanImpl)getAccessPageBean()).changeObjectOwner(principals.get(0).getPrincipalName());
  }

  /**
   * Util method which returns the exclude principal
   * @return List<EMUserRolePrincipal>
   */
  private List<EMUserRolePrincipal> getExcludePrincipalsForOwner() {
    List<EMUserRolePrincipal> excludedPrincipals = new ArrayList<EMUserRolePrincipal>();
    String objectOwner = getAccessPageBean().getObjectOwner();
    if(objectOwner != null) {
      excludedPrincipals.add(EMUserRoleObjectFactory.createUserPrincipal(objectOwner, "", EMPrincipalType.USER));
    }
    return excludedPrincipals;
  }
  
  /**
   * @return true - if the operation is new ; false otherwise
   */
  public boolean isNew() {
    // A page bean with no object GUID is reported as new.
    return (getAccessPageBean().getObjectGuid() == null);
  }
  
  /**
   * @return String - Object owner
   */
  public String getObjectOwner() {
    return getAccessPageBean().getObjectOwner();
  }
   
  /**
   * updateFilters 
   * @param actionEvent ActionEvent
   */
  public void updateFilters(ActionEvent actionEvent) {
    
  }

  /**
   * clearFilters
   * Empty the privilege filter value
   * @param actionEvent
   */
  public void clearFilters(ActionEvent actionEvent) {
    getModelBean().setSearchPrivName("");
  }

  /**
   * updatePolicyFilters
   * @param actionEvent
   */
  public void updatePolicyFilters(ActionEvent actionEvent) {
    
  }
  
  public void clearPolicyFilters(ActionEvent actionEvent) {
    // Clearing the grantee filter changes which rows are shown. So the selection, keyed by row
    // index, is dropped, and the table and buttons are re-rendered.
    getModelBean().setSearchGranteeName("");
    resetPolicyTableActions();
    //Refresh the table and clear the selectRow
  }

  /**
   * Select Privileges Action listener.
   * 
   * @param actionEvent
   */
  public void selectPrivilegesListener(ActionEvent actionEvent) {
    // Collects the names of ticked popup rows. If none are ticked, the method returns with the
    // popup still open and no policy changed.
    final Set<String> selectedPrivs = new HashSet<String>();
    for(PrivilegeRow row : getPrivilegeItems()) { 
      if (row.isSelected()) {
        selectedPrivs.add(row.getPrivName());
      }      
    }
    if(selectedPrivs.isEmpty())  {
      return;
    }
    // Names that another ticked name lists as included are dropped. Example: ticking A and B,
    // where A's metadata lists B, stores only A.
    Set<String> effectedPrivs = AccessPageUtils.hideIncudedPrivileges(selectedPrivs);
    // Reads the selection from the table binding, not from the keys stored on the model bean.
    final Set selectedPolicyRows = getPolicyTable().getSelectedRowKeys();
    
    if (selectedPolicyRows != null && !selectedPolicyRows.isEmpty()) {               
      for (Object policyKey : selectedPolicyRows) {
        final Integer policyIndex = (Integer)policyKey;
        final AccessPolicy editingPolicy = getModelBean().getDisplayAccessPolicies().get(policyIndex);
        // Each selected policy's privilege list is replaced in place on the list getPrivilegesList
        // returns, and every selected policy gets the same set.
        editingPolicy.getPrivilegesList().clear();
        editingPolicy.getPrivilegesList().addAll(effectedPrivs);
      }
    } else {
      log.debug(String.format("Not Policy Row fetched or is empty - On Selection of All Rows"));
    }
    // The selection is cleared before the popup closes, so the next edit starts without a
    // selection.
    getPolicyTable().getSelectedRowKeys().clear();
    getPopup().hide();
  }
  public void cancelPrivilegesListener(ActionEvent actionEvent) {
    getPopup().hide();
  }
  /**
   * @return boolean true - if current user is allowed to change the object's owner
   */
  public boolean isChangeOwnerAllowed() {
    // Read-only pages never allow an owner change.
    if (isReadOnly()) {
      return false;
    }
    // Uses the bean's old owner rather than getObjectOwner, compared with the current user
    // ignoring case.
    final String objectOwner = ((AccessPageBeanImpl)getAccessPageBean()).getOldObjectOwner();
    final String currentUser = getModelBean().getCurrentUser();
    
    return (currentUser.equalsIgnoreCase(objectOwner));
  }
  
  private AccessPageBean getAccessPageBean() {
    return getModelBean().getAccessPageBean();
  }
  
  public RichTable getPrivTab() {
    return privTab;
  }

  public void setPrivTab(RichTable privTab) {
    this.privTab = privTab;
  }


  public RichPopup getPopup() {
    return popup;
  }

  public Boolean isAllSelected() {
    return allSelected;
  }

  public void setAllSelected(Boolean allSelected) {
    this.allSelected = allSelected;
  }

  public void setPopup(RichPopup popup) {
    this.popup = popup;
  }

  public boolean isRowSelected() {
    // True when the policy table binding has at least one selected key.
    return getPolicyTable().getSelectedRowKeys() != null 
    && !getPolicyTable().getSelectedRowKeys().isEmpty();
  }
  
  public boolean isReadOnly() {
    return getAccessPageBean().getRenderMode() == AccessPageBean.AccessPageRenderMode.READ_ONLY;   
  }

  private AccessPageModelBean getModelBean() {
    // Model state is fetched from the shared AccessPageModelBean instance on every call; nothing
    // is cached in this bean.
    return AccessPageModelBean.getInstance() ;
  }
  
  public List<PrivilegeRow> getPrivilegeItems() {
    return getModelBean().getDisplayPrivilegeItems();
  }

  /**
   * @return String - AccessPolicy(s) selected grantee
   */
  public String getGranteeNames() {
    // Builds the selected grantees as a comma-separated string for the popup title.
    final StringBuffer grantees =  new StringBuffer();
    final Set selectedPolicyRows =  getPolicyTable().getSelectedRowKeys();
    AccessPolicy selectedPolicy;
    if (selectedPolicyRows != null && !selectedPolicyRows.isEmpty()) {
      for(final Iterator itr = selectedPolicyRows.iterator() ; itr.hasNext() ; ) {
        final Object policyKey = itr.next();
        // Each grantee name is appended to the string buffer. Once it crosses the limit, a message- " more names " is added 
        // and no more grantee names are added.
        selectedPolicy = getModelBean().getDisplayAccessPolicies().get((Integer) policyKey);
        grantees.append(selectedPolicy.getGrantee());
        // The check runs after the append, so the name that crosses the limit is kept whole.
        // Example: 'alpha_user_account' (18 chars) plus ', ' gives 20; appending
        // 'beta_user_account' reaches 37, which is over 30. The translated MORE_NAMES text is then
        // added, with no separator and no later names.
        if (grantees.length() > POPUP_TITLE_MAX_LEANGTH)
        {
          grantees.append(" " + getTransalation("MORE_NAMES")); //append string "more names" or "plus" etc
          break;
        }
        if (itr.hasNext()) {
          grantees.append(", ");
        }           
      }      
    } else {
      log.debug(String.format("Not Policy Row fetched or is empty on Selection of All Rows"));
    }
    // Empty when no rows are selected.
    return grantees.toString();    
  }

  /**
   * processTableFilter
   */
  public void processTableFilter() {
  }

  public RichTable getPolicyTable() {
    return policyTable;
  }

  public void setPolicyTable(RichTable policyTable) {
    this.policyTable = policyTable;
  }

  public RichCommandToolbarButton getChangeAccessBtn() {
    return changeAccessBtn;
  }

  public void setChangeAccessBtn(RichCommandToolbarButton changeAccessBtn) {
    this.changeAccessBtn = changeAccessBtn;
  }

  public RichCommandToolbarButton getRevokeAccessBtn() {
    return revokeAccessBtn;
  }

  public void setRevokeAccessBtn(RichCommandToolbarButton revokeAccessBtn) {
    this.revokeAccessBtn = revokeAccessBtn;
  }
  public String getTransalation(String key){
   // Loads the bundle named after AccessPageResourceMsg for the model's locale; a missing key
   // makes getString throw MissingResourceException.
   final ResourceBundle rb = ResourceBundle.getBundle(AccessPageResourceMsg.class.getName() ,  getModelBean().getLocale()); 
    return rb.getString(key);
  }

  
}
