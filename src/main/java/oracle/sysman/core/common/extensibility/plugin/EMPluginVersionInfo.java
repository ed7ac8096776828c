package oracle.sysman.core.common.extensibility.plugin;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.goldimage.EMPluginGoldImage;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginCategoryTypeT;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * One version and revision of a plug-in as the repository holds it (its plugin_version_id, -1 for
 * one the repository does not hold), with the agents it is deployed on. Versions order by version,
 * then by revision. The plug-in inventory's cursors fill in its descriptions, content, target
 * types, dependencies, certified platforms, self patches and last prerequisite run; the console
 * caches on it whether deploying it needs downtime and may reuse that run (null until known).
 */
public class EMPluginVersionInfo
  implements Comparable<EMPluginVersionInfo>
{
  private PluginCategoryTypeT m_pluginCategory;

  private final int m_pluginVersionId;
  private final EMPluginVersion m_pluginVersion;
  private final EMPluginRevision m_pluginRevision;
  private String m_displayName;
  private final List<String> m_hostInfoList = new ArrayList<String>();
  private EMPluginType m_pluginType;
  private String m_shortDescription;
  private String m_readme;
  private String m_whatsNew;
  private boolean m_deprecated;
  private boolean m_obsolete;
  private EMPluginGoldImage m_profile;
  private boolean m_isAgentContentApplicable;
  private boolean m_isOMSContentApplicable;
  private boolean m_isDiscoveryContentApplicable;
  private int m_downloadStatus;
  private Boolean m_downtimeRequired;
  private EMPluginDeploymentStatus m_lastPrereqStatus;
  private int m_lastPrereqDepId;
  private Boolean m_useLastPrereq;
  private List<EMPluginTargetTypeInfo> m_targetTypes;
  private List<EMPluginDependencies> m_pluginDependencies;
  private List<EMPluginDependencies> m_pluginDependsOnCurrent;
  private List<EMPluginCertifiedOS> m_certifiedOS;
  private final List<Integer> m_selfPatches = new ArrayList<Integer>();

  public EMPluginVersionInfo(int pluginVersionId, EMPluginVersion pluginVersion, EMPluginRevision pluginRevision)
  {
    m_pluginVersionId = pluginVersionId;
    m_pluginVersion = pluginVersion;
    m_pluginRevision = pluginRevision;
  }

  public int getPluginVersionId()
  {
    return m_pluginVersionId;
  }

  public EMPluginVersion getPluginVersion()
  {
    return m_pluginVersion;
  }

  public EMPluginRevision getPluginRevision()
  {
    return m_pluginRevision;
  }

  /**
   * The version, followed by the revision in brackets unless it is "0".
   */
  public String getVersionRevision()
  {
    String revision = m_pluginRevision == null ? null : m_pluginRevision.toString();
    if (revision == null || revision.length() == 0 || "0".equals(revision))
      return String.valueOf(m_pluginVersion);
    return m_pluginVersion + " (" + revision + ")";
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  /**
   * Records an agent (by its GUID) that this version is deployed on.
   */
  public void addAHostInfo(String agentGuid)
  {
    m_hostInfoList.add(agentGuid);
  }

  public List<String> getHostInfoList()
  {
    return m_hostInfoList;
  }

  public void setPluginType(EMPluginType pluginType)
  {
    m_pluginType = pluginType;
  }

  public EMPluginType getPluginType()
  {
    return m_pluginType;
  }

  public void setShortDescription(String shortDescription)
  {
    m_shortDescription = shortDescription;
  }

  public String getShortDescription()
  {
    return m_shortDescription;
  }

  public void setReadme(String readme)
  {
    m_readme = readme;
  }

  public String getReadme()
  {
    return m_readme;
  }

  public void setWhatsNew(String whatsNew)
  {
    m_whatsNew = whatsNew;
  }

  public String getWhatsNew()
  {
    return m_whatsNew;
  }

  public void setDeprecated(boolean deprecated)
  {
    m_deprecated = deprecated;
  }

  public void setObsolete(boolean obsolete)
  {
    m_obsolete = obsolete;
  }

  /** The version's monitoring image, null when the management server keeps none. */
  public void setProfile(EMPluginGoldImage profile)
  {
    m_profile = profile;
  }

  public EMPluginGoldImage getProfile()
  {
    return m_profile;
  }

  public void setIsAgentContentApplicable(boolean isAgentContentApplicable)
  {
    m_isAgentContentApplicable = isAgentContentApplicable;
  }

  public boolean getIsAgentContentApplicable()
  {
    return m_isAgentContentApplicable;
  }

  public void setIsOMSContentApplicable(boolean isOMSContentApplicable)
  {
    m_isOMSContentApplicable = isOMSContentApplicable;
  }

  public boolean getIsOMSContentApplicable()
  {
    return m_isOMSContentApplicable;
  }

  public void setIsDiscoveryContentApplicable(boolean isDiscoveryContentApplicable)
  {
    m_isDiscoveryContentApplicable = isDiscoveryContentApplicable;
  }

  /**
   * 0 while the version's archive is not downloaded to the repository.
   */
  public void setDownloadStatus(int downloadStatus)
  {
    m_downloadStatus = downloadStatus;
  }

  public int getDownloadStatus()
  {
    return m_downloadStatus;
  }

  public void setDowntimeRequired(boolean downtimeRequired)
  {
    m_downtimeRequired = downtimeRequired;
  }

  public Boolean getDowntimeRequired()
  {
    return m_downtimeRequired;
  }

  public void setLastPrereqStatus(EMPluginDeploymentStatus lastPrereqStatus)
  {
    m_lastPrereqStatus = lastPrereqStatus;
  }

  public void setLastPrereqDepId(int lastPrereqDepId)
  {
    m_lastPrereqDepId = lastPrereqDepId;
  }

  public int getLastPrereqDepId()
  {
    return m_lastPrereqDepId;
  }

  public void setUseLastPrereq(Boolean useLastPrereq)
  {
    m_useLastPrereq = useLastPrereq;
  }

  public Boolean getUseLastPrereq()
  {
    return m_useLastPrereq;
  }

  public void addPluginTargetTypeInfo(EMPluginTargetTypeInfo targetTypeInfo)
  {
    if (m_targetTypes == null)
      m_targetTypes = new ArrayList<EMPluginTargetTypeInfo>();
    m_targetTypes.add(targetTypeInfo);
  }

  /**
   * The target types, or null while none is recorded.
   */
  public List<EMPluginTargetTypeInfo> getTargetTypes()
  {
    return m_targetTypes;
  }

  public EMPluginTargetTypeInfo getPluginTargetTypeInfo(String targetType)
  {
    if (m_targetTypes != null)
    {
      for (EMPluginTargetTypeInfo targetTypeInfo : m_targetTypes)
      {
        if (targetTypeInfo.getTargetType().equals(targetType))
          return targetTypeInfo;
      }
    }
    return null;
  }

  public void addPluginDependencies(EMPluginDependencies dependency)
  {
    if (m_pluginDependencies == null)
      m_pluginDependencies = new ArrayList<EMPluginDependencies>();
    m_pluginDependencies.add(dependency);
  }

  /**
   * The plug-ins this version depends on, or null while none is recorded.
   */
  public List<EMPluginDependencies> getPluginDependencies()
  {
    return m_pluginDependencies;
  }

  /**
   * The dependency on that plug-in id and version, or null.
   */
  public EMPluginDependencies getPluginDependencyInfo(String depPluginId, String depPluginVersion)
  {
    if (m_pluginDependencies != null)
    {
      for (EMPluginDependencies dependency : m_pluginDependencies)
      {
        if (dependency.getDepPluginID().equals(depPluginId)
            && String.valueOf(dependency.getDepPluginVersion()).equals(String.valueOf(depPluginVersion)))
          return dependency;
      }
    }
    return null;
  }

  public void addPluginDependsOnCurrent(EMPluginDependencies dependency)
  {
    if (m_pluginDependsOnCurrent == null)
      m_pluginDependsOnCurrent = new ArrayList<EMPluginDependencies>();
    m_pluginDependsOnCurrent.add(dependency);
  }

  /**
   * The plug-ins that depend on this version, or null while none is recorded.
   */
  public List<EMPluginDependencies> getPluginDependsOnCurrent()
  {
    return m_pluginDependsOnCurrent;
  }

  public void addCertifiedOS(String compType, String osName, Integer aruId)
  {
    if (m_certifiedOS == null)
      m_certifiedOS = new ArrayList<EMPluginCertifiedOS>();
    m_certifiedOS.add(new EMPluginCertifiedOS(compType, osName, aruId));
  }

  /**
   * The platforms the version is certified on, or null when the repository has no certification
   * data for it.
   */
  public List<EMPluginCertifiedOS> getCertifiedOS()
  {
    return m_certifiedOS;
  }

  /**
   * Records a bug that this revision fixes.
   */
  public void addSelfPatch(int bugNumber)
  {
    m_selfPatches.add(bugNumber);
  }

  /**
   * The bugs this revision fixes, comma separated; empty when none.
   */
  public String getSelfPatchDisplayString()
  {
    StringBuilder text = new StringBuilder();
    for (Integer bugNumber : m_selfPatches)
    {
      if (text.length() > 0)
        text.append(", ");
      text.append(bugNumber);
    }
    return text.toString();
  }

  /** The version's category, as the repository records it. */
  public void setPluginCategory(PluginCategoryTypeT pluginCategory)
  {
    m_pluginCategory = pluginCategory;
  }

  public PluginCategoryTypeT getPluginCategory()
  {
    return m_pluginCategory;
  }

  public int compareTo(EMPluginVersionInfo other)
  {
    int cmp = m_pluginVersion.compareTo(other.getPluginVersion());
    if (cmp == 0)
      cmp = m_pluginRevision.compareTo(other.getPluginRevision());
    return cmp;
  }
}
