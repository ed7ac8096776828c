/*
 * Handles the edit-workload dialog. processOk copies the trimmed name and description, plus the
 * external storage host and directory, from the train bean's workload properties onto the workload
 * row, then commits the application module transaction and rolls it back on a system exception.
 * The host field is filled from a host-only target selector opened by launchTargetSelector and
 * read back in returnFromTargetSelector. processOk returns "submit" whether the commit succeeds or
 * fails; only messages already queued by the validators keep the dialog open by returning null.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.as.asreplay.ui.util.WorkloadValidator;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class EditWorkloadPageView
{
  private RichInputText storageHostInput;
  private RichInputText storageLocInput;
  /**
   * Shared train bean; both the workload row and its editable properties come from it, so it must
   * be set before any handler runs.
   */
  private CreateWorkloadTrainView trainViewBean;

  public String processOk()
  {
    // Trim the name and description to remove unnecessary
    // spaces.
    if (hasErrorMessages())
    {
      return null;
    }

    // The row is edited in place and the change is only persisted by the commit below.
    ASReplayWorkloadVORow wkld = trainViewBean.getWorkload();
    wkld.setName(trainViewBean.getWorkloadProperties().getName().trim());
    String description = trainViewBean.getWorkloadProperties().getDescription();
    // A null description is stored as null; otherwise surrounding spaces are removed.
    if (description != null)
    {
      description = description.trim();
    }
    wkld.setDescription(description);

    // The host name is copied as selected, while the repository directory is trimmed.
    wkld.setExtStorageHostName(trainViewBean.getWorkloadProperties().getExtStorageHostName());
    wkld.setExtStorageHostWkldReposDir(trainViewBean.getWorkloadProperties().getExtStorageHostWkldReposDir().trim());
    try
    {
      commit();
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                           "ENTITY_EDIT_SUC",
                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                           wkld.getName());
    }
    catch (EMSystemException ex)
    {
      //Reset attribute values to original values in database.
      AsreplayUtil.getApplicationModule().getTransaction().rollback();
      // The rollback restores the row's values before the failure message is queued, so the dialog
      // reflects the database state.
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                           "ENTITY_EDIT_FAIL",
                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                           wkld.getName());
    }
    // Returned after both success and failure; the outcome is told to the user through the queued
    // message.
    return "submit";
  }

  public String processCancel()
  {
    return "cancel";
  }

  public void launchTargetSelector(ActionEvent ae)
  {
    ArrayList<String> filterTypes = new ArrayList<String>();
    // The selector is limited to host targets, matching the check in returnFromTargetSelector.
    filterTypes.add("host");
    TargetUtil.prepareTargetSelectorUiBean(filterTypes, true);
  }

  public void returnFromTargetSelector(ReturnEvent re)
  {
    // A null return value leaves the host field untouched and skips the re-render.
    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean) re.getReturnValue();
    if (targetSelector == null)
    {
      // No target selector result was returned
      return;
    }
    else
    {
      List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
      // update value in bean
      if ((targets != null) && (!targets.isEmpty()))
      {
        // Only the first selected target is used
        TargetSelectorTarget hostTarget = targets.get(0);

        // Get target type
        if (!"host".equals(hostTarget.getTargetType()))
        {
          // This is not a Host type target,
          // Produce an EMApplicationException
          EMApplicationException ex =
            AsAsreplayUiMsgUtil.generateApplicationException(MessageType.ERROR,
                                                             "NON_HOST_TARGET_TYPE");
          // Throwing aborts the listener, so the host name is not changed and the field is not
          // re-rendered.
          throw ex;
        }
        else
        {
          // Assign target host name
          this.trainViewBean.getWorkloadProperties().setExtStorageHostName(hostTarget.getTargetName());
        }
      }
    }
    // Also reached when the selector returned no targets, in which case the field repaints with
    // its old value.
    AdfUtil.addPartialTarget(getStorageHostInput());
  }

  public void validateNameInput(FacesContext facesContext, UIComponent component,
                                Object value)
  {
    getValidator().validateNameInput(facesContext, component, value);
  }

  private WorkloadValidator getValidator()
  {
    // Validator instance comes from the train bean, so name checks share its state.
    return trainViewBean.getWorkloadValidator();
  }

  public void validateDescriptionInput(FacesContext facesContext,
                                       UIComponent component, Object value)
  {
    String description = (String) value;
    // Description checks use the static validator and need no bean state.
    WorkloadValidator.validateDescription(description, component);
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
   * @param trainViewBean the trainViewBean to set
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }

  public void setStorageHostInput(RichInputText storageHostInput)
  {
    this.storageHostInput = storageHostInput;
  }

  public RichInputText getStorageHostInput()
  {
    return storageHostInput;
  }

  public void setStorageLocInput(RichInputText storageLocInput)
  {
    this.storageLocInput = storageLocInput;
  }

  public RichInputText getStorageLocInput()
  {
    return storageLocInput;
  }
}
