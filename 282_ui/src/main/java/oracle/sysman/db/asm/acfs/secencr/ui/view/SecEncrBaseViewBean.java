package oracle.sysman.db.asm.acfs.secencr.ui.view;

import java.util.HashMap;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.ComponentListPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

@SuppressWarnings("unchecked")
public abstract class SecEncrBaseViewBean
{ 
  private RichOutputFormatted m_securityAdminLabel;

  protected RichPopup m_showCommandPopup;
  /**
   * The button is held through a ComponentReference rather than directly, and is resolved again on
   * each getActionButton call.
   */
  protected ComponentReference m_actionButton;
  
  protected String m_okAction;
  protected String m_message;
  protected String m_command;
  protected boolean m_success;
  
  public void setActionButton(RichCommandButton actionButton)
  {
    if (actionButton == null)
    {
      m_actionButton = null;
    }
    else
    {
      m_actionButton = ComponentReference.newUIComponentReference(actionButton);
    }
  }
  
  public RichCommandButton getActionButton()
  {
    return m_actionButton == null ? null : (RichCommandButton)m_actionButton.getComponent();
  }
  
  protected abstract SecEncrModel getModel();
  protected abstract SecEncrBasePageModel getPageModel();
    
  /**
   * Process the return value of the host credential dialog if it was shown
   * 
   * @param event The return event
   */
  public void processHostCredsReturn(ReturnEvent event)
  {
    Object returnValues = event.getReturnValue();
    if (returnValues != null)
    {
      SecEncrModel model = getModel(); 
      // The result is discarded; the page model is fetched again below.
      getPageModel();
      if (model != null)
      {
        // Assumes the dialog returns a HashMap; another return type throws ClassCastException.
        // Missing keys set the fields to null.
        model.setHostCredGuid((String)((HashMap)returnValues).get("hostCredGuid"));
        model.setSecAdminPwd((String)((HashMap)returnValues).get("secAdminPassword"));
        model.setHostUsername((String)((HashMap)returnValues).get("hostUsername"));
        model.setHostPassword((String)((HashMap)returnValues).get("hostPassword"));
      }
      
      if (m_securityAdminLabel != null)
      {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(m_securityAdminLabel);
      }
      
      //Fire the commit chain if the model command indicates that
      if (getPageModel().isCommitEvent())
      {
        if (m_actionButton != null)
        {
          ActionEvent commitEvent = new ActionEvent(getActionButton());
          commitEvent.queue();
          getPageModel().setCommitEvent(false);
        }
      }
    }
  }

  /**
   * Show the command preview dialog, perform validation first
   * 
   * @param event The action event that trigger the show command chain
   */
  public void showCommand(ActionEvent event)
  {
    // validate first
    if (!validate(false))
    {
      return;
    }
    
    generateCommand();
    
    // show command preview 
    showCommandPopup();
  }
  
  /**
   * The overall commit logic.  Validates, executes the command and
   * prepares the results.
   * 
   * @param event The action event that trigger the command chain.
   */
  public void commitChanges(ActionEvent event)
  {
    // The flag is set before validation, so if validation sends the user to the credential dialog,
    // processHostCredsReturn can replay the commit.
    getPageModel().setCommitEvent(true);
    
    // validate first
    if (!validate(true))
    {
      return;
    }
    
      // execute command
      executeCommand();
    
    // prepare result
    prepareResults();
  }
  
  /**
   * Return true if validation succeeds, false o/w
   * 
   * @param isCommit
   * @return
   */
  protected boolean validate(boolean isCommit)
  {
    // update the model before validation
    getPageModel().updateModelForCommit();
    
    // model level validation
    boolean success = validatePage();
    if (success)
    {
      if (isCommit)
      {
        // Commit-only checks run only after page validation passes. Credential presence is checked
        // last, and its failure only reroutes the OK action; no error is shown.
        success = validateCommit();
        if (success)
        {
          success = validateShowCreds();
        }
        else
        {
          setSuccess(false);
          prepareResults();
        }
      }
    }
    else
    {
      setSuccess(false);
      prepareResults();
    }
    
    return success;
  }

  /**
   * Checks if the return dialog for credentials should be displayed or not
   * returns true if all credentials needed present
   * returns false if a user needs to fillout credentials, requiring returnVDialog
   *  
   * @return
   */
  protected final boolean validateShowCreds()
  {
    boolean credsSet = false;
    SecEncrModel model = getModel();

    if (model != null)
    {
      // Credentials are complete when there is a credential GUID, or a username and password pair.
      // The admin password is also needed when the page requires it. For example, a GUID with a
      // required but empty admin password gives false.
      credsSet = (SecEncrUtil.isValidString(model.getHostCredGuid()) ||
              (SecEncrUtil.isValidString(model.getHostUsername()) && 
               SecEncrUtil.isValidString(model.getHostPassword()))) &&
              (!getPageModel().getSecAdminPasswordRequired() || 
               SecEncrUtil.isValidString(model.getSecAdminPwd()));
    }
            
    //always set to default, it will be up to the getDefault method to
    //figure out if it should for that screen or not.
    setOkAction(credsSet ? getDefaultOkAction() : getShowHostCredsDialogAction());

    return credsSet;
  }   
  
  
  /**
   * Validate the clone name
   * 
   * @return true if the clone name is valid, false otherwise
   */
  protected final boolean validateClone()
  {
    SecEncrModel model = getModel();
    SecEncrBasePageModel pageModel = getPageModel();
    // if it's not on clone page, return true
    if (!pageModel.isCloning())
    {
      return true;
    }
    
    // if the original mount point and clone mount point are different, return
    // true
    if (!model.getMountPoint().equals(model.getCloneMountPoint()))
    {
      return true;
    }
    
    // original mount point and clone mount point is the same, need to check if
    // the clone name is provided
    if (!SecEncrUtil.isValidString(model.getCloneName()))
    {
      setMessage(pageModel.getUIBundle().getString("CLONE_NAME_REQUIRED"));
      return false;
    }

    // if clone name and component name is the same
    if (model.getCloneName().equalsIgnoreCase(model.getComponentName()))
    {
      setMessage(pageModel.getUIBundle().getString("CLONE_NAME_DIFFERENT"));
      return false;
    }
    
    return true;
  }
  
  /**
   * Validate if root has been provided or if osType is Windows
   * 
   * @return true if validation passes
   */
  protected final boolean validateRootCreds()
  {
    SecEncrModel model = getModel();
    SecEncrBasePageModel pageModel = getPageModel();
    
    // if on Windows, doesn't need to validate for root
    if(model.getOsType().indexOf("Windows") != -1)
    {
      return true;
    }
    
    // if user credential GUID is not provided, we cannot get its privilege
    // delegation provider, so skip the check
    if (!SecEncrUtil.isValidString(model.getHostCredGuid()))
    {
      return true;
    }
    
    try
    {
      EMCredentialReference credRef = pageModel.getHostCredentialReference();
      EMCredential cred = credRef.getCredential();
      BaseHostCreds hostCreds = (BaseHostCreds)cred;
      String userName = cred.getTargetUsername();
      String runAs = hostCreds.getRunas();
      
      // the root can be provided in two ways
      // 1. The credential itself is root
      // 2. The credential runs as root
      if (!(SecEncrUtil.isValidString(userName) && userName.equalsIgnoreCase("root"))
          && !(SecEncrUtil.isValidString(runAs) && runAs.equalsIgnoreCase("root")))
      {
        setMessage(pageModel.getUIBundle().getString("NO_PDP"));
        return false;
      }
    }
    catch (EMCredentialException e)
    {
      // if EMCredentialException is thrown, there's no root
      setMessage(pageModel.getUIBundle().getString("NO_PDP"));
      return false;
    }
    
    return true;
  }
  
  protected final void prepareResults()
  {
    if (isSuccess())
    {
      if (SecEncrUtil.isValidString(getMessage()))
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", getMessage(), true);
      }
    }
    else
    {
      addErrorMessage(null,getPageModel().getUIBundle().getString("ERROR"),getMessage());
      // Clearing the OK action on failure keeps the dialog from moving on.
      setOkAction(null);
    }
  }

    
  protected final void showCommandPopup()
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // Assumes the popup binding was set; a null binding throws here.
    m_showCommandPopup.show(hints);
  }
  
  protected final void addMessage(String componentId, String errMsgSummary, String errMsgDesc, FacesMessage.Severity severity)
  {
    FacesMessage fm = new FacesMessage();
    // A null severity falls back to error.
    if(severity == null) severity = FacesMessage.SEVERITY_ERROR;
    
    fm.setSeverity(severity);
    fm.setSummary(errMsgSummary);
    fm.setDetail(errMsgDesc);
    if (SecEncrUtil.isValidString(componentId))
    {
      FacesContext.getCurrentInstance().addMessage(componentId, fm);
    }
    else
    {
      FacesContext.getCurrentInstance().addMessage(null, fm);
    }
  }

  
  protected final void  addWarningMessage(String componentId, String errMsgSummary, String errMsgDesc)
  {
    addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_WARN);
  }
  
  protected final void addErrorMessage(String componentId, String errMsgSummary, String errMsgDesc)
  {
    addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_ERROR);
  }    
  
  /**
   * Subclasses override these hooks. The defaults pass validation, run nothing and leave the
   * command empty.
   */
  protected boolean validatePage()
  {
    return true;
  }
  
  protected boolean validateCommit()
  {
    return true;
  }
  
  protected String getDefaultOkAction()
  {
    return "";
  }

  protected String getShowHostCredsDialogAction()
  {
    return "";
  }
  
  protected void generateCommand()
  {
    setCommand("");
  } 
  
  protected void executeCommand()
  {
    
  }
  
  public void resetActionButton(ActionEvent event)
  {
    setActionButton(null);
    getPageModel().setCommitEvent(false);
  }  
  
  public RichOutputFormatted getSecurityAdminLabel()
  {
    return m_securityAdminLabel;
  }

  public void setSecurityAdminLabel(RichOutputFormatted securityAdminLabel)
  {
    this.m_securityAdminLabel = securityAdminLabel;
  }
  
  public void setShowCommandPopup(RichPopup showCommandPopup)
  {
    this.m_showCommandPopup = showCommandPopup;
  }

  public RichPopup getShowCommandPopup()
  {
    return m_showCommandPopup;
  }

  public void setOkAction(String okAction)
  {
    this.m_okAction = okAction;
  }

  public String getOkAction()
  {
    return m_okAction;
  }
  
  public void setMessage(String message)
  {
    this.m_message = message;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setCommand(String command)
  {
    this.m_command = command;
  }

  public String getCommand()
  {
    // Never returns null; a null command is replaced by and stored as the empty string.
    if (this.m_command == null)
    {
      this.m_command = "";
    }
    
    return m_command;
  }
  
  public void setSuccess(boolean success)
  {
    this.m_success = success;
  }
  
  public boolean isSuccess()
  {
    return m_success;
  }  
  
  /**
   * Validate if  zero or more than one row is selected
   * 
   * @return true if validation passes
   */
  protected boolean validateSingleOp()
  {
      // Only valid when the page model is a ComponentListPageModel; otherwise this throws
      // ClassCastException.
      List<SecEncrModel> selected = ((ComponentListPageModel)getPageModel()).getSelectedComponents();
    String message = "";
    boolean validationSuccess = true;
    
    // An empty selection and a multi-row selection each add one error message and fail.
    if (!SecEncrUtil.isValidList(selected))
    {
      validationSuccess = false;
      message = getPageModel().getUIBundle().getString("NO_ROW_SELECTED");
    }
    else if (selected.size() > 1)
    {
      validationSuccess = false;
      message = getPageModel().getUIBundle().getString("SELECT_ONLY_ONE_ROW");
    }
    
    if (SecEncrUtil.isValidString(message))
    {
      addErrorMessage(null,getPageModel().getUIBundle().getString("ERROR"), message);
    }

    return validationSuccess;
  }
}
