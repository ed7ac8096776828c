/*
 * Backs a UI region that configures a database Oracle home clone component, from one of three
 * source types: a reference home on a host, an archive in external storage, or a self-update
 * entity. On load it reads the component state, the mode and the source type from the region input
 * map. It then builds or reuses the bean for that source type, builds a credential segment, and
 * fetches the Software Library storage locations, products, versions and platforms the page
 * offers. The input map is shared with the region and also caches the beans and the credential
 * segment under fixed keys, so a later pass in create or review mode reuses what the user has
 * already entered. The region input map must be set before initializeData runs, and most accessors
 * assume the bean for the current source type is already loaded.
 */
package oracle.sysman.db.clonecomponents.ui.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.sysman.db.clonecomponents.pojo.CloneExternalStorageDbOhCompBean;
import oracle.sysman.db.clonecomponents.pojo.CloneReferenceDbOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhSwlibManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompSubTypesEnum;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CloneDbOhCompModel
{
  /**
   * Raw map shared with the region. It supplies the component state, the mode and the review flag.
   * The model also writes the source type, the source beans and the credential segment back into
   * it, so a later load can reuse them.
   */
  private Map                             _regionInputParamMap;
  /**
   * Taken from the COMP_STATE_PARAM entry. It supplies the state type held in _compStatus and the
   * entity property dictionary from which the source type is read.
   */
  private ComponentState                  _compState;
  /**
   * Compared against the Constants mode values. On load it can become CREATE_REVIEW_MODE, and
   * loadEditModeData rewrites it to VIEW_MODE for self-update components.
   */
  private String                          _compMode;
  /**
   * One of "ReferenceHome", "ExternalStorage" or "SelfUpdate". It decides which of the two beans
   * the accessors below read and write.
   */
  private String                          _entityUploadType;
  private StateType                       _compStatus;

  /**
   * Holds reference-home data. Self-update components are also kept in this bean, because
   * processDataFromCompState creates it for every type except external storage.
   */
  private CloneReferenceDbOhCompBean      _compRefBean;
  private CloneExternalStorageDbOhCompBean _compExtBean; 

  /**
   * Maps each storage plugin type to its location names. It holds read-only locations for external
   * storage and writable locations for a reference home; the flag passed to fetchSwlibStorageLocs
   * picks which.
   */
  private Map<StoragePluginType,List<String>> _swlibStorageTypesAndLocs        = null;
  private List<CloneOhPlatformBean>       _platforms                            = null;
  private List<String>                    _supportedVersions                    = null;
  private List<String>                    _supportedProducts                    = null;
  private List<String>                    _uploadTypes                          = null;
  /**
   * Becomes true only when fetchSwlibStorageLocs(true) returns a non-empty read-only map, and
   * nothing here sets it back to false.
   */
  private Boolean                         _isUploadFileLocConfigured            = false;
  private String                          wrkDirSize                            = "";
  private EMCredsSegmentBean              _credSegmentBean                      = null;
  
  /**
   * Read by isStorageSelectionDisabled: in edit mode, a false value locks the storage choice.
   */
  boolean                                 _homeNotChanged                       = true;

  private static final String             CLASS_NAME        = CloneDbOhCompModel.class.getName();
  private static Logger                   m_log             = Logger
                                                                .getLogger(CLASS_NAME, "oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

  /**
   * Must be called before initializeData, because processRegionInputOnLoad reads this map and does
   * nothing when it is null or empty.
   */
  public void setRegionInputParam(Map regionInputParam)
  {
    this._regionInputParamMap = regionInputParam;
  }

  public Map getRegionInputParam()
  {
    return this._regionInputParamMap;
  }
  
  /**
   * Runs once after construction and injection, so the whole load sequence happens before the page
   * first reads any property.
   */
  @PostConstruct
  public void initializeData()
  {
    processRegionInputOnLoad();
  }

  public CloneOhCompSubTypesEnum getInProductType()
  {
    return CloneOhCompSubTypesEnum.DATABASE;
  }

  /**
   * Each mode test compares the constant with _compMode, so a null mode simply gives false.
   */
  public boolean isCreateMode()
  {
    return Constants.CREATE_MODE.equals(_compMode);
  }

  public boolean isEditMode()
  {
    return Constants.EDIT_MODE.equals(_compMode);
  }

  public boolean isViewMode()
  {
    return Constants.VIEW_MODE.equals(_compMode);
  }

  /**
   * Review mode is never passed in directly; processRegionInputOnLoad promotes create mode to it
   * when the review flag is present.
   */
  public boolean isReviewMode()
  {
    return Constants.CREATE_REVIEW_MODE.equals(_compMode);
  }

  public boolean isUploadFileLocReady()
  {
    return _isUploadFileLocConfigured;
  }

  /**
   * The argument is stored as it is, so passing true records that the home was not changed.
   */
  public void setHomeNotChanged(boolean edited)
  {
    _homeNotChanged = edited;
  }

  public boolean isHomeNotChanged()
  {
    return _homeNotChanged;
  }

  public boolean isReferenceType()
  {
    return "ReferenceHome".equals(_entityUploadType);
  }

  public boolean isExternalStorageType()
  {
    return "ExternalStorage".equals(_entityUploadType);
  }

  public boolean isSelfUpdateType()
  {
    return "SelfUpdate".equals(_entityUploadType);
  }

  public boolean isComponentReadyOrActive()
  {
    return StateType.READY.equals(_compStatus) || StateType.ACTIVE.equals(_compStatus);
  }

  /**
   * Locks the storage choice only in edit mode after the home has changed. Example: edit mode
   * after setHomeNotChanged(false) gives true; create mode gives false whatever the flag holds.
   */
  public boolean isStorageSelectionDisabled()
  {
    if (isEditMode() && !_homeNotChanged)
    {
      return true;
    }
    return false;
  }

  /**
   * For any source type other than a reference home this reports true. For a reference home it is
   * true when hostedBy is null or blank.
   */
  public boolean isHostNotSelected()
  {
    String host  = null;
    if(isReferenceType())
    {
      host       = _compRefBean.getHostedBy();
      return isEmptyString(host);
    }
    return true;
  }
  
  public String getEntityUploadType()
  {
    return _entityUploadType;
  }

  /**
   * Also written to the input map, so that on a reload in create or review mode
   * fetchEntityUploadType keeps the user's choice over the value stored in the component state.
   */
  public void setEntityUploadType(String uploadType)
  {
    this._entityUploadType = uploadType;
    this._regionInputParamMap.put("CLONE_ENITITY_SRC_TYPE", _entityUploadType);
  }

  public Map<StoragePluginType, List<String>> getSwlibStorageTypesAndLocs()
  {
    return _swlibStorageTypesAndLocs;
  }

  public List<CloneOhPlatformBean> getPlatforms()
  {
    return _platforms;
  }

  public List<String> getSupportedVersions()
  {
    return _supportedVersions;
  }

  /**
   * Ignored for other source types, whereas the getter below always reads the reference bean.
   */
  public void setHomeLocation(String homeLocation)
  {
    if(isReferenceType())
      this._compRefBean.setOracleHomeLocation(homeLocation);
  }

  /**
   * This getter and the host, work directory and exclude pattern accessors use _compRefBean
   * whatever the source type, so they need the reference bean to be loaded.
   */
  public String getHomeLocation()
  {
    return this._compRefBean.getOracleHomeLocation();
  }
  
  public void setHostName(String hostName)
  {
    this._compRefBean.setHostedBy(hostName);
  }

  public String getHostName()
  {
    return this._compRefBean.getHostedBy();
  }

  public void setWorkDir(String workDir)
  {
    this._compRefBean.setWorkingDirectory(workDir);
  }

  public String getWorkDir()
  {
    return this._compRefBean.getWorkingDirectory();
  }

  public void setExcludePattern(String excludePattern)
  {
    this._compRefBean.setExcludeFilesPattern(excludePattern);
  }

  public String getExcludePattern()
  {
    return this._compRefBean.getExcludeFilesPattern();
  }

  /**
   * Self-update and unknown types give the empty string.
   */
  public String getPlatformType()
  {
    String platType = "";
    if(isReferenceType())
    {
      platType = _compRefBean.getPlatformType();
    }
    else if(isExternalStorageType())
    {
      platType = _compExtBean.getPlatformType();
    }
    return platType;
  }

  /**
   * Snapshot GUID, target name and products exist only for reference homes; other types give "".
   */
  public String getSnapshotGuid()
  {
    if(isReferenceType())
      return _compRefBean.getSnapshotGuid();
    return "";
  }

  public String getOhTargetName()
  {
    if(isReferenceType())
      return _compRefBean.getOhTargetName();
    return "";
  }

  public String getProducts()
  {
    if(isReferenceType())
      return _compRefBean.getProducts();
    return "";
  }

  public List<String> getUploadTypes()
  {
    return _uploadTypes;
  }

  /**
   * Converts the string with StoragePluginType.fromString and stores it only for reference and
   * external types; for self-update the call has no effect.
   */
  public void setSeldStorageTypeString(String seldStorageType)
  {
    StoragePluginType pluginType = StoragePluginType.fromString(seldStorageType);
    if(isReferenceType())
    {
      _compRefBean.setSelectedStorageType(pluginType);
    }
    else if(isExternalStorageType())
    {
      _compExtBean.setExternalStrorageType(pluginType);
    }
  }

  /**
   * Self-update shares the reference bean, so its type is read from that bean here even though the
   * string setter above does not write it. Any other type gives "".
   */
  public String getSeldStorageTypeString()
  {
    String strPluginType = "";
    if(isExternalStorageType())
    {
      strPluginType =  CloneOhCompHelper.getStoragePluginTypeString(_compExtBean.getExternalStrorageType(), null);
    }
    else if(isReferenceType() || isSelfUpdateType())
    {
      strPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compRefBean.getSelectedStorageType(), null);
    }
    return strPluginType;
  }

  /**
   * The else branch covers both the reference-home and self-update types, since both keep the
   * selected storage type in _compRefBean.
   */
  public StoragePluginType getSeldStorageType()
  {
    StoragePluginType pluginType = null;
    if(isExternalStorageType())
    {
      pluginType = _compExtBean.getExternalStrorageType();
    }
    else
    {
      pluginType = _compRefBean.getSelectedStorageType();
    }
    return pluginType;
  }

  public void setSeldStorageType(StoragePluginType pluginType)
  {
    if(isExternalStorageType())
    {
      _compExtBean.setExternalStrorageType(pluginType);
    } 
    else
    {
      _compRefBean.setSelectedStorageType(pluginType);
    } 
  }

  public void setSeldStorageLocName(String seldStorageLocName)
  {
    if(isReferenceType())
    {
      _compRefBean.setSelectedStorageLoc(seldStorageLocName);
    }
    else if(isExternalStorageType())
    {
      _compExtBean.setExternalStorageName(seldStorageLocName);
    }  
  }

  /**
   * Self-update reads the location from the reference bean, like a reference home; an unknown type
   * gives "".
   */
  public String getSeldStorageLocName()
  {
    String seldStorageLocName = "";
    if(isReferenceType() || isSelfUpdateType())
    {
      seldStorageLocName = _compRefBean.getSelectedStorageLoc();
    }
    else if(isExternalStorageType())
    {
      seldStorageLocName = _compExtBean.getExternalStorageName();
    }
    return seldStorageLocName;
  }

  public void setArchiveFilePath(String archiveFilePath)
  {
    if(isReferenceType())
    {
      _compRefBean.setPathOfBinaryInSwlib(archiveFilePath);
    }
    else if(isExternalStorageType())
    {
      _compExtBean.setFilePathOfArchive(archiveFilePath);
    }
  }

  /**
   * Maps the same property to the Software Library binary path for a reference home and to the
   * archive file path for external storage.
   */
  public String getArchiveFilePath()
  {
    String archiveFilePath = "";
    if(isReferenceType())
    {
      archiveFilePath = _compRefBean.getPathOfBinaryInSwlib();
    }
    else if(isExternalStorageType())
    {
      archiveFilePath = _compExtBean.getFilePathOfArchive(); 
    }
    return archiveFilePath;
  }

  /**
   * Product type, version and platform bean are properties of external storage only; these setters
   * ignore other types, but the getters always read _compExtBean.
   */
  public void setSeldProductType(String seldProductType)
  {
    if(isExternalStorageType())
    {
      _compExtBean.setProductType(seldProductType); 
    }  
  }

  public String getSeldProductType()
  {
    return _compExtBean.getProductType();
  }

  public void setSeldProductVer(String seldProductVer)
  {
    if(isExternalStorageType())
    {
      _compExtBean.setVersion(seldProductVer);
    }
  }

  public String getSeldProductVer()
  {
    return _compExtBean.getVersion();
  }

  public void setSeldPlatformBean(CloneOhPlatformBean platformBean)
  {
    if(isExternalStorageType())
    {
      _compExtBean.setSelectedplatformBean(platformBean);
    }
  }

  public CloneOhPlatformBean getSeldPlatformBean()
  {
    return _compExtBean.getSelectedplatformBean();
  }

  /**
   * Requires a selected platform bean, because the name is read from it directly.
   */
  public String getSeldPlatformString()
  {
    return _compExtBean.getSelectedplatformBean().getPlatformName();
  }

  /**
   * Builds a throwaway platform bean from the name and finds its position with indexOf, so the
   * lookup depends on how CloneOhPlatformBean defines equality. The matching element from
   * _platforms, not the throwaway, is stored. A blank name leaves the current selection unchanged;
   * a reference home stores the plain string.
   */
  public void setSeldPlatform(String seldPlatform)
  {
    CloneOhPlatformBean platformBean = null;
    if(isExternalStorageType())
    {
      if(!isEmptyString(seldPlatform))
      {  
        platformBean = new CloneOhPlatformBean(seldPlatform); 
        int idx = _platforms.indexOf(platformBean);
        _compExtBean.setSelectedplatformBean(_platforms.get(idx));
      }
    } 
    else if(isReferenceType())
    {
      _compRefBean.setPlatform(seldPlatform);
    }
  }

  /**
   * When external storage has no selection yet, the first fetched platform is returned but not
   * stored. Example: no selected bean and platforms [P1, P2] gives P1's name.
   */
  public String getSeldPlatform()
  {
    CloneOhPlatformBean platformBean = null;
    String platform = null;
    if(isExternalStorageType())
    {
      platformBean = _compExtBean.getSelectedplatformBean();
      if(platformBean == null && !_platforms.isEmpty())
      {
        platformBean = _platforms.get(0);
      }
      platform = platformBean.getPlatformName();
    }
    else if(isReferenceType())
    {
      platform = _compRefBean.getPlatform();
    }
    return platform;
  }

  public void setRacHome(boolean rac)
  {
    if(isReferenceType())
    {
      _compRefBean.setRacHome(rac);
    }
    else if(isExternalStorageType())
    {
      _compExtBean.setRacHome(rac);
    }
  }

  /**
   * Reference and external beans name the flag differently (isRac and isRacHome); other types
   * report false.
   */
  public boolean isRacHome()
  {
    boolean rac = false;
    if(isReferenceType())
    {
      rac = _compRefBean.isRac();
    }
    else if(isExternalStorageType())
    {
      rac = _compExtBean.isRacHome(); 
    }
    return rac;
  }

  public List<String> getSupportedProducts()
  {
    return _supportedProducts;
  }

  public void setCredSegmentBean(EMCredsSegmentBean _credSegmentBean)
  {
    this._credSegmentBean = _credSegmentBean;
  }

  public EMCredsSegmentBean getCredSegmentBean()
  {
    return _credSegmentBean;
  }

  public CloneReferenceDbOhCompBean getCompRefBean()
  {
    return _compRefBean;
  }

  public CloneExternalStorageDbOhCompBean getCompExtBean()
  {
    return _compExtBean;
  }

  /**
   * Runs once on load. It reads the state, reads the mode, promotes create mode to review mode,
   * validates the mode, takes the state type, and only then resolves the source type, the type
   * list and the UI data, because each later step tests the mode. Example: MODE_PARAM holds
   * CREATE_MODE and the CREATE_REVIEW_MODE entry holds that same constant, so the mode becomes
   * CREATE_REVIEW_MODE.
   */
  private void processRegionInputOnLoad()
  {
    String strReview = null;
    if (_regionInputParamMap != null && !_regionInputParamMap.isEmpty())
    {
      _compState = (ComponentState) _regionInputParamMap.get(Constants.COMP_STATE_PARAM);
      // A missing component state stops the load with a system error, because the status and
      // source type are both read from it.
      if (_compState == null)
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading the configure page of DB Component. Check the log for details."),
            new LocalizedMessage("ComponentState is not initialized."));
      _compMode = (String) _regionInputParamMap.get(Constants.MODE_PARAM);
      strReview = (String) _regionInputParamMap.get(Constants.CREATE_REVIEW_MODE);
      if (strReview != null && strReview.trim().length() != 0 && strReview.equals(Constants.CREATE_REVIEW_MODE)
          && Constants.CREATE_MODE.equals(_compMode))
       _compMode = Constants.CREATE_REVIEW_MODE;
       
      // The mode is checked after promotion, so a blank mode fails even when the review flag is
      // set.
      if (_compMode == null || _compMode.trim().length() == 0)
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading the configure page of DB Component. Check the log for details."),
          new LocalizedMessage("The component mode is null from input region param."));
      _compStatus = _compState.getStateType();
      // fetchEntityUploadType must run before loadUiData, because every bean choice in loadUiData
      // depends on _entityUploadType.
      fetchEntityUploadType();
      loadEntityUploadTypes();  
      loadUiData();
    }
  }

  /**
   * In create mode it first looks in the input map for a bean saved by an earlier pass. A fresh
   * load happens only when the bean for the current type is still null. The fresh path rebuilds
   * the bean from the component state, builds the credential segment and caches both in the map.
   * The reuse path takes the cached credential segment and refreshes only the lookup lists.
   */
  public void loadUiData()
  {
    if(isCreateMode())
    {
      if(isReferenceType())
      {
        _compRefBean = (CloneReferenceDbOhCompBean) _regionInputParamMap.get("cloneSubTypeRefHomeMapKey");
      }
      else if(isExternalStorageType())
      {
        _compExtBean = (CloneExternalStorageDbOhCompBean)_regionInputParamMap.get("cloneSubTypeExtStorageMapKey");
      }
    }
    
    // Self-update tests the reference bean because it shares that bean. On the first pass outside
    // create mode both beans are still null, so this is true.
    boolean load = ((isReferenceType() || isSelfUpdateType()) && _compRefBean == null) || (isExternalStorageType() && _compExtBean == null);
    if(load)
    {
      processDataFromCompState();
      
      //build the CredSegment bean
      buildCredSegmentBean();
      
      if(isReferenceType())
      {
        // Caching the bean and the credential segment lets the next create or review pass reuse
        // the user's entries instead of rebuilding them from the component state.
        _regionInputParamMap.put("cloneSubTypeRefHomeMapKey", _compRefBean); 
        _regionInputParamMap.put("cloneRefOhCredSegBeanKey", _credSegmentBean);
        fetchSwlibStorageLocs(false);
      }
      else if(isExternalStorageType())
      {
        _regionInputParamMap.put("cloneSubTypeExtStorageMapKey", _compExtBean); 
        fetchSwlibStorageLocs(true);
      }
      _regionInputParamMap.put("CLONE_ENITITY_SRC_TYPE", _entityUploadType);
    }
    else 
    {
      // The cached segment is put back into edit mode for a reference home. The else branch serves
      // the remaining types and reads the product type from _compExtBean to reload the versions.
      _credSegmentBean = (EMCredsSegmentBean)_regionInputParamMap.get("cloneRefOhCredSegBeanKey");
      if(isReferenceType())
      {
        _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        fetchSwlibStorageLocs(false);
      }
      else
      {
        fetchSwlibStorageLocs(true);
        fetchSupportedProducts();
        fetchSupportedVersoins(_compExtBean.getProductType());
        fetchPlatforms();
      }  
    }
  }

  /**
   * Builds the choices for the source-type selector. "SelfUpdate" is offered only in view and edit
   * modes, because loadCreateModeData refuses to create a self-update component.
   */
  private void loadEntityUploadTypes()
  {
    this._uploadTypes = new ArrayList<String>();
    this._uploadTypes.add("ReferenceHome");
    this._uploadTypes.add("ExternalStorage");
    if(this.isViewMode() || this.isEditMode())
    {
      //self update is offered only in view and edit modes.
      this._uploadTypes.add("SelfUpdate");
    }
  }

  /**
   * Reads "sourceType" from the entity property dictionary. In create or review mode a non-blank
   * value cached in the input map takes its place. A null or blank result is a system error.
   * EMSystemException passes through unchanged; any other failure is logged and replaced by a
   * generic system error.
   */
  private void fetchEntityUploadType()
  {
    String uploadFrom = null;
    try
    {
      this._entityUploadType = CloneOhCompHelper.getEntityPropStrValue(this._compState.getEntityPropertyDictionary(),
          "sourceType");
      if(isCreateMode() || isReviewMode())
      {
        uploadFrom = (String)_regionInputParamMap.get("CLONE_ENITITY_SRC_TYPE");
        if(!isEmptyString(uploadFrom))
            this._entityUploadType = uploadFrom;
      }
      
      if (this._entityUploadType == null || this._entityUploadType.trim().length() == 0)
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while reading the EntityProperties of DB Component. Check the log for details."),
            new LocalizedMessage("Entity Source Type is null/Invalidd"));
    }
    catch(EMSystemException emExp)
    {
      throw emExp;
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching entity properties for DB", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while reading the EntityProperties of DB Component. Check the log for details."), null);
    }
  }

  /**
   * Creates an empty bean for the current type, which is the reference bean for both reference and
   * self-update, and then fills it according to the mode. In review mode the empty bean is
   * replaced by the one cached in the map during create, so the reviewed values are the ones the
   * user entered.
   */
  private void processDataFromCompState()
  {
    //load entitiesProperties + Operational attributes
    if(isExternalStorageType())
    {
      _compExtBean = new CloneExternalStorageDbOhCompBean();
    }
    else
    {
      _compRefBean = new CloneReferenceDbOhCompBean();
    }

    if (isCreateMode())
    {
      loadCreateModeData();
    }
    else if(isViewMode())
    {
      loadViewModeData();
    }
    else if(isEditMode())
    {
      loadEditModeData();
    }
    else if(isReviewMode()) //from the create case. user has already configured the data. bean has all data.
    {
      if(isReferenceType())
      {
        _compRefBean = (CloneReferenceDbOhCompBean) _regionInputParamMap.get("cloneSubTypeRefHomeMapKey");
      }
      else if(isExternalStorageType())
      {
        _compExtBean = (CloneExternalStorageDbOhCompBean)_regionInputParamMap.get("cloneSubTypeExtStorageMapKey");
      }
    }
  }
  
  /**
   * Only reference homes get a credential lookup. In create mode it gives an empty editable
   * segment. In edit or view mode, a stored credential reference GUID loads that credential
   * read-only; otherwise an empty segment is built, editable in edit mode and read-only in view
   * mode. Any other mode, such as review, reuses the cached segment and sets it to view. Other
   * source types get an empty editable segment. Any failure becomes a generic system error.
   */
  public void buildCredSegmentBean()
  {
    String credRefGuid = null;
    try
    {
      if(isReferenceType()) //credentials required for ref home based creattion only.
      {
        if (isCreateMode())
        {
          loadCredSegBean(false);
        }
        else if(isEditMode())
        {
          credRefGuid = _compRefBean.getCredRefenceGuid();
          // Both the ready or active branch and the other branch choose the same way: a non-blank
          // GUID loads the referenced credential with view set to true, otherwise an empty
          // editable segment is built.
          if(this.isComponentReadyOrActive() )
          {
              if(credRefGuid == null || credRefGuid.trim().length() == 0)
              {
                loadCredSegBean(false);             
              }
              else
              {
                loadCredSegBeanByRefGuid(true);
              }
          }
          else
          {
            if(!isEmptyString(credRefGuid))
              loadCredSegBeanByRefGuid(true);
            else
              loadCredSegBean(false);
          }
        }
        else if(isViewMode())
        {
          credRefGuid = _compRefBean.getCredRefenceGuid();
          if(credRefGuid != null && credRefGuid.trim().length() != 0)
          {
            loadCredSegBeanByRefGuid(true);            
          }
          else
          {
            loadCredSegBean(true);                              
          }
        }
        else
        {
          // Review mode reuses the segment the user filled in during create and only switches it
          // to view mode.
          _credSegmentBean = (EMCredsSegmentBean)_regionInputParamMap.get("cloneRefOhCredSegBeanKey");
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        }
      }  
      else
      {
        loadCredSegBean(false);
      }
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Credential data for Database Component.", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Credential data. Check the log for details."), null);
    }
  }
  
  /**
   * Always replaces _credSegmentBean with a new bean. It configures that bean, and attaches the
   * stored credential, only when the reference bean carries a non-blank GUID. The view flag
   * chooses view or edit mode both for the segment and for the attached reference.
   */
  public void loadCredSegBeanByRefGuid(boolean view) throws EMCredentialException
  {
    EMSecurityContext  sc = null;
    EMCredentialService cs  = null;
    EMCredentialReference credRef = null;
    EMCredential           emCred = null;
    String                 credRefGuid = null;
    
    String[] credSets  = new String[] {"HostCredsPriv","HostCredsNormal"};
    String[] credTypes = new String[] {"HostCreds","HostSSHCreds"};
    _credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("cloneSubTypes");
    credRefGuid = _compRefBean.getCredRefenceGuid();
    if(!isEmptyString(credRefGuid))
    {
      try
      {
        sc = EMSecurityContext.getSecurityContext();
        cs= EMSecurityContext.getCredentialService();
        // An unknown or deleted GUID makes this lookup throw EMCredentialException. The catch
        // below then rebuilds an empty segment with the same view flag, so the page still loads,
        // just without a preselected credential.
        credRef = cs.getCredentialReference(credRefGuid);
        _credSegmentBean.setSupportedCredTypes(credTypes);
        _credSegmentBean.setSupportedCredSets(credSets);
        _credSegmentBean.setSearchByCredName(true);
        _credSegmentBean.setSearchByCredSet(true);
        _credSegmentBean.setNewCredAllowed(true);
        _credSegmentBean.setTarget("", "host");
        _credSegmentBean.setAuthenticatingTargetType("host");
        _credSegmentBean.setStripeName("TARGETS");
        if(view)
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        else
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        
        // Settings are applied first and the credential reference is attached after them, in the
        // same mode as the segment.
        _credSegmentBean.applyInputSettings();
        if(view)
          _credSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        else
          _credSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      }
      catch(EMCredentialException emce)
      {
        //Handle invalid Guid value. [credential deleted case.]
        m_log.warning("Credential Reference Guid provided is invalid. Probably deleted. Can be "+
                      " ignored if this is an imported component.", emce);
        loadCredSegBean(view);
      }
    }  
  }

  /**
   * Configures the same host credential types and sets as the GUID path, and also sets
   * always-save-new-credential, which the GUID path does not. The view flag picks view or edit
   * mode before the settings are applied.
   */
  public void loadCredSegBean(boolean view) throws EMCredentialException
  {
           
    String[] credSets  = new String[] {"HostCredsPriv","HostCredsNormal"};
    String[] credTypes = new String[] {"HostCreds","HostSSHCreds"};
    _credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("cloneSubTypes");
    _credSegmentBean.setTarget("", "host");
    _credSegmentBean.setAuthenticatingTargetType("host");
    _credSegmentBean.setSupportedCredTypes(credTypes);
    _credSegmentBean.setSupportedCredSets(credSets);
    _credSegmentBean.setSearchByCredName(true);
    _credSegmentBean.setSearchByCredSet(true);
    _credSegmentBean.setNewCredAllowed(true);
    _credSegmentBean.setStripeName("TARGETS");
    _credSegmentBean.setAlwaysSaveNewCred(true);
    if(view)
      _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    else
      _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    _credSegmentBean.applyInputSettings();
  }

  /**
   * Reloads the stored credential in edit mode, for example after the page switches to editing,
   * and turns any failure into a system error with an edit-specific message.
   */
  public void reloadCredSegForEditCase()
  {
    try
    {
      loadCredSegBeanByRefGuid(false);
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Credential data for Database edit case.", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Credential data for edit case. Check the log for details."), null);
    }
  }
  
  /**
   * For a reference home it fetches writable locations, selects the first one as default and fills
   * the exclude pattern; a failed pattern lookup is only logged. For external storage it fetches
   * read-only locations and defaults to "Oracle Database", its first supported version, the first
   * platform and a non-RAC home. Self-update cannot be created here and fails with a message
   * naming the allowed source types.
   */
  private void loadCreateModeData()
  {
    try
    {
      if(isReferenceType())
      {
        this.fetchSwlibStorageLocs(false);               
        setDefaultStoreageLocsOnLoad(false);
        try
        {
          _compRefBean.setExcludeFilesPattern(CloneOhCompHelper.getExcludeFilePatterns("oracle.server", "oracle.sysman.db"));
        }catch(Exception ex)
        {
          m_log.warning("An Exception has occured while fetching exclude file patterns for Database", ex);
        }
      }
      else if(isExternalStorageType())
      {
        this.fetchSwlibStorageLocs(true);                 
        setDefaultStoreageLocsOnLoad(true);
        fetchSupportedProducts();
        _compExtBean.setProductType("Oracle Database");
        fetchSupportedVersoins("Oracle Database");
        // Taking the first element is possible because fetchSupportedVersoins and fetchPlatforms
        // throw rather than leave an empty list.
        _compExtBean.setVersion(_supportedVersions.get(0));
        fetchPlatforms();
        _compExtBean.setSelectedplatformBean(_platforms.get(0));
        _compExtBean.setRacHome(false);
      }
      else if(isSelfUpdateType())
      {
        throw new EMSystemException(MessageType.ERROR, 
                                    new LocalizedMessage("Cannot create component for Self-Update entity type. " +
                                    "Self-Update components can be created only from Self-Update console"),
                                    new LocalizedMessage("Please select SourceType 'Reference Home' or 'External Storage' to create the DB components"));
      }
     }
     catch(EMSystemException emExp)
     {
       // System and application exceptions are rethrown unchanged so their own messages, such as
       // the missing-storage text, reach the page; anything else becomes a generic create-mode
       // error.
       throw emExp;
     }
     catch(EMApplicationException emExp)
     {
       throw emExp;
     }
     catch(Exception e)
     {
       m_log.warning("Unexpected error has occurred while loading edit mode data for DB", e);
       throw new EMSystemException(MessageType.ERROR,
                                   new LocalizedMessage("Cannot load create mode data. An error has occurred while loading the data. Check log for details."),
                                   null);
     }    
  }

  /**
   * Reference and self-update components fill the reference bean from the component state.
   * External storage first makes sure the clone context exists, using the execution context's
   * connection but a null locale and user, and then fills the external bean. Storage failures and
   * other failures are logged and replaced by different user messages.
   */
  private void loadViewModeData()
  {
    EMExecutionContext emCtx     = null;
    Locale             locale    = null;
    String             emLoginUsr = null;
    Connection         conn      = null;
    try
    {
      if(isReferenceType() || isSelfUpdateType())
      {
        CloneOhCompHelper.populateReferenceBeanDataFromCompState(this._compState, this._compRefBean);
      }
      else if(isExternalStorageType())
      {
        //locale and user are left null here.
        if(!CloneOhCompFactory.isCloneOhContextSet())
        {
          emCtx = EMExecutionContext.getExecutionContext();
          conn  = emCtx.getConnection();
          CloneOhCompFactory.setCloneOhCompContext(conn, locale, emLoginUsr);
        }
        CloneOhCompHelper.populateExternalBeanDataFromCompState(this._compState, this._compExtBean);
      }
    }
    catch(EMSystemException emExp)
    {
      throw emExp;
    }  
    catch(StorageException stoExp)
    {
      m_log.warning("An Exception has occurred while loading Storage deatils for Database Component", stoExp);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error has occurred while loading Storage details of the Component. Check the log for details."),
                                  null);
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Database Component data", exp);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error has occurred while loading Component Data. Check the log for details."),
                                  null);
    }
   
  }

  /**
   * Sets up the clone context, with connection, locale and user, only when none is set yet. It
   * then fills the bean and refreshes the lookup lists the edit page needs. A self-update
   * component is switched to view mode and loaded as such, so afterwards isEditMode reports false
   * and isViewMode true for it.
   */
  private void loadEditModeData()
  {
    EMExecutionContext emCtx = null;
    Connection         conn  = null;
    Locale             locale= null;
    String             emUser= null;
    try
    {
      if(!CloneOhCompFactory.isCloneOhContextSet())
      {
        emCtx  = EMExecutionContext.getExecutionContext();
        conn   = emCtx.getConnection();
        locale = emCtx.getLocale();
        emUser = emCtx.getEMUser();
        CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);    
      }
      if(isReferenceType())
      {        
        CloneOhCompHelper.populateReferenceBeanDataFromCompState(this._compState, this._compRefBean);
        fetchSwlibStorageLocs(false);
      }
      else if(isExternalStorageType())
      {
        CloneOhCompHelper.populateExternalBeanDataFromCompState(this._compState, this._compExtBean);
        fetchSwlibStorageLocs(true);
        fetchSupportedProducts();
        fetchSupportedVersoins(_compExtBean.getProductType());
        fetchPlatforms();
      }
      else if(isSelfUpdateType())
      {
        this._compMode = Constants.VIEW_MODE;
        loadViewModeData();
      }
    }
    catch(EMSystemException emExp)
    {
      throw emExp;
    }
    catch(StorageException stoExp)
    {
      m_log.warning("An Exception has occurred while loading storage details for Database component.", stoExp);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error has occurred while loading Storage details of the Component. Check the log for details."),
                                  null);
  
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occured while loading Database component data.", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Component Data. Check the log for details."), null);
    }
  }
  
  /**
   * Sets up the clone context if needed, then asks the Software Library manager for read-only
   * locations (external storage) or writable locations (reference home). An empty or null result
   * raises an application error: a fixed message for read-only, a localized resource-bundle
   * message in the client locale for writable. Only a non-empty read-only result sets
   * _isUploadFileLocConfigured.
   */
  private void fetchSwlibStorageLocs(boolean readOnlyLocations)
  {
    EMExecutionContext  emCtx = null;
    Connection          conn  = null;
    Locale              locale= null;
    String              emUser= null;
    LocalizedMessage    msg   = null;
    LocalizedMessage    lmsg  = null;
    CloneOhSwlibManager cloneSwlibMgr = null;
    try
    {
      if(!CloneOhCompFactory.isCloneOhContextSet())
      {
        emCtx  = EMExecutionContext.getExecutionContext();
        conn   = emCtx.getConnection();
        locale = emCtx.getLocale();
        emUser = emCtx.getEMUser();
        CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);  
      }
      cloneSwlibMgr = CloneOhCompFactory.getCloneOhSwlibManager();
      if(readOnlyLocations)
      {
        _swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredReadOnlyStorageTypeAndNames();
        if(_swlibStorageTypesAndLocs == null || _swlibStorageTypesAndLocs.isEmpty())
        {
          lmsg = new LocalizedMessage("End process exception");
          throw new EMApplicationException(
                                          new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));
        }
        _isUploadFileLocConfigured = true;
      }
      else
      {
        _swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredWriteableStorageTypeAndLocations();
        if(_swlibStorageTypesAndLocs == null || _swlibStorageTypesAndLocs.isEmpty())
        {
          msg = new LocalizedMessage(CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg",
                                     "NO_WR_SWLIB_LOC_CONFIGURED_ERR_MSG", NLSUtil.getClientLocale()));
          throw new EMApplicationException(MessageType.ERROR, msg, null);
        }
      }  
    }
    catch(EMSystemException emExp)
    { 
      throw emExp;
    }
    catch(EMApplicationException emExp)
    {
      throw emExp;
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching the Software Library Storage data.", exp);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."),
                                  null);
    }
  }

  /**
   * Selects as default the first plugin type, in the key set's iteration order, whose location
   * list is non-empty, and takes that list's first entry. Example: iterating {A: [], B: ["loc1",
   * "loc2"]} skips A and stores B with "loc1". It relies on fetchSwlibStorageLocs having already
   * filled a non-null map. When every list is empty it fails with a message naming read-only or
   * writable storage.
   */
  private void setDefaultStoreageLocsOnLoad(boolean readOnlyLocations)
  {
    boolean                                flag         = false;
    List<String>                           storageLocs  = null;
    Set<StoragePluginType>                        pluginSet    = null;
    String                                 storageLoc   = null;
    
    pluginSet = this._swlibStorageTypesAndLocs.keySet();
    for(StoragePluginType pluginType: pluginSet)
    {
      storageLocs = _swlibStorageTypesAndLocs.get(pluginType);
      if(storageLocs == null || storageLocs.isEmpty())
        continue;
      else
      {
        storageLoc = storageLocs.get(0);
        if(!readOnlyLocations)
        {
          _compRefBean.setSelectedStorageType(pluginType);
          _compRefBean.setSelectedStorageLoc(storageLoc);
        }
        else
        {
          _compExtBean.setExternalStrorageType(pluginType);
          _compExtBean.setExternalStorageName(storageLoc);
        }  
        flag = true;
        break;
      }  
    }  
    if(!flag)
    {
      if(readOnlyLocations)
      {
         throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."),
                                     new LocalizedMessage("No External storage Configured with Software Library."));            
      }   
      else
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."),
                                     new LocalizedMessage("No Writeable storage Configured with Software Library."));
      }  
    }
  }

  /**
   * The product list is fixed at these two entries and is rebuilt on each call; nothing is
   * queried.
   */
  public void fetchSupportedProducts()
  {
    _supportedProducts = new ArrayList<String>();
    _supportedProducts.add("Oracle Database");
    _supportedProducts.add("Oracle Client");
  }

  /**
   * Looks up the versions for the given product under the "oracle.sysman.db" key and fails when
   * none are returned, so callers may take the first element. Unexpected exceptions are logged
   * only at finer level before being wrapped.
   */
  public void fetchSupportedVersoins(String prodType)
  {
    try
    {
      this._supportedVersions = CloneOhCompHelper.getCloneCompSupportedVersions(prodType, "oracle.sysman.db");
      if(this._supportedVersions == null || this._supportedVersions.isEmpty())
      {
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage("Unexpected Error while fetching supported Versions for Database.Check the log for details"),
                                    new LocalizedMessage("No supported versions were found for Database. Contact your adminstrator."));
      }  
    }
    catch (EMSystemException emExp)
    {
      throw emExp;
    }
    catch(Exception e)
    {
      m_log.finer("An Exception has occurred while fetching supportedclone versions for DB", e);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("Unexpected Error while fetching supported Versions for Database.Check the log for details"),
                                  null); 
    } 
  }

  /**
   * Unlike the other fetches, it sets the clone context every time, even when one is already set,
   * before asking the component manager for supported platforms. An empty result is a system
   * error, which lets callers take the first element.
   */
  private void fetchPlatforms()
  {
    EMExecutionContext  emCtx = null;
    Connection          conn  = null;
    Locale              locale= null;
    String              emUser= null;
    CloneOhCompManager  compMgr = null;
    try
    {
      //ensure context is set as fetch need to retreive cloneosh specific platforms.
      emCtx = EMExecutionContext.getExecutionContext();
      conn  = emCtx.getConnection();
      locale= emCtx.getLocale();
      emUser= emCtx.getEMUser();
      CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);      
      compMgr   = CloneOhCompFactory.getCloneOhCompManager();
      _platforms = compMgr.getSupportedPlatforms();
      if(_platforms == null || _platforms.isEmpty())
      {
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage("An error has occurred while fetching supported platforms. Check the log for details."),
                                    new LocalizedMessage("No platforms were foound for Database type. Check the log for details."));
      }  
    }
    catch(EMSystemException emExp)
    {
      throw emExp;
    }
    catch(Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching supported platforms for Database.", exp);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error has occurred while fetching supported platforms. Check the log for details."),
                                  null);
    }
  }

  /**
   * Copies the chosen home into the reference bean, then derives the platform type from the
   * platform name by a case-insensitive "windows" match, and resets the working directory to
   * match. Example: "Windows x64" gives windows and C:\temp, while "Linux x86-64" gives unix and
   * /tmp. A blank platform keeps whatever type the copy brought over, and any working directory
   * set earlier is overwritten.
   */
  public void processHomeSeld(CloneOhCompBean bean)
  {
    String                      platform       = null;
    _compRefBean.copyDataFromOhCompBean(bean);
    
    //populate platformtype.
    platform = _compRefBean.getPlatform();
    if(platform != null && platform.trim().length() != 0)
    {
      if(platform.toLowerCase().indexOf("windows") != -1)
      {
        _compRefBean.setPlatformType("windows");
      }  
      else
      {
        _compRefBean.setPlatformType("unix");
      }      
    }
    //Set working directory
    if("windows".equals(_compRefBean.getPlatformType()))
      _compRefBean.setWorkingDirectory("C:\\temp");
    else
      _compRefBean.setWorkingDirectory("/tmp");              
  }

  /**
   * Called when the product selection changes: it refetches the versions and preselects the first
   * one. A blank product changes nothing. Unlike fetchSupportedVersoins, an empty result is not an
   * error: the list is replaced and the current version is kept.
   */
  public void reloadVersions()
  {
    try
    {
      String prod = this.getSeldProductType();
      if(!isEmptyString(prod))
      {
        _supportedVersions = CloneOhCompHelper.getCloneCompSupportedVersions(prod, "oracle.sysman.db");
        if(_supportedVersions != null && !_supportedVersions.isEmpty())
        {
          _compExtBean.setVersion(_supportedVersions.get(0));
        }
      }  
    }
    catch (EMSystemException emExp)
    {
      throw emExp;
    }
    catch(Exception e)
    {
      m_log.warning("An Exception has occurred while reloading supportedclone versions for DB", e);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("Unexpected Error while reloading supported Versions for Database.Check the log for details"),
                                  null); 
    } 
  }
  
  /**
   * Treats null and whitespace-only strings as empty; for example " " gives true.
   */
  private boolean isEmptyString(String str)
  {
    if(str == null || str.trim().length() == 0)
      return true;
    else
      return false;
  }

  /**
   * Plain holder for the work-directory size shown on the page; it starts as "" and is not
   * computed here.
   */
  public void setWrkDirSize(String wrkDirSize) 
  {
    this.wrkDirSize = wrkDirSize;
  }

  public String getWrkDirSize() 
  {
    return wrkDirSize;
  }
  
}
