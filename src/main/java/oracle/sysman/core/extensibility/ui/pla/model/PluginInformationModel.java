/*
 * Backs a page that shows one plug-in's details: its chosen version, target types, dependencies in
 * both directions, certified platforms, readme, downtime flag, managed hosts and prerequisite
 * patches. Setting the plug-in node or id first calls initPluginDataForUI, which runs one database
 * procedure and adds the returned rows to the plug-in's version info objects. It then picks
 * selectedVerInfo, and the page getters read mostly from that object. The list getters cache their
 * result in a field and compute it only while that field is null, so a setter must pass null
 * before a list is rebuilt for another version. The managed-host list goes through a chain of
 * filters whose data source depends on the load-agent-info property and on whether searchForAgents
 * has run.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.extensibility.plugin.EMPluginCertifiedOS;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDependencies;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginOMSInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginPatchInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.goldimage.EMPluginGoldImage;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PluginInformationModel extends EMObject
{
  public static final String BEAN_NAME = "core_extensibility_pla_model_plugin_info";

  /**
   * Tab identifiers kept in m_selectedTab; TAB_GENERAL is both the initial value and the fallback
   * that setSelectedTab uses for a null or empty name.
   */
  public static final String TAB_GENERAL = "tab_general";

  public static final String TAB_MNGD_HOSTS = "tab_mngd_hosts";

  public static final String TAB_MGMT_SERVER = "tab_mgmt_server";

  private static final Logger s_log = Logger.getLogger(
      PluginInformationModel.class);

  /**
   * The version whose details the page shows. setPluginNode sets it to the latest version, and
   * setPluginId sets it to the requested version and revision. Nearly every getter dereferences
   * it, so a node or id must be set before those getters are called.
   */
  private EMPluginVersionInfo selectedVerInfo;

  /** Plug-in version used to filter the managed hosts */
  private EMPluginVersionInfo agentVersionSelected =
      PLAUtils.EMPTY_VERSION_INFO;

  /** Selected Version Id */
  private Integer m_selectedVersionId;

  /*---------- Fields for page showing plugin information -----------*/
  private PluginNode m_pluginNode;

  private String m_pluginId;

  /**
   * Read by setPluginId together with m_pluginRevision, so both must be set before setPluginId if
   * a specific version is to be chosen instead of the latest one.
   */
  private String m_pluginVersion;

  private String m_pluginRevision;

  /**
   * Lazily built cache; null means the next getTargetTypeList call rebuilds it from
   * selectedVerInfo and the currently deployed version.
   */
  private List<Map<String, String>> m_targetTypeList;

  private List<EMPluginDependencies> m_pluginDependencies;

  private List<EMPluginDependencies> m_pluginDependsOnCurrent;

  private List<EMPluginCertifiedOS> m_pluginCertifiedOS;

  private String emptyHostListMsg = "";

  private List<ManagedHostDetails> m_hostInfoList;

  /**
   * Set to true only by searchForAgents and never set back to false here. Together with the
   * load-agent-info property it decides whether hosts are read from the database and which
   * empty-list message is shown.
   */
  private boolean m_agentSearchPerformed = false;

  private String m_searchAgent;

  private String m_searchAgentVersion;

  /**
   * When false, hosts whose monitoring content is not deployed are dropped from the managed-host
   * list.
   */
  private boolean m_showDiscoveryAgents;

  private String m_selectedTab = TAB_GENERAL;

  /**
   * Parsed from the node's managed-host string in setPluginNode, or set directly. It is compared
   * with PLAUtils.MAX_AGENT_INFO_FETCH_COUNT to decide whether the limit message is shown.
   */
  private Integer managedHostsCount = 0;

  /**
   * Recomputed on every run of the private getHostInfoList, so its value always reflects the most
   * recently built host list.
   */
  private boolean showAgentInfoLimitMsg = false;

  /*-------- Fields for the Dependency details fragment -------------*/
  private EMPluginDependencies m_selectedPluginDep;

  /* ------Fields for Profile information ----------------*/
  private EMPluginGoldImage m_selectedProfile;

  public void setSelectedVerInfo(EMPluginVersionInfo selectedVerInfo)
  {
    this.selectedVerInfo = selectedVerInfo;
  }

  public EMPluginVersionInfo getSelectedVerInfo()
  {
    return this.selectedVerInfo;
  }

  public void setAgentVersionSelected(
      EMPluginVersionInfo agentVersionSelected)
  {
    this.agentVersionSelected = agentVersionSelected;
  }

  public EMPluginVersionInfo getAgentVersionSelected()
  {
    return agentVersionSelected;
  }

  /**
   * A null id resets the host-version filter to PLAUtils.EMPTY_VERSION_INFO but keeps the old
   * m_selectedVersionId. A non-null id updates the filter only when a node is set, and the lookup
   * may return null for an unknown id. The cached host list is not cleared here, so only
   * searchForAgents or a null cache picks up the new filter.
   */
  public void setSelectedVersionId(Integer selectedVersionId)
  {
    if (selectedVersionId != null)
    {
      this.m_selectedVersionId = selectedVersionId;
      if (m_pluginNode != null)
      {
        this.agentVersionSelected = m_pluginNode.getPluginInfo()
            .getEMPluginVersionInfo(selectedVersionId);
      }
    }
    else
    {
      this.agentVersionSelected = PLAUtils.EMPTY_VERSION_INFO;
    }
  }

  public Integer getSelectedVersionId()
  {
    return m_selectedVersionId;
  }

  /**
   * Loads the database data into the node's version infos before choosing the latest version, so
   * the selected version already carries its dependencies, platforms and self patches. Cached
   * lists from an earlier node are not cleared.
   */
  public void setPluginNode(PluginNode pluginNode)
  {
    m_pluginNode = pluginNode;
    if (pluginNode != null)
    {
      initPluginDataForUI(getConnection(), m_pluginNode);
      selectedVerInfo = m_pluginNode.getPluginInfo().getLatestVersionInfo();
      // Integer.parseInt throws NumberFormatException if the node's managed-host value is null or
      // not a plain integer.
      managedHostsCount = Integer.parseInt(pluginNode.getManagedHosts());
    }
  }

  public PluginNode getPluginNode()
  {
    return m_pluginNode;
  }

  public void setPluginId(String pluginId)
  {
    this.m_pluginId = pluginId;

    if (pluginId != null)
    {
      // Re-initializes the shared deployment model and looks the node up by id. An unknown id
      // leaves m_pluginNode and selectedVerInfo as they were.
      PluginDeploymentModel model = PLAUtils.getModel();
      model.initializeData();
      Map<String, PluginNode> pluginInfoMap = model.getPluginInfoMap();
      PluginNode pluginNode = pluginInfoMap.get(pluginId);

      if (pluginNode != null)
      {
        m_pluginNode = pluginNode;
        initPluginDataForUI(getConnection(), m_pluginNode);
        // When no version is requested, selectedVerInfo keeps any earlier value, and the fallback
        // to the latest version applies only while it is still null.
        if (m_pluginVersion != null)
          selectedVerInfo = m_pluginNode.getPluginInfo().getEMPluginVersionInfo(
              m_pluginVersion, m_pluginRevision);
        if (selectedVerInfo == null)
          selectedVerInfo = m_pluginNode.getPluginInfo().getLatestVersionInfo();

        // Attaches managed-host details to the node so the managed-hosts tab can filter them
        // without another database lookup.
        PLAUtils.addManagedHostDetails(m_pluginNode, PLAUtils.getModel());
      }
    }
  }

  public String getPluginId()
  {
    return this.m_pluginId;
  }

  public void setPluginVersion(String pluginVersion)
  {
    this.m_pluginVersion = pluginVersion;
  }

  public String getPluginVersion()
  {
    return this.m_pluginVersion;
  }

  public void setPluginRevision(String pluginRevision)
  {
    this.m_pluginRevision = pluginRevision;
  }

  public String getPluginRevision()
  {
    return this.m_pluginRevision;
  }

  public String getShortDescription()
  {
    return selectedVerInfo.getShortDescription();
  }

  public String getSelfPatchDisplayString()
  {
    return selectedVerInfo.getSelfPatchDisplayString();
  }

  public List<EMPluginVersionInfo> getSupportedVersionsOnAgent()
  {
    List<EMPluginVersionInfo> verInfoList = null;
    // Returns null, not an empty list, when the selected version has no agent content.
    if (selectedVerInfo.getIsAgentContentApplicable())
    {
      verInfoList = PLAUtils.getSupportedVersionListOnAgent(getConnection(),
          m_pluginNode, selectedVerInfo);
    }
    return verInfoList;
  }

  public void setTargetTypeList(List<Map<String, String>> targetTypeList)
  {
    this.m_targetTypeList = targetTypeList;
  }

  public List<Map<String, String>> getTargetTypeList()
  {

    if (m_targetTypeList == null)
    {
      // Compares the selected version with the currently deployed one, so m_pluginNode must be
      // set. The result is cached until setTargetTypeList(null) is called.
      EMPluginVersionInfo curVerInfo = m_pluginNode.getPluginInfo()
          .getCurrentVersion();
      m_targetTypeList = PLAUtils.getComparedTargetTypeInfoList(selectedVerInfo,
          curVerInfo, getConnection());
    }
    return m_targetTypeList;
  }

  public void setPluginDependencies(
      List<EMPluginDependencies> pluginDependencies)
  {
    this.m_pluginDependencies = pluginDependencies;
  }

  public List<EMPluginDependencies> getPluginDependencies()
  {
    String displayName = "";
    if (m_pluginDependencies == null)
    {
      // The list obtained from selectedVerInfo is sorted by its natural order, and blank display
      // names are filled in by id on the dependency objects themselves, so later reads see the
      // filled names.
      m_pluginDependencies = selectedVerInfo.getPluginDependencies();
      if (m_pluginDependencies != null && m_pluginDependencies.size() > 0)
      {
        Collections.sort(m_pluginDependencies);

        for (EMPluginDependencies pluginDep : m_pluginDependencies)
        {
          displayName = pluginDep.getDepPluginName();
          if (displayName == null || "".equals(displayName))
          {
            displayName = PLAUtils.getDisplayNameFromAnyVersion(
                pluginDep.getDepPluginID());
            pluginDep.setDepPluginName(displayName);
          }
        }
      }
    }
    return m_pluginDependencies;
  }

  public void setPluginDependsOnCurrent(
      List<EMPluginDependencies> pluginDependsOnCurrent)
  {
    this.m_pluginDependsOnCurrent = pluginDependsOnCurrent;
  }

  public List<EMPluginDependencies> getPluginDependsOnCurrent()
  {
    if (m_pluginDependsOnCurrent == null)
    {
      /*
       * The same dependent plug-in version may have been added more than
       * once; keep one entry per plug-in id and version, then sort.
       */
      m_pluginDependsOnCurrent = selectedVerInfo.getPluginDependsOnCurrent();

      if (m_pluginDependsOnCurrent != null
          && m_pluginDependsOnCurrent.size() > 0)
      {
        // Keys are "pluginId_version", so for two entries keyed "p1_2.0" the later one replaces
        // the earlier. HashMap iteration order is arbitrary, which is why the deduplicated list is
        // sorted again.
        Map<String, EMPluginDependencies> map =
            new HashMap<String, EMPluginDependencies>();
        for (EMPluginDependencies pluginDep : m_pluginDependsOnCurrent)
        {
          String key = pluginDep.getDepPluginID() + "_"
              + pluginDep.getDepPluginVersion();
          map.put(key, pluginDep);
        }
        m_pluginDependsOnCurrent =
            new ArrayList<EMPluginDependencies>(map.values());
        Collections.sort(m_pluginDependsOnCurrent);
      }
    }
    return m_pluginDependsOnCurrent;
  }

  public void setPluginCertifiedOS(
      List<EMPluginCertifiedOS> pluginCertifiedOS)
  {
    this.m_pluginCertifiedOS = pluginCertifiedOS;
  }

  public List<EMPluginCertifiedOS> getPluginCertifiedOS()
  {
    if (m_pluginCertifiedOS == null)
    {
      // Component-type checks are case-insensitive. New rows use an empty OS name and -1 as ARU id
      // and are flagged as certified on all platforms.
      m_pluginCertifiedOS = selectedVerInfo.getCertifiedOS();
      if (m_pluginCertifiedOS != null)
      {
        boolean hasAgentCompType = false;
        boolean hasOMSCompType = false;

        for (EMPluginCertifiedOS cerOs : m_pluginCertifiedOS)
        {
          if ("AGENT".equalsIgnoreCase(
              cerOs.getCompType()))
            hasAgentCompType = true;
          else if ("OMS".equalsIgnoreCase(
              cerOs.getCompType()))
            hasOMSCompType = true;
        }

        /*
         * Everything in this list is platform specific. If there is no
         * record for a component type with applicable content, add one
         * marked as certified on all platforms.
         */
        if (!hasAgentCompType
            && selectedVerInfo.getIsAgentContentApplicable())
        {
          EMPluginCertifiedOS allCertOs = new EMPluginCertifiedOS(
              "AGENT", "", -1);
          allCertOs.setCertifiedOnAllPlatforms(true);
          m_pluginCertifiedOS.add(allCertOs);
        }
        else if (!hasOMSCompType
            && selectedVerInfo.getIsOMSContentApplicable())
        {
          EMPluginCertifiedOS allCertOs = new EMPluginCertifiedOS(
              "OMS", "", -1);
          allCertOs.setCertifiedOnAllPlatforms(true);
          m_pluginCertifiedOS.add(allCertOs);
        }
      }
      /*
       * No certification data at all: assume the plug-in is certified on
       * all platforms.
       */
      else
      {
        // With no certification data, an OMS row is always added, and an AGENT row is added first
        // only when agent content applies.
        m_pluginCertifiedOS = new ArrayList<EMPluginCertifiedOS>();
        if (selectedVerInfo.getIsAgentContentApplicable())
        {
          EMPluginCertifiedOS agentCertOs = new EMPluginCertifiedOS(
              "AGENT", "", -1);
          agentCertOs.setCertifiedOnAllPlatforms(true);
          m_pluginCertifiedOS.add(agentCertOs);

        }

        EMPluginCertifiedOS omsCertOs = new EMPluginCertifiedOS(
            "OMS", "", -1);
        omsCertOs.setCertifiedOnAllPlatforms(true);
        m_pluginCertifiedOS.add(omsCertOs);
      }
    }
    return m_pluginCertifiedOS;
  }

  public String getReadme()
  {
    // An empty soft-wrapped readme is replaced by the localized NO_README text.
    String readMe = SelfUpdateUtility.getSoftWrappedReadMeString(
        selectedVerInfo.getReadme());

    if ("".equals(readMe))
      readMe = PLAUtils.getResourceString("NO_README");
    return readMe;
  }

  public Boolean getDowntimeRequired()
  {
    // Stays null when the selected version is not newer than the deployed one. It is read only
    // when nothing is deployed or the deployed version compares lower.
    Boolean downtimeRequired = null;
    EMPluginVersionInfo curVerInfo = m_pluginNode.getPluginInfo()
        .getCurrentVersion();
    if (curVerInfo == null || curVerInfo.compareTo(selectedVerInfo) < 0)
    {
      downtimeRequired = selectedVerInfo.getDowntimeRequired();
      // If the flag is not yet known, setRestartRequired is asked to work it out. The flag is then
      // read again, so the result is whatever the version info holds after that call.
      if (downtimeRequired == null)
      {
        PLAUtils.setRestartRequired(m_pluginNode.getPluginInfo().getPluginId(),
            selectedVerInfo, getConnection(), false);
      }

      downtimeRequired = selectedVerInfo.getDowntimeRequired();
    }
    return downtimeRequired;
  }

  public void setSelectedTab(String selectedTab)
  {
    if (selectedTab == null || "".equals(selectedTab))
    {
      m_selectedTab = TAB_GENERAL;
    }
    else
    {
      m_selectedTab = selectedTab;
    }
  }

  public String getSelectedTab()
  {
    return m_selectedTab;
  }

  public void setHostInfoList(List<ManagedHostDetails> hostInfoList)
  {
    this.m_hostInfoList = hostInfoList;
  }

  public List<ManagedHostDetails> getHostInfoList()
  {
    // Built once and cached. A null agentVersionSelected, which setSelectedVersionId can produce
    // for an unknown id, leaves the cache null.
    if (m_hostInfoList == null && agentVersionSelected != null)
    {
      m_hostInfoList = getHostInfoList(getPluginNode(), agentVersionSelected);
    }
    return m_hostInfoList;
  }

  public void setSearchAgent(String searchAgent)
  {
    this.m_searchAgent = searchAgent;
  }

  public String getSearchAgent()
  {
    return m_searchAgent;
  }

  public void setSearchAgentVersion(String searchAgentVersion)
  {
    this.m_searchAgentVersion = searchAgentVersion;
  }

  public String getSearchAgentVersion()
  {
    return m_searchAgentVersion;
  }

  public void searchForAgents()
  {
    // The flag must be set before the list is rebuilt because the private getHostInfoList checks
    // it to decide whether to query the database.
    m_agentSearchPerformed = true;
    m_hostInfoList = getHostInfoList(m_pluginNode, agentVersionSelected);
  }

  public String getEmptyHostListMsg()
  {
    boolean agentInfoAlreadyLoaded = PLAUtils.getLoadAgentInfoProperty();
    // the below check decides whether to show agent info disabled message
    // or actual list for selected plugin is empty.
    if (!agentInfoAlreadyLoaded && !m_agentSearchPerformed)
    {
      return PLAUtils.getResourceString("AGENT_INFO_DISABLED_BY_PROPERTY");
    }

    return PLAUtils.getResourceString("EMTPY_MANAGED_HOSTS");
  }

  /**
   * Does nothing; the message is always computed by getEmptyHostListMsg().
   * 
   * @param emptyHostListMsg
   */
  public void setEmptyHostListMsg(String emptyHostListMsg)
  {
  }

  public void setShowDiscoveryAgents(boolean showDiscoveryAgents)
  {
    this.m_showDiscoveryAgents = showDiscoveryAgents;
  }

  public boolean getShowDiscoveryAgents()
  {
    return m_showDiscoveryAgents;
  }

  /**
   * Builds the host list in stages: choose the source list, filter by deployed version id, drop
   * discovery-only hosts, filter by agent name, filter by agent version, then update the
   * limit-message flag. The result is never null and is always a new list, so removals never
   * change the node's own list.
   */
  private List<ManagedHostDetails> getHostInfoList(PluginNode pluginNode,
      EMPluginVersionInfo verInfo)
  {
    List<ManagedHostDetails> hostDetailsList = new ArrayList<ManagedHostDetails>();

    // unfiltered host details
    List<ManagedHostDetails> tempHostDetailsList = new ArrayList<ManagedHostDetails>();

    // fetch agent details from the repository only when they are not
    // preloaded and an agent search was performed from the UI
    boolean agentInfoAlreadyLoaded = PLAUtils.getLoadAgentInfoProperty();

    // Hosts are read from the database only when agent info is not preloaded, the node has not
    // loaded host info, and a search has been run. The fetched list is stored on the node through
    // setManagedHostDetails.
    if (!agentInfoAlreadyLoaded && !pluginNode.isAgentHostInfoLoaded()
        && m_agentSearchPerformed)
    {
      // This clears the field itself, so the name filter below is skipped in this and later calls.
      // Outside this branch a lone "*" reaches the filter and becomes the regex ".*", which
      // matches every name.
      if ("*".equals(m_searchAgent))
      {
        // a lone '*' means no agent name filter
        m_searchAgent = null;
      }

      tempHostDetailsList = pluginNode.getManagedHostDetailsFromDB(
          getConnection(), m_searchAgent);
      pluginNode.setManagedHostDetails(tempHostDetailsList);
    }
    else
    {
      tempHostDetailsList = pluginNode.getManagedHostDetails();
    }

    // A version id of -1 keeps every host. With id 7, only hosts whose currently deployed version
    // id is 7 are kept.
    if (verInfo.getPluginVersionId() != -1)
    {
      for (ManagedHostDetails hostDetails : tempHostDetailsList)
      {
        if (hostDetails.getCurrentlyDeployedVerInfo().getPluginVersionId() == verInfo.getPluginVersionId())
          hostDetailsList.add(hostDetails);
      }
    }
    else
    {
      // Copying here keeps the iterator removals below from changing the list held by the node.
      hostDetailsList = new ArrayList<ManagedHostDetails>(tempHostDetailsList);
    }

    if (hostDetailsList != null && hostDetailsList.size() > 0)
    {
      for (Iterator<ManagedHostDetails> iter =
          hostDetailsList.iterator(); iter.hasNext();)
      {
        ManagedHostDetails hostInfo = iter.next();
        // Hosts are dropped only when discovery agents are hidden and monitoring content is
        // absent, so a host with only discovery content disappears unless the checkbox is set.
        if (!m_showDiscoveryAgents)
        {
          if (!hostInfo.getIsMonitoringContentDeployed())
            iter.remove();
        }
      }
    }

    // If user has given a hostname filter, apply it
    if (hostDetailsList != null && hostDetailsList.size() > 0
        && m_searchAgent != null && !m_searchAgent.equals(""))
    {
      String newPattern = new String(m_searchAgent.trim());
      boolean isRegex = false;
      // Both '%' and '*' become ".*", but only one kind is replaced: with '%' present, any '*'
      // stays a regex quantifier. Other regex characters in the input are not escaped, and the
      // pattern must match the whole agent name. For example, "host%" matches
      // "host1.example:3872". The trimmed search text is used here.
      if (m_searchAgent.contains("%"))
      {
        /*
         * If it contains %, we know that the user is trying to use the %
         * operator.
         */
        newPattern = newPattern.replace("%", ".*");
        isRegex = true;
      }
      else if (m_searchAgent.contains("*"))
      {
        newPattern = newPattern.replace("*", ".*");
        isRegex = true;
      }

      Iterator<ManagedHostDetails> iter = hostDetailsList.iterator();
      if (isRegex)
      {
        try
        {
          // Pattern.compile throws before the loop starts, so an invalid pattern such as "web[%"
          // removes no hosts by name. Instead, the INVALID_FILTER_MSG2 text is attached to
          // component emT:pisv3:pmhit1 and the remaining filters still run.
          Pattern pattern = Pattern.compile(newPattern);
          while (iter.hasNext())
          {
            ManagedHostDetails hostInfo = iter.next();
            String agentName = hostInfo.getAgentInfo().getAgentName();
            if (!pattern.matcher(agentName).matches())
            {
              iter.remove();
            }
          }
        }
        catch (PatternSyntaxException e)
        {
          PLAUtils.setMessageOnComponent("emT:pisv3:pmhit1",
              PLAUtils.getResourceString("INVALID_FILTER_MSG2"));
          e.printStackTrace();
        }
      }
      else
      {
        // Without wildcards the trimmed text is matched as a plain substring, so "web" keeps an
        // agent named "myweb01:3872".
        while (iter.hasNext())
        {
          ManagedHostDetails hostInfo = iter.next();
          String agentName = hostInfo.getAgentInfo().getAgentName();
          // Search is case sensitive.
          if (agentName.indexOf(newPattern) == -1)
          {
            iter.remove();
          }
        }
      }
    }

    // If user has given an agent version filter, still honor it
    if (hostDetailsList != null && hostDetailsList.size() > 0
        && m_searchAgentVersion != null && !"".equals(m_searchAgentVersion))
    {
      // Also a substring match on the trimmed text, so "13.5" keeps an agent whose version string
      // is "13.5.0.0.0".
      String newPattern = new String(m_searchAgentVersion.trim());

      Iterator<ManagedHostDetails> iter = hostDetailsList.iterator();
      while (iter.hasNext())
      {
        ManagedHostDetails hostInfo = iter.next();
        String agentVersion = hostInfo.getAgentInfo().getAgentVersion();
        if (agentVersion.indexOf(newPattern) == -1)
        {
          iter.remove();
        }
      }
    }

    /**
     * show the agent info limit message only if the managed host count has reached the agent info fetch limit and
     * the filtered host list is not empty
     */
    showAgentInfoLimitMsg = (managedHostsCount >= PLAUtils.MAX_AGENT_INFO_FETCH_COUNT)
        && hostDetailsList.size() > 0;

    // The limit flag has already been set from this list's size, so an empty result never shows
    // the limit message.
    return hostDetailsList;
  }

  public void setSelectedPluginDep(EMPluginDependencies selectedPluginDep)
  {
    this.m_selectedPluginDep = selectedPluginDep;
  }

  public EMPluginDependencies getSelectedPluginDep()
  {
    return m_selectedPluginDep;
  }

  public void setSelectedProfile(EMPluginGoldImage emPluginGoldImage)
  {
    this.m_selectedProfile = emPluginGoldImage;
  }

  /**
   * @return the selected profile
   */
  public EMPluginGoldImage getSelectedProfile()
  {
    return this.m_selectedProfile;
  }

  /**
   * This method returns a List of type <code>EMPluginPatchInfo</code> which will satisfy all the below conditions -
   * <ol><li>the component type is OMS</li>
   * <li>the ARU id is 2000 or the ARU id of the OMS host</li></ol>
   * 
   * @return List<EMPluginPatchInfo> returns List of patch details to be shown for the OMS
   */
  public List<EMPluginPatchInfo> getPatchInfoListForOMS()
  {
    // Returns null when the selected dependency has no patches, and an empty list when patches
    // exist but none match. m_selectedPluginDep must be set before calling.
    List<EMPluginPatchInfo> omsPatchList = null;
    List<EMPluginPatchInfo> patchInfoList =
        m_selectedPluginDep.getDepPatchesInfo();

    if (patchInfoList != null && patchInfoList.size() > 0)
    {
      omsPatchList = new ArrayList<EMPluginPatchInfo>();

      // Assuming only one OMS
      String omsHostName = null;
      Integer omsAruId = null;
      List<Map<String, Object>> omsInfoList = m_pluginNode.getPluginInfo()
          .getOmsInfoList();

      if (omsInfoList != null && omsInfoList.size() > 0)
      {
        // Only the first OMS entry is used, and its "OMS_INFO" value is cast to EMPluginOMSInfo.
        EMPluginOMSInfo omsInfo = (EMPluginOMSInfo) omsInfoList.get(0).get(
            "OMS_INFO");

        // Look up the ARU Id of the OMS host by its host name
        omsHostName = omsInfo.getHostName();
        if (omsHostName != null)
        {
          // If the host name is missing from the shared host-to-ARU map, omsAruId stays null and
          // only ARU id 2000 patches pass.
          omsAruId = PluginDeploymentModel.getHostAruIdMap()
              .get(omsHostName);
        }
      }

      for (EMPluginPatchInfo patchInfo : patchInfoList)
      {
        if (patchInfo.getComponentType().equalsIgnoreCase(
            "OMS"))
        {
          // With an OMS host ARU id of 226, OMS patches with ARU id 2000 or 226 are kept and one
          // with ARU id 46 is dropped. Non-OMS patches are skipped whatever their ARU id is.
          if (patchInfo.getAruId() == 2000
              || (omsAruId != null && patchInfo.getAruId() == omsAruId.intValue()))
          {
            omsPatchList.add(patchInfo);
          }
        }
      }
    }
    return omsPatchList;
  }

  /**
   * This method will return all the patch details of patches belonging to the AGENT
   * ComponentType
   * 
   * @return List<EMPluginPatchInfo> returns List of patch details to be shown for the Agent
   */
  public List<EMPluginPatchInfo> getPatchInfoListForAgent()
  {
    // Same null versus empty contract as the OMS method, but agent patches are not filtered by ARU
    // id.
    List<EMPluginPatchInfo> agentPatchList = null;
    List<EMPluginPatchInfo> patchInfoList =
        m_selectedPluginDep.getDepPatchesInfo();

    if (patchInfoList != null && patchInfoList.size() > 0)
    {
      agentPatchList = new ArrayList<EMPluginPatchInfo>();
      for (EMPluginPatchInfo patchInfo : patchInfoList)
      {
        if (patchInfo.getComponentType().equalsIgnoreCase(
            "AGENT"))
        {
          agentPatchList.add(patchInfo);
        }
      }
    }
    return agentPatchList;
  }

  public String getDepPatchDisplayText()
  {
    String depPluginName = m_selectedPluginDep.getDepPluginName();

    // Falls back to the plug-in id so the message never shows a blank dependency name.
    if (depPluginName == null || "".equals(depPluginName))
      depPluginName = m_selectedPluginDep.getDepPluginID();

    // The resource arguments are, in order: selected version display name, selected version
    // string, dependency name and dependency version.
    return PLAUtils.getResourceString("BUG_INFO_DESC",
        selectedVerInfo.getDisplayName(), selectedVerInfo.toString(),
        depPluginName, m_selectedPluginDep.getDepPluginVersion());
  }

  public String getPluginDependencyLabel()
  {
    return PLAUtils.getResourceString("TITLE_PLUGIN_DEPENDENCIES",
        selectedVerInfo.getDisplayName());
  }

  public String getPluginDependsOnCurrentLabel()
  {
    return PLAUtils.getResourceString("TITLE_PLUGIN_DEPENDS_ON",
        selectedVerInfo.getDisplayName());
  }

  /*-------- Methods related to the plug-in information page ---------*/

  public void initPluginDataForUI(Connection conn, PluginNode pluginNode)
  {
    // Calls one procedure with the plug-in id and a null second argument. Its four cursors give
    // dependencies (3), plug-ins that depend on this one (4), certified platforms (5) and self
    // patches (6). Rows whose version id is not known to the plug-in info are skipped. Rows
    // handled before a SQLException stay added because the error is only logged. Dependents are
    // appended on each call without a duplicate check, which getPluginDependsOnCurrent later
    // removes.
    EMPluginInfo emPluginInfo = pluginNode.getPluginInfo();

    OracleCallableStatement cstmt = null;
    ResultSet rsetDependencies = null;
    ResultSet rsetDependsOnCurrent = null;
    ResultSet rsetCertOS = null;
    ResultSet rsetSelfPatches = null;

    try
    {
      cstmt = (OracleCallableStatement) conn.prepareCall(
          "BEGIN EM_PLUGIN_INVENTORY.plugin_data_for_info_page_ui(?, ?, ?, ?, ?, ?); END;");
      cstmt.setString(1, pluginNode.getPluginInfo().getPluginId().getId());
      cstmt.setString(2, null);
      cstmt.registerOutParameter(3, OracleTypes.CURSOR);
      cstmt.registerOutParameter(4, OracleTypes.CURSOR);
      cstmt.registerOutParameter(5, OracleTypes.CURSOR);
      cstmt.registerOutParameter(6, OracleTypes.CURSOR);
      cstmt.execute();

      rsetDependencies = cstmt.getCursor(3);
      while (rsetDependencies.next())
      {
        emPluginInfo = pluginNode.getPluginInfo();
        int pluginVersionId = rsetDependencies.getInt("plugin_version_id");

        EMPluginVersionInfo verInfo =
            emPluginInfo.getEMPluginVersionInfo(pluginVersionId);

        if (verInfo != null)
        {
          String depPluginId = rsetDependencies.getString("dep_plugin_id");
          String depPluginVersion = rsetDependencies.getString(
              "dep_plugin_version");

          String depPluginName = "";
          // The core plug-in gets its localized name instead of the database display name.
          if ("oracle.sysman.core".equals(depPluginId))
            depPluginName = PLAUtils.getResourceString("CORE_PLUGIN_NAME");
          else
            depPluginName = rsetDependencies.getString("display_name");

          String depType = rsetDependencies.getString("dep_type");
          String depTypeDisplay = "";
          // Case-insensitive mapping: CompileTime, RunTimeMandatory and PlatformType show as
          // required, RunTime shows as optional, and any other value leaves the label empty.
          if ("CompileTime".equalsIgnoreCase(
              depType)
              || "RunTimeMandatory".equalsIgnoreCase(
                  depType))
            depTypeDisplay = PLAUtils.getResourceString("DEP_TYPE_REQUIRED");
          else if ("PlatformType".equalsIgnoreCase(
              depType))
            depTypeDisplay = PLAUtils.getResourceString("DEP_TYPE_REQUIRED");
          else if ("RunTime".equalsIgnoreCase(
              depType))
            depTypeDisplay = PLAUtils.getResourceString("DEP_TYPE_OPTIONAL");

          // Rows with the same dependency id and version reuse the existing entry, so each extra
          // row only adds its prerequisite patch to that entry.
          EMPluginDependencies pDepn =
              verInfo.getPluginDependencyInfo(depPluginId, depPluginVersion);

          if (pDepn == null)
          {
            pDepn = new EMPluginDependencies(depPluginId, depPluginName,
                depPluginVersion, depTypeDisplay);
            verInfo.addPluginDependencies(pDepn);
          }

          String patchNo = rsetDependencies.getString("prereq_ref");

          // A patch is recorded only when prereq_ref is non-empty, so a dependency row without a
          // patch just creates or reuses the dependency entry.
          if (patchNo != null && !"".equals(patchNo))
          {
            String compType = rsetDependencies.getString("plugin_comp_type");
            boolean isMandatory = rsetDependencies.getBoolean("is_mandatory");
            int aruId = rsetDependencies.getInt("aru_id");
            pDepn.addDepPatchInfo(patchNo, compType, isMandatory, aruId);
          }
        }
      }

      /* dependencies on the current plug-in */
      rsetDependsOnCurrent = cstmt.getCursor(4);

      while (rsetDependsOnCurrent.next())
      {
        String pluginId = rsetDependsOnCurrent.getString("plugin_id");
        String pluginName = "";
        if ("oracle.sysman.core".equals(pluginId))
          pluginName = PLAUtils.getResourceString("CORE_PLUGIN_NAME");
        else
        {
          pluginName = rsetDependsOnCurrent.getString("display_name");
          if (pluginName == null || "".equals(pluginName))
            pluginName = PLAUtils.getDisplayNameFromAnyVersion(pluginId);
        }
        String pluginVersion = rsetDependsOnCurrent.getString("version");
        String depType = rsetDependsOnCurrent.getString("dep_type");
        String depTypeDisplay = "";

        if ("CompileTime".equalsIgnoreCase(
            depType)
            || "RunTimeMandatory".equalsIgnoreCase(
                depType))
          depTypeDisplay = PLAUtils.getResourceString("DEP_TYPE_REQUIRED");
        else if ("PlatformType".equalsIgnoreCase(
            depType))
          depTypeDisplay = PLAUtils.getResourceString("DEP_TYPE_REQUIRED");
        else if ("RunTime".equalsIgnoreCase(
            depType))
          depTypeDisplay = PLAUtils.getResourceString("DEP_TYPE_OPTIONAL");

        EMPluginDependencies pDepn = new EMPluginDependencies(pluginId,
            pluginName, pluginVersion, depTypeDisplay);

        String depPluginVersion = rsetDependsOnCurrent.getString(
            "dep_plugin_version");
        EMPluginVersion pVer = new EMPluginVersion(depPluginVersion);

        // If a dependent requires version 2.0 of this plug-in and versions 1.0, 2.0 and 3.0 exist,
        // the entry is added to 2.0 and 3.0 only. The same entry object is shared by those
        // versions.
        for (EMPluginVersionInfo verInfo : emPluginInfo.getAllVersionInfoList())
        {
          // Add the dependency to every version at or above the depended-on version
          if (pVer.compareTo(verInfo.getPluginVersion()) <= 0)
          {
            verInfo.addPluginDependsOnCurrent(pDepn);
          }
        }
      }
      /* EOC - dependencies on the current plug-in */

      rsetCertOS = cstmt.getCursor(5);

      while (rsetCertOS.next())
      {
        emPluginInfo = pluginNode.getPluginInfo();
        int pluginVersionId = rsetCertOS.getInt("plugin_version_id");

        EMPluginVersionInfo verInfo =
            emPluginInfo.getEMPluginVersionInfo(pluginVersionId);

        if (verInfo != null)
        {
          String compType = rsetCertOS.getString("plugin_comp_type");

          // Don't add the discovery component types
          if (!"DISCOVERY".equalsIgnoreCase(compType))
          {
            String osName = rsetCertOS.getString("os_name");
            // JDBC getInt returns 0 for a SQL NULL, so a missing os_aru_id is stored as 0 rather
            // than null.
            Integer aruId = rsetCertOS.getInt("os_aru_id");

            verInfo.addCertifiedOS(compType, osName, aruId);
          }
        }
      }

      rsetSelfPatches = cstmt.getCursor(6);
      while (rsetSelfPatches.next())
      {
        emPluginInfo = pluginNode.getPluginInfo();
        int pluginVersionId = rsetSelfPatches.getInt("plugin_version_id");

        EMPluginVersionInfo verInfo =
            emPluginInfo.getEMPluginVersionInfo(pluginVersionId);

        if (verInfo != null)
        {
          // Each row adds one fixed bug number to its version, and the version info later formats
          // these numbers for getSelfPatchDisplayString.
          int bugNo = rsetSelfPatches.getInt("bug_fixed");
          verInfo.addSelfPatch(bugNo);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.log(Level.SEVERE,
          "Exception when fetching plug-in data for information page,", e);
    }
    finally
    {
      // Each close is a separate call, so every statement and cursor is passed to JDBCUtil.close
      // even if an earlier one was never opened.
      JDBCUtil.close(cstmt);
      JDBCUtil.close(rsetDependencies);
      JDBCUtil.close(rsetDependsOnCurrent);
      JDBCUtil.close(rsetCertOS);
      JDBCUtil.close(rsetSelfPatches);
    }
  }

  /**
   * Overrides the count parsed in setPluginNode. It takes effect on the limit message the next
   * time the host list is rebuilt.
   */
  public void setManagedHostsCount(Integer managedHostsCount)
  {
    this.managedHostsCount = managedHostsCount;
  }

  public Integer getManagedHostsCount()
  {
    return managedHostsCount;
  }

  public void setShowAgentInfoLimitMsg(boolean showAgentInfoLimitMsg)
  {
    this.showAgentInfoLimitMsg = showAgentInfoLimitMsg;
  }

  public boolean getShowAgentInfoLimitMsg()
  {
    return showAgentInfoLimitMsg;
  }
}
