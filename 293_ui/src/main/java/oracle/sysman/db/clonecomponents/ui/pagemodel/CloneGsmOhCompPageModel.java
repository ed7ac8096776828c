/*
 * Builds drop-down choices for a page from a CloneGsmOhCompModel, wrapping model data in
 * RichSelectItem lists. The lists cover upload source types, storage plugin types, the selected
 * type's locations, and supported platforms, products and versions. initializeData runs after
 * construction and always loads upload types; a reference type also gets plugin types and
 * locations, and an external-storage type additionally gets platforms, products and versions. The
 * shared _load flag makes the list getters fill plugin types and locations once, on first access,
 * when initializeData has not already done so. Failures in any load method reach callers as an
 * EMSystemException with a fixed message.
 */
package oracle.sysman.db.clonecomponents.ui.pagemodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.sysman.db.clonecomponents.ui.model.CloneGsmOhCompModel;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class CloneGsmOhCompPageModel
{

  /**
   * Holds one item per StoragePluginType: the helper's display string as label and the enum as
   * value. It remains null until a load finds a non-empty map.
   */
  List<RichSelectItem> _pluginTypes              = null;
  /**
   * Choices for the currently selected plugin type, using each location string as both label and
   * value.
   */
  List<RichSelectItem> _locNamesOfPluginType     = null;
  /**
   * Values here are CloneOhPlatformBean objects, so a selection yields the whole bean.
   */
  List<RichSelectItem> _platformsExtStorage      = null;
  /**
   * Products and versions use each string as both label and value. Only initializeData's
   * external-storage path, the direct load methods or the setters fill them.
   */
  List<RichSelectItem> _productsExtStorage       = null;
  List<RichSelectItem> _versionsExtStorage       = null;
  /**
   * Upload source types, with labels looked up in the bundle named by CLONE_PUBLIC_UI_MSG.
   */
  List<RichSelectItem> _entityUploadTypes        = null;
  /**
   * False means the next storage list getter will load plugin types and locations. True stops all
   * further reloads, even after the model's selection changes.
   */
  boolean              _load                     = false;
  /**
   * Every load method reads this, so setModel must run before initializeData.
   */
  CloneGsmOhCompModel   model = null;

  /**
   * Bundle base name used when localizing upload type labels.
   */
  public static final String CLONE_PUBLIC_UI_MSG = "oracle.sysman.sdkImpl.core.clonecomponents.ui.rsc.SdkcoreClonecomponentsPublicUiMsg";

  /**
   * Called once after construction. If the model reports neither a reference nor an
   * external-storage type, only upload types are loaded and _load stays false, leaving the storage
   * lists to the getters.
   */
  @PostConstruct
  public void initializeData()
  {
    // Runs ahead of the type check so every path ends with upload type choices.
    loadEntitySrcTypes();
    if (model.isReferenceType())
    {
      // Reference types need only plugin types and the selected type's locations.
      loadPluginTypes();
      loadLocsForSeldPluginType();
      // Keeps the getters from loading these lists a second time.
      _load = true;
    }
    else if (model.isExternalStorageType())
    {
      // External storage adds platform, product and version choices to the storage lists.
      loadPluginTypes();
      loadLocsForSeldPluginType();
      loadExtSuptdPlatforms();
      loadExtSuptdProducts();
      loadExtSuptdVersions();
      _load = true;
    }

  }

  /**
   * Replaces _pluginTypes with items built from the model's type-to-locations map keys, but only
   * when that map has entries.
   */
  public void loadPluginTypes()
  {
    Map<StoragePluginType, List<String>> plugins = null;
    RichSelectItem item = null;
    StoragePluginType pluginType = null;
    String pluginTypeName = null;
    try
    {
      plugins = model.getSwlibStorageTypesAndLocs();

      // A null or empty map leaves the field as it was, null if never loaded.
      if ((plugins != null) && (!plugins.isEmpty()))
      {
        _pluginTypes = new ArrayList<RichSelectItem>();

        // Items appear in the returned map's key iteration order; for example, three keys give
        // three items.
        for (Iterator<StoragePluginType> it = plugins.keySet().iterator(); it.hasNext();)
        {
          pluginType = it.next();
          item = new RichSelectItem();

          // Display text comes from the helper; the value keeps the enum so a selection maps
          // directly to the type.
          pluginTypeName = CloneOhCompHelper.getStoragePluginTypeString(pluginType, null);
          item.setLabel(pluginTypeName);
          item.setValue(pluginType);
          _pluginTypes.add(item);
        }
      }
    }
    catch (Exception exp)
    {
      // The caught exception is printed to standard error only. Callers receive an
      // EMSystemException with a fixed message instead.
      exp.printStackTrace();
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error has occurred while fetching the SoftwareLibrary Storage locations. Please contact Administrator for details"),
                                  new LocalizedMessage("Error"));
    }

  }

  /**
   * Lists the locations of the plugin type selected in the model; nothing changes when no type is
   * selected, and the list is cleared to null when that type has no locations.
   */
  public void loadLocsForSeldPluginType()
  {
    RichSelectItem item = null;
    StoragePluginType pluginType = null;
    Map<StoragePluginType, List<String>> plugins = null;
    List<String> pluginLocs = null;
    try
    {
      // Reading the selection on every call means a repeat call after a new selection yields that
      // type's locations.
      pluginType = model.getSeldStorageType();

      if (pluginType != null)
      {
        // Reset first so the old type's locations vanish when the new type has none or the map is
        // empty.
        _locNamesOfPluginType = null;
        plugins = model.getSwlibStorageTypesAndLocs();
        if ((plugins != null) && (!plugins.isEmpty()))
        {
          // For example, a type mapped to two strings produces two items labelled and valued by
          // those strings. An unmapped type gives null and leaves the list null.
          pluginLocs = plugins.get(pluginType);
          if (pluginLocs != null && !pluginLocs.isEmpty())
          {
            _locNamesOfPluginType = new ArrayList<RichSelectItem>();
            for (Iterator<String> it = pluginLocs.iterator(); it.hasNext();)
            {
              item = new RichSelectItem();
              String loc = it.next();
              item.setLabel(loc);
              item.setValue(loc);
              _locNamesOfPluginType.add(item);
            }
          }
        }
      }
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error has occurred while fetching the SoftwareLibrary Storage locations. Please check the log for details."),
                                  new LocalizedMessage("Error"));
    }
  }

  /**
   * Turns the model's platform beans into choices. A null or empty result leaves the field
   * untouched.
   */
  public void loadExtSuptdPlatforms()
  {

    RichSelectItem item = null;
    List<CloneOhPlatformBean> _platforms = null;
    try
    {
      _platforms = model.getPlatforms();

      if ((_platforms != null) && (!_platforms.isEmpty()))
      {
        _platformsExtStorage = new ArrayList<RichSelectItem>();
        for (Iterator<CloneOhPlatformBean> it = _platforms.iterator(); it.hasNext();)
        {
          CloneOhPlatformBean bean = it.next();
          item = new RichSelectItem();
          item.setLabel(bean.getPlatformName());
          // Storing the bean as value lets the selection carry the full platform data, while the
          // label shows only the name.
          item.setValue(bean);
          _platformsExtStorage.add(item);
        }
      }
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error has occurred while fetching the SoftwareLibrary Storage locations. Please check the log for details."),
                                  new LocalizedMessage("Error"));
    }

  }

  /**
   * Product strings become items with matching label and value. Nothing changes on a null or empty
   * result.
   */
  public void loadExtSuptdProducts()
  {

    RichSelectItem item = null;
    List<String> supportedProducts = null;

    try
    {
      supportedProducts = model.getSupportedProducts();

      if ((supportedProducts != null) && (!supportedProducts.isEmpty()))
      {

        _productsExtStorage = new ArrayList<RichSelectItem>();
        for (Iterator<String> it = supportedProducts.iterator(); it.hasNext();)
        {
          String prod = it.next();
          item = new RichSelectItem();
          item.setLabel(prod);
          item.setValue(prod);
          _productsExtStorage.add(item);
        }
      }
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error has occurred while fetching the SoftwareLibrary Storage locations. Please check the log for details."),
                                  new LocalizedMessage("Error"));
    }
  }

  /**
   * Version strings are handled exactly like products.
   */
  public void loadExtSuptdVersions()
  {
    RichSelectItem item = null;
    List<String> supportedVersions = null;
    try
    {
      supportedVersions = model.getSupportedVersions();

      if ((supportedVersions != null) && (!supportedVersions.isEmpty()))
      {

        _versionsExtStorage = new ArrayList<RichSelectItem>();
        for (Iterator<String> it = supportedVersions.iterator(); it.hasNext();)
        {
          String ver = it.next();
          item = new RichSelectItem();
          item.setLabel(ver);
          item.setValue(ver);
          _versionsExtStorage.add(item);
        }
      }
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error has occurred while fetching the SoftwareLibrary Storage locations. Please check the log for details."),
                                  new LocalizedMessage("Error"));
    }
  }

  /**
   * Produces localized upload type choices, using the bundle for the execution context's locale.
   */
  public void loadEntitySrcTypes()
  {
    RichSelectItem item = null;
    List<String> uploadTypes = null;
    try
    {
      uploadTypes = model.getUploadTypes();
      if ((uploadTypes != null) && (!uploadTypes.isEmpty()))
      {
        // The field gets the new list before the loop runs, so an error midway leaves only the
        // items built so far.
        _entityUploadTypes = new ArrayList<RichSelectItem>();

        ResourceBundle rb = ResourceBundle.getBundle(CLONE_PUBLIC_UI_MSG, EMExecutionContext
                                                                                            .getExecutionContext().getLocale());

        for (Iterator<String> it = uploadTypes.iterator(); it.hasNext();)
        {
          String type = it.next();
          item = new RichSelectItem();
          // ReferenceHome, ExternalStorage and SelfUpdate get a label and value. Any other string
          // still yields an item with neither set.
          if ("ReferenceHome".equals(type))
          {
            item.setLabel(rb.getString("REF_OH_UPLOAD_TYPE"));
            item.setValue("ReferenceHome");
          }
          else if ("ExternalStorage".equals(type))
          {
            item.setLabel(rb.getString("EXT_STORAGE_UPLOAD_TYPE"));
            item.setValue("ExternalStorage");
          }
          else if ("SelfUpdate".equals(type))
          {
            item.setLabel(rb.getString("SU_OH_UPLOAD_TYPE"));
            item.setValue("SelfUpdate");
          }
          _entityUploadTypes.add(item);
        }
      }
    }
    catch (Exception exp)
    {
      // A missing bundle or key also lands here and becomes an EMSystemException with a fixed
      // message.
      exp.printStackTrace();
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error has occurred while fetching the entity Upload source Types. Please check the log for details."),
                                  new LocalizedMessage("Error"));
    }
  }

  /**
   * Set the pluginTypes value.
   * @param pluginTypes  The pluginTypes;
   */
  public void setPluginTypes(List<RichSelectItem> pluginTypes)
  {
    _pluginTypes = pluginTypes;
  }

  /**
   * Get the _pluginTypes value.
   * @return  The _pluginTypes.
   */
  public List<RichSelectItem> getPluginTypes()
  {
    // Loads on first access when initializeData skipped the typed paths. A thrown load leaves
    // _load false so a later call retries.
    if (!_load)
    {
      loadPluginTypes();
      loadLocsForSeldPluginType();
      _load = true;
    }
    return _pluginTypes;
  }

  /**
   * Set the locNamesOfPluginType value.
   * @param locNamesOfPluginType  The locNamesOfPluginType;
   */
  public void setLocNamesOfPluginType(List<RichSelectItem> locNamesOfPluginType)
  {
    _locNamesOfPluginType = locNamesOfPluginType;
  }

  /**
   * Get the _locNamesOfPluginType value.
   * @return  The _locNamesOfPluginType.
   */
  public List<RichSelectItem> getLocNamesOfPluginType()
  {
    if (!_load)
    {
      loadPluginTypes();
      loadLocsForSeldPluginType();
      _load = true;
    }
    return _locNamesOfPluginType;
  }

  /**
   * Set the platformsExtStorage value.
   * @param platformsExtStorage  The platformsExtStorage;
   */
  public void setPlatformsExtStorage(List<RichSelectItem> platformsExtStorage)
  {
    _platformsExtStorage = platformsExtStorage;
  }

  /**
   * Get the _platformsExtStorage value.
   * @return  The _platformsExtStorage.
   */
  public List<RichSelectItem> getPlatformsExtStorage()
  {
    // Only plugin types and locations are loaded here. The platform list stays null unless
    // initializeData's external-storage path, loadExtSuptdPlatforms or the setter filled it.
    if (!_load)
    {
      loadPluginTypes();
      loadLocsForSeldPluginType();
      _load = true;
    }    
    return _platformsExtStorage;
  }

  /**
   * Set the productsExtStorage value.
   * @param productsExtStorage  The productsExtStorage;
   */
  public void setProductsExtStorage(List<RichSelectItem> productsExtStorage)
  {
    _productsExtStorage = productsExtStorage;
  }

  /**
   * Get the _productsExtStorage value.
   * @return  The _productsExtStorage.
   */
  public List<RichSelectItem> getProductsExtStorage()
  {
    // Product choices stay null unless initializeData, loadExtSuptdProducts or the setter provided
    // them.
    if (!_load)
    {
      loadPluginTypes();
      loadLocsForSeldPluginType();
      _load = true;
    }    
    return _productsExtStorage;
  }

  /**
   * Set the versionsExtStorage value.
   * @param versionsExtStorage  The versionsExtStorage;
   */
  public void setVersionsExtStorage(List<RichSelectItem> versionsExtStorage)
  {
    _versionsExtStorage = versionsExtStorage;
  }

  /**
   * Get the _versionsExtStorage value.
   * @return  The _versionsExtStorage.
   */
  public List<RichSelectItem> getVersionsExtStorage()
  {
    // Version choices stay null unless initializeData, loadExtSuptdVersions or the setter provided
    // them.
    if (!_load)
    {
      loadPluginTypes();
      loadLocsForSeldPluginType();
      _load = true;
    }
    return _versionsExtStorage;
  }

  public List<RichSelectItem> getEntityUploadTypes()
  {

    // A null or empty list triggers a fresh load, so a model with no upload types is queried on
    // every call.
    if (_entityUploadTypes == null || _entityUploadTypes.isEmpty())
    {
      loadEntitySrcTypes();
    }
    return _entityUploadTypes;
  }

  private CloneGsmOhCompModel getModel()
  {
    return model;
  }

  /**
   * A new model does not refresh anything already loaded; lists and _load keep their values until
   * a load method runs.
   */
  public void setModel(CloneGsmOhCompModel model)
  {
    this.model = model;
  }
}
