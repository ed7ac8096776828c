/*
 * Gives edit views a shared commit path. processCommit commits at once for new components or ones
 * not Oracle defined. For an existing Oracle defined component it only opens a warning
 * confirmation dialog and leaves the commit to handleConfirmation, which the dialog calls with the
 * pressed button. After a successful commit the subclass's outcome string is stored in
 * actionOutcome for the page to read. Subclasses supply the model, the commit itself, the outcome
 * string and the listener bean name.
 */
package oracle.sysman.db.dv.ui.view;

import java.util.Locale;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Base class for all the component views
 * This class has following functionalities:
 * 
 * 1) performs the editing
 *     for oracle defined component, pop up will be displayed to confirm the user's operation.
 * 2) provides a way to get the dialog message, the question and post question of the dialog
 *
 */
public abstract class ComponentViewBaseBean implements ConfirmationDlgListener
{
  private static final Log4jLogger  s_log = Log4jLogger.getInstance(ComponentViewBaseBean.class);
  /**
   * Starts empty and changes only after a commit returns, so a failed commit leaves the previous
   * value.
   */
  private String actionOutcome = "";

  public ComponentViewBaseBean()
  {
    super();
  }

  /**
   * Passed to the confirmation dialog utility as the listener bean to call when a button is
   * pressed.
   */
  public abstract String getListenerManagedBeanName();

  public abstract void commit_changes(ActionEvent event) throws Exception; 

  public abstract DVBaseModel getModel();
  
  public abstract String getActionOutcomeString();
 
  public void processCommit(ActionEvent actionEvent) throws Exception
  {
    DVBaseModel component = getModel();
    
    /*
     * Only positive confirmation is needed if it is editing a oracle defined existing component
     */
    if (component.isComponentOracleDefined() && !component.isCreating())
    {
      // Bundle, keys and locale come from the overridable getters below, so a subclass can change
      // the dialog text.
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, getResourceBundle(), getQuestionTextKey(), getPostQuestionTextKey(), getLocale());        
      ConfirmationDlgUtil.showConfirmationDlg(data, getListenerManagedBeanName());
    }
    else
    {
      // Here exceptions from the commit propagate to the caller, unlike in handleConfirmation.
      commit_changes(actionEvent);
      setActionOutcome(getActionOutcomeString()); 
    }    
  }

  
  public void handleConfirmation(ActionEvent event)
  {
    // Only the yes button commits, and any other button id leaves the component and the outcome
    // unchanged.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
     {
       /**
        * edit that component
        */
       try
       {
         s_log.debug("handleConfirmation called...");
         commit_changes(event);
         setActionOutcome(getActionOutcomeString());   
         s_log.debug("outcomeString is "+getActionOutcome());
         event.getComponent();
       }
       catch(Exception e)
       {
         s_log.debug("Exception in editing oracle defined component -" +  e);
         LocalizedMessage msg = new LocalizedMessage(e.getMessage());
         // The failure is rethrown as an EMSystemException of INFO type carrying the original
         // message and cause.
         throw new EMSystemException(MessageType.INFO, msg, msg, e);
       }
     }
  }

  public String getResourceBundle()
  {
    // The same message bundle the train beans use, and the question keys below are looked up in
    // it.
    String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    return rb;
  }

  public String getQuestionTextKey()
  {
    return "EDIT_ORACLE_DEFINED_COMPONENT_MSG";
  }

  public String getPostQuestionTextKey()
  {
    return "EDIT_ORACLE_DEFINED_COMPONENT_MSG_DETAIL";
  }

  public Locale getLocale()
  {
    Locale locale = NLSUtil.getClientLocale();
    return locale;
  }
  
  public void setActionOutcome(String actionOutcome)
  {
    s_log.debug("set the action outcome with -"+actionOutcome);
    this.actionOutcome = actionOutcome;
  }

  public String getActionOutcome()
  {
    return actionOutcome;
  }
}
