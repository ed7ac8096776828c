package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * CloneReferenceOracleHome<br> 
 * This component provides bean objects for use with CPF(Component Property Framework) layer where
 * data can be set in appropriate properties and in turn can be used to fulfill bi-clone job 
 *     
 * 
 */
public class CloneReferenceOhCompBean extends CloneOhCompBean
{

  /**
   * Clone working directory
   */
  private String                                        _workingDirectory;

  /**
   * Working directory files exclude pattern
   */
  private String                                        _excludeFilesPattern;

  /**
   * Parent Name of the wizard
   */
  private String                                        _pdpName;

  /**
   * Selected Storage type
   */
  private StoragePluginType                             _selectedStoragePluginType;

  /**
   * Selected Storage location
   */
  private String                                        _selectedStorageLoc;

  /**
   * Selected archive(clone working directory) from software library
   */
  private String                                        _pathOfBinaryInSwlib;

  /**
   * Clone attachment files
   */
  private List<String>                                  _attachments;

  /**
   * File path entries for upload
   */
  private List<String>                                _uploadFilePathEntries;

  /**
   * Clone snapshot GUID
   */
  private String                                        _snapshotGuid;

  /**
   * Custom clone variables
   */
  private Map<String, String>                           _cloneVariablesMap;
  
  /**
   * Cloner stage space  
   */
  private String _clonerStageSpace;

  /**
   * Cloner stage count
   */
  private String _cloneStageCount;

  /**
   * Home extracted space 
   */
  private String _homeSpaceRequired;

  /**
   * Archive space
   */
  private String _archiveSpaceRequired;
  
  /**
   * Determines whether a clone job is Upload job or not
   */
  private boolean                                       uploadJob;

  /**
   * Clone Agent Credential Reference GUID
   */
  private String                                        _credRefenceGuid;

  /**
   * Class Logger
   */
  private static Logger                                 m_log                            = Logger.getLogger(CloneReferenceOhCompBean.class.getName(),
      "oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

  /**
   * Sets Clone working directory
   *
   * @param workingDirectory Working directory
   */
  public void setWorkingDirectory(String workingDirectory)
  {
    this._workingDirectory = workingDirectory;
  }

  /**
   * Gets Clone working directory
   *
   * @return Working directory
   */
  public String getWorkingDirectory()
  {
    return this._workingDirectory;
  }

  /**
   * Sets Working directory files exclude pattern. Use comma(exclude1,exclude2,...excludeN) separated list for each exclude patterns
   * @param excludeFilesPattern Exclude file patterns for this home
   */
  public void setExcludeFilesPattern(String excludeFilesPattern)
  {
    this._excludeFilesPattern = excludeFilesPattern;
  }

  /**
   * Gets Working directory files exclude pattern. Use comma(exclude1,exclude2,...excludeN) separated list for each exclude patterns
   * @return Exclude file patterns for this home
   */
  public String getExcludeFilesPattern()
  {
    return this._excludeFilesPattern;
  }

  /**
   * Sets Selected storage type
   *
   * @param   selectedStorageType  Selected storage type for archive
   */
  public void setSelectedStorageType(StoragePluginType selectedStorageType)
  {
    this._selectedStoragePluginType = selectedStorageType;
  }

  /**
   * Gets Selected storage type
   *
   * @return Selected storage type for archive
   */
  public StoragePluginType getSelectedStorageType()
  {
    return this._selectedStoragePluginType;
  }

  /**
   * Sets Selected storage location name.
   *
   * @param  selectedStorageLoc  Selected storage name/ID
   */
  public void setSelectedStorageLoc(String selectedStorageLoc)
  {
    this._selectedStorageLoc = selectedStorageLoc;
  }

  /**
   * Gets Selected storage location name.
   *
   * @return  Selected storage name/ID
   */
  public String getSelectedStorageLoc()
  {
    return this._selectedStorageLoc;
  }

  /**
   * Sets Uploadable Status Of Clone Job
   *
   * @param   uploadJob  True if this clone job is uploadable
   */
  public void setUploadJob(boolean uploadJob)
  {
    this.uploadJob = uploadJob;
  }

  /**
   * Gets Uploadable Status Of Clone Job
   * @return  True if this clone job is uploadable
   */
  public boolean isUploadJob()
  {
    return this.uploadJob;
  }
  
  /**
   * Sets Clone Agent Credential Reference GUID
   *
   * @param  credRefenceGuid  GUID representing credential id
   */
  public void setCredRefenceGuid(String credRefenceGuid)
  {
    _credRefenceGuid = credRefenceGuid;
  }

  /**
   * Gets Clone Agent Credential Reference GUID
   *
   * @return  Credential Id GUID
   */
  public String getCredRefenceGuid()
  {
    return this._credRefenceGuid;
  }

  /**
   * Sets list of Clone attachments
   *
   * @param   attachments List of File paths
   */
  public void setAttachments(List<String> attachments)
  {
    this._attachments = attachments;
  }

  /**
   * Gets list of Clone attachments
   *
   * @return List of attachment File paths
   */
  public List<String> getAttachments()
  {
    return this._attachments;
  }

  /**
   * Sets Clone snapshot GUID.
   *
   * @param   snapshotGuid Clone snapshot GUID associated with this home
   */
  public void setSnapshotGuid(String snapshotGuid)
  {
    this._snapshotGuid = snapshotGuid;
  }

  /**
   * Gets Clone snapshot GUID.
   *
   * @return  Clone snapshot GUID associated with this home
   */
  public String getSnapshotGuid()
  {
    return this._snapshotGuid;
  }

  /**
   * Sets clone variables
   * @param _cloneVariablesMap Clone variable key,Value pairs
   */
  public void setCloneVariablesMap(Map<String, String> _cloneVariablesMap)
  {
    this._cloneVariablesMap = _cloneVariablesMap;
  }

  /**
   * Gets clone variables
   * @return clone variable pairs
   */
  public Map<String, String> getCloneVariablesMap()
  {
    return this._cloneVariablesMap;
  }
 
  /**
   * Sets Stage space
   *
   * @param  _clonerStageSpace Stage space value
   */
  public void setClonerStageSpace(String _clonerStageSpace)
  {
    this._clonerStageSpace = _clonerStageSpace;
  }

  /**
   * Get stage space
   *
   * @return Stage space
   */
  public String getClonerStageSpace()
  {
    return this._clonerStageSpace;
  }
  
  /**
   * Sets Stage count
   *
   * @param  _cloneStageCount count of stages 
   */
  public void setCloneStageCount(String _cloneStageCount)
  {
    this._cloneStageCount = _cloneStageCount;
  }

  /**
   * Gets stage count
   *
   * @return Stage count
   */
  public String getCloneStageCount()
  {
    return this._cloneStageCount;
  }

  /**
   * Sets home space required
   *
   * @param  _homeSpaceRequired  home size 
   */
  public void setHomeSpaceRequired(String _homeSpaceRequired)
  {
    this._homeSpaceRequired = _homeSpaceRequired;
  }

  /**
   * Gets home space required size
   *   
   * @return home size
   */
  public String getHomeSpaceRequired()
  {
    return this._homeSpaceRequired;
  }

  /**
   * Sets archive space required 
   *
   * @param  _archiveSpaceRequired Archive space 
   */
  public void setArchiveSpaceRequired(String _archiveSpaceRequired)
  {
    this._archiveSpaceRequired = _archiveSpaceRequired;
  }

  /**
   * Gets archive space required
   *
   * @return Archive size
   */
  public String getArchiveSpaceRequired()
  {
    return this._archiveSpaceRequired;
  }
  
  /**
   * Sets File path of an archive present in software library
   * @param   pathOfBinaryInSwlib  File path of an archive in SwLib
   */
  public void setPathOfBinaryInSwlib(String pathOfBinaryInSwlib)
  {
    this._pathOfBinaryInSwlib = pathOfBinaryInSwlib;
  }

  /**
   * Gets File path of an archive present in software library
   *
   * @return File path of an archive in SwLib
   */
  public String getPathOfBinaryInSwlib()
  {
    return this._pathOfBinaryInSwlib;
  }

  /**
   * Sets Data from OHComponent object to this object
   *
   * @param bean - CloneOhComp object
   */
  public void copyDataFromOhCompBean(CloneOhCompBean bean)
  {
    if (bean != null) {
      oracleHomeLocation = bean.oracleHomeLocation;
      oracleHomeName = bean.oracleHomeName;
      ohTargetName = bean.ohTargetName;
      ohTargetGuid = bean.ohTargetGuid;
      hostedBy = bean.hostedBy;
      _platform = bean._platform;
      productInternalNames=bean.productInternalNames;
      addressBits = bean.addressBits;
      targets = bean.targets;
      emdUrl = bean.emdUrl;
      ouiPlatformId = bean.ouiPlatformId;
      aruId = bean.aruId;
      products = bean.products;
      adhocHome = bean.adhocHome;
      homeKind = bean.homeKind;
      productVersions = bean.productVersions;
      _installType = bean._installType;
    }
  }

  /**
   * Reads property data from Property Framework and sets the data into this object.
   *
   * @param props Property setter
   * @exception PropertyException Property exception
   */
  @Override
  public void copyDataFromCpf(PropertySetter props) throws PropertyException
  {
    String val = null;
    // The parent fields are read first, then the fields specific to cloning.
    if (props != null) {
      super.copyDataFromCpf(props);
      _snapshotGuid = props.getAsString("snapshotGuid");
      _excludeFilesPattern = props.getAsString("NAME_Excludes");

      _clonerStageSpace = props.getAsString("clonerStageSpace");

      _archiveSpaceRequired =  props.getAsString("archSpace");

      _workingDirectory = props.getAsString("NAME_WorkDir");

      _homeSpaceRequired =  props.getAsString("homeSpace");
     
      _cloneStageCount =  props.getAsString("clonerStageCount");
      _credRefenceGuid = props.getAsString("NAME_credentialReference");

      val = props.getAsString("storagePluginValue");
      // An unrecognised plug-in value is caught and only logged at finest level, so reading
      // continues and the storage type keeps its earlier value.
      try {
        if (!isEmptyString(val)) {
          _selectedStoragePluginType = StoragePluginType.fromString(val);
        }
      } catch (Exception ex) {
        // An unknown plug-in type leaves the selected storage type unset
        if (m_log.isFinestEnabled()) {
          m_log.finest(
              "Unknown plug-in type. This is a rare case when user manually changes storage plug-in type in the properties file or Software library changes the plug-in typealtogether",
              ex);
        }
      }
     
      _selectedStorageLoc = props.getAsString("storagePluginLocName");
      _pathOfBinaryInSwlib = props.getAsString("archiveFilePathOnLocation");
      // The clone variables are rebuilt only when the list is non-empty, otherwise the existing
      // map is kept.
      copyCloneVariablesFromConfigProps(props);
      // The attachments list is replaced by the list the property framework returns.
      copyAttachmentsFromConfigProps(props);

    }
  }

  /**
   * Writes the data in this bean to the Property Framework
   *
   * @param   props Property setter  
   * @exception PropertyException Property exception  
   */
  @Override
  public void copyBeanDataToCpf(PropertySetter props) throws PropertyException
  {
    String val = null;
    if (props != null) {
      super.copyBeanDataToCpf(props);
      props.setFromString("snapshotGuid", _snapshotGuid);
      props.setFromString("NAME_Excludes", _excludeFilesPattern);

      props.setFromString("clonerStageSpace", _clonerStageSpace);

      props.setFromString("archSpace", _archiveSpaceRequired);

      props.setFromString("NAME_WorkDir", _workingDirectory);

      props.setFromString("homeSpace", _homeSpaceRequired);

      props.setFromString("clonerStageCount", _cloneStageCount);
      props.setFromString("NAME_credentialReference", _credRefenceGuid);

      // The storage type is written only when one is selected, matching the blank check on read.
      val = getStoragePluginTypeString();
      if (!isEmptyString(val))
        props.setFromString("storagePluginValue", val);

      props.setFromString("storagePluginLocName", _selectedStorageLoc);
      props.setFromString("archiveFilePathOnLocation", _pathOfBinaryInSwlib);

      // Attachments are added with addElement, so the property list grows by one entry per element
      // on each call; it is not cleared first.
      copyCloneAttachmentsToConfigProps(props);
      if (m_log.isFinestEnabled()) {
        m_log.finest("Clone Attachment files are set to config properties");
      }

      // Clone variables are appended with extendList, so calling this twice on the same setter
      // adds the entries twice.
      copyCloneVariablesToConfigProps(props);
      if (m_log.isFinestEnabled()) {
        m_log.finest("Clone Variables are set to config properties");
      }
    }
  }
  
  
  /**
   * Get the String representation of selected storage plugin type
   *
   * @return  String representation of selected storage plugin type
   */
  private String getStoragePluginTypeString()
  {
    String strPluginType = null;
    if (_selectedStoragePluginType != null)
      strPluginType = _selectedStoragePluginType.getKey().localize();
    return strPluginType;
  }
  
  /**
   * Sets File paths which needs to be uploaded
   * @param _uploadFilePathEntries Filepath entries(files/dirs)
   */
  public void setUploadFilePathEntries(List<String> _uploadFilePathEntries)
  {
    this._uploadFilePathEntries = _uploadFilePathEntries;
  }

  /**
   * Gets File paths which needs to be uploaded
   * @return Filepath entries(files/dirs)
   */
  public List<String> getUploadFilePathEntries()
  {
    return this._uploadFilePathEntries;
  }

  /**
   * Copies clone custom variables from Map to property framework 
   * @param   props Property setter
   * @exception PropertyException PropertyException
   */
  protected void copyCloneVariablesToConfigProps(PropertySetter props) throws PropertyException
  {
    String key = null;
    String val = null;
    // listIndex counts only the entries actually written, so skipped null keys leave no gaps in
    // the "[[n]]" indices.
    int listIndex = 0;
    PropertySetter mapEntrySetter = null;
    PropertySetter mapSetter = null;
    PropertySetter cloneVarsListOfMapPropSetter = props.getPropertySetter("cloneVariables");
    // The property list is fetched even when the map is empty or null, but nothing is added in
    // that case.
    if (_cloneVariablesMap != null && !_cloneVariablesMap.isEmpty()) {
      for (Map.Entry<String, String> entry : _cloneVariablesMap.entrySet()) {
        key = entry.getKey();
        val = entry.getValue();

        // Entries with a null key are skipped; a null value is still written as the variable
        // value.
        if (key != null) {
          cloneVarsListOfMapPropSetter.extendList();
          // The new slot sits at the running index, so this assumes the list was empty before the
          // loop. For example, with two variables, slots [[0]] and [[1]] are created in map
          // iteration order.
          mapSetter = cloneVarsListOfMapPropSetter.getPropertySetter("[[" + listIndex + "]]");
          mapEntrySetter = mapSetter.getPropertySetter("cloneVariableName");
          mapEntrySetter.setFromString(key);
          mapEntrySetter = mapSetter.getPropertySetter("cloneVariableValue");
          mapEntrySetter.setFromString(val);
          listIndex++;
        }
      }
    }
  }

  /**
   * Read clone variables from Property framework and into a map in this bean
   * @param   props Property framework
   * @exception PropertyException PropertyException
   */
  private void copyCloneVariablesFromConfigProps(PropertySetter props) throws PropertyException
  {
    String key = null;
    String val = null;
    int noOfCloneVars = 0;
    PropertyGetter mapSetter = null;
    PropertyGetter cloneVarsListGetter = props.getPropertyGetter("cloneVariables");

    noOfCloneVars = cloneVarsListGetter.size();
    // With no entries the existing map is kept, so an earlier map is not cleared when the list is
    // empty.
    if (noOfCloneVars != 0) {
      // A fresh HashMap replaces any earlier map, so the order of variables read back need not
      // match the list order.
      _cloneVariablesMap = new HashMap<String, String>();
      for (int idx = 0; idx < noOfCloneVars; idx++) {
        mapSetter = cloneVarsListGetter.getPropertyGetter("[[" + idx + "]]");
        key = mapSetter.getPropertyGetter("cloneVariableName").getAsString();
        val = mapSetter.getPropertyGetter("cloneVariableValue").getAsString();
        // Entries whose name is null are dropped; a later entry with the same name replaces an
        // earlier one.
        if (key != null) {
          _cloneVariablesMap.put(key, val);
        }
      }
    }
  }
  
  /**
   * Reads attachments from property framework and copies the data into List<String>_attachments in this bean
   * @param   props Property framework 
   * @exception PropertyException PropertyException
   */
  @SuppressWarnings("unchecked")
  private void copyAttachmentsFromConfigProps(PropertySetter props) throws PropertyException
  {
    PropertyGetter attachmentsList = props.getPropertyGetter("OHAttachments");
    if (attachmentsList != null) {
      // The cast assumes the stored value is an ArrayList of strings; any other list type fails
      // here with a ClassCastException.
      _attachments = (ArrayList<String>)attachmentsList.get();
    }
  }

  /**
   * Copies clone attachments from List<String>_attachments to property framework 
   * @param   props Property setter
   * @exception PropertyException PropertyException
   */
  protected void copyCloneAttachmentsToConfigProps(PropertySetter props) throws PropertyException
  {
    int size = 0;
    if (_attachments != null && !_attachments.isEmpty()) {
      size = _attachments.size();
      for (int idx = 0; idx < size; idx++) {
        props.addElement("OHAttachments", _attachments.get(idx));
      }
    }
  }
  
  /**
   * Sets the name(if any) for flow containing Bi-clone wizard as sub-jobs
   *
   * @param   pdpName  Milestonized clone wizard parent name
   */
  public void setPdpName(String pdpName)
  {
    this._pdpName = pdpName;
  }

  /**
   * Gets the name(if any) for flow containing Bi-clone wizard as sub-jobs
   *
   * @return  Milestonized clone wizard parent name
   */
  public String getPdpName()
  {
    return this._pdpName;
  }
}
