/*
 * Backs a page for configuring a clusterware home clone component in create, create-review, view
 * or edit mode, for a source that is a reference home, external storage or self-update entity.
 * After injection, processRegionInputOnLoad reads the component state and mode from the region
 * parameter map and resolves the source type. loadUiData then either builds fresh beans, a
 * credential segment and storage choices, or reuses the ones already cached in that map. The map
 * is shared state: beans, the credential segment bean and the chosen source type are written back
 * under fixed keys, so a later load of the same region picks them up instead of rebuilding. Most
 * accessors dispatch on the source type to either the reference bean or the external-storage bean,
 * and self-update sources go through the reference bean.
 */
package oracle.sysman.crs.clonecomponents.ui.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.sysman.crs.clonecomponents.pojo.CloneExternalStorageCrsOhCompBean;
import oracle.sysman.crs.clonecomponents.pojo.CloneReferenceCrsOhCompBean;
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

public class CloneCrsOhCompModel
{
  /**
   * Region parameter map supplied by the page; it carries the component state, mode and source
   * type, and this model also writes its beans into it. It must be set before initializeData runs,
   * because processRegionInputOnLoad returns without loading anything when it is null or empty.
   */
  private Map _regionInputParamMap;
  /**
   * Taken from the map under COMP_STATE_PARAM; it supplies the entity property dictionary and the
   * state type, and the helpers populate beans from it in view and edit modes.
   */
  private ComponentState _compState;
  /**
   * Mode string compared against the Constants modes; a create mode can be rewritten to review
   * mode on load, and loadEditModeData switches it to view mode for self-update entities.
   */
  private String _compMode;
  /**
   * One of "ReferenceHome", "ExternalStorage" or "SelfUpdate" as compared by the is*Type methods;
   * it is read from the entity properties and, in create and review modes, overridden by the value
   * stored in the map.
   */
  private String _entityUploadType;
  /**
   * State type of the component; only READY and ACTIVE are tested, by isComponentReadyOrActive.
   */
  private StateType _compStatus;

  /**
   * Holds reference-home data, and also self-update data, since processDataFromCompState creates
   * this bean for every non-external type.
   */
  private CloneReferenceCrsOhCompBean _compRefBean;
  /**
   * Holds external-storage data; it is created only when the source type is external storage.
   */
  private CloneExternalStorageCrsOhCompBean _compExtBean;

  /**
   * Storage plugin type mapped to its location names: writable locations for reference sources and
   * read-only ones for external storage, filled by fetchSwlibStorageLocs.
   */
  private Map<StoragePluginType, List<String>> _swlibStorageTypesAndLocs = null;
  /**
   * Platforms from the component manager; setSeldPlatform finds entries with indexOf, so lookups
   * use CloneOhPlatformBean equality.
   */
  private List<CloneOhPlatformBean> _platforms = null;
  private List<String> _supportedVersions = null;
  private List<String> _supportedProducts = null;
  private List<String> _uploadTypes = null;
  /**
   * Set to true only after a non-empty read-only location map has been fetched; nothing in this
   * class sets it back to false.
   */
  private Boolean _isUploadFileLocConfigured = false;
  private String wrkDirSize = "";

  private EMCredsSegmentBean _credSegmentBean = null;
  /**
   * Starts true; while the page leaves it true, or outside edit mode, the storage selection stays
   * enabled.
   */
  boolean _homeNotChanged = true;

  private static final String CLASS_NAME = CloneCrsOhCompModel.class.getName();
  /**
   * Logger bound to the clone components message bundle; every warning below logs the cause before
   * a generic EMSystemException is thrown.
   */
  private static Logger m_log = Logger.getLogger(CLASS_NAME,"oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

  /*------------------------------------------------------------------------------------------------------
   *                                        Input RegionParam and Initialization
   * -------------------------------------------------------------------------------------------------*/

  public void setRegionInputParam(final Map regionInputParam)
  {
    // Keeps the caller's map itself, so every later put in this model is visible to the page that
    // owns the map.
    _regionInputParamMap = regionInputParam;
  }

  public Map getRegionInputParam()
  {
    return (_regionInputParamMap);
  }

  /* -------------------------------------------------------------------------------------------------------
   *                                      PostConstruct Method
   * -----------------------------------------------------------------------------------------------------*/

  @PostConstruct
  public void initializeData()
  {
    // Runs the whole load once after injection; the region parameter map has to be set before this
    // point.
    processRegionInputOnLoad();
  }

  /*-----------------------------------------------------------------------------------------------------
   *                                   Property Methods
   * -----------------------------------------------------------------------------------------------------*/

  public CloneOhCompSubTypesEnum getInProductType()
  {
    return (CloneOhCompSubTypesEnum.CRS);
  }

  public boolean isCreateMode()
  {
    // equals on the constant tolerates a null _compMode and returns false for it; the other mode
    // checks below behave the same way.
    return (Constants.CREATE_MODE.equals(_compMode));
  }

  public boolean isEditMode()
  {
    return (Constants.EDIT_MODE.equals(_compMode));
  }

  public boolean isViewMode()
  {
    return (Constants.VIEW_MODE.equals(_compMode));
  }

  /**
   * Review mode is only reached when processRegionInputOnLoad rewrites create mode, so this never
   * holds for edit or view pages.
   */
  public boolean isReviewMode()
  {
    return (Constants.CREATE_REVIEW_MODE.equals(_compMode));
  }

  public boolean isUploadFileLocReady()
  {
    // The field is a Boolean that starts false and is only ever set to true, so unboxing here does
    // not meet a null from this class.
    return (_isUploadFileLocConfigured);
  }

  public void setHomeNotChanged(final boolean edited)
  {
    _homeNotChanged = edited;
  }

  public boolean isHomeNotChanged()
  {
    return (_homeNotChanged);
  }

  public boolean isReferenceType()
  {
    return ("ReferenceHome".equals(_entityUploadType));
  }

  public boolean isExternalStorageType()
  {
    return ("ExternalStorage".equals(_entityUploadType));
  }

  public boolean isSelfUpdateType()
  {
    return ("SelfUpdate".equals(_entityUploadType));
  }

  public boolean isComponentReadyOrActive()
  {
    // Both comparisons are null-safe, so a missing state type counts as not ready.
    return (StateType.READY.equals(_compStatus) || StateType.ACTIVE.equals(_compStatus));
  }

  public boolean isStorageSelectionDisabled()
  {
    // Example: edit mode after setHomeNotChanged(false) gives true; any other mode gives false
    // whatever the flag is.
    if (isEditMode() && !_homeNotChanged)
      return (true);
    else
      return (false);
  }

  public String getEntityUploadType()
  {
    return (_entityUploadType);
  }

  public void setEntityUploadType(final String uploadType)
  {
    // Also stored in the map, because fetchEntityUploadType prefers this map value over the entity
    // property in create and review modes on the next load.
    _entityUploadType = uploadType;
    _regionInputParamMap.put("CLONE_ENITITY_SRC_TYPE", _entityUploadType);
  }

  public List<String> getUploadTypes()
  {
    return (_uploadTypes);
  }

  public Map<StoragePluginType, List<String>> getSwlibStorageTypesAndLocs()
  {
    return (_swlibStorageTypesAndLocs);
  }

  public List<CloneOhPlatformBean> getPlatforms()
  {
    return (_platforms);
  }

  public List<String> getSupportedVersions()
  {
    return (_supportedVersions);
  }

  /*----------------------------------------------------------------------------------------------------
   *                               Reference and External storage Bean method implementations
   * -----------------------------------------------------------------------------------------------------*/

  public void setHomeLocation(final String homeLocation)
  {
    // Only reference sources take a new home; for other types the call is ignored.
    if (isReferenceType())
    {
      _compRefBean.setOracleHomeLocation(homeLocation);
    }
  }

  public String getHomeLocation()
  {
    // Reads the reference bean regardless of type, unlike the setter, so it needs _compRefBean to
    // exist.
    return (_compRefBean.getOracleHomeLocation());
  }

  public void setHostName(final String hostName)
  {
    _compRefBean.setHostedBy(hostName);
  }

  public String getHostName()
  {
    return (_compRefBean.getHostedBy());
  }

  public void setWorkDir(final String workDir)
  {
    _compRefBean.setWorkingDirectory(workDir);
  }

  public String getWorkDir()
  {
    return (_compRefBean.getWorkingDirectory());
  }

  public void setExcludePattern(final String excludePattern)
  {
    _compRefBean.setExcludeFilesPattern(excludePattern);
  }

  public String getExcludePattern()
  {
    return (_compRefBean.getExcludeFilesPattern());
  }

  public String getSnapshotGuid()
  {
    // Non-reference types, including self-update, get an empty string rather than a bean value;
    // getOhTargetName and getProducts below follow the same rule.
    if (this.isReferenceType())
    {
      return (_compRefBean.getSnapshotGuid());
    }
    return ("");
  }

  public String getOhTargetName()
  {
    if (this.isReferenceType())
    {
      return (_compRefBean.getOhTargetName());
    }
    return ("");
  }

  public String getProducts()
  {
    if (this.isReferenceType())
    {
      return (_compRefBean.getProducts());
    }
    return ("");
  }

  public void setSeldStorageTypeString(final String seldStorageType)
  {
    // The string is converted once, then stored in whichever bean matches the type; self-update
    // sources are left unchanged.
    StoragePluginType pluginType = StoragePluginType.fromString(seldStorageType);

    if (this.isReferenceType())
    {
      _compRefBean.setSelectedStorageType(pluginType);
    }
    else if (this.isExternalStorageType())
    {
      _compExtBean.setExternalStrorageType(pluginType);
    }
  }

  public String getSeldStorageTypeString()
  {
    String strPluginType = "";

    // Self-update sources are read from the reference bean, as they are for reference homes; the
    // helper is called with a null second argument.
    if (this.isExternalStorageType())
    {
      strPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compExtBean.getExternalStrorageType(), null);
    }
    else if (this.isReferenceType() || this.isSelfUpdateType())
    {
      strPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compRefBean.getSelectedStorageType(), null);
    }
    return (strPluginType);
  }

  public StoragePluginType getSeldStorageType()
  {
    StoragePluginType pluginType = null;
    // Every type other than external storage, self-update included, reads the reference bean.
    if (this.isExternalStorageType())
    {
      pluginType = _compExtBean.getExternalStrorageType();
    }
    else
    {
      pluginType = _compRefBean.getSelectedStorageType();
    }
    return (pluginType);
  }

  /**
   * Dispatches the same way as getSeldStorageType, so self-update writes go to the reference bean,
   * unlike setSeldStorageTypeString.
   */
  public void setSeldStorageType(final StoragePluginType pluginType)
  {
    if (this.isExternalStorageType())
    {
      _compExtBean.setExternalStrorageType(pluginType);
    }
    else
    {
      _compRefBean.setSelectedStorageType(pluginType);
    }
  }

  public void setSeldStorageLocName(final String seldStorageLocName)
  {
    if (this.isReferenceType())
    {
      _compRefBean.setSelectedStorageLoc(seldStorageLocName);
    }
    else if (this.isExternalStorageType())
    {
      _compExtBean.setExternalStorageName(seldStorageLocName);
    }
  }

  public String getSeldStorageLocName()
  {
    String seldStorageLocName = "";
    // Reads include self-update, but setSeldStorageLocName only writes for reference and external
    // types.
    if (this.isReferenceType() || this.isSelfUpdateType())
    {
      seldStorageLocName = _compRefBean.getSelectedStorageLoc();
    }
    else if (this.isExternalStorageType())
    {
      seldStorageLocName = _compExtBean.getExternalStorageName();
    }
    return (seldStorageLocName);
  }

  public void setArchiveFilePath(final String archiveFilePath)
  {
    // Reference homes keep the path inside the software library, while external storage keeps the
    // archive file path.
    if (this.isReferenceType())
    {
      _compRefBean.setPathOfBinaryInSwlib(archiveFilePath);
    }
    else if (this.isExternalStorageType())
    {
      _compExtBean.setFilePathOfArchive(archiveFilePath);
    }
  }

  public String getArchiveFilePath()
  {
    String archiveFilePath = "";
    if (this.isReferenceType())
    {
      archiveFilePath = _compRefBean.getPathOfBinaryInSwlib();
    }
    else if (this.isExternalStorageType())
    {
      archiveFilePath = _compExtBean.getFilePathOfArchive();
    }
    return (archiveFilePath);
  }

  public void setSeldProductType(final String seldProductType)
  {
    // Product type is only meaningful for external storage; version and platform setters below
    // carry the same guard.
    if (this.isExternalStorageType())
    {
      _compExtBean.setProductType(seldProductType);
    }
  }

  public String getSeldProductType()
  {
    // Reads the external bean unconditionally, so this needs _compExtBean to exist.
    return (_compExtBean.getProductType());
  }

  public void setSeldProductVer(final String seldProductVer)
  {
    if (this.isExternalStorageType())
    {
      _compExtBean.setVersion(seldProductVer);
    }
  }

  public String getSeldProductVer()
  {
    return (_compExtBean.getVersion());
  }

  public void setSeldPlatformBean(final CloneOhPlatformBean platformBean)
  {
    if (this.isExternalStorageType())
    {
      _compExtBean.setSelectedplatformBean(platformBean);
    }
  }

  public CloneOhPlatformBean getSeldPlatformBean()
  {
    return (_compExtBean.getSelectedplatformBean());
  }

  public String getSeldPlatformString()
  {
    // Goes through the selected platform bean, which loadCreateModeData sets to the first platform
    // on creation.
    return (_compExtBean.getSelectedplatformBean().getPlatformName());
  }

  public void setSeldPlatform(final String seldPlatform)
  {
    CloneOhPlatformBean platformBean = null;
    int idx = -1;

    if (this.isExternalStorageType())
    {
      // A blank selection is ignored and the current platform stays.
      if (!(isEmptyString(seldPlatform)))
      {
        // A probe bean built from the name is matched by equality against _platforms, so the
        // stored selection is the list's own instance. Example: a name equal to the third entry's
        // gives idx 2.
        platformBean = new CloneOhPlatformBean(seldPlatform);
        idx = _platforms.indexOf(platformBean);

        _compExtBean.setSelectedplatformBean(_platforms.get(idx));
      }
    }
    else if (this.isReferenceType())
    {
      _compRefBean.setPlatform(seldPlatform);
    }
  }

  public String getSeldPlatform()
  {
    CloneOhPlatformBean platformBean = null;
    String platform = null;

    if (this.isExternalStorageType())
    {
      platformBean = _compExtBean.getSelectedplatformBean();
      // With no selection yet, the first platform in the list is used as the displayed default.
      if (platformBean == null && !(_platforms.isEmpty()))
      {
        platformBean = _platforms.get(0);
      }
      platform = platformBean.getPlatformName();
    }
    else if (this.isReferenceType())
    {
      // Reference homes store the platform as a plain string; self-update sources fall through and
      // return null.
      platform = _compRefBean.getPlatform();
    }

    return (platform);
  }

  public List<String> getSupportedProducts()
  {
    return (_supportedProducts);
  }

  public void setCredSegmentBean(EMCredsSegmentBean _credSegmentBean)
  {
    this._credSegmentBean = _credSegmentBean;
  }

  public EMCredsSegmentBean getCredSegmentBean()
  {
    return (_credSegmentBean);
  }

  public CloneReferenceCrsOhCompBean getCompRefBean()
  {
    return (_compRefBean);
  }

  public CloneExternalStorageCrsOhCompBean getCompExtBean()
  {
    return (_compExtBean);
  }

  /* -----------------------------------------------------------------------------------------------------
   *                                   Data Loading Internal Methods
   * -----------------------------------------------------------------------------------------------------*/

  private void processRegionInputOnLoad()
  {
    Object objCompState = null;
    String strReview = null;

    // Without region input nothing is loaded and every field keeps its initial value.
    if (_regionInputParamMap == null || _regionInputParamMap.isEmpty())
      return;

    objCompState = _regionInputParamMap.get(Constants.COMP_STATE_PARAM);

    _compState = (ComponentState) objCompState;

    if (_compState == null)
    {
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading the configure page of DB Component. Check the log for details."), new LocalizedMessage("ComponentState is not initialized.")));
    }

    _compMode = (String) _regionInputParamMap.get(Constants.MODE_PARAM);
    // The review flag is stored under the CREATE_REVIEW_MODE key, and its value must equal that
    // same constant.
    strReview = (String) _regionInputParamMap.get(Constants.CREATE_REVIEW_MODE);

    // Example: mode CREATE_MODE with the flag present becomes review mode, while EDIT_MODE with
    // the flag stays EDIT_MODE.
    if (strReview != null && strReview.trim().length() != 0 && strReview.equals(Constants.CREATE_REVIEW_MODE) && Constants.CREATE_MODE.equals(_compMode))
    {
      _compMode = Constants.CREATE_REVIEW_MODE;
    }

    // Checked after the review rewrite, so a missing mode fails here even when a review flag was
    // supplied.
    if (_compMode == null || _compMode.trim().length() == 0)
    {
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading the configure page of DB Component. Check the log for details."), new LocalizedMessage("The component mode is null from input region param.")));
    }

    _compStatus = _compState.getStateType();

    // The source type must be resolved before loadUiData, which dispatches on both the mode and
    // the source type.
    this.fetchEntityUploadType();
    this.loadEntityUploadTypes();
    this.loadUiData();
  }

  /**
   * Public, so the page can call it again, for example after setEntityUploadType changes the
   * source type.
   */
  public void loadUiData()
  {
    boolean load = false;

    // In create mode a bean cached in the map by an earlier load is reused, so values already
    // entered survive a reload.
    if (this.isCreateMode())
    {
      if (this.isReferenceType())
      {
        _compRefBean = (CloneReferenceCrsOhCompBean) _regionInputParamMap.get("cloneSubTypeRefHomeMapKey");
      }
      else if (this.isExternalStorageType())
      {
        _compExtBean = (CloneExternalStorageCrsOhCompBean) _regionInputParamMap.get("cloneSubTypeExtStorageMapKey");
      }
    }

    // Precedence: && binds tighter than ||, so this reads (reference type and no ref bean) or
    // (external storage type and no ext bean) or (self-update type and no ref bean); load is true
    // only when the bean for the current source type is still missing.
    load = (this.isReferenceType() && (_compRefBean == null) || (this.isExternalStorageType() && _compExtBean == null) || (this.isSelfUpdateType() && _compRefBean == null));

    if (load)
    {
      // The bean is built before the credential segment because buildCredSegmentBean reads the
      // credential reference guid from the reference bean.
      this.processDataFromCompState();
      this.buildCredSegmentBean();

      if (this.isReferenceType())
      {
        // The new bean and credential segment are cached so the next load takes the reuse branch
        // instead of rebuilding.
        _regionInputParamMap.put("cloneSubTypeRefHomeMapKey", _compRefBean);
        _regionInputParamMap.put("cloneRefOhCredSegBeanKey", _credSegmentBean);
        // Storage lists are fetched again here, even though the create-mode load already fetched
        // them.
        this.fetchSwlibStorageLocs(false);
      }
      else if (this.isExternalStorageType())
      {
        _regionInputParamMap.put("cloneSubTypeExtStorageMapKey", _compExtBean);
        this.fetchSwlibStorageLocs(true);
      }
      _regionInputParamMap.put("CLONE_ENITITY_SRC_TYPE", _entityUploadType);
    }
    else
    {
      // Reuse path: the cached segment is restored from the map, and the lists, which are not
      // cached, are fetched again.
      _credSegmentBean = (EMCredsSegmentBean) _regionInputParamMap.get("cloneRefOhCredSegBeanKey");
      if (this.isReferenceType())
      {
        // A reused reference segment is switched to edit mode before display.
        _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        this.fetchSwlibStorageLocs(false);
      }
      else
      {
        // Every non-reference type reaches this branch; versions are fetched for the product type
        // already stored in the external bean.
        this.fetchSwlibStorageLocs(true);
        this.fetchSupportedProducts();
        this.fetchSupportedVersoins(_compExtBean.getProductType());
        this.fetchPlatforms();
      }
    }
  }

  private void loadEntityUploadTypes()
  {
    // A fresh list is built on each call; "SelfUpdate" appears only in view and edit modes, so it
    // cannot be picked when creating.
    _uploadTypes = new ArrayList<String>();

    _uploadTypes.add("ReferenceHome");
    _uploadTypes.add("ExternalStorage");
    if (this.isViewMode() || this.isEditMode())
    {
      _uploadTypes.add("SelfUpdate");
    }
  }

  private void fetchEntityUploadType()
  {
    Map entityConfigMap = null;
    String uploadFrom = null;

    try
    {
      entityConfigMap = _compState.getEntityPropertyDictionary();
      // The entity property "sourceType" gives the type recorded on the saved component.
      _entityUploadType = CloneOhCompHelper.getEntityPropStrValue(entityConfigMap, "sourceType");

      if (this.isCreateMode() || this.isReviewMode())
      {
        uploadFrom = (String) _regionInputParamMap.get("CLONE_ENITITY_SRC_TYPE");
        // A non-blank value stored by setEntityUploadType or a previous load overrides the saved
        // property.
        if (!(this.isEmptyString(uploadFrom)))
          _entityUploadType = uploadFrom;
      }

      if (_entityUploadType == null || _entityUploadType.trim().length() == 0)
      {
        throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while reading the EntityProperties of CRS Component. Check the log for details."), new LocalizedMessage("Entity Source Type is null/Invalidd")));
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while reading Entity Properties of Cluseterware Component.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while reading the EntityProperties of CRS Component. Check the log for details."), null));
    }
  }

  private void processDataFromCompState()
  {
    // Only the bean for the current type is created; the other bean keeps whatever value it
    // already had.
    if (this.isExternalStorageType())
      _compExtBean = new CloneExternalStorageCrsOhCompBean();
    else
      _compRefBean = new CloneReferenceCrsOhCompBean();

    if (this.isCreateMode())
    {
      this.loadCreateModeData();
    }
    else if (this.isViewMode())
    {
      this.loadViewModeData();
    }
    else if (this.isEditMode())
    {
      this.loadEditModeData();
    }
    else if (this.isReviewMode())
    {
      if (this.isReferenceType())
      {
        // In review mode the bean just created is replaced by the one cached in the map during
        // create mode, so the review shows the entered values.
        _compRefBean = (CloneReferenceCrsOhCompBean) _regionInputParamMap.get("cloneSubTypeRefHomeMapKey");
      }
      else if (this.isExternalStorageType())
      {
        _compExtBean = (CloneExternalStorageCrsOhCompBean) _regionInputParamMap.get("cloneSubTypeExtStorageMapKey");
      }
    }
  }

  /**
   * Chooses how the credential segment is built. Reference and create mode give a fresh editable
   * segment. In edit mode, whatever the state, a saved guid loads that credential in view mode and
   * a blank guid gives a fresh editable segment. View mode does the same but keeps a fresh segment
   * read-only. Review mode reuses the cached segment as read-only. Every non-reference type gets a
   * fresh editable segment.
   */
  public void buildCredSegmentBean()
  {
    String credRefGuid = null;

    try
    {
      if (this.isReferenceType())
      {
        if (this.isCreateMode())
        {
          this.loadCredSegBean(false);
        }
        else if (this.isEditMode())
        {
          credRefGuid = _compRefBean.getCredRefenceGuid();

          if (this.isComponentReadyOrActive())
          {
            if (credRefGuid == null || credRefGuid.trim().length() == 0)
              this.loadCredSegBean(false);
            else
              this.loadCredSegBeanByRefGuid(true);
          }
          else
          {
            if (!(this.isEmptyString(credRefGuid)))
              this.loadCredSegBeanByRefGuid(true);
            else
              this.loadCredSegBean(false);
          }
        }
        else if (this.isViewMode())
        {
          credRefGuid = _compRefBean.getCredRefenceGuid();

          if (credRefGuid == null || credRefGuid.trim().length() == 0)
            this.loadCredSegBean(true);
          else
            this.loadCredSegBeanByRefGuid(true);
        }
        else
        {
          // Review mode expects create mode to have cached the segment under this key.
          _credSegmentBean = (EMCredsSegmentBean) _regionInputParamMap.get("cloneRefOhCredSegBeanKey");
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        }
      }
      else
      {
        this.loadCredSegBean(false);
      }
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Credential data for Clusterware Component.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Credential data. Check the log for details."), null));
    }
  }

  /**
   * Builds a segment bound to the credential reference saved on the reference bean. The view flag
   * picks read-only or editable mode for both the settings and the bound reference. An
   * EMCredentialException thrown inside the try is logged, and a plain segment from
   * loadCredSegBean is built instead.
   */
  public void loadCredSegBeanByRefGuid(final boolean view) throws EMCredentialException
  {
    EMSecurityContext sc = null;
    EMCredentialService cs = null;
    EMCredentialReference credRef = null;
    String credRefGuid = null;
    String[] credSets =
    { "HostCredsPriv", "HostCredsNormal" };
    String[] credTypes =
    { "HostCreds", "HostSSHCreds" };

    // The segment is created before the guid check, so a blank guid returns a segment with none of
    // the settings below applied.
    _credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("cloneSubTypes");

    credRefGuid = _compRefBean.getCredRefenceGuid();
    if (!(isEmptyString(credRefGuid)))
    {
      try
      {
        sc = EMSecurityContext.getSecurityContext();
        cs = sc.getCredentialService();
        // The lookup runs before any settings are applied, so an unknown guid goes straight to the
        // fallback.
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
          _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        // Settings and mode are applied before the credential reference is attached.
        _credSegmentBean.applyInputSettings();

        if (view)
          _credSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        else
          _credSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      }
      catch (EMCredentialException emce)
      {
        m_log.warning("Credential Reference Guid provided is invalid. Probably deleted. Can be ignored if this is an imported component.", emce);
        // The fallback replaces the partly configured segment with a fresh one in the same view
        // mode.
        this.loadCredSegBean(view);
      }
    }
  }

  /**
   * Builds a segment with the same credential types, sets and search options as
   * loadCredSegBeanByRefGuid, plus always saving new credentials, and binds no existing reference.
   */
  public void loadCredSegBean(final boolean view) throws EMCredentialException
  {
    String[] credSets =
    { "HostCredsPriv", "HostCredsNormal" };
    String[] credTypes =
    { "HostCreds", "HostSSHCreds" };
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
      _credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

    _credSegmentBean.applyInputSettings();
  }

  public void reloadCredSegForEditCase()
  {
    try
    {
      // Passes false, so the saved credential is loaded in editable mode.
      this.loadCredSegBeanByRefGuid(false);
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Credential data for Clusterware component for edit case.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Credential data for edit case. Check the log for details."), null));
    }
  }

  private void loadCreateModeData()
  {
    try
    {
      if (this.isReferenceType())
      {
        // Writable locations are fetched before defaults are chosen, because
        // setDefaultStoreageLocsOnLoad reads the map that this call fills.
        this.fetchSwlibStorageLocs(false);
        this.setDefaultStoreageLocsOnLoad(false);
        try
        {
          // A failure here is only logged; the exclude pattern then keeps whatever value it
          // already had.
          _compRefBean.setExcludeFilesPattern(CloneOhCompHelper.getExcludeFilePatterns("oracle.crs", "oracle.sysman.db"));
        }
        catch (Exception ex)
        {
          m_log.warning("An Exception has occured while fetching exclude file patterns for Clusterware Component.", ex);
        }
      }
      else if (this.isExternalStorageType())
      {
        // External storage defaults: first read-only location, first product name, the first
        // version found for that product and the first platform. Example: versions [x, y] selects
        // x.
        this.fetchSwlibStorageLocs(true);
        this.setDefaultStoreageLocsOnLoad(true);
        this.fetchSupportedProducts();
        _compExtBean.setProductType("Oracle Clusterware");
        this.fetchSupportedVersoins("Oracle Clusterware");
        _compExtBean.setVersion(_supportedVersions.get(0));
        this.fetchPlatforms();
        _compExtBean.setSelectedplatformBean(_platforms.get(0));
      }
      else if (this.isSelfUpdateType())
      {
        // Self-update components cannot be created from this page, so create mode stops here.
        throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("Cannot create component for Self-Update entity type. Self-Update components can be created only from Self-Update console"), new LocalizedMessage("Please select SourceType 'Reference Home' or 'External Storage' to create the DB components")));
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (EMApplicationException emExp)
    {
      throw (emExp);
    }
    catch (Exception e)
    {
      m_log.warning("An Exception has occurred while loading create mode data for Clusterware Component.", e);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected Error while loading create mode datat for Clusterware.Check the log for details"), null));
    }
  }

  /**
   * Fills the bean for the current type from the component state; external storage first makes
   * sure the clone component context is set, since the external helper is called after it.
   */
  private void loadViewModeData()
  {
    EMExecutionContext emCtx = null;
    Locale locale = null;
    String emLoginUsr = null;
    Connection conn = null;

    try
    {
      if (this.isReferenceType() || this.isSelfUpdateType())
      {
        CloneOhCompHelper.populateReferenceBeanDataFromCompState(_compState, _compRefBean);
      }
      else if (this.isExternalStorageType())
      {
        if (!(CloneOhCompFactory.isCloneOhContextSet()))
        {
          emCtx = EMExecutionContext.getExecutionContext();
          conn = emCtx.getConnection();
          CloneOhCompFactory.setCloneOhCompContext(conn, locale, emLoginUsr);
        }
        CloneOhCompHelper.populateExternalBeanDataFromCompState(_compState, _compExtBean);
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (StorageException stoExp)
    {
      m_log.warning("An Exception has occurred  while loading Storage Details for CRS Component", stoExp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Storage details of the CRS Component. Check the log for details."), null));
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while loadin view mode data for Clusterware component.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Component Data. Check the log for details."), null));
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
      // The context is set once per factory state, because the helpers and managers called below
      // work through it.
      if (!(CloneOhCompFactory.isCloneOhContextSet()))
      {
        emCtx = EMExecutionContext.getExecutionContext();
        conn = emCtx.getConnection();
        locale = emCtx.getLocale();
        emUser = emCtx.getEMUser();
        CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);
      }
      if (this.isReferenceType())
      {
        CloneOhCompHelper.populateReferenceBeanDataFromCompState(_compState, _compRefBean);
        this.fetchSwlibStorageLocs(false);
      }
      else if (this.isExternalStorageType())
      {
        CloneOhCompHelper.populateExternalBeanDataFromCompState(_compState, _compExtBean);
        this.fetchSwlibStorageLocs(true);
        // fetchSwlibStorageLocs(true) replaces the map and sets the ready flag on each call, so
        // the end state is that of one call.
        this.fetchSwlibStorageLocs(true);
        this.fetchSupportedProducts();
        this.fetchSupportedVersoins(_compExtBean.getProductType());
        this.fetchPlatforms();
      }
      else if (this.isSelfUpdateType())
      {
        // The mode change is kept in _compMode, so after this call the model reports view mode for
        // the rest of its life, and edit-only behaviour such as disabled storage selection no
        // longer applies.
        _compMode = Constants.VIEW_MODE;
        this.loadViewModeData();
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (StorageException stoExp)
    {
      m_log.warning("An Exception has occurred while loading Storage details for Clusterware Component.", stoExp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Storage details of the Component. Check the log for details."), null));
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while loading Clusterware Component data.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while loading Component Data. Check the log for details."), null));
    }
  }

  /**
   * Fills _swlibStorageTypesAndLocs with read-only locations for external storage or writable ones
   * for reference homes, setting up the factory context first if needed. An empty result is an
   * EMApplicationException that propagates unchanged, so the page can show it as a user error.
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
      if (!(CloneOhCompFactory.isCloneOhContextSet()))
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

        if (_swlibStorageTypesAndLocs == null || _swlibStorageTypesAndLocs.isEmpty())
        {
          LocalizedMessage lmsg = new LocalizedMessage("End process exception");
          throw (new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg)));
        }
        // Reached only after a non-empty read-only result; the writable branch never sets this
        // flag.
        _isUploadFileLocConfigured = true;
      }
      else
      {
        _swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredWriteableStorageTypeAndLocations();

        if (_swlibStorageTypesAndLocs == null || _swlibStorageTypesAndLocs.isEmpty())
        {
          // The user-facing text comes from the UI resource bundle in the client's locale.
          msg = new LocalizedMessage(CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg", "NO_WR_SWLIB_LOC_CONFIGURED_ERR_MSG", NLSUtil.getClientLocale()));
          throw (new EMApplicationException(MessageType.ERROR, msg, null));
        }
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (EMApplicationException emExp)
    {
      throw (emExp);
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching Software Library Storage data for Clusterware component.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."), null));
    }
  }

  /**
   * Picks the first storage type, in the key set's iteration order, whose location list is
   * non-empty, and stores that type and its first location in the bean chosen by
   * readOnlyLocations. Example: {A: [], B: [l1, l2]} selects B and l1.
   */
  private void setDefaultStoreageLocsOnLoad(final boolean readOnlyLocations)
  {
    boolean flag = false;
    List<String> storageLocs = null;
    Set<StoragePluginType> pluginSet = null;
    String storageLoc = null;
    StoragePluginType pluginType = null;

    // Select the first storage type that has at least one configured location
    pluginSet = _swlibStorageTypesAndLocs.keySet();
    for (final Iterator iterator = pluginSet.iterator(); iterator.hasNext();)
    {
      pluginType = (StoragePluginType) iterator.next();
      storageLocs = _swlibStorageTypesAndLocs.get(pluginType);
      if (!(storageLocs == null || storageLocs.isEmpty()))
      {
        storageLoc = storageLocs.get(0);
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
    // No type had a location, so the error message names the kind of storage that was being looked
    // up.
    if (!flag)
    {
      if (readOnlyLocations)
      {
        throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."), new LocalizedMessage("No External storage Configured with Software Library.")));
      }
      else
      {
        throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching the SoftwareLibrary Storage data. Check the log for details."), new LocalizedMessage("No Writeable storage Configured with Software Library.")));
      }
    }
  }

  /**
   * A fixed list of two product names, replaced on each call; loadCreateModeData selects the first
   * as the default.
   */
  public void fetchSupportedProducts()
  {
    _supportedProducts = new ArrayList<String>();

    _supportedProducts.add("Oracle Clusterware");
    _supportedProducts.add("Oracle Grid Infrastructure");
  }

  public void fetchSupportedVersoins(final String prodType)
  {
    try
    {
      // Versions are looked up for the given product under the "oracle.sysman.db" category; an
      // empty result is an error, unlike in reloadVersions.
      _supportedVersions = CloneOhCompHelper.getCloneCompSupportedVersions(prodType, "oracle.sysman.db");
      if (_supportedVersions == null || _supportedVersions.isEmpty())
      {
        throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected Error while fetching supported Versions for Clusterware.Check the log for details"), new LocalizedMessage("No supported versions were found for Clusterware. Contact your adminstrator.")));
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (Exception e)
    {
      m_log.warning("An Exception has occurred while fetching supported versions for Clusterware", e);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected Error while fetching supported Versions for Clusterware. Check the log for details"), null));
    }
  }

  /**
   * Always resets the factory context, unlike the other loaders, before asking the component
   * manager for supported platforms.
   */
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
      CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);
      compMgr = CloneOhCompFactory.getCloneOhCompManager();

      _platforms = compMgr.getSupportedPlatforms();
      if (_platforms == null || _platforms.isEmpty())
      {
        throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching supported platforms. Check the log for details."), new LocalizedMessage("No platforms were foound for Database type. Check the log for details.")));
      }
    }
    catch (Exception exp)
    {
      m_log.warning("An Exception has occurred while fetching Supported Platforms for Clusterware.", exp);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error has occurred while fetching supported platforms. Check the log for details."), null));
    }
  }

  /**
   * Copies the chosen home's data into the reference bean, derives the platform type from the
   * platform text and resets the working directory to match that type.
   */
  public void processHomeSeld(final CloneOhCompBean bean)
  {
    String platform = null;

    _compRefBean.copyDataFromOhCompBean(bean);

    platform = _compRefBean.getPlatform();

    if (!(platform == null || platform.trim().length() == 0))
    {
      // A case-insensitive match: any platform text containing "windows" becomes "windows", and
      // all other non-blank text becomes "unix". A blank platform leaves the previous type
      // unchanged.
      if (platform.toLowerCase().indexOf("windows") != -1)
      {
        _compRefBean.setPlatformType("windows");
      }
      else
      {
        _compRefBean.setPlatformType("unix");
      }
    }

    // The working directory is overwritten on every selection, replacing any value already
    // entered; a null platform type falls to the Unix default.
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
   * Used when the product changes: it reloads versions and selects the first one. An empty result
   * is not an error here and leaves the current version in place.
   */
  public void reloadVersions()
  {
    String prod = null;

    try
    {
      prod = this.getSeldProductType();
      // A blank product skips the lookup, so _supportedVersions keeps the previous product's list.
      if (!(this.isEmptyString(prod)))
      {
        _supportedVersions = CloneOhCompHelper.getCloneCompSupportedVersions(prod, "oracle.sysman.db");
        if (_supportedVersions != null && !(_supportedVersions.isEmpty()))
        {
          _compExtBean.setVersion(_supportedVersions.get(0));
        }
      }
    }
    catch (EMSystemException emExp)
    {
      throw (emExp);
    }
    catch (Exception e)
    {
      m_log.warning("An Eception has occurred occurred while reloading the supported versions for CRS", e);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected Error while reloading supported Versions for Clusterware.Check the log for details"), null));
    }
  }

  /**
   * Whitespace-only strings count as empty, the same test written inline in several methods above.
   */
  private boolean isEmptyString(final String str)
  {
    if (str == null || str.trim().length() == 0)
      return (true);
    return (false);
  }

  /**
   * Every non-reference type reports no host selected, because only reference homes carry a host.
   */
  public boolean isHostNotSelected()
  {
    String host = null;
    if (this.isReferenceType())
    {
      host = _compRefBean.getHostedBy();
      return (this.isEmptyString(host));
    }
    return (true);
  }

  /**
   * Self-update sources get an empty string, although their data sits in the reference bean.
   */
  public String getPlatformType()
  {
    String platType = "";
    if (this.isReferenceType())
    {
      platType = _compRefBean.getPlatformType();
    }
    else if (this.isExternalStorageType())
    {
      platType = _compExtBean.getPlatformType();
    }

    return (platType);
  }

  /**
   * Stored as given with no parsing; nothing else in this class reads this value.
   */
  public void setWrkDirSize(final String wrkDirSize)
  {
    this.wrkDirSize = wrkDirSize;
  }

  public String getWrkDirSize()
  {
    return wrkDirSize;
  }
}
