/*
 * Backs the mobile issue details page: it builds the page's return URL, runs commands fired by
 * action components, and maps an issue detail to an actions-page URL. handleActionEvent takes the
 * command name from the component's "action" attribute and an optional "issueType". It finds a
 * handler in the registry, or uses a default one, and runs it through processCommand.
 * processCommand updates EVT_CONSOLE_LAST_UPDATE in view scope and refreshes the issue model.
 * computeActionsURL is one static map shared by every instance; the detail object itself is its
 * lookup key.
 */
package oracle.sysman.core.eventmobile.ui;

import java.util.Date;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.event.console.EventsIntgManager;
import oracle.sysman.core.event.console.model.IncidentDetail;
import oracle.sysman.core.event.console.model.IssueDetail;
import oracle.sysman.core.event.console.model.ProblemDetail;
import oracle.sysman.core.event.console.view.Command;
import oracle.sysman.core.event.console.view.CommandHandler;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.uifwkmobile.ui.util.MobileUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class MobileIncidentDetailsView {
  public MobileIncidentDetailsView() {    
  }

  public String getReturnURLForDetails() {
    //get the current Faces context
    FacesContext facesContext = FacesContext.getCurrentInstance();
     //find the viewId
    String viewId = facesContext.getViewRoot().getViewId();
    
    // Joins "/faces", the current view id and the issueID from viewScope.keyAttrs; for example,
    // view id "/det.jspx" with issueID "A1" gives "/faces/det.jspx?issueID=A1".
    return "/faces" + viewId + "?issueID=" + AdfUtil.evaluateExpression("#{viewScope.keyAttrs.issueID}", Object.class);
  }

  /**
  * This method is used to return command handler for the given command
  * @param commandName name of the command
  * @return the registered handler, or a default handler if none is registered
  */
  public CommandHandler getCommandHandler(String commandName)
  {
    CommandHandler cmdHandler = null;
    cmdHandler = EventsIntgManager.getInstance().getCommandHandler(commandName);
    
    if( null != cmdHandler)
      return cmdHandler;

    return new CommandHandler();
  }
 
  protected int processCommand(CommandHandler cmdHandler, Command cmd)
  {
    //execute the command
    cmdHandler.setCommand(cmd);      
    int action = cmdHandler.doAction();    
    
    //get viewscope
    Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope");    
    
    Object lastUpdateValue = viewScopeMap.get("EVT_CONSOLE_LAST_UPDATE");
    String lastUpdate = (lastUpdateValue == null) ? "" : lastUpdateValue.toString();
    // Replaced with the current epoch milliseconds after the command has run.
    viewScopeMap.put("EVT_CONSOLE_LAST_UPDATE", "" + new Date().getTime());      
    //Once the command has been performed, the model needs to be refreshed to show the latest changes
    refreshModel();        
    
    return action;
  }
  
  private void refreshModel()
  {
     Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope"); 
     // keyAttrs must exist in view scope here, because it is read without a null check.
     Map keyAttrs = (Map) viewScopeMap.get("keyAttrs");
     String issueId = (String) keyAttrs.get("issueID");
    
     // The detail is taken from ConsoleUtil; only problem and incident details are updated.
     IssueDetail det = ConsoleUtil.getIssueDetail();
     if (det instanceof ProblemDetail) {
       ((ProblemDetail) det).updateModel();
     } else if (det instanceof IncidentDetail) {
       ((IncidentDetail) det).updateModel();
     }
  }
  
  /**
  * This method is used to handle the appropriate domain logic associated with the command    
  * @param ae
  */
  public void handleActionEvent(ActionEvent ae)
  {
    UIXComponent actionItem = (UIXComponent) ae.getSource();
    
    Map attribs = actionItem.getAttributes();
    Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope");
    
    String commandName = (String)attribs.get("action");        
    String issueType = (String)attribs.get("issueType");
    // Only a non-empty issueType overwrites view scope; otherwise the value already there is kept.
    if(issueType != null && !"".equals(issueType))
      viewScopeMap.put("issueType", issueType);
      
    CommandHandler cmdHandler = getCommandHandler(commandName);
    Command cmd = new Command(commandName, attribs, 1);
    
    processCommand(cmdHandler,cmd);                
  }    

  public int getTruncateDetailsLength() {
    return MobileUtil.calculateTruncatedTextLength( 100);
  }
  /**
   * For a problem or incident detail with manage privilege, acknowledge rights give the plain
   * actions URL and their absence adds ack=NO&manage=YES. Without manage privilege, or for any
   * other key, the result is ack=NO&manage=NO.
   */
  public static final FunctorMap computeActionsURL = new FunctorMap() {    
    public Object get(Object key) {
      if( key instanceof ProblemDetail) {
        ProblemDetail det = (ProblemDetail) key;
        if( det.getHasManageIssuePriv()) {
          if( det.getCanUserAcknowledge()) {
            return "emincidents://incident_details_actions";
          }
          else return "emincidents://incident_details_actions?ack=NO&manage=YES";
        }
      } else if( key instanceof IncidentDetail) {
          IncidentDetail det = (IncidentDetail) key;
          if( det.getHasManageIssuePriv()) {
            if( det.getCanUserAcknowledge()) {
              return "emincidents://incident_details_actions";
            }
            else return "emincidents://incident_details_actions?ack=NO&manage=YES";
          }
      }
      return "emincidents://incident_details_actions?ack=NO&manage=NO";
    }
  };
  
  public FunctorMap getComputeActionsURL() {
    return computeActionsURL;
  }
}
