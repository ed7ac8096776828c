/*
 * JSF backing bean for the entitlement report page that keeps its state in the shared
 * EntitlementReportModelBean returned by getInstance. The constructor defaults the report's user
 * to the logged-in user when the model has none. prepareUserSelector configures a single-user
 * picker, and returnFromUserSelector takes its result, sets the new user and reloads the model's
 * data. The action listeners record the resource clicked in a table, or redirect to the role page
 * whose URL EntitlementReportUtil builds.
 */
package oracle.sysman.core.security.ui;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class EntitlementReportViewBean {
  private static final Category log = LoggerUtil.getCategory(LoggerUtil.SubComponent.USER, EntitlementReportViewBean.class);
  
  /**
   * Set once in the constructor; getModelBean and isShowTables fetch the instance again through
   * getInstance.
   */
  private EntitlementReportModelBean modelBean = null;
  
  public EntitlementReportViewBean(){
    modelBean = EntitlementReportModelBean.getInstance();
    // Only fills in the user when the model has none, so a user picked earlier is kept when the
    // bean is created again.
    if(modelBean.getUserName() == null) {
      String loggedInUserName = EMSecurityContext.getSecurityContext().getEMUser();
      modelBean.setUserName(loggedInUserName);
    }
  }
  public boolean isShowUserSelector(){
    // The user selector is offered only when the model reports a super user as logged in.
    return modelBean.isSuperLoggedIn();
  }
  
  public String getPageTitle() {
    String[] args= {getModelBean().getUserName()};
    // The report user's name is passed as the only argument of the localized title message.
    String pageTitle = EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.PrivilegeCatelogueMsg", "PAGE_TITLE", args, "PAGE_TITLE");
    return pageTitle;
  }
  
  /**
   * Show tab only when userName is not null.
   * @return
   */
  public boolean isShowTables(){
    EntitlementReportModelBean modelBean = EntitlementReportModelBean.getInstance();
    // Tables stay hidden for a null or empty user name.
    return (modelBean.getUserName() != null)&& !("".equals(modelBean.getUserName()));
  }
  public EntitlementReportModelBean getModelBean() {
    return EntitlementReportModelBean.getInstance();
  }

  /**
   * Prepares the user selector popup for picking a single user.
   * 
   * @param eventActionVirtualTarget
   */

  public void prepareUserSelector(ActionEvent eventActionVirtualTarget) {
    EMUserRoleService.EMPrincipalTypeFilter render = EMUserRoleService.EMPrincipalTypeFilter.USER;
    UserRoleSelectorBean.SelectionMode selection = UserRoleSelectorBean.SelectionMode.SINGLE;
    UserRoleSelectorBean userSelector =
        EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    // Sets the principal type used for rendering principals.
    userSelector.setRenderMode(render);
    //  Sets the selection mode.
    userSelector.setSelectionMode(selection);
    // Super administrators are included in the list the picker shows.
    userSelector.showSuperAdmin(true);
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);

  }

  /**
   * Called on return from the user selector; loads the data for the
   * first selected user.
   * 
   * @param returnEvent
   */
  public void returnFromUserSelector(ReturnEvent returnEvent) {
    UserRoleSelectorBean bean = (UserRoleSelectorBean) returnEvent.getReturnValue();
    // A cancelled or empty selection returns without changing the model.
    if (bean == null)
      return;

    List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
    if (principals == null || principals.isEmpty())
      return;
    // Only the first selected principal is used, and the model's data is reloaded for that user
    // right after it is set.
    EntitlementReportModelBean.getInstance().setUserName(principals.get(0).getPrincipalName());
    EntitlementReportModelBean.getInstance().initializeData();
  }
  
  /**
   * This method would get called on click the hyperlink items in a table. 
   * The return parameter will be used to set the detail tool area.
   * @param actionEvent
   */
  public void setResourceParameter(ActionEvent actionEvent){
    // The resource name comes from the clicked component's "resource" attribute and is stored on
    // the model, which drives the detail area.
    String resource = (String)actionEvent.getComponent().getAttributes().get("resource");
    String userName = getModelBean().getUserInfo().getUserName();
    if(log.isDebugEnabled()) {
      log.debug(String.format("Selected resource for privilege details : %s for user %s",resource, userName));
    }
    getModelBean().setSelectedResourceName(resource);
  }
  
  public void goToRoleLink(ActionEvent actionEvent){
    // The role name is read from the clicked component's "roleName" attribute.
    String roleName = (String)actionEvent.getComponent().getAttributes().get("roleName");
    String viewRoleLink = EntitlementReportUtil.getViewRoleURL(roleName);
    try {
      NavigationUtil.redirectToPage(viewRoleLink);
    } catch (Exception e) {
      log.error("Exception occured while navigating to Link : "+viewRoleLink, e);
      // On a failed redirect the error is logged and shown as a page-level message, since the
      // client id is null.
      FacesContext.getCurrentInstance().addMessage(null,
          new FacesMessage(FacesMessage.SEVERITY_ERROR, "Unable to open the role page.", e.getMessage()));
    }
  }
}
