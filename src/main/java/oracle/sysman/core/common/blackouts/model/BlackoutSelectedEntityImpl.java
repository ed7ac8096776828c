/*
 * Names one target by name and type and says whether the blackout also covers its members. It
 * keeps equals and hashCode from Object, so sets compare entries by identity, not by name and
 * type.
 */
package oracle.sysman.core.common.blackouts.model;

import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;

/**
 * A target a blackout covers, with or without its members.
 */
public class BlackoutSelectedEntityImpl implements EMBlackoutSelectedEntity
{
  private String m_targetName;
  private String m_targetType;
  private boolean m_includeMembers;

  public String getTargetName() { return m_targetName; }
  public void setTargetName(String targetName) { m_targetName = targetName; }
  public String getTargetType() { return m_targetType; }
  public void setTargetType(String targetType) { m_targetType = targetType; }
  public boolean getIncludeMembers() { return m_includeMembers; }
  public void setIncludeMembers(boolean includeMembers) { m_includeMembers = includeMembers; }
}
