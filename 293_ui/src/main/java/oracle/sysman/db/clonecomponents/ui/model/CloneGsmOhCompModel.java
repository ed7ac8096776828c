/*
 * Backs the configuration page of a GSM Oracle home clone component. On construction it reads the
 * region input parameter map to resolve the page mode (create, edit, view or create-review) and
 * the source type (reference home, external storage or self update). It then fills a
 * reference-home bean or an external-storage bean, plus a credential segment bean for hosts. The
 * map is shared state: beans, the credential segment bean and the source type are written back
 * under fixed keys, so a later instance in create mode reuses them instead of reloading. Most
 * accessors dispatch on the source type to one of the two beans, so the mode and source type must
 * be resolved before any data is loaded.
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

public class CloneGsmOhCompModel
{
  /**
   * Shared with the page region; if it is null or empty at construction, nothing is loaded and
   * every other field keeps its initial value.
   */
  private Map                                  _regionInputParamMap    = null;
  /**
   * Taken from the map under COMP_STATE_PARAM; a missing value stops loading with an error,
   * because the status, the source type and all non-create data come from it.
   */
  private ComponentState                       _compState              = null;
  /**
   * Starts as the map's MODE_PARAM. It is changed to CREATE_REVIEW_MODE when the review flag is
   * present, and to VIEW_MODE when a self update component is opened in edit mode.
   */
  private String                               _compMode               = null;
  /**
   * Holds one of "ReferenceHome", "ExternalStorage" or "SelfUpdate", compared exactly and
   * case-sensitively; it is mirrored in the map under CLONE_ENITITY_SRC_TYPE.
   */
  private String                               _entityUploadType       = null;
  private StateType                            _compStatus             = null;
  /**
   * Filled for the reference and self update types; self update reads its storage fields from this
   * bean too.
   */
  private CloneReferenceDbOhCompBean           _compRefBean            = null;
  private CloneExternalStorageDbOhCompBean     _compExtBean            = null;
  /**
   * Maps each storage plugin type to its location names: read-only locations for external storage,
   * writeable ones for the reference type.
   */
  private Map<StoragePluginType, List<String>> _swlibStorageTypesAndLocs = null;
  /**
   * Filled only by fetchPlatforms; setSeldPlatform and getSeldPlatform look platforms up in this
   * list.
   */
  private List<CloneOhPlatformBean>            _platforms              = null;
  private List<String>                         _supportedVersions      = null;
  private List<String>                         _supportedProducts      = null;
  private List<String>                         _uploadTypes            = null;
  /**
   * Set to true only when fetchSwlibStorageLocs finds read-only locations; nothing in this class
   * sets it back to false.
   */
  private Boolean                              _isUploadFileLocConfigured = false;
  /**
   * Only stored and returned by its accessors; no loading logic reads it.
   */
  private String                               wrkDirSize              = "";

  /**
   * Rebuilt by each loadCredSegBean or loadCredSegBeanByRefGuid call. In create mode it is also
   * taken from the map under cloneRefOhCredSegBeanKey.
   */
  private EMCredsSegmentBean                   _credSegmentBean        = null;

  /**
   * Package-private and true by default; only isStorageSelectionDisabled reads it.
   */
  boolean                                      _homeNotChanged         = true;

  private static final String                  CLASS_NAME              = CloneGsmOhCompModel.class.getName();
  /**
   * The second argument names the resource bundle used for this logger's messages.
   */
  private static Logger                        m_log                   = Logger.getLogger(
      CLASS_NAME, "oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

  public void setRegionInputParam(final Map regionInputParam)
  {
    _regionInputParamMap = regionInputParam;
  }

  public Map getRegionInputParam()
  {
    return _regionInputParamMap;
  }

  /**
   * Runs once after construction. processRegionInputOnLoad reads _regionInputParamMap, so the map
   * must already be set by then or no data is loaded.
   */
  @PostConstruct
  public void initializeData()
  {
    processRegionInputOnLoad();
  }

  /**
   * Returns GSM product type
   * 
   * @return
   */
  public CloneOhCompSubTypesEnum getInProductType()
  {
    // Constant, whatever the component state or source type.
    return CloneOhCompSubTypesEnum.GSM;
  }

  /**
   * Returns true if component mode is "Create"
   * 
   * @return
   */
  public boolean isCreateMode()
  {
    return Constants.CREATE_MODE.equals(_compMode);
  }

  /**
   * Returns true if component mode is Edit
   * 
   * @return
   */

  public boolean isEditMode()
  {
    return Constants.EDIT_MODE.equals(_compMode);
  }

  /**
   * Returns true if component mode is View
   * 
   * @return
   */

  public boolean isViewMode()
  {
    return Constants.VIEW_MODE.equals(_compMode);
  }

  /**
   * Returns true if component mode is review
   * 
   * @return
   */

  public boolean isReviewMode()
  {
    // True only after processRegionInputOnLoad has turned create mode into review mode; the map
    // itself never holds this mode in MODE_PARAM here.
    return Constants.CREATE_REVIEW_MODE.equals(_compMode);
  }

  /**
   * Returns true if external storage volume is configured in SWLIB.
   * 
   * @return
   */
  public boolean isUploadFileLocReady()
  {
    // The field starts as false, never null, so unboxing does not fail before storage is fetched.
    return _isUploadFileLocConfigured.booleanValue();
  }

  /**
   * Sets whether the home or host is unchanged
   * 
   * @param edited
   */
  public void setHomeNotChanged(final boolean edited)
  {
    // Stores the value as given: true means the home or host is unchanged.
    _homeNotChanged = edited;
  }

  /**
   * Returns true if the home or host has not been changed
   * 
   * @return
   */
  public boolean isHomeNotChanged()
  {
    return _homeNotChanged;
  }

  /**
   * Returns true if user selected reference type
   * 
   * @return
   */
  public boolean isReferenceType()
  {
    // The literals compared here and in the next two methods are the same ones
    // loadEntityUploadTypes offers, so a selection from that list always matches one predicate.
    return "ReferenceHome".equals(_entityUploadType);
  }

  /**
   * Returns true if user selected external storage type
   * 
   * @return
   */
  public boolean isExternalStorageType()
  {
    return "ExternalStorage".equals(_entityUploadType);
  }

  /**
   * Returns true if user selected self update upload type
   * 
   * @return
   */
  public boolean isSelfUpdateType()
  {
    return "SelfUpdate".equals(_entityUploadType);
  }

  /**
   * Returns true if Component is in ACTIVE or READY state
   * 
   * @return
   */
  public boolean isComponentReadyOrActive()
  {

    // A null status, as when no state was loaded, gives false.
    return (StateType.READY.equals(_compStatus) || StateType.ACTIVE.equals(_compStatus));

  }

  /**
   * Returns true if storage selection is disabled, i.e. in edit mode after the home has changed
   * 
   * @return
   */
  public boolean isStorageSelectionDisabled()
  {

    // Only edit mode after a home or host change disables it; create, view and review modes always
    // return false.
    if (isEditMode() && !_homeNotChanged)
      return true;

    return false;
  }

  /**
   * Returns true if user has not yet selected the host
   * 
   * @return
   */
  public boolean isHostNotSelected()
  {
    String host = null;
    // For the external storage and self update types this always reports true. For the reference
    // type a null or blank hostedBy counts as not selected.
    if (isReferenceType())
    {

      host = _compRefBean.getHostedBy();

      return isEmptyString(host);
    }
    return true;
  }

  /**
   * Returns Entity upload type
   * 
   * @return
   */

  public String getEntityUploadType()
  {
    return _entityUploadType;
  }

  /**
   * Sets the upload type and stores it in the region input param map
   * 
   * @param uploadType
   */
  public void setEntityUploadType(final String uploadType)
  {
    _entityUploadType = uploadType;
    // The map must be non-null. fetchEntityUploadType reads this key back in create and review
    // modes, so the choice survives into the next page load.
    _regionInputParamMap.put("CLONE_ENITITY_SRC_TYPE", _entityUploadType);
  }

  /**
   * returns software library configured storage data e.g. locations
   * 
   * @return
   */
  public Map<StoragePluginType, List<String>> getSwlibStorageTypesAndLocs()
  {
    return _swlibStorageTypesAndLocs;
  }

  /**
   * returns platfrom list for external storage type
   * 
   * @return
   */
  public List<CloneOhPlatformBean> getPlatforms()
  {
    return _platforms;
  }

  /**
   * returns supported versions for external storage type. Value of this list depends on product selected by user.
   * 
   * @return
   */
  public List<String> getSupportedVersions()
  {
    return _supportedVersions;
  }

  /**
   * Used to store reference home location.
   * 
   * @param homeLocation
   */

  public void setHomeLocation(final String homeLocation)
  {
    // Ignored for the other types, because only the reference bean holds a home location.
    if (isReferenceType())
    {
      _compRefBean.setOracleHomeLocation(homeLocation);
    }
  }

  /**
   * Returns Reference Home location.
   * 
   * @return
   */
  public String getHomeLocation()
  {
    // Reads the reference bean for every source type, so it relies on _compRefBean having been
    // loaded.
    return _compRefBean.getOracleHomeLocation();
  }

  /**
   * Sets the host selected by user.
   * 
   * @param hostName
   */
  public void setHostName(final String hostName)
  {

    _compRefBean.setHostedBy(hostName);

  }

  /**
   * Returns the host name selected by user.
   * 
   * @return
   */
  public String getHostName()
  {
    return _compRefBean.getHostedBy();

  }

  /**
   * Sets working directory value in the reference bean
   * 
   * @param workDir
   */
  public void setWorkDir(final String workDir)
  {
    _compRefBean.setWorkingDirectory(workDir);
  }

  /**
   * Returns working directory.
   * 
   * @return
   */
  public String getWorkDir()
  {
    return _compRefBean.getWorkingDirectory();
  }

  /**
   * Sets exclude pattern.
   * 
   * @param excludePattern
   */
  public void setExcludePattern(final String excludePattern)
  {
    _compRefBean.setExcludeFilesPattern(excludePattern);
  }

  /**
   * returns exclude pattern.
   * 
   * @return
   */
  public String getExcludePattern()
  {
    return _compRefBean.getExcludeFilesPattern();
  }

  /**
   * Returns platform type of the selected home
   * 
   * @return
   */
  public String getPlatformType()
  {

    // The self update type falls through and gets "".
    String platType = "";

    if (isReferenceType())
    {
      platType = _compRefBean.getPlatformType();
    }
    else if (isExternalStorageType())
    {
      platType = _compExtBean.getPlatformType();
    }
    return platType;
  }

  /**
   * Returns the snapshot GUID of the reference home
   * 
   * @return
   */
  public String getSnapshotGuid()
  {
    // Only a reference home has a snapshot, target name or product list; the other types get ""
    // from this method and the next two.
    if (isReferenceType())
    {
      return _compRefBean.getSnapshotGuid();
    }
    return "";
  }

  /**
   * Returns the Oracle home target name of the reference home
   * 
   * @return
   */
  public String getOhTargetName()
  {
    if (isReferenceType())
    {
      return _compRefBean.getOhTargetName();
    }
    return "";
  }

  /**
   * Returns the products of the reference home
   * 
   * @return
   */
  public String getProducts()
  {
    if (isReferenceType())
    {
      return _compRefBean.getProducts();
    }
    return "";
  }

  /**
   * Supported upload types
   * 
   * @return
   */
  public List<String> getUploadTypes()
  {
    return _uploadTypes;
  }

  /**
   * Sets the selected storage type of SWLIB from its string form.
   * 
   * @param seldStorageType
   */
  public void setSeldStorageTypeString(final String seldStorageType)
  {
    // The string is converted first, and the result goes to whichever bean matches the type; for
    // self update no bean is changed.
    final StoragePluginType pluginType = StoragePluginType.fromString(seldStorageType);
    if (isReferenceType())
    {
      _compRefBean.setSelectedStorageType(pluginType);
    }
    else if (isExternalStorageType())
    {
      _compExtBean.setExternalStrorageType(pluginType);
    }
  }

  /**
   * Returns current storage type of SWLIB
   * 
   * @return
   */
  public String getSeldStorageTypeString()
  {
    String strPluginType = "";
    if (isExternalStorageType())
    {
      // Self update shares the reference bean's storage fields, which is why it is grouped with
      // the reference type in the next branch.
      strPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compExtBean.getExternalStrorageType(), null);
    }
    else if (isReferenceType() || isSelfUpdateType())
    {
      strPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compRefBean.getSelectedStorageType(), null);
    }
    return strPluginType;
  }

  /**
   * returns Pluging type enum for the selected storage
   * 
   * @return
   */
  public StoragePluginType getSeldStorageType()
  {
    // Unlike the string form, the else branch covers both the reference and self update types, so
    // it returns the reference bean's storage type for each.
    StoragePluginType pluginType = null;
    if (isExternalStorageType())
    {
      pluginType = _compExtBean.getExternalStrorageType();
    }
    else
      pluginType = _compRefBean.getSelectedStorageType();
    return pluginType;
  }

  /**
   * sets Storage Type for the selected storage.
   * 
   * @param pluginType
   */
  public void setSeldStorageType(final StoragePluginType pluginType)
  {
    if (isExternalStorageType())
    {
      _compExtBean.setExternalStrorageType(pluginType);
    }
    else
      _compRefBean.setSelectedStorageType(pluginType);
  }

  /**
   * Used to store selected storage location from the list of storage Locations
   * 
   * @param seldStorageLocName
   */

  public void setSeldStorageLocName(final String seldStorageLocName)
  {
    // The self update type is not handled here, so its location cannot be changed through this
    // setter.
    if (isReferenceType())
    {
      _compRefBean.setSelectedStorageLoc(seldStorageLocName);
    }
    else if (isExternalStorageType())
    {
      _compExtBean.setExternalStorageName(seldStorageLocName);
    }
  }

  /**
   * return selected storage location. Identified by its name.
   * 
   * @return
   */
  public String getSeldStorageLocName()
  {
    String seldStorageLocName = "";

    // Self update reads the reference bean, the same as in getSeldStorageTypeString.
    if (isReferenceType() || isSelfUpdateType())
    {
      seldStorageLocName = _compRefBean.getSelectedStorageLoc();
    }
    else if (isExternalStorageType())
    {
      seldStorageLocName = _compExtBean.getExternalStorageName();
    }

    return seldStorageLocName;
  }

  /**
   * Sets the archive file path for the selected upload type
   * 
   * @param archiveFilePath
   */
  public void setArchiveFilePath(final String archiveFilePath)
  {
    // The same path is stored under different bean properties: the binary path in the software
    // library for a reference home, the archive file path for external storage.
    if (isReferenceType())
    {
      _compRefBean.setPathOfBinaryInSwlib(archiveFilePath);
    }
    else if (isExternalStorageType())
    {
      _compExtBean.setFilePathOfArchive(archiveFilePath);
    }
  }

  /**
   * Returns the archive file path for the selected upload type
   * 
   * @return
   */
  public String getArchiveFilePath()
  {
    String archiveFilePath = "";
    if (isReferenceType())
    {
      archiveFilePath = _compRefBean.getPathOfBinaryInSwlib();
    }
    else if (isExternalStorageType())
    {
      archiveFilePath = _compExtBean.getFilePathOfArchive();
    }
    return archiveFilePath;
  }

  /**
   * Sets selected product type for the external storage type
   * 
   * @param seldProductType
   */
  public void setSeldProductType(final String seldProductType)
  {
    if (isExternalStorageType())
    {
      _compExtBean.setProductType(seldProductType);
    }
  }

  /**
   * Returns selected product type for the external storage type
   * 
   * @return
   */
  public String getSeldProductType()
  {
    // No type check: this getter and the version and platform getters below read the external bean
    // directly, so they rely on it having been loaded.
    return _compExtBean.getProductType();
  }

  /**
   * Selected product version for the external storage type.
   * 
   * @param seldProductVer
   */
  public void setSeldProductVer(final String seldProductVer)
  {
    if (isExternalStorageType())
    {

      _compExtBean.setVersion(seldProductVer);
    }
  }

  /**
   * Selected product version for external storage type.
   * 
   * @return selected version
   */
  public String getSeldProductVer()
  {
    return _compExtBean.getVersion();
  }

  /**
   * Stores selected platform in the external storage bean for external storage type
   * 
   * @param platformBean
   */
  public void setSeldPlatformBean(final CloneOhPlatformBean platformBean)
  {
    if (isExternalStorageType())
    {
      _compExtBean.setSelectedplatformBean(platformBean);
    }
  }

  /**
   * Returns selected platform bean for external storage type
   * 
   * @return
   */
  public CloneOhPlatformBean getSeldPlatformBean()
  {
    return _compExtBean.getSelectedplatformBean();
  }

  /**
   * Returns selected platform String for external Storage type
   * 
   * @return slected platform string
   */
  public String getSeldPlatformString()
  {
    // Needs a selected platform bean; getSeldPlatform falls back to the first listed platform, but
    // this method does not.
    return _compExtBean.getSelectedplatformBean().getPlatformName();
  }

  /**
   * Sets selected platform for the selected upload type
   * 
   * @param seldPlatform
   */
  public void setSeldPlatform(final String seldPlatform)
  {
    CloneOhPlatformBean platformBean = null;
    if (isExternalStorageType())
    {
      // Blank input leaves the current selection unchanged.
      if (!isEmptyString(seldPlatform))
      {
        platformBean = new CloneOhPlatformBean(seldPlatform);

        // indexOf compares with equals, so the lookup relies on CloneOhPlatformBean equality
        // matching a bean built only from the name. The stored bean is the listed instance, not
        // this probe, so it keeps the list entry's full data.
        final int idx = _platforms.indexOf(platformBean);

        _compExtBean.setSelectedplatformBean(_platforms.get(idx));
      }
    }
    else
    {
      if (isReferenceType())
      {
        // The reference bean keeps the platform as a plain string instead of a platform bean.
        _compRefBean.setPlatform(seldPlatform);
      }
    }
  }

  /**
   * returns platform string. Default first element of supported platforms list
   * 
   * @return
   */
  public String getSeldPlatform()
  {
    CloneOhPlatformBean platformBean = null;
    String platform = null;

    if (isExternalStorageType())
    {
      platformBean = _compExtBean.getSelectedplatformBean();
      // With no stored selection the first listed platform is shown, but it is not written back to
      // the bean.
      if (platformBean == null && !_platforms.isEmpty())
      {
        platformBean = _platforms.get(0);
      }
      platform = platformBean.getPlatformName();
    }
    else if (isReferenceType())
    {
      platform = _compRefBean.getPlatform();
    }
    return platform;
  }

  /**
   * Sets whether the selected home is RAC or not
   * 
   * @param rac
   */
  public void setRacHome(final boolean rac)
  {
    if (isReferenceType())
    {
      _compRefBean.setRacHome(rac);
    }
    else if (isExternalStorageType())
    {
      _compExtBean.setRacHome(rac);
    }
  }

  /**
   * Returns true if the selected home is RAC.
   * 
   * @return
   */
  public boolean isRacHome()
  {
    // The self update type keeps the default of false.
    boolean rac = false;
    if (isReferenceType())
    {
      rac = _compRefBean.isRac();
    }
    else if (isExternalStorageType())
    {
      rac = _compExtBean.isRacHome();
    }
    return rac;
  }

  /**
   * Returns list of supported products
   * 
   * @return
   */
  public List<String> getSupportedProducts()
  {
    return _supportedProducts;
  }

  /**
   * sets credential segment bean
   * 
   * @param _credSegmentBean
   */
  public void setCredSegmentBean(final EMCredsSegmentBean _credSegmentBean)
  {
    // The parameter has the same name as the field, so this. is needed to assign the field.
    this._credSegmentBean = _credSegmentBean;
  }

  /**
   * Returns credential segment bean.
   * 
   * @return
   */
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
   * This method reads region input param map and initializes data variables. Use these variables as input to process request.
   */
  private void processRegionInputOnLoad()
  {
    String strReview = null;
    // A null or empty map skips all loading silently; no error is raised for it.
    if ((_regionInputParamMap != null) && !_regionInputParamMap.isEmpty())
    {
      _compState = (ComponentState) _regionInputParamMap.get(Constants.COMP_STATE_PARAM);

      if (_compState == null)
      {
        throw new EMSystemException(
            MessageType.ERROR,
            new LocalizedMessage("An error has occurred while loading the configure page of DB Component. Check the log for details."),
            new LocalizedMessage("ComponentState is not initialized."));
      }

      // Read before the review check, because promotion to review mode only applies when the map's
      // mode is create.
      _compMode = (String) _regionInputParamMap.get(Constants.MODE_PARAM);

      //when create mode comes to review page.
      strReview = (String) _regionInputParamMap.get(Constants.CREATE_REVIEW_MODE);

      // Example: MODE_PARAM is the create mode and the map also holds the CREATE_REVIEW_MODE key
      // with that same value, so the mode becomes CREATE_REVIEW_MODE; with any other stored mode
      // the review flag is ignored.
      if ((strReview != null) && (strReview.trim().length() != 0) && strReview.equals(Constants.CREATE_REVIEW_MODE)
          && Constants.CREATE_MODE.equals(_compMode))
      {
        _compMode = Constants.CREATE_REVIEW_MODE;
      }

      // Checked after promotion, so only a missing or blank MODE_PARAM fails here.
      if ((_compMode == null) || (_compMode.trim().length() == 0))
      {
        throw new EMSystemException(
            MessageType.ERROR,
            new LocalizedMessage("An error has occurred while loading the configure page of DB Component. Check the log for details."),
            new LocalizedMessage("The component mode is null from input region param."));
      }

      // The order matters: fetchEntityUploadType reads the mode, loadEntityUploadTypes reads the
      // mode, and loadUiData reads both the mode and the source type.
      _compStatus = _compState.getStateType();

      fetchEntityUploadType();

      loadEntityUploadTypes();

      loadUiData();

    }

  }

  /**
   * Public, so it can also be run again on an existing instance; it rebuilds the beans only when
   * none is cached for the current type.
   */
  public void loadUiData()
  {
    boolean load = false;

    // Only create mode takes the beans cached in the map. That lets a return from the review page,
    // or a rerender, keep the user's entries instead of reloading defaults.
    if (isCreateMode())
    {
      if (isReferenceType())
      {
        _compRefBean = (CloneReferenceDbOhCompBean) _regionInputParamMap.get("cloneSubTypeRefHomeMapKey");

      }
      else if (isExternalStorageType())
      {
        _compExtBean = (CloneExternalStorageDbOhCompBean) _regionInputParamMap.get("cloneSubTypeExtStorageMapKey");
      }
    }

    // Self update never has a bean cached here, so it is always loaded from the component state.
    load =
        (isReferenceType() && (_compRefBean == null)) || (isExternalStorageType() && (_compExtBean == null))
            || isSelfUpdateType();

    // On a fresh instance in view, edit or review mode no bean has been read yet, so load is true;
    // the cached path below is taken only in create mode with a bean already in the map.
    if (load)
    {
      // Beans must be built first, because buildCredSegmentBean reads the credential reference
      // GUID from _compRefBean.
      processDataFromCompState();

      buildCredSegmentBean();

      if (isReferenceType())
      {
        // Caches the bean and its credential segment so a later create-mode load or the review
        // page can reuse them.
        _regionInputParamMap.put("cloneSubTypeRefHomeMapKey", _compRefBean);

        _regionInputParamMap.put("cloneRefOhCredSegBeanKey", _credSegmentBean);

        // The reference type needs writeable locations and external storage needs read-only ones;
        // in create mode loadCreateModeData has already fetched the same list once.
        fetchSwlibStorageLocs(false);

      }
      else if (isExternalStorageType())
      {
        _regionInputParamMap.put("cloneSubTypeExtStorageMapKey", _compExtBean);

        fetchSwlibStorageLocs(true);
      }
      _regionInputParamMap.put("CLONE_ENITITY_SRC_TYPE", _entityUploadType);
    }
    else
    {
      // Cached create-mode path: the credential segment comes from the map rather than being
      // rebuilt, and for the reference type it is set back to editable.
      _credSegmentBean =
          (EMCredsSegmentBean) _regionInputParamMap.get("cloneRefOhCredSegBeanKey");
      if (isReferenceType())
      {
        _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        fetchSwlibStorageLocs(false);
      }
      else
      {
        // Lists are instance fields and are not cached in the map, so a new instance refetches
        // them; versions are fetched for the product already stored in the cached bean.
        fetchSwlibStorageLocs(true);

        fetchSupportedProducts();

        fetchSupportedVersoins(_compExtBean.getProductType());

        fetchPlatforms();

      }
    }
  }

  /**
   * Builds list of upload types. View and edit mode contains SELF_UPDATE as type, besides reference and storage types.
   */

  private void loadEntityUploadTypes()
  {
    // Built new on each call, so repeated loads do not duplicate entries.
    _uploadTypes = new ArrayList<String>();

    _uploadTypes.add("ReferenceHome");

    _uploadTypes.add("ExternalStorage");

    // Self update is offered only in view and edit modes; loadCreateModeData rejects it in create
    // mode.
    if (isViewMode() || isEditMode())
    {
      _uploadTypes.add("SelfUpdate");
    }

  }

  private void fetchEntityUploadType()
  {
    String uploadFrom = null;
    try
    {
      // The stored component's entity property "sourceType" gives the default.
      _entityUploadType =
          CloneOhCompHelper.getEntityPropStrValue(_compState.getEntityPropertyDictionary(),
              "sourceType");

      // In create and review modes a non-blank map value overrides the stored one. Example: stored
      // "ReferenceHome" and map "ExternalStorage" gives "ExternalStorage".
      if (isCreateMode() || isReviewMode())
      {
        uploadFrom = (String) _regionInputParamMap.get("CLONE_ENITITY_SRC_TYPE");

        if (!isEmptyString(uploadFrom))
        {
          _entityUploadType = uploadFrom;
        }
      }

      if ((_entityUploadType == null) || (_entityUploadType.trim().length() == 0))
      {
        throw new EMSystemException(
            MessageType.ERROR,
            new LocalizedMessage(
                "An error has occurred while reading the EntityProperties of DB Component. Check the log for details."),
            new LocalizedMessage("Entity Source Type is null/Invalidd"));
      }
    }
    catch (final EMSystemException emExp)
    {
      // Rethrown unchanged so its own message reaches the page instead of the generic one below.
      throw emExp;
    }
    catch (final Exception exp)
    {
      // Any other failure, such as reading the property dictionary, is logged and replaced by a
      // generic error with no detail message.
      m_log.warning("An Exception has occurred while fetching entity properties for DB", exp);
      throw new EMSystemException(
          MessageType.ERROR,
          new LocalizedMessage(
              "An error has occurred while reading the EntityProperties of DB Component. Check the log for details."),
          null);
    }

  }

  /**
   * These method loads values from CloneOhCompBean, from component state, depending on component mode from region input param map.
   */
  private void processDataFromCompState()
  {
    // A new, empty bean is made for the current type; self update gets a reference bean. The
    // mode-specific loader then fills it.
    if (isExternalStorageType())
    {
      this._compExtBean = new CloneExternalStorageDbOhCompBean();
    }
    else
    {
      this._compRefBean = new CloneReferenceDbOhCompBean();
    }

    if (isCreateMode())
    {
      loadCreateModeData();
    }
    else if (isViewMode())
    {
      loadViewModeData();
    }
    else if (isEditMode())
    {
      loadEditModeData();
    }
    else if (isReviewMode())
    {
      // Review mode discards the new bean and uses the one the create page cached in the map.
      if (isReferenceType())
      {
        _compRefBean = (CloneReferenceDbOhCompBean) _regionInputParamMap.get("cloneSubTypeRefHomeMapKey");
      }
      else if (isExternalStorageType())
      {
        _compExtBean = (CloneExternalStorageDbOhCompBean) _regionInputParamMap.get("cloneSubTypeExtStorageMapKey");
      }
    }
  }

  /**
   * The reference type builds a credential segment by mode. Every other type gets an empty,
   * editable segment, and any failure is logged and turned into one generic error.
   */
  public void buildCredSegmentBean()
  {
    String credRefGuid = null;
    try
    {
      if (isReferenceType())
      {
        // Create mode always starts with empty, editable credential fields.
        if (isCreateMode())
        {
          loadCredSegBean(false);
        }
        else if (isEditMode())
        {
          // In edit mode a stored GUID gives a read-only segment bound to that credential, and no
          // GUID gives empty, editable fields; reloadCredSegForEditCase can later switch to
          // editable.
          credRefGuid = _compRefBean.getCredRefenceGuid();
          if (isComponentReadyOrActive())
          {
            if ((credRefGuid == null) || (credRefGuid.trim().length() == 0))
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
            if (!isEmptyString(credRefGuid))
            {
              loadCredSegBeanByRefGuid(true);
            }
            else
            //Ref guid is empty, so provide empty credentials fields.
            {
              loadCredSegBean(false);
            }
          }
        }
        else if (isViewMode())
        {
          // View mode is always read-only; without a stored GUID the fields are simply empty.
          credRefGuid = _compRefBean.getCredRefenceGuid();
          if ((credRefGuid != null) && (credRefGuid.trim().length() != 0))
          {
            loadCredSegBeanByRefGuid(true);
          }
          else
          {
            loadCredSegBean(true);
          }
        }
        else
        //review mode reuses the cred segment bean from the region input param map.
        {
          // Review mode relies on the create page having stored the segment in the map, and it
          // shows it read-only.
          _credSegmentBean =
              (EMCredsSegmentBean) _regionInputParamMap.get("cloneRefOhCredSegBeanKey");
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        }
      }
      else
      {
        loadCredSegBean(false);
      }

    }
    catch (final Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Credential data for Database Component.", exp);
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage("An error has occurred while loading Credential data. Check the log for details."),
          null);

    }

  }

  /**
   * Always replaces the current segment bean. With a blank GUID the new bean is left as created,
   * with none of the settings below applied.
   */
  public void loadCredSegBeanByRefGuid(final boolean view) throws EMCredentialException
  {
    EMSecurityContext sc = null;
    EMCredentialService cs = null;
    EMCredentialReference credRef = null;
    EMCredential emCred = null;
    String credRefGuid = null;

    final String credSets[] = {
        "HostCredsPriv",
        "HostCredsNormal" };

    final String credTypes[] = {
        "HostCreds",
        "HostSSHCreds" };

    _credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("cloneSubTypes");

    credRefGuid = _compRefBean.getCredRefenceGuid();
    if (!isEmptyString(credRefGuid))
    {
      try
      {
        sc = EMSecurityContext.getSecurityContext();
        cs = EMSecurityContext.getCredentialService();

        // The lookup comes before any setting, so an unknown GUID goes straight to the fallback
        // below without configuring this bean.
        credRef = cs.getCredentialReference(credRefGuid);

        _credSegmentBean.setSupportedCredTypes(credTypes);
        _credSegmentBean.setSupportedCredSets(credSets);
        _credSegmentBean.setSearchByCredName(true);
        _credSegmentBean.setSearchByCredSet(true);

        _credSegmentBean.setNewCredAllowed(true);
        _credSegmentBean.setTarget("", "host");
        _credSegmentBean.setAuthenticatingTargetType("host");
        _credSegmentBean.setStripeName("TARGETS");

        if (view)
        {
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        }
        else
        {
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }

        // Called after every setter and setMode; the credential reference is then attached in the
        // same mode as the segment itself.
        _credSegmentBean.applyInputSettings();

        if (view)
        {
          _credSegmentBean.setCredentialReference(credRef,
              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        }
        else
        {
          _credSegmentBean.setCredentialReference(credRef,
              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
      }
      // credential service api getCredentialReference throws exception when credRefGuid is invalid. 
      //credRefGuid may be invalid when cred is deleted after component creation.
      // Mostly, it will occur in case of imported components.
      catch (final EMCredentialException emce)
      {
        m_log
            .warning(
                "Credential Reference Guid provided is invalid. Probably deleted. Can be  ignored if this is an imported component.",
                emce);
        // Rebuilds a plain segment with the same view flag, so the page still shows credential
        // fields when the stored reference cannot be found.
        loadCredSegBean(view);
      }
    }

  }

  /**
   * Sets up the same credential sets, types, target and stripe as the GUID path, but binds no
   * reference and also sets setAlwaysSaveNewCred.
   */
  public void loadCredSegBean(final boolean view) throws EMCredentialException
  {

    final String credSets[] = {
        "HostCredsPriv",
        "HostCredsNormal" };

    final String credTypes[] = {
        "HostCreds",
        "HostSSHCreds" };

    // Each call discards any earlier segment bean, including one taken from the map.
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

    if (view)
    {
      _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    }
    else
    {
      _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }

    _credSegmentBean.applyInputSettings();

  }

  /**
   * Reloads the credential segment bean in edit mode from the credential reference GUID.
   */
  public void reloadCredSegForEditCase()
  {
    try
    {
      // Editable variant of the GUID load; any failure, including a credential error the fallback
      // cannot handle, becomes one generic error.
      loadCredSegBeanByRefGuid(false);
    }
    catch (final Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Credential data for Database edit case.", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "An error has occurred while loading Credential data for edit case. Check the log for details."), null);

    }
  }

  private void loadCreateModeData()
  {
    try
    {
      // The reference type gets writeable locations with the first one preselected, plus default
      // exclude patterns.
      if (isReferenceType())
      {
        fetchSwlibStorageLocs(false);

        setDefaultStoreageLocsOnLoad(false);

        try
        {
          // A failure here is only logged, so the component can still be created with an empty
          // exclude pattern.
          _compRefBean.setExcludeFilesPattern(CloneOhCompHelper.getExcludeFilePatterns(
              "oracle.server", "oracle.sysman.db"));
        }
        catch (final Exception ex)
        {
          m_log.warning("An Exception has occured while fetching exclude file patterns for Database", ex);
        }
      }
      else if (isExternalStorageType())
      {
        // External storage gets read-only locations, the fixed product list and "Oracle Database"
        // as the default product.
        fetchSwlibStorageLocs(true);

        setDefaultStoreageLocsOnLoad(true);

        fetchSupportedProducts();

        _compExtBean.setProductType("Oracle Database");

        fetchSupportedVersoins("Oracle Database");

        // fetchSupportedVersoins throws on a null or empty list, so the first version exists when
        // this runs.
        _compExtBean.setVersion(_supportedVersions.get(0));

        fetchPlatforms();

        // fetchPlatforms likewise throws on an empty list, so the first platform exists here.
        _compExtBean.setSelectedplatformBean(_platforms.get(0));

        _compExtBean.setRacHome(false);

      }
      else if (isSelfUpdateType())
      {
        throw new EMSystemException(
            MessageType.ERROR,
            new LocalizedMessage(
                "Cannot create component for Self-Update entity type. Self-Update components can be created only from Self-Update console"),
            new LocalizedMessage(
                "Please select SourceType 'Reference Home' or 'External Storage' to create the DB components"));
      }
    }
    catch (final EMSystemException emExp)
    {
      // Both application and system errors pass through unchanged, so messages such as the missing
      // writeable storage one reach the page; anything else becomes a generic error.
      throw emExp;

    }
    catch (final EMApplicationException emExp)
    {
      throw emExp;
    }
    catch (final Exception e)
    {
      m_log.warning("Unexpected error has occurred while loading edit mode data for DB", e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "Cannot load create mode data. An error has occurred while loading the data. Check log for details."), null);

    }
  }

  private void loadViewModeData()
  {

    EMExecutionContext emCtx = null;
    Locale locale = null;
    String emLoginUsr = null;
    Connection conn = null;
    try
    {
      // Self update is shown from the reference bean, the same as a reference home.
      if (isReferenceType() || isSelfUpdateType())
      {
        CloneOhCompHelper.populateReferenceBeanDataFromCompState(_compState, _compRefBean);
      }
      else if (isExternalStorageType())
      {

        // The clone context is set only when the factory has none yet; the locale and user passed
        // here are the local variables' initial values.
        if (!CloneOhCompFactory.isCloneOhContextSet())
        {
          emCtx = EMExecutionContext.getExecutionContext();

          conn = emCtx.getConnection();

          CloneOhCompFactory.setCloneOhCompContext(conn, locale, emLoginUsr);
        }

        CloneOhCompHelper.populateExternalBeanDataFromCompState(_compState, _compExtBean);
      }
    }
    catch (final EMSystemException emExp)
    {
      throw emExp;

    }
    catch (final StorageException stoExp)
    {
      // Storage failures get their own message, separate from other data errors.
      m_log.warning("An Exception has occurred while loading Storage deatils for Database Component", stoExp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "An error has occurred while loading Storage details of the Component. Check the log for details."), null);

    }
    catch (final Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Database Component data", exp);
      throw new EMSystemException(
          MessageType.ERROR,
          new LocalizedMessage(
              "An error has occurred while loading Component Data. Check the log for details."),
          null);

    }

  }

  private void loadEditModeData()
  {

    EMExecutionContext emCtx = null;
    Connection conn = null;
    Locale locale = null;
    String emUser = null;

    try
    {
      // Sets the clone context once, with connection, locale and user from the execution context,
      // if the factory has none yet.
      if (!CloneOhCompFactory.isCloneOhContextSet())
      {
        emCtx = EMExecutionContext.getExecutionContext();

        conn = emCtx.getConnection();

        locale = emCtx.getLocale();

        emUser = emCtx.getEMUser();

        CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);
      }

      if (isReferenceType())
      {
        // Only the writeable location list is needed here; the stored selection comes from the
        // component state, so no default is chosen.
        CloneOhCompHelper.populateReferenceBeanDataFromCompState(_compState, _compRefBean);

        //get swlib storage locations also.
        fetchSwlibStorageLocs(false);

      }
      else if (isExternalStorageType())
      {
        CloneOhCompHelper.populateExternalBeanDataFromCompState(_compState, _compExtBean);

        fetchSwlibStorageLocs(true);

        // Product, version and platform lists are reloaded so the stored values can be shown and
        // changed; versions follow the product read from the state.
        fetchSupportedProducts();

        fetchSupportedVersoins(_compExtBean.getProductType());

        fetchPlatforms();

      }
      else if (isSelfUpdateType())
      {
        // A self update component cannot be edited here, so the mode is switched to view for good;
        // later mode checks and the page then treat it as view mode.
        _compMode = Constants.VIEW_MODE;

        loadViewModeData();

      }
    }
    catch (final EMSystemException emExp)
    {
      throw emExp;

    }
    catch (final StorageException stoExp)
    {
      m_log.warning("An Exception has occurred while loading storage details for Database component.", stoExp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "An error has occurred while loading Storage details of the Component. Check the log for details."), null);

    }
    catch (final Exception exp)
    {
      m_log.warning("An Exception has occured while loading Database component data.", exp);
      throw new EMSystemException(
          MessageType.ERROR,
          new LocalizedMessage(
              "An error has occurred while loading Component Data. Check the log for details."),
          null);
    }

  }

  /**
   * With readOnlyLocations true, read-only storage is fetched for external storage; with false,
   * writeable locations are fetched for a reference home. A null or empty result is an application
   * error in both cases.
   */
  private void fetchSwlibStorageLocs(final boolean readOnlyLocations)
  {

    EMExecutionContext emCtx = null;
    Connection conn = null;
    Locale locale = null;
    String emUser = null;
    LocalizedMessage msg = null;

    CloneOhSwlibManager cloneSwlibMgr = null;

    try
    {

      // Same lazy context setup as in loadEditModeData; the swlib manager is obtained from the
      // factory only after it.
      if (!CloneOhCompFactory.isCloneOhContextSet())
      {
        emCtx = EMExecutionContext.getExecutionContext();

        conn = emCtx.getConnection();

        locale = emCtx.getLocale();

        emUser = emCtx.getEMUser();

        CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);
      }

      cloneSwlibMgr = CloneOhCompFactory.getCloneOhSwlibManager();

      if (readOnlyLocations)
      {
        _swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredReadOnlyStorageTypeAndNames();
        if ((_swlibStorageTypesAndLocs == null) || _swlibStorageTypesAndLocs.isEmpty())
        {
          final LocalizedMessage lmsg = new LocalizedMessage("End process exception");

          // Failing here leaves _isUploadFileLocConfigured unchanged, so isUploadFileLocReady
          // keeps its earlier value.
          throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));
        }
        else
        {
          this._isUploadFileLocConfigured = true;
        }
      }
      else
      {
        _swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredWriteableStorageTypeAndLocations();

        if ((_swlibStorageTypesAndLocs == null) || _swlibStorageTypesAndLocs.isEmpty())
        {
          // The writeable case uses a localized message from the UI bundle in the client's locale.
          msg =
              new LocalizedMessage(CloneOhCompHelper.getLocalizedString(
                  "oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg", "NO_WR_SWLIB_LOC_CONFIGURED_ERR_MSG",
                  NLSUtil.getClientLocale()));

          throw new EMApplicationException(MessageType.ERROR, msg, null);
        }

      }

    }
    catch (final EMSystemException emExp)
    {
      throw emExp;

    }
    catch (final EMApplicationException emExp)
    {
      throw emExp;
    }
    catch (final Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching the Software Library Storage data.", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."), null);
    }

  }

  /**
   * Picks the first plugin type, in the key set's iteration order, whose location list is
   * non-empty, and takes its first location. Example: {A: [], B: ["loc1", "loc2"]} selects B and
   * "loc1". If no type has a location, it throws an error naming the missing kind of storage.
   */
  private void setDefaultStoreageLocsOnLoad(final boolean readOnlyLocations)
  {
    boolean flag = false;
    List<String> storageLocs = null;
    Set<StoragePluginType> pluginSet = null;
    String storageLoc = null;

    // Needs _swlibStorageTypesAndLocs to be non-null, which fetchSwlibStorageLocs guarantees by
    // throwing on a null or empty map.
    pluginSet = _swlibStorageTypesAndLocs.keySet();

    for (final StoragePluginType pluginType : pluginSet)
    {
      storageLocs = _swlibStorageTypesAndLocs.get(pluginType);

      if ((storageLocs != null) && !storageLocs.isEmpty())
      {
        storageLoc = storageLocs.get(0);

        // The flag selects the target bean: read-only defaults go to the external bean, writeable
        // ones to the reference bean.
        if (!readOnlyLocations)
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

    if (!flag)
    {

      if (readOnlyLocations)
      {
        throw new EMSystemException(
            MessageType.ERROR,
            new LocalizedMessage(
                "An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."),
            new LocalizedMessage("No External storage Configured with Software Library."));
      }
      else
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
            "An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."),
            new LocalizedMessage("No Writeable storage Configured with Software Library."));
      }
    }
  }

  public void fetchSupportedProducts()
  {

    // Builds a new, fixed list of two products on each call, replacing any earlier list.
    _supportedProducts = new ArrayList<String>();

    _supportedProducts.add("Oracle Database");
    _supportedProducts.add("Oracle Client");
  }

  public void fetchSupportedVersoins(final String prodType)
  {
    try
    {
      // Versions are looked up per product under the "oracle.sysman.db" key; an empty result is
      // treated as an error, not as an empty choice.
      _supportedVersions =
          CloneOhCompHelper.getCloneCompSupportedVersions(prodType, "oracle.sysman.db");

      if ((_supportedVersions == null) || _supportedVersions.isEmpty())
      {
        throw new EMSystemException(
            MessageType.ERROR,
            new LocalizedMessage(
                "Unexpected Error while fetching supported Versions for Database.Check the log for details"),
            new LocalizedMessage(
                "No supported versions were found for Database. Contact your adminstrator."));

      }
    }
    catch (final EMSystemException emExp)
    {

      throw emExp;
    }
    catch (final Exception e)
    {
      // Unlike the other loaders, this failure is logged at finer level before being wrapped.
      m_log.finer("An Exception has occurred while fetching supportedclone versions for DB", e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "Unexpected Error while fetching supported Versions for Database.Check the log for details"), null);

    }

  }

  private void fetchPlatforms()
  {

    EMExecutionContext emCtx = null;
    Connection conn = null;
    Locale locale = null;
    String emUser = null;
    CloneOhCompManager compMgr = null;

    try
    {

      emCtx = EMExecutionContext.getExecutionContext();

      conn = emCtx.getConnection();

      locale = emCtx.getLocale();

      emUser = emCtx.getEMUser();

      // Unlike the other fetches, this one sets the clone context on every call, not only when it
      // is unset.
      CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);

      compMgr = CloneOhCompFactory.getCloneOhCompManager();

      _platforms = compMgr.getSupportedPlatforms();

      if (_platforms == null || _platforms.isEmpty())

        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
            "An error has occurred while fetching supported platforms. Check the log for details."),
            new LocalizedMessage("No platforms were foound for Database type. Check the log for details."));

    }
    catch (final EMSystemException emExp)
    {
      throw emExp;
    }
    catch (final Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching supported platforms for Database.", exp);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "An error has occurred while fetching supported platforms. Check the log for details."), null);

    }

  }

  /**
   * Called when a home is picked: it copies the home's data into the reference bean, then derives
   * the platform type and a default working directory from it.
   */
  public void processHomeSeld(final CloneOhCompBean bean)
  {
    String platform = null;

    _compRefBean.copyDataFromOhCompBean(bean);

    platform = _compRefBean.getPlatform();
    if (platform != null && platform.trim().length() != 0)
    {
      // The platform type comes from a case-insensitive substring test. Example: "Microsoft
      // Windows x64" gives "windows" and "Linux x86-64" gives "unix". A blank platform leaves
      // whatever type was copied.
      if (platform.toLowerCase().indexOf("windows") != -1)
      {
        _compRefBean.setPlatformType("windows");
      }
      else
      {
        _compRefBean.setPlatformType("unix");
      }
    }

    // The working directory is always reset to the platform default, so any earlier value is
    // overwritten when the home changes.
    if ("windows".equals(_compRefBean.getPlatformType()))
    {
      _compRefBean.setWorkingDirectory("C:\\temp");
    }
    else
    {
      _compRefBean.setWorkingDirectory("/tmp");
    }
  }

  /**
   * Runs when the product changes: it replaces the version list and preselects its first entry. A
   * blank product changes nothing, and an empty result replaces the list but keeps the old
   * version.
   */
  public void reloadVersions()
  {
    try
    {
      final String prod = getSeldProductType();

      if (!isEmptyString(prod))
      {
        _supportedVersions =
            CloneOhCompHelper.getCloneCompSupportedVersions(prod, "oracle.sysman.db");

        if ((_supportedVersions != null) && !_supportedVersions.isEmpty())
        {
          _compExtBean.setVersion(_supportedVersions.get(0));
        }
      }
    }
    catch (final EMSystemException emExp)
    {

      throw emExp;
    }
    catch (final Exception e)
    {
      m_log.warning("An Exception has occurred while reloading supportedclone versions for DB", e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "Unexpected Error while reloading supported Versions for Database.Check the log for details"), null);

    }

  }

  /**
   * Null and whitespace-only strings both count as empty.
   */
  private boolean isEmptyString(final String str)
  {
    if (str == null || str.trim().length() == 0)
    {
      return true;
    }
    return false;
  }

  public void setWrkDirSize(final String wrkDirSize)
  {
    this.wrkDirSize = wrkDirSize;
  }

  public String getWrkDirSize()
  {
    return wrkDirSize;
  }
}
