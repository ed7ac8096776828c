/*
 * Keeps a per-agent cache of extra column data for an agent list, and fills it lazily from
 * separate child view objects found in the application module. Each setFlag… setter, when passed
 * true, runs its matching populate method once. That method executes the named child view object,
 * walks its rows and merges the values into one AgentListChildVOData per GUID in a shared map. Two
 * booleans per data kind record whether the column was requested and whether it has been fetched
 * since the last refresh. Platform data also builds a platform-to-version map from the agent
 * deploy SDK, which stays cached until refresh.
 */
package oracle.sysman.core.agentmgmt.uimodel.view;

import java.util.HashMap;
import java.util.List;

import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.agentmgmt.uimodel.AgentListChildVOData;
import oracle.sysman.emInternalSDK.core.agentpush.AgentCoreShiphomesInformation;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployException;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AgentListVOImpl extends EMViewObjectImpl
{
  /**
   * Instance names of child view objects, looked up through the application module by
   * getExecutedVO; if a name is not found, the populate method that uses it loads nothing.
   */
  public static final String AGENT_LIST_RESTART_VO = "AgentRestarts1";
  public static final String AGENT_LIST_CPU_VO = "AgentCpu1";
  public static final String AGENT_LIST_BACKLOG_VO = "AgentBacklog1";
  public static final String AGENT_LIST_MISCONFIG_VO = "AgentMisconfig1";
  public static final String AGENT_LIST_METRIC_ERORRS_VO = "AgentMetricErrors1";
  public static final String AGENT_LIST_PLATFORM_VO = "AgentPlatform1";
  public static final String AGENT_LIST_MANAGEDTARGETS_VO = "AgentManagedTargets1";
  public static final String AGENT_LIST_INCIDENTS_VO = "AgentManagedIncidents1";
  
  /**
   * Maps platform ID to the latest shiphome version. It is built on first use by
   * populatePlatformData or getPlatformVersionMap and dropped by refresh. It stays null when the
   * SDK lookup failed, so the next use tries again.
   */
  public HashMap<String,String> platformVersionMap = null;
  
  /**
   * Each flag* field holds the last value passed to its setter; the matching _*Fetched field
   * records that the populate method has already run since the last refresh, so asking for the
   * same data again does not re-query.
   */
  private boolean flagRestartsData = false;
  private boolean _restartsDataFetched = false;
  private boolean flagCpuData = false;
  private boolean _cpuDataFetched = false;
  private boolean flagBacklogData = false;
  private boolean _backlogDataFetched = false;
  private boolean flagMisconfigData = false;
  private boolean _misconfigDataFetched = false;
  private boolean flagMetricErrorsData = false;
  private boolean _metricErrorsDataFetched = false;
  private boolean flagPlatformData = false;
  private boolean _platformDataFetched = false;
  private boolean flagManagedTargets = false;
  private boolean _managedTargetsDataFetched = false;
  private boolean flagManagedIncidents = false;
  private boolean _managedIncidentsDataFetched = false;

  /**
   * These data structure will be used by the lazy fetch of the data.
   */
  private HashMap<Raw,AgentListChildVOData> agentListChildVODataMap = new HashMap<Raw,AgentListChildVOData>();
  
  /**
   * Each getter returns the same map instance, so entries a caller puts in one stay visible to
   * later callers; nothing in this class writes to these maps.
   */
  private HashMap<Object,String> availShortIconSrcMap = new HashMap<Object,String>();
  private HashMap<Object,String> availLabelMap = new HashMap<Object,String>();
  private HashMap<Object,String> severityIconSrcMap = new HashMap<Object,String>();

  public AgentListVOImpl()
  {
  }

  /**
   * Adds only a debug hook before the framework query; the child data map and fetched markers are
   * left alone, so fresh child data needs a separate call to refresh.
   */
  @Override
  public void executeQuery()
  {
    printMsg("executeQuery is invoked");
    super.executeQuery();
  }
  
  /**
   * Assigns a new empty map instead of clearing the old one, so a map obtained earlier from
   * getAgentListChildVODataMap keeps its old entries and must be fetched again. Clearing each
   * fetched marker lets the next setter call with true run its populate method again.
   */
  public void refresh()
  {
    printMsg("refresh method is called");
    this.agentListChildVODataMap = new HashMap<Raw,AgentListChildVOData>();
    this.platformVersionMap = null;
    
    this._restartsDataFetched = false;
    this.flagRestartsData = false;
    
    this._cpuDataFetched = false;
    this.flagCpuData = false;
    
    this._backlogDataFetched = false;
    this.flagBacklogData = false;
    
    this._misconfigDataFetched = false;
    this.flagMisconfigData = false;

    this._metricErrorsDataFetched = false;
    this.flagMetricErrorsData = false;
    
    this._platformDataFetched = false;
    this.flagPlatformData = false;

    this._managedTargetsDataFetched = false;
    this.flagManagedTargets = false;

    this._managedIncidentsDataFetched = false;
    this.flagManagedIncidents = false;

  }
  
  /**
   * Executes the restarts child view object and copies each row's restart count onto the entry for
   * that row's agent GUID; if the view object or iterator is null, the map is left unchanged.
   */
  public void populateRestartsData()
  
  {
    ViewObject agentRestartsVO = getExecutedVO(AGENT_LIST_RESTART_VO);
    RowSetIterator rowIterator = null;
    if (agentRestartsVO != null)
    {
      // Uses a separately named iterator so the child view object's default row currency is not
      // moved; it is closed after the loop.
      rowIterator = agentRestartsVO.createRowSetIterator("AgentRestartsIterator1");
      if (rowIterator != null)
      {
        // Moves the iterator before the first row so the hasNext/next loop visits every row.
        rowIterator.reset();
        AgentRestartsVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentRestartsVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            // Look-up-or-create merges values from all child view objects into one object per
            // GUID. If a GUID appears in two rows, the later row wins: restart counts 3 then 5
            // leave 5.
            if (agentListChildVODataMap.containsKey(rowImpl.getAgentGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getAgentGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getAgentGuid(), dataObj);
            }

            dataObj.setRestartCount(rowImpl.getRestartCount());
          }
        }
        rowIterator.closeRowSetIterator();
      }
    }
  }
  
  
  /**
   * Same row walk as populateRestartsData, copying total CPU, CPU severity and the threshold-set
   * value for each agent GUID.
   */
  public void populateCpuData()
  {
    ViewObject agentCpuVO = getExecutedVO(AGENT_LIST_CPU_VO);
    RowSetIterator rowIterator = null;
    if (agentCpuVO != null)
    {
      rowIterator = agentCpuVO.createRowSetIterator("AgentCpuIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        AgentCpuVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentCpuVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            if (agentListChildVODataMap.containsKey(rowImpl.getAgentGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getAgentGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getAgentGuid(), dataObj);
            }

            dataObj.setTotalCpu(rowImpl.getTotalCpu());
            dataObj.setCpuSeverity(rowImpl.getCpuSeverity());
            dataObj.setCpuThreasholdSet(rowImpl.getCpuThresholdSet());
          }
        }
        rowIterator.closeRowSetIterator();
      }
    }
  }

  /**
   * Same row walk as populateRestartsData, copying the backlog size in KB for each agent GUID.
   */
  public void populateBacklogData()
  {
    ViewObject agentBacklogVO = getExecutedVO(AGENT_LIST_BACKLOG_VO);
    RowSetIterator rowIterator = null;
    if (agentBacklogVO != null)
    {
      rowIterator = agentBacklogVO.createRowSetIterator("AgentBacklogIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        AgentBacklogVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentBacklogVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            if (agentListChildVODataMap.containsKey(rowImpl.getAgentGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getAgentGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getAgentGuid(), dataObj);
            }

            dataObj.setBacklogKb(rowImpl.getBacklogKb());
          }
        }
        rowIterator.closeRowSetIterator();
      }
    }
  }

  /**
   * Same row walk as populateRestartsData. It marks each listed agent as misconfigured and copies
   * its count, last timestamp in raw and string form, and the two issue indicators.
   */
  public void populateMisconfigData()
  {
    ViewObject agentMisconfigVO = getExecutedVO(AGENT_LIST_MISCONFIG_VO);
    RowSetIterator rowIterator = null;
    if (agentMisconfigVO != null)
    {
      rowIterator = agentMisconfigVO.createRowSetIterator("AgentMisconfigIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        AgentMisconfigVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentMisconfigVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            if (agentListChildVODataMap.containsKey(rowImpl.getAgentGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getAgentGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getAgentGuid(), dataObj);
            }

            // Sets the misconfigured marker to 1 only for agents that have a row here; entries for
            // agents with no row are not touched by this method.
            dataObj.setIsMisconfigured(new oracle.jbo.domain.Number(1));
            dataObj.setMisconfigurationCnt(rowImpl.getMisconfigurationCnt());
            dataObj.setLastMisconfigTs(rowImpl.getLastMisconfigTs());
            dataObj.setLastMisconfigTsStr(rowImpl.getLastMisconfigTsStr());
            dataObj.setNmoIssueFound(rowImpl.getNmoIssueFound());
            dataObj.setOmsToAgentCallIssueFound(rowImpl.getOmsToAgentCallIssueFound());
          }
        }
        rowIterator.closeRowSetIterator();
      }
    }
  }

  /**
   * Same row walk as populateRestartsData, copying the metric error count for each agent GUID.
   */
  public void populateMetricErrorsData()
  {
    ViewObject agentMetricErrorsVO = getExecutedVO(AGENT_LIST_METRIC_ERORRS_VO);
    RowSetIterator rowIterator = null;
    if (agentMetricErrorsVO != null)
    {
      rowIterator = agentMetricErrorsVO.createRowSetIterator("AgentMetricErrorsIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        AgentMetricErrorsVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentMetricErrorsVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            if (agentListChildVODataMap.containsKey(rowImpl.getAgentGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getAgentGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getAgentGuid(), dataObj);
            }

            dataObj.setMetricErrorCount(rowImpl.getMetricErrorCount());
          }
        }
        rowIterator.closeRowSetIterator();
      }
    }
  }


  /**
   * Same row walk as populateRestartsData, copying platform name, platform ID, new version and
   * progress for each agent GUID. It also makes sure the platform version map is built.
   */
  public void populatePlatformData()
  {
    ViewObject agentPlatformVO = getExecutedVO(AGENT_LIST_PLATFORM_VO);
    RowSetIterator rowIterator = null;
    if (agentPlatformVO != null)
    {
      rowIterator = agentPlatformVO.createRowSetIterator("AgentPlatformIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        // Only calls the SDK when no map is cached, so repeated populates after one successful
        // lookup cost no extra SDK calls.
        if(platformVersionMap == null)
          platformVersionMap = getAgentPlatformVersionMap();
        AgentPlatformVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentPlatformVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            if (agentListChildVODataMap.containsKey(rowImpl.getAgentGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getAgentGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getAgentGuid(), dataObj);
            }
            
            dataObj.setAgentPlatform(rowImpl.getAgentPlatform());
            dataObj.setAgtplatid(rowImpl.getAgtplatid());
            dataObj.setNewVersion(rowImpl.getNewVersion());
            dataObj.setProgress(rowImpl.getProgress());
          }
        }
        rowIterator.closeRowSetIterator();
      }
    }
  }
  
  /**
   * Copies fatal, critical, warning and escalated incident counts. Rows are keyed by their target
   * GUID in the same map the agent-GUID methods use.
   */
  public void populateManagedIncidentsData()
  {
    ViewObject agentManagedIncidentsVO = getExecutedVO(AGENT_LIST_INCIDENTS_VO);
    RowSetIterator rowIterator = null;
    if (agentManagedIncidentsVO != null)
    {
      rowIterator = agentManagedIncidentsVO.createRowSetIterator("AgentManagedIncidentsListIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        AgentManagedIncidentsVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentManagedIncidentsVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            // The key is the row's TargetGuid. These counts join the entry filled by the other
            // populate methods only when that value equals the agent GUID used there; otherwise a
            // separate entry is created.
            if (agentListChildVODataMap.containsKey(rowImpl.getTargetGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getTargetGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getTargetGuid(), dataObj);
            }
            
            dataObj.setIncidentFatal(rowImpl.getIncidentFatal());
            dataObj.setIncidentCritical(rowImpl.getIncidentCritical());
            dataObj.setIncidentWarning(rowImpl.getIncidentWarning());
            dataObj.setIncidentEscalated(rowImpl.getIncidentEscalated());
          }
        }

        rowIterator.closeRowSetIterator();
      }
    }
  }

  /**
   * Copies unbroken and broken target counts, keyed by each row's target GUID in the same shared
   * map, as populateManagedIncidentsData does.
   */
  public void populateManagedTargetsData()
  {
    ViewObject agentManagedTargetsVO = getExecutedVO(AGENT_LIST_MANAGEDTARGETS_VO);
    RowSetIterator rowIterator = null;
    if (agentManagedTargetsVO != null)
    {
      rowIterator = agentManagedTargetsVO.createRowSetIterator("AgentManagedTargetsListIterator1");
      if (rowIterator != null)
      {
        rowIterator.reset();
        AgentManagedTargetsVORowImpl rowImpl = null;
        AgentListChildVOData dataObj = null;
        while (rowIterator.hasNext())
        {
          rowImpl = (AgentManagedTargetsVORowImpl) rowIterator.next();
          if (rowImpl != null)
          {
            if (agentListChildVODataMap.containsKey(rowImpl.getTargetGuid()))
            {
              dataObj = agentListChildVODataMap.get(rowImpl.getTargetGuid());
            }
            else
            {
              dataObj = new AgentListChildVOData();
              agentListChildVODataMap.put(rowImpl.getTargetGuid(), dataObj);
            }
            
            dataObj.setUnbrokenTargets(rowImpl.getUnbrokenTargets());
            dataObj.setBrokenTargets(rowImpl.getBrokenTargets());
          }
        }

        rowIterator.closeRowSetIterator();
      }
    }
  }

  
  /**
   * Finds the named view object and executes its query.
   */
  private ViewObject getExecutedVO(String voName)
  {
    // Runs the query on every call, so each populate method reads current rows. A null lookup
    // skips execution and is returned unchanged, and every populate method treats null as no data.
    ViewObject voObj = getApplicationModule().findViewObject(voName);
    if (voObj != null)
    {
      printMsg("executing the VO: " + voName);
      voObj.executeQuery();
    }
    return voObj;
  }

  /**
   * This utility function will give the platform name to version
   * mapping as a hashmap.
   * @return HashMap
   */
  private HashMap<String, String> getAgentPlatformVersionMap()
  {
    // Stays null if creating the deployer or fetching shiphome info throws AgentDeployException,
    // so callers get null and the next call tries again. Once the list is fetched, the result is a
    // map, which may be empty.
    HashMap<String, String> platformVersion = null;
    try
    {
      AgentDeploy sdkUtility = AgentDeployManager.createAgentDeployer();
      List <AgentCoreShiphomesInformation> versionPlatformIdList = 
        sdkUtility.getLatestAgentShiphomeInfo(false);
      platformVersion = new HashMap<String,String>();
      if(versionPlatformIdList != null && versionPlatformIdList.size() > 0)
      {
        for(int id = 0; id < versionPlatformIdList.size(); id++)
        {
          // Skips entries whose version is null or empty; a platform ID seen twice keeps the later
          // version. Example: (P1,"vA"), (P2,""), (P1,"vB") yields {P1=vB}.
          if(versionPlatformIdList.get(id).getVersion() != null && !"".equals(versionPlatformIdList.get(id).getVersion()))
            platformVersion.put(versionPlatformIdList.get(id).getPlatformID(), versionPlatformIdList.get(id).getVersion());
        }
      }
    }
    catch (AgentDeployException e)
    {
      // Shiphome information is unavailable; the map is left as it is.
    }

    return platformVersion;
  }
  

  /** The getter method for the hash map of AgentListChildVOData objects
   * @return the agentListChildVODataMap
   */
  public HashMap<Raw, AgentListChildVOData> getAgentListChildVODataMap()
  {
    // Returns the live map, not a copy; after refresh a caller must call this again to see newly
    // fetched data.
    return agentListChildVODataMap;
  }

  /**
   * If RestartCount column is shown then pass a value of TRUE
   * for this so that this data can be populated.
   */
  public void setFlagRestartsData(boolean flagRestartsData)
  {
    this.flagRestartsData = flagRestartsData;
    // Fetches only on the first true since construction or refresh. Passing false keeps data
    // already loaded, and passing true again does not re-query.
    if(this.flagRestartsData && !this._restartsDataFetched)
    {
      populateRestartsData();
      // Marked fetched even when the child view object was not found, so a missing view object is
      // not looked up again until refresh.
      this._restartsDataFetched = true;
    }
  }

  /**
   * Does nothing, so every debug message passed in is discarded.
   */
  private void printMsg(String msg)
  {
    // Debug output is disabled.
  }

  /**
   * Same lazy, once-per-refresh loading as setFlagRestartsData, for the CPU columns.
   */
  public void setFlagCpuData(boolean flagCpuData)
  {
    this.flagCpuData = flagCpuData;
    if(this.flagCpuData && !this._cpuDataFetched)
    {
      populateCpuData();
      this._cpuDataFetched = true;
    }
  }

  /**
   * @return the availShortIconSrcMap
   */
  public HashMap<Object, String> getAvailShortIconSrcMap()
  {
    return availShortIconSrcMap;
  }


  /**
   * @return the availLabel
   */
  public HashMap<Object, String> getAvailLabelMap()
  {
    return availLabelMap;
  }


  /**
   * @return the severityIconSrcMap
   */
  public HashMap<Object, String> getSeverityIconSrcMap()
  {
    return severityIconSrcMap;
  }

  /**
   * @return the platformVersionMap
   */
  public HashMap<String, String> getPlatformVersionMap()
  {
    // Builds and caches the map on first call. If the SDK lookup fails, it returns null and tries
    // again on the next call.
    if(platformVersionMap == null)
      platformVersionMap = getAgentPlatformVersionMap();
    return platformVersionMap;
  }
  
  /**
   * Same lazy, once-per-refresh loading as setFlagRestartsData, for backlog data.
   */
  public void setFlagBacklogData(boolean flagBacklogData)
  {
    this.flagBacklogData = flagBacklogData;
    if(this.flagBacklogData && !this._backlogDataFetched)
    {
      populateBacklogData();
      this._backlogDataFetched = true;
    }
  }

  /**
   * Same lazy, once-per-refresh loading as setFlagRestartsData, for misconfiguration data.
   */
  public void setFlagMisconfigData(boolean flagMisconfigData)
  {
    this.flagMisconfigData = flagMisconfigData;
    if(this.flagMisconfigData && !this._misconfigDataFetched)
    {
      populateMisconfigData();
      this._misconfigDataFetched = true;
    }
  }

  /**
   * Same lazy, once-per-refresh loading as setFlagRestartsData, for metric error counts.
   */
  public void setFlagMetricErrorsData(boolean flagMetricErrorsData)
  {
    this.flagMetricErrorsData = flagMetricErrorsData;
    if(this.flagMetricErrorsData && !this._metricErrorsDataFetched)
    {
      populateMetricErrorsData();
      this._metricErrorsDataFetched = true;
    }
  }

  /**
   * Same lazy, once-per-refresh loading as setFlagRestartsData, for platform data; it also builds
   * the platform version map.
   */
  public void setFlagPlatformData(boolean flagPlatformData)
  {
    this.flagPlatformData = flagPlatformData;
    if(this.flagPlatformData && !this._platformDataFetched)
    {
      populatePlatformData();
      this._platformDataFetched = true;
    }
  }


  /**
   * Same lazy, once-per-refresh loading as setFlagRestartsData, for broken and unbroken target
   * counts.
   */
  public void setFlagManagedTargets(boolean flagManagedTargets)
  {
    this.flagManagedTargets = flagManagedTargets;
    if(this.flagManagedTargets && !this._managedTargetsDataFetched)
    {
      populateManagedTargetsData();
      this._managedTargetsDataFetched = true;
    }
  }


/**
 * Same lazy, once-per-refresh loading as setFlagRestartsData, for incident counts.
 */
public void setFlagManagedIncidents(boolean flagManagedIncidents)
  {
    this.flagManagedIncidents = flagManagedIncidents;
    if(this.flagManagedIncidents&& !this._managedIncidentsDataFetched)
     {
       populateManagedIncidentsData();
      this._managedIncidentsDataFetched = true;
    }
  }




}
