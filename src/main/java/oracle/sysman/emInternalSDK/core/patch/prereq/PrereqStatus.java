package oracle.sysman.emInternalSDK.core.patch.prereq;

//
// Represents the status of Prereq Result
//
public enum PrereqStatus
{
  // Success Type
  SUCCESS(0),

  // Failed Type
  FAILED(1),
  // NOTEXECUTED of Prereq on a Target
  NOTEXECUTED(2),
  // WARNING type of Prereq on a Target
  WARNING(3);

  /**
   * Explicit codes kept apart from ordinal(), so reordering constants does not change the numbers
   * getValue returns.
   */
  private int value;

  PrereqStatus(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }
}
