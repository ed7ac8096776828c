/*
 * Handles the events and browser setup for a storage-location input whose state lives in a
 * StorageLocViewBean, which must be set before any method here runs. getHostList feeds a remote
 * file browser with one host, its starting path and its credential reference. Typed edits move the
 * starting path to the parent folder and notify an optional listener found in pageFlowScope. A
 * folder picked in the browser is written to the view model and the input is refreshed.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class StorageLocRegionBean
{
  private static Logger logger = Logger.getLogger(StorageLocRegionBean.class);
  
  // bindings
  private StorageLocViewBean regionViewModel; 
  
  private RichInputText fileLocationInput;

  // accessors
  public ArrayList getHostList() 
  { 
    // Builds the single host entry for the browser; it opens at the view model's starting path but
    // may go above it. If the credential reference can't be resolved, the error is logged at FINE
    // and the entry has no credential reference.
    RfbHostBean rfbBean = new RfbHostBean(regionViewModel.getHostName());
    rfbBean.setStartingPath(regionViewModel.getStartingPath());
    rfbBean.setRestrictToStartingPath(false);
    try
    {
      rfbBean.setCredentialReference(regionViewModel.getCredBean().getCredentialReference());
    }
    catch (EMCredentialException e)
    {
      DbreplayUiUtil.log(logger, Level.FINE, "Error resolving credential reference", e);
    }
    ArrayList<RfbHostBean> hostList = new ArrayList<RfbHostBean>();
    hostList.add(rfbBean);
    return hostList; 
  }

  public String getSelectionType()  { return "single"; }

  public String getDisplayType()    { return "RFS_DIRS"; }

  public boolean isShowTree()
  {
    return regionViewModel.isShowTree();
  }
  
  // listeners
    
  public void handleFileLocationValueChange(ValueChangeEvent valueChangeEvent)
  {
    // The old value is read from the view model; this handler doesn't store the new value there
    // itself. The starting path becomes the parent of the typed location, so the browser next
    // opens in that folder.
    String oldLocation = regionViewModel.getStorageLoc();
    String newLocation = (String) valueChangeEvent.getNewValue();
    regionViewModel.setStartingPath(DbreplayUiUtil.getParentPath(newLocation));
    UIComponent component = (UIComponent) valueChangeEvent.getSource();
    notifyStorageLocationValueChangeListener(component, oldLocation, newLocation);
  }
  
  private void notifyStorageLocationValueChangeListener(UIComponent source, String oldLocation, String newLocation)
  {
    // The listener is optional; when pageFlowScope has none, the change is not reported. Events
    // carry the parameter name "storageLoc".
    RegionParameterValueChangeListener listener = getStorageLocationValueChangeListener();
    if (listener != null)
    {
      RegionParameterValueChangeEvent event =
        new RegionParameterValueChangeEvent(source, "storageLoc", oldLocation, newLocation);
      listener.valueChanged(event);
    }
  }

  private RegionParameterValueChangeListener getStorageLocationValueChangeListener()
  {
    return (RegionParameterValueChangeListener) AdfUtil.resolveVariable("pageFlowScope.storageLocationValueChangeListener");
  }

  public void returnFromFileBrowser(ReturnEvent event)
  {
    // A null return value means the browser closed without a choice. Only the first selection is
    // used. Path and name are joined with no separator added: path "/u01/capture/" and name "wl1"
    // give "/u01/capture/wl1". Unlike a typed edit, this doesn't notify the listener; the input is
    // refreshed so the new value shows.
    ArrayList selFiles = (ArrayList)event.getReturnValue();
    if (selFiles != null)
    {
      Map selFileInfo = (Map)selFiles.get(0);
      String path = (String)selFileInfo.get("path");
      String name = (String)selFileInfo.get("name");
      regionViewModel.setStorageLoc(path + name);
      regionViewModel.setStartingPath(path);
      AdfUtil.addPartialTarget(getFileLocationInput());
    }
  }
  
  //
  // Simple property accessors
  //
  
  public void setRegionViewModel(StorageLocViewBean regionViewModel)
  {
    this.regionViewModel = regionViewModel;
  }

  public StorageLocViewBean getRegionViewModel()
  {
    return regionViewModel;
  }

  public void setFileLocationInput(RichInputText fileLocationInput)
  {
    this.fileLocationInput = fileLocationInput;
  }

  public RichInputText getFileLocationInput()
  {
    return fileLocationInput;
  }

}
