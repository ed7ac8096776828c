/*
 * Backs an attachments popup for either a plan (project) or one of its tasks. initPlanAtt or
 * initTaskAtt stores the attachment type, the project or task object, and the ids in page flow
 * scope. handleOK later reads them back, saves the attachment list through the data control,
 * records the new count and a COMMIT status, and sets the command's outcome; handleCancel only
 * records CANCEL and sets the same outcome. The id and owner getters fall back to page flow scope
 * when the bean field is unset, so the values carry across requests of the flow.
 */
package oracle.sysman.core.lm.ui.project;

import java.text.MessageFormat;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.util.ProjectTaskBase;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class ManageAttachBacking
{
  /**
   * Project id, owner and task id may be set directly; when a field is null, its getter reads the
   * value from page flow scope instead.
   */
  private oracle.jbo.domain.Number projectId;
  private String projectOwner;
  private oracle.jbo.domain.Number taskId;
  private Integer attcount;
  private String returnPopup;
  public static final String S_RET_STATUS_PARAM = "returnPopup";
  public static final String S_RET_TASK_ID_PARAM = "taskId";
  public static final String S_RET_ATTA_COUNT_PARAM = "attcount";
  private static final String C_DOCANCEL = "docancel";

  /** The logger used by instances of this class */
  private static final Logger s_log = Logger.getLogger(ManageAttachBacking.class);

  public void handleOK(ActionEvent actionEvent)
  {
    // Get attach type and save attachment list
    String atttype = (String) UiUtil.getPFS().get("attachType");
    // Only save when an attachment type has been initialized
    if (atttype != null )
      doSave(actionEvent, C_DOCANCEL);
  }  

  public boolean isCanEditAttach()
  {
    String user = EMExecutionContext.getExecutionContext().getEMUser();
    boolean su = EMSecurityContext.getSecurityContext().isSuperUser();
    // A superuser may always edit; otherwise the current user must equal the owner, so a null
    // owner denies editing.
    return  su || user.equals(getProjectOwner());
  }

  private void doSave(ActionEvent actionEvent, String outcome)
  {
    ProjectTaskBase projOrTask = (ProjectTaskBase) UiUtil.getPFS().get("projectTaskBase");
    String atttype = (String) UiUtil.getPFS().get("attachType");
    // Any type other than "plan" is treated as a task, which matches the two values saveAttrs is
    // given.
    if (atttype.equals("plan"))
      UiUtil.getSdkLmDataControl().replaceProjectAttachements((Project) projOrTask);
    else
      UiUtil.getSdkLmDataControl().replaceTaskAttachements((Task) projOrTask);
    
    // The new count and the COMMIT status stay on the bean, where getAttcount and getReturnPopup
    // expose them.
    setAttcount(projOrTask.getAttachmentCount());
    setReturnPopup("COMMIT");

    UIXCommand command = (UIXCommand) actionEvent.getSource();
    // Replacing the command's action makes its navigation use the given outcome.
    command.setAction(new EMActionOutcome(outcome));
  }

  public void handleCancel(ActionEvent actionEvent)
  {
    // Return the outcome without saving the attachments; the popup should dismiss.
    setReturnPopup("CANCEL");
    UIXCommand command = (UIXCommand) actionEvent.getSource();
    command.setAction(new EMActionOutcome(C_DOCANCEL));
  }   

  private void saveAttrs(String atttype, ProjectTaskBase projOrTask)
  {
    // These are the same keys that handleOK, doSave and the id and owner getters read back.
    Map pfs = UiUtil.getPFS();
    pfs.put("attachType" , atttype);
    pfs.put("projectTaskBase", projOrTask);
    pfs.put("projectId", getProjectId());
    pfs.put("projectOwner", getProjectOwner());
    pfs.put("taskId", getTaskId());  
  }
  
  public void initPlanAtt()
  {
    // Without a project id there is no plan to attach to, so the error is logged and a system
    // exception is thrown.
    if (this.getProjectId() == null)
    {
      s_log.severe(UiUtil.getRB().getString("EXCEPTIONPLANATT"));
      throw UiNLSUtil.getSystemException("EXCEPTIONPLANATT", null, null);
    }
    // A Project built from the id alone is what doSave later casts and passes to the data control.
    saveAttrs("plan", new Project(getProjectId().longValue()));
  }
  
  public void initTaskAtt()
  {
    if (getProjectId() != null && getTaskId() != null)
    {
      oracle.jbo.domain.Number projectId = getProjectId();
      Task task = new Task(getTaskId().longValue(), new Project(projectId.longValue()));
      saveAttrs("task", task);
      
      // The task is also stored under "taskNode", in addition to the keys saveAttrs writes.
      UiUtil.getPFS().put("taskNode", task);
      return;
    }
    
    // Example: with project id 5 and no task id, errid is "ProjectId: 5TaskId: null", and it is
    // formatted into the logged message only; the thrown exception carries no ids.
    String errid = "ProjectId: " + getProjectId() + "TaskId: " + getTaskId();
    Object[] args = {errid};
    String errmsg = UiUtil.getRB().getString("EXCEPTIONTASKATT");
    String emsg = MessageFormat.format(errmsg,  args);
    s_log.severe(emsg);
    throw UiNLSUtil.getSystemException("EXCEPTIONTASKATT", null, null);
  }
 
  public void errorHandler()
  {
    ControllerContext context = ControllerContext.getInstance();
    ViewPortContext currentRootViewPort = context.getCurrentRootViewPort();       
    Exception exceptionData = currentRootViewPort.getExceptionData();
    // The exception data is read before this check but used only when one is present; clearing it
    // keeps the same error from being reported again.
    if (currentRootViewPort.isExceptionPresent())
    {
      s_log.severe("ECM CAP: Error adding attachment", exceptionData);
      currentRootViewPort.clearException();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, exceptionData.getMessage(),null);

      // A second dialog follows the raw message, giving a generic header with the exception
      // message formatted into the text.
      String errmsg = UiUtil.getRB().getString("ERRMSG_UNEXPERR");
      String errhdr = UiUtil.getRB().getString("ERRHDR_UNEXPERR");
      String emsg = MessageFormat.format(errmsg, exceptionData.getMessage());

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errhdr, emsg);

    }
  }

  public void setProjectId(oracle.jbo.domain.Number projectId)
  {
    this.projectId = projectId;
  }

  public oracle.jbo.domain.Number getProjectId()
  {
    // Example: with the field unset and page flow scope holding 42 under "projectId", 42 is
    // returned.
    return this.projectId != null ? this.projectId : (oracle.jbo.domain.Number) UiUtil.getPFS().get("projectId");
  }

  public void setReturnPopup(String returnPopup)
  {
    this.returnPopup = returnPopup;
  }

  public String getReturnPopup()
  {
    return returnPopup;
  }

  public void setTaskId(oracle.jbo.domain.Number taskId)
  {
    this.taskId = taskId;
  }

  public oracle.jbo.domain.Number getTaskId()
  {
    return this.taskId != null ? this.taskId : (oracle.jbo.domain.Number) UiUtil.getPFS().get("taskId");
  }
  
  public void setProjectOwner(String projectOwner)
  {
    this.projectOwner = projectOwner;
  }

  public String getProjectOwner()
  {
    return this.projectOwner != null ? this.projectOwner : (String) UiUtil.getPFS().get("projectOwner");
  }
  
  public Integer getAttcount()
  {
    return attcount;
  }

  public void setAttcount(Integer attcount)
  {
    this.attcount = attcount;
  }

}
