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
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.common.util.PluginMDSRegistration;
import oracle.sysman.swlib.common.util.QuotaUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStoragePluginImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * Bean supporting the agent storage location pages.
 */
public class AgentStoragePageModel
{
  private static final Logger s_log = Logger.getLogger("core.swlib.admin.ui");

  String m_storageName = null;

  String m_hostName = null;

  String m_loc = null;

  List<RfbHostBean> m_hosts = new ArrayList<RfbHostBean>();

  String m_action = null;

  List<UIExternalStorageLocation> m_agentLocs = null;

  List<BaseStorageLocation> m_movingToLocs = new ArrayList<BaseStorageLocation>();

  String m_movingToLoc = null;

  UIExternalStorageLocation m_selAgentLoc = null;

  UIExternalStorageLocation m_currentAgentLoc;

  EMCredsSegmentBean m_credsSegmentBean = null;

  String m_agentType = UIUtil.EXTERNAL_AGENT;

  boolean m_writableAgent = false;

  String m_selectedAgentSrcLocName = null;

  Schedule m_schedule = new Schedule();

  boolean m_swlibConfigured = false;

  BaseStorageLocation m_currentSelTblNode = null;

  String m_agtEditLocName;

  EntitySelParam m_entSelParam;

  Job m_lastSubmittedJob = null;

  private String m_migDestPluginType = UIUtil.WRITABLE_AGENT;

  boolean m_moveToOMSAllowed = false;

  boolean m_moveToAgentAllowed = false;
  
  private String m_confMsg;
  
  private ComponentQuotaBean m_componentQuotaBean;
  
  /**
   * Returns flag indicating whether this is the first location being configured for assets upload/download
   */
  private boolean m_firstLocConfigured=false;

  /**
   * Default constructor
   */
  public AgentStoragePageModel()
  {

  }

  /**
   * @return The next branch name to be taken upon completion of this taskflow
   */
  public String initializeTaskFlow()
  {
    setupRegion();
    return "ret_initMethod";
  }

  /**
   * Initializes the page as well as fetches the current data from the underlying impl model.
   * 
   */
  private void setupRegion()
  {
    // Locations are loaded first. Then the writable storage configured flag is read under the
    // Software Library context, which is cleared in every case.
    try
    {
      m_agentLocs = loadAgentLocations(null);
      // Is the Writeable store configured
      UIUtil.setSwlibContext();
      m_swlibConfigured = StorageAdminUtil.isWriteableStorageConfigured();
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
   * Sets the current selected table node
   * 
   * 
   * @param bsl
   */
  public void setCurrentSelTblNodeEx(UIExternalStorageLocation bsl)
  {
    m_currentSelTblNode = bsl;
    setEntitySelParam();
  }

  /**
   * Accessor method for the property EntitySelParam
   * 
   * @return The property value
   */
  public EntitySelParam getEntitySelParam()
  {
    return m_entSelParam;
  }

  /**
   * Modifier method for the property EntitySelParam
   */
  public void setEntitySelParam()
  {
    String location = m_currentSelTblNode.getName();
    StoragePluginType pt = null;
    // A writable agent searches AGENT storage, and every other type searches EXTAGENT storage.
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      pt = StoragePluginType.AGENT;
    else
      pt = StoragePluginType.EXTAGENT;

    m_entSelParam = new EntitySelParam(new BasicSearchContext(), new AdvanceSearchContext());
    m_entSelParam.setReadOnly();
    m_entSelParam.hideTitleField(true);
    m_entSelParam.setExecuteOnLoad(true);
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_STORED_ON_LBL", NLSUtil.getClientLocale());
    m_entSelParam.setPageTitle(title);

    // Remove columns

    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>();
    columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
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
      SearchManagerImpl sm = (SearchManagerImpl) ComponentManagerFactory.getInstance().getSearchManager();
      // create filter here...
      Filter st = sm.createStorageTypeFilter(pt);
      Filter loc = sm.createLocationFilter(location);
      // if AND filter is needed here
      ANDFilter andFilter = sm.createANDFilter();
      andFilter.addFilter(st);
      andFilter.addFilter(loc);
      // The filters are set as hidden filters, so the entity table lists only what is stored on
      // the selected location.
      m_entSelParam.setHiddenFilters(andFilter, true);
    }
    catch (Exception e)
    {
      s_log.severe("Error was encountered -", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * Modifier method for the property AGTEditLocName
   * 
   * @param name
   */
  public void setAGTEditLocName(String name)
  {
    m_agtEditLocName = name;
  }

  /**
   * Accessor method for the property AGTEditLocName
   * 
   * @return The property value
   */
  public String getAGTEditLocName()
  {
    return m_agtEditLocName;
  }

  /**
   * Accessor method for the property AGTEditLocURL
   * 
   * @return The property value
   */
  public String getAGTEditLocURL()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getURI() : null;
  }

  /**
   * Accessor method for the property AGTEditHostName
   * 
   * @return The property value
   */
  public String getAGTEditHostName()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getHost() : null;
  }

  /**
   * Accessor method for the property EditDlgTitle
   * 
   * @return The property value
   */
  public String getEditDlgTitle()
  {

    if (m_selAgentLoc != null)
    {
      String id = "AGENT_STORAGE";
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        id = "OMS_AGENT_STORAGE";

      String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, NLSUtil.getClientLocale());
      String name = m_selAgentLoc.getName();
      Object[] args = { storageType, name };
      String edTitle = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_LOCATION_TITLE", args, NLSUtil.getClientLocale());
      return edTitle;
    }
    return null;
  }

  /**
   * Accessor method for the property AGTEditCredRefGUID
   * 
   * @return The property value
   */
  public String getAGTEditCredRefGUID()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getCredRefGUID() : null;
  }

  /**
   * Accessor method for the property AGTEditLocationPath
   * 
   * @return The property value
   */
  public String getAGTEditLocationPath()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getFilePath() : null;
  }

  /**
   * Accessor method for the property SelectedAGTLocName
   * 
   * @return The property value
   */
  public String getSelectedAGTLocName()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getName() : null;
  }

  /**
   * Accessor method for the property SelectedAGTLocHostName
   * 
   * @return The property value
   */
  public String getSelectedAGTLocHostName()
  {
    return m_selAgentLoc.getHostName();
  }

  /**
   * Accessor method for the property SelectedAGTLocPath
   * 
   * @return The property value
   */
  public String getSelectedAGTLocPath()
  {
    return m_selAgentLoc.getFilePath();
  }

  /**
   * Update/edit the credential of the agent location. This is a bit funky operation since we have to determine if we need to create new Credential or assign existing.
   * 
   * @return Summary message to be displayed upon successfully updating the agent location credential.
   */
  public String editAGTLocCred()
  {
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
        newCredRef = m_credsSegmentBean.getCredentialReference();
        // A null credential reference means the user picked nothing, so no edit takes place and
        // the caller gets no summary message.
        if (newCredRef == null)
          return null;
        // A credential that was newly entered in the segment is saved under the name the user gave
        // before it is used.
        if (newCredRef instanceof EMCredentialReferenceForNewCred)
        {
          EMCredentialReferenceForNewCred newCredRefUnsaved = (EMCredentialReferenceForNewCred) newCredRef;
          newCredRef = AdminUtil.saveNewCred(m_credsSegmentBean.getNewcredname(), newCredRefUnsaved);
        }
        // Writable locations get a stripe-usage copy of the credential, the same as when a
        // location is saved. External locations keep the chosen reference, which is persisted
        // first if it has no GUID yet.
        if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        {
          EMCredentialReference updatedCredRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(newCredRef);
          newCredRefGuid = updatedCredRef.getReferenceGuid();
        }
        else
        {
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
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())), null, e);
      }
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, null);
      }

      // The location is only updated when the credential actually changed. Choosing the same
      // credential again returns null and writes nothing.
      if (newCredRefGuid != null && !newCredRefGuid.equals(credRefGuid))
      {
        // The name is passed as both the old and the new name, so only the credential changes
        // here.
        m_selAgentLoc = m_currentAgentLoc;
        editAGTLoc(name, hostName, newCredRefGuid, location, name);
        String id = "AGENT_STORAGE";
        if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        {
          // For writable locations the previous credential was a copy owned by the location (see
          // line 405), so it is deleted once the location points to the new one. A failed delete
          // is logged and the edit still succeeds.
          id = "OMS_AGENT_STORAGE";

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
            s_log.severe("While updating credential of the agent location " + name + ", could not delete old credential. Cause : " + e.getMessage() + ". Continuing.");
          }
        }

        String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, NLSUtil.getClientLocale());
        Object[] args = { storageType, name, hostName, location };
        return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_AGT_LOC_CRED_SUC_MSG", args, NLSUtil.getClientLocale());
      }
      else
      {
        return null;
      }
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
      return null;
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * Edits a specified Agent location.
   * 
   * @return Summary message to be displayed upon successfully editing an Agent location
   */
  public String editAGTLoc()
  {
    String name = m_selectedAgentSrcLocName;
    String url = getAGTEditLocURL();
    String hostName = getAGTEditHostName();
    String credRefGuid = getAGTEditCredRefGUID();
    String location = getAGTEditLocationPath();
    // m_selectedAgentSrcLocName is the current name and m_agtEditLocName the name typed in the
    // dialog. Both must be set, normally by setSelectedAgentLocation and prepareForEdit.
    editAGTLoc(name, hostName, credRefGuid, location, m_agtEditLocName);
    String id = "AGENT_STORAGE";
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      id = "OMS_AGENT_STORAGE";
    String storageType = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, NLSUtil.getClientLocale());
    Object[] args = { storageType, name, hostName, url, m_agtEditLocName };
    // The edit name is cleared only after it has been captured in args, so the message can still
    // show the new name.
    m_agtEditLocName = null;
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_AGT_LOC_SUC_MSG", args, NLSUtil.getClientLocale());
  }

  /**
   * Edits a specified Agent location. Profile parameters are enhanced to include host name.
   * 
   * @param name
   *          The name of an Agent Storage Location
   * @param hostName
   *          The host name of an Agent Storage Location
   * @param credRefGuid
   *          The Credential Reference GUID for a credential attached to an Agent Storage Location
   * @param location
   *          The selected Agent Location
   * @param newName
   *          The new name for the duly edited location
   */
  public void editAGTLoc(String name, String hostName, String credRefGuid, String location, String newName)
  {
    try
    {
      UIUtil.setSwlibContext();
      HashMap<String, String> attrs = new HashMap<String, String>();
      attrs.put("HOST_NAME", hostName);

      AbstractStoragePlugin asp = getAgentStoragePlugin();
      // The location path is parsed as a URI. A path that is not a valid URI fails here and
      // surfaces through throwEMException.
      AbstractStorageLocation sl = asp.newStorageLocation(newName, new URI(location), attrs, null);
      // The credential GUID is set on the concrete type the plugin returned, since each location
      // type keeps it separately.
      if (sl instanceof AGENTStorageLocationImpl)
        ((AGENTStorageLocationImpl) sl).setCredentialRefGuid(credRefGuid);
      else if (sl instanceof EXAGTStorageLocationImpl)
        ((EXAGTStorageLocationImpl) sl).setCredentialRefGuid(credRefGuid);

      // The new location object takes the ID of the selected location, so the update replaces that
      // record instead of adding one. m_selAgentLoc must therefore be set when this runs.
      sl.setID(m_selAgentLoc.getID());
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      {
        AdminUtil.doWriteableStorageLocationValidation(sl);
        ((AGENTStoragePluginImpl) asp).checkLocationAccessibility((AGENTStorageLocationImpl) sl);
      }
      // The update is keyed by the old name, which lets newName rename the location.
      asp.updateStorageLocation(name, sl);
      // The list is reloaded and the selection cleared so the table shows the stored state, not
      // the edited object.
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

  /**
   * Accessor method for the property Schedule
   * 
   * @return The property value
   */
  public Schedule getSchedule()
  {
    return m_schedule;
  }

  /**
   * Sets the Agent Type
   * 
   * @param inputMap
   *          A Map containing the input param or null
   * 
   * @see getAgentType
   */
  public void setInputMapParam(Map inputMap)
  {
    // A null map, or a map without an agent type, falls back to EXTERNAL_AGENT. m_writableAgent is
    // kept in step with the type.
    if (null != inputMap)
      m_agentType = (String) inputMap.get(UIUtil.AGENT_TYPE);
    if (m_agentType == null)
    {
      m_agentType = UIUtil.EXTERNAL_AGENT;
      m_writableAgent = false;
    }
    else
    {
      m_writableAgent = UIUtil.WRITABLE_AGENT.equals(m_agentType);
    }
  }

  /**
   * Accessor method for the property SelectedAgentSrcLocName
   * 
   * @return The property value
   */
  public String getSelectedSrcAgentLocName()
  {
    return m_selectedAgentSrcLocName;
  }

  /**
   * Accessor method for the property SelectedAgentLocUsedSpace
   * 
   * @return The property value
   */
  public String getSelectedAgentLocUsedSpace()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getUsedSpace() : null;
  }

  /**
   * Accessor method for the property SelectedAgentDelEntUsedSpace
   * 
   * @return The property value
   */
  public String getSelectedAgentDelEntUsedSpace()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getDeletedEntitiesUsedSpace() : null;
  }

  /**
   * Accessor method for the property SelectedAgentLocLastComputed
   * 
   * @return The property value
   */
  public String getSelectedAgentLocLastComputed()
  {
    return m_selAgentLoc != null ? m_selAgentLoc.getLastComputed() : null;
  }

  /***
   * Begins execution of PurgeFromAgentLocationsJob
   * 
   * @return The Job instance
   */
  public Job submitPurgeFromAGENTLocationsJob()
  {
    // The millisecond suffix keeps repeated purge submissions from colliding on the job name.
    String jobName = "PurgeEntityFilesAGENTLoc_" + System.currentTimeMillis();
    Job job = null;
    try
    {
      UIUtil.setSwlibContext();
      job = Job.createForNew(jobName, "SwlibPurge",
          "Purges soft-deleted Software Library entities from the repository and their associated files from the configured Agent File System locations");
      // The job variable limits the purge to AGENT storage.
      Variable var = new JobVariable("storagePluginType", StoragePluginType.AGENT.getKey().toString());
      job.addVariable(var);

      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      String hostName = AdminUtil.getCurrentOMSHostName(emCtx.getConnection());

      try
      {
        // The OMS host must be a known host target before it can be used as the job target. If it
        // is not, the error is raised here.
        AdminUtil.isValidTarget(hostName, "host");
      }
      catch (AdminException ae)
      {
        SWLibUtil.throwEMException(ae, null);
      }

      Target omsHost = new JobTarget(hostName, "host");
      job.addTarget(omsHost);

      job.setSchedule(m_schedule);
      JobManager.instance().submitJob(emCtx.getConnection(), job);
    }
    catch (ComponentException | SQLException sqe)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered during purge job invocation"), new LocalizedMessage(
          "Please see the log for detail."), sqe);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

  /**
   * Accessor method for the property RemoveDlgTitle
   * 
   * @return The property value
   */
  public String getRemoveDlgTitle()
  {
    if (m_selAgentLoc != null)
    {
      Locale loc = NLSUtil.getClientLocale();
      String rmTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MIGREMOVE_LOCATION_PREFIX", loc);
      Object[] args = new Object[1];
      args[0] = m_selAgentLoc.getName();
      java.text.MessageFormat mf = new java.text.MessageFormat(rmTitle, loc);
      return mf.format(args);
    }
    return null;
  }

  /**
   * Accessor method for the property MovingToLocs
   * 
   * @return list containing moving to locations kept in SelectItem instances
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

  /**
   * Modifier method for the property MovingToLoc
   * 
   * @param movingTo
   */
  public void setMovingToLoc(String movingTo)
  {
    this.m_movingToLoc = movingTo;
  }

  /**
   * Accessor method for the property MovingToLoc
   * 
   * @return The MovingToLoc property value
   */
  public String getMovingToLoc()
  {
    return m_movingToLoc;
  }

  /**
   * Moves entity files from Agent location
   * 
   * @return The Job instance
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
      LocationStatusType lst = LocationStatusType.fromCode(m_selAgentLoc.getStatusCode());
      // Migration starts only from ACTIVE or INACTIVE locations. In any other state nothing is
      // submitted and the method returns a null job.
      if (LocationStatusType.ACTIVE.equals(lst) || LocationStatusType.INACTIVE.equals(lst))
      {
        // The source is marked as migrating before the job is submitted. While it is in that
        // state, isEditEnabled and isRemoveEnabled both return false for it.
        asp.setLocationStatusMigrating(name);

        // Determine the type of destination plugin
        StoragePluginType destPluginType = StoragePluginType.AGENT;
        if (UIUtil.OMS.equals(m_migDestPluginType))
        {
          destPluginType = StoragePluginType.OMS;
        }
        else if (UIUtil.WRITABLE_AGENT.equals(m_migDestPluginType))
        {
          destPluginType = StoragePluginType.AGENT;
        }
        // The source plugin type is always AGENT here, because this path serves writable agent
        // locations.
        job = AdminUtil.submitMigrateLocationJob(getConnection(), StoragePluginType.AGENT, name, destPluginType, destlocname, true, true);

        m_agentLocs = loadAgentLocations(null);
        m_selAgentLoc = null;
      }
    }
    catch (AdminException e)
    {
      Object[] args = { name, StoragePluginType.AGENT.toString(NLSUtil.getClientLocale()), hostname, e.getLocalizedMessage() };

      String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MIGRATION_JOB_SUBMISSION_ERRMSG", args, NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Failed to initiate migrate and remove operation for storage location '" + name + "'. Reason: " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return job;
  }

  /**
   * @return A valid Storage Plugin type. See {@link StoragePluginType} for valid values
   * 
   * @see getInstructionText
   */
  public String getAgentType()
  {
    return m_agentType;
  }

  /**
   * @return The instruction text.
   * 
   * @see getAgentType
   */
  public String getInstructionText()
  {
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "WRITABLE_AGT_INSTR_TEXT", NLSUtil.getClientLocale());
    else
      return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EXT_AGT_INSTR_TEXT", NLSUtil.getClientLocale());

  }

  /**
   * Returns a flag indicating whether Software Library is configured on this OMS or not
   * 
   * @return A +++boolean+++ indicating the flag
   */
  public boolean isSwlibConfigured()
  {
    // Only writable agents report Software Library as configured. External agent pages always see
    // false.
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      return m_swlibConfigured;
    else
      return false;
  }

  /**
   * Stores the first of the currently selected Agent storage locations as the selected location.
   * 
   * @param locs
   *          The list of currently selected Agent storage locations
   */
  public void setSelectedAgentLocation(List locs)
  {
    m_selAgentLoc = (UIExternalStorageLocation) locs.get(0);
    m_selectedAgentSrcLocName = m_selAgentLoc.getName();
  }

  /**
   * The sole accessor for the property SelectedAgentLocation
   * 
   * @return The current selected location
   * 
   * @see isAGTLocUsed
   * @see isActivateEnabled
   * @see activateAgentLocation
   * @see getRemoveDlgTitle
   * @see setCurrentAgentLoc
   * @see isEditEnabled
   */
  public UIExternalStorageLocation getSelectedAgentLocation()
  {
    return m_selAgentLoc;
  }

  /**
   * Modifier method for the property StorageName
   * 
   * @param name
   */
  public void setStorageName(String name)
  {
    m_storageName = name;
  }

  /**
   * Accessor method for the property StorageName
   * 
   * @return The property value
   */
  public String getStorageName()
  {
    return m_storageName;
  }

  /**
   * @return The storage plugin type
   */
  public String getStorageType()
  {
    return StoragePluginType.AGENT.toString();
  }

  /**
   * Modifier method for the property hosting a location
   * 
   * @param hostname
   */
  public void setSelectedHostName(String hostname)
  {
    m_hostName = hostname;
  }

  /**
   * Accessor method for the property hosting a location
   * 
   * @return The property value
   */
  public String getSelectedHostName()
  {
    return m_hostName;
  }

  /**
   * Modifier method for the property SelectedLocation
   * 
   * @param loc
   */
  public void setSelectedLocation(String loc)
  {
    m_loc = loc;
  }

  /**
   * Accessor method for the property SelectedLocation
   * 
   * @return The property value
   */
  public String getSelectedLocation()
  {
    return m_loc;
  }

  /**
   * Executes Plugin metadata registration.
   */
  public void pluginMDSRegistration()
  {
    try
    {
      UIUtil.setSwlibContext();
      StorageManagerImpl sm = (StorageManagerImpl) getStorageManager();
      sm.updateStoragePluginAsDefault(StoragePluginType.AGENT);

      PluginMDSRegistration pmds = new PluginMDSRegistration();
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      pmds.callerFunction(emCtx.getConnection());
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while importing Software Library Metadata. " + e.getMessage()),
          new LocalizedMessage("Please check the logs for the details."), e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * Invokes checkLocationAccessibility on the currently selected writable agent location.
   * 
   * @return Always null; failures are raised as exceptions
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
        StorageAdminUtil.throwLocNotFoundException(m_selAgentLoc.getName());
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
   * Returns a summary message to be displayed upon completion of location addition
   * 
   * @param firsLocMsg
   * @return The summary message instance
   */
  public String getSaveAGTLocSuccMsg(boolean firsLocMsg)
  {
    String id = null;
    if (firsLocMsg)
    {
      id = "FIRST_AGT_LOC_CONFG_COMPLETION_MSG";
    }
    else
    {
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        id = "SAVE_AGT_LOC_SUCC_MSG";
      else
        id = "SAVE_EXTAGT_LOC_SUCC_MSG";
    }
    Object[] args = { m_storageName, m_hostName, m_loc };
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, args, NLSUtil.getClientLocale());
  }

  /**
   * Reimports entity metadata from the file locations that are currently configured.
   * 
   * @param configMode
   *          The configuration mode passed on to the job. See {@link StorageAdminUtil}
   * @return The Job instance
   * 
   * @see StorageAdminUtil
   */
  public Job submitRegisterMetadataJob(String configMode)
  {
    // The millisecond suffix makes each job name different. The REIMPORT prefix is what
    // getConfMsgWithJob relies on.
    String jobName = "REIMPORT_SwlibRegisterMetadata_" + System.currentTimeMillis();
    String locName = m_selAgentLoc.getName();
    // The failure text is resolved before the try block so the catch block can use it.
    String failedMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
    Job job = null;

    try
    {
      UIUtil.setSwlibContext();
      StorageManagerImpl sm = (StorageManagerImpl) getStorageManager();
      // The agent plugin is marked as the default before the metadata job is submitted, the same
      // as in pluginMDSRegistration.
      sm.updateStoragePluginAsDefault(StoragePluginType.AGENT);
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      Connection conn = emCtx.getConnection();
      job = UIUtil.submitRegisterMetadataJob(conn, StoragePluginType.AGENT.getKey().toString(), locName, jobName, failedMsg, s_log, configMode);
    }
    catch (Exception e)
    {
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
   * Reimports entity metadata from the file locations that are currently configured.
   * 
   * 
   * @return The Job instance
   * 
   * @see StorageAdminUtil
   */
  public Job submitRegisterMetadataJob()
  {
    Job job = null;
    try
    {
      UIUtil.setSwlibContext();
      Object[] args = { m_storageName, m_hostName, m_loc };
      String failedMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_AGT_LOC_CONFG_FAILED_MSG", args, NLSUtil.getClientLocale());
      job = StorageAdminUtil.submitRegisterMetadataJob(StoragePluginType.AGENT, m_storageName, m_loc, failedMsg, s_log);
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

  /**
   * Attempts to save the Agent location specified by the user.
   * 
   * @return A trigger variable signaling whether this is the first storage location being configured for uploading assets to Software Library
   */
  public boolean saveAgentLocation()
  {
    try
    {
      UIUtil.setSwlibContext();
      // This is read before the new location is saved so that line 1126 can tell whether this save
      // configured the first writable location.
      boolean firstLocAlreadyConfigured=StorageAdminUtil.isWriteableStorageConfigured();
      
      // An external agent location can only be added once a writable storage location exists.
      // Otherwise the user gets the "not configured" message and nothing is saved.
      if ((getAgentType().equals(UIUtil.EXTERNAL_AGENT)) && !firstLocAlreadyConfigured ) 
      {   
      	String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SWLIB_NOT_CONFIGUED_MSG", NLSUtil.getClientLocale());
      	throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
      }
   
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      Connection conn = emCtx.getConnection();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      HashMap<String, String> attrs = new HashMap<String, String>();
      attrs.put("HOST_NAME", m_hostName);
      // This reads the credential from the single host bean that getHostList builds. getHostList
      // must have been called first, or the list is empty and get(0) fails.
      EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();
      Locale locale = NLSUtil.getClientLocale();

      // Without a credential the location cannot be saved. The user gets a localized error here
      // instead of a later failure inside the plugin.
      if (credRef == null)
      {
        String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_AGTLOC_MISS_CRED_INFO_ERR", locale);
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
      }

      // For external agents, a credential reference that has no GUID yet is persisted first, so
      // the location stores a reference that already exists.
      if (!m_agentType.equals(UIUtil.WRITABLE_AGENT))
      {
        if (credRef.getReferenceGuid() == null)
        {
          EMSecurityContext.getSecurityContext();
          EMCredentialService svc = EMSecurityContext.getCredentialService();
          svc.saveCredentialReference(emCtx.getConnection(), credRef);
        }
      }

      // Writable agent locations do not use the chosen credential directly. They use a copy made
      // for Software Library stripe usage, and that copy's reference is what gets stored with the
      // location.
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
        credRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(credRef);

      AbstractStorageLocation sl = asp.newStorageLocation(m_storageName, m_loc, attrs, credRef);
      // Writable locations are validated and their accessibility on the host is checked before
      // anything is saved. A failure here leaves no location behind.
      if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      {
        AdminUtil.doWriteableStorageLocationValidation(sl);
        ((AGENTStoragePluginImpl) asp).checkLocationAccessibility((AGENTStorageLocationImpl) sl);
      }
      asp.saveStorageLocation(sl);
      // The commit runs before the statistics refresh, so a refresh failure cannot undo the saved
      // location.
      conn.commit();
      // Since a new location is added, refresh the statistics
      try
      {
        // Statistics refresh is best effort. A StorageException is only logged and the save still
        // counts as a success.
        sl.refreshLocationStats();
      }
      catch (StorageException se)
      {
        s_log.severe("Error was encountered during the refresh of the location statistics for location : " + m_storageName, se);
      }

      m_agentLocs = loadAgentLocations(null);
      m_swlibConfigured = true;
    
      // To indicate that first location was configured, just checking m_swlibConfigured that was set earlier may not be enough
      m_firstLocConfigured=!firstLocAlreadyConfigured && m_swlibConfigured;
    }
    catch (Exception e)
    {
      // Exceptions that are already EM exceptions are rethrown unchanged so their localized
      // messages reach the user. Anything else is wrapped with a generic "adding location"
      // message.
      if (e instanceof EMApplicationException)
        throw (EMApplicationException) e;
      else if (e instanceof EMSystemException)
        throw (EMSystemException) e;
      else
        SWLibUtil.throwEMException(e, "An error was encountered during adding [" + m_storageName + "] location.");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return m_firstLocConfigured;
  }

  /**
   * Invokes one of the actions DELETE, ACTIVATE or DEACTIVATE depending on the stored action. Delegates the actual work to internal methods.
   * 
   * @see removeAgentLocation
   * @see activateAgentLocation
   * 
   * @return The summary message describing the successful outcome
   */
  public String invokeAction()
  {
    String inlineMsg = null;

    // m_action must be set, through setAction, before this is called. Any value other than DELETE,
    // ACTIVATE or DEACTIVATE returns null and does nothing.
    if (m_action.equals("DELETE"))
      inlineMsg = removeAgentLocation();
    else if (m_action.equals("ACTIVATE"))
      inlineMsg = activateAgentLocation(true);
    else if (m_action.equals("DEACTIVATE"))
      inlineMsg = activateAgentLocation(false);
    return inlineMsg;
  }

  /**
   * Activates or deactivates the currently selected agent storage location.
   * 
   */
  public String activateAgentLocation(boolean activate)
  {
    String locName = getSelectedAGTLocName();
    String locPath = getSelectedAGTLocPath();
    String hostName = getSelectedAGTLocHostName();

    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      if (activate)
        asp.activate(locName);
      else
      {
        AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(locName);
        // Deactivating a writable location is checked first. Activation has no such check.
        AdminUtil.checkDeactivateWriteableStorageLocation(loc);
        asp.deactivate(locName);
      }
      m_agentLocs = loadAgentLocations(null);
      m_selAgentLoc = null;

    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "An error was encountered during activating storage location '" + locName + "'.");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    // The message arguments come from values read before the try block, because the selection is
    // cleared after the action.
    Object[] args = { locName, hostName, locPath };
    String id;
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

    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, args, NLSUtil.getClientLocale());
  }

  /**
   * Checks whether entity files are stored in the selected agent storage location.
   * 
   * @return Whether the selected location is in use
   */
  public boolean isAGTLocUsed()
  {
    if (UIUtil.WRITABLE_AGENT.equals(m_agentType))
      return isWritableAGTLocUsed();
    else
      return isRefAGTLocUsed();
  }

  /**
   * Used to query if a Writable agent storage location has pertinent entities stored on the file system.
   * 
   * 
   * @return Whether pertinent entities are located within the Writable agent storage location
   * 
   */
  public boolean isWritableAGTLocUsed()
  {
    // The result starts as "in use" so the cautious answer holds until the lookup succeeds. Any
    // failure is thrown, not returned.
    boolean used = true;
    String locName = getSelectedAGTLocName();

    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(locName);
      Map<String, String> feMap = asp.getFileEntryStoragePaths(loc);
      // A location counts as used when it holds at least one file entry.
      used = feMap != null && !feMap.isEmpty();
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Error checking if the writable agent location is used. Location name : " + locName);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return used;
  }

  /**
   * Used to query if a reference agent storage location has pertinent entities stored on the file system.
   * 
   * 
   * @return Whether pertinent entities are located within the reference agent storage location
   * 
   */
  public boolean isRefAGTLocUsed()
  {
    boolean used = true;
    String locName = getSelectedAGTLocName();

    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      AbstractStorageLocation loc = (AbstractStorageLocation) asp.getStorageLocation(locName);
      Map<String, String> feMap = asp.getFileEntryStoragePaths(loc);
      used = feMap != null && !feMap.isEmpty();
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "Error checking if the reference agent location is used. Location name : " + locName);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    return used;
  }

  /**
   * Removes the currently selected agent storage location.
   * 
   * @return Success message on completion of the deletion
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
      // An active location is deactivated before it is deleted. Inactive locations are deleted
      // directly.
      if (LocationStatusType.ACTIVE.getCode() == m_selAgentLoc.getStatusCode())
        asp.deactivate(locName);
      // The delete is by ID. The name is only used for messages.
      asp.deleteStorageLocation(m_selAgentLoc.getID());
      m_agentLocs = loadAgentLocations(null);
      m_selAgentLoc = null;

    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, "An error was encountered during deleting storage location '" + locName + "'.");
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    Object[] args = { locName, hostName, locPath };
    String id;

    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
    {
      id = "AGT_LOC_REMOVE_SUCC_MSG";
    }
    else
    {
      id = "EXAGT_LOC_REMOVE_SUCC_MSG";
    }
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, id, args, NLSUtil.getClientLocale());
  }

  /**
   * Accessor method for the property CredSegmentBean
   * 
   * @return The property value
   */
  public EMCredsSegmentBean getCredSegmentBean()
  {
    // A bean set by setNewCredBean is returned as is. Otherwise a new bean is built on every call
    // and not kept.
    EMCredsSegmentBean bean = null;
    if (m_credsSegmentBean != null)
    {
      return m_credsSegmentBean;
    }

    String title0 = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());
    bean = EMCredentialObjectFactory.createCredsSegmentBean(title0);
    return bean;
  }

  /**
   * Sets a new credential Bean.
   * 
   */
  public void setNewCredBean()
  {
    try
    {
      UIUtil.setSwlibContext();
      String title0 = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());
      m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(title0);

      if (m_currentAgentLoc != null)
      {
        EMCredentialReference credRef = null;
        try
        {
          String credRefGuid = m_currentAgentLoc.getCredRefGUID();
          String locName = m_currentAgentLoc.getName();
          String hostName = m_currentAgentLoc.getHostName();
          // Reading the existing credential may fail if the user lacks view permission or the
          // credential is gone. That is only logged, and the segment opens empty in edit mode.
          credRef = SWLibUtil.checkViewPermissionOnNamedCred(credRefGuid, locName, hostName);
        }
        catch (Exception e)
        {
          s_log.warning("Error encountered while retrieving credential. User may not have view permission on the credential or the credential may have been deleted.", e);
        }

        m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        m_credsSegmentBean.setStripeName("TARGETS");
        String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SPECIFY_HOST_CRED_INSTR", NLSUtil.getClientLocale());
        Object[] args = new Object[1];
        args[0] = m_currentAgentLoc.getHostName();
        Locale loc = NLSUtil.getClientLocale();
        java.text.MessageFormat mf = new java.text.MessageFormat(title, loc);
        title = mf.format(args);
        m_credsSegmentBean.setTitle(title);

        String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_CRED_USAGE_TEXT", NLSUtil.getClientLocale());
        args = new Object[1];
        args[0] = m_currentAgentLoc.getFilePath();
        mf = new java.text.MessageFormat(instrText, loc);
        instrText = mf.format(args);
        m_credsSegmentBean.setInstruction(instrText);
        m_credsSegmentBean.setNewCredAllowed(true);
        m_credsSegmentBean.setTarget(m_currentAgentLoc.getHostName(), "host");
        m_credsSegmentBean.setAuthenticatingTargetType("host");
        m_credsSegmentBean.setAlwaysSaveNewCred(true);
        m_credsSegmentBean.setShowTestButton(true);
        m_credsSegmentBean.setSearchByCredSet(false);
        m_credsSegmentBean.setStripeName("TARGETS");
        // applyInputSettings runs after all settings are in place and before the credential or
        // mode is set.
        m_credsSegmentBean.applyInputSettings();
        if (credRef != null)
          m_credsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        else
          m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      }
    }
    catch (EMCredentialException e)
    {
      // A credential failure is reported as the location not being accessible. Any other failure
      // becomes a generic system error.
      String ceMsg = e.getMessage(NLSUtil.getClientLocale());
      String msg = null;
      Object[] args = { ceMsg };
      msg = SWLibUtil.getFormattedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR", args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, null, new LocalizedMessage(msg));
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered. Please check the logs."), null, e);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * Constructs a title text for the credentials segment bean
   * 
   * @return
   */
  public String getCredPopupTitle()
  {
    Locale loc = NLSUtil.getClientLocale();
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_CRED_SEG_TITLE", loc);
    Object[] args = new Object[1];
    args[0] = m_currentAgentLoc.getHostName();
    java.text.MessageFormat mf = new java.text.MessageFormat(title, loc);
    return mf.format(args);
  }

  /**
   * Modifier method for the property CurrentAgentLoc
   * 
   * @param cLoc
   */
  public void setCurrentAgentLoc(UIExternalStorageLocation cLoc)
  {
    m_currentAgentLoc = cLoc;
  }

  /**
   * Accessor method for the property ReimportDisabled
   * 
   * @return The property value
   */
  public boolean isReimportDisabled()
  {
    // Reimport needs a selected location.
    return m_selAgentLoc == null;
  }

  /**
   * Accessor method for the property RemoveEnabled
   * 
   * @return The property value
   */
  public boolean isRemoveEnabled()
  {
    boolean removeEnabled = false;
    try
    {
      UIUtil.setSwlibContext();
      // Removal is never offered while a location is migrating.
      if (m_selAgentLoc != null)
      {
        LocationStatusType lst = LocationStatusType.fromCode(m_selAgentLoc.getStatusCode());
        if (!LocationStatusType.MIGRATING.equals(lst))
        {
          try
          {
            if (UIUtil.EXTERNAL_AGENT.equals(m_agentType))
            {
              removeEnabled = StorageAdminUtil.isExtAgentLocRemovable(m_selAgentLoc.getName(), TenantUtil.getRootTenantId());
            }
            else if (UIUtil.WRITABLE_AGENT.equals(m_agentType))
            {
              removeEnabled = StorageAdminUtil.isUploadLocRemovable(m_selAgentLoc.getName(), StoragePluginType.AGENT, TenantUtil.getRootTenantId());
            }
          }
          catch (Exception e)
          {
            s_log.severe("An error was encountered while checking if location can be removed. Reason : " + e.getMessage());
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

  /**
   * Returns a boolean indicating whether the activate menu item should be enabled or not.
   * 
   * @return The value of the boolean
   */
  public boolean isActivateEnabled()
  {
    // Only an inactive selection can be activated.
    return m_selAgentLoc != null && m_selAgentLoc.getStatusCode() == LocationStatusType.INACTIVE.getCode();
  }

  /**
   * Returns a boolean indicating whether the deactivate menu item should be enabled or not.
   * 
   * @return The value of the boolean
   */
  public boolean isDeactivateEnabled()
  {
    boolean enabled = false;
    try
    {
      UIUtil.setSwlibContext();
      boolean isSelectedLocActive = false;
      if (m_selAgentLoc != null)
      {
        int code = m_selAgentLoc.getStatusCode();
        LocationStatusType lst = LocationStatusType.fromCode(code);
        isSelectedLocActive = LocationStatusType.ACTIVE.equals(lst);
        // Deactivation is allowed only if another active location remains after it. Example: one
        // active agent location plus two active OMS locations gives 3, so the active selection may
        // be deactivated. A single active agent location with no OMS location gives 1, so it may
        // not.
        int activeLocs = getActiveAgentLocsCount();
        // OMS locations are only counted when at most one agent location is active. With two or
        // more active agent locations the answer is already yes.
        if (activeLocs <= 1)
        {
          StorageManagerImpl smgr = (StorageManagerImpl) StorageManagerFactory.getInstance().getStorageManager();
          AbstractStoragePlugin otherPlugin = (AbstractStoragePlugin) smgr.getStoragePlugin(StoragePluginType.OMS);
          List<AbstractStorageLocation> otherPluginLocs = otherPlugin.getAllConfiguredStorageLocations(new LocationStatusType[] { LocationStatusType.ACTIVE });
          if (otherPluginLocs != null && otherPluginLocs.size() >= 1)
            activeLocs += otherPluginLocs.size();
        }
        enabled = isSelectedLocActive && activeLocs > 1;
      }
    }
    catch (SQLException | ComponentException | StorageException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return enabled;
  }

  /**
   * The count comes from the cached m_agentLocs, so it reflects the last reload and not the live
   * repository.
   */
  private int getActiveAgentLocsCount()
  {
    int result = 0;
    for (UIExternalStorageLocation loc : m_agentLocs)
    {
      if (LocationStatusType.ACTIVE.getCode() == loc.getStatusCode())
      {
        result++;
      }
    }
    return result;
  }

  /**
   * Returns a boolean indicating whether the allocate quota menu item should be enabled or not.
   * 
   * @return The value of the boolean
   */
  public boolean isAllocateQuotaEnabled()
  {
    // Allocating quota needs a source location, an editable selection and a selection that could
    // be deactivated. Only then does the global quota setting decide.
    if(null != getSelectedSrcAgentLocName() && isEditEnabled() && isDeactivateEnabled())
      return isQuotaEnabled();
    else
      return false; 
  }
  
  /**
   * Returns a boolean indicating whether quota is enabled or not.
   * 
   * @return The value of the boolean
   */
  public boolean isQuotaEnabled()
  {
    return QuotaUtil.isQuotaEnabled();
  }
  
  /**
   * Accessor method for the property AgentLocations
   * 
   * @return The property value
   */
  public List<UIExternalStorageLocation> getAgentLocations()
  {
    return m_agentLocs;
  }

  /**
   * Returns the agent locations that belong to the root tenant
   * 
   * @return The agent locations of the root tenant
   */
  public List<UIExternalStorageLocation> getAgentLocationsOfRoot()
  {
    List<UIExternalStorageLocation> rootAGTLoc = new ArrayList<UIExternalStorageLocation>();
    try
    {
      for (UIExternalStorageLocation agtloc : m_agentLocs)
      {
        // Only locations of the root tenant are returned. Any error while filtering is thrown.
        if (agtloc.getTenantId().equals(TenantUtil.getRootTenantId()))
          rootAGTLoc.add(agtloc);
      }
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    return rootAGTLoc;
  }

  /**
   * Returns flag indicating whether to check accessibility button should be rendered or not
   * 
   * @return
   */
  public boolean isCheckAccessibilityRendered()
  {
    if (m_agentType.equals(UIUtil.WRITABLE_AGENT))
      return true;
    else
      return false;
  }

  /**
   * Accessor method for the property CheckAccessibilityEnabled
   * 
   * @return The property value
   */
  public boolean isCheckAccessibilityEnabled()
  {
    return m_selAgentLoc != null;
  }

  /**
   * Editing is allowed for any selected location that is not migrating.
   */
  public boolean isEditEnabled()
  {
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
   * Used to query if any writable agent location is configured
   * 
   * @return Flag indicating whether at least 1 writable agent location has been configured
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
   * Attempts to load agent locations. For each Agent location, a UIExternalStorageLocation instance is allocated. An external agent location can either an Agent external source location or an Agent
   * external source location.
   * 
   * @param statusList
   *          An array of {@link LocationStatusType}
   * @return A List of UIExternalStorageLocation instances
   */
  public List<UIExternalStorageLocation> loadAgentLocations(LocationStatusType[] statusList) throws StorageException, ComponentException, SQLException
  {
    List<UIExternalStorageLocation> agtLocs = null;
    try
    {
      UIUtil.setSwlibContext();
      agtLocs = StorageAdminUtil.getAgentConfiguredLocations(statusList, m_agentType);
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return agtLocs;
  }

  private AbstractStoragePlugin getAgentStoragePlugin()
  {
    return StorageAdminUtil.getAgentStoragePlugin(m_agentType);
  }

  private StorageManager getStorageManager() throws StorageException, ComponentException, SQLException
  {
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();

    return smgr;
  }

  /**
   * Stores the passed in action to an internal variable
   * 
   * @param action
   */
  public void setAction(String action)
  {
    m_action = action;
    // Starting an ADD clears the host, path and name left from an earlier add. Other actions keep
    // them.
    if (action.equals("ADD"))
      clearData();
  }

  /**
   * Fetches the previously stored action instance
   * 
   * @return The action instance
   */
  public String getAction()
  {
    return m_action;
  }

  /**
   * Reset internal instance variables to their default values
   * 
   */
  public void clearData()
  {
    m_hostName = null;
    m_loc = null;
    m_storageName = null;
  }

  /**
   * @param selFiles
   */
  public void setSelectedLocation(List selFiles)
  {
    if (selFiles != null)
    {
      // Only the first selected row is used. It must be a directory.
      Map oneRow = (Map) selFiles.get(0);
      Boolean isDir = (Boolean) oneRow.get("isDirectory");
      if (!isDir)
      {
        String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR", NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null, null);

      }
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      // The path is built by joining the parent path and the name with no separator. For example,
      // "/u01/" and "swlib" give "/u01/swlib".
      m_loc = parentPath + filename;
    }
    else
    {
      m_loc = null;
    }
  }

  /**
   * Attempts to retrieve the host list. The host list is the end result of searching RFB
   * 
   * @return A List of RfbHostBean
   */
  public List getHostList()
  {
    // The list is rebuilt on each call with one bean for the current host name. saveAgentLocation
    // reads the credential from that bean.
    m_hosts.clear();
    RfbHostBean rfb = new RfbHostBean(m_hostName);
    rfb.setAlwaysSaveNewCred(true);
    m_hosts.add(rfb);
    return m_hosts;
  }

  /**
   * Use this flag to control where the explorer start from.
   * 
   * @return
   */
  public boolean isShowTree()
  {
    return true;
  }

  /**
   * Returns the selection mode
   * 
   * @return
   */
  public String getSelectionType()
  {
    return "single";
  }

  /**
   * Refresh location statistics by invoking method of to do counting and exposes result
   * 
   * @return A confirmation message
   * 
   * @see getConfMsg
   */
  public String refreshLocationStats()
  {
    String msg = null;
    Locale loc = NLSUtil.getClientLocale();
    String plugin = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_AGENT_STORAGE", loc);
    Object[] args = { plugin };
    try
    {
      UIUtil.setSwlibContext();
      // When no locations have been loaded, the method does nothing and returns null.
      if (null != m_agentLocs)
      {
        // With exactly one location the stats are refreshed synchronously and a confirmation
        // message is returned. With several locations a job is submitted, the method returns null,
        // and the confirmation comes from getConfMsgWithJob.
        if (m_agentLocs.size() == 1)
        {
          AbstractStoragePlugin asp = getAgentStoragePlugin();
          // The synchronous refresh only runs for the writable agent plugin. Other types just
          // reload the list, leaving msg null.
          if (StoragePluginType.AGENT.equals(asp.getType()))
          {
            asp.refreshLocationStats();
            msg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_CONFIRMN_MSG", args, loc);
          }

          m_agentLocs = loadAgentLocations(null);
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
      s_log.severe("Error was encountered during the refresh of the location statistics", e);
      SWLibUtil.throwEMException(e, "An error was encountered during the refresh of the location statistics. Reason: " + e.getMessage());
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return msg;
  }

  /**
   * Submit the RefreshLocationStats job and return the associated Job instance
   * 
   * @return Job instance or null
   */
  public Job submitRefreshLocationStatsJob()
  {
    Job job = null;
    try
    {
      UIUtil.setSwlibContext();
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
   * Accessor method for the property JobExecutionId
   * 
   * @return The property value
   */
  public String getJobExecutionId()
  {
    return m_lastSubmittedJob.getExecutionId();
  }

  public String getJobName()
  {
    return m_lastSubmittedJob.getJobName();
  }

  public String getConfMsgWithJob()
  {
    String jobName = m_lastSubmittedJob.getJobName();
    String jobType = m_lastSubmittedJob.getJobType();
    // An unknown job type gives an empty message.
    String confMsg = "";
    // The job type chooses the confirmation text. m_lastSubmittedJob must be set before this is
    // called.
    if ("SwlibPurge".equals(jobType))
    {
      Object[] args = { jobName };

      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "AGT_PURGE_JOB_SUBMIT_MSG", args, NLSUtil.getClientLocale());
    }

    else if ("SwlibMigrateFiles".equals(jobType))
    {
      Object[] args = { jobName, getSelectedSrcAgentLocName() };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_JOB_SUBMIT_MSG", args, NLSUtil.getClientLocale());
    }
    else if (jobName.startsWith("REIMPORT") && "SwlibRegisterMetadata".equals(jobType))
    {
      Object[] args = { jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REIMPORT_ON_OMS_LOC_SUCC_MSG", args, NLSUtil.getClientLocale());

    }
    else if ("SwlibRegisterMetadata".equals(jobType))
    {
      Object args[] = { m_storageName, m_hostName, m_loc, jobName };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_AGT_LOC_CONFG_COMPLETION_MSG", args, NLSUtil.getClientLocale());
    }

    else if ("SwlibRefreshLocationStats".equals(jobType))
    {
      String plugin = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_AGENT_STORAGE", NLSUtil.getClientLocale());
      Object[] args = { plugin };
      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REFRESH_JOB_CONFIRMN_MSG", args, NLSUtil.getClientLocale());
    }
    return confMsg;
  }

  /**
   * Sets the last submitted job
   * 
   * @param job
   */
  public void setLastSubmittedJob(Job job)
  {
    m_lastSubmittedJob = job;
  }

  /**
   * Performs some prep work before the Location Migration is submitted. Determines the destination storage plugin type and the candidate destination locations, and preselects the first candidate.
   * 
   * @param type
   *          One of WRITABLE_AGENT, EXTERNAL_AGENT, or OMS
   * @see moveEntityFilesFromAgentLocation
   */
  public void prepareForMigration(String type)
  {
    try
    {
      UIUtil.setSwlibContext();

      // Writable agent locations may move to another writable agent location or to an OMS
      // location. External agent locations may only move to another external agent location.
      if (UIUtil.WRITABLE_AGENT.equals(m_agentType))
      {
        // A type passed in by the page overrides the automatic choice, and the allowed flags are
        // left as they were.
        if (type != null)
        {
          setMigDestPluginType(type);
        }
        else
        {
          List<BaseStorageLocation> otherAgentlocs = StorageAdminUtil.getOtherActiveUploadLocs(m_selectedAgentSrcLocName, UIUtil.WRITABLE_AGENT, TenantUtil.getRootTenantId());
          List<BaseStorageLocation> omsLocs = StorageAdminUtil.getActiveOMSLocs(TenantUtil.getRootTenantId());
          m_moveToAgentAllowed = otherAgentlocs != null && otherAgentlocs.size() > 0;
          m_moveToOMSAllowed = omsLocs != null && omsLocs.size() > 0;
          // Another active writable agent location is preferred over an OMS location. If neither
          // exists, the previous destination type is kept.
          if (m_moveToAgentAllowed)
          {
            setMigDestPluginType(UIUtil.WRITABLE_AGENT);
          }
          else if (m_moveToOMSAllowed)
          {
            setMigDestPluginType(UIUtil.OMS);
          }
        }
        m_movingToLocs = StorageAdminUtil.getLocsForMigration(m_migDestPluginType, m_agentType, m_selectedAgentSrcLocName, TenantUtil.getRootTenantId());
        // The first candidate is preselected so the dropdown has a value. With no candidates,
        // m_movingToLoc is null.
        m_movingToLoc = m_movingToLocs != null && m_movingToLocs.size() > 0 ? m_movingToLocs.get(0).getName() : null;
      }

      else
      {
        setMigDestPluginType(UIUtil.EXTERNAL_AGENT);
        m_movingToLocs = StorageAdminUtil.getLocsForMigration(m_migDestPluginType, m_agentType, m_selectedAgentSrcLocName, TenantUtil.getRootTenantId());
        m_movingToLoc = m_movingToLocs != null && m_movingToLocs.size() > 0 ? m_movingToLocs.get(0).getName() : null;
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

  /**
   * Modifier method for the property DestPluginType
   * 
   * @param migDestPluginType
   */
  public void setMigDestPluginType(String migDestPluginType)
  {
    this.m_migDestPluginType = migDestPluginType;
  }

  /**
   * Accessor method for the property DestPluginType
   * 
   * @return The property value
   */
  public String getMigDestPluginType()
  {
    return m_migDestPluginType;
  }

  /**
   * Returns whether migration to an OMS location is allowed
   * 
   * @return
   */
  public boolean isMoveToOMSAllowed()
  {
    return m_moveToOMSAllowed;
  }

  /**
   * Returns whether migration to another writable agent location is allowed
   * 
   * @return
   */
  public boolean isMoveToAgentAllowed()
  {
    return m_moveToAgentAllowed;
  }

  /**
   * Accessor method for the property Connection
   * 
   * @return The property value
   */
  public Connection getConnection()
  {
    try
    {
      return EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      // A connection failure becomes a system exception with a generic message.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error getting connection"), new LocalizedMessage("Please see the log for details"));
    }
  }

  /**
   * 
   * Move External Agent referenced location files to a newer location and remove the selected storage location from schema
   */
  public String moveEntityFromRefAgentLocation()
  {
    AbstractStoragePlugin asp = null;
    String name = m_selAgentLoc != null ? m_selAgentLoc.getName() : null;
    String successMessage = null;
    if (m_selAgentLoc != null)
    {
      try
      {
        UIUtil.setSwlibContext();
        asp = getAgentStoragePlugin();
        // Files are migrated before the source location is deleted, so a failed migration leaves
        // the source in place.
        asp.migrateFileEntryLocations(name, m_movingToLoc);
        asp.deleteStorageLocation(m_selAgentLoc.getID());
        m_agentLocs = loadAgentLocations(null);
        m_selAgentLoc = null;
      }
      catch (Exception e)
      {
        SWLibUtil.throwEMException(e, "Failed to migrate from " + name + " to " + m_movingToLoc + "]. Reason - " + e.getMessage());
      }
      finally
      {
        UIUtil.clearSwlibContext();
      }

      Object[] args = { name, m_movingToLoc };
      successMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REF_LOC_MIGRATION_SUCCESSFUL", args, NLSUtil.getClientLocale());
    }
    return successMessage;
  }

  /**
   * Accesor for remining free space of the currently selected destination storage location
   * 
   * @return String - remaining free space or null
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

  /**
   * Accesor for statistics update time of the currently selected destination storage location
   * 
   * @return String - Time when the statistic was last updated or null
   */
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

  public void checkRelatedMigJob()
  {
    boolean isAllowed = false;
    String locName = m_selAgentLoc.getName();

    try
    {
      UIUtil.setSwlibContext();
      AbstractStoragePlugin asp = getAgentStoragePlugin();
      int cnt = 0;
      cnt = ((AGENTStoragePluginImpl) asp).findMigrateToJobs(locName);
      // Any pending migration job that targets this location blocks the action with
      // LOC_PENDINGMIGJOBS_ERR.
      isAllowed = cnt == 0;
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
      Object[] args = { locName };
      String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_PENDINGMIGJOBS_ERR", args, NLSUtil.getClientLocale());
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(cm), new LocalizedMessage(cm));
    }
  }

  public void prepareForEdit()
  {
    m_agtEditLocName = m_selAgentLoc != null ? m_selAgentLoc.getName() : null;
  }
  
  public void setSelectedAgentSrcLocName(String selectedAgentSrcLocName)
  {
    this.m_selectedAgentSrcLocName = selectedAgentSrcLocName;
  }
  
  public ComponentQuotaBean getComponentQuotaBean()
  {
    try
    {
      UIUtil.setSwlibContext();
      // The selected location is used when there is one, and otherwise the source location name.
      String agtLocName=(null != getSelectedAGTLocName())?getSelectedAGTLocName():getSelectedSrcAgentLocName();
      m_componentQuotaBean= QuotaUtil.getComponentQuotaBean(agtLocName, StoragePluginType.AGENT.toString(), TenantUtil.getRootTenantId());
    }
    catch (Exception se) 
    {
      SWLibUtil.throwEMException(se, "Internal Error: Unable to fetch ComponentQuotaBean. Reason - " + se.getMessage());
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
      // The quota is saved only when some assignee was changed. Otherwise no message is set.
      if(null!=m_componentQuotaBean && m_componentQuotaBean.getAlteredAssignees().size()>0)
      {
        m_componentQuotaBean.save();
        String agtLocName=(null != getSelectedAGTLocName())?getSelectedAGTLocName():getSelectedSrcAgentLocName();
        String sucMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_SUCCESS_MSG", new String[]
            { agtLocName }, NLSUtil.getClientLocale());
        setConfMsg(sucMsg);
      }
    }
    catch(EMSecLocalizedException e)
    {
      String errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QUOTA_ALLOCATE_FAILED_MSG", new String[]
          { }, NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errMsg + e.getMessage(NLSUtil.getClientLocale()));
    }  
  }
  
  public String getConfMsg()
  {
    return m_confMsg;
  }

  public void setConfMsg(String confMsg)
  {
    this.m_confMsg = confMsg;
  }

  public boolean isPurgeReqd()
  {
    try
    {
      UIUtil.setSwlibContext();
      return StorageAdminUtil.isPurgeReqd(StoragePluginType.AGENT);
    }
    catch (ComponentException | SQLException e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    // This is reached only after throwEMException, which reports the failure.
    return false;
  }
  
  public boolean isThisTheFirstLoc()
  {
    return m_firstLocConfigured;
  }
}
