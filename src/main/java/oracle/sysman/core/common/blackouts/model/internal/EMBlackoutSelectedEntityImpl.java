package oracle.sysman.core.common.blackouts.model.internal;

import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;

/**
 * A target picked for a blackout. Two entities are equal when they name the same target, so a
 * set of them holds each target once.
 */
public class EMBlackoutSelectedEntityImpl implements EMBlackoutSelectedEntity
{
  private String targetName;
  private String targetType;
  private boolean includeMembers;

  public void setTargetName(String targetName) { this.targetName = targetName; }
  public void setTargetType(String targetType) { this.targetType = targetType; }
  public void setIncludeMembers(boolean includeMembers) { this.includeMembers = includeMembers; }
  public String getTargetName() { return targetName; }
  public String getTargetType() { return targetType; }
  public boolean getIncludeMembers() { return includeMembers; }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof EMBlackoutSelectedEntity))
      return false;
    EMBlackoutSelectedEntity other = (EMBlackoutSelectedEntity) obj;
    return String.valueOf(targetName).equals(String.valueOf(other.getTargetName()))
        && String.valueOf(targetType).equals(String.valueOf(other.getTargetType()));
  }

  @Override
  public int hashCode()
  {
    return String.valueOf(targetName).hashCode() * 31 + String.valueOf(targetType).hashCode();
  }
}
