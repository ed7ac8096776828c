package oracle.sysman.core.common.extensibility.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A plug-in (by id and version) that a plug-in version depends on, or that depends on it, with
 * the kind of dependency as shown and the patches it requires. Dependencies order by plug-in
 * name, then version.
 */
public class EMPluginDependencies
  implements Comparable<EMPluginDependencies>
{
  private final String m_depPluginId;
  private String m_depPluginName;
  private final String m_depPluginVersion;
  private final String m_depType;
  private final List<EMPluginPatchInfo> m_depPatchesInfo = new ArrayList<EMPluginPatchInfo>();

  public EMPluginDependencies(String depPluginId, String depPluginName, String depPluginVersion, String depType)
  {
    m_depPluginId = depPluginId;
    m_depPluginName = depPluginName;
    m_depPluginVersion = depPluginVersion;
    m_depType = depType;
  }

  public String getDepPluginID()
  {
    return m_depPluginId;
  }

  public String getDepPluginName()
  {
    return m_depPluginName;
  }

  public void setDepPluginName(String depPluginName)
  {
    m_depPluginName = depPluginName;
  }

  public String getDepPluginVersion()
  {
    return m_depPluginVersion;
  }

  public void addDepPatchInfo(String patchNumber, String componentType, boolean mandatory, int aruId)
  {
    m_depPatchesInfo.add(new EMPluginPatchInfo(patchNumber, componentType, mandatory, aruId));
  }

  public List<EMPluginPatchInfo> getDepPatchesInfo()
  {
    return m_depPatchesInfo;
  }

  public int compareTo(EMPluginDependencies other)
  {
    int cmp = String.valueOf(m_depPluginName).compareToIgnoreCase(String.valueOf(other.m_depPluginName));
    if (cmp == 0)
      cmp = String.valueOf(m_depPluginVersion).compareTo(String.valueOf(other.m_depPluginVersion));
    return cmp;
  }
}
