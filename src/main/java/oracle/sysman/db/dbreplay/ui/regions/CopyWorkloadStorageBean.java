/*
 * Backs the copy-workload dialog's host pickers. For either the destination or the source side it
 * opens a target selector limited to hosts. When the selector returns, it writes the first chosen
 * host into the shared CopyWorkloadStorageModel and into that side's StorageLocViewBean, then
 * points that side's credential bean at the host. Each side has a launch and return pair; the two
 * pairs differ only in which model fields, input and credential panel they touch. setRegionModel
 * must be called before a selection returns, because both return handlers dereference the model.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.dbreplay.ui.DbreplayWorkload;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CopyWorkloadStorageBean 
{  
  /**
   * Shared by all instances; here it only logs credential-bean update failures.
   */
  private static Logger m_log = Logger.getLogger(CopyWorkloadStorageBean.class);
  
  /**
   * Receives the host names and supplies the storage-location beans that the return handlers write
   * to. The bean's own host string fields below are not changed by those handlers.
   */
  private CopyWorkloadStorageModel regionModel;
  private DbreplayWorkload workloadProperties ;

  private RichCommandButton dialogOkButton;
  private RichCommandButton dialogCancelButton;
  
  // UI binding for host selection  
  private RichInputText hostInput;
  /**
   * Source-side counterpart of hostInput; it is redrawn after a source host selection.
   */
  private RichInputText srcHostInput;
  
  /**
   * Redrawn after a destination host selection so the credential fields reflect the new host.
   */
  private RichPanelGroupLayout credPanelGroupLayout;
  /**
   * Source-side counterpart of credPanelGroupLayout, redrawn after a source host selection.
   */
  private RichPanelGroupLayout srcCredPanelGroupLayout;
  
  // UI bindings for storage location  
  private EMCredsSegmentBean hostCredBean;
  private EMCredsSegmentBean srcHostCredBean;
  
  private StorageLocViewBean hostStorageBean;
  private StorageLocViewBean srcHostStorageBean;
  
  // Host, credential and storage location
  private String hostName;
  private String hostCredRefGUID;
  private String hostStoragetLocation;
  private String srcHostStorageHost;
  private String srcHostStorageHostCredRefGUID;
  private String srcHostStorageLocation;
  
  /**
   * Makes exactly the same call as launchSrcTargetSelector; the two differ only in name.
   */
  public void launchTargetSelector(ActionEvent actionEvent) 
  {
    // Filter the target selector on host targets
    String[] types = new String[] {"host"};
    DbreplayUiUtil.launchTargetSelector(types);
  }

  /**
   * A null return value exits before the partial refresh. A null or empty selection still redraws
   * the host input and credential panel but changes no values.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent) 
  {
    //Get the TargetSelectorUIBean from the ReturnEvent, which contains the list of selected targets
    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean) returnEvent.getReturnValue();
    // Return if the input is null
    if (targetSelector == null)
      return;
    
    List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
    // Only update the host and credentials when a target was selected
    if (targets != null && !targets.isEmpty())
    {
      // Store the host target and its type
      TargetSelectorTarget hostTarget = targets.get(0);
      // Only the first selected target is used and any others are ignored. Its type is reused
      // below as both the target type and the credential type.
      String host = hostTarget.getTargetName();
      String hostType = hostTarget.getTargetType();
      
      // Set the destination host in the storage location bean
      regionModel.setStorageHostName(host);    
      // The host goes into both the model and the storage-location bean so they stay in step.
      // submitJob reads the model's storageHostName for the destination target.
      regionModel.getHostStorageLocBean().setHostName(host);

      // Update the credential bean for the selected host
      try
      {
        String NULL = null;
        // The credential bean updated here is the one owned by the destination StorageLocViewBean,
        // not the hostCredBean field. The host name and type are each passed twice, with null in
        // the fourth position.
        DbreplayUiUtil.updateEditCredentialBean(regionModel.getHostStorageLocBean().getCredBean(),
                                                 host, hostType, 
                                                 NULL, hostType, host);
      }
      catch (EMCredentialException emce)
      {
        // A credential failure is only logged. The host change above stays in place and the page
        // is still refreshed.
        m_log.severe("could not update credential bean.", emce);
      }

    }

    // Add partial targets for regions that need to be refreshed
    AdfUtil.addPartialTarget(getHostInput());
    AdfUtil.addPartialTarget(getCredPanelGroupLayout());
  }
  
  /**
   * Source-side twin of launchTargetSelector, with the same host-only filter.
   */
  public void launchSrcTargetSelector(ActionEvent actionEvent) 
  {
    // Filter the target selector on host targets
    String[] types = new String[] {"host"};
    DbreplayUiUtil.launchTargetSelector(types);
  }
  /**
   * Follows the same flow as returnFromTargetSelector, but writes to the model's srcStorageHost
   * and the source StorageLocViewBean, and redraws the source input and credential panel.
   */
  public void returnFromSrcTargetSelector(ReturnEvent returnEvent) 
  {
    //Get the TargetSelectorUIBean from the ReturnEvent, which contains the list of selected targets
    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean) returnEvent.getReturnValue();
    // Return if the input is null
    if (targetSelector == null)
      return;
    
    List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
    // Only update the host and credentials when a target was selected
    if (targets != null && !targets.isEmpty())
    {
      // Store the host target and its type
      TargetSelectorTarget hostTarget = targets.get(0);
      String host = hostTarget.getTargetName();
      String hostType = hostTarget.getTargetType();
      
      // Set the source host in the storage location bean
      regionModel.setSrcStorageHost(host);    
      // submitJob uses srcStorageHost for the source job target and the sourceHostName variable,
      // so it must match the source location bean.
      regionModel.getSrcStorageHostLocBean().setHostName(host);

      // Update the credential bean for the selected host
      try
      {
        String NULL = null;
        DbreplayUiUtil.updateEditCredentialBean(regionModel.getSrcStorageHostLocBean().getCredBean(),
                                                 host, hostType, 
                                                 NULL, hostType, host);
      }
      catch (EMCredentialException emce)
      {
        // As on the destination side, the failure is logged and the chosen source host is kept.
        m_log.severe("could not update credential bean.", emce);
      }
      
    }

    // Add partial targets for regions that need to be refreshed
    AdfUtil.addPartialTarget(getSrcHostInput());
    AdfUtil.addPartialTarget(getSrcCredPanelGroupLayout());
  }

  /**
   * Returns the region model's destination bean, not the hostStorageBean field. A value passed to
   * setHostStorageBean is therefore not what this getter returns.
   */
  public StorageLocViewBean getHostStorageBean(){
      return regionModel.getHostStorageLocBean();
  }

  public void setWorkloadProperties(DbreplayWorkload workloadProperties)
  {
    this.workloadProperties = workloadProperties;
  }

  public DbreplayWorkload getWorkloadProperties()
  {
    return workloadProperties;
  }

  public void setDialogOkButton(RichCommandButton dialogOkButton)
  {
    this.dialogOkButton = dialogOkButton;
  }

  public RichCommandButton getDialogOkButton()
  {
    return dialogOkButton;
  }

  public void setDialogCancelButton(RichCommandButton dialogCancelButton)
  {
    this.dialogCancelButton = dialogCancelButton;
  }

  public RichCommandButton getDialogCancelButton()
  {
    return dialogCancelButton;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostCredRefGUID( String hostCredRefGUID)
  {
    this.hostCredRefGUID = hostCredRefGUID;
  }

  public String getHostCredRefGUID()
  {
    return hostCredRefGUID;
  }

  public void setStoragetLocation( String copyDestLoc)
  {
    this.hostStoragetLocation = copyDestLoc;
  }

  public String getHostStoragetLocation()
  {
    return hostStoragetLocation;
  }

  public void setSrcHostStorageHost(String srcHostStorageHost)
  {
    this.srcHostStorageHost = srcHostStorageHost;
  }

  public String getSrcHostStorageHost()
  {
    return srcHostStorageHost;
  }

  public void setSrcHostStorageHostCredRefGUID(String srcHostStorageHostCredRefGUID)
  {
    this.srcHostStorageHostCredRefGUID = srcHostStorageHostCredRefGUID;
  }

  public String getSrcHostStorageHostCredRefGUID()
  {
    return srcHostStorageHostCredRefGUID;
  }

  public void setSrcHostStorageLocation(String srcHostStorageLocation)
  {
    this.srcHostStorageLocation = srcHostStorageLocation;
  }

  public String getSrcHostStorageLocation()
  {
    return srcHostStorageLocation;
  }

  public void setHostInput(RichInputText hostInput)
  {
    this.hostInput = hostInput;
  }

  public RichInputText getHostInput()
  {
    return hostInput;
  }

  public void setSrcHostInput(RichInputText srcHostInput)
  {
    this.srcHostInput = srcHostInput;
  }

  public RichInputText getSrcHostInput()
  {
    return srcHostInput;
  }

  public void setCredPanelGroupLayout(RichPanelGroupLayout credPanelGroupLayout)
  {
    this.credPanelGroupLayout = credPanelGroupLayout;
  }

  public RichPanelGroupLayout getCredPanelGroupLayout()
  {
    return credPanelGroupLayout;
  }

  public void setSrcCredPanelGroupLayout(RichPanelGroupLayout srcCredPanelGroupLayout)
  {
    this.srcCredPanelGroupLayout = srcCredPanelGroupLayout;
  }

  public RichPanelGroupLayout getSrcCredPanelGroupLayout()
  {
    return srcCredPanelGroupLayout;
  }

  /**
   * Must be called before either return handler runs; both handlers read this model without a null
   * check.
   */
  public void setRegionModel(CopyWorkloadStorageModel regionModel)
  {
    this.regionModel = regionModel;
  }

  public CopyWorkloadStorageModel getRegionModel()
  {
    return regionModel;
  }

  public void setSrcHostCredBean(EMCredsSegmentBean srcHostCredBean)
  {
    this.srcHostCredBean = srcHostCredBean;
  }

  public EMCredsSegmentBean getSrcHostCredBean()
  {
    return srcHostCredBean;
  }

  public void setHostStorageBean(StorageLocViewBean hostStorageBean)
  {
    this.hostStorageBean = hostStorageBean;
  }

  public void setSrcHostStorageBean(StorageLocViewBean srcHostStorageBean)
  {
    this.srcHostStorageBean = srcHostStorageBean;
  }

  public StorageLocViewBean getSrcHostStorageBean()
  {
    return srcHostStorageBean;
  }

  public void setHostCredBean(EMCredsSegmentBean hostCredBean)
  {
    this.hostCredBean = hostCredBean;
  }

  public EMCredsSegmentBean getHostCredBean()
  {
    return hostCredBean;
  }
}
