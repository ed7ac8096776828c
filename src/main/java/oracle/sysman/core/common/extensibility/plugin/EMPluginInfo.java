package oracle.sysman.core.common.extensibility.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

/**
 * A plug-in as the repository's plug-in inventory holds it: all its versions, the version
 * deployed on the OMS, the version each OMS runs, and the versions deployable on agents.
 */
public class EMPluginInfo
{
  private static final String ICON_PLUGIN = "/images/plugin_ena.png";

  private final EMPluginId m_pluginId;
  private final List<EMPluginVersionInfo> m_versions = new ArrayList<EMPluginVersionInfo>();
  private EMPluginVersionInfo m_currentVersion;
  private final List<Map<String, Object>> m_omsInfoList = new ArrayList<Map<String, Object>>();
  private List<EMPluginVersionInfo> m_deployableVersionOnHostList;

  public EMPluginInfo(EMPluginId pluginId)
  {
    m_pluginId = pluginId;
  }

  public EMPluginId getPluginId()
  {
    return m_pluginId;
  }

  public String getIcon()
  {
    return ICON_PLUGIN;
  }

  public void addEMPluginVersionInfo(EMPluginVersionInfo versionInfo)
  {
    m_versions.add(versionInfo);
  }

  public List<EMPluginVersionInfo> getAllVersionInfoList()
  {
    return m_versions;
  }

  /**
   * The version of that plugin_version_id, or null.
   */
  public EMPluginVersionInfo getEMPluginVersionInfo(Integer pluginVersionId)
  {
    for (EMPluginVersionInfo versionInfo : m_versions)
    {
      if (pluginVersionId != null && versionInfo.getPluginVersionId() == pluginVersionId.intValue())
        return versionInfo;
    }
    return null;
  }

  /**
   * The version of that version and revision (a null revision matches any), or null.
   */
  public EMPluginVersionInfo getEMPluginVersionInfo(String version, String revision)
  {
    for (EMPluginVersionInfo versionInfo : m_versions)
    {
      if (String.valueOf(versionInfo.getPluginVersion()).equals(version)
          && (revision == null || String.valueOf(versionInfo.getPluginRevision()).equals(revision)))
        return versionInfo;
    }
    return null;
  }

  /**
   * The highest version and revision, or null when there is none.
   */
  public EMPluginVersionInfo getLatestVersionInfo()
  {
    EMPluginVersionInfo latest = null;
    for (EMPluginVersionInfo versionInfo : m_versions)
    {
      if (latest == null || versionInfo.compareTo(latest) > 0)
        latest = versionInfo;
    }
    return latest;
  }

  /**
   * The highest version whose archive is downloaded to the repository, or null.
   */
  private EMPluginVersionInfo getLatestDownloadedVersionInfo()
  {
    EMPluginVersionInfo latest = null;
    for (EMPluginVersionInfo versionInfo : m_versions)
    {
      if (versionInfo.getDownloadStatus() != 0 && (latest == null || versionInfo.compareTo(latest) > 0))
        latest = versionInfo;
    }
    return latest;
  }

  public void setCurrentVersion(EMPluginVersionInfo currentVersion)
  {
    m_currentVersion = currentVersion;
  }

  public EMPluginVersionInfo getCurrentVersion()
  {
    return m_currentVersion;
  }

  /**
   * Whether a version newer than every downloaded one is available.
   */
  public boolean getDisplayLatestAvailableIcon()
  {
    EMPluginVersionInfo available = getLatestVersionInfo();
    EMPluginVersionInfo downloaded = getLatestDownloadedVersionInfo();
    return available != null && (downloaded == null || available.compareTo(downloaded) > 0);
  }

  /**
   * Whether a downloaded version is newer than the deployed one (or nothing is deployed).
   */
  public boolean getDisplayLatestDownloadedIcon()
  {
    EMPluginVersionInfo downloaded = getLatestDownloadedVersionInfo();
    return downloaded != null && (m_currentVersion == null || downloaded.compareTo(m_currentVersion) > 0);
  }

  /**
   * Records the version (null for none) that an OMS runs; each entry holds "OMS_INFO" and
   * "VERSION_INFO".
   */
  public void addOmsInfo(EMPluginVersionInfo versionInfo, EMPluginOMSInfo omsInfo)
  {
    Map<String, Object> entry = new HashMap<String, Object>();
    entry.put("OMS_INFO", omsInfo);
    entry.put("VERSION_INFO", versionInfo);
    m_omsInfoList.add(entry);
  }

  public boolean hasOmsInfo(String omsGuid)
  {
    for (Map<String, Object> entry : m_omsInfoList)
    {
      EMPluginOMSInfo omsInfo = (EMPluginOMSInfo) entry.get("OMS_INFO");
      if (omsInfo != null && omsInfo.getOmsGuid() != null && omsInfo.getOmsGuid().equals(omsGuid))
        return true;
    }
    return false;
  }

  public List<Map<String, Object>> getOmsInfoList()
  {
    return m_omsInfoList;
  }

  public void addDeployableVersionInfo(EMPluginVersionInfo versionInfo)
  {
    if (m_deployableVersionOnHostList == null)
      m_deployableVersionOnHostList = new ArrayList<EMPluginVersionInfo>();
    m_deployableVersionOnHostList.add(versionInfo);
  }

  public List<EMPluginVersionInfo> getDeployableVersionOnHostList()
  {
    return m_deployableVersionOnHostList;
  }

  public void setDeployableVersionOnHostList(List<EMPluginVersionInfo> deployableVersionOnHostList)
  {
    m_deployableVersionOnHostList = deployableVersionOnHostList;
  }
}
