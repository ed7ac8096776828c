package oracle.sysman.emSDK.core.blackout.model;

/**
 * This interface represents a selected entity in the blackout.
 */
public interface EMBlackoutSelectedEntity
{
  void setTargetName(String targetName);

  void setTargetType(String targetType);

  void setIncludeMembers(boolean includeMembers);

  String getTargetName();

  String getTargetType();

  /**
   * Returns whether members of this target are included in the blackout as well as the target
   * itself.
   */
  boolean getIncludeMembers();
}
