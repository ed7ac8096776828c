/*
 * Backs the pages that manage agent file-system storage locations, writable or external, for one
 * selected Software Library tenant. setInputMapParam and initializeTaskFlow fix the agent type,
 * tenant and usage mode. loadAgentLocations then fills m_agentLocs with either the root tenant's
 * locations or the tenant's own, depending on whether the tenant is shared or dedicated. A table
 * selection sets m_selAgentLoc, which the edit, activate, remove, migrate, quota and accessibility
 * actions read; most of them reload the list and reset the selection to null afterwards. Most
 * backend calls run between UIUtil.setSwlibContext and a clearSwlibContext in a finally block, and
 * their failures are passed to SWLibUtil.throwEMException.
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
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.common.util.QuotaUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStoragePluginImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 *  Backing bean for Agent(writable and extAgent) based Storage Location Configuration.
 *
 */
public class AgentTenantStoragePageModel
{
  /**
   * Logger for failures that are recorded but do not stop the action, such as a leftover
   * credential that could not be deleted.
   */
  private static final Logger s_log           = Logger.getLogger("core.swlib.admin.ui");
  /**
   * Name, host and path fields of the add-location form. clearData empties them when the action is
   * ADD; validateInput, saveAgentLocation and the success messages read them.
   */
  String                      m_storageName   = null;
  String                      m_hostName      = null;
  String                      m_loc           = null;
  /**
   * One-entry host list rebuilt by getHostList. saveAgentLocation reads the credential of its
   * first entry, so getHostList must have run before a save.
   */
  List<RfbHostBean>           m_hosts         = new ArrayList<RfbHostBean>();
  /**
   * Action chosen on the page. invokeAction dispatches DELETE, ACTIVATE and DEACTIVATE; setAction
   * treats ADD as a request to reset the form.
   */
  String                      m_action        = null;

  /**
   * Locations shown in the table, reloaded after each change. It is null when the tenant is
   * neither shared nor dedicated, or before a root user's initialization.
   */
  List<UIExternalStorageLocation> m_agentLocs = null;
  /**
   * Candidate destination locations for a migration, filled by prepareForMigration and read by the
   * drop-down and the free-space lookups.
   */
  List<BaseStorageLocation>   m_movingToLocs  = new ArrayList<BaseStorageLocation>();
  /**
   * Name of the chosen destination. prepareForMigration defaults it to the first candidate.
   */
  String                      m_movingToLoc   = null;

  /**
   * Row selected in the location table; null means no selection. Action methods set it back to
   * null after they reload the list.
   */
  UIExternalStorageLocation   m_selAgentLoc   = null;

  //The location (swlib_storage_location) for which the credential is being edited
  UIExternalStorageLocation   m_currentAgentLoc;

  //The cred seg bean used in the edit credential popup dialog
  EMCredsSegmentBean          m_credsSegmentBean      = null;
  /**
   * Agent kind shown by this page. It picks the storage plugin, the message keys and whether
   * writable-only checks run.
   */
  String                      m_agentType             = UIUtil.WRITABLE_AGENT;
  /**
   * Mirror of whether m_agentType is the writable agent, kept in step by setInputMapParam.
   */
  boolean                     m_writableAgent         = false;
  /**
   * Name of the selected location, kept apart from m_selAgentLoc so it survives a selection reset.
   * It serves as the old name in editAGTLoc and as the migration source.
   */
  String                      m_selectedAgentSrcLocName = null;
  /**
   * Schedule given to the purge job.
   */
  Schedule                    m_schedule              = new Schedule();
  
  //The node that was selected in the Location tree panel. 
  //The location stored in the node is referred when showing the entity stored on it
  BaseStorageLocation         m_currentSelTblNode     = null;
  
  //Name used for the location's name text field when the Edit Location popup dialog is shown 
  String                      m_agtEditLocName;

  /**
   * Search parameters for the entity table, rebuilt by setEntitySelParam.
   */
  EntitySelParam              m_entSelParam;
  /**
   * Job recorded by setLastSubmittedJob. The job-name, execution-id and confirmation getters need
   * it set.
   */
  Job                         m_lastSubmittedJob      = null;
  /**
   * Migration destination kind, either OMS or writable agent. moveEntityFilesFromAgentLocation
   * maps it to a storage plugin type.
   */
  private String              m_migDestPluginType     = UIUtil.WRITABLE_AGENT;
  //We do not allow/disable move to OMS or agt options if no valid(active) upload locations of that type exists.
  //We do not actually allow selection to be none of these tho . so check for these variables is done while rendering the page
  boolean                     m_moveToOMSAllowed      = false;
  /**
   * Set by prepareForMigration when another active upload location of the same kind exists for the
   * tenant.
   */
  boolean                     m_moveToAgentAllowed    = false;
  
  /**
   * Tenant id from the task-flow input, used as the key into the tenant map and as the filter for
   * tenant-owned locations.
   */
  private String              m_selectedTenantId;
  /**
   * Tenant looked up by m_selectedTenantId. Its shared or dedicated kind decides which locations
   * are loaded.
   */
  private SwlibTenant         m_swlibTenant;
  
  /**
   * Inline confirmation text set by refreshLocationStats and allocateQuota.
   */
  private String              m_confMsg;
  /**
   * Set on initialization. Only root tenant users get the tenant and location list loaded.
   */
  private boolean             m_rootUser;
  /**
   * Quota bean fetched by getComponentQuotaBean and saved by allocateQuota.
   */
  private ComponentQuotaBean  m_componentQuotaBean;
  /**
   * Usage mode from the input map. getUsageMode falls back to Dedicated.
   */
  private String              m_usageMode;

  /**
   * Performs taskflow level initialization of the backing bean.
   * @return outcome string corresponding to the return from initializeTaskFlow method.
   */
  public String initializeTaskFlow()
  {
    // For a non-root user nothing below runs, so m_swlibTenant and m_agentLocs keep their earlier
    // values.
    m_rootUser = TenantUtil.isRootTenantUser();

    if (m_rootUser)
    {
      try
      {
        UIUtil.setSwlibContext();
        // When the id is missing from the map, get returns null, and loadAgentLocations then needs
        // a tenant to decide what to load.
        Map tenants = TenantUtil.getAllSwlibTenantsMap();
        m_swlibTenant = (SwlibTenant) tenants.get(m_selectedTenantId);
        // Loaded after the tenant is set, because loadAgentLocations branches on the tenant's
        // kind.
        m_agentLocs = loadAgentLocations(null);
        // Each entry into the task flow starts with no row selected.
        m_selAgentLoc = null;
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
    // The same outcome is returned whether or not data was loaded.
    return "ret_initMethod";
  }

  /**
   * Storing the node and rebuilding the search parameters together keeps the entity table in step
   * with the node just clicked.
   */
  public void setCurrentSelTblNodeEx(UIExternalStorageLocation bsl)
  {
    m_currentSelTblNode = bsl;
    setEntitySelParam();
  }

  /**
   * The returned entity param is used to show the entity stored on the location
   */
  public EntitySelParam getEntitySelParam()
  {
    return m_entSelParam;
  }

  /**
   * Builds a read-only search that lists the entities stored on m_currentSelTblNode, which must be
   * set. The search matches both the storage type of the current agent kind and the location's
   * name.
   */
  public void setEntitySelParam()
  {
    String location = m_currentSelTblNode.getName();
    StoragePluginType pt = null;

    // A writable agent searches AGENT storage; any other agent type searches EXTAGENT storage.
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      pt = StoragePluginType.AGENT;
    }
    else
    {
      pt = StoragePluginType.EXTAGENT;
    }
    // Fresh basic and advanced contexts, so no earlier search criteria carry over.
    m_entSelParam = new EntitySelParam(new BasicSearchContext(), new AdvanceSearchContext());
    m_entSelParam.setReadOnly();
    m_entSelParam.hideTitleField(true);
    // The search runs as soon as the entity table loads, with no user action needed.
    m_entSelParam.setExecuteOnLoad(true);

    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_STORED_ON_LBL",
        NLSUtil.getClientLocale());
    m_entSelParam.setPageTitle(title);

    // Each descriptor is both the key and the value. Type, subtype and folder stay visible.
    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>();

    columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);

    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);

    //The remaining columns are added as hidden
    ColumnDescriptor cd = ColumnDescriptor.STATUS;
    cd.setInVisible();
    columns.put(cd, cd);

    cd = ColumnDescriptor.MATURITY;
    cd.setInVisible();
    columns.put(cd, cd);

    cd = ColumnDescriptor.DESCRIPTION;
    cd.setInVisible();
    columns.put(cd, cd);

    cd = ColumnDescriptor.MATURITY;
    cd.setInVisible();
    columns.put(cd, cd);

    cd = ColumnDescriptor.REVISION;
    cd.setInVisible();
    columns.put(cd, cd);

    m_entSelParam.setColumnDescriptors(columns);

    try
    {
      UIUtil.setSwlibContext();
      SearchManagerImpl sm = (SearchManagerImpl) ComponentManagerFactory.getInstance()
          .getSearchManager();
      // Storage-type filter for the plugin chosen above. For example, a writable agent gives
      // AGENT.
      Filter st = sm.createStorageTypeFilter(pt);
      Filter loc = sm.createLocationFilter(location);
      // An AND of both filters, so an entity must be of this storage type and stored on this named
      // location to match.
      ANDFilter andFilter = sm.createANDFilter();
      andFilter.addFilter(st);
      andFilter.addFilter(loc);
      m_entSelParam.setHiddenFilters(andFilter, true);
    }
    catch (Exception e)
    {
      // The full error goes to the log, while the user sees only the generic localized message as
      // both summary and detail.
      s_log.severe("Error was encountered -", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage),
          new LocalizedMessage(errorMessage));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  public void setAGTEditLocName(String name)
  {
    m_agtEditLocName = name;
  }

  public String getAGTEditLocName()
  {
    return m_agtEditLocName;
  }

  /**
   * The URL, host, credential and path getters for the edit dialog all return null when no row is
   * selected.
   */
  public String getAGTEditLocURL()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getURI() : null;
  }

  public String getAGTEditHostName()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getHost() : null;
  }

  /**
   * The storage-type label key is OMS_AGENT_STORAGE for a writable agent and AGENT_STORAGE
   * otherwise. It is formatted with the location name into EDIT_LOCATION_TITLE; with no selection
   * the title is null.
   */
  public String getEditDlgTitle()
  {
    if (m_selAgentLoc != null)
    {
      String id = "AGENT_STORAGE";
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      {
        id = "OMS_AGENT_STORAGE";
      }
      String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id,
          NLSUtil.getClientLocale());
      String name = m_selAgentLoc.getName();
      Object[] args =
      { storageType, name };
      String edTitle = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_LOCATION_TITLE",
          args, NLSUtil.getClientLocale());
      return edTitle;
    }
    return null;
  }

  public String getAGTEditCredRefGUID()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getCredRefGUID() : null;
  }

  public String getAGTEditLocationPath()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getFilePath() : null;
  }

  public String getSelectedAGTLocName()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getName() : null;
  }

  /**
   * Unlike the edit-dialog getters, this one and getSelectedAGTLocPath need a selected row.
   */
  public String getSelectedAGTLocHostName()
  {
    return m_selAgentLoc.getHostName();
  }

  public String getSelectedAGTLocPath()
  {
    return m_selAgentLoc.getFilePath();
  }

  /**
   * Invoked after ok in the Edit Credential popup
   * @return the confirmation message, or null if the credential did not change
   */
  public String editAGTLocCred()
  {
    // Works on m_currentAgentLoc, the row whose credential popup was opened, not on m_selAgentLoc.
    // Its values are captured before any change so the old GUID can be compared and removed.
    String name = m_currentAgentLoc.getName();
    String hostName = m_currentAgentLoc.getHostName();
    String credRefGuid = m_currentAgentLoc.getCredRefGUID();
    String location = m_currentAgentLoc.getFilePath();
    EMCredentialReference newCredRef = null;
    String newCredRefGuid = null;
    Connection conn = null;
    try
    {
      UIUtil.setSwlibContext();
      try
      {
        // Credential chosen or entered in the popup's segment bean.
        newCredRef = m_credsSegmentBean.getCredentialReference();
        if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        {
          // For a writable agent the chosen credential is copied into a new credential for
          // Software Library use. The location then points at the copy's GUID, not the popup's.
          EMCredentialReference updatedCredRef = AdminUtil
              .copyCredToNewCredOfSwlibStripeUsage(newCredRef);
          newCredRefGuid = updatedCredRef.getReferenceGuid();
        }
        else
        {
          // already would have been saved if saving a New Credential Reference
          if (newCredRef.getReferenceGuid() == null)
          {
            EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            svc.saveCredentialReference(emCtx.getConnection(), newCredRef);
          }
          newCredRefGuid = newCredRef.getReferenceGuid();
        }
      }
      catch (EMCredentialException e)
      {
        // Credential errors reach the user with their own localized text as the summary.
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e
            .getMessage(NLSUtil.getClientLocale())), null, e);
      }
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, null);
      }

      // An edit happens only when a new GUID exists and differs from the stored one. For example,
      // picking the credential already in use gives the same GUID, so nothing is updated and null
      // is returned.
      boolean isEdit = newCredRefGuid == null || newCredRefGuid.equals(credRefGuid) ? false : true;
      if (isEdit)
      {
        // The five-argument editAGTLoc takes the record ID from m_selAgentLoc, so this location is
        // made the selection first. Passing its name as both old and new name changes only the
        // credential.
        m_selAgentLoc = m_currentAgentLoc;
        editAGTLoc(name, hostName, newCredRefGuid, location, name);
        String id = "AGENT_STORAGE";
        if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        {
          id = "OMS_AGENT_STORAGE";
          // Only for a writable agent is the old credential deleted, since the location now uses
          // the fresh copy. A failed deletion is logged and the edit still counts as done.
          try
          {
            UIUtil.setSwlibContext();
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
            conn = emCtx.getConnection();
            svc.deleteCredential(conn, credRefGuid);
          }
          catch (Exception e)
          {
            s_log.severe("While updating credential of the agent location " + name
                + ", could not delete old credential." + " Cause : " + e.getMessage()
                + ". Continuing.", new Object[0]);
          }
        }
        // The success message carries the storage-type label, location name, host and path.
        String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id,
            NLSUtil.getClientLocale());
        Object[] args =
        { storageType, name, hostName, location };
        String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
            "EDIT_AGT_LOC_CRED_SUC_MSG", args, NLSUtil.getClientLocale());
        return sucMsg;
      }
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    // Reached when the credential did not change.
    return null;
  }
  
  /**
   * Invoked after ok in the Edit Location popup
   * @return the confirmation message
   */
  public String editAGTLoc()
  {
    // The current name comes from m_selectedAgentSrcLocName and the new name from
    // m_agtEditLocName. Host, credential and path stay as on the selected row.
    String name = m_selectedAgentSrcLocName;
    // These are read before the update, because editAGTLoc resets m_selAgentLoc to null.
    String url = getAGTEditLocURL();
    String hostName = getAGTEditHostName();
    String credRefGuid = getAGTEditCredRefGUID();
    String location = getAGTEditLocationPath();
    
    editAGTLoc(name, hostName, credRefGuid, location, m_agtEditLocName);
    
    String id = "AGENT_STORAGE";
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      id = "OMS_AGENT_STORAGE";
    }
    String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id,
        NLSUtil.getClientLocale());
    // Message arguments hold both the old name and the new one.
    Object[] args =
    { storageType, name, hostName, url, m_agtEditLocName };
    // Cleared once copied into the arguments, so the next edit popup takes its name from
    // prepareForEdit again.
    m_agtEditLocName = null;
    String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_AGT_LOC_SUC_MSG",
        args,NLSUtil.getClientLocale());
    return sucMsg;
  }
  
  /**
   * Builds a fresh location object under newName and saves it over the stored location called
   * name. It keeps the record ID of m_selAgentLoc, which must be set, and the given credential
   * GUID.
   */
  public void editAGTLoc(String name, String hostName, String credRefGuid, String location, String newName)
  {
    try
    {
      UIUtil.setSwlibContext();
      HashMap<String, String> attrs = new HashMap<String, String>();
      // The host goes to the plugin as the HOST_NAME attribute of the new location.
      attrs.put("HOST_NAME", hostName);
  
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      // The stored path is parsed as a URI; a malformed path raises URISyntaxException, which the
      // generic catch handles.
      AbstractStorageLocation sl = asp.newStorageLocation(newName, new URI(location), attrs, null);
      if (sl instanceof AGENTStorageLocationImpl)
      {
        ((AGENTStorageLocationImpl) sl).setCredentialRefGuid(credRefGuid);
      }
      // Copying the existing ID makes the update target the existing record instead of describing
      // a new one.
      sl.setID(m_selAgentLoc.getID());
  
      // For writable locations, validation and the accessibility check run before the update. An
      // exception from either leaves the stored location unchanged.
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      {
        AdminUtil.doWriteableStorageLocationValidation(sl);
        ((AGENTStoragePluginImpl) asp).checkLocationAccessibility((AGENTStorageLocationImpl) sl);
      }
  
      asp.updateStorageLocation(name, sl);
      // After a successful update the table is reloaded and the selection cleared.
      m_agentLocs = loadAgentLocations(null);
      m_selAgentLoc = null;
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

  public Schedule getSchedule()
  {
    return m_schedule;
  }

  /**
   * Reads the agent type, tenant id and usage mode from the task-flow input. A missing agent type
   * falls back to the writable agent.
   */
  public void setInputMapParam(Map inputMap)
  {
    if (null != inputMap)
    {
      m_agentType = (String) inputMap.get(UIUtil.AGENT_TYPE);
      
      setSelectedTenantId((String) inputMap.get("selectedTenantId"));
      setUsageMode((String) inputMap.get("usageMode"));
    }
    if (m_agentType == null)
    {
      m_agentType = UIUtil.WRITABLE_AGENT;
      m_writableAgent = true;
    }
    else
    {
      // For example, an external-agent type gives false here, which turns off the writable-only
      // parts of the page.
      m_writableAgent = (UIUtil.WRITABLE_AGENT).equals(m_agentType)? true : false;
    }
  }

  public String getSelectedSrcAgentLocName()
  {
    return m_selectedAgentSrcLocName;
  }

  /**
   * Statistics getters for the selected row; each returns null when nothing is selected.
   */
  public String getSelectedAgentLocUsedSpace()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getUsedSpace() : null;
  }

  public String getSelectedAgentDelEntUsedSpace()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getDeletedEntitiesUsedSpace() : null;
  }

  public String getSelectedAgentLocLastComputed()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getLastComputed() : null;
  }

  public Job submitPurgeFromAGENTLocationsJob()
  {
    // The timestamp suffix gives each submission its own job name.
    String jobName = "Tenant_PurgeEntityFilesAGENTLoc_" + System.currentTimeMillis();
    Job job = null;
    try
    {
      UIUtil.setSwlibContext();
      // Job type SwlibTenantPurge is the type getConfMsgWithJob matches to pick the purge
      // confirmation.
      job = Job.createForNew(jobName, "SwlibTenantPurge",
          "Purges tenant specific soft-deleted Software Library entities from the repository and their associated files from the configured Agent File System locations");

      // The job is told which storage plugin to purge and which tenant's soft-deleted entities to
      // handle.
      Variable var = new JobVariable("storagePluginType", StoragePluginType.AGENT
          .getKey().toString());
      job.addVariable(var);
      var = new JobVariable("tenantId", getSelectedTenantId());
      job.addVariable(var);
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      // The job targets the host running the current OMS, which must be a known host target.
      String hostName = AdminUtil.getCurrentOMSHostName(emCtx.getConnection());
      try
      {
        // A host that fails the check is turned into an EM exception instead of being submitted.
        AdminUtil.isValidTarget(hostName, "host");
      }
      catch (AdminException ae)
      {
        SWLibUtil.throwEMException(ae, null);
      }

      Target omsHost = new JobTarget(hostName, "host");
      job.addTarget(omsHost);
      // Runs on m_schedule, the schedule the page exposes through getSchedule.
      job.setSchedule(m_schedule);

      JobManager.instance().submitJob(emCtx.getConnection(), job);
    }
    catch (ComponentException | SQLException sqe)
    {
      // Component and SQL failures during submission become a system error that points the user to
      // the log.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "An error was encountered during purge job invocation"), new LocalizedMessage(
          "Please see the log for detail."), sqe);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return job;
  }

  /**
   * Formats the MIGREMOVE_LOCATION_PREFIX pattern with the selected location's name; with no
   * selection the title is null.
   */
  public String getRemoveDlgTitle()
  {
    if (m_selAgentLoc != null)
    {
      Locale loc = NLSUtil.getClientLocale();
      String rmTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
          "MIGREMOVE_LOCATION_PREFIX", loc);
      Object[] args = new Object[1];
      args[0] = m_selAgentLoc.getName();
      MessageFormat mf = new MessageFormat(rmTitle, loc);
      String rmTitleMsg = mf.format(args);
      return rmTitleMsg;
    }
    return null;
  }

  /**
   * Each candidate's name serves as both the value and the label of its drop-down entry.
   */
  public List<SelectItem> getMovingToLocs()
  {
    List<SelectItem> locs = new ArrayList<SelectItem>();
    for (BaseStorageLocation agentLoc : m_movingToLocs)
    {
      locs.add(new SelectItem(agentLoc.getName(), agentLoc.getName()));
    }
    return locs;
  }

  public void setMovingToLoc(String movingTo)
  {
    m_movingToLoc = movingTo;
  }

  public String getMovingToLoc()
  {
    return m_movingToLoc;
  }

  /**
   * Starts migration of a writable location's files through a job. Only an ACTIVE or INACTIVE
   * source is handled; for any other status nothing changes and null is returned.
   */
  public Job moveEntityFilesFromAgentLocation()
  {
    String name = m_selAgentLoc.getName();
    Job job = null;
    String destlocname = m_movingToLoc;
    String hostname = null;
    try
    {
      UIUtil.setSwlibContext();
      hostname = AdminUtil.getCurrentOMSHostName(getConnection());
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      // The status code of the selected row is converted to a type so it can be compared with the
      // allowed states.
      LocationStatusType lst = LocationStatusType.fromCode(m_selAgentLoc.getStatusCode());

      if (LocationStatusType.ACTIVE.equals(lst) || LocationStatusType.INACTIVE.equals(lst))
      {
        // The source is marked migrating before the job is submitted. That status turns off
        // editing and removal in isEditEnabled and isRemoveEnabled.
        asp.setLocationStatusMigrating(name);

        // The destination defaults to agent storage and switches to OMS only when OMS was chosen.
        StoragePluginType destPluginType = StoragePluginType.AGENT;
        if (UIUtil.OMS.equals(m_migDestPluginType))
        {
          destPluginType = StoragePluginType.OMS;
        }
        else if (UIUtil.WRITABLE_AGENT.equals(m_migDestPluginType))
        {
          destPluginType = StoragePluginType.AGENT;
        }
        job = AdminUtil.submitMigrateLocationJob(getConnection(), StoragePluginType.AGENT, name,
            destPluginType, destlocname, true, true);
        // The reload shows the migrating status, and the selection is cleared.
        m_agentLocs = loadAgentLocations(null);
        m_selAgentLoc = null;
      }
    }
    
    catch (AdminException e)
    {
      // Admin failures become a localized message naming the location, plugin type, OMS host and
      // reason. The host is null if reading it was what failed.
      Object[] args =
      { name, StoragePluginType.AGENT.toString(NLSUtil.getClientLocale()), hostname,
          e.getLocalizedMessage() };
      String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
          "MIGRATION_JOB_SUBMISSION_ERRMSG", args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage),
          new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to initiate migrate and remove operation for storage location '"
          + name + "'. Reason: " + e.getMessage());
    }

    finally
    {
      UIUtil.clearSwlibContext();
    }
    return job;
  }

  public String getAgentType()
  {
    return m_agentType;
  }

  /**
   * Get the instruction text rendered at the top of the location add page flow.
   * 
   * @return the text rendered.
   */
  public String getInstructionText()
  {
    // A writable agent gets separate text for shared and dedicated tenants, so m_swlibTenant must
    // be set; every other agent type gets one text.
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      String infoTextKey = m_swlibTenant.isSharedTenant() ? "SHARED_WRITABLE_AGT_INSTR_TEXT"
         : "WRITABLE_AGT_INSTR_TEXT";
      return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, infoTextKey, NLSUtil.getClientLocale());
    }
    else
    {
      return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EXT_AGT_INSTR_TEXT",
          NLSUtil.getClientLocale());
    }
  }

  /**
   * Single selection: only the first row is used, so the list needs at least one entry. Its name
   * is also kept in m_selectedAgentSrcLocName so it outlives the selection reset.
   */
  public void setSelectedAgentLocation(List locs)
  {
    m_selAgentLoc = (UIExternalStorageLocation) locs.get(0);
    m_selectedAgentSrcLocName = m_selAgentLoc.getName();
  }

  public UIExternalStorageLocation getSelectedAgentLocation()
  {
    return m_selAgentLoc;
  }

  public void setStorageName(String name)
  {
    m_storageName = name;
  }

  public String getStorageName()
  {
    return m_storageName;
  }

  public String getStorageType()
  {
    return StoragePluginType.AGENT.toString();
  }

  public void setSelectedHostName(String hostname)
  {
    m_hostName = hostname;
  }

  public String getSelectedHostName()
  {
    return m_hostName;
  }

  public void setSelectedLocation(String loc)
  {
    m_loc = loc;
  }

  public String getSelectedLocation()
  {
    return m_loc;
  }

  /**
   * Validates the writable location's accessibility and checks if any error occurred.
   *
   */
  public String checkWritbleAgentLocAccessibility()
  {
    String errorMsg = null;
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      StorageLocation sl = asp.getStorageLocation(m_selAgentLoc.getName());
      if (sl == null)
      {
        StorageAdminUtil.throwLocNotFoundException(m_selAgentLoc.getName());
      }
      ((AGENTStoragePluginImpl) asp).checkLocationAccessibility((AGENTStorageLocationImpl) sl);
    }
    catch (StorageException e)
    {
      SWLibUtil.throwEMException(e, "Error checking location accessibility");
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return errorMsg;
  }

  /**
   * The first-location message takes precedence over the agent-type choice. For example,
   * firsLocMsg false with an external agent gives SAVE_EXTAGT_LOC_SUCC_MSG, formatted with the
   * form's name, host and path.
   */
  public String getSaveAGTLocSuccMsg(boolean firsLocMsg)
  {
    String id = null;
    if (firsLocMsg)
    {
      id = "FIRST_AGT_LOC_CONFG_COMPLETION_MSG";
    }
    else if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      id = "SAVE_AGT_LOC_SUCC_MSG";
    }
    else
    {
      id = "SAVE_EXTAGT_LOC_SUCC_MSG";
    }
    Object[] args =
    { m_storageName, m_hostName, m_loc };
    String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, args, NLSUtil.getClientLocale());
    return sucMsg;
  }

  /**
   * Saves the form's location for the tenant currently selected on the page.
   */
  public void saveAgentLocation()
  {
    saveAgentLocation(m_selectedTenantId);
  }
  
  public String getSelectedTenantName()
  {
    return m_swlibTenant.getName() ;
  }

  /**
   * m_action must be set. An action other than DELETE, ACTIVATE or DEACTIVATE does nothing and
   * returns null.
   */
  public String invokeAction()
  {
    String inlineMsg = null;
    if (m_action.equals("DELETE"))
    {
      inlineMsg = removeAgentLocation();
    }
    else if (m_action.equals("ACTIVATE"))
    {
      inlineMsg = activateAgentLocation(true);
    }
    else if (m_action.equals("DEACTIVATE"))
    {
      inlineMsg = activateAgentLocation(false);
    }
    return inlineMsg;
  }
  
  /**
   * Performs the activate/deactivate on agent file system storage location.
   * @param activate pass true for activation else false.
   * @return the text of confirmation message which needs to be shown as in-line confirmation.
   */
  public String activateAgentLocation(boolean activate)
  {
    // The name, path and host are read before the change, because the selection is reset once the
    // list is reloaded.
    String locName = getSelectedAGTLocName();
    String locPath = getSelectedAGTLocPath();
    String hostName = getSelectedAGTLocHostName();
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      if (activate)
      {
        asp.activate(locName);
      }
      else
      {
        // Before deactivation the stored location goes through AdminUtil's check, and an exception
        // there stops the deactivation.
        AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(locName);
        AdminUtil.checkDeactivateWriteableStorageLocation(loc);
        asp.deactivate(locName);
      }
      m_agentLocs = loadAgentLocations(null);
      m_selAgentLoc = null;
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "An error was encountered during activating storage location '"
          + locName + "'.");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    Object[] args =
    { locName, hostName, locPath };
    String id;
    // The key depends on both the action and the agent type. For example, deactivating an external
    // location uses REF_LOC_DEACTIVATE_SUCC_MSG.
    if (activate)
    {
      if (UIUtil.WRITABLE_AGENT.equals(m_agentType))
      {
        id = "AGT_LOC_ACTIVATE_SUCC_MSG";
      }
      else
      {
        id = "REF_LOC_ACTIVATE_SUCC_MSG";
      }
    }
    else
    {
      if (UIUtil.WRITABLE_AGENT.equals(m_agentType))
      {
        id = "AGT_LOC_DEACTIVATE_SUCC_MSG";
      }
      else
      {
        id = "REF_LOC_DEACTIVATE_SUCC_MSG";
      }
    }
    String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, args, NLSUtil.getClientLocale());
    return sucMsg;
  }

  /**
   * A location counts as used when the plugin reports file-entry storage paths for it. A null or
   * empty map gives false, and the true default is returned only if the check failed without
   * throwing.
   */
  public boolean isWritableAGTLocUsed()
  {
    boolean used = true;
    String locName = getSelectedAGTLocName();
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(locName);
      Map<String, String> feMap = asp.getFileEntryStoragePaths(loc);
      used = (feMap != null && !feMap.isEmpty());
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Error checking if the writable agent location is used. Location name : "
          + locName);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return used;
  }

  /**
   * Deletes the selected location, deactivating it first when it is ACTIVE. It then reloads the
   * list and lets updateStorageTenantPlugin react to a tenant left with no locations.
   */
  public String removeAgentLocation()
  {
    String locName = getSelectedAGTLocName();
    String locPath = getSelectedAGTLocPath();
    String hostName = getSelectedAGTLocHostName();
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      // Only an ACTIVE location is deactivated; any other status goes straight to deletion.
      if (LocationStatusType.ACTIVE.getCode() == m_selAgentLoc.getStatusCode())
      {
        asp.deactivate(locName);
      }
      asp.deleteStorageLocation(m_selAgentLoc.getID());
      m_agentLocs = loadAgentLocations(null);
      m_selAgentLoc = null;
      // Runs after the reload so the check sees the list without the removed location.
      updateStorageTenantPlugin();
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "An error was encountered during deleting storage location '"
          + locName + "'.");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    // Uses the name, host and path captured before the deletion, since the selection is now
    // cleared.
    Object[] args =
    { locName, hostName, locPath };
    String id = null;
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      id = "AGT_LOC_REMOVE_SUCC_MSG";
    }
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, args, NLSUtil.getClientLocale());
  }

  /**
   * Returns the bean prepared by setNewCredBean when there is one. Otherwise a fresh bean is built
   * on each call and is not stored.
   */
  public EMCredsSegmentBean getCredSegmentBean()
  {
    EMCredsSegmentBean bean = null;
    if (m_credsSegmentBean != null)
    {
      return m_credsSegmentBean;
    }
    else
    {
      String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE",
          NLSUtil.getClientLocale());
      bean = EMCredentialObjectFactory.createCredsSegmentBean(title);
      return bean;
    }
  }

  /**
   * Prepares the cred seg bean with the current credential of the currently selected location in the table
   */
  public void setNewCredBean()
  {
    // Replaces the stored bean on every call. It is configured for the host of m_currentAgentLoc
    // only when that location is set.
    try
    {
      UIUtil.setSwlibContext();
      String segTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE",
          NLSUtil.getClientLocale());
      m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(segTitle);
      if (m_currentAgentLoc != null)
      {
        EMCredentialReference credRef = null;
        try
        {
          String credRefGuid = m_currentAgentLoc.getCredRefGUID();
          String locName = m_currentAgentLoc.getName();
          String hostName = m_currentAgentLoc.getHostName();
          // Loads the location's current credential only when the user may view it. On failure a
          // warning is logged and the bean opens in edit mode with no credential.
          credRef = SWLibUtil.checkViewPermissionOnNamedCred(credRefGuid, locName, hostName);
        }
        catch (Exception e)
        {
          s_log.warning("Error encountered while retrieving credential. User may not have view permission on "
              + "the credential or the credential may have been deleted.", e);
        }
        m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        m_credsSegmentBean.setStripeName("TARGETS");
        String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SPECIFY_HOST_CRED_INSTR",
            NLSUtil.getClientLocale());
        Object[] args = new Object[1];
        args[0] = m_currentAgentLoc.getHostName();
        Locale loc = NLSUtil.getClientLocale();
        MessageFormat mf = new MessageFormat(title, loc);
        // The title pattern is filled with the host name and the instruction pattern below with
        // the location path, both in the client locale.
        title = mf.format(args);
        m_credsSegmentBean.setTitle(title);
        String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_CRED_USAGE_TEXT",
            NLSUtil.getClientLocale());
        args = new Object[1];
        args[0] = m_currentAgentLoc.getFilePath();
        mf = new MessageFormat(instrText, loc);
        instrText = mf.format(args);

        m_credsSegmentBean.setInstruction(instrText);
        m_credsSegmentBean.setNewCredAllowed(true);
        m_credsSegmentBean.setTarget(m_currentAgentLoc.getHostName(), "host");
        m_credsSegmentBean.setAuthenticatingTargetType("host");
        m_credsSegmentBean.setAlwaysSaveNewCred(true);
        m_credsSegmentBean.setShowTestButton(true);
        m_credsSegmentBean.setStripeName("TARGETS");

        // Settings are applied after all the setters above and before the credential or mode is
        // set, so the later call works on the configured bean.
        m_credsSegmentBean.applyInputSettings();
        // An existing credential opens in edit mode already filled in; otherwise edit mode starts
        // empty.
        if (credRef != null)
        {
          m_credsSegmentBean.setCredentialReference(credRef,
              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
        else
        {
          m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
      }
    }
    catch (EMCredentialException e)
    {
      // Credential errors are wrapped in the location-access message together with their own text;
      // all other errors become a generic system error.
      String ceMsg = e.getMessage(NLSUtil.getClientLocale());
      String msg = null;
      Object[] args =
      { ceMsg };
      msg = SWLibUtil.getFormattedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR",
          args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, null, new LocalizedMessage(msg));
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage("An error was encountered. Please check the logs."), null, e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * @return the title to be shown at the top of the edit credential popup dialog
   */
  public String getCredPopupTitle()
  {
    // Formats HOST_CRED_SEG_TITLE with the host of m_currentAgentLoc, which must be set.
    Locale loc = NLSUtil.getClientLocale();
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_CRED_SEG_TITLE", loc);
    Object[] args = new Object[1];
    args[0] = m_currentAgentLoc.getHostName();
    MessageFormat mf = new MessageFormat(title, loc);
    return mf.format(args);
  }

  public void setCurrentAgentLoc(UIExternalStorageLocation cLoc)
  {
    m_currentAgentLoc = cLoc;
  }

  public boolean isReimportDisabled()
  {
    // Reimport is offered only when a row is selected.
    return (m_selAgentLoc == null);
  }

  
  /**
   * Removal needs a selected row that is not migrating and that StorageAdminUtil finds removable
   * for the selected tenant. An error from that check is logged and leaves removal disabled.
   */
  public boolean isRemoveEnabled()
  {
    boolean removeEnabled = false;
    try
    {
      UIUtil.setSwlibContext();
      if (m_selAgentLoc != null)
      {
        LocationStatusType lst = LocationStatusType.fromCode(m_selAgentLoc.getStatusCode());
        if (!LocationStatusType.MIGRATING.equals(lst))
        {
          try
          {
            removeEnabled = StorageAdminUtil.isUploadLocRemovable(m_selAgentLoc.getName(),
                StoragePluginType.AGENT, getSelectedTenantId());
          }
          catch (Exception e)
          {
            s_log.severe("An error was encountered while checking if location can be removed. Reason : "
                + e.getMessage(), new Object[0]);
          }
        }
      }
    }

    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return removeEnabled;
  }

  public boolean isActivateEnabled()
  {
    // Activation is offered only for an INACTIVE location.
    return m_selAgentLoc != null &&
           m_selAgentLoc.getStatusCode() == LocationStatusType.INACTIVE.getCode();
  }

  public boolean isDeactivateEnabled()
  {
    if (m_selAgentLoc != null)
    {
      int code = m_selAgentLoc.getStatusCode();
      LocationStatusType lst = LocationStatusType.fromCode(code);
      // Deactivation is offered only for an ACTIVE location; other statuses and no selection give
      // false.
      return LocationStatusType.ACTIVE.equals(lst);
    }
    return false;
  }

  public boolean isAllocateQuotaEnabled()
  {
    // Quota allocation needs a source name, a location that is not migrating, an ACTIVE status and
    // the quota feature switched on.
    if (null != getSelectedSrcAgentLocName() && isEditEnabled() && isDeactivateEnabled())
    {
      return isQuotaEnabled();
    }
    else
    {
      return false;
    }
  }

  public boolean isQuotaEnabled()
  {
    return QuotaUtil.isQuotaEnabled();
  }
  
  public List<UIExternalStorageLocation> getAgentLocations()
  {
    return m_agentLocs;
  }

  public List<UIExternalStorageLocation> getAgentLocationsOfTenant()
  {
    // Keeps only the configured locations of this agent type whose tenant id equals the selected
    // tenant's. Each location's tenant id must be non-null for the equals call.
    List tenantAgtLoc = new ArrayList();
    try
    {
      UIUtil.setSwlibContext();
      List<UIExternalStorageLocation> allLocs = StorageAdminUtil.getAgentConfiguredLocations(null,
          m_agentType);
      for (UIExternalStorageLocation agentloc : allLocs)
      {
        if (agentloc.getTenantId().equals(getSelectedTenantId()))
        {
          tenantAgtLoc.add(agentloc);
        }
      }
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return tenantAgtLoc;
  }

  public List<UIExternalStorageLocation> getAgentLocationsOfRoot()
  {
    // Same filtering as for a tenant, but against the root tenant's id. Shared tenants see these
    // locations.
    List<UIExternalStorageLocation> rootAGTLoc = new ArrayList<UIExternalStorageLocation>();
    try
    {
      UIUtil.setSwlibContext();
      List<UIExternalStorageLocation> allLocs = StorageAdminUtil.getAgentConfiguredLocations(null,
          m_agentType);
      for (UIExternalStorageLocation agtloc : allLocs)
      {
        if (agtloc.getTenantId().equals(TenantUtil.getRootTenantId()))
        {
          rootAGTLoc.add(agtloc);
        }
      }
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return rootAGTLoc;
  }

  public boolean isCheckAccessibilityRendered()
  {
    // The accessibility check is shown only for writable agents.
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isCheckAccessibilityEnabled()
  {
    return (m_selAgentLoc != null);
  }

  public boolean isEditEnabled()
  {
    // Editing is allowed for any selected location that is not migrating.
    boolean result = false;
    if (m_selAgentLoc != null)
    {
      LocationStatusType lst = LocationStatusType.fromCode(m_selAgentLoc.getStatusCode());
      if (!LocationStatusType.MIGRATING.equals(lst))
      {
        result = true;
      }
    }
    return result;
  }
  
  /**
   * For an external agent this is false without a backend call.
   */
  public boolean isWritableAgentConfigured()
  {
    boolean config = false;
    try
    {
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      {
        UIUtil.setSwlibContext();
        AbstractStoragePlugin asp = getAgentStoragePlugin();
        config = asp.isConfigured();
      }
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return config;
  }


  /**
   * Loads the agent locations visible to the selected tenant: the root's for a shared tenant,
   * the tenant's own for a dedicated one.
   */
  public List<UIExternalStorageLocation> loadAgentLocations(LocationStatusType[] statusList)
      throws StorageException, ComponentException, SQLException
  {
    // A shared tenant lists the root's locations and a dedicated tenant its own. Any other tenant
    // gives null, which callers store as the table's list.
    if (m_swlibTenant.isSharedTenant())
    {
      return getAgentLocationsOfRoot();
    }
    else if (m_swlibTenant.isDedicatedTenant())
    {
      return getAgentLocationsOfTenant();
    }
    return null;
  }

  private AbstractStoragePlugin getAgentStoragePlugin()
  {
    // StorageAdminUtil picks the plugin for the current agent type, so every action here works on
    // the matching storage kind.
    return StorageAdminUtil.getAgentStoragePlugin(m_agentType);
  }

  private StorageManager getStorageManager() throws StorageException, ComponentException,
      SQLException
  {
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    return smgr;
  }

  public void setAction(String action)
  {
    // ADD empties the form fields so the add dialog starts blank; other actions keep them.
    m_action = action;
    if (action != null && action.equals("ADD"))
    {
      clearData();
    }
  }

  public String getAction()
  {
    return m_action;
  }

  public void clearData()
  {
    m_hostName = null;
    m_loc = null;
    m_storageName = null;
  }

  /**
   * Stores the directory picked in the file browser. A null list clears m_loc, and a row that is
   * not a directory raises ERR_NOT_A_DIR.
   */
  public void setSelectedLocation(List selFiles)
  {
    //this method is for choosing a folder
    //length should always be 1 anyways
    if (selFiles != null)
    {
      Map oneRow = (Map) selFiles.get(0);

      // Ensure location picked is a directory
      Boolean isDir = (Boolean) oneRow.get("isDirectory"); // NOI18N

      if (!isDir)
      {
        String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR",
            NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null, null);
      }

      String parentPath = (String) oneRow.get("path"); // NOI18N
      String filename = (String) oneRow.get("name"); // NOI18N
      // The parent path and name are joined without adding a separator. For example, /u01/ and
      // swlib give /u01/swlib.
      m_loc = parentPath + filename;
    }
    else
    {
      m_loc = null;
    }
  }

  public List getHostList()
  {
    // Rebuilt on each call, so the list always holds exactly one bean for the current m_hostName.
    m_hosts.clear();
    RfbHostBean rfb = new RfbHostBean(m_hostName);
    // New credentials entered for the host are always saved.
    rfb.setAlwaysSaveNewCred(true);
    m_hosts.add(rfb);
    return m_hosts;
  }

  public boolean isShowTree()
  {
    return true;
  }

  /**
   * 
   * @return true when the tenants feature is enabled
   */
  public boolean isTenantEnabled()
  {
    return TenantUtil.isTenantEnabled();
  }

  public String getSelectionType()
  {
    return "single";
  }
  
  /**
   * Exactly one listed location is refreshed at once, and only when the plugin is AGENT. Any other
   * count, zero included, submits a refresh job instead; for example, three locations produce a
   * job. A null list does nothing and returns null.
   */
  public String refreshLocationStats()
  {
    String msg = null;
    Locale loc = NLSUtil.getClientLocale();
    String plugin = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_AGENT_STORAGE", loc);
    Object[] args =
       {  plugin};
    try
    {
      UIUtil.setSwlibContext();
      if(null != m_agentLocs)
      {
        if(m_agentLocs.size() == 1)
        {
          AbstractStoragePlugin asp = getAgentStoragePlugin();
          if (StoragePluginType.AGENT.equals(asp.getType()))
          {
            // The statistics are recomputed before the reload, so the table shows the new values.
            asp.refreshLocationStats();
            msg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_CONFIRMN_MSG", args, loc);
          }
          m_agentLocs = loadAgentLocations(null);
          setConfMsg(msg);
        }
        else
        {
          Job job = submitRefreshLocationStatsJob();
          // The job is recorded so the confirmation can link to it through getConfMsgWithJob.
          setLastSubmittedJob(job);
        }
      }
    }
    catch (Exception e)
    {
      // On failure the error is logged and a generic error message is used. The exception
      // thrown here is what the caller sees; msg is never returned.
      s_log.severe("Error was encountered -", e);
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", loc);
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return msg;
  }

  public Job submitRefreshLocationStatsJob()
  {
    Job job = null;
    try
    {
      UIUtil.setSwlibContext();
      // Statistics refresh runs as a job for the AGENT plugin type.
      job = LocationStatisticsRefresh.submitLocStatsRefreshJob(StoragePluginType.AGENT.toString());
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return job;
  }

 
  public void setWritableAgent(boolean writeableAgent)
  {
    m_writableAgent = writeableAgent;
  }

  public boolean isWritableAgent()
  {
    return m_writableAgent;
  }
  
  /**
   * Both job getters need m_lastSubmittedJob to be set.
   */
  public String getJobExecutionId()
  {
    return m_lastSubmittedJob.getExecutionId();
  }
  
  public String getJobName()
  {
    return m_lastSubmittedJob.getJobName();
  }

  /**
   * Gets the text of the inline confirmation message. The text contains link to job created as a result of the action performed.
   */
  public String getConfMsgWithJob()
  {
    // Picks the confirmation text by job type. An unknown type gives an empty string.
    String jobName = m_lastSubmittedJob.getJobName();
    String jobType = m_lastSubmittedJob.getJobType();
    String confMsg = "";
    if ("SwlibTenantPurge".equals(jobType))
    {
      Object[] args = { jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "AGT_PURGE_JOB_SUBMIT_MSG", args,
              NLSUtil.getClientLocale());
    }
    else if ("SwlibMigrateFiles".equals(jobType))
    {
      Object[] args = new Object[2];
      args[0] = jobName;
      args[1] = getSelectedSrcAgentLocName();
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_JOB_SUBMIT_MSG", args,
          NLSUtil.getClientLocale());
    }
    else if (jobName.startsWith("REIMPORT") && "SwlibRegisterMetadata".equals(jobType))
    {
      Object[] args = { jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REIMPORT_ON_OMS_LOC_SUCC_MSG", args,
          NLSUtil.getClientLocale());
    }
    else if ("SwlibRegisterMetadata".equals(jobType))
    {
      // The first-location message reuses the add form's name, host and path, along with the job
      // name.
      Object[] args =
      { m_storageName, m_hostName, m_loc, jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_AGT_LOC_CONFG_COMPLETION_MSG", args,
          NLSUtil.getClientLocale());
    }
    else if ("SwlibRefreshLocationStats".equals(jobType))
    {
      String plugin = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_AGENT_STORAGE",
          NLSUtil.getClientLocale());
      Object[] args =
      { plugin };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_JOB_CONFIRMN_MSG", args,
          NLSUtil.getClientLocale());
    }
    return confMsg;
  }

  public void setLastSubmittedJob(Job job)
  {
    m_lastSubmittedJob = job;
  }
  
  /**
   * Only for writable agents. A given type becomes the destination kind as it stands. With no
   * type, the destination options depend on the active upload locations: another agent location
   * wins over OMS, and with neither the previous kind is kept.
   */
  public void prepareForMigration(String type)
  {
    try
    {
      UIUtil.setSwlibContext();
      if (UIUtil.WRITABLE_AGENT.equals(m_agentType))
      {        
        if (type != null)
        {
          setMigDestPluginType(type);
        }
        else
        {
          List<BaseStorageLocation> otherAgentlocs = StorageAdminUtil.getOtherActiveUploadLocs(
              m_selectedAgentSrcLocName, UIUtil.WRITABLE_AGENT, m_selectedTenantId);
          List<BaseStorageLocation> omsLocs = StorageAdminUtil.getActiveOMSLocs(m_selectedTenantId);
          m_moveToAgentAllowed = (otherAgentlocs != null && otherAgentlocs.size() > 0);
          m_moveToOMSAllowed = (omsLocs != null && omsLocs.size() > 0);
          if (m_moveToAgentAllowed)
          {
            setMigDestPluginType(UIUtil.WRITABLE_AGENT);
          }
          else if (m_moveToOMSAllowed)
          {
            setMigDestPluginType(UIUtil.OMS);
          }
        }
        // Candidates are loaded for the resulting destination kind, leaving out the source
        // location. The first one becomes the default, or null when the list is empty.
        m_movingToLocs = StorageAdminUtil.getLocsForMigration(m_migDestPluginType, m_agentType,
            m_selectedAgentSrcLocName, m_selectedTenantId);
        m_movingToLoc = (m_movingToLocs != null && m_movingToLocs.size() > 0) ? m_movingToLocs.get(0).getName() : null;
      }
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  public void setMigDestPluginType(String migDestPluginType)
  {
    m_migDestPluginType = migDestPluginType;
  }

  public String getMigDestPluginType()
  {
    return m_migDestPluginType;
  }

  public boolean isMoveToOMSAllowed()
  {
    return m_moveToOMSAllowed;
  }

  public boolean isMoveToAgentAllowed()
  {
    return m_moveToAgentAllowed;
  }

  public Connection getConnection()
  {
    try
    {
      // SQL failures surface as a system error with a fixed message instead of a checked
      // exception.
      return EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          "Error getting connection"), new LocalizedMessage("Please see the log for details"));
    }
  }

  /**
   * Moves the file entries of the selected location to m_movingToLoc within the request, with no
   * job, and then deletes the source. The success message names both locations.
   */
  public String moveEntityFromRefAgentLocation()
  {
    AbstractStoragePlugin asp = null;
    String name = m_selAgentLoc.getName();
    String successMessage = null;
    if (m_selAgentLoc != null)
    {
      try
      {
        UIUtil.setSwlibContext();
        asp = getAgentStoragePlugin();
        // Entries are migrated before the source is deleted; a failure in migration skips the
        // deletion.
        asp.migrateFileEntryLocations(name, m_movingToLoc);
        asp.deleteStorageLocation(m_selAgentLoc.getID());
        // The reload and reset follow a successful move and delete.
        m_agentLocs = loadAgentLocations(null);
        m_selAgentLoc = null;
      }
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, "Failed to migrate from " + name + " to " + m_movingToLoc
            + "]. Reason - " + e.getMessage());
      }
      finally
      {
        UIUtil.clearSwlibContext();
      }
      Object[] args = { name, m_movingToLoc };
      successMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REF_LOC_MIGRATION_SUCCESSFUL", args,
              NLSUtil.getClientLocale());

    }
    return successMessage;
  }

  /**
   * Looks up the chosen destination by name among the candidates; null when it is not among them.
   * getMovingToLocLastComputed does the same for the last-computed time.
   */
  public String getMovingToLocFreeSpace()
  {
    String freeSpace = null;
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

  /**
   * Checks if there are no active migrating jobs that were triggered to delete this uploadlocation
   */
  public void checkRelatedMigJob()
  {
    // Counts the migrate jobs the agent plugin finds for the selected location. A count other than
    // zero throws LOC_PENDINGMIGJOBS_ERR, so the caller stops before going on.
    boolean isAllowed = false;
    String locName = m_selAgentLoc.getName();
    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      int cnt = 0;
      cnt = ((AGENTStoragePluginImpl) asp).findMigrateToJobs(locName);
      isAllowed = (cnt == 0);
    }
    catch (StorageException e)
    {
      SWLibUtil.throwEMException(e, "Error checking pending migrating jobs");
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    if (!isAllowed)
    {
      Object[] args =
      { locName };
      String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_PENDINGMIGJOBS_ERR",
          args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(cm),
          new LocalizedMessage(cm));
    }
  }
  
  /**
   * Performs the tasks to be done before showing the Edit location popup
   */
  public void prepareForEdit()
  {
    // Seeds the edit popup's name field with the selected location's current name, or null with no
    // selection.
    m_agtEditLocName = m_selAgentLoc != null ? m_selAgentLoc.getName() : null;
  }

  /*
   * Multi tenancy specific methods
   */

  public void setSelectedTenantId(String tenantId)
  {
    m_selectedTenantId = tenantId;
  }

  public String getSelectedTenantId()
  {
    return m_selectedTenantId;
  }
  
  /**
   * Updates the tenant's storage settings through the storage manager implementation, then
   * refreshes this page's copy of the tenant and its location list.
   */
  public void updateStorageTenantConfig(String tenantId, int tenantTrust)
  {
    try
    {
      UIUtil.setSwlibContext();
      StorageManagerImpl sm = (StorageManagerImpl) getStorageManager();
      // A trust of 0 updates the whole tenant config, using AGENT as the plugin
      if (tenantTrust == 0)
      {
        sm.updateStorageTenantConfig(tenantId, tenantTrust, StoragePluginType.AGENT);
      }
      else
      {
        sm.updateStorageTenantTrust(tenantId, tenantTrust);
      }
      
      // The tenant is read again so m_swlibTenant reflects the update before the reload branches
      // on it.
      Map tenants = TenantUtil.getAllSwlibTenantsMap();
      m_swlibTenant = (SwlibTenant) tenants.get(m_selectedTenantId);
      // The list is reloaded, since the tenant kind may have changed.
      m_agentLocs = loadAgentLocations(null);
    }
    catch (StorageException | SQLException | ComponentException | EMSecLocalizedException e)
    {
      SWLibUtil.throwEMException(e, "An error was encountered during the update of tenant status");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }
  
  /**
   * Acts only when the selected tenant has no locations of this agent type left. It then calls the
   * storage manager's tenant-plugin update with the AGENT type.
   */
  public void updateStorageTenantPlugin()
  {
    List list = getAgentLocationsOfTenant();
    if (list == null || (null != list && list.size()== 0))
    {
      try
      {
        UIUtil.setSwlibContext();
        StorageManagerImpl sm = (StorageManagerImpl) getStorageManager();

        sm.updateStorageTenantPlugin(getSelectedTenantId(), StoragePluginType.AGENT);
      }
      catch (SQLException | ComponentException | StorageException e)
      {
        SWLibUtil.throwEMException(e, "An error was encountered during the update of tenant plugin");
      }
      finally
      {
        UIUtil.clearSwlibContext();
      }
    }
  }

  /**
   * Only null counts as missing, so an empty string passes. Each message names the form field it
   * concerns.
   */
  public void validateInput()
  {

    if (null == m_storageName)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          "Name : you must enter a value."),
          new LocalizedMessage(""));
    }

    if (null == m_hostName)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          "Host : you must enter a value."),
          new LocalizedMessage(""));
    }

    if (null == m_loc)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          "Location : you must enter a value."),
          new LocalizedMessage(""));
    }
  }

  public void saveAgentLocation(String tenantId)
  {
    // Writable Software Library storage must already be configured, or this throws before anything
    // is saved.
    checkRootLocCreated();
    try
    {
      UIUtil.setSwlibContext();
      // The credential comes from the first host bean, so getHostList must have filled m_hosts.
      StorageAdminUtil.saveTenantAgentLocation(tenantId, m_storageName, m_hostName, m_loc,
          m_hosts.get(0).getCredentialReference());
      m_agentLocs = loadAgentLocations(null);
    }
    catch (SQLException | ComponentException | StorageException e)
    {
      SWLibUtil.throwEMException(e, "Exception when loading the agent locations");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    // Reached only when the save did not throw, after which the selection is cleared.
    m_selAgentLoc = null;
  }
  
  public void setSelectedAgentSrcLocName(String selectedAgentSrcLocName)
  {
    m_selectedAgentSrcLocName = selectedAgentSrcLocName; 
  }
  
  public ComponentQuotaBean getComponentQuotaBean()
  {
    try
    {
      UIUtil.setSwlibContext();
      // The selected row's name is preferred; otherwise the source name kept from the last
      // selection is used.
      String agtLocName = null != getSelectedAGTLocName() ? getSelectedAGTLocName() : getSelectedSrcAgentLocName();
      // A new quota bean is fetched on every call and stored for allocateQuota to save.
      m_componentQuotaBean = QuotaUtil.getComponentQuotaBean(agtLocName, StoragePluginType.AGENT.toString(), m_selectedTenantId);
    }
    catch (Exception se)
    {
      SWLibUtil.throwEMException(se, "Internal Error: Unable to fetch ComponentQuotaBean. Reason - "
          + se.getMessage());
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
      // Saves only when the bean exists and some assignee changed; otherwise no message is set.
      if (null != m_componentQuotaBean && m_componentQuotaBean.getAlteredAssignees().size() > 0)
      {
        m_componentQuotaBean.save();
        String agtLocName = null != getSelectedAGTLocName() ? getSelectedAGTLocName() : getSelectedSrcAgentLocName();
        String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_SUCCESS_MSG",
            new String[] { agtLocName }, NLSUtil.getClientLocale());
        setConfMsg(sucMsg);
      }
    }
    catch (EMSecLocalizedException e)
    {
      // The failure message is the QUOTA_ALLOCATE_FAILED_MSG text followed by the exception's
      // localized text.
      String errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_FAILED_MSG", new String[0],
          NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errMsg + e.getMessage(NLSUtil.getClientLocale()));
    }
    // The selection is cleared after a save and after a no-op alike.
    m_selAgentLoc = null;
  }
  
  public String getConfMsg()
  {
    return m_confMsg;
  }

  public void setConfMsg(String confMsg)
  {
    m_confMsg = confMsg;
  }
  
  public boolean isPurgeReqd()
  {
    try
    {
      UIUtil.setSwlibContext();
      // Asks StorageAdminUtil whether AGENT storage has anything to purge. The trailing false is
      // returned only when the failure handling does not throw.
      return (StorageAdminUtil.isPurgeReqd(StoragePluginType.AGENT));
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return false;
  }
  
  public SwlibTenant getTenant()
  {
    return m_swlibTenant;
  }
  
  public void checkRootLocCreated()
  {
    try
    {
      UIUtil.setSwlibContext();
      // Throws ROOTSWLIB_NOT_CONFIGUED_MSG when writable storage is not configured; the message
      // takes no arguments.
      if (!StorageAdminUtil.isWriteableStorageConfigured())
      {
        String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ROOTSWLIB_NOT_CONFIGUED_MSG", null, NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), 
            new LocalizedMessage(errorMessage));
      }
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  public void setUsageMode(String usageMode)
  {
    m_usageMode = usageMode;
  }
  
  public String getUsageMode()
  {
    //No usage mode given: default to Dedicated
    if (m_usageMode == null)
    {
      m_usageMode = "Dedicated";
    }
    return m_usageMode;
  }
}
