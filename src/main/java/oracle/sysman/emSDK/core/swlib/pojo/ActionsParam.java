package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.swlib.impl.component.CategoryURN;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;

/**
 * Provider specific information to be given with each action performed.
 */
public class ActionsParam
{
  private URN m_defaultFolder; // the default folder displayed while navigating to each operation page
  private List<MyLibraryCustomAction> m_customActionList;
  private StoragePluginType m_storagePluginType;
  private String m_locName; // The internal storage location name(read writable location) associated with the provider 
  private boolean m_disableFrameworkActions = false;
  private boolean m_disableCustomActions = false;
  private Map<String, String> m_additionalParameters; //additional parameters given by consumers of library UI. These parameters are simple key-value pairs.

  /**
   * Initializes a new ActionParam which will be used to extend our pages.
   */
  public ActionsParam()
  {
    m_disableFrameworkActions = false;
    m_additionalParameters = new HashMap<String, String>();
  }

  /**
   * Custom actions added to the structured browser in My Library.
   * @param customActionList CustomAction List
   */

  public void setCustomActionList(List<MyLibraryCustomAction> customActionList)
  {
    validateCustomAction(customActionList);
    m_customActionList=customActionList;
  }

  /**
   * Returns the custom action list specified by the consumer.
   *
   * @return List Returns the custom action list specified by the consumer.
   */
  public List<MyLibraryCustomAction> getCustomActionList()
  {
    return m_customActionList;
  }

  /**
   * Sets the storage location. To be populated from provider specific information.
   *
   * @param storagePluginType Storage plug-in type
   * @param locName Storage location name
   */
  public void setStorageLocation(StoragePluginType storagePluginType, String locName)
  {
    // This check is false only when the argument is null, so a null plugin type takes the final
    // else branch.
    if (storagePluginType instanceof StoragePluginType) {
      try {
        // The cast assumes the factory's storage manager is a StorageManagerImpl; any other
        // implementation fails with ClassCastException.
        StorageManagerImpl smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
        if (smgr.isWriteableStoragePlugin(storagePluginType)) {
          StoragePlugin sp = smgr.getStoragePlugin(storagePluginType);
          // Both fields are set only once the location is known to the plugin, so a rejected call
          // leaves the earlier values unchanged.
          if (null != sp.getStorageLocation(locName)) {
            m_storagePluginType = storagePluginType;
            m_locName = locName;
          } else {
            LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
            LocalizedMessage l2 = new LocalizedMessage("Only a valid location name can be passed. ");
            throw new EMSystemException(MessageType.ERROR, 
                                        l1, l2);
          }
        } else {
          LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
          LocalizedMessage l2 = new LocalizedMessage("Only a valid plugin type can be passed. ");
          throw new EMSystemException(MessageType.ERROR, 
                                      l1, l2);
        }
      } catch (StorageException e) {
        LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
        LocalizedMessage l2 = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, 
                                    l1, l2, e);
      }
    } else {
      LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
      LocalizedMessage l2 = new LocalizedMessage("Only a valid StoragePluginType can be passed. ");
      throw new EMSystemException(MessageType.ERROR, 
                                  l1, l2);
    }

  }

  /**
   * Returns the storage plug-in type. If the consumer did not set any storage plug-in type, we return a default storage plug-in type.
   *
   * @return StoragePluginType Returns the storage plug-in type.
   */
  public StoragePluginType getStoragePluginType()
  {
    // The default type is resolved lazily and cached, so later changes to the default writeable
    // plugin are not picked up after the first call.
    if (m_storagePluginType == null) {
      StorageManagerImpl smgr = null;
      try {
        StoragePlugin<? extends WriteableFileSet> plugin;
        smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
        plugin = smgr.getDefaultWriteableStoragePlugin();
        if (plugin != null) {
          m_storagePluginType = plugin.getType();
        }
      } catch (StorageException e) {
        LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
        LocalizedMessage l2 = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, 
                                    l1, l2, e);
      }
    }
    return m_storagePluginType;

  }

  /**
   * Returns the storage location name. If none is set, the default storage location
   * name of the default writeable storage plug-in is used; an exception is thrown if
   * no default storage location is configured.
   *
   * @return String Returns the storage location name.
   */
  public String getLocName()
  {
    if (m_locName == null) {
      StorageManagerImpl smgr = null;
      try {
        smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
        StoragePlugin<? extends WriteableFileSet> plugin = smgr.getDefaultWriteableStoragePlugin();
        // When there is no default writeable plugin, m_locName stays null and null is returned,
        // without an exception.
        if (plugin != null) {
          if (plugin.getDefaultStorageLocationName() == null) {
            LocalizedMessage l1 = 
              new LocalizedMessage("An error was encountered as no default storage location is configured. please retry after creating storage location in the Swlib");
            throw new EMApplicationException(MessageType.ERROR, 
                                             l1, null);
          }
          // Like the plugin type, the resolved name is cached; the plugin type and the name are
          // each resolved on their own and are not checked against each other.
          m_locName = plugin.getDefaultStorageLocationName();
        }
      } catch (StorageException e) {
        LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
        LocalizedMessage l2 = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, 
                                    l1, l2, e);
      }
    }
    return m_locName;
  }

  /**
   * @param disableFrameworkActions a boolean flag indicating whether framework actions need to be disabled.
   */
  public void setDisableFrameworkActions(boolean disableFrameworkActions)
  {
    this.m_disableFrameworkActions = disableFrameworkActions;
  }

  /**
   * @return the m_disableFrameworkActions
   */
  public boolean getDisableFrameworkActions()
  {
    return m_disableFrameworkActions;
  }
  /**
   * Sets the flag to disable custom actions for current action.
   */
  public void setDisableCustomActions(boolean disableCustomActions) {
    this.m_disableCustomActions = disableCustomActions;
  }
  /**
   * gets value of flag to disable custom actions for current action.
   */
  public boolean getDisableCustomActions() {
    return m_disableCustomActions;
  }
  /**
   * Validates custom action list supplied by user.
   * @param customActionList
   */
  private void validateCustomAction(List<MyLibraryCustomAction> customActionList) {
    //MAX custom Action
    if(customActionList != null && customActionList.size() > 5){
      LocalizedMessage l1 = new LocalizedMessage("An error was encountered because customActionList is more than 5 !");
      LocalizedMessage l2 = new LocalizedMessage("Only 5 Custom Actions can be set");
      throw new EMSystemException(MessageType.ERROR, l1, l2);
    }
    if(customActionList == null){
      return;
    }
    int toolBarCustomActionCount = 0;
    for(MyLibraryCustomAction customAction : customActionList){
      // At most 2 actions may render on the toolbar; for example 5 actions with 3 of them flagged
      // for the toolbar fail on the third.
      toolBarCustomActionCount += (customAction.isRenderOnToolBar()) ? 1 : 0;
      //MAX custom Action which can render on toolbar.
      if(toolBarCustomActionCount > 2){
        LocalizedMessage l1 = new LocalizedMessage("An error was encountered because more than 2 Custom action cannot be displayed in ToolBar !");
        LocalizedMessage l2 = new LocalizedMessage("Only 2 Custom Actions can be set in the toolbar as Command Button");
        throw new EMSystemException(MessageType.ERROR, l1, l2);
      }
    }
  }
  /**
   * @param defaultFolder - default category where any new component should be created. If any operation is launched from catalog, 
   *                        then default category will be used to set preselection. If folder is not set, then default category will
   *                        be root folder
   */
  public void setDefaultFolder(URN defaultFolder)
  {
    // A null folder also fails here, because instanceof is false for null.
    if (defaultFolder instanceof CategoryURN) {
      ComponentManager mgr;
      try {
        mgr = ComponentManagerFactory.getInstance().getComponentManager();
        // The lookup is done only to make sure the category exists; its result is not used, and a
        // failure surfaces as a ComponentException.
        mgr.getCategory(defaultFolder);
      } catch (ComponentException e) {
        LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
        LocalizedMessage l2 = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, 
                                    l1, l2, e);
      }
    } else {
      LocalizedMessage l1 = new LocalizedMessage("An error was encountered ");
      LocalizedMessage l2 = 
        new LocalizedMessage("Category URN specified, " + defaultFolder + ", is invalid.");
      throw new EMSystemException(MessageType.ERROR, 
                                  l1, l2);
    }
    // The field is set only after validation passes, so an invalid folder keeps the previous
    // value.
    m_defaultFolder = defaultFolder;
  }
  /**
   * Invoking consumer can provide URN of a directory which will be set as a default folder in which they want their operation. 
   * @return URN
   */
  public URN getDefaultFolder()
  {
    return m_defaultFolder;
  }

  /**
   * Invoking consumer can push any additional parameter whose requirement is associated with 
   * invoking consumer only.
   * @param additionalParameters
   */
  public void setAdditionalParameters(Map<String, String> additionalParameters)
  {
    // Setting null replaces the empty map created by the constructor, so getAdditionalParameters
    // can then return null.
    this.m_additionalParameters = additionalParameters;
  }

  /**
   * @return Provides additional parameters filled by consumer.
   */
  public Map<String, String> getAdditionalParameters()
  {
    return m_additionalParameters;
  }

}
