package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * Subclass to customize the view offered to user for selecting the files to upload.
 * {@link UploadViewOptions#setUploadFilesView(UploadFilesView)}
 */
public class UploadFilesView {

  /**
   * List of upload mechanisms the user can select.
   */
  public enum UploadMechanism 
  { 
    LOCAL_MACHINE, 
    AGENT_MACHINE 
  }
  
  List<UploadMechanism> m_uploadMechs= new ArrayList<UploadMechanism>();
  List<StoragePluginType> m_storageType;
  UploadMechanism m_defaultUploadMechanism;
  
  /**
   * default constructor to allow all uploads
   */
  public UploadFilesView()
  {
    // By default both mechanisms and both writable storage types are offered, so a view that is
    // never customised allows every upload path.
    m_uploadMechs.add(UploadMechanism.LOCAL_MACHINE);
    m_uploadMechs.add(UploadMechanism.AGENT_MACHINE);
    m_storageType = new ArrayList<StoragePluginType>();
    m_storageType.add(StoragePluginType.OMS);
    m_storageType.add(StoragePluginType.AGENT);
  }
  
  /** select which mechanisms users can upgrade from
   Each entry selects a button that can be pressed to push a certain kind of upload
   @param uploadMechs mechanism to add for this view */
  public void setUploadMechanisms(List<UploadMechanism> uploadMechs)
  {
    // Rejecting null or empty keeps the view from offering no upload button; the caller's list is
    // stored by reference, so later changes to it show up in the view.
    if (uploadMechs == null || uploadMechs.size() < 1)
      throw new IllegalArgumentException("Please specify non-null and non-empty list.");
    m_uploadMechs = uploadMechs;
  }
  
  /** Returns the list of mechanisms that will be offered in the view
   *
   * @return list of mechanisms offered for upload
   */
  public List<UploadMechanism> getUploadMechanisms()
  {
    // The wrapper stops callers changing the list through the getter, but it still reflects
    // changes made to the list passed to the setter.
    return Collections.unmodifiableList(m_uploadMechs);
  }

  /** select the storage types
   Affects the available Tabs
   @param storageTypes writable storage types to offer in this view */
  public void setStorageTypes(List<StoragePluginType> storageTypes)
  {
    if (storageTypes == null || storageTypes.size() < 1)
      throw new IllegalArgumentException("Please specify non-null and non-empty list.");
    for(StoragePluginType sp : storageTypes)
    {
      // Only OMS and AGENT are writable, and that matches the constructor defaults. A null element
      // throws NullPointerException here rather than IllegalArgumentException.
      if (!sp.equals(StoragePluginType.OMS) && !sp.equals(StoragePluginType.AGENT))
        throw new IllegalArgumentException("Only writable storage types are supported in this list.");
    }
    m_storageType = storageTypes;
  }
  
  /** Returns the list of storage types that will be offered in the view
   *
   * @return storage types supported by the view
   */
  public List<StoragePluginType> getStorageTypes()
  {
    return Collections.unmodifiableList(m_storageType);
  }
  
  /** select the view that will be selected by default
   *
   * @param defaultMech default mechanism to use
   */
  public void setDefaultUploadMechanism(UploadMechanism defaultMech)
  {
    // The default is not checked against m_uploadMechs and may be null (the initial value), so it
    // can name a mechanism the view does not offer.
    m_defaultUploadMechanism = defaultMech;
  }
  
  /** Get the view that will be selected by default
   *
   * @return default mechanism to use
   */
  public UploadMechanism getDefaultUploadMechanism()
  {
    return m_defaultUploadMechanism;
  }
}
