package oracle.sysman.core.common.extensibility.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A target type that a plug-in version supports, with its version ranges. Against the target
 * types of the deployed version it is NEW, CHANGED or UNCHANGED (or DELETED when only the deployed
 * version has it). Two entries are equal when type and ranges are.
 */
public class EMPluginTargetTypeInfo
{
  public enum State
  {
    NEW, CHANGED, UNCHANGED, DELETED
  }

  private final String m_targetType;
  private String m_targetTypeDisplayName;
  private final List<TargetTypeVersionInfo> m_versions = new ArrayList<TargetTypeVersionInfo>();
  private State m_state;

  public EMPluginTargetTypeInfo(String targetType)
  {
    m_targetType = targetType;
  }

  /**
   * A copy, with copies of the version ranges, so that states set on it leave the original as is.
   */
  public EMPluginTargetTypeInfo(EMPluginTargetTypeInfo other)
  {
    m_targetType = other.m_targetType;
    m_targetTypeDisplayName = other.m_targetTypeDisplayName;
    m_state = other.m_state;
    for (TargetTypeVersionInfo version : other.m_versions)
      m_versions.add(new TargetTypeVersionInfo(version));
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetTypeDisplayName(String targetTypeDisplayName)
  {
    m_targetTypeDisplayName = targetTypeDisplayName;
  }

  /**
   * The display name, else the internal name.
   */
  public String getTargetTypeDisplayNameForUI()
  {
    if (m_targetTypeDisplayName == null || m_targetTypeDisplayName.length() == 0)
      return m_targetType;
    return m_targetTypeDisplayName;
  }

  public void addTargetTypeVersion(TargetTypeVersionInfo version)
  {
    m_versions.add(version);
  }

  /**
   * The version ranges, comma separated.
   */
  public String getTargetTypeVersionsForUI()
  {
    StringBuilder text = new StringBuilder();
    for (TargetTypeVersionInfo version : m_versions)
    {
      if (text.length() > 0)
        text.append(", ");
      text.append(version.toUIString());
    }
    return text.toString();
  }

  public State getState()
  {
    return m_state;
  }

  public void setState(State state)
  {
    m_state = state;
  }

  /**
   * NEW when the deployed version's list has no entry of this type, UNCHANGED when its entry has
   * the same ranges, else CHANGED.
   */
  public void setState(List<EMPluginTargetTypeInfo> currentList)
  {
    EMPluginTargetTypeInfo current = find(currentList);
    if (current == null)
      m_state = State.NEW;
    else if (current.m_versions.equals(m_versions))
      m_state = State.UNCHANGED;
    else
      m_state = State.CHANGED;
  }

  /**
   * Marks each range that the deployed version's entry of this type lacks, so that it shows in
   * bold.
   */
  public void setTargetTypeVersionState(List<EMPluginTargetTypeInfo> currentList)
  {
    EMPluginTargetTypeInfo current = find(currentList);
    for (TargetTypeVersionInfo version : m_versions)
      version.setChanged(current != null && !current.m_versions.contains(version));
  }

  /**
   * Whether the list holds an entry of this target type, whatever its ranges.
   */
  public boolean hasTargetType(List<EMPluginTargetTypeInfo> list)
  {
    return find(list) != null;
  }

  private EMPluginTargetTypeInfo find(List<EMPluginTargetTypeInfo> list)
  {
    for (EMPluginTargetTypeInfo info : list)
    {
      if (info.m_targetType.equals(m_targetType))
        return info;
    }
    return null;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof EMPluginTargetTypeInfo))
      return false;
    EMPluginTargetTypeInfo other = (EMPluginTargetTypeInfo) obj;
    return m_targetType.equals(other.m_targetType) && m_versions.equals(other.m_versions);
  }

  @Override
  public int hashCode()
  {
    return m_targetType.hashCode();
  }
}
