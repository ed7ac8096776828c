/*
 * Edits an existing trial: processOk copies the trimmed name and description from the task flow
 * bean's trial properties onto the trial row and commits the application module transaction,
 * rolling back and reporting failure on a system exception. Name validation is delegated to the
 * task flow's TrialValidator.
 */
package oracle.sysman.as.asreplay.ui;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EditTrialPageView
{
  /**
   * Supplies the trial row, its editable properties and the validator; must be set before any
   * handler runs.
   */
  CreateTrialTaskFlow taskFlowBean;
  
  public EditTrialPageView()
  {
    super();
  }

  public String processOk()
  {
    // Trim the blank spaces from name and description.

    if (hasErrorMessages())
    {
      // Messages already queued by validators keep the dialog open.
      return null;
    }

    ASReplayTrialVORow trial = taskFlowBean.getTrial();

    String name = taskFlowBean.getTrialProperties().getName();
    // A null name or description is stored as an empty string rather than null.
    trial.setName(name != null ? name.trim() : "");

    String desc = taskFlowBean.getTrialProperties().getDescription();
    trial.setDescription(desc != null ? desc.trim() : "");

    try
    {
      commit();
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                           "ENTITY_EDIT_SUC",
                                           AsAsreplayUiMsgUtil.getString("TRIAL"),
                                           trial.getName());
    }
    catch (EMSystemException e)
    {
      //Reset attribute values to original values in database.
      AsreplayUtil.getApplicationModule().getTransaction().rollback();
      // Queued after the rollback has restored the row's database values.
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                           "ENTITY_EDIT_FAIL",
                                           AsAsreplayUiMsgUtil.getString("TRIAL"),
                                           trial.getName());
    }
    // Returned after both success and failure; the queued message tells the user which happened.
    return "submit";
  }

  public String processCancel()
  {
    return "cancel";
  }

  public void validateNameInput(FacesContext facesContext, UIComponent component,
                                Object value)
  {
    getValidator().validateNameInput(facesContext, component, value);
  }

  private TrialValidator getValidator()
  {
    return taskFlowBean.getTrialValidator();
  }

  private void commit()
  {
    AsreplayUtil.getApplicationModule().getTransaction().commit();
  }

  private boolean hasErrorMessages()
  {
    return FacesContext.getCurrentInstance().getMessages().hasNext();
  }

  /**
   * @param taskFlowBean the taskFlowBean to set
   */
  public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean)
  {
    this.taskFlowBean = taskFlowBean;
  }

  /**
   * @return the taskFlowBean
   */
  public CreateTrialTaskFlow getTaskFlowBean()
  {
    return taskFlowBean;
  }

}
