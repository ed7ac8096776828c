/*
 * Backs the storage page of the subset wizard. Its labels switch between plain and copy wording
 * based on the subset properties held by the shared train bean. It reacts to the user's copy
 * choice and checks input before moving on. On Next, credentials are checked and saved, then the
 * storage host and directory are written into the subset properties and into every workload
 * subset. Any FacesMessage queued during that work keeps the user on the page. The train bean must
 * be injected before any getter or handler runs, because nearly every method reads through it.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;

import java.util.Iterator;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SubsetStorageView
{

  /**
   * Shared by the static helpers; exceptions are logged here only at fine level, while the user
   * sees them through message dialogs.
   */
  private static Logger            m_log       = Logger.getLogger(SubsetStorageView.class);

  // The train bean is responsible for coordinating data among the train wizard's
  // different pages
  private SubsetTrainView trainBean;

  private SubsetStorageModel        pageModel;

  /**
   * Bound layout that is re-rendered by partial refresh after the copy choice changes, so the
   * relabelled fields show up.
   */
  private RichPanelGroupLayout     origWkldLocationLayout;

  public String getRemoteAccessLabel()
  {
    return DbreplayUiUtil.getString("SUBSET_REMOTE_LOCATION_ACCESS_ON");
  }

  public String getRemoteCopyLabel()
  {
    return DbreplayUiUtil.getString("SUBSET_REMOTE_LOCATION_COPY_TO");
  }

  /**
   * The source labels depend on isRemoteLoc, but the destination labels below depend on
   * isNeedCopy, so the two pairs can switch independently.
   */
  public String getSubsetOrigHostLabel()
  {
    // show a different label "Source Host" when the subset workload resides in a remote host which
    // requires copying the workload
    if (trainBean.getSubsetProperties().isRemoteLoc())
    {
      return DbreplayUiUtil.getString("COPY_WORKLOAD_SOURCE_HOST");
    }
    else
    {
      return DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_HOST_LABEL");
    }
  }
  
  public String getSubsetOrigLocationLabel()
  {
    // show a different label : "Source Directory " when the subset workload resides in a remote host which
    // requires copying the workload
    if (trainBean.getSubsetProperties().isRemoteLoc())
    {
      return DbreplayUiUtil.getString("COPY_WORKLOAD_SOURCE_DIRECTORY_LBL");
    }
    else
    {
      return DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_LOC_LABEL");
    }    
  }

  /**
   * needCopy is set by remoteLocationSelectChange, so these labels follow the user's copy choice.
   * When no copy is needed, the host label here and in getSubsetOrigHostLabel share one key.
   */
  public String getSubsetDestHostLabel()
  {
    // show a different label "Staging Host" when the subset workload resides in a remote host which
    // requires copying the workload
    if (trainBean.getSubsetProperties().isNeedCopy())
    {
      return DbreplayUiUtil.getString("COPY_WORKLOAD_DEST_HOST");
    }
    else
    {
      return DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_HOST_LABEL");
    }
  }

  public String getSubsetDestLocationLabel()
  {
    // show a different label "Staging Location" when the subset workload resides in a remote host which
    // requires copying the workload
    if (trainBean.getSubsetProperties().isNeedCopy())
    {
      return DbreplayUiUtil.getString("COPY_WORKLOAD_DEST_LOCATION");
    }
    else
    {
      return DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_LOC_LABEL");
    }
  }

  public String getSubsetStorageLocText()
  {
    // The host name comes from the subset DB host target name, which processStorageHostLocation
    // sets to the storage host. Before Next has run, it holds whatever value was there earlier.
    return DbreplayUiUtil.getString("SUBSET_STORAGE_LOC_TIP",trainBean.getSubsetProperties().getSubsetDbHostTargetName());
  }
  
  public void setTrainBean(SubsetTrainView trainBean)
  {
    this.trainBean = trainBean;
  }

  public SubsetTrainView getTrainBean()
  {
    return trainBean;
  }

  public void setPageModel(SubsetStorageModel pageModel)
  {
    this.pageModel = pageModel;
  }

  public SubsetStorageModel getPageModel()
  {
    return pageModel;
  }

  public void setOrigWkldLocationLayout(RichPanelGroupLayout origWkldLocationLayout)
  {
    this.origWkldLocationLayout = origWkldLocationLayout;
  }

  public RichPanelGroupLayout getOrigWkldLocationLayout()
  {
    return origWkldLocationLayout;
  }

  /**
   * "0" means no copy and "1" means copy to a staging host. Any other value changes nothing, but
   * the layout is still refreshed. Both branches enable the host storage bean and set labels that
   * match what the getSubsetDest* getters return for the same flag.
   */
  public void remoteLocationSelectChange(ValueChangeEvent event)
  {
    // User can choose whether the workload needs to be copied to another host for replay
    if ("0".equals(event.getNewValue()))
    {
        trainBean.getSubsetProperties().setNeedCopy(false);
        trainBean.getHostStorageBean().setDisabled(false);
        trainBean.getHostStorageBean().setLabelText(DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_LOC_LABEL"));
        trainBean.getHostStorageBean().setHostLabel(DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_HOST_LABEL"));
    }
    else if ("1".equals(event.getNewValue()))
    {
        // the workload will be copied to a staging host in order to remotely access it from other host (the subset target host)
        trainBean.getSubsetProperties().setNeedCopy(true);
        trainBean.getHostStorageBean().setDisabled(false);
        trainBean.getHostStorageBean().setLabelText(DbreplayUiUtil.getString("COPY_WORKLOAD_DEST_LOCATION"));
        trainBean.getHostStorageBean().setHostLabel(DbreplayUiUtil.getString("COPY_WORKLOAD_DEST_HOST"));
    }

    // Without this partial target, the new labels and enabled state would not render until a full
    // page refresh.
    AdfUtil.addPartialTarget(getOrigWkldLocationLayout());
  }

  /**
   * Credentials are processed before the location. A failure in the first step does not stop the
   * second; both report problems through messages or dialogs. The method is static, so it needs
   * only a train bean.
   */
  public static void validateInputs(SubsetTrainView trainBean)
  {
      // Store host credentials
      processStorageHostCredentials(trainBean);
      // Store host location
      processStorageHostLocation(trainBean);    
  }
  
  public String doNextButton()
  {
    // Initiate validation for the workload storage
    SubsetStorageView.validateInputs(trainBean);
    
    FacesContext fctx = FacesContext.getCurrentInstance();
    // Any message queued for this request counts, whatever its severity. That includes the error
    // added for a subset with no storage location.
    Iterator<FacesMessage> msgIter = fctx.getMessages();
    
    if(msgIter.hasNext())
    {
      // A null outcome keeps JSF on the current page, so the user can correct the input.
      return null;
    }
        
    return trainBean.doNext();
  }
  
  private static void processStorageHostCredentials(SubsetTrainView trainBean)
  {
    // Both stay null until a save succeeds. dbHostCredRef being null after the try blocks is what
    // skips the per-subset update at the end.
    EMCredentialReference dbHostCredRef = null;
    EMCredentialReference srcHostCredRef = null;    
    try
    {
      // If validation throws one of the caught exceptions, saveCredential is skipped. One GUID is
      // stored both as the storage credential and as the subset DB host credential, matching
      // processStorageHostLocation, which gives both roles the same host name.
      DbreplayValidator.validateCredential(trainBean.getHostStorageBean().getCredBean());
      dbHostCredRef = DbreplayUiUtil.saveCredential(trainBean.getHostStorageBean().getCredBean());
      trainBean.getSubsetProperties().setStorageCredRefGUID(dbHostCredRef.getReferenceGuid());
      trainBean.getSubsetProperties().setSubsetDbHostCredRefGUID(dbHostCredRef.getReferenceGuid());
    }
    catch (EMCredentialException emce)
    {
      if (m_log.isFineEnabled())
        m_log.fine(emce.getMessage(), emce);
      // The dialog names the host and carries the exception text. Execution then goes on to the
      // source host and the per-subset update.
      DbreplayUiUtil.showMessageDialogByKey(
          AdfUtil.MESSAGE_TYPE.ERROR, 
          "TARGET_HOST_INVALID_CRED", 
          trainBean.getHostStorageBean().getHostName(), 
          emce.getMessage());
    }
    catch (SQLException sqle)
    {
      if (m_log.isFineEnabled())
        m_log.fine(sqle.getMessage(), sqle);
      DbreplayUiUtil.showMessageDialogByKey(
          AdfUtil.MESSAGE_TYPE.ERROR, 
          "TARGET_HOST_INVALID_CRED", 
          trainBean.getHostStorageBean().getHostName(), 
          sqle.getMessage());
    }    
    // Source host credentials are handled only when the original workload is at a remote location.
    // A failure here does not affect the storage-host GUID written to the subsets below.
    if(trainBean.getSubsetProperties().isRemoteLoc())
    {
        try
        {
          DbreplayValidator.validateCredential(trainBean.getSrcHostStorageBean().getCredBean());
          srcHostCredRef = DbreplayUiUtil.saveCredential(trainBean.getSrcHostStorageBean().getCredBean());
          trainBean.getSubsetProperties().setOrigWkldStorageCredRefGUID(srcHostCredRef.getReferenceGuid());
          
        }
        catch (EMCredentialException emce)
        {
          if (m_log.isFineEnabled())
            m_log.fine(emce.getMessage(), emce);
          DbreplayUiUtil.showMessageDialogByKey(
              AdfUtil.MESSAGE_TYPE.ERROR, 
              "TARGET_HOST_INVALID_CRED", 
              trainBean.getSrcHostStorageBean().getHostName(), 
              emce.getMessage());
        }
        catch (SQLException sqle)
        {
          if (m_log.isFineEnabled())
            m_log.fine(sqle.getMessage(), sqle);
          DbreplayUiUtil.showMessageDialogByKey(
              AdfUtil.MESSAGE_TYPE.ERROR, 
              "TARGET_HOST_INVALID_CRED", 
              trainBean.getSrcHostStorageBean().getHostName(), 
              sqle.getMessage());
        }
    }
    
    // Credential saving may have failed above; the error is already reported
    if (dbHostCredRef != null)
    {
      // Every subset receives the same storage host credential GUID.
      for (DbreplaySubsetModel subset : trainBean.getSubsetProperties().getWkldSubset())
      {
        subset.setStorageHostCredRefGUID(dbHostCredRef.getReferenceGuid());
      }
    }
  }
    
  private static void processStorageHostLocation(SubsetTrainView trainBean)
  {
    String hostName = trainBean.getHostStorageBean().getHostName();
    String loc = trainBean.getHostStorageBean().getStorageLoc();
    
    // No branch depends on this call, so unless it throws, the directory is stored below
    // regardless.
    DbreplayValidator.validateDir(loc, null, DbreplayUiUtil.getString("WKLD_EXT_STORAGE_DIR"));
    trainBean.getSubsetProperties().setWorkloadStorageDir(loc);
    trainBean.getSubsetProperties().setStorageHost(hostName);
    trainBean.getSubsetProperties().setStorageLocation(loc);
    // The storage host doubles as the subset DB host target, which getSubsetStorageLocText shows
    // in its tip.
    trainBean.getSubsetProperties().setSubsetDbHostTargetName(hostName);
    
    // Store the host and location in all of the existing workloads
    for (DbreplaySubsetModel subset : trainBean.getSubsetProperties().getWkldSubset())
    {
      // A subset with a null storage location queues an error that later blocks doNextButton. The
      // loop still assigns that subset's host name and continues, so every bad subset gets
      // reported in one pass.
      if(subset.getStorageLocation() == null)
      {
        FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR, 
            null, 
            DbreplayUiUtil.getString("INVALID_SUBSET_LOCATION",subset.getSubsetName()));
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
      subset.setStorageHostName(hostName);
    }    
  }
  
}
