/*
 * Serves as the session model for the Software Library administration page. It holds the OMS
 * shared file system locations, the external HTTP or NFS locations, the row the user selected,
 * dialog inputs and state about pending jobs, and it turns page actions into storage plugin and
 * admin utility calls. Nearly every operation wraps those calls between UIUtil.setSwlibContext and
 * clearSwlibContext, the clear sitting in a finally block, then reloads the matching location list
 * and clears the selection. The selection setters must run before the edit, remove, activate and
 * migrate methods, since many read the selection without null checks. Failures become localized
 * page exceptions, and one-shot flags and the last submitted job carry state into the next render.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.quota.ComponentQuotaBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.common.util.PluginMDSRegistration;
import oracle.sysman.swlib.common.util.QuotaUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.storage.LocationAccessExceptionImpl;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * This class holds all the configuration properties required for OMS Admin page.
 * 
 */

public class SwlibAdminPageModel extends EMObject
{
  /**
   * Shared by all instances; the handlers below log causes here before or instead of rethrowing
   * them as page exceptions.
   */
  private static final Logger s_log                  = Logger.getLogger("core.swlib.admin.ui");

  /**
   * Confirmation text stored by refreshLocationStats and allocateQuota and read back through
   * getConfMsg on the next render.
   */
  private String              m_confMsg;
  /**
   * Filled by getComponentQuotaBean for the selected OMS location; allocateQuota saves it only
   * when it holds altered assignees, so the getter must run before allocation.
   */
  private ComponentQuotaBean  m_componentQuotaBean;

  /**
   * Enum to represent various storage types available to admin
   */
  public static enum StorageType
  {
    OMS_SHARED, OMS_AGENT, EXTERNAL;
  }

  /**
   * Names the location operation awaiting confirmation; only stored by setCurrentAction and
   * returned by getCurrentAction, with no behaviour attached in this class.
   */
  public static enum Action
  {
    OMS_LOC_REMOVE, OMS_LOC_ACTIVATE, OMS_LOC_DEACTIVATE, EXT_LOC_REMOVE, EXT_LOC_ACTIVATE, EXT_LOC_DEACTIVATE, MIGRATE_AND_REMOVE, PURGE, CLEAR_CRED
  }

  /**
   * Tab identifiers; reset uses REFERE_LOC to choose between reloading external or OMS locations,
   * and the three is...TabDisclosed methods compare m_currentTab against these values.
   */
  public static enum ADMIN_TAB
  {
    UPLOAD_LOC, REFERE_LOC, CACHE_LOC;
  }

  // to show in popup
  public String               NFS              = UIUtil.NFS;
  /**
   * The code compares m_cExternalLocation, m_cWritableMechanism and m_migDestPluginType against
   * these instance copies of the UIUtil type strings, so those fields must hold one of these exact
   * values for the branches to match.
   */
  public String               HTTP             = UIUtil.HTTP;
  public String               OMS              = UIUtil.OMS;
  public String               AGENT_WRITABLE   = UIUtil.WRITABLE_AGENT;

  // input maps for the agent pickers
  Map                         m_wAgInputMap;
  /**
   * When this is set getExternalAgentStorageInputMap returns it; otherwise that getter builds a
   * new map on each call keyed by UIUtil.AGENT_TYPE with UIUtil.EXTERNAL_AGENT.
   */
  Map                         m_exAgInputMap;

  /**
   * Represents the default storage type to be used in Software Library
   */
  StorageType                 m_storageType    = StorageType.OMS_SHARED;

  /**
   * List of OMS Shared File System storage locations configured for Software Library file data
   */
  List<UIOMSStorageLocation>  m_omsLocs;

  /**
   * List of External Agent File System and Plain HTTP storage locations configured for Software Library file data
   */
  List<UIExternalStorageLocation> m_externalLocs;

  /**
   * Currently selected external (NFS or HTTP) storage location
   */
  UIExternalStorageLocation m_selectedExternalLocs;

  /**
   * Represents the current selected node in the OMS Shared File System Locations table view
   */
  BaseStorageLocation         m_currentSelTblNode = null;

  /**
   * Represents the current selected location type (NFS, HTTP) and its list
   */
  String                      m_cExternalLocation = HTTP;
  /**
   * Writable mechanism choice, OMS by default; setCurrentWritableMechanism also rebuilds the
   * writable agent picker map when AGENT_WRITABLE is chosen, and prepareForMigration passes this
   * value on to the candidate lookup.
   */
  String                      m_cWritableMechanism = OMS;
  /**
   * Represents the new OMS Shared File System location name that the administrator configures for Software Library file storage
   * Also reused for Deactivate/Activate action
   */
  String                      m_omsStorageName;

  /**
   * Represents the new OMS Shared File System location path that the administrator configures for Software Library file storage
   */
  String                      m_omsStoragePath;
  
  /**
   * Holds the credential name last returned by getOMSCredName.
   */
  private String              m_OMSCredName;

  /**
   * Credential chosen for an OMS location that does not exist yet; newLocCred stores it from the
   * cred segment bean, and saveOMSStorage consumes it and clears it in its finally block whether
   * the save works or fails.
   */
  private EMCredentialReference m_newOMSLocCred;
  /**
   * Represents the current selected OMS location name for edit in OMS Shared File System Locations table view
   */
  String                      m_editNameOMSLoc;

  /**
   * Represents the new HTTP location name that the administrator configures for Software Library file storage
   * Also reused for Deactivate/Activate action
   */
  String                      m_httpStorageName;

  /**
   * Represents the new HTTP location path that the administrator configures for Software Library file storage
   */
  String                      m_httpStoragePath;
  
  /**
   * Represents the HTTP location name that the administrator configures for Software Library file storage during edit
   */
  String                      m_httpEditLocName;
  
  /**
   * Represents the new NFS location name that the administrator configures for Software Library file storage
   * Also reused for Deactivate/Activate action
   */
  String    m_nfsStorageName;

  /**
   * Represents the new NFS location path that the administrator configures for Software Library file storage
   */
  String                      m_nfsStoragePath;

  /**
   * Represents the new NFS location host name that the administrator configures for Software Library file storage
   */
  String                      m_nfsStorageHost;
  
  /**
   * Represents the NFS location name that the administrator configures for Software Library file storage during edit
   */
  String                      m_nfsEditLocName;

  /**
   * Represents the current selected OMS location name in OMS Shared File System Locations table view
   */
  String                      m_selectedOMSLocName;
  
  /**
   * Represents the OMS location for reference that the administrator selects for Software Library file data
   */
  UIOMSStorageLocation        m_selectedOMSLoc = null;

  /**
   * Represents the action that is currently being handled.
   */
  Action                      m_currAction = null;

  /**
   * Variable which specifies whether Software Library has been configured already
   */
  boolean                     m_swlibConfigured    = false;


  /**
   * Returned by isAgentStorageConfigured; within this class it keeps its initial false.
   */
  boolean                     m_agentConfig   = false;

  /**
   * Variable which specifies whether we are just trying to reactivate a selected location
   */
  boolean                     m_onlySelLocActive   = false;
  /**
   * Set only for root tenant users in initializeData; a failure while reading it is logged and
   * leaves it false.
   */
  boolean                     m_is2systemUpgrade   = false;
  
    
  /**
   * Parameter required for Entity Search table view
   */
  EntitySelParam m_entSelParam = null;

  /**
   * Schedule to be used for submission of the Purge File System Job
   */
  Schedule m_schedule = new Schedule();

  /**
   * The Admin page has several tabs.  
   * This keeps track of the current tab.
   */
  ADMIN_TAB m_currentTab = ADMIN_TAB.UPLOAD_LOC;

  /**
   * Job whose name, execution id and type feed getJobName, getJobExecutionId and
   * getConfMsgWithJob; those getters dereference it, so setLastSubmittedJob must have stored a job
   * before they are read.
   */
  Job m_lastSubmittedJob = null;
  /**
   * One-shot flag: reset or setRefreshNeeded raises it, and isRefreshNeeded returns true once and
   * lowers it, so the region refreshes on a single render only.
   */
  boolean m_refreshNeeded = false;
  boolean m_refreshNeededForExtAgt = false;

  /**
   * Represents if for which we need to refresh the JSP page.
   */
  boolean m_refreshNeededForCacheLocation = false;
  
  /**
   * Represents if refresh is completed for cached location.
   */
  boolean m_refreshedCachedLocation = false;
  
  /**
   * Input parameters for the cache location view, handed out unchanged by
   * getInputMapParamForCacheView.
   */
  HashMap m_inputMapParamForCacheView = new HashMap();
  
  /**
   * Destination candidates for migrating an external location, filled by setMovingToExtLocations;
   * m_movingToExtLoc holds the chosen name and starts as the first candidate.
   */
  List<BaseStorageLocation> m_movingToExtLocs = new ArrayList<BaseStorageLocation>();
  String m_movingToExtLoc = null;
  /**
   * Destination type for migrating an OMS location, matched against OMS and AGENT_WRITABLE;
   * prepareForMigration may switch it, and moveEntityFilesFromOMSLocation and
   * checkSpaceAvailabilty read it.
   */
  private String m_migDestPluginType = OMS;
  /**
   * Destination candidates built by prepareForMigration; getMovingToLocs and the free space and
   * last computed getters iterate it, so prepareForMigration must run before them.
   */
  List<BaseStorageLocation> m_movingToLocs = null;
  String m_movingToLoc = null;

  /**
   * Set by prepareForMigration from whether other active OMS locations or active agent locations
   * exist for the root tenant.
   */
  boolean m_moveToOMSAllowed = false;
  boolean m_moveToAgentAllowed = false;

  /**
   * Decides in initializeData whether any configuration is loaded at all.
   */
  boolean m_rootUser = false;
  
  /**
   * Tenant status type used as a filter; getTenantListBasedOnUsageMode keeps only tenants whose
   * status type string equals this value exactly.
   */
  private String m_selectedUsageMode = "Unconfigured";
  private String m_selectedTenantId;
  /**
   * Created on demand by prepareTenantView; setSelectedUsageMode writes the usage mode into it
   * only once it exists.
   */
  private Map m_inputMapForTenantView;
  /**
   * Tenants keyed by tenant id, as getSelectedTenantName looks up m_selectedTenantId in it;
   * setSelectedTenantId sets it to null so that getTenantsMap loads it again.
   */
  private Map m_tenantsMap = null;
  /**
   * Built by setNewCredBean; editLocCred, newLocCred and saveOMSStorage read the chosen credential
   * from it, so setNewCredBean must have run first.
   */
  EMCredsSegmentBean m_credsSegmentBean = null;
  /**
   * Result of the last saveOMSStorage: true only when that save created the first writable
   * location.
   */
  private boolean m_firstLocConfigured = false;
  /**
   * Raised by prepareTenantView and consumed once by isRefreshTenantView.
   */
  private boolean m_refreshTenantView;

  
  /**
  * Initialize the model.
  */
  public void initializeData()
  {
    // Everything below runs only for root tenant users; for others the location list, tenant map
    // and configured flag keep their defaults.
    m_rootUser = TenantUtil.isRootTenantUser();
    
    if(m_rootUser)
    {
      try
      {
        // A failure to detect the upgrade state is only logged, so loading the locations below
        // still happens.
        m_is2systemUpgrade = StorageAdminUtil.is2systemUpgrade();
      }
      catch(Exception e)
      {
        s_log.warning("is2systemUpgrade exception: ", e);
      }
      try
      {
        // The configured flag, the OMS location list and the tenant map are loaded together; any
        // failure among them is rethrown through SWLibUtil as a page exception.
        m_swlibConfigured = StorageAdminUtil.isWriteableStorageConfigured();
        m_omsLocs=getOMSConfiguredLocations(null);
        
        populateTenantMap();
      } 
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, null);
      }
    }
    
  }
  
    /**
     * Reset the model.
     */
    public void reset()
    {
      try
      {
        // The context is set before the reload and cleared in finally, so it is released even when
        // the reload throws.
        UIUtil.setSwlibContext(); 
        m_swlibConfigured = StorageAdminUtil.isWriteableStorageConfigured();

        // Only the list for the visible tab is reloaded: the external list of the current type on
        // REFERE_LOC, otherwise the OMS list, including on the cache tab.
        if (m_currentTab.equals(ADMIN_TAB.REFERE_LOC))
        {
          loadExternalLocations(m_cExternalLocation);
        }
        else
        {        
          m_omsLocs = getOMSConfiguredLocations(null);
        }
        // All four flags are raised so each region's refresh getter reports true on the next
        // render.
        m_refreshNeeded = true;
        m_refreshNeededForExtAgt = true;
        m_refreshNeededForCacheLocation = true;
        m_refreshedCachedLocation = true;
      } 
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, null);
      }
      finally
        {
          UIUtil.clearSwlibContext();
        } 
      
    }

  /**
   * Get the cred segment bean to store credentials associated with the current selected (and if applicable candidate) OMS Location. 
   * @return EMCredsSegmentBean the cred segment bean
   */
  public EMCredsSegmentBean getCredSegmentBean()
  {
    EMCredsSegmentBean bean = null;
    // Once setNewCredBean has stored a bean it is reused; before that, each call builds a fresh
    // bean with the OMS segment title and does not keep it.
    if (m_credsSegmentBean != null)
    {
      // reuse the bean once it has been set up
      return m_credsSegmentBean;
    }

    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_OMS_SEG_TITLE", NLSUtil.getClientLocale());
    bean = EMCredentialObjectFactory.createCredsSegmentBean(title);
    return bean;
  }

  /**
   * Set a new cred segment bean to be used with the new OMS location that is about to be added
   */
  public void setNewCredBean()
  {
    try
    {
      // A new bean replaces any earlier one, so a credential chosen in a previous dialog is
      // discarded.
      String title0 = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());
      m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(title0);

      EMCredentialReference credRef = null;
      // The selected OMS location's current credential, if any, is loaded into the new bean in
      // edit mode further down; without a selection the bean opens empty in edit mode for a new
      // location.
      if (m_selectedOMSLoc != null)
      {
        credRef = m_selectedOMSLoc.getCredRef();
      }

      m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity()); 
      m_credsSegmentBean.setStripeName("TARGETS");

      String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SPECIFY_OMS_HOST_CRED_INSTR", NLSUtil.getClientLocale());
      Locale loc = NLSUtil.getClientLocale();
      MessageFormat mf = new MessageFormat(title, loc);

      m_credsSegmentBean.setTitle(title);

      // The instruction is formatted with an empty argument array, which still makes MessageFormat
      // process the pattern, such as turning doubled apostrophes into one.
      String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "NEW_LOC_CRED_USAGE_TEXT", NLSUtil.getClientLocale());
      Object[] args = new Object[0];
      mf = new MessageFormat(instrText, loc);
      instrText = mf.format(args);

      m_credsSegmentBean.setInstruction(instrText); 
      m_credsSegmentBean.setNewCredAllowed(true);
      m_credsSegmentBean.setAuthenticatingTargetType("host");

      m_credsSegmentBean.setAlwaysSaveNewCred(false);

      m_credsSegmentBean.setSearchByCredSet(false);
      m_credsSegmentBean.setShowTestButton(true);
      m_credsSegmentBean.setStripeName("TARGETS");
      m_credsSegmentBean.setEnforcePrefCredsAreSet(true); 

      // Input settings are applied after all the setters above and before the credential reference
      // or mode is chosen.
      m_credsSegmentBean.applyInputSettings();  
      
      // An existing reference puts the bean in edit mode showing that credential; otherwise only
      // the mode is set.
      if (credRef != null)
      {
        m_credsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);  
      }
      else
      {
        m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      }
    }
    catch (EMCredentialException e)
    {
      // Credential service errors are shown with their localized text inside the
      // AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR message; any other failure becomes a generic system
      // error carrying the cause.
      String ceMsg = e.getMessage(NLSUtil.getClientLocale());
      String msg = null;

      Object args [] = { ceMsg };
      msg = SWLibUtil.getFormattedString (SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR", args, NLSUtil.getClientLocale());  

      throw new EMApplicationException(MessageType.ERROR, null, new LocalizedMessage(msg));
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered. Please check the logs."), null, e); 
    }
  }
  
  /**
   *  Set the current selected node.
   * @param bsl
   */
  public void setCurrentSelTblNodeEx(UIExternalStorageLocation bsl)
  {
    // Changing the selected row rebuilds the entity search parameters for that location.
    m_currentSelTblNode = bsl;
    setEntitySelParam();

  }

  /**
   *  Set the current selected node.
   * @param bsl
   */
  public void setCurrentSelTblNode(UIOMSStorageLocation bsl)
  {
    // Same as the external variant: the selection changes and the entity search is rebuilt to show
    // what is stored on this location.
    m_currentSelTblNode = bsl;
    setEntitySelParam();
  }

  public void setEntitySelParam()
  {
    // Requires m_currentSelTblNode to be set; both selection setters assign it just before
    // calling.
    String location = m_currentSelTblNode.getName(); 
    StoragePluginType pt = m_currentSelTblNode.getPluginType(); 
    
    // The search is read only, hides the title field and runs on load, so the stored entities
    // appear without a user query.
    m_entSelParam = new EntitySelParam(new BasicSearchContext(), new AdvanceSearchContext());
    m_entSelParam.setReadOnly();
    m_entSelParam.hideTitleField(true);
    m_entSelParam.setExecuteOnLoad(true); 

    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_STORED_ON_LBL", NLSUtil.getClientLocale());
    m_entSelParam.setPageTitle(title);

    // Populate search grid columns
    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>();
    // Each column maps to itself; the map acts as the set of columns the search grid shows.
    columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
    ColumnDescriptor cd = ColumnDescriptor.REVISION;
    columns.put(cd, cd);
    cd = ColumnDescriptor.OWNER;
    columns.put(cd, cd);
    cd = ColumnDescriptor.STATUS;
    // STATUS stays in the column map but is marked invisible, as MATURITY and DESCRIPTION are
    // below.
    cd.setInVisible();
    columns.put(cd, cd);
    cd = ColumnDescriptor.MATURITY; 
    cd.setInVisible();
    columns.put(cd, cd);  
    cd = ColumnDescriptor.SIZE;
    columns.put(cd, cd);
    cd = ColumnDescriptor.DESCRIPTION;
    cd.setInVisible();
    columns.put(cd, cd);

    m_entSelParam.setColumnDescriptors(columns);


    // Set hidden filter (location and/or storage type). 
    try {

      UIUtil.setSwlibContext();

      // The search manager is cast to its implementation to reach the storage type and location
      // filter factories.
      SearchManagerImpl sm = (SearchManagerImpl) ComponentManagerFactory.getInstance().getSearchManager();

      // PC for storage type.
      Filter st = sm.createStorageTypeFilter(pt);

      // PC for location
      Filter loc = sm.createLocationFilter(location); 

      // Both filters are combined with AND, so only entities of this plugin type that are stored
      // on this named location match, and the user cannot change that filter.
      ANDFilter andFilter = sm.createANDFilter();
      andFilter.addFilter(st);
      andFilter.addFilter(loc);

      m_entSelParam.setHiddenFilters(andFilter, true);
    } 
    catch (Exception e)
    {
      // Any failure is logged with its cause and replaced by the generic localized error; the
      // context is still cleared in finally.
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    } 
  }

  /**
   * Set the current tab on the Software Library Admin page.
   * @param tab
   */
  public void setCurrentTab(ADMIN_TAB tab)
  {
    m_currentTab = tab;
  }

  /**
   * Whether or not to disclose the OMS Shared File System Locations configuration region on the Software Library Admin page.
   * @return true if yes
   */
  public boolean isUploadLocTabDisclosed()
  {
    return m_currentTab.equals(ADMIN_TAB.UPLOAD_LOC);
  }

  /**
   * Whether or not to disclose the NFS and HTTP Locations configuration region on the Software Library Admin page.
   * @return true if yes
   */
  public boolean isExternalLocTabDisclosed()
  {
    return m_currentTab.equals(ADMIN_TAB.REFERE_LOC);
  }

  public boolean isCacheLocTabDisclosed()
  {
    return m_currentTab.equals(ADMIN_TAB.CACHE_LOC);
  }
  
  /**
   * Get scedule to be used to run the Purge File System Job
   * @return
   */
  public Schedule getSchedule()
  {
    return m_schedule;
  }

  
  public String getSelectedOMSLocName()
  {
  	return m_selectedOMSLocName;
  }

  /**
   * Always the OMS plugin type string, whatever location is selected.
   */
  public String getStorageType()
  {
    return StoragePluginType.OMS.toString();
    
  }
  
  public String getSelectedOMSLocPath()
  {
  	// These selected-location getters return null when no OMS location is selected instead of
  	// failing.
  	return m_selectedOMSLoc != null ? m_selectedOMSLoc.getPath() : null;
  }

  public String getSelectedOMSLocUsedSpace()
  {
  	return m_selectedOMSLoc != null ? m_selectedOMSLoc.getUsedSpace() : null;
  }
  
  public String getSelectedOMSDelEntUsedSpace()
  {
  	return m_selectedOMSLoc != null ? m_selectedOMSLoc.getDeletedEntitiesUsedSpace() : null;
  }
  
  public String getSelectedOMSLocLastComputed()
  {
  	return m_selectedOMSLoc != null ? m_selectedOMSLoc.getLastComputed() : null;
  }  
  
  public boolean isSelectedOMSLocUsed()
  {
    // Defaults to true, so the location counts as in use unless the file entry lookup succeeds and
    // proves it empty.
    boolean used = true;  // be conservative.
    
    // ask Component. If there are entities, disable edit.
    try 
    {
      UIUtil.setSwlibContext();
      
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      // Looks the location up by m_selectedOMSLocName, which setSelectedOMSLoc keeps in step with
      // the selected object.
      AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(getSelectedOMSLocName());
      
      Map<String, String> feMap = asp.getFileEntryStoragePaths(loc);
      // In use means the plugin reports at least one file entry storage path for the location; a
      // null or empty map means no stored files.
      used = feMap != null && !feMap.isEmpty();
           
    }
    catch (Exception e) 
    { 
      throwsStorageLocationException(e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }        
    return used;
  }

  public boolean isSelectedExtLocUsed()
  {
    // Unlike the OMS check this defaults to false, and also gives false when the named location is
    // not found.
    boolean used = false;
    
    // ask Component. If there are entities, disable edit.
    try 
    {
      UIUtil.setSwlibContext();
      
      AbstractStoragePlugin asp = null;
      
      // The plugin is picked from the current external type; getSelectedEXTLocName has no null
      // guard, so an external location must be selected.
      if (HTTP.equals(m_cExternalLocation))
      {
         asp = getHTTPStoragePlugin();
      }
      else if (NFS.equals(m_cExternalLocation))
      {
        asp = getNFSStoragePlugin(); 
      }
      AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(getSelectedEXTLocName());
      
      if (loc != null) {
        Map<String, String> feMap = asp.getFileEntryStoragePaths(loc);
        used = feMap != null && !feMap.isEmpty();
      }
    }
    catch (Exception e) 
    { 
      throwsStorageLocationException(e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }            
    return used;
  }

  public String getEditLocName()
  {
    return m_editNameOMSLoc;
  }

  public void setEditLocName(String name)
  {
    m_editNameOMSLoc = name;
  }

  public String getEditDlgTitle()
  {
    // The title pattern gets the localized OMS storage label and the selected name; without a
    // selection there is no title.
    if (m_selectedOMSLoc != null) 
    {
      String storageType =  UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_STORAGE", NLSUtil.getClientLocale());
      Object args [] = { storageType, getSelectedOMSLocName() };
      String edTitle = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_LOCATION_TITLE", args, NLSUtil.getClientLocale());
      return edTitle;
    }
    
    return null;
  }

  /**
   * Sets the Action to be performed on a location.
   * @param action
   */
  public void setCurrentAction(Action action)
  {
    m_currAction = action;
  }


  /**
   * Get the action to be performed on the currently selected location.
   * @return
   */
  public Action getCurrentAction()
  {
    return m_currAction;
  }

  /**
   * Edit Name of the current selected OMS Shared File System Location for Software Library. 
   * @return
   */
  public String editOMSLocation()
  {
    String message = null;

    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();

      // A new location object carries the edited name and the existing path, gets the selected
      // location's id, and is passed with the old name, so the plugin updates the existing record
      // rather than adding one.
      AbstractStorageLocation sl = asp.newStorageLocation(m_editNameOMSLoc,
                                   new URI(getSelectedOMSLocPath()), 
                                   null,
                                   null
                                  );
      sl.setID(m_selectedOMSLoc.getID()); 
      asp.updateStorageLocation(getSelectedOMSLocName(), sl);
      
      // Reload so the table shows the new name.
      m_omsLocs = getOMSConfiguredLocations(null);
      
    }
    catch (Exception e)
    {
      throwsStorageLocationException(e);
    } 
    finally
    {
      UIUtil.clearSwlibContext();
    } 

    // getSelectedOMSLocName still returns the old name because m_selectedOMSLocName is not changed
    // here, and the path is read before the selection is cleared on the next line, so the message
    // shows old name, path and new name.
    Object[] args ={ getSelectedOMSLocName(), getSelectedOMSLocPath(), m_editNameOMSLoc };
    m_selectedOMSLoc = null;
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_OMS_LOC_SUC_MSG", args, NLSUtil.getClientLocale());
  }

  /**
   * Hands every storage failure to SWLibUtil.throwEMException with no extra message.
   */
  public void throwsStorageLocationException(Exception e)
  {
    SWLibUtil.throwEMException(e, null);
  }

  public void setHTTPEditLocName(String name)
  {
    m_httpEditLocName = name;
  }

  public String getHTTPEditLocName()
  {
    return m_httpEditLocName;
  }

  public String getHTTPEditLocURL()
  {
    return m_selectedExternalLocs != null ? m_selectedExternalLocs.getURI() : null;
  }

  public String getHTTPEditDlgTitle()
  {
    if (m_selectedExternalLocs != null) 
    {
      String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HTTP_LOCATIONS", NLSUtil.getClientLocale());
      String name = m_selectedExternalLocs.getName();
      Object args [] = { storageType, name};
      String edTitle = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_LOCATION_TITLE", args, NLSUtil.getClientLocale());
      return edTitle;
    }
    
    return null;
  }
  
  /**
   * Edit Name of the current selected HTTP Location for Software Library. 
   * @return
   */
  public String editHTTPLoc()
  {
    String message = null;
    // Name and URL are read before the try because the selection is cleared on success; an HTTP
    // location must be selected.
    String name = m_selectedExternalLocs.getName();
    String url  = getHTTPEditLocURL();
    
    try
    {
        UIUtil.setSwlibContext();
        AbstractStoragePlugin asp = getHTTPStoragePlugin();
        
        // Same update pattern as the OMS edit: new name, unchanged URL, original id, old name as
        // the key.
        AbstractStorageLocation sl = asp.newStorageLocation(m_httpEditLocName,
                                     new URI(url), 
                                     null,
                                     null
                                    );
        sl.setID(m_selectedExternalLocs.getID()); 
        asp.updateStorageLocation(name, sl);            
        // Reloads the HTTP list specifically, then clears the selection.
        loadExternalLocations(HTTP);
        m_selectedExternalLocs = null;
    }
    catch (Exception e)
    {
      throwsStorageLocationException(e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    

    Object[] args = {name, url, m_httpEditLocName};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_HTTP_LOC_SUC_MSG", args, NLSUtil.getClientLocale());
  }

  
  public void setNFSEditLocName(String name)
  {
    m_nfsEditLocName = name;
  }

  public String getNFSEditLocName()
  {
    return m_nfsEditLocName;
  }

  public String getNFSEditLocURL()
  {
    return m_selectedExternalLocs != null ? m_selectedExternalLocs.getURI() : null;
  }

  public String getNFSEditLocHostName()
  {
    return m_selectedExternalLocs != null ? m_selectedExternalLocs.getHost() : null;
  }

  public String getNFSEditDlgTitle()
  {
    if (m_selectedExternalLocs != null) 
    {
      String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "NFS_LOCATIONS", NLSUtil.getClientLocale());
      String name = m_selectedExternalLocs.getName();
      Object args [] = { storageType, name };
      String edTitle = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_LOCATION_TITLE", args, NLSUtil.getClientLocale());
      return edTitle;
    }
    
    return null;
  }
  
  /**
   * Edit Name of the current selected NFS Location for Software Library. 
   * @return
   */
  public String editNFSLoc()
  {
    String message = null;
    // Name, path and host are read up front since the selection is cleared inside the try.
    String name = m_selectedExternalLocs.getName();
    String url  = getNFSEditLocURL();
    String hostName = getNFSEditLocHostName();    
    try
    {
    	UIUtil.setSwlibContext();
        AbstractStoragePlugin asp = getNFSStoragePlugin();
        
        AbstractStorageLocation sl = asp.newStorageLocation(m_nfsEditLocName,
                                     new URI("nfs://"+hostName+"/"+url), 
                                     null,
                                     null
                                    );
        sl.setID(m_selectedExternalLocs.getID()); 
        asp.updateStorageLocation(name, sl); 
        loadExternalLocations(NFS);
        m_selectedExternalLocs = null;
    }
    catch (Exception e)
    {
      throwsStorageLocationException(e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }	

    Object[] args = {name, url, m_nfsEditLocName};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_NFS_LOC_SUC_MSG", args, NLSUtil.getClientLocale());
  }
  

  public String getSelectedEXTLocName()
  {
  	// Unlike the OMS getters there is no null guard here, so an external location must be selected
  	// before this is called.
  	return m_selectedExternalLocs.getName();
  }

  public String getSelectedEXTLocPath()
  {
  	return m_selectedExternalLocs.getFilePath();
  }

  public String getRemoveDlgTitle()
  {
    if (m_selectedOMSLoc != null) 
    {
      // The MIGREMOVE_LOCATION_PREFIX pattern receives the selected location name as its only
      // argument.
      Object[] args = new Object[1];
      args[0] = m_selectedOMSLoc.getName();
      String rmTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MIGREMOVE_LOCATION_PREFIX", NLSUtil.getClientLocale());
      MessageFormat mf = new MessageFormat(rmTitle, NLSUtil.getClientLocale());
      return mf.format(args);
    }
    
    return null;
  }

  public String getExtLocRemoveDlgTitle()
  {
    if (m_selectedExternalLocs != null) 
    {
      Object[] args = new Object[1];
      args[0] = m_selectedExternalLocs.getName();
      String rmTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MIGREMOVE_LOCATION_PREFIX", NLSUtil.getClientLocale());
      MessageFormat mf = new MessageFormat(rmTitle, NLSUtil.getClientLocale());
      return mf.format(args);
    }
    
    return null;
  }


  public Job submitRegisterMetadataJob(String configMode)
  {
    // The REIMPORT_ prefix matters: getConfMsgWithJob shows the re-import message when a
    // SwlibRegisterMetadata job's name starts with REIMPORT. The millisecond suffix makes each
    // submission's name differ by submit time.
    String jobName = "REIMPORT_SwlibRegisterMetadata_" + System.currentTimeMillis();
    String locName = m_selectedOMSLoc.getName();
    
    String failedMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
    
    Job job = null;
    try
    {
      UIUtil.setSwlibContext();
      
      // Make OMS the default storage plugin.
      StorageManagerImpl sm = (StorageManagerImpl) getStorageManager();
      // OMS is made the default storage plugin before the re-import job is submitted.
      sm.updateStoragePluginAsDefault(StoragePluginType.OMS);
      
      job = UIUtil.submitRegisterMetadataJob(getConnection(), StoragePluginType.OMS.getKey().toString(), locName, jobName, failedMsg, s_log, configMode);
    }
    catch (Exception e)
    {
      // Any failure, including in the default plugin switch, is logged and shown only as the
      // generic message.
      s_log.severe("Failed to submit job for re-importing metadata. Reason: " + e.getMessage(), e);
      LocalizedMessage lm = new LocalizedMessage(failedMsg);
      throw new EMApplicationException(MessageType.ERROR, lm, null);
      
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return job;    
  }

 /**
  *  Kick off request to index location and compute used space in the background.
  * @return
  */  
  public Job submitRegisterMetadataJob()
  {
    // Reads the name and path entered for the new OMS location, so it follows saveOMSStorage; both
    // also go into the failure message handed to the job utility.
    String locName = getOMSStorageLoc();
    String locPath = getOMSLocPath();  
    Job job = null;

    Object[] args = {locName, locPath};
    String failedMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_LOC_CONFG_FAILED_MSG", args, NLSUtil.getClientLocale());

    try
    {
    	UIUtil.setSwlibContext();
    	job = StorageAdminUtil.submitRegisterMetadataJob(StoragePluginType.OMS,
          locName,
          locPath,
          failedMsg,
          s_log);
    }
    catch (ComponentException | SQLException e)
    {
    	SWLibUtil.throwEMException(e, "Failed to set Swlib Context. Reason: " + e.getMessage());
    }
    finally
    {
    	UIUtil.clearSwlibContext();
    }
    return job;
  }


  /**
   * Submit job to purge all entity files from a storage location.
   * @return
   */
  public Job submitPurgeFromOMSLocationsJob()
  {
    // The job type SwlibPurge given below is what getConfMsgWithJob matches to show the purge
    // confirmation.
    String jobName = "PurgeEntityFilesOMSLoc_" + System.currentTimeMillis();
    Job job = null;
    String hostName = null;
    try
    {
      UIUtil.setSwlibContext();
      job = Job.createForNew(jobName, "SwlibPurge", "Purges soft-deleted Software Library entities from the repository and their associated files from the configured OMS File System locations");

      // Tells the purge job which plugin's locations to purge, as the OMS plugin key.
      Variable var = new JobVariable("storagePluginType", StoragePluginType.OMS.getKey().toString());
      job.addVariable(var);

      // Targets the host of the current OMS. An AdminException from the lookup or the target check
      // is reported below with the host name, which is still null if the lookup itself failed.
      hostName = AdminUtil.getCurrentOMSHostName(getConnection());
      AdminUtil.isValidTarget(hostName, "host");
      JobTarget omsHost = new JobTarget(hostName, "host");
      job.addTarget(omsHost);
      // The schedule the page edits through getSchedule is attached as is, so its current settings
      // decide when the purge runs.
      job.setSchedule(m_schedule);

      JobManager.instance().submitJob(getConnection(), job);
    }    
    catch (AdminException e)
    {
      Object[] args = { hostName, e.getLocalizedMessage() };
      String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "PURGE_JOB_SUBMISSION_ERRMSG", args, NLSUtil.getClientLocale()); 
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to submit purge job. Reason: " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

/**
  * Mark the selected OMS location as migrating and submit the migrate and remove job.
  * @return
  */
  public Job moveEntityFilesFromOMSLocation()
  {    
    // Requires a selected OMS location and a destination chosen through prepareForMigration or
    // setMovingToLoc.
    String name = m_selectedOMSLoc.getName();
    String destlocname = m_movingToLoc;
    String hostname = null;
    Job job = null;

    try
    {
      UIUtil.setSwlibContext();

      hostname = AdminUtil.getCurrentOMSHostName(getConnection());

      AbstractStoragePlugin asp = getOMSStoragePlugin();

      LocationStatusType lst = LocationStatusType.fromCode(m_selectedOMSLoc.getStatusCode());
      // Only ACTIVE or INACTIVE locations are migrated; for any other status, such as one already
      // MIGRATING, nothing is submitted and null is returned.
      if (LocationStatusType.ACTIVE.equals(lst) || LocationStatusType.INACTIVE.equals(lst))
      {
        // Marking the location migrating before the job is submitted makes isEditOMSLocEnabled and
        // isRemoveOMSLocEnabled return false for it.
        asp.setLocationStatusMigrating(name);

        // The destination defaults to the OMS plugin; only AGENT_WRITABLE switches it to the agent
        // plugin.
        StoragePluginType destPluginType = StoragePluginType.OMS;
        if (OMS.equals(m_migDestPluginType))
        {
          destPluginType = StoragePluginType.OMS;
        }
        else if (AGENT_WRITABLE.equals(m_migDestPluginType))
        {
          destPluginType = StoragePluginType.AGENT;  
        }
        
        job = AdminUtil.submitMigrateLocationJob(getConnection(), 
                                                 StoragePluginType.OMS, 
                                                 name,
                                                 destPluginType,
                                                 destlocname,
                                                 true,
                                                 true);

        // After submission the list is reloaded to show the migrating status, and the selected
        // object is cleared while m_selectedOMSLocName is kept for the job confirmation text.
        m_omsLocs = getOMSConfiguredLocations(null);
        m_selectedOMSLoc = null;
      }
    }
    catch (AdminException e)
    {
      // The message names the location, the localized OMS plugin label, the host (null if the host
      // lookup failed) and the cause.
      Object[] args = { name, StoragePluginType.OMS.toString(NLSUtil.getClientLocale()), hostname, e.getLocalizedMessage() };
      String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MIGRATION_JOB_SUBMISSION_ERRMSG", args, NLSUtil.getClientLocale()); 
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to initiate migrate and remove operation for OMS Shared File System storage location '" + name + "'. Reason: " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

  /**
   * Migrate the file entries of the selected external location to the chosen location and remove it.
   * @return
   */
  public String moveEntityFromExtLocation()
  {    
    AbstractStoragePlugin asp = null;
    String pluginStr = null;
    UIExternalStorageLocation loc = m_selectedExternalLocs;
    
    if (loc != null) // never null hopefully
    {
	    try
	    {
	      UIUtil.setSwlibContext();
	      // The plugin is chosen from the current external type, HTTP or NFS.
	      if (HTTP.equals(m_cExternalLocation)) // http
	      {
	         asp = getHTTPStoragePlugin();
	         pluginStr = StoragePluginType.HTTP.getKey().toString();
	      }
	      else if (NFS.equals(m_cExternalLocation)) // nfs
	      {
	        asp = getNFSStoragePlugin(); 
	        pluginStr = StoragePluginType.NFS.getKey().toString();
	      }

	      if (loc != null) 
	      {
	        // File entries move to m_movingToExtLoc before the location is deleted by id, so
	        // deletion happens only after the migration returns without error.
	        asp.migrateFileEntryLocations(loc.getName(), m_movingToExtLoc);
	        asp.deleteStorageLocation(loc.getID());
	      }
	      
	      // update GUI with the latest data.
	      if (HTTP.equals(m_cExternalLocation)) // http
	      {
	        m_externalLocs  = getHTTPConfiguredLocations(null);
	      }
	      else if (NFS.equals(m_cExternalLocation)) // nfs
	      {
	        m_externalLocs = getNFSConfiguredLocations(null);
	      }
	      
	      m_selectedExternalLocs = null;
	    }
	    catch (Exception e)
	    {
	      SWLibUtil.throwEMException(e, "Failed to migrate from " + loc.getName() + " to " + m_movingToExtLoc + 
	                "]. Reason - " + e.getMessage());
	    }
	    finally
	    {
	      UIUtil.clearSwlibContext();
	    }
    } // loc != null
    
    // The success message uses loc, captured before the selection was cleared, and the chosen
    // destination name.
    Object[] args = {loc.getName(), m_movingToExtLoc}; 
    String successMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REF_LOC_MIGRATION_SUCCESSFUL", args, NLSUtil.getClientLocale()); 
    
    return successMessage;
  }

  public void setMovingToExtLocations()
  { 
    try
    {
    	UIUtil.setSwlibContext(); 
  
      // Candidates are of the same external type for source and destination, excluding the
      // selected location by name.
      m_movingToExtLocs = StorageAdminUtil.getLocsForMigration(m_cExternalLocation, m_cExternalLocation, m_selectedExternalLocs.getName());
      // Without a candidate no migration is possible, so CANNOT_MIGRATE is raised instead of
      // offering an empty choice.
      if (m_movingToExtLocs.size() <= 0)
      {
        Object[] args = {};
        String errorMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CANNOT_MIGRATE", args, NLSUtil.getClientLocale());  
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMsg), null);
      }
      // The first candidate is preselected.
      m_movingToExtLoc = m_movingToExtLocs.get(0).getName();
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Failed to set Swlib Context. Reason: " + e.getMessage());
    }    
    finally
    {
      UIUtil.clearSwlibContext();
    }        
  } 

  public String getCurrentWritableMechanism()
  {
    return m_cWritableMechanism;
  }
 
  public void setCurrentWritableMechanism(String writableMechanism)
  {
    // A null choice is ignored and the previous mechanism stays; choosing the writable agent also
    // builds a new agent picker map.
    if(null!=writableMechanism)
    {
      m_cWritableMechanism = writableMechanism;
      if(writableMechanism.equals(AGENT_WRITABLE))
      {
        m_wAgInputMap = new HashMap();
        m_wAgInputMap.put(UIUtil.AGENT_TYPE, UIUtil.WRITABLE_AGENT);
      }
    }
   
  }
  
  public List<UIExternalStorageLocation> getExternalLocations()
  {
    return m_externalLocs; 
    
  }

  
  /**
   * Get the loaded external locations; the arguments are not used.
   *    
   * @param statusType
   * @param type
   * @return
   */
  private List<UIExternalStorageLocation> getExternalLocations(LocationStatusType [] statusType, String type)
  {  
    return m_externalLocs; 
    
  }
  
  public void loadExternalLocations()
  {
    loadExternalLocations(m_cExternalLocation);
  }
  
  public void setSelectedExternalLocation (List locs)
  {
    // Only the first element is taken; an empty list fails in List.get with
    // IndexOutOfBoundsException.
    m_selectedExternalLocs = (UIExternalStorageLocation) locs.get(0);
    LocationStatusType[] statusList = new LocationStatusType[1];
    statusList[0] = LocationStatusType.ACTIVE;
    List<UIExternalStorageLocation> extlocs = null;
    if(m_cExternalLocation.equals(UIUtil.HTTP))
    {
      extlocs = getHTTPConfiguredLocations(statusList);
    }
    else if(m_cExternalLocation.equals(UIUtil.NFS))
    {
      extlocs = getNFSConfiguredLocations(statusList);
    }
  }
  
  public void loadExternalLocations(String locs)
  {    
    // A value other than HTTP or NFS leaves m_externalLocs unchanged, and a null argument throws
    // NullPointerException.
    if (locs.equals(HTTP)) // http
    {
      m_externalLocs = getHTTPConfiguredLocations(null);
    }
    else if (locs.equals(NFS)) // nfs
    {
      m_externalLocs = getNFSConfiguredLocations(null);
    }
  }
  
  /**
   * Set the type of external location for locations to display on the page - both for the list and the dropdowns.
   * @param externalLocation
   */
  public void setCurrentExternalLocation(String externalLocation)
  {
    m_cExternalLocation = externalLocation;
  }
  
  /**
   * Get the type of external location for locations to display on the page - both for the list and the dropdowns.
   * @return
   */
  public String getCurrentExternalLocation()
  {
    return m_cExternalLocation;
  }
  
  /**
   * Set the OMS Shared File System location selected from the list view.
   * @param selectedOMSLoc
   */
  public void setSelectedOMSLoc( List<UIOMSStorageLocation> selectedOMSLoc)
  {
  	// always a list of 1 - hence get(0)
    m_selectedOMSLoc = selectedOMSLoc.get(0);
    // The name goes to both the selection name and the edit field, so the edit dialog opens with
    // the current name.
    m_selectedOMSLocName=m_selectedOMSLoc.getName();
    m_editNameOMSLoc  = m_selectedOMSLocName;
  }
  
/**
 * Check whether Software Library has been configured
 * @return true if yes
 */
  public boolean isWritableStorageConfigured()
  {
    return m_swlibConfigured;
  }

  public void setSelectedOMSLocName(String selectedOMSLocName)
  {
    m_selectedOMSLocName = selectedOMSLocName;
  }
  
  public boolean isOMSLOCConfigured()
  {
    boolean omsLocConfig=false;
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin omsSP    = getOMSStoragePlugin();
      // Asks the OMS plugin directly instead of using the cached m_swlibConfigured flag.
      omsLocConfig =  omsSP.isConfigured();
    }
    catch (Exception se)
    {
      SWLibUtil.throwEMException(se, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return omsLocConfig;
  }

  public void validateRefLocCreation()
  {
    // Relies on the cached flag, set by initializeData, reset and saveOMSStorage, so no storage
    // query is made here.
    if( !m_swlibConfigured )
    {
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SWLIB_NOT_CONFIGUED_MSG", NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
  }
  public int getTopHeight()
  {
    // Top region height: 20 once writable storage is configured, 75 before.
    if (m_swlibConfigured)
      return 20;
    
    return 75;
  }
  
  public boolean isAgentStorageConfigured()
  {
    
    return m_agentConfig;
  }
  
  /**
   * Change the credential associated with the selected oms location
   * @return null when no new credential was chosen or it is the same one, otherwise a confirmation message.
   */
  public String editLocCred()
  {
    String name = getSelectedOMSLocName();
    String newCredRefGuid = null;
    String credRefGuid = null;
    String location = null;
    OMSStorageLocationImpl loc = null;
    EMCredentialReference newCredRef = null;
    
    try
    {
      UIUtil.setSwlibContext();

      try
      {
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        // The stored location gives its current credential guid and base path, used for the
        // comparison and the success message below.
        loc = (OMSStorageLocationImpl) asp.getStorageLocation(name);
        
        credRefGuid = loc.getCredentialRefGuid();
        location = loc.getBasePath();
        
        newCredRef = m_credsSegmentBean.getCredentialReference();
        
        // No credential chosen in the dialog means nothing to change; finally still clears the
        // context.
        if (newCredRef == null)
        {
          return null;
        }
  
        // A credential typed in the dialog is saved first under the name from the segment bean; a
        // copy in the Swlib stripe usage is then made, and that copy's guid is what the location
        // will store.
        if (newCredRef instanceof EMCredentialReferenceForNewCred)
        {
          EMCredentialReferenceForNewCred newCredRefUnsaved = (EMCredentialReferenceForNewCred) newCredRef;
          newCredRef = AdminUtil.saveNewCred(m_credsSegmentBean.getNewcredname(), newCredRefUnsaved);
        } 
        
        // Add the new cred to the Swlib Stripe usage
        EMCredentialReference updatedCredRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(newCredRef, true); 
        newCredRefGuid = updatedCredRef.getReferenceGuid();
      }
      catch (Exception e) 
      { 
        // since editing of the oms location did not succeed, we clean up the credential created for editing. 
        try
        {
          // On failure the copy made for this edit is deleted; newCredRefGuid is still null when
          // the failure came before the copy, and a cleanup error is only logged.
          AdminUtil.deleteSwlibStripeUsageCredential(newCredRefGuid);
        } 
        catch (Exception ex)
        {
          s_log.severe("Could not edit OMS Shared location " + name + " and failed to cleanup credential of guid " + newCredRefGuid 
              + " temporarily created for it. Cause : " + ex.getMessage(), ex);
        }
        
        // Credential errors surface with their own localized text; any other failure goes through
        // SWLibUtil.
        if (e instanceof EMCredentialException)
        {
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage( ((EMCredentialException)e).getMessage(NLSUtil.getClientLocale()) ), null, (EMCredentialException) e);
        }
        else
        {
          SWLibUtil.throwEMException(e, null);
        }
      }
  
      // The location changes only when a copy exists and its guid differs from the current one;
      // for old guid A and new copy B the location is updated to B and A is deleted, otherwise
      // null is returned.
      if (newCredRefGuid != null && !newCredRefGuid.equals(credRefGuid))
      {
        editOMSLoc(name, newCredRefGuid, location, name, loc, newCredRef);
        m_omsLocs = getOMSConfiguredLocations(null);
      }
      else
      {
        return null;
      }
      
      // Delete the old credential since it is no longer used by the OMS Shared File System location
      String id = "OMS_STORAGE";
  
      try
      {
        // Context is set again because the editOMSLoc helper and the list reload clear it in their
        // finally blocks; a failed deletion of the old credential is logged and does not undo the
        // update.
        UIUtil.setSwlibContext();
        AdminUtil.deleteSwlibStripeUsageCredential(credRefGuid);
      }
      catch (Exception e)
      {
        s_log.severe("While updating credential of the OMS location " + name + ", could not delete old credential. Cause : " + e.getMessage() + ". Continuing.", new Object [] {});
      }
      
      String storageType =  UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, NLSUtil.getClientLocale());
      Object[] args =  {storageType, name, location};
      return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_OMS_LOC_CRED_SUC_MSG", args, NLSUtil.getClientLocale());
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Failed to set Swlib Context. Reason: " + e.getMessage());
      return null;
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }            
  }
  
  public String newLocCred()
  {
    EMCredentialReference newCredRef = null;
    try
    {
      // Stores the dialog's choice for saveOMSStorage; nothing is saved yet and null is always
      // returned.
      m_newOMSLocCred = m_credsSegmentBean.getCredentialReference();
    }
    catch (EMCredentialException e)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage( e.getMessage(NLSUtil.getClientLocale()) ), null, e);
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    
    return null;
  }  
  
  private void editOMSLoc(String name, String credRefGuid, String location, String newName, OMSStorageLocationImpl loc, EMCredentialReference originalCred)
  {
    try
    {
      UIUtil.setSwlibContext();
      // Delegates the update; the context is cleared in finally, so a caller that keeps working
      // must set it again.
      StorageAdminUtil.editOMSLoc(name, credRefGuid, location, newName, loc, originalCred);
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Failed to set Swlib Context. Reason: " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }        
    
    m_selectedOMSLoc = null; // we will have to set selected again from the refreshed table view.
  }

  public List<UIOMSStorageLocation> getOMSStorageLocationsOfRoot()
  {
    List<UIOMSStorageLocation> rootOMSLoc = new ArrayList<UIOMSStorageLocation>();
    try
    {
      // Filters the cached list to locations whose tenant id equals the root tenant id; a null
      // list or tenant id ends in SWLibUtil's exception.
      for (UIOMSStorageLocation omsloc: m_omsLocs)
      {
        if (omsloc.getTenantId().equals(TenantUtil.getRootTenantId()))
          {
            rootOMSLoc.add(omsloc);
          }
      }
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    return rootOMSLoc;    
  }
    
 
  public List<UIOMSStorageLocation> getOMSStorageLocations()
  {
    return m_omsLocs;
  }
  /**
   * Delete the selected external location from repository
   * @return
   */
  public String removeExternalLocation()
  {
    String locName = m_selectedExternalLocs.getName();
    String locPath = m_selectedExternalLocs.getFilePath();
    String inlineMsg = null;
    
    try
    {
      UIUtil.setSwlibContext();
    
      AbstractStoragePlugin asp = null;
      Object[] args = null;
      
      // The success message is built for the type before deletion, but returned only if no
      // exception escapes.
      if (m_cExternalLocation.equals(NFS))
      {
        asp = getNFSStoragePlugin();
        args = new Object[]{locName, locPath}; 
        inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "NFS_LOC_REMOVE_SUCC_MSG", args, NLSUtil.getClientLocale());
      }
      else if (m_cExternalLocation.equals(HTTP))
      {
        asp = getHTTPStoragePlugin();
        args = new Object[]{locName, locPath}; 
        inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HTTP_LOC_REMOVE_SUCC_MSG", args, NLSUtil.getClientLocale());
      }
      
      LocationStatusType lst = LocationStatusType.fromCode(m_selectedExternalLocs.getStatusCode());
      if (LocationStatusType.ACTIVE.equals(lst)) // only active locations need deactivation
      {
        asp.deactivate(locName);
      }
      
      // Deletion is by id; the list of the current type is reloaded and the selection cleared.
      asp.deleteStorageLocation(m_selectedExternalLocs.getID());
      loadExternalLocations();
      m_selectedExternalLocs = null;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);      
    }
    
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    return inlineMsg;    
  }
  
/**
 * Delete the selected OMS location from repository
 * @return
 */
  public String removeOMSLocation()
  {
    String inlineMsg = null;
    // Name and path are read before the selection is cleared so the success message can include
    // them.
    String locName = getSelectedOMSLocName();
    String locPath = getSelectedOMSLocPath();
    
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      
      // An active location is deactivated before it is deleted by id; an inactive one is deleted
      // directly.
      LocationStatusType lst = LocationStatusType.fromCode(m_selectedOMSLoc.getStatusCode());
      if (LocationStatusType.ACTIVE.equals(lst)) // only active locations need deactivation
      {
        asp.deactivate(locName);
      }
      
      asp.deleteStorageLocation(m_selectedOMSLoc.getID());
      m_omsLocs = getOMSConfiguredLocations(null);    
      m_selectedOMSLoc = null;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);      
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    Object[] args = {locName, locPath};
    inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_LOC_REMOVE_SUCC_MSG", args, NLSUtil.getClientLocale());
   
    return inlineMsg;    
  }
 
  private List<UIExternalStorageLocation> getNFSConfiguredLocations(LocationStatusType [] statusList) 
  {
    List<UIExternalStorageLocation> nfsStorageLocationList = null;

    try
    {
    	UIUtil.setSwlibContext();
      // The status array is passed through; callers use null for the full table and an ACTIVE-only
      // array when selecting.
      nfsStorageLocationList =  StorageAdminUtil.getNFSConfiguredLocations(statusList);
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Unable to get configured NFS locations");
    } 
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return nfsStorageLocationList;
  }

  private List<UIExternalStorageLocation> getHTTPConfiguredLocations(LocationStatusType [] statusList)
  {
    List<UIExternalStorageLocation> httpStorageLocationList = null;
    
    try
    {
      UIUtil.setSwlibContext();
      // Same pattern as the NFS lookup, with errors reported as a failure to load HTTP locations.
      httpStorageLocationList = StorageAdminUtil.getHTTPConfiguredLocations(statusList); 
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Unable to get configured HTTP locations");
    } 
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    return httpStorageLocationList;
  }

  /**
   * Get Configured OMS Shared File System locations
   * @return
   */
  public List<UIOMSStorageLocation> getOMSConfiguredLocations(LocationStatusType [] statusList)
  {
    List<UIOMSStorageLocation> omsStorageLocationList = null;
    try
    {
      UIUtil.setSwlibContext();
      // Same pattern; every OMS list reload in this class goes through here.
      omsStorageLocationList = StorageAdminUtil.getOMSConfiguredLocations(statusList);
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Unable to get configured OMS Upload locations");
    } 
    finally
    {
      UIUtil.clearSwlibContext();
    }    
    return omsStorageLocationList;
  }
  
  /**
   * Activates selected location
   * @return Confirmation Message
   */
  public String activateSelectedOMSLocation()
  {
    String inlineMsg = null;
    String locName = getSelectedOMSLocName();
    String locPath = getSelectedOMSLocPath();

    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      
      // Activation is by name; the refreshed list shows the new status and the selection is
      // cleared.
      asp.activate(locName);
      m_omsLocs  = getOMSConfiguredLocations(null);
      m_selectedOMSLoc = null;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);      
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    Object[] args = {locName, locPath};
    inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_ACTIVATE_SUCC_MSG", args, NLSUtil.getClientLocale());
    return inlineMsg;    
  }
  
  /**
   * Deactivates selected location
   * @return Confirmation Message
   */
  public String deActivateSelectedOMSLocation()
  {
    String inlineMsg = null;
    String locName = getSelectedOMSLocName();
    String locPath = getSelectedOMSLocPath();
 
    try
    {
      UIUtil.setSwlibContext();      
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      
      AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(locName);                         
      // The writable location check runs before deactivate, so a location it rejects stays active
      // and its exception is reported through SWLibUtil.
      AdminUtil.checkDeactivateWriteableStorageLocation(loc);          
      asp.deactivate(locName);
      m_omsLocs  = getOMSConfiguredLocations(null);
      m_selectedOMSLoc = null;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);        
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    Object[] args = {locName, locPath};
    inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_DEACTIVATE_SUCC_MSG", args, NLSUtil.getClientLocale());

    return inlineMsg;    
  }
  
  /**
   * Activates selected external location
   * @return Confirmation Message
   */
  public String activateSelectedExternalLocation()
  {
    String name = m_selectedExternalLocs.getName();
    
    try
    {
      UIUtil.setSwlibContext();
      
      AbstractStoragePlugin asp = null;
      // Plugin is picked from the current external type before activating by name.
      if (m_cExternalLocation.equals(NFS))
      {
        asp = getNFSStoragePlugin();
      }
      else if (m_cExternalLocation.equals(HTTP))
      {
        asp = getHTTPStoragePlugin(); 
      }
      
      asp.activate(name);
      loadExternalLocations();
      m_selectedExternalLocs = null;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);      
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    Object []args = {name};
    String inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REF_LOC_ACTIVATE_SUCC_MSG", args, NLSUtil.getClientLocale());
    return inlineMsg;
  }
    
  
  /**
   * Deactivates selected external location
   * @return Confirmation Message
   */
  public String deActivateSelectedExternalLocation()
  {
    String name = m_selectedExternalLocs.getName();
   
    AbstractStoragePlugin asp = null;
    
    try
    {
      UIUtil.setSwlibContext();
      // NFS and HTTP are checked as separate ifs; the current type matches at most one.
      if (m_cExternalLocation.equals(NFS))
      {
        asp = getNFSStoragePlugin();
      }
      if (m_cExternalLocation.equals(HTTP))
      {
        asp = getHTTPStoragePlugin();
      }
   
      asp.deactivate(name);      
      loadExternalLocations();
      m_selectedExternalLocs = null;
    }
    catch (Exception e)
     {
       SWLibUtil.throwEMException(e, null);   
     }
    finally
     {
       UIUtil.clearSwlibContext();
     }
    
    Object []args = {name};
    String inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REF_LOC_DEACTIVATE_SUCC_MSG", args, NLSUtil.getClientLocale());
    return inlineMsg;
    
    
  }

  

 /**
  * Set the OMS Shared File System storage name to be created
  */
  public void setOMSStorageName(String omsStorageName)
  {
    m_omsStorageName = omsStorageName;
  }
  
  public void clearNewOmsLoc()
  {
    // Clears both inputs of the new OMS location form.
    m_omsStorageName = null;
    m_omsStoragePath = null;
  }
  
  public String getOMSStorageLoc()
  {
    return m_omsStorageName;
  }


  /**
   * Always returns null; the entered name is available from getOMSStorageLoc().
   */
  public String getOMSStorageName()
  {
    return null;
  }
  
  /**
   * Set the OMS Shared File System storage path to be created
   */
  public void setOMSStoragePath(String omsStoragePath)
  {
    m_omsStoragePath = omsStoragePath;
    
  }
  
  public String getOMSLocPath()
  {
    return m_omsStoragePath;
  }

  /**
   * Always returns null; the entered path is available from getOMSLocPath().
   */
  public String getOMSStoragePath()
  {
    return null;
  }
  
  public void setHTTPStorageName(String httpStorageName)
  {
    m_httpStorageName = httpStorageName;
  }  
  
  /**
   * Returns null rather than m_httpStorageName; the entered value is read only through the field.
   */
  public String getHTTPStorageName()
  {
    return null;
  }  

  public void setHTTPStoragePath(String httpStoragePath)
  {
    m_httpStoragePath = httpStoragePath;
  }
  
  public String getHTTPStoragePath()
  {
    return null;
  }
 
  public void setNFSStorageName(String nfsStorageName)
  {
    m_nfsStorageName = nfsStorageName;
  }  
  
  public String getNFSStorageName()
  {
    return null;
  }  

  public void setNFSStoragePath(String nfsStoragePath)
  {
    m_nfsStoragePath = nfsStoragePath;
  }
  
  public String getNFSStoragePath()
  {
    return null;
  }
  
  public void setNFSStorageHost(String host)
  {
    m_nfsStorageHost = host;
  }
  
  public String getNFSStorageHost()
  {
    return null;
  }

  /**
   * Used for agent external (Read-Only) map based picker for cross technology use case.
   * @return Map to be used with EmAgentListSelectionBean for agent picker
   */
  public Map getExternalAgentStorageInputMap()
  {
    // Without a stored map a new one is built on each call, so changes to it are not kept.
    if(m_exAgInputMap == null)
    {
    	Map map = new HashMap();
    	map.put(UIUtil.AGENT_TYPE, UIUtil.EXTERNAL_AGENT);
      return map;
    }
    return m_exAgInputMap;
     
  }
  
 /**
  *  Used for agent map based writable picker for cross technology use case.
  * @return Map to be used with EmAgentListSelectionBean for agent picker
  */
  public Map getWritableAgentStorageInputMap()
  {
    if(m_wAgInputMap == null)
    {
      Map map = new HashMap();
      map.put(UIUtil.AGENT_TYPE, UIUtil.WRITABLE_AGENT);
      return map;
    }
    return m_wAgInputMap;
  }

  /**
   * Save the new NFS Location added for Software Library file data
   * 
   * @return Confirmation Message
   */
  public String saveNFSStorage()
  {
    // Refuses to add an NFS location until writable storage is configured.
    validateRefLocCreation();
    
    try
    {
      UIUtil.setSwlibContext();
    
      AbstractStoragePlugin asp = getNFSStoragePlugin();
      
      // The path is trimmed before the location is built, so leading or trailing blanks are not
      // stored.
      if(m_nfsStoragePath!=null)
        m_nfsStoragePath = m_nfsStoragePath.trim();
      Map attrs = new HashMap();
      // The NFS host is passed as the HOST_NAME attribute of the new location.
      attrs.put ("HOST_NAME", m_nfsStorageHost);        
      StorageLocation sl = asp.newStorageLocation(m_nfsStorageName, m_nfsStoragePath, attrs, null);
      asp.saveStorageLocation(sl);

      loadExternalLocations(NFS);
      m_selectedExternalLocs = null;
    }
    catch (Exception e)
    {
      // The failure message names the location as name:host:path.
      SWLibUtil.throwEMException(e, "Internal Error: Unable to add the NFS location [" + m_nfsStorageName + ":" + m_nfsStorageHost + ":" + m_nfsStoragePath + 
        "]. Reason - " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    Object[] args = {m_nfsStorageName, m_nfsStorageHost, m_nfsStoragePath};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_NFS_LOC_SUCC_MSG", args, NLSUtil.getClientLocale());
  }
  
  
  /**
   * Save the new HTTP Location added for Software Library file data
   * 
   * @return Confirmation Message
   */
   public String saveHTTPStorage()
   {
     // Like NFS, an HTTP location needs writable storage configured first; the path is trimmed and
     // no attributes are passed.
     validateRefLocCreation();
     
     try
     {
       UIUtil.setSwlibContext();
     
       AbstractStoragePlugin asp = getHTTPStoragePlugin();
       
       if(m_httpStoragePath!=null)
         m_httpStoragePath = m_httpStoragePath.trim();
       
       StorageLocation sl = asp.newStorageLocation(m_httpStorageName, m_httpStoragePath, null, null);
       asp.saveStorageLocation(sl);
       loadExternalLocations(HTTP);
       m_selectedExternalLocs = null;
     }
     catch (Exception e)
     {
       SWLibUtil.throwEMException(e, "Internal Error: Unable to add the HTTP location [" + m_httpStorageName + ":" + m_httpStoragePath + 
         "]. Reason - " + e.getMessage());
     }
     finally
     {
       UIUtil.clearSwlibContext();
     }
     
     Object[] args = {m_httpStorageName, m_httpStoragePath};
     return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_HTTP_LOC_SUCC_MSG", args, NLSUtil.getClientLocale());
   }
  
   public int getPopupWidth()
   {
     return 350;
   } 
  
  public boolean pluginMDSRegistration()
  {
    // Returns true on failure, not success; the cause is logged and not rethrown.
    boolean failed = false;
    
    try
    {
      PluginMDSRegistration pmds = new PluginMDSRegistration();
      pmds.callerFunction(getConnection());
    }
    catch (Exception e)
    {
      failed = true;
      s_log.severe("Internal Error: Reason - " + e.getMessage(), e);    
    }
    
    return failed;
    
  }
  
  
  public String checkOMSLocAccessibility()
  {
    String errorMsg = null;
    
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      // Looks the location up by m_selectedOMSLocName; a missing one is reported through
      // throwLocNotFoundException before the casts.
      StorageLocation sl = asp.getStorageLocation(m_selectedOMSLocName);
      
      if (sl == null) {
        StorageAdminUtil.throwLocNotFoundException(m_selectedOMSLocName);
      }
      
      ((OMSStoragePluginImpl) asp).checkLocationAccessibility((OMSStorageLocationImpl) sl);
    } catch (LocationAccessException lae) {
        // When the exception carries flags, each host lacking preferred credentials becomes an li
        // item after the localized text in an HTML message.
        if (lae instanceof LocationAccessExceptionImpl) {
          LocationAccessExceptionImpl laei = (LocationAccessExceptionImpl) lae;
          Map excFlags = laei.getFlags();
          if (excFlags != null) {
            // Both flag entries are read without null checks, so a flag map must carry both the
            // resource key and the host list.
            ResourceKey rk = (ResourceKey) excFlags.get("FLAG_OMS_HOSTS_WO_PREF_CRED_RK");
            List<String> omsHostsWithoutPrefCredSet = (List<String>) excFlags.get("FLAG_OMS_HOSTS_WO_PREF_CRED");
            
            String message = rk.localize(NLSUtil.getClientLocale());
            String compose = "<ul>";

            for (int i = 0; i < omsHostsWithoutPrefCredSet.size(); i++)
            {
              compose += "<li>" + omsHostsWithoutPrefCredSet.get(i) + "</li>";
            }

            String msg = "<html><body>" + message + "<br><ul>" + compose + "</ul></body></html>";
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
          }
        }
      
      // Otherwise every localized message of the exception is collected and combined into one
      // error text by SWLibUtil.getErrorMessage.
      List <String> errList = new ArrayList();
      lae.localizeMessages(getLocale(), errList);
      errorMsg = SWLibUtil.getErrorMessage(errList);
  
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMsg), null);
    }
    catch (StorageException | ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Error checking location accessibility");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    // When the check passes, errorMsg is still null.
    return errorMsg;
  }
  
    /**
     * Save the new OMS Location added for Software Library file data
     * @return true if this is the first writeable location configured
     */
     public boolean saveOMSStorage()
     {
       // Paths starting with a dot, which covers both . and .., are rejected before any storage
       // work.
       if (m_omsStoragePath.startsWith(".") || m_omsStoragePath.startsWith("..")) 
       {
         Object[] args = { m_omsStoragePath };
         String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "INVALID_RELATIVE_LOC_PATH_SYNTAX", args, NLSUtil.getClientLocale());
         throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
       }
      
       try
       {
         UIUtil.setSwlibContext();
         
         // Whether writable storage existed before this save; compared afterwards to tell whether
         // this is the first location.
         boolean firstLocAlreadyConfigured = StorageAdminUtil.isWriteableStorageConfigured();
         // Repository connection from the request context; it is committed right after the save.
         Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
         AbstractStorageLocation sl;
         AbstractStoragePlugin asp = getOMSStoragePlugin();
         EMCredentialReference newCredRef = m_newOMSLocCred;
         EMCredentialReference updatedCredRef = null;
         
         // Credential handling mirrors editLocCred: a typed credential is saved first, then copied
         // into the Swlib stripe usage, and the copy goes on the new location. With no credential
         // chosen the location is built without one.
         if (newCredRef != null)
         {
           if (newCredRef instanceof EMCredentialReferenceForNewCred)
           {
             EMCredentialReferenceForNewCred newCredRefUnsaved = (EMCredentialReferenceForNewCred) newCredRef;
             newCredRef = AdminUtil.saveNewCred(m_credsSegmentBean.getNewcredname(), newCredRefUnsaved);
           } 
           
           // Add the new cred to the Swlib Stripe usage
           updatedCredRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(newCredRef, true); 
         }
            
         sl = asp.newStorageLocation(m_omsStorageName,
                                m_omsStoragePath, 
                                null,
                                updatedCredRef
                               );
         
         // Step 1: validate the writeable storage location.
         AdminUtil.doWriteableStorageLocationValidation(sl);
         
         // Step 2: validate the credential for the location.
         AdminUtil.validateCredentialForOMSSharedLocation(newCredRef, (OMSStorageLocationImpl) sl);
         
         // Step 3: check accessibility.
         ((OMSStoragePluginImpl) asp).checkLocationAccessibility((OMSStorageLocationImpl)sl);
         
         // Step 4: save
         asp.saveStorageLocation(sl);
         
         // The commit follows the save, so the location stays stored even when the statistics
         // refresh below fails.
         conn.commit();
         
         // Refresh the location statistics; a failure here is only logged.
         try
         {
           sl.refreshLocationStats(); 
         } catch (StorageException se)
         {
           s_log.severe("Error was encountered during the refresh of the location statistics for location : " + m_omsStorageName, se);
         }
         
         m_omsLocs  = getOMSConfiguredLocations(null);
         m_swlibConfigured = true;
         // True only when no writable storage existed before this save; before false gives true,
         // before true gives false.
         m_firstLocConfigured = (!firstLocAlreadyConfigured && m_swlibConfigured);
       }
       catch (Exception e)
       {
         SWLibUtil.throwEMException(e, "An error was encountered during the save of the oms storage");
       }
       finally
       {
         UIUtil.clearSwlibContext(); 
         // The pending credential is dropped whether or not the save worked, so a retry needs a
         // new choice in the dialog.
         m_newOMSLocCred = null;
       }
              
       return m_firstLocConfigured;  
       
     }
     
     
    public EntitySelParam getEntitySelParam()
    {
      return m_entSelParam;
    }

  private AbstractStoragePlugin getOMSStoragePlugin() throws StorageException
  {
    return StorageAdminUtil.getOMSStoragePlugin();
  }

  private AbstractStoragePlugin getHTTPStoragePlugin() throws StorageException
  {
    return StorageAdminUtil.getHTTPStoragePlugin();
  }

  private AbstractStoragePlugin getNFSStoragePlugin() throws StorageException
  {
    return StorageAdminUtil.getNFSStoragePlugin();
  }

  private StorageManager getStorageManager()
  {
    return StorageAdminUtil.getStorageManager();
  }
  
  /**
   * Each button carries the status code a selected row must have to enable it; 100 is the wildcard
   * that Button.isEnabled accepts for any status.
   */
  public static enum StorageConfigTabButtons
  {
    // 100 means the button is enabled for any status
    REMOVE (false, 100), 
    ACTIVATE (false, LocationStatusType.INACTIVE.getCode()), 
    DEACTIVATE (false, LocationStatusType.ACTIVE.getCode());

    boolean m_multiSelect;
    int m_code;

    StorageConfigTabButtons(boolean isMultiSelect, int code) 
    {
      m_multiSelect = isMultiSelect;
      m_code = code;
    }

    public boolean isMultiSelect() {
      return m_multiSelect;
    }

    public int getCode() {
      return m_code;
    }
    
  }
  
  public boolean isRemoveExternalLocationEnabled()
  {  
    // An unselected or empty location needs only the status check; one holding files also needs
    // another location of the same type to migrate to.
    if (m_selectedExternalLocs == null || !isSelectedExtLocUsed())
    {
      return new Button(StorageConfigTabButtons.REMOVE).isEnabled(m_selectedExternalLocs);
    }
    else
    {
      return new Button(StorageConfigTabButtons.REMOVE).isEnabled(m_selectedExternalLocs) && isRefLocAvailable();
    }
  }
  
  public boolean isReimportDisabled()
  {
    // Re-import is possible whenever an OMS location is selected, whatever its status.
    return m_selectedOMSLoc == null;
  }

  public boolean isActivateExternalLocationEnabled()
  {
    return new Button(StorageConfigTabButtons.ACTIVATE).isEnabled(m_selectedExternalLocs);

  }

  public boolean isDeactivateExternalLocationEnabled ()
  {
    return new Button(StorageConfigTabButtons.DEACTIVATE).isEnabled(m_selectedExternalLocs);

  }
  
  public boolean isEditExternalLocationEnabled()
  {
    return m_selectedExternalLocs != null;
  }

  public boolean isCheckAccessibilityOMSLocEnabled()
  {
    return m_selectedOMSLoc != null;
  }
  
  public UIOMSStorageLocation getSelectedOMSLoc()
  {
    return m_selectedOMSLoc;
  }

  public UIExternalStorageLocation getSelectedExtLoc()
  {
    return m_selectedExternalLocs;
  }

  public boolean isEditOMSLocEnabled()
  {
  	boolean result = false;
  	if (m_selectedOMSLoc != null)
  	{
     UIOMSStorageLocation lc = m_selectedOMSLoc;
     LocationStatusType lst = LocationStatusType.fromCode(lc.getStatusCode());
     // Any selected location except a migrating one can be edited.
     if(!LocationStatusType.MIGRATING.equals(lst))
     {
       result = true;
     }
   }

  	return result;
  } 
  
  public boolean isRemoveOMSLocEnabled()
  {
    boolean result = false;
    
    if (m_selectedOMSLoc != null)
    {
      UIOMSStorageLocation lc = m_selectedOMSLoc;
      LocationStatusType lst = LocationStatusType.fromCode(lc.getStatusCode());
      if(!LocationStatusType.MIGRATING.equals(lst))
      {
        try
        {
          UIUtil.setSwlibContext();          
          // Storage is also asked whether the location may be removed for the root tenant; an
          // error there is logged and leaves the button disabled.
          result = new Button(StorageConfigTabButtons.REMOVE).isEnabled(m_selectedOMSLoc) && StorageAdminUtil.isUploadLocRemovable(m_selectedOMSLoc.getName(), StoragePluginType.OMS, TenantUtil.getRootTenantId());
        }
        catch(Exception e)
        {
          s_log.severe("An error was encountered while checking if location can be removed. Reason : " + e.getMessage(), new Object[] {});
        }
        finally
        {
          UIUtil.clearSwlibContext();
        }
      }
    }
    return result;
  }
  
  private boolean isRefLocAvailable()
  {
    try
    {
      UIUtil.setSwlibContext();
      
      // The return inside the try still runs finally, so the context is cleared on every path.
      if (m_selectedExternalLocs == null)
      {
        return false;
      }
      String selectedExtLocName = m_selectedExternalLocs.getName();
      return StorageAdminUtil.getLocsForMigration(m_cExternalLocation, m_cExternalLocation, selectedExtLocName).size() > 0;
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Failed to set Swlib Context. Reason: " + e.getMessage());
    }    
    finally
    {
      UIUtil.clearSwlibContext();
    }        

    return false;
  }

  
  public boolean isActivateOMSLocEnabled()
  {
    return new Button(StorageConfigTabButtons.ACTIVATE).isEnabled(m_selectedOMSLoc);
  }

  public boolean isDeactivateOMSLocEnabled ()
  {
    boolean enabled = false;
    try
    {
      UIUtil.setSwlibContext();
      
      // To allow for deactivating this location, there must be atleast one other active storage location.
      if (m_omsLocs.size() > 1)
      {
        enabled = true;
      }
      else if (m_omsLocs.size() == 1)
      {
        // Uses the agent plugin from the storage manager and asks only for its ACTIVE locations.
        StorageManagerImpl smgr = (StorageManagerImpl) StorageManagerFactory.getInstance().getStorageManager();
        AbstractStoragePlugin otherPlugin = (AbstractStoragePlugin) smgr.getStoragePlugin(StoragePluginType.AGENT);
        List<AbstractStorageLocation> otherPluginLocs = otherPlugin.getAllConfiguredStorageLocations(new LocationStatusType [] {LocationStatusType.ACTIVE});
        if (otherPluginLocs != null && otherPluginLocs.size() >= 1)
        {
          enabled = true;
        }
      }
    }
    catch (SQLException | ComponentException | StorageException e)
    {
      SWLibUtil.throwEMException(e, "Exception checking for deactivation. Reason: " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    return new Button(StorageConfigTabButtons.DEACTIVATE).isEnabled(m_selectedOMSLoc) && enabled;
  }
  
  public boolean isAllocateQuotaEnabled()
  {
    // Quota allocation needs a selected, non-migrating location that could also be deactivated,
    // and quota enabled globally.
    if (null != getSelectedOMSLoc() && isEditOMSLocEnabled() && isDeactivateOMSLocEnabled())
    {
      return isQuotaEnabled();
    }
    return false;
  }
  
  public boolean isQuotaEnabled()
  {
    return QuotaUtil.isQuotaEnabled();
  }
    
  public boolean isTwoSystemUpgrade()
  {    
    return m_is2systemUpgrade;
  }
    
  
  /**
   * Ties a button kind to the status rule it applies to a selected row.
   */
  public class Button
  {
    StorageConfigTabButtons m_button = null;
    
    public Button(StorageConfigTabButtons button)
    {
      m_button = button;
    }
      
    public boolean isEnabled(BaseStorageLocation selectedRows)
    {
      // DEACTIVATE needs the ACTIVE code and ACTIVATE the INACTIVE code; REMOVE's 100 matches
      // every row, so only a null selection disables it.
      return selectedRows != null && (selectedRows.getStatusCode() == m_button.getCode() || m_button.getCode() == 100);
    }
  }
   
  /**
   * Refresh location statistics for the oms locations.
   * @return
   */
  public String refreshLocationStats()
  {
    String msg = null;
    Locale loc = NLSUtil.getClientLocale();
    String plugin = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_STORAGE", loc);
    Object[] args = new Object[]{ plugin };
    
    try 
    {
      UIUtil.setSwlibContext();
      
      // With exactly one OMS location the statistics are refreshed right away and a confirmation
      // stored; with several a background job is submitted and recorded for getConfMsgWithJob; a
      // null or empty list does nothing and returns null.
      if (null != m_omsLocs)
      {
        if (m_omsLocs.size() == 1)
        {
          AbstractStoragePlugin asp = getOMSStoragePlugin();
          asp.refreshLocationStats();
          m_omsLocs = getOMSConfiguredLocations(null);
          msg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_CONFIRMN_MSG", args, loc);
          setConfMsg(msg);
        }
        else
        {
          Job job = submitRefreshLocationStatsJob();
          setLastSubmittedJob(job);
        }
      }
    } 
    catch (Exception e)
    {
      // Any failure, including job submission, is logged and shown as the generic message.
      s_log.severe("Internal Error: Reason - ", e);
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", loc);
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
    } 
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    
    return msg;
  }
  
 /**
  *  Submit job to the LocationStatisticsRefresh API. 
  * @return
  */
  public Job submitRefreshLocationStatsJob()
  {
    Job job = null;
    
    try
    {
      UIUtil.setSwlibContext();
      // The plugin type is passed as the OMS type's string form.
      job = LocationStatisticsRefresh.submitLocStatsRefreshJob(StoragePluginType.OMS.toString()); 
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
      return job;
    } 
    finally
    {
      UIUtil.clearSwlibContext();
    }    
    
    return job;
  }

  public String getJobExecutionId()
  {
    // These job getters need a job stored by setLastSubmittedJob.
    return m_lastSubmittedJob.getExecutionId();
  }
  
  public String getJobName()
  {
    return m_lastSubmittedJob.getJobName();
  }

  public String getConfMsgWithJob()
  {    
    String jobName = getJobName();    
    String jobType = m_lastSubmittedJob.getJobType();
    
    String confMsg = "";
    // The message is chosen by job type; for SwlibRegisterMetadata the REIMPORT name prefix is
    // tested before the first-location case, so the order matters. Unknown types give an empty
    // string.
    if ("SwlibPurge".equals(jobType))
    {
      Object [] args = { jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "PURGE_JOB_SUBMIT_MSG",  args, NLSUtil.getClientLocale());  
    }
    else if ("SwlibMigrateFiles".equals(jobType))
    {
      Object[] args = new Object[2];
      args[0] = jobName;
      // Uses m_selectedOMSLocName, which moveEntityFilesFromOMSLocation keeps after clearing the
      // selected object.
      args[1] = getSelectedOMSLocName();
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_JOB_SUBMIT_MSG", args, NLSUtil.getClientLocale());
    }
    else if (jobName.startsWith("REIMPORT") && "SwlibRegisterMetadata".equals(jobType))
    {
      Object [] args = { jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REIMPORT_ON_OMS_LOC_SUCC_MSG",  args, NLSUtil.getClientLocale());  
    }
    else if ("SwlibRegisterMetadata".equals(jobType))
    {
      // The first-location message uses the name and path entered for the new OMS location.
      String locName = getOMSStorageLoc();
      String locPath = getOMSLocPath();
      
      Object[] args = {locName, locPath, jobName};
      
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_LOC_CONFG_COMPLETION_MSG", args, NLSUtil.getClientLocale());
    }
    else if ("SwlibRefreshLocationStats".equals(jobType))
    {
      String plugin = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_STORAGE", NLSUtil.getClientLocale());
      Object[] args = new Object[]{ plugin };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_JOB_CONFIRMN_MSG", args, NLSUtil.getClientLocale());
    }
    
    return confMsg;
  }

  public String getConfMsg()
  {
    return m_confMsg;
  }
  
  public void setConfMsg(String confMsg)
  {
    m_confMsg = confMsg;
  }
  
  
  
  public void setLastSubmittedJob(Job job)
  {
    m_lastSubmittedJob = job;
  }

  /**
   * @param m_refreshNeeded the m_refreshNeeded to set
   */
  public void setRefreshNeeded(boolean m_refreshNeeded)
  {
    this.m_refreshNeeded = m_refreshNeeded;
  }

  /**
   * @return the m_refreshNeeded
   */
  public boolean isRefreshNeeded()
  {
    // Reads and clears: true is returned once per raise, then false until setRefreshNeeded or
    // reset raises it again.
    if (m_refreshNeeded)
    {
      m_refreshNeeded = false;
      return true;
    }
    return m_refreshNeeded;
  }

  public boolean isRefreshNeededForExtAgt()
  {
    // Same one-shot behaviour for the external agent region.
    if(m_refreshNeededForExtAgt)
    {
      m_refreshNeededForExtAgt = false;
      return true;
    }
    return m_refreshNeededForExtAgt;
  }
  
  /**
   * Return true if the cached location view is needed to be refreshed.
   * @return
   */
  public boolean isRefreshNeededForCacheLocation()
  {
    if(m_refreshNeededForCacheLocation)
    {
      m_refreshNeededForCacheLocation = false;
      return true;
    }
    return m_refreshNeededForCacheLocation;
  }
  
  public boolean isRefreshedCacheLocation()
  {
    // Unlike the other refresh flags this one is not cleared on read.
    return m_refreshedCachedLocation;
  }
  
  public Map getInputMapParamForCacheView()
  {
    return m_inputMapParamForCacheView;
  }
  
  public boolean isDftmEnabled()
  {
    return true;
  }

  public List<SelectItem> getMovingToExtLocs()
  {
    // Each candidate becomes a SelectItem with its name as both value and label.
    List<SelectItem> locs = new ArrayList<SelectItem>();
    String name = null;
    for (BaseStorageLocation extLoc : m_movingToExtLocs)
    {
      name = extLoc.getName();
      locs.add(new SelectItem(name, name));
    }
    return locs;
  }

  public void setMovingToExtLoc(String m_movingToExtLoc)
  {
    this.m_movingToExtLoc = m_movingToExtLoc;
  }

  public String getMovingToExtLoc()
  {
    return m_movingToExtLoc;
  }

  public String getMigDestPluginType()
  {
    return m_migDestPluginType;
  }

  public void prepareForMigration(String type)
  {
    try
    {
      UIUtil.setSwlibContext(); 

      // A non-null type only switches the destination type; null is the first call, which works
      // out which destination types exist and prefers OMS over agent.
      if (type != null)
      {
        setMigDestPluginType(type);
      }
      else // initial case
      {
        List<BaseStorageLocation> otherOMSlocs = StorageAdminUtil.getOtherActiveUploadLocs(m_selectedOMSLocName, UIUtil.OMS, TenantUtil.getRootTenantId());
        List<BaseStorageLocation> agentLocs = StorageAdminUtil.getActiveAgentLocs(TenantUtil.getRootTenantId());

        m_moveToOMSAllowed =  (otherOMSlocs != null && otherOMSlocs.size() > 0) ? true : false;
        m_moveToAgentAllowed =  (agentLocs != null && agentLocs.size() > 0) ? true : false;

        if (m_moveToOMSAllowed)
        {
          setMigDestPluginType(UIUtil.OMS);     
        }
        else
        {
          // When neither destination exists, the type keeps its previous value.
          if (m_moveToAgentAllowed)
          {
            setMigDestPluginType(UIUtil.WRITABLE_AGENT); 
          }        
        }
      }
      
      // Candidates are loaded for the chosen type, excluding the selected location by name, and
      // the first is preselected; none leaves m_movingToLoc null.
      m_movingToLocs = StorageAdminUtil.getLocsForMigration(m_migDestPluginType, m_cWritableMechanism, m_selectedOMSLocName, TenantUtil.getRootTenantId());
      m_movingToLoc = m_movingToLocs != null && m_movingToLocs.size() > 0 ? m_movingToLocs.get(0).getName() : null; 
    } 
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Failed to set Swlib Context. Reason: " + e.getMessage());
    }    
    finally
    {
      UIUtil.clearSwlibContext();
    }        
  }

  public void setMigDestPluginType(String type)
  {
    m_migDestPluginType = type;
  }

  public List<SelectItem> getMovingToLocs()
  {
    List<SelectItem> locs = new ArrayList<SelectItem>();
    String name = null;
    for (BaseStorageLocation omsLoc : m_movingToLocs)
    {
      name = omsLoc.getName();
      locs.add(new SelectItem(name, name));
    }
    return locs;
  }

  public void setMovingToLoc(String movingToLoc)
  {
    m_movingToLoc = movingToLoc;
  }

  public String getMovingToLoc()
  {
    return m_movingToLoc;
  }

  public boolean isMoveToOMSAllowed()
  {
    return m_moveToOMSAllowed;
  }

  public boolean isMoveToAgentAllowed()
  {
    return m_moveToAgentAllowed;
  }
   
  public boolean checkSpaceAvailabilty()
  {
    boolean spaceAvailable = false;
    // The source's used space is compared with the destination's LS_LOC_STATS_FREESPACE attribute
    // as plain numbers.
    long usedSpace = m_selectedOMSLoc.m_usedSpace;
    String destlocname = null;
    // The destination name is the text before the first '(' in the selected entry, or the whole
    // entry when it has none, trimmed. For example, "loc1 (20 GB)" gives "loc1".
    int sep = m_movingToLoc.indexOf('(');
    destlocname = (sep >= 0 ? m_movingToLoc.substring(0, sep) : m_movingToLoc).trim();
    AbstractStoragePlugin sp = null;
    try
    {
      UIUtil.setSwlibContext();
    
      // Destination plugin follows the migration type; OMS and writable agent are the two handled
      // here.
      if (UIUtil.OMS.equals(m_migDestPluginType))
      {
        sp = getOMSStoragePlugin();
      }
      else if (UIUtil.WRITABLE_AGENT.equals(m_migDestPluginType))
      {
        sp = StorageAdminUtil.getAgentStoragePlugin(UIUtil.WRITABLE_AGENT);
      }
      
      // Get Storage Location
      AbstractStorageLocation sl = (AbstractStorageLocation) sp.getStorageLocation(destlocname);
      HashMap hm= (HashMap)sl.getAdditionalAttributes();
      String size=null;
      if (hm != null)
      {
        size=(String)hm.get("LS_LOC_STATS_FREESPACE");
      }
      // A missing attribute or map makes Long.parseLong throw NumberFormatException, which
      // SWLibUtil reports.
      long freespace=Long.parseLong(size);
      // Space is available only when free strictly exceeds used: free 500 and used 500 gives
      // false, free 501 gives true.
      spaceAvailable = freespace > usedSpace;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);        
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    
    return spaceAvailable;
  }
  
  public String getMovingToLocFreeSpace()
  {
    String freeSpace = null;
    // Looks the chosen name up by exact match; no match returns null.
    for (BaseStorageLocation loc : m_movingToLocs)
    {
      if (loc.getName().equals(m_movingToLoc))
      {
        freeSpace = loc.getAvailableSpace();
        break;
      }
    }
    return freeSpace;
  }

  public String getMovingToLocLastComputed()
  {
    String lastComputed = null;
    // Same exact-name lookup as the free space getter.
    for (BaseStorageLocation loc : m_movingToLocs)
    {
      if (loc.getName().equals(m_movingToLoc))
      {
        lastComputed = loc.getLastComputed();
        break;
      }
    }
    return lastComputed;
  }   
  
  public void checkRelatedMigJob()
  {
    boolean isAllowed = false;
    String locName = m_selectedOMSLoc.getName();
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      int cnt = 0;
      // Counts jobs found by findMigrateToJobs for the selected location; any such job blocks the
      // action with LOC_PENDINGMIGJOBS_ERR.
      cnt = ((OMSStoragePluginImpl) asp).findMigrateToJobs(locName);
      isAllowed = cnt == 0;
    }
    catch (StorageException | ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, "Error checking pending migrating jobs");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    if (!isAllowed)
    {
      Object[] args = {locName};
      String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_PENDINGMIGJOBS_ERR", args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(cm), new LocalizedMessage(cm));
    }   
  }

  public void prepareHTTPEditLoc()
  {
    // Prefills the edit field with the current name, or null without a selection.
    m_httpEditLocName = m_selectedExternalLocs != null ? m_selectedExternalLocs.getName() : null;
  }

  public void prepareNFSEditLoc()
  {
    m_nfsEditLocName = m_selectedExternalLocs != null ? m_selectedExternalLocs.getName() : null;
  }
  
  public boolean isRootUser()
  {
    return m_rootUser;
  }

  public boolean isTenantEnabled()
  {
    // Both tenancy being enabled and the root user holding tenant privilege are required.
    return TenantUtil.isTenantEnabled() && TenantUtil.isRootUserWithTenantPriv();
  }

  public void populateTenantMap()
  {
    try
    {
      UIUtil.setSwlibContext();
      // Security and SQL errors go through throwEMException, component errors through
      // throwEMApplicationException with the logger.
      m_tenantsMap = TenantUtil.getAllSwlibTenantsMap();
    }
    catch (EMSecLocalizedException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null); 
    }
    catch (ComponentException e)
    {
      SWLibUtil.throwEMApplicationException(e, s_log);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }   

  }

  public List<SwlibTenant> getTenantListBasedOnUsageMode()
  {
    List<SwlibTenant> tenantList = new ArrayList<SwlibTenant>();
    
    // The map is loaded on demand, then only tenants whose status type matches m_selectedUsageMode
    // are kept.
    if (m_tenantsMap == null)
    {
      m_tenantsMap = getTenantsMap();
    }
    
    if (null != m_tenantsMap)
    {
      List<SwlibTenant> list = new ArrayList<SwlibTenant>(m_tenantsMap.values());
      for (SwlibTenant st : list)
      {
        if (st.getStatus().getType().equals(m_selectedUsageMode))
        {
          tenantList.add(st);
        }
      }
    }
    
    return tenantList;
  }

  public void setSelectedUsageMode(String m_selectedUsageMode)
  {
    this.m_selectedUsageMode = m_selectedUsageMode;
    // The usage mode reaches the tenant view map only after prepareTenantView has created it.
    if (null != m_inputMapForTenantView)
      {
        m_inputMapForTenantView.put("usageMode", getSelectedUsageMode());
      }
  }

  public String getSelectedUsageMode()
  {
    return m_selectedUsageMode;
  }

  public void setSelectedTenantId(String selectedTenantId)
  {
    // Clearing the map forces a reload; getSelectedTenantName returns null until something loads
    // it again.
    m_tenantsMap = null;
    m_selectedTenantId = selectedTenantId;
  }

  public String getSelectedTenantId()
  {
    return m_selectedTenantId;
  }

  public String getSelectedTenantName()
  {
    if (null == m_tenantsMap)
    {
      return null;
    }
    
    SwlibTenant st = (SwlibTenant) m_tenantsMap.get(m_selectedTenantId);
    return null != st ? st.getName() : null;
  }

  public Map getInputMapForTenantView()
  {
    return m_inputMapForTenantView;
  }

  public Map getTenantsMap()
  {
    if (null == m_tenantsMap)
      {
        populateTenantMap();
      }
    
    return m_tenantsMap;
  }

  public boolean isPurgeReqd()
  {
    try
    {
      UIUtil.setSwlibContext(); 
      // The return inside the try still runs finally, so the context is cleared.
      return StorageAdminUtil.isPurgeReqd(StoragePluginType.OMS);
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null); 
      return false;
    }    
    finally
    {
      UIUtil.clearSwlibContext();
    }          
  }

  public void setCurrentOmsLoc(UIOMSStorageLocation cLoc)
  {
    // Sets only the selected object; m_selectedOMSLocName and the edit name are not updated,
    // unlike setSelectedOMSLoc.
    m_selectedOMSLoc = cLoc;
  }
  
  public String getOMSCredName()
  {
    // Only name-based credential references have a name to show; other kinds, or none, give null.
    if (m_newOMSLocCred != null && m_newOMSLocCred instanceof EMCredentialReferenceForCredName)
      {
        m_OMSCredName = ((EMCredentialReferenceForCredName) m_newOMSLocCred).getCredName();
        
        return m_OMSCredName;
      }
    return null;
  }
  
  public String getCredPopupTitle()
  {
    // Without a selection the popup title is for a new location; with one it names the selected
    // location.
    if (m_selectedOMSLoc == null)
    {
      return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GLOBAL_CRED_FOR_NEW_OMSLOC", new String[]{}, NLSUtil.getClientLocale());
    } 
    else
    {
      return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GLOBAL_CRED_FOR_OMS", new String [] {m_selectedOMSLoc.getName()}, NLSUtil.getClientLocale());
    }
  }

  public boolean isRefreshTenantView()
  {
    // Fires once after prepareTenantView, and then only when tenancy is enabled.
    if (m_refreshTenantView)
    {
      m_refreshTenantView = false;
      return TenantUtil.isTenantEnabled();
    }
    
    return m_refreshTenantView;
  }

  public void prepareTenantView()
  {
    if (m_inputMapForTenantView == null)
    {
      m_inputMapForTenantView = new HashMap();
    }
    // The selected tenant id goes into the view's input map before the refresh is requested.
    m_inputMapForTenantView.put("tenantId", m_selectedTenantId);
    m_refreshTenantView = true;
  }
  
  public ComponentQuotaBean getComponentQuotaBean()
  {
    try
    {
      UIUtil.setSwlibContext();
      // A new bean is fetched on every call, replacing the one allocateQuota would save.
      m_componentQuotaBean = QuotaUtil.getComponentQuotaBean(m_selectedOMSLocName, StoragePluginType.OMS.toString(),
          TenantUtil.getRootTenantId());
    }
    catch(Exception se)
    {
      SWLibUtil.throwEMException(se,"Internal Error: Unable to fetch ComponentQuotaBean. Reason - " + se.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return m_componentQuotaBean;
  }
  
  public void allocateQuota()
  {   
    try
    {
      if(null != m_componentQuotaBean)
      {
        // Saves only when assignees changed; otherwise nothing happens and no message is set.
        if(m_componentQuotaBean.getAlteredAssignees().size() > 0)
        {
          m_componentQuotaBean.save();
          String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_SUCCESS_MSG", new String[]{m_selectedOMSLocName}, NLSUtil.getClientLocale());
          setConfMsg(sucMsg);
        }
      }
    }
    catch (EMSecLocalizedException e)
    {
      // The failure message adds the localized cause to the QUOTA_ALLOCATE_FAILED_MSG text.
      String errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_FAILED_MSG", new String[]{}, NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errMsg + e.getMessage(NLSUtil.getClientLocale()));
    }
  }
  
  public boolean isThisTheFirstLoc()
  {
    return m_firstLocConfigured;
  }
  
  public boolean isActivateCacheRegion()
  {
    return true;
  }  
  
  public String clearCred()
  {
    String inlineMsg = null;
    String locName = getSelectedOMSLocName();
    String credRefGuid = null;
    OMSStorageLocationImpl loc = null;
    
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();

      loc = (OMSStorageLocationImpl) asp.getStorageLocation(locName);
      
      credRefGuid = loc.getCredentialRefGuid();
      
      
      EMCredentialReference existingCredRef = null;
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      // A guid that no longer resolves is logged and the edit continues with a null existing
      // reference.
      if (credRefGuid != null) {
        try
        {
          existingCredRef = cs.getCredentialReference(credRefGuid);
        } 
        catch (EMCredentialException e)
        {
          s_log.warning("getCredentialReference  exception", e);
        }
      }
      
      // The location is rewritten with a null credential guid before the old credential is
      // deleted.
      editOMSLoc(locName, null, loc.getBasePath(), locName, loc, existingCredRef);

      String id = "OMS_STORAGE";

      try
      {
        // Context is set again because the editOMSLoc helper cleared it; a failed deletion is
        // logged and does not undo the clear.
        UIUtil.setSwlibContext();
        AdminUtil.deleteSwlibStripeUsageCredential(credRefGuid);
      } 
      catch (Exception e)
      {
        s_log.severe("While clearing credential of the OMS location " + locName + ", could not delete old credential. Cause : "
            + e.getMessage() + ". Continuing.", new Object[] {});
      }

      String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, NLSUtil.getClientLocale());
      Object[] args = { storageType, locName, loc.getBasePath() };
      inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CLEAR_CRED_SUC_MSG", args, NLSUtil.getClientLocale());
      
      // Reload so the table no longer shows the cleared credential.
      m_omsLocs = getOMSConfiguredLocations(null);
      
      return inlineMsg;
    
    }
    catch (StorageException | SQLException | ComponentException e)
    {
      String msg = null;

      // Storage, SQL and component failures are all reported with the location name and, when
      // known, its base path.
      Object args [] = { locName, loc != null ? loc.getBasePath() : null };

      msg = SWLibUtil.getFormattedString (SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR", args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, null, new LocalizedMessage(msg));
    }
  }
}
