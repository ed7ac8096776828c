package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.text.MessageFormat;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.lm.ui.project.TaskTreeModel;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;

/**
 * 'Task name' custom validator: checks for name clashes with existing tasks.
 */
public class ValidateChangeTask implements ValueChangeListener {

  public ValidateChangeTask() {
  }

  private SdkLmAMImpl getSdkLmAM() {
    SdkLmAMImpl retAM = UiUtil.getSdkLmDataControl();
    return retAM;
  }

  /**
   * Access the TaskTreeModel instance.
   * 
   * @return  TaskTreeModel instance
   */
  private TaskTreeModel getTaskTreeModel() {
    TaskTreeModel ttm =
      (TaskTreeModel) AdfUtil.evaluateExpression("#{pageFlowScope.TaskTreeModel}", Object.class);

    return ttm;
  }

  /**
   * @param newName  New task name value of the selected task.
   * @return  True if the name is found to be unique and the selected task is updated with new name; else false. 
   */
  private boolean isUniqueTaskName(String newName) {
    boolean isUnique = true;
    

    // Assumes the tree model has a selected task; with none, t is null and the next line throws.
    Task t = getTaskTreeModel().getSelectedTask();
    oracle.jbo.domain.Number taskId = t.getIdAsNumber();
    
    // Only when the model reports the name as unique is the selected task renamed, so a clashing
    // name never reaches the task.
    isUnique = getTaskTreeModel().isUniqueName(newName, taskId);
    if (isUnique) {
      t.setName(newName);
    }
    
    return isUnique;
  }
  
  /**
   * Renames the selected task as a side effect of a successful uniqueness check, not just
   * validation.
   */
  @Override
  public void processValueChange(ValueChangeEvent event) throws AbortProcessingException {
    Object newValue = event.getNewValue();

    FacesContext context = FacesContext.getCurrentInstance();
    RichInputText input = (RichInputText) event.getComponent();

    FacesMessage fm = null;
    String msg = null, hdr = null;

    // newValue.toString() throws if the submitted value is null.
    boolean isunq = isUniqueTaskName(newValue.toString());
    if (!isunq) {

      // Marking the input invalid and queuing the warning on its client ID shows the message next
      // to the field; throwing AbortProcessingException then stops any other listeners for this
      // event.
      input.setValid(false);

      hdr = UiUtil.getRB().getString("HDR_TASKNOTUNIQ");
      msg = MessageFormat.format(UiUtil.getRB().getString("MSG_TASKNOTUNIQ"), newValue);
      fm = new FacesMessage(FacesMessage.SEVERITY_WARN, msg, null);
      context.addMessage(input.getClientId(context), fm);
      throw new AbortProcessingException();

    } 
  }
}
