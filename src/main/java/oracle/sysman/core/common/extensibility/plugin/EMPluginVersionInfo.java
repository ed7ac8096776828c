package oracle.sysman.core.common.extensibility.plugin;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * One version and revision of a plug-in as the repository holds it (its plugin_version_id, -1 for
 * one the repository does not hold), with the agents it is deployed on. Versions order by version,
 * then by revision.
 */
public class EMPluginVersionInfo
  implements Comparable<EMPluginVersionInfo>
{
  private final int m_pluginVersionId;
  private final EMPluginVersion m_pluginVersion;
  private final EMPluginRevision m_pluginRevision;
  private String m_displayName;
  private final List<String> m_hostInfoList = new ArrayList<String>();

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

  public int compareTo(EMPluginVersionInfo other)
  {
    int cmp = m_pluginVersion.compareTo(other.getPluginVersion());
    if (cmp == 0)
      cmp = m_pluginRevision.compareTo(other.getPluginRevision());
    return cmp;
  }
}
