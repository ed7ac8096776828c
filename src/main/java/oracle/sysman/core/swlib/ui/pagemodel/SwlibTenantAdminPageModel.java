/*
 * Backs the tenant administration page for Software Library storage. For one selected tenant it
 * lists, adds, edits, activates, deactivates and removes OMS shared file system locations, saves
 * writable agent locations, and submits migrate, purge and statistics-refresh jobs. The tenant id
 * and usage mode arrive through setInputMapParam or setSelectedTenantId, and initializeTaskFlow
 * then loads the tenant record, the upgrade flags and the location list, but only for a root
 * tenant user. Actions work on the row picked through setSelectedOMSLoc or setCurrentOmsLoc; they
 * re-read m_omsLocs afterwards and clear that row, so the next action needs a fresh selection.
 * Most storage and repository calls run between UIUtil.setSwlibContext and a finally block that
 * calls UIUtil.clearSwlibContext, and failures become EM exceptions carrying localized messages.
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
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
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
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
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
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.common.util.QuotaUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.dao.UpgradeDAO;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.storage.LocationAccessExceptionImpl;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

public class SwlibTenantAdminPageModel
{

  /** Log. */
  private static final Logger s_log = Logger.getLogger("core.swlib.admin.ui");
  /**
   * Input map handed in through setInputMapParam; only its "tenantId" and "usageMode" entries are
   * read, and the map itself is kept afterwards.
   */
  private Map m_inputMapForTenantView;

  public static enum StorageType {
    OMS_SHARED, OMS_AGENT
  }

  /**
   * getCurrentLocName treats OMS_LOC_ADD and CONFIG_TENANT as adding a new location, and treats
   * every other value, or null, as acting on the selected row.
   */
  public static enum Action {
    OMS_LOC_ADD, OMS_LOC_REMOVE, OMS_LOC_ACTIVATE, OMS_LOC_DEACTIVATE, MIGRATE_AND_REMOVE, CONFIG_TENANT, PURGE
  }

  public static enum ADMIN_TAB {
    UPLOAD_LOC
  }

  // Storage tab Server Variables:
  public String OMS = UIUtil.OMS;
  public static String AGENT_WRITABLE = UIUtil.WRITABLE_AGENT;
  /**
   * Parameters for the writable agent region. setCurrentWritableMechanism builds the map, or
   * getWritableAgentStorageInputMap creates it lazily, and the tenant id and usage mode are
   * written into it on every read.
   */
  private Map m_wAgInputMap;
  /**
   * OMS locations shown in the table, reloaded through getOMSConfiguredLocations after each
   * change. The field is null until setupRegion runs, and stays null when the tenant is neither
   * shared nor dedicated.
   */
  private List<UIOMSStorageLocation> m_omsLocs;
  /**
   * Table node whose stored entities are searched; setting it through setCurrentSelTblNode
   * rebuilds m_entSelParam from it.
   */
  private BaseStorageLocation m_currentSelTblNode = null;
  /**
   * Storage kind the add dialog works on: OMS by default, or AGENT_WRITABLE. Several getters
   * branch on it, and each of them also tests for null.
   */
  private String    m_cWritableMechanism = OMS;
  private String m_omsStorageName;
  private String m_omsStoragePath;
  private String m_editNameOMSLoc;
  private Action m_currAction = null;
  /**
   * Snapshot taken by setupRegion; isWritableLocConfigured runs the query again on each call
   * instead of reading this field.
   */
  private boolean   m_rootWritableLocConfigured = false;
  private boolean   m_agentConfig = false;
  /**
   * True only when the repository reports a two-system upgrade and no location has been
   * reconfigured yet; see is2systemUpgrade.
   */
  private boolean m_is2systemUpgrade = false;

  /**
   * Row the action buttons work on. Actions clear this field after success, while
   * m_selectedOMSLocName keeps the last name, so name-based getters still answer after the row
   * getters return null.
   */
  private UIOMSStorageLocation m_selectedOMSLoc = null;
  private String m_selectedOMSLocName;
  private EntitySelParam m_entSelParam = null;
  /**
   * Schedule given to the purge job. It is held across requests so the page can edit it before the
   * job is submitted.
   */
  private Schedule m_schedule = new Schedule();
  /**
   * Job whose confirmation text getConfMsgWithJob builds; null when the last action submitted
   * nothing.
   */
  private Job      m_lastSubmittedJob = null;
  /**
   * One-shot flag that isRefreshNeeded consumes.
   */
  private boolean  m_refreshNeeded = false;

  /**
   * Destination kind for a move, either OMS or UIUtil.WRITABLE_AGENT;
   * moveEntityFilesFromOMSLocation maps it to a storage plugin type.
   */
  private String m_migDestPluginType = OMS;
  /**
   * Candidate destinations filled by prepareForTenantMigration. The getters that loop over this
   * list do not check it for null, so that call must come first.
   */
  private List<BaseStorageLocation> m_movingToLocs =  null;
  private String m_movingToLoc = null;
  /**
   * Set by prepareForTenantMigration when it is called without a type: true when the tenant has
   * another active OMS upload location, or has an active agent location, respectively.
   */
  private boolean m_moveToOMSAllowed = false;
  private boolean m_moveToAgentAllowed = false;
  private boolean m_rootUser = false;
  /**
   * Tenant the page administers. It is set from the input map or setSelectedTenantId and passed to
   * every tenant-scoped storage call.
   */
  private String m_selectedTenantId = null;

  // Agent Location
  private String m_storageName = null;
  private String m_loc = null;
  private String m_hostName = null;
  /**
   * Host list for the agent credential region. getHostList rebuilds it as one bean for m_hostName,
   * and saveAgentLocation reads the credential of its first entry.
   */
  List<RfbHostBean> m_hosts   = new ArrayList<RfbHostBean>();
  /**
   * Compared with "Dedicated" and "Shared" by handleTenantConfig; getUsageMode stores "Dedicated"
   * when this field is null.
   */
  private String m_usageMode = null;
  private String m_OMSCredName;
  /**
   * Credential chosen for a new OMS location by newLocCred; saveOMSStorage saves and copies it
   * before creating the location.
   */
  private EMCredentialReference m_newOMSLocCred;
  /**
   * Credential segment set up by setNewCredBean. newLocCred, saveOMSStorage and editLocCred read
   * the chosen credential and the new credential name from it.
   */
  private EMCredsSegmentBean m_credsSegmentBean = null;


  /**
   * Tenant record for m_selectedTenantId, looked up in the full tenant map. setupRegion loads it
   * and updateStorageTenantConfig reloads it; getOMSConfiguredLocations needs it to be set.
   */
  private SwlibTenant m_swlibTenant;
  private String m_confMsg;
  /**
   * Quota bean built by getComponentQuotaBean and saved later by allocateQuota.
   */
  private ComponentQuotaBean m_componentQuotaBean;


  public SwlibTenantAdminPageModel()
  {
  }

  /**
   * Task flow entry point: the region is loaded only once a tenant id is known, and the outcome
   * "ret_initMethod" is returned either way.
   */
  public String initializeTaskFlow()
  {
    if (m_selectedTenantId != null) {
        setupRegion();
    }
    return "ret_initMethod";
  }

  /**
   * Loads page state for root tenant users only; for other users m_swlibTenant and m_omsLocs stay
   * null. The tenant record is looked up before the location list because
   * getOMSConfiguredLocations branches on whether that tenant is shared or dedicated.
   */
  private void setupRegion()
  {
    // Updating is2systemUpgrade, rootWritableLocConfigured
    m_rootUser = TenantUtil.isRootTenantUser();
    if(m_rootUser) {
      try
      {
        m_is2systemUpgrade = is2systemUpgrade();
        m_rootWritableLocConfigured = StorageAdminUtil.isWriteableStorageConfigured();
        Map tenants = TenantUtil.getAllSwlibTenantsMap();
        m_swlibTenant = (SwlibTenant)tenants.get(m_selectedTenantId);
        m_omsLocs = getOMSConfiguredLocations(null);
      }
      catch(Exception e) {
        SWLibUtil.throwEMException(e, null);
      }
    }
  }

  /**
   * Changing the node rebuilds the entity search at once, so the node passed in must not be null.
   */
  public void setCurrentSelTblNode(UIOMSStorageLocation bsl)
  {
    m_currentSelTblNode = bsl;
    setEntitySelParam();
  }

  /**
   * Builds a read-only entity search that runs on load. Hidden filters limit it to the current
   * node's storage plugin type and location name, so the table lists only entities stored on that
   * node.
   */
  public void setEntitySelParam()
   {
     String location = m_currentSelTblNode.getName();
     StoragePluginType pt = m_currentSelTblNode.getPluginType();


     m_entSelParam = new EntitySelParam(new BasicSearchContext(),
                                        new AdvanceSearchContext());
     m_entSelParam.setReadOnly();
     m_entSelParam.hideTitleField(true);
     m_entSelParam.setExecuteOnLoad(true);
     String t = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "ENTITY_STORED_ON_LBL",
                                          NLSUtil.getClientLocale());
     m_entSelParam.setPageTitle(t);

     // Each column maps to itself. STATUS, MATURITY and DESCRIPTION are marked invisible before
     // being added; the other columns keep their default visibility.
     Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>();
     columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
     columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
     columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
     ColumnDescriptor cd;
     cd = ColumnDescriptor.REVISION;
     columns.put(cd, cd);
     cd = ColumnDescriptor.OWNER;
     columns.put(cd, cd);
     cd = ColumnDescriptor.STATUS;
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

     try
     {
       // The search manager calls run under the Software Library context, and the finally block
       // clears it even when building a filter fails.
       UIUtil.setSwlibContext();
       SearchManagerImpl sm =
         (SearchManagerImpl)ComponentManagerFactory.getInstance().getSearchManager();
       // Restrict the search to entities stored on this location
       Filter st = sm.createStorageTypeFilter(pt);
       Filter loc = sm.createLocationFilter(location);
       // Both filters must match: the AND filter keeps only entities of this plugin type whose
       // location has this name.
       ANDFilter andFilter = sm.createANDFilter();
       andFilter.addFilter(st);
       andFilter.addFilter(loc);
       m_entSelParam.setHiddenFilters(andFilter, true);
     }
     catch (Exception e)
     {
       // The cause goes to the log; the user sees only the generic error text from the bundle.
       s_log.severe("Internal Error: Reason - ", e);
       String errorMessage =
         UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                   "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
       throw new EMApplicationException(MessageType.ERROR,
                                        new LocalizedMessage(errorMessage),
                                        new LocalizedMessage(errorMessage));
     }
     finally
     {
       UIUtil.clearSwlibContext();
     }
   }

   public Schedule getSchedule()
  {
     return m_schedule;
   }

   public String getSelectedOMSLocName()
   {
     return m_selectedOMSLocName;
   }

  /**
   * Returns the OMS plugin type whatever m_cWritableMechanism holds.
   */
  public String getStorageType()
  {
    return StoragePluginType.OMS.toString();
  }

  /**
   * These row getters return null once an action has cleared the selection.
   */
  public String getSelectedOMSLocPath()
  {
    return (m_selectedOMSLoc != null)?m_selectedOMSLoc.getPath():null;
  }

  public String getSelectedOMSLocUsedSpace()
  {
    return (m_selectedOMSLoc != null)?m_selectedOMSLoc.getUsedSpace():null;
  }

  public String getSelectedOMSDelEntUsedSpace()
  {
    return (m_selectedOMSLoc != null)?m_selectedOMSLoc.getDeletedEntitiesUsedSpace():null;
  }

  public String getSelectedOMSLocLastComputed()
  {
    return (m_selectedOMSLoc != null)?(m_selectedOMSLoc.getLastComputed()):null;
  }

  /**
   * Reports whether any file entry is stored on the selected location by asking the OMS plugin for
   * its file entry paths; a null or empty map means the location is unused. The result starts as
   * true and changes only when the lookup completes.
   */
  public boolean isSelectedOMSLocUsed()
  {
    boolean used = true;
    try {
      UIUtil.setSwlibContext();
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        AbstractStorageLocation loc = (AbstractStorageLocation)asp.getStorageLocation(getSelectedOMSLocName());
        Map<String, String> feMap = asp.getFileEntryStoragePaths(loc);
        used = (feMap != null && !feMap.isEmpty());
    }
    catch(Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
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

  /**
   * Formats EDIT_LOCATION_TITLE with the localized OMS storage label and the selected name;
   * returns null when no row is selected.
   */
  public String getEditDlgTitle()
  {
    if(m_selectedOMSLoc != null) {
      String storageType =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "OMS_STORAGE", NLSUtil.getClientLocale());
      Object[] args = new Object[]{storageType, getSelectedOMSLocName()};
      String edTitle =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "EDIT_LOCATION_TITLE", args,
                                  NLSUtil.getClientLocale());
      return edTitle;
    }

    return null;
  }

  public void setCurrentAction(Action action)
  {
     m_currAction = action;
  }

  public Action getCurrentAction()
  {
     return m_currAction;
  }


  /**
   * Renames the selected location. A new location object is built with the edited name and the
   * current path and given the selected row's ID, then passed to updateStorageLocation under the
   * old name.
   */
  public String editOMSLocation()
  {
    String message = null;
    try {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      AbstractStorageLocation sl  =
        (AbstractStorageLocation)asp.newStorageLocation(m_editNameOMSLoc,
                                                        new URI(getSelectedOMSLocPath()),
                                                        null, null);
      // The copied ID ties the new object to the stored record being updated.
      sl.setID(m_selectedOMSLoc.getID());
      asp.updateStorageLocation(getSelectedOMSLocName(), sl);
      // Update the locations after edit
      m_omsLocs = getOMSConfiguredLocations(null);
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    // The message arguments are gathered before the selection is cleared, because
    // getSelectedOMSLocPath reads the selected row. m_selectedOMSLocName still holds the old name,
    // so the message reads old name, path, new name.
    Object[] args = new Object[]
      {getSelectedOMSLocName(), getSelectedOMSLocPath(), m_editNameOMSLoc};
    m_selectedOMSLoc = null;
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                     "EDIT_OMS_LOC_SUC_MSG",
                                     args, NLSUtil.getClientLocale());
  }

  /**
   * Formats MIGREMOVE_LOCATION_PREFIX in the client locale with the selected row's name as its
   * only argument; returns null when no row is selected.
   */
  public String getRemoveDlgTitle()
  {
    if (m_selectedOMSLoc != null) {
      Object [] args = new Object[1];
      args[0] = m_selectedOMSLoc.getName();
      String rmTitle =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "MIGREMOVE_LOCATION_PREFIX",
                                  NLSUtil.getClientLocale());
      MessageFormat mf = new MessageFormat(rmTitle, NLSUtil.getClientLocale());
      return mf.format(args);
    }

    return null;
  }



  /**
   * Submits a SwlibTenantPurge job for the selected tenant on the host of the current OMS, run on
   * m_schedule. The job name ends in the current time in milliseconds, so repeated submissions get
   * distinct names.
   */
  public Job submitPurgeFromOMSLocationsJob()
    {
      String jobName = "Tenant_PurgeEntityFilesOMSLoc_" + System.currentTimeMillis();
      Job job = null;
      String hostName = null;

      try
      {
        UIUtil.setSwlibContext();
        job = Job.createForNew(jobName, "SwlibTenantPurge",
                               "Purges soft-deleted Software Library entities from the repository and their associated files from the configured OMS File System locations");
        Variable var =
          new JobVariable("storagePluginType", StoragePluginType.OMS.getKey().toString());
        job.addVariable(var);
        var = new JobVariable("tenantId", getSelectedTenantId());
        job.addVariable(var);

        hostName = AdminUtil.getCurrentOMSHostName(getConnection());
        // The host is checked as a host target before it is added. An AdminException from this
        // check or from the host lookup is reported with the host name, which is still null when
        // the lookup itself failed.
        AdminUtil.isValidTarget(hostName, "host");
        JobTarget omsHost = new JobTarget(hostName, "host");
        job.addTarget(omsHost);
        job.setSchedule(m_schedule);
        // submit job
        JobManager.instance().submitJob(getConnection(), job);
      }
      catch (AdminException e)
      {
        Object[] args = new Object[]{hostName, e.getLocalizedMessage()};
        String errorMessage =
          UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                    "PURGE_JOB_SUBMISSION_ERRMSG", args,
                                    NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(errorMessage),
                                         new LocalizedMessage(errorMessage));
      }
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, "Failed to submit purge job. Reason: " + e.getMessage());
      }
      finally {
        UIUtil.clearSwlibContext();
      }

      return job;
    }

  /**
   * Moves the selected tenant's files out of root-owned locations into the tenant's new OMS
   * location, m_omsStorageName. Every active OMS and agent location owned by the root tenant is
   * checked, and a migrate job is submitted for each one whose plugin returns a non-null map of
   * the tenant's file entries. Each submission replaces job, so the method returns the last job
   * submitted, or null when none was submitted.
   */
  public Job migrateFromRootToOMSTenantLocation()
  {
    String hostname = null;
    Job job = null;

    try
    {
      UIUtil.setSwlibContext();
      List<BaseStorageLocation> omslocs = StorageAdminUtil.getActiveOMSLocs();
      List<BaseStorageLocation> agtlocs = StorageAdminUtil.getActiveAgentLocs();
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();

      hostname = AdminUtil.getCurrentOMSHostName(getConnection());

      // OMS locations are cast to UIOMSStorageLocation to read the owning tenant, so the active
      // OMS list must hold only that type.
      for(BaseStorageLocation loc : omslocs) {
        if(TenantUtil.getRootTenantId().equals(((UIOMSStorageLocation)loc).getTenantId())) {
          AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(StoragePluginType.OMS);
          AbstractStorageLocation srcLoc = (AbstractStorageLocation)srcPlugin.getStorageLocation(loc.getName());
          Map<String, String> feGuidPathMap = srcPlugin.getFileEntryStoragePathsOfTenant(srcLoc, getSelectedTenantId());
          if(feGuidPathMap != null) {
            job = AdminUtil.submitMigrateLocationJobForTenant(getConnection(),
                                                              StoragePluginType.OMS, loc.getName(),
                                                              StoragePluginType.OMS,
                                                              m_omsStorageName, true, true, getSelectedTenantId());
          }
        }
      }

      // Agent sources use the AGENT plugin and are cast to UIExternalStorageLocation, while the
      // destination plugin stays OMS.
      for(BaseStorageLocation loc : agtlocs) {
        if(TenantUtil.getRootTenantId().equals(((UIExternalStorageLocation)loc).getTenantId())) {
          AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(StoragePluginType.AGENT);
          AbstractStorageLocation srcLoc = (AbstractStorageLocation)srcPlugin.getStorageLocation(loc.getName());
          Map<String, String> feGuidPathMap = srcPlugin.getFileEntryStoragePathsOfTenant(srcLoc, getSelectedTenantId());
          if(feGuidPathMap != null) {
            job = AdminUtil.submitMigrateLocationJobForTenant(getConnection(),
                                                              StoragePluginType.AGENT, loc.getName(),
                                                              StoragePluginType.OMS,
                                                              m_omsStorageName, true, true, getSelectedTenantId());
          }
        }
      }

    }
    catch (AdminException e)
    {
      // The four message arguments are the target location name, the localized OMS type, the OMS
      // host (null if its lookup failed) and the cause.
      Object[] args = new Object[]{m_omsStorageName,
                          StoragePluginType.OMS.toString(NLSUtil.getClientLocale()),
                          hostname, e.getLocalizedMessage()};
      String errorMessage =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "MIGRATION_JOB_SUBMISSION_ERRMSG", args,
                                  NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(errorMessage),
                                       new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to initiate migrate and remove operation for " +
                               "OMS Shared File System storage location '" +
                               m_omsStorageName + "'. Reason: " +
                               e.getMessage());
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

  /**
   * Runs the same scan as migrateFromRootToOMSTenantLocation, but every job moves the tenant's
   * files to the agent location m_storageName. The return value is again the last job submitted,
   * or null.
   */
  public Job migrateFromRootToAgentTenantLocation()
  {
    String hostname = null;
    Job job = null;

    try
    {
      UIUtil.setSwlibContext();
      List<BaseStorageLocation> omslocs = StorageAdminUtil.getActiveOMSLocs();
      List<BaseStorageLocation> agtlocs = StorageAdminUtil.getActiveAgentLocs();
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();

      hostname = AdminUtil.getCurrentOMSHostName(getConnection());

      for(BaseStorageLocation loc : omslocs) {
        if(TenantUtil.getRootTenantId().equals(((UIOMSStorageLocation)loc).getTenantId())) {
          AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(StoragePluginType.OMS);
          AbstractStorageLocation srcLoc = (AbstractStorageLocation)srcPlugin.getStorageLocation(loc.getName());
          Map<String, String> feGuidPathMap = srcPlugin.getFileEntryStoragePathsOfTenant(srcLoc, getSelectedTenantId());
          if(feGuidPathMap != null) {
            job = AdminUtil.submitMigrateLocationJobForTenant(getConnection(),
                                                              StoragePluginType.OMS, loc.getName(),
                                                              StoragePluginType.AGENT,
                                                              m_storageName, true, true, getSelectedTenantId());
          }
        }
      }

      for(BaseStorageLocation loc : agtlocs) {
        if(TenantUtil.getRootTenantId().equals(((UIExternalStorageLocation)loc).getTenantId())) {
          AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(StoragePluginType.AGENT);
          AbstractStorageLocation srcLoc = (AbstractStorageLocation)srcPlugin.getStorageLocation(loc.getName());
          Map<String, String> feGuidPathMap = srcPlugin.getFileEntryStoragePathsOfTenant(srcLoc, getSelectedTenantId());
          if(feGuidPathMap != null) {
            job = AdminUtil.submitMigrateLocationJobForTenant(getConnection(),
                                                              StoragePluginType.AGENT, loc.getName(),
                                                              StoragePluginType.AGENT,
                                                              m_storageName, true, true, getSelectedTenantId());
          }
        }
      }

    }
    catch (AdminException e)
    {
      Object[] args = new Object[]{m_storageName,
                          StoragePluginType.OMS.toString(NLSUtil.getClientLocale()),
                          hostname, e.getLocalizedMessage()};
      String errorMessage =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "MIGRATION_JOB_SUBMISSION_ERRMSG", args,
                                  NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(errorMessage),
                                       new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to initiate migrate and remove operation for " +
                               "OMS Agent File System storage location '" +
                               m_storageName + "'. Reason: " +
                               e.getMessage());
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return job;
  }


  /**
   * Starts moving all files off the selected OMS location to m_movingToLoc, which requires a
   * selected row. Only an ACTIVE or INACTIVE location is handled; for any other status nothing is
   * submitted, the selection is kept and null comes back.
   */
  public Job moveEntityFilesFromOMSLocation()
  {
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
      if(LocationStatusType.ACTIVE.equals(lst) ||
                 LocationStatusType.INACTIVE.equals(lst)) {
                // The location is marked as migrating before the job is submitted. The edit and
                // remove checks test for MIGRATING, so those buttons stay off while the move runs.
                asp.setLocationStatusMigrating(name);
                StoragePluginType destPluginType = StoragePluginType.OMS;

        // A value of m_migDestPluginType that matches neither constant keeps the OMS default.
        if(OMS.equals(m_migDestPluginType)) {
          destPluginType = StoragePluginType.OMS;
        }
        else if(AGENT_WRITABLE.equals(m_migDestPluginType)) {
          destPluginType = StoragePluginType.AGENT;
        }
                job =
                  AdminUtil.submitMigrateLocationJob(getConnection(),
                                                     StoragePluginType.OMS, name,
                                                     destPluginType,
                                                     destlocname, true, true);

        // Update the locations after starting the migration
        m_omsLocs = getOMSConfiguredLocations(null);
        m_selectedOMSLoc = null;
      }
    }
    catch (AdminException e)
    {
      Object[] args = new Object[]{name,
                          StoragePluginType.OMS.toString(NLSUtil.getClientLocale()),
                          hostname, e.getLocalizedMessage()};
      String errorMessage =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "MIGRATION_JOB_SUBMISSION_ERRMSG", args,
                                  NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(errorMessage),
                                       new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to initiate migrate and remove operation for " +
                               "OMS Shared File System storage location '" + name + "'. Reason: " +
                               e.getMessage());
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

  public String getCurrentWritableMechanism()
  {
    return m_cWritableMechanism;
  }

  /**
   * Switching to the writable agent mechanism replaces the agent input map with a fresh map that
   * holds only the agent type. Any switch, including a switch to null, drops the selected OMS row.
   */
  public void setCurrentWritableMechanism(String writableMechanism)
  {
    m_cWritableMechanism = writableMechanism;
    if(null != writableMechanism) {
    if(writableMechanism.equals(SwlibTenantAdminPageModel.AGENT_WRITABLE)) {
        // Build the input map for the writable agent region
        m_wAgInputMap = new HashMap<String, String>();
        m_wAgInputMap.put(UIUtil.AGENT_TYPE, UIUtil.WRITABLE_AGENT);
      }
    }

    // Clear any selected OMS location
    m_selectedOMSLoc = null;
  }

  /**
   * Only the first element of the list is used, so the list must hold at least one row. The edit
   * field is seeded with that row's current name.
   */
  public void setSelectedOMSLoc(List<UIOMSStorageLocation> selectedOMSLoc)
  {
    m_selectedOMSLoc = selectedOMSLoc.get(0);
    m_selectedOMSLocName = m_selectedOMSLoc.getName();
    m_editNameOMSLoc = m_selectedOMSLocName;
  }

  public void setSelectedTenantId(String tenantId) {
    m_selectedTenantId = tenantId;
  }

  public String getSelectedTenantId() {
    return m_selectedTenantId;
  }

  public String getSelectedTenantName() {

    return (null != m_swlibTenant)?m_swlibTenant.getName():null;
  }

  public boolean isRootWritableLocConfigured()
  {
    return m_rootWritableLocConfigured;
  }

  public List<UIOMSStorageLocation> getOMSStorageLocations()
  {
    return m_omsLocs;
  }

  /**
   * Asks the OMS storage plugin whether it is configured; no tenant is passed to this check.
   */
  public boolean isOMSLOCConfigured()
  {
    boolean omsLocConfig = false;
    try {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin omsSP = getOMSStoragePlugin();
      omsLocConfig = omsSP.isConfigured();
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return omsLocConfig;
  }

  /**
   * Runs the query on every call, unlike the m_rootWritableLocConfigured snapshot. The trailing
   * false is reached only through the catch block.
   */
  public boolean isWritableLocConfigured()
  {
    try {
      UIUtil.setSwlibContext();
      return StorageAdminUtil.isWriteableStorageConfigured();
    }
    catch (ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return false;
  }

  /**
   * Returns 20 when a writable location exists and 75 otherwise; each call runs the
   * writable-location query again.
   */
  public int getTopHeight() {
    if (isWritableLocConfigured()) {
      return 20;
    }
    return 75;
  }

  public boolean isAgentStorageConfigured()
  {
    return m_agentConfig;
  }

  /**
   * Keeps the configured OMS locations whose tenant id equals the root tenant id;
   * getOMSConfiguredLocations uses this list for shared tenants.
   */
  public List<UIOMSStorageLocation> getOMSStorageLocationsOfRoot()
  {
    List<UIOMSStorageLocation> rootOMSLoc = new ArrayList<UIOMSStorageLocation>();

    try {
      UIUtil.setSwlibContext();
      List<UIOMSStorageLocation> omsLocs = StorageAdminUtil.getOMSConfiguredLocations(null);
      for(UIOMSStorageLocation omsloc : omsLocs) {
        if (omsloc.getTenantId().equals(TenantUtil.getRootTenantId())) {
            rootOMSLoc.add(omsloc);
        }
      }
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return rootOMSLoc;
  }

  /**
   * Keeps the configured OMS locations whose tenant id equals the selected tenant id; used for
   * dedicated tenants and by updateStorageTenantPlugin.
   */
  public List<UIOMSStorageLocation> getOMSStorageLocationsOfTenant() {
    List tenantOMSLoc = new ArrayList<UIOMSStorageLocation>();
    try {
      UIUtil.setSwlibContext();
      List<UIOMSStorageLocation> omsLocs = StorageAdminUtil.getOMSConfiguredLocations(null);
      for(UIOMSStorageLocation omsloc : omsLocs) {
        if (omsloc.getTenantId().equals(this.getSelectedTenantId())) {
          tenantOMSLoc.add(omsloc);
        }
      }
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return tenantOMSLoc;
  }

  /**
   * The name and path are captured first because the selection is cleared before the success
   * message is built. An ACTIVE location is deactivated before it is deleted by ID; a location in
   * any other status is deleted directly.
   */
  public String removeOMSLocation() {
    String inlineMsg = null;
    String locName = getSelectedOMSLocName();
    String locPath = getSelectedOMSLocPath();

    try {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      // Deactivate an active location before deleting it
      LocationStatusType lst = LocationStatusType.fromCode(m_selectedOMSLoc.getStatusCode());
      if(LocationStatusType.ACTIVE.equals(lst)) {
        asp.deactivate(locName);
      }
      asp.deleteStorageLocation(m_selectedOMSLoc.getID());
        // Update the locations after delete
        m_omsLocs = getOMSConfiguredLocations(null);
        m_selectedOMSLoc = null;
        // After the delete, a tenant left with no OMS location of its own has its storage plugin
        // switched to AGENT.
        updateStorageTenantPlugin();
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    Object[] args = new Object[]{locName, locPath};
    inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "OMS_LOC_REMOVE_SUCC_MSG",
                                          args, NLSUtil.getClientLocale());

    return inlineMsg;
  }

  /**
   * Picks the location list by tenant kind: a shared tenant sees root's OMS locations, a dedicated
   * tenant sees its own, and any other tenant gets null. m_swlibTenant must be loaded before this
   * is called.
   */
  public List<UIOMSStorageLocation> getOMSConfiguredLocations(LocationStatusType[] statusList) {
    List<UIOMSStorageLocation> locs = null;
    if(m_swlibTenant.isSharedTenant()) {
      locs = this.getOMSStorageLocationsOfRoot();
    }
    else if(m_swlibTenant.isDedicatedTenant()) {
      locs = this.getOMSStorageLocationsOfTenant();
    }
    return locs;
  }

  /**
   * Activates the selected location by name, reloads the list and clears the selection; the
   * message uses the name and path captured before the change.
   */
  public String activateSelectedOMSLocation()
  {
    String inlineMsg = null;
    String locName = getSelectedOMSLocName();
    String locPath = getSelectedOMSLocPath();

    try {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      asp.activate(locName);
      // Update the locations after activation
      m_omsLocs = getOMSConfiguredLocations(null);
      m_selectedOMSLoc = null;
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    Object[] args = new Object[]{locName, locPath};
    inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "LOC_ACTIVATE_SUCC_MSG",
                                          args, NLSUtil.getClientLocale());

    return inlineMsg;
  }

  /**
   * AdminUtil.checkDeactivateWriteableStorageLocation runs before the deactivate call, so when
   * that check throws, the location keeps its status.
   */
  public String deActivateSelectedOMSLocation()
  {
    String inlineMsg = null;
    String locName = getSelectedOMSLocName();
    String locPath = getSelectedOMSLocPath();

    try {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getOMSStoragePlugin();
      AbstractStorageLocation loc = (AbstractStorageLocation)asp.getStorageLocation(locName);
      AdminUtil.checkDeactivateWriteableStorageLocation(loc);
      asp.deactivate(locName);
      // Update the locations after deactivation
      m_omsLocs = getOMSConfiguredLocations(null);
      m_selectedOMSLoc = null;
    }
    catch (Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    Object[] args = new Object[]{locName, locPath};
    inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "LOC_DEACTIVATE_SUCC_MSG",
                                          args, NLSUtil.getClientLocale());

    return inlineMsg;
  }

  /**
   * Set the OMS storage name.
   * @param omsStorageName
   */
  public void setOMSStorageName(String omsStorageName)
  {
    m_omsStorageName = omsStorageName;
  }

  /**
   * Get the OMS storage name.
   */
  public String getOMSStorageName()
  {
    return m_omsStorageName;
  }

  /**
   * Set the OMS storage path.
   * @param omsStoragePath
   */
  public void setOMSStoragePath(String omsStoragePath)
  {
    m_omsStoragePath = omsStoragePath;
  }

  /**
   * Get the OMS storage path.
   */
  public String getOMSStoragePath()
  {
    return m_omsStoragePath;
  }

  /**
   * The map is created lazily with the writable agent type. The tenant id and usage mode are then
   * written on each call so the region sees current values; getUsageMode turns a null mode into
   * "Dedicated".
   */
  public Map getWritableAgentStorageInputMap()
  {
    if(m_wAgInputMap == null) {
      m_wAgInputMap = new HashMap<String, Object>();
      m_wAgInputMap.put(UIUtil.AGENT_TYPE, UIUtil.WRITABLE_AGENT);
    }

    m_wAgInputMap.put("selectedTenantId", getSelectedTenantId());
    m_wAgInputMap.put("usageMode", getUsageMode());

    return m_wAgInputMap;
  }

  public int getPopupWidth() {
    return 350;
  }

  /**
   * Checks whether the selected OMS Storage Location is accessible.  If it is
   * not, an error is thrown; when hosts without preferred credentials are
   * reported, the error lists those hosts.
   * @return null if the location is accessible
   */

  public String checkOMSLocAccessibility() {
    String errorMsg = null;
    try {
    UIUtil.setSwlibContext();
    AbstractStoragePlugin asp = getOMSStoragePlugin();
    // A name with no stored location is reported through
    // StorageAdminUtil.throwLocNotFoundException before the accessibility check runs.
    StorageLocation sl = asp.getStorageLocation(m_selectedOMSLocName);
    if(sl == null) {
      StorageAdminUtil.throwLocNotFoundException(m_selectedOMSLocName);
    }
    ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl);
    }
    catch (LocationAccessException lae){
      // The exception's flags carry a message key and the list of OMS hosts lacking preferred
      // credentials. Each host becomes one HTML list item; for example, hosts a and b give
      // <li>a</li><li>b</li> after the localized message.
      if(lae instanceof LocationAccessExceptionImpl) {
        LocationAccessExceptionImpl laei = (LocationAccessExceptionImpl)lae;
        Map excFlags = laei.getFlags();
        if(excFlags != null) {
          ResourceKey rk = (ResourceKey)excFlags.get("FLAG_OMS_HOSTS_WO_PREF_CRED_RK");
          List<String> omsHostsWithoutPrefCredSet = (List<String>)excFlags.get("FLAG_OMS_HOSTS_WO_PREF_CRED");
          String message = rk.localize(NLSUtil.getClientLocale());
          String compose = "<ul>";
          for(int i = 0; i < omsHostsWithoutPrefCredSet.size(); i++) {
          compose += "<li>" + omsHostsWithoutPrefCredSet.get(i) + "</li>";
        }
          String msg = "<html><body>"+ message +"<br><ul>"+ compose+"</ul></body></html>";
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
      }
     }

      // If no flags are present concatenate error messages
      List<String> errList = new ArrayList<String>();
      // Without flags, the exception's messages are localized in the execution context's locale
      // and joined into one error.
      lae.localizeMessages(getLocale(), errList);
      errorMsg = SWLibUtil.getErrorMessage(errList);
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMsg), null);
    }
    catch (StorageException | ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, "Error checking location accessibility");
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return errorMsg;
  }

  /**
   * Saves the OMS Storage Location for this tenant.  Relative paths are
   * rejected, and the location must be accessible before it is saved.
   */

  public void saveOMSStorage() {

    // The root tenant must have a writable location before any tenant location is saved.
    checkRootLocCreated();

    // Any path beginning with ".", such as "./swlib" or "../swlib", is rejected as relative.
    if(m_omsStoragePath.startsWith(".") || m_omsStoragePath.startsWith("..")) {
      Object[] args = new Object[] { m_omsStoragePath };
      String errorMessage =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "INVALID_RELATIVE_LOC_PATH_SYNTAX",
                                  args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(errorMessage),
                                       new LocalizedMessage(errorMessage));
    }
    else {
      try {
        UIUtil.setSwlibContext();
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        EMCredentialReference newCredRef = m_newOMSLocCred;
        EMCredentialReference updatedCredRef  = null;
        // A credential entered as new is first saved under the name typed in the segment. The
        // result is then copied into a credential for Software Library stripe usage, which the new
        // location references; when no credential was chosen, the location gets none.
        if(newCredRef != null) {
          if(newCredRef instanceof EMCredentialReferenceForNewCred) {
             EMCredentialReferenceForNewCred newCredRefUnsaved = (EMCredentialReferenceForNewCred) newCredRef;
             newCredRef = AdminUtil.saveNewCred(m_credsSegmentBean.getNewcredname(), newCredRefUnsaved);
          }
          updatedCredRef =  AdminUtil.copyCredToNewCredOfSwlibStripeUsage(newCredRef, true);
        }
        AbstractStorageLocation sl = (AbstractStorageLocation)asp.newStorageLocation(m_omsStorageName,
                                                                                     m_omsStoragePath, null, updatedCredRef, m_selectedTenantId);
        // Validation and the accessibility check run before the save, and the commit follows the
        // save directly, so a location that fails either check is not stored.
        AdminUtil.doWriteableStorageLocationValidation(sl);
        ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl);
        asp.saveStorageLocation(sl);
        conn.commit();
        // Statistics are refreshed after the commit; a failure there is only logged, because the
        // location is already saved.
        try {
          sl.refreshLocationStats();
        }
        catch (StorageException se) {
          s_log.severe("Error was encountered during the refresh of " +
            "the location statistics for location : " + m_omsStorageName, se);
        }
        m_omsLocs = getOMSConfiguredLocations(null);
      }
      catch (Exception e) {
        SWLibUtil.throwEMException(e, "An error was encountered during the save of the oms storage");
      }finally {
        UIUtil.clearSwlibContext();
      }
    }
  }

  /**
   * A trust of 0 sets the tenant's configuration together with a storage plugin; any other trust
   * value updates only the trust, and the plugin argument is then not passed on. Afterwards the
   * tenant record is reloaded, since shared or dedicated decides which list
   * getOMSConfiguredLocations returns, and the list is re-read.
   */
  public void updateStorageTenantConfig(String tenantId, int tenantTrust, StoragePluginType pluginType) {
    StorageManagerImpl sm = null;

    try
      {
      UIUtil.setSwlibContext();
      sm = (StorageManagerImpl)getStorageManager();
      if (tenantTrust == 0) {
        sm.updateStorageTenantConfig(tenantId, tenantTrust, pluginType);
      }
      else {
        sm.updateStorageTenantTrust(tenantId, tenantTrust);
      }
      Map tenants = TenantUtil.getAllSwlibTenantsMap();
      m_swlibTenant = (SwlibTenant)tenants.get(m_selectedTenantId);
      m_omsLocs = getOMSConfiguredLocations(null);
      m_selectedOMSLoc = null;
    }
    catch (StorageException | ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, "An error was encountered during the updating tenant configuration");
    } catch (EMSecLocalizedException e) {
      SWLibUtil.throwEMException(e, "An error was encountered during the update of tenant status");
  }
      finally {
        UIUtil.clearSwlibContext();
      }
    }

  /**
   * Sets the tenant's storage plugin to agent when the tenant has no OMS
   * locations left.
   */
  public void updateStorageTenantPlugin() {
    // Looks up the tenant's own OMS locations again; only a null or empty result triggers the
    // switch to AGENT.
    List list = getOMSStorageLocationsOfTenant();
    if (list == null || (null != list && list.size() == 0)) {
      StorageManagerImpl sm = null;
      try {
        UIUtil.setSwlibContext();
        sm = (StorageManagerImpl)getStorageManager();
        sm.updateStorageTenantPlugin(this.getSelectedTenantId(), StoragePluginType.AGENT);
      }
      catch (StorageException | ComponentException | SQLException e) {
        SWLibUtil.throwEMException(e, "An error was encountered during the update of tenant plugin");
      }
      finally {
        UIUtil.clearSwlibContext();
      }
    }
  }

  public EntitySelParam getEntitySelParam() {
    return m_entSelParam;
  }

  private AbstractStoragePlugin getOMSStoragePlugin() throws StorageException
  {
    return StorageAdminUtil.getOMSStoragePlugin();
  }

  private StorageManager getStorageManager() {
    return StorageAdminUtil.getStorageManager();
  }

  /**
   * Reimport stays disabled until a row is selected.
   */
  public boolean isReimportDisabled()
  {
    return m_selectedOMSLoc == null;
  }

  public boolean isCheckAccessibilityOMSLocEnabled()
  {
    return m_selectedOMSLoc != null;
  }
  
  public UIOMSStorageLocation getSelectedOMSLoc() {
    return m_selectedOMSLoc;
  }


  /**
   * Editing is allowed for a selected row in any status except MIGRATING.
   */
  public boolean isEditOMSLocEnabled() {
    boolean result = false;
    if (m_selectedOMSLoc != null) {
      UIOMSStorageLocation lc = m_selectedOMSLoc;
      LocationStatusType lst = LocationStatusType.fromCode(lc.getStatusCode());
      if (!LocationStatusType.MIGRATING.equals(lst))
        result = true;
    }
    return result;
  }

  /**
   * Removal needs a selected row that is not migrating, and StorageAdminUtil.isUploadLocRemovable
   * must agree for this tenant; the REMOVE rule's code 100 itself accepts any status. Errors are
   * logged and leave the button disabled.
   */
  public boolean isRemoveOMSLocEnabled() {

    boolean result = false;
    if (m_selectedOMSLoc != null) {
      UIOMSStorageLocation lc = m_selectedOMSLoc;
      LocationStatusType lst = LocationStatusType.fromCode(lc.getStatusCode());
      if (!LocationStatusType.MIGRATING.equals(lst)) {
        try {
          UIUtil.setSwlibContext();
          result = new Button(StorageConfigTabButtons.REMOVE).isEnabled(m_selectedOMSLoc)
          && StorageAdminUtil.isUploadLocRemovable(m_selectedOMSLoc.getName(), StoragePluginType.OMS, this.getSelectedTenantId());
        }
        catch (Exception e) {
          s_log.severe("An error was encountered while checking if location can be removed. Reason : "  +
            e.getMessage(), new Object[0]);
        }
        finally {
          UIUtil.clearSwlibContext();
        }
      }
    }
    return result;
  }

  /**
   * True when a row name is set, the OMS plugin is configured, and the tenant has another active
   * OMS upload location or any active agent location to move files to. Errors are logged and give
   * false.
   */
  private boolean isLocsAvailable() {
    try {
      UIUtil.setSwlibContext();

      if(m_selectedOMSLocName == null) {
        return false;
      }
      return isOMSLOCConfigured() &&
        (StorageAdminUtil.getOtherActiveUploadLocs(m_selectedOMSLocName, UIUtil.OMS, m_selectedTenantId).size() > 0 ||
         StorageAdminUtil.getActiveAgentLocs(m_selectedTenantId).size() > 0);

    }
    catch (Exception e) {
      s_log.severe("An error was encountered while checking if location can be removed. Reason : "  +
        e.getMessage(), new Object[0]);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    
    return false;
  }

  /**
   * Enabled only when the selected row's status code equals the INACTIVE code.
   */
  public boolean isActivateOMSLocEnabled()
  {
    return new Button(StorageConfigTabButtons.ACTIVATE).isEnabled(m_selectedOMSLoc);
   }

  /**
   * Enabled only when the selected row's status code equals the ACTIVE code.
   */
  public boolean isDeactivateOMSLocEnabled()
  {
    return new Button(StorageConfigTabButtons.DEACTIVATE).isEnabled(m_selectedOMSLoc);
   }

  /**
   * Quota can be allocated only for a selected row that is not migrating and is ACTIVE (the
   * deactivate rule), and only when quotas are enabled.
   */
  public boolean isAllocateQuotaEnabled()
{
    if(null != getSelectedOMSLoc() && isEditOMSLocEnabled() && isDeactivateOMSLocEnabled()) {
      return isQuotaEnabled();
    }

    return false;
}

  public boolean isQuotaEnabled() {
    return QuotaUtil.isQuotaEnabled();
  }

  /**
   * @return the isTenantEnabled
   */
  public boolean isTenantEnabled() {
    return TenantUtil.isTenantEnabled();
  }


  public boolean isTwoSystemUpgrade() {
    return m_is2systemUpgrade;
  }

  /**
   * Button rules for the storage table. Each constant carries a multi-select flag, false for all
   * three, and the status code a row needs; the code 100 is a wildcard that Button.isEnabled
   * accepts for any status.
   */
  public static enum StorageConfigTabButtons {

    // Code 100 enables the button for any location status
    REMOVE(false, 100),
    ACTIVATE(false, LocationStatusType.INACTIVE.getCode()),
    DEACTIVATE(false,LocationStatusType.ACTIVE.getCode());

    boolean m_multiSelect;
    int m_code;
    StorageConfigTabButtons(boolean isMultiSelect, int code) {
      m_multiSelect = isMultiSelect;
      m_code = code;
    }
    public boolean isMultiSelect() { return m_multiSelect; }
    public int getCode() { return m_code; }
   }

  /**
   * Wraps one StorageConfigTabButtons rule so the page can ask whether a given row enables that
   * button.
   */
  public class Button {
    StorageConfigTabButtons m_button = null;

    public Button(StorageConfigTabButtons button) {
      m_button = button;
    }

    /**
     * A row enables the button when its status code matches the rule's code or the rule's code is
     * 100. For example, ACTIVATE with an INACTIVE row gives true and with an ACTIVE row gives
     * false; a null row gives false.
     */
    public boolean isEnabled(BaseStorageLocation selectedRows) {
        if (selectedRows != null &&
                  (selectedRows.getStatusCode() == m_button.getCode() ||
                  m_button.getCode() == 100)) {
            return true;
      }
      return false;
    }
  }

  /**
   * Makes two checks on the upgrade DAO: true only for a two-system upgrade whose locations are
   * all still unreconfigured. The second query runs only when the first is true.
   */
  private boolean is2systemUpgrade() {
    boolean is2System = false;
    UpgradeDAO dao = setContextAndGetDao();
    try {
      is2System = dao.is2SystemUpgrade();
    }
    catch (Exception e) {
      throwPageLoadException(e);
    }

    if (!is2System) {
      return false;
    }

    boolean allLocationsUnreconfigured = false;
    try {
      allLocationsUnreconfigured = dao.allLocationsUnreconfigured();
    }
    catch (Exception e) {
      throwPageLoadException(e);
    }
    return allLocationsUnreconfigured;
  }

  /**
   * Builds a Software Library context from the EM execution context's connection and user,
   * installs it as the ProvisioningRequest context, and gives the DAO the same context.
   */
  private UpgradeDAO setContextAndGetDao() {
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    ProvisionContext pc = null;
    try {
      pc = new SWLibContext(emCtx.getConnection(), emCtx.getEMUser());
    }
    catch (SQLException se) {
      throwPageLoadException(se);
    }
    ProvisioningRequest.setContext(pc);
    UpgradeDAO dao = new UpgradeDAO(pc);
    return dao;
  }

  /**
   * Reports a page-load failure through SWLibUtil.throwEMException, adding the cause's message to
   * a fixed prefix.
   */
  private void throwPageLoadException(Exception e) {
    SWLibUtil.throwEMException(e, "Internal Error: Unable to load the page. Reason - " +
                                  e.getMessage());
  }

  /**
   * With exactly one OMS location, its statistics are refreshed at once and a confirmation message
   * is stored. With any other count, zero included, a refresh job is submitted and recorded for
   * getConfMsgWithJob. When m_omsLocs is null nothing happens and null is returned; the job branch
   * also returns null.
   */
  public String refreshLocationStats() {
    String msg = null;
    Locale loc = NLSUtil.getClientLocale();
    String plugin =
      UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_STORAGE", loc);
    Object[] args = new Object[]{plugin};
    try {
      UIUtil.setSwlibContext();
      if (null != m_omsLocs) {
        if (m_omsLocs.size() == 1) {
          AbstractStoragePlugin asp = getOMSStoragePlugin();
          asp.refreshLocationStats();
          m_omsLocs = getOMSConfiguredLocations(null);
          msg =
              UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                        "REFRESH_CONFIRMN_MSG", args, loc);
          setConfMsg(msg);
        }
        else
        {
          Job job = submitRefreshLocationStatsJob();
          setLastSubmittedJob(job);
        }
      }
    }
    catch (Exception e) {
      // On failure the error is logged and the dialog shows a generic error message.
      s_log.severe("Internal Error: Reason - ", e);
      msg =
          UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                    "GENERIC_ERR_MSG", loc);
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(msg),
                                       new LocalizedMessage(msg));
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return msg;
  }
  
  /**
   * Submits the statistics refresh job for the OMS plugin type; the job is returned but not
   * recorded here.
   */
  public Job submitRefreshLocationStatsJob() {
    Job job = null;
    try {
      UIUtil.setSwlibContext();
      job = LocationStatisticsRefresh.submitLocStatsRefreshJob(StoragePluginType.OMS.toString());
    }
    catch (ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

  /**
   * Needs a last submitted job; unlike getJobName, it has no null guard.
   */
  public String getJobExecutionId() {
    return m_lastSubmittedJob.getExecutionId();
  }

  public String getJobName() {
    return null != m_lastSubmittedJob?m_lastSubmittedJob.getJobName():"";
  }

  /**
   * Chooses the confirmation text by the last job's type; with no job, both name and type are
   * empty and the result is "". A SwlibRegisterMetadata job whose name starts with "REIMPORT" must
   * be tested before the plain SwlibRegisterMetadata case: a job named REIMPORT_1 gets the
   * reimport message, and any other name gets the first-location message. Unknown types give "".
   */
  public String getConfMsgWithJob() {
    String jobName = getJobName();
    String jobType = null != m_lastSubmittedJob?
      m_lastSubmittedJob.getJobType(): "";
    String confMsg ="";
    if ("SwlibTenantPurge".equals(jobType)) {
      Object[] args = new Object[]{jobName};
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "PURGE_JOB_SUBMIT_MSG", args, NLSUtil.getClientLocale());
    }
    else if ("SwlibMigrateFiles".equals(jobType)) {
      Object [] args = new Object[2];
      args[0] = jobName; 
      // The move message names the selected location, or the new OMS storage name when no row name
      // is set.
      args[1] = (null != getSelectedOMSLocName())?getSelectedOMSLocName():getOMSStorageName();
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_JOB_SUBMIT_MSG", args, NLSUtil.getClientLocale());
    }
    else if ("SwlibMigrateTenantFiles".equals(jobType)) {
        Object [] args = new Object[2];
        args[0] = jobName; 
        args[1] = getOMSStorageName();
        confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "TENANT_MOVE_JOB_SUBMIT_MSG", args, NLSUtil.getClientLocale());
    }
    else if (jobName.startsWith("REIMPORT") && 
      "SwlibRegisterMetadata".equals(jobType)) {
      Object[] args = new Object[]{jobName};
      confMsg =  UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REIMPORT_ON_OMS_LOC_SUCC_MSG", args, NLSUtil.getClientLocale());
    }
    else if ("SwlibRegisterMetadata".equals(jobType)) {
      String locName = getOMSStorageName();
      String locPath = getOMSStoragePath();
      Object[] args = new Object[]{locName, locPath, jobName};
      confMsg =  UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_LOC_CONFG_COMPLETION_MSG", args, NLSUtil.getClientLocale());
    }
    else if ("SwlibRefreshLocationStats".equals(jobType)) {
      String plugin =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_STORAGE", NLSUtil.getClientLocale());
      Object[] args = new Object[]{plugin};
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_JOB_CONFIRMN_MSG", args, NLSUtil.getClientLocale());
    }

    return confMsg;
  }

  public void setLastSubmittedJob(Job job) {
    m_lastSubmittedJob = job;
  }

  public void setRefreshNeeded(boolean m_refreshNeeded) {
    this.m_refreshNeeded = m_refreshNeeded;
  }

  /**
   * One-shot read: a pending true is returned once and then reset, so later calls return false
   * until setRefreshNeeded(true) is called again.
   */
  public boolean isRefreshNeeded() {
    if (m_refreshNeeded) {
      m_refreshNeeded = false;
      return true;
    }
    return m_refreshNeeded;
  }

  public String getMigDestPluginType() {
    return m_migDestPluginType;
  }

  /**
   * Sets up the move dialog. A given type is used as the destination kind. With null, the
   * allowed-destination flags are computed and OMS is preferred over the writable agent; when
   * neither has a location, the previous kind is kept. The candidates for that kind are then
   * loaded and the first one preselected, or null when there are none.
   */
  public void prepareForTenantMigration(String type) {
    try {
      UIUtil.setSwlibContext();
      if (type != null) {
        setMigDestPluginType(type);
      }
      else {
        List<BaseStorageLocation> otherOMSlocs = StorageAdminUtil.getOtherActiveUploadLocs(m_selectedOMSLocName, UIUtil.OMS, m_selectedTenantId);
        List<BaseStorageLocation> agentLocs = StorageAdminUtil.getActiveAgentLocs(m_selectedTenantId);
        m_moveToOMSAllowed = otherOMSlocs != null && otherOMSlocs.size() > 0 ? true : false;
        m_moveToAgentAllowed =  agentLocs != null && agentLocs.size() > 0 ? true : false;
        if (m_moveToOMSAllowed) {
          setMigDestPluginType(UIUtil.OMS);
        }
        else if (m_moveToAgentAllowed) {
          setMigDestPluginType(UIUtil.WRITABLE_AGENT);
        }
      }
      m_movingToLocs = StorageAdminUtil.getLocsForMigration(m_migDestPluginType, m_cWritableMechanism, m_selectedOMSLocName, m_selectedTenantId);
      m_movingToLoc = (m_movingToLocs!= null && m_movingToLocs.size()>0)?m_movingToLocs.get(0).getName():null;
    }
    catch (ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, "Error checking preparing migration jobs");
    }
    finally {
      UIUtil.clearSwlibContext();
    }
  }

  public void setMigDestPluginType(String type) {
    m_migDestPluginType = type;
  }

  /**
   * Turns each candidate into a choice whose value and label are both the location name.
   */
  public List<SelectItem> getMovingToLocs() {
    List<SelectItem> locs  = new ArrayList<SelectItem>();
    String name = null;
    for(BaseStorageLocation omsLoc : m_movingToLocs) {
      name = omsLoc.getName();
      locs.add(new SelectItem(name, name));
    }
    return locs;
  }

  public void setMovingToLoc(String movingToLoc) {
    m_movingToLoc = movingToLoc;
  }

  public String getMovingToLoc() {
    return m_movingToLoc;
  }

  public boolean isMoveToOMSAllowed() {
    return m_moveToOMSAllowed;
  }

  public boolean isMoveToAgentAllowed() {
    return m_moveToAgentAllowed;
  }

  /**
   * Linear search of the candidates for m_movingToLoc; returns null when that name is not among
   * them.
   */
  public String getMovingToLocFreeSpace() {
    String freeSpace = null;
    for(BaseStorageLocation loc : m_movingToLocs) {
      if(loc.getName().equals(m_movingToLoc)) {
        freeSpace = loc.getAvailableSpace();
        break;
      }
    }
    return freeSpace;
  }

  public String getMovingToLocLastComputed() {
    String lastComputed = null;
    for(BaseStorageLocation loc : m_movingToLocs) {
      if(loc.getName().equals(m_movingToLoc)) {
        lastComputed = loc.getLastComputed();
        break;
      }
    }
    return lastComputed;
  }

  /**
   * Refuses further action on the selected location while any job is migrating files to it: a
   * non-zero count from findMigrateToJobs raises LOC_PENDINGMIGJOBS_ERR. The count is tested after
   * the context is cleared.
   */
  public void checkRelatedMigJob() {
    boolean isAllowed = false;
    String locName = m_selectedOMSLoc.getName();
    try {
    UIUtil.setSwlibContext();
    AbstractStoragePlugin asp = getOMSStoragePlugin();
      int cnt = 0;
      cnt = ((OMSStoragePluginImpl)asp).findMigrateToJobs(locName);
      isAllowed = (cnt == 0);
    }
    catch (ComponentException | SQLException | StorageException e) {
      SWLibUtil.throwEMException(e, "Error checking pending migrating jobs");
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    if(!isAllowed) {
      Object [] args = new Object[]{locName};
      String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_PENDINGMIGJOBS_ERR", args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(cm), new LocalizedMessage(cm));
    }
  }

  public boolean isRootUser() {
    return m_rootUser;
  }

  /**
   * A null map is ignored, leaving the previous tenant and mode. Otherwise both are replaced, and
   * a missing key gives null.
   */
  public void setInputMapParam(Map inputMap) {
    if(inputMap != null) {
      m_inputMapForTenantView = inputMap;
      m_selectedTenantId = (String)m_inputMapForTenantView.get("tenantId");
      this.setUsageMode((String)m_inputMapForTenantView.get("usageMode"));
    }
  }

  /**
   * The success message names the tenant held in m_swlibTenant, not the tenantId argument.
   */
  public String deConfigureTenant(String tenantId) {
    StorageManagerImpl sm = null;
    try {
      UIUtil.setSwlibContext();
      sm = (StorageManagerImpl)this.getStorageManager();
      sm.deConfigureTenant(tenantId);
    }
    catch (ComponentException | SQLException | StorageException e) {
        SWLibUtil.throwEMException(e, "An error was encountered during the update of tenant status");
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    Object[] args = new Object[]{getSelectedTenantName()};
    String inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "DECONFG_TEN_SUCC_MSG",
                                          args, NLSUtil.getClientLocale());
    return inlineMsg;
  }


  public boolean isAgentRegionActive() {
     return (null != m_cWritableMechanism && m_cWritableMechanism.equals(SwlibTenantAdminPageModel.AGENT_WRITABLE));
  }

  public void setSelectedOMSLocName(String selectedOMSLocName)
  {
    m_selectedOMSLocName = selectedOMSLocName;
  }

  /**
   * While a location is being added or the tenant configured, this returns the name typed for the
   * new location, from the agent or OMS field according to the mechanism. For any other action, or
   * none, it returns the selected row's name.
   */
  public String getCurrentLocName() {
    String locName = null;
    
    if(null != m_currAction && 
       (m_currAction.equals(SwlibTenantAdminPageModel.Action.OMS_LOC_ADD) ||
        m_currAction.equals(SwlibTenantAdminPageModel.Action.CONFIG_TENANT))) {
      if(null != m_cWritableMechanism && m_cWritableMechanism.equals(SwlibTenantAdminPageModel.AGENT_WRITABLE)) {
          locName = m_storageName;
      }
      else {
        locName = m_omsStorageName;
      }
    }
    else {
      locName = m_selectedOMSLocName;
    }

    return locName;
  }

  /**
   * A null mechanism counts as OMS here.
   */
  public String getCurrentStorageTypeStr() {
    String pluginStr = null;
    if(null != m_cWritableMechanism && m_cWritableMechanism.equals(SwlibTenantAdminPageModel.AGENT_WRITABLE)) {
      pluginStr = StoragePluginType.AGENT.toString();
    }
    else {
      pluginStr = StoragePluginType.OMS.toString();
    }

    return pluginStr;
  }

    /**
     * Fetches a fresh quota bean on each call for the current location name and tenant, and keeps
     * it for allocateQuota. A mechanism other than AGENT_WRITABLE selects OMS; AGENT_WRITABLE or a
     * null mechanism selects AGENT, unlike getCurrentStorageTypeStr, which treats null as OMS.
     */
    public ComponentQuotaBean getComponentQuotaBean()
    {
        try {
            UIUtil.setSwlibContext();
            if(null != m_cWritableMechanism && !m_cWritableMechanism.equals(SwlibTenantAdminPageModel.AGENT_WRITABLE))
        {
                m_componentQuotaBean =
                        QuotaUtil.getComponentQuotaBean(getCurrentLocName(), StoragePluginType.OMS.toString(), m_selectedTenantId);
      }
      else
      {
                m_componentQuotaBean =
                        QuotaUtil.getComponentQuotaBean(getCurrentLocName(), StoragePluginType.AGENT.toString(), m_selectedTenantId);
      }
    }
    catch (Exception se)
    {
      SWLibUtil.throwEMException(se, "Internal Error: Unable to fetch ComponentQuotaBean. Reason - " +
                                     se.getMessage());
    }
        finally {
            UIUtil.clearSwlibContext();
      }

        return m_componentQuotaBean;
    }

    /**
     * Saves only when a bean exists and at least one assignee was altered, then stores a success
     * message naming the selected location or the current name. The selection is cleared whether
     * or not anything was saved.
     */
    public void allocateQuota()
    {
        try
        {
            if (null != m_componentQuotaBean && m_componentQuotaBean.getAlteredAssignees().size() > 0)
      {
                m_componentQuotaBean.save();
                String sucMsg =
                        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_SUCCESS_MSG", new String[] { null != m_selectedOMSLocName?m_selectedOMSLocName:getCurrentLocName() },
                                                  NLSUtil.getClientLocale());
                setConfMsg(sucMsg);
            }
        }
        catch (EMSecLocalizedException e)
        {
            String errMsg =
                    UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_FAILED_MSG", new String[] {},
                                              NLSUtil.getClientLocale());
            SWLibUtil.throwEMException(e, errMsg + e.getMessage(NLSUtil.getClientLocale()));
        }
        m_selectedOMSLoc = null;
    }

    public String getConfMsg() {
        return m_confMsg;
    }

    public void setConfMsg(String confMsg) {
        m_confMsg = confMsg;
    }

    public boolean isPurgeReqd() {
        try  {
            UIUtil.setSwlibContext();
            return StorageAdminUtil.isPurgeReqd(StoragePluginType.OMS);
        }
        catch (ComponentException | SQLException e) {
            SWLibUtil.throwEMException(e, null);
        }
        finally {
            UIUtil.clearSwlibContext();
        }

        return false;
    }


  /**
   * Wraps a SQLException from the execution context in an EMSystemException with generic text; the
   * cause is not attached.
   */
  private Connection getConnection() {
    try {
      return EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error getting connection"),
                                  new LocalizedMessage("Please see the log for details"));
    }
  }


  private Locale getLocale() {
    return EMExecutionContext.getExecutionContext().getLocale();
  }


    public SwlibTenant getTenant() {
        return m_swlibTenant;
    }

  /**
   * Rebuilds the list as a single host bean for the selected host, set to always save a newly
   * entered credential. saveAgentLocation reads this entry, so the list must be requested before
   * saving.
   */
  public List getHostList(){
    m_hosts.clear();
    RfbHostBean rfb = new RfbHostBean(m_hostName);
    rfb.setAlwaysSaveNewCred(true);
    m_hosts.add(rfb);
    return m_hosts;
  }

  public boolean isShowTree(){
    return true;
  }

  public String getSelectionType(){
    return "single";
  }


  /**
    * Set Storage name for Writable Agent
    */
   public void setStorageName(String name) {
    m_storageName = name;
   }
  /**
    * Get Storage name for Writable Agent
    */
   public String getStorageName() {
     return m_storageName;
   }

  
  /**
   * Writable agent
   * Set the selected host name
   * @param hostname
   */
  public void setSelectedHostName(String hostname){
    m_hostName = hostname;
  }
  /**
   * Writable agent
   * Set the selected location on the host
   * @param loc
   */
  public void setSelectedLocation(String loc) {
    m_loc = loc;
  }
  /**
   * Writable Agent
   * Get the selected Host name
   */
  public String getSelectedHostName(){
    return m_hostName;
  }
  /**
   * Get the selected location
   */
  public String getSelectedLocation(){
    return m_loc;
  }
  /**
   * Writable Agent
   * Sets the location from the row selected in the host path browser;
   * the selected row must be a directory.
   */
  public void setSelectedLocation(List selFiles){
    if(selFiles != null) {
      Map oneRow    = (Map)selFiles.get(0);
      // Only the first selected row is read, and its isDirectory entry must be present because it
      // is unboxed.
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      if(!isDir) {
        String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR", NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null, null);
      }
      // Path and name are joined with no separator added; for example, path "/u01/app/" and name
      // "swlib" give "/u01/app/swlib".
      String parentPath = (String)oneRow.get("path");
      String filename   = (String)oneRow.get("name");
      m_loc             = parentPath + filename;
    }
    else{
      m_loc = null;
    }
}

  /**
   * Saves the Agent Location for this tenant.
   */
  public boolean saveAgentLocation()
  {
    // Requires a root writable location and a host list built by getHostList, whose first bean
    // supplies the credential. Returns false whenever it returns normally.
    checkRootLocCreated();
    try {
      UIUtil.setSwlibContext();
      StorageAdminUtil.saveTenantAgentLocation(m_selectedTenantId,
                                               m_storageName,
                                               m_hostName,
                                               m_loc,
                                               m_hosts.get(0).getCredentialReference());
    }
    catch (ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return false;
  }

  /**
   * Guard used before any tenant location is saved: throws ROOTSWLIB_NOT_CONFIGUED_MSG when no
   * writable Software Library location is configured.
   */
  public void checkRootLocCreated() {
    if(!isWritableLocConfigured()) {
      String errorMessage =
          UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                    "ROOTSWLIB_NOT_CONFIGUED_MSG",
                                    null, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(errorMessage),
                                       new LocalizedMessage(errorMessage));
    }
  }

  /**
   * Handle Tenant Configuration for selected tenant
   */
  public Job handleTenantConfig() {
    Job fromRootToTenantLocation = null;
    // A Dedicated tenant gets its own location: it is validated and saved, the tenant's plugin is
    // switched with trust 0, and the root-held files are migrated. A Shared tenant only gets a
    // trust update of 1.
    if("Dedicated".equals(m_usageMode)) {
      // The mechanism is compared with the literal "writableagent"; any other value takes the OMS
      // branch.
      if (getCurrentWritableMechanism().equals("writableagent")) {
        // validate the fields and save agent location
        if(m_storageName == null || m_storageName.trim().equals("")) {
          String errorMessage =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                      "INVALID_LOCATIONNAME_ERR", NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR,
                                           new LocalizedMessage(errorMessage),
                                           new LocalizedMessage(errorMessage));
        }
        // The agent location is saved before the plugin switch and the migration, which targets it
        // by m_storageName.
        saveAgentLocation();
        updateStorageTenantConfig(m_selectedTenantId, 0, StoragePluginType.AGENT);
        // Now start the migrate and remove operation for files to
        // agent storage location
        fromRootToTenantLocation = migrateFromRootToAgentTenantLocation();
        // A null job means no root location held this tenant's files, so the direct success
        // message is shown instead of a job confirmation.
        if (fromRootToTenantLocation == null) {
          String detailMsg = null;
          Object[] args = new Object[] { getCurrentLocName(), m_hostName, m_loc };
          detailMsg =
              UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CNFG_AGT_DEDICATED_TEN_SUCC_MSG",
                                        args, NLSUtil.getClientLocale());
          setConfMsg(detailMsg);
        }

      }
      else {
        // validate the fields and save oms location
        if(m_omsStorageName == null || m_omsStorageName.trim().equals("")) {
          String errorMessage =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                      "INVALID_LOCATIONNAME_ERR", NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR,
                                           new LocalizedMessage(errorMessage),
                                           new LocalizedMessage(errorMessage));
        }
        else if(m_omsStoragePath == null || m_omsStoragePath.trim().equals("")) {
          String errorMessage =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                      "INVALID_LOCATIONPATH_ERR", NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR,
                                           new LocalizedMessage(errorMessage),
                                           new LocalizedMessage(errorMessage));
        }
        // saveOMSStorage runs its own root-location and relative-path checks and commits the new
        // location.
        saveOMSStorage();

        // Change the plugin for tenant to OMS

        updateStorageTenantConfig(m_selectedTenantId, 0, StoragePluginType.OMS);

        fromRootToTenantLocation = migrateFromRootToOMSTenantLocation();

        if (fromRootToTenantLocation == null) {
          String detailMsg = null;
          Object[] args =
            new Object[] { m_omsStorageName, m_omsStoragePath };
          detailMsg =
              UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CNFG_OMS_DEDICATED_TEN_SUCC_MSG",
                                        args, NLSUtil.getClientLocale());
          setConfMsg(detailMsg);
        }
      }
      // The migration job, possibly null, is recorded; a statistics refresh job is then submitted
      // without being recorded, so getConfMsgWithJob describes the migration.
      setLastSubmittedJob(fromRootToTenantLocation);
      submitRefreshLocationStatsJob();
      this.setLastSubmittedJob(fromRootToTenantLocation);

    }
    else if("Shared".equals(m_usageMode)) {
      updateStorageTenantConfig(m_selectedTenantId, 1, null);
    }
    // Either mode requests one page refresh.
    this.setRefreshNeeded(true);
    return fromRootToTenantLocation;
  }

  public void setUsageMode(String usageMode) {
    m_usageMode = usageMode;
  }

  /**
   * Stores "Dedicated" when the mode is unset, so later direct reads of m_usageMode also see it.
   */
  public String getUsageMode() {
    if(m_usageMode == null)
      m_usageMode = "Dedicated";
    return m_usageMode;
  }

  /**
   * Returns 20 when the mode is "Shared" and 350 otherwise.
   */
  public int getDialogHeight() {
    if (m_usageMode != null &&
        "Shared".equals(m_usageMode)) {
      return 20;
    }
    return 350;
  }
  

  /**
   * Only a reference to a named credential yields a name, which is cached in m_OMSCredName; any
   * other reference, or none, gives null.
   */
  public String getOMSCredName() {
    if(m_newOMSLocCred != null && 
       m_newOMSLocCred instanceof EMCredentialReferenceForCredName) {
        m_OMSCredName = ((EMCredentialReferenceForCredName)m_newOMSLocCred).getCredName();
        return m_OMSCredName;
    }

    return null;
  }


  /**
   * Copies the credential chosen in the segment into m_newOMSLocCred for saveOMSStorage.
   * Credential errors become application errors carrying the localized message; the action outcome
   * is null.
   */
  public String newLocCred() {
    EMCredentialReference newCredRef = null;
    try {
      m_newOMSLocCred = m_credsSegmentBean.getCredentialReference();
    } catch (EMCredentialException e) {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())),
                                       null, e);
    }
    catch(Exception e) {
      SWLibUtil.throwEMException(e, null);
    }
    return null;
  }

  /**
   * Creates a fresh credential segment for host credentials on the TARGETS stripe. It allows new
   * credentials without always saving them, shows a test button and enforces preferred
   * credentials, then applies the settings and opens in edit mode.
   */
  public void setNewCredBean() {
    try {
      String credSegTitle =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());
      m_credsSegmentBean =
          EMCredentialObjectFactory.createCredsSegmentBean(credSegTitle);
      EMCredentialReference credRef = null;

      m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_credsSegmentBean.setStripeName("TARGETS");
      String title =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SPECIFY_OMS_HOST_CRED_INSTR", NLSUtil.getClientLocale());
      Locale loc = NLSUtil.getClientLocale();
      MessageFormat mf = new MessageFormat(title, loc);
      m_credsSegmentBean.setTitle(title);
      String instrText =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "NEW_LOC_CRED_USAGE_TEXT", NLSUtil.getClientLocale());
      Object[] args = new Object[]{};
      mf = new MessageFormat(instrText, loc);

      // Formatting with no arguments still passes the text through MessageFormat, which turns a
      // doubled apostrophe into one, so can''t becomes can't.
      instrText = mf.format(args);

      m_credsSegmentBean.setInstruction(instrText);

      m_credsSegmentBean.setNewCredAllowed(true);
      
      m_credsSegmentBean.setAuthenticatingTargetType("host");
      m_credsSegmentBean.setAlwaysSaveNewCred(false);
      m_credsSegmentBean.setSearchByCredSet(false);

      m_credsSegmentBean.setShowTestButton(true);
      m_credsSegmentBean.setStripeName("TARGETS");
      m_credsSegmentBean.setEnforcePrefCredsAreSet(true);
      m_credsSegmentBean.applyInputSettings();
      m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    } catch (EMCredentialException e) {
      String ceMsg = e.getMessage(NLSUtil.getClientLocale());
      String msg = null;
      Object[] args = new Object[] { ceMsg };
      msg =
               SWLibUtil.getFormattedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR",
                                            args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, null,
              new LocalizedMessage(msg));

    }
    catch (Exception e) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered. Please check the logs."),
                                  null, e);
    } 
  }

  /**
   * Returns the segment built by setNewCredBean; before that, a new titled bean is built on each
   * call and not kept.
   */
  public EMCredsSegmentBean getCredSegmentBean() {
    EMCredsSegmentBean bean = null;
    if(m_credsSegmentBean != null) {
      return m_credsSegmentBean;
    }
    String title =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_OMS_SEG_TITLE", NLSUtil.getClientLocale());

    bean = EMCredentialObjectFactory.createCredsSegmentBean(title);
    return bean;
  }

  public void setCurrentOmsLoc(UIOMSStorageLocation cLoc) {
    m_selectedOMSLoc = cLoc;
  }

  /**
   * Chooses the popup title: a generic one for a new location, or one naming the selected
   * location.
   */
  public String getCredPopupTitle() {
    if (m_selectedOMSLoc == null) {      
      return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GLOBAL_CRED_FOR_NEW_OMSLOC",
                                                          new String[]{},
                                                          NLSUtil.getClientLocale());
    }

    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GLOBAL_CRED_FOR_OMS",
                                                          new String[] { m_selectedOMSLoc.getName()},
                                                          NLSUtil.getClientLocale());
  }

  
  /**
   * Replaces the credential of the selected OMS location. The chosen credential is saved first
   * when new, then copied into a Software Library stripe usage credential. The location is updated
   * only when that copy's GUID differs from the current one, after which the old credential is
   * deleted. Returns null when no credential is chosen or the GUID is unchanged.
   */
  public String editLocCred() {

    String name = this.getSelectedOMSLocName();

    if(name == null) {
      String errorMessage =
        UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                  "SELECT_LOCATION_ERR", NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(errorMessage),
                                       new LocalizedMessage(errorMessage));
    }
    String newCredRefGuid = null;
    String credRefGuid = null;
    String location = null;
    OMSStorageLocationImpl loc = null; 
    EMCredentialReference newCredRef = null;
    
    try {
      UIUtil.setSwlibContext();

      try {
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        loc = (OMSStorageLocationImpl)asp.getStorageLocation(name);
        credRefGuid = loc.getCredentialRefGuid();
        location = loc.getBasePath();
        newCredRef = m_credsSegmentBean.getCredentialReference();
        // No credential was chosen, so nothing changes; the outer finally still clears the
        // context.
        if(newCredRef == null) {
          return null;
        }
        if(newCredRef instanceof EMCredentialReferenceForNewCred) {
          EMCredentialReferenceForNewCred newCredRefUnsaved = (EMCredentialReferenceForNewCred) newCredRef;
          newCredRef = AdminUtil.saveNewCred(m_credsSegmentBean.getNewcredname(), newCredRefUnsaved);
        }
        EMCredentialReference updatedCredRef =  AdminUtil.copyCredToNewCredOfSwlibStripeUsage(newCredRef, true);
        newCredRefGuid = updatedCredRef.getReferenceGuid();
      }
      catch(Exception e) {
        // Cleanup after a failed step: the copied credential, if one was made, is deleted. A
        // cleanup error is only logged so that the original error is the one reported; when the
        // failure came before the copy, the GUID passed here is null.
        try {
          AdminUtil.deleteSwlibStripeUsageCredential(newCredRefGuid);
        }
        catch(Exception ex) {
          s_log.severe("Could not edit OMS Shared location " + name + " and failed to cleanup " +
                        "credential of guid " + newCredRefGuid + " temporarily created for it. Cause : " +
                        ex.getMessage(), ex);
        }

        // Credential errors keep their localized text and are raised as application errors.
        if (e instanceof EMCredentialException) {
          // rethrow as EMApplicationException
          throw new EMApplicationException(MessageType.ERROR,
                                           new LocalizedMessage(((EMCredentialException) e).getMessage(NLSUtil.getClientLocale())),
                                           null, (EMCredentialException) e);
        }

        SWLibUtil.throwEMException(e, null);
      }

      // Only a GUID that differs from the stored one leads to a location update.
      if(newCredRefGuid != null && !newCredRefGuid.equals(credRefGuid)) {  
          editOMSLoc(name, newCredRefGuid, location, name, loc, newCredRef);
        String storageTypeKey = "OMS_STORAGE";
          // A failure to delete the old credential is logged and the success message is still
          // returned, because the location already points at the new credential.
          try {
            UIUtil.setSwlibContext();
            // On success delete old credential
          AdminUtil.deleteSwlibStripeUsageCredential(credRefGuid);
          }
          catch(Exception e) {
            s_log.severe("While updating credential of the OMS location " + name + 
                        ", could not delete old credential. Cause : " + e.getMessage() + 
                        ". Continuing.", new Object[0]);
          }
        
        String storageType =
          UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, storageTypeKey, NLSUtil.getClientLocale());

        Object[] args = new Object[]
          {storageType, name, location  };

        return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                         "EDIT_OMS_LOC_CRED_SUC_MSG",
                                         args, NLSUtil.getClientLocale());
      }
    }
    catch (ComponentException | SQLException e) {
      SWLibUtil.throwEMException(e, null);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    return null;
  }

  /**
   * Hands the update to StorageAdminUtil and then clears the selection.
   */
  private void editOMSLoc(String name, String credRefGuid, String location, String newName,
                          OMSStorageLocationImpl loc, EMCredentialReference originalCred) {
    StorageAdminUtil.editOMSLoc(name, credRefGuid, location, newName, loc, originalCred);
    m_selectedOMSLoc = null;
  }
}
