package oracle.sysman.db.dbreplay.ui;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the Simple Edit Replay page.
 */
public class SimpleEditReplayBean
{
  /** Storage host input field */
  private RichInputText storageHostInput;

  /** Replay edit task flow bean */
  private ReplayEditTaskFlowBean taskFlowBean;

  /** Simple Edit Replay Page Model */
  private SimpleEditReplayModel pageModel;
  
  /** Launches a target selector for host selection */
  public void launchTargetSelector(ActionEvent actionEvent)
  {
    final String[] types = { "host" };
    DbreplayUiUtil.launchTargetSelector(types);
  }

  /** Handles the return of the host target selector */
  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    // A null return value means the selector was closed without a choice, and the host field is
    // not refreshed in that case.
    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean) returnEvent.getReturnValue();
    if(targetSelector == null)
      return;

    List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
    if(targets != null && !targets.isEmpty())
    {
      // Only the first selected host is used. The host is written to both the replay properties
      // and the storage location bean so that the two stay in step.
      TargetSelectorTarget hostTarget = targets.get(0);
      String host = hostTarget.getTargetName();
      taskFlowBean.getReplayProperties().setDbHostName(host);
      pageModel.getStorageLocationBean().setHostName(host);
    }
     
    AdfUtil.addPartialTarget(getStorageHostInput());
  }

  /**
   * Cancel Action
   * @return String
   */
  public String processCancel()
  {
    // Discards every pending change in the application module transaction, not only the ones made
    // on this page.
    DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
    return "cancel";
  }

  /**
   * Submit Action
   *
   * @return String
   */
  public String processSubmit()
  {
    // If any error messages have been queued then return to the current page.
    if(this.hasErrorMessages())
    {
      // Returning null keeps the user on the current page so the queued messages are shown.
      return null;
    }

    // update replay and trial properties
    taskFlowBean.getReplayProperties().setReplayStorageLocation(pageModel.getStorageLocationBean().getStorageLoc());
    // getTrial may return null when no trial matches the trialId parameter, and the next line
    // would then throw.
    DbReplayTrialVORow trial = this.getTrial();
    trial.setName(taskFlowBean.getReplayProperties().getName());
    trial.setDescription(taskFlowBean.getReplayProperties().getDescription());

    // update replay directory
    String replayStorageLocation = taskFlowBean.getReplayProperties().getReplayStorageLocation();
    // The host and the temp storage directory are updated only when both the storage location and
    // the host are non-empty, and a field is written only when its value differs from what is
    // stored.
    if(replayStorageLocation != null && !replayStorageLocation.isEmpty())
    {
      String replayDbStorageHost = taskFlowBean.getReplayProperties().getDbHostName();
      if(replayDbStorageHost != null && !replayDbStorageHost.isEmpty())
      {
        if(!replayDbStorageHost.equals(trial.getReplayHostName()))
          trial.setReplayHostName(replayDbStorageHost);

        if(!replayStorageLocation.equals(trial.getReplayHostTmpStorageDir()))
          trial.setReplayHostTmpStorageDir(replayStorageLocation);
      }
    }
        
    //Update replay timezone
    trial.setReplayDbTimeZone(this.taskFlowBean.getReplayProperties().getReplayDbTimeZone());

    try
    {
      // On an EMSystemException everything is rolled back and an error message is queued, but the
      // method still returns "submit", so navigation proceeds either way.
      commit();
      
      // Show the confirmation message
      DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_UPDATE_SUC", 
                                      DbreplayUiUtil.getString("REPLAY"), trial.getName());
    }
    catch(EMSystemException e)
    {
      // Rollback changes contained in the transaction
      DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
      // Show the error message 
      DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ENTITY_UPDATE_FAIL",
                                      DbreplayUiUtil.getString("REPLAY"), trial.getName());
    }

    return "submit";
  }

  /**
   * Determine if any error messages have been queued during page processing.
   * @return boolean
   */
  private boolean hasErrorMessages()
  {
    // Get the current messages; if there are any return to the current page.
    return FacesContext.getCurrentInstance().getMessages().hasNext();
  } 

  /**
   * Commit the transaction containing changes associated with this page.
   */
  private void commit()
  {
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    bc.getOperationBinding("Commit").execute();
  }

  /**
   * Validates the trial name input.
   * @param facesContext current faces context
   * @param component component being validated
   * @param value value to be validated
   */
  public void validateNameInput(FacesContext facesContext, UIComponent component, Object value)
  {
    // Uniqueness is checked only when the name passes basic validation without queuing any
    // message. Because hasErrorMessages looks at all queued messages, an error from another field
    // also skips this check.
    String name = (String) value;
    
    // Check trial name for validity
    DbreplayValidator.validateName(name, component, DbreplayUiUtil.getString("TRIAL_NAME"));
    if(!this.hasErrorMessages() && !DbreplayUiUtil.isEmpty(name))
    {
      // Check trial name for uniqueness
      DbreplayValidator.validateReplayNameUniqueness(component, this.getTaskIdTaskFlowParameter(), this.getTrialIdTaskFlowParameter(), name);
    } 
  }

  // Getters and Setters
  
  /** Retrieve ReplayTrialVORow using task flow parameter trialId */
  private DbReplayTrialVORow getTrial()
  {
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    DbReplayTrialVORow trial = am.findTrialById(getTrialIdTaskFlowParameter());
    if(trial != null)
      return trial;

    return null;
  }
  
  /**
   * Get the Task Identifier task flow id parameter.
   * @return Number
   */
  public Number getTaskIdTaskFlowParameter()
  {
    // The cast throws ClassCastException if the page flow scope holds a value of any other type;
    // an absent value gives null.
    Number param = (Number)AdfUtil.pageFlowScope().get("taskId");
    return param;
  }
  
  /**
   * Get the Trial Identifier task flow id parameter.
   * @return Number
   */
  public Number getTrialIdTaskFlowParameter()
  {
    Number param = (Number)AdfUtil.pageFlowScope().get("trialId");
    return param;
  }

  /**
   * Set storage host input field.
   * @param storageHostInput storage host input field.
   */
  public void setStorageHostInput(RichInputText storageHostInput)
  {
    this.storageHostInput = storageHostInput;
  }

  /**
   * Get storage host input field.
   * @return RichInputText
   */
  public RichInputText getStorageHostInput()
  {
    return this.storageHostInput;
  }
  
  /**
   * Set replay edit task flow bean.
   * @param taskFlowBean replay edit task flow bean.
   */
  public void setTaskFlowBean(ReplayEditTaskFlowBean taskFlowBean)
  {
    this.taskFlowBean = taskFlowBean;
  }
  
  /**
   * Get replay edit task flow bean.
   * @return ReplayEditTaskFlowBean
   */
  public ReplayEditTaskFlowBean getTaskFlowBean()
  {
    return this.taskFlowBean;
  }
  
  /** 
   * Set page model.
   * @param pageModel simple edit page model.
   */
  public void setPageModel(SimpleEditReplayModel pageModel)
  {
    this.pageModel = pageModel;
  }
  
  /** Get page model.
   * @return SimpleEditReplayModel 
   */
  public SimpleEditReplayModel getPageModel()
  {
    return this.pageModel;
  }
}
