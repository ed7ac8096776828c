/*
 * Carries one patch rule violation: the target, its member target, the missing patches as a single
 * string and an OH target name, each readable and writable through plain accessors.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

public class PatchRuleViolDetailsPOJO
{
  private String targetName;
  private String targetType;
  private String memberTargetName;
  private String memberTargetType;
  /**
   * Held as one string rather than a list, so any splitting or joining of several patches falls to
   * the code that builds or reads this object.
   */
  private String missingPatches;
  private String ohTargetName;

  /**
   * Leaves every field null until the setters fill it in.
   */
  public PatchRuleViolDetailsPOJO()
  {
    super();
  }

  /**
   * Stores each value as given with no checks, so nulls pass straight through to the getters.
   */
  public PatchRuleViolDetailsPOJO(String targetName, String targetType, String memberTargetName, String memberTargetType,
                                  String missingPatches, String ohTargetName)
  {
    super();
    this.targetName = targetName;
    this.targetType = targetType;
    this.memberTargetName = memberTargetName;
    this.memberTargetType = memberTargetType;
    this.missingPatches = missingPatches;
    this.ohTargetName = ohTargetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setMemberTargetName(String memberTargetName)
  {
    this.memberTargetName = memberTargetName;
  }

  public String getMemberTargetName()
  {
    return memberTargetName;
  }

  public void setMemberTargetType(String memberTargetType)
  {
    this.memberTargetType = memberTargetType;
  }

  public String getMemberTargetType()
  {
    return memberTargetType;
  }

  public void setMissingPatches(String missingPatches)
  {
    this.missingPatches = missingPatches;
  }

  public String getMissingPatches()
  {
    return missingPatches;
  }

  public void setOhTargetName(String ohTargetName)
  {
    this.ohTargetName = ohTargetName;
  }

  public String getOhTargetName()
  {
    return ohTargetName;
  }

}
