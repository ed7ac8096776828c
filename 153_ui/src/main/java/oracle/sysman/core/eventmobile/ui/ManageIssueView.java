/*
 * Backs the mobile manage-issue page: it runs issue commands fired by action components and
 * handles owner assignment through a user selector. handleActionEvent copies the page-flow-scope
 * issueDetail into view scope under a type-specific key. It then validates the owner, and only
 * after that looks up a handler and runs it through processCommand. processCommand stamps a
 * last-update time in view scope and refreshes the issue model. prepareUserSelector sets up a
 * single-user selector for the issue and publishes it in page flow scope. setUserRoleSelector
 * writes the first chosen principal back as the issue owner.
 */
package oracle.sysman.core.eventmobile.ui;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.sysman.core.event.console.EventsIntgManager;
import oracle.sysman.core.event.console.model.IncidentDetail;
import oracle.sysman.core.event.console.model.IssueDetail;
import oracle.sysman.core.event.console.model.ProblemDetail;
import oracle.sysman.core.event.console.view.Command;
import oracle.sysman.core.event.console.view.CommandHandler;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.uifwkmobile.ui.util.MobileUtil;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

public class ManageIssueView 
{
  /**
   * Stays "exit" until an owner check fails in handleActionEvent, which sets it to ""; no code
   * shown here sets it back.
   */
  private String actionCode = "exit";    
  private UserRoleSelectorBean userRoleSelector;
  public ManageIssueView() { }

  /**
  * This method is used to return command handler for the given command
  * @param commandName name of the command
  * @return the registered handler, or a default handler if none is registered
  */
  public CommandHandler getCommandHandler(String commandName) 
  {
    CommandHandler cmdHandler = null;
    // The registry is asked first; the fallback below means callers always get a non-null handler.
    cmdHandler = EventsIntgManager.getInstance().getCommandHandler(commandName);
    
    if( null != cmdHandler)
      return cmdHandler;

    return new CommandHandler();
  }
    
    /**
     * This method is used to process a command and perform the appropriate actions
     * @param cmdHandler handler that performs the command
     * @param cmd command to perform
     * @return the action result of the handler
     */
    protected int processCommand(CommandHandler cmdHandler, Command cmd) {      
      cmdHandler.setCommand(cmd);      
      int action = cmdHandler.doAction(); 
      Map viewScopeMap = (Map) AdfUtil.resolveVariable("viewScope");
      // Written after doAction runs, as the current epoch milliseconds in string form.
      viewScopeMap.put("EVT_CONSOLE_LAST_UPDATE", ""+ new Date().getTime());
      //Once the command has been performed, the model needs to be refreshed to show the latest changes
      refreshModel();
      return action;
    }
   
    private void refreshModel() 
    {
        // Reads the detail through ConsoleUtil, not from page flow scope; a detail that is neither
        // a problem nor an incident is left unchanged.
        IssueDetail det = ConsoleUtil.getIssueDetail();
        if (det instanceof ProblemDetail) {
            ((ProblemDetail) det).updateModel();
        } else if (det instanceof IncidentDetail) {
            ((IncidentDetail) det).updateModel();
        }
    }

  public void handleActionEvent(ActionEvent ae) 
  {
    UIXComponent actionItem = (UIXComponent) ae.getSource();
    
    Map attribs = actionItem.getAttributes();
    Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope");  
    
    String commandName = (String)attribs.get("action");        
    //Put the issue detail from the page flow scope into the view scope
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope(); 
    IssueDetail det = (IssueDetail)pageFlowScope.get("issueDetail");
    // The command name comes from the component's "action" attribute; a detail of any other type
    // puts nothing into view scope, and the detail must be present because its owner is read
    // below.
    if (det instanceof ProblemDetail) {
      viewScopeMap.put("issueType", "PROBLEM");
      viewScopeMap.put("core_eventmobile_probDetModel", det);
    } else if (det instanceof IncidentDetail) {
      viewScopeMap.put("issueType", "INCIDENT");
      viewScopeMap.put("core_eventmobile_incidentDetailsModel", det);
    }    
    
    //Validate the owner before the command is performed
    boolean validUser;
    try
    {
      // Checks the detail's current owner against its original owner; a ValidatorException becomes
      // a page-level message instead of propagating.
      validUser = validateUser(det.getOwner(), det);
    }
    catch (ValidatorException ve)
    {
      FacesContext.getCurrentInstance().addMessage(null, ve.getFacesMessage());
      validUser = false;
    }
    
    if(!validUser)
    {
      // Clears the action code and returns before any handler runs, so a failed check leaves the
      // issue untouched.
      actionCode = "";
      return;
    }
    
    CommandHandler cmdHandler = getCommandHandler(commandName);
    // The command receives the whole attribute map of the source component.
    Command cmd = new Command(commandName, attribs, 1);
    processCommand(cmdHandler,cmd);            
  }    

  public int getTruncateLength() {
    return MobileUtil.calculateTruncatedTextLength( 60);
  }
  /**
   * Validate issue owner assignment.
   * @param facesContext
   * @param component
   * @param value
   * @throws ValidatorException
   */
  public void validateOwner(FacesContext facesContext, UIComponent component, Object value) throws ValidatorException 
  { 
    // value must be non-null; the boolean from validateUser is ignored because a failed check
    // throws instead.
    String user = value.toString();
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope(); 
    IssueDetail det = (IssueDetail)pageFlowScope.get("issueDetail");
    validateUser(user, det);
  }

  private boolean validateUser(String user, IssueDetail det) 
  {
    boolean validUser = true;
    String origOwner = det.getOrigOwner();
    // When both the original owner and the new user are null or empty, no check runs and true is
    // returned; since a failed check throws, this method only ever returns true.
    if((origOwner != null && !origOwner.isEmpty()) || (user != null && !user.isEmpty()))
    {    
      String issueId = det.getIssueID();
      int issueType = det.getIssueType();
      StringBuilder errMsgKey = new StringBuilder(); 
      StringBuilder defaultErrMsg = new StringBuilder();
      // errMsgKey is passed in and read afterwards to pick the message shown on failure.
      validUser = ConsoleUtil.validateUserAssignmentForIssue(user, origOwner, issueType, issueId, errMsgKey, defaultErrMsg);
      if(!validUser)
      {        
        String[] params = new String[0];
        FacesMessage fm = new FacesMessage(ConsoleUtil.getUiMessage(errMsgKey.toString(), params));        
        throw new ValidatorException(fm);
      }
    }
    return validUser;
  }
  
  public String getActionCode()
  {
    return actionCode;
  }
  /**
   * Prepare user selector popup
   * @param ae
   */
  public void prepareUserSelector( ActionEvent ae)
  {
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope(); 
    IssueDetail det = (IssueDetail)pageFlowScope.get("issueDetail");
    if( det == null)
      return;
    // Turns client-side owner validation back on before the selector opens.
    det.setSkipClientSideOwnerValidation( false);
    UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
    userSelector.setResourceId(det.getIssueID());
    userSelector.setPrivName("VIEW_ISSUES");
    userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
    String ownerSearchText = det.getOwner();      
    // Pre-fills the selector search with the issue's current owner.
    userSelector.setSearchPrincipalName(ownerSearchText);              
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
    userRoleSelector = userSelector;
    // Kept both in the field and in page flow scope under "userSelectorBean".
    pageFlowScope.put("userSelectorBean",userRoleSelector);
  }

  /**
   * Set user role selector and make the first selected user the issue owner
   * @param userRoleSelector
   */
  public void setUserRoleSelector(UserRoleSelectorBean userRoleSelector)
  {
    // Stores the selector first; with no selection it returns without touching the owner,
    // otherwise only the first selected principal is used and the issueDetail must be in page flow
    // scope.
    this.userRoleSelector = userRoleSelector;
    List<EMUserRolePrincipal> principals = userRoleSelector.getSelectedPrincipals();  
    if(principals == null || principals.size() == 0)
      return;
    EMUserRolePrincipal cUser = principals.get(0);
    String user = cUser.getPrincipalName();
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    IssueDetail det = (IssueDetail)pageFlowScope.get("issueDetail");    
    det.setOwner(user);
  }

  public UserRoleSelectorBean getUserRoleSelector()
  {
    // Lazily supplies a default selector when prepareUserSelector has not run.
    if(userRoleSelector == null) 
    {
      userRoleSelector  = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    }
    return userRoleSelector;
  }

}
