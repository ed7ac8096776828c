package oracle.sysman.core.common.extensibility.plugin;

import java.util.Objects;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * One range of target type versions that a plug-in version supports (or, when excluded, does not
 * support), as the repository's target type table of the plug-in version holds it. A null bound
 * is an open end.
 */
public class TargetTypeVersionInfo
{
  private final EMPluginVersion m_minVersion;
  private final EMPluginVersion m_maxVersion;
  private final boolean m_excluded;
  private boolean m_changed;

  public TargetTypeVersionInfo(EMPluginVersion minVersion, EMPluginVersion maxVersion, int isExcluded)
  {
    m_minVersion = minVersion;
    m_maxVersion = maxVersion;
    m_excluded = isExcluded == 1;
  }

  TargetTypeVersionInfo(TargetTypeVersionInfo other)
  {
    this(other.m_minVersion, other.m_maxVersion, other.m_excluded ? 1 : 0);
    m_changed = other.m_changed;
  }

  void setChanged(boolean changed)
  {
    m_changed = changed;
  }

  /**
   * The range as the console shows it: "min - max", "min+" for an open upper end, a leading "!"
   * for an excluded range, in bold when it differs from the deployed version's ranges.
   */
  String toUIString()
  {
    String min = m_minVersion == null ? "" : m_minVersion.toString();
    String text;
    if (m_maxVersion == null)
      text = min.length() == 0 ? "*" : min + "+";
    else if (min.equals(m_maxVersion.toString()))
      text = min;
    else
      text = min + " - " + m_maxVersion;
    if (m_excluded)
      text = "!" + text;
    return m_changed ? "<b>" + text + "</b>" : text;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof TargetTypeVersionInfo))
      return false;
    TargetTypeVersionInfo other = (TargetTypeVersionInfo) obj;
    return m_excluded == other.m_excluded && Objects.equals(m_minVersion, other.m_minVersion)
      && Objects.equals(m_maxVersion, other.m_maxVersion);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(m_minVersion, m_maxVersion, m_excluded);
  }
}
