package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * Clone External Storage Oracle home component. 
 * This component provides bean objects for use with CPF(Component Property Framework) layer where
 * data can be set in appropriate properties and in turn can be used to fulfill external storage based clone job 
 * 
 */
public class CloneExternalStorageOhCompBean extends CloneOhCompBean
{

  /**
   * Selected external storage type
   */
  private StoragePluginType         _externalStrorageType;

  /**
   * Selected external storage location
   */
  private String                    _externalStorageName;

  /**
   * Selected archive(clone working directory) from external storage
   */
  private String                    _filePathOfArchive;

  /**
   * Software Product type
   */
  private String                    _productType;

  /**
   * Software product version
   */
  private String                    _version;

  /**
   * Platform based information of a particular platform in software library
   */
  private CloneOhPlatformBean       _selectedplatformBean;

  /**
   * Sets Selected External Storage type.
   *
   * @param  externalStrorageType  External storage type
   */
  public void setExternalStrorageType(StoragePluginType externalStrorageType)
  {
    this._externalStrorageType = externalStrorageType;
  }

  /**
   * Gets Selected External Storage type
   *
   * @return  Selected storage type
   */
  public StoragePluginType getExternalStrorageType()
  {
    return this._externalStrorageType;
  }

  /**
   * Set External Storage location name
   *
   * @param  externalStorageName  External storage Location name
   */
  public void setExternalStorageName(String externalStorageName)
  {
    this._externalStorageName = externalStorageName;
  }

  /**
   * Get External Storage location name
   *
   * @return  External Storage location name
   */
  public String getExternalStorageName()
  {
    return this._externalStorageName;
  }

  /**
   * Sets file path representing topmost archive/working-directory for an archive present on external storage
   *
   * @param  filePathOfArchive  Archive/Working directory filepath on extrnal storage
   */
  public void setFilePathOfArchive(String filePathOfArchive)
  {
    this._filePathOfArchive = filePathOfArchive;
  }

  /**
   * Get File path representing topmost archive/working-directory for an archive present on external storage 
   *
   * @return  File path
   */
  public String getFilePathOfArchive()
  {
    return this._filePathOfArchive;
  }

  /**
   * Sets Product type
   *
   * @param  _productType  Software product type
   */
  public void setProductType(String _productType)
  {
    this._productType = _productType;
  }

  /**
   * Gets Product type
   *
   * @return  Product type
   */
  public String getProductType()
  {
    return this._productType;
  }

  /**
   * Sets Software Product version
   *
   * @param  _version  Product Version
   */
  public void setVersion(String _version)
  {
    this._version = _version;
  }

  /**
   * Gets Software product version
   *
   * @return  Product version
   */
  public String getVersion()
  {
    return this._version;
  }

  /**
   * Set selected platform
   *
   * @param  _selectedplatformBean  Instance of type {@link oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean}
   */
  public void setSelectedplatformBean(CloneOhPlatformBean _selectedplatformBean)
  {
    this._selectedplatformBean = _selectedplatformBean;
  }

  /**
   * Get selected platform: Instance of {@link oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean}
   *
   * @return  Instance of type {@link oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean}
   */
  public CloneOhPlatformBean getSelectedplatformBean()
  {
    return this._selectedplatformBean;
  }

  /**
   * Copies all properties from CPF layer into this bean
   *
   * @param   props  Property setter
   * @exception PropertyException Property exception
   */
  @Override
  public void copyDataFromCpf(PropertySetter props) throws PropertyException
  {
    // A null setter leaves every field unchanged, including those of the parent bean, so the call
    // is a no-op rather than a reset.
    String val = null;
    if (props != null) {
      super.copyDataFromCpf(props);

      // The storage type is only overwritten when the property holds a non-blank value, so a type
      // set earlier through the setter survives a blank or absent property.
      val = props.getAsString("storagePluginValue");
      if (!isEmptyString(val)) {
        // Unlike the reference bean, this lookup is not wrapped in a try block, so whatever
        // fromString throws for an unknown value reaches the caller.
        _externalStrorageType = StoragePluginType.fromString(val);
      }

      // These two are assigned unconditionally, so a missing property replaces any earlier value
      // with whatever getAsString returns for it.
      this._externalStorageName = props.getAsString("storagePluginLocName");
      this._filePathOfArchive = props.getAsString("archiveFilePathOnLocation");
    }
  }

  /**
   * Properties that user has set in this bean are copied into CPF layer
   *
   * @param   props Property setter
   * @exception PropertyException Property exception
   */
  @Override
  public void copyBeanDataToCpf(PropertySetter props) throws PropertyException
  {
    // The parent's properties are written first, then the storage keys, which share their names
    // with the reference bean's storage keys.
    String val = null;
    if (props != null) {
      super.copyBeanDataToCpf(props);

      // The key is written as the localized text of the type's key, which is the form
      // copyDataFromCpf passes back to fromString.
      val = getStoragePluginTypeString();
      // When no storage type is selected the key is left untouched in the property set rather than
      // being cleared.
      if (!isEmptyString(val))
        props.setFromString("storagePluginValue", val);

      props.setFromString("storagePluginLocName", _externalStorageName);
      props.setFromString("archiveFilePathOnLocation", _filePathOfArchive);
    }
  }

  /**
   * Get the String representation of selected storage plugin type
   *
   * @return  String representation of selected storage plugin type
   */
  private String getStoragePluginTypeString()
  {
    // Returns null when no type is selected, which callers treat as empty and so skip writing the
    // property.
    String strPluginType = null;
    if (_externalStrorageType != null)
      strPluginType = _externalStrorageType.getKey().localize();
    return strPluginType;
  }
}
