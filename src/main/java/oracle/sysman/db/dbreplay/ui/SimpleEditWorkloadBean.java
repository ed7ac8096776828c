/*
 * Handles the workload edit page: it checks the name and storage directory inputs, launches a host
 * target selector and handles its return, and runs the submit and cancel actions. Edited values
 * live in the injected trainBean's workload properties and in the storage location bean of the
 * injected pageModel. On submit they are copied onto the workload row picked by the "wkldId" page
 * flow parameter, and then committed through the "Commit" binding, with a rollback if an
 * EMSystemException is thrown. The validators and submit stop early as soon as the FacesContext
 * holds any message.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * JSF UI backing bean for Simple Editing Workload properties
 */
public class SimpleEditWorkloadBean
{
  public SimpleEditWorkloadBean()
  {
    super();
  }
  
  public void launchTargetSelector(ActionEvent actionEvent) 
  {
    // Limits the selector to host targets.
    String[] types = {"host"};
    DbreplayUiUtil.launchTargetSelector(types);    
  }

  public void returnFromTargetSelector(ReturnEvent returnEvent) 
  {
    // A null return value leaves the model untouched and also skips the partial refresh below.
    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean)returnEvent.getReturnValue();
    
    if(targetSelector == null){
      return;
    }
    
    List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
    
    // nothing selected: no update
    if(targets != null && !targets.isEmpty()) {
      // there is a selection, but one host target only should have been selected
      TargetSelectorTarget hostTarget = targets.get(0);
      
      String host = hostTarget.getTargetName(); 

      // update the model and the storage location bean with the selected host
      trainBean.getWorkloadProperties().setCurrentStorageHost(host);
      // Keeps the storage location bean showing the same host as the workload properties.
      pageModel.getStorageLocationBean().setHostName(host);
    }

    // refresh the storage host text input    
    AdfUtil.addPartialTarget(getStorageHostInput());
  }

  /**
   * General name rules run first. The uniqueness check runs only for a non-empty name and only
   * when no message is queued yet; it is given the current workload's id.
   */
  public void validateNameInput(FacesContext facesContext, 
                               UIComponent component, Object value) 
  {
    RichInputText nameComponent = (RichInputText)component;
    String name = (String)value;

    DbreplayValidator.validateName(name, nameComponent, DbreplayUiUtil.getString("WKLD_NAME"));

    // Any queued message counts, including one from another component or of non-error severity.
    if(hasErrorMessages())
    {
      return;
    }

    // make sure workload has unique name
    if (name != null && !(name.isEmpty()))
    {
      DbreplayValidator.validateWorkloadNameUniqueness(nameComponent, getWorkload().getId(),(String)value);
    }            

    if(hasErrorMessages())
    {
      return;
    }
  }

  
  public void validateStorageLocationInput(FacesContext facesContext,
                                           UIComponent component,
                                           Object value)
  {
      // A null or empty directory skips validation entirely.
      String storageLocation = (String)value;

      // the storage directory is validated only when one is given
      if (storageLocation != null && !storageLocation.isEmpty())
      {
          DbreplayValidator.validateDir(storageLocation, component,
          		DbreplayUiUtil.getString("WKLD_EXT_STORAGE_DIR"));

          if(hasErrorMessages())
          {
            return;
          }
      }
  }

  private DbReplayWorkloadVORow getWorkload()
  {
    // Returns the first row of the iterator's view object whose Id equals the page flow "wkldId",
    // or null when none match.
    oracle.jbo.domain.Number wkldId = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("pageFlowScope.wkldId");   

    JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.DbReplayWorkloadVOIterator");

    Row[] workloads = ((iterBind.getViewObject())).getFilteredRows("Id", wkldId);

    if(workloads != null && workloads.length > 0)
    {
      return (DbReplayWorkloadVORow)workloads[0];
    }       
    return null;
  } 

  private boolean hasErrorMessages()
  {
    // Reports whether any message of any severity, for any component, has been queued in this
    // request.
    return (FacesContext.getCurrentInstance().getMessages().hasNext());
  }
  
  private void commit()
  {  
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();  
    // Relies on the current page definition having an operation binding named "Commit".
    bc.getOperationBinding("Commit").execute();
  }

  public String processCancel()
  {
    // Discards uncommitted changes in the application module transaction before navigating with
    // the "cancel" outcome.
    DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
    return "cancel";
  }
  
  /**
   * Returns null to stay on the page when messages exist; otherwise it returns "submit" even after
   * a failed commit, with an error message queued.
   */
  public String processSubmit()
  {    
    String result = "submit";
    
    if(hasErrorMessages())
    {
      return null; 
    }
    
    //Get workload properties
    trainBean.getWorkloadProperties().setCurrentStorageLocation(pageModel.getStorageLocationBean().getStorageLoc());
    DbReplayWorkloadVORow wkld = getWorkload();
    wkld.setName(trainBean.getWorkloadProperties().getWkldName());
    wkld.setDescription(trainBean.getWorkloadProperties().getWkldDescription());    
    
    String currentStorageLocation = trainBean.getWorkloadProperties().getCurrentStorageLocation();
    // Host and directory are written only when both are non-empty, and each only if it differs
    // from the row. For example, with the host unchanged and the directory changed, only
    // setUserManagedStorageHostDir is called.
    if (currentStorageLocation != null && !currentStorageLocation.isEmpty())
    {
        String currentStorageHost = trainBean.getWorkloadProperties().getCurrentStorageHost();
        if (currentStorageHost != null && !currentStorageHost.isEmpty())
        {
            if (!currentStorageHost.equals(wkld.getCurrentStorageHost()))
            {
                // Update storage host
                wkld.setUserManagedStorageHostName(currentStorageHost);
            }
            
            if (!currentStorageLocation.equals(wkld.getCurrentStorageLocation()))
            {
                // Update storage directory
                wkld.setUserManagedStorageHostDir(currentStorageLocation);
            }
        }
    }
    
    // Both time zones are copied without any check, so a null selection clears the row's value.
    String captureDbTimeZone = trainBean.getWorkloadProperties().getCaptureDbTimeZoneOffset();
    wkld.setCaptureDbTimeZone(captureDbTimeZone);

    String tempCaptureAshTimeZone = trainBean.getWorkloadProperties().getCaptureASHTimeZoneOffset();    
    wkld.setCaptureAshTimeZone(tempCaptureAshTimeZone);
    
    // commit
    try
    {
      // Only EMSystemException is caught; on it the transaction is rolled back and a failure
      // message names the workload.
      commit();
      
    	DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_UPDATE_SUC",
          DbreplayUiUtil.getString("WORKLOAD"), wkld.getName()); 
    }
    catch(EMSystemException e)
    {
      DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
      
      DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ENTITY_UPDATE_FAIL",
          DbreplayUiUtil.getString("WORKLOAD"), wkld.getName());
    }
    
    return result; 
  }

  private WorkloadTrainView trainBean;

  public void setTrainBean(WorkloadTrainView trainBean) {
    this.trainBean = trainBean;
  }

  public WorkloadTrainView getTrainBean() {
    return trainBean;
  }

  private SimpleEditWorkloadModel pageModel;

  public void setPageModel(SimpleEditWorkloadModel pageModel) {
    this.pageModel = pageModel;
  }

  public SimpleEditWorkloadModel getPageModel() {
    return pageModel;
  }

  private RichInputText storageHostInput;

  public void setStorageHostInput(RichInputText storageHostInput) {
    this.storageHostInput = storageHostInput;
  }


  public RichInputText getStorageHostInput() {
    return storageHostInput;
  }
}
