package oracle.sysman.emInternalSDK.core.patch.prereq;

//
// Represents the type of Prereq Result
//
public enum PrereqType
{
  // UNSUPPORTED_CONFIGURATION/OUT_OF_PLACE type of Prereq on a Target
  UNSUPPORTED_CONFIGURATION(1),
  // APPLICABILITY type of Prereq on a Target
  APPLICABILITY(2),
  // TARGET_STATE type of Prereq on a Target
  TARGET_STATE(3),
  // PATCH_STATE type of Prereq on a Target
  PATCH_STATE(4),
  // PATCH_TOOL_CHECK type of Prereq on a Target
  PATCH_TOOL_CHECK(5),
  // SHARED_OH_CHECK type of Prereq on an oracle home
  SHARED_OH_CHECK(6);
  
  /**
   * Codes start at 1, not 0, and are kept apart from ordinal(), so the declaration order can
   * change without changing getValue.
   */
  private int value;
  
  PrereqType(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return value;
  }
}
